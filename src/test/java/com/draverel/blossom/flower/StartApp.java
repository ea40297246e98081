package com.draverel.blossom.flower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app with Robolectric as the Android host: opens the Launcher and runs the live
 * wallpaper for a few seconds, writing a PNG of each to target/. Run by name, see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(Launcher.class).setup().get().getWindow().getDecorView();
        Bitmap launcher = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(launcher));
        write(launcher, "target/launcher.png");

        LovelyCherryService.LovelyCherryEngine engine = WallpaperTest.startEngine();
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
            WallpaperTest.frame();
            Thread.sleep(16);
        }
        Bitmap frame = WallpaperTest.paint(engine, LovelyCherryService.screenWidth);
        write(frame, "target/wallpaper.png");
        System.out.println("Flowers up: " + engine.update.flowerArrayList.size());
    }

    private static void write(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
