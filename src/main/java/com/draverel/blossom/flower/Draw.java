/*
 * Paints one frame. The shared background bitmap goes down first, shifted by the current pixel
 * offset, and then each Flower in the list handed over by the service. Flower bitmaps come from
 * the Assets grid: the row is chosen by each flower's id and the column by the global size
 * setting. dispose releases those bitmaps.
 */
package com.draverel.blossom.flower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Paint the screenObject
 */
public class Draw {
    public Assets assets;
    Bitmap temp;
    Context context;
    LovelyCherryService.LovelyCherryEngine engine;
    SurfaceHolder holder;
    /**
     * This is the same list object that Update holds, and Draw only reads it.
     */
    private ArrayList<Flower> flowerArrayList;

    public Draw(Context context, ArrayList<Flower> flowerArrayList, LovelyCherryService.LovelyCherryEngine engine) {
        assets = new Assets(context);
        this.context = context;
        this.engine = engine;
        this.flowerArrayList = flowerArrayList;
        holder = engine.getSurfaceHolder();
    }


    /**
     * The background comes first so that the flowers paint over it.
     */
    public void draw(Canvas c) {
        drawBackground(c);
        drawFlower(c);
    }

    private void drawBackground(Canvas c) {
        c.drawBitmap(Assets.backgroundBitmap, LovelyCherryService.offsetX, 0, null);
    }

    private void drawFlower(Canvas c) {
        // Every flower uses the current LovelyCherryService.flowerSizeId, so a size change saved
        // in Settings shows on the next frame. An id outside 0 to 4 matches no case and is not
        // drawn.
        for (Flower flower : flowerArrayList) {
            switch (flower.getFlowerId()) {
                case 0:
                    c.drawBitmap(Assets.flowerBitmap[0][LovelyCherryService.flowerSizeId], flower.positionX, flower.positionY, null);

                    break;
                case 1:
                    c.drawBitmap(Assets.flowerBitmap[1][LovelyCherryService.flowerSizeId], flower.positionX, flower.positionY, null);

                    break;
                case 2:
                    c.drawBitmap(Assets.flowerBitmap[2][LovelyCherryService.flowerSizeId], flower.positionX, flower.positionY, null);

                    break;
                case 3:
                    c.drawBitmap(Assets.flowerBitmap[3][LovelyCherryService.flowerSizeId], flower.positionX, flower.positionY, null);

                    break;
                case 4:
                    c.drawBitmap(Assets.flowerBitmap[4][LovelyCherryService.flowerSizeId], flower.positionX, flower.positionY, null);

                    break;
            }
        }
    }

    public void dispose() {
        assets.dispose();
    }


}
