// Stand-in for Material's MaterialDatePicker (only held by androidx.activity.result.g_2's insets listener).
package com.google.android.material.datepicker;

public class MaterialDatePicker {
}
