package com.velnovel.apps.basket.vistas;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Vector;

/**
 * Free-drawing board: draws marker strokes first, then arrows and guide lines, then players, balls
 * and cones on top. Touches either drag an element or draw, depending on which tool button is on.
 */
public class VistaLibre extends View {

	private Vector<ElementoPaint> elementos = new Vector<ElementoPaint>(0);
	private Vector<Lineas> lineas = new Vector<Lineas>(0);
	/**
	 * Each inner vector is one marker stroke, holding the points from finger down to finger up.
	 */
	private Vector<Vector<Punto>> lineas_rotulador = new Vector<Vector<Punto>>(0);
	/**
	 * Undo history, one entry per addition: 0-3 an element of that type, 4 an arrow, 5 a dashed
	 * line, 6 a marker stroke. undo() relies on this order matching the tail of each vector.
	 */
	private Vector<Integer> movimientos = new Vector<Integer>(0);
	private int anchoPantalla;
	private int altoPantalla;
	private float xOld;
	private float yOld;
	private float xJugadorOld=0,yJugadorOld=0;
	private int jugadorSize=20;
	private int conoSize=20;
	private int balonSize=20;
	private int jugadorPulsado=-1;
	boolean pulsaAlguno=false;
	/**
	 * At most one button is true; all false means drag mode.
	 */
	private boolean[] botones = new boolean[3]; // 0 = flechas, 1 = linea, 2= rotulador
	private int color,grosor;	

	// Constructor
	public VistaLibre(Context context, AttributeSet attrs) {

		super(context,attrs);
		
		// Inicializar los botones a estado depulsado:
		botones[0]=false;
		botones[1]=false;
		botones[2]=false;
	
		color=Color.BLACK;
		grosor=3;

		// Para que la vista pueda leer eventos
		setFocusable(true);

	}
	
	// Métodos de la clase VistaLibre
	
	public Vector<ElementoPaint> getElementosPaint(){
		// Returns the live vector, so outside changes show on the next draw and can break undo's
		// pairing with the history.
		return this.elementos;
	}
	
	public Vector<Lineas> getLineas(){
		return this.lineas;
	}
	
	public Vector<Integer> getHistorial(){
		return this.movimientos;
	}
	
	public int getColor(){
		return this.color;
	}
	
	public int getGrosor(){
		return this.grosor;
	}
	
	/**
	 * The history is not updated here, so the caller must keep setHistorial consistent with the
	 * vectors it passes.
	 */
	public void setElementosPaint(Vector<ElementoPaint> eP){
		this.elementos = eP;
		invalidate();
	}
	
	public void setLineas(Vector<Lineas> l){
		this.lineas = l;
		invalidate();
	}
	
	public void setHistorial(Vector<Integer> h){
		this.movimientos = h;
	}
	
	public void setColor(int c){
		this.color = c;
		invalidate();
	}
	
