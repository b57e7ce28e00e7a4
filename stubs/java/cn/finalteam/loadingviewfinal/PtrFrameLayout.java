// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code): its
// pull-to-refresh layout, handed on to ultra-ptr's in.srain PtrClassicFrameLayout, which does the pulling, the
// header and the "last updated" time (setLastUpdateTimeRelateObject, disableWhenHorizontalMove, autoRefresh,
// isRefreshing are its own). Being one, a layout can serve screens that cast it to either library's class.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrHandler;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(final OnDefaultRefreshListener listener) {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return listener.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                listener.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void onRefreshComplete() {
        refreshComplete();
    }
}
