/*
 * Lists the files in the app's Suit folder on external storage as a grid of thumbnails and opens
 * MainActivity with the chosen position. onCreate adds a banner ad, reads the folder into parallel
 * path and name arrays, and hands them to the CustomGrid adapter, which loads each thumbnail
 * through AQuery. When storage is not mounted, the arrays stay null and the grid shows no items.
 * Back, restart and item clicks call load(), which shows an interstitial only if an ad is already
 * loaded.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SuitActivity extends Activity {
    GridView suitgrid;
    InterstitialAd interstitialAds;
    AdRequest interadRequest;
    File file;
    AQuery aq;
    /**
     * path[i] and name[i] describe the same file as list[i]; all three stay null when storage is
     * not mounted.
     */
    private File[] list;
    private String[] path ;
    private String[] name ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.suit);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(Globle.bannerid);
        mAdView.setAdSize(AdSize.BANNER);
        RelativeLayout layout = findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(mAdView, params);
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(Globle.interid);
        interadRequest = new AdRequest.Builder().build();
        mAdView.loadAd(new AdRequest.Builder().build());
        suitgrid = findViewById(R.id.suitgrid);
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator
                    + getApplicationContext().getResources().getString(R.string.app_name) + "/Suit/");
            // mkdirs creates the folder when it is missing; a newly created, empty folder gives a
            // grid with zero items.
            file.mkdirs();
        }
        if (file != null && file.isDirectory()) {
            list = file.listFiles();
            // listFiles returns null on an I/O error; substituting an empty array keeps the loop
            // and the adapter working with zero items.
            if (list == null) list = new File[0];
            path = new String[list.length];
            name = new String[list.length];
            for (int i = 0; i < list.length; i++) {
                path[i] = list[i].getAbsolutePath();
                name[i] = list[i].getName();

            }
        }
        setgridview();

        suitgrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,int position, long id)
            {
                Intent i=new Intent(SuitActivity.this,MainActivity.class);
                // The position is the index in listFiles order, which this code does not sort, and
                // it is sent with the extra "grid" set to true.
                i.putExtra("id",position);
                i.putExtra("grid",true);
                startActivity(i);
                // finish removes this screen, so going back from MainActivity does not return
                // here; load still runs afterwards.
                finish();
                load();
            }
        });
	}
    private void setgridview()
    {
        // The adapter is created after the arrays are filled; null arrays are allowed because
        // getCount treats null names as zero items.
        CustomGrid adapter = new CustomGrid(SuitActivity.this,path,name);
        suitgrid = findViewById(R.id.suitgrid);
        suitgrid.setAdapter(adapter);
    }
    public void load() {
        interstitialAds.loadAd(interadRequest);
        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        load();
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        load();
    }
    public class CustomGrid extends BaseAdapter{
        private Context mContext;
        private final String[] fileNames;
        private final String[] imagePaths;

        public CustomGrid(Context c,String[] imagepath,String[] FileNameStrings) {
            mContext = c;
            imagePaths = imagepath;
            fileNames = FileNameStrings;
            // The constructor sets the activity's aq field, which getView uses for every cell.
            aq = new AQuery(mContext);
        }

        @Override
        public int getCount() {
            return fileNames == null ? 0 : fileNames.length;
        }

        @Override
        public Object getItem(int position) {
            // There are no item objects and no stable ids; the click listener uses only the
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent) {
            View grid;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new cell is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                grid = inflater.inflate(R.layout.layout_grid_item, null);
                Uri uri = Uri.fromFile(new File(imagePaths[position]));
                Log.d("imagePaths[position]",""+uri);
            } else {
                grid = convertView;
            }
            // These AQuery limits are global and are set again on every getView call: 8 concurrent
            // network fetches and 50 cached bitmaps for each cache.
            AjaxCallback.setNetworkLimit(8);
            BitmapAjaxCallback.setCacheLimit(50);
            BitmapAjaxCallback.setIconCacheLimit(50);
            // recycle(convertView) prepares AQuery for a reused cell. The file path is loaded into
            // the image view with both memory and file caching on, and the progress view is shown
            // while it loads.
            aq.recycle(convertView).id(grid.findViewById(R.id.image)).progress(grid.findViewById(R.id.progress)).image(imagePaths[position],true,true);
            return grid;
        }
    }

}
