/*
 * Custom title bar that inflates fragment_new_title into itself and exposes its back, time, file
 * and clear icons and a search field. Every setter returns this, so calls can be chained, as in
 * setBackImageVisible(View.GONE).setSearchHintText(hint). setOnClickListener is passed to the five
 * child views instead of the bar, so one listener handles them all and tells them apart by the
 * clicked view's id.
 */
package com.calvevio.wczg_erp.my_module.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

public class MyTitle extends LinearLayout {
    private ImageView timeImage, backImage, fileImage, clearImage;
    private TextView searchText;

    /**
     * Unlike the attribute constructor, this one inflates nothing, so the image and text fields
     * stay null.
     */
    public MyTitle(Context context) {
        super(context);
    }

    public MyTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views as children of the bar, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.fragment_new_title, this);
        timeImage = (ImageView) findViewById(R.id.image_time);
        backImage = (ImageView) findViewById(R.id.backImage);
        fileImage = (ImageView) findViewById(R.id.imagefile);
        clearImage = (ImageView) findViewById(R.id.clearImage);
        searchText = (TextView) findViewById(R.id.search_editText);
        // The IME search action makes the soft keyboard show a search key in place of Enter.
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * visibleType is a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public MyTitle setBackImageVisible(int visibleType) {
        backImage.setVisibility(visibleType);
        return this;
    }

    public MyTitle setClearImageVisible(int visibleType) {
        clearImage.setVisibility(visibleType);
        return this;
    }

    public MyTitle setFileImageVisible(int visibleType) {
        fileImage.setVisibility(visibleType);
        return this;
    }

    public MyTitle setTimeImageVisible(int visibleType) {
        timeImage.setVisibility(visibleType);
        return this;
    }

    public MyTitle setBackImageResource(int resid) {
        backImage.setImageResource(resid);
        return this;
    }

    public MyTitle setTimeImageResource(int resid) {
        timeImage.setImageResource(resid);
        return this;
    }

    public MyTitle setFileImageResource(int resid) {
        fileImage.setImageResource(resid);
        return this;
    }

    public MyTitle setClearImageResource(int resid) {
        clearImage.setImageResource(resid);
        return this;
    }

    public MyTitle setSearchHintText(String hintText) {
        searchText.setHint(hintText);
        return this;
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        timeImage.setOnClickListener(l);
        backImage.setOnClickListener(l);
        fileImage.setOnClickListener(l);
        clearImage.setOnClickListener(l);
        searchText.setOnClickListener(l);
    }

    /**
     * Replaces the search field's text with info, and an empty string empties it.
     */
    public void clearEditText(String info) {
        searchText.setText(info);
    }
}
