/*
 * Checks that LineHeightTextView takes the line height from a text appearance, either as a direct
 * value or through a theme attribute. It also checks that a theme can switch this off. Each view
 * is built on a context wrapped in the theme under test, so the appearance's attributes resolve
 * against that theme.
 */
package app.view;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {

    /**
     * Attributes are null, so the line height can only come from the text appearance set
     * afterwards.
     */
    private static LineHeightTextView view(int theme) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        return new LineHeightTextView(context, null);
    }

    @Test
    public void takesTheLineHeightOfATextAppearanceAlsoThroughAThemeAttribute() {
        LineHeightTextView direct = view(R.style.TestThemeWithLineHeight);
        // This appearance gives the line height directly, and the view reports the style's value.
        direct.setTextAppearance(direct.getContext(), R.style.TestStyleWithLineHeight);
        assertEquals(200, direct.getLineHeight());

        LineHeightTextView themed = view(R.style.TestThemeWithLineHeight);
        // This appearance refers to a theme attribute, so the same value only arrives if the view
        // resolves it through the theme.
        themed.setTextAppearance(themed.getContext(), R.style.TestStyleWithThemeLineHeightAttribute);
        assertEquals(200, themed.getLineHeight());
    }

    @Test
    public void aThemeThatTurnsTheFeatureOffKeepsTheLineHeight() {
        LineHeightTextView view = view(R.style.TestThemeWithLineHeightDisabled);
        view.setTextAppearance(view.getContext(), R.style.TestStyleWithLineHeight);
        // With the disabling theme, the same appearance leaves the line height at something other
        // than the style's value.
        assertNotEquals(200, view.getLineHeight());
    }
}
