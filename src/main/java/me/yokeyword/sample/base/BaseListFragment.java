package me.yokeyword.sample.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the fragments that a MeetingsContainerFragment holds as its children.
 */
public class BaseListFragment extends SupportFragment {
}
