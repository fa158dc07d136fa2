/*
 * Drives the free drawing board: placing the four pieces and dragging them inside the board. It
 * also covers the three mutually exclusive drawing tools, undo across every kind of history entry,
 * and the court, thickness, colour, delete and export menu entries. Each test opens the board from
 * a fresh start screen and keeps its VistaLibre, whose lists and history are read directly.
 * Drawing is checked through the lines the canvas shadow records, not through pixels.
 */
package com.velnovel.apps.basket;

import static com.velnovel.apps.basket.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.velnovel.apps.basket.activities.Libre;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.vistas.VistaLibre;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibreTest {

	/**
	 * Menu item ids of the free board, clicked through the activity shadow.
	 */
	private static final int MENU_BORRAR = 2, MENU_TIPOCANCHA = 3, MENU_GROSOR = 4, MENU_COLOR = 5, MENU_EXPORTAR = 6;

	private Libre libre;
	private VistaLibre vista;

	@Before
	public void abreDesdeInicio() throws Exception {
		libre = pulsaYAbre(inicio(), R.id.inicio_libre);
		vista = (VistaLibre) libre.findViewById(R.id.VistaLibre);
	}

	@Test
	public void colocaLosCuatroElementosYLosArrastraDentroDelTablero() {
		// Each of the four buttons adds one piece of its own type, 0 to 3, placed at the board's
		// horizontal centre.
		for (int id : new int[] { R.id.lib_but1, R.id.lib_but2, R.id.lib_but3, R.id.lib_but4 }) {
			libre.findViewById(id).performClick();
		}
		List<ElementoPaint> elementos = vista.getElementosPaint();
		assertEquals(4, elementos.size());
		for (int tipo = 0; tipo < 4; tipo++) {
			assertEquals(tipo, elementos.get(tipo).getTipo());
			assertEquals(vista.getWidth() / 2, elementos.get(tipo).getX());
		}
		int x = vista.getWidth() / 2, y = vista.getHeight() / 2;
		// Pressing 2 px off the stacked pieces grabs the first one; the drag then moves it by the
		// finger's delta, not to the finger, so a move of (+30, -20) puts it at (x + 30, y - 20).
		toque(MotionEvent.ACTION_DOWN, x + 2, y + 2);
		toque(MotionEvent.ACTION_MOVE, x + 32, y - 18);
		assertEquals(x + 30, elementos.get(0).getX());
		assertEquals(y - 20, elementos.get(0).getY());
		// A drag past the top-left corner clamps the piece at 0, 0, and a drag past the other
		// corner keeps it within the board's width and height.
		toque(MotionEvent.ACTION_MOVE, -500, -500);
		assertEquals(0, elementos.get(0).getX());
		assertEquals(0, elementos.get(0).getY());
		toque(MotionEvent.ACTION_MOVE, 5000, 5000);
		assertTrue(elementos.get(0).getX() < vista.getWidth() && elementos.get(0).getX() > x);
		assertTrue(elementos.get(0).getY() < vista.getHeight() && elementos.get(0).getY() > y);
		toque(MotionEvent.ACTION_UP, 5000, 5000);
		assertEquals("los demás no se mueven", x, elementos.get(1).getX());
	}

	@Test
	public void lasHerramientasSeExcluyenYLaActivaSeResalta() {
		// Buttons 5, 6 and 7 are the arrow, line and marker tools. Choosing one turns the others
		// off, pressing the active one again turns it off, and placing a piece turns all of them
		// off.
		libre.findViewById(R.id.lib_but5).performClick();
		assertHerramientas(true, false, false);
		libre.findViewById(R.id.lib_but7).performClick();
		assertHerramientas(false, false, true);
		libre.findViewById(R.id.lib_but6).performClick();
		assertHerramientas(false, true, false);
		libre.findViewById(R.id.lib_but6).performClick();
		assertHerramientas(false, false, false);
		libre.findViewById(R.id.lib_but6).performClick();
		libre.findViewById(R.id.lib_but1).performClick();
		assertHerramientas(false, false, false);
	}

	@Test
	public void cadaHerramientaDibujaYDeshacerQuitaLoUltimoDeCualquierTipo() {
		// A thickness of 5 keeps marker strokes apart from the other lines in trazosDibujados.
		vista.setGrosor(5);
		libre.findViewById(R.id.lib_but1).performClick();
		libre.findViewById(R.id.lib_but5).performClick();
		trazo(vista, 10, 10, 100, 120);
		libre.findViewById(R.id.lib_but7).performClick();
		trazo(vista, 20, 20, 60, 20);
		libre.findViewById(R.id.lib_but6).performClick();
		trazo(vista, 30, 30, 90, 40);
		// The history records each action in order by code: 0 for the piece, 4 for the arrow, 6
		// for the marker and 5 for the line. Arrows and lines share the line list as types 0 and
		// 1, with the arrow's end x of 100 stored as X1.
		assertEquals(Arrays.asList(0, 4, 6, 5), vista.getHistorial());
		assertEquals(2, vista.getLineas().size());
		assertEquals(0, vista.getLineas().get(0).getTipo());
		assertEquals(100, vista.getLineas().get(0).getX1());
		assertEquals(1, vista.getLineas().get(1).getTipo());
		assertEquals(1, trazosDibujados());

		// Each undo removes the newest action of any kind and turns the tools off. The order here
		// is the line, the marker stroke, the arrow, then the piece; a fifth undo on the empty
		// history leaves it empty.
		libre.findViewById(R.id.lib_but8).performClick();
		assertHerramientas(false, false, false);
		assertEquals(1, vista.getLineas().size());
		assertEquals(1, trazosDibujados());
		libre.findViewById(R.id.lib_but8).performClick();
		assertEquals("el trazo de rotulador se va, la flecha queda", 1, vista.getLineas().size());
		assertEquals(0, trazosDibujados());
		libre.findViewById(R.id.lib_but8).performClick();
		assertEquals(0, vista.getLineas().size());
		assertEquals(1, vista.getElementosPaint().size());
		libre.findViewById(R.id.lib_but8).performClick();
		assertEquals(0, vista.getElementosPaint().size());
		libre.findViewById(R.id.lib_but8).performClick();
		assertTrue(vista.getHistorial().isEmpty());
	}

	@Test
	public void elRotuladorDescartaPuntosAMenosDeDosPixeles() {
		vista.setColor(Color.RED);
		vista.setGrosor(7);
		libre.findViewById(R.id.lib_but7).performClick();
		// Marker points closer than 2 px to the last kept point are dropped. (11, 11) is about 1.4
		// px from (10, 10) and goes, (12, 10) is 2 px away and stays, and (13, 10) is 1 px from it
		// and goes. That leaves one red, 7 px segment ending at x 12.
		toque(MotionEvent.ACTION_DOWN, 10, 10);
		toque(MotionEvent.ACTION_MOVE, 11, 11);
		toque(MotionEvent.ACTION_MOVE, 12, 10);
		toque(MotionEvent.ACTION_MOVE, 13, 10);
		toque(MotionEvent.ACTION_UP, 13, 10);
		Canvas lienzo = dibuja();
		assertEquals(1, shadowOf(lienzo).getLinePaintHistoryCount());
		assertEquals(12f, shadowOf(lienzo).getDrawnLine(0).stopX, 0);
		assertEquals(Color.RED, shadowOf(lienzo).getDrawnLine(0).paint.getColor());
		assertEquals(7f, shadowOf(lienzo).getDrawnLine(0).paint.getStrokeWidth(), 0);
	}

	@Test
	public void eliminarPreguntaAntesDeBorrarlo() {
		libre.findViewById(R.id.lib_but3).performClick();
		// Delete asks first: No keeps the piece, and Yes clears the pieces and the history.
		menu(libre, MENU_BORRAR);
		boton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, vista.getElementosPaint().size());
		menu(libre, MENU_BORRAR);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(vista.getElementosPaint().isEmpty());
		assertTrue(vista.getHistorial().isEmpty());
	}

	@Test
	public void elTipoDeCanchaCambiaEntreCompletaYMedia() {
		menu(libre, MENU_TIPOCANCHA);
		AlertDialog d = alerta();
		((RadioGroup) d.findViewById(R.id.rgeligecancha)).check(R.id.rbmediacancha);
		boton(DialogInterface.BUTTON_POSITIVE);
		// Choosing the half court swaps the board's background drawable.
		assertEquals(R.drawable.mediacancha, shadowOf(vista.getBackground()).getCreatedFromResId());
		menu(libre, MENU_TIPOCANCHA);
		((RadioGroup) d.findViewById(R.id.rgeligecancha)).check(R.id.rbcanchacompleta);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.drawable.canchacompleta, shadowOf(vista.getBackground()).getCreatedFromResId());
	}

	@Test
	public void elGrosorCambiaEnVivoYCancelarLoDevuelve() {
		menu(libre, MENU_GROSOR);
		SeekBar barra = (SeekBar) alerta().findViewById(R.id.seekbar_cambio_grosor);
		// The bar's progress is the thickness minus one: it opens at 2 for a thickness of 3,
		// progress 7 gives 8 and 0 gives 1. The board follows the bar live, and Cancel restores
		// the value accepted before.
		assertEquals(2, barra.getProgress());
		barra.setProgress(7);
		assertEquals(8, vista.getGrosor());
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(8, vista.getGrosor());
		menu(libre, MENU_GROSOR);
		barra = (SeekBar) alerta().findViewById(R.id.seekbar_cambio_grosor);
		assertEquals("la barra abre en el grosor aceptado", 7, barra.getProgress());
		barra.setProgress(0);
		assertEquals(1, vista.getGrosor());
		boton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(8, vista.getGrosor());
	}

	@Test
	public void soloMantieneLaPantallaEncendidaMientrasEstaDelante() {
		// The board holds its wake lock while in front, lets go on pause and stop, takes it again
		// on resume and releases it on destroy.
		PowerManager.WakeLock bloqueo = ShadowPowerManager.getLatestWakeLock();
		assertTrue(bloqueo.isHeld());
		controlador(libre).pause().stop();
		assertFalse(bloqueo.isHeld());
		controlador(libre).restart().start().resume();
		assertTrue(bloqueo.isHeld());
		controlador(libre).pause().stop().destroy();
		assertFalse(bloqueo.isHeld());
	}

	@Test
	public void elSelectorDeColorAbreEnElActualYSoloAceptarLoCambia() {
		menu(libre, MENU_COLOR);
		// The colour picker holds three bars, found in view order; the first and third set red and
		// blue here, so 200 and 40 give rgb(200, 0, 40).
		List<SeekBar> barras = barras(alerta().getWindow().getDecorView());
		assertEquals(3, barras.size());
		assertEquals(0, barras.get(0).getProgress());
		barras.get(0).setProgress(200);
		barras.get(2).setProgress(40);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.rgb(200, 0, 40), vista.getColor());

		// Reopening starts from the accepted colour, and Cancel discards the green change.
		menu(libre, MENU_COLOR);
		barras = barras(alerta().getWindow().getDecorView());
		assertEquals(200, barras.get(0).getProgress());
		barras.get(1).setProgress(255);
		boton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.rgb(200, 0, 40), vista.getColor());
	}

	@Test
	public void exportarGuardaUnJpegOAvisaQueNoPudo() throws Exception {
		File carpeta = new File("/sdcard/basketballapp");
		libre.findViewById(R.id.lib_but1).performClick();
		menu(libre, MENU_EXPORTAR);
		assertEquals(libre.getString(R.string.lib_salvado), ShadowToast.getTextOfLatestToast());
		// Expects exactly one JPEG whose name starts with image_, then the year, the month counted
		// from 1 and the day, all unpadded, then an underscore.
		File[] jpegs = carpeta.listFiles((dir, nombre) -> nombre.startsWith("image_") && nombre.endsWith(".jpg"));
		assertEquals(1, jpegs.length);
		Calendar hoy = Calendar.getInstance();
		String fecha = "image_" + hoy.get(Calendar.YEAR) + (hoy.get(Calendar.MONTH) + 1) + hoy.get(Calendar.DATE) + "_";
		assertTrue(jpegs[0].getName(), jpegs[0].getName().startsWith(fecha));
		assertTrue(jpegs[0].length() > 0);
		jpegs[0].delete();
		carpeta.delete();

		// A plain file in the folder's place makes the export fail, which must show the "not
		// saved" toast; the file is deleted afterwards either way.
		assertTrue(carpeta.createNewFile());
		try {
			menu(libre, MENU_EXPORTAR);
			assertEquals(libre.getString(R.string.lib_nosalvado), ShadowToast.getTextOfLatestToast());
		} finally {
			carpeta.delete();
		}
	}

	/**
	 * Checks both the board's tool flags and that only the active tool's button has the
	 * highlighted background.
	 */
	private void assertHerramientas(boolean flecha, boolean linea, boolean rotulador) {
		boolean[] esperado = { flecha, linea, rotulador };
		int[] ids = { R.id.lib_but5, R.id.lib_but6, R.id.lib_but7 };
		for (int i = 0; i < 3; i++) {
			assertEquals(esperado[i], vista.getBoton(i));
			int fondo = shadowOf(libre.findViewById(ids[i]).getBackground()).getCreatedFromResId();
			assertEquals(esperado[i] ? R.drawable.boton_on : R.drawable.boton_gen, fondo);
		}
	}

	/**
	 * Sends a single touch event at (x, y) with time 0; a full gesture needs a down, the moves and
	 * an up, sent one by one.
	 */
	private void toque(int accion, float x, float y) {
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	private Canvas dibuja() {
		Canvas lienzo = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));
		vista.draw(lienzo);
		return lienzo;
	}

	/** Marker segments are the lines drawn in the marker's width, set apart from the 3 px lines. */
	private int trazosDibujados() {
		Canvas lienzo = dibuja();
		int n = 0;
		for (int i = 0; i < shadowOf(lienzo).getLinePaintHistoryCount(); i++) {
			if (shadowOf(lienzo).getDrawnLine(i).paint.getStrokeWidth() == vista.getGrosor()) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Collects every SeekBar under v depth first, in child order, so the colour bars come back in
	 * layout order.
	 */
	private static List<SeekBar> barras(View v) {
		List<SeekBar> lista = new ArrayList<SeekBar>();
		if (v instanceof SeekBar) {
			lista.add((SeekBar) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lista.addAll(barras(((ViewGroup) v).getChildAt(i)));
			}
		}
		return lista;
	}
}
