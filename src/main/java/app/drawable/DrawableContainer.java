/*
 * Shows at most one child drawable at a time, out of a list held in a shared constant state.
 * DrawableContainerState.addChild appends children, hides them and makes the container their
 * callback. selectDrawable then hides the previous child and copies visibility, bounds, state and
 * alpha onto the new one. Drawing, size, opacity, alpha and color filter calls pass to the
 * selected child, and invalidation or scheduling requests reach the host only from that child.
 * setConstantState must run before selectDrawable, because selectDrawable reads the child count
 * from that state.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws one of the children kept in its DrawableContainerState: the one selectDrawable chose.
 */
class DrawableContainer extends Drawable implements Drawable.Callback {
    /**
     * Set only through setConstantState, and also returned as this drawable's ConstantState.
     */
    private DrawableContainerState containerState;
    private Drawable current;
    /**
     * -1 means no child is selected. selectDrawable stores -1 for any out-of-range index, so the
     * value is either -1 or a valid child index.
     */
    private int currentIndex = -1;
    /**
     * Kept here so that a child selected later gets the same alpha; 255 is fully opaque.
     */
    private int alpha = 255;

    void setConstantState(DrawableContainerState state) {
        containerState = state;
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    /**
     * Shows the child at index, or nothing for an index outside the children. Returns whether the
     * selection changed.
     */
    boolean selectDrawable(int index) {
        // Selecting the index already shown skips the hide-and-show work and reports no change.
        if (index == currentIndex) {
            return false;
        }
        if (current != null) {
            // The old child is hidden without restarting its animation, since the second argument
            // is false.
            current.setVisible(false, false);
        }
        if (index >= 0 && index < containerState.getChildCount()) {
            current = containerState.getChild(index);
            // The new child takes the container's own visibility and restarts, then gets bounds,
            // state and alpha before the redraw below. Example: with three children,
            // selectDrawable(2) shows the last one, while selectDrawable(3) clears the selection
            // to -1.
            current.setVisible(isVisible(), true);
            current.setBounds(getBounds());
            current.setState(getState());
            current.setAlpha(getAlpha());
        } else {
            current = null;
            index = -1;
        }
        currentIndex = index;
        invalidateSelf();
        return true;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    /**
     * Always reports stateful so that state changes reach the container, which passes its state on
     * to a child when selecting it.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return current == null ? PixelFormat.TRANSPARENT : current.getOpacity();
    }

    /**
     * -1 reports no intrinsic size while nothing is selected.
     */
    @Override
    public int getIntrinsicWidth() {
        return current == null ? -1 : current.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return current == null ? -1 : current.getIntrinsicHeight();
    }

    /**
     * Only the selected child can invalidate or schedule; requests from hidden children are
     * dropped.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == current) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == current) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == current) {
            unscheduleSelf(what);
        }
    }

    /**
     * The children, shared by every container made from this state. Room for them grows by ten at a
     * time.
     */
    abstract static class DrawableContainerState extends ConstantState {
        /**
         * The container that becomes the callback of every child added or copied here.
         */
        final DrawableContainer owner;
        final Resources resources;
        private Drawable[] drawables;
        private int childCount;
        private int changingConfigurations;

        /**
         * When copying, each child is rebuilt from its own ConstantState with res, so the new
         * container gets its own instances; a child without a ConstantState is shared with the
         * original. Capacity matches the original, and a fresh state starts with room for ten.
         */
        DrawableContainerState(DrawableContainerState orig, DrawableContainer owner, Resources res) {
            this.owner = owner;
            this.resources = res;
            if (orig != null) {
                drawables = new Drawable[orig.drawables.length];
                childCount = orig.childCount;
                changingConfigurations = orig.changingConfigurations;
                for (int i = 0; i < childCount; i++) {
                    ConstantState state = orig.drawables[i].getConstantState();
                    drawables[i] = state != null ? state.newDrawable(res) : orig.drawables[i];
                    drawables[i].setCallback(owner);
                }
            } else {
                drawables = new Drawable[10];
            }
        }

        final int getCapacity() {
            return drawables.length;
        }

        final int getChildCount() {
            return childCount;
        }

        final Drawable getChild(int index) {
            return drawables[index];
        }

        final int addChild(Drawable drawable) {
            int pos = childCount;
            // Example: an eleventh child finds pos 10 equal to the length 10, so the array grows
            // to 20 before the child is stored.
            if (pos >= drawables.length) {
                growCapacity(pos, pos + 10);
            }
            drawable.setVisible(false, true);
            drawable.setCallback(owner);
            drawables[pos] = drawable;
            childCount++;
            // The changing configurations of all children are OR-ed together, so the state reports
            // every configuration any child reacts to.
            changingConfigurations |= drawable.getChangingConfigurations();
            return pos;
        }

        /**
         * Copies only the first oldCapacity entries, so newCapacity must be at least oldCapacity.
         */
        public void growCapacity(int oldCapacity, int newCapacity) {
            Drawable[] newDrawables = new Drawable[newCapacity];
            System.arraycopy(drawables, 0, newDrawables, 0, oldCapacity);
            drawables = newDrawables;
        }

        /**
         * Mutates only the filled slots; entries past childCount stay empty.
         */
        void onMutate() {
            for (int i = 0; i < childCount; i++) {
                drawables[i].mutate();
            }
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }
}
