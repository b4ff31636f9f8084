/*
 * Typed accessors for settings, each stored as a tag with key1 "TAGS_DRALABEX" and the TagKey
 * constant's name as key2. Ints and longs are kept as decimal text, booleans as "TRUE"/"FALSE" and
 * dates in TagBase's date layout. The getters turn missing or unparsable text into 0, false or
 * null, and createDefaults writes every setting in one pass.
 */
package dralabex.tags;

import android.database.sqlite.SQLiteDatabase;

import app.storage.tags.TagRecord;

import java.util.Calendar;

public class TagSettings extends TagBase{
	private static String tagsName = "TAGS_DRALABEX";

	//	obtiene la fecha de un tag
	public static Calendar fetchDate(TagKey clave) {
		return getDate(tagsName, clave.name());
	}

	//	genera los valores por defecto para todos los tags
	public static void createDefaults(SQLiteDatabase database) {
		// Every value goes through updateTag, which replaces existing rows, so this resets stored
		// settings rather than filling only the missing ones.
		//	establece la fecha por defecto para la versión y la actualización del fichero remoto
		Calendar fecha = Calendar.getInstance();
		// Clearing to the epoch before set(2010,1,1) leaves the hour and minute of the epoch
		// instant in the device's time zone, and month index 1 is written as "01".
		fecha.setTimeInMillis(0);
		fecha.set(2010,1,1);

		setDateValue(TagKey.tags_fecha_version,fecha);
		fecha.set(2010,1,1);
		setDateValue(TagKey.tags_fecha_ultima_actualizacion,fecha);

		//	establece el interval de horas entre intentos de actualizar el fichero
		//	por defecto mínimo una vez al día
		setInt(TagKey.tags_intervalo_horas_actualizacion, 24);
		//	establece que no se han actualizado porWWW los datos
		setInt(TagKey.tags_actualizadas_por_www, 0);

		//	establece la URL del fichero de configuración remoto
		setText(TagKey.intersticial_url_fichero_de_tags,"https://www.tags-server.example/data/config.xml" );
		
		// establece si los ads vienen activados
		setBool(TagKey.intersticial_activo, true);
		//	establece el anuncio del interstitial por defecto
		setText(TagKey.intersticial_anuncio,"YOUR_INTERSTITIAL_AD_UNIT_ID");
		// establece el anuncio banner por defecto
		setText(TagKey.banner_anuncio,"YOUR_BANNER_AD_UNIT_ID");
		//	banner activo
		setBool(TagKey.banner_activo,true);
		//	establece el porcentaje de posibilidad que aparezcan los anuncios
		setInt(TagKey.intersticial_probabilidad, 100);
		//	indica si se ha pulsado "no más"
		setInt(TagKey.intersticial_pulsado_no_mas, 1);
		//	indica el número de minutos entre anuncios seguidos
		setInt(TagKey.intersticial_intervalo_minutos, 10);

		//	TAG DE CONTROL: contador de accesos
		setInt(TagKey.intersticial_contador_de_accesos, 0);

		//	TAG DE CONTROL. primeros accesos que se usará para saltarse los anuncios
		setInt(TagKey.intersticial_primeros_accesos_sin_anuncios, 3);
		
		// TAGS PAGO
		// Por defecto se verifica la licencia
		setBool(TagKey.pago_check_liencia, true);
		setBool(TagKey.pago_nopago_fullversion, false);
		setBool(TagKey.pago_nopago_publicidad, true);
	}

	// establece un valor int
	public static void setInt(TagKey clave, int valor) {
		setText(clave, Integer.toString(valor));
	}
	public static void setLong(TagKey clave, long valor) {
		setText(clave, Long.toString(valor));
	}

	//	establece un valor String
	public static void setText(TagKey clave, String valor) {
		// Exceptions are dropped, so a failed write keeps the previous value and gives the caller
		// no signal.
		try {
			TagRecord registro = keyedRecord(clave);		//	obtiene el registro correspondiente a la clave seleccionada
			updateTag(registro.getKey1() ,registro.getKey2() ,valor);
		} catch (Exception ex) {}
	}

	//  guarda una fecha como tag
	public static void setDateValue(TagKey clave, Calendar fecha) {
		setDate(tagsName, clave.name(), fecha);
	}

	//  guarda un booleano
	public static void setBool(TagKey clave, boolean valor) {
		setText(clave, boolToText(valor));
	}

	//  Devuelve TRUE si alguno de los contenidos se ha actualizado por el fichero remoto
	public static boolean hasUpdatedByWww() {
		// The default stored by createDefaults is 0, so this stays false until a positive value is
		// saved.
		return (0 < getInt(TagKey.tags_actualizadas_por_www));
	}

	public static String getText(TagKey clave) {
		TagRecord registro = keyedRecord(clave);
		return getTag(registro.getKey1(), registro.getKey2());
	}

	// lee y luego actualiza el tag
	public static long incrementLong(TagKey clave) {
		// A missing or non-numeric tag reads as 0, so the first call stores and returns 1.
		long resultado = readLongValue(clave) + 1;
		setLong(clave, resultado);
		return resultado;
	}

	// devuelve el valor del tag
	public static long getLongValue(TagKey clave) {
		return readLongValue(clave);
	}

	// leer un tag
	public static long readLongValue(TagKey clave) {
		TagRecord registro = keyedRecord(clave);
		return getLong(registro.getKey1(), registro.getKey2());
	}

	//  obtiene el valor del tag
	public static int getInt(TagKey clave) {
		TagRecord registro = keyedRecord(clave);
		String cadena = getTag(registro.getKey1(), registro.getKey2());
		int resultado = 0;
		try {
			// Text such as "2.5", or a number beyond int range, makes parseInt throw and the
			// result stays 0.
			if(!cadena.equals("") && TagBase.isNumeric(cadena)) {
				resultado = Integer.parseInt(cadena);
			}
		} catch (Exception Ex){}
		return resultado;
	}

	//  obtiene el valor del tag
	public static boolean getBool(TagKey clave) {
		TagRecord registro = keyedRecord(clave);
		String cadena = getTag(registro.getKey1(), registro.getKey2());
		boolean resultado = false;
		try {
			// The comparison ignores case, so "true" and "TRUE" give true and any other text,
			// including "FALSE", gives false.
			if(!cadena.equals("") && cadena.toUpperCase().equals(boolToText(true)) ) {
				resultado = true;
			}
		} catch (Exception Ex){}
		return resultado;
	}

	//  genera un registro con las claves para obtener un valor de la BBDD
	private static TagRecord keyedRecord(TagKey clave) {
		// Only the two keys are set, since the record serves solely to carry them to getTag and
		// updateTag.
		TagRecord registro = new TagRecord();
		registro.setKey1(tagsName);
		registro.setKey2(clave.name());
		return registro;
	}
}
