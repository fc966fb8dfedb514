package app.resource;

import com.google.android.material.R;

/**
 * Theme attribute ids of the Material library read by the text view and the theme overlay.
 */
public abstract class AttrIds {
    /**
     * These ids come from the Material library's R class, not this app's.
     */
    public static int theme = R.attr.theme;
    public static int themeOverlay = R.attr.materialThemeOverlay;
    public static int lineHeightFeature = R.attr.textAppearanceLineHeightEnabled;
}
