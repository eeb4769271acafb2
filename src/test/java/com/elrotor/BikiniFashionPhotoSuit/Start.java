/*
 * Runs one Robolectric test that starts the app as a launcher would, with storage mounted. It
 * resolves the launcher activity's class name from the package manager, builds and sets up that
 * activity, then draws its decor view into a bitmap. The bitmap is written as a PNG to
 * target/start.png, so whatever activity the manifest marks as launcher is the one captured.
 */
package com.elrotor.BikiniFashionPhotoSuit;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/** Starts the app under Robolectric, its host here, as a device would, and writes the screen to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName keeps the test tied to the manifest rather than to a fixed activity class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the window, so the decor view's width and height are its
        // real screen size; a zero size would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // exist there or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
