/*
 * Turns each raw response string into listener calls tagged with this observer's requestCode.
 * Bodies containing "video_list" keep that array as is and only have their "data" field
 * RSA-decrypted before being re-wrapped as JSON; other bodies containing "code" are parsed
 * directly, and all remaining ones are decrypted whole before parsing into BaseBean. The BaseBean
 * code then selects onSuccess, errorMessage or no call, while stream errors go to error.
 */
package com.galbevio.app.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrofitObserver implements Observer<String> {

    private final RequestDataListen mRequestDataListen;
    private final Gson gson;
    private final int requestCode;

    public RetrofitObserver(RequestDataListen mRequestDataListen, int requestCode) {
        this.mRequestDataListen = mRequestDataListen;
        this.requestCode = requestCode;
        // serializeNulls keeps null fields in the JSON that case 1 builds from getData for
        // onSuccess.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String string) {
        LogUtils.e("response = " + string);
        BaseBean mBaseBean = null;
        try {
            // This is a plain substring test, so any body whose text contains "code" anywhere
            // takes the plaintext branch.
            if (string.contains("code")) {
                if (string.contains("video_list")) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String data = (String) jsonObject.get("data");
                        JSONArray video_list = (JSONArray) jsonObject.get("video_list");
                        LogUtils.e("videoList = " + video_list.toString());
                        String result = RSAEncrypt.decryptByPrivateKey(data, Constant.getRsaPrivateKey());
                        // If decryption yields {"x":1}, the listener receives
                        // {"data":{"x":1},"video_list":[...]} with the array unchanged.
                        data = "{\"data\":" + result + ",\"video_list\":" + video_list + "}";
                        mRequestDataListen.onSuccess(data, requestCode);
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                        mRequestDataListen.error(e);
                    }
                    return;
                } else {
                    mBaseBean = gson.fromJson(string, BaseBean.class);
                }

            } else {
                String result = null;
                try {
                    result = RSAEncrypt.decryptByPrivateKey(string, Constant.getRsaPrivateKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("result = " + result);
                // A failed decryption leaves result null, so only a toast is shown and no listener
                // method is called.
                if(TextUtils.isEmpty(result)){
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.response_decryption_failure));
                    return;
                }
                mBaseBean = gson.fromJson(result, BaseBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse failures caught above end here with no callback at all, as does a missing code.
        if (mBaseBean == null) return;
        if (mBaseBean.getCode() == null) return;
        switch (mBaseBean.getCode()) {
            case 1:
                if (mBaseBean.getImpose() != null) {
                    // A non-null impose is passed on in its string form instead of data.
                    mRequestDataListen.onSuccess(String.valueOf(mBaseBean.getImpose()), requestCode);
                    return;
                }
                mRequestDataListen.onSuccess(gson.toJson(mBaseBean.getData()), requestCode);
                break;
            case 2:
                // The request code is appended after a comma, so the listener gets text such as
                // "msg,3".
                mRequestDataListen.errorMessage(mBaseBean.getMsg() + "," + requestCode);
                break;
            default:
                mRequestDataListen.errorMessage("服务器连接失败");
                break;
        }


    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("getMessage = " + e.getMessage());
        mRequestDataListen.error(e);
    }

    @Override
    public void onComplete() {

    }
}
