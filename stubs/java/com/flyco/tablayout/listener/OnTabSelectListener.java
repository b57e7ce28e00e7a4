// Stand-in for the absent FlycoTabLayout library (a stand-in, not the real code): tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
