/*
 * Drives the app end to end under Robolectric: the launcher splash, the pick button and storage
 * permissions, the crop hand-off, the frame editor and its touch handling, saving, and the
 * saved-image screen. Each activity is built by hand from the intent the previous screen started,
 * because Robolectric only records a started activity. The started helper takes those recorded
 * intents in order. Images are real JPEG files in the cache directory, checked by decoding only
 * their headers and compared as strings such as "1440x960 image/jpeg".
 */
package com.IxnoVio.photosframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

// Native graphics: legacy graphics cannot decode an ImageView's file URI on this SDK.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Order matters: assertArrayEquals compares this with the permissions MainActivity requests,
     * element by element.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private final Application app = RuntimeEnvironment.getApplication();

    // The README's start command.
    @Test
    public void launcherShowsSplashThenMainActivity() throws Exception {
        // Resolves whichever activity the manifest marks as launcher and loads its class by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Nothing is started at 3.9 s, and something is started by 4.0 s, which pins the splash
        // delay between the two.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // A splash destroyed before its delay must start nothing, even after 4 s.
        Activity left = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
        // Building MainActivity from the very intent the splash sent checks that the intent can
        // start it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println(splash.getLocalClassName() + " gave way 4 s later to " + main.getLocalClassName());
    }

    @Test
    public void pickButtonWithPermissionsOpensImagePicker() {
        // With the permissions already granted, the tap goes straight to the picker without a
        // request.
        shadowOf(app).grantPermissions(STORAGE);
        assertPickerStarted(tapPickButton());
    }

    @Test
    public void permissionFlow() {
        MainActivity main = tapPickButton();
        // No grant was given, so the tap must request permissions with code 111.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric shows no system prompt, so the result is delivered by hand; 0 is
        // PERMISSION_GRANTED.
        main.onRequestPermissionsResult(111, STORAGE, new int[] {0, 0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertPickerStarted(main);

        shadowOf(app).denyPermissions(STORAGE);
        // -1 is PERMISSION_DENIED, and a denial must lead to the settings dialog activity with
        // code 16061.
        main.onRequestPermissionsResult(111, STORAGE, new int[] {-1, -1});
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(16061, settings.requestCode);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Started by hand so its dialog actually shows and its text can be searched.
        Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings.intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow(), main.getString(R.string.rationale_ask_again));
        find(dialog.getWindow(), main.getString(R.string.title_settings_dialog));
        // Result 0 is RESULT_CANCELED, the return from the settings screen.
        main.onActivityResult(16061, 0, null);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImageIsCroppedThenFramed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 69 is the crop request code; the crop helper runs the pick and the crop first.
        main.onActivityResult(69, Activity.RESULT_OK, crop(main, jpeg("picked.jpg", 3000, 2000), Activity.RESULT_OK));
        Intent frame = started(main, FrameActivity.class);
        File cropped = new File(main.getCacheDir(), "CropImage.jpg");
        assertEquals(Uri.fromFile(cropped), frame.getData());
        // The 3000x2000 source comes back as 1440x960, one factor of 0.48 on both sides, so the
        // 3:2 shape is kept.
        assertEquals("1440x960 image/jpeg", bounds(cropped));
    }

    @Test
    public void cropErrorsShowToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A path that does not exist makes the crop fail with result 96 and an error extra.
        Intent result = crop(main, new File("missing.jpg"), 96);
        main.onActivityResult(69, 96, result);
        assertEquals(((Throwable) result.getSerializableExtra(UCrop.EXTRA_ERROR)).getMessage(), ShadowToast.getTextOfLatestToast());
        // Result 96 without an error extra must fall back to the generic error toast.
        main.onActivityResult(69, 96, new Intent());
        assertEquals(main.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorShowsPhotoInFrameAndSwitchesFrames() throws Exception {
        FrameActivity frame = frameEditor();
        assertNotNull(((ImageView) frame.findViewById(R.id.mainImgview)).getDrawable());
        // The frame layout's background starts as the first frame.
        assertEquals(R.drawable.frame_a, shadowOf(frame.frameLayout.getBackground()).getCreatedFromResId());
        // One laid-out thumbnail per frame.
        assertEquals(3, frame.recyclerView.getChildCount());
        // Tapping the second thumbnail switches the background to the second frame.
        frame.recyclerView.getChildAt(1).performClick();
        assertEquals(R.drawable.frame_b, shadowOf(frame.frameLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() throws Exception {
        FrameActivity frame = frameEditor();
        View photo = frame.findViewById(R.id.mainImgview);
        // frameLayout hands each event on in the photo's own coordinates.
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frame, MotionEvent.ACTION_MOVE, 130, 120);
        touch(frame, MotionEvent.ACTION_MOVE, 160, 140);
        assertEquals("60.0 40.0", photo.getTranslationX() + " " + photo.getTranslationY());
        // The pointer index 1 is packed into the action's upper bits; the fingers are 100 px apart
        // at scale 1.
        touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 140, 260, 140);
        // Spacing 200 over 100 gives scale 2.
        touch(frame, MotionEvent.ACTION_MOVE, 110, 140, 310, 140);
        // Spacing 300 arrives as 150 in the scale-2 photo and is multiplied back to 300, so 300 /
        // 100 gives scale 3.
        touch(frame, MotionEvent.ACTION_MOVE, 60, 140, 360, 140);
        assertEquals("3.0 3.0", photo.getScaleX() + " " + photo.getScaleY());
    }

    @Test
    public void saveWritesFramedPhotoAndOpensSaveActivity() throws Exception {
        FrameActivity frame = frameEditor();
        // performClick is true only if the save view has a click listener.
        assertTrue(frame.findViewById(R.id.action_save).performClick());
        File file = new File(started(frame, SaveActivity.class).getStringExtra("path"));
        assertEquals("Pictures", file.getParentFile().getName());
        // The saved image must match the frame layout's size, so the whole framed layout is drawn,
        // not just the photo.
        assertEquals(frame.frameLayout.getWidth() + "x" + frame.frameLayout.getHeight() + " image/jpeg", bounds(file));
    }

    @Test
    public void savedImageIsShownSharedAndLeadsToNewPhoto() throws Exception {
        File file = jpeg("Frame_1.jpg", 200, 300);
        // SaveActivity receives a file path, not a URI, in the "path" extra.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, new Intent(app, SaveActivity.class).putExtra("path", file.getPath())).setup().get();
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) save.findViewById(R.id.imageView)).getDrawable());

        shadowOf(save).clickMenuItem(R.id.action_share);
        // Sharing goes through a chooser, and the inner intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        save.findViewById(R.id.newPhoto).performClick();
        started(save, MainActivity.class);
    }

    // Picks an image, runs the crop screen that MainActivity starts and returns its result.
    private static Intent crop(MainActivity main, File picked, int expectedResult) {
        // 111 is the picker's request code; the picked file's URI is sent back as the result data.
        main.onActivityResult(111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        // Setting up the crop activity runs its onCreate, which produces the result read below.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        assertEquals(expectedResult, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    private FrameActivity frameEditor() throws Exception {
        // Writes a 300x200 CropImage.jpg and opens the editor on it directly, skipping the pick
        // and crop steps.
        Intent intent = new Intent(app, FrameActivity.class).setData(Uri.fromFile(jpeg("CropImage.jpg", 300, 200)));
        return Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Robolectric hands back each recorded start once, so repeated calls check later starts in
        // order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MainActivity tapPickButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the button by its visible text; the test fails if no view shows that text.
        assertTrue(find(main.getWindow(), "Pick a photo").performClick());
        return main;
    }

    private static void assertPickerStarted(Activity main) {
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(111, chooser.requestCode);
        // The pick intent is wrapped in a chooser and is read back from EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
    }

    private static View find(Window window, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains the string, ignoring case.
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view matches, which fails the calling test.
        return found.get(0);
    }

    private static void touch(FrameActivity frame, int action, float... xy) {
        // Each x, y pair becomes one pointer; an odd trailing value is ignored.
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < at.length; i++) {
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The ID array always has two entries, but only the first pointerCount are read.
        // Dispatching to frameLayout makes the event go through the parent's routing, as a real
        // touch would.
        frame.frameLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.length, new int[] {0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
    }

    private File jpeg(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap at JPEG quality 90; the tests only read back its size and type.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header: decodeFile returns no bitmap but fills in the width, height and
        // MIME type.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth + "x" + options.outHeight + " " + options.outMimeType;
    }
}
