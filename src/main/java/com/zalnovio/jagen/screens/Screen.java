/*
 * Base for every game screen, holding the Jagen reference that subclasses use to switch screens,
 * plus the update, present and lifecycle methods each one implements.
 */
package com.zalnovio.jagen.screens;

import com.zalnovio.jagen.Jagen;

public abstract class Screen {
    Jagen jagen;

    public Screen(Jagen jagen) {
        this.jagen = jagen;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
