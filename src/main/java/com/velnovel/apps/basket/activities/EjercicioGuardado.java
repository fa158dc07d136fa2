/*
 * Displays one saved exercise on a full-screen court view, with its explanation available from a
 * menu dialog. The exercise id comes from the "id" intent extra. onCreate and onResume each open
 * the database, copy the name, explanation, painted elements, lines and court type into the
 * VistaEjGuardado view, close the database and show the name in a toast. Because of this, edits
 * made in the Ejercicio screen launched from the menu appear when this activity resumes. A screen
 * wake lock is acquired in onCreate and released in onDestroy, and an ad banner is requested on
 * each load.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.vistas.VistaEjGuardado;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Vector;

public class EjercicioGuardado extends Activity {

	private BaseDatos myDB;	
	/**
	 * Database id of the shown exercise, or -1 when the intent carried none.
	 */
	private int ejercicio;
	private String nombre;
    /**
     * Kept as a field because the dialog built in onCreateDialog reads it; an empty string selects
     * the placeholder text.
     */
    private String explicacion;
	
	/* *********************************************************************
	 * Definicion de menus
	 *      Opcion de menu 
	 *      Modificar
	 *         -- MENU_MODIFICAR
	 *      Ver explicacion
	 *         -- MENU_EXPLICACION
	 ***********************************************************************/
	private static final int MENU_MODIFICAR = Menu.FIRST +1;
	/**
	 * Both ids are offsets from Menu.FIRST and are matched again in onOptionsItemSelected.
	 */
	private static final int MENU_EXPLICACION = Menu.FIRST +2;
	
	/* *********************************************************************
	 * Definicion de dialogos
	 *     Mostrar explicacion
	 *        -- DIALOG_EXPLICACION
	 ***********************************************************************/
	private static final int DIALOG_EXPLICACION = 1;

	// Definicion de variables para WakeLock
	protected PowerManager.WakeLock mWakeLock;
	
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    /* Definicion para quitar barras de Android y poner en fullscreen*/
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // setContentView comes after the window feature and flags above; requesting a window
	    // feature after content has been added throws.
	    setContentView(R.layout.ejercicio_guardado);
	    Inicio.tracker.trackPageView("/EjercicioGuardado");
	    
	    // -1 is the fallback when the extra is absent, and it selects the error branch below.
	    ejercicio = getIntent().getIntExtra("id",-1);
	    Log.d("onCreate", "ejercicio id="+ejercicio);
	    
	    /**
        * Configuracion de la vista
        */
	    myDB = new BaseDatos(this);
	    if (ejercicio != -1){
	    	Log.d("onCreate", "Restaurando valores...");

	    	myDB.open();
	    	
	    	nombre = myDB.getNombreEjercicio(ejercicio);
	    	explicacion = myDB.getExplicacionEjercicio(ejercicio);		
	        ((VistaEjGuardado)findViewById(R.id.VistaEjGuardado)).setElementosPaint(myDB.getElementosPaint(ejercicio));
	        
	        // The elements are read a second time here only to log their coordinates; the view was
	        // already given the result of the earlier call above.
	        Vector<ElementoPaint> ep = myDB.getElementosPaint(ejercicio);
	        Log.d("EjercicioGuardado", "size de ElementosPaint = "+ep.size());
	        for (int j=0;j< ep.size(); j++){
            	Log.d("EjercicioGuardado", "Restaura elemento paint con datos x="+ep.get(j).getX() + " y="+ep.get(j).getY() );
            }
	        
	        ((VistaEjGuardado)findViewById(R.id.VistaEjGuardado)).setLineas(myDB.getLineas(ejercicio));
	        // A court type of 1 selects the half-court background; any other value, including 0,
	        // selects the full court.
	        if (myDB.getTipoCancha(ejercicio)==1)
	        	((VistaEjGuardado) findViewById(R.id.VistaEjGuardado)).setBackgroundResource(R.drawable.mediacancha);
	        else
	        	((VistaEjGuardado) findViewById(R.id.VistaEjGuardado)).setBackgroundResource(R.drawable.canchacompleta);
	        
    		myDB.close();
    		
    		Toast.makeText( getBaseContext(), nombre, Toast.LENGTH_LONG).show();

	    	Log.d("onCreate", "Valores restaurados");
		}
	    else{
		// Empty strings keep the explanation dialog usable when no exercise was found, since a
		// zero-length explanation shows the no-explanation message.
		nombre=""; 
	    explicacion="";
    	Toast.makeText( getBaseContext(), R.string.ej_error, Toast.LENGTH_LONG).show();
		}
	    		       		    	

		// Ad setup errors are logged and ignored so the exercise still displays.
		try {  
			adView = (AdView) findViewById(R.id.adView_ejg);  
			AdRequest request = new AdRequest();  
			request.setGender(AdRequest.Gender.MALE);

			request.addKeyword("sport");
			request.addKeyword("futbol");
			adView.loadAd(request);
		}  catch (Exception e) {
			Log.e("Error", e.toString()); //or some other form of error handling  
		}
		
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);                   	
    	// Created and acquired here and held for the life of the activity; onDestroy releases it,
    	// so each created instance pairs one acquire with one release.
    	mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"label_screen");
		mWakeLock.acquire();
            
		}
	
	@Override
	protected void onResume() {
	    // onResume also runs right after onCreate, so on first launch the data below is loaded
	    // twice. The repeat is what picks up changes saved while the Ejercicio screen was on top.
	    super.onResume();
	    
    	Log.d("onCreate", "Restaurando valores...");

    	myDB.open();
    	
    	nombre = myDB.getNombreEjercicio(ejercicio);
    	explicacion = myDB.getExplicacionEjercicio(ejercicio);		
        ((VistaEjGuardado)findViewById(R.id.VistaEjGuardado)).setElementosPaint(myDB.getElementosPaint(ejercicio));

        Vector<ElementoPaint> ep = myDB.getElementosPaint(ejercicio);
        Log.d("EjercicioGuardado", "size de ElementosPaint = "+ep.size());
        for (int j=0;j< ep.size(); j++){
        	Log.d("EjercicioGuardado", "Restaura elemento paint con datos x="+ep.get(j).getX() + " y="+ep.get(j).getY() );
        }
        ((VistaEjGuardado)findViewById(R.id.VistaEjGuardado)).setLineas(myDB.getLineas(ejercicio));
        if (myDB.getTipoCancha(ejercicio)==1)
        	((VistaEjGuardado) findViewById(R.id.VistaEjGuardado)).setBackgroundResource(R.drawable.mediacancha);
        else
        	((VistaEjGuardado) findViewById(R.id.VistaEjGuardado)).setBackgroundResource(R.drawable.canchacompleta);
        
        myDB.close();
		
		Toast.makeText( getBaseContext(), nombre, Toast.LENGTH_LONG).show();

    	Log.d("onResume", "Valores restaurados");
    	
		// adView was looked up in onCreate; if that lookup returned null, loadAd throws here and
		// the catch only logs it.
		try {  
			AdRequest request = new AdRequest();  
			request.setGender(AdRequest.Gender.MALE);

			request.addKeyword("sport");
			request.addKeyword("futbol");
			adView.loadAd(request);
		}  catch (Exception e) {
			Log.e("Error", e.toString()); //or some other form of error handling  
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
       	// Releases the lock acquired in onCreate so the screen can sleep once the activity is
       	// gone.
       	mWakeLock.release();

	}
	
/**
 * Caracteristicas del dialog a mostrar
 */
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Returns null for any id other than DIALOG_EXPLICACION. The content reflects explicacion
	    // at build time, and Activity caches the built dialog per id, so it is rebuilt only after
	    // removeDialog.
	    Dialog dialog=null;
	    LayoutInflater inflater;
	    View v_exp;
		AlertDialog.Builder builder;		
		TextView tv_exp;
	    switch (id) {
	    case DIALOG_EXPLICACION:
			inflater = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);		
			v_exp = inflater.inflate(R.layout.ej_explicacion_show,null);			
	
			tv_exp = (TextView)v_exp.findViewById(R.id.ejexp_txt_show);
			// An empty explanation shows the ejg_no_hay_exp string instead of a blank box.
			if (explicacion.length()==0)
				tv_exp.setText(R.string.ejg_no_hay_exp);
			else
				tv_exp.setText(explicacion);
						
		    // The positive button has an empty handler; AlertDialog dismisses itself after a
		    // button press, so no code is needed there.
		    builder= new AlertDialog.Builder(this)
		         .setTitle(R.string.Ejercicio)
		         .setView(v_exp)
		         .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
		             @Override
					public void onClick(DialogInterface dialog, int whichButton) {
		             }
		         });
			dialog=builder.create();	        
	    	break;   
	    }
		return dialog;
	    
	}

/**
 * Generar menu
 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, MENU_MODIFICAR, 0, R.string.Modificar)
		.setIcon(R.drawable.ej_edit);

		menu.add(0, MENU_EXPLICACION, 0, R.string.ejg_ver_exp_menu)
		.setIcon(R.drawable.icon_info);
		
		return true;
	}
	
 /**
 * Lanzar alguna de las opciones de menu
 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			
		Intent i;
			
		switch (item.getItemId()) {
		    case MENU_MODIFICAR:
		       // Opens the editor on the same id; on return, onResume reloads the edited data.
		       i = new Intent(this, Ejercicio.class);
		       i.putExtra("id",ejercicio);
		       startActivity(i);
		       break;
		    case MENU_EXPLICACION:
		    	removeDialog(DIALOG_EXPLICACION); //Se rehace con la explicación que recarga onResume
		    	showDialog(DIALOG_EXPLICACION);
		    	break;
			}
				  		
	// true is returned for every item, including ids not handled above.
	return true;
	}
}
