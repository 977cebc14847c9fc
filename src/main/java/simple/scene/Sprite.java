package simple.scene;

import simple.video.Graphics;
import simple.video.Image;

/** Sprites are visual objects that can display image data (multiple frames) or a single frame of image data. */
public class Sprite extends SceneObject {
	protected int iFramesCount;
	protected int iFrameHeight;
	protected int iFrameWidth;
	protected int iFramesInColumn;
	protected int iFramesInRow;
	protected int iFrame;
	protected Image pImage;
	protected float fRotationAngle;
	protected boolean bFlipHorizontally;
	protected boolean bFlipVertically;
	protected int iZoomRatioX;
	protected int iZoomRatioY;

	/**	Constructs an Sprite, initializing it to use the specified Image object.
	1	IN	image to use
	2	IN	number of frame in a row of the sheet
	3	IN	number of frame in a column of the sheet */
	public Sprite(Image pImage, int iFramesInRow, int iFramesInColumn) {
		setImage(pImage, iFramesInRow, iFramesInColumn);
		// setImage must run first because setFrame divides by iFramesCount; a zero frame count
		// throws ArithmeticException.
		setFrame(0);
		// Zoom ratios are in thousandths: 1000 is original size, so 1500 draws at 150%.
		iZoomRatioX = 1000;
		iZoomRatioY = 1000;
		fRotationAngle = 0;
		setHorizontalFlip(false);
		setVerticalFlip(false);
	}

	/* Release the Sprite's resources. */
	public void release() {
		pImage = null;
	}

	/* Release the Sprite's resources, plus the Image data. */
	public void releaseWithImage() {
		// Throws NullPointerException if the image was already released.
		pImage.release();
		pImage = null;
	}

	/**	Set the image to use for this sprite.
	1	IN	image to use
	2	IN	number of frame in a row of the sheet
	3	IN	number of frame in a column of the sheet */
	void setImage(Image pImage, int iFramesInRow, int iFramesInColumn) {
		this.pImage = pImage;
		// Frames are an even grid over the sheet; e.g. a 96x64 image with 3 per row and 2 per
		// column gives 32x32 frames and 6 in all. Leftover pixels are ignored.
		iFrameWidth = pImage.getWidth()/iFramesInRow;
		iFrameHeight = pImage.getHeight()/iFramesInColumn;
		iFramesCount = iFramesInColumn*iFramesInRow;
		this.iFramesInColumn = iFramesInColumn;
		this.iFramesInRow = iFramesInRow;
	}

	/**	Get the current image data of the Sprite.
	R	SPRITE's image data */
	public Image getImage() {
		return pImage;
	}

	/**	Get the width of the Sprite's frame. */
	public int getWidth() {
		// Integer scaling truncates; e.g. a 33 pixel frame at 1500 gives 49.
		return (iZoomRatioX == 1000) ? iFrameWidth : iFrameWidth*iZoomRatioX/1000;
	}

	/**	Get the height of the Sprite's frame. */
	public int getHeight() {
		return (iZoomRatioY == 1000) ? iFrameHeight : iFrameHeight*iZoomRatioY/1000;
	}

	/**	Get the number of frames in this Sprite.
	R	number of frames available */
	public int getFramesCount() {
		return iFramesCount;
	}

	/**	Get the number of frames in a column of this Sprite. */
	public int getFramesInColumn() {
		return iFramesInColumn;
	}

	/**	Get the number of frames in a row of this Sprite. */
	public int getFramesInRow() {
		return iFramesInRow;
	}

	/**	Set the current frame of the Sprite.
	1	IN	frame of the image data to display */
	public void setFrame(int iFrame) {
		// Wraps any frame number into 0..iFramesCount-1; Java's % keeps the sign, so -1 with 6
		// frames gives -1, then 5.
		this.iFrame = iFrame%iFramesCount;
		if (this.iFrame < 0)
			this.iFrame += iFramesCount;
		// Never true after the modulo and sign fix; kept as a range guard.
		if (this.iFrame > iFramesCount-1)
			this.iFrame -= iFramesCount;
	}

	/**	Get the current frame of the Sprite.
	R	current frame of the image data displayed */
	public int getFrame() {
		return iFrame;
	}

