/*
 * Robolectric tests of SaveActivity, with two known bitmaps put in Globle before each launch. The
 * tap helper opens the animation menu and clicks one sub-button. Child 0 of the menu is the main
 * button, so sub-button index i is child i + 1. The five indices map to share, save, wallpaper,
 * folder and rate. The answer helper presses a button of the latest dialog, and both helpers idle
 * the main looper so that posted work runs before the asserts.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import static android.os.Looper.getMainLooper;
import static com.elrotor.BikiniFashionPhotoSuit.MainActivityTest.assertThumbnail;
import static com.elrotor.BikiniFashionPhotoSuit.MainActivityTest.folder;
import static com.elrotor.BikiniFashionPhotoSuit.MainActivityTest.image;
import static com.elrotor.BikiniFashionPhotoSuit.MainActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class SaveActivityTest {
    /**
     * Built fresh for each test by open().
     */
    SaveActivity save;

    /** Opens the save screen on fresh storage, where <app_name>/ does not exist yet. */
    @Before
    public void open() {
        // Mounted before building, because the screen touches external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Globle.photobitmap = image(30, 40, Color.RED);
        Globle.framephotobitmap = image(20, 20, Color.BLUE);
        save = Robolectric.buildActivity(SaveActivity.class).setup().get();
    }

    private void tap(int index) {
        // The main button toggles the menu open; the sub-button click then closes it and reports
        // its index.
        save.findViewById(R.id.btnAnimationMenuMainBtn).performClick();
        ((ViewGroup) save.findViewById(R.id.animationMenu1)).getChildAt(index + 1).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void answer(int button) {
        // Acts on the most recent dialog, which is the one the last tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void previewShowsSuitOverPhotoAndMainButtonOpensFiveSubButtons() {
        // finalimage shows the suit and frame shows the photo, which is the reverse of what the
        // names suggest.
        assertSame(Globle.framephotobitmap, shown(save.finalimage));
        assertSame(Globle.photobitmap, shown(save.frame));
        ViewGroup imagelayout = save.findViewById(R.id.imagelayout);
        // The last child is drawn last, so the suit lies on top of the photo.
        assertSame(save.finalimage, imagelayout.getChildAt(imagelayout.getChildCount() - 1));
        ViewGroup menu = save.findViewById(R.id.animationMenu1);
        // Six children: the main button plus five sub-buttons, hidden until the menu opens.
        assertEquals(6, menu.getChildCount());
        assertEquals(View.GONE, menu.getChildAt(1).getVisibility());
        save.findViewById(R.id.btnAnimationMenuMainBtn).performClick();
        for (int i = 1; i <= 5; i++) {
            assertEquals(View.VISIBLE, menu.getChildAt(i).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void unlistedDensityStillGetsFiveSubButtons() {
        assertEquals(6, ((ViewGroup) save.findViewById(R.id.animationMenu1)).getChildCount());
    }

    @Test
    public void shareSendsTheMediaStorePictureWithTheAppName() {
        tap(0);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(save.getString(R.string.app_name)));
    }

    @Test
    public void saveWritesOneJpegOnYesAndNothingOnNo() throws Exception {
        // Passing a null name creates the empty Save folder without writing any file.
        File dir = folder("Save", null, null);
        tap(1);
        // Pressing No must write nothing, so the folder stays empty before Yes is tried.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, dir.list().length);
        tap(1);
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // A non-zero length shows that the image was actually written, not just the file created.
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void wallpaperIsSetAtScreenSize() {
        tap(2);
        answer(DialogInterface.BUTTON_POSITIVE);
        DisplayMetrics screen = save.getResources().getDisplayMetrics();
        // The shadow records the bitmap set for the system wallpaper, so its size can be checked
        // against the screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(save)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(screen.widthPixels, wallpaper.getWidth());
        assertEquals(screen.heightPixels, wallpaper.getHeight());
        assertEquals("Set as a Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderOpensOnTopAndShowsTheSavedPictures() throws Exception {
        tap(3);
        Intent folder = shadowOf(save).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertTrue((folder.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Written after the tap but before FolderActivity is built, because the folder is only
        // listed in onCreate.
        folder("Save", "saved.png", image(10, 10, Color.GREEN));
        FolderActivity folderActivity = Robolectric.buildActivity(FolderActivity.class, folder).setup().get();
        assertEquals(1, folderActivity.foldergrid.getAdapter().getCount());
        assertThumbnail(folderActivity.foldergrid, 0);
    }

    @Test
    public void rateOpensTheStoreOrToastsWithoutOne() {
        tap(4);
        Intent rate = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent opens the store URI for this package.
        assertEquals("market://details?id=" + save.getPackageName(), rate.getDataString());
        // With checkActivities on, an intent that no activity can take throws, so the second tap
        // takes the toast branch.
        shadowOf(save.getApplication()).checkActivities(true);
        tap(4);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
