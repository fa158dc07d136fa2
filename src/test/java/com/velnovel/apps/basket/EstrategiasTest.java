/*
 * Exercises the strategy screens end to end under Robolectric: the favourites board, the step
 * editor and its preview, the example list and the help menu. Each test starts from a fresh start
 * screen and reaches the other screens through the intents the app itself fires, using the helpers
 * in Pantallas. Saved strategies are written and read directly through BaseDatos. A test can
 * therefore seed a slot before a screen opens, then check what that screen stored. Play state and
 * ball position are read from rendered pixels, which is why graphics run in native mode.
 */
package com.velnovel.apps.basket;

import static com.velnovel.apps.basket.EjerciciosTest.texto;
import static com.velnovel.apps.basket.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnovel.apps.basket.activities.EjemploPreview;
import com.velnovel.apps.basket.activities.EstrategiaFavoritos;
import com.velnovel.apps.basket.activities.EstrategiaListEjemplos;
import com.velnovel.apps.basket.activities.EstrategiaNueva;
import com.velnovel.apps.basket.activities.EstrategiasPreview;
import com.velnovel.apps.basket.activities.Inicio;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.vistas.VistaAnimacion;
import com.velnovel.apps.basket.vistas.VistaEstrategia;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EstrategiasTest {

	/**
	 * Menu item ids clicked through the activity shadow: the MENU_ set belongs to the favourites
	 * screen, NUEVA_ to the editor and EJEMPLO_ to the example preview.
	 */
	private static final int MENU_AYUDA = 2, MENU_ANADIR = 3, MENU_VIDEO = 4, MENU_EJEMPLOS = 5;
	private static final int NUEVA_VELOCIDAD = 4, NUEVA_TIPOCANCHA = 5, NUEVA_GUARDAR = 6, NUEVA_GUARDARCOMO = 7,
			NUEVA_ADDQUIT = 8;
	private static final int EJEMPLO_GUARDAR = 2, EJEMPLO_VELOCIDAD = 3;
	/**
	 * Exact ARGB values matched pixel by pixel: BALON is the ball's fill and BLANCO the play sign,
	 * so blended edge pixels never count.
	 */
	private static final int BALON = 0xFFFF8F00, BLANCO = 0xFFFFFFFF;
	/**
	 * The five slot buttons of the favourites screen, indexed by the slot number that BaseDatos
	 * uses.
	 */
	private static final int[] HUECOS = { R.id.bfavoritos1, R.id.bfavoritos2, R.id.bfavoritos3, R.id.bfavoritos4,
			R.id.bfavoritos5 };

	private Inicio inicio;

	@Before
	public void inicio() {
		inicio = Pantallas.inicio();
	}

	/**
	 * Opening favourites shows a loading dialog while strategies load in the background; waiting
	 * for it to close keeps later clicks from racing that load.
	 */
	private EstrategiaFavoritos favoritos() throws Exception {
		EstrategiaFavoritos fav = pulsaYAbre(inicio, R.id.inicio_estrategia);
		espera(() -> !dialogo().isShowing());
		return fav;
	}

	@Test
	public void losFavoritosCarganCadaTipoYHuecoYUnToqueReproduceOPausa() throws Exception {
		// Seeds type 2, slot 3 with speed 40 and court 1, which the assertions below show as the
		// half court.
		guardaEstrategia(2, 3, 40, 1, tresPasos());
		EstrategiaFavoritos fav = favoritos();
		VistaAnimacion vista = (VistaAnimacion) fav.findViewById(R.id.VistaAnimacionFavoritos);
		// Before any slot is chosen, the board shows the default speed of 120.
		assertEquals(120, vista.getVelocidad());
		eligeTipo(fav, 2);
		fav.findViewById(HUECOS[3]).performClick();
		assertEquals(40, vista.getVelocidad());
		assertEquals(R.drawable.mediacancha, shadowOf(vista.getBackground()).getCreatedFromResId());
		assertTrue("en pausa muestra el botón de reproducir", pausada(dibuja(vista)));
		// Each tap on the board flips between playing and paused, which is checked by whether the
		// white play sign is drawn.
		toca(vista);
		assertFalse(pausada(dibuja(vista)));
		toca(vista);
		assertTrue(pausada(dibuja(vista)));

		// Slot 1 of type 2 was never saved, so it falls back to the default steps, speed 120 and
		// the full court.
		fav.findViewById(HUECOS[1]).performClick();
		assertEquals("un hueco vacío tiene los pasos por defecto", 120, vista.getVelocidad());
		assertEquals(R.drawable.canchacompleta, shadowOf(vista.getBackground()).getCreatedFromResId());
	}

	@Test
	public void laReproduccionLlegaAlUltimoPasoYVuelveAEmpezarDesdeElPrimero() throws Exception {
		guardaEstrategia(0, 0, 40, 0, tresPasos());
		EstrategiaFavoritos fav = favoritos();
		VistaAnimacion vista = (VistaAnimacion) fav.findViewById(R.id.VistaAnimacionFavoritos);
		fav.findViewById(HUECOS[0]).performClick();
		// While the board is paused, the ball sits at the first step's position from tresPasos.
		assertCerca(new Point(60, 60), balon(dibuja(vista)));
		toca(vista);
		Bitmap imagen = dibuja(vista);
		// Every draw advances the animation, so redrawing up to 400 times gives playback room to
		// reach the last step; the loop stops as soon as the play sign returns.
		for (int i = 0; i < 400 && !pausada(imagen); i++) {
			imagen = dibuja(vista);
		}
		assertTrue("la reproducción se detiene al final", pausada(imagen));
		assertCerca(new Point(260, 330), balon(imagen));
		// A tap after the end restarts from step one instead of staying on the last step.
		toca(vista);
		assertCerca(new Point(60, 60), balon(dibuja(vista)));
	}

	@Test
	public void editarUnHuecoYGuardarloEnElMismoSitio() throws Exception {
		EstrategiaFavoritos fav = favoritos();
		eligeTipo(fav, 1);
		// Slot 2 of type 1 is empty, so the editor opens on the default steps.
		EstrategiaNueva nueva = editaHueco(fav, 2);
		VistaEstrategia vista = (VistaEstrategia) nueva.findViewById(R.id.VistaEstrategia);
		TextView numero = (TextView) nueva.findViewById(R.id.tv_numero);
		EstrategiaDatos paso1 = vista.getEstrategia().get(0);
		// Index 10 holds the ball, as tresPasos sets it, and its step-one position is where the
		// drags below start.
		int x = paso1.getPosicionX(10), y = paso1.getPosicionY(10);

		// Drags the ball 60 px right, then "bmas" stores the step and moves on; the animations
		// must run before the new position and step number are read.
		trazo(vista, x, y, x + 60, y);
		nueva.findViewById(R.id.bmas).performClick();
		animaciones(nueva);
		assertEquals(x + 60, paso1.getPosicionX(10));
		assertEquals("más pasa al siguiente paso", "2", numero.getText().toString());
		// The second drag starts at x + 60 because the new step begins where the previous one left
		// the ball; "bedit" stores it without leaving step 2.
		trazo(vista, x + 60, y, x + 90, y);
		nueva.findViewById(R.id.bedit).performClick();
		animaciones(nueva);
		assertEquals("2", numero.getText().toString());
		assertEquals(x + 90, vista.getEstrategia().get(1).getPosicionX(10));
		nueva.findViewById(R.id.bup).performClick();
		assertEquals("3", numero.getText().toString());
		// Three presses down from step 3 stop at 1, because the step counter does not go below the
		// first step.
		nueva.findViewById(R.id.bdown).performClick();
		nueva.findViewById(R.id.bdown).performClick();
		nueva.findViewById(R.id.bdown).performClick();
		assertEquals("1", numero.getText().toString());

		menu(nueva, NUEVA_VELOCIDAD);
		SeekBar barra = (SeekBar) alerta().findViewById(R.id.seekbar_cambio_velocidad);
		// The speed bar opens at 5 of 10; moving it to 10 gives the preview speed of 20 checked
		// after "bplay".
		assertEquals(5, barra.getProgress());
		assertEquals(10, barra.getMax());
		barra.setProgress(10);
		boton(DialogInterface.BUTTON_POSITIVE);
		menu(nueva, NUEVA_TIPOCANCHA);
		((RadioGroup) alerta().findViewById(R.id.rgeligecancha)).check(R.id.rbmediacancha);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.drawable.mediacancha, shadowOf(vista.getBackground()).getCreatedFromResId());

		nueva.findViewById(R.id.bplay).performClick();
		EstrategiasPreview previa = siguiente(nueva);
		assertEquals(20, ((VistaAnimacion) previa.findViewById(R.id.VistaAnimacion)).getVelocidad());

		// Save as, with slot 4 chosen and then cancelled, must write nothing; the null read of
		// slot 4 below proves it.
		menu(nueva, NUEVA_GUARDARCOMO);
		((Spinner) alerta().findViewById(R.id.spinner_numero_estrategia)).setSelection(4);
		idle();
		boton(DialogInterface.BUTTON_NEGATIVE);

		// Unticking the checkbox takes out the player at index 6 before plain Save stores type 1,
		// slot 2.
		menu(nueva, NUEVA_ADDQUIT);
		((CheckBox) alerta().findViewById(R.id.cb_addquit_playerb2)).setChecked(false);
		boton(DialogInterface.BUTTON_POSITIVE);
		menu(nueva, NUEVA_GUARDAR);
		// Plain Save writes to the slot being edited, with all five steps and the ball position
		// from the second drag.
		assertEquals(5, leeEstrategia(1, 2).size());
		assertNull("cancelar Guardar como no cambia el hueco de Guardar", leeEstrategia(1, 4));
		assertEquals(x + 90, leeEstrategia(1, 2).get(1).getPosicionX(10));
		nueva.finish();
		// Returning to favourites must reload the slot, so the board shows the saved speed and the
		// half court.
		vuelveA(fav);
		VistaAnimacion anim = (VistaAnimacion) fav.findViewById(R.id.VistaAnimacionFavoritos);
		assertEquals(20, anim.getVelocidad());
		assertEquals(R.drawable.mediacancha, shadowOf(anim.getBackground()).getCreatedFromResId());
		menu(nueva, NUEVA_ADDQUIT);
		((CheckBox) alerta().findViewById(R.id.cb_addquit_playerb2)).setChecked(true);
		boton(DialogInterface.BUTTON_POSITIVE);
		// Reopening slot 2 reads the stored steps, where the player is still off the board with a
		// negative x.
		EstrategiaDatos guardado = ((VistaEstrategia) editaHueco(fav, 2).findViewById(R.id.VistaEstrategia)).getEstrategia().get(1);
		assertTrue("el jugador vuelto a meter sin guardar sigue fuera en el favorito", guardado.getPosicionX(6) < 0);

		menu(nueva, NUEVA_GUARDARCOMO);
		eligeHueco(4, 0);
		assertEquals(20, velocidad(4, 0));
	}

	@Test
	public void losJugadoresQueSalenSeApartanYVuelven() throws Exception {
		// Slot 0 of the default type is empty, so the editor opens on the default steps.
		EstrategiaNueva nueva = editaHueco(favoritos(), 0);
		VistaEstrategia vista = (VistaEstrategia) nueva.findViewById(R.id.VistaEstrategia);
		int x = vista.getEstrategia().get(3).getPosicionX(6);
		menu(nueva, NUEVA_ADDQUIT);
		((CheckBox) alerta().findViewById(R.id.cb_addquit_playerb2)).setChecked(false);
		boton(DialogInterface.BUTTON_POSITIVE);
		// Taking a player out shifts its x by -5000 in every step, which keeps it off the board
		// while its original position can still be restored.
		for (EstrategiaDatos paso : vista.getEstrategia()) {
			assertEquals(x - 5000, paso.getPosicionX(6));
		}
		menu(nueva, NUEVA_ADDQUIT);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("aceptar otra vez no lo aparta dos veces", x - 5000, vista.getEstrategia().get(0).getPosicionX(6));
		// Ticking the box again adds the 5000 back, so step 3 returns to its original x.
		menu(nueva, NUEVA_ADDQUIT);
		((CheckBox) alerta().findViewById(R.id.cb_addquit_playerb2)).setChecked(true);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(x, vista.getEstrategia().get(3).getPosicionX(6));
	}

	@Test
	public void soloMantieneLaPantallaEncendidaMientrasEstaDelante() throws Exception {
		EstrategiaFavoritos fav = favoritos();
		// The latest wake lock is the one favourites took on opening, and it must be held only
		// while that screen is in the foreground.
		PowerManager.WakeLock bloqueo = ShadowPowerManager.getLatestWakeLock();
		assertTrue(bloqueo.isHeld());
		controlador(fav).pause().stop();
		assertFalse("en segundo plano no mantiene la pantalla encendida", bloqueo.isHeld());
		controlador(fav).restart().start().resume();
		assertTrue(bloqueo.isHeld());
	}

	@Test
	public void unaEstrategiaNuevaDelMenuSeGuardaEnElHuecoElegido() throws Exception {
		EstrategiaFavoritos fav = favoritos();
		menu(fav, MENU_ANADIR);
		// "Add" from the menu opens a blank editor; Save then asks for a type and slot, here type
		// 3 and slot 4.
		EstrategiaNueva nueva = siguiente(fav);
		menu(nueva, NUEVA_GUARDAR);
		eligeHueco(3, 4);
		assertEquals(5, leeEstrategia(3, 4).size());
		nueva.finish();
		eligeTipo(fav, 3);
		fav.findViewById(HUECOS[4]).performClick();
		// A slot saved from a fresh editor carries the default speed of 120.
		assertEquals(120, ((VistaAnimacion) fav.findViewById(R.id.VistaAnimacionFavoritos)).getVelocidad());
	}

	@Test
	public void unEjemploSeReproduceCambiaDeVelocidadYSeGuardaEscalado() throws Exception {
		EstrategiaFavoritos fav = favoritos();
		menu(fav, MENU_EJEMPLOS);
		EstrategiaListEjemplos ejemplos = siguiente(fav);
		ListView lv = (ListView) ejemplos.findViewById(R.id.lv_ejemplos);
		// The list shows the two bundled examples in this order.
		assertEquals(2, lv.getChildCount());
		assertEquals("bloqueo_directo", texto(lv.getChildAt(0), R.id.desc_list_nombre));
		assertEquals("contraataque", texto(lv.getChildAt(1), R.id.desc_list_nombre));
		// Clicking the second row opens its preview, which starts paused.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		EjemploPreview ejemplo = siguiente(ejemplos);
		VistaAnimacion vista = (VistaAnimacion) ejemplo.findViewById(R.id.VistaAnimacionDescarga);
		assertTrue(pausada(dibuja(vista)));
		toca(vista);
		assertFalse(pausada(dibuja(vista)));

		// In the example preview, the speed bar at 0 gives a speed of 150, and that speed also
		// goes into the saved slot.
		menu(ejemplo, EJEMPLO_VELOCIDAD);
		((SeekBar) alerta().findViewById(R.id.seekbar_cambio_velocidad)).setProgress(0);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(150, vista.getVelocidad());
		menu(ejemplo, EJEMPLO_GUARDAR);
		eligeHueco(1, 2);
		// Saving over a slot reports it with a toast whose text ends with the "updated" string.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(ejemplo.getString(R.string.est_actualizada)));

		JSONObject json = new JSONObject(asset("json/contraataque.json"));
		// The example's coordinates belong to a screen of anchoPantalla by altoPantalla and are
		// scaled to this device: the shorter side scales x and the longer side scales y. For
		// instance, if the shorter side were 480 and anchoPantalla were 320, fx would be 1.5, and
		// a stored x of 101 would save as (int) 151.5 = 151.
		float fx = (float) Math.min(Inicio.inicioAncho, Inicio.inicioAlto) / json.getInt("anchoPantalla");
		float fy = (float) Math.max(Inicio.inicioAncho, Inicio.inicioAlto) / json.getInt("altoPantalla");
		JSONArray pasos = json.getJSONArray("Estrategia");
		ArrayList<EstrategiaDatos> guardada = leeEstrategia(1, 2);
		assertEquals(pasos.length(), guardada.size());
		for (int p = 0; p < pasos.length(); p++) {
			// Eleven positions are compared per step, indexes 0 to 10, with the ball at 10.
			for (int j = 0; j < 11; j++) {
				assertEquals((int) (pasos.getJSONObject(p).getJSONArray("posX").getInt(j) * fx), guardada.get(p).getPosicionX(j));
				assertEquals((int) (pasos.getJSONObject(p).getJSONArray("posY").getInt(j) * fy), guardada.get(p).getPosicionY(j));
			}
		}
		assertEquals(150, velocidad(1, 2));

		ejemplo.finish();
		ejemplos.finish();
		vuelveA(fav);
		// Back on favourites, type 1 slot 2 now plays at the example's speed.
		eligeTipo(fav, 1);
		fav.findViewById(HUECOS[2]).performClick();
		assertEquals(150, ((VistaAnimacion) fav.findViewById(R.id.VistaAnimacionFavoritos)).getVelocidad());
	}

	@Test
	public void laAyudaSeMuestraYElTutorialAbreSuEnlace() throws Exception {
		guardaEstrategia(0, 0, 60, 0, tresPasos());
		EstrategiaFavoritos fav = favoritos();
		menu(fav, MENU_AYUDA);
		// The help text is found by searching the dialog's whole view tree.
		assertTrue(muestra(alerta().getWindow().getDecorView(), fav.getString(R.string.est_ayuda_fav)));
		boton(DialogInterface.BUTTON_POSITIVE);
		menu(fav, MENU_VIDEO);
		// The video entry opens the tutorial link with a view intent instead of a screen of the
		// app.
		Intent video = shadowOf(fav).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(fav.getString(R.string.link_youtube), video.getDataString());
	}

	/** Three steps in which the ball goes from (60, 60) through (160, 200) to (260, 330). */
	private static ArrayList<EstrategiaDatos> tresPasos() {
		ArrayList<EstrategiaDatos> pasos = new ArrayList<EstrategiaDatos>();
		int[][] balon = { { 60, 60 }, { 160, 200 }, { 260, 330 } };
		for (int[] b : balon) {
			EstrategiaDatos paso = new EstrategiaDatos(300, 400);
			paso.setPosicionX(10, b[0]);
			paso.setPosicionY(10, b[1]);
			pasos.add(paso);
		}
		return pasos;
	}

	/**
	 * Each call opens and closes its own database connection around a single write.
	 */
	private static void guardaEstrategia(int tipo, int num, int velocidad, int cancha, ArrayList<EstrategiaDatos> pasos) {
		BaseDatos db = new BaseDatos(RuntimeEnvironment.getApplication()).open();
		db.saveEstrategia(tipo, num, pasos, velocidad, cancha);
		db.close();
	}

	/**
	 * Reads a slot's steps for a 300 by 400 board, the size tresPasos builds with; a slot that was
	 * never saved comes back null, which the Save as check relies on.
	 */
	private static ArrayList<EstrategiaDatos> leeEstrategia(int tipo, int num) {
		BaseDatos db = new BaseDatos(RuntimeEnvironment.getApplication()).open();
		ArrayList<EstrategiaDatos> pasos = db.getEstrategia(tipo, num, 300, 400);
		db.close();
		return pasos;
	}

	private static int velocidad(int tipo, int num) {
		BaseDatos db = new BaseDatos(RuntimeEnvironment.getApplication()).open();
		int v = db.getVelocidad(tipo, num);
		db.close();
		return v;
	}

	/**
	 * Picks strategy type tipo by its position in the type chooser, then confirms.
	 */
	private static void eligeTipo(EstrategiaFavoritos fav, int tipo) {
		fav.findViewById(R.id.btipoestrategia).performClick();
		shadowOf(alerta()).clickOnItem(tipo);
		boton(DialogInterface.BUTTON_POSITIVE);
	}

	/** A long press on a slot button, then its click on release, as a finger does. */
	private static EstrategiaNueva editaHueco(EstrategiaFavoritos fav, int hueco) throws Exception {
		fav.findViewById(HUECOS[hueco]).performLongClick();
		fav.findViewById(HUECOS[hueco]).performClick();
		// The editor is built from the intent that favourites started, so it opens on that slot.
		return siguiente(fav);
	}

	/**
	 * Spinner selections reach their listeners through posted callbacks, so the looper runs before
	 * OK reads them.
	 */
	private static void eligeHueco(int tipo, int num) {
		((Spinner) alerta().findViewById(R.id.spinner_tipo_estrategia)).setSelection(tipo);
		((Spinner) alerta().findViewById(R.id.spinner_numero_estrategia)).setSelection(num);
		idle();
		boton(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * A tap in the board's corner: down and up at the same point, with no movement between them.
	 */
	private static void toca(View vista) {
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Lets the screen's animations run to their end, frame by frame. */
	private static void animaciones(Activity activity) {
		// Runs 60 frames of 20 ms, about 1.2 s of main looper time; drawing the window each frame
		// lets view animations advance and finish.
		View raiz = activity.getWindow().getDecorView();
		Canvas lienzo = new Canvas(Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			raiz.draw(lienzo);
		}
	}

	private static Bitmap dibuja(View vista) {
		// The view must already be laid out, because a bitmap of zero width or height cannot be
		// created.
		Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
		vista.draw(new Canvas(imagen));
		return imagen;
	}

	/** Paused, the view draws its play sign, the only white on the board. */
	private static boolean pausada(Bitmap imagen) {
		return cuenta(imagen, BLANCO, null) > 20;
	}

	/**
	 * Finds the ball's centre as the mean of all its pixel coordinates, using integer division,
	 * and fails if no ball pixel is drawn.
	 */
	private static Point balon(Bitmap imagen) {
		Point suma = new Point();
		int n = cuenta(imagen, BALON, suma);
		assertTrue("no se ve el balón", n > 0);
		return new Point(suma.x / n, suma.y / n);
	}

	/**
	 * Counts pixels that equal color exactly; when suma is given, it also sums their x and y for
	 * balon.
	 */
	private static int cuenta(Bitmap imagen, int color, Point suma) {
		int n = 0;
		for (int x = 0; x < imagen.getWidth(); x++) {
			for (int y = 0; y < imagen.getHeight(); y++) {
				if (imagen.getPixel(x, y) == color) {
					n++;
					if (suma != null) {
						suma.offset(x, y);
					}
				}
			}
		}
		return n;
	}

	/**
	 * Allows a tolerance of 8 px on each axis: for example, (60, 60) accepts (66, 53) but not (69,
	 * 60).
	 */
	private static void assertCerca(Point esperado, Point visto) {
		assertTrue("balón en " + visto + ", se esperaba cerca de " + esperado,
				Math.abs(esperado.x - visto.x) <= 8 && Math.abs(esperado.y - visto.y) <= 8);
	}

	/**
	 * The \A delimiter matches only the start of input, so next returns the whole asset as one
	 * string.
	 */
	private static String asset(String nombre) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(nombre);
				Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}
}
