/*
 * Covers a trend's detail screen and the screens it reaches: comments, related trends, collecting
 * into folders, following, another user's profile, follow and fan lists, and the large-image
 * viewer. Data is seeded through HomeTest helpers and direct posts to the test server; results are
 * checked on screen and read back from the server. The local helpers share one pattern. Open a
 * screen with extras, wait for the server-filled view, and read extras from the next intent it
 * starts. The HomeTest cleanup runs after each test.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zz.amire.camera.HomeTest.next;
import static zz.amire.camera.HomeTest.other;
import static zz.amire.camera.HomeTest.publish;
import static zz.amire.camera.HomeTest.row;
import static zz.amire.camera.HomeTest.rows;
import static zz.amire.camera.HomeTest.start;
import static zz.amire.camera.HomeTest.text;
import static zz.amire.camera.HomeTest.toast;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.kottlinbaselib.utils.CustomToolBar;
import com.example.kottlinbaselib.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zz.amire.camera.ui.activitys.CartAlbumActivity;
import zz.amire.camera.ui.activitys.LargImagActivity;
import zz.amire.camera.ui.activitys.MoreCommActivity;
import zz.amire.camera.ui.activitys.OtherUserInfoActivity;
import zz.amire.camera.ui.activitys.SerchResultActivity;
import zz.amire.camera.ui.activitys.TrendDescActivity;
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity;
import zz.amire.camera.ui.activitys.mine.AttentAndFansActivity;
import zz.amire.camera.ui.fragments.MineCollectFragment;
import zz.amire.camera.ui.fragments.home.HomeAtentFragment;
import zz.amire.camera.ui.fragments.otheruser.OtherUserTempFragment;

/** Jobs 18, 21-27: a trend's detail, its comments and related list, collecting, following, other users. */
public class TrendDescTest extends AppTest {

    /**
     * Runs HomeTest's cleanup on a new instance, so whatever its shared helpers leave behind is
     * cleared after each test here too.
     */
    @After
    public void close() {
        new HomeTest().close();
    }

    /**
     * The date is filled only from the server reply, so a non-empty date means the detail data has
     * arrived before any field is checked.
     */
    private static TrendDescActivity detail(int id) {
        TrendDescActivity d = start(TrendDescActivity.class, "thrend_id", id);
        waitFor(() -> !text(d, R.id.tv_date).isEmpty());
        return d;
    }

    /**
     * Reads one extra of the next started intent as a string; like every getNextStartedActivity
     * call, this uses up that intent.
     */
    private static String started(android.app.Activity a, String extra) {
        return shadowOf(a).getNextStartedActivity().getExtras().get(extra).toString();
    }

