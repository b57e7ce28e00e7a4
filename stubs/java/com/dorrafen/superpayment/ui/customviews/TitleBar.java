// Stand-in for the absent com.dorrafen SuperPayment SDK's title bar (a stand-in, not the real code):
// a 返回 button and the title.
package com.dorrafen.superpayment.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final Button left;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new Button(context);
        left.setText("返回");
        title = new TextView(context);
        addView(left);
        addView(title);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }
}
