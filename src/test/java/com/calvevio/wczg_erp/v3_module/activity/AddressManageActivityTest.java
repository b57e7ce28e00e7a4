/*
 * Exercises the address book screen and its add/edit form against the stub backend. Each test
 * opens the book after logging in; add reaches the form through the toolbar view, types the fields
 * and picks the region through pickRegion, which walks the region dialog one level per name. The
 * book is read back through the list's CommAdapter, which names flattens to "name detail
 * isdefault" strings, and tapInRow finds a row by receiver name, so each test uses distinct names.
 * awaitReplies follows every action so the list has reloaded before it is read.
 */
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
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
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
        // Appending isdefault lets one list comparison cover order, detail text and which entry is
        // the default (a trailing 1 marks it).
        for (V3AddressCallBack.DataBean address : book(screen).getList()) names.add(address.getUsername() + " " + address.getDetailaddress() + " " + address.getIsdefault());
        return names;
    }

    /** Taps a view of the row the address of that name is shown in. */
    static void tapInRow(AddressManageActivity_ screen, String name, int id) {
        CommAdapter<V3AddressCallBack.DataBean> adapter = book(screen);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the first row with a matching name is tapped; a name that is not listed ends in
            // the AssertionError below.
            if (adapter.getItem(i).getUsername().equals(name)) {
                // The adapter index is used as the list row index, so row() must map position i to
                // the same item.
                row(screen, R.id.addressListView, i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Picks the named place of each level in the region dialog, down to the street. */
    private static void pickRegion(AddAddressActivity_ form, String... region) {
        click(form, R.id.street);
        awaitReplies();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : region) {
            // The list is searched again on each level, so whatever ListView the dialog holds
            // after the previous pick is used.
            ListView places = findList((ViewGroup) dialog.getWindow().getDecorView());
            int i = 0;
            while (!((CitysInfoCallBack.DataBean) places.getItemAtPosition(i)).getName().equals(name)) i++;
            // Position and id are both i; each pick loads the next level, hence awaitReplies
            // before the next search.
            places.performItemClick(null, i, i);
            awaitReplies();
        }
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            // Depth-first: the first ListView in child order wins. A subtree that holds one is
            // searched twice, once to test and once to return it.
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) return findList((ViewGroup) child);
        }
        // Null when the tree holds no ListView; pickRegion would then fail on places.
        return null;
    }

    private static AddressManageActivity_ openBook() {
        logInSeedUser();
        AddressManageActivity_ screen = start(AddressManageActivity_.class);
        awaitReplies();
        return screen;
    }

    private static void add(AddressManageActivity_ screen, String name, String phone, String detail, String... region) {
        // Clicking this view starts the add form, which next() picks up as the activity the book
        // started.
        click(screen, R.id.toolBackView);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.receive_name, name);
        type(form, R.id.phone_number, phone);
        type(form, R.id.address_detial, detail);
        pickRegion(form, region);
        click(form, R.id.btn_save);
        // The form finishing marks the save; awaitReplies then lets the book reload so names()
        // sees the new entry.
        Wait.until(form::isFinishing);
        awaitReplies();
    }

    @Test
    public void manageTheAddressBook() {
        AddressManageActivity_ screen = openBook();
        add(screen, "欧阳娜", "13811112222", "1号楼", "四川省", "成都市", "武侯区", "玉林街道");
        add(screen, "Tom_Lee", "13833334444", "2号楼", "重庆市", "重庆郊县", "丰都县", "名山街道");
        // The first address added comes out as the default (1), the second not (0).
        assertEquals(List.of("欧阳娜 1号楼 1", "Tom_Lee 2号楼 0"), names(screen));
        V3AddressCallBack.DataBean first = book(screen).getItem(0);
        assertEquals("510000,510100,510107,510107002", first.getAreaids());
        assertEquals("四川省 成都市 武侯区 玉林街道", first.getStreetaddress());

        tapInRow(screen, "欧阳娜", R.id.editIcon);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.address_detial, "9号楼");
        click(form, R.id.btn_save);
        Wait.until(form::isFinishing);
        awaitReplies();
        assertEquals(List.of("欧阳娜 9号楼 1", "Tom_Lee 2号楼 0"), names(screen));
        assertEquals("510000,510100,510107,510107002", book(screen).getItem(0).getAreaids()); // its own region kept

        // Tapping the other row's default control moves the default, so both flags swap in the
        // list below.
        tapInRow(screen, "Tom_Lee", R.id.default_address);
        awaitReplies();
        assertEquals(List.of("欧阳娜 9号楼 0", "Tom_Lee 2号楼 1"), names(screen));

        tapInRow(screen, "欧阳娜", R.id.deleteIcon);
        awaitReplies();
        assertEquals(List.of("Tom_Lee 2号楼 1"), names(screen));
    }

    @Test
    public void theFormRefusesAnEmptyNameAndAMalformedPhone() {
        AddressManageActivity_ screen = openBook();
        click(screen, R.id.toolBackView);
        AddAddressActivity_ form = next(screen);
        type(form, R.id.phone_number, "1381111");
        type(form, R.id.address_detial, "1号楼");
        click(form, R.id.btn_save);

        // Both errors are set at once, so one save checks every field instead of stopping at the
        // first.
        assertEquals("请输入收货人姓名", String.valueOf(((EditText) form.findViewById(R.id.receive_name)).getError()));
        assertEquals("请输入正确的手机号码", String.valueOf(((EditText) form.findViewById(R.id.phone_number)).getError()));
        assertTrue(!form.isFinishing());
        assertNull(((ListView) screen.findViewById(R.id.addressListView)).getAdapter());
    }
}
