/*
 * Shows saved play animations held in a 5×5 grid, indexed by strategy type (0–4) and favourite
 * slot (0–4), and lets the user view, edit or add them. onCreate allocates the grid and starts
 * getEstrategias, which fills all 25 cells from BaseDatos or with defaults off the UI thread and
 * then shows cell [0][0]. Short taps on the five buttons show a slot of the current type in the
 * animation view; long taps open EstrategiaNueva with that slot's frames, speed and court type.
 * The static arrays are shared with the static actualizaEstrategia, which overwrites one cell, and
 * onResume redraws the last cell shown so such changes appear on return.
 */
package com.velnovel.apps.basket.activities;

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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.vistas.VistaAnimacion;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class EstrategiaFavoritos extends Activity  {
	/**
	 * Menu item ids; the menu lists items in the order of the add calls in onCreateOptionsMenu,
	 * not in id order.
	 */
	private final static int MENU_AYUDA = Menu.FIRST + 1;
	private final static int MENU_VIDEO = Menu.FIRST + 3;
	private final static int MENU_AÑADIR = Menu.FIRST + 2;
	private final static int MENU_DESCARGAR = Menu.FIRST + 4;
	
	/**
	 * Ids passed to showDialog and built once each by onCreateDialog.
	 */
	private final static int DIALOG_TIPO = 1;
	private final static int DIALOG_AYUDA = 2; 
	
	/**
	 * Both indexed [type][slot]: velocidades holds the speed given to setVelocidad, and tipoCancha
	 * holds an index into recursoCancha (0 or 1).
	 */
	private static int[][] velocidades =  new int[5][5];
	private static int[][] tipoCancha = new int[5][5];
	/**
	 * Frames per cell; null until onCreate allocates it, and each cell stays null until the loader
	 * reaches it, so actualizaEstrategia must not run before that.
	 */
	private static ArrayList<EstrategiaDatos>[][] est_favoritos;
	/**
	 * Court backgrounds selected by a tipoCancha value: 0 is the full court, 1 the half court.
	 */
	private int[] recursoCancha = new int[2];
	private BaseDatos myDB;
	/**
	 * Row (type) chosen in DIALOG_TIPO; the five buttons pick the column within it.
	 */
	private int tipoActual;
	/**
	 * Last slot shown, kept so onResume can show the same cell again.
	 */
	private int estrategiaModificada;
	private AdView adView;
	protected PowerManager.WakeLock mWakeLock;
	private getEstrategias carga;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.est_favoritos);

		// Variables de la interfaz
		TextView bfavoritos1 = (TextView) findViewById(R.id.bfavoritos1);
		TextView bfavoritos2 = (TextView) findViewById(R.id.bfavoritos2);
		TextView bfavoritos3 = (TextView) findViewById(R.id.bfavoritos3);
		TextView bfavoritos4 = (TextView) findViewById(R.id.bfavoritos4);
		TextView bfavoritos5 = (TextView) findViewById(R.id.bfavoritos5);
		ImageView btipoestrategia = (ImageView) findViewById(R.id.btipoestrategia);

		// Variables globales
		recursoCancha[0] = R.drawable.canchacompleta;
		recursoCancha[1] = R.drawable.mediacancha;
		// A fresh grid on each onCreate.
		est_favoritos = new ArrayList[5][5];
		myDB = new BaseDatos(this);
		
		// The load runs before any listener is set; the view gets its first content only in
		// onPostExecute.
		carga = new getEstrategias();
		carga.execute();
		tipoActual = 0;
		estrategiaModificada = 0;

		// Listeners de los botones
		bfavoritos1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cargaEstrategia(0);
			}
		});			
		bfavoritos2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cargaEstrategia(1);
			}
		});			
		bfavoritos3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cargaEstrategia(2);
			}
		});			
		bfavoritos4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cargaEstrategia(3);
			}
		});			
		bfavoritos5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cargaEstrategia(4);
			}
		});			
		btipoestrategia.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_TIPO);
			}
		});			

		// Listeners de los botones para lanzar la estrategia
		bfavoritos1.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				lanzaNuevaEstrategia(0);
				return false;
        	}
		});
		bfavoritos2.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				lanzaNuevaEstrategia(1);
				return false;
        	}
		});
		bfavoritos3.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				lanzaNuevaEstrategia(2);
				return false;
        	}
		});
		bfavoritos4.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				lanzaNuevaEstrategia(3);
				return false;
        	}
		});
		bfavoritos5.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				lanzaNuevaEstrategia(4);
				return false;
        	}
		});		

		// Inicializar el AdMob 
		try {
			adView = (AdView) findViewById(R.id.adView_fav);
			AdRequest request = new AdRequest();
			request.setGender(AdRequest.Gender.MALE);
			request.addKeyword("sport");
			request.addKeyword("futbol");
			adView.loadAd(request);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}	

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Held while this screen is in front so the screen stays on, dimmed, while the animation
		// plays. Not reference counted: onResume takes it again and onPause lets it go.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		mWakeLock.acquire();
		// Skips the redraw while the remembered cell is still null, which is the case until the
		// loader has reached it.
		if (velocidades!=null&&recursoCancha!=null&&est_favoritos!=null&&
				est_favoritos[tipoActual][estrategiaModificada]!=null) {			
			try {
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[tipoActual][estrategiaModificada]);
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[tipoActual][estrategiaModificada]]);
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[tipoActual][estrategiaModificada]);
			} catch (Exception e) {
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
		// A load still running never reaches onPostExecute's dismiss for a closing screen.
		carga.pd.dismiss();
	}	

	/**
	 * Copies the list so that later changes to the caller's list do not alter the stored slot. Each
	 * frame is a fresh object with all 11 positions copied, so players out of the play stay out.
	 * cancha must be 0 or 1.
	 */
	public static void actualizaEstrategia(int tipo, int num, ArrayList<EstrategiaDatos> estrategia, int velocidad, int cancha) {
		// The cell is replaced, not cleared, so a list handed out earlier by setEstrategias keeps
		// its old frames.
		est_favoritos[tipo][num] = new ArrayList<EstrategiaDatos>(0);
		for (int k=0; k < estrategia.size(); k++) {
			EstrategiaDatos paso = new EstrategiaDatos(10,10);
			for (int jugador=0; jugador < 11; jugador++) {
				paso.setPosicionX(jugador, estrategia.get(k).getPosicionX(jugador));
				paso.setPosicionY(jugador, estrategia.get(k).getPosicionY(jugador));
			}
			est_favoritos[tipo][num].add(paso);
		}
		// Speed and court are stored only after the frames, for the same tipo and num indexes (0–4
		// each).
		velocidades[tipo][num] = velocidad;
		tipoCancha[tipo][num] = cancha;		
	}
	
	public void cargaEstrategia(int boton) {
		// Remembered so onResume redraws this slot; the row comes from tipoActual, e.g. tipoActual
		// 1 and boton 3 read cell [1][3] and the background recursoCancha[tipoCancha[1][3]].
		estrategiaModificada = boton;
		((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[tipoActual][boton]);
		((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[tipoActual][boton]]);
		((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[tipoActual][boton]);
	}
	
	public void lanzaNuevaEstrategia(int boton) {
		// Vibra para indicar que ha pulsado
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(100);

		// Lanza la nueva estrategia
		Intent i = new Intent(this, EstrategiaNueva.class);
      	i.putExtra("posicion", boton);
      	i.putExtra("tipo", tipoActual);
      	i.putExtra("activadoGuardar",true);
      	// A new list holding the same frame objects as the cell, so the list sent in the intent is
      	// separate from the grid.
      	ArrayList<EstrategiaDatos> array = new ArrayList<EstrategiaDatos>(est_favoritos[tipoActual][boton].size());
      	array.addAll(est_favoritos[tipoActual][boton]);

      	for (int j=0;j<array.size();j++) Log.d("Andres", "lanzaNuevaEstrategia -> array.get("+j+").getPosicionX(10)="+array.get(j).getPosicionX(10));
      	// Frames are attached only when the slot has more than one; a slot with one frame or none
      	// sends no "estrategias" extra.
      	if (array.size()>1) i.putExtra("estrategias", array);
      	// Speed and court type go along on every launch, together with the slot, the row and the
      	// save flag set to true.
      	i.putExtra("velocidad", velocidades[tipoActual][boton]);
      	i.putExtra("tipoCancha",tipoCancha[tipoActual][boton]);
      	startActivity(i);
	}
	
	/**
	 * Logs every frame of slot [0][0]; getPosicionX accepts player indexes 0 to 10.
	 */
	private void imprimeEstrategia() {
		// TEST - imprime los datos en el log.cat
		String posX="";
		String posY="";
		for (int pos=0;pos<est_favoritos[0][0].size();pos++) {
			for (int jug=0;jug<11;jug++) {
				posX = posX + String.valueOf(est_favoritos[0][0].get(pos).getPosicionX(jug)) + ", ";
				posY = posY + String.valueOf(est_favoritos[0][0].get(pos).getPosicionY(jug)) + ", "; 
			}
			// Both strings are reset after each frame, so each log line holds the 11 values of one
			// frame.
			Log.d("", posX);
			posX="";
			Log.d("", posY);
			posY="";
		}
		// Also logs the animation view's size, which the loader and the add action read too.
		Log.d("imprimeEstrategia", "anchoPantalla = " + String.valueOf(((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla()));
		Log.d("imprimeEstrategia", "altoPantalla = " + String.valueOf(((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla()));
	}
	
	// Crear el menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info);
		menu.add(0, MENU_VIDEO, 0, R.string.est_tutorial).setIcon(R.drawable.icon_youtube);
		menu.add(0, MENU_AÑADIR, 0, R.string.est_add).setIcon(R.drawable.icon_mas);
		menu.add(0, MENU_DESCARGAR, 0, R.string.Ejemplo).setIcon(R.drawable.ejemplos);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
			case MENU_AÑADIR:
				intent = new Intent(this, EstrategiaNueva.class);
				// The editor gets the view's current size as "anchoPantalla" and "altoPantalla";
				// before layout these can be 0.
				int ancho = ((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla();
				int alto = ((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla();
				intent.putExtra("anchoPantalla",ancho);
				intent.putExtra("altoPantalla",alto);
				
				startActivity(intent);
				break;
			case MENU_AYUDA:
				// Besides the help dialog, dumps cell [0][0] to the log.
				showDialog(DIALOG_AYUDA);
				imprimeEstrategia();
				break;
			case MENU_DESCARGAR:
				Intent intentEjemplos = new Intent(this, EstrategiaListEjemplos.class);
				startActivity(intentEjemplos);
				break;
			case MENU_VIDEO:
				String link = getResources().getString(R.string.link_youtube);
			 	// Opens the link held in the string resource with ACTION_VIEW, leaving the choice
			 	// of app to the system.
			 	Intent intentYoutube = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(link));
				startActivity(intentYoutube);
				break;
		}
		// Returns true for every item, handled or not.
		return true;
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case DIALOG_TIPO:
            dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.Estrategia)
            .setSingleChoiceItems(R.array.tipos_estrategia, tipoActual, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                	// The type changes as soon as an item is picked; the view keeps the old cell
                	// until a button is tapped.
                	tipoActual = item;
                }
            })
        	.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			;
	    		}})
            .create();
            break;
        case DIALOG_AYUDA:
            dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.Estrategia)
            .setMessage(R.string.est_ayuda_fav)
        	.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			;
	    		}})
            .create();
            break;
        default:
            // Unknown ids return null.
            dialog = null;
        }
        return dialog;
	}

	/**
	 * Fills the grid: the progress dialog opens on the UI thread, the database is read in the
	 * background, and the first cell is shown back on the UI thread.
	 */
	private class getEstrategias extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		
		@Override
        protected void onPreExecute()  {
            // Indeterminate; it is closed in onPostExecute or, if the screen is closing, in
            // onDestroy.
            pd = ProgressDialog.show(EstrategiaFavoritos.this, getString(R.string.est_espere), getString(R.string.est_espere2), true);
        }

		@Override
		protected Void doInBackground(Void... params)  {
			myDB.open();
			 			
			// The view may not be laid out yet; a zero size falls back to Inicio's size less fixed
			// margins, e.g. inicioAncho 480 and inicioAlto 800 give ancho 430 and alto 730.
			int ancho = ((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAnchoPantalla();
			int alto = ((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).getAltoPantalla();
			
			if (ancho==0||alto==0){ 
				alto = Inicio.inicioAlto - 70;
				ancho = Inicio.inicioAncho - 50;
			}						

			// One query per cell, 25 in all, between a single open and close.
			for (int tipo=0; tipo<5; tipo++) {
				for (int num=0; num<5; num++) {
					ArrayList<EstrategiaDatos> aux = myDB.getEstrategia(tipo,num,ancho,alto);
					// No saved play: speed 120, full court (index 0), and five frames built from
					// the computed width and height.
					if (aux==null) {								
						est_favoritos[tipo][num] = new ArrayList<EstrategiaDatos>();
						velocidades[tipo][num] = 120;
						tipoCancha[tipo][num] = 0;
												
						for (int pos=0; pos<5; pos++) {
							est_favoritos[tipo][num].add(new EstrategiaDatos(ancho, alto));
						}
					} else { 
						// Saved play: speed and court come from their own queries, and the frames
						// are copied into a new list.
						velocidades[tipo][num] = myDB.getVelocidad(tipo,num);
						tipoCancha[tipo][num] = myDB.getTipoCancha(tipo,num);
						est_favoritos[tipo][num] = new ArrayList<EstrategiaDatos>();
						est_favoritos[tipo][num].addAll(aux);
					}
				}
			} 
			myDB.close();	
			return null;
		}	
				
		@Override
		protected void onPostExecute(Void v)  {
			// On a finishing screen the view is left alone and the dialog stays open for onDestroy
			// to close.
			if (!isFinishing()) {
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setVelocidad(velocidades[0][0]);
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setEstrategias(est_favoritos[0][0]);
				((VistaAnimacion)findViewById(R.id.VistaAnimacionFavoritos)).setBackgroundResource(recursoCancha[tipoCancha[0][0]]);			
	 			pd.dismiss();
			}
		}
	}

}
