/*
 * Loads the game's textures, regions, font, sounds and music streams into public static fields
 * that other code reads directly. Loading runs in two stages. loadIntroAssets builds the two intro
 * frame textures, cuts the intro regions, and loads the font and music. loadGameAssets opens the
 * texture atlas, fills the tile, menu, level-screen, background and object regions, and loads the
 * sound effects. A region is only usable while its backing texture or atlas is alive, so the
 * dispose methods decide which regions stay drawable.
 */
package com.zalnovio.jagen.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Contains all the assets used in the project.
 * 
 *
 */
public class Assets {
	
	// Sound
	public static Music backgroundMusic;
	/**
	 * Opened as streamed Music in loadSfx, unlike the Sound effects around it.
	 */
	public static Music vroomVroomSound;
	public static Sound bounceSound;
	public static Sound jumpSound;
	public static Sound shieldSound;
	public static Sound armageddonSound;
	public static Sound scorePickUpSound;
	public static Sound multiUpSound;
	public static Sound countHighSound;
	public static Sound countLowSound;
	public static Sound mineTriggerSound;
	public static Sound mineExplosionSound;
	public static Sound macPanCoinSound;
	public static Sound macPanLevelFinished;
	public static Sound jonnyBoySound;
	
	public static Sound arcadeDied;
	/**
	 * Four narrator clips at indices 0 to 3, filled by loadMusic from part1 to part4.
	 */
	public static Music[] narratorParts = new Music[4];
	
	// Fonts
	public static BitmapFont mainFont;

	// Textures
	public static Texture backgroundFarTexture;
	public static Texture backgroundNearTexture;
	/**
	 * Package-private. Every region taken by findRegion or split from it points into the atlas
	 * textures, which disposeAssets releases.
	 */
	static TextureAtlas atlas;
	
	// Texture regions
	public static TextureRegion backgroundFarRegion;
	public static TextureRegion backgroundNearRegion;
	public static TextureRegion menuBackDropRegion;
	public static TextureRegion indicatorArrowRegion;
	
	public static TextureRegion playerRegion;
	public static TextureRegion droneEngineRegion1;
	public static TextureRegion droneEngineRegion2;
	public static TextureRegion engineRegion;
	public static TextureRegion[] droneRegion = new TextureRegion[2];
	public static TextureRegion[] macPanRegion = new TextureRegion[2];
	public static TextureRegion[] jonnyBoyRegion = new TextureRegion[2];
	public static TextureRegion[] miniSchumiRegion = new TextureRegion[2];
	/**
	 * Rows 0 to 2 each hold the first split row of one enemy image, cut at 50, 75 and 125 pixels.
	 */
	public static TextureRegion[][] obstacleRegions;
	public static TextureRegion[] scoreBonusRegions;
	
	// Frames
	public static Texture[] introFrames = new Texture[2];
	public static TextureRegion[] partsFrames = new TextureRegion[4];
	public static TextureRegion outroFrame;
	
	// Tiles and Backdrop
	public static TextureRegion[] tiles;
	public static TextureRegion[] barrier;
	public static TextureRegion startPoint;
	public static TextureRegion endPoint;
	public static TextureRegion forceField;
	public static TextureRegion forceFieldOn;
	public static TextureRegion bouncer;
	public static TextureRegion bouncerOn;
	public static TextureRegion[] switchBarrier;
	public static TextureRegion jumpfield;
	public static TextureRegion jumpfieldOn;
	public static TextureRegion borderCorner;
	public static TextureRegion borderSide;
	public static TextureRegion HUDRegion;
	public static TextureRegion[] PauseButton;
	
	// UI elements
	public static TextureRegion[] button = new TextureRegion[2];
	public static TextureRegion titleRegion;
	public static TextureRegion[] pageArrow = new TextureRegion[2];
	public static TextureRegion pageIcon;
	public static TextureRegion ratingStar;
	public static TextureRegion ratingStarBig;
	public static TextureRegion levelFrame;
	public static TextureRegion locked;
	
	/**
	 * Load the intro assets to memory.
	 */
	public static void loadIntroAssets() {
		// Texture i is read from gfx/frame_(i+1).png. Both must exist before loadIntroFrames cuts
		// regions out of them.
		for(int i=0; i<introFrames.length; i++)
			introFrames[i] = new Texture(Gdx.files.internal("gfx/frame_"+(i+1)+".png"));
		loadIntroFrames();
		loadFontsAssets();
		loadMusic();
	}
	
