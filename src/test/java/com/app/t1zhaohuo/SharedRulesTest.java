/*
 * Checks shared helpers by calling them directly or through screens that use them, against the
 * test server, with each test starting signed out. Keep collects the Bundle of every Message a
 * request helper posts, so tests can read its action, result and tags. The other tests cover the
 * JSON types screens rely on, the login checks, host choice by domain index, the call-permission
 * flow, and a blocking post followed by a multipart upload.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.app.t1zhaohuo.activity.JuBaoTongJiActivity;
import com.app.t1zhaohuo.dao.search.IndexMain;
import com.app.t1zhaohuo.dao.search.MyMain;
import com.app.t1zhaohuo.dao.search.MyProductMain;
import com.app.t1zhaohuo.dao.search.UploadImgMain;
import com.app.t1zhaohuo.my_activity.MyProductActivity;
import com.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules the shared classes (OkHttpUtil, JsonUtil, ConfigMain, CallPhoneUtil) carry, through their callers. */
public class SharedRulesTest extends AppTestBase {
    private Application app;

    @Before
    public void signedOut() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts signed out; those that need an account call signIn themselves.
        ConfigMain.login_out(app);
    }

    /** A handler in the app's style that keeps every reply Bundle. */
    static class Keep extends Handler {
        /**
         * Bundles are kept in arrival order. The first test finds its two replies by the level tag
         * rather than by position, since it sends both requests at once.
         */
        final List<Bundle> got = new ArrayList<>();

        Keep() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            got.add(msg.getData());
        }
    }

    @Test
    public void replyBundleCarriesActionResultAndTags() {
        Keep h = new Keep();
        // The level request carries a "level" tag in its reply, while the follow request's reply
        // has none.
        MyProductMain.getProductSelectByPid(h, "1", 2);
        IndexMain.getIsFollowBuss_wx(h, "2");
        waitFor(() -> h.got.size() == 2);
        Bundle level = h.got.stream().filter(b -> b.getString("level") != null).findFirst().get();
        assertEquals("getProductSelectByPid", level.getString("action"));
        assertEquals("2", level.getString("level"));
        List<Map<String, Object>> brands = JsonUtil.getListFromJson(level.getString("result"));
        assertEquals(3, brands.size());
        Bundle follow = h.got.stream().filter(b -> b.getString("level") == null).findFirst().get();
        assertEquals("getIsFollowBuss_wx", follow.getString("action"));
        assertEquals("0", follow.getString("result").trim());

        // A dead server still answers the handler: empty result, same action and tags.
        String live = ConfigMain.host;
        // Nothing listens on port 1, so the request fails to connect. The finally block restores
        // the host so later requests reach the server again.
        ConfigMain.host = "http://127.0.0.1:1";
        try {
            MyMain.getTotalAuditBussJson(h, 3, 10, "1");
            waitFor(() -> h.got.size() == 3);
        } finally {
            ConfigMain.host = live;
        }
        // The reply's action tag is "getTotalBussJson", and the page argument 3 comes back as the
        // "page" tag with an empty result.
        assertEquals("getTotalBussJson", h.got.get(2).getString("action"));
        assertEquals("3", h.got.get(2).getString("page"));
        assertEquals("", h.got.get(2).getString("result"));
    }

    @Test
    public void jsonTypesAsTheScreensReadThem() {
        signIn("shop1");
        // MyProductActivity casts count to Integer and re-parses data from its text.
        MyProductActivity my = Robolectric.buildActivity(MyProductActivity.class,
                new Intent(app, MyProductActivity.class).putExtra("buss_id", "1")).setup().get();
        TextView notice = my.findViewById(R.id.notice);
        // Waits until the notice ends in the total 26; the first page holds 25 of those rows.
        waitFor(() -> notice.getText().toString().endsWith("：26"));
        ListView list = my.findViewById(R.id.list_view);
        assertEquals(25, list.getAdapter().getCount());
        Map<String, Object> row = (Map<String, Object>) list.getAdapter().getItem(0);
        // Row ids arrive as String.
        assertTrue(row.get("id") instanceof String);

        // show_zuotian_qiantian_msg casts zuotian and total_qiantian to int.
        Map<String, Object> days = JsonUtil.getMapFromJson(MyProductMain.get_zuotian_qiantian_product_count());
        // Counts in the reply come back as Integer, which the screen's int casts need.
        assertEquals(Integer.valueOf(6), days.get("zuotian"));
        assertTrue(days.get("total_qiantian") instanceof Integer);

        // JuBaoTongJiActivity colours a row by its count, read through String.valueOf.
        JuBaoTongJiActivity ju = Robolectric.buildActivity(JuBaoTongJiActivity.class,
                new Intent(app, JuBaoTongJiActivity.class).putExtra("buss_id", "3")).setup().get();
        ListView rows = ju.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // Adds up the counts shown in red over the four rows; the total must be 2.
        int red = 0;
        for (int i = 0; i < 4; i++) {
            TextView count = rows.getAdapter().getView(i, null, rows).findViewById(R.id.count);
            if (count.getCurrentTextColor() == Color.RED) red += Integer.parseInt(count.getText().toString());
        }
        assertEquals(2, red);

        // Replies that are not JSON give empty results, never null.
        assertTrue(JsonUtil.getListFromJson("-1").isEmpty());
        assertTrue(JsonUtil.getMapFromJson("").isEmpty());
        // A map turned into JSON and back compares equal to the original.
        Map<String, Object> back = JsonUtil.getMapFromJson(JsonUtil.getJsonFromMap(days));
        assertEquals(days, back);
    }

    @Test
    public void loginChecksForSignedOutBuyerAndShop() {
        // Signed out, the notice check only toasts, while the navigate check also starts
        // LoginActivity. The shop and default-province checks fail too.
        assertFalse(ConfigMain.checkWxUserLogin_notice(app));
        assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigMain.checkWxUserLogin_navigate(app));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(ConfigMain.checkWxUserLoginAndBuss());
        assertFalse(ConfigMain.checkDefaultProvince());

        signIn("buyer1");
        // Earlier started activities are cleared, so the null check below sees only this call.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(ConfigMain.checkWxUserLogin_navigate(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        // buyer1 is signed in but has no shop, so the shop checks fail with a toast.
        assertFalse(ConfigMain.checkWxUserRuZhuBuss_notice(app));
        assertEquals("您还未入驻商家，暂不能进行该操作！", ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigMain.checkWxUserLoginAndBuss());

        signIn("shop1");
        // The toast is reset first, so a null latest toast shows that none of the checks below
        // toasted.
        ShadowToast.reset();
        assertTrue(ConfigMain.checkWxUserLogin_notice(app));
        assertTrue(ConfigMain.checkWxUserRuZhuBuss_notice(app));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ConfigMain.checkWxUserLoginAndBuss());
        assertTrue(ConfigMain.checkDefaultProvince());

        // The sign-in outlives a restart (initBussLogin) until login_out clears it.
        ConfigMain.my_own_buss_id = "";
        // my_own_buss_id is blanked in memory, and initBussLogin brings back "1" from the stored
        // sign-in. After login_out it restores nothing.
        ConfigMain.initBussLogin(app);
        assertEquals("1", ConfigMain.my_own_buss_id);
        ConfigMain.login_out(app);
        ConfigMain.initBussLogin(app);
        assertFalse(ConfigMain.checkWxUserLogin_notice(app));
    }

    @Test
    public void hostChosenByDomainIndex() {
        String host = ConfigMain.host;
        // With the domains as they stand, the out-of-range indexes -1 and 99 and the in-range
        // index 1 all map to host.
        for (int i : new int[]{-1, 1, 99}) {
            assertEquals(host, ConfigMain.getDomain(i));
            assertEquals(host, ConfigMain.getBaojiaImgHost(i));
        }
        assertEquals(host, ConfigMain.getBaojiaImgHost());
        // domains is a static array, so it is cloned and restored in finally to keep the change
        // out of other tests.
        String[] saved = ConfigMain.domains.clone();
        try {
            ConfigMain.domains[1] = "http://127.0.0.1:2";
            assertEquals("http://127.0.0.1:2", ConfigMain.getDomain(1));
            assertEquals("http://127.0.0.1:2", ConfigMain.getBaojiaImgHost(1));
            assertEquals(host, ConfigMain.getDomain(0));
        } finally {
            ConfigMain.domains = saved;
        }
    }

    @Test
    public void callAsksForPermissionThenDialsAfterGrant() {
        Intent in = new Intent(app, BussDetailActivity.class).putExtra("buss_id", "1")
                .putExtra("product_id", "").putExtra("domain_index", "1").putExtra("is_myself_buss", "1");
        BussDetailActivity detail = Robolectric.buildActivity(BussDetailActivity.class, in).setup().get();
        TextView tel = detail.findViewById(R.id.item_buss_tel_value);
        waitFor(() -> tel.getText().length() > 0);
        ShadowActivity shadow = shadowOf(detail);
        shadow.clearNextStartedActivities();
        detail.findViewById(R.id.call_buss_tel_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView tels = dialog.findViewById(R.id.tel_listView);
        TextView title2 = dialog.findViewById(R.id.dialog_title2);
        assertEquals("联系时请告诉商家是在找货上看到的报价", title2.getText().toString());
        Map<String, String> first = (Map<String, String>) tels.getAdapter().getItem(0);
        // Keeps only the digits of the first number. These are what the permission flow stores and
        // later dials.
        String digits = first.get("tel").replaceAll("[^0-9]", "");
        tels.getAdapter().getView(0, null, tels).performClick();

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The tap asks for CALL_PHONE with request code 1 and stores the number, but places no
        // call yet.
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertEquals(digits, com.util.CallPhoneUtil.requestPermission_phone);
        Intent next = shadow.getNextStartedActivity(); // the permission request itself, no call yet
        assertFalse(next != null && Intent.ACTION_CALL.equals(next.getAction()));

        // A denial gives a toast and starts nothing. A grant, made in the shadow first so a
        // permission check passes, starts ACTION_CALL to tel: plus the stored digits.
        detail.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授权", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + digits, call.getDataString());
    }

    @Test
    public void synchronousPostOnMainThreadAndMultipartUpload() throws Exception {
        signIn("shop1");
        // The check confirms the test runs on the main thread. followBuss_wx returns the reply
        // string directly, and the later follow query reads "1".
        assertTrue(Looper.getMainLooper().isCurrentThread());
        // IndexMain.followBuss_wx is called from a click handler: the main thread waits for the reply.
        assertEquals("1", IndexMain.followBuss_wx("2", ConfigMain.wx_login_status, "1").trim());
        Keep h = new Keep();
        IndexMain.getIsFollowBuss_wx(h, "2");
        waitFor(() -> h.got.size() == 1);
        assertEquals("1", h.got.get(0).getString("result").trim());

        File img = File.createTempFile("quote", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
        Files.write(img.toPath(), bytes);
        // The upload returns the stored file name, and the last upload record on the server holds
        // the form fields sent with it.
        String name = UploadImgMain.uploadBaoJiaImg(img.getPath(), "1", "0", "baojia");
        assertTrue(name, name.endsWith(".png"));
        List<Map<String, Object>> uploads = (List<Map<String, Object>>) server.data().get("uploads");
        Map<String, Object> up = uploads.get(uploads.size() - 1);
        assertEquals("baojia", up.get("server_img_path"));
        assertEquals("1", up.get("buss_id"));
        // The file is fetched back from the image host. ISO-8859-1 maps each byte to one char, so
        // the strings compare byte for byte.
        try (InputStream s = new URL(ConfigMain.getBaojiaImgHost() + "/PhonePiFaWeb/upload/baojia/" + name).openStream()) {
            assertEquals(new String(bytes, "ISO-8859-1"), new String(s.readAllBytes(), "ISO-8859-1"));
        }
        // A file that is gone gives an empty reply, not an exception.
        assertEquals("", UploadImgMain.uploadBaoJiaImg(img.getPath() + ".gone", "1", "0", "baojia"));
        img.delete();
    }
}
