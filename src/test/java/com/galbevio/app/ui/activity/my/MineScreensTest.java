/*
 * Exercises the screens under the "my" page with Robolectric: history, collection, downloads,
 * messages, settings and contact us. Tests seed rows straight into the shared DAO session, build
 * the activity, drive its views with clicks, and read back both the row texts and the DAO tables.
 * Download tests point rows at a LocalBackend whose media files come out at 64 KB and whose parse
 * endpoints answer in different ways. idleUntil lets the looper and the download work run until a
 * condition holds. The helpers read the texts of a list's rows, press the positive button of the
 * latest alert dialog, read the clipboard, and find a DownLoadActivity tab's fragment by type.
 */
package com.galbevio.app.ui.activity.my;

import static com.galbevio.app.host.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.activity.video.VideoPlayMainActivity;
import com.galbevio.app.ui.fragment.my.download.DownLoadFinishFragment;
import com.galbevio.app.ui.fragment.my.download.DownLoadFragment;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The "my" page's screens: history, collection, downloads, messages, settings, contact us. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The DAO session is static for the sandbox's tests: each test leaves these tables empty. */
    @After
    public void emptyTheTables() {
        BaseApplication.getDaoSession().getDownLoadVideoDao().deleteAll();
        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteAll();
    }

    private static List<String> texts(RecyclerView list, int id) {
        // The result of idleUntil is ignored. If some items never get a view, only the rows that
        // are laid out are read.
        idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is the i-th row on screen, which is not adapter position i once the list has
            // scrolled.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, then idles the main looper so the
        // confirmed action and the list refresh finish before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void historyDeleteRemovesOnlyThePickedRows() {
        HistoryPlayerDao dao = BaseApplication.getDaoSession().getHistoryPlayerDao();
        for (String name : new String[]{"甲", "乙", "丙"}) {
            HistoryPlayer row = new HistoryPlayer();
            row.setVodName(name);
            row.setWatchThe("正片");
            dao.save(row);
        }
        HistoricalRecordActivity activity = Robolectric.buildActivity(HistoricalRecordActivity.class).setup().get();
        // Rows are listed newest first: saved as 甲, 乙, 丙, they show as 丙, 乙, 甲, each followed by
        // three spaces and its watch label.
        assertEquals(List.of("丙   正片", "乙   正片", "甲   正片"), texts(activity.recyclerView, R.id.tv_name));

        // The title's right button enters edit mode and shows the edit bar.
        activity.tvTitleRight.performClick();
        assertEquals(View.VISIBLE, activity.llEdit.getVisibility());
        // In edit mode a row tap picks it. Picking rows 0 and 2 (丙 and 甲) must leave only 乙, both
        // in the table and on screen.
        activity.recyclerView.getChildAt(0).performClick();
        activity.recyclerView.getChildAt(2).performClick();
        activity.tvDelete.performClick();
        confirm();

        List<String> left = new ArrayList<>();
        dao.loadAll().forEach(row -> left.add(row.getVodName()));
        assertEquals(List.of("乙"), left);
        assertEquals(List.of("乙   正片"), texts(activity.recyclerView, R.id.tv_name));
    }

    /** Scrolls list row by row to its end and back to the top, as a user would. */
    private static void scrollDownAndUp(RecyclerView list) {
        // Scrolling to each position and laying out makes rows leave the screen and their views be
        // rebound. A pick kept only in a row's view would be lost.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            LocalBackend.layout(list);
        }
        list.scrollToPosition(0);
        LocalBackend.layout(list);
    }

    private static CheckBox box(RecyclerView list, int child) {
        return list.getChildAt(child).findViewById(R.id.cb_select);
    }

    @Test
    public void historyPicksKeepThroughScrollingAndSelectAllAndAnUntickedRowStays() {
        HistoryPlayerDao dao = BaseApplication.getDaoSession().getHistoryPlayerDao();
        // Fifteen rows are enough that scrolling rebinds row views, so picks must be held apart
        // from the views.
        for (int i = 1; i <= 15; i++) {
            HistoryPlayer row = new HistoryPlayer();
            row.setVodName("影片" + i);
            dao.save(row);
        }
        HistoricalRecordActivity activity = Robolectric.buildActivity(HistoricalRecordActivity.class).setup().get();
        activity.tvTitleRight.performClick();
        LocalBackend.layout(activity.recyclerView);
        activity.recyclerView.getChildAt(0).performClick();
        scrollDownAndUp(activity.recyclerView);
        // Row 0 (影片15, the newest) must still be ticked after the round trip.
        assertTrue(box(activity.recyclerView, 0).isChecked());

        // After select all, unticking row 0's box drops only that pick: fourteen rows are deleted
        // and 影片15 stays.
        activity.tvAllSelect.performClick();
        LocalBackend.layout(activity.recyclerView);
        box(activity.recyclerView, 0).performClick();
        activity.tvDelete.performClick();
        confirm();
        assertEquals(1, dao.count());
        assertEquals("影片15", dao.loadAll().get(0).getVodName());
    }

    @Test
    public void collectionListsWhatThePlayerCollectedAndOpensThePlayer() {
        // currentPosition is saved as id minus 1, so the row for id 8 must start the player with
        // id 8 and continuePosition 7.
        for (int id : new int[]{2, 8}) {
            CollectionVideo row = new CollectionVideo();
            row.setVodId(id);
            row.setVodName("影片" + id);
            row.setTypeId(1);
            row.setCurrentPosition(id - 1);
            BaseApplication.getDaoSession().getCollectionVideoDao().save(row);
        }
        LocalBackend.routeFromThisApplication();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Collections are listed newest first, as with history.
        assertEquals(List.of("影片8", "影片2"), texts(activity.recyclerView, R.id.tv_name));

        activity.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("id", 0));
        assertEquals(7, intent.getIntExtra("continuePosition", 0));
    }

    private DownLoadVideo queueDownload(Backend backend, int episode) {
        // A plain queued row whose download address is the backend's media file, for example
        // baseUrl + media/gvx/10/1.mp4 for episode 1. save assigns the id used later to reload the
        // row.
        DownLoadVideo row = new DownLoadVideo();
        row.setVodId(10);
        row.setTypeId(2);
        row.setVodName("星海少年  " + episode);
        row.setParsingDownloadAddress(backend.baseUrl() + "media/gvx/10/" + episode + ".mp4");
        BaseApplication.getDaoSession().getDownLoadVideoDao().save(row);
        return row;
    }

    private static View tab(DownLoadActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    /**
     * Returns the first attached fragment of the given type. If none exists, it fails the test
     * with the class as the message.
     */
    private static <T extends Fragment> T fragment(DownLoadActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** A queued row that still holds the address of its first parser, as the player leaves it. */
    private DownLoadVideo queueParse(Backend backend, int episode, String... parsers) {
        DownLoadVideo row = queueDownload(backend, episode);
        // Starts a new list and appends baseUrl + parser + ?url= for each parser in order. An
        // empty parser name gives baseUrl + ?url=.
        row.setParsingAddress(new ArrayList<>());
        for (String parser : parsers) {
            row.getParsingAddress().add(backend.baseUrl() + parser + "?url=");
        }
        row.setPlayAddress("gvx/10/" + episode);
        // The download address starts as the first parser's address plus the raw play address,
        // appId and version 1.0.0, for example baseUrl + parse/alpha?url=gvx/10/8&appId=….
        row.setParsingDownloadAddress(row.getParsingAddress().get(0) + "gvx/10/" + episode + "&appId=" + BaseApplication.appId + "&version=1.0.0");
        // update writes the changed fields back to the row that queueDownload already saved.
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(row);
        return row;
    }

    @Test
    public void downloadStartedFromItsRowEndsInTheFinishedTabAndDeleteRemovesRowAndFile() {
        DownLoadVideo row = queueDownload(LocalBackend.start(), 1);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView loading = tab(activity, DownLoadFragment.class).findViewById(R.id.recyclerView);
        RecyclerView finished = tab(activity, DownLoadFinishFragment.class).findViewById(R.id.recyclerView);
        assertEquals(List.of("星海少年  1"), texts(loading, R.id.tv_title));

        loading.getChildAt(0).performClick();
        // The test polls its own row object, so this only passes if the app changes that same
        // instance.
        assertTrue(idleUntil(() -> row.getDownLoadStatus() == 3));
        File file = new File(row.getLocalVideoPath());
        assertEquals(64 * 1024, file.length());
        // 65,536 bytes divided by 1,024 gives 64, shown with two decimals as 64.00KB.
        assertEquals(List.of("64.00KB"), texts(finished, R.id.tv_total_size));
        // With no row left downloading, the loading list is hidden.
        assertEquals(View.GONE, loading.getVisibility());

        // In edit mode the only finished row is picked, deleted and confirmed. Both its file and
        // its DAO row must go, and the empty finished list is hidden.
        activity.tvTitleRight.performClick();
        finished.getChildAt(0).performClick();
        tab(activity, DownLoadFinishFragment.class).findViewById(R.id.tv_delete).performClick();
        confirm();
        assertFalse(file.exists());
        assertEquals(0, BaseApplication.getDaoSession().getDownLoadVideoDao().count());
        assertEquals(View.GONE, finished.getVisibility());
    }

    @Test
    public void aQueuedRowHoldingTheParserAddressIsResolvedAndDownloaded() {
        Backend backend = LocalBackend.start();
        // An ordinary queued row is saved first, so the row holding parser addresses is not the
        // first in the table.
        queueDownload(backend, 4);
        DownLoadVideo row = queueDownload(backend, 3);
        row.setParsingAddress(List.of(backend.baseUrl() + "parse/beta?url=", backend.baseUrl() + "parse/alpha?url="));
        row.setPlayAddress("gvx/10/3");
        row.setParsingDownloadAddress(row.getParsingAddress().get(0) + "gvx/10/3&appId=" + BaseApplication.appId + "&version=1.0.0");
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(row);

        Robolectric.buildActivity(DownLoadActivity.class).setup();
        assertTrue(idleUntil(() -> row.getDownLoadStatus() == 3));
        // Once resolved, the stored download address must be the backend's media path, no longer
        // the parser address.
        assertEquals(backend.baseUrl() + "media/gvx/10/3.mp4", row.getParsingDownloadAddress());
        assertEquals(64 * 1024, new File(row.getLocalVideoPath()).length());
    }

    @Test
    public void queuedRowsTryEachParserInTurnAndEachRowStartsAtItsFirst() {
        Backend backend = LocalBackend.start();
        // the first answers text, the second a success without a url
        DownLoadVideo first = queueParse(backend, 5, "", "parse/gamma", "parse/alpha");
        queueDownload(backend, 6);
        queueDownload(backend, 7);
        // a fourth row is asked for once the others are done
        DownLoadVideo fourth = queueParse(backend, 8, "parse/alpha", "parse/gamma", "parse/beta");

        Robolectric.buildActivity(DownLoadActivity.class).setup();
        // Both parser rows must finish; the first only does so after going past the parsers named
        // in the comment above.
        assertTrue(idleUntil(() -> first.getDownLoadStatus() == 3 && fourth.getDownLoadStatus() == 3));
        // The fourth row ends at the media address, which shows that a parser's answer replaced
        // the parser address.
        assertEquals(backend.baseUrl() + "media/gvx/10/8.mp4", fourth.getParsingDownloadAddress());
    }

    @Test
    public void aScreenOfMoreThanThreeRowsShowsThePausedState() {
        Backend backend = LocalBackend.start();
        DownLoadVideo row = queueDownload(backend, 9);
        DownLoadActivity first = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView loading = tab(first, DownLoadFragment.class).findViewById(R.id.recyclerView);
        texts(loading, R.id.tv_title);
        // One tap starts the row and a second pauses it, which brings its status to 4.
        loading.getChildAt(0).performClick();
        loading.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> row.getDownLoadStatus() == 4));

        // Three more rows bring the queue to four. A new DownLoadActivity must then show the
        // paused text in the first row's speed cell.
        for (int episode = 10; episode <= 12; episode++) {
            queueDownload(backend, episode);
        }
        DownLoadActivity second = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView rows = tab(second, DownLoadFragment.class).findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> "暂停中".equals(texts(rows, R.id.tv_speed).get(0))));
    }

    @Test
    public void theDownloadingTabShowsItsRowsAgainWhenItsViewIsMadeAnew() {
        queueDownload(LocalBackend.start(), 13);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownLoadFragment fragment = fragment(activity, DownLoadFragment.class);
        // Detaching and reattaching destroys the fragment's view and creates it again. The new
        // RecyclerView must be filled again with the queued row.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(List.of("星海少年  13"), texts(fragment.getView().findViewById(R.id.recyclerView), R.id.tv_title));
    }

    @Test
    public void theSameEpisodeQueuedFromThreeSourcesDownloadsAsOneRow() {
        Backend backend = LocalBackend.start();
        // The same vodId and name are saved with three different source paths. After one tap, the
        // table must end with a single finished row.
        for (String source : new String[]{"gvx", "gvy", "gvz"}) {
            DownLoadVideo row = new DownLoadVideo();
            row.setVodId(12);
            row.setVodName("小狐狸的星星  1");
            row.setParsingDownloadAddress(backend.baseUrl() + "media/" + source + "/12/1.mp4");
            BaseApplication.getDaoSession().getDownLoadVideoDao().save(row);
        }
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView loading = tab(activity, DownLoadFragment.class).findViewById(R.id.recyclerView);
        texts(loading, R.id.tv_title);
        loading.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> BaseApplication.getDaoSession().getDownLoadVideoDao().loadAll().get(0).getDownLoadStatus() == 3));
        assertEquals(1, BaseApplication.getDaoSession().getDownLoadVideoDao().count());
    }

    @Test
    public void aDownloadUntickedAfterSelectAllShowsUntickedAndStays() {
        Backend backend = LocalBackend.start();
        for (int episode = 14; episode <= 16; episode++) {
            queueDownload(backend, episode);
        }
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        DownLoadFragment fragment = fragment(activity, DownLoadFragment.class);
        RecyclerView loading = fragment.getView().findViewById(R.id.recyclerView);
        texts(loading, R.id.tv_title);
        activity.tvTitleRight.performClick();
        // Row 0 is picked, then all rows are selected, then row 0 is tapped again to untick it.
        loading.getChildAt(0).performClick();
        fragment.getView().findViewById(R.id.tv_all_select).performClick();
        LocalBackend.layout(loading);
        loading.getChildAt(0).performClick();
        // notifyChanged(null) forces a rebind, so the box reflects the stored pick state, which
        // must be unticked.
        fragment.notifyChanged(null);
        LocalBackend.layout(loading);
        assertFalse(box(loading, 0).isChecked());

        fragment.getView().findViewById(R.id.tv_delete).performClick();
        confirm();
        // Only row 0 (episode 14, the first queued) stays after the delete.
        assertEquals(1, BaseApplication.getDaoSession().getDownLoadVideoDao().count());
        assertEquals("星海少年  14", BaseApplication.getDaoSession().getDownLoadVideoDao().loadAll().get(0).getVodName());
    }

    @Test
    public void finishedPicksKeepThroughAnUntickScrollingAndSelectAll() {
        List<DownLoadVideo> rows = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            DownLoadVideo row = new DownLoadVideo();
            rows.add(row);
            row.setVodName("完成" + i);
            row.setDownLoadStatus(3);
            // Each row gets its own path under the cache directory, so deleting one row's file
            // does not touch the others.
            row.setLocalVideoPath(new File(app.getCacheDir(), "done/" + i + "/v.video").getPath());
            BaseApplication.getDaoSession().getDownLoadVideoDao().save(row);
        }
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        View tab = tab(activity, DownLoadFinishFragment.class);
        RecyclerView finished = tab.findViewById(R.id.recyclerView);
        activity.tvTitleRight.performClick();
        LocalBackend.layout(finished);
        // a tap, then the box itself, unpicks row 1; row 2 stays picked through a scroll
        finished.getChildAt(0).performClick();
        box(finished, 0).performClick();
        finished.getChildAt(1).performClick();
        scrollDownAndUp(finished);
        assertTrue(box(finished, 1).isChecked());
        tab.findViewById(R.id.tv_delete).performClick();
        confirm();
        // The deleted row is the second one saved, so on-screen row 1 is 完成2 in this list's order.
        assertNull(BaseApplication.getDaoSession().getDownLoadVideoDao().load(rows.get(1).getId()));
        assertEquals(14, BaseApplication.getDaoSession().getDownLoadVideoDao().count());

        // picked, then all, then unticked: it stays
        LocalBackend.layout(finished);
        // Of the fourteen rows left, row 0 is picked, all are selected, then row 0's box is
        // unticked. Only 完成1 must remain after the delete.
        finished.getChildAt(0).performClick();
        tab.findViewById(R.id.tv_all_select).performClick();
        LocalBackend.layout(finished);
        box(finished, 0).performClick();
        tab.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals(1, BaseApplication.getDaoSession().getDownLoadVideoDao().count());
        assertEquals("完成1", BaseApplication.getDaoSession().getDownLoadVideoDao().loadAll().get(0).getVodName());
    }

    @Test
    public void pauseThenResumeCompletesTheFile() {
        DownLoadVideo row = queueDownload(LocalBackend.start(), 2);
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView loading = tab(activity, DownLoadFragment.class).findViewById(R.id.recyclerView);
        texts(loading, R.id.tv_title);

        // The first tap starts the download and the second pauses it, giving status 4 and the
        // paused text.
        loading.getChildAt(0).performClick();
        loading.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> row.getDownLoadStatus() == 4));
        assertEquals("暂停中", texts(loading, R.id.tv_speed).get(0));

        // A third tap resumes the download, and the file must still reach its full 64 KB.
        loading.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> row.getDownLoadStatus() == 3));
        assertEquals(64 * 1024, new File(row.getLocalVideoPath()).length());
    }

    @Test
    public void messageListShowsTheNoticesAndATapOpensTheDetail() {
        LocalBackend.connect();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The adapter is only set once the message list has loaded, so the test waits for it.
        assertTrue(idleUntil(() -> activity.recyclerView.getAdapter() != null));
        assertEquals(List.of("服务升级通知", "新线路上线", "欢迎使用"), texts(activity.recyclerView, R.id.tv_title));

        // Row 1 is the second notice. Its started intent is passed to MessageDetailActivity, which
        // must show that notice's title, time and body.
        activity.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertEquals("新线路上线", detail.tvTitle.getText().toString());
        assertEquals("2024-05-12 09:30", detail.tvTime.getText().toString());
        assertEquals("云端线路已上线，播放失败时可在选集上方切换线路。", detail.tvIntro.getText().toString());
    }

    @Test
    public void settingsShowVersionContactUpdateCheckAndHiddenRows() {
        Backend backend = LocalBackend.start();
        RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
        // The version preference holds JSON; its contact_us text is what the settings and contact
        // screens show and copy.
        PreferencesUtil.putString("version", "{\"contact_us\":\"客服邮箱：help@galbevio.test\"}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.0.0", activity.tvVersion.getText().toString());
        // These four rows start hidden.
        for (View row : new View[]{activity.llAdRecommend, activity.llContentRecommend, activity.llClearDeviceInfo, activity.llDeviceId}) {
            assertEquals(View.GONE, row.getVisibility());
        }

        activity.tvContactUs.performClick();
        assertEquals("客服邮箱：help@galbevio.test", clip());

        for (int i = 0; i < 5; i++) {
            activity.tvCopyRight.performClick();
        }
        assertEquals(View.VISIBLE, activity.llDeviceId.getVisibility());
        activity.llDeviceId.performClick();
        assertEquals(BaseApplication.deviceId, clip());

        // Tapping the version row sends a versionNew request. With the backend's answer, the toast
        // says the app is already up to date.
        activity.versionll.performClick();
        assertTrue(idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.calls.contains("/api.php/Phoneapi/versionNew"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheShownSizeChanges() throws Exception {
        // A 20,000-byte file gives the cache a non-zero size, so the shown size has to change once
        // the cache is cleared.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "poster.png"))) {
            out.write(new byte[20_000]);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String before = activity.tvClearCache.getText().toString();

        activity.tvClearCache.performClick();
        confirm();
        // The cache directory must be left with no entries at all.
        assertEquals(0, app.getCacheDir().list().length);
        assertNotEquals(before, activity.tvClearCache.getText().toString());
    }

    @Test
    public void contactUsShowsTheStoredContactText() {
        PreferencesUtil.putString("version", "{\"contact_us\":\"客服邮箱：help@galbevio.test\"}");
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("客服邮箱：help@galbevio.test", activity.tvContactUs.getText().toString());
    }
}
