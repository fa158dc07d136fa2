/*
 * Edits one training session, an ordered list of exercises each with a number of minutes, loading
 * it from BaseDatos by the name passed in the starting Intent and saving it back under that name
 * or a new one. Four static parallel lists (names, ids, minutes, types) share one index per row:
 * onCreate fills them, the add dialog appends to all four, and a long press on a row removes that
 * index from each. The static MyAdapter reads those lists to draw rows and clears the static
 * guardado flag on every refresh; the save paths set it again, and onBackPressed checks it before
 * leaving. Dialogs are built by numeric id in onCreateDialog and open one another for validation
 * and overwrite confirmation.
 */
package com.velnovel.apps.basket.activities;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.ArrayList;
import java.util.Vector;

public class Entrenamiento extends Activity {

	//-------------------------	INICIO VARIABLES ---------------------------
	private static final String LOGTAG = "Basket";
	
	//Variables para manejar dialogos
	private static final int DIALOG_ADD = 1;  
	/**
	 * These ids are the keys for showDialog and removeDialog; the Activity caches each built
	 * dialog under its id, so every constant must stay distinct.
	 */
	private static final int DIALOG_ADD_EJ = 2; 
	private static final int DIALOG_GUARDARCOMO = 3;
	private static final int DIALOG_SOBREESCRIBIR = 4;
	private static final int DIALOG_NOMBREVACIO = 5;
	private static final int DIALOG_TIEMPOVACIO = 6;
	private static final int DIALOG_AYUDA = 7;
	
	//Menu
	private static final int MENU_GUARDAR = Menu.FIRST +2;
	/**
	 * These ids are matched in onOptionsItemSelected; on screen the items appear in the order of
	 * the add calls in onCreateOptionsMenu, not in the order of these numbers, because every item
	 * is added with order 0.
	 */
	private static final int MENU_GUARDARCOMO = Menu.FIRST +1;
	private static final int MENU_AYUDA = Menu.FIRST +3;
	private static final int MENU_ADD = Menu.FIRST +4;
	private static final int MENU_NUEVO = Menu.FIRST +5;
	
	/**
	 * Index into listaEjerciciosGuardados chosen in the add dialog's spinner; it starts at 0 and
	 * is updated by onItemSelected, which the Spinner also fires for its initial selection.
	 */
	private int posicionEjercicioGuardado;
	/**
	 * Name the training is stored under; an empty value sends Guardar to the Save-as dialog, and
	 * both Save-as and the overwrite confirmation set it.
	 */
	private String nombreEnt;
	/**
	 * Name typed in Save-as, kept in a field so the overwrite dialog's message and its OK handler
	 * can both read it after the Save-as dialog closes.
	 */
	private String nombreSobreescribir;	
	/**
	 * Static so the static MyAdapter can clear it on every refresh; salvar and actualizar set it
	 * back to true.
	 */
	private static boolean guardado; //Determina si el entrenamiento se ha modificado o no
	
	/**
	 * Static so the static MyAdapter can read them; index j in listaEjercicios, listaTiempos,
	 * listaTipos and listaEjerciciosId describes the same row, so every insert or removal must
	 * touch all four at the same index.
	 */
	static ArrayList<String> listaEjercicios = null;
	/**
	 * Every exercise name stored in the database, used as the spinner source in the add dialog;
	 * onResume reloads it so exercises created in the Ejercicio screen show up.
	 */
	private static ArrayList<String> listaEjerciciosGuardados = null;
	static Vector <Integer> listaTiempos = null;	
	static Vector <Integer> listaTipos = null;	
	static Vector <Integer> listaEjerciciosId = null;	
	
	//Inicializar base de datos
	private BaseDatos myDB;
	
	private MyAdapter mAdapter = null;
	private ListView lv_ejercicios;
	//-------------------------------------FINAL VARIABLES------------------	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Para eliminar el título del activity
		setContentView(R.layout.entrenamiento);
		
		////////////////// Para Google Analytics
        Inicio.tracker.trackPageView("/Entrenamiento");
        ////////////////////////////
		
