/*
 * Walks the app's opening path in Robolectric and records what each step shows. It starts the
 * launch screen, waits for its agreement dialog, confirms it, then builds the main screen from the
 * intent the launch screen started. show prints every visible text of a screen and writes the
 * screen as a PNG under target. The fixed screen qualifier gives each image the same size on every
 * run.
 */
package zz.amire.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import zz.amire.camera.ui.activitys.LauchActivity;

/**
 * The start (README): runs the app from its launcher in Robolectric against the backend replacement,
 * confirms the agreement dialog, reaches MainActivity, and prints and saves (target/start-*.png)
 * each screen. Run with: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        // Three seconds of main-looper time let the launch screen's delayed steps run, including
        // the appearance of the agreement dialog.
        Activity launch = Robolectric.buildActivity(LauchActivity.class).setup().get();
        show("1-launch", launch.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("2-agreement", dialog.getWindow().getDecorView());
        // Confirming the agreement makes the launch screen start the main screen, whose intent is
        // then used to build it.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show("3-main", main.getWindow().getDecorView());
    }

    /**
     * The bitmap takes the root view's laid-out size. At 360x640dp and xhdpi (density 2) that is
     * 720x1280 pixels; a zero width or height would make createBitmap throw. The PNG path is
     * relative to the working directory, so the target folder must already exist.
     */
    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first. isShown is false when the view or any ancestor is not visible,
     * so a hidden subtree is skipped as a whole; empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
