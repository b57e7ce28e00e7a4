// Stand-in for the absent Android-PickerView library (a stand-in, not the real code): a bottom
// dialog with one NumberPicker per column, a 取消 button and a 确定 button.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.util.List;

/**
 * show() builds the dialog from the lists as they are at that moment (setPicker: one column,
 * setNPicker: three independent columns). 确定 calls onOptionsSelect with each column's index
 * (0 for a missing column) and the button as v, then closes; 取消 only closes. The next show()
 * starts from the last confirmed indexes. Divider colour and centre label are not drawn.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int contentTextSizeSp = 18;
        private int bgColor = Color.WHITE, titleBgColor = 0xFFF5F5F5, titleColor = Color.BLACK;
        private int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF, textColorCenter = Color.BLACK;
        private final int[] selected = new int[3];
        private final boolean[] cyclic = new boolean[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSizeSp = sizeSp;
            return this;
        }

        /**
         * This stub ignores the colour, unlike Android-PickerView, which draws the lines around
         * the selected row of each wheel in it.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected[0] = option1;
            selected[1] = option2;
            selected[2] = option3;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        /**
         * This stub ignores the flag and draws no labels, unlike Android-PickerView, which uses it
         * to show a column's label either only beside the centre item or beside every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List<?>[] columns = new List<?>[0];

    private OptionsPickerView(Builder builder) {
        b = builder;
    }

    public void setPicker(List<?> options) {
        columns = new List<?>[]{options};
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        columns = new List<?>[]{options1, options2, options3};
    }

    public void show() {
        Context c = b.context;
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(b.titleBgColor);
        Button cancel = new Button(c);
        cancel.setText("取消");
        cancel.setTextColor(b.cancelColor);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextColor(b.titleColor);
        title.setGravity(Gravity.CENTER);
        final Button confirm = new Button(c);
        confirm.setText("确定");
        confirm.setTextColor(b.submitColor);
        confirm.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(c);
        final NumberPicker[] pickers = new NumberPicker[columns.length];
        for (int i = 0; i < columns.length; i++) {
            List<?> items = columns[i];
            if (items == null || items.isEmpty()) continue;
            String[] labels = new String[items.size()];
            for (int k = 0; k < labels.length; k++) labels[k] = String.valueOf(items.get(k));
            NumberPicker p = new NumberPicker(c);
            p.setMinValue(0);
            p.setMaxValue(labels.length - 1);
            p.setDisplayedValues(labels);
            p.setValue(Math.max(0, Math.min(b.selected[i], labels.length - 1)));
            p.setWrapSelectorWheel(b.cyclic[i]);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker gained setTextSize and setTextColor only in API 29. On older Android
            // versions this stub therefore ignores the content text size and the centre colour,
            // unlike Android-PickerView, whose own wheels apply them on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSizeSp,
                        c.getResources().getDisplayMetrics()));
                p.setTextColor(b.textColorCenter);
            }
            pickers[i] = p;
            wheels.addView(p, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] chosen = new int[3];
                for (int i = 0; i < pickers.length; i++) {
                    if (pickers[i] != null) chosen[i] = b.selected[i] = pickers[i].getValue();
                }
                dialog.dismiss();
                if (b.listener != null) b.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], confirm);
            }
        });

        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
