/*
 * Exposes drawable resource ids of the app's R class as static fields, read by name in place of
 * R.drawable. Several resources appear under two names: ic_navigation and navigationIcon hold the
 * same id, and signal0 to signal4 hold the same ids as signal_level_0 to signal_level_4.
 */
package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Drawable ids read by the screens and the scan list.
 */
public abstract class DrawableIds {
    public static int floor = R.drawable.floor;
    public static int ic_close_black_24dp = R.drawable.ic_close_black_24dp;
    public static int ic_done_black_24dp = R.drawable.ic_done_black_24dp;
    public static int ic_navigation = R.drawable.ic_navigation;
    public static int navigationIcon = R.drawable.ic_navigation;
    public static int signal0 = R.drawable.signal_level_0;
    public static int signal1 = R.drawable.signal_level_1;
    public static int signal2 = R.drawable.signal_level_2;
    public static int signal3 = R.drawable.signal_level_3;
    public static int signal4 = R.drawable.signal_level_4;
    public static int signal_level_0 = R.drawable.signal_level_0;
    public static int signal_level_1 = R.drawable.signal_level_1;
    public static int signal_level_2 = R.drawable.signal_level_2;
    public static int signal_level_3 = R.drawable.signal_level_3;
    public static int signal_level_4 = R.drawable.signal_level_4;
    /**
     * signal_level_none has no short alias.
     */
    public static int signal_level_none = R.drawable.signal_level_none;
    public static int wifiOff = R.drawable.wifi_off;
}
