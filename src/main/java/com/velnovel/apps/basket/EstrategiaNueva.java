/*
 * Sets up an editor screen that hands five EstrategiaDatos to the VistaEstrategia view, filled
 * from the launching intent or built fresh from the screen size. Five buttons switch the view
 * among those entries on a tap and ask it to guardar an entry on a long press, while a sixth packs
 * all five, with the chosen speed and court type, into an intent for EstrategiasPreview. Menu
 * items open managed dialogs that change the shared fields velocidad, tipoCancha, tipo and
 * posicion or the view's participants, and salvar writes the view's entries under tipo and
 * posicion to BaseDatos and to EstrategiaFavoritos.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class EstrategiaNueva extends Activity {

	/**
	 * Ids handed to showDialog from onOptionsItemSelected and switched on in onCreateDialog; each
	 * must stay distinct so the right builder runs.
	 */
	private static final int DIALOG_AYUDA=1;
	private static final int DIALOG_VELOCIDAD=2;
	private static final int DIALOG_GUARDARCOMO=3;
	private static final int DIALOG_TIPO_CANCHA=4;
	private static final int DIALOG_ADDQUIT=5;

	/**
	 * Item ids given to menu.add and matched against in onOptionsItemSelected.
	 */
	private static final int MENU_AYUDA=2;
	private static final int MENU_IRFAVORITOS=3;
	private static final int MENU_VELOCIDAD=4;
	private static final int MENU_TIPOCANCHA=5;
	private static final int MENU_GUARDAR=6;
	private static final int MENU_GUARDARCOMO=7;
	private static final int MENU_ADDQUIT=8;
	
	/**
	 * Opened and closed around each write in salvar.
	 */
	private BaseDatos myDB;
	/**
	 * Category index of the save slot, 0 to 4 in the order of the string array used by Guardar; it
	 * is also the starting position of the save-as category spinner.
	 */
	private int tipo;
	/**
	 * Zero-based slot number within the category; it is shown to the user plus one.
	 */
	private int posicion;
	/**
	 * Raw seekbar reading from the speed dialog; velocidad is derived from it only when that
	 * dialog is accepted.
	 */
	private int valorV;
	/**
	 * Animation speed stored with each save and passed to the preview; 120 when the intent carries
	 * none.
	 */
	private int velocidad;
	/**
	 * 1 means half court and any other value full court; the court dialog only ever sets 0 or 1.
	 */
	private int tipoCancha;
	/**
	 * True once the slot given by tipo and posicion is known, either from the intent or after an
	 * accepted save-as, so Guardar can overwrite it without asking.
	 */
	private boolean activadoGuardar;
	


	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//Setup the window
		setContentView(R.layout.est_nueva);
		// One entry per animation button, indices 0 to 4.
		EstrategiaDatos estrategias[] = new EstrategiaDatos[5];
		
		Inicio.tracker.trackPageView("/EstrategiaNueva");
		
		//Obtenemos el intent con el que se ha lanzado la actividad
		Intent i = getIntent();
		
		//Obtenemos los datos del Intent
		posicion = i.getIntExtra("posicion", 0);
		tipo = i.getIntExtra("tipo", 0);
		activadoGuardar = i.getBooleanExtra("activadoGuardar", false);
		// Null when the intent has no such extra, which sends the loop below down the fresh-entry
		// branch.
		ArrayList<EstrategiaDatos> array = (ArrayList<EstrategiaDatos>)i.getSerializableExtra("estrategias");
		velocidad = i.getIntExtra("velocidad", 120);
		tipoCancha = i.getIntExtra("tipoCancha", 0);
		Log.d("Anselmo","Estrategia nueva datos. tipo="+tipo+" posicion="+posicion+" velocidad="+velocidad+" tipoCancha"+tipoCancha+" activadoGuardar="+activadoGuardar);
		
		// Used only to build fresh EstrategiaDatos when no list arrives; 120 when the extra is
		// absent.
		int ancho = i.getIntExtra("anchoPantalla", 120);
		int alto = i.getIntExtra("altoPantalla", 120);

      try{
			// A list shorter than five makes get throw; the catch then logs it and the background
			// and setEstrategias steps are skipped.
			for(int j=0; j<5; j++){
				if(array!=null){	//Si llega algo por el intent
					estrategias[j] = array.get(j);
				}else{				//Si llega null por el intent
					estrategias[j] = new EstrategiaDatos(ancho, alto);
				}
			}
			// Value 1 picks the half-court drawable; 0 and any other value pick the full court.
			if (tipoCancha==1){
				((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.mediacancha);
			}else{
				((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.canchacompleta);
			}
			
			((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setEstrategias(estrategias);			
      }catch(Exception e){
    	  Log.e("Error",e.toString());
      }
      
      //Setup the velocity scale
      valorV=5;
      
      //Acceso a la base de datos
      myDB=new BaseDatos(this);
	
      
      // Buttons one to five map to view indices 0 to 4 in both the tap and long-press listeners
      // below.
      Button boton1 = (Button)findViewById(R.id.banimacion1);
      Button boton2 = (Button)findViewById(R.id.banimacion2);
      Button boton3 = (Button)findViewById(R.id.banimacion3);
      Button boton4 = (Button)findViewById(R.id.banimacion4);
      Button boton5 = (Button)findViewById(R.id.banimacion5);
      Button bvanimacion = (Button)findViewById(R.id.bvanimacion);
      
      // A tap asks the view to mostrar entry 0; the other four tap listeners differ only in the
      // index.
      boton1.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(0);
  				}
  			}								
      ); 
  
      boton2.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(1);
  				}
  			}								
      ); 
  
      boton3.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(2);
  				}
  			}								
      );
  
      boton4.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(3);
  				}
  			}								
      ); 
  
      boton5.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(4);
  				}
  			}								
      ); 
  
      bvanimacion.setOnClickListener(
  			new View.OnClickListener() {
  				public void onClick(View v) {
  					Log.d("","Entra en onclick => Inicia EstrategiaAnimacion");
  					// The view is looked up at click time, so the preview gets the entries as they
  					// stand after any edits.
  					Intent i = new Intent(getApplicationContext(), EstrategiasPreview.class);
  					//Obtener las estrategias de la vista
  					ArrayList<EstrategiaDatos> array = new ArrayList<EstrategiaDatos>();
  					// Copies the view's five entries into an ArrayList, which is Serializable and
  					// so can travel as an extra; the preview reads exactly five back.
  					for(int j=0;j<5;j++)
  						array.add(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia()[j]);
  					i.putExtra("estrategias", array);
  					//Obtener la velocidad de animacion elegida
  					i.putExtra("velocidad", velocidad);
  					//Obtener el tipo de cancha elegida
  					i.putExtra("tipoCancha", tipoCancha);
  					// velocidad and tipoCancha go over as they are now, including changes made
  					// through the dialogs.
  					startActivity(i);
  				}
  			}								
      ); 
  
      // A long press asks the view to guardar entry 0 and toasts success or failure; on failure it
      // returns false, reporting the press as not consumed. The other four long-press listeners
      // differ only in the index.
      boton1.setOnLongClickListener(
  			new View.OnLongClickListener(){
  				public boolean onLongClick(View v){
  					boolean salvado = true;
  					if(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(0)){
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.vistaalmacenada) , Toast.LENGTH_SHORT);
  						toast.show();
  					}else{
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.erroralmacenar) , Toast.LENGTH_SHORT);
  						toast.show();
  						salvado=false;
  					}
  							
  					return salvado;
  				}
  			}								
      );
  
      boton2.setOnLongClickListener(
  			new	View.OnLongClickListener(){
  				public boolean onLongClick(View v){
  					boolean salvado = true;
  					if(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(1)){
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.vistaalmacenada) , Toast.LENGTH_SHORT);
  						toast.show();
  					}else{
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.erroralmacenar) , Toast.LENGTH_SHORT);
  						toast.show();
  						salvado=false;
  					}
  					return salvado;
  				}
  			}								
      );
  
      boton3.setOnLongClickListener(
  			new	View.OnLongClickListener(){
  				public boolean onLongClick(View v){
  					boolean salvado = true;
  					if(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(2)){
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.vistaalmacenada) , Toast.LENGTH_SHORT);
  						toast.show();
  					}else{
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.erroralmacenar) , Toast.LENGTH_SHORT);
  						toast.show();
  						salvado = false;
  					}
  					return salvado;
  				}
  			}								
      );
  
      boton4.setOnLongClickListener(
  			new	View.OnLongClickListener(){
  				public boolean onLongClick(View v){
  					boolean salvado = true;
  					if(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(3)){
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.vistaalmacenada) , Toast.LENGTH_SHORT);
  						toast.show();
  					}else{
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.erroralmacenar) , Toast.LENGTH_SHORT);
  						toast.show();
  						salvado = false;
  					}
  					return salvado;
  				}
  			}								
      );
  
      boton5.setOnLongClickListener(
  			new	View.OnLongClickListener(){
  				public boolean onLongClick(View v){
  					boolean salvado = true;
  					if(((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(4)){
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.vistaalmacenada) , Toast.LENGTH_SHORT);
  						toast.show();
  					}else{
  						Toast toast = Toast.makeText(getBaseContext(),getResources().getString(R.string.erroralmacenar) , Toast.LENGTH_SHORT);
  						toast.show();
  						salvado = false;
  					}
  					return salvado;
  				}
  			}								
      );
	}
	
	//OPTIONS MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// Items appear in the order they are added; each id ties an item to a case in
		// onOptionsItemSelected.
		MenuItem menuItem_Ayuda = menu.add(Menu.NONE, MENU_AYUDA, Menu.NONE, R.string.Ayuda);
		menuItem_Ayuda.setIcon(R.drawable.icon_info);
		MenuItem menuItem_Addquit = menu.add(Menu.NONE, MENU_ADDQUIT, Menu.NONE, R.string.est_addquit);
		menuItem_Addquit.setIcon(R.drawable.icon_addquit);
		MenuItem menuItem_Velocidad = menu.add(Menu.NONE, MENU_VELOCIDAD, Menu.NONE, R.string.Velocidad);
		menuItem_Velocidad.setIcon(R.drawable.icon_animation);
		MenuItem menuItem_TipoCancha = menu.add(Menu.NONE, MENU_TIPOCANCHA, Menu.NONE, R.string.ej_mentipo);
		menuItem_TipoCancha.setIcon(R.drawable.icon_cancha);
		MenuItem menuItem_Guardar = menu.add(Menu.NONE, MENU_GUARDAR, Menu.NONE, R.string.Guardar);
		menuItem_Guardar.setIcon(R.drawable.icon_save);
		MenuItem menuItem_GuardarComo = menu.add(Menu.NONE, MENU_GUARDARCOMO, Menu.NONE, R.string.GuardarComo);
		menuItem_GuardarComo.setIcon(R.drawable.icon_save);
	
		// Returning true lets the menu be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()){
			case MENU_AYUDA:
				// showDialog builds each dialog through onCreateDialog on first use and reuses
				// that instance afterwards.
				showDialog(DIALOG_AYUDA);
				break;
				
			case MENU_IRFAVORITOS:
				finish();
				break;
				
			case MENU_VELOCIDAD:
				showDialog(DIALOG_VELOCIDAD);
				break;
			case MENU_TIPOCANCHA:
				showDialog(DIALOG_TIPO_CANCHA);
				break;
			case MENU_ADDQUIT:
				showDialog(DIALOG_ADDQUIT);
				break;
			case MENU_GUARDAR:
				// With a known slot, Guardar overwrites it at once and confirms with a toast;
				// otherwise it falls back to the save-as dialog so the user picks the slot.
				if(activadoGuardar){
					// tipo indexes this five-entry array, so it must stay within 0 to 4; for
					// example tipo 2 yields the Banda string.
					String tipoEstrategia = getResources().getString(new int[]{R.string.Corner, R.string.Falta, R.string.Banda, R.string.Jugada, R.string.Otros}[tipo]);
					// The slot is shown one-based: posicion 0 appears as 1.
					String mensaje = getResources().getString(R.string.Estrategia)+" "+tipoEstrategia+" - "+(posicion + 1)+" "+getResources().getString(R.string.est_actualizada);
		 
					Toast toast = Toast.makeText(getBaseContext(), mensaje, Toast.LENGTH_LONG);
					toast.show();
					salvar(tipo,posicion);
				}else
					showDialog(DIALOG_GUARDARCOMO);
				break;
			case MENU_GUARDARCOMO:
				showDialog(DIALOG_GUARDARCOMO);
				break;
		}
		// Every item, matched or not, is reported as handled.
		return true;
	}
	
	@Override
	//Se llamara a este metodo cuando una actividad define un dialogo -> onCreateDialog(int id)
	protected Dialog onCreateDialog(int id){
		// Each case returns a newly built dialog; if building throws, the exception is logged and
		// control falls to the null return.
		switch(id){
			case DIALOG_AYUDA:
				try{
					
					//Building the layout
					TextView tv_ayuda = new TextView(this);
					tv_ayuda.setText(R.string.est_ayudatxt);
					tv_ayuda.setPadding(10, 5, 5, 10);
					
					return new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(tv_ayuda)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							//"Click" on OK Button
						}
					}).create();
					
				}catch(Exception e){
					Log.e("Error", e.toString());
				}
				break;
				
			case DIALOG_VELOCIDAD:
				try{
					//Building the layout
					LayoutInflater f_velocidad = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					// Inflated without a parent because setView on the builder attaches it.
					View v_velocidad = f_velocidad.inflate(R.layout.est_cambiar_velocidad, null);
					SeekBar seekbar_velocidad = (SeekBar) v_velocidad.findViewById(R.id.seekbar_cambio_velocidad);
					final TextView tv_valor = (TextView) v_velocidad.findViewById(R.id.tv_cambio_velocidad);
					tv_valor.setText(String.valueOf(valorV));
					seekbar_velocidad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

						public void onProgressChanged(SeekBar arg0, int arg1,
								boolean arg2) {
							// valorV follows the seekbar live, but velocidad changes only on
							// Aceptar, so Cancelar leaves the speed as it was while valorV keeps
							// the moved value.
							valorV = arg1;
							tv_valor.setText(String.valueOf(valorV));
						}

						public void onStartTrackingTouch(SeekBar arg0) {
							
						}
	
						
						public void onStopTrackingTouch(SeekBar arg0) {
							
						}

					
					});

		
					return new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_velocidad)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							// Higher seekbar values give smaller velocidad: 5 gives 150 - 65 = 85,
							// and 0 gives 150.
							velocidad = 150-13*valorV;
							Log.d("", "Velocidad de animacion = "+velocidad);
						}
					})
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							//"Click" on cancel Button
							//Nothing to do
						}
					}).create();
				
				}catch(Exception e){
					Log.e("Error", e.toString());
				}
				break;
			case DIALOG_GUARDARCOMO:
				try{
					//Building the layout
					LayoutInflater f_gcomo = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View v_gcomo = f_gcomo.inflate(R.layout.est_guardar, null);
					final Spinner spinner_tipoest = (Spinner) v_gcomo.findViewById(R.id.spinner_tipo_estrategia);
					
					// Spinner positions must line up with tipo's 0-to-4 order, the same order
					// Guardar uses for category names.
					ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter.createFromResource(this, R.array.tipos_estrategia, android.R.layout.simple_spinner_item);
					tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_tipoest.setAdapter(tipo_adapter);
					// Managed dialogs are reused, so these starting selections reflect tipo and
					// posicion as they were when the dialog was first built.
					spinner_tipoest.setSelection(tipo);

					spinner_tipoest.setOnItemSelectedListener(new OnItemSelectedListener(){

						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The choice becomes tipo only on Aceptar, so Cancelar leaves the
							// target of Guardar as it was.
						}

					
						public void onNothingSelected(AdapterView<?> arg0) {
							
						}
					
					});
					
			        final Spinner spinner_numest = (Spinner) v_gcomo.findViewById(R.id.spinner_numero_estrategia);
			    	
			        ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter.createFromResource(this, R.array.numeros_estrategia , android.R.layout.simple_spinner_item);
			    	numest_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    	spinner_numest.setAdapter(numest_adapter);
			    	// As with tipo, the spinner position is used directly as the zero-based
			    	// posicion.
			    	spinner_numest.setSelection(posicion);
			    	spinner_numest.setOnItemSelectedListener(new OnItemSelectedListener(){
	
			    		public void onItemSelected(AdapterView<?> arg0, View arg1,
			    				int arg2, long arg3) {
			    			// Like tipo, the slot number is stored only on Aceptar.
			    		}
			
					
			    		public void onNothingSelected(AdapterView<?> arg0) {
			    			
			    		}
	
					
			    	});
	
		
					return new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_gcomo)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							//"Click" on OK Button
							tipo = spinner_tipoest.getSelectedItemPosition();
							posicion = spinner_numest.getSelectedItemPosition();
							salvar(tipo,posicion);
							activadoGuardar = true;
						}
					})
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							//"Click" on cancel Button
							//Nothing to do
						}
					}).create();
				
				}catch(Exception e){
					Log.e("Error", e.toString());
				}
				break;
				
			case DIALOG_TIPO_CANCHA:
				try{
					//Building the layout
					LayoutInflater f_tipo = (LayoutInflater)
						this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v_tipo = f_tipo.inflate(R.layout.ej_tipocancha, null);
					final RadioGroup rg_tipo = (RadioGroup)v_tipo.findViewById(R.id.rgeligecancha);
					
					return new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_tipo)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						
						
						public void onClick(DialogInterface dialog, int which) {
							
							// The full-court radio maps to 0; any other choice, or none checked
							// (-1), maps to 1 and the half-court drawable.
							if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta) {
								tipoCancha = 0;								
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.canchacompleta);
							}
							else {
								tipoCancha = 1;
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.mediacancha);
							}
							
						}
					})
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
						
						
						public void onClick(DialogInterface dialog, int which) {
							//nothing to do
						
						}
					}).create();
				}catch(Exception e){
					Log.e("Error", e.toString());
				}
				break;
			case DIALOG_ADDQUIT:
				try{
					//Building the layout
					LayoutInflater f_addquit = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View v_addquit = f_addquit.inflate(R.layout.est_addquit_players, null);
					CheckBox cb0 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera1);
					CheckBox cb1 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera2);
					CheckBox cb2 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera3);
					CheckBox cb3 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera4);
					CheckBox cb4 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playera5);
					CheckBox cb5 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb1);
					CheckBox cb6 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb2);
					CheckBox cb7 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb3);
					CheckBox cb8 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb4);
					CheckBox cb9 = (CheckBox) v_addquit.findViewById(R.id.cb_addquit_playerb5);
					
					// List order sets the participant index: a1 to a5 become 0 to 4, and b1 to b5
					// become 5 to 9.
					final ArrayList<CheckBox> cb = new ArrayList<CheckBox>(0);
					cb.add(cb0);
					cb.add(cb1);
					cb.add(cb2);
					cb.add(cb3);
					cb.add(cb4);
					cb.add(cb5);
					cb.add(cb6);
					cb.add(cb7);
					cb.add(cb8);
					cb.add(cb9);
					
					return new AlertDialog.Builder(this)
					.setTitle(R.string.Estrategia)
					.setView(v_addquit)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							// Every one of the ten indices is set, so unchecked boxes turn a
							// participant off rather than being left alone.
							for(int i=0;i<cb.size();i++){
								boolean aux;
								if(cb.get(i).isChecked())
									aux=true;
								else
									aux=false;
								
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setParticipa(i, aux);
								}
							}
							
						}
					)
					.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							//"Click" on cancel Button
							//Nothing to do
						}
					}).create();
				}catch(Exception e){
					Log.e("Error", e.toString());
				}
	
		
		}
		// Reached for ids with no case and after any builder exception has been caught.
		return null;
	}

	/**
	 * Writes the view's five entries, with velocidad and tipoCancha, to slot (tip, pos), opening
	 * the database only for this write.
	 */
	private void salvar(int tip, int pos) {
		//Guardar estrategia en SQL
 		myDB.open();
 		myDB.saveEstrategia(tip, pos, ((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia(), velocidad, tipoCancha);
 		myDB.close();
 		//Actualizar arrayEstrategias en UI
 		EstrategiaFavoritos.actualizaEstrategia(tip, pos, ((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia(), velocidad, tipoCancha);
 		Log.d("Anselmo","Estrategia nueva salvar. tipo="+tipo+" posicion="+posicion+" velocidad="+velocidad+" tipoCancha"+tipoCancha);
		
	}
	
}
