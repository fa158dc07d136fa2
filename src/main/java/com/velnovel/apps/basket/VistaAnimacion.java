/*
 * Plays a five-step basketball move as a frame-by-frame animation of eleven markers: indices 0–4
 * use the playera images, 5–9 use the playerb images and 10 is the ball. setEstrategias copies
 * five keyframes and precomputes per-frame steps for five transitions, the last one leading back
 * to the first keyframe. While playing, each onDraw moves every marker one step, measures how far
 * it still is from the next keyframe, advances the state when done and calls invalidate to request
 * the next frame. A tap toggles play and pause, and after the fifth transition play stops until a
 * tap restarts from keyframe 0.
 */
package com.velnovel.apps.basket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class VistaAnimacion extends View {
	
	//El array estrategia va a contener los datos de las 5 estrategias
	private static EstrategiaDatos[] estrategia;
	
	/**
	 * Current centre of each of the 11 markers; index 10 is the ball.
	 */
	private float[] posXJugador;
	private float[] posYJugador;
	private int jugadorSize;
	private int balonSize; 
	private int anchoPantalla; 
	private int altoPantalla; 
	/**
	 * estado is the transition being played and the row of the step tables (0–4, with 5 meaning
	 * finished); estado_siguiente is the keyframe it heads to, running 1, 2, 3, 4 and then 0.
	 */
	private int estado;
	private int estado_siguiente;
	/**
	 * Frames per transition, and also the divisor setEstrategias uses for the step sizes.
	 */
	private int velocidad;
	private int iteraciones;
	/**
	 * Per-frame movement indexed [transition][marker]; row i moves keyframe i toward keyframe i+1,
	 * and row 4 moves keyframe 4 toward keyframe 0.
	 */
	private float VelocidadesX[][]; 
	private float VelocidadesY[][];
	float diffAnterior; 
	boolean play;
	boolean pulsaAlguno;
	
	public VistaAnimacion(Context context, AttributeSet attrs){
		super(context, attrs);
		Log.d(null, "Entra en VistaSoccer");
		posXJugador = new float[11];
		posYJugador = new float[11];
		pulsaAlguno = false;
		jugadorSize = 20;
		balonSize = 20;
		//Inicializa el array de estrategias 
		estrategia = new EstrategiaDatos[5];
		VelocidadesX = new float[5][11];
		VelocidadesY = new float[5][11];
		for(int i=0; i<5; i++)
		{
			// Each slot gets an object up front because setEstrategias writes into these existing
			// objects rather than keeping the caller's.
			estrategia[i] = new EstrategiaDatos(0, 0);
			for(int j=0; j<5; j++)
			{
				VelocidadesX[i][j] = 0.0f;
				VelocidadesY[i][j] = 0.0f;
			}
		}
		// iniciamos estados, velocidad, juego e iteraciones
		estado = 0;
		estado_siguiente = estado +1;
		velocidad = 50;
		iteraciones = 0;
		diffAnterior = 1000;
		play = false;
		setFocusable(true);
	}
	
	/**
	 * Only the frame limit in onDraw picks this up at once; the stored steps keep the value from
	 * the last setEstrategias call until it runs again.
	 */
	public void setVelocidad(int v){
		this.velocidad = v;
		Log.d("","velocidad de animacion cambiada"); 
	}
	public int getVelocidad()
	{
		return velocidad;
	}
	
	public int getAnchoPantalla(){
		return anchoPantalla;
	}
	
	public int getAltoPantalla(){
		return altoPantalla;
	}

	
	@Override
	public void onDraw(Canvas canvas){
		try {
			super.onDraw(canvas);
			// playera[k] and playerb[k] give player k of each team its own image.
			Drawable[] playera = new Drawable[5];
			Drawable[] playerb = new Drawable[5];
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
			float difX, difY;
			// Ends as the largest single-axis distance, over all 11 markers, between the moved
			// position and keyframe estado_siguiente.
			float diff=0;
			for(int j=0; j<5; j++){
				if(play){
					//Aquí se realiza el cálculo de la posición de los jugadores
					posXJugador[j]= posXJugador[j] + VelocidadesX[estado][j]; 
					posYJugador[j]= posYJugador[j] + VelocidadesY[estado][j]; 
					//Lo usamos para saber si hemos llegado al estado objetivo
					difX = Math.abs(posXJugador[j] - estrategia[estado_siguiente].getPosicionX(j));
					difY = Math.abs(posYJugador[j] - estrategia[estado_siguiente].getPosicionY(j));
					diff = Math.max(Math.max(diff, difX), difY);
				}
				// The square of side jugadorSize is centred on the marker; halving is integer
				// division, so an odd size such as 21 extends 10 on each side.
				playera[j].setBounds((int)(posXJugador[j]-jugadorSize/2), 
									 (int)(posYJugador[j]-jugadorSize/2), 
									 (int)(posXJugador[j]+jugadorSize/2),
									 (int)(posYJugador[j]+jugadorSize/2));
				playera[j].draw(canvas);
			}
			for(int j=5; j<10; j++){
				if(play){
					posXJugador[j]=posXJugador[j]+VelocidadesX[estado][j]; 
					posYJugador[j]=posYJugador[j]+VelocidadesY[estado][j]; 	
					//Lo usamos para saber si hemos llegado al estado objetivo
					difX = Math.abs(posXJugador[j] - estrategia[estado_siguiente].getPosicionX(j));
					difY = Math.abs(posYJugador[j] - estrategia[estado_siguiente].getPosicionY(j));
					diff = Math.max(Math.max(diff, difX), difY);
				}
				// j-5 maps markers 5–9 onto playerb images 0–4.
				playerb[j-5].setBounds((int)(posXJugador[j]-jugadorSize/2),
									   (int)(posYJugador[j]-jugadorSize/2), 
									   (int)(posXJugador[j]+jugadorSize/2),
									   (int)(posYJugador[j]+jugadorSize/2));
				playerb[j-5].draw(canvas);
			}
			// The ball uses the same step and target check as the players but is drawn with
			// balonSize.
			if(play){
				posXJugador[10]=posXJugador[10]+VelocidadesX[estado][10]; 
				posYJugador[10]=posYJugador[10]+VelocidadesY[estado][10];
				//Lo usamos para saber si hemos llegado al estado objetivo
				difX = Math.abs(posXJugador[10] - estrategia[estado_siguiente].getPosicionX(10));
				difY = Math.abs(posYJugador[10] - estrategia[estado_siguiente].getPosicionY(10));
				diff = Math.max(Math.max(diff, difX), difY);
			}
			Drawable balon = getResources().getDrawable(R.drawable.ball);
			balon.setBounds((int)(posXJugador[10]-balonSize/2),
							(int)(posYJugador[10]-balonSize/2), 
							(int)(posXJugador[10]+balonSize/2),
							(int)(posYJugador[10]+balonSize/2));
			balon.draw(canvas);
			
			if(play){
				// Advance when every marker sits exactly on target or after velocidad frames; the
				// frame count decides when float steps never land exactly, also when velocidad
				// has just been lowered below it.
				if(diff==0 || iteraciones >= velocidad - 1) 
				{
					// Resetting the counter starts the next transition at frame zero. Example:
					// with velocidad 50 and x going from 100 to 200 the step is 2; iteraciones
					// counts 0 to 48 over 49 frames, and the 50th frame sees 49 and advances after
					// 50 steps totalling 100.
					diffAnterior=1000; 
					iteraciones=0; 
					estado++;
					estado_siguiente++;
					Log.d("Mateo","Cambio de estado. estado="+String.valueOf(estado)+" estado_siguiente="+String.valueOf(estado_siguiente) +" iteraciones=" +String.valueOf(iteraciones));
				}
				else
				{
					diffAnterior=(int)diff; 
					iteraciones++; 
				}
				
				// This runs right after the increment, so moving from transition 3 to 4 sets the
				// target to keyframe 0, which matches row 4 of the step tables.
				if (estado_siguiente == 5){
					estado_siguiente = 0;
					Log.d("Main","estado_siguiente="+String.valueOf(estado_siguiente));
				}
				
				// There is no step row for estado 5, so play stops here and later frames only
				// draw.
				if(estado == 5)
				{
					play = false;
				}
				// Requesting the next frame here is what keeps the animation running while play is
				// true.
				invalidate();
			}
			else{
				// When paused or finished, draws the play image as a 2*jugadorSize square, centred
				// horizontally, with its bottom edge at the vertical centre.
				Drawable play = getResources().getDrawable(R.drawable.play);
				play.setBounds((anchoPantalla/2)-jugadorSize, 
						(altoPantalla/2)-jugadorSize*2, 
						(anchoPantalla/2)+jugadorSize, 
						(altoPantalla/2));
				play.draw(canvas);
			}
		} catch (Exception e) {
			Log.e("Error", "VistaAnimacion-onDraw:" + e.toString());
			// Any failure rewinds to the first transition without moving the markers or changing
			// play.
			iteraciones = 0;
			estado = 0;
			estado_siguiente = estado +1;
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		int eventaction = event.getAction();
		switch(eventaction){
		// Only the press toggles; every action then goes on to the default View handling.
		case MotionEvent.ACTION_DOWN:
			
			if(play){ //Pause
				play = false;
			}else{ //Play
				play = true;
				if(estado == 5) //Estaba parado al final de la acción, se resetea
				{
					// Replaying after the end puts the markers back on keyframe 0, so the steps
					// accumulate from exact positions again.
					iteraciones = 0;
					estado = 0;
					estado_siguiente = estado +1;
					for(int j=0; j<11; j++){
						posXJugador[j]= estrategia[0].getPosicionX(j); 
						posYJugador[j]= estrategia[0].getPosicionY(j); 
					}
				}
			}
	   		// Redraws at once so the new state shows; while playing, onDraw keeps invalidating
	   		// itself.
	   		invalidate();
	   		break;
	   
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		anchoPantalla = w;
		altoPantalla = h;
		// Marker sizes follow the width, so a view 1100 wide gives players 100 and the ball 73.
		jugadorSize = anchoPantalla/11;
		balonSize = anchoPantalla/15;
		
		//Aquí estableceremos la posición inicial de los jugadores
		if(estrategia[0] == null){
			posXJugador[0] = anchoPantalla / 2;
			posYJugador[0] = (int)Math.floor(altoPantalla / 20.0);
			posXJugador[1] = anchoPantalla / 2;
			posYJugador[1] = (int)Math.floor(altoPantalla / 8.0);
			posXJugador[2] = anchoPantalla / 3;
			posYJugador[2] = altoPantalla / 4;
			posXJugador[3] = (anchoPantalla * 2) / 3;
			posYJugador[3] = altoPantalla / 4;
			posXJugador[4] = anchoPantalla / 2; 
			posYJugador[4] = (int)Math.floor(altoPantalla * 3.0 / 8.0);
			for(int i=0; i<5; i++){
				posXJugador[5+i] = posXJugador[i];
				posYJugador[5+i] = (altoPantalla)-posYJugador[i];
			}
			posXJugador[10] = anchoPantalla / 2;
			posYJugador[10] = altoPantalla / 2;
		}
	} 
	
	public void setEstrategias(EstrategiaDatos[] e)
	{
		// Play is forced off while the tables are rebuilt and restored at the end, and the state
		// is rewound to transition 0 either way.
		boolean estabaEnPlay = play;
		play=false;
		iteraciones = 0; 
		estado = 0; 
		estado_siguiente = estado + 1; 
		diffAnterior = 1000;
		Log.d("","Entra en setEstrategias");
		// Keyframe 0 is copied and the markers are placed on it. e must hold at least five entries
		// with 11 positions each.
		for(int j=0; j<11; j++)
		{
			estrategia[0].setPosicionX(j, e[0].getPosicionX(j));
			estrategia[0].setPosicionY(j, e[0].getPosicionY(j));
			posXJugador[j] = estrategia[0].getPosicionX(j);
			posYJugador[j] = estrategia[0].getPosicionY(j);
		}
		for(int i=0; i<4; i++)
		{
			for(int j=0; j<11; j++)
			{
				estrategia[i+1].setPosicionX(j, e[i+1].getPosicionX(j));
				estrategia[i+1].setPosicionY(j, e[i+1].getPosicionY(j));
				// Example: with velocidad 50, a keyframe x of 100 followed by 200 gives
				// (200-100)/50 = 2 per frame.
				VelocidadesX[i][j] = (float)(estrategia[i+1].getPosicionX(j) - estrategia[i].getPosicionX(j))/velocidad;
				VelocidadesY[i][j] = (float)(estrategia[i+1].getPosicionY(j) - estrategia[i].getPosicionY(j))/velocidad; 
			}
		}
		// Row 4 is the fifth transition, from strategy 4 back to strategy 0.
		for(int j=0; j<11; j++)
		{
			VelocidadesX[4][j] = (float)(estrategia[0].getPosicionX(j) - estrategia[4].getPosicionX(j))/velocidad;
			VelocidadesY[4][j] = (float)(estrategia[0].getPosicionY(j) - estrategia[4].getPosicionY(j))/velocidad;
		}
		Log.d("","Velocidades del balon en x: "+VelocidadesX[0][10] +" "+	VelocidadesX[1][10]+" "+
									VelocidadesX[2][10] +" "+	VelocidadesX[3][10]+" "+
									VelocidadesX[4][10] );
		
		play = estabaEnPlay;
		invalidate();
	}
	
	/**
	 * Does not request a redraw itself, so movement begins the next time the view is drawn.
	 */
	public void play(){
		play = true;
	}
	
	/**
	 * The next onDraw draws the play image and stops requesting further frames.
	 */
	public void stop(){
		play = false;
	}
	
}
