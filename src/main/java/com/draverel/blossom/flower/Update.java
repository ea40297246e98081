/*
 * Runs one step for a list of flowers: once over elapsedTime ms have passed since the last spawn
 * it adds a flower (random 0–4 or the configured color), advances each flower, drops dead ones,
 * then applies any pending touch to every flower.
 */
package com.draverel.blossom.flower;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Update {
	public final String TAG = this.getClass().getName();
	public static long elapsedTime = 500;
	Random random = new Random();
	public ArrayList<Flower> flowerArrayList = new ArrayList<Flower>();
	/**
	 * Static, so the touch point is shared by all instances and cleared after one use.
	 */
	public static float touchX, touchY;
	public static boolean touch = false;
	Flower currentFlower;
	long startTime = System.currentTimeMillis();
	public void updateFlower() {
		long nowTime = System.currentTimeMillis();
		// Spawn a new flower once the interval has passed
		if (nowTime - startTime > elapsedTime) {
			
			if(LovelyCherryService.checkRandomflower){
				flowerArrayList.add(new Flower(random.nextInt(5)));
			}else{
				flowerArrayList.add(new Flower(LovelyCherryService.flowerColor));
			}
			startTime = System.currentTimeMillis();
		}
		// Removing through the iterator avoids ConcurrentModificationException during the loop.
		Iterator<Flower> iterator =  flowerArrayList.iterator();
		while(iterator.hasNext()){
			currentFlower = iterator.next();
			currentFlower.updateFlower();
			if (currentFlower.life == LIFE.LIFE_DEAD) {
				iterator.remove();
			}
		}
		if (touch) {
			synchronized (flowerArrayList) {
				for (Flower p : flowerArrayList) {
					p.touchFlower(touchX, touchY);
				}
				touch = false;
			}
		}
	}
	private int getFlower(int i){
		return 0;
	}

}
