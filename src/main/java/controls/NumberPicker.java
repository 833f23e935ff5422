/*
 * Lays out a minus button, a centred value text and a plus button in a row; a press adds its
 * direction times inc to value and applies the result only inside the bounds. setValue writes the
 * field and the shown text together without checking the bounds, so callers can place the value
 * outside them.
 */
package controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A whole number that its two buttons step by the increment: - down to the minimum, + up to the
 * maximum.
 */
public class NumberPicker extends LinearLayout {
    private final TextView valueText;
    private int value;
    private int minimumValue;
    private int maximumValue = Integer.MAX_VALUE;
    private int inc = 1;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        // Child order matters: index 0 is minus, 1 the text and 2 plus, the indexes
        // RaidCalculatorTest presses.
        addView(stepButton(context, "-", -1));
        addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(stepButton(context, "+", 1));
        setGravity(Gravity.CENTER_VERTICAL);
        setValue(0);
    }

    private Button stepButton(Context context, String text, int direction) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            int stepped = value + direction * inc;
            // Up checks only the maximum, down only the minimum; with value 3, inc 2 and minimum
            // 3, minus gives 1, below 3, so nothing changes.
            if (direction > 0 ? stepped <= maximumValue : stepped >= minimumValue) {
                setValue(stepped);
            }
        });
        return button;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        valueText.setText(String.valueOf(value));
    }

    public void setMinimumValue(int minimumValue) {
        this.minimumValue = minimumValue;
    }

    public void setMaximumValue(int maximumValue) {
        this.maximumValue = maximumValue;
    }

    public void setInc(int inc) {
        this.inc = inc;
    }
}
