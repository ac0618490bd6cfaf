/*
 * Drives the account screens through Robolectric against the server that AppTest starts once for
 * the class. Each test uses a fresh phone number from newPhone and, where it needs one, an account
 * made through the server's endpoints. It fills views by id and clicks them. Then it checks the
 * latest toast, the activity started next, what SPUtils stored, and what the server reports
 * through direct posts. Requests answer on other threads, so every check of a later result goes
 * through waitFor or started, which run the main looper until the result shows up.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.CustomToolBar;
import com.example.kottlinbaselib.utils.SPUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zz.amire.camera.ui.activitys.loginregister.BindPhoneActivity;
import zz.amire.camera.ui.activitys.loginregister.ForgetPwdActivity;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;
import zz.amire.camera.ui.activitys.loginregister.SelectAreaActivity;
import zz.amire.camera.ui.activitys.loginregister.SelectIDActivity;
import zz.amire.camera.ui.fragments.LoginFragment;
import zz.amire.camera.ui.fragments.RegisterFragment;

/** The account jobs 7-14, from LoginActivity as a new user reaches them. */
public class AccountTest extends AppTest {
    private static View page(AppCompatActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class. If none is attached, it
        // throws an AssertionError naming the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        // performClick runs the click listener at once, on the test thread.
        root.findViewById(id).performClick();
    }

    /** Waits for the screen that a opens next, and gives its intent. */
    static Intent started(Activity a) {
        // peek leaves the intent in place, and get then consumes it. Each started activity is
        // therefore read once, and a second call waits for the next one, or for up to 10 seconds
        // inside waitFor.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String next(Activity a) {
        // Expects an explicit intent; its component's class name identifies the screen.
        return started(a).getComponent().getClassName();
    }

