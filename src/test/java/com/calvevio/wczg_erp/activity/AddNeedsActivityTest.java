package com.calvevio.wczg_erp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.aigestudio.wheelpicker.WheelPicker;
import com.calvevio.stub.BackendStub;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddNeedsActivityTest extends StubTest {

    /**
     * From the old list, the old form publishes a need (region, the estates of that region, house type and kind picked
     * from their pickers), and the list shows it.
     */
    @Test
    public void publishANeedInAnEstateOfTheChosenRegion() {
        logInSeedUser();
        MyNeedActivity_ needs = start(MyNeedActivity_.class);
        click(needs, R.id.rightTitle);
        // next builds the form from the intent the list started, so the list screen stays live and
        // is checked again at the end.
        AddNeedsActivity_ form = next(needs);
        click(form, R.id.post_issue_txt_quyu);
        // The region picker is a PopupWindow, not a dialog, so it is found through the application
        // shadow's latest popup; the wait runs the looper until one exists.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        regions.getContentView().findViewById(R.id.addressPicker1).performClick(); // 重庆市
        WheelPicker cities = regions.getContentView().findViewById(R.id.addressPicker2);
        // The city wheel stays hidden until a province has been taken, so clicking it before this
        // wait would act on an invisible view.
        Wait.until(() -> cities.getVisibility() == View.VISIBLE);
        cities.performClick(); // 重庆城区
        // The form's text keeps a trailing space after the city, and the assertion matches it
        // exactly.
        assertEquals("重庆市 重庆城区 ", text(form, R.id.post_issue_txt_quyu));

        // The dialog showing before the tap is kept so that the wait ends only once a new dialog
        // has replaced it; a plain null check would pass at once if any earlier dialog existed.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.post_issue_txt_loupan);
        Wait.until(() -> ShadowDialog.getLatestDialog() != before);
        choose(1); // the region's second estate
        assertEquals("龙湖春森彼岸", text(form, R.id.post_issue_txt_loupan));
        click(form, R.id.post_issue_txt_house);
        // Three columns are set to 3, 2 and 1, and the saved houseType below reads 3室2厅1卫, so each
        // column's position gives the count directly.
        choose(3, 2, 1);
        click(form, R.id.post_issue_txt_zhuagnxiu_style);
        choose(1); // 装修公司
        Dialog kinds = ShadowDialog.getLatestDialog();
        click(form, R.id.post_issus_edit_style);
        Wait.until(() -> ShadowDialog.getLatestDialog() != kinds);
        // Position 13 of the style dialog's only column is the one the form shows as 现代.
        choose(13);
        assertEquals("现代", text(form, R.id.post_issus_edit_style));
        type(form, R.id.post_issus_edit_nick, "王先生");
        type(form, R.id.post_issus_edit_phone, "13800138000");
        type(form, R.id.post_issue_edit_area, "90");
        type(form, R.id.post_issue_edit_budget, "12");
        type(form, R.id.zhuangxiu_address, "龙湖春森彼岸 3栋1201");
        click(form, R.id.login_btn);
        Wait.until(form::isFinishing);

        // Index 0 is taken as the new need; the wait for a single list row below bears out that it
        // is the only one.
        JsonObject need = BackendStub.requirements(App.user.getId()).get(0).getAsJsonObject();
        assertEquals("3室2厅1卫", need.get("houseType").getAsString());
        assertEquals("90", need.get("area").getAsString());
        // The stored type 1 matches choose(1), the 装修公司 kind picked above.
        assertEquals("1", need.get("type").getAsString());
        assertEquals("龙湖春森彼岸 3栋1201", need.get("address").getAsString());
        // The adapter is null until the list's first reply is handled, so the null check sits
        // inside the wait; the count reaches 1 only once the list has reloaded with the new need.
        Wait.until(() -> adapter(needs, R.id.myNeedListView) != null && adapter(needs, R.id.myNeedListView).getCount() == 1);
    }

    /** Sets the open picker's columns to these positions and taps 确定. */
    private static void choose(int... positions) {
        // choose always acts on the latest dialog, so the caller must already have the picker
        // open; with the house-type and style taps, that means the dialog appears within the click
        // itself.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns);
        // Positions pair with columns in the order collect finds them; passing more positions than
        // there are columns throws IndexOutOfBoundsException.
        for (int i = 0; i < positions.length; i++) columns.get(i).setValue(positions[i]);
        for (View v : picker.getWindow().getDecorView().getTouchables()) {
            // The confirm button is found by its label among the dialog's touchable views.
            if (v instanceof android.widget.Button && "确定".contentEquals(((android.widget.Button) v).getText())) v.performClick();
        }
        // The short idle lets the confirm tap's result reach the form's text fields before the
        // caller reads them.
        Wait.idleFor(50);
    }

    /**
     * collect does not descend into a NumberPicker, so a picker's inner views are never searched;
     * views that are neither pickers nor groups are skipped.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
