/*
 * A dialog whose texts and listeners are stored by the setters and applied only in onCreate, which
 * runs when the dialog is first shown. Setters must therefore be called before show for their
 * values to appear, because later calls change only the fields. setTitle(String) is an overload,
 * not Dialog's setTitle(CharSequence), so it fills the layout's title view rather than the window
 * title.
 */
package com.calvevio.wczg_erp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvevio.wczg_erp.R;

/**
 * A title, a message and a yes / no button pair. The buttons only call their listeners; the
 * caller dismisses the dialog. Without a no-listener only the yes button shows.
 */
public class SelfDialog extends Dialog {

    private String title, message, yesText, noText, type;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_dialog);
        // Only touches outside are ignored; the back key still cancels, because cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setText(yesText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        // Visibility is decided once, here, so a no-listener set after the dialog is first shown
        // does not make the button appear.
        no.setVisibility(noListener == null ? View.GONE : View.VISIBLE);
        no.setText(noText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noListener.onNoClick();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** A tag the caller keeps on the dialog ("" once it is dismissed). */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Text and listener are set together; with a null listener the yes button shows but does
     * nothing on a tap.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesText = text;
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noText = text;
        noListener = listener;
    }
}
