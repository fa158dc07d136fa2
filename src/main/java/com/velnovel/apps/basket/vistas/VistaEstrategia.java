/*
 * Shows a strategy board of ten players and a ball that the user drags, and keeps a list of frames
 * that each store all eleven positions. Slots 0-4 are one team, 5-9 the other and 10 the ball, and
 * their positions are kept as icon centres in posXJugador and posYJugador. onSizeChanged lays out
 * a default formation and then tries to load frame 0. mostrar loads a frame into the arrays, add
 * appends the current arrays as a new frame, guardar overwrites a frame, and setParticipa hides or
 * shows a player in all frames. A touch selects the first slot in index order under it and drags
 * that slot inside the view.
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
import com.velnovel.apps.basket.model.EstrategiaDatos;

import java.util.ArrayList;

public class VistaEstrategia extends View{
    private int anchoPantalla, altoPantalla;
    private float xOld, yOld;
    /**
     * Index 0-4 team A, 5-9 team B, 10 the ball; a negative x marks a player taken out by
     * setParticipa.
     */
    private int[] posXJugador;
    private int[] posYJugador;
    private float xJugadorOld=0, yJugadorOld=0;
    /**
     * Recomputed during each draw; afterwards jugadorSize holds slot 9's size, which the touch
     * hit-test and drag clamping then use.
     */
    private int jugadorSize, balonSize;
    private int jugadorPulsado=-1;
    boolean pulsaAlguno=false;
    /**
     * Saved frames in order; the indices given to mostrar and guardar refer to this list.
     */
    private ArrayList<EstrategiaDatos> estrategia;
    
    public VistaEstrategia(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(null,"Entra en VistaEstrategia");
    	posXJugador=new int [11];
    	posYJugador=new int [11];
		jugadorSize=20;
		balonSize=20;
		estrategia=new ArrayList<EstrategiaDatos>();
		setFocusable(true);
	}
    
    public ArrayList<EstrategiaDatos> getEstrategia(){
    	return estrategia;
    }
    
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        try{
            // Each team slot has its own numbered icon, picked by the slot's place within its
            // team.
            Drawable[] playera= new Drawable[5];
            Drawable[] playerb= new Drawable[5];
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

    		for (int i=0;i<5;i++){
	            if (i==jugadorPulsado)
	                jugadorSize=anchoPantalla/8;
	            else
	                jugadorSize=anchoPantalla/11;
            	
	    		// Bounds centre the icon on its stored position; the selected slot uses width/8
	    		// instead of width/11, for example 88 px instead of 64 px on a 704 px wide view.
	    		playera[i].setBounds(posXJugador[i]-jugadorSize/2, posYJugador[i]-jugadorSize/2, posXJugador[i]+jugadorSize/2,
        				posYJugador[i]+jugadorSize/2);
	    		playera[i].draw(canvas);
    		}
    		
    		for (int i=5;i<10;i++){
	            if (i==jugadorPulsado)
	                jugadorSize=anchoPantalla/8;
	            else
	                jugadorSize=anchoPantalla/11;
	    		playerb[i-5].setBounds(posXJugador[i]-jugadorSize/2, posYJugador[i]-jugadorSize/2, posXJugador[i]+jugadorSize/2,
        				posYJugador[i]+jugadorSize/2);
	    		playerb[i-5].draw(canvas);
    		}
    		// The ball is slot 10 and grows from width/15 to width/12 while selected.
    		if (jugadorPulsado==10)
    			balonSize=anchoPantalla/12;
    		else
    			balonSize=anchoPantalla/15;
    		Drawable balon = getResources().getDrawable(R.drawable.ball);
    		balon.setBounds(posXJugador[10]-balonSize/2, posYJugador[10]-balonSize/2, posXJugador[10]+balonSize/2, posYJugador[10]+balonSize/2);
	        balon.draw(canvas); 
        } catch (Exception e){
            // Failures are logged and another redraw is requested.
            Log.e("Error", "VistaAnimacion-onDraw:" + e.toString());
            invalidate();
        }
	}
 protected void onSizeChanged (int w, int h, int oldw, int oldh) {
	 super.onSizeChanged(w, h, oldw, oldh);
	 anchoPantalla=w;
	 altoPantalla=h;
	 jugadorSize=anchoPantalla/11;
	 balonSize=anchoPantalla/15;
		// Default formation for team A in the top part of the view, with x at the middle or at
		// thirds of the width and y at fractions of the height.
		posXJugador[0]=(int) Math.floor(anchoPantalla/2);
		posYJugador[0]=(int) Math.floor(altoPantalla/20);
		posXJugador[1]=(int) Math.floor(anchoPantalla/2);
		posYJugador[1]=(int) Math.floor(altoPantalla/8);
		posXJugador[2]=(int) Math.floor(anchoPantalla/3);
		posYJugador[2]=(int) Math.floor(altoPantalla/4);
		posXJugador[3]=(int) Math.floor(anchoPantalla*2/3);
		posYJugador[3]=(int) Math.floor(altoPantalla/4);
		posXJugador[4]=(int) Math.floor(anchoPantalla/2);
		posYJugador[4]=(int) Math.floor(altoPantalla*3/8);
		// Team B mirrors team A vertically: with height 800, player 0 at y 40 puts player 5 at y
		// 760.
		for (int i=0;i<5;i++){
			posXJugador[i+5]=posXJugador[i];
			posYJugador[i+5]=altoPantalla-posYJugador[i];
		}
		posXJugador[10]=anchoPantalla/2;
		posYJugador[10]=altoPantalla/2;		
		// Replaces the defaults with frame 0 when it exists; with no frames the lookup throws
		// before any slot changes and mostrar returns false, so the defaults stay.
		mostrar(0);
	}
 
 public boolean onTouchEvent (MotionEvent event){
	 try {
			float x, y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX(); //Coordenadas del evento de contacto
				y = event.getY();
				pulsaAlguno=false;
				    // The loop stops at the first slot whose box of ±1.2 sizes around its centre
				    // holds the touch.
				    for (int i=0; pulsaAlguno==false && i<11; i++){
				        if ((x>posXJugador[i]-1.2*jugadorSize) && (x<posXJugador[i]+1.2*jugadorSize) &&
				          (y>posYJugador[i]-1.2*jugadorSize) && (y<posYJugador[i]+1.2*jugadorSize)){
				            jugadorPulsado=i;
				            pulsaAlguno=true;
				            xJugadorOld=posXJugador[i];
				            yJugadorOld=posYJugador[i];
				            xOld=x;
				            yOld=y;
				            invalidate();
				        }
				    }
				return true;
			case MotionEvent.ACTION_MOVE:
			        if (pulsaAlguno==true){
			            // The slot moves by the finger delta from its start and is then clamped so
			            // its centre stays at least half a size from each edge.
			            posXJugador[jugadorPulsado]=(int)(xJugadorOld+event.getX()-xOld);
			            posYJugador[jugadorPulsado]=(int)(yJugadorOld+event.getY()-yOld);
			            if (posXJugador[jugadorPulsado]<jugadorSize/2)
			            	posXJugador[jugadorPulsado]=jugadorSize/2;
			            if (posYJugador[jugadorPulsado]<jugadorSize/2)
			            	posYJugador[jugadorPulsado]=jugadorSize/2;
			            if (posXJugador[jugadorPulsado]+jugadorSize/2>anchoPantalla)
			            	posXJugador[jugadorPulsado]=anchoPantalla-jugadorSize/2;
			            if (posYJugador[jugadorPulsado]+jugadorSize/2>altoPantalla)
			            	posYJugador[jugadorPulsado]=altoPantalla-jugadorSize/2;
			        }
			        invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				// Ends the drag, so the slot goes back to normal size.
				jugadorPulsado=-1;
				invalidate ();
				return true;
			} 
		} catch (Exception e){
			Log.e("Error", "VistaAnimacion-onDraw:", e);
			invalidate();
		}
		// Unhandled actions and caught exceptions fall back to the default View handling.
		return super.onTouchEvent(event);
 }

	/**
	 * Loads stored frame posicion into the arrays and redraws; returns false when the frame can't
	 * be read, such as for an out-of-range index.
	 */
	public boolean mostrar(int posicion){
        try{
            for (int i=0;i<11;i++){
                posXJugador[i]=estrategia.get(posicion).getPosicionX(i);
                posYJugador[i]=estrategia.get(posicion).getPosicionY(i);
               invalidate();
            }
        }catch (Exception e){
            Log.e("VistaEstrategia", "Error al mostrar la pantalla.\n", e);
            return false;
        }
        return true;
    }
    public boolean add(){
        // The new frame is built from the view size and then filled with the current positions of
        // all eleven slots.
        estrategia.add (new EstrategiaDatos(anchoPantalla, altoPantalla));
        int posicion=estrategia.size()-1;
    	try{
			for (int i=0;i<11;i++){
				estrategia.get(posicion).setPosicionX(i, posXJugador[i]);
	    		estrategia.get(posicion).setPosicionY(i, posYJugador[i]);
			}
    	} catch (Exception e){
    		Log.e("VistaSoccer", "Error al mostrar la pantalla.\n" + e);
    		return false;
    	}
    	return true;
    }
    /**
     * Overwrites an existing frame with the current positions; returns false if the index is not
     * in the list.
     */
    public boolean guardar(int posicion){
    	try{
			for (int i=0;i<11;i++){
	    		estrategia.get(posicion).setPosicionX(i, posXJugador[i]);
	    		estrategia.get(posicion).setPosicionY(i, posYJugador[i]);
			}
    	} catch (Exception e){
    		Log.e("VistaSoccer", "Error al mostrar la pantalla.\n" + e);
    		return false;
    	}
    	return true;
    }
    public int estrategiasSize(){
    	return estrategia.size();
    }

    /**
     * Sets participation in every frame and shifts the on-screen slot by 5000 px: a player at x
     * 200 goes to -4800, off the view, and back to 200 when enabled again. The sign checks stop
     * repeated calls from shifting twice.
     */
    public void setParticipa(int jugador, boolean p){
		for (int i=0; i<estrategia.size(); i++){
			estrategia.get(i).setParticipa(jugador, p);
		}
		if (p==true && posXJugador[jugador]<0){
			posXJugador[jugador]=posXJugador[jugador]+5000;
		}
		if (p==false && posXJugador[jugador]>=0){
			posXJugador[jugador]=posXJugador[jugador]-5000;
		}
		invalidate();
	}
    
    public void setEstrategias (ArrayList<EstrategiaDatos> e){
    	// Entries are copied into a new list, so later adds or removes on the caller's list don't
    	// change it. The list needs at least one entry because frame 0 is loaded at once, and no
    	// redraw is requested here.
    	estrategia=new ArrayList<EstrategiaDatos>();
    	estrategia.addAll(e);
    	for (int j=0; j<11; j++){
            posXJugador[j]=estrategia.get(0).getPosicionX(j);
            posYJugador[j]=estrategia.get(0).getPosicionY(j);
        }
    }
    
    public int getAnchoPantalla(){
    	return anchoPantalla;
    }
    
    public int getAltoPantalla(){
    	return altoPantalla;
    }
}
