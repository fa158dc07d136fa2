package com.velnovel.apps.basket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds 11 slots: 0 to 4 are team A, 5 to 9 are team B and 10 is the ball. Coordinates are
 * centres. Also holds five stored layouts in estrategia.
 */
public class VistaEstrategia extends View {
	private int[] posXJugador, posYJugador;
	private EstrategiaDatos[] estrategia;
	private int anchoPantalla, altoPantalla;
	private float xJugadorOld, yJugadorOld;
	private int jugadorSize, balonSize;
	private int jugadorPulsado;
	private float xOld, yOld;
	boolean pulsaAlguno;
	

	// =============================================================
	// Constructor de la clase
	// Se pasa como parametros el context y un atributo para poder
	// gestionar el tamaño, etc... desde el layout
	// =============================================================
	public VistaEstrategia(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(null, "Entra en VistaSoccer");
		posXJugador = new int[11];
		posYJugador = new int[11];
		xJugadorOld = (float) 0.0;
		yJugadorOld = (float) 0.0;
		jugadorPulsado = 0;
		pulsaAlguno = false;
		jugadorSize = 20;
		balonSize = 20;
		// Five layouts, each created with arguments 0, 0.
		estrategia = new EstrategiaDatos[5];
		for (int i = 0; i < 5; i++)
			estrategia[i] = new EstrategiaDatos(0,0); //Crea las estrategias a cero
		setFocusable(true);
	}

	// =============================================================
	// Devuelve el vector de estrategias con todas las estrategias.
	// Se utiliza para pasar las estrategias a las otras pantallas.
	// =============================================================
	public EstrategiaDatos[] getEstrategia() {
		return estrategia;
	}

	// =============================================================
	// Pinta los jugadores con los datos del vector posXJugador y
	// posYJugador
	// =============================================================
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			Drawable[] playera = new Drawable[5], playerb = new Drawable[5];
			
