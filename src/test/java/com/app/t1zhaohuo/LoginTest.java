/*
 * Covers sign-in through LoginActivity, the login state kept in ConfigMain's statics and reloaded
 * on start, and how BussActivity reacts when the server no longer knows the token. openProduct
 * starts the quotes screen as a product list would, restartApp empties the statics and reruns the
 * application's onCreate to read the saved state back, and find searches a dialog's views by text
 * prefix.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.t1zhaohuo.ui.MyAppcation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Signing in through LoginActivity, the saved login state, and the expired-login notice of BussActivity. */
public class LoginTest extends AppTestBase {

    /** Opens BussActivity on one product, as the product lists do. */
    private static BussActivity openProduct(int pid0, int pid1, int pid2, int pid3, int pid4, String title) {
        // Each level is put as its own int extra; the title and the is_all_new "0" filter go with
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BussActivity.class)
                .putExtra("pid0", pid0).putExtra("pid1", pid1).putExtra("pid2", pid2).putExtra("pid3", pid3)
                .putExtra("pid4", pid4).putExtra("title_name", title).putExtra("is_all_new", "0");
        return Robolectric.buildActivity(BussActivity.class, intent).setup().get();
    }

    /** The next start of the app: the statics are gone and MyAppcation.onCreate runs again. */
    private static void restartApp() {
        // Chained assignments set every one of these statics to the empty string before onCreate
        // restores what was saved.
        ConfigMain.wx_login_status = ConfigMain.app_login_status = ConfigMain.my_own_buss_id = "";
        ConfigMain.parent_buss_id = ConfigMain.is_wx_user_ruzhu_buss = ConfigMain.province = "";
        ((MyAppcation) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The text in a dialog that starts with prefix (titles of AlertDialogs have no id of the app). */
    static String find(Dialog dialog, String prefix) {
        return find(dialog.getWindow().getDecorView(), prefix);
    }

    /**
     * Depth first: the view itself is checked before its children, and the first matching TextView
     * wins; returns null when none matches. Views that are not groups skip the loop through its
     * condition.
     */
    private static String find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = find(((ViewGroup) view).getChildAt(i), prefix);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void signedInMerchantUploadsAQuote() {
        // Signing in as shop1 sets merchant id "1" and leaves a server session that maps the token
        // to shop1.
        signIn("shop1");
        assertEquals("1", ConfigMain.my_own_buss_id);
        assertEquals("shop1", ((Map<?, ?>) server.data().get("sessions")).get(ConfigMain.wx_login_status));

        BussActivity buss = openProduct(2, 21, 201, 2012, 20122, "iPad Air 5-星光色 256G");
        buss.findViewById(R.id.upload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        waitFor(() -> spinner.getAdapter() != null);
        ((EditText) dialog.findViewById(R.id.price)).setText("3999");
        dialog.findViewById(R.id.dialog_add_update_bt).performClick();
        assertEquals("恭喜，操作成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the five levels as a list, so its string form is compared.
        assertTrue(((List<Map<String, Object>>) server.data().get("quotes")).stream().anyMatch(q -> "1".equals(q.get("buss_id"))
                && "[2, 21, 201, 2012, 20122]".equals(String.valueOf(q.get("pids"))) && "3999".equals(q.get("price"))));
        // Two idle seconds let the delayed reload show the new quote, the product's only row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GridView grid = buss.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    @Test
    public void nextStartIsStillSignedIn() {
        signIn("shop1");
        String token = ConfigMain.wx_login_status;
        restartApp();
        assertEquals(token, ConfigMain.wx_login_status);
        assertEquals("1", ConfigMain.my_own_buss_id);
        // The restart restores the token and the merchant id; is_wx_user_ruzhu_buss is "0" for a
        // merchant and "1" for buyer1, as loginChecksGateTheActions shows.
        assertEquals("0", ConfigMain.is_wx_user_ruzhu_buss);
    }

    @Test
    public void forgottenTokenShowsNoticeAndSignInReloads() {
        signIn("shop1");
        ((Map<?, ?>) server.data().get("sessions")).clear();
        BussActivity buss = openProduct(1, 11, 101, 1011, 10111, "iPhone 15-黑色 128G");
        View notice = buss.findViewById(R.id.logout_notice);
        // With the session gone, loading quotes shows the notice and clears the token; after a
        // restart the merchant id is empty too, so the cleared state was saved.
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("", ConfigMain.wx_login_status);
        restartApp();
        assertEquals("", ConfigMain.my_own_buss_id);

        notice.performClick();
        Intent started = shadowOf(buss).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("shop1");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.submit).performClick();
        waitFor(login::isFinishing);
        // A successful sign-in finishes with code 2; passing it back with the same Intent makes
        // the quotes screen reload 12 rows and hide the notice.
        assertEquals(2, shadowOf(login).getResultCode());
        shadowOf(buss).receiveResult(started, 2, null);
        GridView grid = buss.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.username), password = login.findViewById(R.id.password);
        View submit = login.findViewById(R.id.submit);
        // Checks run in order: the name, then the password, then the server's answer.
        submit.performClick();
        assertEquals("用户名不能为空，请输入！", ShadowToast.getTextOfLatestToast());
        name.setText("shop1");
        submit.performClick();
        assertEquals("密码不能为空，请输入！", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        submit.performClick();
        waitFor(() -> "用户名或密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        // Port 1 on the loopback address has no service, so the request fails as a network error.
        ConfigMain.host = "http://127.0.0.1:1";//没有服务的端口
        password.setText("123456");
        submit.performClick();
        waitFor(() -> "登录失败，请检查网络是否正常！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", ConfigMain.wx_login_status);
        // No failed attempt saves anything: the token stays empty and the login preferences stay
        // blank.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void loginChecksGateTheActions() {
        BussActivity buss = openProduct(1, 11, 101, 1011, 10111, "iPhone 15-黑色 128G");
        buss.findViewById(R.id.upload).performClick();
        assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        // Signed out, checkWxUserLogin_navigate returns false and starts LoginActivity.
        assertFalse(ConfigMain.checkWxUserLogin_navigate(buss));
        assertEquals(LoginActivity.class.getName(), shadowOf(buss).getNextStartedActivity().getComponent().getClassName());

        // Signing in on an open screen changes the next check: buyer1 reaches the not-a-merchant
        // refusal.
        signIn("buyer1");
        assertEquals("1", ConfigMain.is_wx_user_ruzhu_buss);
        buss.findViewById(R.id.upload).performClick();
        assertEquals("您还未入驻商家，暂不能进行该操作！", ShadowToast.getTextOfLatestToast());
    }
}
