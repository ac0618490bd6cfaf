/*
 * Robolectric tests cover the mine tab of MainActivity and the screens it leads to. Each test
 * calls login to create a user with a known profile and seeds server data through post. It then
 * calls main to show the mine tab, drives the views, and checks both the UI and the server state
 * read back through post. The uid and main fields are set by login and main, and most helpers read
 * them, so login must come first. rows forces a measure and layout so holders and item counts are
 * ready. Dialogs, toasts, started activities and picker results are read or answered through
 * Robolectric shadows.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.kottlinbaselib.beans.eventbus.UpCollect;
import com.example.kottlinbaselib.utils.CustomToolBar;
import com.example.kottlinbaselib.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zz.amire.camera.ui.activitys.camare.LocalCamareAlbumActivity;
import zz.amire.camera.ui.activitys.mine.AlbumActivity;
import zz.amire.camera.ui.activitys.mine.AttentAndFansActivity;
import zz.amire.camera.ui.activitys.mine.CollectActivity;
import zz.amire.camera.ui.activitys.mine.MineInfoAActivity;
import zz.amire.camera.ui.activitys.mine.MineSignActivity;
import zz.amire.camera.ui.activitys.mine.SetMineCoverActivity;
import zz.amire.camera.ui.activitys.EditAddressActivity;
import zz.amire.camera.ui.activitys.TrendDescActivity;
import zz.amire.camera.ui.fragments.MinDraftFragment;
import zz.amire.camera.ui.fragments.MineAlbumFragment;
import zz.amire.camera.ui.fragments.MineCollectFragment;
import zz.amire.camera.ui.fragments.MineFragment;
import zz.amire.camera.ui.fragments.MineTempFragment;
import zz.amire.camera.utils.SaveAlbumPopuwindow;

/** Jobs 28-39: the mine tab of MainActivity and the screens it opens, as a logged-in user. */
public class MineTest extends AppTest {
    /**
     * Set by login; me, the test bodies and server checks use it.
     */
    private String uid;
    /**
     * Set by main(), or assigned directly in savePictureIntoAlbum; open compares it by identity.
     */
    private MainActivity main;

    /** A new user with a full profile, logged in. */
    private void login() {
        uid = loginNewUser();
        // main() waits for this nickname, so login must run before main.
        post("edit_my_info", "uid", uid, "nickname", "Amy", "sex", 2, "user_type", 1, "user_address", "上海");
    }

