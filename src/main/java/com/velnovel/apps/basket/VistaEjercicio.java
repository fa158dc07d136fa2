package com.velnovel.apps.basket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

/**
 * Draws the exercise: line strokes first, then the field elements on top. Every addition to
 * elementos or lineas pushes one entry onto movimientos, so undo() can tell which vector to pop.
 */
public class VistaEjercicio extends View {
	private Vector<ElementoPaint> elementos = new Vector<ElementoPaint>(0);
	private Vector<Lineas> lineas = new Vector<Lineas>(0);
	/**
	 * Undo log in creation order. Values below 4 are element types (0 to 3). Values 4 and 5 are
	 * lines (arrow and dashed).
	 */
	private Vector<Integer> movimientos = new Vector<Integer>(0);
	private int anchoPantalla, altoPantalla;
	private float xJugadorOld = (float) 0.0, yJugadorOld = (float) 0.0;
	private int jugadorSize = 20, conoSize = 20, balonSize = 20;
	private int jugadorPulsado = 0;
	private float xOld, yOld;
	boolean pulsaAlguno = false;
	/**
	 * At most one is true, which pulsaBoton enforces. Both false means drag mode, [0] draws arrow
	 * lines (type 0) and [1] draws dashed lines (type 1).
	 */
	private boolean[] botones = new boolean[2];

	// ======================
	// Constructor de la clase
	// ======================
	public VistaEjercicio(Context context, AttributeSet attrs) {
		super(context, attrs);
		botones[0] = false;
		botones[1] = false;
		setFocusable(true);
	}
 
	// ===============================================
	// Métodos públicos que permiten modificar y leer
	// el vector del tipo elementoPaint que contiene
	// todos los elementos que hay en el campo.
	// Cada vez que se hace un set se refresca la pantalla
	// ===============================================
	public Vector<ElementoPaint> getElementosPaint() {
		return elementos;
	}
	
	public Vector<Lineas> getLineas() {
		return lineas;
	}
	
	public Vector<Integer> getHistorial() {
		return movimientos;
	}
	
	/**
	 * Keeps the caller's vector itself, so later changes made through either reference are the
	 * same list.
	 */
	public void setElementosPaint(Vector<ElementoPaint> eP) {
		elementos = eP;
		invalidate();
	}
	
	public void setLineas(Vector<Lineas> l) {
		lineas = l;
		invalidate();
	}

	/**
	 * Must stay in step with elementos and lineas, because undo() removes from them according to
	 * this log.
	 */
	public void setHistorial(Vector<Integer> h) {
		movimientos = h;
	}

	// =============================================================
	// Redibuja la pantalla basándose en lo que contiene
	// el vector elementos del tipo elementoPaint
	// =============================================================
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			Paint pincel;
			Log.d("VistaSoccer", "Entra en onDraw");
			
			// Dibuja los movimientos o recorridos
			for (int i = 0; i < lineas.size(); i++) {
				Log.d("VistaSoccer", "Pinta linea con datos x0="
						+ String.valueOf(lineas.get(i).getX0()) + " y0="
						+ String.valueOf(lineas.get(i).getY0()) + " x1="
						+ String.valueOf(lineas.get(i).getX1()) + " y1="
						+ String.valueOf(lineas.get(i).getY1()));
				pincel = new Paint();
				// Dash pattern of 10 px drawn and 5 px skipped, starting 1 px into the pattern.
				DashPathEffect dashPath = new DashPathEffect(new float[] { 10, 5}, (float) 1);
				pincel.setColor(Color.BLACK);
				pincel.setStrokeWidth(3);
				// Type 0 is a solid line with an arrowhead at the end point. Any other type is
				// dashed with no head.
				if (lineas.get(i).getTipo() == 0) {
					pincel.setPathEffect(null);
					dibujaFlecha(lineas.get(i), canvas, pincel);
				} else
					pincel.setPathEffect(dashPath);
				canvas.drawLine(lineas.get(i).getX0(), lineas.get(i).getY0(),
						lineas.get(i).getX1(), lineas.get(i).getY1(), pincel);
			}
			
