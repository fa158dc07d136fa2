/*
 * Opens the app's screens the way the app does: each screen is built from the intent its
 * predecessor started, so the target class and extras come from the app's own code. Every activity
 * opened here keeps its Robolectric controller in a shared map, so tests can later drive its life
 * cycle from the activity alone. Helpers that click or press run the main looper afterwards, so
 * posted work has finished before the test asserts.
 */
package com.velnovel.apps.basket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velnovel.apps.basket.activities.Inicio;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers: screens are reached as the app reaches them, by the intents its own code starts.
 */
public final class Pantallas {

	private Pantallas() {
	}

	/**
	 * Keyed by identity, so a lookup needs the exact instance that abre returned; an activity not
	 * opened through abre has no controller here.
	 */
	private static final Map<Activity, ActivityController<?>> controladores = new IdentityHashMap<>();

	public static Inicio inicio() {
		return abre(Inicio.class, null);
	}

	public static <T extends Activity> T abre(Class<T> clase, Intent intent) {
		// setup runs create, start, post-create, resume and visible, so the returned screen is
		// laid out and in front.
		ActivityController<T> c = Robolectric.buildActivity(clase, intent).setup();
		controladores.put(c.get(), c);
		return c.get();
	}

	/** The controller that drives this screen's life cycle. */
	public static ActivityController<?> controlador(Activity activity) {
		return controladores.get(activity);
	}

	/** The user comes back to this screen from the one it opened. */
	public static void vuelveA(Activity activity) {
		// Goes through the whole stop and restart path, so work on restart, start and resume runs
		// as it would after the opened screen closes.
		controladores.get(activity).pause().stop().restart().start().resume();
		idle();
	}

	/** Opens the activity that desde started last, with the intent it used. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T siguiente(Activity desde) throws Exception {
		// Taking the next started intent also removes it from the shadow's queue, so each call
		// consumes one launch.
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertNotNull("no se abrió ninguna pantalla", intent);
		// The class comes from the intent's component, so only explicit intents can be followed;
		// the intent is passed on so the new screen receives its extras.
		Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return abre(clase, intent);
	}

	/** Clicks a view of the activity and opens the screen that the click starts. */
	public static <T extends Activity> T pulsaYAbre(Activity desde, int id) throws Exception {
		desde.findViewById(id).performClick();
		idle();
		return siguiente(desde);
	}

	/** Clicks a row of a list screen (its ListView is lv_ejercicios) and opens what it starts. */
	public static <T extends Activity> T abreFila(Activity lista, int fila) throws Exception {
		ListView lv = (ListView) lista.findViewById(R.id.lv_ejercicios);
		// The row view is built fresh from the adapter, so rows that are not currently visible can
		// be clicked too.
		lv.performItemClick(lv.getAdapter().getView(fila, null, lv), fila, 0);
		return siguiente(lista);
	}

	/** A finger goes down, moves and lifts on the view. */
	public static void trazo(View vista, float x0, float y0, float x1, float y1) {
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Ticks a row of a delete screen (exercises and trainings share its layout). */
	public static void marca(Activity borrar, int fila) {
		ListView lv = (ListView) borrar.findViewById(R.id.ej_listview_borrar);
		((CheckBox) lv.getChildAt(fila).findViewById(R.id.cb_ejlist_borrar)).setChecked(true);
	}

	/** The row count that the list's observers read when its adapter announces a change. */
	public static int[] cuentaAvisada(ListView lv) {
		// The count starts at -1 and stays there if the adapter never announces a change.
		int[] cuenta = { -1 };
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				cuenta[0] = lv.getAdapter().getCount();
			}
		});
		return cuenta;
	}

	public static void menu(Activity activity, int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until the condition holds. */
	public static void espera(BooleanSupplier condicion) throws InterruptedException {
		// Runs at most 100 rounds of 50 ms, about five seconds; it returns without failing when
		// time runs out, so the caller must assert the condition itself.
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	public static Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	public static AlertDialog alerta() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest alert dialog. */
	public static void boton(int cual) {
		// Acts on the most recently created alert dialog, whichever screen opened it.
		alerta().getButton(cual).performClick();
		idle();
	}

	/**
	 * Searches the view tree depth first for a TextView whose text equals texto exactly.
	 */
	public static boolean muestra(View v, String texto) {
		if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (muestra(((ViewGroup) v).getChildAt(i), texto)) {
					return true;
				}
			}
		}
		return false;
	}

	public static void pulsa(Dialog dialogo, int id) {
		View v = dialogo.findViewById(id);
		v.performClick();
		idle();
	}
}
