/*
 * Maps the drawable resource ids for the navigation icon and the device-type icons to static
 * fields, each copied from R when the class first loads.
 */
package resources;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Drawable ids read by the settings, WPS and device list.
 */
public abstract class DrawableIds {
    /**
     * Both navigation fields hold the same drawable id.
     */
    public static int HOME_AS_UP_ICON = R.drawable.ic_navigation;
    public static int NAVIGATION_ICON = R.drawable.ic_navigation;
    public static int iconAv = R.drawable.icon_av;
    public static int iconComputer = R.drawable.icon_computer;
    public static int iconMobile = R.drawable.icon_mobile;
    public static int iconPhone = R.drawable.icon_phone;
    public static int iconPrinter = R.drawable.icon_printer;
    public static int iconRouter = R.drawable.icon_router;
    public static int iconServer = R.drawable.icon_server;
    public static int iconStatus = R.drawable.icon_status;
    public static int iconUnknown = R.drawable.icon_unknown;
}
