/*
 * Acts as the program's single Application. The constructor registers supported resolutions based
 * on the view size and creates the shared services: sounds, asset loader, texts, controller and
 * resolution vars. After that, the framework drives update, paintScreen and onEventFired. Screens
 * live in static fields, and only pActiveScreen receives updates, input and painting; cntrl gets
 * pointer events after the screen and paints on top of it. callLoading and stopLoading switch an
 * overlay that replaces normal painting.
 */
package sk.minotra.spf;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.events.Event;
import simple.input.Key;
import simple.input.Keys;
import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Image;
import simple.video.Screen;

public class MyApplication extends Application {

	public static Controler		cntrl;
	static MyApplication		pInstance;
	public static IScreen		pActiveScreen = null;
	public static ScreenSplash	pScrSplash = null;
	public static ScreenMenu	pScrMenu = null;
	public static ScreenGame	pScrGame = null;
	public static ScreenTutorial pScrTutorial = null;
	public static VarsByRes vars;
	
	static Packs pPackageManager;
	public static ResTexts		resTxt;
	public static String		strPrefix;
	public static boolean 		bLoading = false;
	public static Cup cup = new Cup();
	
	public static boolean		bKindle = false;
	public static boolean		bNook = false;

	public static boolean		bPlayMusic = true;
	
	/**
	 * Idle at -999. Any value of 0 or more counts visible update frames, and each frame sleeps 20
	 * ms. The counter resets to -999 once it passes 100, so a start at 0 runs 101 frames, about 2
	 * s of sleep.
	 */
	public static int iReturnCounter = -999;
	
	public static int iPointerIndex = 0;
	
	/**
	 * Palette last read by loadPalImage, shared and overwritten on every call.
	 */
	public static char pal[];

	
	/**
	 * Reads 33 palette bytes (11 RGB triples) into pal, decodes the tile file with that palette
	 * and returns only its first tile. Returns null if decoding fails. Needs pPackageManager, so
	 * the constructor must have run.
	 */
	static final Image loadPalImage(String strPal, String strImg) {
		Image pTmpImg = null;
		pal = pPackageManager.readPal(strPal, 3*11);        
		Image[] binImgs = pPackageManager.loadTilesFromBin(strImg, pal);
		if (binImgs != null) pTmpImg = binImgs[0];
		return pTmpImg;
	}
	
	public MyApplication() {
		DebugOutput.setDebugLevel(100);
		
		// The view size picks the resolution list. Each exact match registers one target size; for
		// example, a 720x1280 view registers only 540x960.
		int w = InlogicSimpleActivity.DEFAULT_ACTIVITY.getDefaultView().getWidth();
		int h = InlogicSimpleActivity.DEFAULT_ACTIVITY.getDefaultView().getHeight();

		if (InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".nook")) {
			InlogicSimpleActivity.bDisableWakeLock = true;			
			bNook = true;
		}
		if (InlogicSimpleActivity.DEFAULT_ACTIVITY.getPackageName().contains(".kindle")) {
			bKindle = true;
		}
		if (w == 800 && h == 1280)
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		else if (w == 900 && h == 1440)
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		else if (w == 900 && h == 1356)
			InlogicSimpleActivity.addSupportedResolution(480, 696);
		else if (w == 600 && h == 1024)
			InlogicSimpleActivity.addSupportedResolution(600, 1024);
		else if (w == 1050 && h == 1680)
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		else if (w == 1200 && h == 1920)
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		else if (w == 1600 && h == 2560)
			InlogicSimpleActivity.addSupportedResolution(400, 640);
		else if (w == 1280 && h == 1836)
			InlogicSimpleActivity.addSupportedResolution(480, 696);
		else if (w == 720 && h == 1280)
			InlogicSimpleActivity.addSupportedResolution(540, 960);
		else if (w == 800 && h == 1280)
			InlogicSimpleActivity.addSupportedResolution(480, 768);
		else {
			 // Any size not listed registers all six fallback resolutions.
			 InlogicSimpleActivity.addSupportedResolution(240, 320);
			InlogicSimpleActivity.addSupportedResolution(320, 480);
			InlogicSimpleActivity.addSupportedResolution(360, 640);
			InlogicSimpleActivity.addSupportedResolution(480, 696);
			InlogicSimpleActivity.addSupportedResolution(480, 800);
			InlogicSimpleActivity.addSupportedResolution(540, 960);
		}
		
		
		Sounds.LoadPlayList(Sounds.GAME_SOUND_MP3_FILES);
		Sounds.LoadSfxList(Sounds.GAME_WAV_FILES);
		pPackageManager = new Packs();

		resTxt = new ResTexts();
		// pInstance must be set before VarsByRes below, because its width comes through
		// getInstance().
		pInstance = this;
		
