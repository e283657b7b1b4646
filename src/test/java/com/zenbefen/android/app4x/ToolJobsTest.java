package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import java.io.IOException;
import com.zenbefen.android.factory.images.AlbumHelperTest;
import com.zenbefen.android.factory.images.Bimp;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.net.Uri;
import android.database.MatrixCursor;
import android.database.Cursor;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.PushFloatService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cms.CmsStore;
import com.alibaba.fastjson.JSONArray;

/**
 * The tool jobs (screenshot sharing, photos, QR scan, invite codes, in-app push), each from the
 * app's start as a user reaches it, against the CMS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolJobsTest {

    @Rule
    public final AppRun.Device device = new AppRun.Device();

    /**
     * Video, a video, full screen: the screenshot button captures the player's picture (the
     * stand-in shows a black frame); Share picture opens the editor, where a sticker and a label
     * go on it and Save writes it, with them, to the camera folder.
     */
    @Test
    public void aScreenshotGetsAStickerAndALabelAndIsSaved() throws Exception {
        Activity video = AppRun.toModule("Video");
        AppRun.tapText(video, "Town TV");
        Activity column = AppRun.next(video, 5000);
        AppRun.idle(2000);
        AppRun.tapText(column, "The footbridge from above");
        Activity player = AppRun.next(column, 5000);
        AppRun.idle(2000);
        AppRun.tap(player.findViewById(R.id.video_player));
        AppRun.tap(player.findViewById(R.id.screen_shot));
        AppRun.tapText(player, "Share picture");
        Activity edit = AppRun.next(player, 3000);
        AppRun.idle(2000);
        AppRun.tap(edit.findViewById(R.id.shape));
        AppRun.tap(edit.findViewById(R.id.comment));
        View labelDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) labelDialog.findViewById(R.id.edit_picture_comment)).setText("Bridge");
        AppRun.tap(labelDialog.findViewById(R.id.add_comment));
        File folder = new File(Util.getScreenShotSaveOnPath());
        List<String> before = Arrays.asList(folder.list());
        AppRun.tap(edit.findViewById(R.id.save));
        AppRun.idle(3000);
        List<File> saved = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (!before.contains(file.getName())) {
                saved.add(file);
            }
        }
        assertEquals(1, saved.size());
        Bitmap picture = BitmapFactory.decodeFile(saved.get(0).getPath());
        assertTrue("the saved picture shows neither sticker nor label", drawnOn(picture));
    }

    /** Whether anything but black is on the picture. */
    private static boolean drawnOn(Bitmap picture) {
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                if ((picture.getPixel(x, y) & 0xffffff) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Services, Spots, a live spot: a logged-in member reports; a photo taken with the camera
     * (the camera app hands back the picture file) joins the report, and a tap on it previews it.
     */
    @Test
    public void aPhotoInASpotReportOpensItsPreview() throws Exception {
        Activity report = spotReportAdding("Take a photo");
        Intent camera = Shadows.shadowOf(report).getNextStartedActivityForResult().intent;
        String photo = ReflectionHelpers.getStaticField(report.getClass(), "imgPath");
        Bitmap taken = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        AppRun.idle(1000);
        GridView pictures = report.findViewById(R.id.noScrollgridview);
        AppRun.tap(pictures.getChildAt(0));
        Activity preview = AppRun.next(report, 3000);
        AppRun.idle(1000);
        AppRun.findText(preview, "1/1");
        ImageView shown = preview.findViewById(R.id.image_viewer_img);
        assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    /** Services, Spots, a live spot, logged in: its report screen, adding a picture the given way. */
    private static Activity spotReportAdding(String how) throws Exception {
        Activity main = AppRun.toModule("Services");
        AppRun.tap(AppRun.waitText(main, "Spots", 5000));
        AppRun.tap(AppRun.waitText(main, "Footbridge opening, live", 5000));
        Activity spot = AppRun.next(main, 5000);
        AppRun.idle(2000);
        AppRun.tap(spot.findViewById(R.id.spot7_detail_footer_comment));
        AppRun.logIn(AppRun.next(spot, 3000), "demo", "demo123");
        AppRun.backTo(spot);
        AppRun.tap(spot.findViewById(R.id.spot7_detail_footer_comment));
        Activity report = AppRun.next(spot, 3000);
        AppRun.tap(report.findViewById(R.id.report_edit_camera_img));
        AppRun.tap(AppRun.findTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), how, false).get(0));
        return report;
    }

    /**
     * The same report, Choose from album: the phone's album (its media store holds two photos in
     * Camera) shows its folder with a thumbnail, then the photos; two picked and Done join the report.
     */
    @Test
    public void photosPickedFromTheAlbumJoinTheReport() throws Exception {
        Robolectric.setupContentProvider(PhoneAlbum.class, "media");
        Activity report = spotReportAdding("Choose from album");
        Activity folders = AppRun.next(report, 3000);
        AppRun.idle(1000);
        AppRun.findText(folders, "Camera");
        ImageView cover = (ImageView) ((ViewGroup) ((GridView) folders.findViewById(R.id.gridview)).getChildAt(0)).getChildAt(0);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        AppRun.tapText(folders, "Camera");
        Activity photos = AppRun.next(folders, 3000);
        AppRun.idle(1000);
        AppRun.findText(photos, "Preview");
        GridView grid = photos.findViewById(R.id.groupbuy_gridview);
        AppRun.tap(grid.getChildAt(0).findViewById(R.id.isselected));
        AppRun.tap(grid.getChildAt(1).findViewById(R.id.isselected));
        assertTrue(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        AppRun.tapText(photos, "Done");
        String added = String.valueOf(Bimp.drr);
        assertTrue(added, added.contains("photo1.jpg") && added.contains("photo2.jpg"));
    }

    /** The phone's media store: two photos in its Camera folder, files on the device. */
    public static class PhoneAlbum extends AlbumHelperTest.MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 1; i <= 2; i++) {
                    cursor.addRow(new Object[]{i, photo("photo" + i + ".jpg", i == 1 ? Color.GREEN : Color.RED), "7", "Camera"});
                }
            }
            return cursor;
        }

        private String photo(String name, int colour) {
            File file = new File(getContext().getFilesDir(), name);
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file.getPath();
        }
    }

    /**
     * Me, Scan QR code: the back camera's preview shows a QR code (frames as the camera gives
     * them, NV21); the result screen shows its text, and Copy puts it on the clipboard.
     */
    @Test
    public void scanningAQrCodeShowsAndCopiesItsText() throws Exception {
        Activity me = AppRun.toModule("Me");
        AppRun.tapText(me, "Scan QR code");
        FragmentActivity scan = (FragmentActivity) AppRun.next(me, 3000);
        Fragment capture = scan.getSupportFragmentManager().findFragmentById(R.id.fl_zxing_container);
        SurfaceHolder holder = ((SurfaceView) capture.getView()).getHolder();
        for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) capture.getView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        Shadows.shadowOf(camera).invokePreviewCallback(qrFrame("Meet at the harbour at noon", size.width, size.height));
        Activity result = AppRun.next(scan, 5000);
        AppRun.findText(result, "Meet at the harbour at noon");
        AppRun.tapText(result, "Copy");
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Meet at the harbour at noon", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.findText(result, "Scan again");
    }

    /**
     * Me, Invitation code: the user logs in, enters the code a friend (another member) gave,
     * and the CMS keeps it; opened again, the screen shows the code, no longer editable.
     */
    @Test
    public void enteringAFriendsInviteCodeIsKeptAndShown() throws Exception {
        String friendsCode = device.cms.store().register("friend", "friend123").getString("invite_code");
        Activity me = AppRun.toModule("Me");
        AppRun.tapText(me, "Invitation code");
        Activity login = AppRun.next(me, 3000);
        AppRun.logIn(login, "demo", "demo123");
        Activity invite = AppRun.next(me, 5000);
        AppRun.idle(2000);
        EditText code = invite.findViewById(R.id.user_tel);
        code.setText(friendsCode);
        AppRun.tap(invite.findViewById(R.id.edit_ok_recom_btn));
        AppRun.idle(2000);
        assertEquals(friendsCode, device.cms.store().user("demo").getString("inviter_code"));
        AppRun.tapText(me, "Invitation code");
        Activity again = AppRun.next(me, 3000);
        AppRun.idle(2000);
        EditText shown = again.findViewById(R.id.user_tel);
        assertTrue(shown.getText().toString(), shown.getText().toString().endsWith(friendsCode));
        assertFalse(shown.isEnabled());
    }

    /** A code that no member has is refused with the CMS's reason; nothing is kept. */
    @Test
    public void anUnknownInviteCodeIsRefused() throws Exception {
        Activity me = AppRun.toModule("Me");
        AppRun.tapText(me, "Invitation code");
        Activity login = AppRun.next(me, 3000);
        AppRun.logIn(login, "demo", "demo123");
        Activity invite = AppRun.next(me, 5000);
        AppRun.idle(2000);
        ((EditText) invite.findViewById(R.id.user_tel)).setText("NOBODY1");
        AppRun.tap(invite.findViewById(R.id.edit_ok_recom_btn));
        AppRun.idle(2000);
        assertFalse(AppRun.findTexts(AppRun.toast(), "No member has this invite code", false).isEmpty());
        assertFalse(invite.isFinishing());
        assertTrue(CmsStore.isEmpty(device.cms.store().user("demo").getString("inviter_code")));
    }

    /**
     * Services, Contribute, logged in: the CMS asks for a code before it takes a contribution; the
     * code's picture shows in the app's dialog, and the contribution sent with that code is kept.
     */
    @Test
    public void aContributionTheCmsAsksACodeForIsSentWithIt() throws Exception {
        device.cms.store().object("contribute_config").put("is_verifycode", "1");
        Activity edit = SpotJobsTest.contributeWriteScreen(AppRun.loggedIn());
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText("Bench broken in the park");
        AppRun.tap(edit.findViewById(R.id.contribute_send_commit_layout));
        ViewGroup ask = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ask.getFocusables(View.FOCUS_FORWARD).get(0)).setText("13800138000");
        AppRun.tap(AppRun.findTexts(ask, "Ok", false).get(0));
        AppRun.idle(2000);
        View captcha = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(((ImageView) captcha.findViewById(R.id.contribute2_verify_iv)).getDrawable() instanceof BitmapDrawable);
        JSONArray asked = device.cms.store().list("contribute_captchas");
        String code = device.cms.store().sentCode(asked.getJSONObject(asked.size() - 1).getString("session_id"));
        ((EditText) captcha.findViewById(R.id.contribute2_verify_et)).setText(code);
        AppRun.tap(captcha.findViewById(R.id.contribute2_verify_confirm_bt));
        AppRun.idle(2000);
        JSONArray kept = device.cms.store().list("contributions");
        assertEquals("Bench broken in the park", kept.getJSONObject(kept.size() - 1).getString("text"));
    }

    /** A camera frame (NV21: luminance, then grey colour) showing the text as a QR code. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - side) / 2;
                int cy = y - (height - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * A push that arrives while the app runs: the push SDK hands it to the app's own "push_in_app"
     * receiver, which floats it over the screen (the user allowed drawing over other apps); a tap
     * on it opens the news it names.
     */
    @Test
    public void inAppPushOpensTheNewsItNames() throws Exception {
        Activity main = AppRun.toMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent("push_in_app").setPackage(app.getPackageName()).putExtra("module_id", "news")
                .putExtra("id", "103").putExtra("title", "School garden wins a prize").putExtra("content", "Pupils grew beans"));
        AppRun.idle(500);
        Intent started = pushFloat(app);
        assertNotNull("the push floated nothing", started);
        PushFloatService service = Robolectric.buildService(PushFloatService.class, started).create().startCommand(0, 1).get();
        View floating = ReflectionHelpers.getField(service, "floatView");
        AppRun.tap(AppRun.findTexts(floating, "School garden wins a prize", false).get(0));
        Intent detail = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opened no screen", detail);
        Activity shown = AppRun.start(detail);
        AppRun.idle(3000);
        WebView article = shown.findViewById(R.id.webView);
        String page = Shadows.shadowOf(article).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("The school garden won the county prize"));
    }

    /** Without leave to draw over other apps the in-app push shows nothing. */
    @Test
    public void inAppPushNeedsLeaveToDrawOverApps() throws Exception {
        AppRun.toMainScreen();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        app.sendBroadcast(new Intent("push_in_app").setPackage(app.getPackageName()).putExtra("module_id", "news").putExtra("id", "103"));
        AppRun.idle(500);
        assertNull(pushFloat(app));
    }

    /** The start of the service that floats an in-app push, if the app started it. */
    private static Intent pushFloat(Application app) {
        for (Intent started : Shadows.shadowOf(app).getAllStartedServices()) {
            if (PushFloatService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }
}
