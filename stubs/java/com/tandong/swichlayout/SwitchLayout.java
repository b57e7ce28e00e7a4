// Stand-in for the absent SwitchLayout library (a stand-in, not the real code): a simple
// rotate-in-from-the-right animation of the activity's content.
package com.tandong.swichlayout;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class SwitchLayout {

    /** Turns the content in from 90° about the Y axis over 500 ms; the flag is not used by this stand-in. */
    public static void get3DRotateFromRight(Activity activity, boolean flag, Interpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        ObjectAnimator rotate = ObjectAnimator.ofFloat(content, "rotationY", 90f, 0f);
        rotate.setDuration(500);
        if (interpolator != null) rotate.setInterpolator(interpolator);
        rotate.start();
    }
}
