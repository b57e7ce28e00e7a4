// Stand-in for the absent Meiqia customer-service SDK (a stand-in, not the real code): a plain
// screen in place of the support chat.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服\n\n（替身界面：本版本未包含美洽在线客服 SDK，无法发起会话）");
        setContentView(text);
    }
}
