/*
 * Wraps one child drawable and passes most Drawable calls straight through to it, so a subclass
 * changes only the behaviour it overrides. The wrapper also registers itself as the child's
 * callback. Invalidate and schedule requests from the child are then re-issued as the wrapper's
 * own, which lets them reach whatever hosts the wrapper. Bounds and level changes arrive through
 * the framework's onBoundsChange and onLevelChange hooks and are pushed down to the child. Tint,
 * hotspot and auto-mirror calls go through DrawableCompat.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * The child that every delegating method reads; apart from setWrapped, none of them checks for
     * null, so a child must be set before the wrapper is drawn or queried.
     */
    private Drawable wrapped;

    public DrawableWrapper(Drawable drawable) {
        setWrapped(drawable);

    }

    /**
     * Clears the old child's callback before the swap so it no longer routes invalidations here,
     * then hooks this wrapper into the new child; passing null only detaches.
     */
    public void setWrapped(Drawable wrapped) {
        Drawable drawable = this.wrapped;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.wrapped = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the child is drawn; the wrapper paints nothing of its own.
        wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    /**
     * The source drawable is ignored and the wrapper invalidates itself, so the host redraws
     * whenever the child changes.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        // DrawableCompat covers API levels where the platform method is missing, as do the other
        // DrawableCompat calls below.
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the child in the same rectangle as the wrapper; without this the child would draw
        // with its old bounds.
        wrapped.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The child's result tells the framework whether the level change needs a redraw.
        return wrapped.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // scheduleSelf hands the request to the wrapper's own callback, so the child's animation
        // frames reach the host through the wrapper.
        scheduleSelf( what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        // This overrides the public setter itself, so the wrapper's own state array and
        // onStateChange are bypassed; getState also reads the child's state.
        return wrapped.setState( stateSet);
    }

    @Override
    public void setTint(int color) {
        DrawableCompat.setTint(wrapped, color);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrapped.setVisible( visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }


}
