package com.velnovel.apps.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Clase que nos permite encapsular la configuración global de la aplicación
 */
public class VelnovelApplication extends Application {
	
	/**
	 * Each type has its own map, so one tag can hold separate int, long, String, boolean and
	 * object values. All of them live only in memory and are lost when the process ends.
	 */
	private Map<String, Integer> intValues = new HashMap<String, Integer>();
	
	private Map<String, Long> longValues = new HashMap<String, Long>();
	
	private Map<String, String> stringValues = new HashMap<String, String>();
	
	private Map<String, Boolean> booleanValues = new HashMap<String, Boolean>();
	
	private Map<String, Object> objectValues = new HashMap<String, Object>();
	
	/**
	 * Almacenar un parámetro del tipo entero en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 */
	public void setIntConfigValue(String tagReference, int value) {
		// A put replaces any earlier value stored under the same tag.
		intValues.put(tagReference, value);
	}
	
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo entero
	 */
	public int getIntConfigValue(String tagReference) {
		int value = -1;
		// The setter only takes a primitive, so a present key never maps to null and unboxing
		// cannot fail. An absent key yields -1, the same as a stored -1.
		if (intValues.containsKey(tagReference))
			value = intValues.get(tagReference);
		
		return value;
	}
	
	/**
	 * Almacenar un parámetro del tipo long en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 */
	public void setLongConfigValue(String tagReference, long value) {
		longValues.put(tagReference, value);
	}
		
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo LONG
	 */
	public long getLongConfigValue(String tagReference) {
		long value = -1;
		// This follows the same rule as the int store: an absent tag yields -1.
		if (longValues.containsKey(tagReference))
			value = longValues.get(tagReference);
		
		return value;
	}
	
	/**
	 * Almacenar un parámetro del tipo String en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 */
	public void setStringConfigValue(String tagReference, String value) {
		stringValues.put(tagReference, value);
	}
	
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo String
	 */
	public String getStringConfigValue(String tagReference) {
		String value = "";
		// A tag stored with a null value counts as present, so this can return null rather than
		// "".
		if (stringValues.containsKey(tagReference))
			value = stringValues.get(tagReference);
		
		return value;
	}
	
	/**
	 * Almacenar un parámetro del tipo booleano en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 */
	public void setBooleanConfigValue(String tagReference, boolean value) {
		booleanValues.put(tagReference, value);
	}
	
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo booleano
	 */
	public boolean getBooleanConfigValue(String tagReference) {
		boolean value = false;
		// An absent tag reads as false, the same as a stored false.
		if (booleanValues.containsKey(tagReference))
			value = booleanValues.get(tagReference);
		
		return value;
	}
	
	/**
	 * Almacenar un parámetro tipo objeto en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 */
	public void setObjectConfigValue(String tagReference, Object value) {
		objectValues.put(tagReference, value);
	}
		
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo objeto
	 */
	public Object getObjectConfigValue(String tagReference) {
		Object objeto = null;
		// This returns null both for a missing tag and for one stored as null.
		if (objectValues.containsKey(tagReference))
			objeto = objectValues.get(tagReference);
		
		return objeto;
	}

}
