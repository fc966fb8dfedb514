package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Measures as a square whose side is the smaller of the two offered sizes, keeping each spec's
 * mode; a 1080 by 1920 offer gives a 1080 square.
 */
public abstract class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read whatever the mode, so an UNSPECIFIED spec of size 0 yields 0.
        int size = Math.min(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec));

        int newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.getMode(widthMeasureSpec));
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.getMode(heightMeasureSpec));

        setMeasuredDimension(size,size);
        // The superclass measures the children with the squared specs and sets the final measured
        // size itself.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
