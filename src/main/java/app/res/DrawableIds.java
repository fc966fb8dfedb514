package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Drawable ids read by the main screen.
 */
public abstract class DrawableIds {
    /**
     * Same drawable as ic_navigation in res.DrawableIds.
     */
    public static int ic_navigation = R.drawable.ic_navigation;
}
