/*
 * Robolectric tests, run with native graphics so saved bitmaps carry real pixels, walk the
 * template-creation flow. It covers drawing outlines over edited pictures, describing each
 * template, choosing the cover, publishing or saving a draft, and searching a place. Pictures
 * enter through PicContents' static media list and preferences, just as the editor leaves them.
 * Each screen then hands on the CreateTempBean list through PicContents, which the assertions
 * read. Screens are built with this class's own open and next, kept in started and destroyed after
 * each test. Server results are checked by posting my_template_list and thrend_details.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zz.amire.camera.HomeTest.publish;
import static zz.amire.camera.HomeTest.row;
import static zz.amire.camera.HomeTest.rows;
import static zz.amire.camera.HomeTest.text;
import static zz.amire.camera.HomeTest.toast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.example.kottlinbaselib.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.geev2.impl.components.event.TuSdkResultBean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import zz.amire.camera.ui.activitys.camare.AddressLocalActivity;
import zz.amire.camera.ui.activitys.camare.CreateOutLineActivity;
import zz.amire.camera.ui.activitys.camare.CreateOutLineActivity1;
import zz.amire.camera.ui.activitys.camare.CreateTempLargePicActivity;
import zz.amire.camera.ui.activitys.camare.EditTempDoctActivity;
import zz.amire.camera.ui.activitys.camare.LocalCamareAlbumActivity;
import zz.amire.camera.ui.activitys.camare.ReleaseTrendActivity;
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean;
import zz.amire.camera.ui.activitys.camare.model.PicContents;
import zz.amire.camera.ui.activitys.loginregister.LoginActivity;
import zz.amire.camera.ui.adapters.CreateOutLinePageAdapter;
import zz.amire.camera.weights.PaletteView;

/** Jobs 56-60: draw outlines, describe the templates, choose the cover, publish or save a draft, pick the place. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest extends AppTest {
    /**
     * Per-instance list, unlike HomeTest's static one, so only this test's screens are destroyed
     * here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        // Destroys in opening order without pausing or stopping first. release removes one entry
        // early so it is not destroyed twice.
        for (ActivityController<?> c : started) c.destroy();
    }

    private <A extends Activity> A open(Class<A> c, Intent i) {
        // setup runs the whole start-up sequence, so views exist when the activity is returned.
        // outlines passes a null intent here.
        ActivityController<A> controller = Robolectric.buildActivity(c, i).setup();
        started.add(controller);
        return controller.get();
    }

    private <A extends Activity> A next(Activity from, Class<A> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // The next intent is taken off from's queue and checked against c before c is built with
        // it.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /**
     * A 40x30 picture in one color, with no file. Width 40 later shows up in the saved and
     * published templates.
     */
    private static TuSdkResult picture(int color) {
        TuSdkResult r = new TuSdkResult();
        r.image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        r.image.eraseColor(color);
        return r;
    }

    /** The outline screen over n edited pictures, as the image editor leaves them in the camera flow (template 7 picked). */
    private CreateOutLineActivity outlines(int n) {
        // The public Pictures folder is made to exist before any screen saves pictures to external
        // storage.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        SPUtils.Companion.save("TuEdiMultiple", 1);
        // Template 7 counts as picked. It reappears as each bean's pid, and saving outlines resets
        // camare_user_temp to 0.
        SPUtils.Companion.save("camare_user_temp", 7);
        // PicContents is static and keeps beans between tests, so it is cleared before the n new
        // pictures are added.
        PicContents.clearMediaBeans();
        for (int i = 0; i < n; i++) PicContents.addMediaBean(picture(Color.BLUE));
        CreateOutLineActivity c = open(CreateOutLineActivity.class, null);
        // Waits until the pager has one palette per picture and the last palette is laid out with
        // a non-zero width, before any stroke is sent.
        waitFor(() -> pages(c).size() == n && palette(c, n - 1).getWidth() > 0);
        return c;
    }

    private static Bitmap image(String path) throws Exception {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static List<PaletteView> pages(Activity a) {
        // The adapter holds one PaletteView per picture in page order, and deleting a picture
        // shrinks this list.
        return ((CreateOutLinePageAdapter) ((ViewPager) a.findViewById(R.id.viewpage)).getAdapter()).getTemp_Views();
    }

    private static PaletteView palette(Activity a, int page) {
        return pages(a).get(page);
    }

    /**
     * One straight stroke along the diagonal from (from, from) to (to, to): down, a single move,
     * then up. A 10-to-100 stroke passes (30,30) and (80,80).
     */
    private static void stroke(View v, float from, float to) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, to, 0));
    }

    private static void tool(PaletteView p, int id) {
        ((View) p.getParent().getParent()).findViewById(id).performClick();
    }

    /** "Next" on a screen that saves its pictures in the background, then the screen it opens. */
    private <A extends Activity> A saved(Activity from, Class<A> c) {
        from.findViewById(R.id.tv_next).performClick();
        // Next saves in the background. Peek leaves the intent queued while polling, so next can
        // still take it off and check it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, c);
    }

    /** Outlines → description of one drawn picture and one plain one. */
    private EditTempDoctActivity describe() {
        // Logging in first matters, because next without a login opens the login screen instead of
        // saving.
        loginNewUser();
        CreateOutLineActivity c = outlines(2);
        // Only page 0 is drawn on, so the description gets one bean with an outline and one whose
        // outline_thum is empty.
        stroke(palette(c, 0), 10, 100);
        return saved(c, EditTempDoctActivity.class);
    }

    private ReleaseTrendActivity release() {
        EditTempDoctActivity e = describe();
        ((EditText) e.findViewById(R.id.et_phoneinfo)).setText("P30");
        ((EditText) e.findViewById(R.id.et_post)).setText("桥下");
        e.findViewById(R.id.tv_next).performClick();
        ReleaseTrendActivity r = next(e, ReleaseTrendActivity.class);
        // started now holds the outline, description and release screens. Removing the second-last
        // destroys the description screen at once and keeps @After from destroying it again.
        started.remove(started.size() - 2).destroy();
        return r;
    }

    private static JsonObject detail(String uid, int active) {
        // Takes the first entry of the user's page-1 list for that active value; the publish test
        // reads 1 and the draft test 0. It then returns that trend's details.
        int id = post("my_template_list", "uid", uid, "active", active, "page", 1).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
        return post("thrend_details", "uid", uid, "thrend_id", id).getAsJsonObject("data");
    }

    @Test
    public void outlinesAreDrawnAndSavedWithThePictures() throws Exception {
        CreateOutLineActivity c = outlines(3);
        ViewPager pager = c.findViewById(R.id.viewpage);
        // The image title opens a popup strip of thumbnails. Row 2's picture moves the pager to
        // page 2, and row 2's delete drops it, leaving two pages with page 1 current.
        c.findViewById(R.id.ll_imagetitle).performClick();
        RecyclerView strip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pic);
        row(strip, 2, R.id.iv_pic).performClick();
        assertEquals(2, pager.getCurrentItem());
        row(strip, 2, R.id.iv_delete).performClick();
        waitFor(() -> pages(c).size() == 2 && pager.getCurrentItem() == 1);
        c.findViewById(R.id.tv_next).performClick();
        // Without a login, next opens the login screen and saves nothing.
        assertEquals(LoginActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        loginNewUser();
        PaletteView p0 = palette(c, 0), p1 = palette(c, 1);
        stroke(p0, 10, 100);
        // The eraser stroke from 60 to 100 clears the end of the first stroke. Undo then redo
        // brings the erase back, so undo stays possible and nothing is left to redo.
        tool(p0, R.id.eraser);
        stroke(p0, 60, 100);
        tool(p0, R.id.undo);
        tool(p0, R.id.redo);
        assertTrue(p0.canUndo() && !p0.canRedo());
        // Page 1's only stroke is undone, so that picture is saved without an outline.
        stroke(p1, 10, 100);
        tool(p1, R.id.undo);
        saved(c, EditTempDoctActivity.class);
        List<CreateTempBean> beans = PicContents.getCreateTempBeans();
        assertEquals(2, beans.size());
        Bitmap outline = image(beans.get(0).getOutline_thum());
        // (30,30) lies on the kept part of the white stroke. (80,80) was erased, and off the
        // stroke the saved outline is transparent.
        assertEquals(Color.WHITE, outline.getPixel(30, 30));
        assertEquals(Color.TRANSPARENT, outline.getPixel(80, 80));
        // An empty palette gives an empty outline_thum, while temp_thum still points at the saved
        // 40-wide picture.
        assertEquals("", beans.get(1).getOutline_thum());
        assertEquals(40, image(beans.get(1).getTemp_thum()).getWidth());
        assertEquals(7, beans.get(1).getPid());
        assertEquals(0, SPUtils.Companion.getInt("camare_user_temp"));
    }

    @Test
    public void descriptionTakesAddedPicturesAndFields() {
        EditTempDoctActivity e = describe();
        // Adding a picture opens the album with TuEdiMultiple switched to 2 and the ISADD and
        // isalbum flags set.
        e.findViewById(R.id.ll_addpic).performClick();
        assertEquals(LocalCamareAlbumActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SPUtils.Companion.getInt("TuEdiMultiple"));
        assertTrue(SPUtils.Companion.getBoolean("ISADD") && SPUtils.Companion.getBoolean("isalbum"));
        // The editor's answer arrives as an EventBus TuSdkResultBean. The description screen is
        // still alive and reacts by opening the second outline screen for the one new picture.
        EventBus.getDefault().post(new TuSdkResultBean(Collections.singletonList(picture(Color.RED)), 2));
        CreateOutLineActivity1 c1 = next(e, CreateOutLineActivity1.class);
        c1.findViewById(R.id.ll_imagetitle).performClick();
        // On this screen the image title ends up GONE after the click.
        assertEquals(View.GONE, c1.findViewById(R.id.ll_imagetitle).getVisibility());
        stroke(palette(c1, 0), 5, 20);
        c1.findViewById(R.id.tv_next).performClick();
        // Saving the added picture appends a third bean, with its own outline, to the description
        // screen's list. The banner index then reads 1/3.
        waitFor(() -> e.getCreateTempBeans().size() == 3);
        assertEquals("1/3", text(e, R.id.tv_bannerindex));
        assertTrue(c1.isFinishing());
        assertNotEquals("", e.getCreateTempBeans().get(2).getOutline_thum());
        ((EditText) e.findViewById(R.id.et_post)).setText("桥下");
        ((ViewPager) ((ViewGroup) e.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2);
        assertEquals("3/3", text(e, R.id.tv_bannerindex));
        ((EditText) e.findViewById(R.id.et_skill)).setText("逆光");
        e.findViewById(R.id.tv_next).performClick();
        assertEquals(ReleaseTrendActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        List<CreateTempBean> beans = PicContents.getCreateTempBeans();
        assertEquals("桥下", beans.get(0).getShoot_post());
        assertEquals("逆光", beans.get(2).getShoot_skill());
        assertTrue(beans.get(0).getIs_cover());
    }

    @Test
    public void chosenCoverMovesToTheFront() {
        ReleaseTrendActivity r = release();
        List<CreateTempBean> beans = PicContents.getCreateTempBeans();
        CreateTempBean second = beans.get(1);
        // Tapping row 1 opens the large view at pager item 1, titled 2/2.
        row(r.findViewById(R.id.rv_list), 1, R.id.rl_bg).performClick();
        CreateTempLargePicActivity large = next(r, CreateTempLargePicActivity.class);
        assertEquals(1, ((ViewPager) large.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals("2/2", text(large, R.id.tv_title));
        // Setting the cover moves that same bean object to index 0 of the shared list, marks it as
        // cover and clears the flag on the bean that was first.
        large.findViewById(R.id.tv_next).performClick();
        toast("设置成功");
        assertTrue(large.isFinishing());
        assertEquals(second, beans.get(0));
        assertTrue(second.getIs_cover() && !beans.get(1).getIs_cover());
    }

    @Test
    public void publishUploadsTheTemplatesAndCreatesTheTrend() {
        // An earlier trend tagged 日落 gives the release screen's tag area a #日落 entry to tap.
        publish(loginNewUser(), "旧作", "日落", 1);
        ReleaseTrendActivity r = release();
        ViewGroup hot = r.findViewById(R.id.wly_lyt_warp);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("#日落", text(hot.getChildAt(0)));
        // Tapping #日落 and then adding 桥 through the tag field gives the tags 日落,桥, in pick order
        // and joined by a comma.
        hot.getChildAt(0).performClick();
        ((EditText) r.findViewById(R.id.et_tag)).setText("桥");
        r.findViewById(R.id.btn_tag).performClick();
        ((EditText) r.findViewById(R.id.et_mood)).setText("傍晚的桥");
        r.findViewById(R.id.tv_next).performClick();
        toast("发布成功");
        assertTrue(r.isFinishing());
        JsonObject d = detail(SPUtils.Companion.getString("uid"), 1);
        assertEquals("傍晚的桥", d.get("content").getAsString());
        assertEquals("日落,桥", d.get("tags").getAsString());
        JsonArray t = d.getAsJsonArray("templates");
        assertEquals(2, t.size());
        JsonObject cover = t.get(0).getAsJsonObject();
        // Publishing uploads the local pictures, so both the cover's thumbnail and its outline are
        // stored as URLs under the server's base URL. The template without an outline keeps an
        // empty outline_thum.
        assertTrue(cover.get("temp_thum").getAsString().startsWith(server.baseUrl()));
        assertTrue(cover.get("outline_thum").getAsString().startsWith(server.baseUrl()));
        assertEquals(40, cover.get("width").getAsInt());
        assertEquals(1, cover.get("is_cover").getAsInt());
        // pid 7 comes from camare_user_temp set in outlines. dev_name and shoot_post come from the
        // description fields filled in by release.
        assertEquals(7, cover.get("pid").getAsInt());
        assertEquals("P30", cover.get("dev_name").getAsString());
        assertEquals("桥下", cover.get("shoot_post").getAsString());
        assertEquals("", t.get(1).getAsJsonObject().get("outline_thum").getAsString());
    }

    @Test
    public void publishingWithoutMoodIsRefused() {
        ReleaseTrendActivity r = release();
        r.findViewById(R.id.tv_next).performClick();
        toast("请编写您的心情哦~~");
        // Without a mood the screen refuses and stays open, and the cover's temp_thum is still a
        // local path starting with /.
        assertTrue(!r.isFinishing() && PicContents.getCreateTempBeans().get(0).getTemp_thum().startsWith("/"));
    }

    @Test
    public void backSavesADraftThatReopensForEditing() {
        ReleaseTrendActivity r = release();
        EditText tag = r.findViewById(R.id.et_tag);
        // 草稿x with the cursor after x and one delete leaves 草稿. That is added as a tag and shows
        // as #草稿 once the draft reopens.
        tag.setText("草稿x");
        tag.setSelection(3);
        tag.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        r.findViewById(R.id.btn_tag).performClick();
        r.onBackPressed();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Back opens a sheet whose first row saves the trend as a draft, with active 0 and both
        // templates.
        row(sheet.findViewById(R.id.rv_list), 0, R.id.tv_name).performClick();
        toast("已存为草稿");
        JsonObject d = detail(SPUtils.Companion.getString("uid"), 0);
        assertEquals(2, d.getAsJsonArray("templates").size());
        ReleaseTrendActivity again = open(ReleaseTrendActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseTrendActivity.class)
                .putExtra("thrend_id", d.get("id").getAsInt()));
        // Reopening with the draft's thrend_id loads its templates and tags asynchronously.
        waitFor(() -> again.getCreateTempBeans().size() == 2);
        assertEquals(2, rows(again.findViewById(R.id.rv_list)));
        assertEquals("#草稿", text(((ViewGroup) again.findViewById(R.id.wrap_content)).getChildAt(0).findViewById(R.id.tv_tag)));
    }

    @Test
    public void addressIsSearchedAndPicked() {
        ReleaseTrendActivity r = release();
        r.findViewById(R.id.tv_address).performClick();
        Intent request = shadowOf(r).getNextStartedActivityForResult().intent;
        AddressLocalActivity a = open(AddressLocalActivity.class, request);
        SmartRefreshLayout more = a.findViewById(R.id.smartlayout);
        // A load-more fired before any search must not disturb the first real search, which still
        // starts at page 1.
        more.autoLoadMore();
        EditText field = a.findViewById(R.id.et_content);
        field.setText("西湖");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("西湖", a.getQuery().getQueryString());
        assertEquals(1, a.getQuery().getPageNum());
        PoiItem poi = new PoiItem("1", new LatLonPoint(30.25, 120.15), "西湖", "");
        poi.setProvinceName("浙江省");
        poi.setCityName("杭州市");
        ArrayList<PoiItem> pois = new ArrayList<>(Collections.singletonList(poi));
        // Results are fed straight into the screen's own onPoiSearched callback, as a one-item
        // page built from the screen's current query.
        a.onPoiSearched(PoiResult.createPagedResult(a.getQuery(), null, null, null, 20, 1, pois), 1000);
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The row name joins province, city and place title: 浙江省杭州市西湖.
        assertEquals("浙江省杭州市西湖", text(row(list, 0, R.id.tv_name)));
        // Load-more moves the query to page 2. Enter in the field then searches afresh from page
        // 1.
        more.autoLoadMore();
        assertEquals(2, a.getQuery().getPageNum());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, a.getQuery().getPageNum());
        a.onPoiSearched(PoiResult.createPagedResult(a.getQuery(), null, null, null, 20, 1, pois), 1000);
        row(list, 0, R.id.tv_name).performClick();
        // Picking a row sets result code 101. Replaying that result into the release screen fills
        // tv_address with the same joined text.
        assertEquals(101, shadowOf(a).getResultCode());
        shadowOf(r).receiveResult(request, 101, shadowOf(a).getResultIntent());
        assertEquals("浙江省杭州市西湖", text(r, R.id.tv_address));
    }
}
