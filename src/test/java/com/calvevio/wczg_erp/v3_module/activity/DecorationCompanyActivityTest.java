/*
 * Tests finding decoration companies and designers and acting on their detail screen against the
 * stub backend. companies builds a category's list screen from the extras the decoration tab
 * passes, shown reads product ids off its goodsList adapter, and openFirst taps the first product
 * into the detail. book drives the detail's two popups, read by reflection: the type grid, then
 * the booking form's address, area and confirm. Backend state is checked through callBackend, and
 * the intent a booking ends with is handed to the one main screen through reuse.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.calvevio.wczg_erp.v3_module.util.MyMenu;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DecorationCompanyActivityTest extends StubTest {

    /** The company list of a category, as the decoration tab's category icons open it. */
    private static MyZhuangXuListActivity_ companies(String categoryId) {
        // goodstypeid picks the category; the other extras are passed as the tab passes them, key
        // spellings included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyZhuangXuListActivity_.class)
                .putExtra("type", "1").putExtra("goodstypeid", categoryId).putExtra("pPosation", 0).putExtra("pretNmae", "全包装修");
        MyZhuangXuListActivity_ list = Robolectric.buildActivity(MyZhuangXuListActivity_.class, intent).setup().get();
        awaitReplies();
        return list;
    }

    /** The product ids a list screen shows, in order. */
    static List<String> shown(android.app.Activity list) {
        // The list adapter must be set, so this is called only after the list reply has arrived.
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
        // The popup fields are set only once the popup has been opened, so the click that opens it
        // must come first.
        return ((PopupWindow) ReflectionHelpers.getField(detail, field)).getContentView();
    }

    /** 服务类型 → the service type at that place, then 立即预约 with the house's address and area, 确定. */
    private static void book(DecorationCompanyActivity_ detail, int serviceType, String address, String area) {
        click(detail, R.id.rel_leixing);
        ((AdapterView<?>) popup(detail, "nxPopwindow").findViewById(R.id.gv_area)).performItemClick(null, serviceType, serviceType);
        // A short idle lets the type choice settle before the booking popup opens.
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
        // The main screen is kept as a controller so the booking's intent can be delivered to this
        // same instance by reuse instead of building a second one.
        ActivityController<MainActivity_> home = Robolectric.buildActivity(MainActivity_.class).setup();
        MyZhuangXuListActivity_ list = companies("71");
        // Category 71 lists only product 201 in the stub data.
        assertEquals(List.of("201"), shown(list));
        DecorationCompanyActivity_ detail = openFirst(list);
        assertTrue(texts(detail).toString(), texts(detail).contains("渝派装饰 现代简约全包套餐"));

        book(detail, 1, "龙湖春森彼岸 5栋302", "120");
        assertEquals("豪华全包", text(detail, R.id.tv_neixing));
        SelfDialog done = (SelfDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约成功", ((android.widget.TextView) done.findViewById(R.id.title)).getText().toString());
        done.findViewById(R.id.yes).performClick();
        // Confirming the success dialog starts an intent carrying yuyue=1 and the new site's
        // appId.
        Intent intent = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("yuyue"));

        String sites = callBackend("/apps/decorationFlow/getDecorationList", "{}");
        // The site list must hold an entry whose appId is the intent's, directly followed by
        // propId 20102.
        assertTrue(sites, sites.contains("\"appId\":\"" + intent.getStringExtra("appId") + "\",\"propId\":\"20102\""));
        assertTrue(sites, sites.contains("龙湖春森彼岸 5栋302"));
        MainActivity_ main = reuse(home, intent); // the one main screen, on 我的装修 of the new site
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.my_rb)).isChecked());
        // The new site's address shows on that tab.
        assertEquals("龙湖春森彼岸 5栋302", text(main, R.id.pingjiaShop));
    }

    @Test
    public void aBookingNeedsTheHousesArea() throws Exception {
        logInSeedUser();
        DecorationCompanyActivity_ detail = openFirst(companies("71"));
        // An empty area is refused with a toast, and the site list then has no entry with the
        // typed address.
        book(detail, 0, "龙湖春森彼岸 5栋302", "");
        assertEquals("请填写房屋面积", ShadowToast.getTextOfLatestToast());
        String sites = callBackend("/apps/decorationFlow/getDecorationList", "{}");
        assertTrue(sites, !sites.contains("5栋302"));
    }

    @Test
    public void findTheDesignersOfAStyleFromTheHomePageAndFilterThemByPrice() throws Exception {
        ActivityController<MainActivity_> home = Robolectric.buildActivity(MainActivity_.class).setup();
        awaitReplies();
        click(home.get(), R.id.home_seek_stylist); // 找设计师
        // The home button starts an intent to the main screen; reuse delivers it to the existing
        // instance, which then shows the designer tab.
        MainActivity_ main = reuse(home, org.robolectric.Shadows.shadowOf(home.get()).getNextStartedActivity());
        ViewPager tabs = main.findViewById(R.id.myViewPager);
        assertEquals(2, tabs.getCurrentItem()); // 设计师
        // The designer fragment is taken from the pager adapter at position 2, and its myMenu
        // field read by reflection.
        MyMenu styles = ReflectionHelpers.getField(((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2), "myMenu");
        ((AdapterView<?>) styles.mViewPagerGrid.getChildAt(0)).performItemClick(null, 1, 1); // 北欧风格
        MyZhuangXuListActivity_ list = next(main);
        awaitReplies();
        assertEquals(List.of("301"), shown(list));
        DecorationCompanyActivity_ detail = openFirst(list);
        assertEquals("设计师", text(detail, R.id.title));
        assertEquals("李思远", text(detail, R.id.tv_shop_name));

        click(list, R.id.rel_price);
        View prices = ((PopupWindow) ReflectionHelpers.getField(list, "pricePopwindow")).getContentView();
        // The popup's root view carries its window's layout params; flags & FLAG_NOT_FOCUSABLE
        // equal to 0 means the popup can take focus.
        int window = ((android.view.WindowManager.LayoutParams) prices.getRootView().getLayoutParams()).flags;
        assertEquals(0, window & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // the price fields take the keyboard
        ((android.widget.TextView) prices.findViewById(R.id.ed_min)).setText("100");
        ((android.widget.TextView) prices.findViewById(R.id.ed_max)).setText("180");
        prices.findViewById(R.id.tv_ok).performClick();
        awaitReplies();
        assertEquals(List.of(), shown(list)); // 301 asks 80 a m²
        // After the filter the price label reads min-max per square metre, "100-180/㎡".
        assertEquals("100-180/㎡", text(list, R.id.tv_price));
    }

    @Test
    public void favouriteTheCompanyAndReadItsReviews() throws Exception {
        logInSeedUser();
        DecorationCompanyActivity_ detail = openFirst(companies("71"));
        click(detail, R.id.imgShoucang);
        awaitReplies();
        // The favourite is checked by asking the backend for type 4 entries, where the package's
        // title must appear.
        String favourites = callBackend("/apps/sys/collect/getCollectInfo", "{\"type\":\"4\"}");
        assertTrue(favourites, favourites.contains("渝派装饰 现代简约全包套餐"));

        click(detail, R.id.rel_comment);
        PingJiaDetialActivity_ reviews = next(detail);
        awaitReplies();
        assertEquals(2, adapter(reviews, R.id.pingjiaListView).getCount());
        // rad_center filters to the middle rating: the list drops from 2 reviews to 1, and the tab
        // label shows its count after a newline.
        click(reviews, R.id.rad_center);
        Wait.idleFor(50);
        assertEquals(1, adapter(reviews, R.id.pingjiaListView).getCount());
        assertTrue(texts(reviews).toString(), texts(reviews).contains("中评\n1"));
    }
}
