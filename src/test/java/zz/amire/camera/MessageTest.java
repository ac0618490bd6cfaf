/*
 * Robolectric tests drive the message screens against server data seeded through post. activity
 * makes one user publish a trend and has a second user follow it, and optionally like, comment on
 * and collect it. Each test then opens a message activity, waits for its list to fill, and checks
 * row text and the intent a click starts. row lays out the RecyclerView so view holders exist
 * before they are read. unread reads the per-kind counters from mc_index, which lets tests check
 * read state on the server side.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zz.amire.camera.ui.activitys.MoreCommActivity;
import zz.amire.camera.ui.activitys.OtherUserInfoActivity;
import zz.amire.camera.ui.activitys.TrendDescActivity;
import zz.amire.camera.ui.activitys.mess.AttentMessActivity;
import zz.amire.camera.ui.activitys.mess.CollectMessActivity;
import zz.amire.camera.ui.activitys.mess.CommMessActivity;
import zz.amire.camera.ui.activitys.mess.MessManagerActivity;
import zz.amire.camera.ui.activitys.mess.SystemDescActivity;

/** Jobs 5 and 47-51: push, message centre, follower/like/collect/comment and system messages. */
public class MessageTest extends AppTest {
    /**
     * setup() moves the activity through create, start and resume, so its views exist and its
     * first requests are issued before the test reads anything.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * RecyclerView only creates view holders during layout, so the list is laid out on a 1080x2000
     * box before the holder is looked up. A position with no bound holder gives null here and a
     * NullPointerException on itemView.
     */
    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // A MeasureSpec of 0 is UNSPECIFIED, so the measured height equals the content height;
        // newFollowerIsListed relies on this.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** On a screen one row high, pulls the list to refresh and scrolls it before the answer comes. */
    static void refreshWhileScrolling(Activity a) {
        // The first row's height is read while the list is 2000 high. The list is then laid out
        // exactly one row high, so with 150-pixel rows scrollBy(0, 150) moves past row 0 while the
        // refresh request is still pending. Callers then wait for the same list size, which checks
        // that the reload neither duplicates nor drops rows.
        RecyclerView rv = a.findViewById(R.id.rv_list);
        int height = row(a, R.id.rv_list, 0).getHeight();
        rv.layout(0, 0, 1080, height);
        ((SmartRefreshLayout) a.findViewById(R.id.smartlayout)).autoRefresh();
        rv.scrollBy(0, height);
    }

    /**
     * Throws ClassCastException if id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one recorded start, so successive calls return successive intents.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Builds the counter key from kind, so "like" reads data.like_num as an int.
     */
    static int unread(String uid, String kind) {
        return post("mc_index", "uid", uid).getAsJsonObject("data").get(kind + "_num").getAsInt();
    }

    /** The logged-in user publishes a trend; a second user follows, likes, comments and collects it: {me, other, trend}. */
    static String[] activity(boolean all) {
        // me is the logged-in uid; b is a second account made with a fresh phone number that acts
        // only through post.
        String me = loginNewUser(), b = newUser(newPhone(), "abc123").get("uid").getAsString();
        // Publishes with active 1 and a single cover template whose thumbnail points at the test
        // server.
        post("create_thrend", "uid", me, "content", "晨光", "location", "杭州", "active", 1,
                "template", "[{\"temp_thum\":\"" + server.baseUrl() + "files/a.png\",\"width\":10,\"height\":10,\"is_cover\":true}]");
        // me is a new account, so the first entry on page 1 of its active templates is the trend
        // just published.
        String t = post("my_template_list", "uid", me, "active", 1, "page", 1).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
        // The follow always happens, so even activity(false) leaves me one follower message.
        post("add_follow", "uid", b, "follow_uid", me);
        // With all set, b also likes, comments (naming me through call_uid) and collects into a
        // new public folder. This gives exactly one message of each kind.
        if (all) {
            post("like", "uid", b, "thrend_id", t);
            post("commentAdd", "uid", b, "thrend_id", t, "comm_desc", "好看", "call_uid", me);
            post("add_collect_cate", "uid", b, "cate_name", "喜欢", "is_private", 0);
            // b has only the folder just created, so entry 0 is its id.
            JsonObject cate = post("get_collect_cate", "uid", b).getAsJsonArray("data").get(0).getAsJsonObject();
            post("collect", "uid", b, "thrend_id", t, "cate_id", cate.get("id").getAsString());
        }
        // Tests index the result as u[0] = me, u[1] = b and u[2] = the trend id.
        return new String[]{me, b, t};
    }

