/*
 * PlayerShip is a Group of a ship image and an additive engine flame that is not tied to physics.
 * Each act measures how far the group moved since the last frame and scales and flickers the flame
 * to match. newRandomAction chains random scale-and-move actions endlessly, since each completion
 * starts the next.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator;
import com.zalnovio.jagen.assets.Assets;

public class PlayerShip extends Group {

	AdditiveImage engine;
	/**
	 * lastX and lastY start at 0, so the first act's delta is the whole starting position.
	 */
	float lastX;
	float lastY;
	public float dX;
	public float dY;
	Image shipBody;
	
	public PlayerShip() {
		super("PlayerShip");
		
		setupShipBodyImage();
		setupEngineImage();
		originX = shipBody.originX;
		originY = shipBody.originY;
		
		width = shipBody.width;
		height = shipBody.height;
	}
	
	private void setupShipBodyImage() {
		shipBody = new Image("ShipBody", Assets.playerRegion);
		addActor(shipBody);
	}
	
	private void setupEngineImage() {	
		engine = new AdditiveImage("Engine", Assets.engineRegion);
		engine.x = 15;
		engine.y = -40;
		engine.originY = engine.height;
		addActor(engine);
	}
	
	@Override
	protected void act (float delta) {
		super.act(delta);
		
		dX = x - lastX;
		dY = y - lastY;
		
		// Squared distance times delta: a move of 0.1 at delta 0.016 gives 0.00016, scale 0.7 +
		// 0.064 = 0.764. A move of 5 hits the 1.6 cap.
		float len = (dX*dX + dY*dY) * delta;
		
		engine.scaleY = Math.min(0.7f + len * 400, 1.6f);
		engine.color.a = Math.min(0.6f + len * 400 + MathUtils.random(-0.2f, 0.2f), 1);
		
		lastX = x;
		lastY = y;	
	}
	
	
	/**
	 * Targets x in 430..640 and y in 45..95 over 1.5 to 2.8 seconds. Each call adds its own
	 * action, so calling while a chain runs starts a second chain.
	 */
	public void newRandomAction() {
		float scale = MathUtils.random(0.9f, 1.1f);
		float duration = MathUtils.random(1.5f, 2.8f);
		
		Action action = Parallel.$(ScaleTo.$(scale, scale, duration),			
				MoveTo.$(MathUtils.random(430, 640), MathUtils.random(45, 95), duration).setInterpolator(DecelerateInterpolator.$(MathUtils.random(0.5f, 1.5f))));
   		
		action.setCompletionListener(lastActionComplete);
        action(action);
	}
	
	private OnActionCompleted lastActionComplete = new OnActionCompleted() {
		@Override
		public void completed(Action action) {
			newRandomAction();
		}
	};
	
}
