package app.attrs;

import android.content.Context;
import android.util.TypedValue;

public abstract class ConfigUtils {

    /**
     * Reads a boolean theme attribute; defValue when the theme does not set it to a boolean.
     */
    public static boolean getBoolean(Context context, int attr, boolean defValue) {
        TypedValue value = new TypedValue();
        // resolveAttribute is called with resolveRefs true, so an attribute that points at another
        // boolean still resolves. A value of any other type falls back to defValue.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defValue;
    }
}
