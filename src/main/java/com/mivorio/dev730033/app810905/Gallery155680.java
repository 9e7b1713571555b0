/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. onCreate sizes
 * square thumbnails to the display and connects a RecyclerView to PhotoIndexAdapter, whose view
 * holders send taps to onItemClick and build the context menu using the adapter position as the
 * item id. onContextItemSelected reads that id back. The wallpaper action first gets the
 * external-storage write permission, possibly through a rationale dialog and
 * onRequestPermissionsResult. setAsWallpaper then copies the asset into the public Pictures
 * folder, gets a media-store URI and offers it in a chooser, falling back to WallpaperManager. A
 * receiver registered in onCreate and unregistered in onDestroy shows a toast for a wallpaper
 * change that arrives while wallpaperPending is set.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery155680 extends MivorioActivity implements OnItemClickListener {

    /**
     * These static flags are read by the activity and by the static view holder; they decide
     * whether a long press opens a menu and which entries it lists.
     */
    private static boolean shareEnabled = true;
    /**
     * This is evaluated once, when the class is initialized; if it is false, setAsWallpaper
     * returns at once and the wallpaper menu entry is never added.
     */
    private static boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported(); // set default wallpaper functionality
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	/**
	 * Holds the photo chosen for wallpaper; it is stored before the permission request so
	 * onRequestPermissionsResult can continue with the same position.
	 */
	private int selectedPosition;	

	/**
	 * onCreate fills this from ConfigLoader only while it still holds -1.
	 */
	int contentId = -1;
	private int lastIndex = -1;
	
	protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

	PhotoIndexAdapter adapter;
	/**
	 * onContextItemSelected sets this to 2 before asking for the permission;
	 * RationaleDialogListener reads it for its own request.
	 */
	int requestCode;

	// set as wallpaper
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
	 * the activity exists.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private final class WallpaperReceiver extends BroadcastReceiver {

		private WallpaperReceiver() {
		}

		public final void onReceive(Context context, Intent intent) {
            // wallpaperPending is set only on the direct WallpaperManager paths, so wallpaper
            // changes made through the chooser or by other apps show no toast.
            if (wallpaperPending) {
                Toast.makeText(context,
                        com.mivorio.dev730033.app810905.R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Clearing the flag means a second change broadcast does not repeat the toast.
                wallpaperPending = false;
            }
		}
	}

    /**
     * thumbSize and spanCount stay 0 until onCreate computes them from the display.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    private int layoutMode = LinearLayout.VERTICAL;

	private Uri copyToPictures(int position, boolean wallpaper) {

		Uri uri = null;
		File file = null;
		String assetPath = getAssetPath(position);
		if (assetPath != "") {
			Uri u = Uri.parse(assetPath);
			if (u != null) {
				String file_name = u.getLastPathSegment();
				// The extension includes the dot, e.g. ".jpg" from "photo.jpg".
				String file_ext = file_name.substring(file_name.lastIndexOf("."));

				if (wallpaper) {
					if (file_name != null && !"".equals(file_name)) {
						file_ext = file_name.substring(file_name.lastIndexOf("."));
						file_name = "wallpaper";
					} else {
						file_name = "wallpaper";
						file_ext = ".jpg";
					}
				} else {
					if (file_name == null || "".equals(file_name)) {
						file_name = "image";
						file_ext = ".jpg";
					}
				}
				
				File path;					
				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
							File.separator + "Assassin's Creed Wallpaper");
				} else {
					path = new File(Environment.getExternalStorageDirectory() + 
							File.separator + "Pictures" + 
							File.separator + "Assassin's Creed Wallpaper");
				}	    
				if (!path.exists()) {
					path.mkdirs();
				}
				String dir_url = path.getAbsolutePath();
				String file_url = null;
				if (dir_url != null) {
					file_url = uniqueFileUrl(dir_url, file_name, file_ext);
				}
				if (file_url != null) {
					uri = Uri.parse(file_url);
					if (uri != null) {
						file = new File(uri.getPath());
					}
				}
				
				if (file != null) {
					try {
						copyAsset(getResources().getAssets().openFd(assetPath), file);
						// Asks the media scanner to index the new file, which lets the media-store
						// query in setAsWallpaper find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));					
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
						Toast.makeText(this, com.mivorio.dev730033.app810905.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return uri;
	}
		
	private static String uniqueFileUrl(final String dir, final String file_name, final String file_ext) {
		String file_url = file_name + file_ext;
		File file = new File(dir, file_url);
		int i = 0;
		while (file.exists()) {
			i++;
			file_url = file_name + i + file_ext;
			file = new File(dir, file_url);
		}
		return "file://" + dir + File.separator + file_url;
	}
	
	/**
	 * Streams the asset into outFile in 8 KB chunks and closes both streams in finally; any
	 * IOException is printed and rethrown so copyToPictures can delete the file and show the
	 * toast.
	 */
	private static void copyAsset(final AssetFileDescriptor asset, final File outFile) 
					throws IOException {
	    final byte[] buffer = new byte[8192];
	    InputStream in = null;
	    OutputStream out = null;
	    try {
			in = new BufferedInputStream(asset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			int read;
			// read returns -1 at end of stream; only the bytes actually read are written, because
			// the last chunk is usually partial.
			while ((read = in.read(buffer)) != -1) {
			    out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
	    } finally {
		    try {
			    if (in != null) {
			    	in.close();
			    }
			    if (out != null) {
			    	out.close();
			    }
			} catch (IOException e) {
				e.printStackTrace();
				throw e;				
			}
	    }
	}
	
    /**
     * Returns the asset path of the photo at the given position,
     * or an empty string if its file name is empty
     */
    private String getAssetPath(int position) {
    	// position must be inside this array, or the lookup throws; the adapter draws thumbnails
    	// from a different array, so both arrays must list photos in the same order for menu
    	// positions to match.
    	String names[] = getResources().getStringArray(com.mivorio.dev730033.app810905.R.array.Gallery155680_photo_files);
    	if (names[position] != "") {
    		return "Gallery155680/gallery_810905_730033_155680/" + names[position];
    	} else {
    		return "";
    	}
    }

    /**
     * Sets the photo at position as wallpaper, by one of two routes chosen below; callers reach it
     * only after the write permission is granted or already held.
     */
    private void setAsWallpaper(int position) {
    	
		if (!wallpaperEnabled) {
			return;
		}	    	
    	
		// From Gingerbread on, or when WallpaperHelper reports support, the photo is copied out
		// and offered to other apps; otherwise it is streamed straight from the asset into
		// WallpaperManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
	    
			if (wallpaperEnabled) {
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					// wallpaperEnabled is true here, so the copy is named wallpaper plus its
					// extension.
					Uri uri = copyToPictures(position, wallpaperEnabled);
					File file = new File(uri.getPath());
					String filePath = file.getAbsolutePath();
					// confirm the image is in the media store...
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.ImageColumns._ID }, 
							MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null);
					// If a row exists, its id forms a content URI; for example, id 42 gives
					// EXTERNAL_CONTENT_URI followed by /42.
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					} else if (file.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						Uri imageUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						uri = imageUri;
					} else {
						uri = null;
					}
					if (cursor != null) {
						cursor.close();
					}
					if (uri != null) {
						// ACTION_ATTACH_DATA with an image type lets the user pick an app to use
						// the picture; the grant flags let that app open the content URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent,
								getString(com.mivorio.dev730033.app810905.R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// If no app can handle the chooser, WallpaperHelper is tried next,
							// then WallpaperManager directly from the asset stream.
							if (WallpaperHelper.isAvailable()) {
								WallpaperHelper.launch(this);
							} else {
								// Last resort: set the wallpaper directly
								try {
									if (assetPath != "") {
										InputStream inputStream = null;
										try {
											// The flag is set before setStream so that the change
											// broadcast finds it set; an IOException clears it
											// again.
											wallpaperPending = true;
											inputStream = getResources()
													.getAssets()
													.open(assetPath);
											WallpaperManager wallpaperManager = WallpaperManager
													.getInstance(this);
											wallpaperManager.setStream(inputStream);
										} catch (IOException e2) {
											wallpaperPending = false;
											Toast.makeText(this,
													com.mivorio.dev730033.app810905.R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										} finally {
											closeQuietly(inputStream);
										}
									}
								} catch (NullPointerException e1) {
									// ignored
								}
							}
						}
					}
				}
			}
		
		// use WallpaperManager
		} else {
			// This route neither copies the file nor needs storage; the asset stream is passed
			// straight to WallpaperManager.
			if (wallpaperEnabled) {
				// try to open asset
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					InputStream inputStream = null;
					try {
						wallpaperPending = true;
						inputStream = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(inputStream);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, com.mivorio.dev730033.app810905.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						closeQuietly(inputStream);
					}
				}
			}
		}
    }

    /**
     * Handles both buttons of the permission rationale dialog; it keeps the activity so the
     * request can be made on it after the user confirms.
     */
    private static final class RationaleDialogListener implements DialogInterface.OnClickListener {
        final Gallery155680 activity;

        RationaleDialogListener(Gallery155680 photoIndex) {
            this.activity = photoIndex;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            switch (which) {
                // The request uses the activity's requestCode, so the result reaches case 2 there.
                // BUTTON_NEGATIVE does nothing.
                case DialogInterface.BUTTON_POSITIVE:
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.requestCode);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //noop
                    break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Binds file names from the photo_index_files array to square thumbnail views through
     * ImageLoader; the item count is fixed when the adapter is built.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnItemClickListener listener;

            public PhotoViewHolder(View view, int thumbSize, OnItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The menu listener is attached only when at least one action is enabled, so
                // otherwise a long press opens nothing.
                if ( wallpaperEnabled || shareEnabled ) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(com.mivorio.dev730033.app810905.R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during layout
                    // changes, and it is passed on unchanged.
                    final int position = getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(com.mivorio.dev730033.app810905.R.string.photo_context_menu_title);
                if ( wallpaperEnabled ) {
                    // The item id carries the adapter position and the group id selects the action
                    // (1 wallpaper, 3 share), which onContextItemSelected switches on.
                    menu.add(1, position, 0, com.mivorio.dev730033.app810905.R.string.photo_context_menu_wallpaper);
                }
                if ( shareEnabled ) {
                    menu.add(3, position, 0, com.mivorio.dev730033.app810905.R.string.photo_context_menu_share);
                }
            }
        }
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        String[] fileNames;
        Resources resources;
        /**
         * These thumbnails come from a different array from the full photos that getAssetPath
         * reads, so both arrays must use the same order.
         */
        int itemsArrayRes = com.mivorio.dev730033.app810905.R.array.Gallery155680_photo_index_files ;

        private int thumbSize;

        private OnItemClickListener clickListener;
        public PhotoIndexAdapter(Context context, int thumbSize, OnItemClickListener clickListener) {

            inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();

            fileNames = resources.getStringArray(itemsArrayRes);

            this.thumbSize = thumbSize;

            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return fileNames.length;
        }


        @Override
        public final void onBindViewHolder( RecyclerView.ViewHolder vHolder, int position )
        {
            PhotoViewHolder holder = (PhotoViewHolder)vHolder;
            if ( holder != null && holder.thumbnail != null )
            {
                String fileName = fileNames[position];

                // Uses the same asset folder prefix as getAssetPath.
                fileName = "Gallery155680/gallery_810905_730033_155680/"+fileName;

                ImageLoadRequest request = new ImageLoadRequest( holder.thumbnail, fileName );
                // The tag holds the file name while a load is pending and is cleared when a
                // drawable comes back at once.
                holder.thumbnail.setTag(fileName);
                // A non-null result is shown straight away; on null, the view keeps its current
                // image and the request, which holds the view and name, is left with the loader.
                BitmapDrawable bitmap = imageLoader.load(fileName, request);
                if ( bitmap != null )
                {
                    holder.thumbnail.setImageDrawable( bitmap );
                    holder.thumbnail.setTag( null );
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching it to the parent; the holder then gives the thumbnail a
            // square size of thumbSize.
            View v = LayoutInflater.from(parent.getContext()).inflate( com.mivorio.dev730033.app810905.R.layout.index_grid_entry, parent, false );
            return new PhotoViewHolder( v, thumbSize, clickListener );
        }
    }


	/**
	 * Starts the content activity, found by class name, with the tapped position as the
	 * "index_position" extra; CLEAR_TOP returns to an instance already in the task if there is
	 * one. If the class is missing the tap does nothing.
	 */
	@Override
    public final void onItemClick(int position) {
		// Create content activity class name from package + "_Content"
    	String className = "com.mivorio.dev730033.app810905.Gallery155680_Content";
    	Class<?> classDef;
		try {

			classDef = Class.forName( className );
    		Intent intent = new Intent(this,classDef);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	intent.putExtra("index_position", position);
    		Navigator.start(this, intent);

		} catch (ClassNotFoundException e) {
		}

    }

    @Override
    protected final boolean shouldShowAds()
    {
    	return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(com.mivorio.dev730033.app810905.R.array.activity_000_classes);
    }

    @Override
    protected final String getSubtitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(com.mivorio.dev730033.app810905.R.string.Gallery155680_activity_title);
    }

    @Override
    protected final boolean showAds()
    {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(com.mivorio.dev730033.app810905.R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
    	super.loadAds();
        // Loads the banner into contentAdLayout after the base class has loaded its ads.
        AdBanner.load(this, findViewById(com.mivorio.dev730033.app810905.R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) { 
    	final int itemId = item.getItemId();
    	Intent intent = null;
    	if (itemId != -1) {
    		switch (item.getGroupId()) {
	    		case 1:
	    			if (wallpaperEnabled) {
                        // Both values are stored before the permission check, so the immediate
                        // path and the later permission result use the same position.
                        requestCode = 2;
                        selectedPosition = itemId;
                        // If the permission is held, the wallpaper is set now; if not, a rationale
                        // dialog or a direct request follows, and the result comes to
                        // onRequestPermissionsResult.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                final String MESSAGE = this.getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new RationaleDialogListener(this);

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(MESSAGE)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();

                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode);
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
					}
					return true;
					
				// onCreateContextMenu adds only groups 1 and 3, and this group is consumed without
				// action.
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						if (shareEnabled) {
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							String assetPath = getAssetPath(itemId);
							if (assetPath != "") {
								// Shares a content URI served through the app's FileAssetProvider
								// authority with the asset path appended; the type is declared
								// image/jpeg whatever the file extension.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev730033.app810905.provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser(intent, getString(com.mivorio.dev730033.app810905.R.string.share_using));
							} else {
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
							return true;
						}
					}
					// The event is consumed even when sharing is disabled or no intent was built.
					return true;
				default:
					/*
					 * If we didn't handle it, let our parent handle it,
					 * returning its return value as our return value
					 */					
				return super.onContextItemSelected(item);
    		}
		}
		return super.onContextItemSelected(item);
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	// register receiver to observe setting of wallpaper
		IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		// Stays registered for the activity's whole life and is paired with unregisterReceiver in
		// onDestroy.
		this.registerReceiver(wallpaperReceiver, wallpaperFilter);
    	
    	// determine the contentId from config
    	if ( contentId == -1 )
    		contentId = ConfigLoader.getContentId(this);
    	initActivity(); 
        
        recyclerView = findViewById(com.mivorio.dev730033.app810905.R.id.recycler);
        if ( recyclerView != null ) {

            WindowManager wMgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wMgr.getDefaultDisplay();

            // The thumbnail starts at a third of the shorter side. Columns round up when the width
            // does not divide evenly, then thumbnails shrink to fill the width. For 1080x1920:
            // min(360,640)=360, 3 columns, 360 px. For 1000x1800: min(333,600)=333, 1000/333=3 but
            // 3<3.003 so 4 columns, 250 px. For 1920x1080: min(640,360)=360, 5 columns rounds up
            // to 6, 320 px.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;
            if (spanCount < (double) display.getWidth() / thumbSize) {
                spanCount++;
            }
            thumbSize = display.getWidth() / spanCount;

            // Tells the RecyclerView that changes to its items do not change its own size, so it
            // can skip some layout passes.
            recyclerView.setHasFixedSize(true);

            // layoutMode starts at LinearLayout.VERTICAL, so the grid with spanCount columns is the
            // default.
            switch (layoutMode) {
                case LinearLayout.HORIZONTAL:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case LinearLayout.VERTICAL:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoIndexAdapter(this, thumbSize, this);

            if (layoutMode == LinearLayout.VERTICAL) {
                // The 4f spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, findViewById(com.mivorio.dev730033.app810905.R.id.contentAdLayout));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
    	
    	super.onDestroy();
    	
    	// Ends the registration made in onCreate; leaving it out would leak the receiver once the
    	// activity is destroyed.
    	unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	return super.onOptionsItemSelected(item);
    }    


    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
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
