/*
 * Lets the user write and submit a message. initView pre-fills the text when a name arrived
 * through the autowired field. The submit button sends the text with an RSA-encrypted timestamp to
 * the server. The RequestDataListen callbacks then close the progress dialog: a type 100 success
 * shows a toast and finishes the screen, while any error shows its message.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import java.net.URLEncoder;

public class messageForumActivity extends BaseActivity implements RequestDataListen {

    @BindView(R.id.et_leave_message)
    EditText etLeaveMessage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Autowired
    String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_forum);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.message_forum));
        initView();
    }

    private void initView(){
        if (!TextUtils.isEmpty(name)){
            // The field itself is overwritten with the labelled text, so name no longer holds the
            // bare value afterwards.
            name = "求片片名：《" + name + "》";
            etLeaveMessage.setText(name);
        }
        tvSubmit.setOnClickListener(v->{
            String leaveMessage = URLEncoder.encode(etLeaveMessage.getText().toString().trim());
            // Whole seconds since the epoch, e.g. 12345678 ms becomes 12345. The value is
            // encrypted with the public key below and sent as the time parameter.
            String timestamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000 ));//时间参数
            String timestampEncrypt = null;
            try {
                timestampEncrypt= RSAEncrypt.encryptByPublicKey(timestamp, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result means encryption threw. In that case no request is sent and a failure
            // toast is shown instead.
            if (!TextUtils.isEmpty(timestampEncrypt)) {
                showProgressDialog("");
                ApiMethods.saveLeaveMsg(BaseApplication.appId, BaseApplication.deviceId, leaveMessage, timestampEncrypt, AppUtils.getVersionName(this), new RetrofitObserver(this,100));
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        });
    }

    @Override
    public void onSuccess(String result, int apiType) {
        // Only the 100 tag given to RetrofitObserver above is handled; a success of any other type
        // leaves the dialog open.
        if(apiType == 100){
            dismissProgressDialog();
            ToastUtil.show("提交成功");
            ActivityManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void errorMessage(String msg) {
        dismissProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void error(Throwable error) {
        dismissProgressDialog();
        ToastUtil.show(error.getMessage());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
