/*
 * Drives the exercise screens from Inicio: the list, the editor Ejercicio, the viewer
 * EjercicioGuardado and the delete screen, pressing views, menu items and dialog buttons through
 * the Pantallas helpers. Fixtures go straight into BaseDatos through guarda, and results are
 * checked by reopening the database. The static helpers guarda, sobreescribir, fila, texto and
 * icono are shared with EntrenamientosTest.
 */
package com.velnovel.apps.basket;

import static com.velnovel.apps.basket.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnovel.apps.basket.activities.EjercicioBorrar;
import com.velnovel.apps.basket.activities.EjercicioGuardado;
import com.velnovel.apps.basket.activities.EjerciciosList;
import com.velnovel.apps.basket.activities.Ejercicio;
import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.model.Lineas;
import com.velnovel.apps.basket.vistas.VistaEjGuardado;
import com.velnovel.apps.basket.vistas.VistaEjercicio;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EjerciciosTest {

	/**
	 * Menu item ids of the editor; the next line holds those of the list and viewer screens, where
	 * 2 means delete on the list and modify on the viewer.
	 */
	private static final int MENU_AYUDA = 2, MENU_TIPO = 3, MENU_SALVARCOMO = 4, MENU_SALVAR = 5;
	private static final int MENU_BORRAR = 2, MENU_MODIFICAR = 2, MENU_EXPLICACION = 3;

	private EjerciciosList lista;

	@Before
	public void abreDesdeInicio() throws Exception {
		lista = pulsaYAbre(inicio(), R.id.inicio_ejercicio);
	}

	/**
	 * Row 0 is the "new" entry, followed by the saved exercises in save order; the count 3 is that
	 * entry plus two exercises, and the icon follows the exercise type (3 gives ej_icon_tiro, 5
	 * gives ej_icon_all).
	 */
	@Test
	public void laListaMuestraNuevoYCadaEjercicioConSuTipo() {
		guarda("Rueda", "Pases en círculo", 3);
		guarda("Bote", "", 5);
		vuelveA(lista);
		ListView lv = (ListView) lista.findViewById(R.id.lv_ejercicios);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals(lista.getString(R.string.ej_nuevo), texto(fila(lv, 0), R.id.list_general_tv));
		View rueda = fila(lv, 1);
		assertEquals("Rueda", texto(rueda, R.id.ej_list_nombre));
		assertEquals("Pases en círculo", texto(rueda, R.id.ej_list_explicacion));
		assertEquals(R.drawable.ej_icon_tiro, icono(rueda));
		assertEquals(R.drawable.ej_icon_all, icono(fila(lv, 2)));
	}

	/**
	 * The four element buttons each add one element, and drawing after ej_but5 or ej_but6 adds a
	 * line; the history records the 0-based button number of each action, 0 to 3 for the elements
	 * and 4 and 5 for the two lines.
	 */
	@Test
	public void unEjercicioNuevoSeDibujaYSeEdita() throws Exception {
		Ejercicio ej = abreFila(lista, 0);
		VistaEjercicio vista = (VistaEjercicio) ej.findViewById(R.id.VistaEjercicio);
		for (int id : new int[] { R.id.ej_but1, R.id.ej_but2, R.id.ej_but3, R.id.ej_but4 }) {
			ej.findViewById(id).performClick();
		}
		assertEquals(4, vista.getElementosPaint().size());
		int x = vista.getWidth() / 2, y = vista.getHeight() / 2;
		// The drag starts at the view's centre, and the test expects element 0's top-left x to end
		// at the drag's end x, which is x + 40.
		trazo(vista, x, y, x + 40, y + 10);
		assertEquals(x + 40, vista.getElementosPaint().get(0).getX());
		ej.findViewById(R.id.ej_but5).performClick();
		trazo(vista, 10, 10, 80, 90);
		ej.findViewById(R.id.ej_but6).performClick();
		assertFalse(vista.getBoton(0));
		trazo(vista, 20, 20, 50, 20);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), vista.getHistorial());
		assertEquals(1, vista.getLineas().get(1).getTipo());
		// ej_but8 undoes the last line, releases the tool that drew it and restores that button's
		// plain background.
		ej.findViewById(R.id.ej_but8).performClick();
		assertEquals(1, vista.getLineas().size());
		assertFalse("deshacer suelta la herramienta", vista.getBoton(1));
		assertEquals(R.drawable.boton_gen, shadowOf(ej.findViewById(R.id.ej_but6).getBackground()).getCreatedFromResId());

		// ej_but7 asks before clearing: the negative button keeps all four elements, and the
		// positive one empties both elements and lines.
		ej.findViewById(R.id.ej_but7).performClick();
		boton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, vista.getElementosPaint().size());
		ej.findViewById(R.id.ej_but7).performClick();
		boton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(vista.getElementosPaint().isEmpty() && vista.getLineas().isEmpty());

		ej.findViewById(R.id.ej_exp).performClick();
		((EditText) alerta().findViewById(R.id.ejexp_txt)).setText("Dos filas");
		boton(DialogInterface.BUTTON_POSITIVE);
		// Choosing half court in the type dialog switches the background to mediacancha and is
		// saved as court type 1, as the checks at the end show.
		menu(ej, MENU_TIPO);
		((RadioGroup) alerta().findViewById(R.id.rgeligecancha)).check(R.id.rbmediacancha);
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(R.drawable.mediacancha, shadowOf(vista.getBackground()).getCreatedFromResId());
		menu(ej, MENU_AYUDA);
		assertTrue(muestra(alerta().getWindow().getDecorView(), ej.getString(R.string.ej_ayudatxt)));
		boton(DialogInterface.BUTTON_POSITIVE);

		ej.findViewById(R.id.ej_but1).performClick();
		guardarComo(ej, "Filas", 2);
		BaseDatos db = new BaseDatos(ej).open();
		int id = db.getIdEjercicio("Filas");
		assertEquals("Dos filas", db.getExplicacionEjercicio(id));
		assertEquals(1, db.getTipoCancha(id));
		db.close();
	}

	/**
	 * An empty name only shows a warning and saves nothing. Saving again under an existing name
	 * asks the overwrite question: confirming keeps the same id and replaces the content (the
	 * undone line is gone and the type becomes 4), while declining leaves Bote as it was.
	 */
	@Test
	public void guardarComoGuardaTodoYAvisaDeNombreVacioOExistente() throws Exception {
		Ejercicio ej = abreFila(lista, 0);
		VistaEjercicio vista = (VistaEjercicio) ej.findViewById(R.id.VistaEjercicio);
		ej.findViewById(R.id.ej_but2).performClick();
		ej.findViewById(R.id.ej_but5).performClick();
		trazo(vista, 10, 10, 60, 70);

		guardarComo(ej, "", 0);
		assertTrue(muestra(alerta().getWindow().getDecorView(), ej.getString(R.string.ej_nombre_vacio)));
		assertTrue(nombres().isEmpty());

		guardarComo(ej, "Tiro", 3);
		assertEquals(Arrays.asList("Tiro"), nombres());
		BaseDatos db = new BaseDatos(ej).open();
		int id = db.getIdEjercicio("Tiro");
		assertEquals(3, db.getTipoEjercicio(id));
		// Element kind 1 comes from ej_but2, and the history [1, 4] is that button followed by the
		// line drawn with ej_but5.
		assertEquals(1, db.getElementosPaint(id).get(0).getTipo());
		assertEquals(60, db.getLineas(id).get(0).getX1());
		assertEquals(Arrays.asList(1, 4), db.getHistorialEjercicio(id));
		db.close();

		ej.findViewById(R.id.ej_but8).performClick();
		guardarComo(ej, "Tiro", 4);
		assertTrue(muestra(alerta().getWindow().getDecorView(), sobreescribir(ej, "Tiro")));
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Tiro"), nombres());
		db.open();
		assertEquals(id, db.getIdEjercicio("Tiro"));
		assertTrue(db.getLineas(id).isEmpty());
		assertEquals(4, db.getTipoEjercicio(id));
		db.close();
		guarda("Bote", "", 0);
		guardarComo(ej, "Bote", 4);
		assertTrue(muestra(alerta().getWindow().getDecorView(), sobreescribir(ej, "Bote")));
		boton(DialogInterface.BUTTON_NEGATIVE);

		ej.finish();
		vuelveA(lista);
		assertEquals(3, ((ListView) lista.findViewById(R.id.lv_ejercicios)).getAdapter().getCount());
	}

	/**
	 * Modify opens the editor on the saved exercise; after one element is added and the save-as
	 * dialog is dismissed, the plain save writes over the same id, keeping type 2 and the
	 * explanation and appending 3 to the history.
	 */
	@Test
	public void guardarUnEjercicioConNombreLoActualizaEnSuSitio() throws Exception {
		int id = guarda("Bote", "Sin mirar", 2);
		vuelveA(lista);
		EjercicioGuardado visto = abreFila(lista, 1);
		menu(visto, MENU_MODIFICAR);
		Ejercicio ej = siguiente(visto);
		ej.findViewById(R.id.ej_but4).performClick();
		menu(ej, MENU_SALVARCOMO);
		boton(DialogInterface.BUTTON_NEGATIVE);
		menu(ej, MENU_SALVAR);
		BaseDatos db = new BaseDatos(ej).open();
		assertEquals(id, db.getIdEjercicio("Bote"));
		assertEquals("conserva su tipo", 2, db.getTipoEjercicio(id));
		assertEquals(3, db.getElementosPaint(id).size());
		assertEquals(Arrays.asList(0, 2, 4, 3), db.getHistorialEjercicio(id));
		assertEquals("Sin mirar", db.getExplicacionEjercicio(id));
		db.close();
		assertEquals(Arrays.asList("Bote"), nombres());
	}

	/**
	 * A type 1 exercise is drawn on the half court, and its single arrow accounts for 3 drawn
	 * lines on the canvas, head included.
	 */
	@Test
	public void verUnEjercicioMuestraSuDibujoNombreYExplicacion() throws Exception {
		guarda("Rueda", "Pases en círculo", 1);
		guarda("Vacío", "", 0);
		vuelveA(lista);
		EjercicioGuardado visto = abreFila(lista, 1);
		assertEquals("Rueda", ShadowToast.getTextOfLatestToast());
		VistaEjGuardado vista = (VistaEjGuardado) visto.findViewById(R.id.VistaEjGuardado);
		assertEquals(R.drawable.mediacancha, shadowOf(vista.getBackground()).getCreatedFromResId());
		Canvas lienzo = new Canvas(Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888));
		vista.draw(lienzo);
		assertEquals("flecha con su punta", 3, shadowOf(lienzo).getLinePaintHistoryCount());
		menu(visto, MENU_EXPLICACION);
		assertEquals("Pases en círculo", texto(alerta().getWindow().getDecorView(), R.id.ejexp_txt_show));

		menu(visto, MENU_MODIFICAR);
		Ejercicio ej = siguiente(visto);
		VistaEjercicio editor = (VistaEjercicio) ej.findViewById(R.id.VistaEjercicio);
		assertEquals(2, editor.getElementosPaint().size());
		assertEquals(1, editor.getLineas().size());
		assertEquals(Arrays.asList(0, 2, 4), editor.getHistorial());
		ej.findViewById(R.id.ej_exp).performClick();
		((EditText) alerta().findViewById(R.id.ejexp_txt)).setText("Pases y cambio");
		boton(DialogInterface.BUTTON_POSITIVE);
		menu(ej, MENU_SALVAR);
		// After saving in the editor and returning, the viewer's explanation dialog shows the new
		// text; an exercise saved with an empty explanation shows ejg_no_hay_exp instead.
		ej.finish();
		vuelveA(visto);
		menu(visto, MENU_EXPLICACION);
		assertEquals("Pases y cambio", texto(alerta().getWindow().getDecorView(), R.id.ejexp_txt_show));

		EjercicioGuardado vacio = abreFila(lista, 2);
		menu(vacio, MENU_EXPLICACION);
		assertEquals(vacio.getString(R.string.ejg_no_hay_exp), texto(alerta().getWindow().getDecorView(), R.id.ejexp_txt_show));
	}

	/**
	 * With no exercises, delete only shows a toast and starts no screen. Rows 0 and 2 of the
	 * delete screen are A and C, so it has no "new" row; cancel finishes without deleting, and
	 * accept removes A and C with their elements and drops A from the training Lunes.
	 */
	@Test
	public void borrarQuitaLosMarcadosYCancelarNada() throws Exception {
		menu(lista, MENU_BORRAR);
		assertEquals(lista.getString(R.string.ejg_lista_vacia), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lista).getNextStartedActivity());

		int a = guarda("A", "", 0), b = guarda("B", "", 0);
		guarda("C", "", 0);
		BaseDatos db = new BaseDatos(lista).open();
		db.saveEntrenamiento("Lunes", new Vector<Integer>(Arrays.asList(a, b)), new Vector<Integer>(Arrays.asList(10, 5)));
		db.close();
		vuelveA(lista);

		menu(lista, MENU_BORRAR);
		EjercicioBorrar borrar = siguiente(lista);
		marca(borrar, 0);
		marca(borrar, 2);
		borrar.findViewById(R.id.ej_but_borrar_cancelar).performClick();
		assertTrue(borrar.isFinishing());
		assertEquals(Arrays.asList("A", "B", "C"), nombres());

		menu(lista, MENU_BORRAR);
		borrar = siguiente(lista);
		marca(borrar, 0);
		marca(borrar, 2);
		borrar.findViewById(R.id.ej_but_borrar_aceptar).performClick();
		assertEquals(Arrays.asList("B"), nombres());
		db.open();
		assertTrue(db.getElementosPaint(a).isEmpty());
		assertEquals(Arrays.asList(b), db.getEjIdEntrenamiento("Lunes"));
		db.close();
		vuelveA(lista);
		assertEquals(2, ((ListView) lista.findViewById(R.id.lv_ejercicios)).getAdapter().getCount());
	}

	/** Stores an exercise through the app's database: a team A player, a ball and an arrow. */
	static int guarda(String nombre, String explicacion, int tipo) {
		Vector<ElementoPaint> ep = new Vector<ElementoPaint>();
		ep.add(new ElementoPaint((char) 0, 30, 40));
		ep.add(new ElementoPaint((char) 2, 50, 60));
		Vector<Lineas> lineas = new Vector<Lineas>();
		lineas.add(new Lineas((char) 0, 10, 10, 100, 100));
		BaseDatos db = new BaseDatos(RuntimeEnvironment.getApplication()).open();
		// Court type is 1 only for exercise type 1, otherwise 0, which is why the viewer test
		// finds the half court for type 1; the history (0, 2, 4) matches what the editor records
		// for a team A player, the ball and a line.
		db.saveEjercicio(nombre, explicacion, ep, lineas, tipo == 1 ? 1 : 0, tipo, new Vector<Integer>(Arrays.asList(0, 2, 4)));
		// Looks the id up by name, which yields 0 if no row with that name exists.
		int id = db.getIdEjercicio(nombre);
		db.close();
		return id;
	}

	/**
	 * Opens and closes its own handle on each call, so every check reads the rows as they are at
	 * that moment.
	 */
	private java.util.List<String> nombres() {
		BaseDatos db = new BaseDatos(lista).open();
		java.util.List<String> n = db.getEjerciciosList();
		db.close();
		return n;
	}

	private static void guardarComo(Ejercicio ej, String nombre, int tipo) {
		menu(ej, MENU_SALVARCOMO);
		((EditText) alerta().findViewById(R.id.ej_etsalvarcomo)).setText(nombre);
		((Spinner) alerta().findViewById(R.id.spinner_tipo_ejercicio)).setSelection(tipo);
		// Drains the main looper before confirming, so the spinner's selection has been delivered
		// when the dialog reads it.
		idle();
		boton(DialogInterface.BUTTON_POSITIVE);
	}

	/** The overwrite question's text for that name, as exercises and trainings build it. */
	static String sobreescribir(Activity pantalla, String nombre) {
		// For "Tiro" this gives the ej_ya_existe text, a space, "Tiro.", a line break and then the
		// ej_sobreescribir text.
		return pantalla.getString(R.string.ej_ya_existe) + " " + nombre + ".\n" + pantalla.getString(R.string.ej_sobreescribir);
	}

	static View fila(ListView lv, int fila) {
		// Asks the adapter for a fresh row view with no recycled view, so rows can be checked even
		// when the ListView has not laid them out.
		return lv.getAdapter().getView(fila, null, lv);
	}

	static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int icono(View fila) {
		// Returns the resource id that the row's image drawable was created from, as tracked by
		// Robolectric's shadow.
		return shadowOf(((ImageView) fila.findViewById(R.id.ej_list_img)).getDrawable()).getCreatedFromResId();
	}
}
