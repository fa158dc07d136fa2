/*
 * Runs a full-screen free-drawing board. Eight image buttons all call seleccionaBoton, which
 * forwards tool, team and undo actions to the VistaLibre view found by id. It also keeps the gray
 * highlight on the three team buttons matching that view's pressed state. The options menu opens
 * managed dialogs for clearing the board, picking the court background and setting line thickness;
 * it also opens a color picker and a save action whose result is shown in a toast. Before
 * thickness or color is changed, the current value is stored so that Cancel can put it back.
 */
package com.velnovel.apps.basket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * 
 * Clase que unicamente enseña el layout con los botones y la pizarra.
 * 
 */
public class Libre extends Activity {

	/**
	 * Ids passed to showDialog and removeDialog and matched by the switch in onCreateDialog.
	 */
	private static final int DIALOG_BORRAR = 1;
	private static final int DIALOG_TIPOCANCHA = 2;
	private static final int DIALOG_GROSOR = 3;

	/**
	 * Menu item ids offset from Menu.FIRST and matched in onOptionsItemSelected; the order shown
	 * on screen follows the order of the add calls, not these values.
	 */
	private static final int MENU_BORRAR = Menu.FIRST + 1;
	private static final int MENU_TIPOCANCHA = Menu.FIRST + 2;
	private static final int MENU_GROSOR = Menu.FIRST + 3;
	private static final int MENU_COLOR = Menu.FIRST + 4;
	private static final int MENU_EXPORTAR = Menu.FIRST + 5;

	private AdView adView;
	/**
	 * Acquired in onCreate and onResume and released in onPause and onDestroy, keeping the screen
	 * on, possibly dimmed, while this activity is in front.
	 */
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Color read from the board just before the color picker opens; the picker's onCancel writes
	 * it back.
	 */
	private int colorCancel;
	/**
	 * Thickness read from the board each time the thickness dialog is built; the dialog's Cancel
	 * button restores it, so the initial 3 is overwritten before use.
	 */
	private int grosorCancel;

	/**
	 * Maps the zero-based index used by seleccionaBoton to a button view id: slots 4 to 6 are the
	 * team buttons whose backgrounds get tinted, and slot 7 is undo.
	 */
	private int bTL[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.libre);

		colorCancel = 0;
		grosorCancel = 3;
		// Slot i always holds lib_but(i+1); the order of the assignments below does not matter.
		bTL = new int[8];
		bTL[0] = R.id.lib_but1;
		bTL[3] = R.id.lib_but4;
		bTL[6] = R.id.lib_but7;
		bTL[1] = R.id.lib_but2;
		bTL[4] = R.id.lib_but5;
		bTL[7] = R.id.lib_but8;
		bTL[2] = R.id.lib_but3;
		bTL[5] = R.id.lib_but6;

		final ImageButton ejboton1 = (ImageButton) findViewById(R.id.lib_but1);
		final ImageButton ejboton2 = (ImageButton) findViewById(R.id.lib_but2);
		final ImageButton ejboton3 = (ImageButton) findViewById(R.id.lib_but3);
		final ImageButton ejboton4 = (ImageButton) findViewById(R.id.lib_but4);
		final ImageButton ejboton5 = (ImageButton) findViewById(R.id.lib_but5);
		final ImageButton ejboton6 = (ImageButton) findViewById(R.id.lib_but6);
		final ImageButton ejboton7 = (ImageButton) findViewById(R.id.lib_but7);
		final ImageButton ejboton8 = (ImageButton) findViewById(R.id.lib_but8);

