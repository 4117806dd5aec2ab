// Stand-in for com.google.android.material.switchmaterial.SwitchMaterial (Material switch): a plain subclass of androidx.appcompat.widget.SwitchCompat, usable from layout XML.
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchMaterial extends androidx.appcompat.widget.SwitchCompat {
    public SwitchMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
