package com.app.t1zhaohuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric is the host. The application (MyAppcation) is created, the stub server
 * runs in-process, and the launcher activity of the manifest starts against it (or the activity named by
 * -Dstart.activity, with -Dstart.extras "--es key value --ei key 1" as `am start` takes them; -Dstart.user signs that
 * seed user in through LoginActivity first). It prints the
 * screen's visible texts and writes target/screen.png; a dialog showing over the screen follows the same way, written
 * to target/dialog.png. Not part of the test suite (its name ends in neither Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() || name.startsWith("${")
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setComponent(new ComponentName(context, name));
        String[] extras = System.getProperty("start.extras", "").trim().split("\\s+");
        for (int i = 0; i + 2 < extras.length; i += 3) {
            if ("--ei".equals(extras[i])) intent.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2]));
            else intent.putExtra(extras[i + 1], extras[i + 2]);
        }
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty() && !user.startsWith("${")) signIn(user);
        System.out.println("stub server: " + ConfigMain.host + ", starting " + intent.getComponent().getClassName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(3000);
        System.out.println("---- visible texts ----");
        show(activity.getWindow().getDecorView(), "screen");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog over the screen: visible texts ----");
            show(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    /** Prints the window's visible texts and writes the window to target/{name}.png. */
    private static void show(View root, String name) throws Exception {
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- " + name + " written to target/" + name + ".png ----");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
