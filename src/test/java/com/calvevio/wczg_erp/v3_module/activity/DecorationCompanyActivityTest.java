package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.activity.PingJiaDetialActivity_;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.v3_module.bean.ZhuangXiuList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DecorationCompanyActivityTest extends StubTest {

    /** The company list of a category, as the decoration tab's category icons open it. */
    private static MyZhuangXuListActivity_ companies(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZhuangXuListActivity_.class)
                .putExtra("type", "1").putExtra("goodstypeid", categoryId).putExtra("pPosation", 0).putExtra("pretNmae", "全包装修");
        MyZhuangXuListActivity_ list = Robolectric.buildActivity(MyZhuangXuListActivity_.class, intent).setup().get();
        awaitReplies();
        return list;
    }

    /** The product ids a list screen shows, in order. */
    static List<String> shown(android.app.Activity list) {
        return StubTest.<ZhuangXiuList.DataBean.ProductListBean>rows(list, R.id.goodsList).getList().stream()
                .map(ZhuangXiuList.DataBean.ProductListBean::getId).collect(Collectors.toList());
    }

    /** Opens the detail of the list's first product. */
    private static DecorationCompanyActivity_ openFirst(MyZhuangXuListActivity_ list) {
        AdapterView<?> grid = list.findViewById(R.id.goodsList);
        grid.performItemClick(null, 0, 0);
        DecorationCompanyActivity_ detail = next(list);
        awaitReplies();
        return detail;
    }

    private static View popup(DecorationCompanyActivity_ detail, String field) {
        return ((PopupWindow) ReflectionHelpers.getField(detail, field)).getContentView();
    }

    /** 服务类型 → the service type at that place, then 立即预约 with the house's address and area, 确定. */
    private static void book(DecorationCompanyActivity_ detail, int serviceType, String address, String area) {
        click(detail, R.id.rel_leixing);
        ((AdapterView<?>) popup(detail, "nxPopwindow").findViewById(R.id.gv_area)).performItemClick(null, serviceType, serviceType);
        Wait.idleFor(50);
        click(detail, R.id.tv_yy_dz);
        View form = popup(detail, "yuYuePopwindow");
        ((android.widget.TextView) form.findViewById(R.id.ed_address)).setText(address);
        ((android.widget.TextView) form.findViewById(R.id.ed_area)).setText(area);
        form.findViewById(R.id.tv_ok).performClick();
        awaitReplies();
    }

    @Test
    public void findACompanyAndBookIt() throws Exception {
        logInSeedUser();
        MyZhuangXuListActivity_ list = companies("71");
        assertEquals(List.of("201"), shown(list));
        DecorationCompanyActivity_ detail = openFirst(list);
        assertTrue(texts(detail).toString(), texts(detail).contains("渝派装饰 现代简约全包套餐"));

        book(detail, 1, "龙湖春森彼岸 5栋302", "120");
        assertEquals("豪华全包", text(detail, R.id.tv_neixing));
        SelfDialog done = (SelfDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约成功", ((android.widget.TextView) done.findViewById(R.id.title)).getText().toString());
        done.findViewById(R.id.yes).performClick();
        Intent main = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("yuyue"));

        String sites = callBackend("/apps/decorationFlow/getDecorationList", "{}");
        assertTrue(sites, sites.contains("\"appId\":\"" + main.getStringExtra("appId") + "\",\"propId\":\"20102\""));
        assertTrue(sites, sites.contains("龙湖春森彼岸 5栋302"));
    }

    @Test
    public void aBookingNeedsTheHousesArea() throws Exception {
        logInSeedUser();
        DecorationCompanyActivity_ detail = openFirst(companies("71"));
        book(detail, 0, "龙湖春森彼岸 5栋302", "");
        assertEquals("请填写房屋面积", ShadowToast.getTextOfLatestToast());
        String sites = callBackend("/apps/decorationFlow/getDecorationList", "{}");
        assertTrue(sites, !sites.contains("5栋302"));
    }

    @Test
    public void filterTheDesignersByPrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZhuangXuListActivity_.class).putExtra("type", "2")
                .putExtra("goodstypeid", "81").putExtra("pPosation", 0).putExtra("pretNmae", "现代简约");
        MyZhuangXuListActivity_ list = Robolectric.buildActivity(MyZhuangXuListActivity_.class, intent).setup().get();
        awaitReplies();
        assertEquals(List.of("301", "302", "303"), shown(list));

        click(list, R.id.rel_price);
        View prices = ((PopupWindow) ReflectionHelpers.getField(list, "pricePopwindow")).getContentView();
        ((android.widget.TextView) prices.findViewById(R.id.ed_min)).setText("100");
        ((android.widget.TextView) prices.findViewById(R.id.ed_max)).setText("180");
        prices.findViewById(R.id.tv_ok).performClick();
        awaitReplies();
        assertEquals(List.of("302"), shown(list));
        assertEquals("100-180/㎡", text(list, R.id.tv_price));
        DecorationCompanyActivity_ detail = openFirst(list);
        assertEquals("设计师", text(detail, R.id.title));
        assertEquals("王雅琪", text(detail, R.id.tv_shop_name));
    }

    @Test
    public void favouriteTheCompanyAndReadItsReviews() throws Exception {
        logInSeedUser();
        DecorationCompanyActivity_ detail = openFirst(companies("71"));
        click(detail, R.id.imgShoucang);
        awaitReplies();
        String favourites = callBackend("/apps/sys/collect/getCollectInfo", "{\"type\":\"4\"}");
        assertTrue(favourites, favourites.contains("渝派装饰 现代简约全包套餐"));

        click(detail, R.id.rel_comment);
        PingJiaDetialActivity_ reviews = next(detail);
        awaitReplies();
        assertEquals(2, adapter(reviews, R.id.pingjiaListView).getCount());
        click(reviews, R.id.rad_center);
        Wait.idleFor(50);
        assertEquals(1, adapter(reviews, R.id.pingjiaListView).getCount());
        assertTrue(texts(reviews).toString(), texts(reviews).contains("中评\n1"));
    }
}
