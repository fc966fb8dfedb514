package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Array ids read by the heatmap list.
 */
public abstract class ArrayIds {
    /**
     * Non-final copy of the generated id, read at run time by callers.
     */
    public static int heatmap_item_list_dlg = R.array.heatmap_item_list_dlg;
}
