/*
 * Lets the user renew an installation service order: they pick a service type from a grid built
 * from the passed order item, enter a price and a message, and attach up to five photos. On
 * submit, each chosen photo bitmap is written as a PNG under a "template" folder on external
 * storage. The files are uploaded in one call, and the returned image URLs are posted with the
 * form to the renewal endpoint. A successful post opens PayActivity_ with a PayOrderBean.
 * payMethodToEexcute parses a payment-creation response and launches SuperPaymentPlugin under
 * REQ_PAY, whose result onActivityResult turns into a jump to the service order list.
 */
package com.calvevio.wczg_erp.v3_module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Length;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.CommAdapter;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.utils.BitmapCompressUitls;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;
import com.calvevio.wczg_erp.my_module.utils.ProgressDialogUtil;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.util.XCRoundRectImageView;
import com.calvevio.wczg_erp.v3_module.adapter.XuDanAdapter;
import com.calvevio.wczg_erp.v3_module.bean.ImageBean;
import com.calvevio.wczg_erp.v3_module.bean.PayOrderBean;
import com.calvevio.wczg_erp.v3_module.callback.ImageUpLoadCallback;
import com.calvevio.wczg_erp.v3_module.callback.ServiceOrderCallback;
import com.calvevio.wczg_erp.v3_module.callback.YiJiFuCallBack;
import com.calvevio.wczg_erp.v3_module.util.CallUtils;
import com.calvevio.wczg_erp.v3_module.util.URLCommon;
import com.calvevio.wczg_erp.v3_module.view.MyGridView;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_installation_service_renew)
public class AnZhuangServiceXuDanActivity extends BaseActivity {
    /**
     * The title, call and commit labels; title text depends on whether the passed item could be
     * cast to an order item.
     */
    @ViewById
    TextView title, tv_call, tv_commit;  //标题
    @ViewById
    EditText ed_message;
    /**
     * Saripaar length rule for the price field. The commit handler also checks for an empty price
     * on its own.
     */
    @Length(message = "价钱不能为空", min = 1)
    @ViewById
    EditText ed_price;
    /**
     * imagegridView shows the photo thumbnails plus the add tile; gv_xudan lists the selectable
     * service types of the order item.
     */
    @ViewById
    MyGridView imagegridView, gv_xudan;//凭证
    @ViewById
    TextView tv_name;
    @ViewById
    XCRoundRectImageView img_info;
    /**
     * The order item from the caller, cast to ServiceOrderCallback.DataBean.ListBeanX in init; it
     * supplies the service type list, installer photo and name.
     */
    @Extra
    Serializable item;
    /**
     * Order id sent as "orderId" in the renewal post.
     */
    @Extra
    String orderid;
    Dialog progressDialog2;
    /**
     * PNG files written for the current upload; they are deleted and the list set to null after a
     * successful upload.
     */
    ArrayList<File> fielsToByteList;
    private CommAdapter<ImageBean> adapter;
    private ArrayList<String> photos;
    /**
     * Photo tiles backing imagegridView. New photos are inserted at index 0, so the selectable add
     * tile stays last.
     */
    private List<ImageBean> datas;
    /**
     * 0xff + 36 = 291; it separates the image picker result from the payment result in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0xff + 36;//凭证请求码
    /**
     * Request code handed to SuperPaymentPlugin so its result reaches the payment branch of
     * onActivityResult.
     */
    private static final int REQ_PAY = 0x0b;
    ServiceOrderCallback.DataBean.ListBeanX item2;
    private XuDanAdapter xuDanAdapter;
    /**
     * Stays empty until a service type is tapped, and the commit handler refuses to submit while
     * it is empty.
     */
    private String prop_id="";
    /**
     * orderNo, merchOrderNo, tradeNo and yjfUserId are filled by payMethodToEexcute from the
     * payment-creation response.
     */
    private String orderNo = "";//一键付订单号
    String merchOrderNo = "";//商城订单号
    String tradeNo = "";//交易号
    String yjfUserId = "";//一键付用户id
    /**
     * One bean reused for each successful submit; its order ids, type and price are overwritten
     * before PayActivity_ is started.
     */
    PayOrderBean payOrderBean = new PayOrderBean();

