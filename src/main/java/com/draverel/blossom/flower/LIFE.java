/*
 * Integer states for Flower.life: alive while the flower crosses the screen, dead once it has
 * passed the far edge.
 */
package com.draverel.blossom.flower;

public class LIFE {
    public static final int LIFE_ALIVE = 0;
    public static final int LIFE_DEAD = 1;

}
