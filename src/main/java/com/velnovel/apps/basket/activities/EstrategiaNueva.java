/*
 * Edits a strategy made of a list of EstrategiaDatos, one per ball position, drawn and edited by
 * the VistaEstrategia view. onCreate takes the list, speed, court type and save slot from the
 * intent, or creates five fresh entries sized to the screen, and wires buttons that step between
 * positions, store the current one, store and advance, or open EstrategiasPreview for playback.
 * Storing a position runs a chain of animation listeners: the photo animates in, then out; the
 * view saves the position at the end of animOut, and the counter changes at the end of
 * animNumeroOld. The options menu opens dialogs for help, speed, court type, player participation
 * and save-as, and salvar writes the view's list to BaseDatos and EstrategiaFavoritos.
 * posicionMostrar and numeroPosiciones are static, so every instance shares them.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.vistas.VistaEstrategia;

import java.util.ArrayList;

public class EstrategiaNueva extends Activity {
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_AYUDA = 1;
	private static final int DIALOG_VELOCIDAD = 2;
	private static final int DIALOG_GUARDARCOMO = 3;
	private static final int DIALOG_TIPO_CANCHA = 4;
	private static final int DIALOG_ADDQUIT = 5;
	/**
	 * Holds the positions handed to VistaEstrategia; after setup the view's getEstrategia is what
	 * gets saved or previewed, not this field.
	 */
	private ArrayList<EstrategiaDatos> estrategias;
	/**
	 * 1-based number of the position on screen; the view is always addressed with
	 * posicionMostrar-1, and onCreate resets it to 1.
	 */
	private static int posicionMostrar;
	/**
	 * 0-based save slot used by Guardar; the toast shows it as posicion+1.
	 */
	private int posicion;
	/**
	 * Strategy type, used as an index 0 to 4 into arrayTipo and as the preselected item of the
	 * type spinner.
	 */
	private int tipo;
	/**
	 * Playback speed sent to the preview and stored with the strategy; the speed dialog sets it to
	 * 150-valorV*13.
	 */
	private int velocidad;
	/**
	 * 0 selects the full-court background, 1 the half court.
	 */
	private int tipoCancha;
	/**
	 * When true, Guardar writes straight to tipo/posicion; it becomes true once save-as is
	 * accepted.
	 */
	private boolean activadoGuardar;
	private TextView numero;
	/**
	 * Size of the strategy list and upper bound for posicionMostrar in both bup and the end of
	 * animNumeroOld.
	 */
	private static int numeroPosiciones;
	/**
	 * Set by bmas and read and cleared at the end of animNumeroOld, so only a bmas save advances
	 * the counter.
	 */
	private boolean esBotonMas;
	private Animation animIn;
	private Animation animOut;
	/**
	 * The animations and photoAnim are loaded in each onCreate. Their listeners act on this
	 * instance's views.
	 */
	private Animation animNumeroNew;
	private Animation animNumeroOld;
	private View photoAnim;
    /**
     * Opened and closed around each call in salvar.
     */
    private BaseDatos myDB;
    /**
     * Item ids matched in onOptionsItemSelected.
     */
    private final static int MENU_AYUDA=2;
    private final static int MENU_IRFAVORITOS=3;
    private final static int MENU_VELOCIDAD=4;
    private final static int MENU_TIPOCANCHA=5;
    private final static int MENU_GUARDAR=6;
    private final static int MENU_GUARDARCOMO=7;
    private final static int MENU_ADDQUIT=8;
    /**
     * Slider value of the speed dialog, starting at 5; with the formula in that dialog 5 gives
     * velocidad 85.
     */
    private int valorV;
    
    
    
              
    @Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must run before setContentView, as Android refuses window features once content is
	        // added.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	        
	        setContentView(R.layout.est_nueva);	 
	        
	        // Clears any pending advance, since onCreate also resets posicionMostrar.
	        esBotonMas=false;	        	        
	        numero= (TextView) findViewById(R.id.tv_numero);

	    	
	    	//Asignación de la foto, esta invisible inicialmente
	    	//y se hará visible por corto tiempo cuando se pulse alguno 
	    	//de los botones
	    	photoAnim = findViewById(R.id.photo);		
	    	photoAnim.setVisibility(View.GONE);
	    	
	    	//Asignación de las animaciones del cambio de número y
	    	//de la foto
	    	animNumeroNew = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.num_anim_new);	    	
	    	animNumeroOld = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.num_anim_old);	    	
	    	animIn = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.photo_anim_in);
			animOut = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.photo_anim_out);
			
			//Listener que es activado cuando finaliza la animacion 
			//photo_anim_in para comenzar una nueva con photo_anim_out
			animIn.setAnimationListener(new AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {					
					Log.d("","onAnimationEnd");					
					// First link of the chain: the in-animation hands over to the out-animation.
					photoAnim.startAnimation(animOut);					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {	
				}				
				
			});

			//Listener que es activado cuando finaliza la animacion 
			//photo_anim_out para que desaparezca photoAnim y comienze la animacón
			//del antiguo número que desaparecerá
			animOut.setAnimationListener(new AnimationListener(){			
				@Override
				public void onAnimationEnd(Animation animation) {
					//Se oculta la foto y se comienza la animación del antiguo número
					photoAnim.setVisibility(View.GONE);					
					// guardar runs right after animNumeroOld starts, before its end listener can
					// change posicionMostrar, so the shown position is saved; e.g. with bmas on
					// position 2 the view saves index 1 and the counter then moves to 3.
					numero.startAnimation(animNumeroOld);					
					((VistaEstrategia)findViewById(R.id.VistaEstrategia)).guardar(posicionMostrar-1);				
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {					
				}				
			});
			
			//Listener que es activado cuando finaliza la animacion del antiguo
			//número y se le asigna el nuevo valor
			animNumeroOld.setAnimationListener(new AnimationListener(){			
				
				@Override
				public void onAnimationEnd(Animation animation) {
					//Si se pulsó boton mas se aumenta posicionMostrar
					if(esBotonMas && posicionMostrar<numeroPosiciones){
						// At the last position the save still happens but the counter stays; e.g.
						// with 5 positions and posicionMostrar 5 it remains 5.
						posicionMostrar++;
					}
					// Cleared on every end so a later bedit save doesn't advance the counter.
					esBotonMas=false;
					//Se actualiza el valor del número
					numero.setText(String.valueOf(posicionMostrar));
				
				 }

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {	
				}				
			});

			
			//seguimiento
			try {
	            // Any exception from page tracking is swallowed so the rest of setup still runs.
	            Inicio.tracker.trackPageView("/EstrategiaNueva");
	        } catch (Exception e) {  }
			
			
			
            // Extras read below: posicion, tipo, activadoGuardar, screen size, estrategias,
            // velocidad and tipoCancha.
            Intent i  = getIntent();       	            
            
            //Posición de la estrategia
            posicion=i.getIntExtra("posicion", 0);
            
            //Tipo de estrategia (desde este activity se podrá cambiar 
            //el tipo de estrategia en guardar como)
            tipo=i.getIntExtra("tipo",0);
            
            //Indica si se puede guardar directamente sin elegir
			//tipo y posición
			activadoGuardar=i.getBooleanExtra("activadoGuardar", false);
			// Editing always starts at the first position.
			posicionMostrar=1;
            
            
            // Without size extras the dimensions fall back to the values held in Inicio.
            int anchoPantalla=i.getIntExtra("anchoPantalla", Inicio.inicioAncho);
            int altoPantalla=i.getIntExtra("altoPantalla",Inicio.inicioAlto);	                        
            estrategias = new ArrayList<EstrategiaDatos>();
            // Five blank positions, kept only when the intent carries no estrategias list.
            for(int j=0; j<5;j++){
		            estrategias.add(new EstrategiaDatos(anchoPantalla,altoPantalla));
	        }
            
    	
            //Se recupera la estrategia recibida, si la hay
            ArrayList<EstrategiaDatos> array = 
            			(ArrayList<EstrategiaDatos>) i.getSerializableExtra("estrategias");

            
            
	        velocidad=i.getIntExtra("velocidad", 120);
	        tipoCancha=i.getIntExtra("tipoCancha", 0);
            try{
	            if (array != null){
	                // A received list replaces the blank one, so numeroPosiciones follows its size
	                // rather than five.
	                estrategias=array;
	            }
	            
	            // Only 1 gives the half court; any other value shows the full court.
	            if(tipoCancha==1){
	            	((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.mediacancha);
	            }
	            else{	            	
	            	((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.canchacompleta);
	            }
	            
	            
	            ((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setEstrategias(estrategias);	            
	            // If anything earlier in the try throws, the catch only logs it and
	            // numeroPosiciones keeps its previous static value.
	            numeroPosiciones = estrategias.size();
	            
            }catch (Exception e) {
            	Log.e("Error","Estrategia nueva",e );
            }
            
	        //Inicialización valorV del diálogo cambiar velocidad
	        valorV=5;
            
            //Se instancia myDB para poder guardar o actualizar
            //estrategias
            myDB=new BaseDatos(this);

			//Se asignan los botones y se crean los listener para cada uno de ellos.						
			ImageView bplay = (ImageView)findViewById(R.id.bplay);
			ImageView bup = (ImageView)findViewById(R.id.bup);
			ImageView bdown = (ImageView)findViewById(R.id.bdown);
			ImageView bedit = (ImageView)findViewById(R.id.bedit);
			ImageView bmas = (ImageView)findViewById(R.id.bmas);
			
			//Boton para pasar a la siguiente posicion del balón.
			//Cada vez que se pulse se aumentará posicionMostrar (siempre que
			//sea menor que numeroPosiciones).
			bup.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {	
					
					// Bounded by numeroPosiciones; e.g. at 3 of 3 a press does nothing.
					if (posicionMostrar<numeroPosiciones){					
						posicionMostrar ++;
					    numero.setText(String.valueOf(posicionMostrar));
					    ((VistaEstrategia)findViewById(R.id.VistaEstrategia))
					    											.mostrar(posicionMostrar-1);
					}					
				}
			});
			
			//Boton para pasar a la anterior posicion del balón.
			//Cada vez que se pulse se disminuye posicionMostrar (siempre que
			//sea mayor a 1).
			bdown.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	
					
				    // Lower bound is 1, matching index 0 in the view.
				    if(posicionMostrar>1){					
						posicionMostrar --;
					    numero.setText(String.valueOf(posicionMostrar));
					    ((VistaEstrategia)findViewById(R.id.VistaEstrategia)).mostrar(posicionMostrar-1);				
					}
					
				}
			});
			
			//Boton para guardar la posicion actual del balón.
			//Al pulsar sobre él se ejecuta la animación que hará aparecer
			//la foto durante un corto periodo de tiempo			
			bedit .setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The photo must be visible before the in-animation; the animOut listener
					// hides it again.
					photoAnim.setVisibility(View.VISIBLE);				
					photoAnim.startAnimation(animIn);	
				}
			});

			//Boton para añadir posiciones del balón.
			//Al pulsar sobre él se ejecuta la animación que hará aparecer
			//la foto durante un corto periodo de tiempo.
			//Se pondrá esBotonMas a true para indicarle
			//a animNumeroOld que posicionMostrar debe ser incrementado 	
			bmas .setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					photoAnim.setVisibility(View.VISIBLE);				
					photoAnim.startAnimation(animIn);			
					// The flag is set after starting the animation, which is fine because it is
					// read only in a later end callback.
					esBotonMas=true;
				}
			});

			
			//Boton para ejecutar la secuencia de movimientos de la estrategia
			bplay.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					
					Log.d("","Entra en onclick => Inicia EstrategiaAnimacion");
					// The preview gets the view's current list, so positions stored during editing
					// are included.
					Intent i = new Intent( getApplicationContext(), EstrategiasPreview.class);     
				
	
					//Se envia a EstrategiasPreview la estrategia actual de la vista
					ArrayList<EstrategiaDatos> array=((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia();                    
					
					// The list travels as a Serializable extra, paired with the speed and court
					// type EstrategiasPreview reads.
					i.putExtra("estrategias",array);			
	                i.putExtra("velocidad",velocidad);
	                i.putExtra("tipoCancha",tipoCancha);
					startActivity(i);
				}				
			});
							
	}	
    
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu(menu);
        // All items share group 0 and order 0, so they appear in the order added.
        menu.add(0,MENU_AYUDA,0, R.string.Ayuda).setIcon(R.drawable.icon_info);
        menu.add(0,MENU_ADDQUIT,0, R.string.est_addquit).setIcon(R.drawable.icon_addquit);
        menu.add(0,MENU_VELOCIDAD,0, R.string.Velocidad).setIcon(R.drawable.icon_animation);
        menu.add(0,MENU_TIPOCANCHA,0, R.string.ej_mentipo).setIcon(R.drawable.icon_cancha);
        menu.add(0,MENU_GUARDAR,0, R.string.Guardar).setIcon(R.drawable.icon_save);
        menu.add(0,MENU_GUARDARCOMO,0, R.string.GuardarComo).setIcon(R.drawable.icon_save);        
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, handled or not.
        switch (item.getItemId()) {
        case MENU_IRFAVORITOS:
        	finish();
            break;
        case MENU_AYUDA:
            showDialog(DIALOG_AYUDA);
            break;
        case MENU_VELOCIDAD:
            showDialog(DIALOG_VELOCIDAD);
            break;
        case MENU_ADDQUIT:
            showDialog(DIALOG_ADDQUIT);
            break;
        case MENU_TIPOCANCHA:            
            showDialog(DIALOG_TIPO_CANCHA);
            break;
        case MENU_GUARDAR:            
            // Direct save to the known slot, with a toast naming type and slot first.
            if(activadoGuardar){
            	// Order must match the type index: tipo outside 0 to 4 would throw
            	// ArrayIndexOutOfBoundsException here.
            	int[] arrayTipo = {
						 R.string.Corner,
						 R.string.Falta,
						 R.string.Banda,
						 R.string.Jugada,
						 R.string.Otros
						 };
            	
            	Resources resources = getResources();
            	String s_tipo=resources.getString(arrayTipo[tipo]);
            	
            	// Built as Estrategia, type name, slot+1 and the updated text; e.g. posicion 0
            	// shows slot 1.
            	String s=getResources().getString(R.string.Estrategia)+" "+
            			s_tipo+" - "+(posicion+1)+" "+getResources().getString(R.string.est_actualizada);
            	
            	Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
            	
            	salvar(tipo,posicion);
            }
            else{
                // No slot chosen yet, so the user picks type and slot first.
                showDialog(DIALOG_GUARDARCOMO);
            }            
            break;
        case MENU_GUARDARCOMO:            
            showDialog(DIALOG_GUARDARCOMO);
            break;
        }
        return true;
    }
    
    
	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity.showDialog calls this only the first time an id is shown and reuses the dialog
		// afterwards, so valorV, tipo and posicion are read here only on first opening.
		try{
			switch(id){
			case DIALOG_AYUDA:
				TextView tv_ayuda= new TextView(this);				
		        tv_ayuda.setText(R.string.est_ayudatxt);
		        tv_ayuda.setPadding(10, 5, 5, 10);		
		        
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Estrategia)
						.setView(tv_ayuda)						
						.setPositiveButton(R.string.Aceptar,new DialogInterface.OnClickListener() {
							//Al pulsar aceptar
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {}							
							}
						)						
						.create();
			case DIALOG_VELOCIDAD:				
				LayoutInflater f_velocidad= (LayoutInflater) getSystemService
									(Context.LAYOUT_INFLATER_SERVICE);
			    final View v_velocidad= f_velocidad.inflate(R.layout.est_cambiar_velocidad, null);
			    final SeekBar seekbar_velocidad= (SeekBar) v_velocidad.findViewById(R.id.seekbar_cambio_velocidad);
			    final TextView tv_valor= (TextView) v_velocidad.findViewById(R.id.tv_cambio_velocidad);
			    // Shows the slider value as it was when the dialog was built.
			    tv_valor.setText(String.valueOf(valorV));
			    OnSeekBarChangeListener sbc = new SeekBar.OnSeekBarChangeListener() {

					public void onStopTrackingTouch (SeekBar seekBar) {		}
					public void onStartTrackingTouch (SeekBar seekBar) {}
			       
					public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
						// valorV changes live while dragging, so Cancelar leaves the new valorV
						// but keeps the old velocidad.
						valorV=progress;		            		     
						tv_valor.setText(String.valueOf(valorV));
					}		         
		        };
			    seekbar_velocidad.setOnSeekBarChangeListener(sbc);			    

			    return new AlertDialog.Builder(this)
				.setTitle(R.string.Estrategia)
				.setView(v_velocidad)
				.setPositiveButton(R.string.Aceptar,					
					new DialogInterface.OnClickListener() {
						// velocidad=150-valorV*13: valorV 0 gives 150, 5 gives 85, 10 gives 20, so
						// a larger slider value gives a smaller number.
						public void onClick(DialogInterface dialog, int whichButton) {
							/*Salvar velocidad*/
							velocidad=150-valorV*13;
							
							Log.d("","Velocidad de animacion = "+velocidad);
							}
							
						}
				)
				.setNegativeButton(R.string.Cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}
				)
				.create();
			case DIALOG_GUARDARCOMO:				
				LayoutInflater f_gcomo= (LayoutInflater) getSystemService
									(Context.LAYOUT_INFLATER_SERVICE);
			    // Save-as view with spinners for strategy type and slot number.
			    final View v_gcomo= f_gcomo.inflate(R.layout.est_guardar, null);
			    final Spinner spinner_tipoest = (Spinner) v_gcomo.findViewById(R.id.spinner_tipo_estrategia);
			    ArrayAdapter<CharSequence> tipo_adapter = ArrayAdapter.createFromResource(this, 
						R.array.tipos_estrategia, android.R.layout.simple_spinner_item);
			    					    
			    tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    spinner_tipoest.setAdapter(tipo_adapter);
			    // Preselects the current type; the selection becomes tipo only on Aceptar, so
			    // Cancelar leaves the target of Guardar as it was.
			    spinner_tipoest.setSelection(tipo);
			    // Both spinner listeners are empty; selections are read only when Aceptar is
			    // pressed.
			    spinner_tipoest.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}				
				});

			    final Spinner spinner_numest = (Spinner) v_gcomo.findViewById(R.id.spinner_numero_estrategia);
			    ArrayAdapter<CharSequence> numest_adapter = ArrayAdapter.createFromResource(this, 
						R.array.numeros_estrategia, android.R.layout.simple_spinner_item);
			    					    
			    numest_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    spinner_numest.setAdapter(numest_adapter);
			    // Same for the slot: posicion changes only on Aceptar.
			    spinner_numest.setSelection(posicion);	  
			    spinner_numest.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {						
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}				
				});
			    
			    return new AlertDialog.Builder(this)
				.setTitle(R.string.Estrategia)
				.setView(v_gcomo)
				.setPositiveButton(R.string.Aceptar,					
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {							
							// Spinner positions become the new tipo and posicion, so later Guardar
							// presses overwrite this same slot.
							tipo=spinner_tipoest.getSelectedItemPosition();
							posicion=spinner_numest.getSelectedItemPosition();
							salvar(tipo, posicion);	
							activadoGuardar=true;
							}
							
						}
				)
				.setNegativeButton(R.string.Cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}
				)
				.create();
			case DIALOG_TIPO_CANCHA:
				LayoutInflater f_tipo= (LayoutInflater) getApplicationContext()
											.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    final View v_tipo= f_tipo.inflate(R.layout.ej_tipocancha, null);
			    
			    final RadioGroup rg_tipo=(RadioGroup) v_tipo.findViewById(R.id.rgeligecancha);
			    
			    return new AlertDialog.Builder(this)
				.setTitle(R.string.Estrategia)
				.setView(v_tipo)
				.setPositiveButton(R.string.Aceptar,					
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Any state other than the full-court radio, including none checked,
							// selects the half court.
							if(rg_tipo.getCheckedRadioButtonId()==R.id.rbcanchacompleta){
								tipoCancha=0;
								
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.canchacompleta);
								
							}
							else{
								tipoCancha=1;
								
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setBackgroundResource(R.drawable.mediacancha);
							}	
							}
							
						}
				)
				.setNegativeButton(R.string.Cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}
				)
				.create();
			case DIALOG_ADDQUIT:
				
		        
				LayoutInflater f_addquit= (LayoutInflater) getSystemService
									(Context.LAYOUT_INFLATER_SERVICE);
			    final View v_addquit= f_addquit.inflate(R.layout.est_addquit_players, null);
			      
			    // Ten player checkboxes, five for team a then five for team b.
			    final CheckBox cb0 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playera1);
			    final CheckBox cb1 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playera2);
			    final CheckBox cb2 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playera3);
			    final CheckBox cb3 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playera4);
			    final CheckBox cb4 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playera5);
			    final CheckBox cb5 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playerb1);
			    final CheckBox cb6 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playerb2);
			    final CheckBox cb7 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playerb3);
			    final CheckBox cb8 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playerb4);
			    final CheckBox cb9 =(CheckBox)v_addquit.findViewById(R.id.cb_addquit_playerb5);

			    // List order gives the index sent to setParticipa: 0 to 4 for team a, 5 to 9 for
			    // team b.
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
				.setPositiveButton(R.string.Aceptar,					
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							//Se indica a la vista qué jugadores participan
							boolean aux;
							// Every player gets an explicit true or false, so unchecking removes a
							// player as well as checking adds one.
							for(int i=0;i<cb.size();i++){
								if(cb.get(i).isChecked()){
									aux = true;
								}
								else{
									aux = false;
								}
								
								((VistaEstrategia)findViewById(R.id.VistaEstrategia)).setParticipa(i, aux);
							}
							}
					}				
				)
				.setNegativeButton(R.string.Cancelar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}
				)
				.create();
			default:
				// Unknown ids yield no dialog.
				return null;
			
			}
		}catch(Exception e){
			// Any failure while building a dialog is logged and null is returned.
			Log.e("Error","Dialogs",e);
		}
	return null;
	}
	
	/**
	 * Saves the view's current list with velocidad and tipoCancha under type tip and slot pos in
	 * the database, then passes the same data to EstrategiaFavoritos.actualizaEstrategia.
	 */
	private void salvar(int tip,int pos){
		// The database is opened only for the single save and closed right after.
		myDB.open();
        myDB.saveEstrategia(tip,pos,((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia(), 
        		velocidad,tipoCancha);	              
        myDB.close();
        EstrategiaFavoritos.actualizaEstrategia(tip,pos,((VistaEstrategia)findViewById(R.id.VistaEstrategia)).getEstrategia(), 
        		velocidad,tipoCancha);
        Log.d("Mateo", "Estrategia nueva salvar. tipo="+tipo+" posicion="+posicion+
										" velocidad="+velocidad+" tipoCancha"+tipoCancha);	
	}
}
