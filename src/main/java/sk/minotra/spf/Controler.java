/*
 * Drives an on-screen touch joypad. prepare lays out a left stick pad and two right action buttons
 * from the screen size, and paint draws them plus a pause icon. press, drag and release track
 * which pointer owns the stick. The stick direction ends up in the static iVector, read through
 * getVecX and getVecY. Visibility and creation state are static and shared by every instance, so
 * the pad neither paints nor reacts to the stick until prepare has run with an image and on has
 * been called.
 */
package sk.minotra.spf;

import simple.input.Pointer;
import simple.input.Pointers;
import simple.video.Graphics;
import simple.video.Image;

public class Controler {
	/**
	 * Direction of the stick from its centre, written by drag or setVectorAndRelease and shared by
	 * all instances.
	 */
	public static int[] iVector = new int[2];
	private static boolean bJoyPadIsCreated = false;
	private static boolean bJoystickActive = false;
	private int iLeftButtonW, iLeftButtonH;
	private int iRightControlX, iRightControlY;
	private int iJoystickX, iJoystickY;
	private int iMidJoystickX, iMidJoystickY;
	private int iPaddleX1, iPaddleY1;
	private int iPaddleX2, iPaddleY2;
	private static boolean bHide = true;
	private Image imgJoyPad = null;
	private int iControllerW, iControllerH;
	/**
	 * -1000 marks that no pointer owns the stick; press stores the pointer id here and drag only
	 * follows that id.
	 */
	private int iPointerIndex = -1000;
	private int iRightControlX2, iRightControlY2;
	private int iJoyStickPosX, iJoyStickPosY;
	private int iJoyStickPaintX, iJoyStickPaintY;
	private int iStickRadius;
	/**
	 * Sprite frames of the icons on the second and first action buttons; updateIcons swaps them.
	 */
	private int iFrame1 = 0, iFrame2 = 2;
	private Pointer pControl;
	private Pointer pMovement;
	private int iRightButtonW;
	private int iRightButtonH;
	private int pointerMovementIdx = -1;
	private int pointerActionsIdx = -1;
	private int iPressCounter;
	private int iReleaseCounter;
	private int iPausePosY;
	private int iDiff = 0;

	// create the joypad
	void prepare(Image img) {
		imgJoyPad = img;
		// Stick travel and edge inset per supported width; any other width leaves both at their
		// earlier values, 0 on the first call.
		if(Resources.WIDTH == 600) {
			iStickRadius = 40;
			iDiff = 8;
	    } else if (Resources.WIDTH == 540) {
			iStickRadius = 40;
			iDiff = 8;
	    }  else if(Resources.WIDTH == 480) {
			iStickRadius = 40;
			iDiff = 8;
	    } else if(Resources.WIDTH == 400) {
			iStickRadius = 30;
			iDiff = 6;
		} else if(Resources.WIDTH == 360) {
			iStickRadius = 30;
			iDiff = 6;
		} else if(Resources.WIDTH == 320) {
			iStickRadius = 30;
			iDiff = 6;

		} else if(Resources.WIDTH == 240) {
			iStickRadius = 25;
			iDiff = 6;
		}
		iControllerW = imgJoyPad.getWidth();
		iControllerH = imgJoyPad.getHeight();
		iLeftButtonW = iControllerW;
		iLeftButtonH = iControllerH;
		iJoyStickPosX = 0;
		iJoyStickPosY = Resources.HEIGHT - iControllerH - Globals.getDnAdd();
		iMidJoystickX = iJoyStickPosX + (iControllerW >> 1);
		iMidJoystickY = iJoyStickPosY + (iControllerH >> 1);
		// Action button 1 sits at the bottom right and action button 2 one button height above it,
		// half a button further right; e.g. WIDTH 480 with a 64-wide button gives x 376 and 408.
		iRightControlX = Resources.WIDTH - Resources.imgRightContorler.getWidth() * 3 / 2 - iDiff;
		iRightControlY = Resources.HEIGHT - Resources.imgRightContorler.getHeight() - iDiff - Globals.getDnAdd();
		iRightControlX2 = Resources.WIDTH - Resources.imgRightContorler.getWidth() - iDiff;
		iRightControlY2 = iRightControlY - Resources.imgRightContorler.getHeight();
		iJoyStickPaintX = iMidJoystickX;
		iJoyStickPaintY = iMidJoystickY;
		iPaddleX1 = 0;
		iPaddleX2 = iControllerW;
		iPaddleY1 = Resources.HEIGHT - iControllerH;
		iPaddleY2 = Resources.HEIGHT;
		
		if (img != null) {
			bJoyPadIsCreated = true;
		}
		pointerMovementIdx = -1;
		pointerActionsIdx = -1;
		iRightButtonW = Resources.imgRightContorler.getWidth();
		iRightButtonH = Resources.imgRightContorler.getHeight();
	}

