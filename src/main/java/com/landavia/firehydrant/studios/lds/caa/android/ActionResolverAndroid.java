/*
 * Lets shared game code show Android toasts: each message is posted through a handler and shown on
 * that handler's thread, not the caller's.
 */
package com.landavia.firehydrant.studios.lds.caa.android;

import android.os.Handler;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.landavia.firehydrant.studios.lds.caa.ActionResolver;

public class ActionResolverAndroid implements ActionResolver {

	Handler uiThread;
	AndroidApplication appContext;
	
	public ActionResolverAndroid(AndroidApplication appContext){
		// A no-argument Handler binds to the looper of the thread that constructs it, so build
		// this on the UI thread.
		uiThread = new Handler();
		this.appContext = appContext;
	}
	
	@Override
	public void showShortToast(final String message) {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(appContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				
			}
		}
		);
		
	}

	@Override
	public void showLongToast(final String message) {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
			}
		}
		);
		
	}

}
