// Stand-in for the absent com.dorrafen SuperPayment SDK's web page screen (a stand-in, not the real
// code): shows the page's title and address; it loads nothing.
package com.dorrafen.superpayment.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WebFragment extends BaseFragment {

    public static WebFragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getArguments().getString("title") + "\n" + getArguments().getString("url"));
        return page;
    }
}
