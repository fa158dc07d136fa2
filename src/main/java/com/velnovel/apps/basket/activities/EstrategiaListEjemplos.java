/*
 * Lists the example files found in the assets "json" folder; each row shows a file name without
 * its last five characters, plus fixed author and date text. Tapping a row opens EjemploPreview
 * with the row's position as "numeroFichero". The file list is a static field, so the static
 * adapter can read it. onCreate also starts the analytics tracker kept on Inicio and records a
 * page view.
 */
package com.velnovel.apps.basket.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.basket.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.File;
import java.util.ArrayList;

public class EstrategiaListEjemplos extends Activity {

	private ListView lista;
	/**
	 * Rebuilt empty on each onCreate and then filled from the asset listing.
	 */
	private static ArrayList<File> ficheros;
	private Context contexto;
	private MyAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contexto = this;
		setContentView(R.layout.ejemplos_list);

		// Variables globales
		lista = (ListView) findViewById(R.id.lv_ejemplos);
		ficheros = new ArrayList<File>(0);

		// Inicio el Tracking
		Inicio.tracker = GoogleAnalyticsTracker.getInstance();
		// Starts the shared tracker with a dispatch period of 30, then records the visit to this
		// list.
		Inicio.tracker.start("UA-XXXXXXXX-X", 30, this);
		Inicio.tracker.trackPageView("/DescargarEstList");

		// Inicializa el Adapter
		mAdapter = new MyAdapter(this);
		lista.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// Listener de los botones
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				Log.d("DescargarEstList", "elemento pulsado: posicion " + String.valueOf(position));
				Intent i = new Intent(EstrategiaListEjemplos.this, EjemploPreview.class);
				// The position is also the index into the asset listing, since the rows follow its
				// order.
				i.putExtra("numeroFichero", position);
				startActivity(i);
			}
		});

		//Leemos los nombres de los ficheros de la carpeta assets
		try {
			// list returns bare names; each File only wraps a name, with no folder path.
			String[] assets = contexto.getAssets().list("json");

			for (int i=0; i<assets.length; i++) {
				ficheros.add(new File(assets[i]));
			}
		} catch (Exception e) {
			Log.e("", "Error cargando la lista de assets", e);
		}
	}

	/**
	 * Drops the last five characters, the length of ".json": "zona.json" gives "zona". Names
	 * shorter than five characters make substring throw.
	 */
	private static String quitarJSON(String a) {
		int posicion= a.length()-5;
		String nombre = a.substring(0, posicion);
		
		return nombre;
	}
	
	/**
	 * Rows come only from getCount and getView; getItem and getItemId return fixed values.
	 */
	private static class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		public int getCount() {
			return ficheros.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled row is reused as is, and the three texts are rewritten below for the new
			// position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				view = inflater.inflate(R.layout.ejemplos_list_item, null);
			}

			TextView t1 = (TextView) view.findViewById(R.id.desc_list_nombre);
			t1.setText(quitarJSON(ficheros.get(position).getName()));
			t1.setSelected(true);

			TextView t2 = (TextView) view.findViewById(R.id.desc_list_autor);
			// Author and date are the same fixed text on every row.
			t2.setText("by Sample Studio");

			TextView t3 = (TextView) view.findViewById(R.id.desc_list_fecha);
			t3.setText("01/12/2011");

			return view;
		}
	}
}
