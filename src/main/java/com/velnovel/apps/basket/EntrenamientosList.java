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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the saved trainings, with a fixed "new training" row at position 0 ahead of them.
 */
public class EntrenamientosList extends ListActivity {
	
	private static final String LOGTAG = "Andres";

	// Objeto para acceder a la BB.DD.
	private BaseDatos myDB;
	private static ArrayList<String> listaEntrenamientos = null;
	
	private MyAdapter mAdapter = null;
	
	// Menu general
	private static final int MENU_BORRAR = Menu.FIRST+1;
	private static final int MENU_NUEVO = Menu.FIRST+2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		getListView().setBackgroundColor(Color.WHITE);
		
		// Indicamos que hemos entrado en EntrenamientosList
		Inicio.tracker.trackPageView("/EntrenamientosList");
		
		// Obtenemos los entrenamientos de la BBDD
		myDB = new BaseDatos(this);
        myDB.open();
        // This must be set before MyAdapter is built, because the static adapter reads this list
        // for its count and labels.
        listaEntrenamientos = myDB.getEntrenamientosList();
        myDB.close();
       
        Log.d(LOGTAG,"Lista de entrenamientos size="+String.valueOf(listaEntrenamientos.size()) );
        
        // Creamos el adaptador y asignamos al ListView
        mAdapter = new MyAdapter(this);
        setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
	}// Fin del metodo onCreate()
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(LOGTAG,"Entra en onResume de EntrenamientosList");
		
		// onResume runs after onCreate and after returning from Entrenamiento or
		// EntrenamientoBorrar, so trainings added or deleted there show up. On the first start the
		// list is read twice.
		myDB = new BaseDatos(this);
        myDB.open();
        listaEntrenamientos = myDB.getEntrenamientosList();
        myDB.close();
        mAdapter.notifyDataSetChanged();
	}// Fin del metodo onResume()
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
    	Intent i;
    	
    	if(position==0) {
    		// Crear un nuevo entrenamiento   	
        	i = new Intent(this,Entrenamiento.class);    		
    	}
    	else {
    		// Rows after the first are shifted by one. For example, row 3 shows
    		// listaEntrenamientos index 2.
    		int pos = position-1;
    		Log.d(LOGTAG,"Entrenamiento pulsado: posicion "+String.valueOf(pos));
    		
    	    // Abrimos el entrenamiento para verlo 
        	i = new Intent(this,EntrenamientoGuardado.class);
            i.putExtra("nombre", listaEntrenamientos.get(pos));
    	}
    	
    	// Lanzamos el intent
    	startActivity(i);
	} // Fin de onListItemClick()
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem).setIcon(R.drawable.trash);
		menu.add(0, MENU_NUEVO, 0, R.string.ent_nuevo).setIcon(R.drawable.cone_mas);
		return true;
	}// Fin del metodo onCreateOptionsMenu()
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any exception while handling the menu is only logged, and true is still returned.
		try {
			// Recogemos el identificador de la operación seleccionada
			switch (item.getItemId()) {
			// Seleccionado Eliminar
			case MENU_BORRAR: {
				// Abrimos la pantalla del menú para borrar los entrenamientos
				if(listaEntrenamientos.size()>0) {
					Intent i = new Intent(this,EntrenamientoBorrar.class);
					startActivity(i);					
				}
				else {
					// With no saved trainings a message is shown instead of opening the delete
					// screen.
					Toast.makeText(getBaseContext(), R.string.ent_lista_vacia, Toast.LENGTH_LONG).show();
				}
				break;
			} 
			case MENU_NUEVO: {
				// Creamos un nuevo entrenamiento
				Intent i = new Intent(this,Entrenamiento.class);
				startActivity(i);
				break;
			} 
			}
		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		return true;
	} // Fin del metodo onOptionsItemSelected
	
	// Adaptador del ListView con la lista de entrenamientos guardados
    private static class MyAdapter extends BaseAdapter {
            private Context mContext;
            private int numItemsList;
     
            /**
             * The count includes the extra first row, so an empty list still gives 1 row.
             */
            public MyAdapter(Context c) {
                    mContext = c;
                    // Número de entrenamientos más el campo de nuevo entrenamiento
                    numItemsList=listaEntrenamientos.size()+1;
            }
 
            public int getCount() {
                    return numItemsList;
            }
 
            public Object getItem(int arg0) {
                    return null;
            }
 
            public long getItemId(int arg0) {
                    return 0;
            }
            
            /**
             * The cached count is only refreshed here, so each reload of listaEntrenamientos must
             * be followed by this call.
             */
            public void notifyDataSetChanged() {
        		// Número de entrenamientos más el campo de nuevo entrenamiento, antes de avisar
        		numItemsList=listaEntrenamientos.size()+1;
            	super.notifyDataSetChanged();
        		Log.d(LOGTAG,"notifyDataSetChanged!!!!!!");
        	}
     
            public View getView(int position, View convertView, ViewGroup parent) {
                    View view;
 
                    if(convertView==null){
                            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Obtenemos los valores del xml
                            view = vi.inflate(R.layout.list_general, null);
                    }else{
                            view = convertView;
                    }
                    
                    // Ponemos nombre al primer campo
                    if(position==0) {
                    	 // Recycled views move between the fixed row and training rows, so the
                    	 // text is set on every call.
                    	 TextView t=(TextView)view.findViewById(R.id.list_general_tv);
                    	 t.setText(R.string.ent_nuevo_list);
                    }
                    else {
                    	// Obtenemos el campo correspondiente
                    	int pos = position-1;
                    	
                    	 TextView t=(TextView)view.findViewById(R.id.list_general_tv);
                    	 t.setText(listaEntrenamientos.get(pos));
                    }

                    return view;
            }
	}// Fin de la clase privada MyAdapter
	
}// Fin de la clase EntrenamientosList
