/*
 * Robolectric tests of the merchant detail screen against the stub server's data. The screen is
 * reached either from a quote row on BussActivity or started directly with the extras BussActivity
 * sends. They check merchant fields and pictures, price changes, following and unfollowing
 * (confirmed in the server's follow_merchants list), and empty sections staying hidden. They also
 * check the product list's category tabs, paging as the page scrolls to its end, and the quotes
 * screen a product opens. Helpers find rows by id and draw them through the real adapter.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The merchant detail (BussDetailActivity) and its product list, against the stub server. */
public class BussDetailTest extends AppTestBase {

    /** The quotes screen of iPhone 15-黑色 128G, first page loaded. */
    static BussActivity quotes() {
        // pid0 to pid4 carry the product's category path, and title_name its heading. The helper
        // returns only after gd_view has its first rows.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BussActivity.class).putExtra("pid0", 1).putExtra("pid1", 11)
                .putExtra("pid2", 101).putExtra("pid3", 1011).putExtra("pid4", 10111).putExtra("title_name", "iPhone 15-黑色 128G");
        BussActivity a = Robolectric.buildActivity(BussActivity.class, i).setup().get();
        waitFor(() -> a.gd_view.getCount() > 0);
        return a;
    }

    static int pos(AdapterView<?> list, String id) {
        // Throws instead of returning -1, so a missing row fails the test at the lookup.
        for (int k = 0; k < list.getCount(); k++) if (id.equals(((Map<?, ?>) list.getItemAtPosition(k)).get("id"))) return k;
        throw new AssertionError("no row " + id);
    }