    @Test
    public void pushOpensMessageCentreAndRefreshesIt() {
        // Only the follow is seeded, so the like count starts at zero and can later be seen rising
        // to 1.
        String[] u = activity(false);
        Application app = RuntimeEnvironment.getApplication();
        // The push SDK's notification-opened action is sent with an empty JSON extra; the receiver
        // is expected to start the message centre and pass that extra on.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{}"));
        // The broadcast is delivered only when the main looper runs, so the looper is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MessManagerActivity.class.getName(), i.getComponent().getClassName());
        // Flags are compared exactly, so any extra flag bit fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
        assertEquals("{}", i.getStringExtra("cn.jpush.android.EXTRA"));
        MessManagerActivity m = open(MessManagerActivity.class, i);
        waitFor(() -> m.getList().get(0).getUnreadnum() == 1);
        // The like is made after the screen is already open. The notification-received broadcast
        // is expected to make that open screen reload, so entry 1 rises to 1 without reopening it.
        post("like", "uid", u[1], "thrend_id", u[2]);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        waitFor(() -> m.getList().get(1).getUnreadnum() == 1);
    }

    @Test
    public void messageCentreCountsUnreadAndMarksReadOnOpen() {
        // All four kinds are seeded, so each entry should read 1.
        String me = activity(true)[0];
        MessManagerActivity m = open(MessManagerActivity.class, null);
        // The test waits on the last of the four entries before reading any rows.
        waitFor(() -> m.getList().get(3).getUnreadnum() == 1);
        for (int k = 0; k < 4; k++) assertEquals("1", text(row(m, R.id.rv_list, k), R.id.tv_unread_num));
        // Only the last entry is checked for a hidden havline divider.
        assertEquals(View.GONE, row(m, R.id.rv_list, 3).findViewById(R.id.havline).getVisibility());
        // Row 1 opens CollectMessActivity with type 0, the type the like list uses. like_num drops
        // to 0 even though that activity is never built, so the clear follows from the click
        // itself. comment_num stays 1, showing that only the clicked kind is cleared.
        row(m, R.id.rv_list, 1).performClick();
        Intent i = next(m);
        assertEquals(CollectMessActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("type", -1));
        waitFor(() -> unread(me, "like") == 0);
        assertEquals(1, unread(me, "comment"));
    }

    @Test
    public void newFollowerIsListed() {
        String[] u = activity(false);
        AttentMessActivity a = open(AttentMessActivity.class, null);
        // The single follower comes from activity(false).
        waitFor(() -> a.getList().size() == 1);
        View r = row(a, R.id.rv_list, 0);
        // The expected name is a fixed prefix followed by the follower's uid.
        assertEquals("用户" + u[1], text(r, R.id.tv_name));
        r.findViewById(R.id.rl_head).performClick();
        assertEquals(u[1], next(a).getStringExtra("uid"));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // row measured the list with UNSPECIFIED height, so this height is one row tall. After two
        // more follows and a refresh it must be exactly three times that, which requires every row
        // to have the same height.
        int height = rv.getMeasuredHeight();
        for (int k = 0; k < 2; k++) post("add_follow", "uid", newUser(newPhone(), "abc123").get("uid").getAsString(), "follow_uid", u[0]);
        ((SmartRefreshLayout) a.findViewById(R.id.smartlayout)).autoRefresh();
        waitFor(() -> a.getList().size() == 3);
        // Called only to measure the list again after the reload.
        row(a, R.id.rv_list, 0);
        assertEquals(3 * height, rv.getMeasuredHeight());
        refreshWhileScrolling(a);
        waitFor(() -> a.getList().size() == 3);
    }

