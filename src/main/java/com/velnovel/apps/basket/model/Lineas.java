/*
 * Holds a segment's start and end points plus a char type; after construction only the end and
 * type can change.
 */
package com.velnovel.apps.basket.model;

public class Lineas {
		private int x0;
		private int y0;
		private int x1;
		private int y1;
		private char tipo; //0:a 1:b
	public Lineas(char t, int posX0, int posY0, int posX1, int posY1) {
		x0 = posX0;
		y0 = posY0;
		x1 = posX1;
		y1 = posY1;
		tipo=t;
	}
	
	public int getX0() {
		return x0;
	}

	public int getY0() {
		return y0;
	}

	public int getX1() {
		return x1;
	}

	public int getY1() {
		return y1;
	}
	
	/**
	 * Returns the char's numeric code, so a tipo of '0' yields 48.
	 */
	public int getTipo() {
		return tipo;
	}
	
	public void setFin(int posX1, int posY1) {
		x1 = posX1;
		y1 = posY1;
	}
	
	public void setEquipo(char t) {
		tipo=t;
	}
}//Lineas
