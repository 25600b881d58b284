/*
 * Creates and recycles pooled game objects, pairs each with physics bodies in PhysicsWorld.world,
 * and keeps the matching GameState counters in step. The setup methods must run first:
 * setupGameObjectsPools fills the per-type pool arrays, and the indicator and zoom text setups
 * also record the group their actors join. Obtaining an obstacle, score or power-up attaches fresh
 * bodies; recycling it destroys those bodies, detaches the actor and returns it to the pool at its
 * type index. Obtain and recycle calls must therefore come in pairs.
 */
package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnovio.jagen.box2d.PhysicsFactory;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.pools.IndicatorArrowPool;
import com.zalnovio.jagen.pools.ObstaclePool;
import com.zalnovio.jagen.pools.PowerUpPool;
import com.zalnovio.jagen.pools.ScorePool;
import com.zalnovio.jagen.pools.ZoomTextPool;
import com.zalnovio.jagen.worlds.PhysicsWorld;

public class GameObjectsFactory {

	// ---Misc---
	private static Group indicatorGroup;
	private static Group zoomTextGroup;

	// ---Pools & Caches---
	private static ObstaclePool[] obstacles = new ObstaclePool[3];
	/**
	 * The array lengths fix the type ranges: obstacles 0 to 2, scores and power-ups 0 to 3,
	 * matching the random picks below.
	 */
	private static ScorePool[] scores = new ScorePool[4];
	private static PowerUpPool[] powerUps =  new PowerUpPool[4];
	private static IndicatorArrowPool indicators;
	private static ZoomTextPool zoomTexts;

	// ---Pools & Caches Setup---
	public static void setupGameObjectsPools() {
		// Each pool is given its index as the type it produces, and recycle later uses that type
		// to find the pool again.
		for (int i = 0; i < obstacles.length; i ++) {
			obstacles[i] = new ObstaclePool("ObstaclePoolType" + i, i);
		}

		for (int i = 0; i < scores.length; i ++)
			scores[i] = new ScorePool("ScorePoolType" + i, i);

		for (int i = 0; i < powerUps.length; i++)
			powerUps[i] = new PowerUpPool("PowerUpPoolType" + i, i);

	}

	public static void setupZoomTextPool (Group zoomTextGroup) {
		zoomTexts = new ZoomTextPool();
		GameObjectsFactory.zoomTextGroup = zoomTextGroup;
	}

	public static void setupIndicatorPool (Group indicatorGroup, PlayerDrone player, float stageWidth, float stageHeight) {
		indicators = new IndicatorArrowPool(player, stageWidth, stageHeight);
		GameObjectsFactory.indicatorGroup = indicatorGroup;
	}


	// ---Factory Functions---
	public static Obstacle obtainObstacle() {
		// MathUtils.random(int, int) includes both ends, so all three obstacle types can come up.
		return obtainObstacle(MathUtils.random(0,2));
	}

	public static Obstacle obtainObstacle(int type) {
		Obstacle obstacle = obstacles[type].obtain();
		// pixelToMeter converts pixel sizes to physics units, and the radius is half the width.
		obstacle.body = PhysicsFactory.createCircularSensor(PhysicsWorld.world, 0, 0, obstacle.width/2* PhysicsWorld.pixelToMeter);
		// The trigger radius is the width divided by a per-type factor: for a width of 64 pixels,
		// types 0, 1 and 2 give about 56.1, 51.6 and 42.7, all larger than the body radius of 32.
		if (type == 0) {
			obstacle.triggerSphere = PhysicsFactory.createCircularSensor(PhysicsWorld.world, 0, 0, (obstacle.width/1.14f)* PhysicsWorld.pixelToMeter);
		} else if (type == 1) {
			obstacle.triggerSphere = PhysicsFactory.createCircularSensor(PhysicsWorld.world, 0, 0, (obstacle.width/1.24f)* PhysicsWorld.pixelToMeter);
		} else {
			obstacle.triggerSphere = PhysicsFactory.createCircularSensor(PhysicsWorld.world, 0, 0, (obstacle.width/1.5f)* PhysicsWorld.pixelToMeter);
		}
		// Contacts can reach the obstacle through the trigger sphere's user data; the body gets no
		// user data here.
		obstacle.triggerSphere.setUserData(obstacle);
		GameState.obstacleCount ++;
		return obstacle;
	}

