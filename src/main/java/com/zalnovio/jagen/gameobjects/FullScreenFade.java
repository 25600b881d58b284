/*
 * Holds a single global screen fade in static fields: newFade restarts it, and update moves color
 * alpha linearly from fromAlpha toward toAlpha.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.Color;

public class FullScreenFade {
	static float stateTime;
	static float duration;
	public static float fromAlpha, toAlpha;
	public static boolean exclusive;
	public static boolean active;
	public static Color color = new Color();
	public static void newFade (float duration, Color color, float fromAlpha, float toAlpha, boolean exclusive) {
		FullScreenFade.duration = duration;
		FullScreenFade.color.set(color);
		FullScreenFade.fromAlpha = fromAlpha;
		FullScreenFade.toAlpha = toAlpha;
		FullScreenFade.exclusive = exclusive;
		FullScreenFade.active = true;
		stateTime = 0;
	}
	
	public static void update (float deltaTime) {
		
		stateTime += deltaTime;
		
		//Calculate fade
		
		if (fromAlpha> toAlpha) {
			// Both branches give fromAlpha + (toAlpha - fromAlpha) * stateTime / duration; fading
			// from 1 to 0 over 2 seconds gives 0.75 at 0.5 seconds.
			color.a = fromAlpha - (((fromAlpha - toAlpha) * stateTime) / duration);	
		} else {
			color.a = fromAlpha + (((toAlpha - fromAlpha) * stateTime) / duration);
		}
		
		// active clears only once stateTime passes duration.
		if (stateTime> duration) {
			active = false;
		}
	}
}
