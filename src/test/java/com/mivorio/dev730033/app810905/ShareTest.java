/*
 * Checks that each share action starts a chooser that wraps ACTION_SEND, and that the shared
 * content URI reads back byte for byte as the photo's asset. The share actions are the index
 * cell's context menu, the viewer page's context menu and the viewer's toolbar item. A second test
 * expects the app's asset provider to throw FileNotFoundException for a path that names no asset.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** Reads the shared stream as the receiving app would, and checks it is the photo's asset. */
    private static void assertSharesPhoto(Activity activity, String file) throws Exception {
        // Each call consumes the next recorded start, so the three share actions in a test must be
        // checked in the order they ran.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        // Reading through the ContentResolver goes via the app's provider, and the result is
        // compared with the asset read directly.
        assertArrayEquals(Screens.photoAsset(file), Screens.read(resolver.openInputStream(stream)));
    }

    @Test
    public void eachShareActionHandsOnThePhotosBytes() throws Exception {
        Gallery155680 index = Screens.index();
        // Positions count from 0 and photo files from 1, so cell 2 is photo_3.jpg; group 3 selects
        // the share item of the context menu.
        index.onContextItemSelected(Screens.contextItem(Screens.cell(index, 2), 3));
        assertSharesPhoto(index, "photo_3.jpg");

        // The viewer opened from cell 1 shows photo_2.jpg on its page 1.
        Gallery155680_Content viewer = Screens.viewer(1).get();
        viewer.onContextItemSelected(Screens.contextItem(Screens.page(viewer, 1).findViewById(R.id.photo), 3));
        assertSharesPhoto(viewer, "photo_2.jpg");

        // The toolbar share acts on the pager's current page, so moving to page 3 makes it share
        // photo_4.jpg.
        viewer.pager.setCurrentItem(3);
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(viewer, "photo_4.jpg");
    }

    @Test(expected = FileNotFoundException.class)
    public void aPathThatNamesNoAssetIsNotFound() throws Exception {
        // The provider authority plus the asset folder and a file that does not exist; the
        // expected exception comes from openInputStream.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://com.mivorio.dev730033.app810905.provider.FileAssetProvider/" + Screens.PHOTOS + "none.jpg"));
    }
}
