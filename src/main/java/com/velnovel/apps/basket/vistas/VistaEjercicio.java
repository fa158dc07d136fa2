/*
 * Lets the user build a drill by placing player, ball and cone icons and by drawing solid or
 * dashed lines with a finger, and draws them. The element list, the line list and a history of
 * codes are shared with callers through the getters and setters. Each add appends to both a list
 * and the history, so undo can pop the matching item. Touch handling has two modes chosen by
 * pulsaBoton: with no line mode on, a press selects and drags an element; with a mode on, a press
 * starts a line and moving stretches its end. onDraw reads the same state and enlarges the
 * selected element.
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
import android.view.MotionEvent;
import android.view.View;

import com.velnovel.apps.basket.R;
import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.model.Lineas;

import java.util.Vector;

public class VistaEjercicio extends View{

	/**
	 * Each element's position is the top-left corner of its icon.
	 */
	private Vector<ElementoPaint> elementos=new Vector<ElementoPaint>(0);
	private Vector<Lineas> lineas=new Vector<Lineas>(0);
	private Vector<Integer> movimientos=new Vector<Integer>(0); //0=equipoA, 1=equipoB, 2=naranja, 3=cono, 4=Linea continua, 5=Linea Punteada
	private float xOld, yOld;
	private float xJugadorOld=0, yJugadorOld=0;
	private int anchoPantalla, altoPantalla;
	/**
	 * Sizes are set from the view width in onSizeChanged and again for each element in onDraw, so
	 * after a draw they hold the last element's values; the touch hit-test and drag clamping read
	 * jugadorSize.
	 */
	private int jugadorSize=20;
	private int conoSize=20;
	private int balonSize=20;
	/**
	 * Index into elementos of the element being dragged, or -1 when none; reset on ACTION_UP.
	 */
	private int jugadorPulsado=-1;
	boolean pulsaAlguno=false;

	private boolean[] botones= new boolean[2];   //[0] -> trazar linea continua ; [1] -> trazar linea punteada;
	
	public VistaEjercicio (Context context, AttributeSet attrs ){
		super (context, attrs);
		botones[0]=false; //por defecto ningun boton esta pulsado.
		botones[1]=false;
		setFocusable(true);
	}

	public Vector<ElementoPaint> getElementosPaint(){
		return elementos;
	}

	public Vector<Lineas> getLineas (){
		return lineas;
	}

	public Vector<Integer> getHistorial(){
		return movimientos;
	}

	public void setElementosPaint( Vector<ElementoPaint> eP){
		elementos=eP;
		invalidate(); //Actualiza el dibujo
	}

	public void setLineas (Vector<Lineas> l){
		lineas=l;
		invalidate();
	}

	/**
	 * Unlike the other setters this requests no redraw, as the history is not drawn.
	 */
	public void setHistorial (Vector<Integer> h){
		movimientos=h;
	}
	protected void onDraw (Canvas canvas){
		try{
			super.onDraw(canvas);
			Log.d("VistaSoccer", "Entra en onDraw");
			int i;
			for (i=0; i<lineas.size(); i++){
				Log.d("VistaSoccer", "Pinta linea con datos x0=" + String.valueOf(lineas.get(i).getX0()) + " y0=" 
				+ String.valueOf(lineas.get(i).getY0()) + " x1=" + String.valueOf(lineas.get(i).getX1()) + " y1=" +
				String.valueOf (lineas.get(i).getY1()));
				Paint pincel=new Paint();
				// Dash pattern of 10 px drawn and 5 px gap, used only for lines whose type is not
				// 0.
				DashPathEffect dashPath=new DashPathEffect(new float[] {10, 5}, 1);
				pincel.setColor(Color.BLACK);
				pincel.setStrokeWidth(3F);
				// Type 0 lines are solid and get an arrowhead at their end point; any other type
				// is dashed with no head.
				if (lineas.get(i).getTipo()==0){
					pincel.setPathEffect(null);
					dibujaFlecha(lineas.get(i), canvas, pincel);
				}
				else
					pincel.setPathEffect(dashPath);

				canvas.drawLine(lineas.get(i).getX0(), lineas.get(i).getY0(), lineas.get(i).getX1(), lineas.get(i).getY1(), pincel);
			}

			for (i=0; i<elementos.size(); i++){
				ElementoPaint ep=elementos.get(i);
				// The selected element is drawn larger: on a 650 px wide view a player is 50 px
				// normally and 65 px while dragged (650/13 vs 650/10).
				if (i==jugadorPulsado){
					jugadorSize=anchoPantalla/10;
					conoSize=anchoPantalla/8;
					balonSize=anchoPantalla/14;
				}
				else{
					jugadorSize=anchoPantalla/13;
					conoSize=anchoPantalla/10;
					balonSize=anchoPantalla/17;
				}
				Log.d("VistaSoccer", "Pinta elementos con datos x=" + String.valueOf(ep.getX()) + " y=" + String.valueOf(ep.getY()));
				// Types outside 0-3 are skipped without drawing.
				switch (ep.getTipo()){
				case 0:
					Drawable playera = getResources().getDrawable(R.drawable.playera);
					playera.setBounds(ep.getX(), ep.getY(), ep.getX()+jugadorSize, ep.getY()+jugadorSize);
					playera.draw(canvas);
					break;
				case 1:
					Drawable playerb = getResources().getDrawable(R.drawable.playerb);
					playerb.setBounds(ep.getX(), ep.getY(), ep.getX()+jugadorSize, ep.getY()+jugadorSize);
					playerb.draw(canvas);
					break;
				case 2:
					Drawable ball = getResources().getDrawable(R.drawable.ball);
					ball.setBounds(ep.getX(), ep.getY(), ep.getX()+balonSize, ep.getY()+balonSize);
					ball.draw(canvas);
					break;
				case 3:
					Drawable cono = getResources().getDrawable(R.drawable.cone);
					cono.setBounds(ep.getX(), ep.getY(), ep.getX()+conoSize, ep.getY()+conoSize);
					cono.draw(canvas);
					break;
				}
			}
		} catch (Exception e){
			// A failure while drawing is logged and another redraw is requested.
			Log.e("Error,", e.toString());
			invalidate();
		}
	}

	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("VistaSoccer", "Entra en onSizeChanged");
		anchoPantalla = w;
		altoPantalla = h;
		jugadorSize=anchoPantalla/13;
		conoSize=anchoPantalla/10;
		balonSize=anchoPantalla/17;
	}

	public boolean onTouchEvent (MotionEvent event){
		try {
			float x, y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX(); //Coordenadas del evento de contacto
				y = event.getY();
				pulsaAlguno=false;
				// With no line mode on, the first element whose box of ±1.2 player sizes around
				// its top-left corner holds the touch is selected, and later overlapping elements
				// are not checked.
				if (botones[0]==false && botones[1]==false){
					for (int i=0; pulsaAlguno==false && i<elementos.size(); i++){
						if ((x>elementos.get(i).getX()-1.2*jugadorSize) && (x<elementos.get(i).getX()+1.2*jugadorSize) &&
								(y>elementos.get(i).getY()-1.2*jugadorSize) && (y<elementos.get(i).getY()+1.2*jugadorSize)){
							jugadorPulsado=i;
							Log.d("Desarrollo", "Pulsado = " + String.valueOf(i));
							pulsaAlguno=true;
							// Keeping both the element's and the finger's start positions lets a
							// move apply the finger offset instead of jumping the icon to the
							// finger.
							xJugadorOld=elementos.get(i).getX();
							yJugadorOld=elementos.get(i).getY();
							xOld=x;
							yOld=y;
							invalidate();
						}
					}
				}
				else{
					int i=0;
					if (botones[0])
						i=0;
					else
						i=1;
					// Starts a zero-length line at the touch point with type 0 (solid) or 1
					// (dashed) and records code 4 or 5 in the history.
					lineas.add(new Lineas((char)i,(int)x,(int)y,(int)x,(int)y));
					movimientos.add(4+i);
				}
				Log.d("Desarrollo", "jugadorPulsado = " + String.valueOf(jugadorPulsado)  + " pulsaAlguno = " + String.valueOf(pulsaAlguno));
				return true;
			case MotionEvent.ACTION_MOVE:
				Log.d("VistaEjercicio", "x= " + event.getX() + "y= " + event.getY());
				// Drag mode moves the selected element; line mode instead moves the end of the
				// last line, the one ACTION_DOWN added.
				if (botones[0]==false && botones[1]==false){
					if (pulsaAlguno==true){
						// New position is the start position plus the finger delta: an element at
						// x 100 touched at 120 and moved to 150 goes to 130.
						elementos.get(jugadorPulsado).setX((int)(xJugadorOld+event.getX()-xOld));
						elementos.get(jugadorPulsado).setY((int)(yJugadorOld+event.getY()-yOld));
						// Clamps so the icon, measured with jugadorSize, stays inside the view.
						if (elementos.get(jugadorPulsado).getX()<0)
							elementos.get(jugadorPulsado).setX(0);
						if (elementos.get(jugadorPulsado).getY()<0)
							elementos.get(jugadorPulsado).setY(0);
						if (elementos.get(jugadorPulsado).getX()+jugadorSize>anchoPantalla)
							elementos.get(jugadorPulsado).setX(anchoPantalla-jugadorSize);
						if (elementos.get(jugadorPulsado).getY()+jugadorSize>altoPantalla)
							elementos.get(jugadorPulsado).setY(altoPantalla-jugadorSize);
					}
				}
				else
					lineas.get(lineas.size()-1).setFin((int)event.getX(), (int)event.getY());
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				Log.d(null, "Entra en onTouchEvent - ACTION_UP");
				// Dropping the selection returns the element to normal size on the next draw.
				jugadorPulsado=-1;
				invalidate ();
				return true;
			} 
		} catch (Exception e){
			Log.e("Error,", e.toString());
			invalidate();
		}
		// Other actions, and any that throw, fall through to the default View handling.
		return super.onTouchEvent(event);
	}

	public void nuevoElementoPaint(char equipo){
		// New elements appear with their top-left corner at the view centre; equipo is the type
		// code and is also recorded in the history.
		elementos.add(new ElementoPaint(equipo, anchoPantalla/2, altoPantalla/2));
		movimientos.add((int)equipo);
		Log.d("VistaSoccer", "Creado nuevo elemento de tipo " + String.valueOf(equipo));
		invalidate();
	}

	public void pulsaBoton (int boton){
		// Toggles a line mode; turning one on turns the other off, so at most one is active.
		if (botones[boton]==false){
			botones[boton]=true;
			if (boton==0)
				botones[1]=false;
			else
				botones[0]=false;
		}
		else
			botones[boton]=false;
		Log.d("VistaSoccer", "botones[0]=" + String.valueOf(botones[0]) + "  botones[1]=" + String.valueOf(botones[1]));
	}
	public boolean getBoton (int boton){
		return botones[boton];
	}

	public void depulsaBotones (){
		for (int i = 0; i<2; i++)
			botones[i]=false;
	}

	public void undo (){
		if (movimientos.size()>0){
			// Codes below 4 are elements and the rest are lines; because every add appended to
			// both the history and its list, the last item of that list is the one to remove.
			if (movimientos.get(movimientos.size()-1)<4)
				elementos.remove(elementos.size()-1);
			else
				lineas.remove(lineas.size()-1);

			movimientos.remove(movimientos.size()-1);
			Log.d("VistaEjercicio", "Elemento eliminado. movimientos.size()=" + String.valueOf(movimientos.size()));
			invalidate();
		}
	}

	public void borrarTodo (){
		// Fresh vectors are created, so vectors handed out earlier by the getters keep their
		// content.
		elementos=new Vector<ElementoPaint>(0);
		lineas=new Vector<Lineas>(0);
		movimientos=new Vector<Integer>(0);
		invalidate();
	}

	/**
	 * Draws two strokes of length jugadorSize/1.5 back from the line end, each turned 20 degrees
	 * to one side of the line. For a left-to-right horizontal line with jugadorSize 30, the
	 * strokes end about 18.8 px behind the tip and 6.8 px above and below it.
	 */
	private void dibujaFlecha (Lineas linea, Canvas canvas, Paint pincel){
		int x_inicio=linea.getX0();
		int y_inicio=linea.getY0();
		int x_final=linea.getX1();
		int y_final=linea.getY1();
		// atan2 gives the line direction in every quadrant, vertical lines included.
		double theta=Math.atan2((double)(y_final-y_inicio), (double)(x_final-x_inicio)),
			phi=Math.toRadians(20), rho=theta+phi;
		for (int j=0; j<2;j++){
			Log.d("dibujaFlecha", "theta=" + String.valueOf(theta) + " phi=" + String.valueOf(phi) + " rho=" + String.valueOf(rho));
			double x=x_final-((double)jugadorSize/1.5)*Math.cos(rho);
			double y=y_final-(jugadorSize/1.5)*Math.sin(rho);
			canvas.drawLine(x_final, y_final, (float)x, (float)y, pincel);
			// The second pass draws the stroke on the other side of the line.
			rho=theta-phi;
		}
	}
}
