/*
 * Lists the saved exercises under a first row for creating a new one, and opens either the editor
 * or the saved-exercise view when a row is tapped. Four static lists (names, explanations, types,
 * ids) are loaded from the database in onCreate and reloaded in onResume. The static adapter reads
 * these lists directly and recomputes its row count in notifyDataSetChanged. Row 0 is the
 * new-exercise entry, so row n shows entry n-1 of every list, and all four lists must have the
 * same length and order. The menu's delete option opens EjercicioBorrar only when at least one
 * exercise exists.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.ArrayList;
import java.util.Vector;

public class EjerciciosList extends Activity {

	private ListView lista;
	private BaseDatos myDB;
	private static final int MENU_BORRAR = Menu.FIRST +1;
	/**
	 * Static so the static adapter can index them; each load replaces all four together.
	 */
	private static ArrayList<String> listaEjercicios = null;
	private static ArrayList<String> listaExplicacion = null;
	private static Vector<Integer> listaTipos = null;
	private static Vector<Integer> listaEjerciciosId = null;
	private MyAdapter mAdapter = null;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.ej_list);
	     
	    
	    lista = (ListView) findViewById(R.id.lv_ejercicios);
		myDB = new BaseDatos(this);
		myDB.open();
	    listaEjercicios = myDB.getEjerciciosList();
	    listaExplicacion = myDB.getExplicacionesList();
	    listaEjerciciosId = myDB.getEjerciciosId();
	    listaTipos = myDB.getTipoEjerciciosList();
	    myDB.close();
		Log.d("EjerciciosList", "Lista size="+String.valueOf(listaEjercicios.size()));
	
		mAdapter = new MyAdapter(this);
		lista.setAdapter(mAdapter);
		// This is the overridden notifyDataSetChanged, which recomputes the count from
		// listaEjercicios before notifying.
		mAdapter.notifyDataSetChanged();
	    
	    lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	
	             Intent i;
			     
		    	 // Position 0 is the header row; it opens a blank editor with no id extra.
		    	 if (position==0) {
		    	 
		    		 i = new Intent(EjerciciosList.this, Ejercicio.class);
		    		 
		       	 }
			     else {
			    	 
			    	 // Shifts past the header: with three exercises, positions 1 to 3 become
			    	 // indices 0 to 2 into listaEjerciciosId.
			    	 position=position-1;
				     Log.d("EjerciciosList", "elemento pulsado: posicion "+String.valueOf(position));
				     i = new Intent(EjerciciosList.this, EjercicioGuardado.class);
				     i.putExtra("id",listaEjerciciosId.get(position).intValue());
		    	 }
		    	 startActivity(i);
		  } });
	
	}

	@Override
    protected void onResume() {
        super.onResume();

	    
	    Log.d("EjerciciosList", "Entra en onResume");
	    // A new BaseDatos is created on every resume and replaces the field; it is opened and
	    // closed around the reads.
	    myDB = new BaseDatos(this);
		myDB.open();
	    listaEjercicios = myDB.getEjerciciosList();
	    listaExplicacion = myDB.getExplicacionesList();
	    listaTipos = myDB.getTipoEjerciciosList();
	    listaEjerciciosId = myDB.getEjerciciosId();
	    myDB.close();

		// This call lets the list pick up an exercise added or deleted in another screen; without
		// it the adapter would keep the old count and rows.
		mAdapter.notifyDataSetChanged();

        
    }	
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		
		menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem)
		.setIcon(R.drawable.trash);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			
		Intent i;
			
		switch (item.getItemId()) {
		
			    case MENU_BORRAR:
			    	// An empty list shows a toast instead of opening the delete screen, whose
			    	// adapter would have no rows.
			    	if (listaEjercicios.size()>0){
			    		i = new Intent(EjerciciosList.this, EjercicioBorrar.class);
			           startActivity(i);
			    	}
			    	else
			    		Toast.makeText( getBaseContext(), R.string.ejg_lista_vacia, Toast.LENGTH_LONG).show();
			    break;	  	
		    
			
			}
				  		
	return true;
	}
		
				
	private static class MyAdapter extends BaseAdapter {
		 
		private Context mContext;
		
		private int  numItemsList=0; 
	
       
		public MyAdapter(Context c) {
			 mContext = c;
			 // One more than the number of exercises, to make room for the header row; an empty
			 // list still yields one row.
			 numItemsList=EjerciciosList.listaEjercicios.size()+1;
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
				
			public void notifyDataSetChanged(){
				// the count must be current before observers query it
				numItemsList=EjerciciosList.listaEjercicios.size()+1;
				super.notifyDataSetChanged();
			}

			public View getView(int position, View convertView, ViewGroup parent) {
			    View v = convertView;

			    Log.d("EjerciciosList", "Entra en getView. numItemsList="+numItemsList+ " position="+position);
			    Log.d("Dev", "Entra en getView. numItemsList="+numItemsList+ " position="+position);
			    // A fresh row is inflated on every call, with the layout chosen by position, so a
			    // recycled convertView of the other layout is never reused.
			    LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    if (position==0) {
			        	v = vi.inflate(R.layout.list_general, null);	    	
			    } else v = vi.inflate(R.layout.ej_list_item, null); 

			    Log.d("EjerciciosList", "Entra en getView. numItemsList="+numItemsList+ " position="+position);
			    if (position==0) {
	 				TextView tv = (TextView) v.findViewById(R.id.list_general_tv);
	 			    tv.setText(R.string.ej_nuevo);
				}
			    else {
			    	// From here on, position indexes the data lists, e.g. row 1 reads entry 0.
			    	position=position-1;
			    	 if (numItemsList>0) {
							
						TextView t = (TextView) v.findViewById(R.id.ej_list_nombre);
						String s = EjerciciosList.listaEjercicios.get(position);					
						t.setText(s);
						
						TextView t1 = (TextView) v.findViewById(R.id.ej_list_explicacion);
						String s1 = EjerciciosList.listaExplicacion.get(position);					
						t1.setText(s1);
						t1.setSelected(true);
						
						ImageView iv= (ImageView) v.findViewById(R.id.ej_list_img);
						Log.d("EjerciciosList", "listaTipos.size="+EjerciciosList.listaEjercicios.size());

						// Type values 0 to 5 pick an icon; any other value leaves whatever image
						// the freshly inflated layout defines.
						switch (listaTipos.get(position)){
						case 0: iv.setImageResource(R.drawable.ej_icon_gen); break;
						
						case 1: iv.setImageResource(R.drawable.ej_icon_correr); break;
						
						case 2: iv.setImageResource(R.drawable.ej_icon_regate); break;
	
						case 3: iv.setImageResource(R.drawable.ej_icon_tiro); break;
						
						case 4: iv.setImageResource(R.drawable.ej_icon_tecnica); break;
						
						case 5: iv.setImageResource(R.drawable.ej_icon_all); break;
						
						}
						
			    	}	    	 
			    }
	
			return v;
			}
			

	}

}