			// Dibuja todos los jugadores y elementos del ejercicio
			for (int i = 0; i < elementos.size(); i++) {
				ElementoPaint ep = elementos.get(i);
				Log.d("VistaSoccer", "Pinta elementos con datos x="
						+ String.valueOf(ep.getX()) + " y="
						+ String.valueOf(ep.getY()));
				Drawable img;
				// Only types 0 to 3 are drawn. Other values are skipped without error.
				switch (ep.getTipo()) {
				case 0: // jugador del equipo A
					img = getResources().getDrawable(R.drawable.playera);
					// Bounds start at (x, y), so element coordinates are the top-left corner, not
					// the centre.
					img.setBounds(ep.getX(), ep.getY(), ep.getX() + jugadorSize,
							ep.getY() + jugadorSize);
					img.draw(canvas);
					break;
				case 1: // jugador del equipo B
					img = getResources().getDrawable(R.drawable.playerb);
					img.setBounds(ep.getX(), ep.getY(), ep.getX() + jugadorSize,
							ep.getY() + jugadorSize);
					img.draw(canvas);
					break;
				case 2: // balón
					img = getResources().getDrawable(R.drawable.ball);
					img.setBounds(ep.getX(), ep.getY(), ep.getX() + balonSize,
							ep.getY() + balonSize);
					img.draw(canvas);
					break;
				case 3: // cono
					img = getResources().getDrawable(R.drawable.cone);
					img.setBounds(ep.getX(), ep.getY(), ep.getX() + conoSize,
							ep.getY() + conoSize);
					img.draw(canvas);
					break;
				}
			}
		}catch (Exception e) {
			Log.e("Error,", e.toString());
			invalidate();
		}
	}

	// =============================================================
	// Cuando se carga la vista, calcula los tamaños propios y
	// y posiciones a partir del ancho y alto de la pantalla
	// =============================================================
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("VistaSoccer", "Entra en onSizeChanged");
		anchoPantalla = w;
		altoPantalla = h;
		// Integer division: a width of 1040 gives player 80, cone 104 and ball 61. Until the first
		// layout the defaults of 20 apply.
		jugadorSize = anchoPantalla / 13;
		conoSize = anchoPantalla / 10;
		balonSize = anchoPantalla / 17;
	}

	// =============================================================
	//Detecta si se está pulsando sobre algún jugador,
	//si es así lo marca como jugadorPulsado
	//y si no pulsa sobre ninguno no lo marca
	// =============================================================
	@Override
	public boolean onTouchEvent(MotionEvent event) {
 		try {
 			int opotencia;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Se guarda también la posición inicial del toque
				float x = event.getX();
				float y = event.getY();
				
				pulsaAlguno = false;

				if (!botones[0] && !botones[1]) {
					// Busca el jugador "más cercano" para indicar cuál se está arrastrando
					for (int i = 0; (!pulsaAlguno) && (i < elementos.size()); i++) {
						if ((x > elementos.get(i).getX() - 1.2 * jugadorSize)
								&& (x < elementos.get(i).getX() + 1.2 * jugadorSize)
								&& (y > elementos.get(i).getY() - 1.2 * jugadorSize)
								&& (y < elementos.get(i).getY() + 1.2 * jugadorSize)) {
							jugadorPulsado = i;
							Log.d("Carlos", "Pulsado = " + String.valueOf(i));
							pulsaAlguno = true;
							// Element and finger start points are stored so MOVE applies the
							// finger's delta and the element does not jump under the finger.
							xJugadorOld = elementos.get(i).getX();
							yJugadorOld = elementos.get(i).getY();
							xOld = x;
							yOld = y;
						}
					}
				}else {
					// Crea un nuevo elemento del tipo linea o flecha
					if (botones[0])
						opotencia = 0;
					else
						opotencia = 1;
					// The line starts with zero length at the touch point. ACTION_MOVE then drags
					// its end.
					lineas.add(new Lineas((char) opotencia, (int) x, (int) y,
							(int) x, (int) y));
					// 0 becomes 4 (arrow) and 1 becomes 5 (dashed). Both are 4 or more, so undo()
					// removes a line.
					movimientos.add(opotencia + 4);
				}
				Log.d("Carlos", "jugadorPulsado = "
						+ String.valueOf(jugadorPulsado) + " pulsaAlguno = "
						+ String.valueOf(pulsaAlguno));
				return true;

			case MotionEvent.ACTION_UP:
				// Se suelta el dedo
				Log.d(null, "Entra en onTouchEvent - ACTION_UP");
				return true;

			case MotionEvent.ACTION_MOVE:
				Log.d("VistaEjercicio", "x= " + event.getX() + "y= " + event.getY());
				if (!botones[0] && !botones[1]) {
					//Se mueve un jugador
					if (pulsaAlguno) {
						elementos.get(jugadorPulsado).setX((int) (xJugadorOld + event.getX() - xOld));
						elementos.get(jugadorPulsado).setY((int) (yJugadorOld + event.getY() - yOld));
						// Clamping always uses jugadorSize, even for the ball and cone, which have
						// other drawn sizes.
						if (elementos.get(jugadorPulsado).getX() < 0)
							elementos.get(jugadorPulsado).setX(0);
						if (elementos.get(jugadorPulsado).getY() < 0)
							elementos.get(jugadorPulsado).setY(0);
						if (elementos.get(jugadorPulsado).getX() + jugadorSize > anchoPantalla)
							elementos.get(jugadorPulsado).setX(anchoPantalla- jugadorSize);
						if (elementos.get(jugadorPulsado).getY() + jugadorSize > altoPantalla)
							elementos.get(jugadorPulsado).setY(altoPantalla- jugadorSize);
					}
				} else {
					//Se está marcando un movimiento en el campo
					lineas.get(lineas.size() - 1).setFin((int) event.getX(),(int) event.getY());
				}
				invalidate();
				return true;
			}
		} catch (Exception e) {
			Log.e("Error,", e.toString());
			invalidate();
		}
		// Reached for actions other than down, up and move, and after a caught exception.
		return super.onTouchEvent(event);
	}

	// =============================================================
	// Crea una nuevo elemento.
	// tipo representa el tipo de objeto, 
	// las posiciones se toman del centro de la pantalla
	// =============================================================
	public void nuevoElementoPaint(char tipo) {
		// The new element's top-left corner is placed at the view centre. Before the first layout
		// this is (0, 0).
		elementos.add(new ElementoPaint(tipo, anchoPantalla / 2,
				altoPantalla / 2));
		// The type is logged as is, so types must stay below 4 for undo() to remove an element.
		movimientos.add((int) tipo);
		Log.d("VistaSoccer", "Creado nuevo elemento de tipo "
				+ String.valueOf(tipo));
		invalidate();
	}

	// =============================================================
	// Pulsa el boton al que tiene acceso
	// =============================================================
	public void pulsaBoton(int boton) {
		// Pressing an unpressed button turns it on and the other off. Pressing it again turns it
		// off. Only indices 0 and 1 exist.
		if (!botones[boton]) {
			botones[boton] = true;
			if (boton == 0)
				botones[1] = false;
			else
				botones[0] = false;
		}else
			botones[boton] = false;
		Log.d("VistaSoccer", "botones[0]=" + String.valueOf(botones[0])
				+ "  botones[1]=" + String.valueOf(botones[1]));
	}

	// =============================================================
	// Lee el valor del boton al que se le pide
	// =============================================================
	public boolean getBoton(int boton) {
		return botones[boton];
	}

	// =============================================================
	// despulsa todos los botones
	// =============================================================
	public void depulsaBotones() {
		for (int i = 0; i < 2; i++)
			botones[i] = false;
	}

	// =============================================================
	// Borra el último movimiento
	// =============================================================
	public void undo() {
		if (movimientos.size() > 0) {
			// Por debajo del 4 son jugadores, objetos, etc... por encima lineas
			if (movimientos.get(movimientos.size() - 1) < 4) // Es un elemento, no una linea
				// Elimina el último elemento del vector
				elementos.remove(elementos.size() - 1);
			else
				// Elimina la última linea del vector
				lineas.remove(lineas.size() - 1);
			// Elimina el último movimiento del vector
			movimientos.remove(movimientos.size() - 1);
			Log.d("VistaEjercicio", "Elemento eliminado. movimientos.size()="
					+ String.valueOf(movimientos.size()));
			invalidate();
		}
	}
	
	// =============================================================
	// Borra todo el ejercicio
	// =============================================================
	public void borrarTodo() {
		// New vectors are created instead of clearing the old ones, so vectors already returned by
		// the getters keep their contents.
		elementos = new Vector<ElementoPaint>(0);
		lineas = new Vector<Lineas>(0);
		movimientos = new Vector<Integer>(0);
		invalidate();
	}
	
	
	// =============================================================
	// Pinta una flecha a partir de una linea
	// =============================================================
	private void dibujaFlecha(Lineas linea, Canvas canvas, Paint pincel) {

		int x_inicio = linea.getX0();
		int y_inicio = linea.getY0();
		int x_final = linea.getX1();
		int y_final = linea.getY1();
		// Angle of the line from start to end. A zero-length line gives 0.
		double theta = Math.atan2(y_final - y_inicio, x_final - x_inicio);

		// Each barb is 20° off the line and jugadorSize/1.5 long (about 53 px for size 80). It is
		// drawn back from the end point, toward the start.
		double phi = Math.toRadians(20);
		double rho = theta + phi; // Rho es la derecha
		// Pinta dos line A final de linea y oblicuas hasta el tamaño de la flecha
		for (int j = 0; j < 2; j++) {
			Log.d("dibujaFlecha", "theta=" + String.valueOf(theta) + " phi="
					+ String.valueOf(phi) + " rho=" + String.valueOf(rho));
			double x = x_final - (jugadorSize / 1.5) * Math.cos(rho);
			double y = y_final - (jugadorSize / 1.5) * Math.sin(rho);
			canvas.drawLine(x_final, y_final, (float) x, (float) y, pincel);
			// The second pass draws the barb on the other side.
			rho = theta - phi;
		}
	}
}
