/*
 * Android Application whose onCreate only defers to the platform default.
 */
package com.zalnovio.jagen;

import android.app.Application;

public class JagenApplication extends Application{
	
	@Override
	public void onCreate() {	
		super.onCreate();
	}
}
