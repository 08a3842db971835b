/*
 * Shows a consent dialog that cannot be cancelled; its body is built from seven text segments with
 * matching colour and size lists, and two of those segments open the privacy policy and user
 * agreement pages. Declining ends the process. Agreeing stores the isFirstIn flag and then runs
 * start-up work: the crash handler, the video download manager, the device id, the database,
 * ARouter and Glide's network loader. It then dismisses the dialog and calls the agree listener.
 * The contact email and document addresses depend on BaseApplication.appId and the build's
 * application id. onCreate appends to the lists, so they would grow if it ran again on the same
 * instance.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.utils.CrashHandler;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.TextViewUtil;
import com.galbevio.app.utils.UniqueIDUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleDialog extends AlertDialog {

    /**
     * Parallel lists: entry i of each describes segment i of the body text, so all three must keep
     * the same length and order (seven entries each here).
     */
    private final List<String> contentList = new ArrayList<>();
    private final List<Integer> colorList = new ArrayList<>();
    private final List<Float> sizeList = new ArrayList<>();

    private Context context;
    /**
     * Called as the last step of the agree path, so it must be set before the user taps agree.
     */
    private SimpleDialog.onAgreeClickListener onAgreeClickListener;
    /**
     * Assigned in onCreate by package and appId, and read later when a link segment is tapped.
     */
    private String protocolUrl = "";// 用户协议
    private String privacyPolicyUrl = "";// 隐私政策

    public SimpleDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnAgreeClickListener(SimpleDialog.onAgreeClickListener onAgreeClickListener) {
        this.onAgreeClickListener = onAgreeClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        String emailStr = "";
        // Picks the contact address placed in the last segment; an appId not listed here leaves it
        // blank.
        if (BaseApplication.appId.equals("10008")) {
            emailStr = "support1@app.example";
        } else if (BaseApplication.appId.equals("10010")) {
            emailStr = "support2@app.example";
        } else if (BaseApplication.appId.equals("10011")) {
            emailStr = "support3@app.example";
        } else if (BaseApplication.appId.equals("10012")) {
            emailStr = "support4@app.example";
        }

        // Segment order matters: indexes 1 and 3 are the policy and agreement titles that the
        // click switch below matches.
        contentList.add("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        contentList.add("《隐私政策》");
        contentList.add("和");
        contentList.add("《用户协议》");
        contentList.add("内的所有条款，尤其是:\n1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款:\n2.约定我们的限制责任 免责条款:\n3.其他以颜色或加粗进行标识的重要条款。\n");
        contentList.add("4.在使用本产品时，我们可能会前后台收集您的: IMEI、位置信息、手机存储权限等，以提供更好的服务体验。\n");

        contentList.add("如您对以上协议有任何疑问，可通过人工客服或发邮件至" + emailStr + "与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
        // One colour per segment: the two link titles are blue and segment 5, the data-collection
        // note, is red.
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.RED);
        colorList.add(Color.BLACK);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);
        sizeList.add(12f);

        TextView contentTv = findViewById(R.id.tv_content);
        TextView exitTv = findViewById(R.id.tv_exit);
        TextView agreeTv = findViewById(R.id.tv_agree);

        //隐私弹出框
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            if (BaseApplication.appId.equals("10008")) {
                protocolUrl = "https://docs.example/protocol-1.html";
                privacyPolicyUrl = "https://docs.example/privacy-1.html";
            } else if (BaseApplication.appId.equals("10010")) {
                protocolUrl = "https://docs.example/protocol-2.html";
                privacyPolicyUrl = "https://docs.example/privacy-2.html";
            } else if (BaseApplication.appId.equals("10011")) {
                protocolUrl = "https://docs.example/protocol-2.html";
                privacyPolicyUrl = "https://docs.example/privacy-3.html";
            } else if (BaseApplication.appId.equals("10012")) {
                protocolUrl = "https://docs.example/protocol-2.html";
                privacyPolicyUrl = "https://docs.example/privacy-4.html";
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            protocolUrl = "";
            privacyPolicyUrl = "";
        }

        // TextViewUtil reports the index of the tapped segment. For example, tapping segment 1
        // opens PrivacyAgreementActivity with privacyPolicyUrl and the privacy-policy title,
        // segment 3 opens it with protocolUrl, and any other index does nothing.
        TextViewUtil.setText(context, contentTv, contentList, colorList, sizeList, position -> {
            switch (position) {
                case 1:
                    Intent privacyIntent = new Intent(context, PrivacyAgreementActivity.class);
                    privacyIntent.putExtra("url", privacyPolicyUrl);
                    privacyIntent.putExtra("title", "隐私政策");
                    context.startActivity(privacyIntent);
                    break;
                case 3:
                    Intent protocolIntent = new Intent(context, PrivacyAgreementActivity.class);
                    protocolIntent.putExtra("url", protocolUrl);
                    protocolIntent.putExtra("title", "用户协议");
                    context.startActivity(protocolIntent);
                    break;
                default:
                    break;
            }
        });

        // Back presses cannot close the dialog, so the user has to pick one of the two buttons.
        this.setCancelable(false);
        exitTv.setOnClickListener(v -> {
            this.dismiss();
            // Ends the whole process, not just this dialog.
            System.exit(0);
        });

        agreeTv.setOnClickListener(v -> {
            // Consent is recorded first, before any of the initialisation below runs.
            PreferencesUtil.putBoolean("isFirstIn", false);
            CrashHandler.getInstance().init(BaseApplication.context);
            // Everything from here on runs only after the user agrees; the cache directory is
            // created if absent, and mkdir creates only the last path level.
            File cacheRoot = VideoStorageUtils.getVideoCacheDir(context);
            if (!cacheRoot.exists()) {
                cacheRoot.mkdir();
            }
            // The same count goes into the built config and into the manager's own setter; both
            // timeouts are 120 * 1000 = 120000 ms.
            int threadCount = 3;
            VideoDownloadConfig config = new VideoDownloadManager.Build(context)
                    .setCacheRoot(cacheRoot.getAbsolutePath())
                    .setTimeOut(120 * 1000, 120 * 1000)
                    .setConcurrentCount(threadCount)
                    .setIgnoreCertErrors(false)
                    .setShouldM3U8Merged(false)
                    .buildConfig();
            VideoDownloadManager.getInstance().initConfig(config);
            VideoDownloadManager.getInstance().setConcurrentCount(threadCount);
            BaseApplication.deviceId = UniqueIDUtils.getUniqueID(context);
            BaseApplication.MOBILE_PHONE_MODEL = Build.MODEL;
            BaseApplication.getInstance().setupDatabase();
            // Logging and debug mode are switched on before ARouter.init, which ARouter needs for
            // them to take effect.
            if (Constant.IS_DEBUG) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(BaseApplication.getInstance());
            // Sends Glide's URL loads through the app's OkHttp client; a failure here is only
            // printed, so the agree path still finishes.
            try {
                Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(BaseApplication.getInstance().getSSLOkHttpClient()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismisses the dialog before notifying the listener, which is the final step.
            this.dismiss();
            onAgreeClickListener.onClickListener();
        });
    }

    public interface onAgreeClickListener {
        void onClickListener();
    }
}
