/*
 * Shows the signed-in user's renovation sites and the step-by-step flow of the selected site. A
 * site list request fills the left drawer and picks one site, then a second request loads that
 * site's flow nodes into one of two tabbed pagers, chosen by the site's version value. The chosen
 * site, its ids, version and service values are kept in fields, some of them static, so that
 * clicks, broadcasts and activity results can reload or forward to the current pages. Views are
 * bound by AndroidAnnotations before init runs, and the broadcast receiver registered there is
 * unregistered in onDestroy.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.LoginActivity_;
import com.calvevio.wczg_erp.activity.MainActivity;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.SelfDialog;
import com.calvevio.wczg_erp.v3_module.activity.GongDiInfoActivity_;
import com.calvevio.wczg_erp.v3_module.activity.OrderActivity_;
import com.calvevio.wczg_erp.v3_module.activity.XiuGaiZhuangXiuInfoActivity_;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuListCallBack;
import com.calvevio.wczg_erp.v3_module.callback.MyZhuangXiuLiuChengCallBack;
import com.calvevio.wczg_erp.v3_module.view.ContentViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

//我的装修验收
@EFragment(R.layout.activity_my_enovation)
public class MyEnovationFragment extends BaseFragment implements OnTabSelectListener {

    @ViewById
    SlidingTabLayout myFlycoTabLayout;
    @ViewById
    SlidingTabLayout myFlycoTabLayout_v2;
    @ViewById
    ContentViewPager myEnovationViewPager;
    @ViewById
    ContentViewPager myEnovationViewPager_v2;

    @ViewById
    DrawerLayout drawer_layout;

    @ViewById
    ListView left_drawer_list;
    /**
     * Rebuilt on each showDialog call, so the button listeners always act on the dialog that is
     * currently showing.
     */
    private SelfDialog selfDialog;
    /**
     * Tag passed through updateMainUi into initUiData to say why the flow is loaded; both tags
     * take the same branch there.
     */
    private final int INIT_DATA = 4387;
    private final int UPDATE_DAT = 17494;
    @ViewById
    RelativeLayout left_action;
    @ViewById
    RelativeLayout left_action2;
    @ViewById
    Button left_action_button;
    @ViewById
    ImageView service_company;
    @ViewById
    LinearLayout unLoginLayout;
    @ViewById
    TextView pingjiaShop;
    @ViewById
    LinearLayout headerLayout;
    @ViewById
    RelativeLayout add_zhuangxiu_apply;

    @ViewById
    LinearLayout noAddressInfoLayout;
    @ViewById
    ImageView emptyIcon;
    @ViewById
    TextView emptyText;

    @ViewById
    TextView louPanAddress;

    /**
     * Pages of the version-1 pager in tab order; stays null until the first version-1 flow
     * response builds them.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Pages of the version-2 pager, filled the same way as fragments but only for version "2"
     * responses.
     */
    private ArrayList<Fragment> fragments_v2;


    /**
     * Kept after the first build so later flow responses update these pages in place instead of
     * making new ones.
     */
    EnovationAppointmentFragment enovationAppointmentFragment;
    EnovationPayFragment enovationPayFragment;
    EnovationContractFragment enovationContractFragment;
    EnovationNodeFragment enovationNodeFragment;
    EnovationCompletedFragment enovationCompletedFragment;

    EnovationAppointmentFragment_v2 enovationAppointmentFragment_v2;
    EnovationPayFragment_v2 enovationPayFragment_v2;
    EnovationContractFragment_v2 enovationContractFragment_v2;
    EnovationNodeFragment_v2 enovationNodeFragment_v2;
    EnovationCompletedFragment_v2 enovationCompletedFragment_v2;


    /**
     * Last parsed site list response; currentBean is the entry whose flow is on screen and is
     * reused by broadcasts and updateLiuCheng.
     */
    MyZhuangXiuListCallBack myZhuangXiuListCallBack;
    MyZhuangXiuListCallBack.DataBean currentBean;

    CommAdapter<MyZhuangXiuListCallBack.DataBean> adapter;

    /**
     * Runs after view binding: publishes the static instance, starts the site list load and
     * registers the receiver that onDestroy removes.
     */
    @AfterViews
    void init() {
        instance = this;
        left_action_button.setBackground(getResources().getDrawable(R.mipmap.icon_qiehuan));
        getMyZhuangXiuList();
        IntentFilter upDateIntentFilter = new IntentFilter();
        upDateIntentFilter.addAction(UPDATE_ACTIION);
        upDateIntentFilter.addAction(UPDATE_ACTIION_ALL);
        getActivity().registerReceiver(upDateRecivier, upDateIntentFilter);
    }

    /**
     * Asks the user to log in; both buttons dismiss the dialog and reset its type to an empty
     * string, and only the yes button opens the login screen.
     */
    public void showDialog() {
        selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("提示");
        selfDialog.setMessage("请登录在查看！");
        selfDialog.setType("5");
        selfDialog.setYesOnclickListener("去登陆", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                LoginActivity_.intent(getActivity()).start();
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
                selfDialog.setType("");
            }
        });
        selfDialog.show();
    }

    /**
     * Fetches the site list with no request body; every later screen update starts from here.
     */
    private void getMyZhuangXiuList() {
        HttpConnection.CommonRequest(true, "http://erp-server.example:8086//apps/decorationFlow/getDecorationList?",
                HttpConnection.getHeaderParamsMap(), null,
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        Log.i("TAG", "object---->" + object.toString());
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            myZhuangXiuListCallBack = (MyZhuangXiuListCallBack) JsonTranslfer.translerJson(object, MyZhuangXiuListCallBack.class);
                            List<MyZhuangXiuListCallBack.DataBean> dataBeanList = myZhuangXiuListCallBack.getData();
                            // A null or empty list hides the drawer and shows the empty layout, so
                            // updateUi is only ever reached with at least one entry.
                            if (null == dataBeanList || dataBeanList.isEmpty()) {
                                drawer_layout.setVisibility(View.GONE);
                                unLoginLayout.setVisibility(View.VISIBLE);
                                noAddressInfoLayout.setVisibility(View.VISIBLE);
                                emptyIcon.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                                emptyText.setText("您暂时没有工地信息");
                            } else {
                                drawer_layout.setVisibility(View.VISIBLE);
                                unLoginLayout.setVisibility(View.GONE);
                                updateUi(dataBeanList);
                            }

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Only the NOT_LOGIN error shows the empty layout; any other error leaves
                        // the views as they were.
                        if (errorMsg.equals("NOT_LOGIN")) {
                            drawer_layout.setVisibility(View.GONE);
                            unLoginLayout.setVisibility(View.VISIBLE);
                            noAddressInfoLayout.setVisibility(View.VISIBLE);
                            emptyIcon.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("您暂时没有工地信息");
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Refreshes the drawer list, then chooses which site's flow to load.
     */
    @UiThread
    void updateUi(List<MyZhuangXiuListCallBack.DataBean> dataBeanList) {
        // The adapter is created once and bound to the drawer list; later calls only swap its data
        // through setList.
        if (null == adapter) {
            adapter = new CommAdapter<MyZhuangXiuListCallBack.DataBean>(getActivity(), dataBeanList, R.layout.loupan_item) {
                @Override
                public void convert(ViewHolder helper, MyZhuangXiuListCallBack.DataBean item, int position) {
                    // A failure while filling one row is printed and skipped, so it doesn't stop
                    // the rest of the list from drawing.
                    try {
                        helper.setText(R.id.servirce_name, item.getRenovationName());
                        helper.setText(R.id.house_name, item.getHouseName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            left_drawer_list.setAdapter(adapter);
        } else {
            adapter.setList(dataBeanList);
        }
        // A non-empty MainActivity.myAppId selects the entry with the same appId, ignoring case;
        // for example entries "A1" and "B2" with myAppId "b2" select the second. If no entry
        // matches, currentBean keeps its old value and no flow is loaded.
        if (!TextUtils.isEmpty(MainActivity.myAppId)) {
            for (MyZhuangXiuListCallBack.DataBean bean : dataBeanList) {
                if (bean.getAppId().equalsIgnoreCase(MainActivity.myAppId)) {
                    currentBean = bean;
                    updateMainUi(INIT_DATA, currentBean);
                    break;
                }
            }
        } else {
            // Without a preset appId the first entry is used; the caller already ensured the list
            // is not empty.
            currentBean = dataBeanList.get(0);
            updateMainUi(INIT_DATA, currentBean);
        }

    }

    /**
     * Selecting a drawer row makes it the current site and reloads its flow, then toggles the
     * drawer, which closes it when it is open.
     */
    @ItemClick(R.id.left_drawer_list)
    void onItemClick(MyZhuangXiuListCallBack.DataBean item) {
        currentBean = item;
        updateMainUi(UPDATE_DAT, currentBean);
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            drawer_layout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * A null bean is ignored, which covers a broadcast or updateLiuCheng call arriving before any
     * site was chosen.
     */
    @UiThread
    void updateMainUi(int msgWhat, MyZhuangXiuListCallBack.DataBean bean) {
        if (null == bean) {
            return;
        }
        Log.i("TAG", "bean----->" + bean.toString());
        // The static version changes only when the bean carries a non-empty value; otherwise the
        // version set by an earlier bean stays in effect and decides the pager in initUiData.
        if (!TextUtils.isEmpty(bean.getBigVersion())) {
            bigVersiion = bean.getBigVersion();
        }
        getMyZhuangXiuLiuCheng(msgWhat, bean.getPropId(), bean.getAppId());
    }

    /**
     * Ids of the site whose flow was last requested; set before the request is sent and read by
     * the kanjia click to open the site details.
     */
    public static String zhuangxiu_appId = "";
    public static String zhuangxiu_propId = "";

    /**
     * Loads the flow of one site and hands its nodes to initUiData with the caller's tag.
     */
    private void getMyZhuangXiuLiuCheng(final int msgWhat, String propId, String appId) {
        Map<String, String> postMap = new HashMap<>();
        zhuangxiu_appId = appId;
        zhuangxiu_propId = propId;
        postMap.put("appId", zhuangxiu_appId);
        postMap.put("propId", zhuangxiu_propId);
        HttpConnection.CommonRequest(true, "http://erp-server.example:8086//apps/decorationFlow/getDecorationFlow?",
                HttpConnection.getHeaderParamsMap(), new JSONObject(postMap),
                new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (JsonTranslfer.judgeIsRequetSuccess(object, false)) {
                            MyZhuangXiuLiuChengCallBack myZhuangXiuLiuChengCallBack = (MyZhuangXiuLiuChengCallBack) JsonTranslfer.translerJson(object, MyZhuangXiuLiuChengCallBack.class);
                            MyZhuangXiuLiuChengCallBack.DataBean dataBean = myZhuangXiuLiuChengCallBack.getData();
                            pingjiaShop.setText(dataBean.getHouseName());
                            louPanAddress.setText(dataBean.getRenovationName());
                            ImageLoader.getInstance().displayImage(Constant.img_path + dataBean.getLogo(), service_company, App.getInstance().options);
                            // Tab titles are the node names in flow order, so title i belongs to
                            // node i.
                            List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean> dataBeenList = myZhuangXiuLiuChengCallBack.getData().getFlow();
                            String[] titleInfo = new String[dataBeenList.size()];
                            for (int i = 0; i < dataBeenList.size(); i++) {
                                titleInfo[i] = dataBeenList.get(i).getNodeName();
                            }
                            // serviceType and productId are stored only after the pages are built
                            // or updated.
                            initUiData(msgWhat, titleInfo, dataBeenList, bigVersiion);
                            zhuangxiu_serviceType = myZhuangXiuLiuChengCallBack.getData().getServiceType();
                            zhuangxiu_serviceId = myZhuangXiuLiuChengCallBack.getData().getProductId();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    /**
     * Shared across instances because static; bigVersiion picks the pager in initUiData and
     * onActivityResult, and contactAmount holds the first child's construction node money of flow
     * node 3 on version "2".
     */
    public static String bigVersiion = "";
    public static String contactAmount = "";

    public static String zhuangxiu_serviceType = "";
    public static String zhuangxiu_serviceId = "";

    /**
     * Shows the pager for the version and fills it with the flow nodes; "2" uses the _v2 set, "1"
     * and the empty string use the other set, and any other value changes nothing.
     */
    public void initUiData(int msgWhat, String[] tips, List<MyZhuangXiuLiuChengCallBack.DataBean.FlowBean> dataBeenList, String bigVersiion) {
        switch (bigVersiion) {
            case "2":
                myEnovationViewPager_v2.setVisibility(View.VISIBLE);
                myFlycoTabLayout_v2.setVisibility(View.VISIBLE);
                myEnovationViewPager.setVisibility(View.GONE);
                myFlycoTabLayout.setVisibility(View.GONE);
                switch (msgWhat) {
                    case INIT_DATA:
                    case UPDATE_DAT:
                        // Pages are built only while all five _v2 pages are still null; this needs
                        // at least five flow nodes, mapped by index 0 to 4 onto appointment, pay,
                        // contract, node and completed.
                        if (null == enovationAppointmentFragment_v2 && null == enovationPayFragment_v2 && null == enovationContractFragment_v2 && null == enovationNodeFragment_v2 && null == enovationCompletedFragment_v2) {
                            fragments_v2 = new ArrayList<>();
                            enovationAppointmentFragment_v2 = EnovationAppointmentFragment_v2_.builder().bean(dataBeenList.get(0)).build();
                            enovationPayFragment_v2 = EnovationPayFragment_v2_.builder().bean(dataBeenList.get(1)).build();
                            enovationContractFragment_v2 = EnovationContractFragment_v2_.builder().bean(dataBeenList.get(2)).build();
                            enovationNodeFragment_v2 = EnovationNodeFragment_v2_.builder().bean(dataBeenList.get(3)).build();
                            // Requires node 3 to have at least one child, since the first child's
                            // money is read without a size check.
                            contactAmount = dataBeenList.get(3).getChild().get(0).getConstructionNodeMoney();
                            enovationCompletedFragment_v2 = EnovationCompletedFragment_v2_.builder().bean(dataBeenList.get(4)).build();


                            fragments_v2.add(enovationAppointmentFragment_v2);
                            fragments_v2.add(enovationPayFragment_v2);
                            fragments_v2.add(enovationContractFragment_v2);
                            fragments_v2.add(enovationNodeFragment_v2);
                            fragments_v2.add(enovationCompletedFragment_v2);
                            myEnovationViewPager_v2.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                                @Override
                                public int getCount() {
                                    return fragments_v2.size();
                                }

                                @Override
                                public Fragment getItem(int position) {
                                    return fragments_v2.get(position);
                                }
                            });
                            // A limit of five keeps all five pages alive at once, so each of them
                            // can take updateData calls even when it is off screen.
                            myEnovationViewPager_v2.setOffscreenPageLimit(5);

                            myEnovationViewPager_v2.setScrollble(true);
                            // Tab titles are set only on this first build; later responses update
                            // page data but not the titles.
                            myFlycoTabLayout_v2.setViewPager(myEnovationViewPager_v2, tips);
                            myFlycoTabLayout_v2.setOnTabSelectListener(this);
                        } else {
                            // Later responses push each node's child list into the existing page
                            // at the same index, then notify the adapter.
                            enovationAppointmentFragment_v2.updateData(dataBeenList.get(0).getChild());
                            enovationPayFragment_v2.updateData(dataBeenList.get(1).getChild());
                            enovationContractFragment_v2.updateData(dataBeenList.get(2).getChild());
                            enovationNodeFragment_v2.updateData(dataBeenList.get(3).getChild());
                            contactAmount = dataBeenList.get(3).getChild().get(0).getConstructionNodeMoney();
                            enovationCompletedFragment_v2.updateData(dataBeenList.get(4).getChild());

                            myEnovationViewPager_v2.getAdapter().notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;

                }
                break;
            case "1":
            case "":
                myEnovationViewPager_v2.setVisibility(View.GONE);
                myFlycoTabLayout_v2.setVisibility(View.GONE);
                myEnovationViewPager.setVisibility(View.VISIBLE);
                myFlycoTabLayout.setVisibility(View.VISIBLE);
                switch (msgWhat) {
                    case INIT_DATA:
                    case UPDATE_DAT:
                        // Same build-once rule as the _v2 branch, for the version-1 pages; no
                        // contactAmount is stored on this path.
                        if (null == enovationAppointmentFragment && null == enovationPayFragment && null == enovationContractFragment && null == enovationNodeFragment && null == enovationCompletedFragment) {
                            fragments = new ArrayList<>();
                            enovationAppointmentFragment = EnovationAppointmentFragment_.builder().bean(dataBeenList.get(0)).build();
                            enovationPayFragment = EnovationPayFragment_.builder().bean(dataBeenList.get(1)).build();
                            enovationContractFragment = EnovationContractFragment_.builder().bean(dataBeenList.get(2)).build();
                            enovationNodeFragment = EnovationNodeFragment_.builder().bean(dataBeenList.get(3)).build();
                            enovationCompletedFragment = EnovationCompletedFragment_.builder().bean(dataBeenList.get(4)).build();


                            fragments.add(enovationAppointmentFragment);
                            fragments.add(enovationPayFragment);
                            fragments.add(enovationContractFragment);
                            fragments.add(enovationNodeFragment);
                            fragments.add(enovationCompletedFragment);
                            myEnovationViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    return fragments.get(position);
                                }

                                @Override
                                public int getCount() {
                                    return fragments.size();
                                }
                            });
                            myEnovationViewPager.setOffscreenPageLimit(5);
                            myEnovationViewPager.setScrollble(true);
                            myFlycoTabLayout.setViewPager(myEnovationViewPager, tips);
                            myFlycoTabLayout.setOnTabSelectListener(this);
                        } else {
                            enovationAppointmentFragment.updateData(dataBeenList.get(0).getChild());
                            enovationPayFragment.updateData(dataBeenList.get(1).getChild());
                            enovationContractFragment.updateData(dataBeenList.get(2).getChild());
                            enovationNodeFragment.updateData(dataBeenList.get(3).getChild());
                            enovationCompletedFragment.updateData(dataBeenList.get(4).getChild());

                            myEnovationViewPager.getAdapter().notifyDataSetChanged();
                        }

                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }

    }

    /**
     * Actions handled by upDateRecivier: the first reloads the flow of the current site, the
     * second reloads the whole site list, which then selects a site and reloads its flow.
     */
    public final static String UPDATE_ACTIION = "com.update";
    public final static String UPDATE_ACTIION_ALL = "com.update.all";
    private BroadcastReceiver upDateRecivier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case UPDATE_ACTIION:
                    updateMainUi(UPDATE_DAT, currentBean);
                    break;
                case UPDATE_ACTIION_ALL:
                    // After the reload the case falls through into default, which only breaks.
                    getMyZhuangXiuList();
                default:
                    break;
            }
        }
    };

    /**
     * Pairs with the registration in init; the static instance is cleared here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(upDateRecivier);
        instance = null;
    }

    /**
     * Public entry that reloads the flow of the currently selected site, the same work done by the
     * UPDATE_ACTIION broadcast.
     */
    public void updateLiuCheng() {
        updateMainUi(UPDATE_DAT, currentBean);
    }

    /**
     * One handler for all bound buttons; every action except add_zhuangxiu_apply checks
     * App.isLogin and shows the login dialog when it is false.
     */
    @Click({R.id.left_action2, R.id.left_action, R.id.add_zhuangxiu_apply, R.id.kanjia, R.id.juhui, R.id.imagefile2, R.id.imagefile})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action:
            case R.id.left_action2:
                // Both header buttons open or close the site drawer depending on its current
                // state.
                if (App.isLogin) {
                    if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                        drawer_layout.closeDrawer(GravityCompat.START);
                    } else {
                        drawer_layout.openDrawer(GravityCompat.START);
                    }
                } else {
                    showDialog();
                }
                break;
            case R.id.imagefile:
            case R.id.imagefile2:
                if (App.isLogin) {
                    OrderActivity_.intent(getContext()).start();
                } else {
                    showDialog();
                }
                break;
            case R.id.add_zhuangxiu_apply:
                // Opens the renovation info screen without a login check.
                XiuGaiZhuangXiuInfoActivity_.intent(this).start();
                break;
            case R.id.kanjia:
                if (App.isLogin) {
                    // zhuangxiu_appId stays empty until a flow request has been made for some
                    // site, so before that only a toast is shown.
                    if (!TextUtils.isEmpty(zhuangxiu_appId)) {
                        GongDiInfoActivity_.intent(this).appId(zhuangxiu_appId).start();
                    } else {
                        ToastUtil.show("暂时没有工地信息");
                    }
                } else {
                    showDialog();
                }

                break;
            case R.id.juhui:
                if (App.isLogin) {
                    // Starts the activity described by the intent that the Meiqia SDK's
                    // MQIntentBuilder builds.
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                } else {
                    showDialog();
                }
                break;
        }
    }

    /**
     * Forwards each activity result to every page of the pager that matches the current version;
     * other version values forward nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (bigVersiion) {
            case "2":
                for (Fragment fg : fragments_v2) {
                    fg.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case "1":
            case "":
                for (Fragment fg : fragments) {
                    fg.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves myEnovationViewPager to the tab position that was tapped.
     */
    @Override
    public void onTabSelect(int position) {
        myEnovationViewPager.setCurrentItem(position);
    }

    /**
     * Tapping the already selected tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Set in init and cleared in onDestroy.
     */
    static MyEnovationFragment instance;

    /**
     * Each time the fragment becomes visible to the user, the site list is requested again, which
     * in turn reloads the flow of the selected site.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getMyZhuangXiuList();
        }
    }


}
