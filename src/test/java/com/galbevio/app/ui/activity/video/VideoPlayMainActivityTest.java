/*
 * Robolectric tests that open VideoPlayMainActivity through the "/app/video/main" route and check
 * what it does through the backend's recorded call paths, the greenDAO history, collection and
 * download tables, its views and its IjkMediaPlayer. setUp connects the backend, hands bind
 * requests for ClingUpnpService a real binder, empties the three tables and the call log, fixes
 * the screen size and resets AppUtils' last-click time. open captures the intent the route starts
 * and builds the activity from it; play also waits for the history row. find, clickText and click
 * tap views, drag sends touch sequences, and assertDownloaded polls a download row until it
 * finishes.
 */
package com.galbevio.app.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.ui.activity.my.DownLoadActivity;
import com.galbevio.app.ui.fragment.my.download.DownLoadFinishFragment;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.VersionUseDialog;
import com.galbevio.backend.Backend;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.manager.ClingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The player's jobs, from its route with its extras, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayMainActivityTest {

    private Backend backend;
    private Application app;
    /**
     * Filled by onEvent only while a test has registered this object with EventBus.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = LocalBackend.connect();
        app = RuntimeEnvironment.getApplication();
        // The host binds the cast service (Robolectric binds nothing by itself)
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ClingUpnpService.class),
                Robolectric.buildService(ClingUpnpService.class).create().get().onBind(null));
        // History, collection and download rows are checked per vod id or name, so rows left by an
        // earlier test would break unique() lookups and counts.
        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteAll();
        BaseApplication.getDaoSession().getCollectionVideoDao().deleteAll();
        BaseApplication.getDaoSession().getDownLoadVideoDao().deleteAll();
        // Call order and presence assertions read this list, so calls made by earlier tests are
        // dropped.
        backend.calls.clear();
        // a phone's screen: the player sizes its controller in pixels
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xxhdpi");
        // AppUtils keeps the last accepted tap of an earlier test, on another clock
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -500L);
    }

    @Subscribe
    public void onEvent(String event) {
        // Records each String posted on EventBus, such as the one the player sends when it saves
        // its position.
        events.add(event);
    }

    /** Opens the player through its route, as the app's lists do. */
    private VideoPlayMainActivity open(int id, int typeId, int isDownload, String name) {
        // Navigation only asks the shadow application to start the activity; Robolectric records
        // the intent instead of creating the screen, so the next two lines build it from that
        // intent with the same extras the lists pass.
        ARouter.getInstance().build("/app/video/main")
                .withInt("isDownload", isDownload)
                .withInt("id", id)
                .withString("name", name)
                .withInt("typeId", typeId)
                .withInt("continuePosition", 0)
                .navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayMainActivity.class, intent).setup().get();
    }

    /** Opens the video and waits until it plays (its watch history is written then). */
    private VideoPlayMainActivity play(int id, int typeId) {
        VideoPlayMainActivity activity = open(id, typeId, 0, null);
        // A history row for this id is the sign that playback began.
        assertTrue(LocalBackend.idleUntil(() -> history(id) != null));
        return activity;
    }

    private HistoryPlayer history(int id) {
        // greenDAO's unique() returns null when no row matches, which lets callers poll for a
        // row's appearance.
        return BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder()
                .where(HistoryPlayerDao.Properties.VodId.eq(id)).unique();
    }

    /** Clicks the view under root that shows text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        // The looper is idled afterwards so the click's posted work is done before the caller's
        // next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order; the first TextView whose text equals the given string is
     * returned, or null when none does.
     */
    private static View find(View view, String text) {
        // contentEquals compares the characters of the view's CharSequence, so styled text with
        // the same characters also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingAVideoResolvesEpisodeOneThroughTheParseListAndPlaysIt() {
        VideoPlayMainActivity activity = play(1, 1);

        // parser beta can't resolve source gvx, so the next entry, alpha, does
        List<String> calls = backend.calls;
        // Both parsers appear in the call log, and beta is called before alpha, so alpha's answer
        // is the one that plays.
        assertTrue(calls.indexOf("/parse/beta") < calls.indexOf("/parse/alpha"));
        assertTrue(calls.contains("/media/gvx/1/1.mp4"));
        // The request headers are private to the activity, so they are read by reflection.
        assertEquals("GalbevioPlayer/1.0", ReflectionHelpers.<Map<String, String>>getField(activity, "playHeaderMap").get("User-Agent"));
        assertEquals("星河夜航", history(1).getVodName());
        assertEquals("2023/中国大陆/科幻,剧情", activity.tvVideoType.getText().toString());
    }

    @Test
    public void leavingSavesTheWatchPositionInHistory() {
        VideoPlayMainActivity activity = play(1, 1);
        EventBus.getDefault().register(this);
        // Advancing the main looper's clock by 5 s lets playback run for at least 5000 ms before
        // leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Back press writes the position to history and posts the event recorded by onEvent, which
        // is why registration spans this call.
        activity.onBackPressed();
        EventBus.getDefault().unregister(this);

        assertTrue(history(1).getVodCurrentTime() >= 5000);
        assertTrue(events.contains("currentPositionWhenPlaying"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAnEpisodeOnALaterPageOfThePagedPickerPlaysThatEpisode() {
        // Video 10 is a series (type 2), so the picker groups episodes into ranges of five.
        VideoPlayMainActivity activity = play(10, 2);

        click(activity, R.id.tv_selection);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Selects the range tab first; episode 28 is only listed once the 26-30 page shows.
        clickText(picker, "26-30");
        clickText(picker, "28");

        assertTrue(LocalBackend.idleUntil(() -> backend.calls.contains("/media/gvx/10/28.mp4")));
        // The stored position is zero-based: episode 28 is stored as 28 - 1 = 27.
        assertTrue(LocalBackend.idleUntil(() -> history(10) != null && history(10).getCurrentPosition() == 27));
    }

    @Test
    public void pauseThenPlayResumesTheRenderer() {
        VideoPlayMainActivity activity = play(1, 1);

        // The same button toggles: the first click pauses, the second resumes.
        click(activity, R.id.iv_play);
        int paused = activity.ijkVideoView.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time while paused must leave the position unchanged.
        assertEquals(paused, activity.ijkVideoView.getCurrentPosition());

        click(activity, R.id.iv_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After resuming, three seconds of looper time move the position at least 3000 ms past the
        // paused one.
        assertTrue(activity.ijkVideoView.getCurrentPosition() >= paused + 3000);
    }

    @Test
    public void collectThenUncollectAddsAndRemovesTheRow() {
        VideoPlayMainActivity activity = play(3, 1);
        CollectionVideoDao dao = BaseApplication.getDaoSession().getCollectionVideoDao();

        // The collection button toggles one row for vod 3 and its label between "已收藏" and "收藏".
        click(activity, R.id.tv_collection);
        assertEquals(1, dao.queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(3)).count());
        assertEquals("已收藏", activity.tvCollection.getText().toString());

        click(activity, R.id.tv_collection);
        assertEquals(0, dao.queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(3)).count());
        assertEquals("收藏", activity.tvCollection.getText().toString());
    }

    @Test
    public void feedbackReachesTheBackend() {
        VideoPlayMainActivity activity = play(1, 1);

        click(activity, R.id.tv_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting the feedback dialog with its defaults is enough to send a message.
        dialog.findViewById(R.id.tv_submit).performClick();

        assertTrue(LocalBackend.idleUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast())));
        String content = backend.messages.get(backend.messages.size() - 1).get("content");
        // The content starts with the video's id and name joined by "*" in this order.
        assertTrue(content, content.startsWith("反馈：视频编号：1*视频名称：星河夜航"));
    }

    @Test
    public void twoEpisodesPickedOneRightAfterTheOtherAreStoredAndBothEndWithTheirMediaFiles() {
        VideoPlayMainActivity activity = play(8, 2);

        click(activity, R.id.tv_download);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Both episodes are tapped with no idle in between, so the second pick arrives while the
        // first is still resolving.
        find(popup, "第4集").performClick();
        find(popup, "第5集").performClick();

        // Download rows are named after the video, two spaces and the episode, e.g. "长街星灯  4".
        assertDownloaded("长街星灯  4", "gvx/8/4");
        assertDownloaded("长街星灯  5", "gvx/8/5");
    }

    @Test
    public void aDownloadOnAOneParserSourceAfterOneThatNeededItsSecondParserStillResolves() {
        // Video 12 has more than one line, which lets this test switch lines between downloads.
        VideoPlayMainActivity activity = play(12, 4);

        // 星河线路: its first parser, beta, can't resolve it; alpha does
        click(activity, R.id.tv_download);
        find(shadowOf(app).getLatestPopupWindow().getContentView(), "第2集").performClick();
        assertDownloaded("小狐狸的星星  2", "gvx/12/2");

        // 山风线路 lists alpha alone
        click(activity, R.id.tv_source);
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "山风线路").getParent()).performClick();
        click(activity, R.id.tv_download);
        find(shadowOf(app).getLatestPopupWindow().getContentView(), "第3集").performClick();
        // The second download comes from the line that was switched to, so its media path starts
        // with gvz instead of gvx.
        assertDownloaded("小狐狸的星星  3", "gvz/12/3");
    }

    /** Waits until the row named vodName is finished (status 3) with the stand-in's file for media. */
    private void assertDownloaded(String vodName, String media) {
        // unique() throws if two rows share the name, so a duplicate download row fails here.
        DownLoadVideo row = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.VodName.eq(vodName)).unique();
        assertTrue(vodName, row != null && LocalBackend.idleUntil(() -> {
            // refresh reloads the entity from the database on each poll, picking up status changes
            // written by the download.
            BaseApplication.getDaoSession().getDownLoadVideoDao().refresh(row);
            return row.getDownLoadStatus() == 3;
        }));
        // The stored address is the backend's base URL plus "media/", the path and ".mp4", e.g.
        // gvx/8/4 gives media/gvx/8/4.mp4.
        assertEquals(backend.baseUrl() + "media/" + media + ".mp4", row.getParsingDownloadAddress());
        // The downloaded file must hold the full 64 * 1024 = 65536 bytes the backend serves.
        assertEquals(64 * 1024, new File(row.getLocalVideoPath()).length());
    }

    /**
     * Stores finished downloads of episodes 2 and 3 of video 11 and taps episode 2 on my page's
     * finished downloads; returns the episodes' files and the player it opens.
     */
    private VideoPlayMainActivity tapAFinishedEpisode(List<String> paths) throws IOException {
        // Writes two 1024-byte temp files as finished rows (status 3) for vod 11 of type 4; paths
        // gets episode 2's file first, episode 3's second.
        for (int episode = 2; episode <= 3; episode++) {
            File file = File.createTempFile("episode", ".video");
            Files.write(file.toPath(), new byte[1024]);
            DownLoadVideo download = new DownLoadVideo();
            download.setVodId(11);
            download.setVodName("纸飞机星球  " + episode);
            download.setTypeId(4);
            download.setLocalVideoPath(file.getPath());
            download.setLocalVideoSize("1 KB");
            download.setDownLoadStatus(3);
            BaseApplication.getDaoSession().getDownLoadVideoDao().save(download);
            paths.add(file.getPath());
        }
        // my page, downloads, the finished tab: a tap on episode 2
        DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView finished = null;
        for (Fragment fragment : downloads.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownLoadFinishFragment) finished = fragment.getView().findViewById(R.id.recyclerView);
        }
        // Lets the fragment load its rows and bind the list before the first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = finished.getChildAt(0);
        // Confirms the first row is episode 2 before tapping it, so paths.get(0) is the file that
        // should play.
        assertTrue(find(row, "纸飞机星球  2") != null);
        row.performClick();
        // The tap only records a started intent; the player is built from it here.
        return Robolectric.buildActivity(VideoPlayMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aFinishedEpisodePlaysOfflineFromItsOwnFileWithoutTheParseApi() throws Exception {
        List<String> paths = new ArrayList<>();
        VideoPlayMainActivity activity = tapAFinishedEpisode(paths);

        // A positive duration means the renderer has opened its source.
        assertTrue(LocalBackend.idleUntil(() -> activity.ijkVideoView.getDuration() > 0));
        IjkMediaPlayer renderer = ReflectionHelpers.getField(activity.ijkVideoView, "mMediaPlayer");
        // The renderer's source is the local file path itself rather than a resolved URL.
        assertEquals(paths.get(0), renderer.getDataSource());
        // No call starting with /parse/ or /media/ may appear; the log is passed as the failure
        // message.
        assertFalse(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("/parse/") || c.startsWith("/media/")));
    }

    @Test
    public void withoutANetworkAFinishedEpisodePlaysItsOwnFileToTheEndAndHasNothingToCast() throws Exception {
        // A null active network makes the device report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> paths = new ArrayList<>();
        VideoPlayMainActivity activity = tapAFinishedEpisode(paths);

        assertTrue(LocalBackend.idleUntil(() -> activity.ijkVideoView.getDuration() > 0));
        IjkMediaPlayer renderer = ReflectionHelpers.getField(activity.ijkVideoView, "mMediaPlayer");
        assertEquals(paths.get(0), renderer.getDataSource());

        // no lines were loaded: the tap leaves the local playback as it is
        click(activity, R.id.video_screen);
        // Tapping the cast button leaves the video view visible, so playback does not switch to
        // casting.
        assertEquals(View.VISIBLE, activity.rlVideoView.getVisibility());
        // and the episode plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.ijkVideoView.getDuration()));
        assertEquals(activity.ijkVideoView.getDuration(), activity.ijkVideoView.getCurrentPosition());
        // With no network, playing the local file must make no backend call at all.
        assertTrue(backend.calls.toString(), backend.calls.isEmpty());
    }

    @Test
    public void aParserWhoseEncryptedAnswerDecryptsToNothingIsPassedOverForPlayAndForDownload() {
        // 晨光线路 lists delta, which answers an empty encrypted payload, then alpha
        VideoPlayMainActivity activity = open(2, 1, 0, null);
        // it plays with no error panel shown on the way
        assertTrue(LocalBackend.idleUntil(() -> activity.llError.getVisibility() == View.VISIBLE || history(2) != null));
        assertEquals(View.GONE, activity.llError.getVisibility());
        // delta is tried before alpha, and playback still succeeded, so delta's empty answer was
        // skipped.
        assertTrue(backend.calls.indexOf("/parse/delta") < backend.calls.indexOf("/parse/alpha"));

        click(activity, R.id.tv_download);
        // Video 2 has a single entry labelled "正片"; its download must also go past delta and end
        // on alpha's address.
        find(shadowOf(app).getLatestPopupWindow().getContentView(), "正片").performClick();
        assertDownloaded("雾港来信  正片", "gvw/2/1");
    }

    @Test
    public void aStartingDownloadKeepsItsOwnRowOfTwoEarlierOnesOfTheSameEpisode() {
        // episode 1, finished on the two other lines
        for (int line = 1; line <= 2; line++) {
            DownLoadVideo kept = new DownLoadVideo();
            kept.setVodId(12);
            kept.setVodName("小狐狸的星星  1");
            kept.setTypeId(4);
            kept.setPlaySourcePosition(line);
            kept.setDownLoadStatus(3);
            BaseApplication.getDaoSession().getDownLoadVideoDao().save(kept);
        }
        VideoPlayMainActivity activity = play(12, 4);

        click(activity, R.id.tv_download);
        find(shadowOf(app).getLatestPopupWindow().getContentView(), "第1集").performClick();
        // Once the new download starts, exactly one row with this name remains.
        assertTrue(LocalBackend.idleUntil(() -> BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.VodName.eq("小狐狸的星星  1")).count() == 1));
        // unique() in assertDownloaded would throw if the earlier rows were still present.
        assertDownloaded("小狐狸的星星  1", "gvx/12/1");
    }

    @Test
    public void brightnessDragsWorkInACommaLocaleAndAfterASeekDragThatEndedSteeply() {
        VideoPlayMainActivity activity = play(1, 1);
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, so brightness handling must not depend
        // on the default locale; the finally block restores the old locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // downwards on the left half: darker
            drag(activity, 100, 200, 100, 300);
            float brightness = PreferencesUtil.getFloat("currentBrightness");
            assertTrue(brightness < 1);
            // to the right (a seek), lifted after a steep move downwards
            drag(activity, 100, 300, 400, 300, 400, 700);
            drag(activity, 100, 200, 100, 300);
            assertTrue(PreferencesUtil.getFloat("currentBrightness") < brightness);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Touches the player at the first x, y, moves through the next ones and lifts at the last. */
    private static void drag(Activity activity, float... xy) {
        // All events share one timestamp; xy holds x, y pairs, so it must have an even length of
        // at least 2.
        long time = SystemClock.uptimeMillis();
        // For drag(a, 100, 200, 100, 300) this sends down at (100, 200), one move to (100, 300)
        // and up at (100, 300).
        activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVersionGateShowsVersionUseDialogInsteadOfPlaying() {
        // Storing this value in "versionUse" makes the player show VersionUseDialog.
        PreferencesUtil.putString("versionUse", Constant.getVersionConfirm());

        open(1, 1, 0, null);

        assertTrue(LocalBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUseDialog));
        // With the gate showing, the player never asks parser alpha to resolve the video.
        assertFalse(backend.calls.contains("/parse/alpha"));
    }

    @Test
    public void castingListsTheStandInRendererAndPlaysTheUrlThere() {
        VideoPlayMainActivity activity = play(1, 1);

        click(activity, R.id.video_screen);
        // The cast button starts ScreenActivity for a result; that intent builds the picker.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScreenActivity picker = Robolectric.buildActivity(ScreenActivity.class, screen).setup().get();
        // the projection parse (alpha) answers the URL to cast
        assertTrue(LocalBackend.idleUntil(() -> backend.calls.stream().filter("/parse/alpha"::equals).count() == 2));
        assertEquals(1, picker.listView.getCount());
        shadowOf(picker.listView).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking the single listed device hands it the URL that alpha resolved.
        assertEquals(backend.baseUrl() + "media/gvx/1/1.mp4", ClingManager.getInstance().getSelectedDevice().getDevice().getUrl());
        Intent result = shadowOf(picker).getResultIntent();
        // Robolectric does not return results between activities, so the picker's result is
        // delivered to the player by hand.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, result);
        assertEquals("Stand-in renderer", activity.tvScreenDevice.getText().toString());

        // Leaving the cast shows the video view again and hides the cast panel.
        click(activity, R.id.tv_exit_screen);
        assertEquals(View.VISIBLE, activity.rlVideoView.getVisibility());
        assertEquals(View.GONE, activity.llForScreen.getVisibility());
    }

    @Test
    public void theWebRouteLoadsItsUrl() {
        String url = backend.baseUrl() + "media/gvx/1/1.mp4";
        ARouter.getInstance().build("/app/video_web").withString("url", url).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();

        VideoPlayWebActivity activity = Robolectric.buildActivity(VideoPlayWebActivity.class, intent).setup().get();

        // The web route's "url" extra is the URL the WebView loads last.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
