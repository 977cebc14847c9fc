/*
 * Declares the callbacks a screen implements: painting, per-tick updates with a counter, key and
 * pointer input, pause and resume, and size changes.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.video.Graphics;

public interface IScreen {
	public void paintScreen(Graphics g);
	public void update(long lUpdateCounter);
	public void keyPressed(Key pKey);
	public void keyReleased(Key pKey);
	public void pointerPressed(int iX, int iY);
	public void pointerDragged(int iX, int iY);
	public void pointerReleased(int iX, int iY);
	public void onPause();
	public void onResume();
	public void sizeChanged();
}
