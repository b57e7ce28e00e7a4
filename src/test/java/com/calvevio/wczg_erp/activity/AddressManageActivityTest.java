package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The old address book, reached from the account screen. */
public class AddressManageActivityTest extends StubTest {

    /**
     * Returning -1 keeps "not loaded yet" apart from "empty". Footers are subtracted because the
     * adapter counts them, so one load-more footer plus one address gives 2 - 1 = 1.
     */
    private static int listed(AddressManageActivity_ book) {
        ListView list = book.findViewById(R.id.addressListView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void addAndDeleteAnAddress() {
        logInSeedUser();
        UserAccountActivity_ account = start(UserAccountActivity_.class);
        click(account, R.id.receiveAddressLayout);
        AddressManageActivity_ book = next(account);
        Wait.until(() -> listed(book) == 0);

        click(book, R.id.addAddressBtn);
        AddAddressActivity_ form = next(book);
        type(form, R.id.receive_name, "王五");
        type(form, R.id.phone_number, "13855556666");
        type(form, R.id.address_detial, "3号楼");
        type(form, R.id.postCode, "400010");
        chooseTheFirstProvince(form);
        form.statePicker2.performClick();
        form.tv_address_true2.performClick();
        assertEquals("重庆市 重庆城区", text(form, R.id.street));
        click(form, R.id.rightTitle);
        Wait.until(form::isFinishing);
        Wait.until(() -> listed(book) == 1);

        JsonObject saved = BackendStub.addresses("1").get(0).getAsJsonObject();
        assertEquals("王五", saved.get("username").getAsString());
        assertEquals("400010", saved.get("zipcode").getAsString());
        assertEquals("重庆市 重庆城区", saved.get("streetaddress").getAsString());

        ListView list = book.findViewById(R.id.addressListView);
        // The delete icon is clicked on a freshly built view of row 0, not on one the list has
        // laid out; the wait below shows that the list then reloads empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deleteIcon).performClick();
        Wait.until(() -> listed(book) == 0);
    }

    @Test
    public void theShownCityIsTakenWithoutScrollingItsWheel() {
        logInSeedUser();
        AddAddressActivity_ form = start(AddAddressActivity_.class);
        chooseTheFirstProvince(form);
        // Confirming at once, without clicking the city wheel, yields the same text as the first
        // test, so the wheel's initially shown city counts as chosen.
        form.tv_address_true2.performClick();
        assertEquals("重庆市 重庆城区", text(form, R.id.street));
    }

    /** Opens the street's picker and confirms the province its first wheel shows; the city wheel appears. */
    private static void chooseTheFirstProvince(AddAddressActivity_ form) {
        click(form, R.id.street);
        // The null check comes first and short-circuits the condition, so addressWindow is asked
        // about showing only once the popup's wheels are set.
        Wait.until(() -> form.statePicker1 != null && form.addressWindow.isShowing());
        form.statePicker1.performClick();
        form.tv_address_true1.performClick();
        // The city wheel appears only after a province is confirmed, and this wait ensures callers
        // can use statePicker2 straight away.
        Wait.until(() -> form.statePicker2.getVisibility() == android.view.View.VISIBLE);
    }
}
