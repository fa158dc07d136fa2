package com.velnovel.apps.basket.parser;

import android.util.Log;

import com.velnovel.apps.basket.model.EstrategiaDatos;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	/**
	 * Returns every step as an EstrategiaDatos, then tipoCampo, anchoPantalla and altoPantalla as
	 * Integers, in that order. Any JSON error, including a missing key, returns null.
	 */
	public ArrayList<Object> parseLayers(String json) {
		try {
			ArrayList<Object> arg = new ArrayList<Object>();
			JSONObject r = new JSONObject(json);
			
			// obtiene las posiciones de los jugadores 
			JSONArray layers = r.getJSONArray("Estrategia");
			for (int i = 0; i < layers.length(); i++) {
				// Starts from the default positions for a 100x100 screen. Only the indices present
				// in posX/posY are overwritten. More than 11 entries throws
				// ArrayIndexOutOfBoundsException, which this catch does not handle.
				EstrategiaDatos estrategia = new EstrategiaDatos(100,100);
				Log.d("parser","Cuenta parser: "+String.valueOf(i));
				Log.d("parseLayers",layers.getJSONObject(i).toString());
				
				JSONObject layer = layers.getJSONObject(i);
				JSONArray positions;
				if(layer.has("posX")){
					positions = layer.getJSONArray("posX");
					for (int j = 0; j<positions.length(); j++) {
						estrategia.setPosicionX(j, positions.getInt(j));
					}
				}
				if(layer.has("posY")){
					positions = layer.getJSONArray("posY");
					for (int j = 0; j<positions.length(); j++) {
						estrategia.setPosicionY(j, positions.getInt(j));
					}
				}
				arg.add(estrategia);
			}//posiciones
			
			// tipo de campo
			int tipoCampo=r.getInt("tipoCampo");
			arg.add(tipoCampo);
			// resolucion de la pantalla en la que se crearon la estrategia
			int anchoPantalla=r.getInt("anchoPantalla");
			arg.add(anchoPantalla);
			int altoPantalla=r.getInt("altoPantalla");
			arg.add(altoPantalla);
			Log.d("parseLayers","tipoCampo="+tipoCampo+" anchoPantalla="+anchoPantalla+" altoPantalla="+altoPantalla);
			//devuelve el vector con todas la estrategias mas el tipo de campo y resolucion usada.
			Log.d("parseLayers",String.valueOf(arg.size()));
			return arg;
		} catch (JSONException e) {
			Log.e("parseLayers",e.toString());
			return null;
		}
		
	}

}//JSONParser