    @Test
    public void likesAndCollectsAreListed() {
        String[] u = activity(true);
        // Index 0 holds the like text and index 1 the collect text, matching the type extra passed
        // in the loop.
        String[] says = {"点赞了你的模板", "收藏了你的模板"};
        for (int type = 0; type < 2; type++) {
            CollectMessActivity a = open(CollectMessActivity.class, new Intent().putExtra("type", type));
            waitFor(() -> a.getList().size() == 1);
            View r = row(a, R.id.rv_list, 0);
            assertEquals(says[type], text(r, R.id.tv_msg));
            assertEquals("用户" + u[1], text(r, R.id.tv_name));
            r.performClick();
            Intent i = next(a);
            assertEquals(TrendDescActivity.class.getName(), i.getComponent().getClassName());
            // The trend id travels as an int extra, so the string id is parsed for the comparison.
            assertEquals(Integer.parseInt(u[2]), i.getIntExtra("thrend_id", 0));
        }
        // A third account likes the trend, and a new activity is built so that its first load
        // returns two rows.
        post("like", "uid", newUser(newPhone(), "abc123").get("uid").getAsString(), "thrend_id", u[2]);
        CollectMessActivity a = open(CollectMessActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> a.getList().size() == 2);
        refreshWhileScrolling(a);
        waitFor(() -> a.getList().size() == 2);
    }

    @Test
    public void commentsAreListed() {
        String[] u = activity(true);
        CommMessActivity a = open(CommMessActivity.class, null);
        waitFor(() -> a.getList().size() == 1);
        View r = row(a, R.id.rv_list, 0);
        assertEquals("好看", text(r, R.id.tv_desc));
        r.performClick();
        Intent i = next(a);
        assertEquals(MoreCommActivity.class.getName(), i.getComponent().getClassName());
        // A comment row opens MoreCommActivity with the trend's id, while its head opens the
        // commenter's profile.
        assertEquals(Integer.parseInt(u[2]), i.getIntExtra("thrend_id", 0));
        r.findViewById(R.id.rl_head).performClick();
        assertEquals(OtherUserInfoActivity.class.getName(), next(a).getComponent().getClassName());
        // b comments a second time, so a freshly opened list has two rows before the refresh is
        // tested.
        post("commentAdd", "uid", u[1], "thrend_id", u[2], "comm_desc", "真好", "call_uid", u[0]);
        CommMessActivity b = open(CommMessActivity.class, null);
        waitFor(() -> b.getList().size() == 2);
        refreshWhileScrolling(b);
        waitFor(() -> b.getList().size() == 2);
    }

    @Test
    public void systemMessageOpensItsPage() {
        String me = loginNewUser();
        // The system push is not tied to any uid, yet the new user still sees it in the separate
        // rv_sys list.
        post("mc_system_push", "title", "公告", "desc", "今晚系统维护");
        MessManagerActivity m = open(MessManagerActivity.class, null);
        waitFor(() -> m.getSysList().size() == 1);
        View r = row(m, R.id.rv_sys, 0);
        assertEquals("今晚系统维护", text(r, R.id.tv_content));
        // Opening the message centre alone is expected to clear system_num.
        waitFor(() -> unread(me, "system") == 0);
        r.performClick();
        // The detail activity is built from the intent the row click started, so it shows the
        // content that was pushed.
        SystemDescActivity d = open(SystemDescActivity.class, next(m));
        assertEquals("今晚系统维护", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
    }
}
