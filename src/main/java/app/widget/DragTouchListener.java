package app.widget;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import app.util.DisplayUtils;

/**
 * Handles touches for two kinds of target. On a FrameLayout container, a press adds a new
 * WifiInfoView centred on the touch and gives it a listener of its own. On a WifiInfoView, touches
 * drag it within its parent FrameLayout. Move events shift the view by the raw finger delta and
 * clamp it so it overhangs each container edge by at most 10 dp. On release, a new view gets a
 * time-based id and stores its centre, then reports onPlaced. A dragged view reports onDragged,
 * or, if its total travel stayed under 5 dp on both axes, snaps back to its stored centre and
 * reports onTap.
 */
public class DragTouchListener implements View.OnTouchListener {

    private DragListener listener = null;

    private WifiInfoView dragView = null; // 移動するView

    private FrameLayout container = null; // ドラッグ範囲の親レイアウト

    private int lastRawX = 0;  // 前回のX座標
    private int lastRawY = 0;  // 前回のY座標

    private int sumDx = 0;  // X方向の移動量の積算値
    private int sumDy = 0;  // Y方向の移動量の積算値

    /**
     * Decides whether ACTION_DOWN creates a view and whether onRelease places it or finishes a
     * drag.
     */
    private boolean inContainer = true;

    private Context context;

    /**
     * Any view that is not a FrameLayout is cast to WifiInfoView, and its parent is cast to
     * FrameLayout.
     */
    public DragTouchListener(Context context, View view, DragListener listener) {
        this.context = context;

        if(view instanceof FrameLayout) {
            inContainer = true;
            this.container = (FrameLayout) view;
        } else {
            inContainer = false;
            this.dragView = (WifiInfoView)view;
            this.container = (FrameLayout) dragView.getParent();
        }
        this.listener = listener;
    }

    private void onRelease() {
        // 幅が0のViewは削除
        if(inContainer && dragView.getWidth() == 0) {
            if(container != null) {
                container.removeView(dragView);
            }
        } else{
            if(listener != null && dragView != null) {
                // 中央座標を取得
                int newX = (int)dragView.getX() + dragView.getWidth() / 2;
                int newY = (int)dragView.getY() + dragView.getHeight() / 2;
                if(inContainer) {
                    // The id and centre are stored before onPlaced so the listener and any later
                    // tap read final values.
                    dragView.setViewId(System.currentTimeMillis());
                    dragView.setXValue(newX);
                    dragView.setYValue(newY);
                    listener.onPlaced(newX, newY, dragView.getViewId());
                } else {
                    Log.d("TESTLOG", "new_x: " + String.valueOf(newX) + ", new_y: " + String.valueOf(newY));
                    Log.d("TESTLOG", "sumDx: " + String.valueOf(sumDx) + ", sumDy " + String.valueOf(sumDy));

                    float dx = DisplayUtils.dpToPx(context, 5);
                    // Travel under 5 dp on both axes counts as a tap, and the view is moved back
                    // to its point.
                    if (sumDx < dx && sumDy < dx) {
                        // The stored value is the centre, so subtracting half the size restores
                        // the top-left; for example, centre 300 and width 200 give x = 200.
                        dragView.setX(dragView.getXValue() - dragView.getWidth() / 2);
                        dragView.setY(dragView.getYValue() - dragView.getHeight() / 2);
                        listener.onTap(dragView.getViewId());
                    } else {
                        listener.onDragged(newX, newY, dragView.getViewId());
                        // The stored centre changes only after a real drag, so a later tap snaps
                        // the view back to this spot.
                        dragView.setXValue(newX);
                        dragView.setYValue(newY);
                    }
                }
            }
        }
        // Only the container drops its reference to the view it just placed; a per-view listener
        // keeps its view for the next drag.
        if(inContainer) {
            dragView = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();

        int newX;
        int newY;

        // WifiInfoView is focusable in touch mode, so this can move focus to the touched view.
        view.requestFocus();
        final int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = x;
                lastRawY = y;

                sumDx = 0;
                sumDy = 0;

                if(inContainer) {
                    dragView = new WifiInfoView(context);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    // FrameLayoutに追加
                    container.addView(dragView, params);
                    // タッチされた位置を中心として表示
                    dragView.setX((int) event.getX() - context.getResources().getDimensionPixelSize(app.res.DimenIds.infoViewWidth) / 2);
                    // getX/getY are relative to the container, and subtracting half the configured
                    // view size centres the new view on the finger.
                    dragView.setY((int) event.getY() - context.getResources().getDimensionPixelSize(app.res.DimenIds.infoViewHeight) / 2);

                    // 移動可能に
                    dragView.setOnTouchListener(new DragTouchListener(context, dragView, listener));

                }


                break;
            case MotionEvent.ACTION_MOVE:

                // For the container, dragView exists only between DOWN and UP; for a per-view
                // listener it is always the view itself.
                if (dragView != null && container != null) {

                    // Raw coordinates are screen-based, so the finger delta is unaffected by the
                    // view's own movement.
                    newX = (int) dragView.getX() + (x - lastRawX);
                     newY = (int) dragView.getY() + (y - lastRawY);

                    sumDx = sumDx + Math.abs(x - lastRawX);
                    sumDy = sumDy + Math.abs(y - lastRawY);

                    // 移動後をcheck
                    final int margin = (int)DisplayUtils.dpToPx(context, 10);

                    // The view's right or bottom edge may pass the container edge by margin; with
                    // container width 1000, view width 200 and margin 30, newX is capped at 830,
                    // putting the right edge at 1030.
                    final int right_bottom_b = dragView.getWidth() - margin;
                    final int right_bottom_h = dragView.getHeight() - margin;

                    // When clamped, lastRawX is left unchanged, so the view stays put until the
                    // finger returns past where the clamp began. For example, with margin 30 and
                    // lastRawX 100, moving to 80 clamps the view at -30, and moving to 110 places
                    // it at -20.
                    if (newX < -margin) {
                        newX = -margin;
                    } else if (newX + right_bottom_b > container.getWidth()) {
                        newX = container.getWidth() - right_bottom_b;
                    } else {
                        lastRawX = x;
                    }

                    if (newY < -margin) {
                        newY = -margin;
                    } else if (newY + right_bottom_h > container.getHeight()) {
                        newY = container.getHeight() - right_bottom_h;
                    } else {
                        lastRawY = y;
                    }

                    // ドラッグ中のViewを移動
                    dragView.setX(newX);
                    dragView.setY(newY);
                }
                break;

            case MotionEvent.ACTION_UP:
                onRelease();
                break;

            default:
                break;
        }

        // Consuming every event keeps the later MOVE and UP events of the gesture coming here.
        return true;
    }
}
