/*
 * Sends JPush broadcasts addressed to the app's own package and category and checks what the
 * receiver does with them. A registration id is saved to preferences and sent to BackendStub.
 * Message and notification broadcasts are shown as toasts built from the action, the title and the
 * message.
 */
package com.calvevio.wczg_erp.my_module;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.datas.MySharePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyJpushReceiverTest extends StubTest {

    private static void push(String action, String extra, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Package and category both set to the app's name limit delivery to the app's own
        // receiver; every broadcast carries the same title, which appears in the toast text.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(extra, value).putExtra(JPushInterface.EXTRA_TITLE, "订单通知"));
        // A short idle lets the main looper deliver the broadcast before the caller asserts.
        Wait.idleFor(50);
    }

    @Test
    public void aRegistrationIdIsSavedAndSent() {
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8b7c");
        assertEquals("1a0018970a8b7c", new MySharePreference(RuntimeEnvironment.getApplication()).getJpushId());
        // The id is saved at once, but the upload is awaited; with no one logged in it is filed
        // under "0".
        Wait.until(() -> "1a0018970a8b7c".equals(BackendStub.pushRegistrations().get("0")));
    }

    @Test
    public void aMessageAndANotificationAreShown() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "您的订单已发货");
        assertEquals("ACTION_MESSAGE_RECEIVED--->通知标题--->订单通知消息--->您的订单已发货", ShadowToast.getTextOfLatestToast());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_MESSAGE, "优惠券到账");
        assertEquals("ACTION_NOTIFICATION_RECEIVED--->通知标题--->订单通知消息--->优惠券到账", ShadowToast.getTextOfLatestToast());
    }
}
