/*
 * Shows every saved training name as a row with a checkbox and, on accept, asks the database to
 * delete the checked ones before closing. onCreate loads the names into a static list that the
 * static adapter reads through getListaEntrenamientoBorrar, so the list must be set before the
 * adapter is built. The adapter keeps one checked flag per row, indexed by list position, and the
 * accept handler hands that array to the database together with a name list it reads again. Cancel
 * closes without touching the database.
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

/**
 * Actividad que se encarga de borrar los entrenamientos seleccionados de la base de datos
 *
 */

public class EntrenamientoBorrar extends Activity{
	
	/**
	 * Static so the nested static adapter can reach it; each onCreate replaces it with a fresh
	 * database read.
	 */
	private static ArrayList<String> listaEntBorrar=null;
	private BaseDatos myDB;
	private MyAdapter mAdapter = null;
	private ListView lv_borrar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ej_list_borrar);
		
		//Captura los valores de la base de datos
		myDB = new BaseDatos(this);
		myDB.open();
		listaEntBorrar = myDB.getEntrenamientosList();
		myDB.close();
		
		Log.d("EntrenamientosList", "Lista borrar size="+String.valueOf(listaEntBorrar.size()));
		
		lv_borrar = (ListView) findViewById(R.id.ej_listview_borrar);
		// Built only after listaEntBorrar is filled, because the constructor sizes its row count
		// and flag array from it.
		mAdapter = new MyAdapter(this);
		lv_borrar.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		Button ejbotonAceptar =(Button) findViewById(R.id.ej_but_borrar_aceptar);
    	Button ejbotonCancelar =(Button) findViewById(R.id.ej_but_borrar_cancelar);
    	
    	ejbotonAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myDB.open();
				ArrayList<String> nombresEnt= myDB.getEntrenamientosList();
				// The flag at index i belongs to the row at position i, which shows the name at
				// index i of the list read in onCreate; the database receives the flags together
				// with the list just read here.
				myDB.borrarEntrenamientos(mAdapter.getCheckBoxs(), nombresEnt);
				myDB.close();
				finish();
			}
		});
  		ejbotonCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public static ArrayList<String> getListaEntrenamientoBorrar(){
		return listaEntBorrar;
	}
	
	public static class MyAdapter extends BaseAdapter{
		private Context mContext;
		private int numItemsList;
		/**
		 * One flag per row, so with three trainings the array is {false, false, false} until boxes
		 * are ticked; the row count is fixed at construction, since this adapter does not
		 * recompute it.
		 */
		boolean [] cbsChecked;
		
		public MyAdapter(Context c){
			mContext = c;
			numItemsList = EntrenamientoBorrar.getListaEntrenamientoBorrar().size();
			cbsChecked = new boolean[numItemsList];
			for(int i=0;i<numItemsList;i++){
				cbsChecked[i]=false;
			}
		}
		
		@Override
		public int getCount() {
			return numItemsList;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public boolean[] getCheckBoxs(){
			return cbsChecked;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int pos=position;
			View view=convertView;
			
			if(convertView == null ){
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view =inflater.inflate(R.layout.ej_list_borrar_item, null);
			}
			
			TextView t1 = (TextView) view.findViewById(R.id.ej_list_borrar_nombre);
			String s = EntrenamientoBorrar.getListaEntrenamientoBorrar().get(position);
			t1.setText(s);
			CheckBox cb = (CheckBox) view.findViewById(R.id.cb_ejlist_borrar);
			// La vista puede ser reutilizada: se restaura el estado de esta posicion
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(cbsChecked[pos]);
			// The listener captures this row's position, so toggling writes only that row's flag;
			// clearing the old listener first keeps the setChecked call above from writing into
			// the flag of the position the recycled view showed before.
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						cbsChecked[pos]=true;
						Log.d("BasketLog", "EntrenamientoBorrar - Checkbox seleccionado");
					}else{
						cbsChecked[pos]=false;
						Log.d("BasketLog", "EntrenamientoBorrar - Checkbox desseleccionado");
					}					
				}
			});
			
			return view;
		}
	}
}
