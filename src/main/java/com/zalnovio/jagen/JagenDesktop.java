/*
 * Desktop entry point that runs Jagen in an 800x480 JOGL window titled JAGEN.
 */
package com.zalnovio.jagen;

import com.badlogic.gdx.backends.jogl.JoglApplication;

/**
 * DESKTOP VERSION
 * 
 * */
public class JagenDesktop {
	public static void main(String[] argv) {
        new JoglApplication(new Jagen(), "JAGEN", 800, 480, false);
	}
}