    @AfterViews
    void init() {
        // A failed cast would throw here, but a null extra yields null, which selects the
        // complaint title.
        item2 = (ServiceOrderCallback.DataBean.ListBeanX) item;
        if (item2 != null) {
            title.setText("服务续单");
        } else {
            title.setText("投诉建议");
        }
        initImageBean();
        Log.e("-------------item",item2.getList().toString());
        xuDanAdapter = new XuDanAdapter(this, item2.getList());
        gv_xudan.setAdapter(xuDanAdapter);

        ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(item2.getErectorPhoto()), img_info, App.getInstance().options);
        tv_name.setText(item2.getErectorName());

        // Tapping a service type stores its propId for the post and marks the row selected in the
        // adapter before redrawing.
        gv_xudan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                prop_id=item2.getList().get(position).getPropId();
                xuDanAdapter.setSelection(position);
                xuDanAdapter.notifyDataSetChanged();
            }
        });
    }

    @ItemClick(R.id.imagegridView)
    void onItemClick(ImageBean item) {
        // Only the add tile opens the picker; photo tiles are not selectable. The list holds the
        // add tile plus photos, so fewer than 6 entries means fewer than 5 photos.
        if (item.isCanSelect()) {
            if (adapter.getCount() < 5 + 1) {
                statChoickPicture();
            } else {
                ToastUtil.show("最多添加5张图片");
            }
        }
    }

    @Click({R.id.tv_call, R.id.tv_commit, R.id.left_action})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.left_action:
                finish();
                break;
            case R.id.tv_call://电话
                CallUtils.callOn(this);
                break;
            case R.id.tv_commit://提交
                 // Checks run in order, service type, then price, then message, and only the first
                 // missing field is reported.
                 if (prop_id.equals("")){
                    ToastUtil.show("请选择服务类型");
                }else if (ed_price.getText().toString().equals("")){
                    ToastUtil.show("请输入价格");
                }else if (ed_message.getText().toString().equals("")){
                     ToastUtil.show("请输入补充消息");
                }else {
                    // The loading dialog is created once and reused on later submits.
                    if (progressDialog2 == null) {
                        progressDialog2 = ProgressDialogUtil.showProgressLoadingDialog(this, "图片上传中.....");
                    }
                    if (!progressDialog2.isShowing()) {
                        progressDialog2.show();
                    }
                    File dir = new File(Environment.getExternalStorageDirectory() + "/template");
                    if (!dir.exists())
                        dir.mkdir();
                    fielsToByteList = new ArrayList<File>();
                    // Only photo tiles (not selectable) are written out. If any write fails, the
                    // dialog is closed and the submit stops before uploading.
                    for (ImageBean imageBean : datas) {
                        if (!imageBean.isCanSelect()) {
                            Bitmap itemBitmap = imageBean.getBitmap();
                            if (itemBitmap != null) {
                                try {
                                    // The file name is the current time in milliseconds with a
                                    // .png suffix.
                                    File file = new File(dir, System.currentTimeMillis() + ".png");
                                    FileOutputStream bos = new FileOutputStream((file));
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect on the output size.
                                    imageBean.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bos);
                                    bos.flush();
                                    bos.close();
                                    fielsToByteList.add(file);
                                    Log.i("TAG", "file--name-->" + file.getName() + "文件大小-->" + file.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog2.dismiss();
                                    ToastUtil.show("图片保存失败");
                                    return;
                                }
                            }
                        }
                    }
                    HttpConnection.uploadImageToBytes(App.user.getId(), App.user.getSessionid(), fielsToByteList, new MyResultInterface<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            Log.e("-------------jsonObject",jsonObject.toString());
                            // "5000" is the upload service's success code; any other code shows
                            // the server's msg and stops the submit.
                            if (jsonObject.optString("code").equals("5000")) {
                                if (fielsToByteList != null && !fielsToByteList.isEmpty()) {
                                    // Each existing file is removed from the list and deleted;
                                    // decrementing i keeps the index on the element that moved
                                    // into the removed slot.
                                    for (int i = 0; i < fielsToByteList.size(); i++) {
                                        File file = fielsToByteList.get(i);
                                        if (file.exists()) {
                                            fielsToByteList.remove(file);
                                            file.delete();
                                            --i;
                                        }
                                    }
                                    fielsToByteList = null;
                                }
                                progressDialog2.dismiss();
                                ImageUpLoadCallback imageUpLoadCallback = JsonTranslfer.translerJson(jsonObject, ImageUpLoadCallback.class);
                                // The upload response's data is read as the list of stored image
                                // URLs.
                                photos = (ArrayList<String>) imageUpLoadCallback.getData();
                                // The renewal is posted only when at least one URL comes back, so
                                // the form is never sent with an empty imageUrls list.
                                if (photos != null && !photos.isEmpty()) {
                                    Map<String,Object> map=new HashMap<>();
                                    map.put("orderId",orderid);
                                    map.put("price",ed_price.getText().toString());
                                    map.put("propId",prop_id);
                                    map.put("message",ed_message.getText().toString());
                                    map.put("imageUrls",photos);
                                    sergistertionCommit(map);
                                }
                            } else {
                                progressDialog2.dismiss();
                                ToastUtil.show(jsonObject.optString("msg"));
                            }
                        }

                        @Override
                        public void onError(String info) {
                            progressDialog2.dismiss();
                        }
                    });        }
             break;
        }
    }
    /**
     * Builds the photo grid with a single add tile. The tile is created not selectable and then
     * switched to selectable as the last entry.
     */
    private void initImageBean() {
        datas = new ArrayList<ImageBean>();
        ImageBean imageBean = new ImageBean(false, R.mipmap.user_order_upload);
        datas.add(imageBean);
        for (int j = 0; j < datas.size(); j++) {
            Log.i("TAG", "--" + j + "->" + datas.get(j).isCanSelect());
        }
        datas.get(datas.size() - 1).setCanSelect(true);
        adapter = new CommAdapter<ImageBean>(this, datas, R.layout.grid_img_layout) {
            @Override
            public void convert(ViewHolder helper, ImageBean item, final int position) {
                ImageView deleteIcon = helper.getView(R.id.deleteIcon);
                if (item.isCanSelect()) {
                    deleteIcon.setVisibility(View.GONE);
                    int id = item.imageResorceId();
                    helper.setImageResOurce(R.id.image, id);
                } else {
                    ImageView image = helper.getView(R.id.image);
                    image.setImageBitmap(item.getBitmap());
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                // The delete click removes the entry at the position bound for this cell, then
                // resets the adapter list to redraw the grid.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.remove(position);
                        adapter.setList(datas);
                    }
                });
            }
        };
        imagegridView.setAdapter(adapter);
    }
    /**
     * Opens the multi-image picker with the camera shown, a cap of 5 and count mode 1; paths
     * return under "select_result".
     */
    private void statChoickPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 5);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * Posts the form map as a JSON body with the common header parameters; the URL list goes in as
     * the "imageUrls" value.
     */
    private void sergistertionCommit( Map<String,Object> postMap) {
        HttpConnection.CommonRequest(true, URLCommon.ANZHUANG_XUDAN_V3, HttpConnection.getHeaderParamsMap(), new JSONObject(postMap), new RequestListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("-------------xudan",jsonObject.toString());
                // The response must carry code "SUC" and also pass judgeIsRequetSuccess before
                // payment starts.
                if (jsonObject.optString("code").equals("SUC")) {
                    if (JsonTranslfer.judgeIsRequetSuccess(jsonObject, false)) {
                        payOrderBean.setOrderIds(jsonObject.optString("orderIds"));
                        payOrderBean.setOrderType("service");
                        payOrderBean.setPrice(ed_price.getText().toString());
                        PayActivity_.intent(AnZhuangServiceXuDanActivity.this).extra("payOrderBean", payOrderBean).start();
                        // After payment is launched, every photo tile is removed (the index steps
                        // back after each removal), leaving only the add tile for a later entry.
                        for (int i = 0; i < datas.size(); i++) {
                            if (!datas.get(i).isCanSelect()) {
                                datas.remove(i);
                                --i;
                            }
                        }
                        adapter.setList(datas);
                    }
                } else {
                    ToastUtil.show(jsonObject.optString("msg"));
                }
            }
            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pay result of 10 or 11 moves on to the service order list and closes this screen;
        // other values leave the user here.
        if (requestCode == REQ_PAY && resultCode == RESULT_OK) {//支付
            int resultCode1 = data.getIntExtra("resultCode", -1);
            if (resultCode1 == 10 || resultCode1 == 11) {//跳入订单页
                OrderActivity_.intent(this).orderType("service_order").start();
                finish();
            }
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            // Paths are added while the list has fewer than 6 entries. For example, with 3 photos
            // plus the add tile (size 4), picking 4 images adds only the first 2, reaching size 6,
            // and drops the rest.
            for (String imagePath : path) {
                if (datas.size() < 5 + 1) {
                    File file=new File(imagePath);
                    Log.i("TAG","原始文件大小为---->"+file.length());
                    // Each picked file is decoded and scaled to at most 480 by 800 before being
                    // kept in memory as the tile's bitmap.
                    Bitmap newbitmap= BitmapCompressUitls.compressAndScaleBitmap(file.getAbsolutePath(),480,800);
                    ImageBean imageBean = new ImageBean(false, imagePath,  newbitmap);
                    datas.add(0, imageBean);
                }
            }
            adapter.setList(datas);
        }
    }
    /**
     * Reads data.yjfUserId and data.yjfCreateTradeResult. The latter arrives as an escaped JSON
     * string, so it is unescaped before parsing into YiJiFuCallBack.
     */
    public void payMethodToEexcute(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            yjfUserId = data.optString("yjfUserId");
            String yjfCreateTradeResult = data.optString("yjfCreateTradeResult");
            // Removing backslashes and the quotes around nested braces turns text like "{\"a\":1}"
            // into {"a":1} so it can be parsed as an object.
            String replace = yjfCreateTradeResult.replace("\\", "");
            String replace1 = replace.replace("\"{", "{");
            String yiJifuInfo = replace1.replace("}\"", "}");
            YiJiFuCallBack yiJiFuCallBack = JsonTranslfer.translerJson(yiJifuInfo, YiJiFuCallBack.class);
            orderNo = yiJiFuCallBack.getOrderNo();
            merchOrderNo = yiJiFuCallBack.getMerchOrderNo();
            List<YiJiFuCallBack.CreatTradeResultBean> resultBeanList = yiJiFuCallBack.getCreatTradeResult();
            // The trade numbers are joined with commas and no trailing comma; for trades A, B and
            // C, tradeNo becomes "A,B,C". An empty list leaves it empty.
            tradeNo = "";
            for (int i = 0; i < resultBeanList.size(); i++) {
                if (i == resultBeanList.size() - 1) {
                    tradeNo += resultBeanList.get(i).getTradeNo();
                } else {
                    tradeNo += resultBeanList.get(i).getTradeNo() + ",";
                }
            }
            int memberType = getMemberType();
            int paymentType = getPaymentType();
            // REQ_PAY ties the plugin's result to the payment branch of onActivityResult.
            SuperPaymentPlugin.startPayment(this, paymentType, tradeNo, memberType, yjfUserId, true, "YOUR_WX_APP_ID", null, REQ_PAY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fixed values passed to startPayment as the member type and payment type.
     */
    private int getMemberType() {
        return 2;
    }
    private int getPaymentType() {
        return Integer.MAX_VALUE;
    }
}
