/*
 * Shows the boot layout, then after 1500 ms closes this screen and opens Inicio from a timer
 * thread. onDestroy cancels the timer, so leaving before the delay discards the pending task and
 * Inicio never opens.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class Boot extends Activity {
	private Timer M_Timer;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.boot);			
		
		M_Timer = new Timer(); // Creamos un temporizador, se cancela en onDestroy
        M_Timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	iniciaAplicacion();
            }
        }, 1500);	// Proceso se ejecuta después de 1500 ms
	}
	
	@Override
	protected void onDestroy() {
		M_Timer.cancel();
		super.onDestroy();
	}
	
	public void iniciaAplicacion() {
		// Finishing first takes this splash screen off the back stack, so Back from Inicio does
		// not return to it.
		finish();
		Intent i = new Intent(this, Inicio.class);
		startActivity(i);
	}
}
