/*
 * Shows the exercises of one saved training, named by the "nombre" intent extra, as rows with the
 * exercise name, its minutes and an icon for its type. The database gives the exercise ids and
 * times for that training; for each id the name and type are looked up, producing lists that the
 * static adapter reads by row position. onResume rebuilds these lists and refreshes the adapter,
 * so changes made in the editing screen opened from the menu appear on return. Tapping a row opens
 * that exercise by its id.
 */
package com.velnovel.apps.basket.activities;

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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.ArrayList;
import java.util.Vector;

/**
 *Actividad que muestra la informacion de un entrenamiento guardado por el usuario
 *
 */
public class EntrenamientoGuardado extends ListActivity {
	
	private static final String LOGTAG = "BasketLog";
	private MyAdapter mAdapter = null;
	/**
	 * Static so the nested static adapter can read it; listaEjercicios, listaTiempos, listaTipos
	 * and listaEjerciciosId are read by the same position, so index j in each is taken to describe
	 * the same exercise.
	 */
	private static ArrayList<String> listaEjercicios=null;
	private static Vector<Integer> listaTiempos=null;
	private static Vector<Integer> listaTipos=null;
	private String nombreEnt;
	private BaseDatos myDB;
	private static Vector<Integer> listaEjerciciosId=null;
	
	private static final int MENU_MODIFICAR=2;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getListView below, since getListView installs the content view and
        // window features can only be requested before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Inicio.tracker.trackPageView("/EntrenamientoGuardado");
        
        getListView().setBackgroundColor(Color.WHITE);
        getListView().setDividerHeight(0);
        
        nombreEnt = this.getIntent().getStringExtra("nombre");
        
        myDB = new BaseDatos(this);
		myDB.open();
		listaTiempos=myDB.getTiemposEntrenamiento(nombreEnt);
		
		listaEjerciciosId	=myDB.getEjIdEntrenamiento(nombreEnt);
		
		listaTipos = new Vector<Integer>(0);
    	listaEjercicios = new ArrayList<String>(0);
    	
    	// Names and types are appended in id order, so the exercise whose id sits at position j
    	// gets its name and type at position j.
    	for(int j=0;j<listaEjerciciosId.size();j++){
    		listaEjercicios.add(myDB.getNombreEjercicio(listaEjerciciosId.get(j)));
    		listaTipos.add(myDB.getTipoEjercicio(listaEjerciciosId.get(j)));
    	}
		
		myDB.imprimeEntrenamientos();
		myDB.close();
		Log.d(LOGTAG, "Número de ejercicios en el entrenamiento="+String.valueOf(listaEjercicios.size()));
		
		mAdapter = new MyAdapter(this);
		setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOGTAG, "Entra en onResume de Entrenamiento");
		// Android calls onResume right after onCreate as well, so on first start the lists are
		// loaded a second time; later calls pick up edits made while this screen was hidden.
		myDB.open();
		listaTiempos=myDB.getTiemposEntrenamiento(nombreEnt);
		listaEjerciciosId	=myDB.getEjIdEntrenamiento(nombreEnt);
		listaTipos = new Vector<Integer>(0);
    	listaEjercicios = new ArrayList<String>(0);
    	
    	for(int j=0;j<listaEjerciciosId.size();j++){
    		listaEjercicios.add(myDB.getNombreEjercicio(listaEjerciciosId.get(j)));
    		listaTipos.add(myDB.getTipoEjercicio(listaEjerciciosId.get(j)));
    	}
		
		myDB.close();
		// The adapter's override refreshes its row count from the new listaEjercicios before the
		// list redraws.
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onListItemClick (ListView l, View v, int position, long id){
		Log.d(LOGTAG, "Entrenamiento Guardado pulsado ejercicio "+String.valueOf(position));
		Intent i =new Intent (this, EjercicioGuardado.class);
		// The cast unboxes the Integer so the extra is stored as an int under "id".
		i.putExtra("id", (int) listaEjerciciosId.get(position));
		
		this.startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	
		 super.onCreateOptionsMenu(menu);
		 menu.add(0, MENU_MODIFICAR, 0, R.string.Modificar).setIcon(R.drawable.cone_edit);
		 return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
			  switch (item.getItemId()){
				case MENU_MODIFICAR:
					Intent i =new Intent (this, Entrenamiento.class);
					i.putExtra("nombre", nombreEnt);
					startActivity(i);
					break;
			  }
		// Returns true for every item, including ones the switch does not handle.
		return true;
	}
	  
	private static class  MyAdapter extends BaseAdapter{
		private Context mContext;
		private int numItemsList;
		
		public MyAdapter(Context c){
			mContext = c;
			// Requires listaEjercicios to be set already; onCreate fills it before building the
			// adapter.
			numItemsList = EntrenamientoGuardado.listaEjercicios.size();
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
		
		@Override
	     public void notifyDataSetChanged(){
			 // the count must be current before observers query it
			 numItemsList = EntrenamientoGuardado.listaEjercicios.size();
			 super.notifyDataSetChanged();
		 }
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			
			if(convertView == null ){
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view =inflater.inflate(R.layout.ej_list_item, null);
			}
			
			// When the exercise list is empty the view is returned without filling its fields.
			if(EntrenamientoGuardado.listaEjercicios.size()>0){
				TextView t = (TextView) view.findViewById(R.id.ej_list_nombre);
				t.setText(listaEjercicios.get(position));
				
				TextView t2 = (TextView) view.findViewById(R.id.ej_list_explicacion);
				
				// A time of 15 becomes the text "15 min".
				String s = String.valueOf(listaTiempos.get(position))+" min";
				t2.setText(s);

				ImageView iv = (ImageView) view.findViewById(R.id.ej_list_img);
				// Types 0 to 5 each pick an icon; any other value leaves the image the view
				// already had, which for a recycled row is the previous row's icon.
				switch(listaTipos.get(position)){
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
	}
}
