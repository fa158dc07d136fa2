/*
 * Loads the saved training names from BaseDatos into a static list and shows each one as a
 * ListView row with a checkbox. Accept passes the adapter's checkbox flags, together with a
 * freshly read name list, to borrarEntrenamientos and then closes the screen. Cancel only closes
 * it. MyAdapter reads the static list through getListaEntrenamientoBorrar, so onCreate must fill
 * that list before it builds the adapter.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class EntrenamientoBorrar extends Activity {
	// Objeto para acceder a la BB.DD.
	private BaseDatos myDB;
	// Lista de entrenamientos guardados en la BB.DD.
	private static ArrayList<String> listaEntBorrar = null;
	private ListView lv_borrar;
	private MyAdapter mAdapter = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ej_list_borrar);
		 
		// Obtenemos lista de entrenamientos
		myDB = new BaseDatos(this);
		myDB.open();
		// This has to run before the adapter is built below, because MyAdapter sizes its flag
		// array from this list and would fail on the null starting value.
		listaEntBorrar = myDB.getEntrenamientosList();
		myDB.close();
        
        Log.d("EntrenamientosList","Lista borrar size="+String.valueOf(listaEntBorrar.size()) );
        
		// Creamos el List 
		lv_borrar = (ListView)findViewById(R.id.ej_listview_borrar);
		
		// Asignamos el adaptador 
        mAdapter = new MyAdapter(this);
		lv_borrar.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		// Botones
		Button ejbotonAceptar = (Button) findViewById(R.id.ej_but_borrar_aceptar);
		Button ejbotonCancelar = (Button) findViewById(R.id.ej_but_borrar_cancelar);
		
		// Accion Boton Aceptar
		ejbotonAceptar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				myDB.open();
				// A new copy of the names is read here and handed over with the flags, and flag i
				// was set from row i of listaEntBorrar as it stood in onCreate.
				ArrayList<String> lista = myDB.getEntrenamientosList();
				myDB.borrarEntrenamientos(mAdapter.getCheckBoxs(), lista);				
				myDB.close();
				finish();
            }
        });
		
		// Accion Boton Cancelar
		ejbotonCancelar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
            }
        });

	}// Fin del metodo onCreate()
	
	public static ArrayList<String> getListaEntrenamientoBorrar() {
		return listaEntBorrar;
	}
	
	// Adaptador del ListView con la lista de entrenamientos a borrar
    public static class MyAdapter extends BaseAdapter {
            private Context mContext;
            private int numItemsList;
            boolean[] cbsChecked;
 
            public MyAdapter(Context c) {
                    mContext = c;
                    // The row count and flag array are fixed here and never resized. For example,
                    // three stored trainings give getCount() = 3 and a flag array of length 3,
                    // even if the static list changes later.
                    numItemsList = getListaEntrenamientoBorrar().size();
                    cbsChecked = new boolean[numItemsList];
                    for(int i=0;i<numItemsList;i++) {
                    	cbsChecked[i] = false;
                    }
            }
 
            public int getCount() {
                    return numItemsList; 
            }
 
            /**
             * getView reads each row's text straight from the static list by position, so no item
             * object or stable id is provided.
             */
            public Object getItem(int position) {
                    return null;
            }
 
            public long getItemId(int position) {
                    return 0;
            }
             
            
            /* Devuelve el vector con los CheckBoxs marcados o desmarcados */
            public boolean[] getCheckBoxs() {
				// Returns the adapter's own array, not a copy, so the accept button sees every
				// checkbox change made up to the click.
				return cbsChecked;
			}

            public View getView(int position, View convertView, ViewGroup parent) {
            	final int pos;
            	
                View view;
                 // A non-null convertView is a recycled row, so its text and checkbox state must
                 // be overwritten below for this position.
                 if(convertView==null){
                         LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                         // Obtenemos los valores del xml
                         view = vi.inflate(R.layout.ej_list_borrar_item, null);
                 }else{
                         view = convertView;
                 }
                 
                 // Rellenamos los TextView con los valores obtenidos del xml
                 TextView t=(TextView)view.findViewById(R.id.ej_list_borrar_nombre);
                 String s = getListaEntrenamientoBorrar().get(position);
                 t.setText(s);
                 // Each listener captures this final copy, so it writes only to the flag of the
                 // row it was attached for.
                 pos = position;                 
                 CheckBox cb = (CheckBox) view.findViewById(R.id.cb_ejlist_borrar);
                 // A recycled row shows this position's own flag, set before its listener.
                 cb.setOnCheckedChangeListener(null);
                 cb.setChecked(cbsChecked[pos]);
                 cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

					// Mirrors the checkbox into the flag array. For example, ticking row 2 sets
					// cbsChecked[2] to true, and unticking it sets it back to false.
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked) {
							cbsChecked[pos] = true;
							Log.d("Andres","EntrenamientoBorrar - Checkbox seleccionado");
						}
						else {
							cbsChecked[pos] = false;
							Log.d("Andres","EntrenamientoBorrar - Checkbox desseleccionado");
						}
					}        	 
                });                  	

                 return view;
        }
	}// Fin de la clase MyAdapter
}// Fin de la clase EntrenamientoBorrar
