// Stand-in for the Fragmentation library's animator that plays no animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