	public void setGrosor(int g){
		this.grosor = g;
		invalidate();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		
		Log.d("VistaLibre","Entra en onDraw");

		try {

			Paint pincel = new Paint();
			
			// Dibujar puntos del rotulador
			int i,j;
			// j starts at 1 because each segment joins point j-1 to j. A stroke with a single
			// point draws nothing.
			j=1;
			for (i=0;i<lineas_rotulador.size();i++){
				for (;j<lineas_rotulador.get(i).size();j++){
					// Each segment takes the color and width stored with its end point.
					pincel.setColor(lineas_rotulador.get(i).get(j).getColor());
					pincel.setStrokeWidth(lineas_rotulador.get(i).get(j).getGrosor());
					canvas.drawLine(lineas_rotulador.get(i).get(j-1).getX(), lineas_rotulador.get(i).get(j-1).getY(),lineas_rotulador.get(i).get(j).getX(), lineas_rotulador.get(i).get(j).getY(), pincel);
				}
				j=1;
				
			}

			// Dibujar líneas de apoyo
			
			for (i=0;i<lineas.size();i++){
				// Dashes of 10 px drawn and 5 px skipped, starting 1 px into the pattern.
				final DashPathEffect dashPath = new DashPathEffect(new float[] { 10,5 }, 1);
				pincel.setColor(Color.BLACK);
				pincel.setStrokeWidth(3);
				if (lineas.get(i).getTipo()==0) {
					// The paint is reused, so the dash effect of a previous line has to be cleared
					// before drawing an arrow.
					pincel.setPathEffect(null);
					dibujaFlecha(lineas.get(i),canvas,pincel);
				}
				else {
					pincel.setPathEffect(dashPath);
				}
				canvas.drawLine(lineas.get(i).getX0(),lineas.get(i).getY0(),lineas.get(i).getX1(),lineas.get(i).getY1(), pincel);
			}

			// Recorrer la lista de elementos pintables
			for (i = 0; i < elementos.size(); i++) {
				// Obtiene la referencia al iésimo elemento
				final ElementoPaint ep = elementos.get(i);
				//Dibujar según el tipo de elemento que es
				if (i == jugadorPulsado){
					// Si está pulsado se pinta más grande
					jugadorSize=anchoPantalla/10;
					conoSize=anchoPantalla/8;
					balonSize=anchoPantalla/14;
				} else {
					// Si no está pulsado se pinta normal
					jugadorSize=anchoPantalla/13;
					conoSize=anchoPantalla/10;
					balonSize=anchoPantalla/17;
				}
				// Sizes scale with view width. At 1300 px wide, a player is 100 px, a cone 130 and
				// a ball 76, or 130, 162 and 92 while pressed.
				switch (ep.getTipo()) {
					case 0:
						final Drawable playera = getResources().getDrawable(R.drawable.playera);
						playera.setBounds(ep.getX(), ep.getY(), ep.getX()+jugadorSize, ep.getY()+jugadorSize);
						playera.draw(canvas);
						break;
					case 1:
						final Drawable playerb = getResources().getDrawable(R.drawable.playerb);
						playerb.setBounds(ep.getX(), ep.getY(), ep.getX()+jugadorSize, ep.getY()+jugadorSize);
						playerb.draw(canvas);
						break;
					case 2:
						final Drawable ball = getResources().getDrawable(R.drawable.ball);
						ball.setBounds(ep.getX(), ep.getY(), ep.getX()+balonSize, ep.getY()+balonSize);
						ball.draw(canvas);
						break;
					case 3:
						final Drawable cono = getResources().getDrawable(R.drawable.cone);
						cono.setBounds(ep.getX(), ep.getY(), ep.getX()+conoSize, ep.getY()+conoSize);
						cono.draw(canvas);
						break;
				}
			}

		} catch(Exception e) {
			Log.e("Error,", e.toString());
			invalidate();
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		
		Log.d("VistaLibre","Entra en onSizeChanged");

		// Guardamos las dimensiones de la vista
		anchoPantalla = w;
		altoPantalla = h;

		// Dibujaremos imágenes de tamaño en función del tamaño de la pantalla
		jugadorSize=anchoPantalla/13;
		// Sizes depend on width only, so tall and wide screens get the same element size.
		conoSize=anchoPantalla/10;
		balonSize=anchoPantalla/17;

	}

	// Método de la clase para escuchar eventos Touch
	public boolean onTouchEvent(MotionEvent event) {

		try {

			// Con esto, dependiendo de la acción
			// se realizan distintas tareas.
			float x,y;
			int i;
			switch (event.getAction()) {
	
				case MotionEvent.ACTION_DOWN:	
					x=event.getX();
					y=event.getY();
					pulsaAlguno=false;
					// Mirar si ha pulsado uno de los jugadores:
					if (!botones[0] && !botones[1] && !botones[2]){
						// Estoy en modo movimiento o símbolo
						i=0;
						while (i<elementos.size() && !pulsaAlguno){
							// The hit box spans 1.2 player sizes on each side of the element's
							// top-left corner, for every type, and the first element in list order
							// wins.
							if (x > (elementos.get(i).getX()-1.2*jugadorSize) && x < (elementos.get(i).getX()+1.2*jugadorSize) && y > (elementos.get(i).getY()-1.2*jugadorSize) && y < (elementos.get(i).getY()+1.2*jugadorSize) ) {
								// Ha pulsado sobre el jugador i-ésimo
								// Marcar para pintar más grande
								jugadorPulsado=i;
								Log.d("Mateo","Pulsado = "+String.valueOf(i));
								// Ya he encontrado quién ha sido pulsado
								pulsaAlguno=true;
								// Repintar la vista para mostrar el jugador pulsado
								invalidate();
								// Guardar referencias iniciales para modificar sin que se vaya la pantalla para arriba ...
								xJugadorOld = elementos.get(i).getX();
								yJugadorOld = elementos.get(i).getY();
								// Keeping the element's start and the finger's start lets a drag
								// move the element by the finger's offset instead of snapping its
								// corner to the finger.
								xOld = x;
								yOld = y;
							} 
							i++;
						}
					} else {
						if (botones[2]){
							// Estoy en modo rotulador
							// Crea un nuevo vector de puntos recogiendo el punto de origen en pantalla
							final Vector<Punto> v = new Vector<Punto>(0);
							// Añado el punto al vector
							v.add(new Punto(x,y,color,grosor));
							// y añado el vector al vector
							lineas_rotulador.add(v);
							// Salva en el histórico que se ha movido un rotulador
							movimientos.add(6);
						} else {
							// Estoy en modo flecha o línea
							// La línea será de tipo 0 el modo es flecha o 1 si es línea
							final char tipo;
							// Arrow mode gives type 0 and line mode type 1, stored in the history
							// as 4 or 5.
							if (botones[0]) {tipo=0;} else {tipo=1;}
							// Añado la línea al vector de líneas
							lineas.add(new Lineas(tipo,(int) x,(int) y,(int) x,(int) y));
							// Guarda en el histórico que se ha añadido una línea de tipo tipo
							movimientos.add(tipo+4);
						}
					}
					Log.d("Mateo","jugadorPulsado = "+String.valueOf(jugadorPulsado)+" pulsaAlguno = "+String.valueOf(pulsaAlguno));
					return true;
					
				case MotionEvent.ACTION_UP:
					Log.d(null,"Entra en onTouchEvent - ACTION_UP");
					// Clearing the pressed index makes the element go back to normal size on
					// redraw.
					jugadorPulsado=-1;
					invalidate();
					return true;

					// Estamos arrastrando
				case MotionEvent.ACTION_MOVE:
	
					if (botones[2]){
						// Si estoy en modo rotulador
						// Última línea del vector de líneas de rotulador
						final Vector<Punto> v = lineas_rotulador.lastElement();
						// Crear un nuevo punto a insertar
						final Punto p = new Punto(event.getX(),event.getY(),color,grosor);
						// Comprobar si la distancia con el último no es demasiado pequeña
						if (distanciaSuficiente(v.lastElement(),p)){
							// Si no es demasiado pequeña lo añadimos al vector de líneas
							v.add(p);
						}
					} else {
						if (!botones[0] && !botones[1]){
							if (pulsaAlguno){
								// Si estoy en modo movimiento
									elementos.get(jugadorPulsado).setX((int)((xJugadorOld + event.getX()-xOld)));
									elementos.get(jugadorPulsado).setY((int)((yJugadorOld + event.getY()-yOld)));
									// Keeps the element inside the view, using the player size
									// even for balls and cones.
									if(elementos.get(jugadorPulsado).getX()<0) elementos.get(jugadorPulsado).setX(0);
									if(elementos.get(jugadorPulsado).getY()<0) elementos.get(jugadorPulsado).setY(0);
									if((elementos.get(jugadorPulsado).getX()+jugadorSize)>anchoPantalla) elementos.get(jugadorPulsado).setX(anchoPantalla-jugadorSize);
									if((elementos.get(jugadorPulsado).getY()+jugadorSize)>altoPantalla) elementos.get(jugadorPulsado).setY(altoPantalla-jugadorSize);
							}
						} else {
							// Si estoy en modo flecha o línea
							lineas.get(lineas.size()-1).setFin((int) event.getX(),(int) event.getY());
						}
					}
					
					// Vuelvo a pintar la pantalla
					invalidate();

					// Lo marco como manejado.
					return true;
				default:
					break;
			}
			
		} catch(Exception e) {
			Log.e("Error,", e.toString());
			invalidate();
		}

		return super.onTouchEvent(event);

	}
	
	/**
	 * Places the element with its top-left corner at the center of the view. Its type must stay
	 * below 4 so undo treats it as an element.
	 */
	public void nuevoElementoPaint(char equipo) {

		// Obtiene las coordenadas de la  nueva elementoPaint
		elementos.add(new ElementoPaint(equipo,anchoPantalla / 2, altoPantalla / 2));
		// Guarda en el histórico que hemos añadido un jugador de tipo "equipo"
		movimientos.add((int) equipo);
		
		Log.d("VistaSoccer","Creado nuevo elemento de tipo "+String.valueOf(equipo));

		invalidate();
	}
	
	/**
	 * Turning a tool on turns the other two off. Pressing an active tool again turns it off, which
	 * leaves drag mode.
	 */
	public void pulsaBoton(int boton){
		if (!botones[boton]){
			// Si el botón no está pulsado lo pulsa
			botones[boton]=true;
			switch (boton){
				case 0:
					// Si ha pulsado flecha depulsa línea y rotulador
					botones[1]=false;
					botones[2]=false;
					break;
				case 1:
					// Si ha pulsado línea depulsa flecha y rotulador
					botones[0]=false;
					botones[2]=false;
					break;
				case 2:
					// Si ha pulsado rotulador depulsa línea y flecha
					botones[0]=false;
					botones[1]=false;
					break;
			}
		} else {
			// Si estaba pulsado, al volver a pulsarlo se depulsa ...
			botones[boton]=false;
		}
	}
	
	public void depulsaBotones(){
		
		for(int i=0;i<3;i++){
			botones[i]=false;
		}
		
	}
	
	public boolean getBoton(int boton){
		return botones[boton];
	}
	
	public void undo(){
		if (movimientos.size()>0) {
			// Codes below 4 are elements, 6 is a marker stroke, and 4 or 5 is an arrow or line.
			// Each removes the last entry of its own vector.
			if (movimientos.get(movimientos.size()-1) < 4){
				elementos.remove(elementos.size()-1);
			} else {
				if (movimientos.lastElement()==6){
					// Eliminar una línea del rotulador
					lineas_rotulador.remove(lineas_rotulador.size()-1);
				} else {
					// Eliminar una flecha o una línea
					lineas.remove(lineas.size()-1);
				}
			}
			movimientos.remove(movimientos.size()-1);
			Log.d("VistaLibre","Elemento eliminado. movimientos.size()="+String.valueOf(movimientos.size()));
			invalidate();
		}
	}
	
	/**
	 * Swaps in new vectors rather than clearing them, so vectors obtained earlier through the
	 * getters keep their contents.
	 */
	public void borrarTodo(){
		elementos = new Vector<ElementoPaint>(0);
		lineas = new Vector<Lineas>(0);
		movimientos = new Vector<Integer>(0);
		lineas_rotulador = new Vector<Vector<Punto>>(0);
		invalidate();
	}
	
	// Métodos propios
	
	private void dibujaFlecha(Lineas linea,Canvas canvas,Paint pincel){
		// Draws the arrow head as two strokes back from the end point, at 20 degrees on either
		// side of the line's direction.
		final int x_inicio = linea.getX0(), y_inicio = linea.getY0(), x_final = linea.getX1(), y_final = linea.getY1();
		final double theta=Math.atan2(y_final-y_inicio,x_final-x_inicio);
		final double phi=Math.toRadians(20);
		double rho=theta+phi;
		double x,y;
		for(int j=0;j<2;j++){
			// The head length is jugadorSize/1.5, so a 100 px player size gives strokes of about
			// 66.7 px.
			x = x_final-(jugadorSize/1.5)*Math.cos(rho);
			y= y_final-(jugadorSize/1.5)*Math.sin(rho);
			canvas.drawLine(x_final,y_final,(float) x,(float) y, pincel);
			rho=theta-phi;
		}
	}

	/**
	 * Points less than 2 px from the previous one are dropped. For example, dx=1 and dy=1 gives
	 * 1.41, which is rejected.
	 */
	private boolean distanciaSuficiente(Punto p1, Punto p2){
		final float d1 = Math.abs(p1.getX() - p2.getX());
		final float d2 = Math.abs(p1.getY() - p2.getY());
		final double distancia = Math.sqrt((double) (d1*d1) + d2*d2);
		if (distancia >= 2){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Writes the drawing cache as a JPEG at quality 90. It returns false on any exception, and the
	 * cache is turned off on both paths.
	 */
	public boolean saveView(){
	    this.setDrawingCacheEnabled(true); 
		Bitmap captureView = this.getDrawingCache();
	    FileOutputStream fos;
	    boolean success;
	    try {
			Calendar c = Calendar.getInstance();
			int y = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so 1 is added; the date parts are not zero-padded. The
			// millisecond suffix keeps the file names distinct.
			int m = c.get(Calendar.MONTH) + 1;
			int d = c.get(Calendar.DATE);
			final String fileName = "image_"+String.valueOf(y)+String.valueOf(m)+String.valueOf(d)+"_"+String.valueOf(System.currentTimeMillis())+".jpg";
			final File wallpaperDirectory = new File("/sdcard/basketballapp/");
			wallpaperDirectory.mkdirs();
			final File outputFile = new File(wallpaperDirectory, fileName);
			Log.d("SaveView",fileName);
			fos = new FileOutputStream(outputFile);
	    	BufferedOutputStream bos = new BufferedOutputStream(fos);
	        captureView.compress(Bitmap.CompressFormat.JPEG, 90, fos);
	        bos.flush();
	        bos.close();
	        this.setDrawingCacheEnabled(false);
	        success=true;
	    } catch (Exception e) {
	    	Log.e("testSaveView", "Exception: "+e.toString());
	    	
	    	this.setDrawingCacheEnabled(false);
	    	success=false;
	    }
	    return success;

	}

	// Clases internas al custom view
	
	private class Punto {
		
		private float x, y;
		private int color, grosor;
		
		/**
		 * Color and width are captured per point, so later setColor or setGrosor calls don't
		 * restyle strokes already drawn.
		 */
		Punto(float x, float y, int color, int grosor){
			this.x=x;
			this.y=y;
			this.color=color;
			this.grosor=grosor;
		}
		
		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
		
		public int getColor() {
			return color;
		}

		public int getGrosor() {
			return grosor;
		}

		
	}
	

}
