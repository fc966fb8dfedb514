/*
 * Base for drawables that pick a child according to view state. It keeps one state spec per child
 * in a StateListState that is shared with the container's child list. Subclasses decide the
 * selection in onStateChange and define what mutation does to the shared state in onMutate.
 * getStateFromAttributes turns an XML item's attributes into such a spec.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

//Extend DrawableContainer
abstract class StateListDrawable extends DrawableContainer {
    /**
     * Typed view of the constant state, set only when setConstantState receives a StateListState;
     * mutate dereferences it.
     */
    private StateListDrawable.StateListState stateListState;
    private boolean mutated;

    /**
     * With a null state no constant state is installed here.
     */
    StateListDrawable(StateListDrawable.StateListState state) {
        if (state != null) {
            this.setConstantState(state);
        }
    }

    @Override
    public void applyTheme(Resources.Theme theme) {
        super.applyTheme(theme);
        // Re-runs selection for the current state once the theme has been applied.
        this.onStateChange(this.getState());
    }

    @Override
    void setConstantState(DrawableContainer.DrawableContainerState state) {
        super.setConstantState(state);
        if (state instanceof StateListDrawable.StateListState) {
            this.stateListState = (StateListDrawable.StateListState)state;
        }

    }

    /**
     * Each attribute whose name maps to a resource id, except id and drawable, becomes one entry:
     * the id itself when its boolean value is true, the negated id when false. For example,
     * state_pressed="true" with state_enabled="false" gives {pressed, -enabled}, trimmed to the j
     * entries filled.
     */
    int[] getStateFromAttributes(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        int[] stateSet = new int[count];
        int j = 0;

        int state;
        for(int i = 0; i < count; ++i) {
            state = attrs.getAttributeNameResource(i);
            switch(state) {
                case 0:
                    break;
                case android.R.attr.id:
                case android.R.attr.drawable:
                    break;
                default:
                    int stateResId = attrs.getAttributeBooleanValue(i, false) ? state : -state;
                    stateSet[j++] = stateResId;
            }
        }

        return StateSet.trimStateSet(stateSet, j);
    }

    @Override
    public Drawable mutate() {
        // The state's onMutate runs only when the container's mutate returns this instance, and
        // the flag keeps it to one run per instance.
        if (!this.mutated && super.mutate() == this) {
            this.stateListState.onMutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    protected abstract boolean onStateChange(int[] stateSet);

    abstract static class StateListState extends DrawableContainer.DrawableContainerState {
        /**
         * Parallel to the children: stateSets[i] is the spec for child i, and growCapacity keeps
         * its length equal to the capacity.
         */
        int[][] stateSets;

        StateListState(StateListDrawable.StateListState orig, StateListDrawable owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                // The original's array reference is shared, not copied.
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[this.getCapacity()][];
            }
        }

        @Override
        abstract void onMutate();

        int addStateSet(int[] stateSet, Drawable drawable) {
            // The position returned by addChild indexes stateSets, so the array must already be at
            // least pos+1 long.
            int pos = addChild(drawable);
            this.stateSets[pos] = stateSet;
            return pos;
        }

        /**
         * Linear scan where the first match wins, so insertion order sets priority; returns -1
         * when nothing matches. With StateSet matching, a negative entry requires that state to be
         * absent, so {-pressed} matches {enabled} but not {pressed}.
         */
        int findStateIndex(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            int count = this.getChildCount();

            for(int i = 0; i < count; ++i) {
                int[] states = stateSets[i];
                if (StateSet.stateSetMatches(states, stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public void growCapacity(int oldCapacity, int newCapacity) {
            super.growCapacity(oldCapacity, newCapacity);
            int[][] newStateSets = new int[newCapacity][];
            // Only the first oldCapacity entries carry over; the rest start null.
            System.arraycopy(this.stateSets, 0, newStateSets, 0, oldCapacity);
            this.stateSets = newStateSets;
        }
    }
}
