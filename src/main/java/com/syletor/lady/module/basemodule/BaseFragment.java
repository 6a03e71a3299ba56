/*
 * Base for fragments. It unbinds ButterKnife views when the view is destroyed and stops the
 * presenter given to setPresent when the fragment itself is destroyed.
 */
package com.syletor.lady.module.basemodule;

import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

/**
 * Holds one presenter, which onDestroy tells to drop its subscriptions. The bound views are
 * released with the fragment's view.
 */
public class BaseFragment extends Fragment {
    private BasePresent present;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragments that never set a presenter skip this.
        if (present != null) {
            present.onDestory();
        }
    }

    protected void setPresent(BasePresent basePresent) {
        present = basePresent;
    }
}
