// Stand-in for com.google.android.material.button.MaterialButton (Material button): a plain subclass of android.widget.Button, usable from layout XML.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialButton extends android.widget.Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
