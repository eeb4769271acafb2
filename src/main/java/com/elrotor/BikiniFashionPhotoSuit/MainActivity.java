/*
 * Shows the user's photo in one image view with the suit bitmap over it in another, both read from
 * Globle's static fields, so they survive between activity instances. When started with "grid"
 * true, onCreate first lists the Suit folder, decodes the file at index "id" into
 * Globle.framephotobitmap, and only then shows the two bitmaps. The pick button starts a content
 * picker for images, and onActivityResult decodes the returned stream into Globle.photobitmap and
 * shows it. The other two buttons open SuitActivity and SaveActivity, which read the same static
 * bitmaps.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the user's photo with the chosen suit over it. Started by SuitActivity with the grid
 * position of the chosen suit in "id" and "grid" set to true.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches, so only results of this picker replace the
     * photo.
     */
    static final int PICK_PHOTO = 1;
    ImageView photo, suit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
        photo = findViewById(R.id.photo);
        suit = findViewById(R.id.suit);
        // Defaults to false, so a plain launch skips decoding and shows whatever Globle already
        // holds.
        if (getIntent().getBooleanExtra("grid", false)) {
            // The same listing as SuitActivity's, so the position names the same file.
            File[] list = new File(Environment.getExternalStorageDirectory() + File.separator
                    + getResources().getString(R.string.app_name) + "/Suit/").listFiles();
            // A missing "id" extra falls back to index 0, the first file of the listing.
            Globle.framephotobitmap = BitmapFactory.decodeFile(list[getIntent().getIntExtra("id", 0)].getAbsolutePath());
        }
        // These run after the grid branch, so a newly decoded suit is the one shown.
        photo.setImageBitmap(Globle.photobitmap);
        suit.setImageBitmap(Globle.framephotobitmap);
        findViewById(R.id.pick).setOnClickListener(this);
        findViewById(R.id.suitbtn).setOnClickListener(this);
        findViewById(R.id.savebtn).setOnClickListener(this);
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
                break;
            case R.id.suitbtn:
                startActivity(new Intent(this, SuitActivity.class));
                break;
            case R.id.savebtn:
                startActivity(new Intent(this, SaveActivity.class));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current photo untouched.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode, and then the photo view is
                // cleared.
                Globle.photobitmap = BitmapFactory.decodeStream(in);
                in.close();
                photo.setImageBitmap(Globle.photobitmap);
            } catch (IOException e) {
                // On a read failure the error is only logged, and the earlier photo stays in
                // Globle.
                e.printStackTrace();
            }
        }
    }
}
