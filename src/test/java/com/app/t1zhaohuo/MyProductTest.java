/*
 * Drives MyProductActivity under Robolectric, signed in as "shop1", and checks its list, filters,
 * in-row edits, batch operations and add screen against the test server's data. Every test starts
 * from open(), which builds the activity for the shop's own buss_id and waits for the first page
 * and the price-type list. The helpers turn gestures into view clicks and text changes and run the
 * main looper in 50 ms frames. Results are read back from the screen (the notice line and the
 * rows) and from the server's live "quotes" list through quote(id). reloadBy is the main way tests
 * stay in step with replies: a new adapter on the list marks the end of a reload.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.t1zhaohuo.my_activity.MyProductActivity;
import com.app.t1zhaohuo.my_activity.MyProductBatchAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** shop1's own products (MyProductActivity, its rows, batch dialogs, add screen) against the stub server. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MyProductTest extends AppTestBase {
    // Toast expected for an empty or non-numeric price. Both the in-row price field and the batch
    // price dialog show it.
    private static final String NUM_TOAST = "价格不能为空，且只能输入大于等于0的数字！";
    private MyProductActivity a;
    private ListView list;

    @Before
    public void open() {
        // Sign-in comes before the intent is built, because the intent carries
        // ConfigMain.my_own_buss_id as the activity's buss_id.
        signIn("shop1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class).putExtra("buss_id", ConfigMain.my_own_buss_id);
        a = Robolectric.buildActivity(MyProductActivity.class, intent).setup().get();
        list = a.findViewById(R.id.list_view);
        // Waits for both the adapter and total_price_type_conf_list. Without this, a row check or
        // a price-type pick could run before its data has arrived.
        waitFor(() -> list.getAdapter() != null && !a.total_price_type_conf_list.isEmpty());
        settle(50);
    }

    @Test
    public void listPagesCountsAndFiltersByKeywordCategoriesAndPriceType() {
        // The notice counts all 26 matching quotes, but the first page loads only 25 rows.
        // Selecting row 24, the last one, and reporting an idle scroll loads the second page,
        // which holds the one remaining row.
        assertCount(26);
        assertEquals(25, list.getCount());
        list.setSelection(24);
        frame();
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // at the bottom: next page
        frame();
        waitFor(() -> list.getCount() == 26);

        // The keyword narrows the list to six quotes whose names start with "Mate 60". The clear
        // button reloads the full 26.
        search("Mate 60");
        assertCount(6);
        for (int i = 0; i < 6; i++) assertTrue(String.valueOf(item(i).get("name")).startsWith("Mate 60"));
        reloadBy(() -> a.findViewById(R.id.clear_key_word).performClick());
        assertCount(26);

        // each level's picker shows today's quote count per entry; picking one narrows the list and loads the next level
        int[] views = {R.id.pid0, R.id.pid1, R.id.pid2, R.id.pid3, R.id.price_type_conf};
        // Each pair is the entry to pick and the count its picker shows. That count must equal the
        // list's total after the pick, shrinking 22, 13, 7, 4, 1 as each level narrows the set.
        String[][] picks = {{"手机", "22"}, {"苹果", "13"}, {"iPhone 15", "7"}, {"黑色", "4"}, {"港版", "1"}};
        for (int k = 0; k < views.length; k++) {
            // A one-element array lets the lambda store the notice that pick returns. v and name
            // are copied into effectively final locals for the same reason.
            String[] notice = new String[1];
            int v = views[k];
            String name = picks[k][0];
            reloadBy(() -> notice[0] = pick(a.findViewById(v), name));
            assertEquals(name, "商品数：" + picks[k][1], notice[0]);
            assertCount(Integer.parseInt(picks[k][1]));
            assertEquals(name, text(a.findViewById(v)));
        }
        // After the last level one quote remains, and it carries the price type that was picked.
        assertEquals("港版", item(0).get("price_type_conf_name"));
    }

    @Test
    public void advancedSearchFiltersByEachOption() {
        // One advanced-search dialog stays open for the whole test, so options add up. Each group
        // therefore ends on its first button, which brings the count back to 26 before the next
        // group is tried.
        a.findViewById(R.id.gaoji_search_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Each pair is a radio button and the total count expected after clicking it.
        int[][] steps = {{R.id.rb_radioGroup_my_product_2, 2}, {R.id.rb_radioGroup_my_product_3, 24}, {R.id.rb_radioGroup_my_product_1, 26},
                {R.id.radioGroup_is_all_new_2, 5}, {R.id.radioGroup_is_all_new_1, 26},
                {R.id.radioGroup_search_baojia_date_type_2, 5}, {R.id.radioGroup_search_baojia_date_type_3, 3}, {R.id.radioGroup_search_baojia_date_type_1, 26},
                {R.id.radioGroup_search_stock_status_2, 10}, {R.id.radioGroup_search_stock_status_3, 14}, {R.id.radioGroup_search_stock_status_4, 2},
                {R.id.radioGroup_search_stock_status_1, 26}};
        for (int[] s : steps) {
            reloadBy(() -> d.findViewById(s[0]).performClick());
            assertCount(s[1]);
        }
        // Sort 2 and sort 3 each put a different quote first (prices 2610 and 8240). Sort 4 orders
        // rows by last_update_time, newest first, which is checked by comparing each row with the
        // one before it.
        reloadBy(() -> d.findViewById(R.id.radioGroup_sort_type_2).performClick());
        assertEquals("2610", item(0).get("price"));
        reloadBy(() -> d.findViewById(R.id.radioGroup_sort_type_3).performClick());
        assertEquals("8240", item(0).get("price"));
        reloadBy(() -> d.findViewById(R.id.radioGroup_sort_type_4).performClick());
        for (int i = 1; i < list.getCount(); i++) assertTrue(((String) item(i - 1).get("last_update_time")).compareTo((String) item(i).get("last_update_time")) >= 0);
        // prices are taken when their field loses focus: one price, then a range, then a cleared bound
        typeFilter(d.findViewById(R.id.search_special_price), "5840");
        // The single price 5840 matches two quotes. Switching the price search to the second type
        // drops that filter, so the count goes back to 26.
        assertCount(2);
        reloadBy(() -> d.findViewById(R.id.radioGroup_search_price_type_2).performClick());
        assertCount(26);
        // Lower bound 5000 leaves 19 quotes and adding the upper bound 6000 leaves 13. Clearing
        // the lower bound keeps only the 6000 bound, which 20 quotes satisfy.
        typeFilter(d.findViewById(R.id.search_start_price), "5000");
        assertCount(19);
        typeFilter(d.findViewById(R.id.search_end_price), "6000");
        assertCount(13);
        reloadBy(() -> d.findViewById(R.id.search_start_price_clear).performClick());
        assertCount(20);
    }

    @Test
    public void emptyResultHintsAtOlderQuotesAndBatchOpsFindNothing() {
        // The older-quotes hint is hidden while results exist and shows only after a search
        // returns nothing. Its text gives yesterday's count (6) and the count before that (3),
        // separated by CRLF.
        TextView hint = a.findViewById(R.id.zuotian_qiantian_msg);
        assertEquals(View.GONE, hint.getVisibility());
        search("没有这种商品");
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(text(hint).contains("昨天总报价商品数：6\r\n您前天之前总报价商品数：3"));
        // A batch operation on an empty result stops at a toast, with no confirmation dialog.
        batch("1");
        assertEquals("暂无符合查询条件的报价！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editPriceRemarkAndPriceTypeInPlace() {
        // Quote 13 is edited in its row, and quote("13") shows each change has already reached the
        // server, with no separate save step.
        search("小米14");
        type(row("13", R.id.price), "3600");
        assertEquals("3600", quote("13").get("price"));
        // The row's average is worked out again after each change: 3513 under the old price type,
        // 3600 once the quote sits under price type 2.
        assertEquals("均价：3513", text(row("13", R.id.product_avg_price)));
        type(row("13", R.id.price_type_remark), "送壳");
        assertEquals("送壳", quote("13").get("price_type_remark"));
        pick(row("13", R.id.price_type_conf_name), "港版");
        assertEquals("2", quote("13").get("price_type_conf_id"));
        assertEquals("港版", text(row("13", R.id.price_type_conf_name)));
        assertEquals("均价：3600", text(row("13", R.id.product_avg_price)));
    }

    @Test
    public void priceFarFromAverageAsksFirstAndNonNumberIsRefused() {
        search("小米14");
        // Text that is not a number is turned away with NUM_TOAST. The row then keeps 3520, which
        // the later cancel restores.
        type(row("13", R.id.price), "abc");
        assertEquals(NUM_TOAST, ShadowToast.getTextOfLatestToast());
        type(row("13", R.id.price), "4100"); // average 3513, limit 500
        // 4100 is 587 above the average 3513, past the limit of 500, so a confirmation dialog
        // opens instead of saving.
        Dialog asked = ShadowDialog.getLatestDialog();
        a.getWindow().getDecorView().requestLayout();
        frame();
        assertSame(asked, ShadowDialog.getLatestDialog()); // a later layout pass asks no second time
        // Declining puts both the field and the server price back to 3520 and clears
        // current_update_item. Typing 4100 again and confirming saves it.
        confirm(false);
        assertEquals("3520", text(row("13", R.id.price)));
        assertEquals("3520", quote("13").get("price"));
        assertNull(a.current_update_item);
        type(row("13", R.id.price), "4100");
        confirm(true);
        assertEquals("4100", quote("13").get("price"));
    }

    @Test
    public void searchOrScrollBeforeTheFirstPageArrives() {
        // Each new activity sends its first-page request while the lock is held, so the early
        // scroll and the search click both happen before any page arrives. Afterwards each must
        // still show exactly one page of 25 rows, neither empty nor doubled.
        MyProductActivity scrolled, searched;
        synchronized (server) { // the stub answers under this lock: no reply arrives inside the block
            scrolled = Robolectric.buildActivity(MyProductActivity.class, a.getIntent()).setup().get();
            ListView l = scrolled.findViewById(R.id.list_view);
            scrolled.onScroll(l, 0, 0, 0);
            scrolled.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            frame();
            searched = Robolectric.buildActivity(MyProductActivity.class, a.getIntent()).setup().get();
            searched.findViewById(R.id.search_btn).performClick();
        }
        for (MyProductActivity b : new MyProductActivity[]{scrolled, searched}) {
            ListView l = b.findViewById(R.id.list_view);
            waitFor(() -> l.getAdapter() != null);
            settle(200);
            assertEquals(25, l.getCount());
        }
    }

    @Test
    public void failedListRequestShowsNoProducts() {
        // host is static configuration read for each request, so the change affects every request
        // from here on in this test.
        ConfigMain.host += "/gone"; // from here every request fails (the server answers 404)
        reloadBy(() -> a.findViewById(R.id.search_btn).performClick());
        // A failed reload shows a count of 0 and leaves the list empty rather than keeping the
        // earlier rows.
        assertCount(0);
        assertEquals(0, list.getCount());
    }

    @Test
    public void setStockFollowAndDeleteARow() {
        // Works on the first row's quote and checks the server copy after each tap. The two stock
        // buttons give stock codes 1 and 2 (see stock()), and the follow icon sets is_follow to
        // "0".
        String id = String.valueOf(item(0).get("id"));
        row(id, R.id.stock_status_1).performClick();
        assertEquals("库存状态修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", stock(quote(id)));
        row(id, R.id.stock_status_2).performClick();
        assertEquals("2", stock(quote(id)));
        row(id, R.id.img_follow).performClick();
        assertEquals("0", quote(id).get("is_follow"));
        // Deleting asks first. After confirming, the quote is gone from the server, the loaded
        // rows drop from 25 to 24 and the total from 26 to 25.
        row(id, R.id.del).performClick();
        confirm(true);
        assertNull(quote(id));
        assertEquals(24, list.getCount());
        assertCount(25);
    }

    @Test
    public void confirmedBatchOpsActOnEveryMatchingProduct() {
        search("Mate 60");
        // The six of today's quotes that match "Mate 60". Quote 10 also matches the name but is
        // from yesterday, and the final check shows no operation touched it.
        String[] mate = {"9", "11", "28", "29", "30", "31"};
        long start = System.currentTimeMillis();
        // Operation codes as the checks below read them: 9 stamps ms at or after the operation's
        // start; 1, 2 and 3 set stock codes 0, 2 and 1; 10 and 11 set is_follow to 0 and 1; 8
        // deletes. Delete is run last because it empties the set.
        for (String op : new String[]{"9", "1", "2", "3", "10", "11", "8"}) {
            long t0 = System.currentTimeMillis();
            batch(op);
            if ("8".equals(op)) {
                // For delete, a first "no" must leave quote 9 in place. The operation is then
                // opened again so the shared confirmation steps below apply.
                confirm(false);
                assertNotNull(quote("9"));
                batch(op);
            }
            // Every confirmation names the six matching products.
            assertTrue(message().contains("【符合条件的商品数：6】"));
            confirm(true);
            assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
            for (String id : mate) {
                Map q = quote(id);
                if ("8".equals(op)) assertNull(q);
                else if ("9".equals(op)) assertTrue(((Number) q.get("ms")).longValue() >= t0);
                else if (op.length() == 1) assertEquals(op, "1".equals(op) ? "0" : "2".equals(op) ? "2" : "1", stock(q));
                else assertEquals("10".equals(op) ? "0" : "1", q.get("is_follow"));
            }
            // Moves the main looper two seconds ahead inside reloadBy, so the next operation
            // starts from the reloaded list.
            reloadBy(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)));
        }
        // After the delete none of the six remain, so the count is 0.
        assertCount(0);
        assertTrue(((Number) quote("10").get("ms")).longValue() < start); // yesterday's Mate 60: not matched
    }

    @Test
    public void batchPriceRemarkAndTypeGoThroughTheirDialogsAndRefusedTypeShowsServerError() {
        batch("6"); // today's quotes hold some products under two price types
        assertTrue(message().contains("不能批量设置为同一价格类型"));
        // Narrowing down to one model leaves quotes 13, 15 and 16. Under that model the same batch
        // price-type operation is accepted.
        reloadBy(() -> pick(a.findViewById(R.id.pid0), "手机"));
        reloadBy(() -> pick(a.findViewById(R.id.pid1), "小米"));
        reloadBy(() -> pick(a.findViewById(R.id.pid2), "小米14")); // the server lets 6 through here
        String[] xiaomi = {"13", "15", "16"};
        // Each row holds the operation code, the dialog field to fill, the toast for an empty
        // submit, the value to enter, and the quote key that must receive it.
        Object[][] ops = {{"4", R.id.price, NUM_TOAST, "3999", "price"}, {"7", R.id.price_type_remark, "价格备注不能为空！", "含票", "price_type_remark"}};
        for (Object[] op : ops) {
            batch((String) op[0]);
            Dialog d = ShadowDialog.getLatestDialog();
            // The first submit is empty and must show that operation's toast. The second submit
            // carries the value, which then lands on all three quotes.
            d.findViewById(R.id.dialog_submit_bt).performClick();
            assertEquals(op[2], ShadowToast.getTextOfLatestToast());
            ((EditText) d.findViewById((int) op[1])).setText((String) op[3]);
            d.findViewById(R.id.dialog_submit_bt).performClick();
            assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
            for (String id : xiaomi) assertEquals(op[3], quote(id).get(op[4]));
        }
        // The price-type dialog refuses a submit until a type is picked. Picking "港版" writes
        // price_type_conf_id "2" to all three quotes.
        batch("6");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_submit_bt).performClick();
        assertEquals("请选择价格类型！", ShadowToast.getTextOfLatestToast());
        pick(d.findViewById(R.id.dialog_price_type), "港版");
        assertEquals("港版", text(d.findViewById(R.id.dialog_price_type)));
        d.findViewById(R.id.dialog_submit_bt).performClick();
        assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
        for (String id : xiaomi) assertEquals("2", quote(id).get("price_type_conf_id"));
    }

    @Test
    public void addedProductsWithPricesAppearInTheList() {
        a.findViewById(R.id.add_product).performClick();
        // The add screen is started for a result, so it is built here from the captured intent
        // rather than launched.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        MyProductBatchAddActivity add = Robolectric.buildActivity(MyProductBatchAddActivity.class, started).setup().get();
        ListView l = add.findViewById(R.id.list_view);
        waitFor(() -> l.getAdapter() != null);
        frame();
        assertEquals(2, l.getCount()); // shop1 quotes every product but the two iPad 星光色
        for (int i = 0; i < 2; i++) {
            String name = String.valueOf(((Map) l.getItemAtPosition(i)).get("name"));
            ((EditText) l.getChildAt(i).findViewById(R.id.price)).setText(name.endsWith("64G") ? "4500" : "5100");
        }
        add.findViewById(R.id.submit_btn).performClick();
        assertTrue(message().contains("iPad Air 5-星光色 64G")); // 4500 against an average of 3905
        confirm(true);
        assertTrue(add.isFinishing());
        // Confirming the warning finishes the add screen with result code 2. Passing that result
        // back to the list reloads it with 28 quotes, the 26 from before plus the two just added
        // at their entered prices.
        assertEquals(2, shadowOf(add).getResultCode());
        reloadBy(() -> shadowOf(a).receiveResult(started, 2, null));
        assertCount(28);
        String names = "";
        for (int i = 0; i < list.getCount(); i++) names += item(i).get("name") + "=" + item(i).get("price") + ";";
        assertTrue(names, names.contains("iPad Air 5-星光色 64G=4500;") && names.contains("iPad Air 5-星光色 256G=5100;"));
    }

    // ---------------------------------------------------------------- helpers

    private void assertCount(int n) {
        // Only the notice line shows the full total. list.getCount() covers only the pages loaded
        // so far.
        assertEquals("查询到符合条件的商品数：" + n, text(a.findViewById(R.id.notice)));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void frame() {
        // Moves the main looper 50 ms ahead, running posted work and any delayed messages that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs action and waits for the list it reloads (a new adapter), then for replies sent with it (next level, a second reload). */
    private void reloadBy(Runnable action) {
        // A reload is recognised only by a different adapter object. An action that refreshed the
        // existing adapter in place would not count as a reload here.
        Object old = list.getAdapter();
        action.run();
        waitFor(() -> list.getAdapter() != old);
        settle(100);
        frame();
    }

    private void search(String keyword) {
        ((EditText) a.findViewById(R.id.key_word)).setText(keyword);
        reloadBy(() -> a.findViewById(R.id.search_btn).performClick());
    }

    private Map item(int position) {
        // Positions cover loaded rows only. The item is the row's Map from the adapter.
        return (Map) list.getItemAtPosition(position);
    }

    /** The view viewId of the on-screen row for quote id. */
    private View row(String id, int viewId) {
        // Looks for the quote among loaded rows only and scrolls it into view. getChildAt counts
        // on-screen children, so the position is turned into a child index by subtracting the
        // first visible position.
        for (int p = 0; p < list.getCount(); p++) {
            if (!id.equals(String.valueOf(item(p).get("id")))) continue;
            list.setSelection(p);
            frame();
            return list.getChildAt(p - list.getFirstVisiblePosition()).findViewById(viewId);
        }
        throw new AssertionError("no row " + id);
    }

    /** Types into a row's field as a user does: focus it, change the text, close the keyboard (the window lays out again). */
    private void type(View field, String s) {
        field.requestFocus();
        ((EditText) field).setText(s);
        a.getWindow().getDecorView().requestLayout();
        frame();
    }

    private void typeFilter(EditText field, String s) {
        // Filter fields apply when they lose focus, so clearFocus is the action reloadBy waits on.
        field.requestFocus();
        field.setText(s);
        reloadBy(field::clearFocus);
    }

    /** Clicks opener, then the entry named name in the CommonSelDialog it opens; returns that entry's count notice. */
    private static String pick(View opener, String name) {
        opener.performClick();
        ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < l.getCount(); i++) {
            // Asking the adapter for a fresh view with no convertView lets the name and notice be
            // read even for entries that are off screen.
            View entry = l.getAdapter().getView(i, null, l);
            if (!name.equals(text(entry.findViewById(R.id.name)))) continue;
            String notice = text(entry.findViewById(R.id.notice));
            entry.findViewById(R.id.total_item_layout).performClick();
            return notice;
        }
        throw new AssertionError(name + " not offered");
    }

    /** Opens BatchOptDialog and taps operation op. */
    private void batch(String op) {
        a.findViewById(R.id.batch_opt_btn).performClick();
        ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < l.getCount(); i++) {
            // Operations are matched on the "id" of each item Map. performItemClick runs the
            // list's item listener just as a tap would.
            if (op.equals(((Map) l.getItemAtPosition(i)).get("id"))) {
                l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
                return;
            }
        }
        throw new AssertionError("no batch op " + op);
    }

    private static String message() {
        // android.R.id.message is the view in which AlertDialog shows its message.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    private static void confirm(boolean yes) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
    }

    private Map quote(String id) {
        // Scans the server's live quotes list, comparing ids as strings. Returns null once the
        // quote is deleted.
        for (Map q : (List<Map>) server.data().get("quotes")) if (id.equals(String.valueOf(q.get("id")))) return q;
        return null;
    }

    /** A quote's stock as the app codes it: 0 confirmed, 2 maybe, 1 none. */
    private static String stock(Map q) {
        // stock_status "1" gives "1"; stock_status "0" with is_confirm_have_stock "0" gives "0";
        // stock_status "0" with any other confirm value gives "2".
        return !"0".equals(q.get("stock_status")) ? "1" : "0".equals(q.get("is_confirm_have_stock")) ? "0" : "2";
    }
}
