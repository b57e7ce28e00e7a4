// Stand-in for the absent cn.finalteam LoadingViewFinal library (a stand-in, not the real code):
// the pull-to-refresh callback of PtrFrameLayout, with a default "content is at its top" check.
package cn.finalteam.loadingviewfinal;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public abstract class OnDefaultRefreshListener {

    /** A pull may start only while the content cannot scroll further up. */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
