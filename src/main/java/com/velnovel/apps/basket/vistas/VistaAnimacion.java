/*
 * Plays a strategy as an animation of EstrategiaDatos snapshots: setEstrategias copies the list,
 * places the five A players, five B players and ball (indices 0–4, 5–9, 10) at the first snapshot,
 * and precomputes per-frame steps between each pair. Each onDraw while playing adds the current
 * step to every position, finds how far the farthest element still is from the next snapshot, and
 * after velocidad frames moves on, rewinding and stopping after the last pair. Touches toggle
 * playing, and while stopped a play sign is drawn. estado, estado_siguiente, iteraciones and play
 * are the state these methods share.
 */
package com.velnovel.apps.basket.vistas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.activities.Inicio;
import com.velnovel.apps.basket.model.EstrategiaDatos;

import java.util.ArrayList;

public class VistaAnimacion extends View {
	
	/**
	 * Current positions are kept as floats so that fractional per-frame steps accumulate; the
	 * index order matches EstrategiaDatos.
	 */
	private float posXJugador[];
	private float posYJugador[];
	/**
	 * Static, so every instance of this view reads the list most recently passed to setEstrategias
	 * on any of them.
	 */
	private static ArrayList<EstrategiaDatos> estrategia;
	
	
	private Drawable playera[];
	private Drawable playerb[];
	Drawable balon;
	private int anchoPantalla, altoPantalla, jugadorSize, balonSize;
	boolean pulsaAlguno;
	/**
	 * For element j, entry i is the per-frame move from snapshot i to i+1, so each list has one
	 * entry fewer than there are snapshots.
	 */
	private ArrayList<Float> [] VelocidadesX;
	private ArrayList<Float> [] VelocidadesY;
	/**
	 * estado is the step being played, and estado_siguiente, always estado plus one, indexes the
	 * snapshot it heads for.
	 */
	private int estado, estado_siguiente;
	/**
	 * Frames per step, and also the divisor for the steps computed in setEstrategias.
	 */
	private int velocidad;
	private int iteraciones;
	float diffAnterior;
	boolean play;

	
	public VistaAnimacion(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		Log.d(null,"Entra en VistaSoccer");
		// Inicializar variables
		posXJugador = new float[11];
		posYJugador = new float[11];
		pulsaAlguno = false;
		jugadorSize = 20;
		balonSize = 20;
		
		estrategia = new ArrayList<EstrategiaDatos>();
		VelocidadesX =  (ArrayList<Float>[]) new ArrayList[11];
		VelocidadesY =  (ArrayList<Float>[]) new ArrayList[11];
		// Asignar memoria para los Drawables
		playera = new Drawable[5];
		playerb = new Drawable[5];
		// Inicializar Drawables
		playera[0] = this.getResources().getDrawable(R.drawable.playera1);
		playerb[0] = this.getResources().getDrawable(R.drawable.playerb1);
		playera[1] = this.getResources().getDrawable(R.drawable.playera2);
		playerb[1] = this.getResources().getDrawable(R.drawable.playerb2);
		playera[2] = this.getResources().getDrawable(R.drawable.playera3);
		playerb[2] = this.getResources().getDrawable(R.drawable.playerb3);
		playera[3] = this.getResources().getDrawable(R.drawable.playera4);
		playerb[3] = this.getResources().getDrawable(R.drawable.playerb4);
		playera[4] = this.getResources().getDrawable(R.drawable.playera5);
		playerb[4] = this.getResources().getDrawable(R.drawable.playerb5);
		balon = this.getResources().getDrawable(R.drawable.ball);
		
		estado = 0;
		estado_siguiente = 1;
		velocidad = 50;  
		iteraciones = 0;
		diffAnterior = 1000 ;
		play = false;
		
		setFocusable(true);

	}//VistaAnimacion
	/**
	 * Only the frame limit in onDraw sees the new value at once; the stored steps keep the old
	 * divisor until setEstrategias runs again, so with steps built at 50 and this set to 25, each
	 * step stops halfway.
	 */
	public void setVelocidad(int v){
		velocidad = v;
		Log.d("","velocidad de animacion cambiada");
	}
	/**
	 * @return la velocidad actual
	 */
	public int getVelocidad(){
		return velocidad;
	}	

