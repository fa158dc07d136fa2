/*
 * Checks that Boot, built from the launcher intent, moves on to Inicio by itself after a delay and
 * finishes, and that tearing Boot down early starts nothing.
 */
package com.velnovel.apps.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.velnovel.apps.basket.activities.Boot;
import com.velnovel.apps.basket.activities.Inicio;
import com.velnovel.apps.basket.application.LibraryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	/**
	 * Polls up to 40 times, 100 ms apart, draining the main looper each time, so Boot has about 4
	 * seconds to start its next screen before the assertions run.
	 */
	@Test
	public void bootPasaAInicioPorSuTemporizador() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof LibraryApplication);
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Boot boot = Robolectric.buildActivity(Boot.class, lanzador).setup().get();
		Intent siguiente = null;
		for (int i = 0; i < 40 && siguiente == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			siguiente = shadowOf(boot).getNextStartedActivity();
		}
		assertEquals(Inicio.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(boot.isFinishing());
	}

	@Test
	public void salirAntesDeUnSegundoNoAbreInicio() throws Exception {
		// Boot is paused, stopped and destroyed right after setup; the 1.5 s wait and the looper
		// drain let any pending delayed start run, and none may appear.
		ActivityController<Boot> boot = Robolectric.buildActivity(Boot.class).setup();
		boot.pause().stop().destroy();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(boot.get()).getNextStartedActivity());
	}
}
