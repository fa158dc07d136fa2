package com.velnovel.apps.basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * 
 * Pantalla principal de la aplicación. Desde esta pantalla es desde donde se
 * puede acceder a las diferentes utilidades: PizarraLibre, Ejercicios,
 * Entrenamientos y Estrategias.
 * 
 */
public class Inicio extends Activity {

	/**
	 * Only menu item on this screen; onOptionsItemSelected matches item ids against it.
	 */
	private static final int MENU_AYUDA = Menu.FIRST + 1;

	/**
	 * Current help page. Values 1 to 3 show a page, and 0 and 4 close the dialog. Each press of
	 * the back or next button moves it by one.
	 */
	private int dialogoMostrado;
	Dialog d;

	public static GoogleAnalyticsTracker tracker;

	/**
	 * Creación de la actividad. Se asigna el layout, se establece el código de
	 * GoogleAnalytics y se crean los listeners de los 4 botones que lanzan las
	 * diferentes actividades.
	 * 
	 * @param savedInstanceState
	 *            resto de variables de configuración
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicio);
		dialogoMostrado = 1;
		// One dialog serves the whole activity, so every help page is redrawn into the same
		// window.
		d = new Dialog(this);

		// The tracker is static and is assigned here, so lanzaActividad and onDestroy rely on
		// onCreate having run first.
		tracker = GoogleAnalyticsTracker.getInstance();

		tracker.start("UA-XXXXXXXX-X", 30, this);

		final View v_inicio = findViewById(R.id.inicio_libre);
		v_inicio.setClickable(true);
		v_inicio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each button passes the code lanzaActividad maps to its screen: 0 Libre, 1
				// Estrategias, 2 Ejercicios, 3 Entrenamientos.
				lanzaActividad(0);
			}
		});

		final View v_estrategia = findViewById(R.id.inicio_estrategia);
		v_estrategia.setClickable(true);
		v_estrategia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzaActividad(1);
			}
		});

		final View v_ejercicio = findViewById(R.id.inicio_ejercicio);
		v_ejercicio.setClickable(true);
		v_ejercicio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzaActividad(2);
			}
		});

		final View v_entrenamiento = findViewById(R.id.inicio_entrenamiento);
		v_entrenamiento.setClickable(true);
		v_entrenamiento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lanzaActividad(3);
			}
		});

	}

	/**
	 * Se lanzará una actividad u otra según el código que se reciba en el
	 * argumento, y se registrará en GoogleAnalytics la vista de esa
	 * actividad.
	 * 
	 * @param actividad
	 *            código de la actividad a lanzar.
	 */
	public void lanzaActividad(int actividad) {

		// A code outside 0 to 3 matches no case, so nothing is tracked or launched.
		switch (actividad) {
		// Actividad de Pizarra Libre
		case 0:
			tracker.trackPageView("/Libre");

			Intent i = new Intent(this, Libre.class);
			startActivity(i);
			break;

		// Actividad de Estrategias
		case 1:
			tracker.trackPageView("/Estrategias");

			i = new Intent(this, EstrategiaFavoritos.class);
			startActivity(i);
			break;

		// Actividad de Ejercicios
		case 2:
			tracker.trackPageView("/Ejercicios");

			i = new Intent(this, EjerciciosList.class);
			startActivity(i);
			break;

		// Actividad de Entrenamientos
		case 3:
			tracker.trackPageView("/Entrenamientos");

			i = new Intent(this, EntrenamientosList.class);
			startActivity(i);
			break;

		}
	}

	/**
	 * Sobreescritura del botón de atrás.
	 */
	@Override
	public void onBackPressed() {

		// Creamos mensaje de advertencia
		AlertDialog.Builder diag = new AlertDialog.Builder(this);
		diag.setTitle(R.string.Salir);
		diag.setMessage(R.string.salir_elem_texto);
		diag.setPositiveButton(R.string.Aceptar,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cuando se acepte el diálogo se sale del programa.
						Inicio.this.finish();
					}
				});
		// dismiss() does not fire the cancel listener below, so Cancelar is the only choice that
		// keeps this screen open. Cancelling the dialog any other way exits.
		diag.setNegativeButton(R.string.Cancelar,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		diag.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// En el caso de cancelar el diálogo, también se sale del
				// programa.
				Inicio.this.finish();
			}
		});
		diag.show();

	}

	/**
	 * Cuando se cierra la aplicación, se detiene el tracker de
	 * GoogleAnalytics.
	 */
	@Override
	protected void onDestroy() {
		// Pairs with the start call in onCreate on the same static tracker.
		tracker.stop();
		d.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, MENU_AYUDA, 0, R.string.Ayuda).setIcon(R.drawable.icon_info);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_AYUDA:
			// Reset so the help always opens on page 1, even when the last visit left the counter
			// at 0 or 4.
			dialogoMostrado = 1;
			mostrarAyuda();
			break;
		}
		return true;
	}

	/**
	 * Muestra la página de ayuda indicada por dialogoMostrado; los valores 0 y
	 * 4 cierran el diálogo.
	 */
	private void mostrarAyuda() {
		// Any exception while building a page is only printed.
		try {
			d.setTitle(R.string.Ayuda);
			// Setting the content view again rebuilds the views, so the lookups and listeners
			// below are redone on every page change.
			d.setContentView(R.layout.ayuda_inicio);
			final ImageView iv1 = (ImageView) d
					.findViewById(R.id.ayuda_inicio_img);
			final TextView tv1 = (TextView) d.findViewById(R.id.ayuda_inicio_txt);
			final Button b1 = (Button) d.findViewById(R.id.inicio_ayuda_anterior);
			final Button b2 = (Button) d
					.findViewById(R.id.inicio_ayuda_siguiente);
			// Listeners are attached before the switch so the buttons work on whichever page is
			// shown. Back on page 1 gives 0, and next on page 3 gives 4; both close the dialog.
			b1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogoMostrado -= 1;
					mostrarAyuda();
				}
			});
			b2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogoMostrado += 1;
					mostrarAyuda();
				}
			});
			switch (dialogoMostrado) {
			case 0:
				d.dismiss();
				break;
			case 1:
				iv1.setImageResource(R.drawable.ayuda1);
				tv1.setText(R.string.ayuda_inicio_1);
				b1.setText(R.string.Salir);
				b2.setText(R.string.Siguiente);
				d.show();
				break;
			case 2:
				iv1.setImageResource(R.drawable.ayuda2);
				tv1.setText(R.string.ayuda_inicio_2);
				b1.setText(R.string.Atras);
				b2.setText(R.string.Siguiente);
				d.show();
				break;
			case 3:
				iv1.setImageResource(R.drawable.ayuda3);
				tv1.setText(R.string.ayuda_inicio_3);
				b1.setText(R.string.Atras);
				b2.setText(R.string.Fin);
				d.show();
				break;
			case 4:
				d.dismiss();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
