/*
 * Robolectric tests for the app's own state-list and wrapper drawables. The first test builds a
 * Selector with thirteen state sets, changes its state and checks which child draws; its Recorder
 * children log their names instead of painting. The second test checks that a DrawableWrapper
 * passes bounds and alpha on to the drawable it wraps, and reports that drawable's invalidation as
 * its own.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {

    /** Records what it is asked to draw. */
    static class Recorder extends ColorDrawable {
        final List<String> drawn;
        final String name;

        Recorder(List<String> drawn, String name) {
            this.drawn = drawn;
            this.name = name;
        }

        @Override
        public void draw(Canvas canvas) {
            drawn.add(name);
        }
    }

    static class Selector extends StateListDrawable {
        final State state;

        Selector() {
            // A fresh State with no original and no resources; the Selector and any copy made by
            // newDrawable share it.
            this(new State(null, null));
        }

        private Selector(State state) {
            super(state);
            this.state = state;
        }

        @Override
        protected boolean onStateChange(int[] stateSet) {
            // Picks the child whose state set matches; the boolean from selectDrawable is passed
            // on as whether the state change altered the drawable.
            return selectDrawable(state.findStateIndex(stateSet));
        }

        static class State extends StateListState {
            State(State orig, Resources res) {
                super(orig, null, res);
            }

            @Override
            void onMutate() {
            }

            @Override
            public Drawable newDrawable() {
                // The copy wraps this same State, so it sees the same children.
                return new Selector(this);
            }
        }
    }

    @Test
    public void stateListDrawsTheChildForTheStateAndGrowsPastTenChildren() {
        List<String> drawn = new ArrayList<>();
        Selector selector = new Selector();
        for (int i = 0; i < 11; i++) {
            selector.state.addStateSet(new int[]{android.R.attr.state_checked}, new Recorder(drawn, "checked" + i));
        }
        selector.state.addStateSet(new int[]{android.R.attr.state_pressed}, new Recorder(drawn, "pressed"));
        // The empty set matches any state, so it acts as the default. It is added last, and the
        // first draw must still log "pressed", not "default".
        selector.state.addStateSet(new int[0], new Recorder(drawn, "default"));
        assertEquals(13, selector.state.getChildCount());
        // Eleven checked sets plus pressed and default make 13 children, so the store must hold at
        // least that many.
        assertTrue(selector.state.getCapacity() >= 13);

        selector.setBounds(0, 0, 10, 10);
        selector.setState(new int[]{android.R.attr.state_pressed});
        selector.draw(new Canvas());
        // No set lists state_enabled, so only the empty default matches.
        selector.setState(new int[]{android.R.attr.state_enabled});
        selector.draw(new Canvas());
        assertEquals(List.of("pressed", "default"), drawn);
        // Child 12, the default, received the selector's bounds.
        assertEquals(new Rect(0, 0, 10, 10), selector.state.getChild(12).getBounds());
    }

    @Test
    public void wrapperForwardsToTheWrappedDrawableAndRelaysItsInvalidation() {
        ColorDrawable inner = new ColorDrawable(0xFF00FF00);
        DrawableWrapper wrapper = new DrawableWrapper(inner) {
        };
        wrapper.setBounds(1, 2, 30, 40);
        assertEquals(new Rect(1, 2, 30, 40), inner.getBounds());
        wrapper.setAlpha(0);
        assertEquals(PixelFormat.TRANSPARENT, wrapper.getOpacity());

        List<Drawable> invalidated = new ArrayList<>();
        wrapper.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidated.add(who);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        inner.invalidateSelf();
        // The invalidation reaches the callback with the wrapper as its source, not the inner
        // drawable.
        assertSame(wrapper, invalidated.get(0));
    }
}
