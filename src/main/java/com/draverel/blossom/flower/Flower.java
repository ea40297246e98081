/*
 * Models one flower crossing the screen. It holds position, speed and direction, moves on each
 * updateFlower call, and is pushed by touchFlower when a tap lands near it. The constructor picks
 * a random x and places y just beyond the top or bottom edge, according to the direction setting.
 * It then draws a random sideways speed and takes the vertical speed from the speed setting. life
 * turns LIFE_DEAD once the flower passes the far edge. Edges and sizes are read from
 * LovelyCherryService statics and from Assets.flowerBitmap, so Assets must be built before any
 * Flower.
 */
package com.draverel.blossom.flower;

import android.graphics.Bitmap;

import java.util.Random;

public class Flower {


    public final String TAG = getClass().getName();
    public static int screenHeight, screenWidth;

    public int life;

    float fsize = 0.6f;
    public int flowerId;
    public Bitmap icon;
    public float flowerSize;
    public float positionX;
    public float positionY;
    public float velocityY = 2;
    double velocityX;
    Random random = new Random();
    private float directionX = 1f, directionY = 1f;
    int counterpositionX;
    private static long touchTime = System.currentTimeMillis();
    private int directionCounterX;
    private boolean touchflower = false;
    float screenfactor = 1;


    public Flower(int flowerId) {

        this.flowerId = flowerId;
        screenWidth = LovelyCherryService.screenWidth;
        screenHeight = LovelyCherryService.screenHeight;

        flowerSize = 0.6f;
        positionX = getRandom(0, screenWidth);

        getDirectionFlower();

        // This runs before velocity(), so the first step uses the field defaults: no sideways move
        // and 2 pixels vertically toward the screen.
        updateFlower();
        velocity();
        switch (LovelyCherryService.flowerSizeId) {
            case 0:
                flowerSize = 0.6f;
                break;
            case 1:
                flowerSize = 0.85f;
                break;
            case 2:
                flowerSize = 1.05f;
                break;

        }
        life = LIFE.LIFE_ALIVE;


    }

    private void velocity() {


        // nextInt(5) yields 0 to 4, so about one flower in five falls straight, and the others
        // drift 0.35 to 0.65 pixels per step.
        counterpositionX = random.nextInt(5);

        switch (counterpositionX) {
            case 0:
                velocityX = 0;
                break;
            case 1:
                velocityX = screenfactor * (0.35f);
                break;
            case 2:
                velocityX = screenfactor * (0.45f);

                break;
            case 3:
                velocityX = screenfactor * (0.55f);
                break;
            case 4:
                velocityX = screenfactor * (0.65f);
                break;
            case 5:
                velocityX = screenfactor * (0.8f);

                break;
        }

        // The speed setting minus 0.2 gives the vertical step, so the default "2" gives 1.8 pixels
        // per step. parseFloat throws NumberFormatException if the stored string is not numeric.
        velocityY = screenfactor * ((Float.parseFloat(LovelyCherryService.flowerSpeed) - 0.20f));
    }

    public int getFlowerId() {
        return flowerId;
    }

    //function to generate Random Number, Returns a float between min and max + 1
    float getRandom(float min, float max) {
        // Math.random lies in [0, 1), so the result lies in [min, max + 1); for example, 0 and 720
        // give up to just under 721.
        return (float) (min + (Math.random() * ((max - min) + 1)));
    }

    int getRandomInt(int min, int max) {
        // The cast truncates toward zero, so for a non-negative min this yields whole numbers from
        // min to max inclusive.
        return (int) (min + (Math.random() * ((max - min) + 1)));
    }

    private void getDirectionFlower() {
        positionX = random.nextInt(LovelyCherryService.screenWidth);

        directionCounterX = random.nextInt(5);
        // Draws 0, 2 and 4 send the flower right and 1 and 3 send it left, so about three in five
        // move right.
        if (directionCounterX == 0 || directionCounterX == 2 || directionCounterX == 4) {
            directionX = 1;
        } else {
            directionX = -1;

        }
        // Setting "1" starts the flower one bitmap height above the top, moving down; any other
        // value starts it one height below the bottom, moving up.
        if (LovelyCherryService.flowerDirection.equals("1")) {

            Debug.log(TAG, "flowerDirection " + LovelyCherryService.flowerDirection, true);
            positionY = 0 - Assets.flowerBitmap[LovelyCherryService.flowerColor][LovelyCherryService.flowerSizeId].getHeight();
            directionY = 1;
        } else {
            positionY = LovelyCherryService.screenHeight + Assets.flowerBitmap[LovelyCherryService.flowerColor][LovelyCherryService.flowerSizeId].getHeight();
            directionY = -1;
        }


    }

    public void updateFlower() {
        // 600 ms after a touch, most of the push is taken back and the vertical direction is
        // restored. Each push leaves a net gain of 0.4 on both velocities. touchTime is static,
        // so a touch on any flower restarts the timer for all of them.
        if (touchflower && (System.currentTimeMillis() - touchTime >= 600)) {
            velocityY -= 0.5f;
            velocityX -= 1.5;
            if (LovelyCherryService.flowerDirection.equals("1")) {
                directionY = 1;
            } else {
                directionY = -1;

            }

            touchflower = false;
        }
        // Moves are a fixed amount per call, not per unit of time.
        positionX += velocityX * directionX;

        positionY += velocityY * directionY;
        // Past the far edge of its way, with no touch pending, the flower is gone for good.
        if (!touchflower && (directionY > 0 ? positionY > LovelyCherryService.screenHeight
                : positionY < -Assets.flowerBitmap[flowerId][LovelyCherryService.flowerSizeId].getHeight())) {
            // A downward flower dies once its top edge passes the bottom of the screen, and an
            // upward one once it is fully above the top.
            life = LIFE.LIFE_DEAD;
        }

    }

    // touch the flower
    public void touchFlower(float x, float y) {
        // The hit box reaches a sixth of the screen width either side of the tap, and a sixth of
        // the height in y; on a 1080-pixel-wide screen that is plus or minus 180 pixels.
        if (positionX <= (x + LovelyCherryService.screenWidth / 6) && positionX >= (x - LovelyCherryService.screenWidth / 6)

                ) {
            if (positionY <= (y + LovelyCherryService.screenHeight / 6) && positionY > (y - LovelyCherryService.screenHeight / 6)


                    ) {
                // A flower still pushed by an earlier touch is only turned, not sped up again.
                if (!touchflower) {
                    velocityY += 0.9f;
                    velocityX += 1.9f;
                }
                // The flower is pushed away from the tap: left if it is at or left of it, and up
                // if it is at or above it.
                if (positionX <= x) {

                    directionX = -1;
                } else {

                    directionX = 1;
                }
                if (positionY <= y) {

                    directionY = -1;
                } else {

                    directionY = 1;
                }
                touchflower = true;
                touchTime = System.currentTimeMillis();

            }
        }
    }

}