    /** The row the real adapter draws for a quote, listeners bound. */
    static View row(BussActivity a, String quoteId) {
        // Drawn with a null convertView through the real adapter, so the row's listeners are
        // bound.
        return a.gd_view.getAdapter().getView(pos(a.gd_view, quoteId), null, a.gd_view);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Started with the extras BussActivity gives it. */
    static BussDetailActivity detail(String bussId, String productId) {
        Intent d = new Intent(RuntimeEnvironment.getApplication(), BussDetailActivity.class).putExtra("buss_id", bussId)
                .putExtra("product_id", productId).putExtra("is_all_new", "0").putExtra("domain_index", "-1").putExtra("is_myself_buss", "1");
        return Robolectric.buildActivity(BussDetailActivity.class, d).setup().get();
    }

    private static boolean shows(ImageView v, int res) {
        // Compares constant states because two loads of the same resource give different Drawable
        // objects that share one state.
        return v.getDrawable().getConstantState() == v.getResources().getDrawable(res).getConstantState();
    }

    private boolean buyerFollows2() {
        // Reads the stub's live follow list, true while buyer1 follows merchant 2.
        return ((List<Map<?, ?>>) server.data().get("follow_merchants")).stream()
                .anyMatch(f -> "buyer1".equals(f.get("user_name")) && "2".equals(f.get("buss_id")));
    }

    @Test
    public void quoteRowOpensDetailWithMerchantPicturesAndPriceChanges() {
        BussActivity q = quotes();
        int p = pos(q.gd_view, "1");
        // Clicks with position and id both p, as the list itself would. The intent this starts is
        // then used to build the detail screen.
        q.gd_view.performItemClick(row(q, "1"), p, p);
        BussDetailActivity a = Robolectric.buildActivity(BussDetailActivity.class, shadowOf(q).getNextStartedActivity()).setup().get();
        View d = a.getWindow().getDecorView();
        // The fields fill only after the merchant reply is handled.
        waitFor(() -> text(d, R.id.item_buss_name_value).equals("华强数码"));
        int[] ids = {R.id.item_nick_name, R.id.item_buss_menpai_value, R.id.item_buss_tel_value, R.id.item_buss_address_value, R.id.item_buss_remark_value};
        String[] want = {"阿强", "华强北远望数码城3A018", "13800000001", "广东深圳福田区华强北远望数码城3A018号", "诚信经营，支持验货"};
        for (int k = 0; k < ids.length; k++) assertEquals(want[k], text(d, ids[k]));
        assertEquals(View.VISIBLE, d.findViewById(R.id.item_buss_remark_value).getVisibility());
        // The avatar is checked through the URL held in its tag.
        assertTrue(String.valueOf(d.findViewById(R.id.item_avatarUrl).getTag()).endsWith("/avatar_1.png"));
        View img = d.findViewById(R.id.include_img);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertTrue(String.valueOf(img.findViewById(R.id.image2).getTag()).endsWith("/baojia/baojia_1_2.png"));
        // The merchant has two quote pictures, so the third slot stays hidden.
        assertEquals(View.GONE, img.findViewById(R.id.image3).getVisibility());

        ListView changes = a.findViewById(R.id.update_price_listView);
        // Price changes arrive in their own reply: one change, from 5250 to 5200.
        waitFor(() -> changes.getCount() == 1);
        View change = changes.getAdapter().getView(0, null, changes);
        assertEquals("5250", text(change, R.id.item_buss_old_price_value));
        assertEquals("5200", text(change, R.id.item_buss_price_value));
    }

    @Test
    public void followAndUnfollowReachServer() {
        signIn("buyer1");
        BussDetailActivity a = detail("2", "40");
        ImageView icon = a.findViewById(R.id.follow_buss_img);
        // buyer1 already follows merchant 2 at the start, so the first tap unfollows and the
        // second follows again.
        waitFor(() -> shows(icon, R.drawable.img_follow));
        a.findViewById(R.id.follow_buss_info).performClick();
        assertEquals("您已取消关注该商家", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(icon, R.mipmap.no_follow) && !buyerFollows2());
        a.findViewById(R.id.follow_buss_info).performClick();
        assertEquals("您已成功关注该商家", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(icon, R.drawable.img_follow) && buyerFollows2());
    }

    /** Merchant 5 has no remark and no quote pictures. */
    @Test
    public void emptyRemarkAndPicturesStayHidden() {
        BussDetailActivity a = detail("5", "46");
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.item_buss_name_value).equals("天河通讯"));
        // With no remark and no pictures, title1, both remark views and the picture block are all
        // gone.
        for (int id : new int[]{R.id.title1, R.id.item_buss_remark_title, R.id.item_buss_remark_value, R.id.include_img}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    private static void scrollToBottom(BussDetailActivity a) {
        // The content's height is 0 until layout has run, so a frame comes before the scroll and
        // another after it, letting the screen react to reaching the bottom.
        SearchTest.frame();
        ScrollView sv = a.findViewById(R.id.list_forscrollview);
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        SearchTest.frame();
    }

    /** Merchant 1: new 手机 28, 平板 4, 手表 2; used 手机 6; pages of 10 load as the page is scrolled to its end. */
    @Test
    public void categoryTabsPageOnScrollAndProductOpensQuotes() {
        BussDetailActivity a = detail("1", "1");
        ListView list = a.findViewById(R.id.total_product_listView);
        LinearLayout tabs = a.findViewById(R.id.horizontalScrollViewItemContainer);
        // The 28 new phones load in pages of 10, 10 and 8.
        waitFor(() -> list.getCount() == 10);
        assertEquals(3, tabs.getChildCount());
        scrollToBottom(a);
        waitFor(() -> list.getCount() == 20);
        scrollToBottom(a);
        waitFor(() -> list.getCount() == 28);

        Object phones = list.getAdapter();
        // The tab view with id 2 holds the 4-product category. A new adapter replaces the phone
        // one, which is why the old adapter is kept for comparison.
        tabs.findViewById(2).performClick();
        waitFor(() -> list.getAdapter() != phones && list.getCount() == 4);
        // The used toggle reloads the list with 6 phones, leaving a single category tab.
        a.findViewById(R.id.ershou).performClick();
        waitFor(() -> list.getCount() == 6);
        assertEquals(1, tabs.getChildCount());

        // Tapping product 34 opens the quotes screen with its five-level pid path, its title and
        // is_all_new "1".
        list.getAdapter().getView(pos(list, "34"), null, list).performClick();
        Bundle b = shadowOf(a).getNextStartedActivity().getExtras();
        int[] pids = {1, 11, 101, 1011, 10111};
        for (int n = 0; n < 5; n++) assertEquals(pids[n], b.getInt("pid" + n));
        assertEquals("黑色--128G", b.getString("title_name"));
        assertEquals("1", b.getString("is_all_new"));
    }
}
