/*
 * Robolectric tests of the launch-time update check and of crash reporting, run against the stub
 * server. Each update test edits the stub's "app" record, then launches KeyWordSearchActivity and
 * waits for the dialog. It then drives UpdateAppDialog's buttons, runs the started
 * AutoUpdateService by hand, and checks the install intent, progress text and toasts. The crash
 * test installs a recording handler before the app's own, then checks both what the server
 * receives and what is handed on. UpdateAppDialog.isUpdateAppNow is static, so it is reset before
 * each test.
 */
package com.app.t1zhaohuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.t1zhaohuo.activity.KeyWordSearchActivity;
import com.app.t1zhaohuo.ui.MyAppcation;
import com.app.t1zhaohuo.ui.dialog.UpdateAppDialog;
import com.service.AutoUpdateService;
import com.util.CrashHandlerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The update check at start (KeyWordSearchActivity, UpdateAppDialog, AutoUpdateService) and crash reports. */
public class AppUpdateTest extends AppTestBase {
    /**
     * Kept as Application for shadowOf; the crash test casts it to MyAppcation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noUpdateRunning() {
        // A true value left over from another test would make 更新 show the already-updating toast
        // instead of starting the service.
        UpdateAppDialog.isUpdateAppNow = false;
    }

    /** Starts the launcher screen with a newer version on the server and waits for the update dialog. */
    private Dialog startWithUpdate() {
        ((Map<String, Object>) server.data().get("app")).put("version", "1.0.1");
        // Launching triggers the version check, and the dialog appears only once the stub's reply
        // is handled on the main looper, hence the wait.
        Robolectric.buildActivity(KeyWordSearchActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the service that 更新 started, as the system would. */
    private Intent runUpdateService() {
        // Robolectric records started services without running them. This pops the one 更新 started
        // and checks that it targets AutoUpdateService before running create and a first start
        // command.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AutoUpdateService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(AutoUpdateService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test
    public void newerVersionDownloadsAndInstalls() {
        Dialog dialog = startWithUpdate();
        assertEquals("检测到APP有最新版本[V1.0.1]，请更新！", ((TextView) dialog.findViewById(R.id.update_notice)).getText().toString());
        // Cancel does not dismiss the update dialog; it asks whether to quit, and choosing the
        // negative button there leaves the update dialog showing.
        dialog.findViewById(R.id.dialog_cancel_bt).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("APP需要更新才能使用，确定要退出?", LoginTest.find(quit, "APP需要更新"));
        ((androidx.appcompat.app.AlertDialog) quit).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_add_update_bt).performClick();
        ProgressBar bar = dialog.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The service receives the download URL in the appurl extra, built from the stub's file
        // name.
        assertTrue(runUpdateService().getStringExtra("appurl").endsWith("/PhonePiFaWeb/app/download/t1zhaohuo.apk"));
        // The download runs off the main thread, so the test waits until the install activity has
        // been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at a FileProvider content URI for the saved APK, with the file
        // name URI-encoded, and grants read permission so the installer can open it.
        assertEquals("content://com.app.t1zhaohuo.fileprovider/apk/" + android.net.Uri.encode(ConfigMain.app_name + ".apk"), install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The APK is written under filesDir/apk with the app's name, and its length must equal
        // 4096 bytes.
        assertEquals(4096, new File(app.getFilesDir(), "apk/" + ConfigMain.app_name + ".apk").length());
        assertEquals(100, bar.getProgress());
        assertEquals("下载完成，正在安装......", ((TextView) dialog.findViewById(R.id.progressbar_notice)).getText().toString());

        // A second tap while the update is still flagged only shows a toast; no further service
        // start is recorded.
        dialog.findViewById(R.id.dialog_add_update_bt).performClick();
        assertEquals("APP正在更新中，请勿重复点击！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedDownloadLetsTheUserRetry() {
        Dialog dialog = startWithUpdate();
        ((Map<String, Object>) server.data().get("app")).put("file_name", "gone.apk");
        dialog.findViewById(R.id.dialog_add_update_bt).performClick();
        runUpdateService();
        // The flag goes back to false after the failure, which is what lets the later tap start
        // the service again.
        waitFor(() -> !UpdateAppDialog.isUpdateAppNow);
        assertEquals("APP下载失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("下载失败，请检查网络后重新点击更新！", ((TextView) dialog.findViewById(R.id.progressbar_notice)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_add_update_bt).performClick();
        assertTrue(shadowOf(app).getNextStartedService().hasExtra("appurl"));
    }

    @Test
    public void sameVersionAsksNothing() {
        ((Map<String, Object>) server.data().get("app")).put("version", ConfigMain.android_app_verion);
        Robolectric.buildActivity(KeyWordSearchActivity.class).setup();
        // Gives the reply 800 ms of looper time; a dialog shown later than that would go
        // unnoticed.
        settle(800);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
        List<Throwable> handed = new CopyOnWriteArrayList<>();
        // Set before onCreate so the app's crash handler finds this recorder as the handler it
        // hands exceptions to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        try {
            // Signing in gives the report a user_name, checked below as shop1.
            signIn("shop1");
            MyAppcation application = (MyAppcation) app;
            application.onCreate();
            application.onCreate();//重复初始化不能把自己当成原来的处理器
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertSame(CrashHandlerUtil.getInstance(), handler);
            IllegalStateException crash = new IllegalStateException("测试崩溃");
            // Called directly on the test thread; the report is sent over HTTP, so the server's
            // errors list is awaited.
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), handed);
            List<Map<String, Object>> errors = (List<Map<String, Object>>) server.data().get("errors");
            waitFor(() -> errors.size() == 1);
            assertTrue((String) errors.get(0).get("device_info"), ((String) errors.get(0).get("device_info")).contains("model=" + Build.MODEL));
            String stack = (String) errors.get(0).get("error_info");
            // The stack text must begin with the exception's toString and contain a frame from
            // this test class.
            assertTrue(stack, stack.startsWith("java.lang.IllegalStateException: 测试崩溃") && stack.contains("at com.app.t1zhaohuo.AppUpdateTest."));
            assertEquals("shop1", errors.get(0).get("user_name"));

            // An exception thrown for real on another thread reaches the default handler with no
            // direct call; it must both be reported and handed on.
            Thread worker = new Thread(() -> {
                throw new ArithmeticException("后台线程崩溃");
            });
            worker.start();
            worker.join();
            waitFor(() -> errors.size() == 2);
            assertTrue(((String) errors.get(1).get("error_info")).contains("后台线程崩溃"));
            assertTrue(handed.get(1) instanceof ArithmeticException);
        } finally {
            // Removes the recorder, then reruns onCreate so later tests get the app's handler
            // without the recorder behind it.
            Thread.setDefaultUncaughtExceptionHandler(null);
            ((MyAppcation) app).onCreate();
        }
    }
}
