/*
 * Lists the saved trainings under a fixed first row that starts a new training. Names come from
 * the database into a static list in onCreate and again in onResume, so trainings added or deleted
 * in other screens appear on return; the adapter's notifyDataSetChanged override recounts rows
 * before the view redraws. Tapping row 0 opens the editor empty, any other row opens that
 * training's detail by name, and the menu offers deletion or a new training.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.ArrayList;

/**
 * Actividad que muestra una lista de entrenamientos guardados por el usuario
 *
 */
public class EntrenamientosList extends Activity{
	
	private static final String LOGTAG = "BasketLog";
	private MyAdapter mAdapter = null;
	/**
	 * Static so the nested static adapter can read it; row n of the list shows the name at index n
	 * - 1.
	 */
	private static ArrayList<String> listaEntrenamientos=null;
	private BaseDatos myDB;
	private ListView lista;
	
	private static final int MENU_BORRAR=2;
	private static final int MENU_NUEVO=3;
	
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ej_list);

		lista = (ListView) findViewById(R.id.lv_ejercicios);
		
		Inicio.tracker.trackPageView("/EntrenamientosList");
		
		myDB = new BaseDatos(this);
    	myDB.open();
    	listaEntrenamientos = myDB.getEntrenamientosList();
    	myDB.close();
    	
    	Log.d(LOGTAG, "Lista de entrenamientos size="+String.valueOf(EntrenamientosList.listaEntrenamientos.size()));
    	
    	mAdapter = new MyAdapter(this);
    	lista.setAdapter(mAdapter);
    	mAdapter.notifyDataSetChanged();
    	
    	lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				Intent i;
				// Row 0 is the new-training entry, so the editor is opened without a "nombre"
				// extra.
				if(position == 0){
					i =new Intent (EntrenamientosList.this, Entrenamiento.class);
				}else{
					// Removes the offset of the first row: with two trainings, tapping row 2 opens
					// the name at index 1.
					position--;
					Log.d(LOGTAG, "Entrenamiento pulsado: posicion "+String.valueOf(position));
					i =new Intent (EntrenamientosList.this, EntrenamientoGuardado.class);
					i.putExtra("nombre",listaEntrenamientos.get(position));
				}
				startActivity(i);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOGTAG, "Entra en onResume de EntrenamientosList");
		// onResume also runs right after onCreate, so on first start the names are read twice and
		// the adapter is refreshed with the second list.
		myDB = new BaseDatos(this);
    	myDB.open();
    	listaEntrenamientos = myDB.getEntrenamientosList();
    	myDB.close();
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	
		 super.onCreateOptionsMenu(menu);
		 menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem).setIcon(R.drawable.trash);
		 menu.add(0, MENU_NUEVO, 0, R.string.ent_nuevo).setIcon(R.drawable.cone_mas);

		 return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		 try{	  
			  switch (item.getItemId()){
			  	case MENU_BORRAR:
			  		// The delete screen is opened only when there is something to delete;
			  		// otherwise a long toast reports the empty list.
			  		if(listaEntrenamientos.size()>0){
			  			Intent i =new Intent (this, EntrenamientoBorrar.class);
			  			startActivity(i);
			  		}else{
			  			Toast.makeText(getBaseContext(), R.string.ent_lista_vacia, Toast.LENGTH_LONG).show();
			  		}
			  		break;
			  	case MENU_NUEVO:
			  		Intent i =new Intent (this, Entrenamiento.class);
			  		startActivity(i);
			  		
				  	break;
			  }
		  }catch (Exception e) {
				// Any exception while handling the item is logged and swallowed, and the method
				// still returns true.
				Log.e("Error,", e.toString());
		  }
		  return true;
	}
	
	private static class  MyAdapter extends BaseAdapter{
		private Context mContext;
		private int numItemsList;
		
		public MyAdapter(Context c){
			mContext = c;
			// One more than the number of trainings for the leading new-training row, so an empty
			// list still gives a count of 1.
			numItemsList = EntrenamientosList.listaEntrenamientos.size()+1;
		}
		
		@Override
		public int getCount() {
			return numItemsList;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
	     public void notifyDataSetChanged(){
			 // the count must be current before observers query it
			 numItemsList = EntrenamientosList.listaEntrenamientos.size()+1;
			 super.notifyDataSetChanged();
			 Log.d("BasketLog", "notifyDataSetChanged!!!!!!");
		 }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			if(convertView == null ){
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view =inflater.inflate(R.layout.list_general, null);
			}
			
			// Both kinds of row use the same list_general layout, so a recycled view only needs
			// its text replaced.
			if(position == 0){
				TextView t = (TextView) view.findViewById(R.id.list_general_tv);
				t.setText(R.string.ent_nuevo_list);
			}else{
				position--;
				TextView t1 = (TextView) view.findViewById(R.id.list_general_tv);
				String s = EntrenamientosList.listaEntrenamientos.get(position);
				
				t1.setText(s);
			}
			
			return view;
		}

	}
}
