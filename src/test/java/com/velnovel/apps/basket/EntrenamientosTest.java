/*
 * Drives the training screens from Inicio: the list, the editor Entrenamiento, the viewer
 * EntrenamientoGuardado and the delete screen. Exercises are saved first with
 * EjerciciosTest.guarda and trainings straight into BaseDatos. Every result is read back through
 * small helpers that open and close their own handle.
 */
package com.velnovel.apps.basket;

import static com.velnovel.apps.basket.EjerciciosTest.fila;
import static com.velnovel.apps.basket.EjerciciosTest.guarda;
import static com.velnovel.apps.basket.EjerciciosTest.icono;
import static com.velnovel.apps.basket.EjerciciosTest.sobreescribir;
import static com.velnovel.apps.basket.EjerciciosTest.texto;
import static com.velnovel.apps.basket.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.velnovel.apps.basket.activities.Ejercicio;
import com.velnovel.apps.basket.activities.EjercicioGuardado;
import com.velnovel.apps.basket.activities.Entrenamiento;
import com.velnovel.apps.basket.activities.EntrenamientoBorrar;
import com.velnovel.apps.basket.activities.EntrenamientoGuardado;
import com.velnovel.apps.basket.activities.EntrenamientosList;
import com.velnovel.apps.basket.basedatos.BaseDatos;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntrenamientosTest {

	/**
	 * Menu item ids of the editor; the next line holds those of the list (delete) and the viewer
	 * (modify), which share the value 2.
	 */
	private static final int MENU_GUARDARCOMO = 2, MENU_GUARDAR = 3, MENU_AYUDA = 4, MENU_ADD = 5;
	private static final int MENU_BORRAR = 2, MENU_MODIFICAR = 2;

	private EntrenamientosList lista;
	private int rueda, bote;

	@Before
	public void abreDesdeInicio() throws Exception {
		lista = pulsaYAbre(inicio(), R.id.inicio_entrenamiento);
	}

	/**
	 * Saves Rueda with type 3 and then Bote with type 2, so the add dialog lists Rueda at index 0
	 * and Bote at 1, and their rows show ej_icon_tiro and ej_icon_regate.
	 */
	private void conEjercicios() {
		rueda = guarda("Rueda", "", 3);
		bote = guarda("Bote", "", 2);
	}

	/**
	 * A training with two exercises still takes a single row; the count 3 is the "new" entry plus
	 * Lunes and Martes, and cuentaAvisada already sees 3 when the change is announced.
	 */
	@Test
	public void laListaMuestraNuevoYCadaEntrenamientoUnaVez() {
		conEjercicios();
		guardaEntrenamiento("Lunes", rueda, 10, bote, 5);
		guardaEntrenamiento("Martes", bote, 20);
		ListView lv = (ListView) lista.findViewById(R.id.lv_ejercicios);
		int[] avisada = cuentaAvisada(lv);
		vuelveA(lista);
		assertEquals("la lista lee la cuenta nueva al avisarla", 3, avisada[0]);
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals(lista.getString(R.string.ent_nuevo_list), texto(lv.getChildAt(0), R.id.list_general_tv));
		assertEquals("Lunes", texto(lv.getChildAt(1), R.id.list_general_tv));
		assertEquals("Martes", texto(lv.getChildAt(2), R.id.list_general_tv));
	}

	/**
	 * With no exercises the editor offers to create one, and MENU_ADD then opens the exercise
	 * editor. Once an exercise exists, the add dialog's spinner has one entry, and back with
	 * nothing added leaves at once.
	 */
	@Test
	public void sinEjerciciosOfreceCrearUnoYLuegoLoOfreceParaAnadir() throws Exception {
		Entrenamiento ent = abreFila(lista, 0);
		assertTrue(muestra(alerta().getWindow().getDecorView(), ent.getString(R.string.ejg_lista_vacia)));
		boton(DialogInterface.BUTTON_NEGATIVE);
		ent.findViewById(R.id.ent_add_ej).performClick();
		idle();
		boton(DialogInterface.BUTTON_NEGATIVE);
		menu(ent, MENU_ADD);
		boton(DialogInterface.BUTTON_POSITIVE);
		Ejercicio ej = siguiente(ent);
		guarda("Rueda", "", 3);
		ej.finish();
		vuelveA(ent);

		ent.findViewById(R.id.ent_add_ej).performClick();
		idle();
		assertEquals(1, ((Spinner) alerta().findViewById(R.id.spinner_tipo_ejercicio)).getCount());
		boton(DialogInterface.BUTTON_NEGATIVE);
		ent.onBackPressed();
		assertTrue("sin cambios sale sin preguntar", ent.isFinishing());
	}

	/**
	 * Minutes are required and must fit an int: an empty value shows ent_tiempo_vacio and
	 * "99999999999" only raises an "Error" toast, so only Bote 15 and Rueda 7 end up listed, each
	 * row showing "<minutes> min".
	 */
	@Test
	public void unEntrenamientoNuevoAnadeYQuitaEjercicios() throws Exception {
		conEjercicios();
		Entrenamiento ent = abreFila(lista, 0);
		anade(ent, 1, "15");
		anade(ent, 0, "");
		assertTrue(muestra(alerta().getWindow().getDecorView(), ent.getString(R.string.ent_tiempo_vacio)));
		boton(DialogInterface.BUTTON_POSITIVE);
		anade(ent, 0, "99999999999");
		assertEquals("un tiempo que no cabe no añade nada", "Error", ShadowToast.getTextOfLatestToast());
		anade(ent, 0, "7");
		ListView lv = (ListView) ent.findViewById(R.id.listview_ejercicios_entreno);
		assertEquals(2, lv.getChildCount());
		View fila = lv.getChildAt(0);
		assertEquals("Bote", texto(fila, R.id.ej_list_nombre));
		assertEquals("15 min", texto(fila, R.id.ej_list_explicacion));
		assertEquals(R.drawable.ej_icon_regate, icono(fila));
		assertEquals(R.drawable.ej_icon_tiro, icono(lv.getChildAt(1)));

		int[] avisada = cuentaAvisada(lv);
		// A long press removes the row and announces the count as 1; after the looper drains, only
		// Rueda's row is left.
		lv.getChildAt(0).performLongClick();
		assertEquals(1, avisada[0]);
		idle();
		assertEquals(1, lv.getChildCount());
		assertEquals("Rueda", texto(lv.getChildAt(0), R.id.ej_list_nombre));
		assertEquals("7 min", texto(lv.getChildAt(0), R.id.ej_list_explicacion));

		menu(ent, MENU_AYUDA);
		assertTrue(muestra(alerta().getWindow().getDecorView(), ent.getString(R.string.ent_nuevo_ayuda)));
		boton(DialogInterface.BUTTON_POSITIVE);

		// With unsaved changes, back asks first: the negative button stays on the screen and the
		// positive one leaves.
		ent.onBackPressed();
		assertFalse("pregunta antes de salir", ent.isFinishing());
		boton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ent.isFinishing());
		ent.onBackPressed();
		boton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ent.isFinishing());
	}

	/**
	 * Lunes already holds Rueda for 30 minutes; the new training adds Rueda 10 and Bote 5 before
	 * the first save.
	 */
	@Test
	public void guardarComoGuardaEnOrdenYAvisaDeNombreVacioOExistente() throws Exception {
		conEjercicios();
		guardaEntrenamiento("Lunes", rueda, 30);
		Entrenamiento ent = abreFila(lista, 0);
		anade(ent, 0, "10");
		anade(ent, 1, "5");

		guardarComo(ent, "");
		assertTrue(muestra(alerta().getWindow().getDecorView(), ent.getString(R.string.ej_nombre_vacio)));
		// Accepting the empty-name warning brings the name dialog back, so a name can be typed
		// again and saved.
		boton(DialogInterface.BUTTON_POSITIVE);
		((EditText) alerta().findViewById(R.id.etsalvarcomo)).setText("Martes");
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(rueda, bote), ejercicios("Martes"));
		assertEquals(Arrays.asList(10, 5), tiempos("Martes"));

		// Declining to overwrite Lunes saves nothing, so back still asks and Lunes keeps its 30
		// minutes.
		anade(ent, 0, "20");
		guardarComo(ent, "Lunes");
		assertTrue(muestra(alerta().getWindow().getDecorView(), sobreescribir(ent, "Lunes")));
		boton(DialogInterface.BUTTON_NEGATIVE);
		ent.onBackPressed();
		assertFalse("los cambios siguen sin guardar", ent.isFinishing());
		boton(DialogInterface.BUTTON_NEGATIVE);

		guardarComo(ent, "Martes");
		assertTrue(muestra(alerta().getWindow().getDecorView(), sobreescribir(ent, "Martes")));
		// Overwriting Martes replaces its rows with all three entries in order, at 10, 5 and 20
		// minutes, and the toast joins the Entrenamiento text, the name and ej_actualizado with
		// spaces.
		boton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(ent.getString(R.string.Entrenamiento) + " Martes " + ent.getString(R.string.ej_actualizado), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(rueda, bote, rueda), ejercicios("Martes"));
		assertEquals(Arrays.asList(10, 5, 20), tiempos("Martes"));
		assertEquals(Arrays.asList(30), tiempos("Lunes"));

		ent.finish();
		vuelveA(lista);
		assertEquals(3, ((ListView) lista.findViewById(R.id.lv_ejercicios)).getChildCount());
	}

	/**
	 * Clicking a row of the viewer opens EjercicioGuardado with that exercise's id in the "id"
	 * extra. Modifying removes Bote, adds it back with 8 minutes and saves in place, giving
	 * [Rueda, Bote] with [25, 8]; the viewer shows the new rows after returning, and a further
	 * added exercise reaches it as a change announced with count 3.
	 */
	@Test
	public void verUnEntrenamientoAbreSusEjerciciosYModificarLoReemplaza() throws Exception {
		conEjercicios();
		guardaEntrenamiento("Lunes", bote, 10, rueda, 25);
		vuelveA(lista);
		EntrenamientoGuardado visto = abreFila(lista, 1);
		ListView lv = visto.getListView();
		assertEquals(2, lv.getChildCount());
		assertEquals("Bote", texto(lv.getChildAt(0), R.id.ej_list_nombre));
		assertEquals("25 min", texto(lv.getChildAt(1), R.id.ej_list_explicacion));
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent abierto = shadowOf(visto).getNextStartedActivity();
		assertEquals(EjercicioGuardado.class.getName(), abierto.getComponent().getClassName());
		assertEquals(rueda, abierto.getIntExtra("id", -1));

		menu(visto, MENU_MODIFICAR);
		Entrenamiento ent = siguiente(visto);
		ListView filas = (ListView) ent.findViewById(R.id.listview_ejercicios_entreno);
		assertEquals(2, filas.getChildCount());
		filas.getChildAt(0).performLongClick();
		idle();
		anade(ent, 1, "8");
		menu(ent, MENU_GUARDAR);
		assertEquals(ent.getString(R.string.Entrenamiento) + " Lunes " + ent.getString(R.string.ej_actualizado), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(rueda, bote), ejercicios("Lunes"));
		assertEquals(Arrays.asList(25, 8), tiempos("Lunes"));

		ent.finish();
		vuelveA(visto);
		assertEquals("Rueda", texto(lv.getChildAt(0), R.id.ej_list_nombre));
		assertEquals("8 min", texto(lv.getChildAt(1), R.id.ej_list_explicacion));

		int[] avisada = cuentaAvisada(lv);
		menu(visto, MENU_MODIFICAR);
		ent = siguiente(visto);
		anade(ent, 0, "4");
		menu(ent, MENU_GUARDAR);
		ent.finish();
		vuelveA(visto);
		assertEquals("la lista lee la cuenta nueva al avisarla", 3, avisada[0]);
	}

	/**
	 * Delete on an empty list only shows ent_lista_vacia. Cancel leaves all three trainings;
	 * accepting rows 0 and 2 deletes Lunes and Jueves, finishes the screen and leaves two list
	 * rows, "new" and Martes.
	 */
	@Test
	public void borrarQuitaLosMarcadosYCancelarNada() throws Exception {
		menu(lista, MENU_BORRAR);
		assertEquals(lista.getString(R.string.ent_lista_vacia), ShadowToast.getTextOfLatestToast());
		conEjercicios();
		guardaEntrenamiento("Lunes", rueda, 10);
		guardaEntrenamiento("Martes", bote, 10);
		guardaEntrenamiento("Jueves", rueda, 10);
		vuelveA(lista);

		menu(lista, MENU_BORRAR);
		EntrenamientoBorrar borrar = siguiente(lista);
		marca(borrar, 1);
		borrar.findViewById(R.id.ej_but_borrar_cancelar).performClick();
		assertEquals(Arrays.asList("Lunes", "Martes", "Jueves"), nombres());

		menu(lista, MENU_BORRAR);
		borrar = siguiente(lista);
		marca(borrar, 0);
		marca(borrar, 2);
		borrar.findViewById(R.id.ej_but_borrar_aceptar).performClick();
		assertTrue(borrar.isFinishing());
		assertEquals(Arrays.asList("Martes"), nombres());
		vuelveA(lista);
		assertEquals(2, ((ListView) lista.findViewById(R.id.lv_ejercicios)).getChildCount());
	}

	/**
	 * Arguments alternate exercise id and minutes, so ("Lunes", rueda, 10, bote, 5) stores the ids
	 * [rueda, bote] with [10, 5]; an odd count throws ArrayIndexOutOfBoundsException at i + 1.
	 */
	private void guardaEntrenamiento(String nombre, int... ejYMinutos) {
		Vector<Integer> ej = new Vector<Integer>(), min = new Vector<Integer>();
		for (int i = 0; i < ejYMinutos.length; i += 2) {
			ej.add(ejYMinutos[i]);
			min.add(ejYMinutos[i + 1]);
		}
		BaseDatos db = new BaseDatos(lista).open();
		db.saveEntrenamiento(nombre, ej, min);
		db.close();
	}

	private List<Integer> ejercicios(String nombre) {
		BaseDatos db = new BaseDatos(lista).open();
		List<Integer> l = db.getEjIdEntrenamiento(nombre);
		db.close();
		return l;
	}

	private List<Integer> tiempos(String nombre) {
		BaseDatos db = new BaseDatos(lista).open();
		List<Integer> l = db.getTiemposEntrenamiento(nombre);
		db.close();
		return l;
	}

	private List<String> nombres() {
		BaseDatos db = new BaseDatos(lista).open();
		List<String> l = db.getEntrenamientosList();
		db.close();
		return l;
	}

	/** Adds the saved exercise at that place of the dialog's list, with these minutes. */
	private static void anade(Entrenamiento ent, int ejercicio, String minutos) {
		ent.findViewById(R.id.ent_add_ej).performClick();
		// Drains the looper once so the dialog is showing before its views are looked up, and
		// again after filling it so the spinner selection has settled before confirming.
		idle();
		((Spinner) alerta().findViewById(R.id.spinner_tipo_ejercicio)).setSelection(ejercicio);
		((EditText) alerta().findViewById(R.id.ent_tiempo)).setText(minutos);
		idle();
		boton(DialogInterface.BUTTON_POSITIVE);
	}

	private static void guardarComo(Entrenamiento ent, String nombre) {
		menu(ent, MENU_GUARDARCOMO);
		((EditText) alerta().findViewById(R.id.etsalvarcomo)).setText(nombre);
		boton(DialogInterface.BUTTON_POSITIVE);
	}
}
