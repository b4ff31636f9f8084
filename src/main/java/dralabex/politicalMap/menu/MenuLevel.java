/*
 * Lists three menu states: menu, submenu and niveles.
 */
package dralabex.politicalMap.menu;

enum MenuLevel {menu, submenu, niveles}
