/*
 * Fills in the requirement form as the seed user and checks where the data ends up. A full form
 * opens MyNeedsActivity_, whose first row and detail screen must show the chosen kind and the area
 * with its unit. A form without a budget must flag the budget field and start no screen.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;

import org.junit.Test;

public class PublieshingRequirementsActivityTest extends StubTest {

    @Test
    public void publishARequirement() {
        logInSeedUser();
        PublieshingRequirementsActivity_ form = start(PublieshingRequirementsActivity_.class);
        ((Spinner) form.findViewById(R.id.sp_xy)).setSelection(2);
        Wait.idleFor(0);
        type(form, R.id.ed_yusuan, "80000");
        type(form, R.id.ed_address, "渝中区解放碑1号");
        type(form, R.id.ed_mianji, "96");
        click(form, R.id.tv_commit);
        awaitReplies();

        MyNeedsActivity_ mine = next(form);
        awaitReplies();
        assertEquals("二次装修", ((android.widget.TextView) row(mine, R.id.myNeedListView, 0).findViewById(R.id.zhuangxiu_style_min)).getText().toString());
        row(mine, R.id.myNeedListView, 0).findViewById(R.id.needsitem_layout).performClick();
        RequitementDetialActivity_ detail = next(mine);
        assertEquals("二次装修", text(detail, R.id.sp_xy));
        // Spaces are removed before the comparison, so only the number and the ㎡ unit count.
        assertEquals("96㎡", text(detail, R.id.ed_mianji).replace(" ", ""));
    }

    @Test
    public void aRequirementNeedsABudget() {
        logInSeedUser();
        PublieshingRequirementsActivity_ form = start(PublieshingRequirementsActivity_.class);
        type(form, R.id.ed_address, "渝中区解放碑1号");
        type(form, R.id.ed_mianji, "96");
        click(form, R.id.tv_commit);

        assertEquals("预算不能为空", String.valueOf(((EditText) form.findViewById(R.id.ed_yusuan)).getError()));
        // getNextStartedActivity is null only if the commit tap started nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
