/*
 * A text view that takes its line height from a style when the view's own attributes don't set
 * one. The constructor wraps the context in a theme overlay before the superclass sees it.
 * applyLineHeightAttrs then checks a feature flag and returns early if the attributes already
 * carry a line height; otherwise it looks up a referenced style and applies that style's line
 * height. setTextAppearance repeats only the style step for each text appearance applied later.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.ConfigUtils;
import app.attrs.TypedArrayUtils;

import app.resource.AttrIds;
import app.resource.ResourceIds;
import app.ui.theme.ThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style attribute, as the framework
        // TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The wrapping has to happen inside the super call, which must be the first statement;
        // getContext returns the wrapped context from then on.
        super(ThemeOverlay.wrapWithOverlay(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightAttrs(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(Resources.Theme theme, int style) {
        // The TypedArray is recycled right after the value is read and must not be used after
        // that.
        TypedArray a = theme.obtainStyledAttributes(style, ResourceIds.lineHeightStyleable);
        int lineHeight =
                readLineHeight(getContext(), a, ResourceIds.lineHeightAttr, ResourceIds.lineHeightFallbackAttr);
        a.recycle();
        // Only a non-negative line height is applied.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isFeatureEnabled(Context context) {
        // true is passed as the default, so the line height logic runs unless the flag is set to
        // false.
        return ConfigUtils.getBoolean(context, AttrIds.lineHeightFeature, true);
    }

    private static int getLineHeightStyle(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.themeStyleable, defStyleAttr, defStyleRes);
        // -1 means no style reference, and applyLineHeightAttrs then applies nothing.
        int style = a.getResourceId(ResourceIds.themeOverrideIndex, -1);
        a.recycle();
        return style;
    }

    private void applyLineHeightAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isFeatureEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();
        // If line height is already applied, do not override it.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }

        // Otherwise read the line height from the referenced style resource, if any.
        int style = getLineHeightStyle(theme, attrs, defStyleAttr, defStyleRes);
        if (style != -1) {
            applyLineHeight(theme, style);
        }
    }

    private static int readLineHeight(Context context, TypedArray a, int... lineHeightAttrIds) {
        int value = -1;
        // Tries the attribute ids in order and stops at the first non-negative value, so the later
        // ids are fallbacks; -1, the default passed to readDimension, means none gave a value.
        for (int i = 0; i < lineHeightAttrIds.length && value < 0; i++) {
            value = TypedArrayUtils.readDimension(context, a, lineHeightAttrIds[i], -1);
        }
        return value;
    }

    /**
     * Check if line height is already set through the view's attributes. If yes, do not read line height from
     * the referenced style resource.
     */
    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme,
                                             AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.themeStyleable, defStyleAttr, defStyleRes);
        int lineHeight =
            readLineHeight(context, a, ResourceIds.overlayLineHeightAttr, ResourceIds.overlayLineHeightFallbackAttr);
        a.recycle();
        // true when either overlay attribute gave a value, which makes applyLineHeightAttrs skip
        // the style lookup.
        return lineHeight != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // No check for a line height in the view's own attributes here, so the appearance's line
        // height replaces any value set before.
        if (isFeatureEnabled(context)) {
            applyLineHeight(context.getTheme(), resid);
        }
    }
}
