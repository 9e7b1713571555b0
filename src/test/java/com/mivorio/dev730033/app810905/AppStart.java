/*
 * Runs the app as the launcher would, inside Robolectric: it resolves the package's launch intent,
 * builds that activity through its full start-up, waits for the grid's thumbnails, then prints the
 * screen size, the action bar title and subtitle, and one line per attached grid cell. Each cell
 * line pairs the adapter position with the file name at that index of the photo index array and
 * describes the thumbnail bitmap's size and first pixel. Nothing is asserted; a failure shows only
 * as an exception.
 */
package com.mivorio.dev730033.app810905;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start, not a test: starts the manifest's launcher activity under Robolectric on a
 * phone-sized screen and prints what the screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's MAIN/LAUNCHER entry, so the start screen
        // is not named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so views are laid out
        // before their sizes are printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.awaitThumbnails(activity); // they decode off the main thread
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + root.getWidth() + "x" + root.getHeight() + " px: "
                + launcher.getSimpleName());
        // A null subtitle prints as "null".
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle()
                + " - " + ((AppCompatActivity) activity).getSupportActionBar().getSubtitle());
        String[] files = context.getResources().getStringArray(R.array.Gallery155680_photo_index_files);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Only attached children are visited, which may be fewer than all photos when the grid
        // scrolls.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View cell = recycler.getChildAt(i);
            // The adapter position indexes the file array, so the array must list files in the
            // adapter's order.
            int position = recycler.getChildAdapterPosition(cell);
            ImageView thumbnail = cell.findViewById(R.id.thumbnail);
            String shown = "no thumbnail";
            if (thumbnail.getDrawable() instanceof BitmapDrawable) {
                // The mask drops the alpha byte, so an opaque red pixel prints #FF0000.
                Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
                shown = String.format("thumbnail %dx%d, colour #%06X", bitmap.getWidth(),
                        bitmap.getHeight(), bitmap.getPixel(0, 0) & 0xFFFFFF);
            }
            System.out.println("Cell " + position + " at (" + cell.getLeft() + "," + cell.getTop() + ") "
                    + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px: " + files[position]
                    + ", " + shown);
        }
    }
}
