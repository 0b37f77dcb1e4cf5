/*
 * Drives BussActivity under Robolectric against the base class's stub server, opening it with an
 * Intent of five product ids and then checking its rows, tabs and dialogs on screen and in the
 * server's data maps. The helpers build on each other: open waits for the first page, row scrolls
 * a quote into view by id so its child views exist, and in reaches into that row. stub returns the
 * server's own quote or merchant map, so a test can change what the next request serves or read
 * what an upload stored. Tests that act as a user call signIn before opening the screen.
 */
package com.app.t1zhaohuo;

import static com.app.t1zhaohuo.SearchTest.frame;
import static com.app.t1zhaohuo.SearchTest.notice;
import static com.app.t1zhaohuo.SearchTest.scrollToEnd;
import static com.app.t1zhaohuo.SearchTest.t;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.t1zhaohuo.my_activity.MySetNoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** BussActivity, its rows and dialogs. Main product's rows: 54 40 1 44 48 52 41 43 45 47 49 51 | page 2. */
public class BussQuotesTest extends AppTestBase {

    /**
     * Reads pids[0] to pids[4] unchecked, so callers must pass at least five ids; the watch in
     * switchColourMemory passes 0 for pid4, the level it lacks. The first page has arrived once
     * the notice is no longer the searching text, and frame then lays the rows out.
     */
    private BussActivity open(String title, int... pids) {
        Intent intent = new Intent().putExtra("title_name", title).putExtra("is_all_new", "0");
        for (int k = 0; k < 5; k++) intent.putExtra("pid" + k, pids[k]);
        BussActivity a = Robolectric.buildActivity(BussActivity.class, intent).setup().get();
        waitFor(() -> !"正在查询中......".equals(notice(a)));
        frame();
        return a;
    }

    /**
     * The default product, with ids 1, 11, 101, 1011 and 10111, is the one whose row order the
     * class comment lists.
     */
    private BussActivity open() {
        return open("iPhone 15-黑色 128G", 1, 11, 101, 1011, 10111);
    }

    /**
     * The adapter's rows are maps of the server's quote fields, such as id, price, stock_status
     * and price_type_conf_id.
     */
    private static Map<String, Object> item(BussActivity a, int pos) {
        return (Map<String, Object>) a.gd_view.getAdapter().getItem(pos);
    }

    /** The on-screen row of quote id, scrolled into view. */
    private static View row(BussActivity a, String id) {
        // Scans from position 0 with no upper bound, so the id must be among the rows already
        // loaded.
        int pos = 0;
        while (!id.equals(item(a, pos).get("id"))) pos++;
        a.gd_view.setSelection(pos);
        frame();
        // The view keeps children only for rows on screen, so the child index is the adapter
        // position minus the first visible position.
        return a.gd_view.getChildAt(pos - a.gd_view.getFirstVisiblePosition());
    }

    private static View in(BussActivity a, String id, int view) {
        return row(a, id).findViewById(view);
    }

    /**
     * Returns the server's live map rather than a copy, so put changes later replies; null when no
     * entry of that list has the id.
     */
    private Map<String, Object> stub(String list, String id) {
        for (Map<String, Object> m : (List<Map<String, Object>>) server.data().get(list)) if (id.equals(m.get("id"))) return m;
        return null;
    }

