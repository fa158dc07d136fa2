/*
 * Forwards toolbar taps, menu choices and dialog results to the VistaLibre view, which it looks up
 * by id on each use. seleccionaBoton sorts the eight toolbar indexes into element, path-option and
 * undo actions, and repaints the three path-option backgrounds to match the view's state. Menu
 * items either open managed dialogs through showDialog and onCreateDialog, open a colour picker,
 * or export the view. The thickness and colour choices save the view's current value first, so
 * Cancel can put it back. onCreate takes the wake lock, and onResume, onPause and onDestroy then
 * take or release it.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.vistas.VistaLibre;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Free drawing screen around VistaLibre. It has eight toolbar buttons, menu dialogs for clearing,
 * court type, line thickness and colour, plus export. A wake lock keeps the screen on while it is
 * in front.
 */
public class Libre extends Activity {
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; they are a separate set from
	 * the menu ids below.
	 */
	private static final int DIALOG_BORRAR 		= 1;
	private static final int DIALOG_TIPOCANCHA 	= 2;
	private static final int DIALOG_GROSOR 		= 3;
	
	/**
	 * Menu item ids matched in onOptionsItemSelected; the items appear in the order
	 * onCreateOptionsMenu adds them, not in id order.
	 */
	private static final int MENU_BORRAR 		= 2;
	private static final int MENU_TIPOCANCHA 	= 3;
	private static final int MENU_GROSOR 		= 4;
	private static final int MENU_COLOR 		= 5;
	private static final int MENU_EXPORTAR 		= 6;
	
	/**
	 * Values read from the view before a colour or thickness dialog opens, put back on Cancel. The
	 * thickness moves live while the seekbar is dragged.
	 */
	private int colorCancel;
	private int grosorCancel;
	
	//Array de todos los pulsadores
	private int[] botonesId;
	/**
	 * Banner ad view. Loading failures are logged and do not stop the rest of onCreate.
	 */
	private AdView adView;
	
