/*
 * Sound cues that GameController.playSound maps to its players.
 */
package dralabex.politicalMap.game;

enum SoundEvent {
	correcto, 
	intento_erroneo,
	error,
	terminar_partida,
	agua
}