    static String toast() {
        // Is null until any toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps "send code" and reads the code that the server's message tells. */
    private static String askCode(View root) {
        click(root, R.id.tv_authcode);
        // Waiting for a toast that ends in six digits skips any earlier toasts. Stripping every
        // non-digit then leaves the code: a message ending in "482913" gives "482913".
        waitFor(() -> toast() != null && toast().matches(".*\\d{6}"));
        return toast().replaceAll("\\D", "");
    }

    private static boolean canLogIn(String phone, String password) {
        // Asks the server directly, so the app's stored uid and token stay untouched.
        return post("login", "phone", phone, "password", password, "login_type", 0, "phone_code", "86").get("code").getAsInt() == 200;
    }

    @Test
    public void passwordLoginStoresUidAndTokenAndOpensTheIdentityPicker() {
        String phone = newPhone();
        String uid = newUser(phone, "abc123").get("uid").getAsString();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View p = page(a, LoginFragment.class);
        type(p, R.id.et_account, phone);
        type(p, R.id.et_pwd, "abc123");
        click(p, R.id.tv_check);
        click(p, R.id.tv_login);
        // next waits for the started screen, so the login answer has arrived before uid and token
        // are read.
        assertEquals(SelectIDActivity.class.getName(), next(a));
        assertEquals(uid, SPUtils.Companion.getString("uid"));
        assertTrue(!SPUtils.Companion.getString("token").isEmpty());
    }

    @Test
    public void loginRefusesBadInputBeforeAnyRequestAndShowsTheServersRefusal() {
        String phone = newPhone();
        newUser(phone, "abc123");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View p = page(a, LoginFragment.class);
        click(p, R.id.tv_check);
        click(p, R.id.tv_login);
        // No waiting is needed here: this toast appears synchronously, before any request.
        assertEquals("手机号不能为空", toast());
        type(p, R.id.et_account, phone);
        // "abc" has 3 characters, below the 6 that the message demands.
        type(p, R.id.et_pwd, "abc");
        click(p, R.id.tv_login);
        assertEquals("密码格式不正确，6-18位字母数字组合", toast());
        // This password has a valid format but is wrong. The server's refusal arrives
        // asynchronously, hence waitFor.
        type(p, R.id.et_pwd, "abc999");
        click(p, R.id.tv_login);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // SPUtils gives "" for a key never saved, so a refused login has stored nothing.
        assertEquals("", SPUtils.Companion.getString("uid"));
        assertEquals("", SPUtils.Companion.getString("token"));
    }

    @Test
    public void thirdPartyLoginOfAnUnboundOpenidBindsAPhoneAndOpensMain() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The third-party entry on the login screen must lead to BindPhoneActivity for an openid
        // not yet bound on the server.
        a.findViewById(R.id.ll_wx).performClick();
        Intent bind = started(a);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // Building the next screen from the captured intent keeps its extras, as a real launch
        // would.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        // This screen has no fragment page, so the decor view serves as the root for finding views
        // by id.
        View root = b.getWindow().getDecorView();
        String phone = newPhone();
        type(root, R.id.et_account, phone);
        type(root, R.id.et_authcode, askCode(root));
        click(root, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), next(b));
        assertTrue(!SPUtils.Companion.getString("uid").isEmpty());
        // A direct login with third_key "openid_weixin" returning 200 shows that the binding stuck
        // on the server.
        assertEquals(200, post("login", "login_type", 1, "thrid_type", 1, "third_key", "openid_weixin").get("code").getAsInt());
    }

    @Test
    public void registerWithTheSentCodeMakesAnAccountThatLogsIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View p = page(a, RegisterFragment.class);
        String phone = newPhone();
        type(p, R.id.et_account, phone);
        type(p, R.id.et_authcode, askCode(p));
        type(p, R.id.et_pwd, "pass123");
        click(p, R.id.tv_register);
        waitFor(() -> "注册成功".equals(toast()));
        assertTrue(canLogIn(phone, "pass123"));
        // After the code has been sent, the code button shows the resend text.
        assertEquals("重新发送", ((TextView) p.findViewById(R.id.tv_authcode)).getText().toString());
    }

    @Test
    public void code401ClearsTheUidAndOpensLogin() {
        // The test plants a uid and token the server never issued; it expects the request on
        // tv_login to answer 401.
        SPUtils.Companion.save("uid", "99999");
        SPUtils.Companion.save("token", "stale");
        SelectIDActivity s = Robolectric.buildActivity(SelectIDActivity.class).setup().get();
        s.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(s));
        assertEquals("", SPUtils.Companion.getString("uid"));
        assertEquals("", SPUtils.Companion.getString("token"));
    }

    @Test
    public void areaPickerReturnsTheChosenCode() {
        SelectAreaActivity s = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        RecyclerView list = s.findViewById(R.id.recView);
        // A RecyclerView in Robolectric has no real layout pass. Measuring and laying it out by
        // hand, at 1000 by 4000, creates the view holder for position 0; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // Choosing an area finishes with result code 101 and a numeric "code" extra.
        assertEquals(101, shadowOf(s).getResultCode());
        assertTrue(shadowOf(s).getResultIntent().getStringExtra("code").matches("\\d+"));
        ((CustomToolBar) s.findViewById(R.id.customtoolbar)).<TextView>getView(R.id.et_search).setText("zzzz");
        // Searching "zzzz" matches no area, so the result list hides and the empty message shows.
        assertEquals(View.GONE, s.findViewById(R.id.rv_search).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_unresult).getVisibility());
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        String phone = newPhone();
        newUser(phone, "abc123");
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        View root = f.getWindow().getDecorView();
        type(root, R.id.et_account, phone);
        type(root, R.id.et_authcode, askCode(root));
        type(root, R.id.et_pwd, "new456");
        click(root, R.id.tv_register);
        // The screen finishes itself after the reset succeeds, and only then is the new password
        // tried.
        waitFor(f::isFinishing);
        assertTrue(canLogIn(phone, "new456"));
    }

    @Test
    public void changingThePhoneLogsOutAndTheNewPhoneLogsIn() {
        String uid = loginNewUser();
        // The current phone is stored as the app would store it after login.
        SPUtils.Companion.save("phone", post("user_info", "uid", uid).getAsJsonObject("data").get("phone").getAsString());
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        // type 1 opens BindPhoneActivity for changing the phone; data carries the uid whose phone
        // changes.
        Intent intent = new Intent().putExtra("type", 1).putExtra("data", (Serializable) data);
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        View root = b.getWindow().getDecorView();
        String phone = newPhone();
        type(root, R.id.et_account, phone);
        type(root, R.id.et_authcode, askCode(root));
        click(root, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), next(b));
        assertEquals("", SPUtils.Companion.getString("uid"));
        assertEquals("", SPUtils.Companion.getString("token"));
        // The password from loginNewUser, "abc123", now logs in with the new phone.
        assertTrue(canLogIn(phone, "abc123"));
    }

    @Test
    public void choosingAnIdentityStoresItAndOpensMain() {
        String uid = loginNewUser();
        SelectIDActivity s = Robolectric.buildActivity(SelectIDActivity.class).setup().get();
        s.findViewById(R.id.rb_user).performClick();
        s.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), next(s));
        // Choosing rb_user must be stored on the server as user_type 2.
        assertEquals(2, post("user_info", "uid", uid).getAsJsonObject("data").get("user_type").getAsInt());
    }
}
