/*
 * Loads bitmaps from the app's assets, or builds them blank or from pixel arrays, and draws whole
 * images or rectangular regions of them onto a Graphics canvas, with optional reference-pixel
 * anchoring, flipping, per-mille scaling and rotation. A static name-keyed cache lets callers load
 * each asset once and share sub-images that point into the same bitmap. All instances share one
 * source rect, one destination rect and one matrix, which each draw sets before it reads them. The
 * shorter draw overloads forward to the longer region methods, which use a direct drawBitmap for
 * an unscaled whole bitmap and a rect-to-rect draw otherwise.
 */
package simple.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.IOException;
import java.util.Hashtable;

public class Image
{
  /**
   * Maps resource name to Image; nothing in this class removes entries, so cached images and their
   * bitmaps stay reachable for as long as the class is loaded.
   */
  private static Hashtable mapImageCache = new Hashtable();
  private static StringBuffer pTmpStringBuffer = new StringBuffer();

  /**
   * Scratch rectangles and matrix shared by every Image; their contents are only meaningful within
   * a single draw call, since the next draw overwrites them.
   */
  private static Rect pSrcRect = null;
  private static Rect pDstRect = null;
  private static android.graphics.Matrix pTransformMatrix = null;
  private static BitmapFactory.Options pBitmapFactoryOptions;

  static {
    // Runs on first use of the class, so InlogicSimpleActivity.DEFAULT_ACTIVITY must already have
    // a window; its screen density becomes inDensity for every asset decode.
    android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
    InlogicSimpleActivity.DEFAULT_ACTIVITY.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    pBitmapFactoryOptions = new BitmapFactory.Options();
    pBitmapFactoryOptions.inDensity = metrics.densityDpi;
    pBitmapFactoryOptions.inDither = false;
    // ARGB_4444 keeps alpha at two bytes per pixel instead of four; setImageConfig can replace it
    // for later decodes and blank images.
    pBitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
    pSrcRect = new Rect();
    pDstRect = new Rect();
    pTransformMatrix = new android.graphics.Matrix();
  }

  /**
   * Affects only images decoded or created blank after the call; the pixel-array constructor
   * always uses ARGB_8888.
   */
  public static void setImageConfig(android.graphics.Bitmap.Config pConfig) {
    pBitmapFactoryOptions.inPreferredConfig = pConfig;
  }

  // direct constructor of Image
  protected Image(android.graphics.Bitmap bitmap)
  {
    pBitmap = bitmap;
  }

  /**
   * Decodes with the shared static options and takes the size from the decoded bitmap rather than
   * from any caller value.
   */
  private void createImage(java.io.InputStream stream)
  {
    this.pBitmap = android.graphics.BitmapFactory.decodeStream(stream, null, pBitmapFactoryOptions);
    this.iWidth = pBitmap.getWidth();
    this.iHeight = pBitmap.getHeight();
  }

  /**
   * Shared with any sub-image built from this one; null after release.
   */
  android.graphics.Bitmap pBitmap;

  private Graphics pGraphics;

  private String strResourceName;

  private boolean bSubImage;

  /**
   * True only after a successful asset load; blank, pixel-array, wrapped and sub-images leave it
   * false.
   */
  private boolean bImageLoaded;

  /**
   * Offset and size of this image within pBitmap; sub-images use them to pick their slice, asset,
   * blank and pixel-array images cover the full bitmap, and the Bitmap-wrapping constructor leaves
   * all four at 0.
   */
  private int iLeft;

  private int iTop;

  private int iWidth;

  private int iHeight;

  /**
   * Returns the cached Image for this name or loads and caches it; a failed load is cached too,
   * because the constructor returns an object either way, and shows up only through isLoaded. A
   * null name makes Hashtable throw NullPointerException.
   */
  public static Image createCachedImage(String strResourceNameToCache)
  {
    Image pRetVal = getCachedImage(strResourceNameToCache);
    if (pRetVal == null) {
      pRetVal = new Image(strResourceNameToCache);
      mapImageCache.put(strResourceNameToCache, pRetVal);
    }
    return pRetVal;
  }

