package com.velnovel.apps.basket;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Shows the exercises of the training named by the "nombre" extra. Tapping a row opens that
 * exercise, and the menu opens the editor for this training.
 */
public class EntrenamientoGuardado extends ListActivity {
	// TAG para debuguear logs
	private static final String LOGTAG = "Andres";
	// Menu general
	private static final int MENU_MODIFICAR = Menu.FIRST+1;
	// Objeto para acceder a la BB.DD.
	private BaseDatos myDB;
	// Nombre con el que ha sido guardado el entrenamiento
	private String nombreEnt;
	// Lista con los ejercicios del entrenamiento
	private static ArrayList<String> listaEjercicios = null;
	// Lista de los tiempos asociados a cada ejercicio
	private static Vector<Integer> listaTiempos = null; 
	// Lista de los tipos asociados a cada ejercicio
	private static Vector<Integer> listaTipos = null; 

	private MyAdapter mAdapter = null;
	// Lista que asocia ejercicios con los IDs de los respectivos ejercicios en la BBDD
	private static Vector<Integer> listaEjerciciosId= null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Indicamos que hemos entrado en EntrenamientoGuardado
		Inicio.tracker.trackPageView("/EntrenamientoGuardado");

		getListView().setBackgroundColor(Color.WHITE); 
		// Obtenemos el nombre del entrenamiento del intent con el que hemos llegado
		nombreEnt = "";
		Intent i = getIntent();
		// getStringExtra returns null when the extra is absent, which overwrites the empty
		// default.
		nombreEnt = i.getStringExtra("nombre");
		
		// Obtenemos la informacion asociada al entrenamiento guardado
		myDB = new BaseDatos(this);
        myDB.open();
        // Obtenemos los tiempos del entrenamiento
        listaTiempos = myDB.getTiemposEntrenamiento(nombreEnt);
        // Obtenemos los IDs de los ejercicios del entrenamiento
        listaEjerciciosId = myDB.getEjIdEntrenamiento(nombreEnt);
        // Obtenemos los nombres y los tipos de los ejercicios almacenados
        listaTipos = new Vector<Integer>(0);
        listaEjercicios = new ArrayList<String> (0);
        // The names and types are built in the order of listaEjerciciosId. getView reads
        // listaEjercicios, listaTiempos and listaTipos at the same index, so all four lists must
        // stay aligned.
        for(int j = 0; j < listaEjerciciosId.size(); j++) {
        	listaEjercicios.add(myDB.getNombreEjercicio(listaEjerciciosId.get(j)));
        	listaTipos.add(myDB.getTipoEjercicio(listaEjerciciosId.get(j)));
        }
        myDB.imprimeEntrenamientos();
        myDB.close();
        Log.d(LOGTAG,"Número de ejercicios en el entrenamiento="+String.valueOf(listaEjercicios.size()));
        
        // Creamos una instancia del adaptador para adaptar los campos del xml a la view que se va a mostrar en la pantalla
        mAdapter = new MyAdapter(this);
        
        setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
	}//Fin del método onCreate()
	
	/**
	 * This reload catches changes made in the editor opened from the menu. onResume also runs
	 * right after onCreate, so on the first start the training is read twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(LOGTAG,"Entra en onResume de Entrenamiento");		

		// Obtenemos la informacion asociada al entrenamiento guardado
		myDB.open();
        // Obtenemos los tiempos del entrenamiento
        listaTiempos = myDB.getTiemposEntrenamiento(nombreEnt);
        // Obtenemos los IDs de los ejercicios del entrenamiento
        listaEjerciciosId = myDB.getEjIdEntrenamiento(nombreEnt);
        // Obtenemos los nombres y los tipos de los ejercicios almacenados
        listaTipos = new Vector<Integer>(0);
        listaEjercicios = new ArrayList<String> (0);
        for(int j = 0; j < listaEjerciciosId.size(); j++) {
        	listaEjercicios.add(myDB.getNombreEjercicio(listaEjerciciosId.get(j)));
        	listaTipos.add(myDB.getTipoEjercicio(listaEjerciciosId.get(j)));
        }
        myDB.close();
        // Actualizamos la lista
        mAdapter.notifyDataSetChanged();
	}// Fin del metodo onResume()
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
	    // Vamos a mostrar la información del ejercicio seleccionado
    	Log.d(LOGTAG,"Entrenamiento Guardado pulsado ejercicio "+String.valueOf(position));
    	Intent i = new Intent(this,EjercicioGuardado.class);
    	// Pasamos el ID del ejercicio seleccionado
    	i.putExtra("id", listaEjerciciosId.get(position).intValue());
    	// Lanzamos el intent
    	startActivity(i);
	} // Fin de onListItemClick()
    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_MODIFICAR, 0, R.string.Modificar).setIcon(R.drawable.cone_edit);
		return true;
	}// Fin del método onCreateOptionsMenu()

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Recogemos el identificador de la operación seleccionada
		switch (item.getItemId()) {
		// Seleccionado Modificar
		case MENU_MODIFICAR: {
			// Abrimos la pantalla de creación del entrenamiento con la opción de modificar
			Intent i = new Intent(this,Entrenamiento.class);
			// Passing the name opens the editor on this training, while the new-training path in
			// EntrenamientosList passes nothing.
			i.putExtra("nombre", nombreEnt);
			startActivity(i);
			break;
		} 
		}
		// True is returned for any item, including ones not handled here.
		return true;
	} // Fin del metodo onOptionsItemSelected
	
	// Adaptador del ListView con la lista de ejercicios del entrenamiento
    private static class MyAdapter extends BaseAdapter {
            private Context mContext;
            private int numItemsList;
     
            public MyAdapter(Context c) {
                    mContext = c;
                    numItemsList = listaEjercicios.size();
            }
 
            public int getCount() {
                    return numItemsList;
            }
 
            public Object getItem(int position) {
                    return null;
            }
 
            public long getItemId(int position) {
                    return 0;
            }
            
            /**
             * The row count is cached and only refreshed here, so every reload of listaEjercicios
             * must be followed by this call.
             */
            public void notifyDataSetChanged() {
        		// Obtenemos el número de ejercicios del entrenamiento, antes de avisar
        		numItemsList=listaEjercicios.size();
            	super.notifyDataSetChanged();
        	}
     
            public View getView(int position, View convertView, ViewGroup parent) {
                    View view;
 
                    if(convertView==null){
                            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Obtenemos los valores del xml
                            view = vi.inflate(R.layout.ej_list_item, null);
                    }else{
                            view = convertView;
                    }
                    
                    // With an empty list the row is left as inflated or recycled.
                    if(listaEjercicios.size()>0) {
	                    // Rellenamos los TextView con los valores obtenidos del xml
	                    TextView t=(TextView)view.findViewById(R.id.ej_list_nombre);
	                    t.setText(listaEjercicios.get(position));
	                    t=(TextView)view.findViewById(R.id.ej_list_explicacion);
	                    // Times are shown as minutes, for example 15 becomes "15 min".
	                    String s = String.valueOf(listaTiempos.get(position)) + " min";
	                    t.setText(s);
	             		// Obtenemos el recurso del icono correspondiente a la imagen
	                    // a pintar para identificar el ejercicio
	                    ImageView iv = (ImageView)view.findViewById(R.id.ej_list_img);
	                    // The Integer is unboxed for the switch, so a null type throws. A type
	                    // outside 0–5 sets no icon and keeps whatever image the recycled view had.
	                    switch (listaTipos.get(position)) {
						case 0:
							iv.setImageResource(R.drawable.ej_icon_gen);
							break;
						case 1:
							iv.setImageResource(R.drawable.ej_icon_correr);
							break;
						case 2:
							iv.setImageResource(R.drawable.ej_icon_regate);
							break;							
						case 3:
							iv.setImageResource(R.drawable.ej_icon_tiro);
							break;							
						case 4:
							iv.setImageResource(R.drawable.ej_icon_tecnica);
							break;							
						case 5:
							iv.setImageResource(R.drawable.ej_icon_all);
							break;
						}	
                    }
                    return view;
            }
	}// Fin de la clase privada MyAdapter
	
}// Fin de la clase EntrenamientoGuardado
