/*
 * Builds a three-column category menu from one network request and drives the columns from each
 * other. init configures the toolbar and calls getmenulist, which posts a JSON body and, on a
 * "SUC" code, flattens the returned category tree into lista, listb and listc. Second-level rows
 * carry their parent's top-level index in itemid. Third-level rows carry the top-level index in
 * itemaid and the second-level index plus 10000 in itemid. Taps on the first two columns filter
 * these flat lists through getitem to refill the next column, and a tap on a leaf opens
 * ShangChengListActivity_ with that category's id.
 */
package com.calvevio.wczg_erp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.activity.BaseActivity;
import com.calvevio.wczg_erp.library.adapter.LevelListViewAdapter;
import com.calvevio.wczg_erp.library.utils.CommaoResponseCallback;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.result.MenuList;
import com.calvevio.wczg_erp.result.MenuListEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 商城分类页
 */
@EActivity(R.layout.activity_shang_chengmune)
public class ShangChengmuneActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title;

    @ViewById
    ListView lv_a,lv_b,lv_c;

    /**
     * Flattened levels filled once per successful response: lista holds top-level categories,
     * listb second-level ones and listc third-level ones, in server order.
     */
    List<MenuListEntity> lista=new ArrayList<MenuListEntity>();
    List<MenuListEntity> listb=new ArrayList<MenuListEntity>();
    List<MenuListEntity> listc=new ArrayList<MenuListEntity>();

    /**
     * Second-level rows for a chosen top-level: list2 is rebuilt on first-column taps, list3 is
     * the initial set built for top-level index 0.
     */
    List<MenuListEntity> list2=new ArrayList<MenuListEntity>();
    List<MenuListEntity> list3=new ArrayList<MenuListEntity>();

    /**
     * Third-level scratch lists: list4 holds getitem matches on the offset second-level index and
     * list5 keeps those of the selected top-level; list6 and list7 do the same for the initial
     * third column.
     */
    List<MenuListEntity> list4=new ArrayList<MenuListEntity>();
    List<MenuListEntity> list5=new ArrayList<MenuListEntity>();

    List<MenuListEntity> list6=new ArrayList<MenuListEntity>();
    List<MenuListEntity> list7=new ArrayList<MenuListEntity>();

    private LevelListViewAdapter aAdapter,bAdapter,cAdapter;

    /**
     * Index of the selected top-level row; it starts at 0 to match the row that is preselected
     * when the first column is built.
     */
    private int num=0;

    @AfterViews
    void init(){
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden so that only the title TextView set below shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("分类");

        getmenulist();
    }


    @UiThread
    void getmenulist(){

        JsonObject json = new JsonObject();
        // The request body is {"type":"0"}; the same call also carries uid=0 in the query string.
        json.addProperty("type", "0");

        Ion.with(this)
                .load("http://erp.example:8086//nologinapps/appProduct/installList?uid=0")
                .setJsonObjectBody(json)
                .as(MenuList.class)
                .withResponse()
                .setCallback(new CommaoResponseCallback<MenuList>() {
                    @Override
                    protected void onSuccess(MenuList result) {
                        // Only "SUC" builds the menus and only "ERR" shows the server message; any
                        // other code leaves the screen unchanged.
                        if (result.getCode().equals("SUC")){
                                for (int i=0;i<result.getData().size();i++){
                                    MenuListEntity mena=new MenuListEntity();
                                    mena.setId(result.getData().get(i).getId());
                                    mena.setName(result.getData().get(i).getName());
                                    System.out.println(i+"-----"+result.getData().get(i).getName());
                                    lista.add(mena);

                                    if (result.getData().get(i).getGoodsTypeList()!=null){
                                        for(int j=0;j<result.getData().get(i).getGoodsTypeList().size();j++){
                                            MenuListEntity menb=new MenuListEntity();
                                            // itemid links each second-level row to its parent by
                                            // the parent's position i in lista, which is what
                                            // getitem(position, listb) later matches on.
                                            menb.setItemid(i);
                                            menb.setId(result.getData().get(i).getGoodsTypeList().get(j).getId());
                                            menb.setName(result.getData().get(i).getGoodsTypeList().get(j).getName());
                                            listb.add(menb);

                                            if (result.getData().get(i).getGoodsTypeList().get(j).getGoodsTypeList()!=null){
                                                for(int k=0;k<result.getData().get(i).getGoodsTypeList().get(j).getGoodsTypeList().size();k++){
                                                    MenuListEntity menc=new MenuListEntity();
                                                    // A third-level row stores its top-level index in
                                                    // itemaid and its second-level index plus 10000 in
                                                    // itemid. For example, with tops A(X(p,q),Y) and
                                                    // B(Z(r)), p and q get (0,10000) and r gets
                                                    // (1,10000).
                                                    menc.setItemaid(i);
                                                    menc.setItemid(j+10000);
                                                    menc.setId(result.getData().get(i).getGoodsTypeList().get(j).getGoodsTypeList().get(k).getId());
                                                    menc.setName(result.getData().get(i).getGoodsTypeList().get(j).getGoodsTypeList().get(k).getName());
                                                    listc.add(menc);
                                                }
                                            }
                                        }
                                    }

                                }


                            if (!lista.isEmpty()){
                                aAdapter=new LevelListViewAdapter(ShangChengmuneActivity.this, (ArrayList<MenuListEntity>) lista);
                                // Row 0 is preselected, matching num = 0 and the second and third
                                // columns that are built further down from index 0.
                                aAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) lista);
                                lv_a.setAdapter(aAdapter);


                                // The first-column handler refers to bAdapter and cAdapter, which
                                // are assigned later in this callback and stay null when listb or
                                // listc was empty; the null checks below cover that case.
                                aAdapter.setOnItemClickListener(new LevelListViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // Recorded so that second-column taps can filter
                                        // third-level rows by the currently selected top-level.
                                        num=position;

                                        list2.clear();

                                        if (!lista.isEmpty() && bAdapter!=null){
                                            // Picks the second-level rows whose itemid equals the
                                            // tapped top-level position. With the example tree,
                                            // tapping B (position 1) gives [Z].
                                            list2=getitem(position,(ArrayList<MenuListEntity>) listb);
                                            bAdapter.notifyDataSetChanged();
                                            bAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) list2);
                                            lv_b.smoothScrollToPosition(0);
                                        }else if (bAdapter!=null){
                                            bAdapter.notifyDataSetChanged();
                                        }


                                        list4.clear();
                                        list5.clear();

                                        if (!listb.isEmpty() && cAdapter!=null){

                                            // The value 10000 selects the third-level rows under
                                            // second-level index 0 of every top-level. The itemaid
                                            // check then keeps only the rows of the tapped
                                            // top-level. With the example tree, tapping B gives
                                            // [p,q,r] and then [r].
                                            list4=getitem(10000,(ArrayList<MenuListEntity>) listc);
                                            for(int i=0;i<list4.size();i++){
                                                if (num==list4.get(i).getItemaid()){
                                                    MenuListEntity menu=new MenuListEntity();
                                                    menu.setId(list4.get(i).getId());
                                                    menu.setName(list4.get(i).getName());
                                                    list5.add(menu);
                                                }
                                            }

                                            cAdapter.notifyDataSetChanged();
                                            cAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) list5);
                                            lv_c.smoothScrollToPosition(0);
                                        }else if (cAdapter!=null){
                                            cAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }

                            if (!listb.isEmpty()){
                                // The initial second column shows the children of top-level index
                                // 0.
                                list3=getitem(0, (ArrayList<MenuListEntity>) listb);
                                bAdapter=new LevelListViewAdapter(ShangChengmuneActivity.this, (ArrayList<MenuListEntity>) list3);
                                bAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) list3);
                                lv_b.setAdapter(bAdapter);


                                // A second-column tap either opens the tapped category's list,
                                // when it has no third-level rows under the selected top-level, or
                                // refills the third column.
                                bAdapter.setOnItemClickListener(new LevelListViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        list4.clear();
                                        list5.clear();

                                        if (!listb.isEmpty()){
                                            // position+10000 matches the tapped second-level index
                                            // across all top-levels, so the num check below is
                                            // needed to drop rows belonging to other top-levels.
                                            list4=getitem(position+10000,(ArrayList<MenuListEntity>) listc);

                                            for(int i=0;i<list4.size();i++){
                                                if (num==list4.get(i).getItemaid()){
                                                    MenuListEntity menu=new MenuListEntity();
                                                    menu.setId(list4.get(i).getId());
                                                    menu.setName(list4.get(i).getName());
                                                    list5.add(menu);
                                                }
                                            }

                                            // No children were found. For example, tapping Y
                                            // (position 1) under A gives getitem(10001) = [], so
                                            // the product list opens with the id of the tapped
                                            // entry in bAdapter's data.
                                            if (list5.size()==0){
                                                for (int i=0;i<bAdapter.getData().size();i++)
                                                System.out.println("wd---"+bAdapter.getData().get(position).getId()+bAdapter.getData().get(position).getName());

                                                ShangChengListActivity_.intent(ShangChengmuneActivity.this).id(bAdapter.getData().get(position).getId()).start();
                                            }else {
                                                cAdapter.notifyDataSetChanged();
                                                cAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) list5);
                                                lv_c.smoothScrollToPosition(0);
                                            }

                                        }else {
                                            cAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }


                            if (!listc.isEmpty()){
                                // The initial third column repeats the first-column filter with
                                // num at its current value. This gives the children of
                                // second-level index 0 of that top-level; with the example tree
                                // and num 0, that is [p,q].
                                list6=getitem(10000, (ArrayList<MenuListEntity>) listc);
                                for(int i=0;i<list6.size();i++){
                                    if (num==list6.get(i).getItemaid()){
                                        MenuListEntity menu=new MenuListEntity();
                                        menu.setId(list6.get(i).getId());
                                        menu.setName(list6.get(i).getName());
                                        list7.add(menu);
                                    }
                                }
                                cAdapter=new LevelListViewAdapter(ShangChengmuneActivity.this, (ArrayList<MenuListEntity>) list7);
                                cAdapter.setSelectedPositionNoNotify(0,(ArrayList<MenuListEntity>) list7);
                                lv_c.setAdapter(cAdapter);

                                // A third-column tap always opens the category list for the tapped
                                // entry's id, without any further filtering.
                                cAdapter.setOnItemClickListener(new LevelListViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // Reads the adapter's current data.
                                        ShangChengListActivity_.intent(ShangChengmuneActivity.this).id(cAdapter.getData().get(position).getId()).start();
                                    }
                                });
                            }

                        }else if (result.getCode().equals("ERR")){
                            // The server-supplied message is shown as a toast, and no menu lists
                            // are built.
                            ToastUtil.show(result.getMsg());
                        }
                    }

                    // Failed requests end in this empty handler, so no adapters are set and the
                    // columns stay blank.
                    @Override
                    protected void onError(Response e) {

                    }
                });
    }

    /**
     * Returns new entities for the entries whose itemid equals id, copying id, itemid, itemaid
     * and name. An empty input or no match gives an empty list, never null.
     */
    private  ArrayList<MenuListEntity> getitem(int id,ArrayList<MenuListEntity> menulist){
        // A fresh list is returned on every call. Callers that assign the result to a field
        // therefore replace that field's object instead of refilling it.
        ArrayList<MenuListEntity> list=new ArrayList<MenuListEntity>();
        if (!menulist.isEmpty()){
            for(int i=0;i<menulist.size();i++){
                if (id==menulist.get(i).getItemid()){
                    MenuListEntity men=new MenuListEntity();
                    men.setId(menulist.get(i).getId());
                    men.setItemid(menulist.get(i).getItemid());
                    men.setItemaid(menulist.get(i).getItemaid());
                    men.setName(menulist.get(i).getName());
                    list.add(men);
                }
            }
        }
        return list;
    }

}