  /**
   * Caches a region of pImage under the given key; the region shares pImage's bitmap and keeps
   * pImage's resource name, not this key. If the key is already cached, the existing entry is
   * returned and the region arguments are ignored.
   */
  public static Image createCachedImage(String strResourceNameToCache, Image pImage, int iLeft, int iTop, int iWidth, int iHeight)
  {
    Image pRetVal = getCachedImage(strResourceNameToCache);
    if (pRetVal == null) {
      pRetVal = new Image(pImage, iLeft, iTop, iWidth, iHeight);
      mapImageCache.put(strResourceNameToCache, pRetVal);
    }
    return pRetVal;
  }

  public static Image getCachedImage(String strResourceNameFromCache)
  {
    return (Image)mapImageCache.get(strResourceNameFromCache);
  }

  public Image(String strResourceName)
  {
    try
    {
      // The name is kept as given, leading slash included, for getResourceName and sub-images, but
      // the asset is opened without that slash because asset paths are relative.
      this.strResourceName = strResourceName;
      if(strResourceName.startsWith("/"))
      {
        strResourceName = strResourceName.substring(1); // skip /
      }
      android.content.res.AssetManager assetManager = InlogicSimpleActivity.DEFAULT_ACTIVITY.getAssets();
      java.io.InputStream is = assetManager.open(strResourceName);
      // The finally closes the stream even when decoding throws.
      try {
        createImage(is);
      } finally {
        is.close();
      }
      this.bImageLoaded = true;
    }
    catch (IOException e)
    {
      // Only IOException from opening or reading the asset lands here; the object still exists,
      // with pBitmap null and a size of 0 by 0.
      this.bImageLoaded = false;
      System.out.println("simple.video.Image(" + '"'+strResourceName+'"' + ") exception : " + e.getMessage());
    }
  }

  public Image(int iWidth, int iHeight)
  {
    // Blank bitmap in the current preferred config; not marked loaded and not cached.
    this.pBitmap = android.graphics.Bitmap.createBitmap(iWidth, iHeight, pBitmapFactoryOptions.inPreferredConfig);
    this.pGraphics = null;
    this.bSubImage = false;
    this.iLeft = 0;
    this.iTop = 0;
    this.iWidth = iWidth;
    this.iHeight = iHeight;
  }

  public Image(Image pSrcImage, int iLeft, int iTop, int iWidth, int iHeight)
  {
    // Shares the source bitmap instead of copying pixels, so setPixelColor through either image
    // shows in both, and release on one leaves the other's reference intact.
    this.pBitmap = pSrcImage.pBitmap;
    this.pGraphics = null;
    this.strResourceName = pSrcImage.strResourceName;
    this.bSubImage = true;
    this.iLeft = iLeft;
    this.iTop = iTop;
    this.iWidth = iWidth;
    this.iHeight = iHeight;
  }

  public Image(int[] iColors, int iWidth, int iHeight)
  {
    // The array needs at least iWidth * iHeight ARGB colors read row by row; the stored size is
    // taken back from the created bitmap.
    this.pBitmap = android.graphics.Bitmap.createBitmap(iColors, iWidth, iHeight, Bitmap.Config.ARGB_8888);
    this.pGraphics = null;
    this.bSubImage = false;
    this.iLeft = 0;
    this.iTop = 0;
    this.iWidth = pBitmap.getWidth();
    this.iHeight = pBitmap.getHeight();
  }

  protected void finalize() throws Throwable
  {
    release();
  }

  /**
   * Drops only this instance's reference; a bitmap also held by sub-images or cached entries stays
   * alive, and later draws or pixel calls on this image meet a null bitmap.
   */
  public void release()
  {
    pBitmap = null;
  }

  /**
   * Created on first call and reused, so all callers share one Graphics and whatever state it
   * keeps.
   */
  public Graphics getGraphics()
  {
    if (pGraphics == null) {
      pGraphics = new Graphics(this);
    }
    return pGraphics;
  }

  public boolean isLoaded() {
    return this.bImageLoaded;
  }

  public String getResourceName()
  {
    return this.strResourceName;
  }

  public int getWidth()
  {
    return this.iWidth;
  }

  public int getHeight()
  {
    return this.iHeight;
  }

