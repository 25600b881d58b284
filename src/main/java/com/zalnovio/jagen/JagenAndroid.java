package com.zalnovio.jagen;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * ANDROID VERSION
 * 
 * */
public class JagenAndroid extends AndroidApplication {
	/**
	 * Android entry point; the launcher activity, held in landscape by the manifest.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The false argument turns off OpenGL ES 2.0, so the game draws through GL10 only.
		initialize(new Jagen(), false);
	}
}
