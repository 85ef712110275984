/*
 * Base for fragments. Subscriptions live in the fragment's own CompositeDisposable, which is
 * cleared when its view is destroyed. The progress dialog and click sound are borrowed from a
 * BaseActivity host.
 */
package com.evlero.goup.common;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {

    private final CompositeDisposable disposable = new CompositeDisposable();

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    public void showProgressDialog() {
        // With no activity, or a host that is not a BaseActivity, the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialg() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialg();
        }
    }

    public void onButtonClick() {
        if (getContext() != null) {
            BaseActivity.playClick(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared in onDestroyView rather than onDestroy, so results never reach a view that is
        // gone. Clear leaves the composite usable when the view is created again.
        disposable.clear();
        super.onDestroyView();
    }
}
