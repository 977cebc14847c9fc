/*
 * Callback that activates a menu entry chosen by its integer index.
 */
package sk.minotra.spf;

public interface IMenuItemActivator {
	public void activateMenuItem(int i);
}