	      cntrl = new Controler();
           vars = new VarsByRes(getInstance().getDevice().getScreen().getWidth());
	}

	public static MyApplication getInstance(){
		return pInstance;
	}

	public void update() {
		// Frames do nothing while the screen is locked, the app is stopped or the user is absent.
		if (!InlogicSimpleActivity.DEFAULT_ACTIVITY.bScreenLocked && !InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped && InlogicSimpleActivity.DEFAULT_ACTIVITY.bUserPresent) {
			if (iReturnCounter >= 0) {
				iReturnCounter++;
				try {
					Thread.sleep(20);
					} catch (Exception e) { }
				
				if (iReturnCounter > 100)
					iReturnCounter = -999;
				
			}
			
			// The first visible update creates the splash screen; later screens swap pActiveScreen
			// themselves.
			if (pActiveScreen == null) {
				pScrSplash = new ScreenSplash();
				pActiveScreen = pScrSplash;
			}
			// The tick is always 50, whatever time has really passed.
			if (pActiveScreen != null)
				pActiveScreen.update(50);
		}
	}

	public void onEventFired(Event pEvent) {
		if (Pointers.isEventSender(pEvent)) {
			Pointer p = (Pointer)pEvent.getData();
			// Pointer actions other than press, release and drag are ignored.
			switch (p.iAction) {
				case Pointers.ACTION_POINTER_PRESSED: pointerPressed(p.iPositionX, p.iPositionY, p.iKey); break;
				case Pointers.ACTION_POINTER_RELEASED: pointerReleased(p.iPositionX, p.iPositionY, p.iKey); break;
				case Pointers.ACTION_POINTER_DRAGGED: pointerDragged(p.iPositionX, p.iPositionY, p.iKey); break;
			}
		}
		if (Keys.isEventSender(pEvent)) {
			Key pKey = (Key)pEvent.getData();
			switch (pKey.iAction) {
				case Keys.ACTION_KEY_PRESSED: keyPressed(pKey); break;
				case Keys.ACTION_KEY_RELEASED: keyReleased(pKey); break;
		    }
		}
	}

	public void callLoading() {
		bLoading = true;
		// The text is centred. For example, a width of 320 and a text width of 100 give x =
		// (320-100)>>1 = 110.
		strLoading = "";
		strLoading = resTxt.getString("LOADING");
		iLoadingX = (Resources.WIDTH-Texts.getTextWidth(strLoading))>>1;
		iLoadingY = (Resources.HEIGHT-Texts.getFontHeight())>>1 ;
		repaintScreen();
	}

	public void stopLoading() { bLoading=false; }
	String strLoading;
	int iLoadingX, iLoadingY;
	private void paintLoading(Graphics g) {
		Resources.drawBackground(g);
		Resources.paintIngaemWindow(g,10,10);                
		Texts.drawTextAtPos(g,iLoadingX,iLoadingY,strLoading);
	}

	private void pointerPressed(int iX, int iY, int iVal) { 
		System.out.println("pointer press: "+pActiveScreen); 
		if (pActiveScreen != null)
			pActiveScreen.pointerPressed(iX,iY); 
		
		// The screen handles the press first, then the controller.
		cntrl.press(iX, iY, iVal);
	}
	private void pointerReleased(int iX, int iY, int iVal) { 
		System.out.println("pointer released: "+pActiveScreen); 
		if (pActiveScreen != null)
			pActiveScreen.pointerReleased(iX,iY); 
		cntrl.release(iX, iY, iVal);
	}
	private void pointerDragged(int iX, int iY, int iVal) { 
		if (pActiveScreen != null)
			pActiveScreen.pointerDragged(iX,iY); 
		cntrl.drag(iX, iY, iVal);
		
	}
	/**
	 * Only key value 4 is forwarded on press; every other pressed key is dropped, while
	 * keyReleased forwards every key.
	 */
	private void keyPressed(Key pKey) {
		// the back key is passed on as the right soft key
		if (pKey.iValue == 4) {
			pKey.iValue = Keys.KEY_FNRIGHT;
			if (pActiveScreen != null)
				pActiveScreen.keyPressed(pKey);
		}
		
	}
	private void keyReleased(Key pKey) {
		if (pActiveScreen != null)
			pActiveScreen.keyReleased(pKey);
	}

	public void paintScreen(Screen pScreen) {
		Graphics g = pScreen.getGraphics();
		
		// While loading, only the loading window is drawn; neither the screen nor the controller
		// paints.
		if (bLoading)
			paintLoading(g);
		else {
			if (pActiveScreen != null)
				pActiveScreen.paintScreen(g);
		    cntrl.paint(g);
		}

	}

	@Override
	public void onPause() {
		System.out.println("------> PAUZA");
		Sounds.stopMusic();		
		
		// The flag goes false here and true in onResume, which does not restart music itself.
		bPlayMusic = false;
		
		if (pActiveScreen != null)
			pActiveScreen.onPause();
	}

	@Override
	public void onResume() {
		System.out.println("------> RESUME");
		
		// On nook or kindle builds, bAppStopped is cleared here so that update runs again.
		if (bNook || bKindle) InlogicSimpleActivity.DEFAULT_ACTIVITY.bAppStopped = false;

		bPlayMusic = true;

		if (pActiveScreen != null)
			pActiveScreen.onResume();
	}
	
	@Override
	public void onStop() {
		System.out.println("------> STOP");
	}

	
}
