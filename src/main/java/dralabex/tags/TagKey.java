package dralabex.tags;

/**
 * Each constant's name() is the stored key2, so renaming a constant leaves values saved under the
 * old name unreachable.
 */
public enum TagKey {
	tags_fecha_version,
	tags_fecha_ultima_actualizacion,
	tags_intervalo_horas_actualizacion,
	tags_actualizadas_por_www,
	intersticial_url_fichero_de_tags,
	intersticial_activo,
	intersticial_anuncio,
	intersticial_probabilidad,
	intersticial_intervalo_minutos,
	intersticial_pulsado_no_mas,
	intersticial_contador_de_accesos,
	intersticial_primeros_accesos_sin_anuncios,
	banner_anuncio,
	banner_activo,
	// Tags para el sistema de pago
	pago_check_liencia,
	pago_nopago_fullversion,
	pago_nopago_publicidad
}
