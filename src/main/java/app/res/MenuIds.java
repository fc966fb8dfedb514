package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Menu ids read by the main screen.
 */
public abstract class MenuIds {
    /**
     * Non-final, so callers read the id here at run time instead of inlining it.
     */
    public static int menu_main = R.menu.menu_main;
}
