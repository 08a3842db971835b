package com.galbevio.app.interfaces;

import android.view.View;

/**
 * Callback that receives the clicked view; the method is named OnClick, capitalised.
 */
public interface OnClickListener {

    void OnClick(View view);

}
