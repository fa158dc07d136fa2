package com.velnovel.apps.basket;

import java.io.Serializable;

// Datos relativos a la estrategia que necesitan guardarse en el estado de la aplicación
public class EstrategiaDatos implements Serializable {

	/**
	 * This must stay the same for state saved earlier to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Indices 0–4 are the home players, 5–9 the visitors and 10 the ball.
	 */
	private int[] posXJugador;
	private int[] posYJugador;	
	
	public EstrategiaDatos(int anchoPantalla, int altoPantalla) {
		posXJugador = new int[11];
		posYJugador = new int[11];
		
		// BASE 4-1
        // Portero
        posXJugador[0] = (int) Math.floor((anchoPantalla/2.0));
        // For a screen height of 800, the rows fall at 40, 100, 200 and 300.
        posYJugador[0] = (int) Math.floor((altoPantalla/20.0));
        
        // Bases
        posXJugador[1] = (int) Math.floor((anchoPantalla/2.0));
        posYJugador[1] = (int) Math.floor((altoPantalla/8.0)); 
        
        // Aleros
        posXJugador[2] = (int) Math.floor((anchoPantalla/3.0));
        posYJugador[2] = (int) Math.floor((altoPantalla/4.0)); 
        posXJugador[3] = (int) Math.floor((anchoPantalla*2.0/3.0));
        posYJugador[3] = (int) Math.floor((altoPantalla/4.0)); 
        
        // Pivots
        posXJugador[4] = (int) Math.floor((anchoPantalla/2.0));
        posYJugador[4] = (int) Math.floor((altoPantalla*3.0/8.0)); 
        
        // Jugadores visitantes: simétricos a los locales respecto al centro del campo
        for(int i=0; i<5; i++) {
        	posXJugador[5+i] = posXJugador[i];
        	// Mirrored vertically, so with a height of 800 a y of 40 becomes 760.
        	posYJugador[5+i] = altoPantalla - posYJugador[i];
        }
        
        // Balon
        posXJugador[10] = anchoPantalla/2;
        posYJugador[10] = altoPantalla/2;       
	}
	
	public int getPosicionX(int jugador) {
		return posXJugador[jugador];
	}
	
	public int getPosicionY(int jugador) {
		return posYJugador[jugador];
	}

	public void setPosicionX(int jugador, int posicion) {
		posXJugador[jugador] = posicion;
	}

	public void setPosicionY(int jugador, int posicion) {
		posYJugador[jugador] = posicion;
	}
	
	// Un jugador que no participa se marca desplazando su X 5000 unidades a negativo
	public void setParticipa(int jugador, boolean p) {
		if(p) {
			if(posXJugador[jugador] < 0) {
				posXJugador[jugador] = posXJugador[jugador]+5000;
			}
		}
		
		if(!p) {
			if(posXJugador[jugador] >= 0) {
				posXJugador[jugador] = posXJugador[jugador]-5000;
			}		
		}
	}
}
