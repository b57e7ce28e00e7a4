/*
 * Decides when a pull-to-refresh frame may start refreshing and, once it starts, hands the frame
 * to a callback after a fixed pause. The frame asks checkCanDoRefresh whether the content is at
 * its top. onRefreshBegin then waits 1700 ms and calls MyBasePtrCallback.onSuc, where the caller
 * reloads its data. setHeader puts an animated text header on the same ptr given to the
 * constructor.
 */
package com.calvevio.wczg_erp.my_service.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.calvevio.wczg_erp.App;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class MyBasePtrHandler implements PtrHandler {

    public PtrClassicFrameLayout ptr;
    public MyBasePtrCallback callback;
    public Context context;

    public MyBasePtrHandler(PtrClassicFrameLayout ptr, MyBasePtrCallback callback) {
        this.ptr = ptr;
        this.callback = callback;
        context = App.getInstance();
    }

    public interface MyBasePtrCallback {
        void onSuc(PtrFrameLayout ptrFrameLayout);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Content that is not a ViewGroup, or a ViewGroup with no children, leaves this at true,
        // so the pull is allowed.
        boolean can_refresh = true;
        if (content instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) content;
            if (viewGroup.getChildCount() == 0) {
                // No child at all, we must enable the refresh
                can_refresh = true;
            } else {
                // AbsListView, ListView, GridView, etc
                if (viewGroup instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) viewGroup;
                    // A list whose first visible row is past index 0 is not at its top, so the
                    // pull is refused at once, before the scroll checks below.
                    if (absListView.getFirstVisiblePosition() > 0) {
                        return false;
                    }
                }

                if (Build.VERSION.SDK_INT >= 14) {
                    // Using the official API offered from ICS on
                    can_refresh = !content.canScrollVertically(-1);

                } else { // Before ICS, You can use the following code instead

                    // ScrollView, AbsListView

                    if (viewGroup instanceof ScrollView || viewGroup instanceof AbsListView) {
                        can_refresh = viewGroup.getScrollY() == 0;

                    } else {
                        // For other layouts, the first child is at the top when its top equals the
                        // parent's top padding plus the child's top margin. For example, padding 8
                        // and margin 4 need top == 12.
                        View child = viewGroup.getChildAt(0);
                        ViewGroup.LayoutParams glp = child.getLayoutParams();
                        int top = child.getTop();

                        if (glp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) glp;
                            can_refresh = (top == mlp.topMargin + viewGroup.getPaddingTop());
                        } else {
                            can_refresh = (top == viewGroup.getPaddingTop());
                        }
                    }
                }

            }
        }
        return can_refresh;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frame != null)
                    callback.onSuc(frame);
            }
        }, 1700);

    }

    //设定加载头
    public void setHeader(String msg) {
        final StoreHouseHeader header = new StoreHouseHeader(context);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithString(msg);
        if (ptr != null) {
            ptr.setHeaderView(header);
            // Registering the header as a UI handler as well lets it follow the pull distance and
            // the refresh states. If ptr is null, the header is built but never attached.
            ptr.addPtrUIHandler(header);
        }
    }

}
