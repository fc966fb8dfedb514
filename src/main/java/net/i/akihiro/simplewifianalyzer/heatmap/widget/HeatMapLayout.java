/*
 * Stacks the floor image, a heatmap bitmap and per-point info cards in a square layout, and keeps
 * the cards in step with the list of HeatmapItem points. The floor and heatmap views are added
 * first, so the cards draw on top. Any change to points, mode, range, colors, radius or size
 * re-renders the whole heatmap bitmap through HeatmapRenderer. Touches come back through the
 * DragListener calls: onPlaced adds a point measured from the current connection, onDragged moves
 * one and onTap measures it again. Points and cards are matched by view id.
 */
package net.i.akihiro.simplewifianalyzer.heatmap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.res.DimenIds;
import app.util.HeatmapRenderer;
import app.widget.DragListener;
import app.widget.DragTouchListener;
import app.widget.SquareFrameLayout;
import app.widget.WifiInfoView;

import java.util.ArrayList;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.HeatmapItem;
import net.i.akihiro.simplewifianalyzer.data.HeatmapSettings;
import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

/**
 * The square heatmap surface: the floor image, the heat overlay drawn from the measured points, and
 * one WifiInfoView card per point. In edit mode a touch places a new point with the current
 * connection, a card can be dragged, and a tap on a card measures its point again; in view mode the
 * cards are hidden.
 */
public class HeatMapLayout extends SquareFrameLayout implements DragListener {

    private final ImageView floorView;
    private final ImageView heatmapView;
    private final List<HeatmapItem> heatmapItems = new ArrayList<HeatmapItem>();

    /**
     * In view mode the cards are hidden and the layout has no touch listener.
     */
    private boolean editMode = false;
    // 1: Wi-Fi strength (dBm), 2: link speed (Mbps).
    private int heatmapMode = 1;
    /**
     * The default range of -80 to -40 pairs with the dBm mode; setHeatmapMode sets mode and range
     * together.
     */
    private int min = -80;
    private int max = -40;
    private int[] colorTable = HeatmapRenderer.defaultGradient();
    private float radiusRate = HeatmapSettings.DEFAULT_RADIUS_RATE;

    public HeatMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        floorView = new ImageView(context);
        floorView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(floorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        heatmapView = new ImageView(context);
        heatmapView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(heatmapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // The layout's own drag listener reports to this layout; passing null removes it when
        // leaving edit mode.
        setOnTouchListener(editMode ? new DragTouchListener(getContext(), this, this) : null);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WifiInfoView) {
                child.setVisibility(editMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setHeatmapMode(int mode, int min, int max) {
        this.heatmapMode = mode;
        this.min = min;
        this.max = max;
        renderHeatmap();
    }

    public void setColorTable(int[] colorTable) {
        this.colorTable = colorTable;
        renderHeatmap();
    }

    public void setRadiusRate(float radiusRate) {
        this.radiusRate = radiusRate;
        renderHeatmap();
    }

    public void setFloorImage(Drawable drawable) {
        floorView.setImageDrawable(drawable);
    }

    /**
     * Returns the live list; changes made by the caller are not drawn until something else
     * re-renders.
     */
    public List<HeatmapItem> getHeatmapItems() {
        return heatmapItems;
    }

    /**
     * Replaces the points and their cards. Points are fitted to the current size, or to the size
     * that onSizeChanged reports once it is known.
     */
    public void setHeatmapItems(List<HeatmapItem> items) {
        // Cards are removed from the end so that earlier indices stay valid while deleting. The
        // floor and heatmap views are kept.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof WifiInfoView) {
                removeViewAt(i);
            }
        }
        heatmapItems.clear();
        heatmapItems.addAll(items);
        for (HeatmapItem item : heatmapItems) {
            WifiInfoView view = new WifiInfoView(getContext());
            view.setViewId(item.getViewId());
            view.setMeasuredValue(item.getConnectInfo());
            view.setVisibility(editMode ? View.VISIBLE : View.GONE);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each card gets its own drag listener that reports to this layout, so drags and taps
            // arrive with the card's view id.
            view.setOnTouchListener(new DragTouchListener(getContext(), view, this));
        }
        // Before the first layout, width and height are 0, so fitting waits for onSizeChanged.
        fitItemsToSize(getWidth(), getHeight());
        renderHeatmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitItemsToSize(w, h);
        renderHeatmap();
    }

    /**
     * Moves each point and its card to the given size; nothing happens while the size is unknown.
     */
    private void fitItemsToSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // Cards are centred on their point. Example: a card 120 px wide has a half width of 60, so
        // a point at x 300 puts the card's left edge at 240.
        int halfWidth = getResources().getDimensionPixelSize(DimenIds.infoViewWidth) / 2;
        int halfHeight = getResources().getDimensionPixelSize(DimenIds.infoViewHeight) / 2;
        for (HeatmapItem item : heatmapItems) {
            // fitXYToArea runs first, so getXValue and getYValue give the position for this size.
            item.fitXYToArea(width, height);
            WifiInfoView view = findInfoView(item.getViewId());
            if (view != null) {
                view.setX(item.getXValue() - halfWidth);
                view.setY(item.getYValue() - halfHeight);
                view.setXValue(item.getXValue());
                view.setYValue(item.getYValue());
            }
        }
    }

    private void renderHeatmap() {
        heatmapView.setImageBitmap(HeatmapRenderer.renderNormalizedHeatmap(
                radiusRate, heatmapItems, colorTable, heatmapMode, min, max));
    }

    private HeatmapItem findItem(long viewId) {
        for (HeatmapItem item : heatmapItems) {
            if (item.getViewId() == viewId) {
                return item;
            }
        }
        return null;
    }

    private WifiInfoView findInfoView(long viewId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WifiInfoView && ((WifiInfoView) child).getViewId() == viewId) {
                return (WifiInfoView) child;
            }
        }
        return null;
    }

    @Override
    public void onPlaced(int x, int y, long viewId) {
        // The point records the layout size at the time of placing, along with a fresh measurement
        // of the connection.
        MyConnectInfo connectInfo = MyConnectInfo.newCreate(getContext());
        heatmapItems.add(new HeatmapItem(viewId, x, y, getWidth(), getHeight(), connectInfo));
        // The card with this view id, if present, shows the same measurement.
        WifiInfoView view = findInfoView(viewId);
        if (view != null) {
            view.setMeasuredValue(connectInfo);
        }
        renderHeatmap();
    }

    @Override
    public void onDragged(int x, int y, long viewId) {
        // Only the point moves here. Its area size is set to the current size so that later
        // fitting scales from it.
        HeatmapItem item = findItem(viewId);
        if (item != null) {
            item.setXValue(x);
            item.setYValue(y);
            item.setAreaWidth(getWidth());
            item.setAreaHeight(getHeight());
            renderHeatmap();
        }
    }

    @Override
    public void onTap(long viewId) {
        HeatmapItem item = findItem(viewId);
        WifiInfoView view = findInfoView(viewId);
        // Both the point and its card must exist before a new measurement is taken.
        if (item != null && view != null) {
            item.setConnectInfo(MyConnectInfo.newCreate(getContext()));
            view.setMeasuredValue(item.getConnectInfo());
            renderHeatmap();
        }
    }
}