    /**
     * Returns data.list of a post reply, the shape the paged list endpoints use.
     */
    private static JsonArray list(String path, Object... kv) {
        return post(path, kv).getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void detailShowsTrendAndOpensTagsAuthorRelatedAndCamera() {
        loginNewUser();
        String b = other("Bob");
        // Tags 湖,日出 and 2 pictures; the banner starts at 1/2.
        int id = publish(b, "湖边日出", "湖,日出", 2);
        TrendDescActivity d = detail(id);
        assertEquals("湖边日出", text(d, R.id.tv_desc));
        assertEquals("1/2", text(d, R.id.tv_bannerindex));
        assertEquals("Bob", text(d, R.id.tv_nickname));
        assertEquals("杭州", text(d, R.id.tv_address));
        assertEquals("P30", text(d, R.id.tv_phoneinfo));
        assertEquals("+关注", text(d, R.id.btn_att));
        ViewGroup tags = d.findViewById(R.id.wrap_content);
        // Each tag becomes a child with a leading #, so child 1 is the second tag; clicking it
        // starts a search whose key lacks the #.
        assertEquals("#日出", text(tags.getChildAt(1)));
        tags.getChildAt(1).performClick();
        assertEquals("日出", started(d, "key"));
        d.findViewById(R.id.ll_user).performClick();
        assertEquals(b, started(d, "uid"));
        d.findViewById(R.id.tv_morealbum).performClick();
        assertEquals(String.valueOf(id), started(d, "thrend_id"));
        // The shoot button starts the camera with the first template's picture, t0.jpg on the test
        // server.
        d.findViewById(R.id.iv_shoot).performClick();
        Intent cam = shadowOf(d).getNextStartedActivity();
        assertEquals(OpenCamareActivity.class.getName(), cam.getComponent().getClassName());
        assertEquals(server.baseUrl() + "t0.jpg", cam.getStringExtra("pic_url"));
    }

    @Test
    public void commentShowsOnTopAndInAllComments() {
        loginNewUser();
        String b = other("Bob");
        int id = publish(b, "花", "", 1);
        // Ten comments, c0 to c9, posted by Bob directly to the server.
        for (int i = 0; i < 10; i++) post("commentAdd", "uid", b, "thrend_id", id, "comm_desc", "c" + i);
        TrendDescActivity d = detail(id);
        RecyclerView rv = d.findViewById(R.id.rv_listcomm);
        waitFor(() -> rows(rv) == 3);
        // The detail lists 3 comments and counts the rest: 10 - 3 = 7.
        assertEquals("查看剩余7条评论", text(d, R.id.tv_morecomm));
        ((EditText) d.findViewById(R.id.et_comm)).setText("真好看");
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_send).getVisibility());
        d.findViewById(R.id.tv_send).performClick();
        toast("评论成功");
        // The new comment goes to the top, the input is emptied, and the total becomes 11, then 12
        // after the second one.
        assertEquals("真好看", text(row(rv, 0, R.id.tv_content)));
        assertEquals("", text(d, R.id.et_comm));
        assertEquals("(共11条)", text(d, R.id.tv_connnum));
        ((EditText) d.findViewById(R.id.et_comm)).setText("再来");
        d.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "(共12条)".equals(text(d, R.id.tv_connnum)));
        d.findViewById(R.id.tv_morecomm).performClick();
        MoreCommActivity m = next(d, MoreCommActivity.class);
        RecyclerView all = m.findViewById(R.id.rv_list);
        // The full list loads 10 per page, newest first; loading more brings it to 12 with the
        // oldest, c0, at index 11.
        waitFor(() -> rows(all) == 10);
        assertEquals("再来", text(row(all, 0, R.id.tv_content)));
        ((SmartRefreshLayout) m.findViewById(R.id.smartlayout)).autoLoadMore();
        waitFor(() -> rows(all) == 12);
        assertEquals("c0", text(row(all, 11, R.id.tv_content)));
    }

    @Test
    public void collectIntoNewFolderThenUncollect() {
        String me = loginNewUser();
        int id = publish(other("Bob"), "树", "", 1);
        TrendDescActivity d = detail(id);
        TextView collect = d.findViewById(R.id.tv_collect);
        collect.performClick();
        // Collecting opens a popup whose new-folder entry becomes visible only after the folder
        // list has loaded.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View entry = popup.findViewById(R.id.ll_entry);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("旅行");
        dialog.findViewById(R.id.tv_confirm).performClick();
        toast("保存成功");
        GridView grid = popup.findViewById(R.id.rv_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("旅行", text(cell.findViewById(R.id.tv_title)));
        // Clicking the folder's picture collects into it; the count shows 1, and the server lists
        // the trend under that folder's id.
        cell.findViewById(R.id.ll_pic).performClick();
        toast("收藏成功");
        waitFor(collect::isSelected);
        assertEquals("1", text(collect));
        int cate = post("get_collect_cate", "uid", me).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(id, list("get_collect_thrend", "uid", me, "cate_id", cate).get(0).getAsJsonObject().get("id").getAsInt());
        // Clicking an already collected trend uncollects it at once, with no popup; the count
        // returns to 0 and the folder is empty.
        collect.performClick();
        toast("已取消收藏");
        assertFalse(collect.isSelected());
        assertEquals("0", text(collect));
        assertEquals(0, list("get_collect_thrend", "uid", me, "cate_id", cate).size());
    }

    @Test
    public void followFromDetailFillsFollowFeedAndUnfollowFromProfile() {
        String me = loginNewUser(), b = other("Bob");
        int id = publish(b, "关注我", "", 1);
        // The follow feed is opened before following, so its later single row shows that it
        // refreshes when the follow happens.
        RecyclerView feed = HomeTest.page(HomeTest.open(MainActivity.class, null), HomeAtentFragment.class);
        TrendDescActivity d = detail(id);
        TextView att = d.findViewById(R.id.btn_att);
        att.performClick();
        toast("关注成功");
        assertEquals("已关注", text(att));
        waitFor(() -> rows(feed) == 1);
        d.findViewById(R.id.ll_user).performClick();
        OtherUserInfoActivity o = next(d, OtherUserInfoActivity.class);
        TextView oa = o.findViewById(R.id.tv_attent);
        waitFor(() -> "已关注".equals(text(oa)));
        oa.performClick();
        toast("已取消关注");
        assertEquals("+关注", text(oa));
        // Unfollowing on the profile also resets the detail's button, and the server's follow list
        // for me is empty.
        assertEquals("+关注", text(att));
        assertEquals(0, list("my_follow_list", "uid", me, "view_uid", me).size());
    }

    @Test
    public void relatedListShowsOtherTrendsAndLikes() {
        String me = loginNewUser(), b = other("Bob");
        publish(b, "一", "", 1);
        // The related list for 三 starts with the newest other trend, 二, and its heading states how
        // many rows it holds.
        int two = publish(b, "二", "", 1), cur = publish(b, "三", "", 1);
        CartAlbumActivity c = start(CartAlbumActivity.class, "thrend_id", cur);
        RecyclerView rv = c.findViewById(R.id.rv_list);
        waitFor(() -> rows(rv) >= 2);
        assertEquals("为你精选 " + rows(rv) + " 条内容", text(c, R.id.tv_totalnum));
        assertEquals("二", text(row(rv, 0, R.id.tv_content)));
        row(rv, 0, R.id.tv_like).performClick();
        waitFor(() -> "1".equals(text(row(rv, 0, R.id.tv_like))));
        // Liking row 0 shows 1 and the server marks 二 as liked for this user.
        assertTrue(post("thrend_details", "uid", me, "thrend_id", two).getAsJsonObject("data").get("is_like").getAsBoolean());
        int n = rows(rv);
        int four = publish(b, "四", "", 1);
        ((SmartRefreshLayout) c.findViewById(R.id.smartlayout)).autoRefresh();
        // After 四 is published, a refresh adds exactly one row; row 0 is then 四, and it opens with
        // 四's id.
        waitFor(() -> rows(rv) == n + 1);
        row(rv, 0, R.id.ll_root).performClick();
        assertEquals(String.valueOf(four), started(c, "thrend_id"));
    }

    @Test
    public void largeImageViewerPagesTemplatesAndOpensCamera() {
        int id = publish(other("Bob"), "x", "", 2);
        JsonArray tpls = post("thrend_details", "thrend_id", id).getAsJsonObject("data").getAsJsonArray("templates");
        // Position 1 of 2 templates gives the title 2/2, a 1-based index; paging to 0 gives 1/2,
        // and the right button passes the current template's id.
        LargImagActivity l = start(LargImagActivity.class, "data", tpls.toString(), "position", 1, "avatar", "", "nickname", "Bob");
        CustomToolBar bar = l.findViewById(R.id.customtoolbar);
        assertEquals("2/2", bar.getTitle());
        ((ViewPager) l.findViewById(R.id.viewpage)).setCurrentItem(0);
        assertEquals("1/2", bar.getTitle());
        bar.getView(R.id.tv_right).performClick();
        assertEquals(String.valueOf(tpls.get(0).getAsJsonObject().get("id").getAsInt()), started(l, "temp_outline_id"));
    }

    @Test
    public void otherUserProfileShowsCountsTabsAndFollows() {
        loginNewUser();
        String b = other("Bob");
        publish(b, "作品1", "", 1);
        publish(b, "作品2", "", 1);
        // Bob makes one public folder, is_private 0.
        post("add_collect_cate", "uid", b, "cate_name", "街拍", "is_private", 0);
        SPUtils.Companion.save("nickname", "Me");
        OtherUserInfoActivity o = start(OtherUserInfoActivity.class, "uid", b);
        waitFor(() -> "2".equals(text(o, R.id.tv_tempnum)) && "Bob".equals(text(o, R.id.tv_nickname)));
        // Opening Bob's profile leaves my own stored nickname as it was.
        assertEquals("Me", SPUtils.Companion.getString("nickname"));
        assertEquals("+关注", text(o, R.id.tv_attent));
        RecyclerView temps = fragmentList(o, OtherUserTempFragment.class);
        waitFor(() -> rows(temps) == 2);
        // Works are listed newest first, so 作品2 comes first.
        assertEquals("作品2", text(row(temps, 0, R.id.tv_title)));
        o.findViewById(R.id.ll_collect).performClick();
        RecyclerView folders = fragmentList(o, MineCollectFragment.class);
        waitFor(() -> rows(folders) == 1);
        assertEquals("街拍", text(row(folders, 0, R.id.tv_title)));
        o.findViewById(R.id.ll_atten).performClick();
        Intent i = shadowOf(o).getNextStartedActivity();
        // The follow-count row opens a list titled with Bob's nickname and carrying his uid.
        assertEquals("Bob的关注", i.getStringExtra("title"));
        assertEquals(b, i.getStringExtra("view_uid"));
    }

    /**
     * Waits until a fragment of the given class is attached, then returns its rv_list; the
     * fragment's view must exist by then.
     */
    private static RecyclerView fragmentList(OtherUserInfoActivity o, Class<?> c) {
        waitFor(() -> o.getSupportFragmentManager().getFragments().stream().anyMatch(c::isInstance));
        return o.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get().getView().findViewById(R.id.rv_list);
    }

    @Test
    public void followListUnfollowRemovesRowAndFansListOpensProfile() throws Exception {
        String me = loginNewUser(), b = other("Bob"), c = other("Cat"), d = other("Dan");
        post("add_follow", "uid", me, "follow_uid", b);
        post("add_follow", "uid", me, "follow_uid", c);
        post("add_follow", "uid", me, "follow_uid", d);
        post("add_follow", "uid", c, "follow_uid", me);
        AttentAndFansActivity f = start(AttentAndFansActivity.class, "title", "我的关注", "view_uid", me);
        RecyclerView rv = f.findViewById(R.id.rv_list);
        waitFor(() -> rows(rv) == 3);
        assertEquals("Bob", text(row(rv, 0, R.id.tv_name)));
        assertEquals("已关注", text(row(rv, 1, R.id.tv_attent)));
        // The pause lets the first unfollow finish before row 2 is clicked; once both finish only
        // Cat remains.
        row(rv, 0, R.id.tv_attent).performClick();
        Thread.sleep(500);
        row(rv, 2, R.id.tv_attent).performClick();
        toast("已取消关注");
        waitFor(() -> rows(rv) == 1);
        assertEquals("Cat", text(row(rv, 0, R.id.tv_name)));
        AttentAndFansActivity fans = start(AttentAndFansActivity.class, "title", "我的粉丝", "view_uid", me);
        RecyclerView fr = fans.findViewById(R.id.rv_list);
        waitFor(() -> rows(fr) == 1);
        assertEquals("已关注", text(row(fr, 0, R.id.tv_attent)));
        row(fr, 0, R.id.ll_root).performClick();
        assertEquals(c, started(fans, "uid"));
    }
}
