/*
 * Shows every stored exercise name with a checkbox and, on accept, passes the checked flags
 * together with the exercise ids to borrarEjercicios before closing. onCreate loads the names into
 * the static listaBorrar, which the nested adapter reads both in its constructor and in getView,
 * so the list must be filled before the adapter is built. The adapter owns one boolean flag per
 * row, indexed by list position. The accept handler reads the ids afresh and pairs them with those
 * flags by position.
 */
package com.velnovel.apps.basket.activities;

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

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.ArrayList;
import java.util.Vector;

public class EjercicioBorrar extends Activity {

	private BaseDatos myDB;	
	private MyAdapter mAdapter = null;
	private ListView lv_borrar;
	/**
	 * Static so the static adapter can reach it through getListaBorrar; it is replaced on each
	 * onCreate.
	 */
	private static ArrayList<String> listaBorrar = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Inicio.tracker.trackPageView("/EjercicioBorrar");	  
	    
	    setContentView(R.layout.ej_list_borrar);
	    
        // The connection is opened only for this read and closed straight after; the adapter keeps
        // no database handle.
        myDB = new BaseDatos(this);
        myDB.open();
	    listaBorrar = myDB.getEjerciciosList();
	    myDB.close();
	    Log.d("EjerciciosList", "Lista borrar size="+String.valueOf(listaBorrar.size()));
	    
	    lv_borrar = (ListView) findViewById(R.id.ej_listview_borrar);
	    mAdapter = new MyAdapter(this);
	    lv_borrar.setAdapter(mAdapter);
	    mAdapter.notifyDataSetChanged();
	    
	    Button ejbotonAceptar = (Button) findViewById(R.id.ej_but_borrar_aceptar);
	    Button ejbotonCancelar = (Button) findViewById(R.id.ej_but_borrar_cancelar);
	    
	    
	    ejbotonAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
		 
				myDB.open();
		 		// Ids are read at click time, not in onCreate. Flag i is matched with id i only by
		 		// their order, so both queries must return exercises in the same order.
		 		Vector<Integer> list = myDB.getEjerciciosId();
		 		
		 		myDB.borrarEjercicios(mAdapter.getCheckBoxs(),list);
		 		
		 		myDB.close();
		 		// Finishing returns to the launching screen; Cancel does the same without touching
		 		// the database.
		 		EjercicioBorrar.this.finish();			        			
	 		}	    		
	    });
  
	    ejbotonCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
	            EjercicioBorrar.this.finish(); 
			}
	
	     });	     
		}	
	
	
	public static class MyAdapter extends BaseAdapter {
		 
		private Context mContext;
		/**
		 * Sized once in the constructor from the list length, so getCount and the flag array
		 * always have the same length.
		 */
		boolean[] cbsChecked;
		 
		private int numItemsList=0;
		public MyAdapter(Context c) {
		 mContext = c;
		 // Fixes the row count at construction; a list of 0 names gives an empty array and no
		 // rows.
		 numItemsList= EjercicioBorrar.getListaBorrar().size();		 
		 cbsChecked = new boolean[numItemsList];
			
		 for (int i=0; i<numItemsList; i++) {
        	  cbsChecked[i]=false;			 			
		 } 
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
		
		public boolean[] getCheckBoxs() {
			return cbsChecked;
		}
		
		// create a row with the exercise name and its checkbox
		public View getView(final int position, View convertView, ViewGroup parent) {
		    View v;
		    if (convertView == null) {
		        // if it's not recycled, inflate a new row
		        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        v = vi.inflate(R.layout.ej_list_borrar_item, null);
		    } else {
		        v = convertView;
		    }
			Log.d("EjerciciosList", "Entra en getView");
		    
		    TextView t = (TextView) v.findViewById(R.id.ej_list_borrar_nombre);
			
			String s = EjercicioBorrar.getListaBorrar().get(position);
			t.setText(s);	
			
			final int pos = position;
			
				final CheckBox cb = (CheckBox) v.findViewById(R.id.cb_ejlist_borrar);
				// a recycled row may still carry another item's state and listener
				cb.setOnCheckedChangeListener(null);
				// Without the null listener above, this setChecked would fire the old row's
				// listener and overwrite that other position's flag.
				cb.setChecked(cbsChecked[pos]);
				// The listener captures pos, so a toggle writes into the flag of the row now
				// shown, which is what getCheckBoxs later hands to the accept handler.
				cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			       public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
			    	   	   if(isChecked) {
			    	   		  cbsChecked[pos] = true;
			     	          Log.d("EjerciciosList", "Checkbox seleccionado");
			    	   	   }
			    	       else {
			    	    	   cbsChecked[pos] = false;
			    	    	   Log.d("EjerciciosList", "Checkbox no seleccionado");
			    	       }
		    	   	   }
		    	});
		    
		    return v;
		}
	}
	

	public static ArrayList<String> getListaBorrar(){
		return listaBorrar;
	}

}
