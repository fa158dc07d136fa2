/*
 * Plays back five EstrategiaDatos handed over by the editor: it copies them from the intent into
 * an array, sets the speed and court drawable on VistaAnimacion, gives it the entries and starts
 * play.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

public class EstrategiasPreview extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.est_preview);	
		Inicio.tracker.trackPageView("/EstrategiasPreview");
		//Obtenemos el intent con el que se ha lanzado la actividad
		Intent i = getIntent();
		
		//Obtenemos los datos del Intent
		EstrategiaDatos estrategias[] = new EstrategiaDatos[5];
		
		// The extra must hold at least five entries; only the first five are used.
		ArrayList<EstrategiaDatos> array = (ArrayList<EstrategiaDatos>)i.getSerializableExtra("estrategias");
		// Defaults match the editor's, 120 and full court.
		int vel = i.getIntExtra("velocidad", 120);
		int tipoCancha = i.getIntExtra("tipoCancha", 0);
		
		//Le pasamos las estrategias a VistaAnimacion
		for(int j=0; j<5; j++){
			estrategias[j] = array.get(j);
		}
		((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setVelocidad(vel);
		// 1 selects half court; any other value shows the full court.
		if (tipoCancha==1)
			((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setBackgroundResource(R.drawable.mediacancha);
		else
			((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setBackgroundResource(R.drawable.canchacompleta);
		((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setEstrategias(estrategias);
		((VistaAnimacion)findViewById(R.id.VistaAnimacion)).play();
	
	}
}
