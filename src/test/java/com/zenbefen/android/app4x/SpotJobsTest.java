/*
 * Drives the app under Robolectric on a 360x640 dp screen with a paused looper, through the
 * Services module's spots, contributions and subscriptions, and checks both what the screens show
 * and what the store behind device.cms keeps. Each step taps a view, then AppRun.next takes the
 * screen that tap started, and AppRun.idle gives the paused looper time to run the posted work
 * before the next check. Gallery and camera intents are answered by the helpers here through
 * receiveResult, with Gallery.picture as static state that each helper sets before registering the
 * provider. Records are read back as the last entry of a store list, so each check relies on the
 * action having appended to that list.
 */
package com.zenbefen.android.app4x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.images.AlbumHelperTest;
import com.zenbefen.android.factory.ModHarvestStyle5Fragment;
import com.zenbefen.android.factory.ModHarvestStyle5MatrixFragment;
import com.zenbefen.android.factory.ModHarvestStyle5SubscribedFragment;
import com.zenbefen.android.factory.ModHarvestStyle5UserCenterActivity;
import com.zenbefen.android.factory.ModSpotDefaultLiveDetail2Activity;
import com.zenbefen.android.factory.service.SpotUploadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** The Services module's jobs from the app's start: spots, contributions, subscriptions. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpotJobsTest {

    /**
     * A JUnit rule on an instance field, and JUnit builds a new test instance per method, so each
     * test gets its own Device and so its own cms store.
     */
    @Rule
    public final AppRun.Device device = new AppRun.Device();

    /** The main screen, then Services from its menu and the tab of the module with the name. */
    private static Activity servicesTab(String tab) throws Exception {
        // Not logged in: tests built on this reach the login only when a tapped control asks for
        // it.
        Activity main = AppRun.toModule("Services");
        // The tab's label must show within 5000 ms, or waitText ends the test.
        AppRun.tap(AppRun.waitText(main, tab, 5000));
        // Without this idle the caller could look for the tab's content before its posted loading
        // has run.
        AppRun.idle(2000);
        return main;
    }

    /** The first shown view with the id under the root. */
    private static View shown(View root, int id) {
        // A hidden root prunes its whole subtree, unlike findViewById, which returns a match
        // whatever its visibility; so a matching view under a gone parent is skipped.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The root is tested before its children, so the search is depth-first in child order and
        // the first visible match wins.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no visible view has the id; a caller passing it to AppRun.tap then fails
        // there.
        return null;
    }

    /** The first added fragment of the type among the screen's fragments and theirs. */
    private static Fragment fragment(Activity activity, Class<?> type) {
        // Starts from the activity's top-level support fragments; the overload below does the
        // descent.
        return fragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first: a match among an earlier fragment's children wins over a later top-level
     * fragment.
     */
    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // Null entries in the list are skipped, and fragments not added are left out together
            // with their children.
            if (f != null && f.isAdded()) {
                // A fragment of the type is returned itself; otherwise its child manager's
                // fragments are searched.
                Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager().getFragments(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Services, Spots, then the member's own spots from the list's menu. */
    private static Activity mySpots(Activity main) throws Exception {
        // Reached from the left menu, so it works from whichever module the main screen shows.
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Spots", 5000));
        AppRun.idle(2000);
        // The list's menu icon opens the member's own spots as a new screen.
        AppRun.tap(main.findViewById(R.id.icon_spot7_menu_list));
        // Null if no screen starts within 3000 ms; the caller then fails on first use.
        return AppRun.next(main, 3000);
    }

    /** On the create screen: the title, the times the pickers offer and a cover from the gallery, then Create: the spot the CMS keeps. */
    private JSONObject createSpot(Activity create, String title) throws Exception {
        ((EditText) create.findViewById(R.id.spot_title)).setText(title);
        // Each time row opens a picker dialog, and OK accepts whatever time it offers, so start
        // and end are the pickers' defaults.
        AppRun.tap(create.findViewById(R.id.spot_start_time_layout));
        tapInDialog("OK");
        AppRun.tap(create.findViewById(R.id.spot_end_time_layout));
        tapInDialog("OK");
        // The cover asks for its source in a dialog; the album entry starts a GET_CONTENT intent
        // that pickPicture answers.
        AppRun.tap(create.findViewById(R.id.spot_cover));
        tapInDialog("Choose from album");
        pickPicture(create);
        // Only after title, both times and cover are set is Create tapped.
        AppRun.tap(create.findViewById(R.id.spot_create_spot));
        AppRun.idle(2000);
        // The screen finishing is the sign that Create was accepted.
        assertTrue(create.isFinishing());
        // The new spot is taken as the list's last entry; an empty list gives index -1 and
        // getJSONObject throws.
        JSONArray spots = device.cms.store().list("spots");
        return spots.getJSONObject(spots.size() - 1);
    }

    /** Services, Contribute, then its write screen. */
    static Activity contributeWriteScreen(Activity main) throws Exception {
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Contribute", 5000));
        // Waiting for a known list item makes sure the list has loaded before the send button is
        // tapped.
        AppRun.waitText(main, "Pothole on Mill Lane", 10000);
        // The send image opens the write screen, returned below once it has idled for 1000 ms.
        AppRun.tap(main.findViewById(R.id.contribute2_send_img));
        Activity edit = AppRun.next(main, 3000);
        AppRun.idle(1000);
        return edit;
    }

    /** Taps the dialog's button with the text. */
    private static void tapInDialog(String text) throws Exception {
        // Looks only in the newest dialog's window and taps the first match; no match makes get(0)
        // throw.
        AppRun.tap(AppRun.findTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, false).get(0));
    }

    /** The device's gallery app: hands out one picture or video, with its id and file path as the media store does. */
    public static class Gallery extends AlbumHelperTest.MediaProvider {
        /**
         * Static because Robolectric builds the provider itself; pickPicture and sendWithVideo set
         * it before each registration.
         */
        static File picture;

        /**
         * Ignores projection, selection, args and order: every query gets the same one-row cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the _ID and DATA columns are offered, the id and path a media-store lookup
            // reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Chosen by the file's name: "underpass.mp4" gives video/mp4, "cover.png" gives
            // image/png.
            return picture.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
        }
    }

    /** The user picks a picture in the gallery that the screen opened. */
    private static void pickPicture(Activity screen) throws Exception {
        // The gallery intent the cover dialog started; Robolectric records it rather than opening
        // anything.
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        // Fails when the screen asked in some other way than ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Kept in the screen's cache directory so the app can read it back through the DATA path.
        Gallery.picture = new File(screen.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            // A 64x48 ARGB bitmap written as PNG; PNG is lossless, so the quality 100 has no
            // effect.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // Delivers RESULT_OK with the picture's URI as data, as a gallery app returns a choice.
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/pictures/1")));
        // Lets the screen's result handling run before the caller goes on.
        AppRun.idle(500);
    }

    @Test
    public void createASpotWithTitleTimesAndCoverThenSeeItInMySpots() throws Exception {
        // Logged in, since the own-spots list and Create belong to a member.
        Activity main = AppRun.loggedIn();
        Activity mine = mySpots(main);
        // An existing spot showing proves the list has loaded before Create is tapped.
        AppRun.waitText(mine, "Street piano, live from my phone", 5000);
        AppRun.tap(mine.findViewById(R.id.spot6_create_spot));
        Activity create = AppRun.next(mine, 3000);
        JSONObject spot = createSpot(create, "Night market opening");
        assertEquals("Night market opening", spot.getString("title"));
        // "1" is the id of the member that loggedIn signs in, the same id the subscriptions checks
        // below expect.
        assertEquals("1", spot.getString("user_id"));
        // The cover's upload is recorded with a .png file name, the format pickPicture wrote.
        assertTrue(spot.getJSONObject("indexpic").getString("filename").endsWith(".png"));
        // The list is shown again once the create screen has finished, and must then list the new
        // title.
        AppRun.backTo(mine);
        AppRun.waitText(mine, "Night market opening", 5000);
    }

    /** Services, Spots, the sort's tab, then the screen that the spot with the title opens. */
    private static Activity spot(Activity main, String sort, String title) throws Exception {
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Spots", 5000));
        // The sort names a tab of the Spots list, such as "Town live" or "Sport".
        AppRun.tap(AppRun.waitText(main, sort, 5000));
        return tapSpot(main, title);
    }

    /** Taps the spot with the title in the list that the screen shows: the screen it opens, loaded. */
    private static Activity tapSpot(Activity list, String title) throws Exception {
        AppRun.tap(AppRun.waitText(list, title, 5000));
        // The detail is the screen the tapped row started; the 2000 ms idle lets it load before
        // callers check it.
        Activity detail = AppRun.next(list, 5000);
        AppRun.idle(2000);
        return detail;
    }

    /** Logged in, Services, Spots, then the detail of the live spot. */
    private static Activity liveSpot() throws Exception {
        // The live spot's first report showing proves the detail has loaded.
        Activity detail = spot(AppRun.loggedIn(), "Town live", "Footbridge opening, live");
        AppRun.waitText(detail, "The mayor arrives at the bridge.", 5000);
        return detail;
    }

    @Test
    public void chatOfALiveSpotShowsItsMessagesAndAPostedOne() throws Exception {
        Activity detail = liveSpot();
        // Tab 2 of the detail holds the chat.
        AppRun.tap(detail.findViewById(R.id.spot7_detail_acb_tab2));
        // An existing message showing means the chat has loaded before posting.
        AppRun.waitText(detail, "The band is playing now.", 5000);
        AppRun.idle(1000);
        // With the chat tab selected, the footer button opens the comment screen.
        AppRun.tap(detail.findViewById(R.id.spot7_detail_footer_comment));
        Activity write = AppRun.next(detail, 3000);
        ((EditText) write.findViewById(R.id.comment_edit_input)).setText("What a crowd on the bridge!");
        AppRun.idle(1000);
        AppRun.tap(write.findViewById(R.id.comment_submit_to));
        // The write screen finishes once the message is submitted.
        assertTrue(write.isFinishing());
        // The posted message is the last entry of spot_messages.
        JSONObject posted = device.cms.store().list("spot_messages").getJSONObject(device.cms.store().list("spot_messages").size() - 1);
        assertEquals("What a crowd on the bridge!", posted.getString("content"));
        // "501" is the live spot's id, which the report test also expects as topic_id.
        assertEquals("501", posted.getString("tid"));
        AppRun.backTo(detail);
        // the chat polls every 10 s for messages after the newest it holds
        AppRun.waitText(detail, "What a crowd on the bridge!", 12000);
    }

    @Test
    public void aReporterPostsALiveReportThatTheLiveTabThenShows() throws Exception {
        Activity detail = liveSpot();
        // With the first tab still selected, the same footer button opens the report screen
        // instead of the comment one.
        AppRun.tap(detail.findViewById(R.id.spot7_detail_footer_comment));
        Activity report = AppRun.next(detail, 3000);
        ((EditText) report.findViewById(R.id.report_edit_content_et)).setText("Fireworks start on the far bank.");
        AppRun.idle(1000);
        // The button is found by its text, the string spot_report_elease, not by an id.
        AppRun.tapText(report, report.getString(R.string.spot_report_elease));
        // Android starts the upload service that the screen asked for
        Intent upload;
        // Robolectric only records started services, so the queue is drained until the upload
        // service's intent; if the queue runs out, getNextStartedService gives null and the test
        // fails with a NullPointerException.
        do {
            upload = Shadows.shadowOf(report.getApplication()).getNextStartedService();
        } while (!upload.getComponent().getClassName().equals(SpotUploadService.class.getName()));
        // The test runs the service itself from the recorded intent: onCreate, then onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(SpotUploadService.class, upload).create().startCommand(0, 1);
        AppRun.idle(2000);
        // The report is the last entry of spot_threads, tied to the same spot 501.
        JSONObject posted = device.cms.store().list("spot_threads").getJSONObject(device.cms.store().list("spot_threads").size() - 1);
        assertEquals("Fireworks start on the far bank.", posted.getString("content"));
        assertEquals("501", posted.getString("topic_id"));
        AppRun.backTo(detail);
        // The Live tab must show the report after returning to the detail.
        AppRun.waitText(detail, "Fireworks start on the far bank.", 5000);
    }

    /** The device's camera app: writes a photo where the screen asked and returns OK. */
    private static void takePhoto(Activity screen) throws Exception {
        // The capture intent the photo dialog started.
        Intent shot = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The photo is written to the EXTRA_OUTPUT URI the screen supplied, through the content
        // resolver, so the screen finds it where it asked.
        try (OutputStream out = screen.getContentResolver().openOutputStream((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null data, as camera apps return when they were given EXTRA_OUTPUT.
        Shadows.shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        AppRun.idle(1000);
    }

    @Test
    public void writeAContributionWithTextAndAPhotoThenSeeItInMine() throws Exception {
        Activity main = AppRun.loggedIn();
        Activity edit = contributeWriteScreen(main);
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText("Street light out on Mill Lane");
        // The camera icon asks for a source in a dialog before any intent starts.
        AppRun.tap(edit.findViewById(R.id.contribute_edit_camera_img));
        tapInDialog("Take a photo");
        takePhoto(edit);
        // Send first asks for a phone number in a dialog; the contribution is stored only after
        // that dialog's Ok.
        AppRun.tap(edit.findViewById(R.id.contribute_send_commit_layout));
        // the number to call back, asked before sending
        ViewGroup ask = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ask.getFocusables(View.FOCUS_FORWARD).get(0)).setText("13800138000");
        tapInDialog("Ok");
        AppRun.idle(2000);
        // The write screen finishing shows the send went through.
        assertTrue(edit.isFinishing());
        JSONObject sent = device.cms.store().list("contributions").getJSONObject(device.cms.store().list("contributions").size() - 1);
        assertEquals("Street light out on Mill Lane", sent.getString("text"));
        assertEquals("13800138000", sent.getString("tel"));
        // Exactly one picture, the photo takePhoto wrote.
        assertEquals(1, sent.getJSONArray("pics").size());
        AppRun.backTo(main);
        // contribute_bottom_right switches the Contribute screen to the member's own
        // contributions.
        AppRun.tap(main.findViewById(R.id.contribute_bottom_right));
        AppRun.waitText(main, "Street light out on Mill Lane", 5000);
    }

    @Test
    public void aContributionsDetailShowsItsTextAndTimeAndCanBeReported() throws Exception {
        Activity main = AppRun.loggedIn();
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Contribute", 5000));
        // Tapping the known item opens its detail.
        AppRun.tap(AppRun.waitText(main, "Pothole on Mill Lane", 10000));
        Activity detail = AppRun.next(main, 3000);
        AppRun.waitText(detail, "A deep pothole near the bakery.", 5000);
        AppRun.findText(detail, "2026年12月02日 11:00");
        AppRun.idle(1000);
        // The view tagged 3 in the detail's window opens a dialog with the report entry.
        AppRun.tap(detail.getWindow().getDecorView().findViewWithTag(3));
        tapInDialog(detail.getString(R.string.contribute_report));
        Activity report = AppRun.next(detail, 3000);
        // The label carries a leading space that the stored reason below lacks.
        AppRun.tap(AppRun.waitText(report, " Not true", 5000));
        AppRun.idle(1000);
        AppRun.tap(report.findViewById(R.id.submmit));
        assertTrue(report.isFinishing());
        // Index 0, since the store held no reports before this one.
        JSONObject kept = device.cms.store().list("reports").getJSONObject(0);
        // "601" is the id of the Pothole on Mill Lane contribution.
        assertEquals("601", kept.getString("content_id"));
        assertEquals("Not true", kept.getString("reason"));
    }

    @Test
    public void aSpotEndingBeforeItStartsIsRefusedAndNothingIsSent() throws Exception {
        Activity main = AppRun.loggedIn();
        Activity mine = mySpots(main);
        AppRun.tap(mine.findViewById(R.id.spot6_create_spot));
        Activity create = AppRun.next(mine, 3000);
        ((EditText) create.findViewById(R.id.spot_title)).setText("Back to front");
        AppRun.tap(create.findViewById(R.id.spot_start_time_layout));
        tapInDialog("OK");
        // The end picker is opened but not accepted as offered: its year wheel is lowered first.
        AppRun.tap(create.findViewById(R.id.spot_end_time_layout));
        // the end a year before the start: the first wheel is the year
        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The year wheel is found by position: content view, its first child, that child's third
        // child, then its first; a change in the picker's layout moves it.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) wheels.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getChildAt(0);
        // One year below the offered value, so the end falls before the start.
        year.setValue(year.getValue() - 1);
        tapInDialog("OK");
        AppRun.tap(create.findViewById(R.id.spot_cover));
        tapInDialog("Choose from album");
        pickPicture(create);
        // Count before Create, so the check below shows no spot was added.
        int spots = device.cms.store().list("spots").size();
        AppRun.tap(create.findViewById(R.id.spot_create_spot));
        AppRun.idle(1000);
        // The create screen stays open when the times are refused.
        assertTrue(!create.isFinishing());
        assertEquals(spots, device.cms.store().list("spots").size());
    }

    @Test
    public void subscribeToAnAccountThenSeeItsContentUnderSubscribed() throws Exception {
        // Not logged in, so the first follow tap asks for a login.
        Activity main = servicesTab("Subscriptions");
        AppRun.waitText(main, "Brass band plays on Saturday", 5000);
        // shown() picks the visible subscribe button, since findViewById would take the first
        // match whatever its visibility.
        View follow = shown(main.getWindow().getDecorView(), R.id.harvest5_subscribe_tv);
        // The tap only opens the login screen; nothing is stored yet.
        AppRun.tap(follow);
        AppRun.logIn(AppRun.next(main, 3000), "demo", "demo123");
        AppRun.backTo(main);
        // The same button again, now with a member, subscribes.
        AppRun.tap(follow);
        // The whole list is compared, so it also proves the first tap stored nothing: one
        // subscription, member 1, site 44.
        assertEquals("[{\"member_id\":\"1\",\"site_id\":\"44\"}]", device.cms.store().list("subscriptions").toString());
        // a swipe to the Subscribed page: the followed account's posts, no other account's
        Fragment harvest = fragment(main, ModHarvestStyle5Fragment.class);
        ((ViewPager) harvest.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the Subscribed page load its content after the swipe.
        AppRun.idle(3000);
        // Looked up after the swipe, from the fragment the pager added.
        View subscribed = fragment(main, ModHarvestStyle5SubscribedFragment.class).getView();
        assertEquals(1, AppRun.findTexts(subscribed, "Brass band plays on Saturday", true).size());
        assertTrue(AppRun.findTexts(subscribed, "Ferry times change on Monday", true).isEmpty());
    }

    /** Logged in, Contribute's write screen with the text and a video of that size chosen in the gallery, then Send. */
    private static Activity sendWithVideo(Activity main, String text, long bytes) throws Exception {
        Activity edit = contributeWriteScreen(main);
        ((EditText) edit.findViewById(R.id.contribute_edit_content)).setText(text);
        AppRun.tap(edit.findViewById(R.id.contribute_edit_video_img));
        tapInDialog("Choose from album");
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        // The .mp4 name makes Gallery.getType answer video/mp4.
        Gallery.picture = new File(edit.getCacheDir(), "underpass.mp4");
        try (java.io.RandomAccessFile video = new java.io.RandomAccessFile(Gallery.picture, "rw")) {
            // Only the file's length is set, to the given byte count; its contents are never
            // written.
            video.setLength(bytes);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/videos/7")));
        AppRun.idle(1000);
        AppRun.tap(edit.findViewById(R.id.contribute_send_commit_layout));
        ViewGroup ask = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ask.getFocusables(View.FOCUS_FORWARD).get(0)).setText("13800138000");
        tapInDialog("Ok");
        // A longer idle than for photos before the caller checks what was sent.
        AppRun.idle(3000);
        return edit;
    }

    @Test
    public void sendAContributionWithAVideoFromTheGalleryThenSeeItInMine() throws Exception {
        Activity main = AppRun.loggedIn();
        // 4096 bytes, well under the 10 MB limit the next test exceeds.
        Activity edit = sendWithVideo(main, "Flooded underpass, Station Rd", 4096);
        assertTrue(edit.isFinishing());
        JSONObject sent = device.cms.store().list("contributions").getJSONObject(device.cms.store().list("contributions").size() - 1);
        assertEquals("Flooded underpass, Station Rd", sent.getString("text"));
        // The uploaded video is recorded with a .mp4 file name.
        assertTrue(sent.getJSONObject("video").getString("filename").endsWith(".mp4"));
        AppRun.backTo(main);
        AppRun.tap(main.findViewById(R.id.contribute_bottom_right));
        View row = AppRun.waitText(main, "Flooded underpass, Station Rd", 5000);
        // Climbs from the matched text to the ListView's direct child, the whole row; stops only
        // there, so a text outside a ListView walks up until the cast fails.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        // The row's video area is shown for a contribution with a video.
        assertEquals(View.VISIBLE, row.findViewById(R.id.contribute_video_layout).getVisibility());
    }

    @Test
    public void aVideoOverTheSortsSizeLimitIsLeftOutWithTheSortsMessage() throws Exception {
        // 11L << 20 is 11 x 1,048,576 = 11,534,336 bytes, 1 MB over the 10 MB limit.
        Activity edit = sendWithVideo(AppRun.loggedIn(), "Burst water main", 11L << 20);
        assertTrue(edit.isFinishing());
        // A custom toast whose R.id.message view reads "Up to 10 MB".
        assertTrue(ShadowToast.showedCustomToast("Up to 10 MB", R.id.message));
        JSONObject sent = device.cms.store().list("contributions").getJSONObject(device.cms.store().list("contributions").size() - 1);
        assertEquals("Burst water main", sent.getString("text"));
        // The text is still sent; only the video is left out.
        assertTrue(!sent.containsKey("video"));
    }

    @Test
    public void followAnAccountOnItsPageFromTheAppsPageThenSeeItsPostsUnderSubscribed() throws Exception {
        Activity main = AppRun.loggedIn();
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Subscriptions", 5000));
        AppRun.idle(2000);
        // a swipe to the Apps page: the accounts by sort
        ViewPager pages = (ViewPager) fragment(main, ModHarvestStyle5Fragment.class).getView().findViewById(R.id.viewpager);
        // Page 2 of the pager is Apps.
        pages.setCurrentItem(2);
        AppRun.idle(2000);
        // Tapping the account's name opens its page.
        AppRun.tap(AppRun.waitText(main, "Harbour office", 5000));
        Activity account = AppRun.next(main, 3000);
        AppRun.waitText(account, "News from the harbour", 5000);
        AppRun.waitText(account, "Ferry times change on Monday", 5000);
        // A picture of the account page under the name subscription-account.
        AppRun.snapshot(account, "subscription-account");
        // the account's module cards
        assertEquals(1, AppRun.findTexts(account.findViewById(R.id.ll_grid_view), "Video", false).size());
        // Logged in already, so this tap subscribes at once.
        AppRun.tap(account.findViewById(R.id.harvest5_user_center_subscribe_tv));
        // The button's text turns to Following.
        AppRun.waitText(account, "Following", 3000);
        // its Related accounts page: the other accounts of its type
        AppRun.tap(AppRun.waitText(account, "Related accounts", 3000));
        AppRun.idle(2000);
        View related = fragment(account, ModHarvestStyle5MatrixFragment.class).getView();
        assertEquals(1, AppRun.findTexts(related, "Parks team", false).size());
        // The related page lists other accounts of the type and leaves out this one.
        assertTrue(AppRun.findTexts(related, "Harbour office", false).isEmpty());
        // One subscription, site 41, unlike the 44 of the Subscriptions list test.
        assertEquals("[{\"member_id\":\"1\",\"site_id\":\"41\"}]", device.cms.store().list("subscriptions").toString());
        // the account's share by Message: a link to its page
        View share = AppRun.titleMenu(account.getWindow().getDecorView(), ModHarvestStyle5UserCenterActivity.SHARE_MENU);
        // The shared page, as the cms serves it, carries the account's name as its heading.
        assertTrue(AppRun.sharedPage(account, share, device.cms).contains("<h1>Harbour office</h1>"));
        account.finish();
        AppRun.backTo(main);
        // Page 1 is Subscribed.
        pages.setCurrentItem(1);
        AppRun.idle(3000);
        View subscribed = fragment(main, ModHarvestStyle5SubscribedFragment.class).getView();
        assertEquals(1, AppRun.findTexts(subscribed, "Ferry times change on Monday", true).size());
        // Only the followed account's post shows; the other account's does not.
        assertTrue(AppRun.findTexts(subscribed, "Brass band plays on Saturday", true).isEmpty());
    }

    @Test
    public void createASpotStreamedFromATvChannelChosenOnTheSourceScreen() throws Exception {
        Activity main = AppRun.loggedIn();
        Activity mine = mySpots(main);
        AppRun.tap(mine.findViewById(R.id.spot6_create_spot));
        Activity create = AppRun.next(mine, 3000);
        // Opens the screen where the stream's source is chosen.
        AppRun.tap(create.findViewById(R.id.spot_create_pusher_selection));
        Activity source = AppRun.next(create, 3000);
        AppRun.idle(1000);
        AppRun.tap(source.findViewById(R.id.spot_pusher_type_channel));
        AppRun.tap(AppRun.waitText(source, "River Radio", 5000));
        // The back view is taken from the screen's actionBar field, read by reflection.
        AppRun.tap(((com.zenbefen.android.factory.actionbar.HogeActionBar) ReflectionHelpers.getField(source, "actionBar")).getBackView());
        // Leaving by back after choosing closes the source screen.
        assertTrue(source.isFinishing());
        // the source screen again, left as it opens: the chosen channel stays
        AppRun.tap(create.findViewById(R.id.spot_create_pusher_selection));
        Activity again = AppRun.next(create, 3000);
        AppRun.idle(2000);
        AppRun.tap(((com.zenbefen.android.factory.actionbar.HogeActionBar) ReflectionHelpers.getField(again, "actionBar")).getBackView());
        // The create screen shows the channel type's label as the source.
        assertEquals(create.getString(R.string.spot_pusher_type_channel), ((TextView) create.findViewById(R.id.spot_create_pusher_content)).getText().toString());
        JSONObject spot = createSpot(create, "Town One at the regatta");
        assertEquals("Town One at the regatta", spot.getString("title"));
        // is_device "1" and channel_id "72" record that the spot streams from the chosen River
        // Radio channel.
        assertEquals("1", spot.getString("is_device"));
        assertEquals("72", spot.getString("channel_id"));
    }

    @Test
    public void startingTheLiveOfASpotPushedFromThePhoneEndsWhenItsCameraCannotStart() throws Exception {
        Activity main = AppRun.loggedIn();
        Activity mine = mySpots(main);
        View row = AppRun.waitText(mine, "Street piano, live from my phone", 5000);
        // Climbs to the RecyclerView's direct child, the row, to find the start button belonging
        // to this spot.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Starting the live opens the push screen, which needs the camera.
        AppRun.tap(row.findViewById(R.id.spot6_spotlist_start));
        Activity push = AppRun.next(mine, 3000);
        AppRun.idle(2000);
        // The failure toast carries the text spot_get_tx_failure.
        assertEquals(1, AppRun.findTexts(AppRun.toast(), push.getString(R.string.spot_get_tx_failure), false).size());
        // The push screen closes after the failure.
        assertTrue(push.isFinishing());
    }

    @Test
    public void threeLikesOnALiveSpotAreKeptAndShownWhenItIsOpenedAgain() throws Exception {
        // Not logged in: likes are counted without a member.
        Activity main = AppRun.toMainScreen();
        Activity detail = spot(main, "Town live", "Footbridge opening, live");
        for (int i = 0; i < 3; i++) {
            AppRun.tap(detail.findViewById(R.id.spot7_detail_footer_like));
        }
        // each second the screen sends the new likes and shows the total that comes back
        AppRun.idle(2500);
        assertEquals("3", ((TextView) detail.findViewById(R.id.spot7_detail_footer_like_num)).getText().toString());
        detail.finish();
        AppRun.backTo(main);
        // Opened again from the same list; the count of 3 comes back from the server.
        Activity again = tapSpot(main, "Footbridge opening, live");
        assertEquals("3", ((TextView) again.findViewById(R.id.spot7_detail_footer_like_num)).getText().toString());
    }

    @Test
    public void theDefaultStyleLiveDetailComesBackWithItsReportsAfterTheProcessIsRestored() throws Exception {
        Activity main = AppRun.toMainScreen();
        AppRun.menu(main, "Services");
        AppRun.tap(AppRun.waitText(main, "Spots", 5000));
        AppRun.tap(AppRun.waitText(main, "Town live", 5000));
        AppRun.tap(AppRun.waitText(main, "Footbridge opening, live", 5000));
        // the list's intent, for a module whose attrs/spotLiveDetailStyle names the default style's screen
        Intent open = AppRun.waitForNext(main, 5000).setClass(main, ModSpotDefaultLiveDetail2Activity.class);
        // AppRun.restored builds the screen from that intent; the first report must show there.
        AppRun.waitText(AppRun.restored(open, 2000), "The mayor arrives at the bridge.", 5000);
    }

    /** The shown gift window's view. */
    private static View giftWindow(Activity detail) {
        // The newest popup window the application has seen.
        PopupWindow window = Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        // Must be showing, or the gift tap opened nothing.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** In the gift window: taps the gift with the title, then Send. */
    private static void sendGift(View window, String title) throws Exception {
        // Taps the first view with the title, then Send after 1000 ms.
        AppRun.tap(AppRun.findTexts(window, title, false).get(0));
        AppRun.idle(1000);
        AppRun.tap(window.findViewById(R.id.tv_send));
        AppRun.idle(1000);
    }

    @Test
    public void aGiftToALiveSpotIsPaidFromTheBalanceAndOneDearerThanItIsRefused() throws Exception {
        Activity detail = spot(AppRun.toMainScreen(), "Town live", "Footbridge opening, live");
        View gift = detail.findViewById(R.id.spot7_detail_footer_gift);
        // The gift button shows before any login.
        assertTrue(gift.isShown());
        // the gift asks a login, then opens the gift window with the member's balance
        AppRun.tap(gift);
        AppRun.logIn(AppRun.next(detail, 3000), "demo", "demo123");
        AppRun.backTo(detail);
        View window = giftWindow(detail);
        assertEquals(1, AppRun.findTexts(window, "Applause", false).size());
        // The starting balance of 30 credits.
        assertEquals("30 credits", ((TextView) window.findViewById(R.id.tv_gold_balance)).getText().toString());
        sendGift(window, "Rose");
        // The success toast with the spot_send_gift_success_remind text.
        assertTrue(ShadowToast.showedCustomToast(detail.getString(R.string.spot_send_gift_success_remind), R.id.message));
        // Gifts are the spot's messages of type "3".
        List<JSONObject> gifts = device.cms.store().where("spot_messages", "type", "3");
        assertEquals(1, gifts.size());
        assertEquals("501", gifts.get(0).getString("tid"));
        assertEquals("91", gifts.get(0).getString("goods_id"));
        // the window again: the balance less the gift's value; a gift dearer than that gets the not-enough dialog, nothing kept
        AppRun.tap(gift);
        window = giftWindow(detail);
        // The Rose cost 30 - 25 = 5 credits.
        assertEquals("25 credits", ((TextView) window.findViewById(R.id.tv_gold_balance)).getText().toString());
        // The Trophy costs more than the 25 left.
        sendGift(window, "Trophy");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The not-enough dialog offers the news_reward_gorerecharge text.
        assertEquals(1, AppRun.findTexts(dialog, detail.getString(R.string.news_reward_gorerecharge), false).size());
        assertEquals(1, device.cms.store().where("spot_messages", "type", "3").size());
        // The refused gift leaves the balance at 25.
        assertEquals(25, device.cms.store().credits("1"));
        // its Recharge: the live server's plans and the balance; pay wants a plan, then keeps an unpaid order, nothing credited
        AppRun.tap(AppRun.findTexts(dialog, detail.getString(R.string.gorecharge), false).get(0));
        Activity recharge = AppRun.next(detail, 3000);
        // A plan of 50 credits from the live server.
        TextView plan = AppRun.waitText(recharge, "50 credits", 3000);
        AppRun.snapshot(recharge, "spot-recharge");
        assertEquals("25 credits", ((TextView) recharge.findViewById(R.id.tv_account_balance)).getText().toString());
        // Paying before any plan is chosen keeps no order, as the next line checks.
        AppRun.tap(recharge.findViewById(R.id.rl_recharge));
        assertTrue(device.cms.store().list("charge_orders").isEmpty());
        AppRun.tap(plan);
        // Picks the first pay type in the grid.
        AppRun.tap(((GridView) recharge.findViewById(R.id.gv_paytypes)).getChildAt(0));
        AppRun.tap(recharge.findViewById(R.id.rl_recharge));
        AppRun.idle(2000);
        // Index 0: the earlier tap kept no order, so this is the first.
        JSONObject order = device.cms.store().list("charge_orders").getJSONObject(0);
        assertEquals("1", order.getString("member_id"));
        assertEquals("2", order.getString("plan_id"));
        // The order stays unpaid, so the balance is still 25.
        assertEquals(25, device.cms.store().credits("1"));
    }

    /** The description's remind button, once the description is opened. */
    private static ImageView remindButton(Activity detail) throws Exception {
        // The description has to be opened before the remind button shows.
        AppRun.tap(detail.findViewById(R.id.spot7_detail_describe));
        AppRun.idle(1000);
        ImageView remind = detail.findViewById(R.id.spot7_detail_des_notice_remind);
        assertTrue(remind.isShown());
        return remind;
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was loaded from, so it can be compared with R.drawable ids.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theReminderOfAComingSpotTurnsOnStaysOnWhenOpenedAgainAndTurnsOff() throws Exception {
        // Sport's coming lives, then the race's detail
        Activity coming = spot(AppRun.loggedIn(), "Sport", "Harbour rowing race");
        // The same title again, tapped in the screen the first tap opened, gives the race's
        // detail.
        Activity detail = tapSpot(coming, "Harbour rowing race");
        ImageView remind = remindButton(detail);
        // The open-remind icon shows while no reminder is set.
        assertEquals(R.drawable.spot7_statue_open_remind, icon(remind));
        AppRun.tap(remind);
        AppRun.idle(1000);
        assertEquals(R.drawable.spot7_statue_cancel_remind, icon(remind));
        // "502" is the race's spot id.
        assertEquals("502", device.cms.store().where("spot_reminds", "member_id", "1").get(0).getString("topic_id"));
        detail.finish();
        AppRun.backTo(coming);
        remind = remindButton(tapSpot(coming, "Harbour rowing race"));
        // The reminder is still on when the detail opens again.
        assertEquals(R.drawable.spot7_statue_cancel_remind, icon(remind));
        AppRun.tap(remind);
        AppRun.idle(1000);
        assertEquals(R.drawable.spot7_statue_open_remind, icon(remind));
        // Turning the reminder off removes its record.
        assertTrue(device.cms.store().list("spot_reminds").isEmpty());
    }
}
