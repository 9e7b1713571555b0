/*
 * Checks the photo index screen and ImageLoader under Robolectric: the grid shows one cell per
 * photo and a tap starts the viewer at that position, a decoded asset is cached and returned
 * synchronously on the next load, and a result arriving after the view's tag changed leaves the
 * view untouched.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    private static final String PHOTO = Screens.PHOTOS + "photo_2.jpg";

    /** Each test starts with an empty cache, as the app does. */
    @Before
    public void newImageLoader() throws Exception {
        // ImageLoader is a process-wide singleton; clearing its instance field by reflection keeps
        // a bitmap cached in one test from turning the next test's first load into a hit.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void gridShowsOneThumbnailPerPhotoAndTapOpensThatPhoto() throws Exception {
        Gallery155680 activity = Screens.index();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Four children assumes every photo fits on the default test screen.
        assertEquals(4, recycler.getChildCount());
        Screens.awaitThumbnails(activity);

        // Clicking the third cell must start the viewer with index_position 2.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery155680_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aLoadedBitmapIsCachedAndComesBackAtOnce() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(PHOTO);
        // The first load misses the empty cache and returns null; the view gets the bitmap later
        // on the main thread.
        assertNull(loader.load(PHOTO, new ImageLoadRequest(view, PHOTO)));
        Screens.idleUntil(() -> view.getDrawable() != null);
        // The loader clears the tag once it sets the drawable.
        assertNull(view.getTag());

        BitmapDrawable cached = loader.load(PHOTO, new ImageLoadRequest(new ImageView(RuntimeEnvironment.getApplication()), PHOTO));
        // assertSame proves the second load returns the very drawable the first decode cached, not
        // a new decode.
        assertSame(view.getDrawable(), cached);
    }

    @Test
    public void aViewTakenOverByAnotherFileKeepsItsImage() throws Exception {
        final ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(PHOTO);
        loader.load(PHOTO, new ImageLoadRequest(view, PHOTO));
        // Retagging the view as if reused for another file before the decode finishes.
        view.setTag("another file");
        final ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        // Polls until the decode has reached the cache; a non-null return means the put has
        // happened.
        Screens.idleUntil(() -> loader.load(PHOTO, new ImageLoadRequest(other, PHOTO)) != null);
        Thread.sleep(50); // the decode posts its result right after caching it
        // Runs the posted main-thread step, which must find the tag changed and skip the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        assertEquals("another file", view.getTag());
    }
}
