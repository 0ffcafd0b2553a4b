/*
 * Builds a screen holding one TextView whose text is the name given to newInstance. The name is
 * carried in the fragment's arguments, so it survives recreation.
 */
package me.yokeyword.sample.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Shows the name that it was made with.
 */
public class DetailFragment extends SupportFragment {

    public static DetailFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // getArguments is null for a fragment made without newInstance, so this line needs that
        // factory.
        view.setText(getArguments().getString("name"));
        return view;
    }
}
