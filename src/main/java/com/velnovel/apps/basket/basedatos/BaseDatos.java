/*
 * Stores and reads back three kinds of records in one SQLite database: exercises, each made of
 * drawn elements, line segments and an ordered history; trainings, which list exercises with a
 * time for each; and strategies, which hold per-step coordinates for eleven jugador slots. A
 * BaseDatos is constructed and open() must be called before any query, because every method works
 * on the static db handle that open() fills; close() releases it. Exercises are linked to their
 * child rows by the autoincrement id that saveEjercicio gets back from its insert, and lookups by
 * name go through getIdEjercicio. The nested BaseDatosHelper defines the schema and recreates
 * every table on a version change. Both the helper and the handle are static, so all instances
 * share one connection.
 */
package com.velnovel.apps.basket.basedatos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velnovel.apps.basket.model.ElementoPaint;
import com.velnovel.apps.basket.model.EstrategiaDatos;
import com.velnovel.apps.basket.model.Lineas;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class BaseDatos {

    // Constantes para los campos de la base de datos
    private static final String KEY_ID = "_id";
    /**
     * Table and column names used to build every statement. TABLE_TIEMPO and TABLE_POSICION hold
     * the same string, so both refer to a single posicion column. Historial is created through
     * TABLE_TIEMPO and entrenamiento through TABLE_POSICION, so the history step index and the
     * training time share one column name.
     */
    private static final String TABLE_NOMBRE = "nombre",
                                TABLE_EXPLICACION = "explicacion",
                                TABLE_CANCHA = "cancha",
                                TABLE_TIPO = "tipo",
                                TABLE_EJERCICIOS = "Ejercicios",
                                TABLE_ELEMENTOSPAINT = "ElementosPaint",
                                TABLE_LINEAS = "Lineas",
                                TABLE_HISTORIAL = "Historial",
								TABLE_ESTRATEGIAS="Estrategias",
								TABLE_ELEMESTRATEGIAS="ElemEstrategias",
                                TABLE_ENTRENAMIENTO = "entrenamiento",
                                TABLE_NUMERO="numero",
                                TABLE_EJID = "ejercicio",
                                TABLE_VELOCIDAD="velocidad",
                                TABLE_TIEMPO = "posicion",
                                TABLE_JUGADOR="jugador",
                                TABLE_POSICION = "posicion",
                                TABLE_X = "x",
                                TABLE_Y = "y",
                                TABLE_Y0 = "y0",
                                TABLE_X0 = "x0", 
                                TABLE_Y1 = "y1",
                                TABLE_X1 = "x1", 
                                TABLE_ELEMENTO = "elemento"; 
                                

    //Constantes para el SQLite
    private static BaseDatosHelper baseDatosHelper;
    /**
     * Static, so every BaseDatos instance and the helper's singleton path read and replace the
     * same handle; closing it through any of them closes it for all.
     */
    private static SQLiteDatabase db;
    /**
     * Used only by openDataBase and copyDataBase to build an absolute file path, apart from the
     * name the helper is given.
     */
    private static String DB_PATH = "/data/data/com.velnovel.apps.basket/",
    					  DB_NAME = "basket.db";
                 

    /**
     * Name handed to SQLiteOpenHelper, which resolves it to a file itself.
     */
    private static final String DB_NOMBRE = "basket.db";
                        
    //Filtro para la impresion por Log
    private static final String LOGTAG = "Basket";
    
    // La versión de la base de datos
    private static final int DB_VERSION = 1;
      
    /**
     * One row per step of an exercise's history: posicion is the step index written by
     * saveEjercicio (0, 1, 2 and so on) and elemento is the stored value. There is no key, so rows
     * are found only by ejercicio.
     */
    private  static final String CREAR_TABLE_HISTORIAL = 
        "create table " + TABLE_HISTORIAL
        + " (" + TABLE_EJID + " integer," 
        + TABLE_TIEMPO + " integer,"
        + TABLE_ELEMENTO + " integer);";
    
    /**
     * An _id declared integer primary key is SQLite's rowid alias, so inserts that omit it, as
     * every insert in this class does, get a fresh id; ejercicio holds the parent exercise's _id.
     */
    private  static final String CREAR_TABLE_ELEMENTOSPAINT = 
        "create table " + TABLE_ELEMENTOSPAINT
        + " (" + KEY_ID 
        + " integer primary key,"
        + TABLE_EJID + " integer," 
        + TABLE_TIPO + " integer,"
        + TABLE_X + " integer," 
        + TABLE_Y + " integer);";
    
    
    /**
     * One row per exercise in a training, so a training with three exercises has three rows
     * sharing the same nombre; the posicion column receives the time values passed to
     * saveEntrenamiento.
     */
    private  static final String CREAR_TABLE_ENTRENAMIENTO = 
        "create table " + TABLE_ENTRENAMIENTO 
        + " (" + TABLE_NOMBRE + " text," 
        + TABLE_EJID + " integer,"
        + TABLE_POSICION + " integer);";
    
    
    /**
     * Child rows of an exercise, one per line segment from (x0, y0) to (x1, y1), each with its
     * tipo; _id is assigned by SQLite as in ElementosPaint.
     */
    private  static final String CREAR_TABLE_LINEAS = 
        "create table " + TABLE_LINEAS
        + " (" + KEY_ID + " integer primary key,"
        + TABLE_EJID + " integer," 
        + TABLE_TIPO + " integer,"
        + TABLE_X0 + " integer," 
        + TABLE_Y0 + " integer," 
        + TABLE_X1 + " integer," 
        + TABLE_Y1 + " integer);";
    
    /**
     * With autoincrement, ids start at 1, grow, and are not reused after deletes, which lets
     * getIdEjercicio use 0 to mean not found.
     */
    private  static final String CREAR_TABLE_EJERCICIOS = 
    		 "create table " + TABLE_EJERCICIOS 
    		+ " (" + KEY_ID + " integer primary key autoincrement,"
    		+ TABLE_NOMBRE + " text," 
    		+ TABLE_EXPLICACION + " text," 
    		+ TABLE_CANCHA + " integer,"
    		+ TABLE_TIPO + " integer);";
    
    /**
     * One header row per strategy, identified by the (tipo, numero) pair. No constraint enforces
     * uniqueness; saveEstrategia keeps one row per pair by deleting before it inserts.
     */
    private  static final String CREAR_TABLE_ESTRATEGIAS=
    		"create table "+ TABLE_ESTRATEGIAS 
    		+" (" + TABLE_TIPO + " integer,"
    		+ TABLE_NUMERO + " integer,"
    		+ TABLE_VELOCIDAD + " integer,"
    		+ TABLE_CANCHA +" integer);";
    
    /**
     * Coordinates of one jugador at one posicion step of the strategy (tipo, numero);
     * saveEstrategia writes 11 rows per step.
     */
    private  static final String CREAR_TABLE_ELEMESTRATEGIAS=
    		"create table "+ TABLE_ELEMESTRATEGIAS 
    		+" (" + TABLE_TIPO + " integer,"
    		+ TABLE_NUMERO + " integer,"
    		+ TABLE_POSICION + " integer,"
    		+ TABLE_JUGADOR + " integer,"
    		+ TABLE_X + " integer," 
            + TABLE_Y + " integer);";
    
    /**
     * Each construction replaces the static helper, so open() uses the helper built by the most
     * recent instance, with that instance's context.
     */
    public BaseDatos(Context context) {
         /* Para usar getWritableDatabase ó getReadableDatabase se crea
         * primero un BaseDatosHelper. Los argumentos para el constructor
         * son los siguientes:
         *  - El contexto
         *  - El nombre de la base de datos
         *  - Un cursor factory
         *  - El número de versión
         */
        baseDatosHelper = new BaseDatosHelper(context, DB_NOMBRE, null, DB_VERSION);
        Log.d(LOGTAG, "Creada la baseDatos");
    }

    /** Abrir la base de datos */
    public BaseDatos open() {
        // getWritableDatabase creates the file and runs onCreate on first use, or onUpgrade when
        // DB_VERSION has grown. On failure the error is only logged and db keeps its previous
        // value, which is null on first use; this is still returned so calls can be chained.
        Log.d(LOGTAG, "Abriendo la BD...");
        try {
        	db = baseDatosHelper.getWritableDatabase();
              } catch(Exception e) {
                 Log.d(LOGTAG, "ERROR abriendo la BD...");
              }
        return this;
     }
     /** Cerrar la base de datos */
    public void close() {
        Log.d(LOGTAG, "Cerrando la BD...");
        // The null check lets close() run even when open() never succeeded.
        if(db != null)
           db.close();
    }

	
	/**
	 * Replaces the strategy (tipo, numero): deletes its old step rows, writes 11 rows per element
	 * of est, then replaces its header row holding velocidad and cancha. Every insert is attempted
	 * even after one fails, and the result is false if any failed. Example: an est of size 3 gives
	 * 33 ElemEstrategias rows, with posicion 0 to 2 and jugador 0 to 10. Nothing runs in a
	 * transaction, so a failure partway leaves the rows already written.
	 */
	public boolean saveEstrategia(int tipo, int numero, ArrayList<EstrategiaDatos> est,int velocidad,int cancha) {
		//borrar estrategia previa, si la habia
		boolean ok = true;
		// The same where clause serves both tables, since both carry tipo and numero columns.
		String whereClause = TABLE_TIPO + " = " + tipo + " AND " +	TABLE_NUMERO + " = " + numero;
		db.delete(TABLE_ELEMESTRATEGIAS, whereClause, null);
		
		//guardar estrategia
		for (int pos=0; pos<est.size(); pos++){
			// Reads 11 coordinate pairs from each EstrategiaDatos, so each element must answer
			// getPosicionX and getPosicionY for indices 0 to 10.
			for (int jug=0; jug<11; jug++){
				ContentValues values = new ContentValues();
				values.put(TABLE_TIPO, tipo);
				values.put(TABLE_NUMERO, numero);
				values.put(TABLE_POSICION, pos);
				values.put(TABLE_JUGADOR, jug);
				values.put(TABLE_X, est.get(pos).getPosicionX(jug));
				values.put(TABLE_Y, est.get(pos).getPosicionY(jug));
				// insert returns -1 on failure; ok only records it and the loop goes on.
				if (db.insert(TABLE_ELEMESTRATEGIAS, null, values) == -1){
					ok = false;
				}
			}
		}
		
		//borrar estrategia previa, si la habia
		db.delete(TABLE_ESTRATEGIAS, whereClause, null);

		ContentValues values=new ContentValues();
		values.put(TABLE_TIPO, tipo);
		values.put(TABLE_NUMERO, numero);
		values.put(TABLE_VELOCIDAD, velocidad);
		values.put(TABLE_CANCHA, cancha);
		if (db.insert(TABLE_ESTRATEGIAS, null, values) == -1){
			ok = false;
		}
		Log.d(LOGTAG,"Estrategia tipo " + String.valueOf(tipo) + ", num " + numero + " guardada");
		return ok;
	}
	
	/**
	 * Rebuilds the list that saveEstrategia wrote, creating each EstrategiaDatos with the given
	 * ancho and alto and filling in its positions. Returns null when the strategy has no rows. On
	 * an exception it logs and returns the list built so far.
	 */
	public ArrayList<EstrategiaDatos> getEstrategia(int tipo, int numero,int ancho, int alto){
		ArrayList<EstrategiaDatos> est = new ArrayList<EstrategiaDatos>();
		try {
            // lanzar la query
			Log.d(LOGTAG,"getEstrategia("+tipo+", "+numero+")");
			String sql = "SELECT " + TABLE_POSICION + ", " + TABLE_JUGADOR + ", " + TABLE_X + ", " + TABLE_Y + " " +
						" FROM " + TABLE_ELEMESTRATEGIAS +
						" WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO + " = " + numero + 
						" ORDER BY  " + TABLE_POSICION + " , " + TABLE_JUGADOR + " ";
			// pos tracks the step of the last row read; -1 means no row has been seen yet.
			int pos=-1;
            Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
            	// Rows come sorted by posicion and then jugador, so a new step starts when
            	// posicion changes. add(pos, ...) needs pos to equal the list size, which holds
            	// when steps run 0, 1, 2 without gaps, as saveEstrategia stores them. Example:
            	// rows for step 0, jugador 0 to 10, then step 1 create element 0, fill it, then
            	// create element 1.
            	if(pos!=c.getInt(0)){
            		pos=c.getInt(0);
            		est.add(pos, new EstrategiaDatos(ancho, alto));	
            	}
            	// Cursor column 0 is posicion, 1 jugador, 2 x and 3 y, matching the SELECT list.
            	est.get(pos).setPosicionX(c.getInt(1), c.getInt(2));
            	est.get(pos).setPosicionY(c.getInt(1), c.getInt(3));
            	c.moveToNext();
            }
            c.close();
            // pos stays -1 only if the cursor was empty.
            if (pos == -1){
            	est=null;
            }
		}catch (Exception e){
			Log.e("DB", "Error en getEstrategias", e);
		}
		return est;
	}
	
	/**
	 * Reads velocidad from the strategy header row. Returns 100 when there is no row or the query
	 * throws; with more than one row for the pair, moveToFirst makes it use the first.
	 */
	public int getVelocidad(int tipo,int num){
		Log.d(LOGTAG,"getVelocidad("+tipo+", "+num+")");
		String sql="";
		int vel=100;
		
		try{
			sql = "SELECT " + TABLE_VELOCIDAD + " FROM " + TABLE_ESTRATEGIAS +
			  			" WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO +
			  			" = " + num + " ";
			
			Cursor c = db.rawQuery(sql, null);
		  	if (c.getCount()==0){
		  		//La estrategia no existe, velocidad por defecto
		  		vel=100;
		  	}else{
		  		c.moveToFirst();
			  	vel=c.getInt(0);
		  	}
		  	c.close();
			
		  	
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
		}
		return vel;
	}
	
	/**
	 * Reads cancha from the strategy header row, returning 0 when no row exists or the query
	 * throws. The one-argument overload reads the exercise table instead.
	 */
	public int getTipoCancha(int tipo, int num){
		Log.d(LOGTAG,"getTipoCancha("+tipo+", "+num+")");
		String sql="";
		int tc=0;
		try{
			sql = "SELECT " + TABLE_CANCHA + " FROM " + TABLE_ESTRATEGIAS +
			  			" WHERE " + TABLE_TIPO + " = " + tipo + " AND " + TABLE_NUMERO +
			  			" = " + num + " ";
			
			Cursor c = db.rawQuery(sql, null);
		  	if (c.getCount()==0){
		  		//La estrategia no existe, cancha sin lineas
		  		tc=0;
		  	}else{
		  		c.moveToFirst();
			  	tc=c.getInt(0);
		  	}
		  	c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
		}
		return tc;
	}
    
	//--- Fin de las llamadas relacionadas con las estrategias---
	//--- Inicio de las llamadas relacionadas con los ejercicios----
  
