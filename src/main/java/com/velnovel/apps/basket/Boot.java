package com.velnovel.apps.basket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class Boot extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.boot);			
		
		Timer M_Timer = new Timer(); // Creamos un temporizador
        M_Timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	iniciaAplicacion();
            }
        }, 1500);	// Proceso se ejecuta después de 1500 ms
	}
	
	public void iniciaAplicacion() {
		finish();
		Intent i = new Intent(this, Inicio.class);
		startActivity(i);
	}
}
