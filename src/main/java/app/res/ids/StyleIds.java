/*
 * Holds one static, non-final int style resource id in a field.
 */
package app.res.ids;

public abstract class StyleIds {
    public static int themeStyleRes = 2131820587;
}
