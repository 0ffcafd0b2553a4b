package me.yokeyword.sample.base;

/**
 * Base of the meetings list, one of the fragments that a MeetingsContainerFragment holds.
 */
public class BaseFragment2 extends BaseListFragment {
}
