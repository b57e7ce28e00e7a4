package com.calvevio.wczg_erp.v3_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.GridView;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.StubTest;
import com.calvevio.wczg_erp.Wait;
import com.calvevio.wczg_erp.v3_module.bean.ShangChenglist;

import org.junit.Test;

public class ShopListActivityTest extends StubTest {

    @Test
    public void browseACategoryAndOpenAGoods() {
        ShopListActivity_ categories = start(ShopListActivity_.class);
        awaitReplies();
        GridView subCategories = categories.findViewById(R.id.gv_goods_list);
        subCategories.performItemClick(null, 0, 0);
        ShangChengListActivity_ goods = next(categories);
        Wait.until(() -> adapter(goods, R.id.serviceGoodsList) != null && adapter(goods, R.id.serviceGoodsList).getCount() > 0);

        ShangChenglist.DataBean first = (ShangChenglist.DataBean) adapter(goods, R.id.serviceGoodsList).getItem(0);
        ((GridView) goods.findViewById(R.id.serviceGoodsList)).performItemClick(null, 0, 0);
        ShopDetailActivity_ detail = next(goods);
        assertEquals(first.getId(), detail.getIntent().getStringExtra("id"));
        assertFalse(first.getId().isEmpty());
    }
}
