/*
 * Lets the user replay and edit up to five saved basketball strategies for each strategy type,
 * animating the chosen one in a VistaAnimacion view. A background task reads every type and slot
 * from BaseDatos into static arrays of frames, speeds and court types, then shows type 0, slot 0.
 * Short presses replay a slot of the current type, and long presses open EstrategiaNueva with that
 * slot's data. actualizaEstrategia writes a slot back into the same static arrays. A dim-screen
 * wake lock is held while the activity is in front.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class EstrategiaFavoritos extends Activity {

	/**
	 * Ids for showDialog and onCreateDialog; the two must stay distinct.
	 */
	private final static int DIALOG_TIPO=1;
	private final static int DIALOG_AYUDA=2;
	
	/**
	 * Menu item ids matched in onOptionsItemSelected; their numeric order does not set the menu
	 * order.
	 */
	private final static int MENU_AYUDA=2;
	private final static int MENU_VIDEO=4;
	private final static int MENU_AÑADIR=3;
	private final static int MENU_DESCARGAR=5;
	
	/**
	 * Maps a stored court-type code to its background drawable: 0 is the full court and 1 the half
	 * court. Any other code read from the database would index past this array.
	 */
	private int recursoCancha[] = new int[2];

	/**
	 * Indexed as [type][slot][frame]: 5 types, 5 slots per type, 5 animation frames per slot.
	 * Static, so the data outlives one activity instance and actualizaEstrategia can write it
	 * without one.
	 */
	private static EstrategiaDatos[][][] est_favoritos = new EstrategiaDatos[5][5][5];
	/**
	 * Playback speed and court-type code per [type][slot], filled alongside est_favoritos.
	 */
	private static int velocidades[][] = new int[5][5];
	private static int tipoCancha[][] = new int[5][5];

	/**
	 * Last slot loaded into the view, so onResume can show it again after returning from the
	 * editor.
	 */
	private int estrategiaModificada;
	private int tipoActual;
	private BaseDatos myDB;
	private AdView adView;
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Kept as a field so onDestroy can reach the progress dialog the task opened.
	 */
	private getEstrategias carga;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.est_favoritos);

		Button bfavoritos1 = (Button) findViewById(R.id.bfavoritos1);
		Button bfavoritos2 = (Button) findViewById(R.id.bfavoritos2);
		Button bfavoritos3 = (Button) findViewById(R.id.bfavoritos3);				
		Button bfavoritos4 = (Button) findViewById(R.id.bfavoritos4);
		Button bfavoritos5 = (Button) findViewById(R.id.bfavoritos5);
		Button btipoestrategia = (Button) findViewById(R.id.btipoestrategia);

		
		// Filled before the load task starts, because onPostExecute indexes this array.
		recursoCancha[0] = R.drawable.canchacompleta;
		recursoCancha[1] = R.drawable.mediacancha;
		
		// The database helper must exist before execute, since doInBackground opens it.
		myDB = new BaseDatos(this);		
	    carga = new getEstrategias();
	    carga.execute();
		
		tipoActual = 0;
		estrategiaModificada = 0;		

		bfavoritos1.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cargaEstrategia(0);
					}
				}
		);		
		
		bfavoritos2.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cargaEstrategia(1);
					}
				}
		);
		
		bfavoritos3.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cargaEstrategia(2);
					}
				}
		);
		
		bfavoritos4.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cargaEstrategia(3);
					}
				}
		);
		
		bfavoritos5.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						cargaEstrategia(4);
					}
				}
		);
		
		btipoestrategia.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {						
						showDialog(DIALOG_TIPO);						
					}
				}	
		);		
		
		// Each long-press handler returns false, leaving the event unconsumed, so the view can
		// still deliver the ordinary click when the finger lifts.
		bfavoritos1.setOnLongClickListener(
				new View.OnLongClickListener() {					
					public boolean onLongClick(View v) {
						lanzaNuevaEstrategia(0);
						return false;
					}
				}  
		);
		
		bfavoritos2.setOnLongClickListener(
				new View.OnLongClickListener() {					
					public boolean onLongClick(View v) {
						lanzaNuevaEstrategia(1);
						return false;
					}
				}  
		);
		
		bfavoritos3.setOnLongClickListener(
				new View.OnLongClickListener() {					
					public boolean onLongClick(View v) {
						lanzaNuevaEstrategia(2);
						return false;
					}
				}  
		);
		
		bfavoritos4.setOnLongClickListener(
				new View.OnLongClickListener() {					
					public boolean onLongClick(View v) {
						lanzaNuevaEstrategia(3);
						return false;
					}
				}  
		);
		
		bfavoritos5.setOnLongClickListener(
				new View.OnLongClickListener() {					
					public boolean onLongClick(View v) {
						lanzaNuevaEstrategia(4);
						return false;
					}
				}  
		);
				
		//Monetizacion
		try{
			// Ad setup sits in a try block so a failed ad load is only logged and never stops
			// onCreate.
			adView = (AdView) findViewById(R.id.adView_fav);
			// Initiate a generic request to load it with an ad
			AdRequest request = new AdRequest();
			request.setGender(AdRequest.Gender.MALE);
			request.addKeyword("sport");
			request.addKeyword("basketball");
			adView.loadAd(request);
			
			}catch(Exception e){
			Log.e("Error", e.toString());
			}
				
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on (dimmed) while this activity is in front. Not reference counted:
		// onResume takes it again, onPause and onDestroy release it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();
		
	}
	
	// Estrategia favorita seleccionada por defecto
	@Override	
	protected void onResume() {
		super.onResume();
		mWakeLock.acquire();
		// The static arrays are allocated at class load, so these checks pass; the frames
		// themselves may still be empty if the load has not finished, and any exception while
		// applying them is logged.
		if(velocidades != null && recursoCancha != null && est_favoritos != null && est_favoritos[tipoActual][estrategiaModificada] != null){
			try{				
				((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[tipoActual][estrategiaModificada]);
				((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[tipoActual][estrategiaModificada]]);
				((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[tipoActual][estrategiaModificada]);
			}catch(Exception e){
				Log.e("Error", e.toString());
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}
	
	@Override
	protected void onDestroy() {    	
    	super.onDestroy();
    	mWakeLock.release();    
    	// A load still running skips its own dismiss once the activity is finishing.
    	carga.pd.dismiss();
    }	

	// Carga en la vista la estrategia del boton pulsado
	public void cargaEstrategia(int boton){
		// Example: with tipoActual 2 and boton 3, the view gets velocidades[2][3], the drawable
		// for tipoCancha[2][3] and the five frames est_favoritos[2][3]. The type stays as the
		// dialog last set it.
		estrategiaModificada = boton;
		((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[tipoActual][boton]);
		((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[tipoActual][boton]]);
		((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[tipoActual][boton]);
	}
	
	// Metodo para actualizar las nuevas estrategias en el menu principal
	public static void actualizaEstrategia(int tipo, int num, EstrategiaDatos[] estrategiaNueva, int velocidad, int tipoPista){
		// Overwrites slot num of type tipo. estrategiaNueva needs at least five entries; a null
		// frame leaves a fresh blank EstrategiaDatos in its place. If the slot is the one last
		// shown, onResume displays the new data on return.
		EstrategiaDatos[] aux = estrategiaNueva;
		
		for (int k=0; k < 5; k++){
			est_favoritos[tipo][num][k] = new EstrategiaDatos(10,10);
			// Copies positions for players 0 to 10 of each frame, the same 11 the database load
			// copies.
			for(int jugador=0; jugador < 11; jugador++){
				if(aux[k] != null){
					est_favoritos[tipo][num][k].setPosicionX(jugador, aux[k].getPosicionX(jugador));
					est_favoritos[tipo][num][k].setPosicionY(jugador, aux[k].getPosicionY(jugador));
				}
			}
			velocidades[tipo][num] = velocidad;
			tipoCancha[tipo][num] = tipoPista;
			Log.d("Tester", "actualizaEstrategia -> est_favoritos["+tipo+"]["+num+"]["+k+"].getPosicionX(10)="+est_favoritos[tipo][num][k].getPosicionX(10));
		}
		
	}
	
	public void lanzaNuevaEstrategia(int boton){
		//Cuando pulsamos larga se vibra el telefono
		Vibrator vi = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vi.vibrate(100);
		
		// The position, type and activadoGuardar extras tell the editor which slot it is working
		// on; the add-menu path sends screen size instead.
		Intent i = new Intent(this, EstrategiaNueva.class);
		i.putExtra("posicion", boton);
		i.putExtra("tipo", tipoActual);
		i.putExtra("activadoGuardar", true);
		
		// Hacemos un Array para poder meter los datos de la estrategia
		ArrayList<EstrategiaDatos> array = new ArrayList<EstrategiaDatos>();
		
		for (int a=0; a< 5; a++){
			array.add(est_favoritos[tipoActual][boton][a]);
			Log.d("Tester", "lanzaNuevaEstrategia -> est_favoritos["+tipoActual+"]["+boton+"]["+a+"].getPosicionX(10)="+ est_favoritos[tipoActual][boton][a].getPosicionX(10) );	
		}

		
		i.putExtra("estrategias", array);
		i.putExtra("velocidad", velocidades[tipoActual][boton]);
		i.putExtra("tipoCancha", tipoCancha[tipoActual][boton]);
		
		startActivity(i);
	}
	
	/**
	 * Debug aid run from the help menu: logs X then Y for all 11 players of each of the five
	 * frames of type 0, slot 0, clearing the strings after each frame, then the view's size.
	 */
	private void imprimeEstrategia(){
		String items = "";
		String items2 = "";
		for(int k=0; k<5; k++){		
			for(int a=0; a<11; a++){
				items += String.valueOf(est_favoritos[0][0][k].getPosicionX(a)) + ", ";
				items2 += String.valueOf(est_favoritos[0][0][k].getPosicionY(a)) + ", ";
			}
			Log.d("",items);
			items = "";
			
			Log.d("",items2);
			items2 = "";
		}

	Log.d("imprimeEstrategia", "anchoPantalla = " + String.valueOf((((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla())));
	Log.d("imprimeEstrategia", "altoPantalla = " + String.valueOf((((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla())));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(0,MENU_AYUDA,0, R.string.Ayuda).setIcon(R.drawable.icon_info);
		menu.add(0,MENU_VIDEO,0, R.string.est_tutorial).setIcon(R.drawable.icon_youtube);
		menu.add(0,MENU_AÑADIR,0, R.string.est_add).setIcon(R.drawable.icon_mas);
		menu.add(0,MENU_DESCARGAR,0, R.string.Descargar).setIcon(R.drawable.descargar);
		
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
    	switch(item.getItemId()){
    		case MENU_AYUDA:   
    			// Besides opening the help dialog, this logs the default strategy.
    			showDialog(DIALOG_AYUDA);
    			imprimeEstrategia();
	    		break;    		
    			
    		case MENU_AÑADIR:{    		    		
    				// Starts an empty editor sized to the animation view, with no slot or type
    				// extras.
    				Intent i = new Intent(this, EstrategiaNueva.class);
    				int ancho = (((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla());
    				int alto = (((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla());
    				i.putExtra("anchoPantalla", ancho);
    				i.putExtra("altoPantalla", alto);
    				startActivity(i);    				
    			}
    			break;
    			
    		case MENU_VIDEO:{
    			String link = getResources().getString(R.string.link_youtube);
    			Intent iVideo = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    			startActivity(iVideo);
    			}   
    		    break;
    		    
    		case MENU_DESCARGAR:{
    				Intent iDescargar = new Intent(this, DescargarEstList.class);    	        	             
    				startActivity(iDescargar);
    			}    			
    			break;
	    }
    	return true;
    }
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialogo = null;
		AlertDialog.Builder builder;
		AlertDialog alert;
		
		switch(id){
		case DIALOG_TIPO:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.Estrategia);
			
			// Picking an item changes tipoActual at once, before Aceptar is pressed; the buttons
			// then read the new type on their next press.
			builder.setSingleChoiceItems(R.array.tipos_estrategia,tipoActual, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int item) {					
					tipoActual = item;
				}
			});
			
			// Empty handler: the button only closes the dialog.
			builder.setPositiveButton(R.string.Aceptar,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
				}
			});
			
			alert = builder.create();
			dialogo = alert;
			break;
			
		case DIALOG_AYUDA:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.Estrategia);
			builder.setMessage(R.string.est_ayuda_fav);
			
			builder.setPositiveButton(R.string.Aceptar,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			
			alert = builder.create();
			dialogo = alert;
			break;
		
		}
		return dialogo;
		
	}
		
	/**
	 * Runs the full database load off the UI thread between an indeterminate progress dialog and
	 * the default display.
	 */
	private class getEstrategias extends AsyncTask<Void, Void, Void> {
		  ProgressDialog pd;
		
		  @Override
		  protected void onPreExecute() {
		    pd = ProgressDialog.show(EstrategiaFavoritos.this,
		        getString(R.string.est_espere),
		        getString(R.string.est_espere2), true);
		  }
		
		  @Override
		  protected Void doInBackground(Void... unused) {	
			  // The open and close calls bracket the 25 reads of type-slot pairs.
			  myDB.open();
			  // Frames are built at the animation view's current size, and getEstrategia receives
			  // the same size.
			  int ancho = (((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla());
			  int alto = (((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla());
			  
			  EstrategiaDatos[] aux;
			  		 				
				for (int k=0; k < 5; k ++){
					for (int j=0; j < 5; j ++){							
						aux = myDB.getEstrategia(k, j, ancho, alto);
	    					velocidades[k][j] = myDB.getVelocidad(k, j);		
	    					tipoCancha[k][j] = myDB.getTipoCancha(k, j);
						
						for (int a=0; a < 5; a++){
							// Each frame is a fresh object, so a null frame from the database
							// still leaves a blank, non-null entry.
							est_favoritos[k][j][a] = new EstrategiaDatos(ancho,alto);
							for(int i = 0; i < 11; i++){							
								if(aux[a] != null){
									est_favoritos[k][j][a].setPosicionX(i,aux[a].getPosicionX(i));
									est_favoritos[k][j][a].setPosicionY(i,aux[a].getPosicionY(i));
								}														
							}								
						}				
					}
				}				
			  myDB.close();
		    return(null);
		  }
		
		  @Override
		  protected void onPostExecute(Void unused) {
			 // If the activity is closing, the view is not touched and onDestroy dismisses the
			 // progress dialog.
			 if(!isFinishing()){
			  // Estrategia por defecto
			  ((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[0][0]);
			  ((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[0][0]);
			  ((VistaAnimacion) findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[0][0]]);
				    	
			  pd.dismiss();
			 }
		  }
	}
	
		
}
