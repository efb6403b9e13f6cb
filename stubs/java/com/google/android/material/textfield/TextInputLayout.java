// Stand-in for Material's TextInputLayout.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts child 0, whereas Material returns the EditText added to it.
     */
    public EditText getEditText() {
        return (EditText) getChildAt(0);
    }
}