    /** MainActivity on the mine tab, its profile loaded. */
    private void main() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_container)).setSelectedItemId(R.id.mine);
        // The wait ends only once the profile request has filled the nickname field set in login.
        waitFor(() -> "Amy".equals(text(mine().getView(), R.id.tv_nickname)));
    }

    private Fragment mine() {
        // Returns the first MineFragment; get() throws NoSuchElementException if the tab has not
        // been created yet.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
    }

    /** Clicks view id of the mine page. */
    private void click(int id) {
        mine().getView().findViewById(id).performClick();
    }

    /** Selects the mine page's tab showing c and waits for its list to have n rows. */
    private <T extends Fragment> RecyclerView tab(int index, Class<T> c, int n) {
        ((TabLayout) mine().getView().findViewById(R.id.tablayout)).getTabAt(index).select();
        // index and c must match: the class is looked up among MineFragment's child fragments once
        // that tab is selected.
        View view = mine().getChildFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get().getView();
        RecyclerView rv = view.findViewById(R.id.rv_list);
        // n counts adapter items, including tiles that are not data rows.
        waitFor(() -> rows(rv) == n);
        return rv;
    }

    private static int rows(RecyclerView rv) {
        // The width is exactly 1080 and the height at most 4000; laying out at the measured height
        // binds every row that fits. Before an adapter is set the result is -1, so any wait for a
        // count keeps polling.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The view id in row pos of the list. */
    private static View row(RecyclerView rv, int pos, int id) {
        rows(rv);
        // rows runs first so the holder at pos is bound; otherwise the lookup returns null.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(Object in, int id) {
        // in must be an Activity or a View; anything else throws ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so an earlier matching toast does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types name into the open name dialog and confirms it. */
    private static void name(String name) {
        // The latest dialog is taken to be the name-entry dialog holding et_name and tv_confirm.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Clicks view id of from (the mine page when from is main) and starts the activity it asks for. */
    private <A extends Activity> A open(Activity from, int id, Class<A> c) {
        // For main the id is searched in the mine fragment's view, because the activity content
        // also holds other tabs.
        if (from == main) click(id);
        else from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is asserted before building, so wrong navigation fails here rather than
        // later.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static File jpg() throws Exception {
        return jpg(File.createTempFile("pic", ".jpg"));
    }

    private static File jpg(File f) throws Exception {
        f.getParentFile().mkdirs();
        // Writes a 64x48 all-black JPEG. The parent directories are created because a MediaStore
        // DATA path may point to a folder that does not exist yet.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Answers the picker the activity opened with a picture file. */
    private static void pick(Activity a) throws Exception {
        // The pending request must be ACTION_PICK; it is answered with RESULT_OK and a file Uri of
        // a new JPEG.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg())));
    }

    private JsonObject me() {
        return post("user_info", "uid", uid).getAsJsonObject("data");
    }

    private JsonArray list(String path, Object... kv) {
        // Throws if the reply has no data object or that object has no list array.
        JsonObject data = post(path, kv).getAsJsonObject("data");
        return data.getAsJsonArray("list");
    }

    private void publish(String user, int active) {
        // active 1 publishes a trend and 0 stores a draft; the single template is marked as the
        // cover.
        post("create_thrend", "uid", user, "content", "c", "location", "", "active", active,
                "template", "[{\"temp_thum\":\"" + server.baseUrl() + "t.jpg\",\"width\":10,\"height\":10,\"is_cover\":true}]");
    }

    @Test
    public void minePageShowsProfileAndOpensFollows() {
        login();
        publish(uid, 1);
        main();
        // The count shows the one published trend.
        assertEquals("1", text(mine().getView(), R.id.tv_tempnum));
        click(R.id.tv_attnum);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(AttentAndFansActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("我的关注", i.getStringExtra("title"));
        // Following opens AttentAndFansActivity with the fixed title and the viewer's own uid as
        // view_uid.
        assertEquals(uid, i.getStringExtra("view_uid"));
    }

    @Test
    public void myTemplatesListPublishedTrendsAfterCreateTile() {
        login();
        publish(uid, 1);
        publish(uid, 0);
        main();
        // One published trend and one draft give two rows: the create tile at 0 and the published
        // trend at 1, so the draft adds no row here.
        RecyclerView rv = tab(0, MineTempFragment.class, 2);
        assertEquals(View.VISIBLE, row(rv, 0, R.id.rl_create).getVisibility());
        row(rv, 1, R.id.iv_pic).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendDescActivity.class.getName(), i.getComponent().getClassName());
        // The clicked trend's id must equal the first entry of the active list.
        assertEquals(list("my_template_list", "uid", uid, "active", 1, "page", 1).get(0).getAsJsonObject().get("id").getAsInt(), i.getIntExtra("thrend_id", 0));
    }

    @Test
    public void myDraftsDeleteAfterConfirm() {
        login();
        publish(uid, 0);
        main();
        RecyclerView rv = tab(1, MinDraftFragment.class, 1);
        // A draft row has view type 1; after deletion row 0 turns into type 0 and the server has
        // no drafts left.
        assertEquals(1, rv.getAdapter().getItemViewType(0));
        row(rv, 0, R.id.iv_delete).performClick();
        confirm();
        toast("删除成功");
        waitFor(() -> rv.getAdapter().getItemViewType(0) == 0);
        assertEquals(0, list("my_template_list", "uid", uid, "active", 0, "page", 1).size());
    }

    @Test
    public void myDraftsShowTheNextPage() {
        login();
        // Eleven drafts show as 10 rows at first, and load-more adds the eleventh row.
        for (int k = 0; k < 11; k++) publish(uid, 0);
        main();
        RecyclerView rv = tab(1, MinDraftFragment.class, 10);
        ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
        waitFor(() -> rows(rv) == 11);
        assertEquals(View.VISIBLE, row(rv, 10, R.id.iv_delete).getVisibility());
    }

    @Test
    public void createCollectFolderShowsIt() {
        login();
        main();
        // Before any folder exists the collect tab has one row, and the test waits for the
        // ll_entry button to show.
        tab(2, MineCollectFragment.class, 1);
        View entry = mine().getView().findViewById(R.id.ll_entry);
        waitFor(entry::isShown);
        entry.performClick();
        name("旅行");
        toast("保存成功");
        // After saving, the tab has two rows and the new folder's title sits in row 1.
        RecyclerView rv = tab(2, MineCollectFragment.class, 2);
        assertTrue(rv.isShown());
        assertEquals("旅行", text(row(rv, 1, R.id.ll_pic), R.id.tv_title));
    }

    @Test
    public void folderContentsRenameManageAndDelete() {
        login();
        // A public folder holding a trend by another account, so the folder has one collected
        // item.
        post("add_collect_cate", "uid", uid, "cate_name", "旅行", "is_private", 0);
        int cate = post("get_collect_cate", "uid", uid).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        String other = newUser(newPhone(), "abc123").get("uid").getAsString();
        publish(other, 1);
        int trend = list("my_template_list", "uid", other, "active", 1, "page", 1).get(0).getAsJsonObject().get("id").getAsInt();
        post("collect", "uid", uid, "thrend_id", trend, "cate_id", cate);
        main();
        RecyclerView rv = tab(2, MineCollectFragment.class, 2);
        row(rv, 1, R.id.ll_pic).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_list);
        // The grid has two rows, and the collected trend is at position 1.
        waitFor(() -> rows(grid) == 2);
        CustomToolBar bar = a.findViewById(R.id.customtoolbar);
        // tv_right renames through the name dialog; tv_right2 enters manage mode, where row 1 is
        // selected and deleted. Emptying the folder finishes the activity.
        bar.getView(R.id.tv_right).performClick();
        name("风景");
        waitFor(() -> "风景".equals(bar.getTitle()));
        bar.getView(R.id.tv_right2).performClick();
        row(grid, 1, R.id.rl_root).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        waitFor(a::isFinishing);
        assertEquals(0, list("get_collect_thrend", "uid", uid, "cate_id", cate).size());
        // The activity is rebuilt from the same intent. Here tv_right opens a sheet whose delete,
        // once confirmed, removes the folder and finishes the activity.
        CollectActivity b = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        ((CustomToolBar) b.findViewById(R.id.customtoolbar)).getView(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor(b::isFinishing);
        assertEquals(0, post("get_collect_cate", "uid", uid).getAsJsonArray("data").size());
    }

    @Test
    public void createAlbumShowsItAndOpensIt() {
        login();
        main();
        // A user with no albums has only the entry tile.
        RecyclerView rv = tab(3, MineAlbumFragment.class, 1);
        row(rv, 0, R.id.iv_entry).performClick();
        name("家人");
        toast("创建成功");
        waitFor(() -> rows(rv) == 2);
        View album = row(rv, 1, R.id.ll_pic);
        // The new album shows a count of zero photos.
        assertEquals("0张照片", text(album, R.id.tv_num));
        album.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("家人", i.getStringExtra("title"));
    }

    @Test
    public void albumUploadManageRenameDelete() throws Exception {
        login();
        post("create_photo_album_class", "uid", uid, "name", "家人");
        int id = list("photo_album_index", "uid", uid, "page", 1).get(0).getAsJsonObject().get("id").getAsInt();
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("title", "家人").putExtra("id", id)).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_list);
        // An empty album already has two rows, so after n uploads the grid has n + 2 rows.
        waitFor(() -> rows(grid) == 2);
        // A MediaStore image entry is inserted and a real JPEG is written at its DATA path, so the
        // in-app picker has exactly one photo to show.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor c = a.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            jpg(new File(c.getString(0)));
        }
        for (int n = 1; n <= 2; n++) {
            // The create tile is row 1; its click starts LocalCamareAlbumActivity.
            row(grid, 1, R.id.rl_create).performClick();
            Intent albumIntent = shadowOf(a).getNextStartedActivity();
            LocalCamareAlbumActivity picker = Robolectric.buildActivity(LocalCamareAlbumActivity.class, albumIntent).setup().get();
            GridView photos = picker.findViewById(R.id.lsq_albumGrid);
            // The first photo is selected and confirmed, and each round should add one server
            // photo and one grid row.
            photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
            picker.findViewById(R.id.lsq_completeButton).performClick();
            int rows = n + 2;
            waitFor(() -> rows(grid) == rows);
            assertEquals(n, list("photo_list", "uid", uid, "class_id", id).size());
        }
        CustomToolBar bar = a.findViewById(R.id.customtoolbar);
        bar.getView(R.id.tv_right2).performClick();
        // Select-all shows the count of two photos; a second click clears the selection before row
        // 2 alone is selected and deleted, leaving three rows.
        a.findViewById(R.id.tv_allcheck).performClick();
        assertEquals("取消全选(2)", ((TextView) a.findViewById(R.id.tv_allcheck)).getText().toString());
        a.findViewById(R.id.tv_allcheck).performClick();
        row(grid, 2, R.id.rl_root).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> rows(grid) == 3);
        // The first tv_right renames the album and the second opens the sheet with delete; a
        // confirmed delete finishes the activity and empties the album list.
        bar.getView(R.id.tv_right).performClick();
        name("亲人");
        waitFor(() -> "亲人".equals(bar.getTitle()));
        bar.getView(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor(a::isFinishing);
        assertEquals(0, list("photo_album_index", "uid", uid, "page", 1).size());
    }

    @Test
    public void savePictureIntoAlbum() throws Exception {
        login();
        post("create_photo_album_class", "uid", uid, "name", "家人");
        int id = list("photo_album_index", "uid", uid, "page", 1).get(0).getAsJsonObject().get("id").getAsInt();
        // Only the activity is built here, with no mine tab or profile wait, since the popup needs
        // just a window.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaveAlbumPopuwindow popup = new SaveAlbumPopuwindow(main, jpg());
        popup.showAtLocation(main.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView rv = popup.getContentView().findViewById(R.id.rv_list);
        // With one album the popup list shows two rows; posting UpCollect after a second album
        // exists is expected to reload it to three.
        waitFor(() -> rows(rv) == 2);
        post("create_photo_album_class", "uid", uid, "name", "朋友");
        EventBus.getDefault().post(new UpCollect("朋友"));
        waitFor(() -> rows(rv) == 3);
        // Clicking row 2 uploads the picture, and the test expects the photo in the first album's
        // list with an http URL.
        row(rv, 2, R.id.ll_pic).performClick();
        toast("上传成功");
        assertTrue(list("photo_list", "uid", uid, "class_id", id).get(0).getAsJsonObject().get("image_url").getAsString().startsWith("http"));
    }

    @Test
    public void editProfileWithAvatar() throws Exception {
        login();
        main();
        MineInfoAActivity info = open(main, R.id.iv_avatar, MineInfoAActivity.class);
        CustomToolBar bar = info.findViewById(R.id.customtoolbar);
        bar.getView(R.id.tv_right).performClick();
        // Saving before any change is read immediately, not waited for, so the no-update toast
        // must appear synchronously.
        assertEquals("无需更新", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_nickname)).setText("Bob");
        info.findViewById(R.id.ll_avatar).performClick();
        pick(info);
        // The picked file is uploaded, and getAvatar turns into an http URL once the upload
        // finishes.
        waitFor(() -> info.getAvatar().startsWith("http"));
        bar.getView(R.id.tv_right).performClick();
        toast("修改成功");
        assertTrue(info.isFinishing());
        assertEquals("Bob", me().get("nickname").getAsString());
        assertEquals(info.getAvatar(), me().get("headimgurl").getAsString());
        // A successful save also stores the new nickname under "nickname" in SPUtils.
        assertEquals("Bob", SPUtils.Companion.getString("nickname"));
    }

    @Test
    public void editAddressReturnsItToProfile() {
        login();
        main();
        MineInfoAActivity info = open(main, R.id.iv_avatar, MineInfoAActivity.class);
        info.findViewById(R.id.ll_address).performClick();
        ShadowActivity.IntentForResult r = shadowOf(info).getNextStartedActivityForResult();
        // 1011 serves as both the request code and the result code that EditAddressActivity sets.
        assertEquals(1011, r.requestCode);
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, r.intent).setup().get();
        EditText et = edit.findViewById(R.id.et_content);
        assertEquals("上海", et.getText().toString());
        et.setText("杭州");
        edit.findViewById(R.id.tv_login).performClick();
        assertEquals(1011, shadowOf(edit).getResultCode());
        // The edit activity's result is delivered to the profile by hand, because Robolectric does
        // not pass results between built activities.
        shadowOf(info).receiveResult(r.intent, 1011, shadowOf(edit).getResultIntent());
        assertEquals("杭州", text(info, R.id.tv_address));
        ((CustomToolBar) info.findViewById(R.id.customtoolbar)).getView(R.id.tv_right).performClick();
        toast("修改成功");
        assertEquals("杭州", me().get("user_address").getAsString());
    }

    @Test
    public void editSignature() {
        login();
        main();
        MineInfoAActivity info = open(main, R.id.iv_avatar, MineInfoAActivity.class);
        MineSignActivity sign = open(info, R.id.ll_sign, MineSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_content)).setText("hello");
        sign.findViewById(R.id.tv_aff).performClick();
        toast("修改成功");
        assertTrue(sign.isFinishing());
        // The signature is stored under "usersign" in SPUtils and as self_introduce on the server.
        assertEquals("hello", SPUtils.Companion.getString("usersign"));
        assertEquals("hello", me().get("self_introduce").getAsString());
    }

    @Test
    public void setCoverUploadsPickedPicture() throws Exception {
        login();
        main();
        SetMineCoverActivity cover = open(main, R.id.iv_bg, SetMineCoverActivity.class);
        // Answering the picker uploads the cover at once; no save click is needed.
        pick(cover);
        toast("修改成功");
        assertTrue(me().get("self_cover_image").getAsString().startsWith("http"));
        ((CustomToolBar) cover.findViewById(R.id.customtoolbar)).getView(R.id.tv_right).performClick();
        View sheet = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView items = sheet.findViewById(R.id.rv_list);
        row(items, 0, R.id.tv_name).performClick();
        ShadowActivity.IntentForResult again = shadowOf(cover).getNextStartedActivityForResult();
        shadowOf(cover).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cover.isFinishing());
    }
}