	// paint the joypad when right conditions are true
	void paint(Graphics g) {
		if (bContinue()) {
			g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
			imgJoyPad.drawAtPoint(g, iJoyStickPosX, iJoyStickPosY);
			Resources.imgRightContorler.drawAtPoint(g, iRightControlX, iRightControlY);
			Resources.imgRightContorler.drawAtPoint(g, iRightControlX2, iRightControlY2);
			Resources.pSprBtnsIcons.setFrame(iFrame2);
			Resources.pSprBtnsIcons.setPosition(iRightControlX, iRightControlY); 
			Resources.pSprBtnsIcons.paint(g);
			Resources.pSprBtnsIcons.setFrame(iFrame1);
			Resources.pSprBtnsIcons.setPosition(iRightControlX2, iRightControlY2);
			Resources.pSprBtnsIcons.paint(g);
			// The knob image is centred on the paint point by subtracting its half size.
			Resources.pImgStick.drawAtPoint(g, iJoyStickPaintX - Resources.iStickW2, iJoyStickPaintY - Resources.iStickH2);
			paintRightPauseButton(g);
			updatePointers();
		}
	}
	/**
	 * Spin mode swaps the icons, so frames 0 and 2 become 3 and 1.
	 */
	void updateIcons(boolean spin) {
		iFrame1 = 0;
		iFrame2 = 2;
		if (spin) {
			iFrame1 = 3;
			iFrame2 = 1;
		}
	}

	void updatePointers() {
	}

	/**
	 * Recentres the knob and drops its pointer, so drag ignores moves until the next press in the
	 * pad.
	 */
	void releasePointer() {
		iJoystickX = iMidJoystickX;
		iJoystickY = iMidJoystickY;
		iJoyStickPaintX = iMidJoystickX;
		iJoyStickPaintY = iMidJoystickY;
		bJoystickActive = false;
		iPointerIndex = -1000;
	}
	void release(int x,int y,int val){
		if (bContinue()) {
			System.out.println(" val: " + val);
			// Pointers still down after this release; with none left and at most one press
			// counted, the stick recentres.
			iReleaseCounter = MyApplication.getSingleton().getDevice().getPointers().getActivePointersCount();
			if(iReleaseCounter == 0 && iPressCounter < 2) {
				releasePointer();
			} 
			if(iReleaseCounter == 1) {
				if(iPressCounter == 2) { // ako keby sa pustal druhy pointer, ale je vyuzity
					iPressCounter = 1;
				}
				// With one pointer left, that pointer keeps the stick only if it lies in the left
				// half of the screen, otherwise the stick recentres.
				if(Pointers.getSingleton().getPointerByIndex(0) != null) {
					if(Pointers.getSingleton().getPointerByIndex(0).iPositionX < Resources.WIDTH >> 1) {
						iPointerIndex = Pointers.getSingleton().getPointerByIndex(0).iKey;
					} else {
						releasePointer();
					}
				} else {
					releasePointer();
				}
			}
		}
	}