	public int getAnchoPantalla(){
		return anchoPantalla;
	}
	public int getAltoPantalla(){
		return altoPantalla;
	}
	@Override
	public void onDraw(Canvas canvas) {
		try { 

			super.onDraw(canvas);
			int j;
			float diff = 0;
			if (estrategia != null ){
				for (j = 0; j < 5; j++) {
					if( play ){
						posXJugador[j]= posXJugador[j] + VelocidadesX[j].get(estado);
						posYJugador[j]= posYJugador[j] + VelocidadesY[j].get(estado);

						// This is the distance to the target on each axis; diff ends as the
						// largest over all eleven elements and both axes.
						float difX = Math.abs( posXJugador[j] - estrategia.get(estado_siguiente).getPosicionX(j) );
						float difY = Math.abs( posYJugador[j] - estrategia.get(estado_siguiente).getPosicionY(j) );

						diff = Math.max(diff, difX);
						diff = Math.max(diff, difY);
					}
					// Bounds are centred on the position: with jugadorSize 40 and x 100, the image
					// spans 80 to 120.
					playera[j].setBounds(
							(int)( posXJugador[j]-jugadorSize/2),
							(int)( posYJugador[j]-jugadorSize/2),
							(int)( posXJugador[j]+jugadorSize/2),
							(int)( posYJugador[j]+jugadorSize/2));
					playera[j].draw(canvas);
				}
				// Team B, indices 5–9, advances and is checked the same way, using playerb shifted
				// down by five.
				for (j = 5; j < 10; j++) {
					if( play ){
						posXJugador[j]= posXJugador[j] + VelocidadesX[j].get(estado);
						posYJugador[j]= posYJugador[j] + VelocidadesY[j].get(estado);

						float difX = Math.abs( posXJugador[j] - estrategia.get(estado_siguiente).getPosicionX(j) );
						float difY = Math.abs( posYJugador[j] - estrategia.get(estado_siguiente).getPosicionY(j) );

						diff = Math.max(diff, difX);
						diff = Math.max(diff, difY);


					}
					playerb[j-5].setBounds(
							(int)( posXJugador[j]-jugadorSize/2),
							(int)( posYJugador[j]-jugadorSize/2),
							(int)( posXJugador[j]+jugadorSize/2),
							(int)( posYJugador[j]+jugadorSize/2));
					playerb[j-5].draw(canvas);
				}
				if( play ){
					posXJugador[10]= posXJugador[10] + VelocidadesX[10].get(estado);
					posYJugador[10]= posYJugador[10] + VelocidadesY[10].get(estado);

					float difX = Math.abs( posXJugador[10] - estrategia.get(estado_siguiente).getPosicionX(10) );
					float difY = Math.abs( posYJugador[10] - estrategia.get(estado_siguiente).getPosicionY(10) );

					diff = Math.max(diff, difX);
					diff = Math.max(diff, difY);
					Log.d("Debug", "posX = " + posXJugador[10] + " posY = " + posYJugador[10] +
							" VelocidadesX[10].get("+estado+") = "+VelocidadesY[10].get(estado));
				}
				balon.setBounds((int)(posXJugador[10]-balonSize/2),(int)(posYJugador[10]-balonSize/2),(int)(posXJugador[10]+balonSize/2),(int)(posYJugador[10]+balonSize/2));
				
				balon.draw(canvas);
				Log.d("", "Posiciones del balon x:"+posXJugador[10]+" y:"+posYJugador[10]);
				// Trace: moving x from 100 to 200 at velocidad 50 takes 2 per frame, and
				// iteraciones counts 1 to 49 over frames 1–49; frame 50, at x 200, switches step.
				// Two identical snapshots give diff 0 on the first frame, so that step lasts one
				// frame.
				if(play){
					// The step ends when every element is exactly on its target or after velocidad
					// moves. Positions are not snapped to the target on change.
					if ( diff != 0 && iteraciones < velocidad - 1 ) {
						diffAnterior = (int)diff;
						iteraciones++;
					}
					else{
						Log.d("Debug", "Cambio de estado. estado="+estado+" estado_siguiente="+estado_siguiente+" iteraciones="+iteraciones);
						diffAnterior = 1000;

						iteraciones = 0;
						estado++;
						estado_siguiente++;
						Log.d("Debug", "Cambio de estado. estado="+estado+" estado_siguiente="+estado_siguiente+" iteraciones="+iteraciones);
					}
					// After the last pair, estado_siguiente equals the list size; the counters
					// rewind and playing stops, but positions stay on the last snapshot until a
					// touch restarts.
					if(estado_siguiente == estrategia.size()){
						estado_siguiente = 1;
						estado = 0;
						play = false;
						Log.d("Debug", "estado_siguiente="+estado_siguiente);
					}
						
					invalidate();
				}
				else{
					// The play sign sits centred horizontally just above the middle: at 440×800
					// with jugadorSize 40 it covers x 180–260 and y 320–400.
					Drawable play = this.getResources().getDrawable(R.drawable.play);
					play.setBounds(anchoPantalla/2-jugadorSize,altoPantalla/2-(jugadorSize*2),anchoPantalla/2+jugadorSize,altoPantalla/2);
					play.draw(canvas);
				}
				Log.d("Carlos", "estado"+estado+" estado_siguiente:"+estado_siguiente);
			 }
		
		}  catch (Exception e) {
			Log.e("Error","VistaAnimacion-onDraw:",e); 
			Log.e("Debug","VistaAnimacion-onDraw:",e);
			
			// With a single snapshot the step lists are empty, so get(estado) throws and lands
			// here; any other drawing exception also rewinds to step 0.
			iteraciones = 0;
			estado = 0;
			estado_siguiente = 1;
			// Nothing can play (no steps to move between), so the play sign comes back.
			play = false;
		}
		
}//onDraw
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// el usuario hizo click en la pantalla
		case MotionEvent.ACTION_DOWN:

			// A touch while playing pauses without touching the counters, so the next touch
			// resumes mid-step.
			if(play)
				play = false;
			else {
				play = true;
				// Step 0 with no frame counted yet is where playback ends and rewinds, so playing
				// again starts from the first frame.
				if(estado==0 && iteraciones==0){
					iteraciones = 0;
					estado = 0;
					estado_siguiente = 1;
					for(int j=0;j<11;j++) {
						// This needs setEstrategias to have run, because the constructor's empty
						// list has no element 0.
						posXJugador[j]=estrategia.get(0).getPosicionX(j);
						posYJugador[j]=estrategia.get(0).getPosicionY(j);
					}
				}
			}
			this.invalidate();
		}//switch
		return super.onTouchEvent(event);
	}//onTouchEvent
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
	    anchoPantalla = w;
	    altoPantalla = h;
	    jugadorSize = anchoPantalla/11;
		balonSize = anchoPantalla/15;
	}

	public void setEstrategias(EstrategiaDatos [] e){
		ArrayList<EstrategiaDatos> estrategias = new ArrayList<EstrategiaDatos>();
			for(int i=0;i<e.length;i++){
				estrategias.add(e[i]);
			}
		setEstrategias(estrategias);

	}
	public void setEstrategias(ArrayList<EstrategiaDatos> e){

        boolean estabaEnPlay = play;
        play = false;
		
		iteraciones = 0;
		estado = 0;
		estado_siguiente = 1;
		diffAnterior = 1000;

		Log.d("", "Entra en setEstrategias");
		// This is a copy of the list, so later changes to the caller's list don't reach this view;
		// the snapshots themselves are shared.
		estrategia = (e == null) ? new ArrayList<EstrategiaDatos>() : new ArrayList<EstrategiaDatos>(e);
		// Null or empty input becomes one default snapshot sized from Inicio, giving one still
		// frame to show.
		if (e == null || (estrategia != null && estrategia.isEmpty())) {
			estrategia = new ArrayList<EstrategiaDatos>(0);
			estrategia.add(new EstrategiaDatos(Inicio.inicioAncho, Inicio.inicioAlto));
		}
		for(int j=0;j<11;j++) {
			posXJugador[j]=estrategia.get(0).getPosicionX(j);
			posYJugador[j]=estrategia.get(0).getPosicionY(j);
		}
		//calculo las velocidades correspondientes a cada estado de una estrategia
		for (int j=0;j<11;j++){
			
			VelocidadesX[j] = new ArrayList<Float>(estrategia.size());
			VelocidadesY[j] = new ArrayList<Float>(estrategia.size());
			float vx;
			float vy;
			for (int i = 0; i<estrategia.size()-1; i++){
				// The int difference is cast before dividing, so the step can be fractional: 5
				// pixels over velocidad 50 gives 0.1 per frame.
				vx = (float) ( estrategia.get(i+1).getPosicionX(j) - estrategia.get(i).getPosicionX(j) ) / velocidad;
				vy = (float) ( estrategia.get(i+1).getPosicionY(j) - estrategia.get(i).getPosicionY(j) ) / velocidad;
				VelocidadesX[j].add(vx);
				VelocidadesY[j].add(vy);
			}
		}
		
		Log.d("Debug", "-------------------------");
		Log.d("Debug", "Actualiza las velocidades");
		Log.d("Debug", "VelocidadesX[10] = "+VelocidadesX[10]+" VelocidadesY[10] = "+VelocidadesY[10]);
		Log.d("Debug", "-------------------------");
		
		play = estabaEnPlay;
		this.invalidate();
	}
    /**
     * This sets the flag without invalidate, so frames start only when something next redraws the
     * view; unlike a touch, it does no rewind to the first snapshot.
     */
    public void play(){
        play = true;
    }
    public void stop(){
        play = false;
    }
	
}//VistaAnimacion
