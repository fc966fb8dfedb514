package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resource.AttrIds;

public abstract class ThemeOverlay {
    /**
     * Index 0 is android:theme and index 1 is the app theme attribute; the reading code relies on
     * this order.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, AttrIds.theme};
    private static final int[] themeOverlayAttr = {AttrIds.themeOverlay};

    private static int readThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int styleId1 = obtainStyledAttributes.getResourceId(0, 0);
        int styleId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The platform android:theme takes priority, and the app attribute is used only when the
        // platform one is unset.
        return styleId1 == 0 ? styleId2 : styleId1;
    }

    private static int readStyleAttr(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeOverlayAttr, defStyleAttr, defStyleRes);
        int styleId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return styleId;
    }

    /**
     * Returns the context wrapped in the themeOverlay style given by the attributes or the default
     * style. The context is returned unchanged when no overlay is set or when the context already
     * uses that style.
     */
    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Context wrappedContext = context;
        int readStyleAttr = readStyleAttr(context, attributeSet, defStyleAttr, defStyleRes);
        boolean shouldBeApplied1 = wrappedContext instanceof ContextThemeWrapper;
        // true when the context already carries this overlay
        boolean shouldBeApplied2 = shouldBeApplied1 && ((ContextThemeWrapper) wrappedContext).getThemeResId() == readStyleAttr;
        if (readStyleAttr != 0) {
            if (!shouldBeApplied2) {
                wrappedContext = new ContextThemeWrapper(context, readStyleAttr);
                int readThemeOverlayId = readThemeOverlayId(context, attributeSet);
                if (readThemeOverlayId != 0) {
                    // Applied after the wrap with force set to true, so the view's own theme
                    // overrides values from the overlay.
                    wrappedContext.getTheme().applyStyle(readThemeOverlayId, true);
                }
            }
        }
        return wrappedContext;
    }
}
