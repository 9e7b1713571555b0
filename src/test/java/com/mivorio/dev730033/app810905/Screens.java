/*
 * Helpers the Robolectric tests share to drive the gallery screens. They start the index activity,
 * open the viewer with the intent that a tap on a cell produces, and find cells, pages and
 * context-menu items. They also read photo assets and stream contents as raw bytes. viewer() must
 * reset Glide before anything else, and idleUntil() pumps the main looper so that work posted from
 * background decoding can finish.
 */
package com.mivorio.dev730033.app810905;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Starts the screens as the app does: the index first, then the viewer from a tap on a cell.
 */
final class Screens {
    static final String PHOTOS = "Gallery155680/gallery_810905_730033_155680/";

    private Screens() {
    }

    /** Runs the main looper until the condition holds; images decode on background threads. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Each round runs queued main-looper tasks and then sleeps 10 ms, so the wait lasts at
        // most about 500 × 10 ms, roughly five seconds, before giving up.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so the test fails with this message
        // only if the last try still does not hold.
        assertTrue("condition not reached", condition.call());
    }

    static Gallery155680 index() {
        return Robolectric.setupActivity(Gallery155680.class);
    }

    /**
     * Taps the cell at position on the index and starts the viewer that the tap asks for. Glide
     * is set up anew first: a load that an earlier test left in flight lost its main-thread
     * message when that test's looper was reset, and a new load of the same photo would wait on it.
     */
    static ActivityController<Gallery155680_Content> viewer(int position) throws Exception {
        // tearDown is not public, so reflection reaches it; it is static, hence the null target in
        // invoke.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Gallery155680 index = index();
        cell(index, position).performClick();
        // The click only records the intent it would start, so the viewer is built from that
        // captured intent, extras included.
        Intent started = shadowOf(index).getNextStartedActivity();
        // setup() drives the activity through its start-up lifecycle; the controller is returned
        // so tests can take the activity or move it further.
        return Robolectric.buildActivity(Gallery155680_Content.class, started).setup();
    }

    /** Waits until each visible cell of the index shows its thumbnail. */
    static void awaitThumbnails(Activity index) throws Exception {
        final RecyclerView recycler = index.findViewById(R.id.recycler);
        idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                // A cell counts as done once its thumbnail view holds any drawable; only children
                // currently attached to the RecyclerView are checked.
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    static View cell(Gallery155680 index, int position) {
        RecyclerView recycler = index.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // position must be on screen or this line throws.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the viewer's page at position. */
    static View page(Gallery155680_Content viewer, int position) {
        // The page at position must already have been created by the pager adapter for its view to
        // be reachable.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /** The bytes of the photo's asset, as the app ships it. */
    static byte[] photoAsset(String file) throws IOException {
        // Asset paths are the gallery folder plus the file name, e.g. "photo_3.jpg" becomes PHOTOS
        // + "photo_3.jpg".
        return read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + file));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in chunks of up to 4096 bytes until read returns -1; a 10000-byte stream takes
        // reads of 4096, 4096 and 1808.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Builds the context menu that a long press on the view shows, and picks the group's item. */
    static MenuItem contextItem(View view, int group) {
        // createContextMenu fills the menu the same way a long press would, through the view's
        // registered listeners; the first item whose group matches wins.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }
}
