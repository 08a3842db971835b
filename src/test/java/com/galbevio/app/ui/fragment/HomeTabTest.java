/*
 * Robolectric tests of HomeFragment inside MainActivity, opened through the "/app/main" route.
 * openHome stores the activity controller in main, which home, tap(x, y) and the lifecycle replay
 * depend on, so it has to run first. page selects a category tab and waits until that page's list
 * shows rows; texts and names lay a list out and read its visible rows; tap(row, text) picks a
 * filter choice. The tests check category tabs, filters, paging counted through videoCalls,
 * history rows written by saveHistory and the extras of the player intents that taps start.
 */
package com.galbevio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.adapter.TabPageAdapter;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.my.HistoricalRecordActivity;
import com.galbevio.app.ui.activity.search.SearchActivity;
import com.galbevio.app.ui.fragment.home.SelectFragment;
import com.galbevio.backend.Backend;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The home tab's jobs, from the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The request path of the video list; counting it in the call log tells how many list pages
     * were requested.
     */
    private static final String VIDEO = "/api.php/Phoneapi/video";

    private Backend backend;
    private Application app;
    /**
     * Kept so tests can reach the activity and replay lifecycle steps on it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend = LocalBackend.connect();
        app = RuntimeEnvironment.getApplication();
        BaseApplication.getDaoSession().getHistoryPlayerDao().deleteAll();
        backend.calls.clear();
        // a phone screen (1080 x 1920 px)
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
    }

    /** Opens the main screen through its route, as the splash does, and waits for the home tab's category tabs. */
    private HomeFragment openHome() {
        ARouter.getInstance().build("/app/main").navigation();
        // The route only records the start; the controller is built from that intent and kept in
        // main.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The home tab is ready once its fragment exists and the category tabs from the backend
        // are added.
        assertTrue(LocalBackend.idleUntil(() -> home() != null && home().tlTab.getTabCount() > 0));
        return home();
    }

    private HomeFragment home() {
        // Returns the first HomeFragment the activity's fragment manager holds, or null before it
        // is added.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        return null;
    }

    /** The home tab's page at position i, selected by its tab, once its list shows rows. */
    private Fragment page(HomeFragment home, int i, int list) {
        home.tlTab.getTabAt(i).select();
        // The page comes from the pager's adapter for position i; list is the id of the list on
        // that page to wait for.
        Fragment page = ((TabPageAdapter) home.vpContent.getAdapter()).getItem(i);
        assertTrue(LocalBackend.idleUntil(() -> page.getView() != null && !texts(page.getView().findViewById(list), R.id.tv_name).isEmpty()));
        return page;
    }

    /** What the list shows: the text of each row's view textId, once laid out. */
    private static List<String> texts(RecyclerView list, int textId) {
        // Only children that are laid out exist, so the result lists the visible rows rather than
        // every item in the adapter.
        LocalBackend.layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.tv_name);
    }

    /** Taps the filter choice that shows text. */
    private static void tap(RecyclerView row, String text) {
        // Scrolls the data index of text into view, then clicks the visible child at the index
        // where that text appears among the laid-out rows.
        row.scrollToPosition(((CommonAdapter<?>) row.getAdapter()).getDatas().indexOf(text));
        row.getChildAt(texts(row, R.id.tv_item).indexOf(text)).performClick();
    }

    /** A finger down and up at x, y of the main screen's window. */
    private void tap(float x, float y) {
        // The touch goes to the whole window, so it lands on whatever view sits under x, y; up
        // follows down 10 ms later.
        main.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.get().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long videoCalls() {
        return backend.calls.stream().filter(VIDEO::equals).count();
    }

    /**
     * watchThe is the episode label shown, position the episode index and time the saved playback
     * time in ms.
     */
    private static void saveHistory(int vodId, String name, int typeId, String watchThe, int position, int time) {
        HistoryPlayer row = new HistoryPlayer();
        row.setVodId(vodId);
        row.setVodName(name);
        row.setTypeId(typeId);
        row.setWatchThe(watchThe);
        row.setCurrentPosition(position);
        row.setVodCurrentTime(time);
        BaseApplication.getDaoSession().getHistoryPlayerDao().save(row);
    }

    @Test
    public void navGivesOneTabPerTypeAfterTheFeaturedTabAndMoreSwitchesToIt() {
        HomeFragment home = openHome();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.tlTab.getTabCount(); i++) {
            titles.add(((TextView) home.tlTab.getTabAt(i).getCustomView().findViewById(R.id.tv_name)).getText().toString());
        }
        // The featured tab comes first, then one tab per video type in the backend's order.
        assertEquals(List.of("精选", "电影", "电视剧", "动漫"), titles);
        // a finger on the search box's place on screen, once the logo beside it has loaded
        assertTrue(LocalBackend.idleUntil(() -> home.tvAppName.getDrawable() != null));
        LocalBackend.layout(home.llSearch);
        int[] at = new int[2];
        home.llSearch.getLocationInWindow(at);
        // The tap lands at the centre of the search box's place in the window.
        tap(at[0] + home.llSearch.getWidth() / 2f, at[1] + home.llSearch.getHeight() / 2f);
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((TabPageAdapter) home.vpContent.getAdapter()).getItem(0) instanceof SelectFragment);

        // the featured page's second group (电视剧) leads to its tab
        RecyclerView groups = page(home, 0, R.id.video_recyclerView).getView().findViewById(R.id.video_recyclerView);
        // The second group's "more" link switches the pager to item 2, the 电视剧 tab.
        groups.getChildAt(1).findViewById(R.id.tv_has_more).performClick();
        assertEquals(2, home.vpContent.getCurrentItem());
    }

    @Test
    public void aFilterTapSendsTheFilterAndShowsOnlyMatchingVideosAndAGridTapOpensThePlayer() {
        // History for vod 1 at 9000 ms, so a grid tap on that video must pass the saved time on.
        saveHistory(1, "星河夜航", 1, "正片", 0, 9000);
        HomeFragment home = openHome();
        View movies = page(home, 1, R.id.recyclerView).getView();
        RecyclerView grid = movies.findViewById(R.id.recyclerView);
        // The movie grid's first page shows 15 videos.
        assertEquals(15, names(grid).size());
        RecyclerView types = movies.findViewById(R.id.type_recyclerView);
        RecyclerView areas = movies.findViewById(R.id.region_recyclerView);
        RecyclerView years = movies.findViewById(R.id.year_recyclerView);
        assertEquals("全部类型", texts(types, R.id.tv_item).get(0));
        assertEquals("全部地区", texts(areas, R.id.tv_item).get(0));
        assertEquals("全部年份", texts(years, R.id.tv_item).get(0));

        tap(types, "科幻");
        // The 科幻 filter leaves two movies; the second, 星河夜航, has id 1.
        assertTrue(LocalBackend.idleUntil(() -> names(grid).equals(List.of("星尘之下", "星河夜航"))));
        grid.getChildAt(1).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(1, player.getIntExtra("id", 0));
        assertEquals(9000, player.getIntExtra("currentPositionWhenPlaying", 0));
        // Opening the player hides the continue-watching banner.
        assertEquals(View.GONE, home.llContinueWatch.getVisibility());

        tap(areas, "欧美");
        assertTrue(LocalBackend.idleUntil(() -> names(grid).equals(List.of("星尘之下"))));
        tap(years, "2023");
        // The region and year together match nothing, so the empty view shows and the grid is
        // hidden.
        assertTrue(LocalBackend.idleUntil(() -> movies.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void theGridPagesNearTheBottomAndStopsOnAnEmptyPageUntilAFilterTap() {
        Fragment page = page(openHome(), 1, R.id.recyclerView);
        View movies = page.getView();
        RecyclerView grid = movies.findViewById(R.id.recyclerView);
        NestedScrollView scroll = movies.findViewById(R.id.nested_scroll_view);

        // sixteen movies: page two brings the last one, page three none
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        assertTrue(LocalBackend.idleUntil(() -> names(grid).size() == 16));
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        // Page three is empty, and the page clears isLoadMore after it.
        assertTrue(LocalBackend.idleUntil(() -> !ReflectionHelpers.<Boolean>getField(page, "isLoadMore")));
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A further scroll to the bottom requests nothing more: pages one, two and three are the 3
        // calls.
        assertEquals(3, videoCalls());
        assertEquals(16, names(grid).size());

        // back up at the filters, a tap starts again from page one, and paging with it
        scroll.scrollTo(0, 0);
        // A filter tap, even on the choice already shown, reloads from page one and re-enables
        // paging.
        tap(movies.findViewById(R.id.type_recyclerView), "全部类型");
        assertTrue(LocalBackend.idleUntil(() -> names(grid).size() == 15));
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        assertTrue(LocalBackend.idleUntil(() -> names(grid).size() == 16));
    }

    @Test
    public void featuredRecentPlaysViewAllBannerAndItemTapsOpenTheirRoutesAndHideTheContinueBanner() {
        // History for vod 3 at 65000 ms fills the recent-play row and the banner, and is passed to
        // the player when the movie is tapped.
        saveHistory(3, "北境星火", 1, "正片", 0, 65000);
        HomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.llContinueWatch.getVisibility());
        View featured = page(home, 0, R.id.video_recyclerView).getView();
        assertEquals(List.of("北境星火"), names(featured.findViewById(R.id.recent_play_recyclerView)));
        featured.findViewById(R.id.tv_recent_play_look_all).performClick();
        assertEquals(HistoricalRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the history screen from "view all" also hides the continue-watching banner.
        assertEquals(View.GONE, home.llContinueWatch.getVisibility());

        // the advert banner's second page is 长街星灯 (id 8, a series)
        ViewGroup banner = (ViewGroup) ((ViewGroup) featured.findViewById(R.id.x_banner)).getChildAt(0);
        assertTrue(LocalBackend.idleUntil(() -> {
            // Pages appear only after layout, so the group is laid out on each poll.
            LocalBackend.layout(banner);
            return banner.getChildCount() > 1;
        }));
        banner.getChildAt(1).performClick();
        Intent series = shadowOf(app).getNextStartedActivity();
        assertEquals(8, series.getIntExtra("id", 0));
        assertEquals(2, series.getIntExtra("typeId", 0));

        // the first group (电影) starts with the newest movie, 北境星火 (id 3)
        RecyclerView groups = featured.findViewById(R.id.video_recyclerView);
        // Each group row holds its own horizontal list of videos.
        RecyclerView movies = groups.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("北境星火", names(movies).get(0));
        movies.getChildAt(0).performClick();

        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galbevio.app.ui.activity.video.VideoPlayMainActivity", player.getComponent().getClassName());
        assertEquals(3, player.getIntExtra("id", 0));
        assertEquals(1, player.getIntExtra("typeId", 0));
        assertEquals(65000, player.getIntExtra("currentPositionWhenPlaying", 0));
    }

    @Test
    public void theBannerShowsTheLatestHistoryRowOpensThePlayerAtItAndHidesOnClose() {
        saveHistory(1, "星河夜航", 1, "正片", 0, 1000);
        // Two rows are saved; the banner shows 长街星灯, the second one saved.
        saveHistory(8, "长街星灯", 2, "3", 2, 42000);
        HomeFragment home = openHome();
        assertEquals(View.VISIBLE, home.llContinueWatch.getVisibility());
        // Banner text is the name, three spaces and the episode label: "长街星灯" and "3" give "长街星灯
        // 第3集".
        assertEquals("长街星灯   第3集", home.tvName.getText().toString());

        home.llContinueWatch.performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(8, player.getIntExtra("id", 0));
        // continuePosition carries the saved episode index (2), and currentPositionWhenPlaying the
        // saved time.
        assertEquals(2, player.getIntExtra("continuePosition", 0));
        assertEquals(42000, player.getIntExtra("currentPositionWhenPlaying", 0));
        assertEquals(View.GONE, home.llContinueWatch.getVisibility());

        // back from the player the banner shows again; its close button hides it
        main.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, home.llContinueWatch.getVisibility());
        home.tvClose.performClick();
        assertEquals(View.GONE, home.llContinueWatch.getVisibility());
    }

    @Test
    public void aRebuiltHomeViewGetsItsTabsAndShowsTheFeaturedGroupsInItsPager() {
        HomeFragment home = openHome();
        page(home, 0, R.id.video_recyclerView);
        // the host destroys the tab's view and builds it again, as a pager past its offscreen limit does
        FragmentManager host = main.get().getSupportFragmentManager();
        // Detaching and attaching the fragment destroys and rebuilds its view, so tabs and groups
        // must be loaded again into the new views.
        host.beginTransaction().detach(home).commitNow();
        host.beginTransaction().attach(home).commitNow();

        assertTrue(LocalBackend.idleUntil(() -> home.tlTab.getTabCount() == 4 && home.vpContent.findViewById(R.id.video_recyclerView) != null));
        // The rebuilt featured page lists one group per type, in tab order.
        assertEquals(List.of("电影", "电视剧", "动漫"), names(home.vpContent.findViewById(R.id.video_recyclerView)));
    }

    @Test
    public void aFailedRefreshOfTheFeaturedPageStopsItsSpinner() {
        SelectFragment featured = (SelectFragment) page(openHome(), 0, R.id.video_recyclerView);
        SwipeRefreshLayout pull = featured.getView().findViewById(R.id.swipeRefreshLayout);
        // the backend no longer answers at the app's address
        RetrofitClient.baseUrl = backend.baseUrl() + "gone/";
        RetrofitClient.apiService = null;
        try {
            pull.setRefreshing(true);
            // Calls the refresh handler directly with the spinner already on, as a pull-to-refresh
            // would; the failed request must turn it off.
            featured.onRefresh();
            assertTrue(LocalBackend.idleUntil(() -> !pull.isRefreshing()));
        } finally {
            // Restores the base URL the other tests use, so later tests reach the backend again.
            RetrofitClient.baseUrl = backend.baseUrl() + "api.php/";
            RetrofitClient.apiService = null;
        }
    }

    @Test
    public void theHomeTabKeepsItsTabsAndFeaturedGroupsAfterAnotherTab() {
        HomeFragment home = openHome();
        page(home, 0, R.id.video_recyclerView);
        // The navigation bar's second child holds the bottom tab views; child 0 is home and child
        // 3 another tab.
        ViewGroup bottomTabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.easy_navigation_bar)).getChildAt(1);

        bottomTabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bottomTabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getView().isShown());
        assertEquals(4, home.tlTab.getTabCount());
        // After returning, the featured page still lists its three type groups.
        assertEquals(List.of("电影", "电视剧", "动漫"), names(page(home, 0, R.id.video_recyclerView).getView().findViewById(R.id.video_recyclerView)));
    }
}
