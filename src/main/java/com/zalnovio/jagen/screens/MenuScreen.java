/*
 * Shows the main menu as a pop-up over a background screen, using a stage that holds a backdrop, a
 * title and three text buttons that start a level, show credits or exit. The constructor builds
 * the stage and menu, marks menus active in GameState and makes this object the input processor.
 * Touches then pass to the stage, whose buttons swap their pressed-frame backdrops and switch
 * screens when clicked. Each update advances the background screen and the stage, and present
 * draws the background, a left-side black gradient, the stage, and any full-screen flash or fade
 * on top.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AnimatedImage;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * The background screen kept by PopUpScreen is also handed to the level and credits screens, so
 * they share the same one.
 */
public class MenuScreen extends PopUpScreen implements InputProcessor {
    Stage stage;
    SpriteBatch batch;
    ImmediateModeRenderer imRenderer;
    Group menuGroup;

    public MenuScreen(Jagen jagen) {
        this(jagen, null);
    }

    public MenuScreen(Jagen jagen, Screen mainScreen) {
        // With no screen given, a new MenuBackgroundScreen is made; passing true makes update
        // advance that background every frame as well.
        super(jagen, (mainScreen == null) ? new MenuBackgroundScreen(jagen) : mainScreen, true);
        // An 800 by 480 stage matches the fixed coordinates used by the overlay rectangles drawn
        // in present.
        this.stage = new Stage(800, 480, true);
        this.batch = stage.getSpriteBatch();
        this.imRenderer = new ImmediateModeRenderer();
        // Must run after the stage exists, since createMenu adds its group to it.
        createMenu();
        GameState.menusActive = true;
        // Input goes to this screen, which forwards touches to the stage so the buttons receive
        // them.
        setInputListener();
    }

    /**
     * Builds the menu group; actor positions are relative to the group, which is placed on the
     * stage at the end.
     */
    private void createMenu() {
        menuGroup = new Group("MenuGroup");
        final Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);
        Image title = new Image("Title", Assets.titleRegion);

        // Sets the scale on the shared font object before the three buttons are built with it.
        Assets.mainFont.setScale(.8f);
        TextButton play = new TextButton("Start Game", Assets.mainFont, "START GAME", Color.WHITE, Color.RED);
        TextButton credits = new TextButton("Credits", Assets.mainFont, "CREDITS", Color.WHITE, Color.RED);
        TextButton exit = new TextButton("Exit", Assets.mainFont, "EXIT", Color.WHITE, Color.RED);

        title.x = -75;
        title.y = -75;

        play.x = 70;
        // Buttons stack downward 70 units apart, starting 80 below the backdrop's top edge; a
        // backdrop 400 high puts them at y 320, 250 and 180.
        play.y = backDrop.height - 80;

        credits.x = 70;
        credits.y = play.y - 70;

        exit.x = 70;
        exit.y = credits.y - 70;

        play.clickListener = new TextButton.ClickListener() {
            @Override
            public void clicked(TextButton textButton) {
                // mainScreen here is the inherited field, so the new screen receives the same
                // background that this menu draws.
                jagen.setScreen(new LevelScreen(jagen, mainScreen));
            }
        };

        credits.clickListener = new TextButton.ClickListener() {

            @Override
            public void clicked(TextButton textButton) {
                jagen.setScreen(new CreditsScreen(jagen, mainScreen));
            }
        };

        exit.clickListener = new TextButton.ClickListener() {

            @Override
            public void clicked(TextButton textButton) {
                System.exit(0);
            }
        };

        // Each button gets its own backdrop image with playback stopped (isPlaying set false
        // below), so the frame shown is set only by the touch listeners: frame 1 while pressed,
        // frame 0 after release.
        final AnimatedImage playBackDrop = new AnimatedImage("backdrop", Assets.button, 2f, false);
        final AnimatedImage creditsBackDrop = new AnimatedImage("backdrop", Assets.button, 2f, false);
        final AnimatedImage exitBackDrop = new AnimatedImage("backdrop", Assets.button, 2f, false);

        playBackDrop.isPlaying = false;
        // Each backdrop sits 30 units left of and 17 below its button; play at x 70 puts its
        // backdrop at x 40.
        playBackDrop.x = play.x - 30;
        playBackDrop.y = play.y - 17;

        creditsBackDrop.isPlaying = false;
        creditsBackDrop.x = credits.x - 30;
        creditsBackDrop.y = credits.y - 17;

        exitBackDrop.isPlaying = false;
        exitBackDrop.x = exit.x - 30;
        exitBackDrop.y = exit.y - 17;

