/*
 * Builds the dialog in code as a path label above a list. Each tap adds the tapped place to chosen
 * and asks the server for its children. A non-empty answer replaces the list with the next level.
 * An empty answer ends the pick: the target gets the space-joined names and the static ids gets
 * the comma-joined ids. The loading flag drops taps while a request runs, and an error removes the
 * last pick so the same level can be tapped again.
 */
package com.calvevio.wczg_erp.v3_module.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.callback_data.CitysInfoCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.RequestListener;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;
import com.calvevio.wczg_erp.my_module.netconnect.URLConst;
import com.calvevio.wczg_erp.my_module.utils.JsonTranslfer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a region level by level (province, city, district, street): a tap on a place loads the
 * places under it; at a place with none under it the chosen names go into the target view and
 * their ids, comma-joined, into {@link #ids}.
 */
public class AddressDialogUtils {

    /** The ids of the last region picked, from the top level down. */
    public static String ids = "";

    /**
     * Places tapped so far, top level first. The last entry is the one whose children are being
     * loaded or shown. It lives as long as the instance, and showAddressDialog does not clear it.
     */
    private final List<CitysInfoCallBack.DataBean> chosen = new ArrayList<>();
    private Dialog dialog;
    private TextView path;
    private ListView list;
    /**
     * True from a tap until its request answers. Both callbacks reset it, so a failed request does
     * not lock the list.
     */
    private boolean loading;

    /**
     * provinces supplies the top level without a request. target receives the chosen names when a
     * level with no children is reached.
     */
    public void showAddressDialog(final Activity activity, CitysInfoCallBack provinces, final TextView target, int viewId) {
        dialog = new Dialog(activity);
        dialog.setTitle("所在地区");
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(activity);
        path.setPadding(24, 16, 24, 16);
        list = new ListView(activity);
        content.addView(path);
        // The height is 800 raw pixels, not dp, so the list's size on screen changes with the
        // display density.
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
        dialog.setContentView(content);
        show(activity, provinces.getData());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loading) {
                    return;
                }
                loading = true;
                // getItemAtPosition returns the adapter's element, which show filled with DataBean
                // objects, so the cast holds.
                chosen.add((CitysInfoCallBack.DataBean) parent.getItemAtPosition(position));
                loadChildren(activity, target);
            }
        });
        dialog.show();
    }

    private void show(Activity activity, List<CitysInfoCallBack.DataBean> places) {
        // The path label joins the names with no separator. For example, picks 广东 then 深圳 show
        // "广东深圳".
        path.setText(names(""));
        list.setAdapter(new ArrayAdapter<CitysInfoCallBack.DataBean>(activity, android.R.layout.simple_list_item_1, places) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Without this override ArrayAdapter would show each bean's toString().
                // simple_list_item_1's root is a TextView, so the cast works.
                view.setText(getItem(position).getName());
                return view;
            }
        });
    }

    private void loadChildren(final Activity activity, final TextView target) {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", chosen.get(chosen.size() - 1).getId());
        HttpConnection.CommonRequest(true, URLConst.getInstance().QUERY_AREA, HttpConnection.getHeaderParamsMap(),
                new JSONObject(map), new RequestListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        loading = false;
                        CitysInfoCallBack children = (CitysInfoCallBack) JsonTranslfer.translerJson(object.toString(), CitysInfoCallBack.class);
                        // A null or empty child list means the last pick has nothing under it,
                        // which finishes the selection.
                        if (children.getData() != null && !children.getData().isEmpty()) {
                            show(activity, children.getData());
                            return;
                        }
                        StringBuilder joined = new StringBuilder();
                        for (CitysInfoCallBack.DataBean place : chosen) {
                            // No comma goes before the first id because joined is still empty. For
                            // example, ids 1, 2, 3 give "1,2,3".
                            joined.append(joined.length() == 0 ? "" : ",").append(place.getId());
                        }
                        // The field is static, so every instance writes the same one and it holds
                        // only the latest finished pick.
                        ids = joined.toString();
                        target.setText(names(" "));
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loading = false;
                        // Drops the place whose children failed to load. The list still shows its
                        // level because show was not called, so the user can tap again.
                        chosen.remove(chosen.size() - 1);
                        ToastUtil.show(errorMsg);
                    }
                });
    }

    private String names(String separator) {
        StringBuilder names = new StringBuilder();
        for (CitysInfoCallBack.DataBean place : chosen) {
            names.append(names.length() == 0 ? "" : separator).append(place.getName());
        }
        return names.toString();
    }
}