	public static void recycleObstacle(Obstacle obstacle) {
		// Both bodies are destroyed before the obstacle goes back to the pool, so a reused
		// obstacle gets only the bodies made by its next obtain.
		PhysicsWorld.world.destroyBody(obstacle.body);
		PhysicsWorld.world.destroyBody(obstacle.triggerSphere);
		obstacle.remove();
		obstacles[obstacle.type].free(obstacle);
		GameState.obstacleCount--;
	}

	public static Score obtainScore() {
		return obtainScore(MathUtils.random(0,3));
	}

	public static Score obtainScore(int type) {
		Score score = scores[type].obtain();
		// Scores get a box of half their pixel width and height, with true as the final flag,
		// where power-ups pass false.
		score.body = PhysicsFactory.createBoxShape(PhysicsWorld.world, 0, 0, score.width/2*PhysicsWorld.pixelToMeter, (score.height/2)*PhysicsWorld.pixelToMeter, true);
		score.body.setFixedRotation(true);
		score.body.setUserData(score);
		GameState.scoreCount ++;
		return score;
	}

	public static void recycleScore(Score score) {
		PhysicsWorld.world.destroyBody(score.body);
		score.remove();
		scores[score.type].free(score);
		GameState.scoreCount--;
	}

	public static PowerUp obtainPowerUp() {
		// The power-up type is always drawn at random from 0 to 3; no overload takes a type.
		PowerUp powerUp = powerUps[MathUtils.random(0,3)].obtain();
		powerUp.body = PhysicsFactory.createBoxShape(PhysicsWorld.world, 0, 0, powerUp.width/2*PhysicsWorld.pixelToMeter, powerUp.height/2*PhysicsWorld.pixelToMeter,false);
		powerUp.body.setFixedRotation(true);
		powerUp.body.setUserData(powerUp);
		GameState.powerUpCount ++;
		return powerUp;
	}

	public static void recyclePowerUp(PowerUp powerUp) {
		PhysicsWorld.world.destroyBody(powerUp.body);
		powerUp.remove();
		powerUps[powerUp.type].free(powerUp);
		GameState.powerUpCount--;
	}

	public static IndicatorArrow obtainIndicator(Actor target) {
		// setupIndicatorPool must have run, as GameWorld does once its player drone exists.
		IndicatorArrow indicator = indicators.obtain();
		// PowerUp targets get a blue tint and Score targets green; any other target keeps the
		// colour the pooled arrow last had.
		indicator.target = target;

		//Set indicator color
		if (target instanceof PowerUp)
			indicator.color.set(0,.721f,1,1);
		else if (target instanceof Score)
			indicator.color.set(Color.GREEN);

		indicatorGroup.addActor(indicator);
		return indicator;
	}

	public static void recycleIndicator(IndicatorArrow indicator) {
		// obtainIndicator never sets active back, so the caller must set it for a reused arrow to
		// act and draw.
		indicator.active = false;
		indicators.free(indicator);
		indicator.remove();
	}

	public static ZoomText obtainZoomText(String text, float x, float y, Color color) {
		ZoomText zoomText = zoomTexts.obtain();
		zoomText.x = x;
		zoomText.y = y;
		zoomText.color.set(color);
		zoomText.text = text;
		zoomText.activate();
		zoomTextGroup.addActor(zoomText);
		return zoomText;
	}

	public static void recycleZoomText (ZoomText zoomText) {
		// This only frees the text; unlike the other recycle methods, it neither removes the actor
		// from zoomTextGroup nor changes GameState.
		zoomTexts.free(zoomText);	
	}


}
