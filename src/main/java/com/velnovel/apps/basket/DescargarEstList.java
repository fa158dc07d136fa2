/*
 * Lists the strategy files in one FTP directory and opens a preview of the file the user taps.
 * onCreate reads the FTP account from shared preferences, binds an adapter to the static ficheros
 * list and starts a background task. The task connects, lists the directory into its own list and,
 * back on the UI thread, swaps that list into ficheros and notifies the adapter. Adapter rows and
 * click positions both index straight into ficheros, so the two always agree on which file a row
 * means.
 */
package com.velnovel.apps.basket;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class DescargarEstList extends ListActivity {
	private static final String HOSTNAME = "203.0.113.10";
	// The FTP account is a setting, not part of the code; with none set the public directory is
	// read anonymously.
	private static String USERNAME = "anonymous";
	private static String PASSWORD = "";
	private static final String DIRECTORIO = "/public_html/basket";
	/**
	 * Static and empty at start, so the first layout shows no rows until the download task
	 * replaces it.
	 */
	private static ArrayList<FTPFile> ficheros = new ArrayList<FTPFile>(0);	

	private MyAdapter mAdapter = null;
	public static GoogleAnalyticsTracker tracker;		// contador de acceso
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences ajustes = getSharedPreferences("GENERAL_PREFERENCES", MODE_PRIVATE);
        // Values stored under these keys replace the anonymous defaults; the fields are static, so
        // the override also holds for later instances of this screen.
        USERNAME = ajustes.getString("ftp_usuario", USERNAME);
        PASSWORD = ajustes.getString("ftp_clave", PASSWORD);

        // Hide title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Hide status bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getListView creates the list content view, so the window features must be requested
        // before this call; requestWindowFeature throws once content is set.
        this.getListView().setBackgroundColor(Color.WHITE);
        
        
        // Start the tracker
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.start("UA-XXXXXXXX-X", 30, this);
        tracker.trackPageView("/DescargarEstList");
		mAdapter = new MyAdapter(this);
		setListAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		// The listing runs off the UI thread, and the list stays empty until its onPostExecute.
		new downloadEstrategias().execute();
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d("DescargarEstList", "elemento pulsado: posicion " + String.valueOf(position));
		Intent i = new Intent(this, DescargarPreview.class);						
		// Only the bare file name is passed; DescargarPreview adds the directory path itself.
		i.putExtra("fichero", ficheros.get(position).getName());	// le paso el nombre del fichero				
		startActivity(i);        		
	}
	
	private static String quitarJSON( String nombre ) {
		// Drops the last five characters, the length of ".json", so "ataque.json" becomes
		// "ataque"; every listed name is taken to end with that suffix.
		return(nombre.substring(0,nombre.length()-5));
	}
	
	/**
	 * Static nested class that reads the outer static ficheros and USERNAME, so its only link to
	 * the activity is the context passed in.
	 */
	private static class MyAdapter extends BaseAdapter {
		private Context mContext;
		
		public MyAdapter(Context c) {
			mContext = c;
		}
		
		public int getCount() {
			// Counts whatever list ficheros points to now; after the task swaps the list,
			// notifyDataSetChanged makes the view ask again.
			return (ficheros.size());
		}
		
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; the click handler reads ficheros by
			// position instead.
			return(null);
		}
		
		public long getItemId(int position) {
			return(0);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// First time the row is shown then need to do the view creation
				LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = li.inflate(R.layout.descargar_list, null);		// inflate layout
			}

			TextView t1 = (TextView)view.findViewById(R.id.desc_list_nombre);
			// Como el quitar el .json hace que desaparezca parte del nombre cuando el nombre de la estrategia
			// es largo hacemos el TextView con marquesina para que se desplace el nombre largo si se pulsa sobre él
			t1.setText(quitarJSON(ficheros.get(position).getName()));	// filename cortado sin .json
			t1.setSelected(true);									// entra en marquesina si es largo
			TextView t2 = (TextView)view.findViewById(R.id.desc_list_autor);
			String usuario = ficheros.get(position).getUser();
			// When the file's FTP owner matches the configured login name, ignoring case, the row
			// shows a fixed credit text instead of the owner.
			if(usuario.equalsIgnoreCase(USERNAME)) {
				usuario = "by Example Studio";
			}
			t2.setText(usuario);
			
			TextView t3 = (TextView)view.findViewById(R.id.desc_list_fecha);
			// Formats the listing timestamp as day/month/year with two-digit day and month.
			SimpleDateFormat formatoDeFecha = new SimpleDateFormat("dd/MM/yyyy");
			String fecha = formatoDeFecha.format(ficheros.get(position).getTimestamp().getTime());
			t3.setText(fecha);			
			return(view);
		}			
	}
	
	/**
	 * Carries its result through the leidos field, so all three type parameters are Void.
	 */
	private class downloadEstrategias extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;
		// Filled in the background and shown only in onPostExecute, so the list never changes
		// under the adapter.
		ArrayList<FTPFile> leidos = new ArrayList<FTPFile>(0);
		
		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog that stays up until onPostExecute dismisses it.
			pd = ProgressDialog.show(DescargarEstList.this, getString(R.string.est_espere), getString(R.string.desc_espere), true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			FTPClient mFTP = new FTPClient();
		
			try {			
				Log.d("FTP", "Conectando al FTP....");
				mFTP.connect(HOSTNAME);
				mFTP.login(USERNAME, PASSWORD);
				mFTP.setFileType(FTPClient.BINARY_FILE_TYPE);
				// Passive mode makes the client open the data connections that listFiles needs.
				mFTP.enterLocalPassiveMode();
				Log.d("FTP", "Conectado!");
				
				FTPFile[] temp_files;
		        mFTP.cwd(DIRECTORIO);		        
		        leidos = new ArrayList<FTPFile>(0);		// inicializar ArrayList	        
		        temp_files = mFTP.listFiles(); // All files from the /directory/ path      
		       
		        // A listing of five entries adds indices 2 to 4, three files; with fewer than
		        // three entries nothing is added.
		        for (int i = 2 ; i < temp_files.length ; i++) {	// desde el [2] hasta el final. [0] es . y [1] es ..
		        	leidos.add(temp_files[i]) ;
					Log.d("FTP", "String["+i+"]="+temp_files[i].getName());	        	
		        }
		        mFTP.logout();
		        mFTP.disconnect();
				
			} catch (Exception e) {						
				e.printStackTrace();
			} finally {
				try {
					if (mFTP.isConnected()) mFTP.disconnect();	// también tras un error
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// When the screen is already finishing, the list and dialog are left alone and the
			// result is dropped.
			if (!DescargarEstList.this.isFinishing()) {
				pd.dismiss();
				// After a failure leidos holds only the entries added before the error, so the
				// list shows those, or nothing.
				ficheros = leidos;
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
