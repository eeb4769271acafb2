/*
 * Shows the finished photo composition full screen and offers five actions through an animated
 * menu: share, save to a folder on external storage, set as wallpaper, open the saved-images
 * folder, and open the store page. Share, save and wallpaper capture the layout holding the two
 * image views as a drawing-cache bitmap, kept in the bitmap field so that the wallpaper action can
 * reuse an earlier capture. onCreate builds the menu, creates the save folder and fills the two
 * image views from static bitmaps in Globle, which must be set before this screen opens. After
 * every menu action, on back and on restart, load() requests an interstitial ad and shows one only
 * if an ad is already loaded when it checks.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import arcanelux.animationmenu.AnimationMenu;
import arcanelux.animationmenu.AnimationMenuOnClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class SaveActivity extends Activity implements AnimationMenuOnClickListener{
	private AnimationMenu mAnimationMenu;
	private ImageButton ibAnimationMenuMainBtn;
	File myFolder,file;
	/**
	 * Holds the result of mkdirs when onCreate has to create the save folder.
	 */
	boolean success = false;
	/**
	 * JPEG quality used only by getImageUri; the file written by SaveImage uses its own fixed
	 * value of 40.
	 */
	int quality=100;
	Uri uri;
	String fileName;
	ImageView finalimage,frame;
	/**
	 * Last captured image of the layout; null until share, save or wallpaper captures it, and the
	 * wallpaper action checks it before reusing it.
	 */
	Bitmap bitmap;
	WallpaperManager wallpaperManager;
	InterstitialAd interstitialAds;
	AdRequest interadRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.save);
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Globle.interid);
		interadRequest = new AdRequest.Builder().build();
		mAnimationMenu = findViewById(R.id.animationMenu1);
		mAnimationMenu.setAnimationMenuOnClickListener(this);
		mAnimationMenu.setDirection(500);
		ibAnimationMenuMainBtn = findViewById(R.id.btnAnimationMenuMainBtn);
		mAnimationMenu.setMainBtn(ibAnimationMenuMainBtn);
		// Sub-button size depends on screen density; a density not listed here, such as 420 dpi,
		// takes the first sizes.
		int  density= getResources().getDisplayMetrics().densityDpi;
		switch(density)
		{
		default:
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
		case DisplayMetrics.DENSITY_560:
		mAnimationMenu.addSubBtn(R.drawable.share, 50, 50);
		mAnimationMenu.addSubBtn(R.drawable.save, 50, 50);
		mAnimationMenu.addSubBtn(R.drawable.setas, 50, 50);
		mAnimationMenu.addSubBtn(R.drawable.folder, 50, 50);
		mAnimationMenu.addSubBtn(R.drawable.rate, 50, 50);
		break;
		case DisplayMetrics.DENSITY_XHIGH:
		case DisplayMetrics.DENSITY_XXHIGH:
		mAnimationMenu.addSubBtn(R.drawable.share, 70, 70);
		mAnimationMenu.addSubBtn(R.drawable.save, 70, 70);
		mAnimationMenu.addSubBtn(R.drawable.setas, 70, 70);
		mAnimationMenu.addSubBtn(R.drawable.folder, 70, 70);
		mAnimationMenu.addSubBtn(R.drawable.rate, 70, 70);
		break;
		case DisplayMetrics.DENSITY_HIGH:
		mAnimationMenu.addSubBtn(R.drawable.share, 60, 60);
		mAnimationMenu.addSubBtn(R.drawable.save, 60, 60);
		mAnimationMenu.addSubBtn(R.drawable.setas, 60, 60);
		mAnimationMenu.addSubBtn(R.drawable.folder, 60, 60);
		mAnimationMenu.addSubBtn(R.drawable.rate, 60, 60);
		break;
		// 280 and 400 dpi get the smallest buttons, 40, below the 50 used for low and medium
		// density.
		case DisplayMetrics.DENSITY_280:
		case DisplayMetrics.DENSITY_400:
		mAnimationMenu.addSubBtn(R.drawable.share, 40, 40);
		mAnimationMenu.addSubBtn(R.drawable.save, 40, 40);
		mAnimationMenu.addSubBtn(R.drawable.setas, 40, 40);
		mAnimationMenu.addSubBtn(R.drawable.folder, 40, 40);
		mAnimationMenu.addSubBtn(R.drawable.rate, 40, 40);
		break;
		case DisplayMetrics.DENSITY_TV:
		case DisplayMetrics.DENSITY_XXXHIGH:
		mAnimationMenu.addSubBtn(R.drawable.share, 80, 80);
		mAnimationMenu.addSubBtn(R.drawable.save, 80, 80);
		mAnimationMenu.addSubBtn(R.drawable.setas, 80, 80);
		mAnimationMenu.addSubBtn(R.drawable.folder, 80, 80);
		mAnimationMenu.addSubBtn(R.drawable.rate, 80, 80);
		break;
		}
		// This is the same path that SaveImage writes to: the external storage root, the app name
		// string, then Save; if the folder is missing and mkdirs fails, onCreate throws and the
		// screen does not open.
		myFolder = new File( Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/Save/");
		if(myFolder.exists()){
			Log.d("", "FOLDER EXISTS");
		}
		else{

			success = myFolder.mkdirs();
			if(!success)
				throw new RuntimeException("File Error in writing new folder");
		}
		
		finalimage = findViewById(R.id.finalimage);
		frame = findViewById(R.id.frame);
		// finalimage gets framephotobitmap and frame gets photobitmap, both read from static
		// fields, so they must be filled before this activity starts.
		finalimage.setImageBitmap(Globle.framephotobitmap); 
		frame.setImageBitmap(Globle.photobitmap);
	}
	@Override
	public void onMainBtnClick(AnimationMenu animationMenu) {
		 if(animationMenu == mAnimationMenu) {
		 }
	}
	@Override
	public void onSubBtnClick(AnimationMenu animationMenu, int index) {
		 if(animationMenu == mAnimationMenu) {
			// The index follows the order of the addSubBtn calls in onCreate: 0 share, 1 save, 2
			// set as wallpaper, 3 folder, 4 rate.
			switch (index) {
				case 0:
					// Get Screen Shot
					View imagelayout = findViewById(R.id.imagelayout);
					// The drawing cache must be enabled before getDrawingCache returns a bitmap of
					// the layout as it is drawn now.
					imagelayout.setDrawingCacheEnabled(true);
					bitmap = imagelayout.getDrawingCache();
					final Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("*/*");
					// getImageUri first inserts the capture into the system image store; if that
					// insert fails, the stream extra is null.
					i.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
					i.putExtra(Intent.EXTRA_TEXT,
							"-"+ getApplicationContext().getResources().getString(R.string.app_name)+"\n"+"(https://play.google.com/store/apps/details?id="+getPackageName()+")");
					startActivity(Intent.createChooser(i, "Share image using"));
					// load runs as soon as the chooser is started, not after the user picks a
					// target.
					load();
					break;
					
				case 1:
					
					// show() does not block, so the load call after this dialog runs before the
					// user answers it.
					new AlertDialog.Builder(this)
				    .setTitle("Save Image")
				    .setMessage("Are you sure you want to save this image?")
				    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	View child_rel = findViewById(R.id.imagelayout);
							child_rel.setDrawingCacheEnabled(true);
							bitmap = child_rel.getDrawingCache();
							// A random UUID name means each confirmed save makes a new file and
							// never overwrites an earlier one.
							fileName =  UUID.randomUUID().toString()	;
							// SaveImage builds its path from the fileName field, so that field
							// must be assigned before this call; SaveImage also captures the
							// layout again itself.
							SaveImage(fileName, 50,bitmap);
				        }
				     })
				    .setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				          
				        }
				     })
				    .setIcon(android.R.drawable.ic_dialog_alert).show();
					load();
					break;
					
				case 2:
					new AlertDialog.Builder(this)
				    .setTitle("Set As Wallpaper")
				    .setMessage("Are you sure you want to set wallpaper?")
				    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        	DisplayMetrics displaymetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
							int height = displaymetrics.heightPixels;
							int width = displaymetrics.widthPixels;
							// Capture the image if it was not shared or saved before
							if (bitmap == null) {
								View imagelayout = findViewById(R.id.imagelayout);
								imagelayout.setDrawingCacheEnabled(true);
								bitmap = imagelayout.getDrawingCache();
							}
							// Scales to the screen's pixel size without keeping the aspect ratio:
							// a 720x900 capture on a 1080x1920 screen becomes 1080x1920. The true
							// flag turns on filtering.
							Bitmap setbitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
							WallpaperManager wall = WallpaperManager.getInstance(getApplicationContext());
							try {
								// setBitmap can throw IOException, and in that case the failure
								// toast is shown instead of the success toast.
								wall.setBitmap(setbitmap);
								Toast.makeText(getApplicationContext(), "Set as a Wallpaper", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "Wallpaper not set", Toast.LENGTH_SHORT).show();
							}
				        	
				        }
				     })
				    .setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener()
				    {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				          
				        }
				     })
				    .setIcon(android.R.drawable.ic_dialog_alert).show();
					load();
					break;
					
				case 3:

                    Intent folder=new Intent(this,FolderActivity.class);
                    // CLEAR_TOP reuses a FolderActivity already in the task and closes the
                    // activities above it, rather than stacking a second copy.
                    folder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(folder);
					load();
					break;

				case 4:
                    // Rate Us click code
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // A market: link needs a store app to handle it; without one, startActivity
                    // throws ActivityNotFoundException and a toast is shown instead.
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                    load();
					break;
            }
		}	
	}
	
	/**
	 * Adds the bitmap to MediaStore under the title "Title" and returns its content URI, or null
	 * when the insert fails. The JPEG bytes compressed into "bytes" are never used.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    inImage.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, bytes);
	    String path = android.provider.MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	    return path == null ? null : Uri.parse(path);
	}
	@Override
	public void onBackPressed() {
	       super.onBackPressed();
	       // super.onBackPressed finishes the activity first, and load then runs while it is
	       // finishing.
	       load();
	}
	// Save Image Code
	private void SaveImage(String name, int quality,Bitmap image) {
		// This is the same folder that onCreate creates; the path is rebuilt here, and the folder
		// is created again if it was removed in the meantime.
		String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory()
				.toString()
				+ "/"
				+ getApplicationContext().getResources().getString(
						R.string.app_name)+"/Save/" ;

		View imagelayout = findViewById(R.id.imagelayout);
		imagelayout.setDrawingCacheEnabled(true);
		bitmap = imagelayout.getDrawingCache();
		try {
			File sddir = new File(SCREENSHOTS_LOCATIONS);
			if (!sddir.exists()) {
				sddir.mkdirs();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The file name is the fileName field plus .jpg, not the name argument; the URI is
			// built before the file exists because the scan intent only needs the path.
			File f = new File(SCREENSHOTS_LOCATIONS, fileName+".jpg");
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			f.createNewFile();
			// The file is opened in append mode right after being created, so the JPEG bytes form
			// its whole content; try-with-resources closes the stream even when the write fails.
			try (FileOutputStream fo = new FileOutputStream(f, true)) {
				// The image is compressed into memory at fixed JPEG quality 40, then written to
				// the file in one call.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				fo.write(bytes.toByteArray());
			}
			// The scan broadcast goes out only after a successful write, so gallery apps can index
			// the new file; on any IOException the toast is shown and no broadcast is sent.
			sendBroadcast(mediaScanIntent);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Each call sends a new ad request, but show() runs only if isLoaded is already true at the
	 * moment of the check.
	 */
	public void load() {
		interstitialAds.loadAd(interadRequest);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}
	@Override
	    protected void onRestart() {
	        super.onRestart();

	       // Coming back to this screen after it was stopped, for example from FolderActivity or
	       // the store, also tries to show an ad.
	       load();
	    }
}
