/*
 * Holds a board element's fixed kind and a top-left corner that the setters move.
 */
package com.velnovel.apps.basket.model;

/**
 * One element placed on a board. tipo 0 is a team A player, 1 a team B player, 2 the ball and 3 a
 * cone; x and y are its top-left corner, which a drag moves.
 */
public class ElementoPaint {
		private char tipo;
		private int x;
		private int y;
	public ElementoPaint(char t, int posX, int posY) {
		tipo = t;
		x = posX;
		y = posY;
	}

	/**
	 * Widens the char kind to int, so an element built with (char) 3 reads back as the Integer 3.
	 */
	public int getTipo() {
		return tipo;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int posX) {
		x = posX;
	}

	public void setY(int posY) {
		y = posY;
	}
}//ElementoPaint