	protected PowerManager.WakeLock mWakeLock;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.libre);
		 
		 colorCancel = 0;
		 grosorCancel = 3;
		 
		 // Each slot matches the index its button passes to seleccionaBoton. Only slots 4 to 6 are
		 // read, to repaint the three path-option buttons, so the order of the assignments does
		 // not matter.
		 botonesId = new int[8];
		 botonesId[0] = R.id.lib_but1;
		 botonesId[3] = R.id.lib_but4;
		 botonesId[6] = R.id.lib_but7;
		 botonesId[1] = R.id.lib_but2;
		 botonesId[4] = R.id.lib_but5;
		 botonesId[7] = R.id.lib_but8;
		 botonesId[2] = R.id.lib_but3;
		 botonesId[5] = R.id.lib_but6;
		 
		 //Boton 1 (Elemento1)
    	 ImageView ejboton1 = (ImageView) findViewById(R.id.lib_but1);
    	 //Boton 2 (Elemento2)
    	 ImageView ejboton2= (ImageView) findViewById(R.id.lib_but2);
    	 //Boton 3 (Elemento3)
    	 ImageView ejboton3 = (ImageView) findViewById(R.id.lib_but3);
    	 //Boton 4 (Elemento4)
    	 ImageView ejboton4 = (ImageView) findViewById(R.id.lib_but4);
    	 //Boton 5 (Velocidad1)
    	 ImageView ejboton5 = (ImageView) findViewById(R.id.lib_but5);
    	 //Boton 6 (Velocidad2) 
    	 ImageView ejboton6 = (ImageView) findViewById(R.id.lib_but6);
    	 //Boton 7 (Velocidad3) 
    	 ImageView ejboton7 = (ImageView) findViewById(R.id.lib_but7);
    	 //Boton 8 (Atras)
    	 ImageView ejboton8 = (ImageView) findViewById(R.id.lib_but8);
    	 
    	 // Each of the eight buttons passes its own index, 0 to 7, to seleccionaBoton.
    	 ejboton1.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(0);
    			   }
    			} ); 
    	 
    	 ejboton2.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(1);
    			   }
    			} );
    	 ejboton3.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(2);
    			   }
    			} );
    	 
    	 ejboton4.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(3);
    			   }
    			} );
    	 
    	 ejboton5.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(4);
    			   }
    			} );
    	 
    	 ejboton6.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(5);
    			   }
    			} );
    	 ejboton7.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(6);
    			   }
    			} );
    	 
    	 ejboton8.setOnClickListener(
    			   new OnClickListener () {
    			    public void onClick(View v) {
    			    	seleccionaBoton(7);
    			   }
    			} );
    	 try {
	    	adView = (AdView) findViewById(R.id.adView);
	    	// The request carries a gender and two keywords for targeting before loadAd is called.
	    	AdRequest request = new AdRequest();
	        request.setGender(AdRequest.Gender.MALE);
	        request.addKeyword("sport");
	        request.addKeyword("futbol");
	        adView.loadAd(request);
	 	}
	 	catch(Exception e){
	 		Log.e("Error", e.toString());
	 	}
    	 // A SCREEN_DIM wake lock keeps the screen from switching off while drawing. It is not
    	 // reference counted, so onResume takes it again, and onPause and onDestroy let it go.
    	 final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		 mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");
		 mWakeLock.setReferenceCounted(false);
		 mWakeLock.acquire();
    }

	/********Selecciona botones y elementos************************/
	public void seleccionaBoton(int boton){
		// Indexes 0 to 3 start a new element (the index is passed as a char) and clear all path
		// options. Indexes 4 to 6 toggle path option index-4. Index 7 undoes the last element and
		// clears the path options. For example, boton 5 calls pulsaBoton(1) and then checks
		// getBoton(1).
		try{
		Log.d("Libre","seleccionaBoton("+boton+")");
		//boton0=Us1
		//boton1=Us2
		//boton2=Us3
		//boton3=Us4
		//boton4=Es1
		//boton5=Es2
		//boton6=Es3
		//boton7=Undo
		//Elementos <4
		if (boton<4){
			//Elemento
			((VistaLibre)this.findViewById(R.id.VistaLibre)).nuevoElementoPaint((char)boton);
			//Opciones recorrido
			((VistaLibre)this.findViewById(R.id.VistaLibre)).depulsaBotones();
			((ImageView)this.findViewById(botonesId[4])).setBackgroundResource(R.drawable.boton_gen);
			((ImageView)this.findViewById(botonesId[5])).setBackgroundResource(R.drawable.boton_gen);
			((ImageView)this.findViewById(botonesId[6])).setBackgroundResource(R.drawable.boton_gen);
		}
		//Opciones recorrido >=4
		if ((boton>=4) && (boton<7)){
			((VistaLibre)this.findViewById(R.id.VistaLibre)).pulsaBoton(boton-4);
			// After the toggle, getBoton tells whether that option is now on. Tapping an option
			// that was already on turns it off, and the else branch then clears the view's options
			// and all three backgrounds.
			if (((VistaLibre)this.findViewById(R.id.VistaLibre)).getBoton(boton-4)){
				switch(boton){
					//Selecciona S1
					case 4: {
						((ImageView)this.findViewById(botonesId[4])).setBackgroundResource(R.drawable.boton_on);
						((ImageView)this.findViewById(botonesId[5])).setBackgroundResource(R.drawable.boton_gen);
						((ImageView)this.findViewById(botonesId[6])).setBackgroundResource(R.drawable.boton_gen);
					}break;
					//Selecciona S2
					case 5: {
						((ImageView)this.findViewById(botonesId[4])).setBackgroundResource(R.drawable.boton_gen);
						((ImageView)this.findViewById(botonesId[5])).setBackgroundResource(R.drawable.boton_on);
						((ImageView)this.findViewById(botonesId[6])).setBackgroundResource(R.drawable.boton_gen);
					}break;
					//Selecciona S3
					case 6: {
						((ImageView)this.findViewById(botonesId[4])).setBackgroundResource(R.drawable.boton_gen);
						((ImageView)this.findViewById(botonesId[5])).setBackgroundResource(R.drawable.boton_gen);
						((ImageView)this.findViewById(botonesId[6])).setBackgroundResource(R.drawable.boton_on);
					}break;
				}
			}
			else {
				//Desselecciona todo
				((VistaLibre)this.findViewById(R.id.VistaLibre)).depulsaBotones();
				((ImageView)this.findViewById(botonesId[4])).setBackgroundResource(R.drawable.boton_gen);
				((ImageView)this.findViewById(botonesId[5])).setBackgroundResource(R.drawable.boton_gen);
				((ImageView)this.findViewById(botonesId[6])).setBackgroundResource(R.drawable.boton_gen);
			}
		}
		//Opcion undo borrar ultimo elemento
		if (boton==7){
			((VistaLibre)this.findViewById(R.id.VistaLibre)).undo();
			//Desselecciona recorridos
			((VistaLibre)this.findViewById(R.id.VistaLibre)).depulsaBotones();
			// Resets the backgrounds of slots 4, 5 and 6, the three path-option buttons.
			for (int i=4;i<7;i++) {
				((ImageView)this.findViewById(botonesId[i])).setBackgroundResource(R.drawable.boton_gen);
        	}
		}
		}
		catch (Exception e) {
			// Any failure, such as a missing view, is only logged, and the screen keeps its
			// previous state.
			Log.e("Error,", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first start this acquire follows the one in onCreate. Because the lock is not
		// reference counted, one release in onPause still frees it.
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock if it is still held.
		mWakeLock.release();
	}
	 
	/*****Dialogos*****************************************************************************/
	@Override
    protected Dialog onCreateDialog(int id) {
		// Any exception while building a dialog is logged, and the method then returns null.
		try{
		View v_borrar;
		View v_tipo;
		View v_grosor;
		RadioGroup rg_tipo;
		SeekBar seekbar_grosor;
		TextView tv_grosor;
        // showDialog calls onCreateDialog once per id and reuses that dialog afterwards. The setup
        // in each case runs only the first time that id is shown; DIALOG_GROSOR is removed before
        // each showing, so it reads the current thickness every time.
        switch (id) {
        // Confirmation for clearing the drawing: Aceptar calls borrarTodo on the view, and
        // Cancelar does nothing.
        case DIALOG_BORRAR:
        	Log.d("", "DIALOG_BORRAR");
            LayoutInflater inflaterB = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            v_borrar = inflaterB.inflate(R.layout.aviso_sino, null);
            ((TextView)v_borrar.findViewById(R.id.aviso_sino_titulo)).setText(R.string.borrar_elem_titulo);
            ((TextView)v_borrar.findViewById(R.id.aviso_sino_texto)).setText(R.string.borrar_elem_texto);
           	return new AlertDialog.Builder(Libre.this)
        	.setTitle(R.string.Libre)
        	.setView(v_borrar)
        	.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			//accion para borrar todo
        			((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).borrarTodo();
        		}
        	})
        	.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			//Accion no
        		}
        	})
    		.create();
        // Court choice. The radio group is read only when Aceptar is pressed, and the result
        // becomes the view's background drawable.
        case DIALOG_TIPOCANCHA:
        	Log.d("", "DIALOG_TIPOCANCHA");
            LayoutInflater inflaterT = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            v_tipo = inflaterT.inflate(R.layout.ej_tipocancha, null);
            rg_tipo = (RadioGroup)v_tipo.findViewById(R.id.rgeligecancha);
           	return new AlertDialog.Builder(Libre.this)
        	.setTitle(R.string.Libre)
        	.setView(v_tipo)
        	.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			// Any state other than the full-court button being checked, including nothing
        			// checked, sets the half-court background.
        			if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta){
        				((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).
        					setBackgroundResource(R.drawable.canchacompleta);
        			}
        			else {
        				((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).
    					setBackgroundResource(R.drawable.mediacancha);
        			}
        		}
        	})
        	.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			//Acción no
        		}
        	})
    		.create();
        
        // The previous thickness is read from the view and stored in grosorCancel each time this
        // dialog is rebuilt.
        case DIALOG_GROSOR:
        	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    		v_grosor = inflater.inflate(R.layout.lib_cambiar_grosor, null);
	        	seekbar_grosor = (SeekBar)v_grosor.findViewById(R.id.seekbar_cambio_grosor);
	    		tv_grosor =(TextView) v_grosor.findViewById(R.id.tv_cambio_grosor);
        		grosorCancel = ((VistaLibre)this.findViewById(R.id.VistaLibre)).getGrosor();
        		// The seekbar is zero-based and the thickness starts at 1, so a thickness of 3
        		// shows as progress 2. The listener is attached only after this call, so setting
        		// the initial position does not call setGrosor.
        		seekbar_grosor.setProgress(grosorCancel-1);
        		tv_grosor.setText(String.valueOf(grosorCancel));
        		seekbar_grosor.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
		    		// The thickness is applied live as the bar moves: progress 4 sets thickness 5
		    		// on the view and in the label. Aceptar keeps whatever was last applied.
		    		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		    			((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).setGrosor(arg1+1);
		    			tv_grosor.setText(String.valueOf(arg1+1));
		    		}
		    		public void onStartTrackingTouch(SeekBar arg0) {
		    			//Accion nada
		    		}
		    		public void onStopTrackingTouch(SeekBar arg0) {
		    			//Accion nada
		    			
		    		}
	    		});
	           	return new AlertDialog.Builder(Libre.this)
	        	.setTitle(R.string.Libre)
	        	.setView(v_grosor)
	        	.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Accion nada
	        		}
	        	})
	        	.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Accion de cancelar
	        			((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).setGrosor(grosorCancel);
	        		}
	        	})
	    		.create();
        }
		}
		catch(Exception e){
			Log.e("Error,", e.toString());
		}
        // Ids with no matching case, and dialogs whose setup threw, end here with no dialog.
        return null;
    }
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  super.onCreateOptionsMenu(menu);
	  // Export is added first, so it is the first item in the menu.
	  menu.add(0, MENU_EXPORTAR, 0, R.string.lib_exportar).setIcon(R.drawable.icon_sdcard);
	  menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem).setIcon(R.drawable.trash);
	  menu.add(0, MENU_TIPOCANCHA, 0, R.string.ej_mentipo).setIcon(R.drawable.icon_cancha);
	  menu.add(0, MENU_GROSOR, 0, R.string.Grosor).setIcon(R.drawable.icon_grosor);
	  menu.add(0, MENU_COLOR, 0, R.string.Color).setIcon(R.drawable.icon_color);
	  return true;
	 }

		@Override
		public boolean onOptionsItemSelected(MenuItem info) {
			switch(info.getItemId()) {
			//Menu
				//Borrar todo
				case MENU_BORRAR:{
					showDialog(DIALOG_BORRAR);
				}break;
				//Tipo de cancha
				case MENU_TIPOCANCHA:{
					showDialog(DIALOG_TIPOCANCHA);
				}break;
				//Grosor
				case MENU_GROSOR:{
					// Removing the dialog first makes onCreateDialog build it again, so the
					// seekbar shows the current thickness and not the one from an earlier opening.
					removeDialog(DIALOG_GROSOR);
					showDialog(DIALOG_GROSOR);
				}break;
				//Color
				case MENU_COLOR:{
					try{
					// The current colour is saved first. OK applies the picked colour to the view,
					// and Cancel sets the saved one again.
					colorCancel = ((VistaLibre)this.findViewById(R.id.VistaLibre)).getColor();
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(Libre.this, colorCancel, new OnAmbilWarnaListener() {
						public void onOk(AmbilWarnaDialog dialog, int color) {
							((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).setColor(color);
						}           		
						public void onCancel(AmbilWarnaDialog dialog) {
							((VistaLibre)Libre.this.findViewById(R.id.VistaLibre)).setColor(colorCancel);
						}
					});
					dialog.show();
					}
					catch (Exception e){
						Log.e("Error,", e.toString());
					}
				}break;
				//Exportar vista
				case MENU_EXPORTAR:{
					// saveView reports success as a boolean, which selects the success or failure
					// toast.
					if (((VistaLibre)this.findViewById(R.id.VistaLibre)).saveView()){
						Toast.makeText(getBaseContext(), R.string.lib_salvado, Toast.LENGTH_LONG).show();
					}
					else 
						Toast.makeText(getBaseContext(), R.string.lib_nosalvado, Toast.LENGTH_LONG).show();
				}break;
			}
			// Returns true for every item, including ids that match no case.
			return true;
		}
	 
}
