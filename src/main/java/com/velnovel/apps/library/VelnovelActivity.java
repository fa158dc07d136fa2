package com.velnovel.apps.library;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

/**
 * Superclase de las Activities para que nos permita encapsular la configuración persistente de la aplicación
 */
public class VelnovelActivity extends Activity {
	
	/**
	 * This field is static, so all activities share one reference. It is set only in onCreate, so
	 * the temporary getters and setters need an activity to have passed onCreate first.
	 */
	protected static VelnovelApplication appState;
	
	public static final int CONFIG_TEMP = 0;
	
	public static final int CONFIG_PERSIST = 1;
	
	private SharedPreferences preferences;
	
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Recuperar todos los valores del fichero de preferencias
		preferences = getSharedPreferences("GENERAL_PREFERENCES", MODE_PRIVATE);
		// One editor is kept for the activity's lifetime. Each setter calls commit, which writes
		// synchronously, so a persistent change is on disk before the setter returns.
		editor = preferences.edit();
		
		// This must run before any content view is set, so subclasses should call setContentView
		// only after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The cast throws ClassCastException unless the manifest declares VelnovelApplication, or a
		// subclass, as the application class.
		appState = ((VelnovelApplication) getApplicationContext());
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Almacenar un parámetro del tipo entero en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public void setIntConfigValue(String tagReference, int value, int TIPO_CONFIG) {
		// Any value other than CONFIG_TEMP selects the preferences file, not just CONFIG_PERSIST.
		if (TIPO_CONFIG == CONFIG_TEMP) {
			appState.setIntConfigValue(tagReference, value);
		} else {
			editor.putInt(tagReference, value);
			editor.commit();
		}
	}
	
	/**
	 * Recuperar un parámetro del tipo entero en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public int getIntConfigValue(String tagReference, int TIPO_CONFIG) {
		// A missing tag yields -1 in both modes, so it cannot be told apart from a stored -1.
		int value = -1;
		if (TIPO_CONFIG == CONFIG_TEMP) {
			value = appState.getIntConfigValue(tagReference);
		} else {
			value = preferences.getInt(tagReference, -1);
		}
		return value;
	}
	
	/**
	 * Almacenar un parámetro del tipo long en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public void setLongConfigValue(String tagReference, long value, int TIPO_CONFIG) {
		if (TIPO_CONFIG == CONFIG_TEMP) {
			appState.setLongConfigValue(tagReference, value);
		} else {
			editor.putLong(tagReference, value);
			editor.commit();
		}
	}
	
	/**
	 * Recuperar un parámetro del tipo long en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public long getLongConfigValue(String tagReference, int TIPO_CONFIG) {
		long value = -1;
		if (TIPO_CONFIG == CONFIG_TEMP) {
			value = appState.getLongConfigValue(tagReference);
		} else {
			value = preferences.getLong(tagReference, -1);
		}
		return value;
	}
	
	/**
	 * Almacenar un parámetro del tipo String en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public void setStringConfigValue(String tagReference, String value, int TIPO_CONFIG) {
		if (TIPO_CONFIG == CONFIG_TEMP) {
			appState.setStringConfigValue(tagReference, value);
		} else {
			editor.putString(tagReference, value);
			editor.commit();
		}
	}

	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo String
	 */
	public String getStringConfigValue(String tagReference, int TIPO_CONFIG) {
		// A missing tag yields "" in both modes, so an absent value looks the same as a stored
		// empty string.
		String value = "";
		if (TIPO_CONFIG == CONFIG_TEMP) {
			value = appState.getStringConfigValue(tagReference);
		} else {
			value = preferences.getString(tagReference, "");
		}
		return value;
	}

	/**
	 * Almacenar un parámetro del tipo booleano en la configuración de la aplicación
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param value
	 * 		Valor del parámetro
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 */
	public void setBooleanConfigValue(String tagReference, boolean value, int TIPO_CONFIG) {
		if (TIPO_CONFIG == CONFIG_TEMP) {
			appState.setBooleanConfigValue(tagReference, value);
		} else {
			editor.putBoolean(tagReference, value);
			editor.commit();
		}
	}

	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @param TIPO_CONFIG
	 * 		Indica el tipo de configuración (Temporal o Persistente) 
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo booleano
	 */
	public boolean getBooleanConfigValue(String tagReference, int TIPO_CONFIG) {
		// A missing tag reads as false, the same as a stored false.
		boolean value = false;
		if (TIPO_CONFIG == CONFIG_TEMP) {
			value = appState.getBooleanConfigValue(tagReference);
		} else {
			value = preferences.getBoolean(tagReference, false);
		}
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
		// Objects have no persistent mode; they live only in the application's memory and are gone
		// when the process ends.
		appState.setObjectConfigValue(tagReference, value);
	}
	
	/**
	 * Recuperar un valor de la configuración de la aplicación identificado por un tag
	 * @param tagReference
	 * 		Tag que se utilizará para recuperar el valor
	 * @return
	 * 		Parámetro que se almacen en el HashMap del tipo objeto
	 */
	public Object getObjectConfigValue(String tagReference) {
		return appState.getObjectConfigValue(tagReference);
	}
}
