/*
 * Lists the files in the Save folder under the app-named directory of external storage once, in
 * onCreate, and shows each one as a grid cell. The anonymous adapter reads the shared list array:
 * its count comes from the array length, and each cell's image comes from the file at that
 * position. AQuery loads each thumbnail from the file path into the cell's image view and shows
 * the cell's progress view while it loads. Files written after onCreate do not appear until the
 * activity is created again.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.androidquery.AQuery;

import java.io.File;

/**
 * Shows the pictures saved in <external storage>/<app name>/Save/ in a grid.
 */
public class FolderActivity extends Activity {
    GridView foldergrid;
    AQuery aq;
    /**
     * Snapshot taken in onCreate, and null when listFiles fails, for example when the Save folder
     * does not exist yet.
     */
    private File[] list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.suit);
        aq = new AQuery(this);
        // listFiles gives no guaranteed order, so a grid position only means the file at that
        // index of this one snapshot.
        list = new File(Environment.getExternalStorageDirectory() + File.separator
                + getResources().getString(R.string.app_name) + "/Save/").listFiles();
        foldergrid = findViewById(R.id.suitgrid);
        foldergrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Guards the null listing, so a missing folder gives an empty grid rather than a
                // crash.
                return list == null ? 0 : list.length;
            }

            @Override
            public Object getItem(int position) {
                // Cells are bound only by position, so no item object or id is ever looked up.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is, and only a new one is inflated from the item
                // layout.
                View grid = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.layout_grid_item, null);
                // recycle(grid) scopes AQuery's id lookups to this cell, so the image and progress
                // views belong to it; the two true flags turn on AQuery's memory and file caches.
                aq.recycle(grid).id(R.id.image).progress(R.id.progress).image(list[position].getAbsolutePath(), true, true);
                return grid;
            }
        });
	}
}
