package com.velnovel.apps.basket;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase utilizada para obtener los datos de los JSON de la información de las
 * estrategias y los entrenamientos y poder manejarlos desde la aplicación.
 * 
 */
public class JSONParser {

	/**
	 * Devuelve una lista con los datos de cada jugador seguidos de tipoCampo,
	 * anchoPantalla y altoPantalla, o null si el JSON no es válido.
	 * 
	 * @param texto
	 *            texto con el contenido del JSON a convertir a datos de la
	 *            estrategia o ejercicio.
	 * 
	 */

	public ArrayList<Object> parseLayers(String texto) {
		int tipoCampo = 0;
		int altoPantalla = 0;
		int anchoPantalla = 0;
		ArrayList<Object> listaJugadores = null;
		// Exactly five players are prepared, so the Estrategia array may hold at most five
		// entries. An index above 4 falls outside jugador.
		EstrategiaDatos[] jugador = new EstrategiaDatos[5];
		listaJugadores = new ArrayList<Object>();
		// Creación de jugadores
		for (int i = 0; i < 5; i++) {
			jugador[i] = new EstrategiaDatos(100, 100);
		}

		JSONObject reader;
		try {

			// Obtenemos el contenido del texto
			reader = new JSONObject(texto);
			// Only entries present in this array are added. For example, three entries give three
			// players, and jugador[3] and jugador[4] are left out.
			JSONArray estrategia = reader.getJSONArray("Estrategia");

			// Recorremos el array de información de los jugadores.
			for (int i = 0; i < estrategia.length(); i++) {
				Log.d("parser", "Cuenta parser: " + String.valueOf(i));
				Log.d("parseLayers", estrategia.getJSONObject(i).toString());
				JSONObject jugadorObject = estrategia.getJSONObject(i);

				// Asignamos las coordenadas X.
				if (jugadorObject.has("posX")) {
					// A missing posX or posY leaves the values set by the constructor.
					JSONArray posX = jugadorObject.getJSONArray("posX");
					for (int j = 0; j < posX.length(); j++) {
						jugador[i].setPosicionX(j, posX.getInt(j));
					}
				}

				// Asignamos las coordenadas Y.
				if (jugadorObject.has("posY")) {
					JSONArray posY = jugadorObject.getJSONArray("posY");
					for (int j = 0; j < posY.length(); j++) {
						jugador[i].setPosicionY(j, posY.getInt(j));
					}
				}

				// Guardamos el objeto de datos del jugador dentro de una lista.
				listaJugadores.add(jugador[i]);
			}

			// These three fields are required. If any is missing or not an int, the catch returns
			// null and the players already read are dropped.
			tipoCampo = reader.getInt("tipoCampo");
			// Result layout is the players first, then three Integers. With five players the size
			// is 8, with tipoCampo at index 5, anchoPantalla at 6 and altoPantalla at 7.
			listaJugadores.add(tipoCampo);

			anchoPantalla = reader.getInt("anchoPantalla");
			listaJugadores.add(anchoPantalla);

			altoPantalla = reader.getInt("altoPantalla");
			listaJugadores.add(altoPantalla);

			Log.d("parseLayers", "tipoCampo=" + tipoCampo + " anchoPantalla="
					+ anchoPantalla + " altoPantalla=" + altoPantalla);

			Log.d("parseLayers", String.valueOf(listaJugadores.size()));

		} catch (JSONException je) {
			Log.e("parseLayers", je.toString());
			listaJugadores = null;
		}
		return listaJugadores;
	}
}
