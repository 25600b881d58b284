/*
 * Builds and runs a paged level-select screen: 25 level frames, the first 20 regular levels and
 * the last 5 bonus levels, placed on two 800-unit-wide pages inside one group that slides
 * sideways. The constructor creates every actor once, reading unlock flags and ratings from
 * JagenPreferences. setInputListener routes touches here; they are forwarded to the stage, drags
 * slide the grid, and a release either snaps to a page through checkPageBouncing or opens the
 * tapped level. moveToPage, checkPageBouncing and updatePageArrows keep currentPage, the green
 * page icon and the visible arrows in step.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.badlogic.gdx.scenes.scene2d.interpolators.DecelerateInterpolator;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.utilities.JagenPreferences;

public class LevelScreen extends PopUpScreen implements InputProcessor {

    /**
     * Floats so the page-count division below is not truncated: 25 / 15 = 1.67, and ceil gives 2
     * pages. The last page holds the remaining 10 levels, which is 2 rows.
     */
    final public float LEVELS_PER_PAGE = 15, LEVELS_TOTAL = 25, LEVELS_PER_ROW = 5,
            LEVEL_ROWS = 3;
    final public int NUMBER_OF_PAGES = (int) Math.ceil(LEVELS_TOTAL / LEVELS_PER_PAGE);

    /**
     * Set when a touch lands on a Button. While set, it blocks dragging and level taps. It is
     * cleared only when a moveToPage slide finishes.
     */
    private boolean buttonTouched;
    /**
     * True from the first qualifying touchDragged until the next touchUp.
     */
    boolean dragging = false;
    /**
     * Touch-down position in screen pixels, the reference for drag distance.
     */
    Vector2 touchDownPoint = new Vector2();
    /**
     * levelGrid position at touch-down. A drag offsets the grid from this point.
     */
    Vector2 gridPoint = new Vector2();

    /**
     * Milliseconds from System.currentTimeMillis. touchUpTime is set only when a drag ends, and is
     * used both for flick speed and to ignore the tap check straight after a drag.
     */
    long touchDownTime, touchUpTime;
    /**
     * Zero-based index of the shown page. The grid's resting x is -currentPage * stage width.
     */
    int currentPage;

    Stage stage;
    Image[] levelFrames, pageIcons;
    Label[] levelLabels;
    Button[] pageArrows;
    Image[][] levelRatings;
    ImmediateModeRenderer imRenderer;

    /**
     * Holds every frame, label, star and lock, so one x change scrolls all pages together.
     */
    Group levelGrid;

    public LevelScreen(Jagen jagen, Screen mainScreen) {
        super(jagen, mainScreen, true);
        stage = new Stage(800, 480, true);
        imRenderer = new ImmediateModeRenderer();
        Image title = new Image("Title", Assets.titleRegion);
        title.x = 25;
        title.y = 28;

        // The grid is added before the title, so the title is drawn over it.
        levelGrid = new Group();
        stage.addActor(levelGrid);
        levelGrid.y = 12;

        stage.addActor(title);
        // Frames must exist before labels and ratings, which copy frame positions. Only the right
        // arrow is shown at first because currentPage starts at 0.
        setupPages();
        setupLevelGrid();
        setupLevelLabels();
        setupRatings();
        setupBackButton();
        setupPageArrows();

    }

    private void setupPages() {
        pageIcons = new Image[NUMBER_OF_PAGES];
        currentPage = 0;
        // Centers the row of page icons: the free width is split equally on both sides.
        float pagePadding = (stage.width() - (Assets.pageIcon.getRegionWidth() * NUMBER_OF_PAGES)) / 2f;
        for (int i = 0; i < NUMBER_OF_PAGES; i++) {
            pageIcons[i] = new Image("pageIcon", Assets.pageIcon);
            pageIcons[i].x = (i * pageIcons[i].width) + pagePadding;
            pageIcons[i].y = (stage.height() - pageIcons[i].height) - 10;
            stage.addActor(pageIcons[i]);
        }
        pageIcons[currentPage].color.set(Color.GREEN);
    }

    private void setupLevelGrid() {
        float spacingWidth = 15, spacingHeight = 20;
        // Centers a row of five frames and their gaps, then shifts it right by 40. The trailing
        // gap is added back, since a row has only four gaps.
        float pageWidthPadding = 40 + (stage.width() - (LEVELS_PER_ROW
                * (Assets.levelFrame.getRegionWidth() + spacingWidth)) + spacingWidth) / 2;

        float pageHeightPadding = (stage.height() - (LEVEL_ROWS
                * (Assets.levelFrame.getRegionHeight() + spacingHeight))) / 2;
        levelFrames = new Image[(int) LEVELS_TOTAL];

        // Lay out the frames page by page, row by row; the last page may hold fewer rows
        for (int page = 0; page < NUMBER_OF_PAGES; page++) {
            float numberRows = LEVEL_ROWS;
            float currentY = stage.height() - pageHeightPadding;
            if (page == NUMBER_OF_PAGES - 1) {
                // Levels left for the last page divided by row width: (25 - 1 * 15) / 5 = 2 rows.
                numberRows = (LEVELS_TOTAL - (NUMBER_OF_PAGES - 1) * LEVELS_PER_PAGE) / LEVELS_PER_ROW;
            }
            for (int y = 0; y < numberRows; y++) {
                // currentY is lowered before each row is placed, so the first row's bottom edge
                // sits one frame height plus gap under the top padding.
                currentY = currentY - (Assets.levelFrame.getRegionHeight() + spacingHeight);
                // Each page starts one stage width further right. Page 1 is off-screen until the
                // grid moves to x = -800.
                float currentX = (page * stage.width()) + pageWidthPadding;
                for (int x = 0; x < LEVELS_PER_ROW; x++) {
                    // Row-major index across pages. For example page 1, row 1, column 2 gives 5 +
                    // 2 + 15 = 22.
                    int currentIndex = (int) ((y * LEVELS_PER_ROW) + x + (page * LEVELS_PER_PAGE));
                    if (currentIndex == LEVELS_TOTAL)
                        break;
                    // touchUp recovers the level index from this name by cutting off the first 10
                    // characters, so the prefix must stay exactly "levelFrame".
                    levelFrames[currentIndex] = new Image("levelFrame" + currentIndex, Assets.levelFrame);
                    levelFrames[currentIndex].x = currentX;
                    levelFrames[currentIndex].y = currentY;
                    if (currentIndex < 20)
                        levelFrames[currentIndex].color.set(Jagen.JAGEN_COLOR);
                    else
                        levelFrames[currentIndex].color.set((float) 254 / 255, (float) 213 / 255, 0, 1);

                    levelGrid.addActor(levelFrames[currentIndex]);

                    // The alpha is dimmed only after color.set, which would otherwise overwrite
                    // it. Bonus frames are indexed from 0 in bonusUnlocked, so frame 20 reads
                    // bonusUnlocked[0].
                    if (currentIndex < 20 && !JagenPreferences.levelActive[currentIndex])
                        levelFrames[currentIndex].color.a = 0.4f;
                    else if (currentIndex >= 20 && !JagenPreferences.bonusUnlocked[currentIndex - 20])
                        levelFrames[currentIndex].color.a = 0.4f;
                    currentX = currentX + (Assets.levelFrame.getRegionWidth() + spacingWidth);
                }
            }
        }
    }

    private void setupLevelLabels() {
        levelLabels = new Label[(int) LEVELS_TOTAL];

        for (int i = 0; i < LEVELS_TOTAL; i++) {
            if (i < 20) {
                // Regular labels show 1 to 20. Touches pass through to the frame underneath
                // because the label is not touchable.
                levelLabels[i] = new Label("lbl", Assets.mainFont, (i + 1) + "");
                levelLabels[i].x = levelFrames[i].x + levelFrames[i].width / 2 - levelLabels[i].width / 2 - 2;
                levelLabels[i].y = levelFrames[i].y + 50;
                levelLabels[i].touchable = false;

                if (!JagenPreferences.levelActive[i])
                    levelLabels[i].color.set(new Color(1, 1, 1, 0.4f));

                levelGrid.addActor(levelLabels[i]);
            } else {
                // Bonus labels restart at 1: frame 20 shows "1" and frame 24 shows "5".
                levelLabels[i] = new Label("lbl", Assets.mainFont, (i - 19) + "");
                levelLabels[i].x = levelFrames[i].x + levelFrames[i].width / 2 - levelLabels[i].width / 2 - 2;
                levelLabels[i].y = levelFrames[i].y + 50;
                levelLabels[i].touchable = false;

                if (!JagenPreferences.bonusUnlocked[i - 20])
                    levelLabels[i].color.set(new Color((float) 254 / 255, (float) 213 / 255, 0, 0.4f));
                else
                    levelLabels[i].color.set(new Color((float) 254 / 255, (float) 213 / 255, 0, 1));

                levelGrid.addActor(levelLabels[i]);
            }
        }
    }

    private void setupRatings() {
        levelRatings = new Image[(int) LEVELS_TOTAL][3];

        // Centers three stars within a frame, using frame 0's width for all frames.
        float widthPadding = (levelFrames[0].width - (Assets.ratingStar.getRegionWidth() * 3)) / 2;

        for (int i = 0; i < LEVELS_TOTAL; i++) {
            if (i < 20) {
                for (int j = 0; j < 3; j++) {
                    levelRatings[i][j] = new Image("Star" + (i * j), Assets.ratingStar);
                    levelRatings[i][j].x = levelFrames[i].x + widthPadding + (j * levelRatings[i][j].width);
                    levelRatings[i][j].y = levelFrames[i].y + 15;
                    levelRatings[i][j].touchable = false;

                    if (!JagenPreferences.levelActive[i])
                        levelRatings[i][j].color.set(new Color(1, 1, 1, 0.4f));

                    // Stars up to the stored rating turn red at full alpha, replacing any dimming.
                    // A rating of 2 colours stars 0 and 1 and leaves star 2 as set above.
                    if (JagenPreferences.levelRatings[i] >= j + 1)
                        levelRatings[i][j].color.set(Color.RED);

                    levelGrid.addActor(levelRatings[i][j]);
                }
            } else {
                // A locked bonus level gets a lock image instead of stars, and its row in
                // levelRatings stays null.
                if (!JagenPreferences.bonusUnlocked[i - 20]) {
                    Image levelLock = new Image("lock" + i, Assets.locked);
                    levelLock.x = levelFrames[i].x;
                    levelLock.y = levelFrames[i].y + 15;
                    levelLock.touchable = false;
                    levelGrid.addActor(levelLock);
                } else {
                    for (int j = 0; j < 3; j++) {
                        levelRatings[i][j] = new Image("Star" + (i * j), Assets.ratingStar);
                        levelRatings[i][j].x = levelFrames[i].x + widthPadding + (j * levelRatings[i][j].width);
                        levelRatings[i][j].y = levelFrames[i].y + 15;
                        levelRatings[i][j].touchable = false;

                        if (JagenPreferences.bonusRatings[i - 20] >= j + 1)
                            levelRatings[i][j].color.set(Color.RED);

                        levelGrid.addActor(levelRatings[i][j]);
                    }
                }
            }
        }
    }

    private void setupBackButton() {
        // Changes the scale of the shared font object, not just this button's copy.
        Assets.mainFont.setScale(0.8f);
        TextButton back = new TextButton("Back", Assets.mainFont, "BACK", Color.WHITE, Color.RED);
        back.x = 700;
        back.y = (stage.height() + 7) - back.height;
        back.clickListener = new TextButton.ClickListener() {
            @Override
            public void clicked(TextButton button) {
                jagen.setScreen(new MenuScreen(jagen, mainScreen));
            }
        };

        stage.addActor(back);
    }

    private void setupPageArrows() {
        pageArrows = new Button[2];

        pageArrows[0] = new Button("pageArrow", Assets.pageArrow[0], Assets.pageArrow[1]);
        pageArrows[1] = new Button("pageArrow", Assets.pageArrow[0], Assets.pageArrow[1]);

        // The left arrow reuses the right-arrow textures, turned 180 degrees.
        pageArrows[0].rotation = 180;
        pageArrows[0].x = 125;
        pageArrows[0].y = stage.height() / 2 - pageArrows[0].height / 2;
        pageArrows[0].clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                moveToPage(currentPage - 1);
            }
        };

        pageArrows[1].x = stage.width() - 95;
        // Both arrows use the same region pair, so the left arrow's height also centers this one.
        pageArrows[1].y = stage.height() / 2 - pageArrows[0].height / 2;
        pageArrows[1].clickListener = new Button.ClickListener() {
            @Override
            public void clicked(Button button) {
                moveToPage(currentPage + 1);
            }
        };

        // Only the right arrow is added now. updatePageArrows decides the pair from then on.
        stage.addActor(pageArrows[1]);
    }

    protected void moveToPage(final int page) {
        // Only a page other than the current one and within 0 to NUMBER_OF_PAGES - 1 moves the
        // grid. Any other value leaves the state unchanged, but the arrows are still refreshed.
        if (page > currentPage && page < NUMBER_OF_PAGES) {
            pageIcons[currentPage].color.set(Color.WHITE);
            currentPage = page;
            // Slides the grid over 0.6 s so the target page sits at x = 0. For page 1 that is x =
            // -800. The completion listener re-enables dragging and taps after an arrow press.
            levelGrid.action(MoveTo.$(-(currentPage * stage.width()), levelGrid.y, 0.6f)
                    .setInterpolator(DecelerateInterpolator.$()).setCompletionListener(new OnActionCompleted() {
                        @Override
                        public void completed(Action action) {
                            buttonTouched = false;
                        }
                    }));
            pageIcons[currentPage].color.set(Color.GREEN);
        } else if (page < currentPage && page >= 0) {
            pageIcons[currentPage].color.set(Color.WHITE);
            currentPage = page;
            levelGrid.action(MoveTo.$(-(currentPage * stage.width()), levelGrid.y, 0.6f)
                    .setInterpolator(DecelerateInterpolator.$()).setCompletionListener(new OnActionCompleted() {
                        @Override
                        public void completed(Action action) {
                            buttonTouched = false;
                        }
                    }));
            pageIcons[currentPage].color.set(Color.GREEN);
        }

        updatePageArrows();
    }

    private void updatePageArrows() {
        // Removes both arrows first so neither is added twice. With two pages, page 0 shows only
        // the right arrow and page 1 only the left.
        stage.removeActor(pageArrows[0]);
        stage.removeActor(pageArrows[1]);

        if (currentPage == NUMBER_OF_PAGES - 1) {
            stage.addActor(pageArrows[0]);
        } else if (currentPage == 0)
            stage.addActor(pageArrows[1]);
        else {
            stage.addActor(pageArrows[0]);
            stage.addActor(pageArrows[1]);
        }
    }

    @Override
    public void present(float deltaTime) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        super.present(deltaTime);
        // Black fade-in overlay behind the stage
        renderBlackFadeInRectangle();
        // The stage is drawn with additive blending: source alpha times colour is added to what is
        // already drawn.
        stage.getSpriteBatch().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        stage.draw();

        // A flash is drawn only when no fade is running. If both are active, the fade is updated
        // and drawn instead.
        if (FullScreenFlash.active && !FullScreenFade.active) {
            FullScreenFlash.update(deltaTime);
            renderFullScreenRectangle(FullScreenFlash.color, GL10.GL_SRC_ALPHA,
                    GL10.GL_ONE_MINUS_SRC_ALPHA);
        } else if (FullScreenFade.active) {
            FullScreenFade.update(deltaTime);
            renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA,
                    GL10.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode) {
        // Four vertices as a triangle strip cover 0 to 800 by 0 to 480, the stage size. Blending
        // is enabled here because the overlay colour may be partly transparent.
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

    private void renderBlackFadeInRectangle() {
        // First strip: solid black from x 0 to 250. Second strip: black whose alpha falls from 1
        // at x 250 to 0 at x 600.
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(0, 0, 0);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(250, 0, 0);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(0, 480, 0);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(250, 480, 0);
        imRenderer.end();
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(250, 0, 0);
        imRenderer.color(0, 0, 0, 0);
        imRenderer.vertex(600, 0, 0);
        imRenderer.color(0, 0, 0, 1);
        imRenderer.vertex(250, 480, 0);
        imRenderer.color(0, 0, 0, 0);
        imRenderer.vertex(600, 480, 0);
        imRenderer.end();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // act advances the MoveTo slides, so page animations progress only while update runs.
        stage.act(deltaTime);
        // Runs every frame, so the arrows follow currentPage even after a drag changes it.
        updatePageArrows();
        // key code 4: Android back key
        if (Gdx.input.isKeyPressed(Keys.BACK))
            jagen.setScreen(new MenuScreen(jagen, mainScreen));
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /** Process any touch events */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Only the stage hit test sets buttonTouched. The drag start and time are recorded for
        // every touch. Returning false leaves the event unconsumed.
        boolean touched = stage.touchDown(x, y, pointer, button);

        if (touched) {
            if (stage.getLastTouchedChild() instanceof Button) {
                buttonTouched = true;
            }
        }

        touchDownPoint.set(x, y);
        gridPoint.set(levelGrid.x, levelGrid.y);
        touchDownTime = System.currentTimeMillis();

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        stage.touchUp(x, y, pointer, button);
        // Calls the stage's touchDown at the release point as a hit test, so getLastTouchedChild
        // names the actor under the finger at release.
        boolean touched = stage.touchDown(x, y, pointer, button);

        // A drag that ends sets touchUpTime to now. The tap check below then fails its 100 ms
        // test, so releasing a drag never opens a level.
        if (dragging) {
            dragging = false;
            touchUpTime = System.currentTimeMillis();
            checkPageBouncing();
        }

        if (touched && System.currentTimeMillis() - touchUpTime > 100 && !buttonTouched
                && !dragging) {
            Actor lastTouched = stage.getLastTouchedChild();
            // Labels, stars and locks are not touchable, so a touch on them reaches the frame. For
            // example "levelFrame22".substring(10) gives 22.
            if (lastTouched.name.startsWith("levelFrame")) {
                int level = Integer.parseInt(lastTouched.name.substring(10));
                if (level > 19) {
                    if (JagenPreferences.bonusUnlocked[level - 20]) {
                        GameState.level = level;
                        FullScreenFlash.newFlash(1, 0.1f, Color.WHITE, 1);
                        // Bonus files are numbered from 1. Level 22 loads data/bonus3.jag, and a
                        // locked one opens LevelLockedScreen with bonus index 2.
                        jagen.setScreen(new GameScreen(jagen, "data/bonus" + (level - 20 + 1)
                                + ".jag"));
                    } else {
                        jagen.setScreen(new LevelLockedScreen(jagen, this, level - 20));
                    }
                } else {
                    // An inactive regular level ignores the tap. An active level 4 loads
                    // data/level5.jag.
                    if (JagenPreferences.levelActive[level]) {
                        GameState.level = level;
                        FullScreenFlash.newFlash(1, 0.1f, Color.WHITE, 1);
                        jagen.setScreen(new GameScreen(jagen, "data/level" + (level + 1) + ".jag"));
                    }
                }
            }
        }
        return false;
    }

    private void checkPageBouncing() {
        // If the grid was dragged past either end, it snaps back to the first or last page over
        // 0.2 s.
        if (levelGrid.x > 0) {
            pageIcons[currentPage].color.set(Color.WHITE);
            currentPage = 0;
            pageIcons[currentPage].color.set(Color.GREEN);
            levelGrid.action(MoveTo.$(0, levelGrid.y, 0.2f));
        } else if (levelGrid.x < -((NUMBER_OF_PAGES - 1) * stage.width())) {
            pageIcons[currentPage].color.set(Color.WHITE);
            currentPage = NUMBER_OF_PAGES - 1;
            pageIcons[currentPage].color.set(Color.GREEN);
            levelGrid.action(MoveTo.$(-((NUMBER_OF_PAGES - 1) * stage.width()), levelGrid.y, 0.2f)
                    .setInterpolator(DecelerateInterpolator.$()));
        } else {
            // Drag speed in stage units per millisecond. For example, moving -200 over 250 ms
            // gives -0.8, which counts as a flick.
            float speed = (levelGrid.x - gridPoint.x) / (touchUpTime - touchDownTime);
            int targetPage;

            if (Math.abs(speed) < 0.5f) {
                // Slow release: targetPage is one-based and picks the page whose center is
                // nearest. x = -300 gives ceil(700 / 800) = 1, which is page 0. x = -500 gives
                // ceil(900 / 800) = 2, which is page 1.
                targetPage = (int) Math.ceil((Math.abs(levelGrid.x) + stage.width() / 2) / stage.width());
            } else {
                // A leftward flick goes to one-based currentPage + 2, the next page, capped at the
                // last page. A rightward flick gives at least 1. With currentPage 1 that is max(1,
                // -1) = 1, which is page 0.
                if (speed < 0)
                    targetPage = Math.min(NUMBER_OF_PAGES, currentPage + 2);
                else
                    targetPage = Math.max(1, currentPage - 2);
            }
            // Converts the one-based target back to a grid position and to the zero-based
            // currentPage below.
            levelGrid.action(MoveTo.$(-((targetPage - 1) * stage.width()), levelGrid.y, 0.2f)
                    .setInterpolator(DecelerateInterpolator.$()));

            pageIcons[currentPage].color.set(Color.WHITE);
            currentPage = targetPage - 1;
            pageIcons[currentPage].color.set(Color.GREEN);
        }

        updatePageArrows();
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Horizontal movement of more than 3 px starts a drag, which moves the grid 1:1 with the
        // finger, the screen pixels turned into stage units.
        if (Math.abs(touchDownPoint.x - x) > 3 && !buttonTouched) {
            dragging = true;
            // Screen pixels are scaled to stage units. On a 1600-pixel-wide display, a finger
            // moving 100 px left moves the grid 50 units left.
            levelGrid.x = gridPoint.x - ((touchDownPoint.x - x) * stage.width() / Gdx.graphics.getWidth());
        }

        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        return false;
    }

    @Override
    public void setInputListener() {
        // The stage receives input only through the forwarding in the touch methods above.
        Gdx.input.setInputProcessor(this);
    }
}
