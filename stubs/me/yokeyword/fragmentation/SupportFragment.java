// Stand-in for the Fragmentation library's SupportFragment (the library is not served here), on
// androidx fragments: child fragments, start (on top of this fragment, in its container) and start
// for a result, which is handed to the starter when the started fragment closes.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Keeps the attaching activity, adds child roots and started fragments by transactions, and passes
 * a failed commit to the handler that Fragmentation installed, rethrowing when none is set. A
 * fragment started for a result keeps its starter and request code, and on destroy hands that
 * starter its result code, RESULT_CANCELED unless setFragmentResult ran.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragmentClass.cast(fragment);
            }
        }
        return null;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(toFragment.getClass().getName());
        }
        commit(transaction);
    }

    public void start(SupportFragment toFragment) {
        commit(getParentFragmentManager().beginTransaction()
                .add(getId(), toFragment, toFragment.getClass().getName())
                .hide(this)
                .addToBackStack(toFragment.getClass().getName()));
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.resultTarget = this;
        toFragment.requestCode = requestCode;
        start(toFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SupportFragment target = resultTarget;
        resultTarget = null;
        if (target != null) {
            target.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    private void commit(FragmentTransaction transaction) {
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            if (Fragmentation.instance == null || Fragmentation.instance.handler == null) {
                throw e;
            }
            Fragmentation.instance.handler.onException(e);
        }
    }
}
