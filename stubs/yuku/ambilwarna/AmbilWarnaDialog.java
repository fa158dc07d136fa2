/*
 * A small colour picker dialog written for this project from its caller in Libre, standing in for
 * the colour picker library of the same name. It opens on the given colour, three sliders change
 * its red, green and blue parts, OK hands the chosen colour to onOk and Cancel calls onCancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final SeekBar[] barras = new SeekBar[3];
	private final View muestra;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		muestra = new View(context);
		panel.addView(muestra, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
		int[] partes = { Color.red(color), Color.green(color), Color.blue(color) };
		SeekBar.OnSeekBarChangeListener cambio = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				muestra.setBackgroundColor(getColor());
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		// This stub uses three red, green and blue sliders, each running 0 to 255 and starting at
		// the colour's own part, where the library's picker uses a hue bar and a saturation-value
		// square.
		for (int i = 0; i < 3; i++) {
			barras[i] = new SeekBar(context);
			barras[i].setMax(255);
			barras[i].setProgress(partes[i]);
			barras[i].setOnSeekBarChangeListener(cambio);
			panel.addView(barras[i]);
		}
		muestra.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context)
			.setView(panel)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					listener.onOk(AmbilWarnaDialog.this, getColor());
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface d) {
					listener.onCancel(AmbilWarnaDialog.this);
				}
			})
			.create();
	}

	private int getColor() {
		return Color.rgb(barras[0].getProgress(), barras[1].getProgress(), barras[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