	/**
	 * Load the intro frames and the narrator pictures to memory.
	 */
	private static void loadIntroFrames() {
		// The regions are 800x320 strips stacked with a one-pixel gap: y = 1, 322 and 643 on the
		// first texture, and 1 and 322 on the second.
		partsFrames[0] = new TextureRegion(introFrames[0], 1, 1, 800, 320);
		partsFrames[1] = new TextureRegion(introFrames[0], 1, 322, 800, 320);
		partsFrames[2] = new TextureRegion(introFrames[0], 1, 643, 800, 320);
		
		partsFrames[3] = new TextureRegion(introFrames[1], 1, 1, 800, 320);
		outroFrame = new TextureRegion(introFrames[1], 1, 322, 800, 320);
	}
	
	/**
	 * Dispose the intro assets from memory.
	 */
	public static void disposeIntroAssets() {
		// Only the first texture is released: outroFrame lies on the second, which the outro still
		// draws.
		introFrames[0].dispose();
	}
	
	/**
	 * Load the main game assets to memory.
	 */
	public static void loadGameAssets() {
		// The atlas must come first, because every loader after it except loadBackgroundAssets and
		// loadSfx reads regions from it.
		atlas = new TextureAtlas(Gdx.files.internal("gfx/pack"));
		loadTilesAssets();
		loadMenuAssets();
		loadLevelScreenAssets();
		loadBackgroundAssets();
		loadObjectsAssets();
		loadSfx();
	}
	
	/**
	 * Load the tile assets to memory.
	 */
	private static void loadTilesAssets() {
		// Index 0 of tiles and barrier is never assigned and stays null, so the filled indices are
		// 1 to 6 and 1 to 5.
		tiles = new TextureRegion[7];
		tiles[1] = atlas.findRegion("metaltile001");
		tiles[2] = atlas.findRegion("metaltile002");
		tiles[3] = atlas.findRegion("metaltile003");
		tiles[4] = atlas.findRegion("glasstile001");
		tiles[5] = atlas.findRegion("glasstile002");
		tiles[6] = atlas.findRegion("glasstile003");
		
		barrier = new TextureRegion[6];
		barrier[1] = atlas.findRegion("barriertile001");
		barrier[2] = atlas.findRegion("barriertile002");
		barrier[3] = atlas.findRegion("barriertile003");
		barrier[4] = atlas.findRegion("barriertile004");
		barrier[5] = atlas.findRegion("barriertile005");
		
		startPoint = atlas.findRegion("startpoint");
		endPoint = atlas.findRegion("endpoint");
		// Each 90-pixel split keeps row 0: column 0 goes to the plain field and column 1 to its On
		// field. Each pair looks up and splits the region twice.
		forceField = atlas.findRegion("forcefield").split(90,90)[0][0];
		forceFieldOn = atlas.findRegion("forcefield").split(90,90)[0][1];
		bouncer = atlas.findRegion("bouncer").split(90,90)[0][0];
		bouncerOn = atlas.findRegion("bouncer").split(90,90)[0][1];
		// Keeps the whole first row, so its length is the region width divided by 90.
		switchBarrier = atlas.findRegion("onoffbarrier").split(90,90)[0];
		jumpfield = atlas.findRegion("jumpfield").split(90,90)[0][0];
		jumpfieldOn = atlas.findRegion("jumpfield").split(90,90)[0][1];
	}
	
	/**
	 * Load main menu assets to memory.
	 */
	private static void loadMenuAssets() {
		menuBackDropRegion = atlas.findRegion("menubackdrop");
		titleRegion = atlas.findRegion("menujagen");
		button[0] = atlas.findRegion("button");
		button[1] = atlas.findRegion("buttonselected");
		locked = atlas.findRegion("lock");
	}
	
	/**
	 * Load level selection screen assets to memory.
	 */
	private static void loadLevelScreenAssets() {
		ratingStar = atlas.findRegion("star");
		ratingStarBig = atlas.findRegion("starbig");
		levelFrame = atlas.findRegion("levelframe");
		pageIcon = atlas.findRegion("pageicon");
		// Replaces the two-slot array from the declaration with the first row of a 52-pixel split.
		pageArrow = atlas.findRegion("levelscreenarrow").split(52, 52)[0];
	}
	
