/*
 * Holds the shared state for spawners (spawn limit, rate, level, a running timer and the stage
 * size), while subclasses add actors to the target group through spawn and update.
 */
package com.zalnovio.jagen.spawncontroller;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class SpawnController {
	protected int maxSpawnNumber;
	protected float spawnRate;
	protected float stateTime = 0;
	protected int level = 0;
	protected float stageWidth;
	protected float stageHeight;
	protected Group targetGroup;
	
	public SpawnController(Group targetGroup, float width, float height) {
		stageWidth = width;
		stageHeight = height;
		this.targetGroup = targetGroup;
	}
	
	public abstract void spawn();
	public abstract void update(float delta);
	
	public void resetStateTime() {
		stateTime = 0;
	}
}
