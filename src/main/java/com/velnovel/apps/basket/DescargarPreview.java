/*
 * Downloads one strategy JSON file over FTP, named by the "fichero" intent extra, and plays it in
 * VistaAnimacion. The background task parses five EstrategiaDatos, the court type and the width
 * and height of the screen the strategy was made on into activity fields. onPostExecute reads
 * those fields on the UI thread only after the task is done, rescales the player coordinates to
 * this view's size and starts the animation. The options menu saves the strategies to BaseDatos
 * and EstrategiaFavoritos under a chosen type and slot, or changes the animation speed and
 * restarts playback.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class DescargarPreview extends Activity {
	private static final String HOSTNAME = "203.0.113.10";
	// The FTP account is a setting, not part of the code; with none set the public directory is
	// read anonymously.
	private static String USERNAME = "anonymous";
	private static String PASSWORD = "";
	private static final String DIRECTORIO = "/public_html/basket";
	private static final int DIALOG_GUARDAR = 1;
	private static final int DIALOG_VELOCIDAD = 2;	
	private static final int MENU_GUARDAR = Menu.FIRST+1;
	private static final int MENU_VELOCIDAD = Menu.FIRST+2;
	
	private String rutaFichero = "";
	private String archivoJSON = "";
	/**
	 * Filled by the task from the first five parsed entries; scaling, saving and animating all
	 * read all five slots.
	 */
	private EstrategiaDatos[] estrategia = new EstrategiaDatos[5];		
	
	private int anchoPantallaEstrategia;
	/**
	 * Stays zero until the download sets it from the file.
	 */
	private int altoPantallaEstrategia = 0;
	private int tipoCancha;							// 0=canchaCompleta / 1=MediaCancha
	private BaseDatos myDB;
	private int posicion = 0;						// posicion de la estrategia para guardarla
	/**
	 * Type index chosen in the save dialog, 0 to 4 by the label array in salvar; it is kept
	 * between openings so the spinner reopens on it.
	 */
	private int tipo;
	/**
	 * Value passed to VistaAnimacion.setVelocidad and saved with the strategies; the speed dialog
	 * recomputes it from valorV.
	 */
	private int velocidad = 120;
	/**
	 * Slider value of the speed dialog; velocidad changes only when that dialog is accepted, for
	 * example 5 gives 150 - 65 = 85.
	 */
	private int valorV = 5;
	public static GoogleAnalyticsTracker tracker;		// contador de acceso
	private previewEstrategias carga;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);		// hide title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);	// Hide status bar
        setContentView(R.layout.descargar_preview);
        SharedPreferences ajustes = getSharedPreferences("GENERAL_PREFERENCES", MODE_PRIVATE);
        // Same keys as the list screen, but these are this class's own static copies.
        USERNAME = ajustes.getString("ftp_usuario", USERNAME);
        PASSWORD = ajustes.getString("ftp_clave", PASSWORD);
        
        // Start the tracker
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.start("UA-XXXXXXXX-X", 30, this);
        tracker.trackPageView("/DescargarPreview");
        myDB = new BaseDatos(this);
        final String nombre = getIntent().getStringExtra("fichero");
        // For example "ataque.json" becomes "/public_html/basket/ataque.json".
        rutaFichero = DIRECTORIO + "/" + nombre;
        // Held in a field so onDestroy can reach the task's progress dialog.
        carga = new previewEstrategias();
        carga.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A download still running, or one that finished the activity, skips its own dismiss.
		carga.pd.dismiss();
	}
	
	/**
	 * Rescales every player position by the ratio of this view's size to the source screen's size,
	 * per axis, with the result cut to an int. For example, a source width of 480 and a view width
	 * of 800 give 800/480 ≈ 1.667, so x = 240 becomes 400. It then stops the animation and
	 * restarts it with the current speed, strategies and court background. It must run on the UI
	 * thread after the task has filled estrategia and the source sizes.
	 */
	public void actualizaEstrategiaDescargada() {		
		// hay que comprobar si la estrategia a descargar tiene un ancho y alto distinto del dispositivo
		// si fuese  diferente hay que retocar las coordenadas ...
		// anchoPantallaEstrategia y altoPantallaEstrategia contienen los valores
		
		float correccionX =  ((float)((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).getAnchoPantalla() / (float)anchoPantallaEstrategia);
		float correccionY =  ((float)((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).getAltoPantalla() / (float)altoPantallaEstrategia);		
		Log.d("","correccionX="+correccionX+"   correccionY"+correccionY);
		// Coordinates stay as parsed only when both sizes match exactly, which gives exact 1.0
		// ratios.
		if (correccionX == 1.0f && correccionY == 1.0f) {		// si las estrategias son 100% iguales
		} else {
		// si hay discrepancias aplica ambas correcciones a todas las estrategias			 
			for (int pos=0; pos < 5; pos++) {
				// Each strategy has eleven player slots, indices 0 to 10.
				for (int jug=0; jug < 11; jug++) {				
					estrategia[pos].setPosicionX(jug,(int)(estrategia[pos].getPosicionX(jug)*correccionX));
					estrategia[pos].setPosicionY(jug,(int)(estrategia[pos].getPosicionY(jug)*correccionY));
				}
			}
		}
		((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).stop();
		((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setVelocidad(velocidad);
		((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setEstrategias(estrategia);
		// The background depends on the court type read from the file.
		if (tipoCancha == 1) {			// 1 es media cancha, 0 es cancha completa
			((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.mediacancha);
		} else {
			((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.canchacompleta);
		}		
	}
	
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item ids MENU_GUARDAR and MENU_VELOCIDAD are the values onOptionsItemSelected
		// switches on.
		menu.add(0, MENU_GUARDAR, 0, R.string.Guardar).setIcon(R.drawable.icon_save);
		menu.add(0, MENU_VELOCIDAD, 0, R.string.Velocidad).setIcon(R.drawable.icon_animation);		
		return true;
	}

	@Override	
	public boolean onOptionsItemSelected(MenuItem option) {
		switch (option.getItemId()) {
			case MENU_GUARDAR: 										
				// showDialog keeps one dialog per id, so onCreateDialog builds each dialog once
				// and later openings reuse its view and listeners.
				showDialog(DIALOG_GUARDAR);
				break;
			case MENU_VELOCIDAD: 
				showDialog(DIALOG_VELOCIDAD);
				break;
		}		
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;

		switch (id) {
			case DIALOG_GUARDAR:		// Pido tipo y numero de la estrategia
				// Creo diálogo de guardado de estrategias
				LayoutInflater f_gcomo = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v_gcomo = f_gcomo.inflate(R.layout.est_guardar, null);
				Spinner spinner_tipoest = (Spinner) v_gcomo.findViewById(R.id.spinner_tipo_estrategia);
				ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter.createFromResource(
					this, R.array.tipos_estrategia, android.R.layout.simple_spinner_item );
				tipo_adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
				spinner_tipoest.setAdapter(tipo_adapter);
				// Preselects the last choice; the listener below then keeps tipo in step with the
				// spinner.
				spinner_tipoest.setSelection(tipo);				
				spinner_tipoest.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
						tipo = position;
					}
					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}
				});		
				Spinner spinner_numest = (Spinner) v_gcomo.findViewById(R.id.spinner_numero_estrategia);
				ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter.createFromResource(
						this, R.array.numeros_estrategia, android.R.layout.simple_spinner_item );
				numest_adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
				spinner_numest.setAdapter(numest_adapter);
				spinner_numest.setSelection(posicion);				
				spinner_numest.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
						posicion = position;
					}
					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}
				});		
				builder = new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_gcomo)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {										
					    	// Passes the fields the spinners last set, so tip and pos in salvar
					    	// equal tipo and posicion.
					    	salvar(tipo,posicion);
					    }
					})
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
				dialog = builder.create();
				break;
			case DIALOG_VELOCIDAD:		
				// Creo diálogo de velocidad de animación				
				LayoutInflater f_velocidad = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v_velocidad = f_velocidad.inflate(R.layout.est_cambiar_velocidad, null);
				SeekBar seekbar_velocidad = (SeekBar) v_velocidad.findViewById(R.id.seekbar_cambio_velocidad);				
				final TextView tv_valor = (TextView) v_velocidad.findViewById(R.id.tv_cambio_velocidad);
				// Shows the stored slider value when the dialog is built; the listener below
				// updates both the field and the label as the bar moves.
				tv_valor.setText(String.valueOf(valorV));
				seekbar_velocidad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					public void onStartTrackingTouch(SeekBar seekBar) {						
					}
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						valorV = progress;					
						tv_valor.setText(String.valueOf(valorV));
					}
				});				
				builder = new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_velocidad)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
					    	// Each slider step takes 13 off 150: 0 gives 150, 5 gives 85, 10 gives
					    	// 20.
					    	velocidad = 150-(valorV*13);
							((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).stop();
					    	((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setVelocidad(velocidad);						
							((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setEstrategias(estrategia);
							// Stop, speed and strategies are applied again above so playback
							// restarts at the new speed; the background is set again the same way
							// actualizaEstrategiaDescargada sets it.
							if (tipoCancha == 1) {			// 1 es media cancha, 0 es cancha completa
								((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.mediacancha);
							} else {
								((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.canchacompleta);
							}					
							Log.d("", "Velocidad de animacion = "+velocidad);					    	
					    }
					})
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
				dialog = builder.create();
				break;			
			default:
				dialog = null;
		}
		return dialog;
	}
	
	/**
	 * Writes the strategies to the database, then updates the in-memory copy in
	 * EstrategiaFavoritos. Any exception in these steps, including building the message, ends in
	 * the catch and shows the generic error toast instead of the confirmation.
	 */
	private void salvar(int tip, int pos) {		
		try {						
			myDB.open();
			myDB.saveEstrategia(tip, pos, estrategia, velocidad, tipoCancha);
			myDB.close();	
			EstrategiaFavoritos.actualizaEstrategia(tip, pos, estrategia, velocidad, tipoCancha);
			Log.d("Dev","Estrategia nueva salvar. tipo="+tipo+" posicion="+posicion+" velocidad="+velocidad+" tipoCancha"+tipoCancha);				
			Resources res = getResources(); 
			// Index order maps type 0 to 4 onto these labels.
			int[] arrayID = {R.string.Corner,R.string.Falta,R.string.Banda,R.string.Jugada,R.string.Otros};
			String s_tipo = res.getString(arrayID[tipo]);
			// The slot is shown one-based, so posicion 0 appears as "- 1".
			String s = getResources().getString(R.string.Estrategia)+" "+s_tipo+" - "+(posicion+1)+" "+getResources().getString(R.string.est_actualizada);		
			Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();	
			// enviar tracker
			tracker.trackPageView("/DescargadaEstrategia");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), getResources().getString(R.string.desc_error), Toast.LENGTH_SHORT).show();	
		}
	}
	
	/**
	 * Fetches and parses the file in the background. On any failure it shows an error toast on the
	 * UI thread and finishes the activity, which makes onPostExecute skip the display.
	 */
	private class previewEstrategias extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Indeterminate dialog, dismissed in onPostExecute.
			pd = ProgressDialog.show(DescargarPreview.this, getString(R.string.est_espere), getString(R.string.desc_espere2), true);
		}

		@Override
		protected Void doInBackground(Void... params) {			
			FTPClient mFTP = new FTPClient();
			InputStream is = null;
		
			ArrayList<FTPFile> ficheros = new ArrayList<FTPFile>(0);				
			JSONParser jp = new JSONParser();
			try {
				Log.d("FTP", "Conectando al FTP....");
				mFTP.connect(HOSTNAME);
				mFTP.login(USERNAME, PASSWORD);
				mFTP.setFileType(FTPClient.BINARY_FILE_TYPE);
				mFTP.enterLocalPassiveMode();
				Log.d("FTP", "Conectado!");				
				Log.d("DescargarPreview", "Descargando fichero:"+rutaFichero);
				is = mFTP.retrieveFileStream(rutaFichero);
				if (is != null) {
					Log.d("DescargarPreview", "Fichero descargado!");
					// Reads the whole file as text in the platform default charset.
					archivoJSON = convertStreamToString(is);						    		
					// Eight entries are read from the parsed list: 0 to 4 the strategies, 5 the
					// court type, 6 the source width and 7 the source height. A shorter list or a
					// wrong type throws, and the catch below handles it.
					ArrayList<Object> recuperaDatos = jp.parseLayers(archivoJSON);		// array list
					Log.d("DescargarPreview", "Fichero parseado!");
					for (int p=0; p<5; p++) {
						estrategia[p] = (EstrategiaDatos) recuperaDatos.get(p);			// cast a EstrategiaDatos
					}
					tipoCancha = (Integer) recuperaDatos.get(5);			// Cargar el tipo de cancha de la descarga
					anchoPantallaEstrategia = (Integer) recuperaDatos.get(6);// Cargar el ancho de la pantalla donde se hizo la estrategia
					altoPantallaEstrategia = (Integer) recuperaDatos.get(7);	// Cargar el alto de la pantalla donde se hizo la estrategia
				} else {
					Log.e("Error", "is es null!!!");
					Log.e("Error", mFTP.getReplyString());	
					// el Toast se muestra en el hilo de la interfaz
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getBaseContext(), getResources().getString(R.string.desc_error), Toast.LENGTH_SHORT).show();
						}
					});
					// finish is called from the worker thread; it sets isFinishing, which
					// onPostExecute checks.
					DescargarPreview.this.finish();
				}
			} catch (Exception e) {						
				e.printStackTrace();
				// A network or parse error ends like a missing file: the error shows and the
				// screen closes, so onPostExecute never reads the strategies.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getBaseContext(), getResources().getString(R.string.desc_error), Toast.LENGTH_SHORT).show();
					}
				});
				DescargarPreview.this.finish();
			} finally {
				try {
					if (is != null) {
						is.close();						
					} 
					// Logout and disconnect run after both success and failure; their errors are
					// only printed.
					mFTP.logout();
			        mFTP.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
		    
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// When the activity is finishing after a failed download, neither the dialog nor the
			// view is touched here.
			if (!DescargarPreview.this.isFinishing()) {
				pd.dismiss();
				actualizaEstrategiaDescargada();							
			}
		}
		
		private String convertStreamToString(InputStream is) {
		    /*
		     * To convert the InputStream to String we use the BufferedReader.readLine()
		     * method. We iterate until the BufferedReader return null which means
		     * there's no more data to read. Each line will appended to a StringBuilder
		     * and returned as String.
		     */
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is),8192);
		    StringBuilder sb = new StringBuilder();
		 
		    String line = null;
		    try {
		        while ((line = reader.readLine()) != null) {
		            // Every line, the last included, ends with "\n", and "\r\n" endings become
		            // "\n".
		            sb.append(line + "\n");
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            // Closes the caller's stream; the finally block in doInBackground closes it
		            // again.
		            is.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		 
		    return sb.toString();
		}
	}
}
