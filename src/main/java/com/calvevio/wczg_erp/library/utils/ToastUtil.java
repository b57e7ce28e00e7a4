/*
 * Shows short toasts through one shared Toast built from the application context, which later
 * calls reuse by setting new text.
 */
package com.calvevio.wczg_erp.library.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.calvevio.wczg_erp.App;

public class ToastUtil {

    private ToastUtil(){
    }

    public static void show(String msg){
        // A null or empty string shows nothing; the resource-id version has no such check.
        if(!TextUtils.isEmpty(msg)){
            if(toast==null){
                toast = Toast.makeText(App.getAppContext(),msg,Toast.LENGTH_SHORT);
            }else{
                toast.setText(msg);
            }
            toast.show();
        }
    }

    public static void show(int resId){
        if(toast==null){
            toast = Toast.makeText(App.getAppContext(),resId,Toast.LENGTH_SHORT);
        }else {
            toast.setText(resId);
        }
        toast.show();
    }

    private static Toast toast;
}