    /**
     * The shadow records the resource the drawable was built from, so tests can compare it with
     * R.drawable or R.mipmap ids.
     */
    private static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * Calls the layout's refresh listener through reflection, taking the same path as a
     * pull-to-refresh gesture.
     */
    private static void pull(BussActivity a) {
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void quotesPageRefreshAndTabs() {
        BussActivity a = open();
        // The first page holds 12 quotes; scrolling to the end loads page 2 and brings the count
        // to 16.
        assertEquals(12, a.gd_view.getCount());
        assertTrue(a.findViewById(R.id.ershou_num).isShown());
        assertEquals("5", t(a.findViewById(R.id.ershou_num)));
        scrollToEnd(a.gd_view, a);
        waitFor(() -> a.gd_view.getCount() == 16);

        // Changes quote 40 on the server, then refreshes: the list drops back to the first page of
        // 12, and the changed price shows at position 0.
        stub("quotes", "40").put("price", "100");
        pull(a);
        waitFor(() -> a.gd_view.getCount() == 12 && "100".equals(item(a, 0).get("price")));
        // The used-goods tab lists the 5 quotes that ershou_num counted, and its rows carry
        // is_all_new "1"; the other tab returns to 12.
        a.findViewById(R.id.ershou).performClick();
        waitFor(() -> a.gd_view.getCount() == 5 && "1".equals(item(a, 4).get("is_all_new")));
        a.findViewById(R.id.quanxin).performClick();
        waitFor(() -> a.gd_view.getCount() == 12);

        // This product has no quotes at this point, so the screen shows its empty notice and no
        // rows.
        BussActivity none = open("iPad Air 5-星光色 256G", 2, 21, 201, 2012, 20122);
        assertEquals("暂无该商品的报价！", notice(none));
        assertEquals(0, none.gd_view.getCount());
    }

    @Test
    public void anonymousLimitsAndExpiredLogin() {
        // Signed out, quote 43's confirm-stock label is hidden, and both the upload and the
        // variant switcher stop at the sign-in toast.
        BussActivity a = open();
        assertFalse(in(a, "43", R.id.confirm_have_stock_label).isShown());
        for (int id : new int[]{R.id.upload, R.id.phoneColor}) {
            // Resetting the toast before each click keeps the first click's toast from satisfying
            // the second assertion.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("您还未登录，请先登录！", toast());
        }
        scrollToEnd(a.gd_view, a);
        waitFor(() -> a.gd_view.getCount() == 16);
        // A third page is refused to anonymous users: the notice asks them to sign in instead of
        // loading more.
        scrollToEnd(a.gd_view, a);
        waitFor(() -> "未登录最多查看2页报价，请登录后查看更多！".equals(notice(a)));

        signIn("shop1");
        BussActivity b = open();
        View logout = b.findViewById(R.id.logout_notice);
        ((Map<?, ?>) server.data().get("sessions")).clear();
        pull(b);
        waitFor(logout::isShown);
        assertEquals("", ConfigMain.wx_login_status);
        logout.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followProductFollowsServer() {
        signIn("shop1"); // follows this product
        BussActivity a = open();
        View follow = a.findViewById(R.id.follow_product);
        waitFor(() -> icon(follow) == R.drawable.img_follow);
        // The server's live list is taken before the clicks, so its size follows each follow and
        // unfollow.
        List<?> follows = (List<?>) server.data().get("follow_products");
        follow.performClick();
        assertEquals("您已取消关注", toast());
        assertEquals(R.drawable.img_no2_follow, icon(follow));
        assertTrue(follows.isEmpty());
        follow.performClick();
        assertEquals("您已成功关注", toast());
        assertEquals(R.drawable.img_follow, icon(follow));
        assertEquals(1, follows.size());

        // a reply that is not a number, such as the word null, reads as not followed and no used quotes
        for (String action : new String[]{"getIsFollowProduct_wx", "getErshouProductCount"}) {
            // Builds the reply bundle that the handler reads and calls handleMessage directly,
            // which runs synchronously without going through the looper.
            Bundle reply = new Bundle();
            reply.putString("action", action);
            reply.putString("result", "null");
            Message m = a.myHandler.obtainMessage();
            m.setData(reply);
            a.myHandler.handleMessage(m);
        }
        // Here the not-followed icon is the no_follow mipmap, not img_no2_follow as after an
        // unfollow.
        assertEquals(R.mipmap.no_follow, icon(follow));
        assertFalse(a.findViewById(R.id.ershou_num).isShown());
    }

    /** Opens the switcher (current variant, listed first, marked) and picks row pos. */
    private static void pickVariant(BussActivity a, int pos, String title) {
        a.findViewById(R.id.phoneColor).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        frame();
        ListView list = d.findViewById(R.id.phone_color_listView);
        // Both products used here have two variants; position 0 is the current one, and its radio
        // button is checked.
        assertEquals(2, list.getCount());
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.radio_btn)).isChecked());
        list.getChildAt(pos).performClick();
        // Choosing a row closes the dialog and retitles the screen before the new quotes arrive.
        assertFalse(d.isShowing());
        assertEquals(title, t(a.findViewById(R.id.title)));
    }

    @Test
    public void switchColourMemory() {
        signIn("shop1");
        BussActivity a = open();
        waitFor(() -> "黑色 128G".equals(t(a.findViewById(R.id.phoneColor))));
        pickVariant(a, 1, "iPhone 15-黑色 256G");
        // For the phone, the memory level switches: pid4 goes from 10111 to 10112, and that
        // variant has 4 quotes.
        waitFor(() -> a.gd_view.getCount() == 4 && "10112".equals(a.pid4));

        BussActivity w = open("Apple Watch S9-午夜色", 3, 31, 301, 3011, 0); // no memory level: pid3 switches
        waitFor(() -> "午夜色".equals(t(w.findViewById(R.id.phoneColor))));
        pickVariant(w, 1, "Apple Watch S9-星光色");
        waitFor(() -> w.gd_view.getCount() == 1 && "3012".equals(w.pid3));
    }

    /** Opens the upload dialog and waits for the merchant's quotes to fill it. */
    private static Dialog upload(View opener) {
        // The dialog is filled only after the merchant's quotes reply, so the wait on the
        // spinner's adapter must come before reading its fields.
        opener.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> ((Spinner) d.findViewById(R.id.spinner)).getAdapter() != null);
        frame();
        return d;
    }

    /**
     * A negative type leaves the spinner where it is; otherwise, frame lets the new selection
     * refill the fields before the submit. Returns the resulting toast.
     */
    private static String submit(Dialog d, int type) {
        if (type >= 0) ((Spinner) d.findViewById(R.id.spinner)).setSelection(type);
        frame();
        d.findViewById(R.id.dialog_add_update_bt).performClick();
        return toast();
    }

    @Test
    public void merchantUploadsQuote() {
        signIn("shop1");
        BussActivity a = open();
        Dialog d = upload(a.findViewById(R.id.upload));
        // Position 0 of the spinner holds shop1's quote "1", so the dialog opens in edit mode with
        // that quote's price and remark.
        assertEquals("修改", t(d.findViewById(R.id.dialog_add_update_bt))); // its 国行 quote "1"
        assertEquals("5200", t(d.findViewById(R.id.price)));
        assertEquals("顺丰包邮", t(d.findViewById(R.id.price_type_remark)));
        // Position 1 has no quote yet: the fields empty, the button turns to add mode, and an
        // empty price is refused.
        assertEquals("请输入商品价格，且必须大于等于0", submit(d, 1)); // 港版: none yet
        assertEquals("新增", t(d.findViewById(R.id.dialog_add_update_bt)));
        ((EditText) d.findViewById(R.id.price)).setText("5000");
        d.findViewById(R.id.radioButton_has_stock).performClick();
        assertEquals("恭喜，操作成功", submit(d, -1));
        assertFalse(d.isShowing());
        // Idling two seconds lets the delayed reload run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // first of the 有货 rows, after the six 确认有货 ones
        waitFor(() -> a.gd_view.getCount() == 12 && "5000".equals(item(a, 6).get("price")) && "2".equals(item(a, 6).get("price_type_conf_id")));

        // Editing from its own row opens the same dialog, titled with the product and holding that
        // quote's price.
        Dialog own = upload(in(a, "1", R.id.item_buss_price_update));
        assertEquals("iPhone 15-黑色 128G", t(own.findViewById(R.id.dialog_title1)));
        assertEquals("5200", t(own.findViewById(R.id.price)));
        // The notice link starts MySetNoticeActivity with notice_type 2, and that screen shows the
        // upload rules.
        own.findViewById(R.id.dialog_title3).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("notice_type", 0));
        MySetNoticeActivity n = Robolectric.buildActivity(MySetNoticeActivity.class, next).setup().get();
        waitFor(() -> t(n.findViewById(R.id.notice_view)).startsWith("上传报价须知："));

        // a second upload on this screen saves the 确认有货 that the dialog shows, not the previous 有货
        assertTrue(((RadioButton) own.findViewById(R.id.radioButton_confirm_has_stock)).isChecked());
        ((EditText) own.findViewById(R.id.price)).setText("5190");
        assertEquals("恭喜，操作成功", submit(own, -1));
        // The confirmed-stock choice is stored as stock_status "0" together with
        // is_confirm_have_stock "0".
        assertEquals("5190 0 0", stub("quotes", "1").get("price") + " " + stub("quotes", "1").get("stock_status") + " " + stub("quotes", "1").get("is_confirm_have_stock"));
    }

    /** Quotes from merchants' ERP: 54 (shop1's, T1 ERP label), 49 (synced price), 34 (used, shop1's, not 元丰). */
    @Test
    public void erpQuotesAndTheirUploadDialog() {
        // Quote 54 is shop1's ERP quote; ERP rows show the ERP label and no stock labels.
        signIn("shop1");
        BussActivity a = open();
        assertTrue(in(a, "54", R.id.t1_erp_label).isShown());
        assertFalse(in(a, "54", R.id.confirm_have_stock_label).isShown()); // no stock labels on ERP rows
        View synced = row(a, "49"); // its price changed two days ago, the quote today
        Map<String, Object> q = item(a, a.gd_view.getPositionForView(synced));
        // Quote 49's two update times differ, and the row shows last_update_time2.
        assertNotEquals(q.get("last_update_time"), q.get("last_update_time2"));
        assertEquals(q.get("last_update_time2"), t(synced.findViewById(R.id.item_buss_time_value)));

        // For an ERP quote, the dialog hides the stock choice, keeps the price-type spinner, and
        // its hint says that a blank price follows the synced one.
        Dialog d = upload(in(a, "54", R.id.item_buss_price_update));
        assertEquals("商品价格，填写为自己价，不填为同步价", ((EditText) d.findViewById(R.id.price)).getHint().toString());
        assertFalse(d.findViewById(R.id.radioGroup_stock).isShown());
        assertTrue(d.findViewById(R.id.spinner).isShown());
        ((EditText) d.findViewById(R.id.price)).setText("");
        assertEquals("恭喜，操作成功", submit(d, -1));
        // The blank price is stored as the synced 5100, with is_price_from_tongbu "1".
        assertEquals("5100 1", stub("quotes", "54").get("price") + " " + stub("quotes", "54").get("is_price_from_tongbu"));

        a.findViewById(R.id.ershou).performClick();
        waitFor(() -> a.gd_view.getCount() == 5);
        // Used quote 34 is shop1's but not a 元丰 product, so its dialog has no spinner and no
        // remark field.
        Dialog used = upload(in(a, "34", R.id.item_buss_price_update));
        assertFalse(used.findViewById(R.id.spinner).isShown()); // not a 元丰 product: no price type, no remark
        assertFalse(used.findViewById(R.id.price_type_remark).isShown());
    }

    @Test
    public void uploadRefusals() {
        // buyer1 is signed in but has no merchant, so the upload is refused before any dialog
        // opens.
        signIn("buyer1");
        open().findViewById(R.id.upload).performClick();
        assertEquals("您还未入驻商家，暂不能进行该操作！", toast());

        signIn("shop1");
        BussActivity a = open();
        Dialog d = upload(a.findViewById(R.id.upload));
        ((Spinner) d.findViewById(R.id.spinner)).setSelection(3); // 自定义备注: its quote "54" fills the remark
        frame();
        ((EditText) d.findViewById(R.id.price_type_remark)).setText("");
        // Type 3 needs a remark; a blank one is refused, and the dialog stays open.
        assertEquals("请输入备注信息，最多10个字符", submit(d, -1));
        assertTrue(d.isShowing());

        Dialog own = upload(in(a, "1", R.id.item_buss_price_update));
        assertEquals("操作失败，已存在对应类型的商品", submit(own, 3)); // quote "1" into quote "54"'s type
        // The refused move leaves quote "1" in its old type on the server.
        assertEquals("1", stub("quotes", "1").get("price_type_conf_id"));
    }

    @Test
    public void callMerchantFromRow() {
        BussActivity a = open();
        // Merchant 1 has two phones, so the tap opens a list of them instead of calling.
        in(a, "1", R.id.img_tel).performClick(); // merchant 1: two phones
        Dialog d = ShadowDialog.getLatestDialog();
        frame();
        ListView tels = d.findViewById(R.id.tel_listView);
        assertEquals(2, tels.getCount());
        assertEquals("电话：13800000001", t(tels.getChildAt(0).findViewById(R.id.tel)));
        tels.getChildAt(0).performClick();
        assertFalse(d.isShowing());
        // Picking a phone closes the dialog and asks for CALL_PHONE with request code 1; the test
        // grants it, then replays the callback with result 0, PERMISSION_GRANTED.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perm = {Manifest.permission.CALL_PHONE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        a.onRequestPermissionsResult(1, perm, new int[]{0});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // Merchant 8's row has no number to call, so it only gets a toast.
        in(a, "52", R.id.tel_text).performClick(); // merchant 8 has no phones
        assertEquals("该商家暂无联系方式，请稍后再试！", toast());
    }

    @Test
    public void followMerchantFlipsItsRows() {
        signIn("shop1");
        BussActivity a = open(); // merchant 2 has quotes "40" and "41"
        List<?> follows = (List<?>) server.data().get("follow_merchants");
        // The follow belongs to the merchant, so both of merchant 2's rows, 40 and 41, flip; the
        // server list goes from 2 to 3 and back to 2.
        in(a, "40", R.id.img_follow).performClick();
        assertEquals("您已成功关注该商家", toast());
        assertEquals(3, follows.size());
        for (String id : new String[]{"40", "41"}) assertEquals(R.drawable.img_follow, icon(in(a, id, R.id.img_follow)));
        in(a, "41", R.id.follow_text).performClick();
        assertEquals("您已取消关注该商家", toast());
        assertEquals(2, follows.size());
        for (String id : new String[]{"40", "41"}) assertEquals(R.drawable.img_no2_follow, icon(in(a, id, R.id.img_follow)));
    }

    @Test
    public void defaultMarketMerchantSetsStockLabels() {
        signIn("shop1");
        BussActivity a = open();
        // Merchant 2 does not let others set its stock, so its row has no no-stock label.
        assertFalse(in(a, "41", R.id.no_stock_label).isShown()); // merchant 2 refuses 无货
        in(a, "43", R.id.confirm_have_stock_label).performClick(); // merchant 3: maybe -> confirmed
        assertEquals("您已设置确定有货！", toast());
        // Confirming stores is_confirm_have_stock "0", and the label's text turns white,
        // 0xFFFFFFFF.
        assertEquals("0", stub("quotes", "43").get("is_confirm_have_stock"));
        assertEquals(0xFFFFFFFF, ((TextView) in(a, "43", R.id.confirm_have_stock_label)).getCurrentTextColor());

        in(a, "47", R.id.no_stock_label).performClick(); // merchant 5
        assertEquals("您已设置无货！核实后将奖励您信用分！", toast());
        // Marking merchant 5 out of stock shows the row's out-of-stock mark straight away.
        assertTrue(in(a, "47", R.id.buss_no_stock).isShown());

        // The flag changes only on the server, so the row still offers the label, but the server
        // refuses the request.
        stub("merchants", "4").put("is_other_can_update_my_stock", "1");
        in(a, "45", R.id.no_stock_label).performClick(); // merchant 4 now refuses
        assertEquals("设置库存状态失败", toast());
        // Position 8 is quote 45 in the class comment's order (54 40 1 44 48 52 41 43 45), and its
        // stock stays "0".
        assertEquals("0", item(a, 8).get("stock_status"));
    }

    @Test
    public void tapRowOpensMerchant() {
        signIn("shop1");
        BussActivity a = open();
        // Position 1 in that order is quote 40, merchant 2's; the click opens the merchant's
        // detail screen with ids passed as strings.
        a.gd_view.performItemClick(row(a, "40"), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BussDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2 40 1", next.getStringExtra("buss_id") + " " + next.getStringExtra("product_id") + " " + next.getStringExtra("is_myself_buss")); // 1: not mine
    }
}
