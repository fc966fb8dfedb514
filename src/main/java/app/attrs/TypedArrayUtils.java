/*
 * Returns a dimension in pixels from a styled attribute array. When the entry is a reference to a
 * theme attribute, that attribute is resolved against the context's theme; otherwise the array
 * converts the entry itself. defValue is returned in either path when nothing resolves.
 */
package app.attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public abstract class TypedArrayUtils {

    /**
     * Reads a dimension in pixels at index, following a reference to a theme attribute.
     */
    public static int readDimension(Context context, TypedArray a, int index, int defValue) {
        TypedValue value = new TypedValue();
        if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimension = themed.getDimensionPixelSize(0, defValue);
            themed.recycle();
            return dimension;
        }
        return a.getDimensionPixelSize(index, defValue);
    }
}
