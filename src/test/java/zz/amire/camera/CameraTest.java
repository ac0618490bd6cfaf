/*
 * Robolectric tests drive the camera screens: picking a template on the camera strip and shooting,
 * the shot's result screen saving or editing, the multi-image editor fed from the album picker,
 * and the album screen with its folder switching and permission flow. Each test first grants
 * camera and storage permissions, and afterwards tears its screens down through HomeTest's close.
 * Screens are built with HomeTest's start, open and next, so their controllers land in HomeTest's
 * static list. Device pictures come from picture, which inserts a media store row first and then
 * writes a real JPEG at the path the store reports back.
 */
package zz.amire.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zz.amire.camera.HomeTest.next;
import static zz.amire.camera.HomeTest.open;
import static zz.amire.camera.HomeTest.other;
import static zz.amire.camera.HomeTest.publish;
import static zz.amire.camera.HomeTest.row;
import static zz.amire.camera.HomeTest.rows;
import static zz.amire.camera.HomeTest.start;
import static zz.amire.camera.HomeTest.text;
import static zz.amire.camera.HomeTest.toast;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.kottlinbaselib.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lasque.tusdk.core.TuSdkResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ui.activitys.camare.BeautiPicActivity;
import zz.amire.albumlibrary.activitys.LocalAlbumActivity;
import zz.amire.albumlibrary.utils.AlbumResulUtils;
import zz.amire.camera.ui.activitys.camare.AlbumResultActivity;
import zz.amire.camera.ui.activitys.camare.CreateOutLineActivity;
import zz.amire.camera.ui.activitys.camare.LocalCamareAlbumActivity;
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity;
import zz.amire.camera.ui.activitys.camare.model.PicContents;

