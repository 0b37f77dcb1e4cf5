/*
 * Checks the keyword search screen and a category's product list against the test server: paging,
 * the notice bar text, and opening a product. addProducts grows the server's live product list
 * before an activity is built, so results span more than one page. scrollToEnd then brings in the
 * next page by reporting an idle scroll at the last row, and tapFirstOpensProduct checks the
 * intent the first row starts. The expected counts show pages of 50 for the keyword search and 30
 * for the category list.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.t1zhaohuo.activity.KeyWordSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The keyword search (launcher) and a category's product list, against the stub server. */
public class SearchTest extends AppTestBase {

    /** n more "iPhone 15" products in the stub's live data, so that results span pages. */
    private void addProducts(int n) {
        for (long i = 1; i <= n; i++) {
            Map<String, Object> p = new HashMap<>();
            // Each product gets a five-level pid path under 1/11/101/1019 ending in its own id,
            // 900000 + i. Its title contains "iPhone 15", so the keyword search finds it.
            p.put("pids", Arrays.asList(1L, 11L, 101L, 1019L, 900000L + i));
            p.put("title_name", "iPhone 15-测试色 " + i);
            ((List<Object>) server.data().get("products")).add(p);
        }
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Scrolls to the last row and comes to rest there, as a fling to the end does. */
    static void scrollToEnd(AbsListView list, AbsListView.OnScrollListener screen) {
        // Selects the last loaded row, then reports an idle scroll state, which is what makes the
        // screen ask for the next page.
        list.setSelection(list.getCount() - 1);
        frame();
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        frame();
    }

    static String t(View v) {
        return ((TextView) v).getText().toString();
    }

    static String notice(Activity a) {
        View bar = a.findViewById(R.id.actionbar_notice);
        // Returns "" when the bar is hidden, so tests can tell "no notice" apart from a notice
        // with text.
        return bar.getVisibility() == View.VISIBLE ? t(bar.findViewById(R.id.notice)) : "";
    }

    /** Taps the first row (or its name): BussActivity opens for iPhone 15-黑色 128G. */
    static void tapFirstOpensProduct(Activity a, ListView list, boolean onName) {
        list.setSelection(0);
        frame();
        // Row indexes count from 1. The intent must carry the row's five pids, its title and
        // is_all_new "0".
        assertEquals("1", t(list.getChildAt(0).findViewById(R.id.index)));
        (onName ? list.getChildAt(0).findViewById(R.id.name) : list.getChildAt(0)).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BussActivity.class.getName(), next.getComponent().getClassName());
        int[] pids = {1, 11, 101, 1011, 10111};
        for (int k = 0; k < 5; k++) assertEquals(pids[k], next.getIntExtra("pid" + k, -1));
        assertEquals("iPhone 15-黑色 128G", next.getStringExtra("title_name"));
        assertEquals("0", next.getStringExtra("is_all_new"));
    }

    private static void search(KeyWordSearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.key_word_input)).setText(word);
        a.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void keywordSearchPagesOpensAndClears() {
        addProducts(50); // 58 matches, pages of 50
        KeyWordSearchActivity a = Robolectric.buildActivity(KeyWordSearchActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        search(a, "iPhone 15");
        // The pending notice shows while the request runs and clears once the first page arrives.
        // The second page brings the total from 50 to 58.
        assertEquals("正在查询中......", notice(a));
        waitFor(() -> list.getCount() == 50);
        assertEquals("", notice(a));
        scrollToEnd(list, a);
        waitFor(() -> list.getCount() == 58);
        tapFirstOpensProduct(a, list, false);

        search(a, "iPhone 15 Pro"); // a new search starts again at page 1
        waitFor(() -> list.getCount() == 4);
        a.findViewById(R.id.clear_key_word).performClick();
        assertEquals(0, list.getCount());
        assertEquals("", t(a.findViewById(R.id.key_word_input)));
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchSaysSo() {
        KeyWordSearchActivity a = Robolectric.buildActivity(KeyWordSearchActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        search(a, "小米14");
        waitFor(() -> list.getCount() == 4);
        // A keyword of only spaces is turned away with a toast and also empties the previous four
        // results.
        search(a, "  ");
        assertEquals("商品关键字不能为空，请输入！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        search(a, "诺基亚");
        // A keyword with no matches leaves the list empty and shows a notice.
        waitFor(() -> "暂无搜索数据".equals(notice(a)));
        assertEquals(0, list.getCount());
    }

    private SearchProductListActivity category(String id, String name) {
        Intent intent = new Intent().putExtra("price_goods_id", id).putExtra("title_name", name);
        return Robolectric.buildActivity(SearchProductListActivity.class, intent).setup().get();
    }

    @Test
    public void categoryListPagesAndOpensProduct() {
        ((List<Map<String, Object>>) server.data().get("products")).removeIf(p -> ((List<?>) p.get("pids")).contains(3L));
        SearchProductListActivity none = category("3", "手表");
        waitFor(() -> "该分类暂无商品".equals(notice(none)));
        assertEquals(0, ((ListView) none.findViewById(R.id.search_list_view)).getCount());

        addProducts(20); // 手机: 16 seed products + 20, pages of 30
        SearchProductListActivity a = category("1", "手机");
        ListView list = a.findViewById(R.id.search_list_view);
        assertEquals("手机", t(a.findViewById(R.id.title)));
        // 36 rows in all: the first page shows 30 and the scroll to the end loads the other 6.
        waitFor(() -> list.getCount() == 30);
        assertEquals("", notice(a));
        scrollToEnd(list, a);
        waitFor(() -> list.getCount() == 36);
        tapFirstOpensProduct(a, list, true);
    }
}
