/*
 * Holds a single global flash in static fields: alpha rises linearly to maxAlpha at declinePoint,
 * then falls to zero at duration.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.Color;

public class FullScreenFlash {
	static float stateTime;
	static float duration, declinePoint;
	public static float maxAlpha;
	public static boolean active;
	public static Color color = new Color();
	public static void newFlash (float duration, float declinePoint, Color color, float maxAlpha) {
		// A new flash is ignored while an exclusive fade runs; otherwise any running fade is
		// cancelled.
		if (!(FullScreenFade.exclusive && FullScreenFade.active)) {
			FullScreenFade.active = false;
			FullScreenFlash.duration = duration;
			FullScreenFlash.declinePoint = declinePoint;
			FullScreenFlash.color.set(color);
			FullScreenFlash.maxAlpha = maxAlpha;
			FullScreenFlash.active = true;
			stateTime = 0;
		}
	}
	
	public static void update (float deltaTime) {
		
		stateTime += deltaTime;
		
		//Calculate fade
		
		if (stateTime < declinePoint) {
			
			color.a = (maxAlpha*stateTime)/declinePoint;
		} else {
			// With duration 1, declinePoint 0.25 and maxAlpha 0.8, alpha is 0.4 at 0.125 and again
			// at 0.625.
			color.a = maxAlpha - (((stateTime -declinePoint) * maxAlpha) / (duration - declinePoint));
		}
		
		if (stateTime>= duration) {
			active = false;
		}
	}

}
