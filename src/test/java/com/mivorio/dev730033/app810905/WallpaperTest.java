/*
 * Tests the set-as-wallpaper flow from the index context menu, the viewer context menu and the
 * viewer toolbar. With write permission, the photo is copied to a folder in Pictures and a chooser
 * wrapping ACTION_ATTACH_DATA for a media-store row is started. Without permission, the request
 * comes first, after a rationale dialog when the system asks for one. When no activity can take
 * the chooser, the wallpaper is set directly through WallpaperManager, which the nested shadow
 * replaces and records. The shadow's static fields are shared by all tests and are reset before
 * each one.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.WallpaperService.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The system's wallpaper service, as the tests see it: Robolectric's own WallpaperManager
     * shadow names a class that SDK 35 lacks, and fails there.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * wallpaper holds the bytes of the last direct set; a non-null failure makes the next set
         * throw instead.
         */
        static byte[] wallpaper;
        static IOException failure;

        /**
         * Matches WallpaperManager.setStream, so Robolectric sends the app's calls here; any
         * non-zero id serves as the result.
         */
        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
                throws IOException {
            if (failure != null) {
                throw failure;
            }
            wallpaper = Screens.read(data);
            return 1;
        }
    }

    @Before
    public void clearWallpaper() {
        // Without this reset, a wallpaper or failure left by one test would show up in the next.
        WallpaperService.wallpaper = null;
        WallpaperService.failure = null;
    }

    private static File copy(String name) {
        // Where the app copies the photo; the name gets a number when earlier copies exist, as the
        // tests show.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Assassin's Creed Wallpaper/" + name);
    }

    private static View photo(Gallery155680_Content viewer) {
        // The photo view on the pager's current page, which is what the viewer's context menu is
        // built from.
        return Screens.page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.photo);
    }

    /** Checks the copy in Pictures and the ATTACH_DATA chooser for its media store row. */
    private void assertOffered(Activity activity, String copyName, String photo) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a row under the external images table, i.e. the media-store entry made
        // for the copy.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertArrayEquals(Screens.photoAsset(photo), Files.readAllBytes(copy(copyName).toPath()));
    }

    @Test
    public void eachWallpaperActionCopiesThePhotoAndOffersItToAttachData() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery155680 index = Screens.index();
        // Group 1 is the wallpaper item; cell 2 shows photo_3.jpg and, as the first copy in the
        // test, lands at wallpaper.jpg.
        index.onContextItemSelected(Screens.contextItem(Screens.cell(index, 2), 1));
        assertOffered(index, "wallpaper.jpg", "photo_3.jpg");

        // Copies from the same test number upwards rather than overwrite: the viewer's copy of
        // photo_2.jpg becomes wallpaper1.jpg.
        Gallery155680_Content viewer = Screens.viewer(1).get();
        viewer.onContextItemSelected(Screens.contextItem(photo(viewer), 1));
        assertOffered(viewer, "wallpaper1.jpg", "photo_2.jpg");

        // The toolbar item acts on the same page, so photo_2.jpg is copied again, now as
        // wallpaper2.jpg.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertOffered(viewer, "wallpaper2.jpg", "photo_2.jpg");
    }

    @Test
    public void withoutPermissionTheRequestComesFirstAfterTheRationaleWhenDue() throws Exception {
        // With the rationale due, the app shows a dialog first and requests nothing until its
        // positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery155680 index = Screens.index();
        index.onContextItemSelected(Screens.contextItem(Screens.cell(index, 0), 1));
        assertEquals(null, shadowOf(index).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made from the button's click handling, which only runs once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // The test plays the system's part by passing the result back; a grant carries on with the
        // copy of photo_1.jpg from cell 0.
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertOffered(index, "wallpaper.jpg", "photo_1.jpg");

        // With no rationale due, the request goes out at once, with no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        Gallery155680_Content viewer = Screens.viewer(3).get();
        viewer.onContextItemSelected(Screens.contextItem(photo(viewer), 1));
        request = shadowOf(viewer).getLastRequestedPermission();
        assertNotNull(request);
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(copy("wallpaper1.jpg").exists());
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertOffered(viewer, "wallpaper1.jpg", "photo_4.jpg");
    }

    @Test
    public void withNoChooserActivityTheWallpaperIsSetDirectlyAndTheChangeToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes starting an intent that nothing resolves fail, which sends
        // the app to the direct set.
        shadowOf(app).checkActivities(true);
        Gallery155680 index = Screens.index();
        index.onContextItemSelected(Screens.contextItem(Screens.cell(index, 1), 1));
        // Cell 1 shows photo_2.jpg, and the shadow recorded exactly its bytes.
        assertArrayEquals(Screens.photoAsset("photo_2.jpg"), WallpaperService.wallpaper);

        // Two change broadcasts give only one success toast, so the app toasts once per set and
        // not once per broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDirectSetToastsTheFailureAndNoSuccess() throws Exception {
        // The shadow throws this from setStream, so the direct set fails.
        WallpaperService.failure = new IOException("no room");
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        Gallery155680_Content viewer = Screens.viewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // A change broadcast after the failure must not add a success toast; the one toast shown
        // is the failure message.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }
}