  /**
   * Coordinates are in the whole bitmap, not offset by iLeft and iTop, even for a sub-image.
   */
  public int getPixelColor(int iLeft, int iTop)
  {
    int iColor = this.pBitmap.getPixel(iLeft, iTop);
    return iColor;
  }

  public void setPixelColor(int iLeft, int iTop,int iColor)
  {
    this.pBitmap.setPixel(iLeft, iTop, iColor);
  }

  /**
   * Draws this image's own region, which for a sub-image is its slice of the shared bitmap.
   */
  public void drawAtPoint(Graphics pGraphics, int iLeft, int iTop, int iReferencePixelX, int iReferencePixelY, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    drawRegionAtPoint(pGraphics, iLeft, iTop, this.iLeft, this.iTop, this.iWidth, this.iHeight, iReferencePixelX, iReferencePixelY, bFlipHorizontally, bFlipVertically);
  }

  public void drawAtPoint(Graphics pGraphics, int iLeft, int iTop)
  {
    drawRegionAtPoint(pGraphics, iLeft, iTop, this.iLeft, this.iTop, this.iWidth, this.iHeight);
  }


  public void drawRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX, int iReferencePixelY, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    // The reference pixel is subtracted from the destination, so source pixel (iReferencePixelX,
    // iReferencePixelY) of the region lands on (iLeft, iTop) when unflipped. A flip instead builds
    // a matrix that mirrors around the destination box and zeroes iLeft and iTop, so the draw runs
    // in the matrix's local space.
    int iRefX = iReferencePixelX;
    int iRefY = iReferencePixelY;
    // Compares with the real bitmap size, so a sub-image covering the full bitmap also takes the
    // direct drawBitmap path.
    boolean bWholeBitmap = (iRegionLeft == 0) && (iRegionTop == 0) && (iRegionWidth == pBitmap.getWidth()) && (iRegionHeight == pBitmap.getHeight());
    boolean bTransformNeeded = bFlipVertically || bFlipHorizontally;

    if ((bFlipVertically) && (bFlipHorizontally)) {
      // Example: a 32x24 region at (100, 50) flipped both ways; the matrix maps local (0, 0) to
      // (132, 74) and local (32, 24) to (100, 50), so the mirrored image fills the same 100..132
      // by 50..74 box.
      pTransformMatrix.setTranslate(iLeft + iRegionWidth, iTop + iRegionHeight);
      pTransformMatrix.preScale(-1.0F, -1.0F);

      iLeft = 0; iTop = 0;
    } else {
      // Only one flip can be true in this branch, and setTranslate discards whatever an earlier
      // call left in the shared matrix.
      if (bFlipVertically) {
        pTransformMatrix.setTranslate(iLeft, iTop + iRegionHeight);
        pTransformMatrix.preScale(1.0F, -1.0F);

        iLeft = 0; iTop = 0;
      }

      if (bFlipHorizontally) {
        pTransformMatrix.setTranslate(iLeft + iRegionWidth, iTop);
        pTransformMatrix.preScale(-1.0F, 1.0F);

        iLeft = 0; iTop = 0;
      }

    }

    if (bTransformNeeded) {
      // Canvas.setMatrix replaces the canvas matrix rather than concatenating, so any transform
      // already on the canvas is ignored for this draw; save and restore bring it back.
      pGraphics.getCanvas().save();
      pGraphics.getCanvas().setMatrix(pTransformMatrix);
    }

