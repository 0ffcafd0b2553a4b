// Stand-in for the Fragmentation library's fragment animator (the library is not served here).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
