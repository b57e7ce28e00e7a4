// Stand-in for the absent com.dorrafen SuperPayment SDK's switch (a stand-in, not the real code): a
// label that reads 开 on green or 关 on grey; a tap turns it over and tells the listener.
package com.dorrafen.superpayment.common.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ToggleButton extends TextView {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean on;
    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setToggleOff();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (on) setToggleOff(); else setToggleOn();
                if (listener != null) listener.onToggle(on);
            }
        });
    }

    public void setToggleOn() {
        on = true;
        setText("开");
        setBackgroundColor(0xFF2E9E4F);
    }

    public void setToggleOff() {
        on = false;
        setText("关");
        setBackgroundColor(0xFF9E9E9E);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }
}
