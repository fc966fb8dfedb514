package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Layout ids read by the main screen, its charts, dialogs and heatmap cards.
 */
public abstract class LayoutIds {
    public static int activity_main = R.layout.activity_main;
    public static int dialog_input = R.layout.dialog_input;
    public static int dialog_two_field = R.layout.dialog_two_field;
    public static int fragment_channel_chart = R.layout.fragment_channel_chart;
    /**
     * The field name differs from its resource name, wifi_info_view.
     */
    public static int wifiInfoView = R.layout.wifi_info_view;
}