		// Each listener passes its zero-based index: 0 to 3 choose a drawing tool, 4 to 6 a team,
		// and 7 undoes.
		ejboton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(0);
			}
		});

		ejboton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(1);
			}
		});

		ejboton3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(2);
			}
		});

		ejboton4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(3);
			}
		});

		ejboton5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(4);
			}
		});

		ejboton6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(5);
			}
		});

		ejboton7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(6);
			}
		});

		ejboton8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				seleccionaBoton(7);
			}
		});

		// A failed ad load is only logged, so the rest of onCreate, including taking the wake
		// lock, still runs.
		try {
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest request = new AdRequest();
			request.setGender(AdRequest.Gender.MALE);
			request.addKeyword("sport");
			request.addKeyword("basketball");
			adView.loadAd(request);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"label_screen");
		// Not reference counted, so each release undoes every acquire.
		mWakeLock.setReferenceCounted(false);
		// onResume runs right after onCreate and acquires again; with counting off this second
		// acquire is harmless, and one release still frees the lock.
		mWakeLock.acquire();

	}

	/**
	 * The three branches test disjoint ranges, so each index from 0 to 7 takes exactly one path,
	 * and any other index changes nothing. Exceptions are only logged, which can leave the
	 * highlights partly updated.
	 */
	public void seleccionaBoton(int boton) {
		try {
			Log.d("Libre", "seleccionaBoton(" + boton + ")");
			// SRC_ATOP paints light gray only over the non-transparent pixels of a button
			// background, marking the selected team.
			PorterDuffColorFilter grisPointFilter = new PorterDuffColorFilter(
					Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

			// De los botones de pintar, se marca el seleccionado
			if (boton < 4) {
				((VistaLibre) findViewById(R.id.VistaLibre))
						.nuevoElementoPaint((char) boton);

				((VistaLibre) findViewById(R.id.VistaLibre)).depulsaBotones();
				// de los botones de equipos, se quitan todos los filtros
				for (int i = 4; i < 7; i++) {
					// Choosing a drawing tool also releases any team selection in the view, so all
					// three team highlights are cleared to match.
					findViewById(bTL[i]).invalidateDrawable(
							findViewById(bTL[i]).getBackground());
					findViewById(bTL[i]).getBackground().clearColorFilter();
				}
			}
			// de los botones de equipos, se marca el seleccionado
			if (boton >= 4 && boton < 7) {
				((VistaLibre) findViewById(R.id.VistaLibre))
						.pulsaBoton(boton - 4);

				// After pulsaBoton, the view is asked whether this team is now pressed. If it is,
				// this button is tinted; if not, every team is released and every highlight
				// cleared.
				if (((VistaLibre) findViewById(R.id.VistaLibre))
						.getBoton(boton - 4)) {

					// b1 and b2 become the two other team slots, so only one team stays gray; for
					// example, boton 5 gives 4 and 6. The starting zeros are never used because
					// boton is 4 to 6 here.
					int b1 = 0;
					int b2 = 0;

					switch (boton) {
					case 4:
						b1 = 5;
						b2 = 6;
						break;
					case 5:
						b1 = 4;
						b2 = 6;
						break;
					case 6:
						b1 = 4;
						b2 = 5;
						break;
					}

					// Se aplica el filtro gris al boton sel y se quitan los
					// filtros de los otros
					findViewById(bTL[boton]).getBackground().setColorFilter(
							grisPointFilter);

					findViewById(bTL[b1]).invalidateDrawable(
							findViewById(bTL[b1]).getBackground());
					findViewById(bTL[b1]).getBackground().clearColorFilter();

					findViewById(bTL[b2]).invalidateDrawable(
							findViewById(bTL[b2]).getBackground());
					findViewById(bTL[b2]).getBackground().clearColorFilter();
				} else {
					((VistaLibre) findViewById(R.id.VistaLibre)).depulsaBotones();
					// de los botones de equipos, se quitan todos los filtros
					for (int i = 4; i < 7; i++) {
						findViewById(bTL[i]).invalidateDrawable(
								findViewById(bTL[i]).getBackground());
						findViewById(bTL[i]).getBackground()
								.clearColorFilter();
					}
				}
			}
			// Pulsamos el boton "deshacer"
			if (boton == 7) {
				((VistaLibre) findViewById(R.id.VistaLibre)).undo();
				// de los botones de equipos, se quitan todos los filtros
				((VistaLibre) findViewById(R.id.VistaLibre)).depulsaBotones();
				// Undo resets the team selection too, releasing it in the view and clearing all
				// three highlights.
				for (int i = 4; i < 7; i++) {
					findViewById(bTL[i]).invalidateDrawable(
							findViewById(bTL[i]).getBackground());
					findViewById(bTL[i]).getBackground().clearColorFilter();

				}
			}

		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause, so the lock follows the activity's visibility.
		mWakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released after super.onDestroy(), in case it is still held.
		mWakeLock.release();
	}

	/**
	 * Through showDialog each id is built here only once and then reused, so values read below are
	 * captured at first creation; DIALOG_GROSOR is removed before each showing, so it reads the
	 * current thickness every time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		try {
			switch (id) {

			// Clear-board confirmation: Aceptar calls borrarTodo on the board, and Cancelar only
			// lets the dialog close.
			case DIALOG_BORRAR:
				Log.d("", "DIALOG_BORRAR");
				LayoutInflater li = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v_borrar = null;
				// Inflated without a parent because the AlertDialog supplies the container through
				// setView.
				v_borrar = li.inflate(R.layout.aviso_sino, null);
				((TextView) v_borrar.findViewById(R.id.aviso_sino_titulo))
						.setText(R.string.borrar_elem_titulo);
				((TextView) v_borrar.findViewById(R.id.aviso_sino_texto))
						.setText(R.string.borrar_elem_texto);
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Libre)
						.setView(v_borrar)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										((VistaLibre) findViewById(R.id.VistaLibre)).borrarTodo();
									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();
			case DIALOG_TIPOCANCHA:
				Log.d("", "DIALOG_TIPOCANCHA");
				LayoutInflater lt = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Kept final so the Aceptar listener can read the checked radio button when it is
				// pressed.
				final View v_tipo = lt.inflate(R.layout.ej_tipocancha, null);
				final RadioGroup rg_tipo = (RadioGroup) v_tipo
						.findViewById(R.id.rgeligecancha);
				return new AlertDialog.Builder(this)
						.setTitle(R.string.Libre)
						.setView(v_tipo)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Any state other than the full-court button checked,
										// including nothing checked (-1), sets the half-court
										// background.
										if (rg_tipo.getCheckedRadioButtonId() == R.id.rbcanchacompleta)
											((VistaLibre) findViewById(R.id.VistaLibre))
													.setBackgroundResource(R.drawable.canchacompleta);
										else
											((VistaLibre) findViewById(R.id.VistaLibre))
													.setBackgroundResource(R.drawable.mediacancha);
									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create();

			case DIALOG_GROSOR:

				LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v_grosor = l.inflate(R.layout.lib_cambiar_grosor, null);

				final SeekBar seekbar_grosor = (SeekBar) v_grosor
						.findViewById(R.id.seekbar_cambio_grosor);

				final TextView tv_valor = (TextView) v_grosor
						.findViewById(R.id.tv_cambio_grosor);

				grosorCancel = ((VistaLibre) this.findViewById(R.id.VistaLibre)).getGrosor();

				// The seek bar is zero-based, so progress p stands for thickness p+1; for example,
				// thickness 3 is shown as progress 2 and label "3".
				seekbar_grosor.setProgress(grosorCancel - 1);

				tv_valor.setText(String.valueOf(grosorCancel));

				// Each drag applies the thickness to the board at once, so Aceptar has nothing
				// left to do, while Cancel rolls back to grosorCancel.
				seekbar_grosor
						.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar arg0) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar arg0) {
							}

							@Override
							public void onProgressChanged(SeekBar arg0,
									int arg1, boolean arg2) {
								((VistaLibre) findViewById(R.id.VistaLibre))
										.setGrosor(arg1 + 1);
								tv_valor.setText(String.valueOf(arg1 + 1));

							}
						});

				return new AlertDialog.Builder(this)
						.setTitle(R.string.Libre)
						.setView(v_grosor)
						.setPositiveButton(R.string.Aceptar,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setNegativeButton(R.string.Cancelar,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										((VistaLibre) findViewById(R.id.VistaLibre))
										.setGrosor(grosorCancel);

									}
								}).create();

			}

		} catch (Exception e) {
			Log.e("Error,", e.toString());
		}
		// Reached for an unknown id or after an exception; with a null result showDialog shows
		// nothing.
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Export is added first, so it appears first although its id is the highest.
		menu.add(0, MENU_EXPORTAR, 0, R.string.lib_exportar).setIcon(
				R.drawable.icon_sdcard);
		menu.add(0, MENU_BORRAR, 0, R.string.Eliminar_Elem).setIcon(
				R.drawable.trash);
		menu.add(0, MENU_TIPOCANCHA, 0, R.string.ej_mentipo).setIcon(
				R.drawable.icon_cancha);
		menu.add(0, MENU_GROSOR, 0, R.string.Grosor).setIcon(
				R.drawable.icon_grosor);
		menu.add(0, MENU_COLOR, 0, R.string.Color).setIcon(R.drawable.icon_color);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem it) {
		switch (it.getItemId()) {
		case MENU_BORRAR:
			showDialog(DIALOG_BORRAR);
			break;
		case MENU_TIPOCANCHA:
			showDialog(DIALOG_TIPOCANCHA);
			break;
		case MENU_GROSOR:
			removeDialog(DIALOG_GROSOR); // se rehace con el grosor actual
			showDialog(DIALOG_GROSOR);
			break;
		case MENU_EXPORTAR:
			// saveView's boolean result chooses between the saved and not-saved toast.
			if (((VistaLibre) findViewById(R.id.VistaLibre)).saveView())
				Toast.makeText(getBaseContext(), R.string.lib_salvado,
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getBaseContext(), R.string.lib_nosalvado,
						Toast.LENGTH_LONG).show();
			break;
		case MENU_COLOR:
			try {
				// Unlike the managed dialogs, the picker is built anew on each selection, starting
				// from the board's current color. onOk applies the chosen color and onCancel
				// restores the stored one.
				colorCancel = ((VistaLibre) this.findViewById(R.id.VistaLibre)).getColor();
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, colorCancel,
						new OnAmbilWarnaListener() {

							public void onOk(AmbilWarnaDialog dialog, int color) {
								((VistaLibre) Libre.this.findViewById(R.id.VistaLibre))
										.setColor(color);
							}

							public void onCancel(AmbilWarnaDialog dialog) {
								((VistaLibre) Libre.this.findViewById(R.id.VistaLibre))
										.setColor(colorCancel);
							}

						});
				dialog.show();
			} catch (Exception e) {
				Log.e("Error,", e.toString());
			}
			break;
		}

		// Every item, including unknown ids, is reported as handled.
		return true;
	}

}
