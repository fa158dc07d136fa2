/*
 * Draws a saved exercise as a still picture from two vectors supplied by the caller: lines first,
 * then the elements (players of two teams, balls and cones) on top of them. Each setter swaps in
 * the caller's vector and requests a redraw. Image sizes follow the view width once onSizeChanged
 * has run. Lines of tipo 0 are solid with an arrowhead at their end point, and any other tipo is
 * dashed without one.
 */
package com.velnovel.apps.basket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Vector;

public class VistaEjGuardado extends View {
	
	private int anchoPantalla; 
	private int jugadorSize;
	private int conoSize; 
	private int balonSize; 
	/**
	 * Starts empty so onDraw works before any setter is called.
	 */
	private Vector<ElementoPaint> elementos = new Vector<ElementoPaint>(0); //Contiene los datos de todos los elementos a pintar en el ejercicio guardado
	private Vector<Lineas> lineas = new Vector<Lineas>(0);
	
	
	public VistaEjGuardado(Context context, AttributeSet attrs){
		super(context, attrs);
		jugadorSize = 20;
		conoSize = 20;
		balonSize = 20;
		setFocusable(true);
	}
		
	public void setElementosPaint(Vector<ElementoPaint> eP)
	{
		// Keeps the caller's vector itself, so later changes to it show on the next redraw.
		elementos = eP;
		invalidate();
	}

	public void setLineas(Vector<Lineas> l)
	{
		lineas = l;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Log.d("VistaSoccer","Entra en onDraw");
		for(int i = 0; i < lineas.size(); i++)
		{
			Log.d("VistaSoccer","Pinta linea con datos x0="+String.valueOf(lineas.get(i).getX0())+" y0="+String.valueOf(lineas.get(i).getY0())+" x1="+String.valueOf(lineas.get(i).getX1())+" y1="+String.valueOf(lineas.get(i).getY1()));
			Paint pincel = new Paint();
			// Dash pattern of 10 on and 5 off, starting 1 unit into the pattern.
			DashPathEffect dashPath = new DashPathEffect(new float[]{10,5}, (float)1);
			pincel.setColor(0xff000000);
			pincel.setStrokeWidth(3);
			if (lineas.get(i).getTipo() == 0)
			{
				// The arrowhead is drawn with the same solid opaque black paint of width 3, before
				// the shaft.
				pincel.setPathEffect(null);
				dibujaFlecha(lineas.get(i),canvas,pincel);
			}
			else
			{
				pincel.setPathEffect(dashPath);
			}
			canvas.drawLine(lineas.get(i).getX0(), lineas.get(i).getY0(), lineas.get(i).getX1(), lineas.get(i).getY1(), pincel);
		}
		for(int i = 0; i < elementos.size(); i++)
		{
			ElementoPaint ep = elementos.get(i);
			Log.d("VistaSoccer","Pinta elementos con datos x="+String.valueOf(ep.getX())+" y="+String.valueOf(ep.getY()));
			// (x, y) is the image's top-left corner, not its centre; a tipo outside 0–3 is not
			// drawn.
			switch(ep.getTipo())
			{
				case 0:
				{
					Drawable playera = getResources().getDrawable(R.drawable.playera);
					playera.setBounds(ep.getX(), ep.getY(), (ep.getX()+jugadorSize), (ep.getY()+jugadorSize));
					playera.draw(canvas);
					break;
				}
				case 1:
				{
					Drawable playerb = getResources().getDrawable(R.drawable.playerb);
					playerb.setBounds(ep.getX(), ep.getY(), (ep.getX()+jugadorSize), (ep.getY()+jugadorSize));
					playerb.draw(canvas);
					break;
				}
				case 2:
				{
					Drawable ball = getResources().getDrawable(R.drawable.ball);
					ball.setBounds(ep.getX(), ep.getY(), (ep.getX()+balonSize), (ep.getY()+balonSize));
					ball.draw(canvas);
					break;
				}
				case 3:
				{
					Drawable cono = getResources().getDrawable(R.drawable.cone);
					cono.setBounds(ep.getX(), ep.getY(), (ep.getX()+conoSize), (ep.getY()+conoSize));
					cono.draw(canvas);
					break;
				}
			}
			
		}
		
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		Log.d("VistaSoccer","Entra en onSizeChanged");
		
		anchoPantalla = w;
		// Example: a view 1300 wide gives players 100, cones 86 and the ball 76.
		jugadorSize = anchoPantalla/13;
		conoSize = anchoPantalla/15;
		balonSize = anchoPantalla/17;
	}
	
	/**
	 * Draws two strokes from the end point back toward the start, each turned 20 degrees to either
	 * side of the line's direction, with a length of jugadorSize/1.5.
	 */
	private void dibujaFlecha(Lineas linea, Canvas canvas,  Paint pincel) {
		  
		// Datos necesarios
		int x_inicio = linea.getX0();
		int y_inicio = linea.getY0();
        int x_final = linea.getX1();
        int y_final = linea.getY1();
		
        //Mas datos necesarios
		double theta = Math.atan2((y_final - y_inicio), (x_final - x_inicio));
		double phi = Math.toRadians(20);
		double rho = theta + phi;
		
		for (int j = 0; j < 2; j++) {
			
			Log.d("dibujaFlecha","theta="+String.valueOf(theta)+" phi="+String.valueOf(phi)+" rho="+String.valueOf(rho));
			
			// Dibuja las lineas con la informacion necesaria
		    double x = x_final - (jugadorSize / 1.5) * Math.cos(rho);
		    double y = y_final - (jugadorSize / 1.5) * Math.sin(rho);
		    canvas.drawLine(x_final, y_final, (float) x, (float) y, pincel);
		    // The second pass mirrors the stroke to the other side of the line.
		    rho = theta - phi;
		}
	}
}
