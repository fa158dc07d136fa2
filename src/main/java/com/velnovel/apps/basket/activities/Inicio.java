/*
 * Home screen that counts launches, measures the screen, starts analytics and opens one of four
 * sections from four clickable views. Each launch reads the persisted "usos" count, adds one and
 * saves it back; more than 20 uses with "votada" still false brings up a rating dialog. The four
 * views and lanzaActividad share the static tracker started here, so a page view is logged before
 * each section opens. The help menu drives a paged dialog: the page number in dialogoMostrado
 * moves up or down, and mostrarAyuda rebuilds the same dialog for each page.
 */
package com.velnovel.apps.basket.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.library.VelnovelActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Inicio extends VelnovelActivity {
	private static final int MENU_AYUDA = 2;
	
	/**
	 * Help page now shown. Pages 1 to 3 are drawn, and 0 or 4 closes the dialog; it is set back to
	 * 1 each time help is opened.
	 */
	private int dialogoMostrado;
	/**
	 * Launch count, loaded from and saved to persisted config in onCreate and reset by the rating
	 * dialog's Cancel.
	 */
	private int usos = 0;
	private Dialog dialog_vota;
	private CheckBox cb_dontshow_again;
	
	/**
	 * Screen height and width minus a 50 dp margin, rewritten on every onCreate and exposed as
	 * public static fields.
	 */
	public static int inicioAlto;
	public static int inicioAncho;
	
	// The top-level GoogleAnalytics Tracker object
	public static GoogleAnalyticsTracker tracker;

	/**
	 * Help dialog, created once in onCreate and refilled by every mostrarAyuda call; onDestroy
	 * dismisses it, so it must be created before then.
	 */
	Dialog d;
	// Called when the activity is first created. 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inicio);
        // The count is raised and saved before the rating check below, so a stored 20 becomes 21
        // here and already passes usos>20 on this launch.
        usos = getIntConfigValue("usos", CONFIG_PERSIST);
        Log.d("Inicio", "Usos="+usos);
        usos++;
        setIntConfigValue("usos", usos, CONFIG_PERSIST);
        
        try{
        	Display display = getWindowManager().getDefaultDisplay();
    		DisplayMetrics dm = new DisplayMetrics();
    		display.getMetrics(dm);
    		// The margin scales with density: on an 800x480 screen at density 1.5, 50*1.5 = 75,
    		// giving inicioAlto 725 and inicioAncho 405.
    		inicioAlto = dm.heightPixels - (int)(dm.density*50);
    		inicioAncho = dm.widthPixels - (int)(dm.density*50);
        }
        catch (Exception e){
        	// If the display metrics cannot be read, fixed defaults are used instead.
        	inicioAlto = 320;
        	inicioAncho = 240;
        }
       
        dialogoMostrado = 1;
        
        //Analytics
        tracker = GoogleAnalyticsTracker.getInstance();
        // Start the tracker with a dispatch period of 30 seconds
        tracker.start("UA-XXXXXXXX-X", 30, this);
        
        d = new Dialog(Inicio.this);
        
        //Boton 1 (Ejercicios libres)
        View v_inicio = findViewById(R.id.inicio_libre);
        v_inicio.setClickable(true);
        v_inicio.setOnClickListener(new OnClickListener(){
     	public void onClick(View arg0) {
     		lanzaActividad(0);
        	}
        	});
        
        //Boton 2 (Estrategias)
        View v_estrategia = findViewById(R.id.inicio_estrategia);
        v_estrategia.setClickable(true);
        v_estrategia.setOnClickListener(new OnClickListener(){
     	public void onClick(View arg0) {
     		//Pasa a estrategias
     		lanzaActividad(1);
        	}
        	});
        
        //Boton 3 (Ejercicios)
        View v_ejercicio = findViewById(R.id.inicio_ejercicio);
        v_ejercicio.setClickable(true);
        v_ejercicio.setOnClickListener(new OnClickListener(){
     	public void onClick(View arg0) {
     		//Pasa al visualizador de ejercicios
     		lanzaActividad(2);
        	}
        	});
        //Boton 4 (Entrenamientos)
        View v_entrenamiento = findViewById(R.id.inicio_entrenamiento);
        v_entrenamiento.setClickable(true);
        v_entrenamiento.setOnClickListener(new OnClickListener(){
     	public void onClick(View arg0) {
     		//Pasa al visualizador de entrenamientos
     		lanzaActividad(3);
        	}
        	});
        
        //Control para mostrar el dialogo de votacion en el market
        if (usos>20 && !getBooleanConfigValue("votada", CONFIG_PERSIST)){
        	// The rating dialog is built only inside this branch, so dialog_vota stays null on
        	// other launches; onDestroy checks for that.
        	dialog_vota = new Dialog(Inicio.this);
        	dialog_vota.setTitle(R.string.inicio_votar_title);
        	dialog_vota.setContentView(R.layout.inicio_dialog_market);
        	cb_dontshow_again = (CheckBox)dialog_vota.findViewById(R.id.cb_dontshow_again);
        	Button ok = (Button)dialog_vota.findViewById(R.id.but_inicio_ok);
        	Button cancel = (Button)dialog_vota.findViewById(R.id.but_inicio_cancel);
        	ok.setOnClickListener(new Button.OnClickListener(){
					public void onClick(View v) {
						//Si se ha seleccionado voto en el mercado
						String link = "market://details?id=com.velnovel.apps.basket";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						startActivity(intent);
						// With "votada" stored true, the condition above is false on every later
						// launch and the dialog no longer appears.
						setBooleanConfigValue("votada", true, CONFIG_PERSIST);
						dialog_vota.dismiss();
						
					}
        		});
        	cancel.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					dialog_vota.dismiss();
					// With the checkbox ticked, Cancel stores "votada" true and suppresses the
					// dialog for good. Otherwise "votada" stays false and the stored use count
					// starts again, so the dialog comes back after another 20 uses.
					if (cb_dontshow_again.isChecked()){
						setBooleanConfigValue("votada", true, CONFIG_PERSIST);
					}
					else{
						usos=0;
						setIntConfigValue("usos", usos, CONFIG_PERSIST);
						setBooleanConfigValue("votada", false, CONFIG_PERSIST);
					}
				}
			});
        	dialog_vota.show();
        }
        
    }
		
	/**
	 * Maps 0 to Libre, 1 to EstrategiaFavoritos, 2 to EjerciciosList and 3 to EntrenamientosList,
	 * logging a page view first. Any other value does nothing. The static tracker must already be
	 * started by onCreate.
	 */
	public void lanzaActividad (int actividad){
		switch(actividad){
		case 0:
			//Pasa a "libre"
			tracker.trackPageView("/Libre");
			Intent i_libre = new Intent(this, Libre.class);
     		this.startActivity(i_libre);
		break;
		case 1:
			//Pasa a "estrategia"
			tracker.trackPageView("/Estrategias");
			Intent i_est = new Intent(this, EstrategiaFavoritos.class);
     		this.startActivity(i_est);
		break;
		case 2:
			//Pasa al visualizador de ejercicios
			tracker.trackPageView("/Ejercicios");
			Intent iej = new Intent(this, EjerciciosList.class);
			this.startActivity(iej);
		break;
		case 3:
			//Pasa al visualizador de entrenamientos
			tracker.trackPageView("/Entrenamientos");
			Intent ient = new Intent(this, EntrenamientosList.class);
			this.startActivity(ient);
		break;
		}
	}
		 
	/**
	 * Stops the static tracker started in onCreate and closes the dialogs still showing.
	 */
	@Override
	protected void onDestroy() {
	   // Stop the tracker when it is no longer needed.
	   tracker.stop();
	   d.dismiss();
	   if (dialog_vota != null) dialog_vota.dismiss();
	   super.onDestroy();
	 }
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info);
	  return true;
	 }

	@Override
	public boolean onOptionsItemSelected(MenuItem info) {
		switch(info.getItemId()) {
		case MENU_AYUDA:{
			// Opening help always starts again at page 1, whatever page was last reached.
			this.dialogoMostrado = 1;
			mostrarAyuda();
		}break;
		}
		return true;
	}
	
	/**
	 * Each call sets the content view again, finds fresh views and attaches new listeners. Back
	 * lowers the page and Next raises it, then both call this method again. For example, Back on
	 * page 1 (labelled Salir) gives 0 and closes the dialog, and Next on page 3 (labelled Fin)
	 * gives 4 and also closes it.
	 */
	private void mostrarAyuda(){
		try{
			d.setTitle(R.string.Ayuda);
			d.setContentView(R.layout.ayuda_inicio);
			ImageView iv1 = (ImageView)d.findViewById(R.id.ayuda_inicio_img);
			TextView tv1 = (TextView)d.findViewById(R.id.ayuda_inicio_txt);
			
			Button b1 = (Button)d.findViewById(R.id.inicio_ayuda_anterior);
			Button b2 = (Button)d.findViewById(R.id.inicio_ayuda_siguiente);
			b1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					dialogoMostrado--;
					mostrarAyuda();
				}
				});
		
			b2.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					dialogoMostrado++;
					mostrarAyuda();
				}
				});
			
			switch (dialogoMostrado){
			case 0:
				d.dismiss();
			break;
			case 1:
				iv1.setImageResource(R.drawable.ayuda1);
				tv1.setText(R.string.ayuda_inicio_1);
				b1.setText(R.string.Salir);
				b2.setText(R.string.Siguiente);
				d.show();
			break;
			case 2:
				iv1.setImageResource(R.drawable.ayuda2);
				tv1.setText(R.string.ayuda_inicio_2);
				b1.setText(R.string.Atras);
				b2.setText(R.string.Siguiente);
				d.show();
			break;
			case 3:
				iv1.setImageResource(R.drawable.ayuda3);
				tv1.setText(R.string.ayuda_inicio_3);
				b1.setText(R.string.Atras);
				b2.setText(R.string.Fin);
				d.show();
			break;
			case 4:
				d.dismiss();
			break;
			}
		}
		catch (Exception e){
			// Any failure while building a page is only logged, and the dialog stays as it was.
			Log.e("Error,", e.toString());
		}
	}
}
