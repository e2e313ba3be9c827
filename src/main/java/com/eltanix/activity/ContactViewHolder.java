/*
 * Caches a contact row's views so recycled rows can be rebound without lookups.
 */
package com.eltanix.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder {
    TextView name;
    TextView mobile;
    CheckBox select;
}