	// press the controler
	void press(int x,int y,int val) {
		// The movement pointer is recorded even while the pad is hidden; activating the stick also
		// needs the pad shown and created.
		if(isInPaddle(x,y)) {
			pointerMovementIdx = val;
			pMovement = MyApplication.getSingleton().getDevice().getPointers().getPointerByIndex(val);
		}
		if (bContinue()) {
			if (isInPaddle(x,y)) {
				iPressCounter = MyApplication.getSingleton().getDevice().getPointers().getActivePointersCount();
				bJoystickActive = true;
				iPointerIndex = val;
				iJoystickX = x;
				iJoystickY = y;
			} 
		}
	}

	// drag the controler - moving
	void drag(int x,int y, int val) {
			if (bContinue()) {
				if(bJoystickActive) {
					if (val == iPointerIndex) {
						iJoystickX = x;
						iJoystickY = y;
						Common.getNormVector(iVector, iMidJoystickX, iMidJoystickY, iJoystickX, iJoystickY);
						// The shift by 8 treats vector components as fractions of 256, so with
						// radius 40 a component of 256 moves the knob 40 px and 181 moves it
						// 181*40>>8 = 28 px.
						iJoyStickPaintX = iMidJoystickX + (iVector[0] * iStickRadius >> 8);
						iJoyStickPaintY = iMidJoystickY + (iVector[1] * iStickRadius >> 8);
					}
				}
			}
	}

	boolean isInPaddle(int x, int y) {
		// The hit area reaches above the pad image: any x left of the pad's right edge and any y
		// below two pad heights from the bottom, e.g. HEIGHT 640 and pad height 120 give y > 400.
		return x < iPaddleX2 && y > iPaddleY1 - iControllerH;
	}

	boolean bContinue() {
		return (!bHide && bJoyPadIsCreated);
	}

	boolean isActive() {
		return bJoystickActive;
	}

	int getVecX() {
		return iVector[0];
	}

	int getVecY() {
		return iVector[1];
	}

	void off() {
		bHide = true;
	}

	void on() {
		bHide = false;
	}

	boolean isOn() {
		return !bHide;
	}

	/**
	 * Unlike releasePointer this also clears the press counter, but it leaves the painted knob and
	 * iVector as they were.
	 */
	void releaseControler() {
		bJoystickActive = false;
		iPointerIndex = -1000;
		iPressCounter = 0;
	}
	
	public boolean isPause(int x, int y) {
	    // True in the right half of the screen, inside the status bar strip below the top inset.
	    return (x > (Resources.WIDTH >> 1) && x < Resources.WIDTH && y > Globals.getUpAdd() && y < (Resources.STATUS_BAR_H + Globals.getUpAdd()));
	}
	public boolean isAction1(int x, int y) {
        // Strict comparisons, so a touch on the button's border misses it.
        return  (x > iRightControlX && x < iRightControlX + iRightButtonW && y > iRightControlY && y < iRightControlY + iRightButtonH);
    }

    public boolean isAction2(int x, int y) {
        return  (x > iRightControlX2 && x < iRightControlX2 + iRightButtonW && y > iRightControlY2 && y < iRightControlY2 + iRightButtonH); 
    }
	
    public void paintRightPauseButton(Graphics g) {
        // Centres the pause icon vertically in the status bar, 5 px from the right edge.
        iPausePosY = Globals.getUpAdd() + ((Resources.STATUS_BAR_H - Resources.iPauseH) >> 1);
        g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
        Resources.pImgPause.drawAtPoint(g, Resources.WIDTH - Resources.iPauseW - 5, iPausePosY);
    }
    public void setVectorAndRelease(int vecx, int vecy) {
    	// Recentres first because releasePointer does not touch iVector, then overwrites the
    	// direction.
    	releasePointer();
    	iVector[0] = vecx;
    	iVector[1] = vecy;
    }
}
