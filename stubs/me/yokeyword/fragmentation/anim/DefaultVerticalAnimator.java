// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: the new fragment slides in
// from the bottom and slides back down when popped; the one beneath stays in place.
package me.yokeyword.fragmentation.anim;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
    }

    @Override
    protected float[] from(int which) {
        switch (which) {
            case ENTER:
                return new float[]{0f, 1f, 1f};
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
            case POP_EXIT:
                return new float[]{0f, 1f, 1f};
            default:
                return null;
        }
    }
}