        play.touchListener = new TextButton.TouchListener() {

            @Override
            public void touchDown(TextButton textButton) {
                // Shows the pressed frame while the touch is down on the play button, and touchUp
                // restores frame 0.
                playBackDrop.frameNumber = 1;
            }

            @Override
            public void touchUp(TextButton textButton) {
                playBackDrop.frameNumber = 0;
            }
        };

        credits.touchListener = new TextButton.TouchListener() {

            @Override
            public void touchDown(TextButton textButton) {
                creditsBackDrop.frameNumber = 1;
            }

            @Override
            public void touchUp(TextButton textButton) {
                creditsBackDrop.frameNumber = 0;
            }
        };

        exit.touchListener = new TextButton.TouchListener() {

            @Override
            public void touchDown(TextButton textButton) {
                exitBackDrop.frameNumber = 1;
            }

            @Override
            public void touchUp(TextButton textButton) {
                exitBackDrop.frameNumber = 0;
            }
        };

        // The order of adding is the drawing order: backdrop and title first, then each button
        // backdrop before its button so the text draws over it.
        menuGroup.addActor(backDrop);
        menuGroup.addActor(title);
        menuGroup.addActor(playBackDrop);
        menuGroup.addActor(play);
        menuGroup.addActor(creditsBackDrop);
        menuGroup.addActor(credits);
        menuGroup.addActor(exitBackDrop);
        menuGroup.addActor(exit);

        menuGroup.x = 100;
        // Centres the group vertically on the 480-unit stage; a backdrop 400 high gives y = (480 -
        // 400) / 2 = 40.
        menuGroup.y = (480 - backDrop.height) / 2;
        stage.addActor(menuGroup);
    }

    @Override
    public void present(float deltaTime) {
        // Clears first, then draws in layers: background screen, left black gradient, menu stage,
        // then any flash or fade overlay.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        super.present(deltaTime);
        renderBlackFadeInRectangle();
        // The stage's batch is switched to additive blending, so menu sprites add light to what
        // lies beneath rather than covering it.
        stage.getSpriteBatch().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        stage.draw();

        // A flash is drawn only while no fade runs, so an active fade takes priority; each
        // overlay's update is called only in its own branch.
        if (FullScreenFlash.active && !FullScreenFade.active) {
            FullScreenFlash.update(deltaTime);
            renderFullScreenRectangle(FullScreenFlash.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if (FullScreenFade.active) {
            FullScreenFade.update(deltaTime);
            renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Fills the whole 800 by 480 area with one colour as a four-vertex triangle strip, blended
     * with the given source and destination factors.
     */
    private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode) {
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(srcBlendMode, destBlendMode);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(0, 0, 0);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(800, 0, 0);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(0, 480, 0);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(800, 480, 0);
        imRenderer.end();
    }

    /**
     * Darkens the left side behind the menu: a solid black band from x 0 to 250, then a second
     * strip whose alpha falls from 1 at x 250 to 0 at x 600, so the background shows fully from x
     * 600 to the right.
     */
    private void renderBlackFadeInRectangle() {
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(0, 0, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(250, 0, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(0, 480, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(250, 480, 0);
        imRenderer.end();

        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(250, 0, 0);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(600, 0, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(250, 480, 0);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(600, 480, 0);
        imRenderer.end();
    }

    /**
     * Key events are not handled by this screen and return false.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Translates x & y from screen into world coordinates
        stage.touchDown(x, y, pointer, button);
        // Returns false even after the stage handles the touch, reporting the event as unhandled.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Translates x & y from screen into world coordinates
        stage.touchUp(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void update(float deltaTime) {
        // Because updateParentScreen is true for this menu, this also advances the background
        // screen.
        super.update(deltaTime);
        // Runs actor actions and animations so the next present draws their new state.
        stage.act(deltaTime);
        // Developer shortcuts for resetting or unlocking all progress
        if ((Gdx.input.isKeyPressed(Keys.MENU) && Gdx.input.isKeyPressed(Keys.VOLUME_DOWN) && Jagen.DEV_MODE) ||
                (Gdx.input.isKeyPressed(Keys.SPACE) && Jagen.DEV_MODE)) {
            // Checked on every update, so this runs again on each frame the keys stay held, and
            // only while DEV_MODE is on.
            JagenPreferences.resetAll();
        }
        if ((Gdx.input.isKeyPressed(Keys.MENU) && Gdx.input.isKeyPressed(Keys.VOLUME_UP) && Jagen.DEV_MODE) ||
                (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) && Jagen.DEV_MODE)) {
            JagenPreferences.unlockAll();
        }
    }

    @Override
    public void resume() { }

    @Override
    public void dispose() {
        // Releases the stage and the sprite batch it created.
        stage.dispose();
    }

    @Override
    public void pause() { }

    @Override
    public void setInputListener() {
        // Called from the constructor so the menu receives input as soon as it is built.
        Gdx.input.setInputProcessor(this);
    }
}
