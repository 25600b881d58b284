package com.zalnovio.jagen.camera;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ChaseCamera {
	public float currentX, currentY, deltaX, deltaY, originX, originY;
	Actor actor;
	private float lastX, lastY;
	
	public ChaseCamera (Actor actor, Vector2 centrePoint) {
		this.actor = actor;
		originX = actor.x;
		originY = actor.y;
		
		//Centre the cam to screen
		centreCameraToScreen(centrePoint);
	}
	
	/**Centre the camera to the camera view, there is an intial offset because the actor it follows does not start in the centre of the screen*/
	public void centreCameraToScreen(Vector2 centrePoint) {
		// The sum reduces to originX = centrePoint.x, so the actor's start position set in the
		// constructor is overwritten; currentX then measures the actor's offset from the centre
		// point.
		originX += centrePoint.x- originX;
		originY += centrePoint.y- originY;
	}
	
	public void update (float deltaTime) {
		//Keep track of the last positions
		lastX = currentX;
		lastY = currentY;
		
		//Calculate the current position
		currentX = actor.x - originX;
		currentY = actor.y - originY;
		
		//Calculate the difference
		deltaX = lastX - currentX;
		deltaY = lastY - currentY;
		
		//Limit movement to only be from actor movement
		if (Math.abs(deltaX) < 0.4f) {
			deltaX = 0;
			currentX = lastX;
		}
		if (Math.abs(deltaY) < 0.4f) {
			deltaY = 0;
			currentY = lastY;
		}
		
	}

}
