/*
 * Full-screen editor for one exercise drawn on a VistaEjercicio view. Its name, explanation, court
 * type and exercise type are kept in fields. onCreate reads the int extra "id": -1 starts an empty
 * exercise, and any other value loads the fields and the view's elements, lines and history from
 * BaseDatos. Buttons add elements, toggle two view modes, undo, clear, or open the explanation
 * dialog, while the options menu opens help, court type and the save dialogs. Each database use is
 * wrapped in its own open/close pair, and a screen wake lock is held from onCreate until
 * onDestroy.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.vistas.VistaEjercicio;

public class Ejercicio extends Activity {

	/**
	 * Created in onCreate; every method that uses it opens it just before its calls and closes it
	 * right after, so no connection stays open between user events.
	 */
	private BaseDatos myDB;
	/**
	 * Acquired at the end of onCreate and released in onDestroy, so the screen stays on, possibly
	 * dimmed, while this activity exists.
	 */
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Dialog ids passed to showDialog and removeDialog and switched on in onCreateDialog; they
	 * must differ from each other.
	 */
	private static final int DIALOG_EXPLICACION = 1;
	private static final int DIALOG_AYUDA = 2;
	private static final int DIALOG_SALVARCOMO = 3;
	private static final int DIALOG_TIPO = 4;
	private static final int DIALOG_BORRAR = 5;
	private static final int DIALOG_SOBREESCRIBIR = 6;
	private static final int DIALOG_NOMBREVACIO = 7;
	
	/**
	 * Options menu item ids matched in onOptionsItemSelected; they only need to differ among
	 * themselves, not from the dialog ids.
	 */
	private static final int MENU_AYUDA = 2;
    private static final int MENU_TIPO = 3;
    private static final int MENU_SALVARCOMO = 4;
    private static final int MENU_SALVAR = 5;
	
	/**
	 * Row id from the launching intent, or -1 for a new exercise; it is only read while loading,
	 * and no save passes it.
	 */
	private int ejercicio;
	/**
	 * Empty means the exercise has no name yet, which makes the plain save open the save-as dialog
	 * instead of updating.
	 */
	private String nombre;
	private String explicacion;
	/**
	 * Name typed in the save-as dialog, kept so the overwrite dialog can show it and adopt it into
	 * nombre if confirmed.
	 */
	private String nombreSobreescribir;
	/**
	 * 0 goes with the canchacompleta background and 1 with mediacancha; changed by the court-type
	 * dialog and passed on every save.
	 */
	private int tipoCancha;
	/**
	 * Position in the ej_lista_tipo_ejercicios array, used to preselect the spinner and stored on
	 * save.
	 */
	private int tipoEjercicio;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.ejercicio);
	    // Records a page view for this screen through the shared tracker held by Inicio.
	    Inicio.tracker.trackPageView("/Ejercicio"); 
	    
	    // -1 is also the default when the intent has no "id" extra, so a launch without it starts
	    // a new exercise.
	    ejercicio = getIntent().getIntExtra("id", -1);
	    myDB = new BaseDatos(this);
	    
	    // Si es nuevo ejercicio hay que inicializar los valores
	    if (ejercicio == -1) {
	    	nombre = "";
	    	nombreSobreescribir = "";
	    	explicacion = "";
	    	tipoCancha = 0;
	    	tipoEjercicio = 0;
	    } else {
	    	// Si es ejercicio existente hay que recuperar los valores
	    	Log.d("onCreate", "Restaurando valores...");
	    	// One open covers all the reads below, and the close follows them before any button is
	    	// wired.
	    	myDB.open();
	    	nombre = myDB.getNombreEjercicio(ejercicio);
	    	explicacion = myDB.getExplicacionEjercicio(ejercicio);
	    	tipoCancha = myDB.getTipoCancha(ejercicio);
	    	tipoEjercicio = myDB.getTipoEjercicio(ejercicio);
	    	// Any court type other than 1 gets the full court background, the same as the 0
	    	// default of a new exercise.
	    	if (myDB.getTipoCancha(ejercicio)==1) {
	    		((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setBackgroundResource(R.drawable.mediacancha);
	    	} else {
	    		((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setBackgroundResource(R.drawable.canchacompleta);
	    	}
			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setElementosPaint( myDB.getElementosPaint(ejercicio) );
			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setLineas( myDB.getLineas(ejercicio) );
			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setHistorial( myDB.getHistorialEjercicio(ejercicio) );
	    	myDB.close();
	    	Log.d("onCreate", "Valores restaurados");
	    }

	    // Buttons 1 to 4 add element kinds 0 to 3, 5 and 6 are the two toggles, 7 clears after
	    // confirmation and 8 undoes.
	    Button ejboton_exp = (Button) findViewById(R.id.ej_exp);    
	    ImageView ejboton1 = (ImageView) findViewById(R.id.ej_but1);
	    ImageView ejboton2 = (ImageView) findViewById(R.id.ej_but2);
	    ImageView ejboton3 = (ImageView) findViewById(R.id.ej_but3);
	    ImageView ejboton4 = (ImageView) findViewById(R.id.ej_but4);
	    ImageView ejboton5 = (ImageView) findViewById(R.id.ej_but5);
	    ImageView ejboton6 = (ImageView) findViewById(R.id.ej_but6);
	    ImageView ejboton7 = (ImageView) findViewById(R.id.ej_but7);
	    ImageView ejboton8 = (ImageView) findViewById(R.id.ej_but8);

	    // Resets the toggles right after opening the explanation dialog, as the element and undo
	    // buttons do after their actions.
	    ejboton_exp.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
	    	showDialog(DIALOG_EXPLICACION);
	    	despulsa();
	    } });
	    // Each element button passes its own kind (0 to 3) as a char to nuevoElementoPaint, then
	    // clears both toggles through despulsa.
	    ejboton1.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).nuevoElementoPaint((char) 0);
	    	despulsa();
	    } });
	    ejboton2.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).nuevoElementoPaint((char) 1);
	    	despulsa();
	    } });
	    ejboton3.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).nuevoElementoPaint((char) 2);
	    	despulsa();
	    } });
	    ejboton4.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).nuevoElementoPaint((char) 3);
	    	despulsa();
	    } });
	    // pulsaBoton flips toggle 0 in the view and getBoton reads the result back; when it is on,
	    // button 6's background is reset so only one shows boton_on, and when it is off, only
	    // button 5's own background changes.
	    ejboton5.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).pulsaBoton(0);
	    	Log.d("VistaSoccer", "Entra en onClik de 5");
	    	if (((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getBoton(0)) {
	    		((ImageView) findViewById(R.id.ej_but5)).setBackgroundResource(R.drawable.boton_on);
	    		((ImageView) findViewById(R.id.ej_but6)).setBackgroundResource(R.drawable.boton_gen);
	    	} else {
	    		((ImageView) findViewById(R.id.ej_but5)).setBackgroundResource(R.drawable.boton_gen);
	    	}
	    } });
	    ejboton6.setOnClickListener(new View.OnClickListener() { 
	    	public void onClick(View v) {
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).pulsaBoton(1);
	    	Log.d("VistaSoccer", "Entra en onClik de 6");
	    	// Mirror of button 5 using index 1, resetting button 5's background when this one
	    	// turns on.
	    	if (((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getBoton(1)) {
	    		((ImageView) findViewById(R.id.ej_but5)).setBackgroundResource(R.drawable.boton_gen);
	    		((ImageView) findViewById(R.id.ej_but6)).setBackgroundResource(R.drawable.boton_on);
	    	} else {
	    		((ImageView) findViewById(R.id.ej_but6)).setBackgroundResource(R.drawable.boton_gen);
	    	}
	    } });
	    // Clearing is not done here; borrarTodo only runs when the confirmation dialog is
	    // accepted.
	    ejboton7.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
	    	showDialog(DIALOG_BORRAR);
	    } });
	    ejboton8.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
	    	((VistaEjercicio) findViewById(R.id.VistaEjercicio)).undo();
   		despulsa();
		} });
	    // SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim, for as long as the lock is
	    // held.
	    PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "label_screen");
	    mWakeLock.acquire();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy(); 
		// Pairs with the single acquire in onCreate.
		mWakeLock.release();
	}      
	
	@Override
	protected Dialog onCreateDialog(int alerta) {
		// An exception while building any dialog is logged and falls through to the final return
		// null, as does an unknown id.
		try {
		switch (alerta) {
		case DIALOG_EXPLICACION:
		{
			Log.d("Ejercicio","DIALOG_EXPLICACION");
		final LayoutInflater f_exp = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v_exp = f_exp.inflate(R.layout.ej_explicacion, null);
		final EditText et_exp = (EditText) v_exp.findViewById(R.id.ejexp_txt);
		// The text is filled only when the dialog is first built, since showDialog reuses it;
		// later openings show whatever the EditText last held, not necessarily explicacion.
		et_exp.setText(explicacion);
    	return new AlertDialog.Builder(this)
    	   	.setTitle(R.string.Ejercicio)
			.setView(v_exp)
            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Appending "" turns the Editable into a String; the text is only kept on
                	// Aceptar and reaches the database at the next save.
                	explicacion = et_exp.getText()+"";
                }
            })
            .create();
		}
		case DIALOG_AYUDA:
		{
			Log.d("Ejercicio","DIALOG_AYUDA");
	        // Plain text view as the dialog body; Aceptar only closes it.
	        TextView tv_ayuda = new TextView(this);
	        tv_ayuda.setText(R.string.ej_ayudatxt);
	        tv_ayuda.setPadding(10, 5, 5, 10);
	  return new AlertDialog.Builder(this)
     .setTitle(R.string.Ejercicio)
     .setView(tv_ayuda)
     .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int whichButton) {
         }
     })
     .create();		
		}
		case DIALOG_SALVARCOMO:
		{
			Log.d("Ejercicio","DIALOG_SALVARCOMO");
			LayoutInflater f_salvar = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View v_salvar = f_salvar.inflate(R.layout.ej_salvarcomo, null);
			final EditText et = (EditText) v_salvar.findViewById(R.id.ej_etsalvarcomo);
		    final Spinner spinner_tipo = (Spinner) v_salvar.findViewById(R.id.spinner_tipo_ejercicio);
		    ArrayAdapter<CharSequence> spinner_adapter = ArrayAdapter.createFromResource(
		    		this, R.array.ej_lista_tipo_ejercicios, android.R.layout.simple_spinner_item);
		    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinner_tipo.setAdapter(spinner_adapter);
		    // This preselection runs only when the dialog is first built; on later openings the
		    // cached spinner keeps its own last position.
		    spinner_tipo.setSelection(tipoEjercicio); //Preselecciona el tipo actual
		    spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(
								AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Writes tipoEjercicio as soon as the selection changes, so the choice sticks
					// even if the dialog is then cancelled.
					tipoEjercicio = arg2;
		    		}
					public void onNothingSelected(AdapterView<?> arg0) {}
		    });

			et.setText(nombre);
			return new AlertDialog.Builder(this)
        	.setTitle(R.string.Ejercicio)
        	.setView(v_salvar)
            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() { 
            	public void onClick(DialogInterface dialog, int whichButton) {
            		nombreSobreescribir = et.getText()+"";
            		// An empty name is never saved; the user is told instead and this dialog
            		// closes.
            		if (nombreSobreescribir.length()==0) {
            			showDialog(DIALOG_NOMBREVACIO);
            		} else {
            			if (existeNombreEjercicio( nombreSobreescribir )) {
            				// The overwrite dialog's message is fixed from nombreSobreescribir
            				// when it is built, so the cached one must be dropped or it would keep
            				// showing the first name that collided.
            				removeDialog(DIALOG_SOBREESCRIBIR); //La pregunta se rehace con el nombre nuevo
            				showDialog(DIALOG_SOBREESCRIBIR);
            				Log.d("Ejercicio","existe el nombre");
            			} else {
            				// The message uses the typed text, e.g. the Ejercicio string, a space,
            				// the name, a space and the ej_guardado string.
            				String s = getResources().getString(R.string.Ejercicio) + " " + et.getText() + " " + getResources().getString(R.string.ej_guardado);
            				nombre = et.getText() + "";
            				// Reads the spinner again so the stored type is the one on screen at
            				// the moment of saving.
            				tipoEjercicio = spinner_tipo.getSelectedItemPosition();
            				// Goes through saveEjercicio; the ejercicio id field is left as it
            				// was, and later plain saves call actualizar with the new nombre.
            				salvar();
            				
            				Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
            			}
            		}
            	}
            })
            .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() { 
            	public void onClick(DialogInterface dialog, int whichButton) { 
            	}
            })
            .create();
		}
		case DIALOG_TIPO:
		{
			Log.d("","DIALOG_TIPO");
			LayoutInflater f_tipo = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View v_tipo = f_tipo.inflate(R.layout.ej_tipocancha, null);
			final RadioGroup rg_tipo = (RadioGroup) v_tipo.findViewById(R.id.rgeligecancha);
			return new AlertDialog.Builder(Ejercicio.this)
			   .setTitle(R.string.Ejercicio)
			    .setView(v_tipo)
			    .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int whichButton) {
		    	// Any checked id other than rbcanchacompleta, including none checked (-1), selects
		    	// the mediacancha background and value 1.
		    	if (rg_tipo.getCheckedRadioButtonId() == (R.id.rbcanchacompleta) ) {
			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setBackgroundResource(R.drawable.canchacompleta);
			tipoCancha = 0;
		    	} else {
			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).setBackgroundResource(R.drawable.mediacancha);
				tipoCancha = 1;
				}
			}
			    })
			    .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int whichButton) {}
			    })
			    .create();
		}
		case DIALOG_BORRAR:
		{
			Log.d("","DIALOG_BORRAR");
			
			LayoutInflater f_borrar = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
    		View v_borrar = f_borrar.inflate(R.layout.aviso_sino, null);
    		TextView titulo_borrar = (TextView) v_borrar.findViewById(R.id.aviso_sino_titulo);
    		titulo_borrar.setText(R.string.borrar_elem_titulo);
    		TextView texto_borrar = (TextView) v_borrar.findViewById(R.id.aviso_sino_texto);
    		texto_borrar.setText(R.string.borrar_elem_texto);
    	
    	    return new AlertDialog.Builder(Ejercicio.this)
    			.setTitle(R.string.Ejercicio)
    			.setView(v_borrar)
    			.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
    				// borrarTodo runs on the view only after this confirmation.
    				public void onClick(DialogInterface dialog, int whichButton) {
    					((VistaEjercicio) findViewById(R.id.VistaEjercicio)).borrarTodo();
    				}
    			})
    			.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {}
    			})
    			.create();			
		}
		case DIALOG_SOBREESCRIBIR:
		{
			Log.d("Ejercicio","DIALOG_SOBREESCRIBIR");
	        LayoutInflater f_se = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Built once from nombreSobreescribir, which is why the save-as handler removes this
	        // dialog before showing it again.
	        String sobreescribir = getResources().getString(R.string.ej_ya_existe) + " " + nombreSobreescribir + ".\n" + getResources().getString(R.string.ej_sobreescribir);
		    View v_se = f_se.inflate(R.layout.aviso_sino, null);
		    TextView titulo_se = (TextView) v_se.findViewById(R.id.aviso_sino_titulo);
	    	titulo_se.setText(R.string.ej_sobreescribir);
	    	TextView texto_se = (TextView) v_se.findViewById(R.id.aviso_sino_texto);
	    	texto_se.setText(sobreescribir);
		    return new AlertDialog.Builder(Ejercicio.this)
	        .setTitle(R.string.Ejercicio)
	        .setView(v_se)
                    .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { 
                            	// Confirming adopts the typed name and sends the content through
                            	// actualizar, not salvar, so saveEjercicio is not called for a
                            	// name that already exists.
                            	nombre = nombreSobreescribir;
                            	actualizar();
                            	String s = getResources().getString(R.string.Ejercicio) + " " + nombre + " " + getResources().getString(R.string.ej_actualizado);
                            	Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
                            }
                    })
                    .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                    })
                    .create();
		}
		case DIALOG_NOMBREVACIO:
		{
			// Shown when save-as is accepted with an empty name; Aceptar only closes it, so the
			// user must reopen save-as.
			TextView tv_vacio = new TextView(this);
			tv_vacio.setText(R.string.ej_nombre_vacio);
			return new AlertDialog.Builder(this)
        	.setTitle(R.string.Ejercicio)
			.setView(tv_vacio)
            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .create();
		}
		}
		} catch (Exception e) { Log.e("Error,", e.toString()); }
		// Reached after a caught exception or for an id not handled above.
		return null;
	}       



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Items use the MENU_ ids so onOptionsItemSelected can dispatch on getItemId.
	    super.onCreateOptionsMenu(menu);
	    menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info);
	    menu.add(0, MENU_TIPO, 0, R.string.ej_mentipo).setIcon(R.drawable.icon_cancha);
	    menu.add(0, MENU_SALVARCOMO, 0, R.string.GuardarComo).setIcon(
	    		R.drawable.icon_save);
	    menu.add(0, MENU_SALVAR, 0,  R.string.Guardar).setIcon(R.drawable.icon_save);
	    return true;
	  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    try {
	    	switch (item.getItemId()) {
	    	case MENU_AYUDA:
	    		showDialog(DIALOG_AYUDA);
	    		break;
	    	case MENU_TIPO:
	    		showDialog(DIALOG_TIPO);
	    		break;
	    	case MENU_SALVARCOMO:
	    		showDialog(DIALOG_SALVARCOMO);
	    		break;
	    	case MENU_SALVAR:
	    		// A non-empty nombre, loaded or set by save-as, means the content is sent through
	    		// actualizar at once; e.g. a new exercise with nombre "" opens save-as instead.
	    		if (nombre.length()>0) {
	    			actualizar();
	    			String s = getResources().getString(R.string.Ejercicio) + " " + nombre + " " + getResources().getString(R.string.ej_actualizado);
	    			Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
	    		} else {
	    			showDialog(DIALOG_SALVARCOMO);
	    		}
	    		break;
	    	}
	    } catch (Exception e) { Log.e("Error,", e.toString()); }
	    // Returns true for every item, unknown ids and caught exceptions included, marking the
	    // selection as handled.
	    return true;
	}


	/**
	 * This clears the view's pressed-button state and restores the normal backgrounds of buttons 5
	 * and 6. It runs after the explanation, element and undo actions, but not after the two toggles or
	 * delete.
	 */
	private void despulsa() {
	    ((VistaEjercicio) findViewById(R.id.VistaEjercicio)).depulsaBotones();
	    ((ImageView) findViewById(R.id.ej_but5)).setBackgroundResource(R.drawable.boton_gen);
	    ((ImageView) findViewById(R.id.ej_but6)).setBackgroundResource(R.drawable.boton_gen);
	}
	
	/**
	 * Wraps one lookup in its own open/close; the save-as handler uses the answer to choose
	 * between saving and asking to overwrite.
	 */
	private boolean existeNombreEjercicio(String n) {
		myDB.open();
		boolean existe = myDB.existeNombreEjercicio(n);
		myDB.close();
		return existe;
	}
	
	/**
	 * Passes the fields plus the view's current elements, lines and history, read at call time, to
	 * saveEjercicio; no row id is passed.
	 */
	private void salvar() {
		Log.d("salvar","Se ejecuta salvar con nombre="+nombre+" explicacion="+explicacion);
		myDB.open();
		myDB.saveEjercicio(nombre, explicacion, 
				((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getElementosPaint(),
				((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getLineas(),
				tipoCancha, tipoEjercicio,
				((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getHistorial());
		myDB.close();
	}
	
	/**
	 * Same arguments as salvar but sent to actualizarEjercicio; again no row id is passed, only
	 * nombre and the content.
	 */
	private void actualizar() {
    	Log.d("salvar","Se ejecuta actualizar con nombre="+nombre+" explicacion="+explicacion);
		myDB.open();
    	myDB.actualizarEjercicio(nombre, explicacion, 
    			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getElementosPaint(),
    			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getLineas(),
    			tipoCancha, tipoEjercicio,
    			((VistaEjercicio) findViewById(R.id.VistaEjercicio)).getHistorial());
    	myDB.close();
	}
	
}