			//Asocia las imagenes
			playera[0] = getResources().getDrawable(R.drawable.playera1);
			playerb[0] = getResources().getDrawable(R.drawable.playerb1);
			playera[1] = getResources().getDrawable(R.drawable.playera2);
			playerb[1] = getResources().getDrawable(R.drawable.playerb2);
			playera[2] = getResources().getDrawable(R.drawable.playera3);
			playerb[2] = getResources().getDrawable(R.drawable.playerb3);
			playera[3] = getResources().getDrawable(R.drawable.playera4);
			playerb[3] = getResources().getDrawable(R.drawable.playerb4);
			playera[4] = getResources().getDrawable(R.drawable.playera5);
			playerb[4] = getResources().getDrawable(R.drawable.playerb5);
			for (int i = 0; i < 5; i++) { 
				// Bounds are centred on the stored point. The half-size uses integer division, so
				// 100 gives ±50.
				playera[i].setBounds(posXJugador[i] - (jugadorSize / 2), posYJugador[i] - (jugadorSize / 2),
						posXJugador[i] + (jugadorSize / 2), posYJugador[i] + (jugadorSize / 2));
				playera[i].draw(canvas);
			}
			for (int i = 5; i < 10; i++) {
				playerb[i-5].setBounds(posXJugador[i] - (jugadorSize / 2), posYJugador[i] - (jugadorSize / 2),
						posXJugador[i] + (jugadorSize / 2), posYJugador[i] + (jugadorSize / 2));
				playerb[i-5].draw(canvas);
			}
			Drawable balon = getResources().getDrawable(R.drawable.ball);
			balon.setBounds(posXJugador[10] - (balonSize / 2), posYJugador[10] - (balonSize / 2),
					posXJugador[10] + (balonSize / 2), posYJugador[10]+ (balonSize / 2));
			balon.draw(canvas);
		} catch (Exception e) {
			Log.e("Error", "VistaAnimacion-onDraw:" + e.toString());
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
		anchoPantalla = w;
		altoPantalla = h;
		// A width of 1100 gives player 100 and ball 73.
		jugadorSize = anchoPantalla / 11;
		balonSize = anchoPantalla / 15;
		// Inicializa en cada posición del vector la posicion X e Y
		// Las posiciones 0 a 4 son los jugadores del primer equipo
		posXJugador[0] = (int) Math.floor(anchoPantalla / 2);
		posYJugador[0] = (int) Math.floor(altoPantalla / 20);
		posXJugador[1] = (int) Math.floor(anchoPantalla / 2);
		posYJugador[1] = (int) Math.floor(altoPantalla / 8);
		posXJugador[2] = (int) Math.floor(anchoPantalla / 3);
		posYJugador[2] = (int) Math.floor(altoPantalla / 4);
		posXJugador[3] = (int) Math.floor((2 * anchoPantalla) / 3);
		posYJugador[3] = (int) Math.floor(altoPantalla / 4);
		posXJugador[4] = (int) Math.floor(anchoPantalla / 2);
		posYJugador[4] = (int) Math.floor((3 * altoPantalla) / 8);
		// Las posiciones 5 a 9 son los jugadores del otro equipo y
		// tienen las mismas coordenadas x pero las y son simétricas al cuadro
		// anterior
		for (int i = 0; i < 5; i++) {
			posXJugador[i + 5] = posXJugador[i];
			posYJugador[i + 5] = altoPantalla - posYJugador[i];
		}
		// El balon esta en la parte central
		posXJugador[10] = anchoPantalla / 2;
		posYJugador[10] = altoPantalla / 2;
	}

	// =============================================================
	//Detecta si se está pulsando sobre algún jugador,
	//si es así lo marca como jugadorPulsado
	//y si no pulsa sobre ninguno no lo marca
	// =============================================================
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Se guarda también la posición inicial del toque
				float x = event.getX();
				float y = event.getY();

				pulsaAlguno = false;
				// Hit box of ±1.2·jugadorSize around each centre, including the ball in slot 10.
				// The lowest matching index wins.
				for (int i = 0; (!pulsaAlguno) && (i < 11); i++) {
					//Si se detecta pulsacion en un jugador
					if ((x > posXJugador[i] - jugadorSize * 1.2
							&& x < posXJugador[i] + jugadorSize * 1.2
							&& y > posYJugador[i] - jugadorSize * 1.2
							&& y < posYJugador[i] +jugadorSize * 1.2)) {
						jugadorPulsado = i;
						pulsaAlguno = true;
						xJugadorOld = posXJugador[i];
						yJugadorOld = posYJugador[i];
						xOld = x;
						yOld = y;
					}
				}
				return true;

			case MotionEvent.ACTION_UP:
				// Se suelta el dedo, no hay nada que aparentemente hacer
				return true;

			case MotionEvent.ACTION_MOVE:
				// Se arrastra el jugador "pulsado" 
				// a las coordenadas calculadas con el delta toque
				if (pulsaAlguno) {
					posXJugador[jugadorPulsado] = (int) (xJugadorOld
							+ event.getX() - xOld);
					posYJugador[jugadorPulsado] = (int) (yJugadorOld
							+ event.getY() - yOld);
					// Keeps the whole player image inside the view. The ball is clamped with the
					// player half-size too.
					if (posXJugador[jugadorPulsado] < jugadorSize / 2)
						posXJugador[jugadorPulsado] = (jugadorSize / 2);
					if (posYJugador[jugadorPulsado] < jugadorSize / 2)
						posYJugador[jugadorPulsado] = (jugadorSize / 2);
					if (posXJugador[jugadorPulsado] + jugadorSize / 2 > anchoPantalla)
						posXJugador[jugadorPulsado] = anchoPantalla- (jugadorSize / 2);
					if (posYJugador[jugadorPulsado] + jugadorSize / 2 > altoPantalla)
						posYJugador[jugadorPulsado] = altoPantalla - (jugadorSize / 2);
				}
				invalidate();
				return true;
			}
		} catch (Exception e) {
			Log.e("Error", "VistaAnimacion-onDraw:" + e.toString());
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	// =============================================================
	// Se pide mostrar la estrategia posicion
	// =============================================================
	public boolean mostrar(int posicion) {
		try {
			for (int i = 0; i < 11; i++) {
				// posicion must be 0 to 4. Otherwise the array access throws, is caught and false
				// is returned.
				posXJugador[i] = estrategia[posicion].getPosicionX(i);
				posYJugador[i] = estrategia[posicion].getPosicionY(i);
				invalidate();
			}
			return true;
		} catch (Exception e) {
			Log.e("VistaEstrategia", "Error al mostrar la pantalla.\n" + e);
			return false;
		}
	}
	
	// =============================================================
	// Se pide guardar la estrategia posicion
	// =============================================================
	public boolean guardar(int posicion) {
		try {
			for (int i = 0; i < 11; i++) {
				// Copies current positions into the existing layout object. Any −5000 offset from
				// setParticipa is saved as is.
				estrategia[posicion].setPosicionX(i, posXJugador[i]);
				estrategia[posicion].setPosicionY(i, posYJugador[i]);
			}
			return true;
		} catch (Exception e) {
			Log.e("VistaSoccer", "Error al mostrar la pantalla.\n" + e);
			return false;
		}
	}
	
	// =============================================================
	//Se indica que un jugador ya NO participa o pasa a participar en el cuarto
	// =============================================================
	public void setParticipa(int jugador, boolean p) {
		for(int i = 0; i < 5; i++)
			estrategia[i].setParticipa(jugador, p);
		// A non-participant is hidden by shifting its x by −5000 and is restored by +5000 (300
		// becomes −4700, then 300 again). The sign checks stop the shift being applied twice. This
		// changes only the current positions, and the flag is set in all five layouts.
		if (p && posXJugador[jugador] < 0)
			posXJugador[jugador]=posXJugador[jugador]+5000;
		if (!p && posXJugador[jugador] >= 0)
			posXJugador[jugador]=posXJugador[jugador]-5000;
	}
	
	// =============================================================
	//Se pasa el array de Estrategias a las 5 estrategias que maneja la vista
	// =============================================================
	public void setEstrategias(EstrategiaDatos[] e) {
		// Copies positions value by value, so later changes to e do not affect this view. e needs
		// at least 5 layouts of 11 slots. Participation flags are not copied.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 11; j++) {
				estrategia[i].setPosicionX(j, e[i].getPosicionX(j));
				estrategia[i].setPosicionY(j, e[i].getPosicionY(j));
			}
		for (int j = 0; j < 11; j++) {
			// Afterwards the current positions show layout 0.
			posXJugador[j] = estrategia[0].getPosicionX(j);
			posYJugador[j] = estrategia[0].getPosicionY(j);
		}
	}
	
}
