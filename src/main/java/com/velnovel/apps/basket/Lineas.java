package com.velnovel.apps.basket;

/**
 * 
 * Objeto que define cada una de las líneas que puede dibujar el usuario al
 * pintar en la pizarra libre.
 * 
 */
public class Lineas {

	private int x0, y0, x1, y1;
	private char tipo;

	/**
	 * Start and end points of a line. Only the end can change afterwards, through setFin.
	 */
	Lineas(char t, int posX0, int posY0, int posX1, int posY1) {
		this.x0 = posX0;
		this.y0 = posY0;
		this.x1 = posX1;
		this.y1 = posY1;
		this.tipo = t;

	}

	public int getX0() {
		return this.x0;
	}

	public int getY0() {
		return this.y0;
	}

	public int getX1() {
		return this.x1;
	}

	public int getY1() {
		return this.y1;
	}

	/**
	 * Returns the char tipo widened to int.
	 */
	public int getTipo() {
		return this.tipo;
	}

	public void setFin(int posX1, int posY1) {
		this.x1 = posX1;
		this.y1 = posY1;
	}

	public void setEquipo(char t) {
		this.tipo = t;
	}

}
