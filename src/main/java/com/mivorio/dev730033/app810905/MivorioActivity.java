/*
 * Gives every screen one setup sequence: setupActivity sets the theme, then the full-screen flag,
 * then asks the subclass for its content view, then titles the support action bar, and only last
 * loads ads. Subclasses must supply setContentLayout and shouldShowAds and may override the theme,
 * the full-screen choice, the titles and the screen name. loadAds goes through loadAdBanner, which
 * does nothing here, so showing ads changes no view.
 */
package com.mivorio.dev730033.app810905;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;

/**
 * The base of both screens. setupActivity (or initActivity) applies the theme, full screen, the
 * content view, the title and subtitle, then loads the ads when the screen allows them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract void setContentLayout();

    protected abstract boolean shouldShowAds();

    /**
     * setupActivity calls shouldShowAds directly, so overriding this method alone does not change
     * whether setup loads ads.
     */
    protected boolean showAds() {
        return shouldShowAds();
    }

    protected boolean usesFullScreenLayout() {
        return false;
    }

    /**
     * The theme that the manifest gives this activity; subclasses may swap it.
     */
    protected int getThemeStyle() {
        // Throws NameNotFoundException only when the component is not registered in the manifest;
        // AppTheme is used then.
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return R.style.AppTheme;
        }
    }

    protected String getActionBarTitle() {
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(getTitle());
    }

    /**
     * setupActivity reads this method, not getActionBarTitle, so a subclass can change the bar
     * text by overriding either one.
     */
    protected String getActivityTitle() {
        return getActionBarTitle();
    }

    protected String getSubtitle() {
        // A null subtitle clears any subtitle on the action bar.
        return null;
    }

    protected String getAnalyticsScreenName() {
        return getClass().getSimpleName();
    }

    public String[] getActivityClasses() {
        // Each call reads the activity_000_classes array resource afresh; getActivityClassNames
        // returns the same contents.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public String[] getActivityClassNames() {
        return getActivityClasses();
    }

    protected void initActivity() {
        setupActivity();
    }

    protected void setupActivity() {
        // The theme goes first because views inflated before setTheme keep the old theme.
        setTheme(getThemeStyle());
        if (usesFullScreenLayout()) {
            // FLAG_FULLSCREEN is passed as both value and mask, so no other window flag changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentLayout();
        // Null when the theme provides no action bar; the titles are then skipped without error.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setSubtitle(getSubtitle());
        }
        // Ads load last, once the layout that would hold them exists.
        if (shouldShowAds()) {
            loadAds();
        }
    }

    public void loadAds() {
        loadAdBanner();
    }

    public void loadAdBanner() {
    }

    /**
     * Closes the stream when there is one; a failure to close is only printed.
     */
    protected static void closeQuietly(Closeable stream) {
        // A null stream is ignored, so callers can pass a stream that was never opened.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stand-in: no ad service is built into this app, so ads are never enabled.
     */
    public static class AdHelper {
        /**
         * Neither the context nor the placement is read.
         */
        public boolean isEnabled(Context context, String placement) {
            return false;
        }
    }

    /**
     * Stand-in: no ad service is built into this app, so no placement allows ads.
     */
    public static class AdPolicy {
        /**
         * Neither the context nor the placement is read.
         */
        public boolean allows(Context context, String placement) {
            return false;
        }
    }
}
