/*
 * Decodes and scales the wallpaper's bitmaps into static fields that Draw and Flower read
 * directly. Building an instance loads the background picked by LovelyCherryService.background and
 * a 5 by 5 grid of flower bitmaps, one row per color and one column per size step. recycleBg
 * reloads the background without an instance, and dispose recycles every flower bitmap.
 */
package com.draverel.blossom.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Class to setting Assets on different stage. Like Bitmap of flower
 */
public class Assets {

    /**
     * Three background drawables, indexed by LovelyCherryService.background.
     */
    public static final Integer[] background = new Integer[]{
            R.drawable.back, R.drawable.back2, R.drawable.back3};
    /**
     * Indexed [color][size step] and filled by getFlower.
     */
    static Bitmap[][] flowerBitmap = new Bitmap[5][5];
    public static Bitmap backgroundBitmap;
    public static int flowerid = R.drawable.purple;
    public static float size = 0.2f;

    public final Integer[] flowers = {
            R.drawable.blue, R.drawable.orange, R.drawable.pink, R.drawable.purple, R.drawable.red

    };
    float fsize = 0.6f;
    BitmapFactory.Options option;
    private Context context;

    public Assets(Context context) {
        this.context = context;

        option = new BitmapFactory.Options();
        // A sample size of 2 decodes at half width and half height, so each bitmap uses a quarter
        // of the full-size memory.
        option.inSampleSize = 2;

        getbackgroundpic();
        getFlower();


    }

    public void getbackgroundpic() {
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), background[LovelyCherryService.background], option);

        // Scaled to twice the screen width so the offset applied in Draw has image left to scroll
        // across.
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, LovelyCherryService.screenWidth * 2, LovelyCherryService.screenHeight, true);
    }

    public static void recycleBg(int backgroundId, int i, Context context) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 2;

        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), background[i], option);
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, LovelyCherryService.screenWidth * 2, LovelyCherryService.screenHeight, true);
    }

    public void getFlower() {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                flowerBitmap[i][j] = BitmapFactory.decodeResource(context.getResources(), flowers[i], option);
                flowerBitmap[i][j] = Bitmap.createBitmap(flowerBitmap[i][j]);
                // Across the five columns the factors are 0.6, 0.85, 1.1, 1.35 and 1.6, and fsize
                // goes back to 0.6 for each row.
                flowerBitmap[i][j] = Bitmap.createScaledBitmap(flowerBitmap[i][j], (int) (flowerBitmap[i][j].getWidth() * fsize), (int) (flowerBitmap[i][j].getHeight() * fsize), false);

                fsize += 0.25f;

            }
            fsize = 0.6f;
        }

    }

    public void dispose() {
        for (int k = 0; k < 5; k++) {
            for (int j = 0; j < 5; j++) {
                // A recycled bitmap can no longer be drawn, so this must follow the last frame.
                flowerBitmap[k][j].recycle();
            }
        }
    }
}
