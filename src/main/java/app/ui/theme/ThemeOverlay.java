/*
 * Builds a themed Context for a view from its attributes and default style. wrapWithOverlay reads
 * an overlay style id and wraps the context in a ContextThemeWrapper for it, unless the context
 * already carries that exact theme id. It then forces any theme attribute set on the view on top.
 * When no overlay id is found, the incoming context is returned unchanged.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resource.AttrIds;

public abstract class ThemeOverlay {
    private static final int[] themeAttrs = {android.R.attr.theme, AttrIds.theme};
    private static final int[] themeOverlayAttr = {AttrIds.themeOverlay};

    private static int readThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int platformThemeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();
        // The platform theme attribute wins over the app's own one; 0 means neither was set.
        return platformThemeId == 0 ? appThemeId : platformThemeId;
    }

    private static int readStyleAttr(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, themeOverlayAttr, defStyleAttr, defStyleRes);
        int styleId = a.getResourceId(0, 0);
        a.recycle();
        return styleId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Context wrappedContext = context;
        int overlayId = readStyleAttr(context, attributeSet, defStyleAttr, defStyleRes);
        // Compared against the incoming context so a context already themed with this overlay is
        // not wrapped a second time.
        boolean alreadyApplied = wrappedContext instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) wrappedContext).getThemeResId() == overlayId;
        if (overlayId != 0) {
            if (!alreadyApplied) {
                wrappedContext = new ContextThemeWrapper(context, overlayId);
                int themeId = readThemeOverlayId(context, attributeSet);
                if (themeId != 0) {
                    // Force is true, so values from the view's theme override those the overlay
                    // already set.
                    wrappedContext.getTheme().applyStyle(themeId, true);
                }
            }
        }
        return wrappedContext;
    }
}
