// Stand-in for the absent com.dorrafen SuperPayment SDK's base of its screens (a stand-in, not the real
// code): a support Fragment whose view is the layout initViews() puts in with setContentLayout.
package com.dorrafen.superpayment.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The host activity shows one BaseFragment in a container and asks it first on Back (handleBack). */
public class BaseFragment extends Fragment {
    private FrameLayout root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        initViews();
        return root;
    }

    /** Puts in the screen's layout (setContentLayout) and binds its views. */
    public void initViews() {
    }

    /** @return true when the screen has handled Back itself. */
    public boolean handleBack() {
        return false;
    }

    public void setContentLayout(int layoutRes) {
        root.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, root, true);
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    /** Shows a new screen of that class in this one's place. */
    public void switchToFragment(Class<? extends BaseFragment> screen) {
        getFragmentManager().beginTransaction().replace(getId(), Fragment.instantiate(getContext(), screen.getName())).commit();
    }

    /** Shows the screen over this one; Back comes back here. */
    public void pushFragment(BaseFragment screen) {
        getFragmentManager().beginTransaction().replace(getId(), screen).addToBackStack(null).commit();
    }

    public String getStringRes(int id) {
        return getString(id);
    }
}
