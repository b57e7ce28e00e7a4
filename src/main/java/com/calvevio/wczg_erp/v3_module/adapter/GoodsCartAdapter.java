/*
 * Shows product style options as labels, one of which can be highlighted. Each row shows the
 * item's zkey. The row at clickTemp gets the yellow rounded background and white text; the rest
 * get the gray background and the txt color. setSeclection only stores the position, which takes
 * effect when rows are bound again.
 */
package com.calvevio.wczg_erp.v3_module.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.v3_module.bean.GoodsParameter;

import java.util.List;

public class GoodsCartAdapter<P> extends ArrayAdapter<GoodsParameter.DataBean.ProductStyleBean> {

    Context context;
    private int resourceId;

    /**
     * Item of the row currently being bound; overwritten on every getView call.
     */
    private GoodsParameter.DataBean.ProductStyleBean tmpitem;

    /**
     * -1 leaves every row unselected.
     */
    private int clickTemp = -1;

    public GoodsCartAdapter(Context context, int resource, List<GoodsParameter.DataBean.ProductStyleBean> objects) {
        super(context, resource, objects);
        this.context = context;
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        tmpitem = getItem(position);

        GoodsCartAdapter.Holder holder;
        // The row view and its holder are created once, then reused through the view tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_textview_detail, null);
            holder = new Holder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GoodsCartAdapter.Holder) convertView.getTag();
        }

        holder.tv_name.setText(tmpitem.getZkey());
        // Both states set the background and the text color, so a reused row drops the look of the
        // position it showed before.
        if (clickTemp == position) {
            //选中状态
            holder.tv_name.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.fillet_shape_shi_yellow));
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            //未选中状态
            holder.tv_name.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.fillet_shape_shi_gray));
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.txt));
        }
        return convertView;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    class Holder {
        TextView tv_name;
    }

}
