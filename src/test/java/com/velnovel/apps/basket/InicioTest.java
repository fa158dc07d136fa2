/*
 * Checks that each of the start screen's four buttons opens its section and that the help dialog
 * pages through three texts. It also checks that the rating prompt appears after enough launches
 * and obeys cancel and "don't show again". Every call to inicio() builds and starts a new start
 * screen, and the launch count carries across those calls within one test.
 */
package com.velnovel.apps.basket;

import static com.velnovel.apps.basket.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnovel.apps.basket.activities.EjerciciosList;
import com.velnovel.apps.basket.activities.EntrenamientosList;
import com.velnovel.apps.basket.activities.EstrategiaFavoritos;
import com.velnovel.apps.basket.activities.Inicio;
import com.velnovel.apps.basket.activities.Libre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private static final int MENU_AYUDA = 2;

	@Test
	public void lasCuatroSeccionesSeAbren() throws Exception {
		Inicio inicio = inicio();
		assertTrue(pulsaYAbre(inicio, R.id.inicio_libre) instanceof Libre);
		final EstrategiaFavoritos favoritos = pulsaYAbre(inicio, R.id.inicio_estrategia);
		// Favourites loads behind a dialog; espera gives it up to about five seconds, then the
		// assertion checks that the dialog closed.
		espera(() -> !dialogo().isShowing());
		assertFalse("las estrategias siguen cargando", dialogo().isShowing());
		assertTrue(pulsaYAbre(inicio, R.id.inicio_ejercicio) instanceof EjerciciosList);
		assertTrue(pulsaYAbre(inicio, R.id.inicio_entrenamiento) instanceof EntrenamientosList);
		// Opening later sections from the start screen leaves favourites running.
		assertFalse(favoritos.isFinishing());
	}

	@Test
	public void laAyudaRecorreSusTresPaginas() {
		Inicio inicio = inicio();
		menu(inicio, MENU_AYUDA);
		Dialog ayuda = dialogo();
		assertTrue(ayuda.isShowing());
		assertTexto(ayuda, R.id.ayuda_inicio_txt, R.string.ayuda_inicio_1);
		assertTexto(ayuda, R.id.inicio_ayuda_anterior, R.string.Salir);
		// Next moves forward one page; on the last page it reads "Fin", and on the first page
		// Previous reads "Salir".
		pulsa(ayuda, R.id.inicio_ayuda_siguiente);
		assertTexto(ayuda, R.id.ayuda_inicio_txt, R.string.ayuda_inicio_2);
		pulsa(ayuda, R.id.inicio_ayuda_siguiente);
		assertTexto(ayuda, R.id.ayuda_inicio_txt, R.string.ayuda_inicio_3);
		assertTexto(ayuda, R.id.inicio_ayuda_siguiente, R.string.Fin);
		pulsa(ayuda, R.id.inicio_ayuda_anterior);
		assertTexto(ayuda, R.id.ayuda_inicio_txt, R.string.ayuda_inicio_2);
		pulsa(ayuda, R.id.inicio_ayuda_siguiente);
		pulsa(ayuda, R.id.inicio_ayuda_siguiente);
		assertFalse("Fin cierra la ayuda", ayuda.isShowing());

		// The same dialog object is shown again, reset to page one.
		menu(inicio, MENU_AYUDA);
		assertTrue("el menú vuelve a la página 1", ayuda.isShowing());
		assertTexto(ayuda, R.id.ayuda_inicio_txt, R.string.ayuda_inicio_1);
		pulsa(ayuda, R.id.inicio_ayuda_anterior);
		assertFalse("Salir cierra la ayuda", ayuda.isShowing());
	}

	@Test
	public void trasVeinteUsosPideLaValoracion() {
		// Twenty launches are not enough, but by the twenty-second launch the prompt shows.
		for (int i = 0; i < 20; i++) {
			inicio();
		}
		assertNull("20 usos no bastan", dialogo());
		inicio();
		Inicio inicio = inicio();
		Dialog vota = dialogo();
		assertTrue(vota.isShowing());
		pulsa(vota, R.id.but_inicio_ok);
		assertFalse(vota.isShowing());
		// OK opens the store page for the app's own package with a view intent.
		Intent tienda = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("market://details?id=com.velnovel.apps.basket", tienda.getDataString());
	}

	@Test
	public void cancelarReiniciaLaCuentaYConNoMostrarLaApagaParaSiempre() {
		for (int i = 0; i < 22; i++) {
			inicio();
		}
		Dialog vota = dialogo();
		pulsa(vota, R.id.but_inicio_cancel);
		assertFalse(vota.isShowing());
		// After cancel the count restarts: twenty more launches bring no new dialog, so the latest
		// is still the cancelled one, and the twenty-first launch brings a new one.
		for (int i = 0; i < 20; i++) {
			inicio();
		}
		assertSame("la cuenta de usos vuelve a empezar", vota, dialogo());
		inicio();
		Dialog otra = dialogo();
		assertNotSame("sin marcar la casilla vuelve a salir", vota, otra);
		((CheckBox) otra.findViewById(R.id.cb_dontshow_again)).setChecked(true);
		// Cancelling with the box ticked turns the prompt off for good, so later launches leave
		// the old dialog as the latest.
		pulsa(otra, R.id.but_inicio_cancel);
		inicio();
		inicio();
		assertSame("no vuelve a salir", otra, dialogo());
	}

	private static void assertTexto(Dialog d, int id, int texto) {
		assertEquals(d.getContext().getString(texto), ((TextView) d.findViewById(id)).getText().toString());
	}
}
