package com.galbevio.app.interfaces;

import android.view.View;

/**
 * Callback that receives the clicked view.
 */
public interface OnClickListener {

    void OnClick(View view);

}
