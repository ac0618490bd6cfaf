package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zz.amire.camera.AccountTest.next;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;
import zz.amire.camera.ui.activitys.LauchActivity;
import zz.amire.camera.ui.activitys.WebActivity;
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;

/** Jobs 1-4: the application start, the launch screen with its agreement, the web page, the main shell. */
public class StartTest extends AppTest {
    @Test
    public void applicationStartsItsServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(RuntimeEnvironment.getApplication(), JPushInterface.context);
    }

    @Test
    public void launchShowsTheAgreementOnceThenGoesStraightToMain() {
        LauchActivity first = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MainActivity.class.getName(), next(first));
        assertTrue(SPUtils.Companion.getBoolean("userservice"));

        LauchActivity second = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void webPageLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("title", "隐私政策").putExtra("url", server.baseUrl() + "privacy.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(server.baseUrl() + "privacy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mainAsksForLoginBeforeMineAndOpensTheCamera() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_container)).setSelectedItemId(R.id.mine);
        assertEquals(LoginActivity.class.getName(), next(main));
        main.findViewById(R.id.iv_camare).performClick();
        assertEquals(OpenCamareActivity.class.getName(), next(main));
    }
}
