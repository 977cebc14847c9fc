/*
 * First screen shown. On its first update it loads the initial resources and the logo, then shows
 * the logo on a solid background for TIME_DELAY ms, counted down by the tick. Then it loads
 * Globals, starts menu music if enabled and makes a new ScreenMenu the active screen. Input, pause
 * and resize are ignored.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.video.Graphics;

public class ScreenSplash implements IScreen {

	final int			MODE_VOID = 0;
	final int			MODE_LOADINGRES = 1;
	final int			MODE_TITLE = 2;//next redirect to menu 
	final int			TIME_DELAY = 2000;

	int					iMode;
	int					iModeDelay;
	
	    
	MyApplication pMyApplication;

	public ScreenSplash() {
		pMyApplication = MyApplication.getInstance();
		//*************** load resources ****************//
		iMode = MODE_LOADINGRES;
	}

	public void update(long lTick) {		

		// Loading happens synchronously within a single update. With the tick of 50, the title
		// then lasts 2000/50 = 40 updates.
		if (iMode == MODE_LOADINGRES) {
			System.out.println("loadujeme 1");
			Resources.loadInitialRes();
			System.out.println("loadujeme 2");
			Resources.loadLogo();
			System.out.println("loadujeme 3");
			iModeDelay = TIME_DELAY;
			iMode = MODE_TITLE;
			System.out.println("loadujeme 4");
		}
		
		if (iMode == MODE_TITLE && iModeDelay > 0) {
			
			iModeDelay -= lTick;
			if (iModeDelay <= 0)
				callMenu();
		}
		pMyApplication.repaintScreen();
	}

	/**
	 * Leaves the screen in MODE_VOID, where update does no work and paintScreen draws nothing.
	 */
	void callMenu() {
	    iModeDelay = TIME_DELAY;
	    Globals.load();
	    
	    if (Globals.bMusic) Sounds.playMenuMusic();
	    
        MyApplication.pScrMenu = new ScreenMenu();
        MyApplication.pActiveScreen = MyApplication.pScrMenu;
        MyApplication.pScrSplash = null;
        System.gc();
        
        iMode = MODE_VOID;		
	}

	public void keyPressed(Key pKey) {
	}

	public void keyReleased(Key pKey) {
		
    }

	public void pointerDragged(int iX, int iY) {
		
	}

	public void pointerPressed(int iX, int iY) {
	}

	public void pointerReleased(int iX, int iY) {
	}

	public void paintScreen(Graphics g) {
		if (iMode == MODE_TITLE) 			
			paintModeTitle(g);
	}
	private void paintModeTitle(Graphics g) {

		
		g.setColor(0x00E8FF00);
	    g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
	    
		Resources.pImgLogo.drawAtPoint(g, ((Resources.WIDTH - Resources.pImgLogo.getWidth())>>1), ((Resources.HEIGHT - Resources.pImgLogo.getHeight())>>1) );

	}

	public void pauseScreen() {
		
	}

	public void sizeChanged() {
		
	}
	public void onPause() {
		
		
	}
	public void onResume() {
		
		
	}

}
