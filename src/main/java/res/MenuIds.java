/*
 * Exposes menu resource ids of the app's R class as static fields, set when the class is first
 * initialized.
 */
package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Menu ids read by the screens.
 */
public abstract class MenuIds {
    public static int heatmap_editor_menu = R.menu.heatmap_editor_menu;
    public static int heatmap_editor_menu_normal = R.menu.heatmap_editor_menu_normal;
    public static int menu_network = R.menu.menu_network;
    public static int realTimeGraphMenu = R.menu.menu_real_time_graph;
}
