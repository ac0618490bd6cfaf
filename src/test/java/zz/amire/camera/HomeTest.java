/*
 * Robolectric tests cover the home page's follow and discover feeds, likes from lists and from the
 * detail screen, the logged-out path to login, and search entry and results, all seeded through
 * the test server's API. The class is also the helper library for CameraTest and CreateTest.
 * publish and other create server data, and start, open and next build screens and record their
 * controllers in one static list. row, rows, laidOut, text and toast read the UI. Because the list
 * is static, close on any instance tears down every screen opened through this class's open,
 * newest first. Several tests like a trend in one screen and check that another screen follows.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.SPUtils;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zz.amire.camera.ui.activitys.OtherUserInfoActivity;
import zz.amire.camera.ui.activitys.SearchActivity;
import zz.amire.camera.ui.activitys.SerchResultActivity;
import zz.amire.camera.ui.activitys.TrendDescActivity;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;
import zz.amire.camera.ui.fragments.home.FindFragment;
import zz.amire.camera.ui.fragments.home.HomeAtentFragment;
import zz.amire.camera.ui.fragments.home.HomeFragment;

/** Jobs 15-20: the home page's follow and discover feeds, likes, search entry and results. */
public class HomeTest extends AppTest {

    /** Publishes a trend of n templates for uid through the server; returns its id. */
    static int publish(String uid, String content, String tags, int n) {
        // Builds the template array by hand, and only the first template has is_cover true. For n
        // = 2 it gives [{…t0.jpg…,"is_cover":true},{…t1.jpg…,"is_cover":false}].
        StringBuilder t = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            t.append(i == 0 ? "{" : ",{").append("\"temp_thum\":\"").append(server.baseUrl()).append("t").append(i)
                    .append(".jpg\",\"width\":300,\"height\":400,\"dev_name\":\"P30\",\"is_cover\":").append(i == 0).append('}');
        }
        post("create_thrend", "uid", uid, "content", content, "tags", tags, "location", "杭州", "active", 1, "template", t + "]");
        // The new trend's id is read as the first entry of the user's list page 1, so this relies
        // on the newest trend being listed first.
        return post("my_template_list", "uid", uid, "active", 1, "page", 1).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    static String other(String nickname) {
        // Registers a fresh user with a new phone number, gives it the nickname, and returns its
        // uid.
        String uid = newUser(newPhone(), "abc123").get("uid").getAsString();
        post("edit_my_info", "uid", uid, "nickname", nickname);
        return uid;
    }

    /**
     * Static so the static helpers can record screens for other test classes, and so any
     * instance's close can reach them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <A extends Activity> A open(Class<A> c, Intent i) {
        ActivityController<A> a = Robolectric.buildActivity(c, i).setup();
        opened.add(a);
        return a.get();
    }

    /** Destroys the screens a test opened, so their EventBus subscribers leave with them. */
    @After
    public void close() {
        // Newest first, with pause and stop before destroy, so each screen is torn down before the
        // screen that launched it.
        for (int k = opened.size() - 1; k >= 0; k--) opened.get(k).pause().stop().destroy();
        opened.clear();
    }

    static <A extends Activity> A start(Class<A> c, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come as key, value pairs. Integer values go in as int extras and everything else
        // is cast to String, so another type throws ClassCastException and an odd count runs past
        // the array.
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        return open(c, i);
    }

