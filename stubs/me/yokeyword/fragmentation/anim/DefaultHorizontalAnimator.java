// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the new fragment slides in
// from the right while the old one moves a little to the left; popping reverses both.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
    }

    @Override
    protected float[] from(int which) {
        switch (which) {
            case ENTER:
                return new float[]{1f, 0f, 1f};
            case EXIT:
                return new float[]{0f, 0f, 1f};
            case POP_ENTER:
                return new float[]{-0.3f, 0f, 1f};
            case POP_EXIT:
                return new float[]{0f, 0f, 1f};
            default:
                return null;
        }
    }

    @Override
    protected float[] to(int which) {
        switch (which) {
            case ENTER:
                return new float[]{0f, 0f, 1f};
            case EXIT:
                return new float[]{-0.3f, 0f, 1f};
            case POP_ENTER:
                return new float[]{0f, 0f, 1f};
            case POP_EXIT:
                return new float[]{1f, 0f, 1f};
            default:
                return null;
        }
    }
}
