/*
 * Tests the credit statistics screen, the report form reached from a quote row, a merchant's
 * detail page or a direct start, and the deduction rules, against the stub server. Quote screens
 * come from BussDetailTest's helpers. follow consumes the next started Intent and builds that
 * activity, so each hop first checks which screen opened. list and last read the server's live
 * collections, so a test can compare the newest report or upload with what the form sent.
 */
package com.app.t1zhaohuo;

import static com.app.t1zhaohuo.BussDetailTest.quotes;
import static com.app.t1zhaohuo.BussDetailTest.row;
import static com.app.t1zhaohuo.BussDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.t1zhaohuo.activity.JuBaoRuleActivity;
import com.app.t1zhaohuo.activity.JuBaoTongJiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Credit statistics, reporting a merchant (FanKuiActivity), the deduction rules; against the stub server. */
public class FanKuiTest extends AppTestBase {

    /**
     * Takes the started Intent off the shadow's queue, checks its target class, and runs the
     * activity through setup so it is created and resumed.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the report type at this position once the types have come. */
    private static void pickType(FanKuiActivity f, int k) {
        ListView types = f.findViewById(R.id.jubao_type_list_view);
        waitFor(() -> types.getCount() == 4);
        types.performItemClick(types.getAdapter().getView(k, null, types), k, k);
    }

