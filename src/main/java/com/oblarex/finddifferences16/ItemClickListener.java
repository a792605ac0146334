/*
 * Callback for a clicked item, reporting its view, its position and whether the press was a long
 * one.
 */
package com.oblarex.finddifferences16;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