    if(bWholeBitmap) {
      pGraphics.getCanvas().drawBitmap(pBitmap, iLeft - iRefX, iTop - iRefY, null);
    }
    else
    {
      pSrcRect.left = iRegionLeft;
      pSrcRect.top = iRegionTop;
      // Rect right and bottom are exclusive, so left plus width covers exactly iRegionWidth
      // pixels.
      pSrcRect.right = iRegionLeft + iRegionWidth;
      pSrcRect.bottom = iRegionTop + iRegionHeight;
      pDstRect.left = (iLeft - iRefX);
      pDstRect.top = (iTop - iRefY);
      pDstRect.right = (iLeft - iRefX + iRegionWidth);
      pDstRect.bottom = (iTop - iRefY + iRegionHeight);
      pGraphics.drawBitmap(pBitmap, pSrcRect, pDstRect);
    }
    if (bTransformNeeded)
      pGraphics.getCanvas().restore();
  }

  /**
   * Unflipped, unanchored variant: same whole-bitmap shortcut, region drawn 1:1 with its top-left
   * at (iLeft, iTop).
   */
  public void drawRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight)
  {
    boolean bWholeBitmap = (iRegionLeft == 0) && (iRegionTop == 0) && (iRegionWidth == pBitmap.getWidth()) && (iRegionHeight == pBitmap.getHeight());
    if(bWholeBitmap) {
      pGraphics.getCanvas().drawBitmap(pBitmap, iLeft, iTop, null);
    }
    else
    {
      pSrcRect.left = iRegionLeft;
      pSrcRect.top = iRegionTop;
      pSrcRect.right = iRegionLeft + iRegionWidth;
      pSrcRect.bottom = iRegionTop + iRegionHeight;
      pDstRect.left = (iLeft);
      pDstRect.top = (iTop);
      pDstRect.right = (iLeft + iRegionWidth);
      pDstRect.bottom = (iTop + iRegionHeight);
      pGraphics.drawBitmap(pBitmap, pSrcRect, pDstRect);
    }
  }

  public void drawScaledAtPoint(Graphics pGraphics, int iLeft, int iTop, int iDstW, int iDstH)
  {
    // Turns a target size into per-mille factors: a 64-wide image drawn 96 wide gives 96 * 1000 /
    // 64 = 1500. Division truncates, and an image width or height of 0 throws ArithmeticException.
    drawScaledAtPoint(pGraphics, iLeft, iTop, 0, 0, iDstW * 1000 / iWidth, iDstH * 1000 / iHeight, false, false);
  }

  public void drawScaledAtPoint(Graphics pGraphics, int iLeft, int iTop, int iReferencePixelX, int iReferencePixelY, int iScaleFactorX, int iScaleFactorY, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    // Scales the region at (0, 0) of the bitmap with this image's size, not one starting at
    // this.iLeft and this.iTop.
    drawScaledRegionAtPoint(pGraphics, iLeft, iTop, 0, 0, iWidth, iHeight, iReferencePixelX, iReferencePixelY, iScaleFactorX, iScaleFactorY, bFlipHorizontally, bFlipVertically);
  }

  public void drawScaledRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight, int iScaleFactorX, int iScaleFactorY)
  {
    drawScaledRegionAtPoint(pGraphics, iLeft, iTop, iRegionLeft, iRegionTop, iRegionWidth, iRegionHeight, 0, 0, iScaleFactorX, iScaleFactorY, false, false);
  }

  public void drawScaledRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX, int iReferencePixelY, int iScaleFactorX, int iScaleFactorY, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    // Factors are per mille, 1000 meaning 1:1, and are recomputed from whole frames across the
    // image: width 96, region 32, factor 1333 gives 3 frames, 42 px each, 126 in all, new factor
    // 1312 and a final region width of 41. A region size of 0 throws ArithmeticException; a region
    // larger than the image gives 0 frames and a factor of 0.
    int iFramesX = this.iWidth / iRegionWidth;
    int iFramesY = this.iHeight / iRegionHeight;
    int iScaledRegionWidth = iRegionWidth * iScaleFactorX / 1000;
    int iScaledRegionHeight = iRegionHeight * iScaleFactorY / 1000;
    int iScaledWidth = iScaledRegionWidth * iFramesX;
    int iScaledHeight = iScaledRegionHeight * iFramesY;

    int iNewScaleFactorX = iScaledWidth * 1000 / this.iWidth;
    int iNewScaleFactorY = iScaledHeight * 1000 / this.iHeight;
    iScaledRegionWidth = iRegionWidth * iNewScaleFactorX / 1000;
    iScaledRegionHeight = iRegionHeight * iNewScaleFactorY / 1000;
    iScaledWidth = iScaledRegionWidth * iFramesX;
    iScaledHeight = iScaledRegionHeight * iFramesY;

    // The reference pixel is scaled by the final factor so it still marks the same source pixel
    // after scaling.
    int iDstLeft = iLeft - (iReferencePixelX * iNewScaleFactorX / 1000);
    int iDstTop = iTop - (iReferencePixelY * iNewScaleFactorY / 1000);

    // True only when the region is the whole bitmap and the scale comes out to 1:1.
    boolean bWholeBitmap = (iRegionLeft == 0) && (iRegionTop == 0) && (iRegionWidth == pBitmap.getWidth()) && (iRegionHeight == pBitmap.getHeight()) && (iScaledRegionWidth == iRegionWidth) && (iScaledRegionHeight == iRegionHeight);
    boolean bTransformNeeded = bFlipVertically || bFlipHorizontally;
    // Each flip mirrors about the scaled region, on top of the position and any other flip.
    pTransformMatrix.setTranslate(iDstLeft, iDstTop);
    if (bFlipVertically) {
      pTransformMatrix.preTranslate(0, iScaledRegionHeight);
      pTransformMatrix.preScale(1.0F, -1.0F);

      // Once a flip has put the position into the matrix, the draw itself starts at local (0, 0);
      // with no flip the matrix is built but never installed.
      iDstLeft = 0; iDstTop = 0;
    }

    if (bFlipHorizontally) {
      pTransformMatrix.preTranslate(iScaledRegionWidth, 0);
      pTransformMatrix.preScale(-1.0F, 1.0F);

      iDstLeft = 0; iDstTop = 0;
    }

    if (bTransformNeeded) {
      pGraphics.getCanvas().save();
      pGraphics.getCanvas().setMatrix(pTransformMatrix);
    }

    if(bWholeBitmap) {
      // Reached only at 1:1 scale, so an unscaled drawBitmap is enough.
      pGraphics.getCanvas().drawBitmap(pBitmap, iDstLeft, iDstTop, null);
    }
    else {
      pSrcRect.left = iRegionLeft;
      pSrcRect.top = iRegionTop;
      pSrcRect.right = iRegionLeft + iRegionWidth;
      pSrcRect.bottom = iRegionTop + iRegionHeight;
      pDstRect.left = (iDstLeft);
      pDstRect.top = (iDstTop);
      pDstRect.right = (iDstLeft + iScaledRegionWidth);
      pDstRect.bottom = (iDstTop + iScaledRegionHeight);
      pGraphics.drawBitmap(pBitmap, pSrcRect, pDstRect);
    }

    if (bTransformNeeded)
      pGraphics.getCanvas().restore();

  }

  public void drawRotatedRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX, int iReferencePixelY, float fRotationAngle, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    // Rotation is in degrees and pivots on the reference pixel in local space, which the
    // translation then puts on (iLeft, iTop). Example: reference (8, 8) at (100, 100) gives
    // translation (92, 92), taking local (8, 8) to (100, 100), so the region turns around that
    // screen point.
    int iDstLeft = iLeft - iReferencePixelX;
    int iDstTop = iTop - iReferencePixelY;

    boolean bWholeBitmap = false;

    pTransformMatrix.reset();
    pTransformMatrix.setTranslate(iDstLeft, iDstTop);

    if (bFlipVertically) {
      pTransformMatrix.preTranslate(0, iRegionHeight);
      pTransformMatrix.preScale(1.0F, -1.0F);

      iDstLeft = 0; iDstTop = 0;
    }

    if (bFlipHorizontally) {
      pTransformMatrix.preTranslate(iRegionWidth, 0);
      pTransformMatrix.preScale(-1.0F, 1.0F);
    }

    // preRotate makes the rotation act first on local coordinates, before any flip and the
    // translation, so with a single flip the turn on screen runs the other way.
    pTransformMatrix.preRotate(fRotationAngle, iReferencePixelX, iReferencePixelY);

    // Drawing always starts at local (0, 0) because the matrix carries the position, flipped or
    // not.
    iDstLeft = 0;
    iDstTop = 0;

    // The matrix is installed on every call, even with no flip and a zero angle, replacing the
    // canvas matrix until restore.
    pGraphics.getCanvas().save();
    pGraphics.getCanvas().setMatrix(pTransformMatrix);

    if(bWholeBitmap) {
      pGraphics.getCanvas().drawBitmap(pBitmap, iDstLeft, iDstTop, null);
    }
    else {
      pSrcRect.left = iRegionLeft;
      pSrcRect.top = iRegionTop;
      pSrcRect.right = iRegionLeft + iRegionWidth;
      pSrcRect.bottom = iRegionTop + iRegionHeight;
      pDstRect.left = (iDstLeft);
      pDstRect.top = (iDstTop);
      pDstRect.right = (iDstLeft + iRegionWidth);
      pDstRect.bottom = (iDstTop + iRegionHeight);
      pGraphics.drawBitmap(pBitmap, pSrcRect, pDstRect);
    }

    pGraphics.getCanvas().restore();
  }

  public void drawScaledAndRotatedRegionAtPoint(Graphics pGraphics, int iLeft, int iTop, int iRegionLeft, int iRegionTop, int iRegionWidth, int iRegionHeight, int iReferencePixelX, int iReferencePixelY, int iScaleFactorX, int iScaleFactorY, float fRotationAngle, boolean bFlipHorizontally, boolean bFlipVertically)
  {
    // Same per-mille recomputation as drawScaledRegionAtPoint; the scaling itself comes from a
    // destination rect of the scaled size while the source rect keeps the region size.
    int iFramesX = this.iWidth / iRegionWidth;
    int iFramesY = this.iHeight / iRegionHeight;
    int iScaledRegionWidth = iRegionWidth * iScaleFactorX / 1000;
    int iScaledRegionHeight = iRegionHeight * iScaleFactorY / 1000;
    int iScaledWidth = iScaledRegionWidth * iFramesX;
    int iScaledHeight = iScaledRegionHeight * iFramesY;

    int iNewScaleFactorX = iScaledWidth * 1000 / this.iWidth;
    int iNewScaleFactorY = iScaledHeight * 1000 / this.iHeight;
    iScaledRegionWidth = iRegionWidth * iNewScaleFactorX / 1000;
    iScaledRegionHeight = iRegionHeight * iNewScaleFactorY / 1000;
    int iScaledTotalWidth = iScaledRegionWidth * iFramesX;
    int iScaledTotalHeight = iScaledRegionHeight * iFramesY;

    // The reference pixel is scaled first so the anchor and the rotation pivot both sit on the
    // scaled region; the translation puts it on (iLeft, iTop).
    int iScaledReferencePixelX = iReferencePixelX * iNewScaleFactorX / 1000;
    int iScaledReferencePixelY = iReferencePixelY * iNewScaleFactorY / 1000;
    int iDstLeft = iLeft - iScaledReferencePixelX;
    int iDstTop = iTop - iScaledReferencePixelY;

    boolean bWholeBitmap = false;

    pTransformMatrix.reset();
    pTransformMatrix.setTranslate(iDstLeft, iDstTop);
    // Each flip mirrors about the scaled region, on top of the position and any other flip.
    if (bFlipVertically) {
      pTransformMatrix.preTranslate(0, iScaledRegionHeight);
      pTransformMatrix.preScale(1.0F, -1.0F);

      iDstLeft = 0;
      iDstTop = 0;
    }
    if (bFlipHorizontally) {
      pTransformMatrix.preTranslate(iScaledRegionWidth, 0);
      pTransformMatrix.preScale(-1.0F, 1.0F);
    }

    // Pivot is in scaled local space, matching the destination rect drawn from (0, 0).
    pTransformMatrix.preRotate(fRotationAngle, iScaledReferencePixelX, iScaledReferencePixelY);

    iDstLeft  = 0;
    iDstTop = 0;

    pGraphics.getCanvas().save();
    pGraphics.getCanvas().setMatrix(pTransformMatrix);

    if(bWholeBitmap) {
      pGraphics.getCanvas().drawBitmap(pBitmap, iDstLeft, iDstTop, null);
    }
    else {
      pSrcRect.left = iRegionLeft;
      pSrcRect.top = iRegionTop;
      pSrcRect.right = iRegionLeft + iRegionWidth;
      pSrcRect.bottom = iRegionTop + iRegionHeight;
      pDstRect.left = (iDstLeft);
      pDstRect.top = (iDstTop);
      pDstRect.right = (iDstLeft + iScaledRegionWidth);
      pDstRect.bottom = (iDstTop + iScaledRegionHeight);
      pGraphics.drawBitmap(pBitmap, pSrcRect, pDstRect);
    }

    pGraphics.getCanvas().restore();
  }
}
