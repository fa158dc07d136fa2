/*
 * Draws a saved exercise: each Lineas becomes a black line, either solid with an arrowhead or
 * dashed, and then each ElementoPaint is drawn on top by its type as a player of either team, a
 * ball or a cone. Image sizes follow the view width set in onSizeChanged, and the two setters swap
 * in new data and redraw.
 */
package com.velnovel.apps.basket.vistas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.model.Lineas;

import java.util.Vector;

public class VistaEjGuardado extends View {
	private Vector<ElementoPaint> elementos = new Vector<ElementoPaint>(0); 
	private Vector<Lineas> lineas = new Vector<Lineas>(0);
	private int anchoPantalla, jugadorSize, conoSize, balonSize;

	public VistaEjGuardado(Context context, AttributeSet attrs) {
		super(context, attrs);
		jugadorSize = 20;
		conoSize = 20;
		balonSize = 20;
		setFocusable(true);
	}//VistaEjGuardado
	public void setElementosPaint(Vector<ElementoPaint> eP) {
		// Keeps the caller's Vector itself, so later changes to it show at the next redraw; it
		// must not be null, because onDraw reads its size.
		elementos = eP;
		this.invalidate();
	}
	public void setLineas(Vector<Lineas> l) {
		lineas = l;
		this.invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Log.d("VistaSoccer", "Entra en onDraw");
		ElementoPaint ep;
		
		for(int i=0;i<lineas.size();i++) {
			Log.d("VistaSoccer", "Pinta linea con datos x0="+String.valueOf(lineas.get(i).getX0())+ " y0="+ 
					String.valueOf(lineas.get(i).getY0()) + " x1=" + String.valueOf(lineas.get(i).getX1()) +
					" y1="+ String.valueOf(lineas.get(i).getY1()));
			Paint pincel = new Paint();
			// Dashes run 10 pixels drawn and 5 skipped.
			DashPathEffect dashPath = new DashPathEffect(new float[]{10,5}, (float)1);
			pincel.setColor(Color.BLACK);
			pincel.setStrokeWidth(3f);

			// Only a tipo whose char code is 0 is solid with an arrowhead; any other value,
			// including the digit '0' (code 48), is dashed.
			if(lineas.get(i).getTipo()==0){ //equipo A
				pincel.setPathEffect(null);
			
				dibujaFlecha(lineas.get(i), canvas, pincel);
			
			}else{
				pincel.setPathEffect(dashPath);
			}
			canvas.drawLine(lineas.get(i).getX0(), 
							lineas.get(i).getY0(), 
							lineas.get(i).getX1(),
							lineas.get(i).getY1(),
							pincel);
		}//linea
		for (int i = 0; i < elementos.size(); i++) {
			ep = elementos.get(i);
			Log.d("VistaSoccer", "Pinta elementos con datos x="+String.valueOf(ep.getX())+ " y="+String.valueOf(ep.getY()));
		   	// Elements are anchored at their top-left corner, not centred, and a type outside 0–3
		   	// draws nothing.
		   	switch(ep.getTipo()){
		   	case 0:	{
		    	Drawable playera = this.getResources().getDrawable(R.drawable.playera);
				playera.setBounds( ep.getX(),
	    						   ep.getY(),
	    						   ep.getX()+jugadorSize,
	    						   ep.getY()+jugadorSize);
				playera.draw(canvas);
				break;
		    	}
		   	case 1:	{
		    	Drawable playerb = this.getResources().getDrawable(R.drawable.playerb);
				playerb.setBounds( ep.getX(),
	    						   ep.getY(),
	    						   ep.getX()+jugadorSize,
	    						   ep.getY()+jugadorSize);
				playerb.draw(canvas);
				break;
		    	}
		   	case 2:	{
		   		Drawable ball = this.getResources().getDrawable(R.drawable.ball);
				ball.setBounds( ep.getX(),
								ep.getY(),
								ep.getX()+balonSize,
								ep.getY()+balonSize);
				ball.draw(canvas);
				break;
		    	}
		   	case 3: {
		   		Drawable cono = this.getResources().getDrawable(R.drawable.cone);
				cono.setBounds( ep.getX(),
								ep.getY(),
								ep.getX()+conoSize,
								ep.getY()+conoSize);
				cono.draw(canvas);
				break;
		    	}
		   	}//switch
		}//elemento
	}//onDraw
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("VistaSoccer", "Entra en onSizeChanged");
	    anchoPantalla = w;
		// Sizes scale with the width: 390 pixels gives players 30, cones 26 and ball 22.
		jugadorSize = anchoPantalla/13;
		conoSize = anchoPantalla/15;
		balonSize = anchoPantalla/17;
	}//onSizeChanged
	/**
	 * Draws two strokes back from the end point, at 20 degrees either side of the line's
	 * direction, each jugadorSize/1.5 long.
	 */
	private void dibujaFlecha(Lineas linea, Canvas canvas, Paint pincel) { 
		// Calculo del angulo de la recta
		int x_inicio = linea.getX0();
		int y_inicio = linea.getY0();
		int x_final = linea.getX1();
		int y_final = linea.getY1();
		double theta = Math.atan2(y_final-y_inicio, x_final-x_inicio);
		double phi = Math.toRadians(20);
		double rho = theta + phi;
	    for (int i = 0; i<2; i++) {
	    	Log.d("dibujaFlecha", "theta="+String.valueOf(theta)+" phi="+
	    			String.valueOf(phi)+" rho="+String.valueOf(rho));
	    	// For a rightward line with jugadorSize 30, theta is 0 and each stroke is 20 long,
	    	// ending about 18.8 back and 6.8 above or below the end; a zero-length line also gives
	    	// theta 0, so its head points as for a rightward line.
	    	double x = x_final - (jugadorSize/1.5)*Math.cos(rho);
	    	double y = y_final - (jugadorSize/1.5)*Math.sin(rho);
	    	canvas.drawLine(x_final, y_final, (float)x, (float)y, pincel);
	    	rho = theta - phi;
	    }
	}
}//VistaEjGuardado
