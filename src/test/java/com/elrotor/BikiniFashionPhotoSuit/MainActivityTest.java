/*
 * Robolectric tests run with native graphics, so bitmaps hold real pixels that can be compared.
 * They cover the main screen, the photo picker, the suit grid handing a position to MainActivity,
 * and the suit grid without storage. The static helpers image, folder, shown and assertThumbnail
 * are also imported by SaveActivityTest. Because the activities read Globle's static fields, each
 * test sets those fields or the files it needs before building the activity.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class MainActivityTest {
    /**
     * A solid bitmap of one colour, so any pixel can be checked against that colour.
     */
    static Bitmap image(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** <external storage>/<app_name>/sub, made, holding the image as a PNG under name when name is given. */
    static File folder(String sub, String name, Bitmap bitmap) throws IOException {
        // Builds the same path the activities use, so files written here are the ones they list.
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + sub);
        // The result is ignored, so an existing folder is reused as it is.
        dir.mkdirs();
        if (name != null) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // PNG is lossless, so pixels read back equal the colour written, and the quality
                // argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    static Bitmap shown(ImageView view) {
        // Works only when the view was given its bitmap through setImageBitmap, which wraps it in
        // a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** AQuery decodes on its own thread and posts the image to the main looper. */
    static void assertThumbnail(GridView grid, int position) throws InterruptedException {
        // The first idle runs the posts already queued before polling starts.
        shadowOf(getMainLooper()).idle();
        ImageView thumb = grid.getChildAt(position).findViewById(R.id.image);
        // Polls up to 200 times at 10 ms each, about two seconds, and stops as soon as a drawable
        // appears.
        for (int i = 0; i < 200 && thumb.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(thumb.getDrawable());
    }

    @Before
    public void mount() {
        // Each test starts with storage mounted, because the screens under test read external
        // storage in onCreate.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void launcherShowsWhatGlobleHolds() {
        // Set before the launch, because onCreate copies these fields into the views.
        Globle.photobitmap = image(30, 40, Color.RED);
        Globle.framephotobitmap = image(20, 20, Color.BLUE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the launcher intent resolves to MainActivity before that intent is used.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // assertSame checks identity, so the view shows the very bitmap object held in Globle.
        assertSame(Globle.photobitmap, shown(main.photo));
        assertSame(Globle.framephotobitmap, shown(main.suit));
    }

    @Test
    public void pickedPhotoBecomesGloblePhotoAndCancelChangesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // An arbitrary content URI; the registered stream below is what the resolver serves for
        // it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image(30, 40, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        // receiveResult calls onActivityResult with the picker's request, as a real picker would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Bitmap picked = Globle.photobitmap;
        assertEquals(30, picked.getWidth());
        assertEquals(Color.RED, picked.getPixel(5, 5));
        assertSame(picked, shown(main.photo));

        // A cancel with null data must leave the very same bitmap object in place.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertSame(picked, Globle.photobitmap);
    }

    @Test
    public void suitGridOpensMainActivityWithTheTappedSuit() throws Exception {
        File dir = folder("Suit", "a.png", image(10, 10, Color.RED));
        folder("Suit", "b.png", image(20, 20, Color.GREEN));
        SuitActivity suits = Robolectric.buildActivity(SuitActivity.class).setup().get();
        assertTrue(((RelativeLayout) suits.findViewById(R.id.adslayout)).getChildAt(0) instanceof AdView);
        // Two PNGs in Suit give two cells.
        assertEquals(2, suits.suitgrid.getAdapter().getCount());
        assertThumbnail(suits.suitgrid, 0);
        assertThumbnail(suits.suitgrid, 1);

        // Taps position 1, the second entry of the listing.
        suits.suitgrid.performItemClick(suits.suitgrid.getChildAt(1), 1, 0);
        Intent open = shadowOf(suits).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", -1));
        assertTrue(open.getBooleanExtra("grid", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // Compares against whatever file sits at index 1 of the same listing MainActivity indexes,
        // rather than assuming that file is b.png.
        Bitmap second = BitmapFactory.decodeFile(dir.listFiles()[1].getPath());
        assertEquals(second.getPixel(0, 0), Globle.framephotobitmap.getPixel(0, 0));
        assertSame(Globle.framephotobitmap, shown(main.suit));
    }

    @Test
    public void suitGridWithoutStorageToastsAndIsEmpty() {
        // Removed before the launch, so SuitActivity sees no storage in onCreate.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SuitActivity suits = Robolectric.buildActivity(SuitActivity.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        // With no listing, the grid reports zero cells rather than failing.
        assertEquals(0, suits.suitgrid.getAdapter().getCount());
    }
}
