/*
 * Drives the settings-area screens of a logged-in user through Robolectric and checks each result
 * both on screen and in stored state: cache clearing, logout, phone and WeChat binding, password
 * change, privacy and notification switches, the about and share screen, and feedback. The four
 * static helpers hold the interaction pattern the tests share. Open a fresh activity, click a
 * view, confirm the latest dialog, then wait for the expected toast or read the next started
 * activity. Because every open builds a new instance, reopening a screen checks that a choice was
 * saved rather than only shown.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zz.amire.camera.ui.activitys.loginregister.BindPhoneActivity;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;
import zz.amire.camera.ui.activitys.mine.AblouMineActivity;
import zz.amire.camera.ui.activitys.mine.AccountSafeActivity;
import zz.amire.camera.ui.activitys.mine.ChangePwdActivity;
import zz.amire.camera.ui.activitys.mine.FeedBackActivity;
import zz.amire.camera.ui.activitys.mine.MessNotifaceManagerActivity;
import zz.amire.camera.ui.activitys.mine.MineInfoAActivity;
import zz.amire.camera.ui.activitys.mine.PrivacySettActivity;
import zz.amire.camera.ui.activitys.mine.SettActivity;
import zz.amire.camera.wxapi.WXEntryActivity;

/** Jobs 6 and 40-46: settings, account, password, privacy, notifications, about/share, feedback. */
public class SettingsTest extends AppTest {
    /**
     * setup() runs create, start and resume, so the returned activity is visible and its start-up
     * requests have been sent; each call gives a separate instance.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Clicks the positive button of the most recent AlertDialog, then idles the main looper so
     * work posted by that click runs before the caller asserts; it fails with a
     * NullPointerException if no dialog has been shown yet.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls rather than asserts, because some toasts only appear after a background response
     * arrives.
     */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call reads the activity
     * started after that one.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsClearCacheAndLogout() throws Exception {
        loginNewUser();
        Context app = RuntimeEnvironment.getApplication();
        // 2048 zero bytes leave one file in the cache, so clearing has something to delete and the
        // size label has something to reset.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "x"))) {
            out.write(new byte[2048]);
        }
        SettActivity a = open(SettActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null; adapter position 7 is the row whose
        // confirmed action empties the cache.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(7).itemView.performClick();
        confirm();
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("0B", ((TextView) a.findViewById(R.id.tv_cachesize)).getText().toString());
        // Logout also goes through a confirm dialog; afterwards uid and token read back as empty
        // strings, the screen is finishing and the login screen has been started.
        a.findViewById(R.id.btn_outlogin).performClick();
        confirm();
        assertEquals("", SPUtils.Companion.getString("uid"));
        assertEquals("", SPUtils.Companion.getString("token"));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void accountBindAndUnbindWeChat() {
        loginNewUser();
        // With no phone stored yet, account safety, its change-phone screen and the profile still open.
        AccountSafeActivity none = open(AccountSafeActivity.class);
        assertEquals("", ((TextView) none.findViewById(R.id.tv_phone)).getText().toString());
        none.findViewById(R.id.ll_bindphone).performClick();
        // Builds the change-phone screen from the very intent the account screen started, checking
        // it sets up while no phone is stored.
        Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(none).getNextStartedActivity()).setup();
        assertEquals("", ((TextView) open(MineInfoAActivity.class).findViewById(R.id.tv_bindphone)).getText().toString());
        SPUtils.Companion.save("phone", "13912345678");
        AccountSafeActivity a = open(AccountSafeActivity.class);
        TextView wx = a.findViewById(R.id.tv_wxbind);
        // The stored 13912345678 keeps its first three and last four digits, giving 139****5678.
        assertEquals("139****5678", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        // The bind label comes from a server reply, so the test waits for it; each click needs a
        // confirm, the first binds and the second unbinds, and the label flips back each time.
        waitFor(() -> "绑定".contentEquals(wx.getText()));
        a.findViewById(R.id.ll_wxbind).performClick();
        confirm();
        waitFor(() -> "解绑".contentEquals(wx.getText()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_wxbind).performClick();
        confirm();
        waitFor(() -> "绑定".contentEquals(wx.getText()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills old, new and repeated password, then submits; it does not wait for any reply, and the
     * activity is returned so the caller can read what it started.
     */
    static ChangePwdActivity changePwd(String old, String pwd, String again) {
        ChangePwdActivity a = open(ChangePwdActivity.class);
        ((EditText) a.findViewById(R.id.et_oldpwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_newowd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_affpwd)).setText(again);
        a.findViewById(R.id.tv_aff).performClick();
        return a;
    }

    @Test
    public void changePasswordThenLogInWithIt() {
        String phone = newPhone();
        // Only the uid is stored, and the user is created with password abc123 so the old password
        // typed into the form matches.
        SPUtils.Companion.save("uid", newUser(phone, "abc123").get("uid").getAsString());
        ChangePwdActivity a = changePwd("abc123", "xyz789", "xyz789");
        // A successful change clears the stored uid and sends the user to login, and the login
        // endpoint then accepts the new password with code 200.
        toast("修改成功，请重新登录");
        assertEquals("", SPUtils.Companion.getString("uid"));
        assertEquals(LoginActivity.class.getName(), next(a));
        assertEquals(200, post("login", "phone", phone, "password", "xyz789", "login_type", 0, "phone_code", "86").get("code").getAsInt());
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() {
        String uid = loginNewUser();
        // The two new passwords differ only in their last character; the form refuses locally and
        // the stored uid is untouched.
        changePwd("abc123", "xyz789", "xyz788");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, SPUtils.Companion.getString("uid"));
    }

    @Test
    public void privacyChoiceIsReadBackOnReopen() {
        loginNewUser();
        PrivacySettActivity a = open(PrivacySettActivity.class);
        a.findViewById(R.id.cb_commpricaaay3).performClick();
        toast("设置成功");
        // Clearing the toast record makes the second wait for the same text succeed only on a new
        // toast, not on the first one.
        ShadowToast.reset();
        a.findViewById(R.id.cb_phonesearch).performClick();
        toast("设置成功");
        // A new instance must load the saved choices: option 3 on, option 1 and phone search off,
        // and the untouched first template option still on.
        PrivacySettActivity b = open(PrivacySettActivity.class);
        waitFor(() -> b.findViewById(R.id.cb_commpricaaay3).isSelected());
        assertFalse(b.findViewById(R.id.cb_commpricaaay1).isSelected());
        assertFalse(b.findViewById(R.id.cb_phonesearch).isSelected());
        assertTrue(b.findViewById(R.id.cb_temppricaaay1).isSelected());
    }

    @Test
    public void notificationSwitchIsStored() {
        loginNewUser();
        MessNotifaceManagerActivity a = open(MessNotifaceManagerActivity.class);
        // Waiting until the switch shows selected ensures the stored settings have arrived before
        // the click toggles the system-message switch off.
        waitFor(() -> a.findViewById(R.id.cb_sysmsg).isSelected());
        a.findViewById(R.id.cb_sysmsg).performClick();
        toast("设置成功");
        MessNotifaceManagerActivity b = open(MessNotifaceManagerActivity.class);
        // The follow-message switch being selected marks that the new instance has loaded its
        // settings, so the system-message check that follows reads loaded state.
        waitFor(() -> b.findViewById(R.id.cb_attentmsg).isSelected());
        assertFalse(b.findViewById(R.id.cb_sysmsg).isSelected());
    }

    @Test
    public void aboutSharesAndCopiesTheAppLink() {
        // No login is needed here; the version label reads 当前版本:1.0.
        AblouMineActivity a = open(AblouMineActivity.class);
        assertEquals("当前版本:1.0", ((TextView) a.findViewById(R.id.tv_versionname)).getText().toString());
        // The app-store row asks for confirmation first, then starts a market URI carrying the
        // app's package name.
        a.findViewById(R.id.rl_appshop).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();
        assertEquals("market://details?id=zz.amire.camera", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.rl_shareapp).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking WeChat in the share popup toasts success and closes the popup.
        p.getContentView().findViewById(R.id.tv_wx).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isShowing());
        a.findViewById(R.id.rl_shareapp).performClick();
        // The latest popup is fetched again after the second click, and its copy item puts the
        // download link on the clipboard.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://download.example/app", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsStored() throws Exception {
        String uid = loginNewUser();
        FeedBackActivity a = open(FeedBackActivity.class);
        EditText content = a.findViewById(R.id.et_content);
        content.setText("希望增加夜景模板");
        a.findViewById(R.id.tv_aff).performClick();
        toast("感谢您的反馈");
        // After the thank-you toast the input is emptied.
        assertEquals("", content.getText().toString());
        // The server keeps received feedback in a private list, read here by reflection; each
        // entry is the uid, a colon and a space, then the text.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("feedback");
        f.setAccessible(true);
        assertTrue(((List<String>) f.get(server)).contains(uid + ": 希望增加夜景模板"));
    }

    @Test
    public void weChatCallbackActivityIsReachable() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The WeChat callback screen must be exported in the manifest and must set up without
        // failing.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get() != null);
    }
}
