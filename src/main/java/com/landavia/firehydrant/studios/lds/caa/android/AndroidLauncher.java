package com.landavia.firehydrant.studios.lds.caa.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.landavia.firehydrant.studios.lds.caa.LDSCAA;

/**
 * The Android start: the launcher activity runs the game, with toasts shown through
 * ActionResolverAndroid.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new LDSCAA(new ActionResolverAndroid(this)), new AndroidApplicationConfiguration());
	}
}