    /** The activity that from asked for last, checked to be c, started as the system would. */
    static <A extends Activity> A next(Activity from, Class<A> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    static int rows(RecyclerView rv) {
        // -1 tells a list with no adapter yet from an empty one, so polls such as rows(rv) == 10
        // keep waiting until data arrives.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** View id of row pos, after laying the list out. */
    static View row(RecyclerView rv, int pos, int id) {
        // Width exactly 1080 and height at most 20000 lay out enough rows for pos to get a view
        // holder. findViewHolderForAdapterPosition gives null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** Rows laid out in a list tall enough for all of them. */
    static int laidOut(RecyclerView rv) {
        // A fixed 20000-high layout lets every loaded row of these lists get a view, so comparing
        // the child count with rows shows whether each item is really laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getChildCount();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static void toast(String text) {
        // Polls until the newest toast has this text. An earlier toast with the same text still
        // passes if no other toast came after it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Set by the private page, so tests take the next started screen from the MainActivity they
     * opened.
     */
    private MainActivity main;

    /** The list of the home page's fragment c in main. */
    static RecyclerView page(MainActivity main, Class<?> c) {
        // Finds the HomeFragment among the activity's fragments, then its child fragment of type
        // c, and returns that child's rv_list. get throws if either is not attached yet.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        return home.getChildFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get().getView().findViewById(R.id.rv_list);
    }

    /** The list of the home page's fragment c in a new MainActivity. */
    private RecyclerView page(Class<?> c) {
        main = open(MainActivity.class, null);
        return page(main, c);
    }

    @Test
    public void followFeedPagesFollowedTrendsAndLikes() throws Exception {
        String me = loginNewUser(), b = other("Bob");
        // user_type 1 makes the author's role label start with 摄影师.
        post("edit_my_info", "uid", b, "user_type", 1);
        // Eleven trends with i % 4 + 1 templates each and the tags a,b. The feed shows ten per
        // page, newest first, so row 0 is 第10条 with two tag views. Row 3 is 第7条, with 7 % 4 + 1 =
        // 4 templates, and shows +1.
        for (int i = 0; i < 11; i++) publish(b, "第" + i + "条", "a,b", i % 4 + 1);
        post("add_follow", "uid", me, "follow_uid", b);
        RecyclerView rv = page(HomeAtentFragment.class);
        waitFor(() -> rows(rv) == 10);
        assertEquals("第10条", text(row(rv, 0, R.id.tv_desc)));
        assertEquals(2, ((ViewGroup) row(rv, 0, R.id.wrap_content)).getChildCount());
        assertEquals("+1", text(row(rv, 3, R.id.tv_zhezhao)));
        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        waitFor(() -> rows(rv) == 11);
        row(rv, 0, R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(row(rv, 0, R.id.tv_like))));
        assertTrue(row(rv, 0, R.id.tv_like).isSelected());
        assertTrue(text(row(rv, 0, R.id.tv_role)).startsWith("摄影师"));
        row(rv, 0, R.id.ll_root).performClick();
        TrendDescActivity d = next(main, TrendDescActivity.class);
        waitFor(() -> "1".equals(text(d, R.id.tv_like)));
        Thread.sleep(600);
        d.findViewById(R.id.tv_like).performClick();
        // Unliking in the detail screen also brings the feed row back to 0.
        waitFor(() -> "0".equals(text(row(rv, 0, R.id.tv_like))));
    }

    @Test
    public void discoverShowsTrendsAndHotTags() {
        String b = other("Bob");
        // Ten untagged trends and then one tagged 旅行, so 海边 is the newest and heads the feed.
        for (int i = 0; i < 10; i++) publish(b, "山" + i, "", 1);
        publish(b, "海边", "旅行", 1);
        RecyclerView rv = page(FindFragment.class), tags = ((View) rv.getParent().getParent()).findViewById(R.id.rv_listtag);
        waitFor(() -> rows(rv) > 0 && rows(tags) > 0);
        assertEquals("海边", text(row(rv, 0, R.id.tv_essay)));
        assertEquals("Bob", text(row(rv, 0, R.id.tv_name)));
        JsonArray hot = post("hot_tag").getAsJsonArray("data");
        int k = 0;
        while (!"旅行".equals(hot.get(k).getAsJsonObject().get("tag").getAsString())) k++;
        assertEquals("#旅行", text(row(tags, k, R.id.tv_wrap)));
        row(tags, k, R.id.ll_root).performClick();
        // Tapping a tag starts a screen with the tag as its key extra.
        assertEquals("旅行", shadowOf(main).getNextStartedActivity().getStringExtra("key"));
        SmartRefreshLayout smart = (SmartRefreshLayout) rv.getParent();
        smart.autoLoadMore();
        waitFor(() -> rows(rv) > 10);
        // After load-more every loaded row lays out. Refresh then returns to a first page of 10
        // with 海边 on top again.
        assertEquals(rows(rv), laidOut(rv));
        smart.autoRefresh();
        waitFor(() -> rows(rv) == 10);
        assertEquals(10, laidOut(rv));
        assertEquals("海边", text(row(rv, 0, R.id.tv_essay)));
    }

    @Test
    public void likeInDiscoverAndDetailSurvivesReload() throws Exception {
        loginNewUser();
        int id = publish(other("Bob"), "日落", "", 1);
        RecyclerView rv = page(FindFragment.class);
        waitFor(() -> rows(rv) > 0);
        // Like then unlike in discover, then like in the detail screen. The discover row follows
        // the detail screen, and a new detail screen loads the liked state from the server.
        row(rv, 0, R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(row(rv, 0, R.id.tv_like))));
        Thread.sleep(600);
        row(rv, 0, R.id.tv_like).performClick();
        waitFor(() -> "0".equals(text(row(rv, 0, R.id.tv_like))));
        row(rv, 0, R.id.ll_root).performClick();
        TrendDescActivity d = next(main, TrendDescActivity.class);
        assertEquals(id, d.getIntent().getIntExtra("thrend_id", 0));
        waitFor(() -> "0".equals(text(d, R.id.tv_like)));
        d.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(d, R.id.tv_like)));
        waitFor(() -> "1".equals(text(row(rv, 0, R.id.tv_like))));
        TrendDescActivity again = start(TrendDescActivity.class, "thrend_id", id);
        waitFor(() -> "1".equals(text(again, R.id.tv_like)));
        assertTrue(again.findViewById(R.id.tv_like).isSelected());
    }

