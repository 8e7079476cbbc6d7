package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup whose buttons may sit in nested rows (e.g. horizontal LinearLayouts): one button
 * of all rows is checked at a time. Listeners added with addChangeListener hear each check of a
 * button (the button is the clicked view).
 */
public class MultiRowsRadioGroup extends RadioGroup {
    private final List<View.OnClickListener> changeListeners = new ArrayList<>();

    private final CompoundButton.OnCheckedChangeListener nestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked && button.getId() != getCheckedRadioButtonId()) {
                check(button.getId());
            }
        }
    };

    public MultiRowsRadioGroup(Context context) {
        this(context, null);
    }

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = findViewById(checkedId);
                // RadioGroup also reports the button that clearCheck() unchecks: that is no check.
                if (!(checked instanceof CompoundButton) || !((CompoundButton) checked).isChecked()) return;
                for (View.OnClickListener l : new ArrayList<>(changeListeners)) {
                    l.onClick(checked);
                }
            }
        });
    }

    public void addChangeListener(View.OnClickListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioButton)) {
            hookNested(child);
        }
    }

    /** Buttons below the direct children are not seen by RadioGroup itself: hook them here. */
    private void hookNested(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(nestedListener);
            if (button.isChecked()) {
                check(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookNested(group.getChildAt(i));
            }
        }
    }
}
