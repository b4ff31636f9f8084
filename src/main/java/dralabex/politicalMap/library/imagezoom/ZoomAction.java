/*
 * Declares the fixed set of zoom action constants.
 */
package dralabex.politicalMap.library.imagezoom;

public enum ZoomAction {
	Center,
	Move,
	Zoom,
	Layout,
	Reset;
}
