/*
 * Fills grid cells for a list of sub-categories, each cell with a name and an icon loaded from the
 * V3 image host. The list and context come from MyBaseAdapter through the constructor.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevio.wczg_erp.App;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.my_module.base.MyBaseAdapter;
import com.calvevio.wczg_erp.util.Constant;
import com.calvevio.wczg_erp.v3_module.bean.ShopListMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The sub-categories of the chosen category: an icon and a name each.
 */
public class Pro_type_adapter extends MyBaseAdapter<ShopListMenu.DataBean.SubBean> {

    public Pro_type_adapter(Context context, List<ShopListMenu.DataBean.SubBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and its text and icon are overwritten below, so every
        // view set for one item must be set for each item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview_header, null);
        }
        ShopListMenu.DataBean.SubBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView)).setText(item.getCategoryName());
        // getV3ImgPath leaves empty and absolute addresses unchanged and puts the host in front of
        // relative paths.
        ImageLoader.getInstance().displayImage(Constant.getV3ImgPath(item.getIcon()),
                (ImageView) convertView.findViewById(R.id.imageView), App.getInstance().options);
        return convertView;
    }
}
