/*
 * Drives the viewer screen under Robolectric: the opened position with its title and caption,
 * moving to the next page, the captions menu toggle across pages and activity re-creation, a
 * scroll report on the last page, and texture limits recorded by the pager's parent layout on a
 * hardware-accelerated draw. TextureLimits is static, so the @After method resets it to 0 to keep
 * later tests from inheriting a 32x16 cap.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @After
    public void clearTextureLimits() {
        TextureLimits.maxTextureWidth = 0;
        TextureLimits.maxTextureHeight = 0;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean captionShown(Gallery155680_Content viewer, int position) {
        return Screens.page(viewer, position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    private static Bitmap photo(View page) throws Exception {
        final ImageView photo = page.findViewById(R.id.photo);
        // Glide decodes off the main thread, so the helper polls until a bitmap drawable replaces
        // whatever the view showed before.
        Screens.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void tappedPhotoShowsWithTitleAndCaptionAndSwipeShowsTheNext() throws Exception {
        // Position 1 is the green photo, by the title and caption asserted below.
        Gallery155680_Content viewer = Screens.viewer(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = Screens.page(viewer, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green placeholder photo", text(page, R.id.caption));
        photo(page);

        // setCurrentItem stands for the swipe; page 2 must be built with its own title and photo.
        viewer.pager.setCurrentItem(2);
        View next = Screens.page(viewer, 2);
        assertEquals("Blue", text(next, R.id.title));
        photo(next);
    }

    @Test
    public void captionsToggleReachesEveryPageAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery155680_Content> controller = Screens.viewer(1);
        Gallery155680_Content viewer = controller.get();
        // One click of the captions item must hide the caption on the current page and the pages
        // kept beside it.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        for (int position = 0; position <= 2; position++) {
            assertEquals(false, captionShown(viewer, position));
        }

        // recreate rebuilds the activity and its fragments; the hidden state must come back with
        // them.
        viewer = controller.recreate().get();
        assertEquals(false, captionShown(viewer, 1));
        // Page 3 is built only after re-creation, so it must pick up the hidden state too.
        viewer.pager.setCurrentItem(3);
        assertEquals(false, captionShown(viewer, 3));

        // A second click shows captions again.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(true, captionShown(viewer, 3));
    }

    @Test
    public void scrollingOnTheLastPageLeavesThePastTheEndIndexAlone() throws Exception {
        Gallery155680_Content viewer = Screens.viewer(3).get();
        // A scroll offset on the last page, position 3 of 4, points past the end; the adapter's
        // page count must stay 4.
        viewer.onPageScrolled(3, 0.5f, 10);
        assertEquals(4, viewer.pagerAdapter.getCount());
    }

    @Test
    public void photoKeepsWithinTheTextureLimitsRecordedOnTheFirstHardwareDraw() throws Exception {
        // The anonymous Canvas reports hardware acceleration and a 32x16 bitmap limit, which the
        // layout must copy into TextureLimits.
        Gallery155680_Content viewer = Screens.viewer(0).get();
        ((MaxTextureSizeLinearLayout) viewer.pager.getParent()).onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 32;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 16;
            }
        });
        assertEquals(32, TextureLimits.maxTextureWidth);
        assertEquals(16, TextureLimits.maxTextureHeight);

        // Page 3 is created after the limits are recorded, so its load takes the capped path in
        // PhotoViewerFragment.
        viewer.pager.setCurrentItem(3);
        Bitmap photo = photo(Screens.page(viewer, 3));
        // The message carries the actual size, so a failure shows how far it overran.
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), photo.getWidth() <= 32 && photo.getHeight() <= 16);
    }
}
