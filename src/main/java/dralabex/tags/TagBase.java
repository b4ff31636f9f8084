/*
 * Stores and reads string tags keyed by a pair of keys through TagDao. Helpers turn booleans,
 * dates and numbers into text and back on top of updateTag and getTag. getTag returns an empty
 * string both for a missing tag and for a failed read.
 */
package dralabex.tags;

import app.storage.DatabaseHolder;
import app.storage.tags.TagDao;
import app.storage.tags.TagRecord;

import java.util.Calendar;

public class TagBase {
	//	guarda un tag: lo actualiza y, si no existe, lo inserta
	public static long updateTag(String key1, String key2, String valor) {
		// An update is tried first, and when it returns 0 the key pair is inserted. The result is
		// that of the last call made, or 0 when an exception is printed and swallowed.
		long resultado = 0;
		try {
			TagDao dao = new TagDao(DatabaseHolder.getDatabase());
			resultado = dao.update(key1, key2, valor);
			if (resultado == 0) {
				resultado = dao.insert(key1, key2, valor);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultado;
	}

	// devuelve el valor del tag seleccionado
	public static String getTag(String key1, String key2) {
		String resultado="";
		try {
			TagRecord rec = new TagDao(DatabaseHolder.getDatabase()).find(key1,key2);
			if (!(rec==null)) resultado = rec.getValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultado;
	}

	//	devuelve un booleano expresado en texto
	protected static String boolToText(boolean valor) {
		if(valor) return "TRUE";
		else return "FALSE";
	}

	//	establece la fecha para el TAG seleccionado
	public static void setDate(String key1, String key2, Calendar valor) {
		// The layout is "yyyy/MM/dd HH:mm", zero-padded, with Calendar's zero-based month, so 5
		// March 2012 14:07 becomes "2012/02/05 14:07".
		String fecha = String.format("%04d",valor.get(Calendar.YEAR)) + "/";
		fecha = fecha + String.format("%02d",valor.get(Calendar.MONTH)) + "/";
		fecha = fecha + String.format("%02d",valor.get(Calendar.DATE)) + " ";
		fecha = fecha + String.format("%02d",valor.get(Calendar.HOUR_OF_DAY)) + ":";
		fecha = fecha + String.format("%02d",valor.get(Calendar.MINUTE)) + "";

		updateTag(key1, key2, fecha);
	}

	//	comprueba si una cadena es numérica
	public static boolean isNumeric(String str) {
		//  match a number with optional sign and decimal.
		return str.matches("[-+]?\\d*\\.?\\d+");
	}

	//  devuelve una fecha leida de la BD
	public static Calendar getDate(String key1, String key2) {
		Calendar fecha=null;
		String cadena = getTag(key1, key2);

		try {
			// A blank tag gives null. Text shorter than 16 characters, or with non-digits at these
			// offsets, throws and also gives null.
			if(!cadena.equals("")) {
				int ano = Integer.parseInt(cadena.substring(0,4));				//	año
				int mes = Integer.parseInt(cadena.substring(5,7));				//	mes
				int dia = Integer.parseInt(cadena.substring(8,10));				//	día
				int hora = Integer.parseInt(cadena.substring(11,13));			//	hora
				int minuto = Integer.parseInt(cadena.substring(14,16));			//	minuto
				fecha = Calendar.getInstance();
				// The month is passed back unchanged, which matches the zero-based value setDate
				// wrote.
				fecha.setTimeInMillis(0);
				fecha.set(ano, mes, dia, hora, minuto);
			}
		} catch(Exception Ex) {
			Ex.printStackTrace();
		}
		return fecha;
	}

	//	devuelve el tag como número si es numérico, si no 0
	public static long getLong(String key1, String key2) {
		long resultado = 0;
		String valor = getTag(key1, key2);
		try {
			if(!valor.equals("") && TagBase.isNumeric(valor)) {
				// "1.5" passes isNumeric but makes parseLong throw, as does a value beyond long
				// range, so both leave 0.
				resultado = Long.parseLong(valor);
			}
		} catch (Exception Ex) {}
		return resultado;
	}
}
