package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.velnovel.apps.basket.R;

import java.util.Timer;
import java.util.TimerTask;

public class Boot extends Activity {
	private Timer timer;

	/* Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.boot);
		// Shows the boot layout for one second, then hands over to Inicio, finishing first so Back
		// never returns to this screen. Leaving before then cancels the hand-over in onDestroy.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				iniciaAplicacion();
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	// Método para iniciar la aplicación
	public void iniciaAplicacion() {
		finish();
		Intent index = new Intent(this, Inicio.class);
		startActivity(index);
	}
}
