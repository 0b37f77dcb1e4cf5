/*
 * Drives the merchant back office (UserBackActivity) under Robolectric against the in-process stub
 * server, and checks each action on up to three sides: the toast, the clipboard, and the merchant
 * record read back live through merchant1. Most tests sign in as shop1 and build a fresh activity
 * with open(). Screens the back office launches are reached through follow, which takes the intent
 * the click queued and builds that activity from it, so the launch target and its extras are
 * checked too. Confirmation dialogs go through confirm, which has to idle the main looper before
 * any toast or server state is read.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.t1zhaohuo.my_activity.MySetUpdatePinPaiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The merchant's back office (UserBackActivity) and the screens it opens, signed in as shop1. */
public class UserBackTest extends AppTestBase {

    private UserBackActivity open() {
        // setup() runs the activity through create, start and resume, and each call gives a new
        // instance, so a reopen shows what the server answers rather than what an earlier view
        // still holds.
        return Robolectric.buildActivity(UserBackActivity.class).setup().get();
    }

    /** Clicks a back-office entry and starts the screen it asked for. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        // The intent comes from Robolectric's record of started activities. Building the next
        // screen from it passes on the extras the back office put in, just as a real launch would.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Assumes the latest dialog is an AppCompat AlertDialog with a positive button; any other
     * dialog type makes the cast throw.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through its handler
    }

    private static String clip() {
        ClipData c = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Returns null while nothing has been copied, which lets tests assert that an action left
        // the clipboard untouched.
        return c == null ? null : c.getItemAt(0).getText().toString();
    }

    private static String toast() {
        // Gives null when no toast has been shown since the last ShadowToast.reset();
        // actionsDoNothingWithoutSignedInMerchant relies on this.
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> merchant1() {
        // The merchant map comes straight from the stub server's data, so a put on it changes what
        // later requests see. The id is compared through String.valueOf so that it matches whether
        // it is stored as a number or as a string.
        for (Map<String, Object> m : (List<Map<String, Object>>) server.data().get("merchants")) {
            if ("1".equals(String.valueOf(m.get("id")))) return m;
        }
        throw new AssertionError("no merchant 1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void copiesBackLinkAndShowsAndCopiesAccount() {
        signIn("shop1");
        UserBackActivity a = open();
        a.findViewById(R.id.back_url_info).performClick();
        // The expected link is built from ConfigMain.host at assertion time, so it follows
        // whichever host the stub server was given.
        assertEquals(ConfigMain.host + "/PhonePiFaWeb/index.jsp", clip());

        a.findViewById(R.id.back_account_info).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView account = dialog.findViewById(R.id.dialog_account_no);
        // The dialog opens before the account arrives: its text is filled in once the stub's
        // getBussBackAccount answers, so the test polls for it instead of reading it once.
        waitFor(() -> "back_shop1".contentEquals(account.getText()));
        dialog.findViewById(R.id.dialog_copy_bt).performClick();
        assertEquals("back_shop1", clip());
    }

    @Test
    public void resetsBackPasswordIntoClipboard() {
        signIn("shop1");
        open().findViewById(R.id.reset_back_pswd).performClick();
        confirm();
        assertEquals("恭喜，重置成功，密码已复制到剪贴板", toast());
        // The stub's set_user_password stores a random six-digit back_password on the merchant and
        // returns it. The app copies it, so the clipboard has to match the stored value.
        assertEquals(merchant1().get("back_password"), clip());
        // pw10000 is the seeded password (refusedOrEmptyRepliesGiveFailureToasts expects it to
        // survive a refused reset); six digits can never equal it, so this shows the reset really
        // changed it.
        assertFalse("pw10000".equals(clip()));
    }

    @Test
    public void showsCreditScoreAndPagesItsDetails() {
        signIn("shop1");
        UserBackActivity a = open();
        // The score on the back office comes from the stub's getBussCreditScore; the same value
        // must appear on the credit screen it opens.
        waitFor(() -> "98".equals(text(a, R.id.credit_score_num)));
        CreditScoreActivity c = follow(a, R.id.credit_score_info, CreditScoreActivity.class);
        waitFor(() -> "98".equals(text(c, R.id.credit_score)));
        ListView list = c.findViewById(R.id.list_view);
        // 24 details, 10 a page: scrolling to the last row asks for the next page until all are shown
        waitFor(() -> {
            // Selecting the last row is what makes the list ask for another page. With 24 details
            // and the stub's default limit of 10, that means pages of 10, 10 and 4, so three
            // requests in all.
            if (list.getAdapter() != null && list.getCount() > 0) list.setSelection(list.getCount() - 1);
            return list.getCount() == 24;
        });
        // Waiting a little more and counting again shows that no further request added rows past
        // 24.
        settle(200);
        assertEquals(24, list.getCount());
    }

    @Test
    public void showsOrderStatisticsForOwnMerchant() {
        signIn("shop1");
        UserBackActivity a = open();
        // The statistics block stays hidden until the order-statistics answer arrives; its text
        // starts with the stub's fixed prefix.
        waitFor(() -> a.findViewById(R.id.user_baojia_order_tongji_info).getVisibility() == View.VISIBLE);
        assertTrue(text(a, R.id.user_baojia_order_tongji_content).startsWith("今日报价商品数："));
    }

    @Test
    public void autoUpdateSwitchIsSavedAndShownOnReopen() {
        signIn("shop1");
        // The merchant starts with auto_update_baojia "1", so the switch opens checked. Pass false
        // turns it off (stored "0"); pass true turns it back on (stored "1"). Each pass reopens
        // the screen to check that the stored value is what the switch shows.
        for (boolean on : new boolean[]{false, true}) {
            Switch s = open().findViewById(R.id.bag_setting_switch);
            waitFor(() -> s.isChecked() == !on);
            s.performClick();
            assertEquals("修改成功", toast());
            assertEquals(on ? "1" : "0", merchant1().get("auto_update_baojia"));
            Switch again = open().findViewById(R.id.bag_setting_switch);
            waitFor(() -> again.isChecked() == on);
        }
        // After the loop the stored value is back at "1", so the switch opens checked before the
        // failing click.
        Switch s = open().findViewById(R.id.bag_setting_switch);
        waitFor(s::isChecked);
        ConfigMain.host += "/gone"; // from here every request fails: the switch stays on
        s.performClick();
        assertEquals("修改失败", toast());
        // The switch is still checked after the failed request, so the app does not keep the
        // flipped state when the server call fails.
        assertTrue(s.isChecked());
    }

    @Test
    public void updatesYesterdaysQuoteTimesOfChosenBrands() {
        signIn("shop1");
        // This entry asks for confirmation first; nothing is sent until confirm() presses the
        // positive button.
        open().findViewById(R.id.update_baojia_time_info).performClick();
        confirm();
        // yesterday shop1 quoted 6 goods, 4 of them of the chosen brands 11 and 12
        assertEquals("恭喜，报价时间更新成功，更新商品数：4", toast());
    }

    @Test
    public void setsBrandsAndKeepsThemOnReopen() {
        signIn("shop1");
        UserBackActivity a = open();
        MySetUpdatePinPaiActivity p = follow(a, R.id.set_update_pinpai, MySetUpdatePinPaiActivity.class);
        // Each row click toggles that brand and saves at once, with a toast per click. The brands
        // start as 11 and 12: clicking 13 gives 11, 12, 13, and clicking 11 then leaves 12 and 13,
        // which is what the next assertion reads.
        row(p, "13").performClick();
        assertEquals("设置成功", toast());
        row(p, "11").performClick();
        assertEquals(Arrays.asList("12", "13"), merchant1().get("update_pinpai_ids"));
        // The second entry must open the same screen, with the check marks read back from the
        // server.
        MySetUpdatePinPaiActivity again = follow(a, R.id.set_update_pinpai2, MySetUpdatePinPaiActivity.class);
        assertFalse(((CheckBox) row(again, "11").findViewById(R.id.checkbox1)).isChecked());
        assertTrue(((CheckBox) row(again, "12").findViewById(R.id.checkbox1)).isChecked());
        assertTrue(((CheckBox) row(again, "13").findViewById(R.id.checkbox1)).isChecked());
    }

    /** The shown row of the brand with this id. */
    private static View row(MySetUpdatePinPaiActivity p, String id) {
        // The list fills asynchronously; rows are only looked up once some child views exist.
        ListView list = p.findViewById(R.id.pinpai_list_view);
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // getChildAt takes an index among the rows on screen, so the position is shifted by
            // the first visible one. The brand looked for must be among the rows laid out; the
            // stub sends ids as strings, which the equals relies on.
            if (id.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("id"))) return list.getChildAt(i - list.getFirstVisiblePosition());
        }
        throw new AssertionError("no brand " + id);
    }

    /**
     * One line of quote text giving model, colour, capacity and price; the tests expect the
     * resulting quote to carry the price 3999.
     */
    private static final String IPAD_STARLIGHT_256 = "iPad Air 5 星光色 256G 3999";

    @Test
    public void uploadsQuoteTextThatShowsOnQuotesScreen() {
        signIn("shop1");
        UploadBaoJiaTextActivity t = follow(open(), R.id.uploadBaojiaText, UploadBaoJiaTextActivity.class);
        EditText content = t.findViewById(R.id.baojia_content);
        content.setText("abcd");
        t.findViewById(R.id.submit).performClick();
        // "abcd" has 4 characters, one short of the 5-character minimum the toast names, so
        // nothing is sent.
        assertEquals("报价文字不能少于5个字符", toast());

        content.setText(IPAD_STARLIGHT_256);
        t.findViewById(R.id.radioButton_confirm_has_stock).performClick();
        t.findViewById(R.id.submit).performClick();
        assertEquals("提交成功！", toast());

        Map<?, ?> row = shopOneQuoteOnIpad();
        assertNotNull(row);
        assertEquals("3999", row.get("price"));
        assertEquals("0", row.get("is_confirm_have_stock"));
    }

    /** shop1's row on the quotes screen (BussActivity) of iPad Air 5-星光色 256G, or null. */
    private static Map<?, ?> shopOneQuoteOnIpad() {
        // The five pid extras are the category path of the iPad product. The stub's quote list
        // keeps only quotes on this path with the same is_all_new and approved merchants.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BussActivity.class)
                .putExtra("pid0", 2).putExtra("pid1", 21).putExtra("pid2", 201).putExtra("pid3", 2012)
                .putExtra("pid4", 20122).putExtra("title_name", "iPad Air 5-星光色 256G").putExtra("is_all_new", "0");
        GridView grid = Robolectric.buildActivity(BussActivity.class, i).setup().get().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            Map<?, ?> m = (Map<?, ?>) grid.getAdapter().getItem(k);
            // buss_id "1" is shop1's merchant, the one merchant1 looks up. Only the rows of the
            // first page the grid loaded are searched.
            if ("1".equals(m.get("buss_id"))) return m;
        }
        return null;
    }

    @Test
    public void uploadsQuotePicturesThatShowOnMerchantDetail() throws Exception {
        signIn("shop1");
        UploadBaoJiaImgActivity u = follow(open(), R.id.uploadBaojiaImg, UploadBaoJiaImgActivity.class);
        u.findViewById(R.id.upload_baojia_img).performClick();
        // The pick intent is kept because receiveResult has to be handed that same intent to
        // deliver the result to the screen's request.
        Intent pick = shadowOf(u).getNextStartedActivityForResult().intent;
        ClipData picked = null;
        for (int n = 0; n < 3; n++) {
            File f = new File(u.getCacheDir(), "pick" + n + ".png");
            // The three images are 20, 21 and 22 pixels wide, so each file is different.
            ImageIO.write(new BufferedImage(20 + n, 20, BufferedImage.TYPE_INT_RGB), "png", f);
            // The first file creates the ClipData and the others are added to it, giving one
            // result with three items, as a multi-select picker returns.
            if (picked == null) picked = ClipData.newRawUri("img", Uri.fromFile(f));
            else picked.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, result);
        // Three pictures fill slots 1 to 3, so slot 3 is shown and slot 4 stays hidden.
        assertEquals(View.VISIBLE, u.findViewById(R.id.image3).getVisibility());
        assertEquals(View.GONE, u.findViewById(R.id.image4).getVisibility());

        u.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交成功！".equals(toast()));
        // In the shown stub, only addBaoJiaInfo_wx writes file_names, storing the comma-separated
        // names it is sent; three names mean all three uploads were recorded.
        String[] names = String.valueOf(merchant1().get("file_names")).split(",");
        assertEquals(3, names.length);

        Intent d = new Intent(u, BussDetailActivity.class).putExtra("buss_id", "1").putExtra("product_id", "1")
                .putExtra("is_all_new", "0").putExtra("domain_index", "-1").putExtra("is_myself_buss", "0");
        BussDetailActivity detail = Robolectric.buildActivity(BussDetailActivity.class, d).setup().get();
        ImageView third = detail.findViewById(R.id.include_img).findViewById(R.id.image3);
        // The image's tag is checked against the third stored name, so the third slot of the
        // detail screen has to show the third upload in order, not just any picture.
        waitFor(() -> third.getDrawable() != null && String.valueOf(third.getTag()).endsWith("/" + names[2]));
        assertEquals(View.GONE, detail.findViewById(R.id.include_img).findViewById(R.id.image4).getVisibility());
    }

    @Test
    public void refusedOrEmptyRepliesGiveFailureToasts() {
        signIn("shop1");
        UserBackActivity a = open();
        // no quotes of the chosen brand from yesterday
        merchant1().put("update_pinpai_ids", Arrays.asList("31"));
        a.findViewById(R.id.update_baojia_time_info).performClick();
        confirm();
        assertEquals("更新失败，暂未获取到昨天的报价商品", toast());

        // the merchant has no back-office account
        merchant1().put("back_account", "");
        a.findViewById(R.id.back_account_info).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> "暂未获取到后台账号".contentEquals(((TextView) dialog.findViewById(R.id.dialog_account_no)).getText()));
        dialog.findViewById(R.id.dialog_copy_bt).performClick();
        assertEquals("暂未获取到后台账号，请稍后再试！", toast());

        // the server has forgotten the sign-in: the password reset is refused
        ((Map<?, ?>) server.data().get("sessions")).clear();
        a.findViewById(R.id.reset_back_pswd).performClick();
        confirm();
        assertEquals("后台密码重置失败", toast());
        // The stub's resetPassword refuses when the token no longer maps to a user, so the seeded
        // password stays and nothing reaches the clipboard.
        assertEquals("pw10000", merchant1().get("back_password"));
        assertNull(clip());

        // importing only into existing quotes: shop1 has none on this iPad, so nothing is stored
        signIn("shop1");
        UploadBaoJiaTextActivity t = follow(a, R.id.uploadBaojiaText, UploadBaoJiaTextActivity.class);
        ((EditText) t.findViewById(R.id.baojia_content)).setText(IPAD_STARLIGHT_256);
        t.findViewById(R.id.only_set_stock_status_switch).performClick();
        t.findViewById(R.id.submit).performClick();
        assertEquals("提交失败！", toast());
        // Besides the failure toast, the quotes screen must still show no shop1 row, proving
        // nothing was stored.
        assertNull(shopOneQuoteOnIpad());
    }

    @Test
    public void actionsDoNothingWithoutSignedInMerchant() {
        // signed out, then signed in as a buyer without a merchant
        for (String user : new String[]{null, "buyer1"}) {
            // Signing out at the start of every pass means the buyer pass also starts from a
            // signed-out state before signIn.
            ConfigMain.login_out(RuntimeEnvironment.getApplication());
            if (user != null) signIn(user);
            // The toast record is cleared so that toast() is null unless one of the clicks below
            // shows a toast.
            ShadowToast.reset();
            UserBackActivity a = open();
            settle(200);
            // All ten entries are clicked, the switch included, and none may start a screen, open
            // a dialog, show a toast or copy text.
            for (int id : new int[]{R.id.back_url_info, R.id.back_account_info, R.id.reset_back_pswd, R.id.credit_score_info,
                    R.id.uploadBaojiaImg, R.id.uploadBaojiaText, R.id.update_baojia_time_info, R.id.set_update_pinpai,
                    R.id.set_update_pinpai2, R.id.bag_setting_switch}) {
                a.findViewById(id).performClick();
            }
            settle(200);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(toast());
            assertNull(clip());
            // The stored flag keeps its seeded "1", which also shows the switch click sent no
            // change to the server.
            assertEquals("1", merchant1().get("auto_update_baojia"));
        }
    }
}
