/*
 * Single-method callback that receives the View that was clicked.
 */
package com.evdanix.partner.utils;

import android.view.View;

public interface ClickHandler {
    void onClick(View view);
}
