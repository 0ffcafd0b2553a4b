package me.yokeyword.sample.base;

/**
 * Base of the meetings list, a child fragment that MeetingsContainerFragment finds as a
 * BaseListFragment.
 */
public class BaseFragment2 extends BaseListFragment {
}