/*
 * existeNombreEjercicio(String nombre)
 * Utilidad:Busca si hay algún ejercicio con ese nombre en la BD
 * Argumentos:
 * 	nombre: Nombre que se quiere comprobar si existe o no
 */
    public boolean existeNombreEjercicio(String nombre) {
    	// Starts true, so if the query throws, the name is reported as taken.
    	boolean existe=true;
    	try{
    		// lanzar la query
    		String sql = "SELECT * FROM " + TABLE_EJERCICIOS + " WHERE " + TABLE_NOMBRE 
    						+ " = ?";
    		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
    		if (c.getCount() == 0) {
    			existe = false;
    		} else {
    			existe = true;
    		}
    		c.close();
    		Log.d("existeNombre","existeNombre devuelve "+String.valueOf(existe)+"c.getCount()="+String.valueOf(c.getCount()));
    	}catch (Exception e){
    		Log.e("Error", String.valueOf(e));
    	}
    	return existe;
    }
    
 /*
  * saveEjercicio (String nombre, String explicacion, Vector<Lineas> lineas)
  * Utilidad: Guarda el ejercicio en la BD. 
  * Argumentos:
  *	 nombre: Nombre del ejercicio
  *	 explicacion: Texto que explica el ejercicio
  *	 ePaint: Conjunto de elementos propios del canvas paint
  *	 lineas: Lineas del ejercicio, definidas como clase propia
  * Lo hace en varias etapas ya que debe usar varias tablas para optimizar espacio
  * Sin embargo debe cumplir las reglas de integridad referencial, así que debe coordinarse
  * el uso de los mismos tags en las distintas tablas relacionadas para guardar
  */

  	public boolean saveEjercicio (String nombre, String explicacion, Vector<ElementoPaint> ePaint, Vector <Lineas> lineas, int tipoCancha, int tipo, Vector<Integer> historial){
  			// The exercise row is inserted first because its new id, returned by insert, becomes
  			// the ejercicio value of every child row. No name check is done here;
  			// existeNombreEjercicio is a separate call.
  			ContentValues values = new ContentValues();
			
  			boolean ok=true;

  			//Almacenar nombre, explicacion, cancha y tipo del ejercicio
  			//Obtener el id con el que se ha guardado y continuar para guardar lineas y elementos
  			imprimeEjercicios();

  			values.put(TABLE_NOMBRE, nombre);
  			values.put(TABLE_EXPLICACION,explicacion);
  			values.put(TABLE_CANCHA, tipoCancha);
  			values.put(TABLE_TIPO, tipo);
  			// For a table with an integer primary key, insert returns the new rowid, which here
  			// equals _id; -1 means failure.
  			long ejercicio=db.insert(TABLE_EJERCICIOS, null, values);  
				if (ejercicio!=-1) {
					ok=true;
				}else{
					ok=false;
				}
				imprimeEjercicios();
				Log.d(LOGTAG,"El id del ejercicio almacenado es "+ejercicio);
			
			//Almacenar lineas y elementos paint 
			//---Elementos Paint ---
			imprimeElementosPaint();
			// Reusing one ContentValues is fine because each pass puts the same keys, replacing
			// the previous row's values.
			values= new ContentValues();
  			for (int i=0;i<ePaint.size();i++){
  				values.put(TABLE_EJID, ejercicio);
  				values.put(TABLE_TIPO,ePaint.get(i).getTipo());
  				values.put(TABLE_X, ePaint.get(i).getX());
  				values.put(TABLE_Y, ePaint.get(i).getY());
  				// ok && insert short-circuits: once any insert fails, including the exercise row,
  				// no later insert runs and the result stays false. Example: the exercise insert
  				// fails, ejercicio is -1, ok is false, and no child row with ejercicio -1 is
  				// written.
  				if (ok && db.insert(TABLE_ELEMENTOSPAINT, null, values) != -1){
  					ok=true;
  				}else{
  					ok=false;
  				}
  			}
  			imprimeElementosPaint();
  			//---Lineas ---
  			values= new ContentValues();
  			for (int i=0;i<lineas.size();i++){
  				values.put(TABLE_EJID, ejercicio);
  				values.put(TABLE_TIPO,lineas.get(i).getTipo());
  				values.put(TABLE_X0,lineas.get(i).getX0());
  				values.put(TABLE_Y0,lineas.get(i).getY0());
  				values.put(TABLE_X1,lineas.get(i).getX1());
  				values.put(TABLE_Y1,lineas.get(i).getY1());
  				if (ok && db.insert(TABLE_LINEAS, null, values) != -1){
  					ok = true;
  				}else{
  					ok=false;
  				}
  			}
  			//---Historial ---
  			values= new ContentValues();
  			for (int i=0;i<historial.size();i++){
  				values.put(TABLE_EJID, ejercicio);
  				// posicion is the vector index, so getHistorialEjercicio, which orders by
  				// posicion, returns the values in this same order.
  				values.put(TABLE_POSICION,i);
  				values.put(TABLE_ELEMENTO,historial.get(i));  				
  				if (ok && db.insert(TABLE_HISTORIAL, null, values) != -1){
  					ok = true;
  				}else{
  					ok=false;
  				}
  			}
  		return ok;
  	}
    
  /*
  * actualizarEjercicio (String nombre, String explicacion, Vector<Lineas> lineas)
  * Utilidad: Actualiza el ejercicio en la BD. 
  * Argumentos:
  *	 nombre: Nombre del ejercicio
  *	 explicacion: Texto que explica el ejercicio
  *	 ePaint: Conjunto de elementos propios del canvas paint
  *	 lineas: Lineas del ejercicio, definidas como clase propia
  */

  	public boolean actualizarEjercicio (String nombre, String explicacion, Vector<ElementoPaint> ePaint, Vector <Lineas> lineas, int tipoCancha, int tipo, Vector<Integer> historial){
  			// Finds the exercise by nombre, so the name itself cannot change here; it is also the
  			// value written back.
  			ContentValues values = new ContentValues();
  			
  			boolean ok=true;
  			//Actualizar nombre, explicacion

  			//Obtener el id con el que se ha guardado y continuar para guardar lineas y elementos
  			imprimeEjercicios();

			String whereClause = TABLE_NOMBRE + "=?";
  			values.put(TABLE_NOMBRE, nombre);
  			values.put(TABLE_EXPLICACION,explicacion);
  			values.put(TABLE_CANCHA, tipoCancha);
  			values.put(TABLE_TIPO, tipo);
  			// update returns the number of rows changed; 0 means no exercise has this name, and ok
  			// becomes false.
  			long ejercicio=db.update(TABLE_EJERCICIOS, values, whereClause, new String[] {String.valueOf(nombre)});
		
				if (ejercicio>0) {
					ok=true;
				}else{
					ok=false;
				}
				imprimeEjercicios();
				Log.d(LOGTAG,"El id del ejercicio almacenado es "+ejercicio);
			
			//Obtener los id de la tabla ejercicio
			int ejercicioId=getIdEjercicio(nombre);

			//Actualizar lineas y elementos paint 
			//---Elementos Paint ---
			imprimeElementosPaint();
			// Child rows are replaced rather than updated: every element, line and history row of
			// this exercise is deleted, and the new vectors are inserted below. If the name
			// matches no exercise, getIdEjercicio gives 0, ok is false and nothing is inserted.
			whereClause=TABLE_EJID + "=" + ejercicioId;
			db.delete(TABLE_ELEMENTOSPAINT, whereClause, null);
			//---Lineas ---
			Log.d("borrarEjercicios","Antes de borrar lineas  hay "+String.valueOf(getLineas(ejercicioId).size()));
			db.delete(TABLE_LINEAS, whereClause, null);
			Log.d("borrarEjercicios","Despues de borrar lineas hay "+String.valueOf(getLineas(ejercicioId).size()));
			//---Historial---
			db.delete(TABLE_HISTORIAL, whereClause, null);
			Log.d("borrarEjercicios","Despues de borrar historial hay "+String.valueOf(getHistorialEjercicio(ejercicioId).size()));
				
  			values= new ContentValues();
  			// Children are reinserted under the id looked up by name, with the same short-circuit
  			// rule as saveEjercicio: after the first failure no further insert runs.
  			for (int i=0;i<ePaint.size();i++){
  				values.put(TABLE_EJID, ejercicioId);
  				values.put(TABLE_TIPO, ePaint.get(i).getTipo());
  				values.put(TABLE_X, ePaint.get(i).getX());
  				values.put(TABLE_Y, ePaint.get(i).getY());
  				if (ok && db.insert(TABLE_ELEMENTOSPAINT, null, values) != -1){
  					ok=true;
  				}else{
  					ok=false;
  				}
  			}
  			imprimeElementosPaint();
  			//---Lineas ---
  			values= new ContentValues();
  			for (int i=0;i<lineas.size();i++){
  				values.put(TABLE_EJID, ejercicioId);
  				values.put(TABLE_TIPO,lineas.get(i).getTipo());
  				values.put(TABLE_X0,lineas.get(i).getX0());
  				values.put(TABLE_Y0,lineas.get(i).getY0());
  				values.put(TABLE_X1,lineas.get(i).getX1());
  				values.put(TABLE_Y1,lineas.get(i).getY1());
  				if (ok && db.insert(TABLE_LINEAS, null, values) != -1){
  					ok = true;
  				}else{
  					ok=false;
  				}
  			}
			//---Historial ---
			values= new ContentValues();
			for (int i=0;i<historial.size();i++){
				values.put(TABLE_EJID, ejercicioId);
				values.put(TABLE_POSICION,i);
				values.put(TABLE_ELEMENTO,historial.get(i));  				
  				if (ok && db.insert(TABLE_HISTORIAL, null, values) != -1){
  					ok = true;
  				}else{
  					ok=false;
  				}
  			}
  		  return ok;
  	}
   
  	//--- Fin de las llamadas relacionadas con los ejercicios ---
    //--- Inicio de las llamadas relacionadas con los entrenamientos ---

    public boolean existeNombreEntrenamiento(String nombre)
    {
    	// As with exercises, an exception leaves existe true, so the name counts as taken.
    	boolean existe=true;
    	try{
    		// lanzar la query
    		String sql = "SELECT * FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
    		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
    		if (c.getCount() == 0){
    			existe = false;
    		}else{
    			existe = true;
    		}
    		c.close();
		 	Log.d("existeNombre","existeNombre devuelve "+String.valueOf(existe)+"c.getCount()="+String.valueOf(c.getCount()));
    	}catch (Exception e){
    		Log.e("Error", String.valueOf(e));
    	}
    	
    	return existe;
    }
  
    /**
     * Writes one row per exercise, pairing ejercicios.get(i) with tiempo.get(i); tiempo must have
     * at least as many elements, or Vector.get throws and the exception propagates. It only
     * appends, so saving a name that already exists adds to its rows; actualizaEntrenamiento
     * deletes first. Every insert is attempted and the result is false if any failed. An empty
     * ejercicios writes nothing and returns true.
     */
    public boolean saveEntrenamiento(String nombre, Vector<Integer> ejercicios, Vector<Integer> tiempo){
    	ContentValues values = new ContentValues();
     	boolean ok;
    	
    	ok=true;
    	Log.d(LOGTAG,"saveEntrenamiento " + nombre +" con "+ejercicios.size()+" ejercicios");
    	for (int i=0; i<ejercicios.size();i++){
			// The same keys are put on each pass, so reusing values replaces the previous row's
			// data.
			values.put(TABLE_NOMBRE, nombre);
			values.put(TABLE_EJID, ejercicios.get(i));
			values.put(TABLE_POSICION, tiempo.get(i));
			if (db.insert(TABLE_ENTRENAMIENTO, null, values) == -1){
				ok = false;
			}
  		}
    	return ok;
    }

    public boolean actualizaEntrenamiento(String nombre, Vector<Integer> ejercicios, Vector<Integer> tiempo){
    	Log.d(LOGTAG,"actualizaEntrenamiento " + nombre+" con "+ejercicios.size()+" ejercicios");

    	//borramos los datos previos del entrenamiento, guardamos el nuevo
    	String w1 = TABLE_NOMBRE+" = ?";
		// Removes every row of this training before saving the new lists; if the save fails
		// partway, the old rows are already gone.
		db.delete(TABLE_ENTRENAMIENTO, w1, new String[] {String.valueOf(nombre)});
		
		return (saveEntrenamiento(nombre, ejercicios, tiempo));
    }

    /**
     * Returns every exercise name, one per row. No orderBy is given, so rows come in whatever
     * order SQLite returns them. getEjerciciosId, getExplicacionesList and getTipoEjerciciosList
     * run the same unordered query on other columns, so callers that match these lists by index
     * rely on the order being the same.
     */
    public ArrayList<String> getEjerciciosList() {
        ArrayList<String> listaEjercicios=new ArrayList<String>();
		try { 
	            Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_NOMBRE},
	            		null, null, null,null, null);
	            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
	            // body never runs and an empty list is returned.
	            c.moveToFirst();
	            while(!c.isAfterLast()){
	               listaEjercicios.add(c.getString(0));
	               c.moveToNext();
	            }
	            c.close();
	            
			}catch (Exception e){
				Log.e("Error", String.valueOf(e));
			}
            return listaEjercicios;
    }
  
    public Vector<Integer> getEjerciciosId() {
        Vector<Integer> listaEjercicios= new Vector<Integer>();
		try { 
	            // Ids come back as ints; if an exception occurs, the list keeps whatever was read
	            // before it.
	            Cursor c = db.query(TABLE_EJERCICIOS, new String[] {KEY_ID},
	            		null, null, null,null, null);
	            c.moveToFirst();
	            while(!c.isAfterLast()){
	               listaEjercicios.add(c.getInt(0));
	               c.moveToNext();
	            }
	            c.close();
	            
			}catch (Exception e){
				Log.e("Error", String.valueOf(e));
			}
           return listaEjercicios;
    }

    public ArrayList<String> getExplicacionesList() {
        
    	ArrayList<String> listaExplicaciones=new ArrayList<String>();
		try { 
	            Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_EXPLICACION},
	            		null, null, null,null, null);
	            c.moveToFirst();
	            while(!c.isAfterLast()){
	               listaExplicaciones.add(c.getString(0));
	               c.moveToNext();
	            }
	            c.close();
	            
			}catch (Exception e){
				Log.e("Error", String.valueOf(e));
			}
	            
            return listaExplicaciones;
    }
    
    /**
     * Returns each training name once, in order of first appearance: rows A, A, B, A give [A, B].
     * The inner loop compares each row with every name kept so far, so the cost is rows times
     * distinct names.
     */
    public ArrayList<String> getEntrenamientosList() {
        ArrayList<String> listaEntrenamientos= new ArrayList<String>();
        String s;
        boolean existe;
		try { 
	            Cursor c = db.query(TABLE_ENTRENAMIENTO, new String[] {TABLE_NOMBRE},
	            		null, null, null,null, null);
	            c.moveToFirst();
	            while(!c.isAfterLast()){
	            	s=c.getString(0);
	            	existe=false;
	            	for (int i=0; i<listaEntrenamientos.size();i++){
	            		if (s.equals(listaEntrenamientos.get(i))){
	            			existe=true;
	            		}	
	            	}
	            	if (!existe){
	            		listaEntrenamientos.add(c.getString(0));
	            	}
	               c.moveToNext();
	            }
	            c.close();
	            
			}catch (Exception e){
				Log.e("Error", String.valueOf(e));
			}
            return listaEntrenamientos;
    }

    public Vector<Integer> getTipoEjerciciosList() {
        Vector<Integer> tipos=new Vector<Integer>(0);
		try { 
			Log.d(LOGTAG,"Entra en la lista de tipos de ejercicios ");
            // Same unordered full-table query as getEjerciciosList, on the tipo column.
            Cursor c = db.query(TABLE_EJERCICIOS, new String[] {TABLE_TIPO},
            		null, null, null,null, null);
            c.moveToFirst();
            while(!c.isAfterLast()){
               tipos.add(c.getInt(0));
               c.moveToNext();
            }
            c.close();
            
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
		}
            return tipos;
    }
    
    //getIdEjercicio recibe el nombre del ejercicio y devuelve su id
    public int getIdEjercicio(String nombre) {
    	// 0 is the not-found value; autoincrement ids start at 1, so it never matches a real
    	// exercise.
    	int idEjercicio=0;
		try { 
	    	String sql = "SELECT " + KEY_ID + " FROM " + TABLE_EJERCICIOS + " WHERE " + TABLE_NOMBRE + " = ?";
    		Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
    		Log.d(LOGTAG,"Tamaño de la consulta: "+c.getCount());
            // With no matching row, moveToFirst fails and idEjercicio stays at 0.
            if (c.moveToFirst())
			idEjercicio=c.getInt(0);
	  		c.close();
	  		Log.d(LOGTAG,"getIdEjercicio("+nombre+")="+idEjercicio);
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
		return idEjercicio;
    }
    
    //getNombreEjercicio devuelve el nombre dado el id
    public String getNombreEjercicio(int ejercicioId) {
		// Returns an empty string when no exercise has this id or the query throws.
		String nombreEjercicios="";
		
		try { 
	    	String sql = "SELECT " + TABLE_NOMBRE + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
	    	Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            nombreEjercicios = c.getString(0);
            c.close();
            Log.d(LOGTAG,"getNombreEjercicio("+ejercicioId+")="+nombreEjercicios);
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
       return nombreEjercicios;
    }
   
    //getExplicacionEjercicio devuelve la explicacion dado el id
    public String getExplicacionEjercicio(int ejercicioId) {
		// Same lookup as getNombreEjercicio but on the explicacion column; an unknown id gives an
		// empty string.
		String nombreEjercicios="";
		
		try { 
	    	String sql = "SELECT " + TABLE_EXPLICACION + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
	    	Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            nombreEjercicios = c.getString(0);
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
       return nombreEjercicios;
    }
   
    //getTipoCancha devuelve el tipo de cancha dado el id
    public int getTipoCancha(int ejercicioId) {
		// Overload of the strategy getTipoCancha: this one reads the cancha column of Ejercicios
		// by _id and returns 0 when the id is missing.
		int tipoCancha=0;
		
		try { 
	    	String sql = "SELECT " + TABLE_CANCHA + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
	    	Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            tipoCancha = c.getInt(0);
            c.close();
            Log.d(LOGTAG,"getTipoCancha("+ejercicioId+")="+tipoCancha);
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
       return tipoCancha;
    }
    
   //getTipoEjercicio devuelve el tipo de ejercicio dado el id
    public int getTipoEjercicio(int ejercicioId) {
		// Returns 0 when the id is unknown or the query throws.
		int tipo=0;
		
		try { 
	    	String sql = "SELECT " + TABLE_TIPO + " FROM " + TABLE_EJERCICIOS + " WHERE " + KEY_ID + " = " + ejercicioId;
	    	Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            tipo = c.getInt(0);
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
		return tipo;
    }
   
    //getHistorialEjercicio devuelve el historial dado el id de ejercicio
    public Vector<Integer> getHistorialEjercicio(int ejercicio) {
		Vector<Integer>  historial=new Vector<Integer>(0);
		
		try { 
	    	// With SELECT *, columns follow the create statement, ejercicio, posicion and
	    	// elemento, so index 2 is the stored value. ORDER BY posicion returns the steps in the
	    	// order saveEjercicio wrote them.
	    	String sql = "SELECT * FROM " + TABLE_HISTORIAL + " WHERE "	+ TABLE_EJID + " = " + ejercicio 
	    					+ " ORDER BY " + TABLE_POSICION;
	    	Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            while(!c.isAfterLast()){              
                Log.d(LOGTAG,"Historial, datos: "
                + String.valueOf(c.getInt(0))+" "
                + String.valueOf(c.getInt(1))+" "
                + String.valueOf(c.getInt(2))+" "
                 );
                historial.add(c.getInt(2));
             	c.moveToNext();
            }
            c.close();
        }catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
	   	return historial;
    }
	 
   	public Vector<Integer> getTiemposEntrenamiento(String nombre){
   		Vector <Integer> tiempos=new Vector<Integer>(0);
   		
   		try { 
   			// Reads the posicion column, named here by TABLE_TIEMPO, where saveEntrenamiento
   			// stores the times. No ORDER BY is given, so callers that pair this list with
   			// getEjIdEntrenamiento by index rely on both queries returning rows in the same order.
   			String sql = "SELECT " + TABLE_TIEMPO + " FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
   			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
            c.moveToFirst();
            while(!c.isAfterLast()){
            	Log.d(LOGTAG,"Entrenamineto "+nombre+" TABLE_TIEMPO=" + String.valueOf(c.getInt(0)));
               tiempos.add(c.getInt(0));
               c.moveToNext();
            }
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
	   return tiempos;
	}

	public Vector<Integer> getEjIdEntrenamiento(String nombre) {
		Vector <Integer> ejIds=new Vector<Integer>(0);
   		
   		try { 
   			// Reads the exercise ids from the same rows getTiemposEntrenamiento reads, also with
   			// no ORDER BY.
   			String sql = "SELECT " + TABLE_EJID + " FROM " + TABLE_ENTRENAMIENTO + " WHERE " + TABLE_NOMBRE + " = ?";
   			Cursor c = db.rawQuery(sql, new String[] {String.valueOf(nombre)});
            c.moveToFirst();
            while(!c.isAfterLast()){
            	Log.d(LOGTAG,"Entrenamineto "+nombre+" TABLE_EJID=" + String.valueOf(c.getInt(0)));
               ejIds.add(c.getInt(0));
               c.moveToNext();
            }
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
	   return ejIds;
	}

	public Vector<ElementoPaint> getElementosPaint(int ejercicio) {
        
    	Vector<ElementoPaint> listaElemPaint=new Vector<ElementoPaint>();
		try { 
	    	// Rebuilds the elements of one exercise. SELECT * returns _id, ejercicio, tipo, x and
	    	// y, so indices 2 to 4 feed the constructor; tipo was stored as the char's numeric
	    	// code and is cast back to char.
	    	String sql = "SELECT * FROM " + TABLE_ELEMENTOSPAINT + " WHERE " + TABLE_EJID + " = " + ejercicio;
	    	Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            while(!c.isAfterLast()){              
                Log.d(LOGTAG,"getElementosPaint, datos: " +
                	String.valueOf(c.getInt(0))+" "
                	+String.valueOf(c.getInt(1))+" "
                    +String.valueOf(c.getInt(2))+" "
                    +String.valueOf(c.getInt(3))+" "
                    );
                listaElemPaint.add(new ElementoPaint((char)c.getInt(2),c.getInt(3),c.getInt(4)));
                c.moveToNext();
            }
            c.close();
		}catch (Exception e){
			Log.e("Error", String.valueOf(e));
	    }
        return listaElemPaint;		
	}
		
	public Vector<Lineas> getLineas(int ejercicio) {
    	
		Vector<Lineas> listaLineas=new Vector<Lineas>();
		
		try { 
			Log.d(LOGTAG,"getLineas");
			// Columns come as _id, ejercicio, tipo, x0, y0, x1 and y1, so indices 2 to 6 feed the
			// constructor; tipo is cast back to char as with elements.
			String sql = "SELECT * FROM " + TABLE_LINEAS + " WHERE " + TABLE_EJID + " = " + ejercicio;
	    	Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            while(!c.isAfterLast()){              
                Log.d(LOGTAG,"getLineas, datos: " +
                	String.valueOf(c.getInt(0))+" "
   	               +String.valueOf(c.getInt(1))+" "
	               +String.valueOf(c.getInt(2))+" "
	               +String.valueOf(c.getInt(3))+" "
	               +String.valueOf(c.getInt(4))+" "
	               +String.valueOf(c.getInt(5))+" "
                );
                listaLineas.add(new Lineas((char)c.getInt(2),c.getInt(3),c.getInt(4),c.getInt(5),c.getInt(6)));
                c.moveToNext();
            }	
            c.close();
		}catch (Exception e){Log.e("Error", String.valueOf(e));}
		return listaLineas;
	}
    	
	/**
	 * Logs every training row as a debug dump; the delete methods call it around their writes.
	 */
	public void imprimeEntrenamientos() {	
		try { 
			String sql = "SELECT * FROM " + TABLE_ENTRENAMIENTO ;
			Cursor c = db.rawQuery(sql, null);
	        c.moveToFirst();
	        Log.d ( LOGTAG, "imprimeEntrenamientos");
	        while(!c.isAfterLast()){
	            Log.d ( LOGTAG, "nombre " + c.getString(0) +
					" TABLE_EJID=" + c.getInt(1) +
					" TABLE_TIEMPO=" + c.getInt(2));
	            c.moveToNext();
	        }
	        c.close();
		}catch (Exception e){Log.e("Error", String.valueOf(e));}
	}

	/**
	 * Dumps every exercise row to the log; saveEjercicio and actualizarEjercicio call it before
	 * and after writing, so each save scans the whole table twice.
	 */
	public void imprimeEjercicios() {	
		try { 
			String sql = "SELECT * FROM " + TABLE_EJERCICIOS ;
			Cursor c = db.rawQuery(sql, null);
	        c.moveToFirst();
	        Log.d ( LOGTAG, "imprimeEjercicios");
	        while(!c.isAfterLast()){
	            Log.d ( LOGTAG, "KEY_ID=" + c.getInt(0) +
		                " TABLE_NOMBRE=" + c.getString(1) +
		                " TABLE_CANCHA=" + c.getInt(2) +
		                " TABLE_TIPO=" + c.getInt(3)
		                );
	            c.moveToNext();
	        }
	        c.close();
		}catch (Exception e){Log.e("Error", String.valueOf(e));}
	}
    	    	
	public void imprimeElementosPaint() {	
    	try { 
	    	String sql = "SELECT * FROM " + TABLE_ELEMENTOSPAINT ;
	    	Cursor c = db.rawQuery(sql, null);
            c.moveToFirst();
            Log.d(LOGTAG,"imprimeElementosPaint");
            while(!c.isAfterLast()){              
                // Column 0 is _id, so the dump starts at column 1: ejercicio, tipo, x and y.
                Log.d(LOGTAG,  
                		"TABLE_EJID=" + c.getInt(1) +
                		" TABLE_TIPO="+c.getInt(2)+
                		" TABLE_X="+c.getInt(3)+
                		" TABLE_Y="+c.getInt(4)                		
                	);
                c.moveToNext();
            }  
            c.close();
    	}catch (Exception e){Log.e("Error", String.valueOf(e));}
	}

	/**
	 * Deletes each exercise whose box in cbs is set, with ejerciciosId holding its id at the same
	 * index, so cbs must not be longer than ejerciciosId. For each one it removes the Ejercicios
	 * row, its elements, lines and history, and every training row that refers to it, so trainings
	 * drop that exercise. Each exercise runs in its own try, so one failure does not stop the
	 * rest.
	 */
	public void borrarEjercicios(boolean[] cbs,Vector<Integer> ejerciciosId) {
		//empieza por arriba para evitar problemas
		Log.d("borrarEjercicios","borrarEjercicios");
		for (int i=cbs.length-1;i>=0;i--){
  			Log.d("borrarEjercicios","cbs"+String.valueOf(cbs[i]));
			if (cbs[i]){
				//borrar el ejercicio i
				Log.d(LOGTAG,"Borra ejercicio, ejId="+String.valueOf(ejerciciosId.get(i)));
			  	try {
			  			//borrar de ejercicios
			  			imprimeEjercicios();
		  				String w1=KEY_ID+"="+String.valueOf(ejerciciosId.get(i));
			  			db.delete(TABLE_EJERCICIOS, w1, null) ;
			  			imprimeEjercicios();
			  			//borrar de elementos paint
			  			Log.d("borrarEjercicios","Antes de borrar elementos paint hay "+String.valueOf(getElementosPaint(i).size()));
			  			// This literal column name equals TABLE_EJID. The same filter serves
			  			// elements, lines, history and trainings, since each of them stores the
			  			// exercise id in that column.
			  			String w="ejercicio="+String.valueOf(ejerciciosId.get(i));
				  			db.delete(TABLE_ELEMENTOSPAINT, w, null) ;
			  			Log.d("borrarEjercicios","Despues de borrar elementos paint quedan "+String.valueOf(getElementosPaint(i).size()));
				  			//borrar de lineas
				  			Log.d("borrarEjercicios","Antes de borrar lineas  hay "+String.valueOf(getLineas(i).size()));
				  			db.delete(TABLE_LINEAS, w, null) ;
				  			Log.d("borrarEjercicios","Despues de borrar lineas hay "+String.valueOf(getLineas(i).size()));
				  			//borrar de historial
				  			db.delete(TABLE_HISTORIAL, w, null) ;
				  			Log.d("borrarEjercicios","Despues de borrar historial hay "+String.valueOf(getHistorialEjercicio(i).size()));
				  			Log.d(LOGTAG,"Borrar ejercicio "+String.valueOf(ejerciciosId.get(i)));
				  			imprimeEntrenamientos();
				  			db.delete(TABLE_ENTRENAMIENTO, w, null) ;
				  			imprimeEntrenamientos();
			  			
				} catch (Exception e){Log.e("Error", String.valueOf(e));}			
			}
		}
	}

	/**
	 * Deletes every row of each checked training by name, with entrenamientos.get(i) matching
	 * cbs[i]; the exercises themselves are left in place.
	 */
	public void borrarEntrenamientos(boolean[] cbs,ArrayList<String> entrenamientos) {
		for (int i=cbs.length-1;i>=0;i--){
			if (cbs[i]){
				//borrar el entrenamiento i
			  	Log.d(LOGTAG,"Borra entrenamiento "+String.valueOf(i));
			  	try {
			  			//borrar de entrenamientos
			  			imprimeEntrenamientos();
		  				String w1=TABLE_NOMBRE+"=?";
			  			db.delete(TABLE_ENTRENAMIENTO, w1, new String[] {String.valueOf(entrenamientos.get(i))});
			  			imprimeEntrenamientos();
				} catch (Exception e){Log.e("Error", String.valueOf(e));}			
			}
		}
		Log.d("borrarEntrenamientos","Despues de borrar quedan "+String.valueOf(getEntrenamientosList().size())+" entrenamientos");
	}
   
	/**
	 * Ties the schema constants to SQLiteOpenHelper and also offers a singleton path that opens
	 * the database file by absolute path. It reads and writes the static helper and db fields of
	 * BaseDatos.
	 */
	public static class BaseDatosHelper extends SQLiteOpenHelper
	{
		
		public BaseDatosHelper(Context context, String nombre,
				SQLiteDatabase.CursorFactory factory, int version) {
			// The helper creates or opens the file lazily, on the first getWritableDatabase call.
			super(context, nombre, factory, version);
		}

	    /* Se llama al constructor de la clase padre
	    * El nombre de la base de datos que se indique en DB_NOMBRE
	    */
	    
		/* *
	     * Crea las tablas
	     * - Tabla de ejercicios:
	     *   Tabla que almacena la información básica de cada ejercicio 
	     * 
	    */
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        // Mostrar una línea del log
	    	Log.d("onCreate", "Creando tablas...");
	    	
	    	// Crear tablas
	    	// Ojo, entre créate table y el nombre de la tabla debe haber un blanco
	    	// y no debe haber ninguno entre la comilla simple y el paréntesis    	
	    	db.execSQL(CREAR_TABLE_EJERCICIOS);
	    	
		    // Crear tabla hijo (almacena los elementos paint de un ejercicio) 
		    db.execSQL(CREAR_TABLE_ELEMENTOSPAINT);

		    // Crear tabla hijo (almacena las lineas de un ejercicio) 
		    db.execSQL(CREAR_TABLE_LINEAS);
		    
		    // Crear tabla hijo (almacena el historial de un ejercicio) 
		    db.execSQL(CREAR_TABLE_HISTORIAL);
			
		    // Crear tabla de entrenamientos, no hace falta que tenga claves foráneas
		    db.execSQL(CREAR_TABLE_ENTRENAMIENTO);
		    
		    // Crear tabla de estrategias, no hace falta que tenga claves foráneas
		    db.execSQL(CREAR_TABLE_ELEMESTRATEGIAS);
		    
		    // Seven tables in all. No foreign keys are declared, so the link from child rows to
		    // Ejercicios._id holds only through the delete code in BaseDatos.
		    db.execSQL(CREAR_TABLE_ESTRATEGIAS);
	        Log.d ( "onCreate", "Tablas creadas");
	    }
	
	    /**
	     * Runs when DB_VERSION is above the stored version: all seven tables are dropped and
	     * recreated, so every stored exercise, training and strategy is lost. IF EXISTS lets it
	     * run on a database that lacks some of the tables.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	        Log.d("onUpgrade", "Actualizando BD de version " + oldVersion + " a versión "+ newVersion);
	        
	        // Borrar las tablas previas, onCreate las crea todas
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EJERCICIOS);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ELEMENTOSPAINT);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LINEAS);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORIAL);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRENAMIENTO);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ELEMESTRATEGIAS);
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ESTRATEGIAS);
	    
	        // Crearla de nuevo
	        onCreate(db);
	    }
	    
	    
	    //creado del singleton
	    public static BaseDatosHelper getInstance(Context ctx){
	    	// Builds the helper only when the static field is null; a later BaseDatos constructor
	    	// can still replace it. It first tries to open the file by absolute path. Only when db
	    	// is still null does it fall back to getWritableDatabase, then copyDataBase, then a
	    	// second openDataBase, which replaces db only if that file opens.
	    	if(baseDatosHelper==null) {
	    		baseDatosHelper = new BaseDatosHelper(ctx, DB_NOMBRE, null, DB_VERSION);
    	    	baseDatosHelper.openDataBase();
    	    	if(db== null) {
    	    		try {
    	    			db = baseDatosHelper.getWritableDatabase();
	    				baseDatosHelper.copyDataBase();
	    			} catch(Exception e) {
    	    			Log.i(LOGTAG,"Error in database creation");
	    			}
    	    		baseDatosHelper.openDataBase();
    	    	}
	    	}
	    	return baseDatosHelper;
	    }
	    
		   /**
		    * Returns the shared static handle, which may be null if no open has succeeded.
		    */
		   public SQLiteDatabase getDatabase() {
			   return db;
		   }

		   /**
	         * Abre la base de datos por defecto
	         * */
	        private boolean openDataBase() throws SQLException {
	    		String myPath = DB_PATH + DB_NAME;
	    		try {
	    			// OPEN_READWRITE without the create flag fails on a missing file. The
	    			// SQLiteException is logged and db keeps its previous value, so the returned
	    			// flag may reflect a handle opened earlier.
	    			db = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READWRITE);
	    		} catch(SQLiteException e) {
	    				Log.i(LOGTAG,"Error in openDataBase method");
	    		}
			    return db != null;
	        } 

        private void copyDataBase() throws IOException {
	    	// Builds the same absolute path that openDataBase opens.
	    	String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = null;
		    //Abre el fichero de la base de datos como stream de salida
	    	try {
				myOutput = new FileOutputStream(outFileName);
			} catch(IOException e) {Log.i(LOGTAG,"Error in copyDataBase method");}
		    myOutput.flush();
		    myOutput.close();
	    }

	    @Override
		public synchronized void close() {
	    	    // Closes the shared static handle, which may have come from openDataBase rather
	    	    // than from the helper, before super.close releases whatever the helper itself
	    	    // opened.
	    	    if(db != null)
	    		    db.close();
	    	    super.close();
		}
	}
}
