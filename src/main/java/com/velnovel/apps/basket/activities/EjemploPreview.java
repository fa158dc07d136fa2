/*
 * Loads one bundled example play from the assets "json" folder, picked by the "numeroFichero"
 * intent extra, rescales its recorded player positions to this device's screen and hands the
 * frames to the VistaAnimacion view to play. The options menu opens two managed dialogs: one picks
 * a strategy type and slot and saves the play through BaseDatos and EstrategiaFavoritos, the other
 * sets the playback speed. The fields tipo, posicion, valorV and velocidad carry those dialog
 * choices between the listeners, the view setup and salvar.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.parser.JSONParser;
import com.velnovel.apps.basket.vistas.VistaAnimacion;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EjemploPreview extends Activity {
	
	/**
	 * Menu item ids start above Menu.FIRST; onOptionsItemSelected matches on these values.
	 */
	private final static int MENU_GUARDAR = Menu.FIRST + 1;
	private final static int MENU_VELOCIDAD = Menu.FIRST + 2;
	/**
	 * Ids passed to showDialog; onCreateDialog builds the matching dialog for each.
	 */
	private final static int DIALOG_GUARDAR = 1;
	private final static int DIALOG_VELOCIDAD = 2;
	/**
	 * Read from the file's "tipoCampo"; 1 selects the mediacancha background and any other value
	 * selects canchacompleta.
	 */
	private int tipoCancha;
	/**
	 * Screen size the play was recorded at, from "anchoPantalla" and "altoPantalla"; both are
	 * divisors for the scaling factors.
	 */
	private int anchoPantallaEstrategia;
	private int altoPantallaEstrategia=0;
	/**
	 * tipo and posicion hold the spinner indexes of the save dialog, valorV the slider value of
	 * the speed dialog, and velocidad the value given to setVelocidad, which stays 120 until the
	 * speed dialog is accepted.
	 */
	private int tipo, posicion=0, velocidad = 120, valorV = 5;
	private BaseDatos myDB;
	private ArrayList<EstrategiaDatos> estrategia;
	private String rutaFichero = "", archivoJSON="";
	
	ArrayList<Object> recuperaDatos = new ArrayList<Object>(0);
	
	JSONParser jp=new JSONParser();
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ejemplos_preview);
        // The tracker is kept in the static Inicio.tracker, so salvar can log its page view later
        // through the same instance.
        Inicio.tracker = GoogleAnalyticsTracker.getInstance();
	    Inicio.tracker.start("UA-00000000-0", 30, this);
	    Inicio.tracker.trackPageView("/DescargarPreview");
        myDB = new BaseDatos(this);
        //Intent para recibir un entero
        Intent intent = getIntent();
        // With no extra, the default 0 loads the first file in the folder listing.
        int numeroFichero = intent.getIntExtra("numeroFichero", 0);
		estrategia = new ArrayList<EstrategiaDatos>();		
		//acceso a archivo
		try{
			// The extra is an index into the names AssetManager.list returns for "json"; an index
			// out of range throws and lands in the outer catch, leaving the view without
			// strategies.
			rutaFichero = getAssets().list("json")[numeroFichero];
			InputStream is = getAssets().open("json/"+rutaFichero);
			//convertir la es a String
			archivoJSON = convertStreamToString(is);
		//objeto JSON tipo Object Json
			JSONObject jsonDatos = new JSONObject(archivoJSON);	
			// These four keys are required; a missing one throws JSONException, so nothing is
			// drawn and only the error is logged.
			JSONArray jsonEstrategias = jsonDatos.getJSONArray("Estrategia");
			tipoCancha = jsonDatos.getInt("tipoCampo");
			anchoPantallaEstrategia = jsonDatos.getInt("anchoPantalla");
			altoPantallaEstrategia = jsonDatos.getInt("altoPantalla");
			//Obtenemos tamaño de la pantalla
			int AnchoPantalla = Inicio.inicioAncho;
			int AltoPantalla = Inicio.inicioAlto;
			// Normalizes to portrait so width is always the smaller side; for example 800x480
			// becomes 480x800 before the factors are computed.
			if(AnchoPantalla>AltoPantalla){
				int aux = AnchoPantalla;
				AnchoPantalla = AltoPantalla;
				AltoPantalla = aux;
			}
			Log.d("JSON", "AnchoPantalla = "+AnchoPantalla+" AltoPantalla = "+AltoPantalla);
			//coeficientes de correccion si la pantalla es diferente a la guardada
			float factorX = (float)AnchoPantalla/(float)anchoPantallaEstrategia;
			float factorY = (float)AltoPantalla/(float)altoPantallaEstrategia;
			// Each array element is one frame of the play, with parallel posX and posY arrays of
			// player coordinates.
			for(int i=0; i < jsonEstrategias.length(); i++){
				try{
					//Recuperamos un JSONArray que contiene una cantidad de estrategias realizadas
					JSONArray jsonY = jsonEstrategias.getJSONObject(i).getJSONArray("posY");
					JSONArray jsonX = jsonEstrategias.getJSONObject(i).getJSONArray("posX");
					//Seteamos los datos en nuestro modelo
					EstrategiaDatos e = new EstrategiaDatos(anchoPantallaEstrategia, altoPantallaEstrategia);
					// The loop runs over posY's length, so posX must be at least as long or getInt
					// throws and the inner catch ends loading.
					for(int j=0; j<jsonY.length(); j++){
						
						Log.d("JSON", "jsonX = "+jsonX.getInt(j)+"jsonY = "+jsonY.getInt(j));
						Log.d("JSON", "e.getX = "+e.getPosicionX(j)+"e.getY = "+e.getPosicionY(j));
						e.setPosicionX(j, (int)(jsonX.getInt(j)*factorX));
						e.setPosicionY(j, (int)(jsonY.getInt(j)*factorY));
						Log.d("JSON", "e.getX = "+e.getPosicionX(j)+"e.getY = "+e.getPosicionY(j));
					}
					estrategia.add(e);
					Log.d("JSON", "X = "+e.getPosicionX(0)+" Y = "+e.getPosicionY(0));
					}
				catch (Exception e){
					// A malformed frame stops the loop; frames already added stay in estrategia
					// and are still animated.
					break;
				}
			}//for
			//Lo hemos cargado todo, ahora hay que dibujar
			((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).stop();
			((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setVelocidad(velocidad);
			((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setEstrategias(estrategia);
			if (tipoCancha == 1)
				((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.mediacancha);	
			else
				((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.canchacompleta);
			}catch (Exception e) {
				Log.e("", "Error cargando ejemplo",e);
			}
    }
    
    
    /**
     * Reads the whole stream line by line, appending "\n" after each, and always closes the stream
     * in finally; on an IOException it returns whatever was read before the failure.
     */
    private String convertStreamToString(InputStream is){
    	String line = "";
    	StringBuilder total = new StringBuilder();
    	BufferedReader rd = new BufferedReader(new InputStreamReader(is), 8192);
    	try{
    		while((line = rd.readLine()) != null){
    			total.append(line+"\n");
    		}
    	}catch (IOException e) {
    		e.printStackTrace();
		}finally{
			try {
				is.close();
			}catch (IOException e) {
			e.printStackTrace();
			}
		}
    	return total.toString();
    }
    
    
    /**
     * Rescales every frame by the ratio of the view's own width and height to the recorded size,
     * skipping the pass when both ratios are exactly 1, then restarts the animation with the
     * current speed and court background.
     */
    public void actualizaEstrategiaDescargada(){
            float correccionX=(float)((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).getAnchoPantalla()/(float)anchoPantallaEstrategia;
            float correccionY=(float)((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).getAltoPantalla()/(float)altoPantallaEstrategia;
            Log.d("","correccionX="+correccionX+"   correccionY"+correccionY);
            if(correccionX!=1 || correccionY!=1)
            	for(int pos=0;pos<estrategia.size();pos++)
            		for(int jug=0;jug<11;jug++){
            			// The int cast truncates, so repeated scaling can drift a coordinate by up
            			// to one pixel each time.
            			estrategia.get(pos).setPosicionX(jug,(int)(estrategia.get(pos).getPosicionX(jug)*correccionX));
            			estrategia.get(pos).setPosicionY(jug,(int)(estrategia.get(pos).getPosicionY(jug)*correccionY));
            		}
            ((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).stop();
            ((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setVelocidad(velocidad);
            ((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setEstrategias(estrategia);
            if (tipoCancha == 1)
				((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.mediacancha);	
			else
				((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.canchacompleta);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_GUARDAR, 0, R.string.Guardar)
				.setIcon(R.drawable.icon_save);
		menu.add(0, MENU_VELOCIDAD, 0, R.string.Velocidad)
				.setIcon(R.drawable.icon_animation);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Both items return true below, marking the event handled for any item id.
		switch (item.getItemId()) {
		case MENU_GUARDAR:
			// Dialogo para poder guardar esta estrategia
			showDialog(DIALOG_GUARDAR);
			break;
			
		case MENU_VELOCIDAD:
			// Dialogo para configurar velocidad
			showDialog(DIALOG_VELOCIDAD);

		}
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;

		LayoutInflater inflater;

		switch (id) {
		case DIALOG_GUARDAR:
			// Dialogo para poder guardar esta estrategia
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v_gcomo = inflater.inflate(R.layout.est_guardar, null);

			// Tipo de Estrategia
			Spinner spinner_tipoest = (Spinner) v_gcomo
					.findViewById(R.id.spinner_tipo_estrategia);
			ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter
					.createFromResource(this, R.array.tipos_estrategia,
							android.R.layout.simple_spinner_item);
			tipo_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_tipoest.setAdapter(tipo_adapter);
			// Starts on the last chosen type so reopening the menu keeps the earlier choice.
			spinner_tipoest.setSelection(this.tipo);

			spinner_tipoest
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// The spinner position is stored directly; salvar uses it as the index
							// into its label array.
							EjemploPreview.this.tipo = arg2;
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			// Numero de Estrategia
			Spinner spinner_numest = (Spinner) v_gcomo
					.findViewById(R.id.spinner_numero_estrategia);
			ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter
					.createFromResource(this, R.array.numeros_estrategia,
							android.R.layout.simple_spinner_item);
			numest_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_numest.setAdapter(numest_adapter);
			spinner_numest.setSelection(this.posicion );

			spinner_numest
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							EjemploPreview.this.posicion = arg2 ;
						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});

			builder = new AlertDialog.Builder(this).setTitle(
					R.string.Estrategia).setView(v_gcomo);

			builder.setPositiveButton(R.string.Aceptar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Saving uses the spinner values held in the fields at the moment
							// Aceptar is pressed.
							salvar(EjemploPreview.this.tipo, EjemploPreview.this.posicion);
						}
					});

			builder.setNegativeButton(R.string.Cancelar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// No se hace nada.
						}
					});
			dialog = builder.create();
			break;

		case DIALOG_VELOCIDAD:
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v_velocidad = inflater.inflate(
					R.layout.est_cambiar_velocidad, null);

			SeekBar seekbar_velocidad = (SeekBar) v_velocidad
					.findViewById(R.id.seekbar_cambio_velocidad);
			final TextView tv_valor = (TextView) v_velocidad
					.findViewById(R.id.tv_cambio_velocidad);
			tv_valor.setText(String.valueOf(this.valorV));

			seekbar_velocidad
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar arg0) {
						}

						public void onStartTrackingTouch(SeekBar arg0) {
						}

						public void onProgressChanged(SeekBar arg0,
								int arg1, boolean arg2) {
							// The slider writes valorV at once, so after Cancel velocidad is
							// unchanged but valorV keeps the moved value.
							EjemploPreview.this.valorV = arg1;
							tv_valor
									.setText(String.valueOf(EjemploPreview.this.valorV));
						}
					});

			builder = new AlertDialog.Builder(this).setTitle(
					R.string.Estrategia).setView(v_velocidad);

			builder.setPositiveButton(R.string.Aceptar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							
							// Higher slider values give smaller results: valorV 0 gives 150, 5
							// gives 85 and 10 gives 20.
							EjemploPreview.this.velocidad = 150 - EjemploPreview.this.valorV*13;
							((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).stop();
					        ((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setVelocidad(velocidad);
					        ((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setEstrategias(estrategia);
					        if (tipoCancha == 1)
								((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.mediacancha);	
							else
								((VistaAnimacion)findViewById(R.id.VistaAnimacionDescarga)).setBackgroundResource(R.drawable.canchacompleta);
							Log.d("","Velocidad de animacion = "+velocidad);
						}
					});

			builder.setNegativeButton(R.string.Cancelar,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// No se hace nada.
						}
					});
			dialog = builder.create();

		}
		// An id other than the two constants returns null.
		return dialog;
	}
	
	//Funcion para salvar la estrategia actual en el tipo y posicion seleccionadas
	private void salvar(int tip,int pos){

		// The database is opened only for this save and closed right after; any exception in the
		// block shows the desc_error toast instead of the confirmation.
		try {
			this.myDB.open();
			this.myDB.saveEstrategia(tip, pos, estrategia, this.velocidad,tipoCancha);
			this.myDB.close();
			
			// Si la estrategia guardada es una de las seleccionadas como
			// favoritas hay que actualizarla
			EstrategiaFavoritos.actualizaEstrategia(tip, pos, estrategia, this.velocidad,tipoCancha);
			
			// Mostrar mensaje de estrategia actualizada
			Log.d("Tomas","Estrategia nueva salvar. tipo=" +this.tipo+" posicion="+posicion+" velocidad="+velocidad+" tipoCancha"+tipoCancha);
			// A tipo outside 0 to 4 throws here, after the save has already been written, and the
			// error toast is shown.
			Resources resources = getResources();
			String s_tipo = resources.getString(new int[] {
					R.string.Corner,
					R.string.Falta,
					R.string.Banda,
					R.string.Jugada,
					R.string.Otros } [this.tipo]);
			// posicion is zero-based, so slot index 0 appears as 1 in the message.
			String s = getResources().getString(R.string.Estrategia)+" "
					+ s_tipo + " - " + (posicion + 1)+" "+ getResources().getString(R.string.est_actualizada);
			Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();	
			Inicio.tracker.trackPageView("/EjemploEstrategiaGuardada");	
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), getResources().getString(R.string.desc_error),
					Toast.LENGTH_SHORT).show();
		}
	}

}
