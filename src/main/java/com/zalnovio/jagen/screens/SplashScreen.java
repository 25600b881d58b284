/*
 * Shows the logo splash: the image waits one second and fades in over 1.5 seconds, then game and
 * intro assets are loaded. Once loading is done and the frame rate is above 30, a fade-out is
 * queued that waits two seconds, fades over one second and then switches to the intro screen.
 * update drives the stage actions, and present draws the image and starts the fade-out.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;

public class SplashScreen extends Screen {
    private boolean fadeStarted;
    
    private Stage stage;
    private Texture splashScreen;
    private TextureRegion splashScreenRegion;
    private Image splashImage;
    
    public SplashScreen(Jagen jagen) {
        super(jagen);        
        fadeStarted = false;
        
        stage = new Stage(800, 480, true);
        splashScreen = new Texture(Gdx.files.internal("gfx/logo_splash.png"));
        splashScreenRegion = new TextureRegion(splashScreen, 0, 0, 800, 480);
        splashImage = new Image("SplashScreen", splashScreenRegion);
        
        // Delay wraps the fade, so nothing changes for the first second before the 1.5-second
        // fade-in.
        Action fadeIn = Sequence.$(Delay.$(FadeIn.$(1.5f), 1));
        fadeIn.setCompletionListener(new OnActionCompleted() {
            @Override
            public void completed(Action action) {
                // Loading runs inside this action callback, during stage.act from update;
                // fadeStarted then tells present that it has finished.
                Assets.loadGameAssets();
                Assets.loadIntroAssets();
                fadeStarted = true;
            }
        });
        splashImage.action(fadeIn);
        
        stage.addActor(splashImage);
    }
    
    protected void showIntroScreen() {
        jagen.setScreen(new IntroScreen(jagen));
    }

    @Override
    public void pause() {
        // The texture is freed once, in dispose(), so the logo still shows after a resume.
    }
    
    @Override
    public void present(float deltaTime) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        stage.draw();
        
        // Start the fade-out only once the frame rate has recovered after loading
        if(fadeStarted && Gdx.graphics.getFramesPerSecond() > 30) {
            Action fadeOut = Sequence.$(Delay.$(FadeOut.$(1f), 2));
            splashImage.action(fadeOut);
            // Cleared at once so only one fade-out is queued, even though present runs every
            // frame.
            fadeStarted = false;
            // The listener is set after the action is attached, which is still before it can
            // finish, since actions advance only in a later update.
            fadeOut.setCompletionListener(new OnActionCompleted() {
                @Override
                public void completed(Action action) {
                    showIntroScreen();
                }
            });
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void update(float deltaTime) {
        stage.act(deltaTime);
    }

    @Override
    public void dispose() {
        stage.dispose();
        // The texture was created by this screen, so it is freed here along with the stage.
        splashScreen.dispose();
    }
}
