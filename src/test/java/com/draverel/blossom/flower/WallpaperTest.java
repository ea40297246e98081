/*
 * Drives LovelyCherryService's engine by hand. startEngine() creates the service and takes the
 * engine through create, surface creation and becoming visible. frame() lets the main looper run
 * 16 ms of posted work as one animation step, and paint() draws the engine's current state into a
 * bitmap for pixel checks. Settings reach the engine through static fields of LovelyCherryService
 * and Update, loaded from the default shared preferences, so tests commit preferences before
 * starting an engine. Tests then move or reposition flowers and assert on positions, list
 * membership and pixel colours.
 */
package com.draverel.blossom.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * NATIVE graphics mode makes Robolectric really rasterize, so getPixel returns the colours that
 * were drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * These are colours read back from painted frames. BACK appears at a corner pixel when
     * flowerbackground is "0", and PURPLE at the centre of flower 3 drawn at size 4.
     */
    static final int BACK = 0xFF1A2A4F, PURPLE = 0xFFA94CE0;

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The calls follow the order a new wallpaper goes through: create, surface created, then
     * visible. Without the visible call, frames do not move flowers, as the first test shows.
     */
    static LovelyCherryService.LovelyCherryEngine startEngine() {
        LovelyCherryService service = Robolectric.setupService(LovelyCherryService.class);
        LovelyCherryService.LovelyCherryEngine engine = (LovelyCherryService.LovelyCherryEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * The height is always screenHeight. The width is a parameter so the offset test can paint
     * twice the screen width and see where the background ends.
     */
    static Bitmap paint(LovelyCherryService.LovelyCherryEngine engine, int width) {
        Bitmap frame = Bitmap.createBitmap(width, LovelyCherryService.screenHeight, Bitmap.Config.ARGB_8888);
        engine.draw.draw(new Canvas(frame));
        return frame;
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void visibleEngineSpawnsChosenFlowersThatFallAndPaintsThem() {
        prefs().edit().putBoolean("randomflower", false).putString("flowercolor", "3")
                .putString("flowerdirection", "1").putString("flowersize", "4").commit();
        LovelyCherryService.LovelyCherryEngine engine = startEngine();
        // Zeroing startTime lets the next frame spawn a flower at once, which is what the
        // assertion of exactly one flower below expects.
        engine.update.startTime = 0;
        frame();
        assertEquals(1, engine.update.flowerArrayList.size());
        Flower flower = engine.update.flowerArrayList.get(0);
        assertEquals(3, flower.getFlowerId());
        // With direction "1", the flower starts above the top edge at a negative y and then falls.
        assertTrue(flower.positionY < 0);

        flower.positionX = 50;
        flower.positionY = 100;
        frame();
        // One frame moves the flower down from 100 to 101.8, a step of 1.8 per frame.
        assertEquals(101.8f, flower.positionY, 0.01f);
        Bitmap bitmap = Assets.flowerBitmap[3][4];
        Bitmap frame = paint(engine, LovelyCherryService.screenWidth);
        // The pixel at the centre of the flower's bitmap, placed at the flower's position, must be
        // PURPLE.
        assertEquals(PURPLE, frame.getPixel((int) flower.positionX + bitmap.getWidth() / 2, (int) flower.positionY + bitmap.getHeight() / 2));

        engine.onVisibilityChanged(false);
        float y = flower.positionY;
        frame();
        // While the engine is hidden, frames leave flowers where they are.
        assertEquals(y, flower.positionY, 0f);

        engine.onVisibilityChanged(true);
        flower.positionY = LovelyCherryService.screenHeight;
        frame();
        // Once a falling flower is at screenHeight, the next frame removes it from the list.
        assertFalse(engine.update.flowerArrayList.contains(flower));
    }

    @Test
    public void randomFlowersRiseFromTheBottomOtherwise() {
        prefs().edit().putBoolean("randomflower", true).putString("flowerdirection", "2").commit();
        LovelyCherryService.LovelyCherryEngine engine = startEngine();
        engine.update.startTime = 0;
        frame();
        Flower flower = engine.update.flowerArrayList.get(0);
        // With randomflower on and direction "2", the flower starts below the bottom edge and
        // rises by 1.8 per frame. Once it is placed a full bitmap height above the top, the next
        // frame removes it.
        assertTrue(flower.positionY > LovelyCherryService.screenHeight);
        float y = flower.positionY;
        frame();
        assertEquals(y - 1.8f, flower.positionY, 0.01f);
        flower.positionY = -Assets.flowerBitmap[flower.flowerId][LovelyCherryService.flowerSizeId].getHeight();
        frame();
        assertFalse(engine.update.flowerArrayList.contains(flower));
    }

    @Test
    public void spawnIntervalFollowsQuantityAndSpeed() {
        prefs().edit().putString("flowerquantity", "more").putString("flowerspeed", "1.0").commit();
        startEngine();
        // Each startEngine rereads the preferences into Update.elapsedTime. Quantity "more" with
        // speed "1.0" gives 450, and quantity "low" with speed "2.20" gives 560.
        assertEquals(450, Update.elapsedTime);
        prefs().edit().putString("flowerquantity", "low").putString("flowerspeed", "2.20").commit();
        startEngine();
        assertEquals(560, Update.elapsedTime);
    }

    @Test
    public void newEnginePaintsTheSavedBackground() {
        // The stale static value 1 must give way to the saved "0", which proves that a new engine
        // reloads the background from preferences.
        LovelyCherryService.background = 1;
        prefs().edit().putString("flowerbackground", "0").commit();
        Bitmap frame = paint(startEngine(), LovelyCherryService.screenWidth);
        assertEquals(BACK, frame.getPixel(1, 1));
    }

    @Test
    public void tapPushesNearbyFlowersOnlyWithTouchOn() {
        prefs().edit().putBoolean("touch", false).commit();
        LovelyCherryService.LovelyCherryEngine engine = startEngine();
        Flower flower = new Flower(0);
        engine.update.flowerArrayList.add(flower);
        flower.positionX = 100;
        flower.positionY = 100;
        tap(engine, 110, 110);
        frame();
        frame();
        // With touch off, the tap has no effect: two ordinary frames move the flower up by 2 ×
        // 1.8, from 100 to 96.4.
        assertEquals(100 - 2 * 1.8f, flower.positionY, 0.01f);

        // Hiding the first engine stops it from stepping flowers, so later frames move the shared
        // flower through the second engine only.
        engine.onVisibilityChanged(false);
        prefs().edit().putBoolean("touch", true).commit();
        engine = startEngine();
        engine.update.flowerArrayList.add(flower);
        tap(engine, 110, 110);
        frame();
        // With touch on, the two frames take the flower from 96.4 to 91.9, which is one ordinary
        // 1.8 step plus 2.7 more. The second frame must also move x left by more than one step.
        float x = flower.positionX;
        frame();
        // Pushed away from the tap, up and to the left, faster than before.
        assertEquals(100 - 3 * 1.8f - 2.7f, flower.positionY, 0.01f);
        assertTrue(flower.positionX < x - 1.8f);
    }

    /**
     * Sends a down and an up at the same point and the same time, which makes a tap of zero
     * length.
     */
    static void tap(LovelyCherryService.LovelyCherryEngine engine, float x, float y) {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void homeScreenOffsetSlidesTheBackground() {
        LovelyCherryService.LovelyCherryEngine engine = startEngine();
        int width = LovelyCherryService.screenWidth;
        // Sets the offset to half scroll with an x pixel offset of minus half a screen. Painted
        // twice as wide, the frame must have background just left of one and a half screen widths
        // and transparent 0 just right of it.
        engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -width / 2, 0);
        Bitmap frame = paint(engine, width * 2);
        assertEquals(0, frame.getPixel(width * 3 / 2 + 1, 1));
        assertTrue(frame.getPixel(width * 3 / 2 - 2, 1) != 0);
    }
}
