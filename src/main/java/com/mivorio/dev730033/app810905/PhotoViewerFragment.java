package com.mivorio.dev730033.app810905;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * One page of the viewer: a photo from the assets with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Bundle keys; newInstance writes them, onCreateView and showCaption read them.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_SHOWN = "captionShown";

    private AdController adController;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionShown, AdController adController) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        fragment.adController = adController;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pages must come from newInstance; a fragment built any other way has no arguments and
        // fails here.
        Bundle args = getArguments();
        // attachToRoot is false because the pager adds the page view itself.
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Applies the stored caption flag now that captionView exists.
        showCaption();

        ImageView photo = view.findViewById(R.id.photo);
        // The activity's onCreateContextMenu and onContextItemSelected handle a long press.
        registerForContextMenu(photo);
        BitmapRequestBuilder<Uri, Bitmap> request = Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).asBitmap();
        // Either limit still 0 means no drawing surface has reported yet, and Glide picks the size
        // for the view. Otherwise atMost keeps the aspect ratio inside the box and dontTransform
        // skips cropping: with limits 32x16, a 100x100 asset comes out no wider or taller than 16.
        if (TextureLimits.maxTextureWidth > 0 && TextureLimits.maxTextureHeight > 0) {
            // A bitmap larger than the GPU's texture limit can't be drawn: load at most that size.
            request = request.atMost().dontTransform()
                    .override(TextureLimits.maxTextureWidth, TextureLimits.maxTextureHeight);
        }
        request.into(photo);
        return view;
    }

    /**
     * Shows or hides the caption; the state is kept in the arguments, so a page whose view is not
     * created yet shows it too.
     */
    public void setCaptionVisible(boolean visible, boolean resetAdTimer) {
        getArguments().putBoolean(ARG_CAPTION_SHOWN, visible);
        // captionView is kept after the page's view is destroyed, so a call then updates only the
        // detached view and the stored flag.
        if (captionView != null) {
            showCaption();
        }
        // The timer resets only when the caller asks and a controller was passed to newInstance.
        if (resetAdTimer && adController != null) {
            adController.resetAdTimer();
        }
    }

    private void showCaption() {
        // A missing key reads as false and hides the caption.
        captionView.setVisibility(getArguments().getBoolean(ARG_CAPTION_SHOWN) ? View.VISIBLE : View.GONE);
    }
}
