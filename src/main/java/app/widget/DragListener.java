package app.widget;

/**
 * Callbacks reporting a view's centre after placement or dragging, and taps.
 */
public interface DragListener {

    void onPlaced(int x, int y, long viewId);

    void onDragged(int x, int y, long viewId);

    void onTap(long viewId);

}
