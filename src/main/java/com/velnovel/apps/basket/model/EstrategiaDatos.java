package com.velnovel.apps.basket.model;

import com.velnovel.apps.basket.activities.Inicio;

import java.io.Serializable;

/**
 * One step of a strategy. Index 0-4 is team A, 5-9 is team B mirrored vertically, and 10 is the
 * ball.
 */
public class EstrategiaDatos implements Serializable {
	private static final long serialVersionUID = 1L;
	private int posXJugador[];
	private int posYJugador[];
	//ancho y alto son los de la pantalla en la que se toman los datos
	public EstrategiaDatos(int ancho, int alto) {
		// A zero width or height falls back to the Inicio size, so the default positions are never
		// all 0.
		if(ancho==0 || alto==0) {
			ancho = Inicio.inicioAncho;
			alto = Inicio.inicioAlto;
		}
		posXJugador = new int[11];
		posYJugador = new int[11];
		// la posicion del jugador 0 son las posiciones iniciales del 
		// jugador en cualquiera de los dos equipos
		posXJugador[0] = (int)Math.floor(ancho/2.0);
		posYJugador[0] = (int)Math.floor(alto/20.0);
		
		// los siguientes numeros son las cooenadas de los 5 puntos estrategicos  
		posXJugador[1] = (int)Math.floor(ancho/2.0);
		posYJugador[1] = (int)Math.floor(alto/8.0);
		posXJugador[2] = (int)Math.floor(ancho/3.0);
		posYJugador[2] = (int)Math.floor(alto/4.0);
		posXJugador[3] = (int)Math.floor((ancho*2)/3.0);
		posYJugador[3] = (int)Math.floor(alto/4.0);
		posXJugador[4] = (int)Math.floor(ancho/2.0);
		posYJugador[4] = (int)Math.floor((alto*3)/8.0);

		//copio en las siguientes posiciones las mismas X que el equipo de arriba (que siempre es el A)
		for(int ii=0; ii<5; ii++) {
			posXJugador[5+ii] = posXJugador[ii];
			// Team B mirrors team A about the horizontal middle. With alto 800, player 1 at y=100
			// gives player 6 at y=700.
			posYJugador[5+ii] = alto -  posYJugador[ii];
		}
		
		//en la posicion 10 esta el balon, siempre arranca en el centro
		posXJugador[10] = ancho/2;
		posYJugador[10] = alto/2;
	}//EstrategiaDatos
	
	/**
	 * The index must be 0-10, or the array access throws.
	 */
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
	
	/**
	 * Out players are marked by shifting X down 5000, and the sign of X is the flag. Calling this
	 * twice with the same value shifts only once. For example, x=120 becomes -4880.
	 */
	public void setParticipa(int jugador, boolean p) {
		if(p==true&&posXJugador[jugador]<0)
			posXJugador[jugador] = posXJugador[jugador]+5000;
		if(p==false&&posXJugador[jugador]>=0)
			posXJugador[jugador] = posXJugador[jugador]-5000;
	}
	
}//EstrategiaDatos
