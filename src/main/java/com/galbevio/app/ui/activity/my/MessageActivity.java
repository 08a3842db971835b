/*
 * Loads and lists notices. onCreate RSA-encrypts the current Unix time in seconds and passes it to
 * ApiMethods.noticeList, with a RetrofitObserver tagged 100. The result comes back through the
 * RequestDataListen callbacks: onSuccess parses it into Message objects and fills the RecyclerView
 * or shows the empty view. Every callback closes the progress dialog. If encryption fails, no
 * request is sent and a toast is shown.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.Message;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 消息中心：后台公告列表，点击进入消息详情
 */
public class MessageActivity extends BaseActivity implements RequestDataListen {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.message_center));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts as null, so a failed encryption leaves it null and the isEmpty check below skips
        // the request.
        String timestampEncrypt = null;
        try {
            // Milliseconds are divided down to whole seconds: 1234567 ms becomes "1234" before it
            // is encrypted with the public key.
            timestampEncrypt = RSAEncrypt.encryptByPublicKey(String.valueOf(System.currentTimeMillis() / 1000), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(timestampEncrypt)) {
            // Shown only when a request is actually sent; each of the three callbacks dismisses
            // it.
            showProgressDialog("");
            // The 100 tag comes back as apiType in onSuccess and identifies this request's result.
            ApiMethods.noticeList(BaseApplication.appId, timestampEncrypt, new RetrofitObserver(this, 100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    @Override
    public void onSuccess(String result, int apiType) {
        dismissProgressDialog();
        // Results with any other apiType are ignored apart from closing the dialog.
        if (apiType == 100) {
            // Parses a JSON array into a list; the JSON literal null gives a null list, which the
            // next line treats as empty.
            List<Message> messageList = new Gson().fromJson(result, new TypeToken<List<Message>>() {}.getType());
            boolean empty = messageList == null || messageList.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            tvEmptyContent.setText("暂无消息");
            // Returns before building an adapter, so an empty result leaves only the empty view
            // visible.
            if (empty) {
                return;
            }
            recyclerView.setAdapter(new CommonAdapter<Message>(this, R.layout.message_item, messageList) {
                @Override
                protected void convert(ViewHolder holder, Message message, int position) {
                    holder.setText(R.id.tv_title, message.getTitle());
                    holder.setText(R.id.tv_time, message.getCreate_time());
                    // The whole Message is passed as a Serializable extra, so the detail page
                    // needs no further request to show it.
                    holder.itemView.setOnClickListener(v -> ARouter.getInstance().build(Constant.ACTIVITY_URL_MESSAGE_DETAIL)
                            .withSerializable("message", message).navigation());
                }
            });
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
        // getMessage() can be null for some throwables, and in that case it is passed to the toast
        // as null.
        ToastUtil.show(error.getMessage());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