/** Jobs 52-55: the camera with its template strip, the shot's result, the multi-image editor, the local album. */
public class CameraTest extends AppTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        // HomeTest keeps the controllers of every screen opened through its helpers in a static
        // list, so a fresh instance's close destroys the screens this test started.
        new HomeTest().close();
    }

    /** A w x h JPEG written to the device's DCIM folder and entered in its image store, as the camera app does. */
    private static File picture(int w, int h) throws Exception {
        // DCIM/ is the default folder. The album screen later titles it DCIM(3) when three
        // pictures sit there.
        return picture("DCIM/", w, h);
    }

    /**
     * Inserts the store row before the file exists so the resolver picks the path. It then reads
     * that path from the DATA column, writes a blank w x h RGB JPEG there, and updates SIZE with
     * the real file length. Every call passes the same display name, p.jpg.
     */
    private static File picture(String folder, int w, int h) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(Media.DISPLAY_NAME, "p.jpg");
        v.put(Media.RELATIVE_PATH, folder);
        v.put(Media.WIDTH, w);
        v.put(Media.HEIGHT, h);
        Uri uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, v);
        File f;
        try (Cursor c = resolver.query(uri, new String[]{Media.DATA}, null, null, null)) {
            c.moveToFirst();
            f = new File(c.getString(0));
        }
        // The store only assigns a path, so the parent folder has to exist before ImageIO can
        // write the file.
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        // Clearing drops the insert values so the update sets only SIZE, which is known only once
        // the file is written.
        v.clear();
        v.put(Media.SIZE, f.length());
        resolver.update(uri, v, null, null);
        return f;
    }

    private static String started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the one started after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shutterOverPickedTemplateShowsTheShot() {
        String b = other("Bob");
        // A trend with one template tagged 湖 is made under another user, and that template's id is
        // then read back through get_template_tag.
        post("create_thrend", "uid", b, "content", "湖", "tags", "湖", "active", 1, "template",
                "[{\"temp_thum\":\"" + server.baseUrl() + "t0.jpg\",\"outline_thum\":\"" + server.baseUrl() + "o0.png\",\"width\":300,\"height\":400}]");
        int tpl = post("get_template_tag", "tag", "湖").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        OpenCamareActivity cam = start(OpenCamareActivity.class, "temp_url", "o.png", "pic_url", "p.jpg", "temp_outline_id", tpl);
        RecyclerView strip = cam.findViewById(R.id.lsq_tempList);
        // The strip fills asynchronously, so the test polls until it holds exactly one row before
        // tapping it.
        waitFor(() -> rows(strip) == 1);
        row(strip, 0, R.id.rl_root).performClick();
        // Tapping the row stores the template id under camare_user_temp and shows the outline
        // overlay above the preview.
        assertEquals(tpl, SPUtils.Companion.getInt("camare_user_temp"));
        assertEquals(View.VISIBLE, cam.findViewById(R.id.lsq_outlineView).getVisibility());
        cam.findViewById(R.id.lsq_captureButton).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(cam).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The shutter starts an activity for result. The test replies with a 40x30 bitmap under
        // the data extra, replayed on the same intent the shutter sent.
        shadowOf(cam).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        AlbumResultActivity result = next(cam, AlbumResultActivity.class);
        assertEquals(tpl, result.getIntent().getIntExtra("temp_outline_id", 0));
        // assertSame shows the result screen reads the very bitmap sent back through the static
        // PicContents.mBitmap, not a copy.
        assertSame(picture, PicContents.mBitmap);
        ImageView shown = result.findViewById(R.id.iv_pic);
        // The picture is set on iv_pic asynchronously, so only a non-null drawable is awaited.
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void shotIsSavedAndEditedOnToOutlines() {
        int id = publish(other("Bob"), "花", "花", 1);
        // TuEdiMultiple is set to 1 before the screen opens, the same value CreateTest.outlines
        // uses for the camera flow.
        SPUtils.Companion.save("TuEdiMultiple", 1);
        PicContents.mBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AlbumResultActivity result = start(AlbumResultActivity.class, "temp_outline_id", id);
        // Opening the result screen with a template id raises that trend's use_num on the server
        // to 1, which the test polls through thrend_details.
        waitFor(() -> post("thrend_details", "thrend_id", id).getAsJsonObject("data").get("use_num").getAsInt() == 1);
        // Confirm saves the shot, shows 保存成功 and finishes the screen. A second result screen with
        // the same id then covers the edit path.
        result.findViewById(R.id.iv_aff).performClick();
        toast("保存成功");
        assertTrue(result.isFinishing());
        result = start(AlbumResultActivity.class, "temp_outline_id", id);
        result.findViewById(R.id.iv_edit).performClick();
        BeautiPicActivity editor = next(result, BeautiPicActivity.class);
        // The editor holds one image, the single shot.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.lsq_editImages)).getChildCount());
        editor.findViewById(R.id.lsq_completeButton).performClick();
        // Completing opens the outline screen and leaves the result in PicContents' media list.
        // Width 40 matches the 40x30 bitmap above, and the image has also been written to a file.
        assertEquals(CreateOutLineActivity.class.getName(), started(editor));
        TuSdkResult edited = PicContents.getMediaBeans().get(0);
        assertEquals(40, edited.image.getWidth());
        assertTrue(edited.imageFile.exists());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void albumPicturesAreEditedAndTurned() throws Exception {
        // Two 64x48 pictures let the turn be checked: turning only the first leaves it 48 wide and
        // 64 high, while the second keeps width 64.
        picture(64, 48);
        picture(64, 48);
        OpenCamareActivity cam = start(OpenCamareActivity.class);
        cam.findViewById(R.id.lsq_albumButton).performClick();
        LocalCamareAlbumActivity picker = next(cam, LocalCamareAlbumActivity.class);
        GridView grid = picker.findViewById(R.id.lsq_albumGrid);
        // Each grid item is clicked with a view built for its position, which is what the grid's
        // item listener receives.
        for (int i = 0; i < 2; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        picker.findViewById(R.id.lsq_completeButton).performClick();
        BeautiPicActivity editor = next(cam, BeautiPicActivity.class);
        editor.findViewById(R.id.lsq_turnButton).performClick();
        // The turn step appears asynchronously, and it holds a second view with the id
        // lsq_completeButton. The step's own button is therefore looked up inside
        // lsq_editStepWrap, and the test then waits for the step to close before pressing the
        // outer one.
        waitFor(() -> editor.findViewById(R.id.lsq_trunLeftButton) != null);
        editor.findViewById(R.id.lsq_trunLeftButton).performClick();
        ((ViewGroup) editor.findViewById(R.id.lsq_editStepWrap)).findViewById(R.id.lsq_completeButton).performClick();
        waitFor(() -> editor.findViewById(R.id.lsq_trunLeftButton) == null);
        editor.findViewById(R.id.lsq_completeButton).performClick();
        assertEquals(CreateOutLineActivity.class.getName(), started(editor));
        List<TuSdkResult> edited = PicContents.getMediaBeans();
        assertEquals(2, edited.size());
        assertEquals(48, edited.get(0).image.getWidth());
        assertEquals(64, edited.get(0).image.getHeight());
        assertEquals(64, edited.get(1).image.getWidth());
    }

    /**
     * Three pictures in DCIM give a four-row list: position 0 is not a picture, so picture k sits
     * at row k + 1.
     */
    @Test
    public void localAlbumListsDevicePicturesAndReturnsPicked() throws Exception {
        List<File> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) pictures.add(picture(64, 48));
        OpenCamareActivity cam = start(OpenCamareActivity.class);
        // The album is started for result from the camera screen, so its answer can be replayed
        // into the camera afterwards.
        cam.startActivityForResult(new Intent(cam, LocalAlbumActivity.class), 101);
        ShadowActivity.IntentForResult asked = shadowOf(cam).getNextStartedActivityForResult();
        LocalAlbumActivity album = open(LocalAlbumActivity.class, asked.intent);
        assertEquals("DCIM(3)", text(album, R.id.tv_title));
        RecyclerView grid = album.findViewById(R.id.rv_list);
        assertEquals(4, rows(grid));
        row(grid, 1, R.id.cb_check).performClick();
        row(grid, 3, R.id.cb_check).performClick();
        album.findViewById(R.id.tv_next).performClick();
        // Next shows a progress dialog while the picks are compressed in the background. The album
        // stays open until that work ends, then finishes and hides the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(album.isFinishing());
        waitFor(album::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, AlbumResulUtils.Companion.getResultData().size());
        // Results keep pick order. The second pick, row 3, is picture 2, and its compressed copy
        // keeps that file's name.
        assertEquals(pictures.get(2).getName(), new File(AlbumResulUtils.Companion.getResultData().get(1).getCommpressPath()).getName());
        // The camera gets RESULT_CANCELED with no data yet still opens the editor with both
        // pictures, so the picks reach it through AlbumResulUtils' shared list rather than the
        // result intent.
        shadowOf(cam).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        BeautiPicActivity editor = next(cam, BeautiPicActivity.class);
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.lsq_editImages)).getChildCount());
    }

    @Test
    public void localAlbumLoadsOnceGrantedAndReturnsTheShownFolderPicks() throws Exception {
        File dcim = picture(64, 48);
        // One picture in DCIM/ and one in Pictures/. The album first shows Pictures, so the DCIM
        // pick only happens after switching folders.
        picture("Pictures/", 64, 48);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        LocalAlbumActivity album = start(LocalAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_list);
        // rows returns -1 without an adapter, so 0 here means the list has an adapter but nothing
        // loaded while permissions are denied.
        assertEquals(0, rows(grid));
        grant();
        // The permission answer is replayed by hand with every entry 0, which is
        // PackageManager.PERMISSION_GRANTED. Granting first lets the reload read the store.
        album.onRequestPermissionsResult(10001, asked, new int[]{0, 0, 0});
        assertEquals("Pictures(1)", text(album, R.id.tv_title));
        // A pick in Pictures is made before the switch. Only the DCIM pick comes back, so picks in
        // a folder no longer shown are dropped.
        row(grid, 1, R.id.cb_check).performClick();
        album.findViewById(R.id.tv_title).performClick();
        row((RecyclerView) album.getPopuWindow().getContentView(), 1, R.id.tv_name).performClick();
        // After switching through the title's popup, the title shows the bare folder name without
        // a count.
        assertEquals("DCIM", text(album, R.id.tv_title));
        row(grid, 1, R.id.cb_check).performClick();
        album.findViewById(R.id.tv_next).performClick();
        waitFor(album::isFinishing);
        assertEquals(1, AlbumResulUtils.Companion.getResultData().size());
        assertEquals(dcim.getPath(), AlbumResulUtils.Companion.getResultData().get(0).getPath());
    }
}
