package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.v3_module.callback.V3AddressCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressManageActivityTest extends StubTest {

    private static CommAdapter<V3AddressCallBack.DataBean> book(AddressManageActivity_ screen) {
        return rows(screen, R.id.addressListView);
    }

    private static List<String> names(AddressManageActivity_ screen) {
        List<String> names = new ArrayList<>();
        for (V3AddressCallBack.DataBean address : book(screen).getList()) names.add(address.getUsername() + " " + address.getDetailaddress() + " " + address.getIsdefault());
        return names;
    }

    /** Taps a view of the row the address of that name is shown in. */
    static void tapInRow(AddressManageActivity_ screen, String name, int id) {
        CommAdapter<V3AddressCallBack.DataBean> adapter = book(screen);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getUsername().equals(name)) {
                row(screen, R.id.addressListView, i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Picks the first place of each level in the region dialog, down to the street. */
    private static void pickRegion(AddAddressActivity_ form) {
        click(form, R.id.street);
        awaitReplies();
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (dialog.isShowing()) {
            ListView places = findList((ViewGroup) dialog.getWindow().getDecorView());
            places.performItemClick(null, 0, 0);
            awaitReplies();
        }
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) return findList((ViewGroup) child);
        }
        return null;
    }

    private static AddressManageActivity_ openBook() {
        logInSeedUser();
        AddressManageActivity_ screen = start(AddressManageActivity_.class);
        awaitReplies();
        return screen;
    }

    private static void add(AddressManageActivity_ screen, String name, String phone, String detail) {
        click(screen, R.id.toolBackView);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.receive_name, name);
        type(form, R.id.phone_number, phone);
        type(form, R.id.address_detial, detail);
        pickRegion(form);
        click(form, R.id.btn_save);
        Wait.until(form::isFinishing);
        awaitReplies();
    }

    @Test
    public void manageTheAddressBook() {
        AddressManageActivity_ screen = openBook();
        add(screen, "张三", "13811112222", "1号楼");
        add(screen, "李四", "13833334444", "2号楼");
        assertEquals(List.of("张三 1号楼 1", "李四 2号楼 0"), names(screen));
        V3AddressCallBack.DataBean first = book(screen).getItem(0);
        assertEquals(4, first.getAreaids().split(",").length);
        assertTrue(first.getStreetaddress().split(" ").length == 4);

        tapInRow(screen, "张三", R.id.editIcon);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.address_detial, "9号楼");
        click(form, R.id.btn_save);
        Wait.until(form::isFinishing);
        awaitReplies();
        assertEquals(List.of("张三 9号楼 1", "李四 2号楼 0"), names(screen));

        tapInRow(screen, "李四", R.id.default_address);
        awaitReplies();
        assertEquals(List.of("张三 9号楼 0", "李四 2号楼 1"), names(screen));

        tapInRow(screen, "张三", R.id.deleteIcon);
        awaitReplies();
        assertEquals(List.of("李四 2号楼 1"), names(screen));
    }

    @Test
    public void theFormRefusesAnEmptyNameAndAMalformedPhone() {
        AddressManageActivity_ screen = openBook();
        click(screen, R.id.toolBackView);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.phone_number, "1381111");
        type(form, R.id.address_detial, "1号楼");
        click(form, R.id.btn_save);

        assertEquals("请输入收货人姓名", String.valueOf(((EditText) form.findViewById(R.id.receive_name)).getError()));
        assertEquals("请输入正确的手机号码", String.valueOf(((EditText) form.findViewById(R.id.phone_number)).getError()));
        assertTrue(!form.isFinishing());
        assertNull(((ListView) screen.findViewById(R.id.addressListView)).getAdapter());
    }
}
