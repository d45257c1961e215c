// Stand-in for Fragmentation (me.yokeyword:fragmentation), not served: no transition animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
    }
}
