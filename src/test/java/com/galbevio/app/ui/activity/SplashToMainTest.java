/*
 * Drives the app's start-up under Robolectric against a local backend. Each test builds
 * SplashActivity or MainActivity and lets queued work run through LocalBackend.idleUntil. It then
 * checks dialogs, toasts, stored preferences and the request paths the backend recorded. The
 * backend's calls, devices and down collections are cleared in setUp; a path added to down makes
 * requests to it fail, and each test that adds one clears it again. toMain follows the splash's
 * started intent into a real MainActivity, and assertTabs taps every bottom tab. The download
 * tests seed unfinished DownLoadVideo rows whose parser addresses point at the backend, then wait
 * for MainActivity to carry them to the end.
 */
package com.galbevio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.ui.fragment.MyFragment;
import com.galbevio.app.ui.fragment.TopFragment;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.AuthorityDialog;
import com.galbevio.app.view.NoticeDialog;
import com.galbevio.app.view.UpdateAppDialog;
import com.galbevio.backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The start: splash with first-launch consent, config, version and ad settings, then the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class SplashToMainTest {
    /**
     * Path prefix of the phone API. Entries in backend.calls are compared against API plus a
     * method name, so recorded calls hold the full path including this prefix.
     */
    private static final String API = "/api.php/Phoneapi/";
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        // The steps below reset the backend's recorded calls, saved devices and failing paths, so
        // one test's state does not leak into the next.
        backend = LocalBackend.start();
        backend.calls.clear();
        backend.devices.clear();
        backend.down.clear();
        // isLocation is static on BaseApplication, so it is reset here. The agree test expects it
        // to turn true and the disagree test expects it to stay false.
        BaseApplication.isLocation = false;
        LocalBackend.routeFromThisApplication();
    }

    @Test
    public void firstLaunchAgreeAsksLocationAndEndsOnTheTabs() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ((AuthorityDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_agree).performClick();
        // Agreeing makes the splash request a permission with request code 200. Robolectric does
        // not deliver permission results itself, so the test grants fine location and calls
        // onRequestPermissionsResult by hand.
        assertEquals(200, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.get().onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        MainActivity main = toMain(splash);
        // getBoolean falls back to true when isFirstIn is unset, so false here shows the splash
        // wrote it during this launch.
        assertFalse(PreferencesUtil.getBoolean("isFirstIn", true));
        assertTrue(BaseApplication.isLocation);
        assertTrue(backend.calls.contains(API + "versionNew"));
        assertTrue(backend.calls.contains(API + "advertNewInfo"));
        // The ad settings answer is stored under the preference key ad. The catalogue's advert
        // object carries sdk 0 unless a test changes it.
        assertTrue(PreferencesUtil.getString("ad").contains("\"sdk\":0"));
        assertTabs(main);
    }

    @Test
    public void firstLaunchDisagreeGoesOnWithoutLocation() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ((AuthorityDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_disagree).performClick();
        // Disagreeing requests no permission at all.
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());

        MainActivity main = toMain(splash);
        assertFalse(PreferencesUtil.getBoolean("isFirstIn", true));
        assertFalse(BaseApplication.isLocation);
        // locationWord is sent later in the background, so the test waits for it rather than
        // checking at once. The first saved device then records location_switch as the string 0.
        assertTrue(LocalBackend.idleUntil(() -> backend.calls.contains(API + "locationWord")));
        assertEquals("0", backend.devices.get(0).get("location_switch"));
        assertTrue(backend.calls.contains(API + "advertNewInfo"));
        assertTabs(main);
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // Marking the app as already launched makes the splash skip the consent dialog, so no
        // dialog is recorded.
        PreferencesUtil.putBoolean("isFirstIn", false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        toMain(splash);
    }

    @Test
    public void aNoticeSeenIsNotShownAgain() {
        // MainActivity is built without the splash here, so the base URL is set by hand to the
        // backend's api.php path.
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LocalBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        // Tapping this control on the notice must keep it from showing again: the second
        // MainActivity below still fetches versionNew but opens no dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_longer_prompt).performClick();

        // Clears the dialog record so the null check further down only sees dialogs from the
        // second activity.
        ShadowDialog.reset();
        backend.calls.clear();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting until fragments exist gives the second activity's start-up requests time to
        // finish before the checks run.
        assertTrue(LocalBackend.idleUntil(() -> !again.getSupportFragmentManager().getFragments().isEmpty()));
        assertTrue(backend.calls.contains(API + "versionNew"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aConfigOrVersionRequestThatFailsSaysSo() {
        PreferencesUtil.putBoolean("isFirstIn", false);
        // The config file and versionNew are made to fail one at a time. Each round resets toasts
        // first and clears down afterwards, so only one path fails per splash.
        for (String path : new String[]{"/api.json", API + "versionNew"}) {
            ShadowToast.reset();
            backend.down.add(path);
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The path is the assertion message, so a failure names the request that did not
            // produce the connection-failure toast.
            assertTrue(path, LocalBackend.idleUntil(() -> "服务器连接失败".equals(ShadowToast.getTextOfLatestToast())));
            backend.down.clear();
        }
    }

    @Test
    public void adSettingsThatFailOrNameNoKnownCompanyGoOnToTheTabs() {
        PreferencesUtil.putBoolean("isFirstIn", false);
        // With the ad settings request failing, the splash must still reach the main screen.
        backend.down.add(API + "advertNewInfo");
        toMain(Robolectric.buildActivity(SplashActivity.class).setup());
        backend.down.clear();

        // The catalogue object is edited in place. A deep copy is kept and put back in finally,
        // even if toMain fails, so later tests see the original advert.
        JsonObject advert = backend.catalogue().getAsJsonObject("advert");
        JsonObject saved = advert.deepCopy();
        // sdk 1 together with a company list naming no company the app knows must still end at the
        // tabs.
        advert.addProperty("sdk", 1);
        advert.add("company_info", JsonParser.parseString("[{\"name\": \"其他\"}]"));
        try {
            toMain(Robolectric.buildActivity(SplashActivity.class).setup());
        } finally {
            backend.catalogue().add("advert", saved);
        }
    }

    @Test
    public void theTabsComeAlsoWhenTheDeviceOrVersionRequestFails() {
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        // The device save and the version request are failed one at a time; the tabs must appear
        // in both cases.
        for (String request : new String[]{"macDeviceSave", "versionNew"}) {
            backend.down.add(API + request);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(request, LocalBackend.idleUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty()));
            backend.down.clear();
        }
    }

    @Test
    public void noticeAndUpdateTextsLinkOnlyWholeWebAddresses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The query holds &, = and a percent escape, and the text puts a space and a full stop
        // after the address. A span that stopped early or ran on would fail the equality check
        // below.
        String link = "https://galbevio.test/faq?id=2&lang=zh%2Dcn";
        String text = "Tips: 更新说明见 " + link + " 。";
        NoticeDialog notice = new NoticeDialog(activity, text);
        // Both dialogs get the same text. The notice shows it in tv_notice and the update dialog
        // in tv_content.
        for (Dialog dialog : new Dialog[]{notice, new UpdateAppDialog(activity, "发现新版本", text, 2)}) {
            dialog.show();
            Spanned shown = (Spanned) ((TextView) dialog.findViewById(dialog == notice ? R.id.tv_notice : R.id.tv_content)).getText();
            ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
            // Exactly one clickable span, and it must cover exactly the address.
            assertEquals(1, links.length);
            assertEquals(link, shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        }
    }

    /** An unfinished download row of an episode ("source/video/episode") with the parsers it is to try. */
    private DownLoadVideo unfinished(int vodId, String name, String episode, String... parsers) {
        DownLoadVideo video = new DownLoadVideo();
        video.setVodId(vodId);
        video.setVodName(name);
        // Status 4 is the value a paused row holds in the download screen's tests. Rows stored
        // this way are the ones MainActivity is expected to resume.
        video.setDownLoadStatus(4);
        // Each parser name becomes a full address ending in ?url= so the episode can be appended;
        // for example, beta gives baseUrl + parse/beta?url=.
        video.setParsingAddress(Arrays.stream(parsers).map(p -> backend.baseUrl() + "parse/" + p + "?url=").collect(Collectors.toList()));
        // The play address is stored URL-encoded, so gvx/3/1 becomes gvx%2F3%2F1.
        video.setPlayAddress(URLEncoder.encode(episode, StandardCharsets.UTF_8));
        // The current download address is built from the first parser and the raw episode, for
        // example baseUrl + parse/beta?url=gvx/3/1&appId=10009.
        video.setParsingDownloadAddress(video.getParsingAddress().get(0) + episode + "&appId=10009");
        // insert assigns the row's id, which the tests use to reload the row from the DAO.
        BaseApplication.getDaoSession().getDownLoadVideoDao().insert(video);
        return video;
    }

    @Test
    public void unfinishedDownloadsRestartEachFromItsFirstParser() {
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        // the first row's first parser can't resolve it, the second can; the later rows have one parser
        DownLoadVideo[] rows = {
                unfinished(3, "北境星火", "gvx/3/1", "beta", "alpha"),
                unfinished(9, "山城旧事  2", "gvy/9/2", "beta"),
                unfinished(12, "小狐狸的星星  1", "gvy/12/1", "beta")};
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();

        Robolectric.buildActivity(MainActivity.class).setup();
        for (DownLoadVideo row : rows) {
            // Each row is reloaded by id so the check sees what the app stored. Status 3 together
            // with a 64 KB file means the row finished.
            assertTrue(row.getVodName(), LocalBackend.idleUntil(() -> dao.load(row.getId()).getDownLoadStatus() == 3));
            assertEquals(64 * 1024, new File(dao.load(row.getId()).getLocalVideoPath()).length());
        }
        // Only the first row lists alpha, so a call to alpha shows that row moved on after beta
        // could not resolve it.
        assertTrue(backend.calls.contains("/parse/alpha"));
    }

    @Test
    public void aRowNoParserResolvesEndsWithTheToastAfterOneRequestPerParser() {
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        unfinished(99, "无此片  1", "gvx/99/1", "beta", "alpha");

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(LocalBackend.idleUntil(() -> "解析接口请求失败".equals(ShadowToast.getTextOfLatestToast())));
        // The parse calls must be exactly beta then alpha: one request per parser, in list order,
        // with no repeat.
        assertEquals(Arrays.asList("/parse/beta", "/parse/alpha"), backend.calls.stream().filter(c -> c.startsWith("/parse/")).collect(Collectors.toList()));
    }

    @Test
    public void theSameEpisodeQueuedFromThreeSourcesResumesAsOneFinishedRow() {
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        unfinished(8, "长街星灯  6", "gvx/8/6", "alpha");
        unfinished(8, "长街星灯  6", "gvy/8/6", "beta");
        unfinished(8, "长街星灯  6", "gvy/8/6", "alpha");
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();

        Robolectric.buildActivity(MainActivity.class).setup();
        // All three rows share vodId 8 and the same episode. The app must leave exactly one row
        // for it, with status 3.
        assertTrue(LocalBackend.idleUntil(() -> {
            List<DownLoadVideo> rows = dao.queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(8)).list();
            return rows.size() == 1 && rows.get(0).getDownLoadStatus() == 3;
        }));
    }

    @Test
    public void eachRowIsParsedAtItsOwnAddressAndAnEmptyUrlGoesOnToTheNextParser() {
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        // both parsers of the first row answer success with no url, which drops the row after the last one
        DownLoadVideo first = unfinished(9, "山城旧事  3", "gvy/9/3", "gamma", "gamma");
        DownLoadVideo second = unfinished(12, "小狐狸的星星  3", "gvy/12/3", "beta");
        DownLoadVideoDao dao = BaseApplication.getDaoSession().getDownLoadVideoDao();

        Robolectric.buildActivity(MainActivity.class).setup();
        // The second row finishing shows it was parsed at its own address and not the first row's.
        // The first row is then expected to be deleted.
        assertTrue(LocalBackend.idleUntil(() -> dao.load(second.getId()).getDownLoadStatus() == 3));
        assertTrue(LocalBackend.idleUntil(() -> dao.load(first.getId()) == null));
    }

    /** The splash finishes and asks for the main screen, which the host then starts. */
    private MainActivity toMain(ActivityController<SplashActivity> splash) {
        // The splash must be finishing before its started intent is read.
        assertTrue(LocalBackend.idleUntil(() -> splash.get().isFinishing()));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from that same intent, so any extras the splash set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(LocalBackend.idleUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty()));
        return main;
    }

    /** Each bottom tab shows its fragment. */
    private void assertTabs(MainActivity main) {
        // The tab row is the navigation bar's second child and must hold one child per expected
        // fragment, in order.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.easy_navigation_bar)).getChildAt(1);
        Class<?>[] expected = {HomeFragment.class, FoundFragment.class, TopFragment.class, MyFragment.class};
        assertEquals(expected.length, bar.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            bar.getChildAt(i).performClick();
            // Idling the main looper runs the fragment change the click posted.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Fragments of other tabs can still be in the manager. A fragment counts as shown
                // only if it is resumed, has the user-visible hint and is of the expected type.
                if (f.getUserVisibleHint() && f.isResumed() && expected[i].isInstance(f)) shown = f;
            }
            assertTrue(expected[i].getSimpleName(), shown != null && shown.getView() != null);
        }
    }
}
