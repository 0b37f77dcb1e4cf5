/*
 * Robolectric tests of the merchant audit screen: two tabs, paged rows, the audit dialog, and the
 * call and copy actions on each row. They run against the stub server, whose merchants list they
 * read and edit. Helpers find a row by buss_id in the adapter and draw it through the real
 * adapter's getView, so its click listeners are bound. Every test signs in first; the admin
 * account gets merchant rows, buyer1 gets none.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** BussAuditActivity's two tabs, its rows (BussAuditAdapter) and AuditBussDialog. */
public class BussAuditTest extends AppTestBase {

    /**
     * The adapter is set only once the first page's reply has been handled, so its presence marks
     * the first load.
     */
    private static BussAuditActivity open(String user) {
        signIn(user);
        BussAuditActivity activity = Robolectric.buildActivity(BussAuditActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        return activity;
    }

    /** Scrolls to the last row and lets go, as a finger does; the next page is asked 1 ms later. */
    private static void scrollToEnd(BussAuditActivity a) {
        // With first visible 0 and the visible count equal to the total, the last row is on
        // screen. State 0 is SCROLL_STATE_IDLE, as when the finger lifts. Five ms of looper time
        // then covers the 1 ms delay before the next page is requested.
        a.onScroll(a.findViewById(R.id.list_view), 0, a.adapter.getCount(), a.adapter.getCount());
        a.onScrollStateChanged(a.findViewById(R.id.list_view), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    private static int pos(BussAuditActivity a, String id) {
        // Returns -1 when absent, which tests use to check that a row has left the list.
        for (int i = 0; i < a.adapter.getCount(); i++) if (id.equals(((Map<?, ?>) a.adapter.getItem(i)).get("buss_id"))) return i;
        return -1;
    }

    private static View row(BussAuditActivity a, String id) {
        // A null convertView makes the adapter inflate and bind a fresh row.
        return a.adapter.getView(pos(a, id), null, a.findViewById(R.id.list_view));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Map<String, Object> merchant(String id) {
        // These are the stub's live records, so changing one here changes what the server answers
        // next.
        for (Map<String, Object> m : (List<Map<String, Object>>) server.data().get("merchants")) if (id.equals(m.get("id"))) return m;
        return null;
    }

    private static void doneTab(BussAuditActivity a) {
        // R.id.text is the done tab. Its first page is 10 rows including 201, and both are awaited
        // so a stale pending list cannot pass.
        a.findViewById(R.id.text).performClick();
        waitFor(() -> pos(a, "201") >= 0 && a.adapter.getCount() == 10);
    }

    @Test
    public void tabsListAndPageTheirMerchants() {
        BussAuditActivity a = open("admin");
        // The pending tab starts with 10 rows, and scrolling to the end brings the remaining 2 for
        // 12.
        assertEquals(10, a.adapter.getCount());
        scrollToEnd(a);
        waitFor(() -> a.adapter.getCount() == 12);
        assertEquals("等待审核", text(row(a, "112"), R.id.start_audit));
        doneTab(a);
        scrollToEnd(a);
        waitFor(() -> a.adapter.getCount() == 12);
        // The done tab holds merchant 1 but not the pending 112, so the two tabs do not mix rows.
        assertTrue(pos(a, "1") >= 0 && pos(a, "112") < 0);
        assertFalse(a.findViewById(R.id.actionbar_notice).isShown());

        BussAuditActivity buyer = open("buyer1");
        assertEquals(0, buyer.adapter.getCount());
        // A user with no rows gets an empty list with the 暂无数据 notice showing.
        assertEquals("暂无数据", text(buyer.findViewById(R.id.actionbar_notice), R.id.notice));
    }

    @Test
    public void auditPassAndNotPassMoveToDoneTab() {
        BussAuditActivity a = open("admin");
        row(a, "101").findViewById(R.id.start_audit).performClick();
        Dialog pass = ShadowDialog.getLatestDialog();
        // The dialog's views are read through its decor view.
        assertEquals("商家名称：新申请商家1", text(pass.getWindow().getDecorView(), R.id.dialog_buss_name));
        pass.findViewById(R.id.dialog_submit_bt).performClick();
        // Submitting without touching the radio buttons passes the audit. The dialog closes, and
        // the row leaves the pending list once the refreshed page arrives.
        assertEquals("恭喜，审核成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isShowing());
        waitFor(() -> pos(a, "101") < 0);

        row(a, "102").findViewById(R.id.start_audit).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        refuse.findViewById(R.id.radioButton_audit_no_pass).performClick();
        refuse.findViewById(R.id.dialog_submit_bt).performClick();
        // Refusing without a reason is stopped before any request: a toast appears and the dialog
        // stays open.
        assertEquals("审核不通过时，请填写不通过原因！", ShadowToast.getTextOfLatestToast());
        assertTrue(refuse.isShowing());
        ((EditText) refuse.findViewById(R.id.audit_content)).setText("资料不全");
        refuse.findViewById(R.id.dialog_submit_bt).performClick();
        // The typed reason is stored on the server's record as no_pass_reason.
        assertEquals("资料不全", merchant("102").get("no_pass_reason"));
        waitFor(() -> pos(a, "102") < 0);

        doneTab(a);
        // On the done tab, each row's button names its result instead of offering an audit.
        assertEquals("审核未通过", text(row(a, "102"), R.id.start_audit));
        assertEquals("审核已通过", text(row(a, "101"), R.id.start_audit));
    }

    @Test
    public void staleRowAuditFailsAndDialogStays() {
        BussAuditActivity a = open("admin");
        // The server's record is changed while the screen still lists the row as waiting.
        // Submitting then fails, and the dialog stays open with the failure toast.
        merchant("103").put("type", "0");//另一位管理员已审核
        row(a, "103").findViewById(R.id.start_audit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_submit_bt).performClick();
        assertEquals("审核失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void doneRowShowsResultAndAuditTime() {
        BussAuditActivity a = open("admin");
        doneTab(a);
        // Each case gives a buss_id, the label its row shows, and the word used in the result
        // dialog.
        for (String[] c : new String[][]{{"201", "审核未通过", "不通过"}, {"8", "审核已通过", "通过"}}) {
            View row = row(a, c[0]);
            assertEquals(c[1], text(row, R.id.start_audit));
            row.findViewById(R.id.start_audit).performClick();
            String time = (String) ((Map<?, ?>) a.adapter.getItem(pos(a, c[0]))).get("audit_time");
            // audit_time must have the shape yyyy-MM-dd HH:mm:ss before it is compared inside the
            // dialog text.
            assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // The result dialog joins the result and the time with "\r\n".
            assertEquals("审核结果：" + c[2] + "\r\n审核时间：" + time, LoginTest.find(ShadowDialog.getLatestDialog(), "审核结果"));
        }
    }

    @Test
    public void rowDialsAfterPermissionAndCopiesWeChat() {
        BussAuditActivity a = open("admin");
        View row = row(a, "102");
        row.findViewById(R.id.tel).performClick();
        // Tapping the phone number first requests CALL_PHONE, and no call is placed before the
        // permission result.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(a).getNextStartedActivity().getAction()));
        // Request code 1 with result -1 (PERMISSION_DENIED) gives only the 请授权 toast.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertEquals("请授权", ShadowToast.getTextOfLatestToast());
        // The permission is also granted on the shadow application, then result 0
        // (PERMISSION_GRANTED) dials the row's number with ACTION_CALL.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13700000002", call.getAction() + " " + call.getDataString());

        // Copying puts the row's WeChat number on the clipboard as plain text and confirms with a
        // toast.
        row.findViewById(R.id.copy_wx_no).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals("wx_apply2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(a, "101").findViewById(R.id.copy_wx_no).getVisibility());
        // Row 104 is a staff row: labelled 员工名称, with its merchant's name appended to the value.
        View staff = row(a, "104");
        assertEquals("员工名称：", text(staff, R.id.content1));
        assertTrue(text(staff, R.id.content1_value).endsWith("，所属商家：华强数码"));
        // a merchant row drawn into the staff row's recycled view gets its own label back
        assertEquals("商家名称：", text(a.adapter.getView(pos(a, "102"), staff, a.findViewById(R.id.list_view)), R.id.content1));
    }

    @Test
    public void scrollBeforeFirstPageAndFailedReply() {
        signIn("admin");
        BussAuditActivity a;
        // The scroll to the end is fired on an empty list before the first page can return. The
        // count of 10 below shows that no second page was requested from that early scroll.
        synchronized (server) { // the stub answers under this lock: no reply arrives inside the block
            a = Robolectric.buildActivity(BussAuditActivity.class).setup().get();
            ListView list = a.findViewById(R.id.list_view);
            a.onScroll(list, 0, 0, 0);
            a.onScrollStateChanged(list, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        waitFor(() -> a.adapter != null);
        // Gives any stray page reply time to land before counting.
        settle(200);
        assertEquals(10, a.adapter.getCount()); // the first page alone: no second page was asked before it

        ConfigMain.host += "/gone"; // from here every request fails (the server answers 404): no rows
        // Switching tabs with every request failing leaves the list empty and shows 暂无数据.
        a.findViewById(R.id.text).performClick();
        waitFor(() -> a.adapter.getCount() == 0);
        assertEquals("暂无数据", text(a.findViewById(R.id.actionbar_notice), R.id.notice));
    }
}
