package me.yokeyword.sample.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the screens that carry their own toolbar.
 */
public class BaseFragment extends SupportFragment {

    /**
     * The toolbar's back arrow closes this screen, as the back key does.
     */
    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
