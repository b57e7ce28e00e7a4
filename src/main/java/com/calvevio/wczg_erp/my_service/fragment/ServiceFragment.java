/*
 * Hosts five child order-list fragments in fl_fragment_service and switches between them with a
 * five-button radio group. init checks the first button and reclaims any children the fragment
 * manager already holds under their class-name tags. It then shows the first child and only after
 * that attaches the listener. switchFragment hides the current child and adds or shows the target,
 * tracking the visible child in showFragment. Because of this, each child is added at most once
 * and later switches only change which child is visible.
 */
package com.calvevio.wczg_erp.my_service.fragment;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_service)
public class ServiceFragment extends BaseFragment {

    @ViewById
    RadioGroup rg_fragment_service;
    @ViewById
    RadioButton rbt_all_fragment_service;
    @ViewById
    RadioButton rbt_complete_fragment_service;
    @ViewById
    RadioButton rbt_payed_fragment_service;
    @ViewById
    RadioButton rbt_serving_fragment_service;
    @ViewById
    RadioButton rbt_topay_fragment_service;

    /**
     * The child currently shown. It stays null until the first switch, which tells switchFragment
     * that there is nothing to hide.
     */
    private Fragment showFragment;
    /**
     * Each child is built once when this fragment is constructed, or taken over from the restored
     * children, and reused on every switch.
     * Hidden tabs keep their state instead of being recreated.
     */
    private ServiceFragmentAll serviceFragmentAll = ServiceFragmentAll_.builder().build();
    private ServiceFragmentUnpay serviceFragmentunpay = ServiceFragmentUnpay_.builder().build();
    private ServiceFragmentPayed serviceFragmentPayed = ServiceFragmentPayed_.builder().build();
    private ServiceFragmentServin serviceFragmentServin = ServiceFragmentServin_.builder().build();
    private ServiceFragmentComplete serviceFragmentComplete = ServiceFragmentComplete_.builder().build();

    @AfterViews
    void init(){
        // The button is checked before the listener is attached, so the listener does not run
        // here, and the first child is shown explicitly below.
        rbt_all_fragment_service.setChecked(true);
        // The checked button gets #164991, the same color the listener gives whichever tab is
        // checked.
        rbt_all_fragment_service.setTextColor(Color.parseColor("#164991"));
        // Each prebuilt child is replaced by the one the manager already holds, if there is one,
        // so a restored screen does not get a second copy under the same tag.
        serviceFragmentAll = restoreChild(serviceFragmentAll);
        serviceFragmentunpay = restoreChild(serviceFragmentunpay);
        serviceFragmentPayed = restoreChild(serviceFragmentPayed);
        serviceFragmentServin = restoreChild(serviceFragmentServin);
        serviceFragmentComplete = restoreChild(serviceFragmentComplete);
        switchFragment(serviceFragmentAll);
        setMyListener();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoreChild(T fallback) {
        // switchFragment tags each child with its class name, so the lookup uses the same key.
        Fragment restored = mFragmentManager.findFragmentByTag(fallback.getClass().getName());
        if (restored == null) {
            return fallback;
        }
        // A reclaimed child starts hidden, and switchFragment shows it when its tab is chosen.
        mFragmentManager.beginTransaction().hide(restored).commit();
        // The cast relies on the tag being the class name of the fallback, so the found fragment
        // has that class.
        return (T) restored;
    }

    /**
     * Only the first call adds or shows without hiding. Later calls hide the current child, then add the
     * target once or reshow it if it is already added.
     */
    @UiThread
    protected void switchFragment(Fragment to){
        // First switch: there is no current child to hide.
        if (showFragment==null){
            if (!to.isAdded()){
                // The class-name tag is the key that restoreChild looks up.
                mFragmentManager.beginTransaction().add(R.id.fl_fragment_service,to,to.getClass().getName()).commit();
            }else {
                mFragmentManager.beginTransaction().show(to).commit();
            }
        }else {
            if (!to.isAdded()){
                mFragmentManager.beginTransaction().hide(showFragment).add(R.id.fl_fragment_service,to,to.getClass().getName()).commit();
            }else {
                mFragmentManager.beginTransaction().hide(showFragment).show(to).commit();
            }
        }
        // commit only schedules the transaction, but showFragment changes at once, so the next
        // switch hides this child.
        showFragment = to;
    }

    private void setMyListener() {
        rg_fragment_service.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case gives the checked button #164991, resets the other four to #99000000
                // and shows its own child. Adding a tab therefore means adding a reset line to
                // every case.
                switch (checkedId){
                    case R.id.rbt_all_fragment_service:
                        rbt_all_fragment_service.setTextColor(Color.parseColor("#164991"));
                        rbt_topay_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_payed_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_serving_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_complete_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        switchFragment(serviceFragmentAll);
                        break;
                    case R.id.rbt_topay_fragment_service:
                        rbt_topay_fragment_service.setTextColor(Color.parseColor("#164991"));
                        rbt_all_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_payed_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_serving_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_complete_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        // The to-pay button maps to serviceFragmentunpay.
                        switchFragment(serviceFragmentunpay);
                        break;
                    case R.id.rbt_payed_fragment_service:
                        rbt_payed_fragment_service.setTextColor(Color.parseColor("#164991"));
                        rbt_all_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_serving_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_topay_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_complete_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        switchFragment(serviceFragmentPayed);
                        break;
                    case R.id.rbt_serving_fragment_service:
                        rbt_serving_fragment_service.setTextColor(Color.parseColor("#164991"));
                        rbt_all_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_payed_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_topay_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_complete_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        // The serving button maps to serviceFragmentServin.
                        switchFragment(serviceFragmentServin);
                        break;
                    case R.id.rbt_complete_fragment_service:
                        rbt_complete_fragment_service.setTextColor(Color.parseColor("#164991"));
                        rbt_all_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_serving_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_payed_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        rbt_topay_fragment_service.setTextColor(Color.parseColor("#99000000"));
                        // Each child instance is reused, so returning to a tab shows it with
                        // whatever state it was hidden in.
                        switchFragment(serviceFragmentComplete);
                        break;
                }
            }
        });
    }

}
