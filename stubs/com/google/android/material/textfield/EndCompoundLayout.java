// Stand-in for Material's EndCompoundLayout (the end icons of a text field), which g_2 names.
package com.google.android.material.textfield;

public class EndCompoundLayout {
}
