package com.galbevio.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.FoundMovie;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.Version;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.my.messageForumActivity;
import com.galbevio.app.ui.activity.search.SearchResultActivity;
import com.galbevio.app.ui.activity.video.VideoPlayMainActivity;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.app.ui.fragment.MyFragment;
import com.galbevio.app.ui.fragment.ShortVideoFragment;
import com.galbevio.app.ui.fragment.TopFragment;
import com.galbevio.app.ui.fragment.found.FoundMovieFragment;
import com.galbevio.app.ui.fragment.top.TopMovieFragment;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.backend.Backend;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The main screen's hot-search, ranking, short-video and "my" tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * This is the request path as recorded in backend.calls, and the paging test counts how many
     * times it appears there.
     */
    private static final String RANKING = "/api.php/Phoneapi/rankingVideoList";

    private Backend backend;
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = LocalBackend.connect();
        app = RuntimeEnvironment.getApplication();
        // History rows stay in the sandbox database from one test to the next, so they are cleared
        // here; the "my" page test relies on seeing only the rows it inserts itself.
        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteAll();
    }

    /** Opens the main screen as the splash does and waits for its bottom tabs. */
    private void openMain() {
        // Under Robolectric, navigation only records the start intent. That intent is taken from
        // the shadow application and given to buildActivity, so MainActivity gets the same extras
        // ARouter would pass. setup() then runs the activity up to resumed.
        ARouter.getInstance().build("/app/main").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The test waits until the tab row holds four buttons, because the row may be filled only
        // after the looper has run.
        assertTrue(LocalBackend.idleUntil(() -> bottomTabs().getChildCount() == 4));
    }

    private ViewGroup bottomTabs() {
        // The bar's child 1 is the row of tab buttons. Its child 0 is the ViewPager, which the
        // short-video test reads.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.easy_navigation_bar)).getChildAt(1);
    }

    private void bottomTab(int position) {
        bottomTabs().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the matches from the activity's fragments and from one level of their child
     * fragments, in manager order, and the index counts across both levels. For example,
     * fragment(FoundMovieFragment.class, 1) is the second hot-search page, the teleplay one. With
     * fewer matches, get throws IndexOutOfBoundsException.
     */
    private <T extends Fragment> T fragment(Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found.add(type.cast(f));
            // a tab's own pages sit in its child fragment manager
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) found.add(type.cast(page));
            }
        }
        return found.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<String> rows(LazyBaseFragment fragment, int listId, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        RecyclerView list = fragment.view.findViewById(listId);
        // A list with no adapter yet gives an empty result, so a wait on its size keeps polling
        // instead of throwing. The cast to CommonAdapter<T> is unchecked, so a wrong item type
        // only fails inside name.apply.
        if (list.getAdapter() != null) {
            for (T item : ((CommonAdapter<T>) list.getAdapter()).getDatas()) names.add(name.apply(item));
        }
        return names;
    }

    private static List<String> hotWords(FoundMovieFragment page) {
        return rows(page, R.id.recyclerView, FoundMovie::getWord);
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout. Idling lets the row at that position be bound,
        // because findViewHolderForAdapterPosition returns null for a row that is not bound.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the screen out and scrolls the list as far down as it goes, as a finger would. */
    private static void scrollToEnd(RecyclerView list) {
        LocalBackend.layout(list);
        // scrollBy moves nothing until the list has been measured and laid out. 100000 px is more
        // than any list here holds, so the scroll stops at the list's end.
        list.scrollBy(0, 100_000);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FoundMovieFragment openHotSearch() {
        openMain();
        bottomTab(1);
        FoundMovieFragment movies = fragment(FoundMovieFragment.class, 0);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).size() == 16));
        return movies;
    }

    @Test
    public void hotSearchSendsTabCategoryAndRegionAndListsTheBackendsWords() {
        FoundMovieFragment movies = openHotSearch();
        assertEquals(Arrays.asList("星河夜航", "北境星火", "星尘之下", "雾港来信", "午夜列车", "星光邮局", "追星的夏天", "星桥之约"), hotWords(movies).subList(0, 8));
        RecyclerView rows = movies.view.findViewById(R.id.recyclerView);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("9800", ((TextView) first.findViewById(R.id.tv_hot_search_index)).getText().toString());

        // category 科幻, then region 欧美
        clickRow(movies.view.findViewById(R.id.type_recyclerView), 5);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).equals(Arrays.asList("星河夜航", "星尘之下"))));
        clickRow(movies.view.findViewById(R.id.region_recyclerView), 4);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).equals(Arrays.asList("星尘之下"))));
        // 恐怖 has no rows: the empty text
        clickRow(movies.view.findViewById(R.id.type_recyclerView), 6);
        View empty = movies.view.findViewById(R.id.empty_view);
        // With no rows, the empty view appears and carries the no_hot_search text in place of the
        // list.
        assertTrue(LocalBackend.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(activity.getString(R.string.no_hot_search), ((TextView) movies.view.findViewById(R.id.tv_empty_content)).getText().toString());

        // the teleplay tab
        ((ViewPager) activity.findViewById(R.id.vp_found_content)).setCurrentItem(1);
        FoundMovieFragment series = fragment(FoundMovieFragment.class, 1);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(series).equals(Arrays.asList("长街星灯", "山城旧事", "星海少年"))));
    }

    @Test
    public void aPullOrARegionTapEmptiesTheHotListOnScreenSoAScrollBeforeTheReplyBindsNoLostRow() {
        FoundMovieFragment movies = openHotSearch();
        RecyclerView list = movies.view.findViewById(R.id.recyclerView);
        LocalBackend.layout(list);
        // onRefresh and the region tap below each empty the list before the reply comes. Scrolling
        // 600 px in that moment must not leave the list short once the 16 rows, and later the 5
        // rows of region 1, are bound.
        movies.onRefresh();
        list.scrollBy(0, 600);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).size() == 16));

        LocalBackend.layout(list);
        clickRow(movies.view.findViewById(R.id.region_recyclerView), 1);
        list.scrollBy(0, 600);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).size() == 5));
    }

    @Test
    public void afterAFilterWithNoRowsTheHotSearchTabOpenedAgainShowsTheFiltersAndTheEmptyText() {
        FoundMovieFragment movies = openHotSearch();
        // 中国台湾 has no movies; leaving the tab and coming back builds its pages' views again
        clickRow(movies.view.findViewById(R.id.region_recyclerView), 2);
        assertTrue(LocalBackend.idleUntil(() -> movies.view.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        bottomTab(2);
        bottomTab(1);
        assertEquals(7, ((RecyclerView) movies.view.findViewById(R.id.region_recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, movies.view.findViewById(R.id.empty_view).getVisibility());

        // all regions again, then 恐怖, a category with no movies: the empty text, not the last rows
        clickRow(movies.view.findViewById(R.id.region_recyclerView), 0);
        assertTrue(LocalBackend.idleUntil(() -> hotWords(movies).size() == 16));
        clickRow(movies.view.findViewById(R.id.type_recyclerView), 6);
        assertTrue(LocalBackend.idleUntil(() -> movies.view.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        bottomTab(2);
        bottomTab(1);
        assertEquals(View.VISIBLE, movies.view.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, movies.view.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void theHotSearchAndRankingTabsShowTheirPagesAgainInTheirRebuiltViews() {
        FoundMovieFragment movies = openHotSearch();
        bottomTab(2);
        TabLayout tabs = activity.findViewById(R.id.tl_top_tab);
        assertTrue(LocalBackend.idleUntil(() -> tabs.getTabCount() == 3));

        // the host destroys each tab's view and builds it again, as a pager past its offscreen limit does
        FragmentManager host = activity.getSupportFragmentManager();
        for (Fragment tab : Arrays.asList(fragment(FoundFragment.class, 0), fragment(TopFragment.class, 0))) {
            // commitNow runs each detach and attach at once, which destroys the tab's view and
            // creates it again. Each page's view must then sit inside the newly built pager, not
            // in the old one.
            host.beginTransaction().detach(tab).commitNow();
            host.beginTransaction().attach(tab).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.findViewById(R.id.vp_found_content), movies.view.getParent());
        assertEquals(activity.findViewById(R.id.vp_top_content), fragment(TopMovieFragment.class, 0).view.getParent());
    }

    @Test
    public void aHotSearchRowOpensTheSearchResultWithItsWord() {
        FoundMovieFragment movies = openHotSearch();
        clickRow(movies.view.findViewById(R.id.recyclerView), 1);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北境星火", next.getStringExtra("search"));
    }

    @Test
    public void theRankingTabShowsOneTabPerRankingEachListingItsVideosAPageAtATime() {
        // a tall phone in portrait (1080 x 2340 px)
        RuntimeEnvironment.setQualifiers("w393dp-h851dp-port-440dpi");
        openMain();
        bottomTab(2);
        TabLayout tabs = activity.findViewById(R.id.tl_top_tab);
        assertTrue(LocalBackend.idleUntil(() -> tabs.getTabCount() == 3));
        // The third tab's custom view shows the "总榜" title. Selecting that tab builds the third
        // TopMovieFragment, which loads a first page of 15 rows.
        assertEquals("总榜", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_name)).getText().toString());

        tabs.getTabAt(2).select();
        TopMovieFragment overall = fragment(TopMovieFragment.class, 2);
        Function<ClassifyVideo, String> name = ClassifyVideo::getVod_name;
        assertTrue(LocalBackend.idleUntil(() -> rows(overall, R.id.recyclerView, name).size() == 15));
        assertEquals(Arrays.asList("星河夜航", "长街星灯", "北境星火", "星尘之下", "雾港来信", "山城旧事"), rows(overall, R.id.recyclerView, name).subList(0, 6));

        // scrolled to its end, the list asks for page two (23 videos), then page three (none), then no more
        RecyclerView list = overall.view.findViewById(R.id.recyclerView);
        // The recorded calls are cleared so that only the requests caused by the scrolls below are
        // counted.
        backend.calls.clear();
        scrollToEnd(list);
        assertTrue(LocalBackend.idleUntil(() -> rows(overall, R.id.recyclerView, name).size() == 23));
        scrollToEnd(list);
        // isLoadMore and isLoading are private fields, read here through reflection. Once page
        // three comes back empty, isLoadMore turns false. The next scroll to the end must not
        // start a load, so exactly two ranking calls are made and the list stays at 23 rows.
        assertTrue(LocalBackend.idleUntil(() -> !ReflectionHelpers.<Boolean>getField(overall, "isLoadMore")));
        scrollToEnd(list);
        assertFalse(ReflectionHelpers.<Boolean>getField(overall, "isLoading"));
        assertEquals(2, backend.calls.stream().filter(RANKING::equals).count());
        assertEquals(23, rows(overall, R.id.recyclerView, name).size());
        list.scrollToPosition(0);

        // Row 1 of the overall ranking is the second entry in the list, and its intent must pass
        // vod id 8 to the player.
        clickRow(overall.view.findViewById(R.id.recyclerView), 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("id", 0));
    }

    private static HistoryPlayer history(int vodId, String name) {
        HistoryPlayer h = new HistoryPlayer();
        h.setVodId(vodId);
        h.setVodName(name);
        h.setTypeId(2);
        h.setWatchThe("3");
        return h;
    }

    @Test
    public void theMyPageListsTheLatestHistoryNewestFirstAndOpensItsMenu() {
        // Eight history rows with vod ids 1 to 8 are inserted in order. The page shows only the
        // newest six, so the list runs from 片8 down to 片3.
        for (int i = 1; i <= 8; i++) {
            BaseApplication.getDaoSession().getHistoryPlayerDao().insert(history(i, "片" + i));
        }
        openMain();
        bottomTab(3);
        MyFragment my = fragment(MyFragment.class, 0);
        Function<HistoryPlayer, String> name = HistoryPlayer::getVodName;
        assertEquals(Arrays.asList("片8", "片7", "片6", "片5", "片4", "片3"), rows(my, R.id.recyclerView, name));
        // not store-listed: settings shown, agreement and policy hidden; impose 0: downloads shown
        assertEquals(View.VISIBLE, my.view.findViewById(R.id.tv_setting).getVisibility());
        assertEquals(View.GONE, my.view.findViewById(R.id.tv_user_agreement).getVisibility());
        assertEquals(View.VISIBLE, my.view.findViewById(R.id.tv_download).getVisibility());

        // the player saved another row
        BaseApplication.getDaoSession().getHistoryPlayerDao().insert(history(9, "片9"));
        // Posting this event string makes the page read the history again. The newly inserted row
        // 片9 comes first and 片3 drops out of the six.
        EventBus.getDefault().post("currentPositionWhenPlaying");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("片9", "片8", "片7", "片6", "片5", "片4"), rows(my, R.id.recyclerView, name));

        click(my.view, R.id.tv_message_forum);
        // The message-forum entry must start messageForumActivity.
        assertEquals(messageForumActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSharePosterShowsAQrCodeOfTheStoredDownloadUrl() throws Exception {
        openMain();
        bottomTab(3);
        MyFragment my = fragment(MyFragment.class, 0);
        click(my.view, R.id.tv_invite_friends);
        // The invite dialog's generate-poster button opens a PopupWindow. The test reads the
        // bitmap of its QR image back into pixels and decodes it with the ZXing QRCodeReader.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_generate_poster);

        PopupWindow poster = shadowOf(app).getLatestPopupWindow();
        assertTrue(poster.isShowing());
        View sheet = poster.getContentView();
        assertEquals(activity.getString(R.string.app_bihu_name), ((TextView) sheet.findViewById(R.id.tv_app_name)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        String stored = new Gson().fromJson(PreferencesUtil.getString("version"), Version.DataBean.class).getDownload_url();
        assertEquals(backend.baseUrl() + "app/galbevio-1.0.0.apk", stored);
        assertEquals(stored, text);

        click(sheet, R.id.tv_save_local);
        // Saving the poster shows the success toast and closes the popup.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isShowing());
    }

    @Test
    public void withTheAdSdkOnAndTwoAdCompaniesTheShortVideoTabTakesHotSearchsPlaceAndEachTabOpens() {
        // These ad settings in preferences turn on sdk and short_video_advert and list two
        // companies, one of which has a short-video ad id. With them, bottom tab 1 must read "短视频"
        // and open ShortVideoFragment, and its ad container must stay empty in the sandbox.
        PreferencesUtil.putString("ad", "{\"sdk\":1,\"short_video_advert\":1,\"company_info\":[{\"name\":\"聚量磁力\",\"short_video_advert_id\":\"7\"},{\"name\":\"其他\"}]}");
        openMain();
        assertEquals("短视频", ((TextView) ((ViewGroup) bottomTabs().getChildAt(1)).getChildAt(1)).getText().toString());
        bottomTab(1);
        ShortVideoFragment shortVideo = fragment(ShortVideoFragment.class, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) shortVideo.view.findViewById(R.id.adContainer)).getChildCount());

        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.easy_navigation_bar)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Each of the four bottom tabs must select the pager page with the same index. After the
        // loop, the last tab leaves MyFragment resumed.
        for (int i = 0; i < 4; i++) {
            bottomTab(i);
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(fragment(MyFragment.class, 0).isResumed());
    }
}
