/*
 * Fills each address row with the recipient's name, phone, street plus detail address and a
 * default-address marker, and wires two actions onto every row. Delete sends the row's id to
 * HttpConnection.deleteAddress along with the id and session id of App.user. On a confirmed reply
 * it shows a toast and sends an "update_address_action" broadcast; the adapter never edits its own
 * list. Edit opens AddAddressActivity_ with the row's bean as an extra. Callers replace the data
 * through setList, which also redraws.
 */
package com.calvevio.wczg_erp.my_module.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.AddAddressActivity_;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.my_module.callback_data.AddressListCallBack;
import com.calvevio.wczg_erp.my_module.my_interface.MyResultInterface;
import com.calvevio.wczg_erp.my_module.netconnect.HttpConnection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressAdapter extends MyBaseAdapter<AddressListCallBack.DataBean> {

    public AddressAdapter(Context context, List<AddressListCallBack.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated row and stored as the view's tag, so a recycled
        // convertView brings its holder back through getTag().
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's XML layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteIcon);
        holder.editIcon = (ImageView) convertView.findViewById(R.id.editIcon);
        holder.default_address = (ImageView) convertView.findViewById(R.id.default_address);
        holder.receive_name = (TextView) convertView.findViewById(R.id.receive_name);
        holder.phone_number = (TextView) convertView.findViewById(R.id.phone_number);
        holder.address_detial = (TextView) convertView.findViewById(R.id.address_detial);


        // final so both click listeners below capture this row's item; getView sets fresh
        // listeners on each call, so a recycled view acts on the item it currently shows.
        final AddressListCallBack.DataBean bean = list.get(position);
        holder.receive_name.setText(bean.getUsername());
        holder.phone_number.setText(bean.getMobile());
        holder.address_detial.setText(bean.getStreetaddress() + " " + bean.getDetailaddress());

        // isdefault is a string flag: "1" shows the promoted marker and "0" the plain one; any
        // other value leaves the background as it already was.
        String isDefaust = bean.getIsdefault();
        switch (isDefaust) {
            case "0":
                holder.default_address.setBackground(context.getResources().getDrawable(R.drawable.un_promot_address));
                break;
            case "1":
                holder.default_address.setBackground(context.getResources().getDrawable(R.drawable.promot_address));
                break;
        }

        holder.receive_name.setText(bean.getUsername());

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // The request body carries only the address id, e.g. {"id":"42"}; user id and
                // session id go as separate arguments.
                map.put("id", bean.getId());
                HttpConnection.deleteAddress(context, App.user.getId(), App.user.getSessionid(), new JSONObject(map), new MyResultInterface<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A delete counts only when code is "SUC" and msg is "true"; any other
                        // successful reply ends silently, with no toast and no broadcast.
                        if (jsonObject.opt("code").equals("SUC")) {
                            if (jsonObject.opt("msg").equals("true")) {
                                ToastUtil.show("删除成功");
                                Intent intent = new Intent();
                                // Refreshing is left to receivers registered for this exact action
                                // string, so it must match the one they listen for.
                                intent.setAction("update_address_action");
                                context.sendBroadcast(intent);
                            }
                        }

                    }

                    @Override
                    public void onError(String info) {
                        ToastUtil.show(info);
                    }
                });

            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity_.class);
                // The whole bean goes under the "addressItem" extra, which requires it to be
                // Serializable or Parcelable.
                intent.putExtra("addressItem", bean);
                context.startActivity(intent);
            }
        });

        return convertView;

    }

    @Override
    public void setList(List<AddressListCallBack.DataBean> list) {
        // Keeps the caller's list reference rather than copying it, then asks the list to redraw
        // every row.
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView deleteIcon;
        ImageView editIcon;
        ImageView default_address;
        TextView receive_name, phone_number, address_detial;
    }
}
