/*
 * Starts from the launcher intent, builds each activity that the current one starts, and keeps the
 * last screen reached. That screen's decor view then feeds both the recursive text dump and a
 * bitmap drawn with native graphics and saved as a PNG.
 */
package com.velnovel.apps.basket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run: launches the app as a device does, follows
 * every screen it starts, then prints the texts on screen and writes target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arrancar {

	@Test
	public void arrancar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity actual = null;
		// Each round builds and fully sets up the named activity, then polls up to 30 times, 100
		// ms apart, draining the main looper each time; if nothing is started within about 3
		// seconds the loop ends and actual holds the final screen.
		while (intent != null) {
			actual = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("Pantalla: " + actual.getClass().getSimpleName());
			intent = null;
			for (int i = 0; i < 30 && intent == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(actual).getNextStartedActivity();
			}
		}
		View raiz = actual.getWindow().getDecorView();
		imprimeTextos(raiz);
		// The bitmap takes the decor view's laid-out size, so the capture matches what setup
		// measured.
		Bitmap bitmap = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(bitmap));
		File png = new File("target/pantalla.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Captura: " + png.getAbsolutePath());
	}

	private static void imprimeTextos(View v) {
		// A hidden view ends the walk here, so none of its children are printed either; visible
		// groups are walked depth-first in child order.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				imprimeTextos(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
