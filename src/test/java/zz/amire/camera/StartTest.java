/*
 * Checks the app from start-up to the main shell. The application's onCreate turns a stored uid
 * into the push alias and initialises analytics without any toast. The launch screen shows the
 * agreement only until it is accepted, then goes straight to the main screen. The main screen asks
 * for nothing that needs a login while logged out. The web screen loads the address it is given,
 * and the main screen sends the Mine tab to login and the camera button to the camera.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zz.amire.camera.AccountTest.next;
import static zz.amire.camera.AccountTest.started;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import zz.amire.camera.ui.activitys.LauchActivity;
import zz.amire.camera.ui.activitys.WebActivity;
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;

/** Jobs 1-4: the application start, the launch screen with its agreement, the web page, the main shell. */
public class StartTest extends AppTest {
    @Test
    public void applicationStartMakesTheStoredUidThePushAlias() {
        // The uid is saved before onCreate runs again, so start-up finds it and hands it to the
        // push library as its alias.
        SPUtils.Companion.save("uid", "42");
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("42", JPushInterface.alias);
        // The analytics SDK ends its init; a missing companion would instead toast from a thread of its own.
        long end = System.currentTimeMillis() + 1500;
        // Waits up to 1.5 seconds for any toast and passes only when none arrives; the analytics
        // SDK must then report itself initialised.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void launchShowsTheAgreementOnceThenGoesStraightToMain() {
        LauchActivity first = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must name the privacy policy; confirming it stores userservice as true
        // and starts the main screen.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MainActivity.class.getName(), next(first));
        assertTrue(SPUtils.Companion.getBoolean("userservice"));

        // With userservice already stored, a second launch skips the dialog, starts the main
        // screen and finishes itself.
        LauchActivity second = Robolectric.buildActivity(LauchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent toMain = started(second);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(second.isFinishing());

        // Logged out, the main screen shows home and asks for nothing that needs a login.
        ShadowToast.reset();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = c.get();
        long end = System.currentTimeMillis() + 1500;
        // Waits the full 1.5 seconds so delayed starts have happened; the loop then drains every
        // started intent, and each must be implicit, so no screen such as login was started.
        waitFor(() -> System.currentTimeMillis() > end);
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpage)).getCurrentItem());
        // Logging in only after creation, then pausing and resuming, lets the main screen pick up
        // the login on resume; it then shows 4 tabs.
        loginNewUser();
        c.pause().resume();
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void webPageLoadsTheGivenAddress() {
        Intent intent = new Intent().putExtra("title", "隐私政策").putExtra("url", server.baseUrl() + "privacy.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView must load exactly the url extra.
        assertEquals(server.baseUrl() + "privacy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void mainAsksForLoginBeforeMineAndOpensTheCamera() {
        // A fresh main screen with no login: choosing the Mine tab starts login instead, and the
        // camera button starts the camera screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_container)).setSelectedItemId(R.id.mine);
        assertEquals(LoginActivity.class.getName(), next(main));
        main.findViewById(R.id.iv_camare).performClick();
        assertEquals(OpenCamareActivity.class.getName(), next(main));
    }
}
