/*
 * Plays back a strategy full screen: the estrategias list, speed and court type come from the
 * intent, VistaAnimacion is given the speed, background and list, and playback starts. Each
 * position is then logged for debugging.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.vistas.VistaAnimacion;

import java.util.ArrayList;

public class EstrategiasPreview extends Activity {

		    
    @Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	        WindowManager.LayoutParams.FLAG_FULLSCREEN); 	        
	        setContentView(R.layout.est_preview);
	        
	        //seguimiento
	        Inicio.tracker.trackPageView("/EstrategiasPreview");
	        
	       Intent i  = getIntent();
	       
	       ArrayList<EstrategiaDatos> estrategias;
	       int vel;
	       int tipoCancha;	       
	       
	       // The sender must supply this extra; a null list would fail at size() in the logging
	       // loop.
	       estrategias = (ArrayList<EstrategiaDatos>) i.getSerializableExtra("estrategias");	            		       
	       // Same default speed as EstrategiaNueva uses when no velocidad is passed.
	       vel = i.getIntExtra("velocidad", 120);           
	       tipoCancha=i.getIntExtra("tipoCancha", 0);
	       
	       ((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setVelocidad(vel);
	       
	       // Only 1 selects the half court; any other value shows the full court.
	       if(tipoCancha==1){
	            ((VistaAnimacion)findViewById(R.id.VistaAnimacion))
											.setBackgroundResource(R.drawable.mediacancha);
						}
	            else{
	            	((VistaAnimacion)findViewById(R.id.VistaAnimacion))
											.setBackgroundResource(R.drawable.canchacompleta);
	            }	            
	       
	       ((VistaAnimacion)findViewById(R.id.VistaAnimacion)).setEstrategias(estrategias);
	       ((VistaAnimacion)findViewById(R.id.VistaAnimacion)).play();
	        	        
           Log.d("Debug","----------------");
           Log.d("Debug","Posiciones balon");
           // Logs getPosicionX(10) and getPosicionY(10) of every position after playback has been
           // started.
           for(int j=0; j< estrategias.size();j++){
        	   Log.d("Debug","X="+estrategias.get(j).getPosicionX(10)+
        			   			" Y="+estrategias.get(j).getPosicionY(10));
           }  
           Log.d("Debug","Velocidad = "+vel);
           Log.d("Debug","----------------");
	}	    
}
