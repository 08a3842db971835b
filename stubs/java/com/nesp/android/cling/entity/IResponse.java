/*
 * Plain stand-in for the Cling DLNA library's IResponse (not served by any registry): the answer
 * of the renderer to a control action.
 */
package com.nesp.android.cling.entity;

public interface IResponse {

    Object getResponse();
}
