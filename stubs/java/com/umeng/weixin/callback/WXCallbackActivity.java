// Stand-in for the absent Umeng WeChat SDK (a stand-in, not the real code): this build has no
// WeChat sign-in, so the callback screen has nothing to handle and closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