	/**	Set the previous frame of the Sprite. */
	public void prevFrame() {
		setFrame(iFrame - 1);
	}

	/* Set the next frame of the Sprite. */
	public void nextFrame() {
		setFrame(iFrame + 1);
	}

	/**	Set the rotation angle of the Sprite's frame.
	1	IN	rotation angle */
	public void setRotationAngle(float fRotationAngle) {
		this.fRotationAngle = fRotationAngle;
	}

	/* Get the rotation angle of the Sprite's frame */
	public double getRotationAngle() {
		return fRotationAngle;
	}

	/**	Set the scale ratio (1000 means 100%) of the Sprite.
	1	IN	scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc... */
	public void setZoomRatio(int iZoomRatio) {
		setZoomRatio(iZoomRatio, iZoomRatio);
	}

	/**	Set the horizontal and vertical scale ratios (1000 means 100%) of the Sprite.
	1	IN	horizontal scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc...
	2	IN	vertical scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc... */
	public void setZoomRatio(int iZoomRatioX, int iZoomRatioY) {
		this.iZoomRatioX = iZoomRatioX;
		this.iZoomRatioY = iZoomRatioY;
	}

	/** Get the horizontal scale ratio of the frame. */
	public int getZoomRatioX() {
		return iZoomRatioX;
	}

	/** Get the vertical scale ratio of the frame. */
	public int getZoomRatioY() {
		return iZoomRatioY;
	}

	/**	Draws the current frame of the Sprite.
	1	IN	graphics display
	2	IN	x coordinate relative to the display's upper-left corner
	3	IN	y coordinate relative to the display's upper-left corner */
	public void paint(Graphics pGraphics, int iPositionX, int iPositionY) {
		if (isVisible()) {
			// Frames are numbered row by row; e.g. frame 4 with 3 per row is column 1, row 1 of
			// the sheet.
			final int iRegionLeft = iFrameWidth*(iFrame%iFramesInRow);
			final int iRegionTop = iFrameHeight*(iFrame/iFramesInRow);
			// Picks the cheapest draw call: rotation and scaling paths are used only when angle is
			// nonzero or a ratio differs from 1000.
			if (fRotationAngle != 0) {
				if ((iZoomRatioX == 1000) && (iZoomRatioY == 1000)) {
					pImage.drawRotatedRegionAtPoint(pGraphics, iPositionX, iPositionY, iRegionLeft, iRegionTop, iFrameWidth, iFrameHeight, iReferencePixelX, iReferencePixelY, fRotationAngle, bFlipHorizontally, bFlipVertically);
				}
				else {
					pImage.drawScaledAndRotatedRegionAtPoint(pGraphics, iPositionX, iPositionY, iRegionLeft, iRegionTop, iFrameWidth, iFrameHeight, iReferencePixelX, iReferencePixelY, iZoomRatioX, iZoomRatioY, fRotationAngle, bFlipHorizontally, bFlipVertically);
				}
			}
			else {
				if ((iZoomRatioX == 1000) && (iZoomRatioY == 1000)) {
					pImage.drawRegionAtPoint(pGraphics, iPositionX, iPositionY, iRegionLeft, iRegionTop, iFrameWidth, iFrameHeight, iReferencePixelX, iReferencePixelY, bFlipHorizontally, bFlipVertically);
				}
				else {
					pImage.drawScaledRegionAtPoint(pGraphics, iPositionX, iPositionY, iRegionLeft, iRegionTop, iFrameWidth, iFrameHeight, iReferencePixelX, iReferencePixelY, iZoomRatioX, iZoomRatioY, bFlipHorizontally, bFlipVertically);
				}
			}
		}
	}

	/**	Set the horizontal flip property of the frame.
	1	IN	true, flip horizontal, false, don't flip */
	public void setHorizontalFlip(boolean bFlipHorizontally) {
		this.bFlipHorizontally = bFlipHorizontally;
	}

	/**	Set the vertical flip property of the frame.
	1	IN	true, flip vertical, false, don't flip */
	public void setVerticalFlip(boolean bFlipVertically) {
		this.bFlipVertically = bFlipVertically;
	}

}
