// Stand-in for the absent AutoLayout library (a stand-in, not the real code): a plain
// AppCompatActivity; this stand-in does no screen-size scaling of views.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
