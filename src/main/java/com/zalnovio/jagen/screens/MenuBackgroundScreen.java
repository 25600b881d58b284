/*
 * Draws an animated backdrop for the menu. One 800x480 stage holds, back to front, a far parallax
 * layer, a far obstacle group, a near parallax layer, a near obstacle group, a tile map of the
 * last unlocked level and the player ship. Update advances all actors and shifts the tile map
 * against the ship's horizontal movement while scrolling it downward. Once the map has left the
 * bottom, it is respawned above the screen. The two spawn methods add drifting, rotating obstacle
 * images to the far or near group.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Remove;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AdditiveImage;
import com.zalnovio.jagen.gameobjects.ParrallaxLayer;
import com.zalnovio.jagen.gameobjects.PlayerShip;
import com.zalnovio.jagen.tilemap.TileMapDescriptor;
import com.zalnovio.jagen.tilemap.TileMapGroup;
import com.zalnovio.jagen.tilemap.TileMapParser;
import com.zalnovio.jagen.utilities.JagenPreferences;

public class MenuBackgroundScreen extends Screen
{
	PlayerShip ship;
	Stage stage;
	TileMapGroup tileMap;
	Group farLayerGroup = new Group();
	Group nearLayerGroup = new Group();
	/**
	 * Far obstacles get a random scale of 0.2 to 0.4, near ones 0.4 to 0.6.
	 */
	float farLayerScale = 0.4f;
	float nearLayerScale = 0.4f;
	/**
	 * Used as MoveTo durations in seconds, so far obstacles take 8 s to fall and near ones 4 s,
	 * appearing slower.
	 */
	float farLayerSpeed = 8f;
	float nearLayerSpeed = 4f;
	float stateTime;
	
	public MenuBackgroundScreen(Jagen jagen) 
	{
		super(jagen);
		createBackground();
		createForeground();
		stateTime = 0f;
	}
	
	private void createBackground()
	{
		stage = new Stage(800, 480, true);
		ParrallaxLayer farLayer = new ParrallaxLayer("ParrallaxLayerFar", Assets.backgroundFarRegion);
		farLayer.setRepeatFactors(2, 2);
		farLayer.scrollingFactorY = -0.15f;
		ParrallaxLayer nearLayer = new ParrallaxLayer("ParrallaxLayerNear", Assets.backgroundNearRegion);
		nearLayer.setRepeatFactors(2, 2);
		nearLayer.scrollingFactorY = -0.3f;
		
		// Order of addition is draw order, so each obstacle group sits just above its parallax
		// layer.
		stage.addActor(farLayer);
		stage.addActor(farLayerGroup);
		stage.addActor(nearLayer);
		stage.addActor(nearLayerGroup);
	}
	
	private void createForeground()
	{
		ship = new PlayerShip();
		ship.x = 650f;
		// The ship starts 300 pixels below the screen.
		ship.y = -300f;
		ship.newRandomAction();
		
		// show the last unlocked level behind the menu
		int lastMap = 0;
		// lastMap ends as the highest active index; with levels 0 to 2 active it is 2 and
		// "data/level3.jag" is loaded, and with none active it stays 0.
		for (int i = 0; i < JagenPreferences.LEVEL_NUMBER; i++) {
			if(JagenPreferences.levelActive[i]) lastMap = i;
		}
		TileMapDescriptor tmd = TileMapParser.parseTileMapFile("data/level" + (lastMap+1) + ".jag");
		tileMap = new TileMapGroup(tmd);
		tileMap.x = 300f;
		
		stage.addActor(tileMap);
		stage.addActor(ship);
	}
	
	@Override
	public void present(float deltaTime) 
	{
		stage.draw();
	}
	
	@Override
	public void update(float deltaTime) 
	{
		stage.act(deltaTime);
		stateTime += deltaTime;
		// Moves the map opposite to the ship's horizontal step.
		tileMap.x -= ship.dX;
		// Scrolls the map down at 180 pixels per second.
		tileMap.y -= 180f * deltaTime;
		// Once the map's top edge is below 0, it reappears 600 to 900 pixels up at a random x from
		// 250 to 450.
		if (tileMap.y + tileMap.height < 0) 
		{
			tileMap.x = MathUtils.random(250, 450);
			tileMap.y = MathUtils.random(600, 900);
		}
	}
	
	private void spawnFar()
	{
		// Uses the first entry of one of three obstacle region sets, chosen at random.
		AdditiveImage virus = new AdditiveImage("obstacle", Assets.obstacleRegions[MathUtils.random(0, 2)][0]);
		virus.x = MathUtils.random(420, 750);
		virus.y = MathUtils.random(500, 550);
		virus.scaleX = virus.scaleY = MathUtils.random(0.2f, farLayerScale);
		virus.color.a = 0.6f;
		farLayerGroup.addActor(virus);
		// Falls straight to y -100 over farLayerSpeed seconds, then removes itself from its group.
		virus.action(Sequence.$(MoveTo.$(virus.x, -100f, farLayerSpeed), Remove.$()));
		virus.action(Actions.ROTATE_SLOW.copy());
	}
	
	private void spawnClose()
	{
		AdditiveImage virus = new AdditiveImage("obstacle", Assets.obstacleRegions[MathUtils.random(0, 2)][0]);
		virus.x = MathUtils.random(420, 750);
		virus.y = MathUtils.random(500, 550);
		// Near obstacles are larger and more opaque than far ones.
		virus.scaleX = virus.scaleY = MathUtils.random(nearLayerScale, 0.6f);
		virus.color.a = 0.7f;
		nearLayerGroup.addActor(virus);
		virus.action(Sequence.$(MoveTo.$(virus.x, -100f, nearLayerSpeed), Remove.$()));
		virus.action(Actions.ROTATE_SLOW.copy());
	}
	
	@Override
	public void dispose() 
	{
		stage.dispose();
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
	}

}