    @Test
    public void likeLoggedOutOpensLogin() {
        int id = publish(other("Bob"), "雪山", "", 1);
        RecyclerView rv = page(FindFragment.class);
        waitFor(() -> rows(rv) > 0);
        // Logged out, liking in discover or in the detail screen opens login, and following from
        // the author's page shows 请先登录 and opens login as well.
        row(rv, 0, R.id.tv_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TrendDescActivity d = start(TrendDescActivity.class, "thrend_id", id);
        waitFor(() -> "雪山".equals(text(d, R.id.tv_desc)));
        d.findViewById(R.id.tv_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.ll_user).performClick();
        OtherUserInfoActivity o = next(d, OtherUserInfoActivity.class);
        o.findViewById(R.id.tv_attent).performClick();
        toast("请先登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchEntryShowsHistoryAndHotKeywords() {
        // Three searches for 猫咪 put it first among the hot keywords.
        for (int i = 0; i < 3; i++) post("search", "keyword", "猫咪", "page", 1);
        page(HomeAtentFragment.class);
        // History is stored as a comma-separated preference and shown in stored order. Clearing
        // empties the view and stores an empty string.
        SPUtils.Companion.save("hissearch", "山,海");
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity s = next(main, SearchActivity.class);
        ViewGroup his = s.findViewById(R.id.wrap_content);
        assertEquals(2, his.getChildCount());
        assertEquals("海", text(his.getChildAt(1)));
        RecyclerView hot = s.findViewById(R.id.rv_list);
        waitFor(() -> rows(hot) > 0);
        assertEquals("猫咪", text(row(hot, 0, R.id.title)));
        s.findViewById(R.id.iv_clearhis).performClick();
        assertEquals(0, his.getChildCount());
        assertEquals("", SPUtils.Companion.getString("hissearch"));
        ((EditText) s.findViewById(R.id.et_search)).setText("狗");
        // Once text is typed the button reads 搜索, and tapping it starts the results screen with
        // that key.
        assertEquals("搜索", text(s, R.id.tv_search));
        s.findViewById(R.id.tv_search).performClick();
        assertEquals("狗", shadowOf(s).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void searchResultsPageLikeAndRecordHistory() throws Exception {
        loginNewUser();
        String b = other("Bob");
        for (int i = 0; i < 11; i++) publish(b, "咖啡拉花" + i, "", 1);
        // The newest trend, 别的, gets one like, so discover's first row shows 1. It must still show
        // 1 after the unlike made in the search results.
        post("like", "uid", b, "thrend_id", publish(b, "别的", "", 1));
        RecyclerView discover = page(FindFragment.class);
        waitFor(() -> rows(discover) > 0);
        SPUtils.Companion.save("hissearch", "山");
        SerchResultActivity r = start(SerchResultActivity.class, "key", "拉花");
        RecyclerView rv = r.findViewById(R.id.rv_list);
        waitFor(() -> rows(rv) == 10);
        // Opening results appends the key to the history: 山 becomes 山,拉花.
        assertEquals("山,拉花", SPUtils.Companion.getString("hissearch"));
        // Results put the newest match, 咖啡拉花10, first, with iv_top shown on that row.
        assertEquals("咖啡拉花10", text(row(rv, 0, R.id.tv_nickname)));
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_top).getVisibility());
        ((SmartRefreshLayout) r.findViewById(R.id.smartlayout)).autoLoadMore();
        waitFor(() -> rows(rv) == 11);
        row(rv, 0, R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(row(rv, 0, R.id.tv_like))));
        Thread.sleep(600);
        row(rv, 0, R.id.ll_root).performClick();
        TrendDescActivity d = next(r, TrendDescActivity.class);
        waitFor(() -> "1".equals(text(d, R.id.tv_like)));
        d.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "0".equals(text(row(rv, 0, R.id.tv_like))));
        assertEquals("1", text(row(discover, 0, R.id.tv_like)));
        ((EditText) r.findViewById(R.id.et_search)).setText("拉花5");
        // Enter searches anew, and 拉花5 matches a single trend. Load-more on that one page ends
        // only by hiding the loading dialog.
        r.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(rv) == 1);
        SmartRefreshLayout smart = r.findViewById(R.id.smartlayout);
        smart.autoLoadMore();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) r.findViewById(R.id.et_search)).setText("拉花");
        r.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Searching 拉花 again starts back at page 1 with 10 rows, and load-more reaches all 11.
        waitFor(() -> rows(rv) == 10);
        smart.autoLoadMore();
        waitFor(() -> rows(rv) == 11);
    }
}
