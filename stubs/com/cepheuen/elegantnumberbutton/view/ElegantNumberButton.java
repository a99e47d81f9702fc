// Stand-in for ElegantNumberButton (com.cepheuen elegant-number-button, not served): a number stepper,
// "-" and "+" beside the number, which stays within initialNumber..finalNumber; each step is reported to
// the OnValueChangeListener with the old and the new number.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElegantNumberButton extends LinearLayout {
    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    public int initialNumber = 1;
    public int finalNumber = 999;
    private int number = initialNumber;
    private final TextView text;
    private OnValueChangeListener listener;

    /**
     * The attribute set goes only to LinearLayout, so layout attributes for the start and end
     * numbers have no effect, unlike the library. The number always starts at 1 within 1..999.
     */
    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(step("-", -1));
        text = new TextView(context);
        text.setText(String.valueOf(number));
        addView(text);
        addView(step("+", 1));
    }

    private TextView step(String label, int by) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setPadding(24, 8, 24, 8);
        button.setOnClickListener(v -> {
            int old = number;
            number = Math.max(initialNumber, Math.min(finalNumber, number + by));
            text.setText(String.valueOf(number));
            if (listener != null && number != old) {
                listener.onValueChange(this, old, number);
            }
        });
        return button;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