        //Boton añadir ejercicio
        View v_add = this.findViewById(R.id.ent_add_ej);
        v_add.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	removeDialog(DIALOG_ADD); //Se rehace con la lista de ejercicios que recarga onResume
		    	showDialog(DIALOG_ADD);
		    }
		});
        
		// Get the Intent that started this activity
        Intent i = getIntent();
        nombreEnt = i.getStringExtra("nombre");  //Nombre entrenamiento a editar
        if (nombreEnt == null){ //Es nuevo entrenamiento
        	nombreEnt= ""; //lo inicializo a vacío
        }
        
        //Instanciar base de datos
        myDB = new BaseDatos(Entrenamiento.this); 
            
        //Cargar datos del ejercicio a editar
        if (nombreEnt != null){	
        	// The lists must be filled before the adapter is built further down, because the
        	// MyAdapter constructor reads listaEjercicios.size().
        	myDB.open();
        	         
        	listaEjerciciosGuardados = myDB.getEjerciciosList();
        	listaTiempos = myDB.getTiemposEntrenamiento(nombreEnt);
        	// Names and types are looked up per id in the loop below, so listaEjercicios and
        	// listaTipos end with the same length and order as listaEjerciciosId.
        	listaEjerciciosId = myDB.getEjIdEntrenamiento(nombreEnt);
        	
        	listaTipos = new Vector<Integer>(0);
        	listaEjercicios = new ArrayList<String>(0);
	        for (int j=0; j < listaEjerciciosId.size(); j++){
	        	//añado el nombre del ejercicio
	        	listaEjercicios.add(myDB.getNombreEjercicio(listaEjerciciosId.get(j)));
	        	//añado el tipo de ejercicio
	        	listaTipos.add(myDB.getTipoEjercicio(listaEjerciciosId.get(j)));
	        }
        	myDB.close();
        }
        else { //Entredmiento nuevo
        	listaEjercicios = new ArrayList<String>(0);
        	listaTiempos = new Vector<Integer>(0); 
        	listaTipos = new Vector<Integer>(0);
        	listaEjerciciosId = new Vector<Integer>(0); 
        		
        	myDB.open();
        	listaEjerciciosGuardados = myDB.getEjerciciosList();
        	myDB.close();
        }
		
        Log.d(LOGTAG, "Número de ejercicios en el entrenamiento=" + String.valueOf(listaEjercicios.size()));
        
        //Cargar el listView
        lv_ejercicios = (ListView)findViewById(R.id.listview_ejercicios_entreno);
        // The constructor takes the row count from listaEjercicios as it stands now; later changes
        // become visible only after notifyDataSetChanged.
        mAdapter = new MyAdapter(this);
        lv_ejercicios.setAdapter(mAdapter); 
		    	
		mAdapter.notifyDataSetChanged();
        // guardado is static and is also written by MyAdapter, so it is set after the refresh above.
        guardado = true; //NO hay cambios nuevos que guardar
		        
        //Si no hay ningún ejercicio guardado se muestra el diálogo para crear uno
        if (listaEjerciciosGuardados.size() == 0)
	        showDialog(DIALOG_ADD_EJ);	//Muestro dialogo para añadir ejercicio
	    }

	
	@Override
    protected void onResume() {
		super.onResume();
		Log.d(LOGTAG, "Entra en onResume de Entrenamiento");
		
		//Por si se ha añadido algún otro ejercicio
		myDB.open();
		// This replaces the list reference; a DIALOG_ADD built earlier keeps the old list inside
		// its spinner adapter, which is why both add paths call removeDialog before showDialog.
		listaEjerciciosGuardados = myDB.getEjerciciosList();
		myDB.close();		
	}
	
	/**
	 * Called by the Activity the first time each id is shown; the result is reused until
	 * removeDialog. Every case returns from inside its try, so no case falls into the next; if
	 * building fails, the error is logged and null is returned.
	 */
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
		    case DIALOG_ADD:
		    	try{	    		
		    		//Aquí saco el layout a partir del xml
		    		LayoutInflater f_nuevo = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		            View v_add = f_nuevo.inflate(R.layout.ent_add_ejercicio, null);
		    		EditText et_tiempo = (EditText) v_add.findViewById(R.id.ent_tiempo);
		    		Spinner spinner_ejercicio = (Spinner) v_add.findViewById(R.id.spinner_tipo_ejercicio);
		    		
		    		//Creo lista para el spinner
		    		ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listaEjerciciosGuardados );
		    	    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	    // The adapter wraps the listaEjerciciosGuardados reference current at build
		    	    // time, so a rebuilt dialog is needed to see a reloaded list.
		    	    spinner_ejercicio.setAdapter(spinner_adapter);
		    	    
		    	    spinner_ejercicio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    	            posicionEjercicioGuardado = position;
		    	        }
		    	        public void onNothingSelected(AdapterView<?> parent) {
		    	        }
		    	    });
		    	    
		    	    return new AlertDialog.Builder(Entrenamiento.this)
		            .setTitle(R.string.Entrenamiento)
		            .setView(v_add)
		            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
		                // An empty time field opens DIALOG_TIEMPOVACIO, whose OK shows DIALOG_ADD
		                // again; otherwise the chosen exercise and the minutes are appended as a
		                // new last row.
		                public void onClick(DialogInterface dialog, int whichButton) {
		                    
		                    //Si no se ha rellenado el tiempo salto aviso
		                    if (et_tiempo.getText().toString().length() == 0)
		                    	showDialog(DIALOG_TIEMPOVACIO);
		                    else{	    	    	
				    	    	try{
				    	    		// If listaEjerciciosGuardados is empty, this get throws an
				    	    		// index exception, which the catch below reports as the same
				    	    		// "Error" toast without adding anything.
				    	    		String nombreEj = listaEjerciciosGuardados.get(posicionEjercicioGuardado);
				    	    		// parseInt throws for non-numeric text or values beyond int
				    	    		// range; that is also reported as the "Error" toast, before any
				    	    		// list grows, so the four lists stay in step.
				    	    		int tiempo = Integer.parseInt(et_tiempo.getText().toString());
				    	    		
				    	    		myDB.open();
		    		                // The exercise is resolved from its name to its id; the id and
		    		                // the minutes are what salvar and actualizar pass to the
		    		                // database, and the type is kept only to pick the row icon.
		    		                int id = myDB.getIdEjercicio(nombreEj);
		    		                listaEjercicios.add(nombreEj); //Ejercicio
		    		                listaEjerciciosId.add(id); //Id ejercicio para guardar
		    		                listaTipos.add(myDB.getTipoEjercicio(id)); //tipo de ejercicio para buscar el icono
		    		            	myDB.close();
		    		            	
				    	    		listaTiempos.add(tiempo);
				    	    		// Refreshes the cached row count and marks the training as
				    	    		// unsaved.
				    	    		mAdapter.notifyDataSetChanged();
				    	    		
				    	    		Log.d(LOGTAG, "Añadido ejercicio al entrenamiento. Tamaño lista ahora=" + listaEjercicios.size());
				    	    	}
				    	    	catch (Exception e){
				    	    		Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
				    	    	}
		                    }
		                }
		            })
		            .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                }
		            })
		           .create();
	    		} catch (Exception e) {
	                Log.e("Error,", e.toString());
	                return null;
	            }
	    	// Shown when no exercise exists yet; OK opens the Ejercicio screen to create one, and
	    	// onResume reloads the saved list on return.
	    	case DIALOG_ADD_EJ:
	    		try{	    		
		    		//Aquí saco el layout a partir del xml
		    		LayoutInflater f_exp = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		            View v_exp = f_exp.inflate(R.layout.ej_dialog_crear_nuevo,null);		            
		            TextView t_nuevo1 = (TextView) v_exp.findViewById(R.id.dialog_crearnuevo_1);
		            t_nuevo1.setText(R.string.ejg_lista_vacia);
		            
		            TextView t_nuevo2 = (TextView) v_exp.findViewById(R.id.dialog_crearnuevo_2);
		            t_nuevo2.setText(R.string.ejg_lista_vacia_exp);
		            
		            final Intent i_dialog = new Intent(Entrenamiento.this, Ejercicio.class);
		            
		            return new AlertDialog.Builder(Entrenamiento.this)
		            .setTitle(R.string.Ejercicio)
		            .setView(v_exp)
		            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	startActivity(i_dialog);
		                }
		            })
		            .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                }
		            })
		           .create();
	    		} catch (Exception e) {
	                Log.e("Error,", e.toString());
	                return null;
	            }
	    	case DIALOG_GUARDARCOMO:
	    		try{
	    			LayoutInflater f_salvar = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		            View v_salvar = f_salvar.inflate(R.layout.salvarcomo,null);
		            final EditText et_salvar = (EditText) v_salvar.findViewById(R.id.etsalvarcomo);
		            // Prefilled with the current name, which is empty for a training that was
		            // never saved.
		            et_salvar.setText(nombreEnt);
		            return new AlertDialog.Builder(Entrenamiento.this)
		            .setTitle(R.string.Entrenamiento)
		            .setView(v_salvar)
		            .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {

		                		//Busco si el nombre introducido ya existe	
		                		nombreSobreescribir = et_salvar.getText().toString();
		                		// Three outcomes: an empty name opens a warning that leads back
		                		// here; a name already in the database asks to overwrite; a new
		                		// name is saved with salvar.
		                		if (nombreSobreescribir.length() == 0){ //El nombre introducido está vacío
		                			showDialog(DIALOG_NOMBREVACIO);
		                		}
		                		else if (existeNombreEntrenamiento(nombreSobreescribir)){ //El nombre buscado ya existe
		                			removeDialog(DIALOG_SOBREESCRIBIR); //La pregunta se rehace con el nombre nuevo
		                			showDialog(DIALOG_SOBREESCRIBIR);    
		                			Log.d("Entrenamiento", "existe el nombre");
		                		}             	                		
		                		else{ //El nombre no existe
			                		String s = getResources().getString(R.string.Entrenamiento) + " " + et_salvar.getText() + " " + 
			                		getResources().getString(R.string.ej_guardado); 
			                		// nombreEnt is set before salvar because salvar stores under
			                		// nombreEnt; from then on Guardar updates this name directly.
			                		nombreEnt = et_salvar.getText()+"";
			                		salvar(); //Guardo el entrenamiento		               
			                		Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
		                		}
		                }
		            })
		            .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                }
		            })
		           .create();
					} catch (Exception e) {
		                Log.e("Error,", e.toString());
		                return null;
		            }
	    	case DIALOG_SOBREESCRIBIR:
	    		try{
	    			LayoutInflater f_se = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
	 	           
	 	            // The message is fixed when the dialog is built, so nombreSobreescribir must
	 	            // already hold the typed name; the Save-as handler calls removeDialog first
	 	            // for that reason.
	 	            String sobreescribir = getResources().getString(R.string.ej_ya_existe) + " " + nombreSobreescribir + ".\n" +
	 	            	getResources().getString(R.string.ej_sobreescribir);
	 	            
	 	            View v_se = f_se.inflate(R.layout.aviso_sino,null);
	 	            ((TextView) v_se.findViewById(R.id.aviso_sino_titulo)).setText(R.string.ej_sobreescribir);
	 	            ((TextView) v_se.findViewById(R.id.aviso_sino_texto)).setText(sobreescribir);
	
	 	            return new AlertDialog.Builder(Entrenamiento.this)
	                    .setTitle(R.string.Entrenamiento)
	                    .setView(v_se)
	                    .setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        	nombreEnt = nombreSobreescribir;
	                        	// Overwriting an existing name goes through actualizaEntrenamiento
	                        	// rather than saveEntrenamiento, replacing the stored training
	                        	// with the current lists.
	                        	actualizar();
	                        	String s = getResources().getString(R.string.Entrenamiento) + " " + nombreEnt + " " + getResources().getString(R.string.ej_actualizado);
	                        	Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
	                        }
	                    })
	                    .setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        }
	                    })
	                   .create();
					} catch (Exception e) {
		                Log.e("Error,", e.toString());
		                return null;
		            }		           
	        case DIALOG_NOMBREVACIO: //Para salir si escribe el nombre vacío
	        	try{
	        		TextView tv_vacio = new TextView(this);
					tv_vacio.setText(R.string.ej_nombre_vacio);

					return new AlertDialog.Builder(this)
					.setTitle(R.string.Entrenamiento)
					.setView(tv_vacio)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Reopens the cached Save-as dialog so the user can type a name again.
							showDialog(DIALOG_GUARDARCOMO);
						}
					})
					.create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
					return null;
				}
	        case DIALOG_TIEMPOVACIO: //Para salir si escribe el tiempo vacío
	        	try{
	        		TextView tv_vacioT = new TextView(this);
					tv_vacioT.setText(R.string.ent_tiempo_vacio);

					return new AlertDialog.Builder(this)
					.setTitle(R.string.Entrenamiento)
					.setView(tv_vacioT)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Returns to the add dialog; as it is not removed first, the cached
							// instance is shown again.
							showDialog(DIALOG_ADD);
						}
					})
					.create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
					return null;
				}
	        case DIALOG_AYUDA:
	        	try{
	        		TextView tv_ayuda = new TextView(this);
					tv_ayuda.setText(R.string.ent_nuevo_ayuda);

					return new AlertDialog.Builder(this)
					.setTitle(R.string.Entrenamiento)
					.setView(tv_ayuda)
					.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.create();
				} catch (Exception e) {
					Log.e("Error,", e.toString());
					return null;
				}
	
		    default:
		        return null;
		    }
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);	
		// All items use group 0 and order 0, so they appear in the order they are added here.
		menu.add(0, MENU_GUARDAR, 0, R.string.Guardar).setIcon(R.drawable.icon_save);
		menu.add(0, MENU_GUARDARCOMO, 0, R.string.GuardarComo).setIcon(R.drawable.icon_save);
		menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info);		
		menu.add(0, MENU_ADD, 0, R.string.Add).setIcon(R.drawable.ej_mas);
		menu.add(0, MENU_NUEVO, 0, R.string.ent_crear_ejercicio).setIcon(R.drawable.ej_edit);
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		try{			
			switch (item.getItemId()){
				
				case MENU_GUARDARCOMO:
					// Save-as does nothing while the training has no exercises.
					if (listaEjercicios.size() > 0)
						showDialog(DIALOG_GUARDARCOMO);
					break;
					
				case MENU_GUARDAR:
					// A non-empty name means the training is already stored, so it is updated in
					// place; a new training with an empty name is sent to Save-as to get one.
					if (nombreEnt.length() > 0){
						actualizar();
	                	String s = getResources().getString(R.string.Entrenamiento) + " " + nombreEnt + " " + getResources().getString(R.string.ej_actualizado);
	                	Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
					}
					else{
						showDialog(DIALOG_GUARDARCOMO);
					}
					break;
						
				case MENU_AYUDA:
					showDialog(DIALOG_AYUDA);
					break;
					
				case MENU_ADD:
					// With no saved exercises the add dialog would have nothing to choose, so the
					// user is offered to create one instead.
					if (listaEjerciciosGuardados.size() > 0){
						removeDialog(DIALOG_ADD); //Se rehace con la lista de ejercicios que recarga onResume
						showDialog(DIALOG_ADD);
					}
					else
						showDialog(DIALOG_ADD_EJ);
					break;	
					
				case MENU_NUEVO:
					Intent i = new Intent(this, Ejercicio.class);
					startActivity(i);
					break;				
			}
			
		}
		catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		
		// Returns true for every item, including ids not matched above and after a caught
		// exception.
		return true;
	}

	
	@Override
	public void onBackPressed() {
		// With unsaved changes a confirmation is shown. Aceptar, or cancelling with back or an
		// outside tap, finishes without saving; only the Cancelar button keeps the screen, since
		// dismiss() does not run the OnCancelListener.
		if (!guardado){
			AlertDialog.Builder diag = new AlertDialog.Builder(this);
	        diag.setTitle(R.string.Salir);
	        diag.setMessage(R.string.salir_ent_texto);
	        diag.setPositiveButton(R.string.Aceptar, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                finish();    
	            }
	        });
	        diag.setNegativeButton(R.string.Cancelar, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                dialog.dismiss();
	            }
	        });
	        diag.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	            	finish(); 
	            }
	        });
	 
	        // Nothing is saved on any path of this dialog; leaving with changes kept requires
	        // Guardar or Save-as first.
	        diag.show();
		}
		else //No hay cambios que guardar
	        super.onBackPressed();    
	}
	
	/**
	 * Guardar el entrenamiento en BBDD
	 */
	private void salvar(){
		Log.d("salvar", "Se ejecuta salvar Entrenamiento con nombre=" + nombreEnt);
		myDB.open();		
		// Stores a new training under nombreEnt from the parallel id and minute lists; the name
		// list and the type list are not passed.
		myDB.saveEntrenamiento(nombreEnt, listaEjerciciosId, listaTiempos);
		myDB.close();
		guardado = true;
	}
	
	private boolean existeNombreEntrenamiento(String n){
		myDB.open();		
		boolean existe = myDB.existeNombreEntrenamiento(n);
		myDB.close();
		
		return existe;
	}
	
	private void actualizar(){
		Log.d("salvar", "Se ejecuta actualizar con nombre=" + nombreEnt);
		Log.d("salvar", "listaEjerciciosId=" + listaEjerciciosId.size() + "listaTiempos=" + listaTiempos.size());
		myDB.open();
		// Same inputs as salvar, but the record already stored under nombreEnt is updated instead
		// of a new one being created.
		myDB.actualizaEntrenamiento(nombreEnt, listaEjerciciosId, listaTiempos);
		myDB.close();
		guardado = true;
	}
	
	//-----------------MI ADAPTER------------------
	
	static class MyAdapter extends BaseAdapter{
		private Context mContext;
		/**
		 * Cached row count returned by getCount; it is refreshed only in notifyDataSetChanged, so
		 * every change to the lists must be followed by that call.
		 */
		private int numItemsList;
		
		public MyAdapter(Context context){
			mContext = context;
			numItemsList = listaEjercicios.size();
		}
		public int getCount(){
			return numItemsList;
		}
		
		/**
		 * Rows are drawn straight from the static lists by position, so no item object or stable
		 * id is provided.
		 */
		public Object getItem(int position) {
			return null;
		}
		
		public long getItemId(int position){
			return 0;
		}
		
		/**
		 * Beyond refreshing the ListView, every call marks the training as modified, including the
		 * initial call in onCreate, which is why onCreate sets guardado back to true afterwards.
		 */
		public void notifyDataSetChanged(){
			// the count must be current before observers query it
			numItemsList = listaEjercicios.size();
			super.notifyDataSetChanged();
			guardado = false; //He cambiado el entrenamiento pq he añadido o borrado algún ejercicio
		}
		
	
		public View getView(int position, View convertView, ViewGroup parent){
			View v;
			if (convertView == null){
				LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.ej_list_item, null);
			}else{
					v = convertView;
			}
			// The id is reset on every bind, so the long-click listener below always reads the
			// row's current position, even for a recycled view.
			v.setId(position);
			Log.d(LOGTAG, "Entra en getView");
				
			//Listener para borrar ejercicio
			v.setOnLongClickListener(new View.OnLongClickListener() { 
					public boolean onLongClick(View v) { 
					Log.d(LOGTAG, "onLongClick v.getId=" + v.getId());
					// Because the argument is an int, remove(int index) is chosen on both the
					// ArrayList and the Vector<Integer>, removing by position. Example: with three
					// rows, a long press on row 1 removes index 1 from all four lists, and the
					// former row 2 becomes row 1 when the refresh below rebinds and resets the
					// ids.
					listaEjercicios.remove(v.getId()); //Ejercicio
        	    	listaEjerciciosId.remove(v.getId()); //ID ejercicio
        	    	listaTiempos.remove(v.getId()); //minutos a ese ejercicio
        	    	listaTipos.remove(v.getId()); //tipo del ejercicio, por si hay que borrarlo de la lista
        	    	notifyDataSetChanged();
					// Returning false leaves the long press unconsumed.
					return false; 
					}
				});
			
			// Fills the name, the minutes and the type icon for this position from the parallel
			// lists.
			if (listaEjercicios.size() > 0){
				Log.d(LOGTAG, "listaEjercicios.size=" + listaEjercicios.size() + " listaTiempos.size=" + listaTiempos.size() + 
						" listaTipos.size.size=" + listaTipos.size() );
				//Nombre ejercicio
				TextView t = (TextView)v.findViewById(R.id.ej_list_nombre);
				t.setText(listaEjercicios.get(position));
			
				//Tiempo ejercicio
				TextView t2 = (TextView)v.findViewById(R.id.ej_list_explicacion);
				// The stored minutes are shown with a suffix, so 15 becomes "15 min".
				String s = listaTiempos.get(position) + " min";
				t2.setText(s);
				
				ImageView iv = (ImageView)v.findViewById(R.id.ej_list_img);
				
				//Dependiendo del tipo de ejercicio asignamos un resource (imagen) u otro
				switch(listaTipos.get(position)) { 
				case 0: 		iv.setImageResource(R.drawable.ej_icon_gen);
				 		     	break;
				case 1: 		iv.setImageResource(R.drawable.ej_icon_correr);
					        	break;
				case 2: 		iv.setImageResource(R.drawable.ej_icon_regate);
				 		     	break;
				case 3: 		iv.setImageResource(R.drawable.ej_icon_tiro);
			        			break;
				case 4: 		iv.setImageResource(R.drawable.ej_icon_tecnica);
		        			 	break;
				case 5: 		iv.setImageResource(R.drawable.ej_icon_all);
		        			 	break;
				}
				
			}
			return v;
		}
	}
	//--------------------FIN MI ADAPTER-----------------------------
}
