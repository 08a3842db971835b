/*
 * Plain stand-in for the Cling DLNA library's ControlCallback (not served by any registry): told
 * on the main looper whether the renderer took a control action.
 */
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlCallback {

    void success(IResponse response);

    void fail(IResponse response);
}
