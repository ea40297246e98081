/*
 * Runs the live wallpaper. Each engine reads the saved preferences into static fields, then builds
 * an Update holding the flower list and a Draw that paints it. While the wallpaper is visible,
 * each pass of drawHM advances the flowers, paints a frame and reposts itself 16 ms later; hiding
 * the wallpaper or destroying the surface stops the loop. The static fields are shared with
 * Settings, Flower, Assets and Draw, so changes saved in Settings reach a running engine. Touches
 * go to Update through its static fields.
 */
package com.draverel.blossom.flower;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * File for Background Service
 */

public class LovelyCherryService extends WallpaperService {
    /**
     * Written by setSharedPreferences and by Settings on every preference change, and read by
     * Flower, Assets and Draw.
     */
    public static Boolean checkRandomflower = true;
    public static String flowerSpeed = "2", flowerDirection = "2", flowerQuantity = "normal";
    public static int flowerSizeId = 0, flowerColor = 1;

    public static boolean touch = true;
    public static int background = 1;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Latest pixel offset reported through onOffsetsChanged; Draw shifts the background by it.
     */
    public static float offsetX;

    @Override
    public Engine onCreateEngine() {
        return new LovelyCherryEngine();
    }

    public class LovelyCherryEngine extends Engine {

        public final String TAG = getClass().getName();

        /**
         * Bound to the thread that builds the engine, so each queued update and frame runs one
         * after another there.
         */
        private final Handler mHandler = new Handler();
        private boolean mVisible, isTouch = false;
        Update update;
        SharedPreferences sharedPreferences;
        Draw draw;
        private final Runnable drawHM = new Runnable() {
            @Override
            public void run() {


                updateFlower();
                draw();

            }
        };

        public LovelyCherryEngine() {

            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            // Screen size must be set before Draw, because Assets scales the background to it.
            // Preferences are read before Draw, so the first bitmaps use the saved background.
            // getElapsedTime must follow, since it reads flowerQuantity and flowerSpeed.
            update = new Update();
            setSharedPreferences();
            draw = new Draw(getApplicationContext(), update.flowerArrayList, this);
            getElapsedTime();

        }


        private void updateFlower() {
            update.updateFlower();
        }

        private void draw() {
            SurfaceHolder h = getSurfaceHolder();
            Canvas c = null;
            try {
                c = h.lockCanvas();
                if (c != null) {
                    draw.draw(c);
                }
            } finally {
                if (c != null) {
                    h.unlockCanvasAndPost(c);
                }
            }
            // Removing first keeps a single pending pass. draw() is also called from
            // onVisibilityChanged, which could otherwise start a second loop.
            mHandler.removeCallbacks(drawHM);
            if (mVisible) {
                // 16 ms is about one frame at 60 Hz; the time spent updating and drawing adds to
                // it.
                mHandler.postDelayed(drawHM, 16);
            }
        }


        private void setSharedPreferences() {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            checkRandomflower = sharedPreferences.getBoolean("randomflower", true);
            flowerDirection = sharedPreferences.getString("flowerdirection", "2");
            touch = sharedPreferences.getBoolean("touch", true);
            // parseInt throws if the stored string is not a number; the default "0" selects the
            // first size column.
            flowerSizeId = Integer.parseInt(sharedPreferences.getString("flowersize", "0"));
            flowerSpeed = sharedPreferences.getString("flowerspeed", "2");
            flowerQuantity = sharedPreferences.getString("flowerquantity", "normal");
            flowerColor = Integer.parseInt(sharedPreferences.getString("flowercolor", "1"));
            background = Integer.parseInt(sharedPreferences.getString("flowerbackground", "1"));


        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // Enabled before super.onCreate so that touches reach onTouchEvent.
            setTouchEventsEnabled(true);
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                // Drawing at once repaints the wallpaper as it reappears and restarts the loop.
                draw();
            } else {
                mHandler.removeCallbacks(drawHM);
            }
            // Recomputed on every visibility change, so a quantity or speed changed in Settings
            // takes effect the next time the wallpaper is shown or hidden.
            getElapsedTime();

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Debug.log(TAG, "oncreate", true);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Cleared so that a draw() already running cannot repost the loop once the surface is
            // gone.
            mVisible = false;
            mHandler.removeCallbacks(drawHM);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Stored so that Draw can slide the double-width background as the home screen pages
            // scroll.
            offsetX = xPixelOffset;
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        /**
         * Sets Update.elapsedTime from quantity and speed. For example, "normal" at speed "2"
         * gives 500 - 40 = 460, and "low" at speed "1.0" gives 600 + 90 - 40 = 650.
         */
        public void getElapsedTime() {

            if (flowerQuantity.equals("more"))
                Update.elapsedTime = 400;
            else if (flowerQuantity.equals("normal"))
                Update.elapsedTime = 500;
            else if (flowerQuantity.equals("low"))
                Update.elapsedTime = 600;

            if (flowerSpeed.equals("1.0")) {
                Update.elapsedTime += 90;
            }
            Update.elapsedTime -= 40;


        }


        @Override
        public void onTouchEvent(MotionEvent event) {
            if (touch) {
                // Only the first ACTION_DOWN is recorded; isTouch stays set until ACTION_UP, so
                // later events of the gesture are ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !isTouch) {
                    isTouch = true;
                    Update.touch = true;
                    Update.touchX = event.getX();
                    Update.touchY = event.getY();
                }
            }
            // Reset outside the touch check, so turning touch off mid-gesture cannot leave isTouch
            // set.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTouch = false;
            }

            Log.e(TAG, event.getX() + "");
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(drawHM);
            super.onDestroy();
        }
    }
}
