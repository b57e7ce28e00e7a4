/*
 * Subclass of DecorateFragment that supplies what its annotations ask for. It looks up the three
 * beans before super.onCreate, inflates fragment_decorate, binds the two views and then calls init
 * once the view exists. It also keeps three broadcast receivers registered from onAttach to
 * onDetach. onGetOrder is rerouted through a main-looper handler, and instances come from
 * builder().
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.ListViewFinal;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_service.util.Conts_;
import com.calvevio.wczg_erp.my_service.util.HttpHelper_;
import com.calvevio.wczg_erp.my_service.util.UserDal_;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DecorateFragment_
    extends DecorateFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. findViewById searches only this view and returns null
     * when it is null.
     */
    private View contentView_;
    /**
     * Collects view listeners during onCreate and notifies them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each filter is paired with one receiver below and gets its action added in onAttach.
     */
    private final IntentFilter intentFilter1_ = (new IntentFilter());
    private final BroadcastReceiver refundSucReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            DecorateFragment_.this.refundSuc(intent);
        }

    }
    ;
    private final IntentFilter intentFilter2_ = (new IntentFilter());
    private final BroadcastReceiver refreshReceiverReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            DecorateFragment_.this.refreshReceiver(intent);
        }

    }
    ;
    private final IntentFilter intentFilter3_ = (new IntentFilter());
    private final BroadcastReceiver refreshFromSubmitCommentReceiverReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            DecorateFragment_.this.refreshFromSubmitCommentReceiver(intent);
        }

    }
    ;
    /**
     * Main-looper handler that onGetOrder uses to run the superclass method on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Due to Java limitations, this generated factory is to be used instead of the new operator.
     * It ensures that the builder's arguments are set in to the {@link Fragment#getArguments()}.
     * 
     * @return The builder of this Fragment.
     */
    public static DecorateFragment_.FragmentBuilder_ builder() {
        return new DecorateFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed only while init_ runs, so the registration inside init_ goes
        // to it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated here only if the superclass supplied no view.
            contentView_ = inflater.inflate(R.layout.fragment_decorate, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null once the view is gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The beans are obtained from the activity, which is already attached by the time onCreate
        // runs.
        conts = Conts_.getInstance_(getActivity());
        helper = HttpHelper_.getInstance_(getActivity());
        userDal = UserDal_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ptr_fragment_decorate_order = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.ptr_fragment_decorate_order));
        lv_fragment_decorate_order = ((ListViewFinal) hasViews.findViewById(R.id.lv_fragment_decorate_order));
        // init runs only after both views are assigned, because setMyListener uses both of them.
        init();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        intentFilter1_.addAction("action_refund_decorate");
        // All three receivers are registered on the activity. onDetach unregisters them before
        // super.onDetach, while getActivity still returns it.
        getActivity().registerReceiver(refundSucReceiver_, intentFilter1_);
        intentFilter2_.addAction("action_refresh_decorate");
        getActivity().registerReceiver(refreshReceiverReceiver_, intentFilter2_);
        intentFilter3_ .addAction("action_refresh_from_submit_comment");
        getActivity().registerReceiver(refreshFromSubmitCommentReceiverReceiver_, intentFilter3_);
    }

    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(refundSucReceiver_);
        getActivity().unregisterReceiver(refreshReceiverReceiver_);
        getActivity().unregisterReceiver(refreshFromSubmitCommentReceiverReceiver_);
        super.onDetach();
    }

    @Override
    public void onGetOrder() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                DecorateFragment_.super.onGetOrder();
            }

        }
        ;
        // Posting defers the superclass call to a later main-thread message, even when onGetOrder
        // is already called on the main thread.
        handler_.post(runnable);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DecorateFragment_.FragmentBuilder_, DecorateFragment>
    {


        @Override
        public DecorateFragment build() {
            // Copies the builder's arguments onto a new DecorateFragment_.
            DecorateFragment_ fragment_ = new DecorateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
