package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Dimension ids of the heatmap point card.
 */
public abstract class DimenIds {
    /**
     * HeatMapLayout halves these sizes to centre each card on its point.
     */
    public static int infoViewWidth = R.dimen.info_view_width;
    public static int infoViewHeight = R.dimen.info_view_height;
}
