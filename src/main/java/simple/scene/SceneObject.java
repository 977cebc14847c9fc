package simple.scene;

import simple.video.Graphics;

/** Base class of the scene module. */
public abstract class SceneObject {

	protected int iPositionX;
	protected int iPositionY;
	protected int iReferencePixelX;
	protected int iReferencePixelY;
	protected boolean bVisible;
	/**
	 * Owning scene, set to null when the object is removed; read by the position getters to add
	 * the scene offset.
	 */
	Scene pScene;

	public SceneObject() {
		defineReferencePixel(0, 0);
		setPosition(0, 0);
		setVisible(true);
		pScene = null;
	}

	/**
	 * Detaches from the owning scene when collected, if still attached.
	 */
	protected void finalize() throws Throwable {
		if (pScene != null)
			pScene.removeObject(this);
	}

	/**	Define drawing anchor point, used also as rotation point.
	1	IN	x coordinate in pixels, relative to the object upper-left corner
	2	IN	y coordinate in pixels, relative to the object upper-left corner */
	public void defineReferencePixel(int iReferencePixelX, int iReferencePixelY) {
		this.iReferencePixelX = iReferencePixelX;
		this.iReferencePixelY = iReferencePixelY;
	}

	/** Get the X coordinate of the reference pixel */
	public int getReferencePixelX() { return iReferencePixelX; }

	/** Get the Y coordinate of the reference pixel */
	public int getReferencePixelY() { return iReferencePixelY; }

	/**	Set object position
	1 IN x coordinate relative to the scene upper-left corner
	2 IN y coordinate relative to the scene upper-left corner */
	public void setPosition(int iPositionX, int iPositionY) {
		this.iPositionX = iPositionX;
		this.iPositionY = iPositionY;
	}

	/**	Get the x position of the object (in pixels) */
	public int getPositionX() {
		// Returned position is scene-relative plus the owning scene's own position, not the raw
		// field.
		int iRetVal = iPositionX;
		if (pScene != null)
			iRetVal += pScene.getPositionX();
		return iRetVal;
	}

	/**	Get the y position of the object (in pixels) */
	public int getPositionY() {
		int iRetVal = iPositionY;
		if (pScene != null)
			iRetVal += pScene.getPositionY();
		return iRetVal;
	}

	/**	Move the object
	1	IN	relative x pixels number to move
	2	IN	relative y pixels number to move */
	public void move(int iDeltaX, int iDeltaY) {
		// Moves from the raw field, so the scene offset is never added into stored position.
		setPosition(iPositionX + iDeltaX, iPositionY + iDeltaY);
	}

	/**	Get the width of the object (in pixels), counting also zooming */
	public int getWidth() {
		// Base objects report zero size; subclasses override with real dimensions.
		return 0;
	}

	/**	Get the height of the object (in pixels), counting also zooming */
	public int getHeight() {
		return 0;
	}

	/**	Check to see if the scene object is visible.
	R	TRUE visible, FALSE otherwise */
	public boolean isVisible() {
		return bVisible;
	}

	/** Set object visibility.
	1	IN	visibility state */
	public void setVisible(boolean bVisible) {
		this.bVisible = bVisible;
	}

	/**	Draw the object on the graphics display
	1	IN	graphics display to paint into
	2	IN	x coordinate relative to the scene's upper-left corner
	3	IN	y coordinate relative to the scene's upper-left corner */
	public abstract void paint(Graphics pGraphics, int iPositionX, int iPositionY);

	/**	Draw the object on the graphics display
	1	IN	graphics display to paint into */
	public void paint(Graphics pGraphics) {
		// Draws at the raw stored position, without the scene offset.
		paint(pGraphics, iPositionX, iPositionY);
	}
}
