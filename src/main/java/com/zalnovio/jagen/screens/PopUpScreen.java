/*
 * Base for screens drawn over another screen: present draws the main screen first, and update
 * advances it only when updateParentScreen is set, so subclasses call super before drawing or
 * updating their own layer.
 */
package com.zalnovio.jagen.screens;

import com.zalnovio.jagen.Jagen;

public abstract class PopUpScreen extends Screen {
    protected Screen mainScreen;
    boolean updateParentScreen;
    public PopUpScreen(Jagen jagen, Screen mainScreen, boolean updateParentScreen) {
        super(jagen);
        this.mainScreen = mainScreen;
        this.updateParentScreen = updateParentScreen;
    }

    @Override
    public void present(float deltaTime) {
        mainScreen.present(deltaTime);
    }

    @Override
    public void update(float deltaTime) {
        if(updateParentScreen){
            mainScreen.update(deltaTime);
        }
    }

    @Override
    public abstract void dispose();

    @Override
    public abstract void pause();

    @Override
    public abstract void resume();

    public abstract void setInputListener();

}
