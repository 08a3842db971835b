package com.galbevio.app.net;

import static com.galbevio.app.host.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.net.interfaces.HttpCallBack;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.backend.Backend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app's network layer (Retrofit and Volley callers) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * Keeps the last success body and the last error text. error(Throwable) stores the throwable's
     * string form, so both failure callbacks end up in message, and a test can wait until either
     * result or message is non-null.
     */
    private static class Listener implements RequestDataListen {
        String result;
        String message;

        @Override
        public void onSuccess(String result, int requestCode) {
            this.result = result;
        }

        @Override
        public void errorMessage(String message) {
            this.message = message;
        }

        @Override
        public void error(Throwable e) {
            this.message = String.valueOf(e);
        }
    }

    /**
     * The token is the given seconds value, encrypted with the app's public key; passing a time an
     * hour in the past gives the stale token used by the error test.
     */
    private static String csrf(long seconds) {
        return RSAEncrypt.encryptByPublicKey(String.valueOf(seconds), Constant.getRsaPublicKey());
    }

    private static String get(String url) {
        // The lambdas write the reply into a one-element array, and a failure is stored as "error
        // ..." so the wait also ends on errors. If no callback comes within ten seconds, null is
        // returned.
        String[] response = new String[1];
        GlobalVolley.getInstance(RuntimeEnvironment.getApplication())
                .add(new StringRequest(Request.Method.GET, url, r -> response[0] = r, e -> response[0] = "error " + e));
        idleUntil(() -> response[0] != null);
        return response[0];
    }

    @Test
    public void retrofitVideoFilterGivesOnlyMatchingVideos() throws Exception {
        LocalBackend.start();
        // the domain list, read as SplashActivity reads it
        String config = RSAEncrypt.decryptByPrivateKey(get(Constant.CHONG_YOU_URL), Constant.getRsaDomainPrivateKey());
        String domain = new JSONObject(config).getJSONObject("data").getString("url").split(",")[0];
        RetrofitClient.baseUrl = domain + "api.php/";

        Listener listener = new Listener();
        ApiMethods.video(1, 1, "动作", "", "2024", BaseApplication.appId, BaseApplication.deviceId,
                csrf(System.currentTimeMillis() / 1000), new RetrofitObserver(listener, 100));
        assertTrue(idleUntil(() -> listener.result != null));

        List<ClassifyVideo> videos = new Gson().fromJson(listener.result, new TypeToken<List<ClassifyVideo>>() {
        }.getType());
        List<Integer> ids = new ArrayList<>();
        videos.forEach(v -> ids.add(v.getVod_id()));
        // The filter must let through only vod ids 3 and 7, in that order, with no error reported.
        assertEquals(List.of(3, 7), ids);
        assertNull(listener.message);
    }

    @Test
    public void volleyCallWithCsrfDecryptsToCodeOne() {
        Backend backend = LocalBackend.start();
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "nav?device_id=" + BaseApplication.deviceId
                + "&appid=" + BaseApplication.appId + "&csrf=" + URLEncoder.encode(csrf(System.currentTimeMillis() / 1000));

        // The Volley body is encrypted JSON. Decrypted with the app's private key, it must parse
        // as a BaseBean with code 1 and a data array of three entries.
        BaseBean bean = new Gson().fromJson(RSAEncrypt.decryptByPrivateKey(get(url), Constant.getRsaPrivateKey()), BaseBean.class);
        assertEquals(Integer.valueOf(1), bean.getCode());
        assertEquals(3, bean.getData().getAsJsonArray().size());
    }

    @Test
    public void aFileDownloadAfterACancelledOneIsWritten() {
        Backend backend = LocalBackend.start();
        String url = backend.baseUrl() + "media/gvy/9/1.mp4";
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        AtomicReference<String> written = new AtomicReference<>();
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void fielSuccess(String filePath, int position) {
                written.set(filePath);
            }

            @Override
            public void fielOnFile(Throwable e, int position) {
            }

            @Override
            public void onProgress(long progress, int position, long total, String code) {
            }
        };
        // The first download, at position 0, is followed at once by callResponse. The second
        // download, at position 1 under another file name, must still run to its end and report
        // its path. The written file must hold the full 65536 bytes served for that URL.
        HttpDownFileUtil.startFileDown(url, dir, 0, "first.mp4", callBack);
        HttpDownFileUtil.callResponse();
        HttpDownFileUtil.startFileDown(url, dir, 1, "second.mp4", callBack);
        assertTrue(idleUntil(() -> written.get() != null));
        assertEquals(65536, new File(written.get()).length());
    }

    @Test
    public void unreadableOrStaleCsrfTakesTheErrorPath() {
        Backend backend = LocalBackend.start();
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        // The two bad tokens are text that is not RSA at all and a well-formed token dated an hour
        // back. Both must reach errorMessage with the same text, which ends in the request code
        // 100 given to RetrofitObserver, and neither may produce a result.
        for (String csrf : new String[]{"not-rsa", csrf(System.currentTimeMillis() / 1000 - 3600)}) {
            Listener listener = new Listener();
            ApiMethods.searchHot(BaseApplication.appId, csrf, new RetrofitObserver(listener, 100));
            assertTrue(idleUntil(() -> listener.message != null));
            assertEquals("请求已失效，请重试,100", listener.message);
            assertNull(listener.result);
        }
    }
}