	/**
	 * Load game Objects assets to memory.
	 */
	private static void loadObjectsAssets() {
		obstacleRegions = new TextureRegion[3][];
		// Each row's length is its region width divided by its cell size.
		obstacleRegions[0] = atlas.findRegion("enemy2").split(50, 50)[0];
		obstacleRegions[1] = atlas.findRegion("enemy3").split(75, 75)[0];
		obstacleRegions[2] = atlas.findRegion("enemy4").split(125, 125)[0];
		scoreBonusRegions = new TextureRegion[4];
		scoreBonusRegions[0] = atlas.findRegion("scorebonus1");
		scoreBonusRegions[1] = atlas.findRegion("scorebonus2");
		scoreBonusRegions[2] = atlas.findRegion("scorebonus3");
		scoreBonusRegions[3] = atlas.findRegion("scorebonus4");
		playerRegion = atlas.findRegion("player");
		engineRegion = atlas.findRegion("engineanim");
		// The two-slot arrays from the declarations are replaced here by the first row of a
		// 93-pixel split. Each length is the region width divided by 93.
		droneRegion =  atlas.findRegion("playernew").split(93,93)[0];
		droneEngineRegion1 = atlas.findRegion("engineanimnew1");
		droneEngineRegion2 = atlas.findRegion("engineanimnew2");
		macPanRegion = atlas.findRegion("macpan").split(93,93)[0];
		jonnyBoyRegion = atlas.findRegion("jonnyboy").split(93,93)[0];
		miniSchumiRegion = atlas.findRegion("minischumi").split(93,93)[0];
		borderCorner = atlas.findRegion("bordercorner");
		borderSide = atlas.findRegion("borderconnection");
		HUDRegion = atlas.findRegion("HUD1");
		// First row of a 54-pixel split.
		PauseButton = atlas.findRegion("pause").split(54, 54)[0];
		indicatorArrowRegion = atlas.findRegion("arrow");
	}
	
	/**
	 * Load background assets to memory.
	 */
	private static void loadBackgroundAssets() {
		backgroundFarTexture = new Texture(Gdx.files.internal("gfx/layer-1.png"));
		// Repeat wrapping on both axes makes texture coordinates past the edge tile the image. The
		// region starts as the 512x512 square at the origin.
		backgroundFarTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		backgroundFarRegion = new TextureRegion(backgroundFarTexture, 0, 0, 512, 512);
		
		backgroundNearTexture = new Texture(Gdx.files.internal("gfx/layer-2.png"));
		backgroundNearTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		backgroundNearRegion = new TextureRegion(backgroundNearTexture, 0, 0, 512, 512);
	}
	
	/**
	 * Load main game Font to memory.
	 */
	private static void loadFontsAssets() {
		mainFont = new BitmapFont(Gdx.files.internal("font/JagenFont.fnt"), 
			Gdx.files.internal("font/JagenFont.png"), false);
		// Linear filtering on the glyph texture smooths text that is drawn scaled.
		mainFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	
	}
	
	/**
	 * Load game music assets to memory.
	 */
	private static void loadMusic() {
		backgroundMusic = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/background-music.ogg"));
		// Only the background track is set to loop here, and the narrator parts keep the default.
		backgroundMusic.setLooping(true);
		
		narratorParts[0] = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/part1.ogg"));
		narratorParts[1] = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/part2.ogg"));
		narratorParts[2] = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/part3.ogg"));
		narratorParts[3] = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/part4.ogg"));
	}
	
	/**
	 * Load game SFX assets to memory.
	 */
	private static void loadSfx() {
		scorePickUpSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/score.ogg"));
		multiUpSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/multi.ogg"));
		jumpSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/jump.ogg"));
		shieldSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/shield.ogg"));
		armageddonSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/armageddon.ogg"));
		bounceSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/bounce-1.ogg"));
		countLowSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/countlow.ogg"));
		countHighSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/counthigh.ogg"));
		mineTriggerSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/minetrigger.ogg"));
		mineExplosionSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/mineexplosion.ogg"));
		macPanCoinSound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/macpancoin.ogg"));
		macPanLevelFinished = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/macpanleveldone.ogg"));
		jonnyBoySound = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/jonnyboy.ogg"));
		// Opened with newMusic to match its Music field type, unlike the Sound effects loaded
		// around it.
		vroomVroomSound = Gdx.app.getAudio().newMusic(Gdx.files.internal("sfx/vroomvroom.ogg"));
		arcadeDied = Gdx.app.getAudio().newSound(Gdx.files.internal("sfx/arcadedied.ogg"));
	}
	
	/**
	 * Dispose all the game assets from memory.
	 */
	public static void disposeAssets() {
		// loadGameAssets must have run first, or these fields are null. Called from Game.dispose
		// after the current screen is disposed. Releasing the atlas invalidates every region cut
		// from it.
		backgroundFarTexture.dispose();
		backgroundNearTexture.dispose();
		atlas.dispose();
	}
}
