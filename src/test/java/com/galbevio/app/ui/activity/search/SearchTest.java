/*
 * Robolectric tests that drive SearchActivity, SearchResultActivity and messageForumActivity, then
 * check the greenDAO search history table, the intents the screens start and the messages the
 * backend recorded. setUp connects the backend and empties the history table, so every test starts
 * with zero history rows. nextStarted takes started activities off the shadow application's queue
 * one at a time, so a test has to drain them in the order they were started.
 */
package com.galbevio.app.ui.activity.search;

import static com.galbevio.app.host.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.SearchHistoricalRecord;
import com.galbevio.app.entity.SearchHistoricalRecordDao;
import com.galbevio.app.host.LocalBackend;
import com.galbevio.app.ui.activity.my.messageForumActivity;
import com.galbevio.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Search, search results and leave-a-message against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Backend backend;
    private SearchHistoricalRecordDao history;

    @Before
    public void setUp() {
        // Every test uses the connected backend's messages list, so it is fetched before any
        // screen is built.
        backend = LocalBackend.connect();
        history = BaseApplication.getDaoSession().getSearchHistoricalRecordDao();
        // SearchActivity's history section and the count checks depend on this table, so rows from
        // an earlier test are removed first.
        history.deleteAll();
    }

    /**
     * Each call consumes the oldest started-activity intent not yet taken.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keyboardSearchStoresTheTextOnceAndOpensTheResultRoute() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.et_search);
        // The padded text checks that the stored and forwarded query is trimmed: " 星河 " must come
        // out as "星河".
        box.setText(" 星河 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Drains the intent from the first search, so the intent read further down belongs to the
        // second search.
        nextStarted();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Two searches for the same text leave a single row, so a repeated query is not stored
        // again.
        assertEquals(1, history.count());
        assertEquals("星河", history.loadAll().get(0).getSearchContent());
        Intent started = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("星河", started.getStringExtra("search"));
    }

    @Test
    public void resultsPageOneThenTwoAndAnEmptyResultLinksToLeaveAMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("search", "星");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds 15 results; the assertion fails if idleUntil reports that the
        // adapter never reached that count.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15));
        // scrolling to the bottom asks for page two (16 videos have 星 in their names)
        activity.findViewById(R.id.nested_scroll_view).scrollTo(0, 100_000);
        // Page two adds only the sixteenth match: 15 + 1 = 16.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 16));

        // The same Intent object is reused with its "search" extra replaced, so the second
        // activity sees the new query.
        intent.putExtra("search", "没有这部片");
        SearchResultActivity empty = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        View link = empty.findViewById(R.id.tv_message_forum);
        assertTrue(idleUntil(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, link.getVisibility());
        // The link forwards the query that found nothing as the "name" extra of
        // messageForumActivity.
        link.performClick();
        Intent started = nextStarted();
        assertEquals(messageForumActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("没有这部片", started.getStringExtra("name"));
    }

    @Test
    public void clearingTheHistoryEmptiesTheTable() {
        SearchHistoricalRecord record = new SearchHistoricalRecord();
        record.setSearchContent("星河");
        // The row is saved before the activity is built, so the history section is already visible
        // when the screen is created.
        history.save(record);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View section = activity.findViewById(R.id.ll_historical_record);
        assertEquals(View.VISIBLE, section.getVisibility());

        activity.findViewById(R.id.iv_delete).performClick();
        // The delete icon only opens a confirmation dialog; the table is emptied only after its
        // positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's handler, so the count and the visibility check see
        // its effect.
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(0, history.count());
        assertEquals(View.GONE, section.getVisibility());
    }

    @Test
    public void aSubmittedMessageReachesTheBackendAndClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), messageForumActivity.class).putExtra("name", "雾港来信");
        messageForumActivity activity = Robolectric.buildActivity(messageForumActivity.class, intent).setup().get();
        // The size before submitting is the index at which the new message must appear.
        int before = backend.messages.size();
        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(idleUntil(activity::isFinishing));
        Map<String, String> message = backend.messages.get(before);
        // The submitted content is built from the "name" extra wrapped in the request title
        // format.
        assertEquals("求片片名：《雾港来信》", message.get("content"));
    }
}
