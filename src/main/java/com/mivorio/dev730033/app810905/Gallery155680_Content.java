package com.mivorio.dev730033.app810905;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over one gallery's photos. Setting a photo as wallpaper, sharing it and
 * showing captions are each gated by their own flag.
 */
public class Gallery155680_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	private boolean restoreStartPosition = true;
	
	/**
	 * When the feature flag is enabled, wallpaper entries are left out of both menus and
	 * setAsWallpaper does nothing.
	 */
	private boolean wallpaperAllowed = !FeatureFlags.isEnabled();
	
	private boolean shareAllowed = true;
	
	private boolean captionsAllowed = true;
	
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set just before a wallpaper stream is applied. It is cleared by WallpaperReceiver or on
	 * IOException, so the success toast only follows a change started here.
	 */
	private boolean wallpaperPending = false;

	private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();
	
	/**
	 * This starting value only lasts until onCreate or onRestoreInstanceState read the saved
	 * "CaptionState" key.
	 */
	private boolean captionsShown = captionsAllowed;
	
	private AdController adController = null;
	
	/**
	 * Always 2 once a request starts; onRequestPermissionsResult only acts on code 2.
	 */
	private int permissionRequestCode;
	
	int selectedIndex = -1;

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps each position to the fragment last instantiated there, so caption toggles reach
		 * live pages without keeping destroyed ones alive. Entries are cleared but never removed,
		 * so get() on a stored reference may return null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();  		

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
	    public final void destroyItem(ViewGroup container, int position, Object object) {
	        super.destroyItem(container, position, object);

	        // Clears the referent but keeps the map entry; readers must null-check get().
	        WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
	        if (fragmentRef != null) {
	        	fragmentRef.clear();
	        }
	    }
		
		@Override
		public final Fragment getItem(int position) {
            // Stays null if resources are unavailable.
            PhotoViewerFragment frag = null;

			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery155680_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery155680_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery155680_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// Must build the same path as getPhotoPath so viewer, share and wallpaper use
					// one asset. Titles and captions are indexed by the same position as files, so
					// all three arrays need the same length.
					String photoPath = "Gallery155680/gallery_810905_730033_155680/" + photoFiles[position];
					frag = PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], captionsShown, adController);
				}
			}

			return frag;
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery155680_photo_files).length;
		}

	    @Override
        public final Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the FragmentManager already holds, if any. This runs for
			// existing pages too, and the map is refreshed every time.
			Object object = super.instantiateItem(container, position);
	        if (object != null) {
	        	PhotoViewerFragment newFragment = (PhotoViewerFragment) object;

	        	WeakReference<Fragment> fragmentRef = fragmentRefs.get(position); 
		        if (fragmentRef != null) {
		        	fragmentRef.clear();
		        }

				fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
			}

	        return object;
	    }
	}

	/*
	 * Applies the caption state to the current and the next page while scrolling
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// On the last page position + 1 equals getCount; applyCaptionState ignores it.
		applyCaptionState(position, captionsShown, false);
		applyCaptionState(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.e = null;
		applyCaptionState(position, captionsShown, false);
	}

	@Override
    public final void onPageScrollStateChanged(int state) {
    }

	/**
	 * Positions outside 0..getCount()-1 are ignored. instantiateItem hands back the existing
	 * fragment for the position, or creates one if none is held yet.
	 */
	private void applyCaptionState(int position, boolean captionsShown, boolean resetAdTimer) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);    		
			if (frag != null) {
				frag.setCaptionVisible(captionsShown, resetAdTimer);
			}
		}
	}

	/**
	 * Copies a photo from the Assets directory to DIRECTORY_PICTURES, i.e. /{sdcard}/Pictures/{galleryFolder}
	 *
	 * @param position      The position within the photo array
     * @param forWallpaper  Whether the copy is named as a wallpaper
     *
	 * @return              The file URI of the newly created photo
	 */
	private Uri copyAssetToGallery(int position, boolean forWallpaper) {
		// Null when the position has no asset. Otherwise this is the target URI even if the copy
		// fails; the partial file is then deleted and a failure toast shown.
		Uri dstUri = null;
		String sharedPhotoAsset = getPhotoPath(position);

		if (sharedPhotoAsset != "") {
			Uri srcUri = Uri.parse(sharedPhotoAsset);
			if (srcUri != null) {
				// Get extension, for example: '.png'
				String photoName = srcUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "sunset.png" gives ".png".
				String photoExtension = photoName.substring(photoName.lastIndexOf("."));
				String prefix = photoName;

				// Determine filename and extension for the new file
				if (forWallpaper) {
					if (photoName != null && !"".equals(photoName)) {
						photoExtension = photoName.substring(photoName.lastIndexOf("."));
						// Wallpaper copies are named "wallpaper" plus the asset's extension, e.g.
						// "wallpaper.png", then "wallpaper1.png" if that exists.
						prefix = "wallpaper";
					} else {
						prefix = "wallpaper";
						photoExtension = ".jpg";
					}
				} else if (photoName == null || "".equals(photoName)) {
					prefix = "image";
					photoExtension = ".jpg";
				}

				// Create directory and determine unique filename
				File photoDir;
				// From API 8 the public Pictures directory is used; older versions build the same
				// path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Assassin's Creed Wallpaper");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Assassin's Creed Wallpaper");
				}

				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}

				String newPhotoPath = photoDir.getAbsolutePath();
				if (newPhotoPath != null) {
					newPhotoPath = uniqueFilePath(newPhotoPath, prefix, photoExtension);
				}

				File photoFile = null;
				if (newPhotoPath != null) {
					dstUri = Uri.parse(newPhotoPath);
					if (dstUri != null) {
						photoFile = new File(dstUri.getPath());
					}
				}

				// Copy the asset to the public Pictures directory
				if (photoFile != null) {
					try {
						// openFd needs the asset stored uncompressed in the APK. Otherwise it
						// throws an IOException, which is logged and shown, and dstUri is still
						// returned.
						copyAssetToFile(getResources().getAssets().openFd(sharedPhotoAsset), photoFile);
						// Notify the system that a new file was added
						sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
					} catch (IOException e) {
						e.printStackTrace();
						photoFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return dstUri;
	}

	/**
	 * Finds a filename which does not already exist in the provided path
     *
	 * @param parentPath    The parent directory path
	 * @param prefix        The filename prefix, for example: 'wallpaper'
	 * @param ext           The file extension, for example: '.png'
     *
	 * @return              The file URI of the unique filename
	 */
	private static String uniqueFilePath(String parentPath, String prefix, String ext) {
		// The first try has no number, then numbering starts at 1: "wallpaper.jpg",
		// "wallpaper1.jpg", "wallpaper2.jpg". The first name not on disk wins.
		int filenameEx = 0;
		String name = prefix + ext;
		File file = new File(parentPath, name);
		while (file.exists()) {
			filenameEx ++;
			name = prefix + filenameEx + ext;
			file = new File(parentPath, name);
		}
		//File not exists, set the file uri
		return "file://" + parentPath + File.separator + name;
	}

	/**
	 * Copies an asset's input stream to a new file
	 *
	 * @param assetFd   The AssetFileDescriptor of the input stream
	 * @param destFile  The destination file
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {
		InputStream bis = null;
		OutputStream bos = null;
		try {

			// Copies in 8 KB chunks.
			byte[] buffer = new byte[8 * 1024];
			int count;

			bis = new BufferedInputStream(assetFd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((count = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing bos flushes its buffered bytes to the file. An IOException from either close
			// is logged, then rethrown.
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Context-menu group id for share. onContextItemSelected switches on the group, so this must
	 * differ from Menu.FIRST, which is used for wallpaper.
	 */
	private static final int SHARE_MENU_CATEGORY = 3;

	private Intent createShareIntent(int position) {
		Intent shareIntent = null;

		if (shareAllowed) {
			if (shareAllowed) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				// The type is always image/jpeg, whatever the asset's extension; the stream is
				// served by the app's asset provider under the asset path.
				shareIntent.setType("image/jpeg");

				/*
				 * Adds the photo at the specified index in the array
				 */
				String sharedPhotoAsset = getPhotoPath(position);
				// Yields null when sharing is off or the position has no asset.
				if (sharedPhotoAsset != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev730033.app810905.provider.FileAssetProvider/" + sharedPhotoAsset));
				} else {
					shareIntent = null;
				}
			}

			if (shareIntent != null) {
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return shareIntent;
	}

	private String getPhotoPath(int position) {
		String photoAsset = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery155680_photo_files);
		// Returns "" for positions out of range or empty entries; every caller tests for "" before
		// using the path.
		if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
			photoAsset = "Gallery155680/gallery_810905_730033_155680/" + photoFiles[position];
		}
		return photoAsset;
	}

	private void setAsWallpaper(int position) {
		// There are two paths. Below API 9 without attach-data support, the asset stream goes
		// straight to WallpaperManager. Otherwise the photo is copied to Pictures, its MediaStore
		// row is found or inserted, and an ATTACH_DATA chooser is opened.
		if (wallpaperAllowed) {
			/*
			 * Before API 9, unless attaching data is supported, set the wallpaper
			 * directly from the asset stream
			 */
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isAttachDataSupported()) {
	    		/*
	    		 * Adds the photo at the specified index in the array
	    		 */
	    		String wallpaperAsset = getPhotoPath(position);
	    		
	    		if (wallpaperAsset != "") {
	                InputStream is = null;
	                try {
	                    // Marks that a wallpaper change is expected so the receiver can confirm it
	                    wallpaperPending = true;
	                    is = this.getResources().getAssets().open(wallpaperAsset);
	                    WallpaperManager.getInstance(this).setStream(is);
	                } catch (IOException e) {
	                    wallpaperPending = false;
	                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                } finally {
	                    closeQuietly(is);
	                }
	    		}
	        } else {

	        	/*
	        	 * Copy the asset to the local file system (and register with MediaStore) for sharing with other apps
	        	 */
				if (wallpaperAllowed) {
					String wallpaperAsset = getPhotoPath(position);
					if (wallpaperAsset != "") {
						Uri dstUri = copyAssetToGallery(position, wallpaperAllowed);
						File file = new File(dstUri.getPath());
						Uri newUri = null;
						//Get the real path, like: /sdcard/xxx/xxx/xxx.jpg
						String path = file.getAbsolutePath();
						// Looks the copy up by absolute path, so a file already indexed reuses its
						// row instead of getting a second insert.
						Cursor c = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[] {path}, null);

						if (c != null && c.moveToFirst()) {
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							newUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
						} else {
							// If the file is not registered yet, create a new content value
							if (file.exists()) {
								// Inserts a row holding only the path, and only when the copied
								// file exists.
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, path);
								newUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (c != null) {
							c.close();
						}
						
					    if (newUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							String mimeType = "image/*";
							intent.setDataAndType(newUri, mimeType);
							intent.putExtra("mimeType", mimeType);
							// Lets the app picked in the chooser read and write the MediaStore
							// URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try
							{
							    startActivity(chooser);
							}				
							catch (ActivityNotFoundException e)
							{
								// No activity handles this intent
								if (WallpaperHelper.hasFallbackHandler()) {
									WallpaperHelper.handleFallback(this);
								} else {

									/*
									 * Fall back to setting the wallpaper directly from the asset stream
									 */
									try
									{
										if (wallpaperAsset != "") {
											InputStream is = null;
											try {
												/*
												 * Marks that a wallpaper change is expected so the receiver can confirm it
												 */
												wallpaperPending = true;
												is = this.getResources().getAssets().open(wallpaperAsset);
												WallpaperManager.getInstance(this).setStream(is);
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											} finally {
												closeQuietly(is);
											}
										}
									}
									catch (NullPointerException f)
									{
										
									}
								}
							}
						}
					}
			    }
			}
		}
	}
	
	/*
	 * Requests the storage write permission, then sets the current photo as wallpaper
	 */
	private void requestWritePermissionThenSet() {
		// Stored before the dialog so its listener sends the code onRequestPermissionsResult
		// expects.
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Only BUTTON_POSITIVE requests the permission; any other button just
						// closes the dialog.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(
                                        Gallery155680_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
								break;
						}
					}
				};

				new AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, requestListener)
						.setNegativeButton(android.R.string.cancel, requestListener)
						.create().show();

			} else {

				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		}else {
			// Already granted, so the current page is set right away. Otherwise
			// onRequestPermissionsResult does it after a grant.
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Receives wallpaper change broadcasts and confirms a wallpaper set from this screen.
	 */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
    		// Any WALLPAPER_CHANGED broadcast during a pending change counts as confirmation. The
    		// flag is then reset, so later changes made elsewhere get no toast.
    		if (wallpaperPending) {
    			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
    		}
        }
    }

	@Override
	protected final boolean usesFullScreenLayout() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getAnalyticsScreenName() {
		return "Photo";
	}
	
	@Override
	protected final String getActionBarTitle() {
		return getString(R.string.Gallery155680_activity_title);
	}
	
	@Override
	protected final boolean shouldShowAds() {
		return adPolicy.allows(this, "none");
	}	

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	protected final int getThemeStyle() {
		int theme = super.getThemeStyle();
		// Swaps unpinned detail themes for their pinned versions; any other theme passes through.
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
			return R.style.DetailOverrides_PinnedNoImage;
		else
			return theme;
	}

	@Override
	public final void loadAdBanner() {
		super.loadAdBanner();

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adLayout, AdSettings.Position.CONTENT);
	}	

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
	
	/**
	 * Handles clicking on the image context menu items
	 */	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position != -1) {
			// Menu.FIRST means wallpaper and SHARE_MENU_CATEGORY means share, matching
			// onCreateContextMenu. Group 2 is consumed with no action, and Menu.NONE falls through
			// to super.
			switch (item.getGroupId()) {
			case Menu.NONE:
				break;
			case Menu.FIRST:
		        if (wallpaperAllowed) {
		        	requestWritePermissionThenSet();
		        }
				return true;
			case 2:
				return true;
			case SHARE_MENU_CATEGORY:
				if (shareAllowed) {
					Intent intent = createShareIntent(position);
					if (intent != null) {
						startActivity(intent);
					}
				}
				return true;				
			}
		}
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActivity();
		// A saved state without the key means captions shown; a fresh start uses captionsAllowed.
		captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true)
				: captionsAllowed;

		adController = AdController.getInstance(this);

		// Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		
		/*
		 * Add margins between pages
		 */
		int marginDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		// 16dp in pixels, e.g. 32 px at density 2.0.
		pager.setPageMargin(marginDimension);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		if (restoreStartPosition) {
			// Get the start position from the intent extras
			int photoId = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The "index_position" extra picks the start page. Without it the value stays -1
				// and the pager stays on page 0; the jump below is not animated.
				photoId = extras.getInt("index_position", -1);
			}

			if (photoId != -1) {
				pager.setCurrentItem(photoId, false);
			}
		}		

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adLayout, AdSettings.Position.CONTENT);
	}

	/**
	 * Sets up the image context menu options
	 */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperAllowed) {
			// Menu.FIRST is the group onContextItemSelected routes to
			// requestWritePermissionThenSet.
			menu.add(Menu.FIRST, 0, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}

		if (shareAllowed) {
			menu.add(SHARE_MENU_CATEGORY, 0, Menu.NONE, R.string.photo_context_menu_share);
		}			
    }
	
	/**
	 * Sets up the image viewing option menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*
		 * Inflating the options even if wallpaper isn't allowed, because there may be share or caption options
		 */
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
    	// Remove any options that aren't allowed in the current build.
    	if (menu != null) {
    		if (!captionsAllowed) {
    			menu.removeItem(R.id.captions);
    		}
    		if (!wallpaperAllowed) {
    			menu.removeItem(R.id.set_as_wallpaper);
    		}
    	}

    	/*
    	 * If sharing is allowed, add a share item to the menu
    	 */
    	if (shareAllowed) {
    		// Added with id R.id.share so onOptionsItemSelected handles it like an inflated item.
    		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    		if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
    	}
		
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
        unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Handles clicking on the image viewing options menu items
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			requestWritePermissionThenSet();
			return true;
		case R.id.share:
			startActivity(createShareIntent(pager.getCurrentItem()));
			return true;
		case R.id.captions:
			captionsShown = !captionsShown;

			int currentIndex = pager.getCurrentItem();
			// Only the visible page resets its ad timer.
			applyCaptionState(currentIndex, captionsShown, true);

			// Update the rest of the fragments.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				PhotoViewerFragment frag = null;
				Fragment unwrapped = null;
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
				if (fragmentRef != null) {
					unwrapped = fragmentRef.get();
				}
				frag = (PhotoViewerFragment) unwrapped;
				if (i != currentIndex && frag != null) {
					frag.setCaptionVisible(captionsShown, false);
				}
			}
				
			return true;
		default:
			return super.onOptionsItemSelected(item);
    	}
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}


	/*
	 * Handles the storage permission result for setting the wallpaper
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
			}
			break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// onCreate reads the same key with the same default of true.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
        
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
        	savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
