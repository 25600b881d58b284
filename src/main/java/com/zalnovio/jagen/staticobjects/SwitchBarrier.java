package com.zalnovio.jagen.staticobjects;

import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.tilemap.TileMap;

/**
 * Sprite and body that switch on and off on a timer chosen by the object type.
 */
public class SwitchBarrier extends StaticObject{
	float frequency;
	float stateTime;
	boolean toggled = true;
	
	public SwitchBarrier(float angle, int type) {
		super("switchbarrier", Assets.switchBarrier[0], angle, type);
		// Any type other than the three barrier ids leaves frequency at 0, so the barrier toggles
		// on every act call.
		switch (type) {
		case TileMap.OBJ_BARRIER_SLOW:
			this.setFrequency(2); // Barrier toggles every 2 seconds
			break;
		case TileMap.OBJ_BARRIER_MED:
			this.setFrequency(1.5f); // Barrier toggles every 1.5 seconds
			break;
		case TileMap.OBJ_BARRIER_FAST:
			this.setFrequency(1f); // Barrier toggles every 1 seconds
			break;
		}
	}

	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}
	
	@Override
	protected void act(float delta) {
		super.act(delta);
		stateTime += delta; // Time Counter
		if (stateTime > frequency) { // Checks if the time is greater than the expected frequency
			toggle(); // If yes toggle the image
			// Subtracting instead of zeroing keeps the leftover time. For example with frequency
			// 2, stateTime 2.1 becomes 0.1.
			stateTime -= frequency; // Reduces the time
		}
	}
	
	private void toggle() {
		if (toggled) {
			toggled = false;
			region.setRegion(Assets.switchBarrier[1]);
		} else {
			toggled = true;
			region.setRegion(Assets.switchBarrier[0]);
		}
		// Turning the body off while the off image shows lets objects pass through.
		body.setActive(toggled);
	}
}
