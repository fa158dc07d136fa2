/*
 * Tests the BaseDatos API under Robolectric: every test opens a fresh handle before it runs and
 * closes it afterwards, then saves rows and reads them back through the matching getters.
 * Exercises, trainings and strategies are covered separately, plus a schema upgrade that empties
 * and rebuilds everything.
 */
package com.velnovel.apps.basket;

import static org.junit.Assert.*;

import com.velnovel.apps.basket.basedatos.BaseDatos;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.model.Lineas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDatosTest {

	private BaseDatos db;

	@Before
	public void abre() {
		db = new BaseDatos(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void cierra() {
		db.close();
	}

	/**
	 * Name lookup is case-sensitive ("conos" is not found) and an unknown name yields id 0;
	 * deleting by flags removes the first exercise together with its lines and history, while
	 * "Otro", saved with the same content, keeps its own.
	 */
	@Test
	public void unEjercicioSeLeeEnteroYSeBorraConTodoLoSuyo() {
		Vector<ElementoPaint> ep = new Vector<ElementoPaint>();
		ep.add(new ElementoPaint((char) 3, 11, 22));
		Vector<Lineas> lineas = new Vector<Lineas>();
		lineas.add(new Lineas((char) 1, 1, 2, 3, 4));
		assertTrue(db.saveEjercicio("Conos", "Zigzag", ep, lineas, 1, 4, new Vector<Integer>(Arrays.asList(3, 5))));
		db.saveEjercicio("Otro", "", ep, lineas, 0, 0, new Vector<Integer>(Arrays.asList(3, 5)));
		int id = db.getIdEjercicio("Conos"), otro = db.getIdEjercicio("Otro");
		assertTrue(db.existeNombreEjercicio("Conos"));
		assertFalse(db.existeNombreEjercicio("conos"));
		assertEquals(0, db.getIdEjercicio("Nadie"));
		assertEquals("Conos", db.getNombreEjercicio(id));
		assertEquals("Zigzag", db.getExplicacionEjercicio(id));
		assertEquals(1, db.getTipoCancha(id));
		assertEquals(4, db.getTipoEjercicio(id));
		ElementoPaint cono = db.getElementosPaint(id).get(0);
		// getTipo returns int, so the char kind compares equal to the Integer in the expected
		// list.
		assertEquals(Arrays.asList(3, 11, 22), Arrays.asList(cono.getTipo(), cono.getX(), cono.getY()));
		Lineas l = db.getLineas(id).get(0);
		assertEquals(Arrays.asList(1, 1, 2, 3, 4), Arrays.asList(l.getTipo(), l.getX0(), l.getY0(), l.getX1(), l.getY1()));
		assertEquals(Arrays.asList(3, 5), db.getHistorialEjercicio(id));
		// Ids come back in save order, and the delete flags below are matched against that order:
		// index 0 is "Conos".
		assertEquals(Arrays.asList(id, otro), db.getEjerciciosId());

		db.borrarEjercicios(new boolean[] { true, false }, db.getEjerciciosId());
		assertEquals(Arrays.asList("Otro"), db.getEjerciciosList());
		assertTrue(db.getLineas(id).isEmpty());
		assertTrue(db.getHistorialEjercicio(id).isEmpty());
		assertEquals(1, db.getLineas(otro).size());
		assertEquals(2, db.getHistorialEjercicio(otro).size());
	}

	/**
	 * Order and duplicates survive a save (7, 3, 7 keep their positions, each with its own
	 * minutes), and actualizaEntrenamiento replaces both lists of one training only, leaving
	 * Martes untouched.
	 */
	@Test
	public void unEntrenamientoGuardaSusEjerciciosEnOrdenYSeReemplaza() {
		db.saveEntrenamiento("Lunes", new Vector<Integer>(Arrays.asList(7, 3, 7)), new Vector<Integer>(Arrays.asList(5, 15, 10)));
		db.saveEntrenamiento("Martes", new Vector<Integer>(Arrays.asList(3)), new Vector<Integer>(Arrays.asList(20)));
		assertTrue(db.existeNombreEntrenamiento("Lunes"));
		assertFalse(db.existeNombreEntrenamiento("Viernes"));
		assertEquals(Arrays.asList("Lunes", "Martes"), db.getEntrenamientosList());
		assertEquals(Arrays.asList(7, 3, 7), db.getEjIdEntrenamiento("Lunes"));
		assertEquals(Arrays.asList(5, 15, 10), db.getTiemposEntrenamiento("Lunes"));

		db.actualizaEntrenamiento("Lunes", new Vector<Integer>(Arrays.asList(3)), new Vector<Integer>(Arrays.asList(30)));
		assertEquals(Arrays.asList(3), db.getEjIdEntrenamiento("Lunes"));
		assertEquals(Arrays.asList(30), db.getTiemposEntrenamiento("Lunes"));
		assertEquals(Arrays.asList(20), db.getTiemposEntrenamiento("Martes"));
	}

	/**
	 * An empty slot (4, 4) yields null steps, speed 100 and court type 0. Each step sets player
	 * 10's X to 100 + p and player 0's Y to 7p, so step 2 stores 102 and 14; all 11 players are
	 * compared after the read.
	 */
	@Test
	public void unaEstrategiaGuardaSusPasosVelocidadYCanchaYSeReemplaza() {
		assertNull(db.getEstrategia(4, 4, 300, 400));
		assertEquals(100, db.getVelocidad(4, 4));
		assertEquals(0, db.getTipoCancha(4, 4));
		ArrayList<EstrategiaDatos> pasos = new ArrayList<EstrategiaDatos>();
		for (int p = 0; p < 3; p++) {
			pasos.add(new EstrategiaDatos(300, 400));
			pasos.get(p).setPosicionX(10, 100 + p);
			pasos.get(p).setPosicionY(0, 7 * p);
		}
		assertTrue(db.saveEstrategia(4, 4, pasos, 46, 1));
		ArrayList<EstrategiaDatos> leida = db.getEstrategia(4, 4, 300, 400);
		assertEquals(3, leida.size());
		for (int p = 0; p < 3; p++) {
			for (int j = 0; j < 11; j++) {
				assertEquals(pasos.get(p).getPosicionX(j), leida.get(p).getPosicionX(j));
				assertEquals(pasos.get(p).getPosicionY(j), leida.get(p).getPosicionY(j));
			}
		}
		assertEquals(46, db.getVelocidad(4, 4));
		assertEquals(1, db.getTipoCancha(4, 4));

		// Saving two steps over three replaces rather than appends: the read gives 2 steps with
		// the new speed and court type, while slot (4, 3) stays empty.
		db.saveEstrategia(4, 4, new ArrayList<EstrategiaDatos>(pasos.subList(0, 2)), 90, 0);
		assertEquals(2, db.getEstrategia(4, 4, 300, 400).size());
		assertEquals(90, db.getVelocidad(4, 4));
		assertEquals(0, db.getTipoCancha(4, 4));
		assertNull("otro hueco sigue vacío", db.getEstrategia(4, 3, 300, 400));
	}

	/**
	 * After onUpgrade from 1 to 2 on the helper's shared database, the saved training is gone and
	 * a strategy save still succeeds, so the rebuilt tables work through the handle that is
	 * already open.
	 */
	@Test
	public void subirDeVersionRehaceTodasLasTablas() {
		db.saveEntrenamiento("Lunes", new Vector<Integer>(Arrays.asList(7)), new Vector<Integer>(Arrays.asList(5)));
		BaseDatos.BaseDatosHelper ayudante = BaseDatos.BaseDatosHelper.getInstance(RuntimeEnvironment.getApplication());
		ayudante.onUpgrade(ayudante.getDatabase(), 1, 2);
		assertTrue(db.getEntrenamientosList().isEmpty());
		assertTrue(db.saveEstrategia(0, 0, new ArrayList<EstrategiaDatos>(), 60, 0));
	}
}