    /** Taps the picture grid's add cell and answers the system picker with this file. */
    private static void pickPicture(FanKuiActivity f, File file) {
        // After frame, the grid's last child is the add cell; its click starts the picker for a
        // result, and the test answers with RESULT_OK and the file's Uri.
        RecyclerView rv = f.findViewById(R.id.recycler);
        SearchTest.frame();
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
        shadowOf(f).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) server.data().get(name);
    }

    private Map<String, Object> last(String name) {
        return list(name).get(list(name).size() - 1);
    }

    @Test
    public void quoteRowShowsCreditStatistics() {
        // Quote 43 belongs to merchant 3.
        BussActivity q = quotes();
        row(q, "43").findViewById(R.id.credit_score_watch).performClick();
        JuBaoTongJiActivity t = follow(q, JuBaoTongJiActivity.class);
        TextView days = t.findViewById(R.id.buss_continue_uplad_baojia_days);
        // The counts list has one row per report type; the first two types show 1 in red, and the
        // others show 0 in gray.
        waitFor(() -> "2".contentEquals(days.getText()));
        ListView counts = t.findViewById(R.id.list_view);
        waitFor(() -> counts.getCount() == 4);
        // merchant 3 was reported once for 价格虚假 and once for 实际无货
        for (int k = 0; k < 4; k++) {
            TextView count = counts.getAdapter().getView(k, null, counts).findViewById(R.id.count);
            assertEquals(k < 2 ? "1" : "0", count.getText().toString());
            assertEquals(k < 2 ? Color.RED : Color.GRAY, count.getCurrentTextColor());
        }

        // Each tap toggles the notice body, checked before the tap: hidden, then shown, then
        // hidden again.
        for (int shown : new int[]{View.GONE, View.VISIBLE, View.GONE}) {
            assertEquals(shown, t.findViewById(R.id.upload_baojia_tongji_notice_content).getVisibility());
            t.findViewById(R.id.upload_baojia_tongji_notice).performClick();
        }
    }

    @Test
    public void reportFromQuoteRowWithPictureReloadsQuotes() throws Exception {
        signIn("buyer1");
        BussActivity q = quotes();
        row(q, "40").findViewById(R.id.credit_score_jubao).performClick();
        // Peeking leaves the Intent queued for follow; the test keeps it so it can later send the
        // report screen's result back to the quotes screen.
        Intent asked = shadowOf(q).peekNextStartedActivity();
        FanKuiActivity f = follow(q, FanKuiActivity.class);
        View d = f.getWindow().getDecorView();
        // The header joins the merchant's name, the product with its variant and price, and the
        // quote's stock label.
        assertEquals("远望通讯 iPhone 15-黑色 128G(国行) 5180   确定有货", text(d, R.id.jubao_buss_name) + " "
                + text(d, R.id.jubao_product_name) + " " + text(d, R.id.product_status));

        // Position 1 is sent as jubao_type_id "2", the position plus one.
        pickType(f, 1);
        ((EditText) f.findViewById(R.id.fankui_content)).setText("报价有货，到店说没货");
        File png = new File(f.getCacheDir(), "report.png");
        // Writes a real 30 by 20 PNG into the cache, so the upload has a readable picture.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        pickPicture(f, png);
        RecyclerView rv = f.findViewById(R.id.recycler);
        // Two grid items means the picture plus the add cell.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        Map<String, Object> upload = last("uploads");

        f.findViewById(R.id.submit).performClick();
        assertEquals("举报成功，核实后将处理该商家", toast());
        assertTrue(f.isFinishing());
        // A successful report finishes with result code 2, and the server's report names the
        // uploaded file.
        assertEquals(2, shadowOf(f).getResultCode());
        Map<String, Object> rep = last("reports");
        assertEquals(Arrays.asList("2", "40", "2", "buyer1", upload.get("name")), Arrays.asList(rep.get("buss_id"),
                rep.get("product_id"), rep.get("jubao_type_id"), rep.get("user_name"), rep.get("file_names")));

        Object shown = q.gd_view.getAdapter();
        // Returning code 2 to the quotes screen makes it reload, which shows as a new adapter that
        // has rows.
        shadowOf(q).receiveResult(asked, 2, null);
        waitFor(() -> q.gd_view.getAdapter() != shown && q.gd_view.getCount() > 0);
    }

    @Test
    public void reportFromDetailNeedsTypeAndTextAndLinksRules() {
        signIn("buyer1");
        // Reporting from the detail page names only the merchant, so the product section is hidden
        // and product_id is sent empty.
        BussDetailActivity a = BussDetailTest.detail("3", "43");
        a.findViewById(R.id.jubao_buss_info).performClick();
        FanKuiActivity f = follow(a, FanKuiActivity.class);
        assertEquals(View.GONE, f.findViewById(R.id.jubao_product_layout).getVisibility());
        f.findViewById(R.id.jubao_rule).performClick();
        TextView rule = follow(f, JuBaoRuleActivity.class).findViewById(R.id.notice_view);
        waitFor(() -> rule.getText().toString().startsWith("扣分规则：\n\n1. 报价虚假，核实后扣2分；"));

        // The checks come in order: a type first, then the text; type position 3 is sent as "4".
        f.findViewById(R.id.submit).performClick();
        assertEquals("请选择举报类型", toast());
        pickType(f, 3);
        f.findViewById(R.id.submit).performClick();
        assertEquals("请填写举报内容", toast());
        ((EditText) f.findViewById(R.id.fankui_content)).setText("态度很差");
        f.findViewById(R.id.submit).performClick();
        assertEquals("举报成功，核实后将处理该商家", toast());
        Map<String, Object> rep = last("reports");
        assertEquals(Arrays.asList("3", "", "4", "态度很差"),
                Arrays.asList(rep.get("buss_id"), rep.get("product_id"), rep.get("jubao_type_id"), rep.get("content")));
    }

    /** Quote 44 has an open report: the server's error, no form; own quotes offer no 举报. */
    @Test
    public void refusedReportsStopBeforeTheForm() {
        signIn("shop1");
        BussActivity q = quotes();
        // On shop1's own quote the report button is gone; quote 44 is refused by the server, and
        // no activity starts.
        assertEquals(View.GONE, row(q, "1").findViewById(R.id.credit_score_jubao).getVisibility());
        row(q, "44").findViewById(R.id.credit_score_jubao).performClick();
        assertEquals("该报价已被举报，正在核实中，请勿重复举报！", toast());
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    /** An unreadable picture, a send while it uploads, a report the server refuses: the form stays. */
    @Test
    public void failedUploadAndRefusedSendKeepTheForm() {
        signIn("buyer1");
        // Started directly with type 0 and merchant 2, with no quote.
        FanKuiActivity f = Robolectric.buildActivity(FanKuiActivity.class,
                new Intent().putExtra("type", 0).putExtra("buss_id", "2")).setup().get();
        pickType(f, 0);
        ((EditText) f.findViewById(R.id.fankui_content)).setText("价格不实");
        int reports = list("reports").size();
        // The file is never written, so the upload fails; a submit made while it is pending is
        // held back with a toast.
        pickPicture(f, new File(f.getCacheDir(), "missing.png"));
        f.findViewById(R.id.submit).performClick();
        assertEquals("图片上传中，请稍候", toast());
        waitFor(() -> "图片上传失败".equals(toast()));
        // After the failure, only the add cell remains.
        assertEquals(1, ((RecyclerView) f.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // With the first type removed from the server's list, the send is refused, the form stays
        // open, and no report is added.
        list("jubao_types").remove(0);
        f.findViewById(R.id.submit).performClick();
        assertEquals("提交失败", toast());
        assertFalse(f.isFinishing());
        assertEquals(reports, list("reports").size());
    }
}
