package com.velnovel.apps.basket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnovel.apps.basket.activities.Inicio;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers: screens are reached as the app reaches them, by the intents its own code starts.
 */
public final class Pantallas {

	private Pantallas() {
	}

	public static Inicio inicio() {
		return Robolectric.buildActivity(Inicio.class).setup().get();
	}

	/** Opens the activity that desde started last, with the intent it used. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T siguiente(Activity desde) throws Exception {
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertNotNull("no se abrió ninguna pantalla", intent);
		Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Clicks a view of the activity and opens the screen that the click starts. */
	public static <T extends Activity> T pulsaYAbre(Activity desde, int id) throws Exception {
		desde.findViewById(id).performClick();
		idle();
		return siguiente(desde);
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
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	public static Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	public static void pulsa(Dialog dialogo, int id) {
		View v = dialogo.findViewById(id);
		v.performClick();
		idle();
	}
}
