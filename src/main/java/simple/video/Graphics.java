package simple.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
*   Defines basic graphics functions, colors and clipping.
*   Provides support for offscreen rendering.
*   @see Image
*   @see Screen
*/
public class Graphics
{
    Screen pScreen;
    Image pImage;

    private Bitmap pBitmap;
    private Canvas pCanvas;
    private Paint pPaint;
    private Rect pClipRect;

    private Rect pSrcRect;
    private Rect pDstRect;
    private RectF pRectF;
    private Matrix pTransformMatrix;

    private ColorFilter pFilter;
    private boolean bColorBlending = false;

    private int iSavedClipRegionX;
    private int iSavedClipRegionY;
    private int iSavedClipRegionWidth;
    private int iSavedClipRegionHeight;


    /**
    *   Creates a graphics context for the image.
    *   @see Image
    */
    public Graphics(Image pImage)
    {
        pScreen = null;
        this.pImage = pImage;
        pBitmap = pImage.pBitmap;

        // The canvas draws straight into the image's bitmap, so drawing through this context
        // changes that Image.
        pCanvas = new Canvas(pBitmap);
        pPaint = new Paint();
        pClipRect = new Rect();
        pSrcRect = new Rect();
        pDstRect = new Rect();
        pRectF = new RectF();
        pTransformMatrix = new Matrix();

        // Saves the initial canvas state before any clip is set.
        pCanvas.save();
        setClipRegion(0, 0, pImage.getWidth(), pImage.getHeight());
        // The default color is white, with alpha forced opaque by setColor.
        setColor(0xFFFFFF);
    }


    /**
    *   Graphics context for screen buffer constructor.
    */
    public Graphics(Screen pScreen)
    {
        this.pScreen = pScreen;
        this.pImage = null;
        pBitmap = pScreen.pBitmap;

        pCanvas = new Canvas(pBitmap);
        pPaint = new Paint();
        pClipRect = new Rect();
        pSrcRect = new Rect();
        pDstRect = new Rect();
        pRectF = new RectF();
        pTransformMatrix = new Matrix();

        pCanvas.save();
        // The clip covers the full screen bitmap.
        setClipRegion(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
        setColor(0xFFFFFF);
    }


   /**
   * Returns the graphics' context associated bitmap
   * @return Bitmap contained in graphics
   */
    public Bitmap getBitmap()
    {
        return pBitmap;
    }


   /**
   * Returns the graphics' context associated canvas
   * @return Canvas contained in graphics
   */
    public Canvas getCanvas()
    {
        return pCanvas;
    }


    @Override
    protected void finalize() throws Throwable
    {
    }


    /**
    *   Returns graphics context width in pixels.
    *   @return Graphics context width in pixels.
    */
    public int getWidth()
    {
        return pCanvas.getWidth();
    }


    /**
    *   Returns graphics context height in pixels.
    *   @return Graphics context height in pixels.
    */
    public int getHeight()
    {
        return pCanvas.getHeight();
    }


    /**
    *   Sets clip rectangle region.
    *   @param iX X position in pixels.
    *   @param iY Y position in pixels.
    *   @param iWidth Width of clip rectangle in pixels.
    *   @param iHeight Height of clip rectangle in pixels.
    */
    public void setClipRegion(int iX, int iY, int iWidth, int iHeight)
    {
        // Negative sizes are clamped to 0, which gives an empty clip instead of an inverted
        // rectangle.
        if(iWidth < 0)
        {
            iWidth = 0;
        }
        if(iHeight < 0)
        {
            iHeight = 0;
        }

        pClipRect.left = iX;
        pClipRect.top = iY;
        pClipRect.right = iX + iWidth;
        pClipRect.bottom = iY + iHeight;
        // Going back to the unclipped state saved at construction discards the previous clip, so
        // this resets any clipRegion narrowing.
        pCanvas.restore();
        pCanvas.save();
        pCanvas.clipRect(pClipRect);
    }


    /**
    *   Intersects the current clip region with the rectangle specified by parameters.
    *   @param iX X position in pixels.
    *   @param iY Y position in pixels.
    *   @param iWidth Width of clip rectangle in pixels.
    *   @param iHeight Height of clip rectangle in pixels.
    */
    public void clipRegion(int iX, int iY, int iWidth, int iHeight)
    {
        // No clamping is done here. Passing a negative width or height gives an inverted rectangle
        // for the intersection.
        pClipRect.left = iX;
        pClipRect.top = iY;
        pClipRect.right = iX + iWidth;
        pClipRect.bottom = iY + iHeight;
        pCanvas.clipRect(pClipRect, Region.Op.INTERSECT);
    }


    /**
    *   Returns X coordinate of the top-left corner of the clip rectangle.
    *   @return X coordinate of the top-left corner of the clip rectangle.
    */
    public int getClipRegionX()
    {
        return pCanvas.getClipBounds().left;
    }


    /**
    *   Returns Y coordinate of the top-left corner of the clip rectangle.
    *   @return Y coordinate of the top-left corner of the clip rectangle.
    */
    public int getClipRegionY()
    {
        return pCanvas.getClipBounds().top;
    }


    /**
    *   Returns width of the clip rectangle.
    *   @return Width of the clip rectangle.
    */
    public int getClipRegionWidth()
    {
        return pCanvas.getClipBounds().width();
    }


    /**
    *   Returns height of the clip rectangle.
    *   @return Height of the clip rectangle.
    */
    public int getClipRegionHeight()
    {
        return pCanvas.getClipBounds().height();
    }


    /**
    *   Saves current clip region.
    *   Only one region is available, subsequent calls will overwrite old values.
    */
    public void saveClipRegion()
    {
        // Reads the current canvas clip bounds, which may be narrower than the last setClipRegion
        // call because of clipRegion intersections.
        iSavedClipRegionX = getClipRegionX();
        iSavedClipRegionY = getClipRegionY();
        iSavedClipRegionWidth = getClipRegionWidth();
        iSavedClipRegionHeight = getClipRegionHeight();
    }


    /**
    *   Restores clip region saved by saveClipRegion() method.
    */
    public void restoreClipRegion()
    {
        setClipRegion(iSavedClipRegionX, iSavedClipRegionY, iSavedClipRegionWidth, iSavedClipRegionHeight);
    }


    /**
    *   Sets current color in RGB format.
    *   @param iColorRGB Color to set, for example: 0x00FF0000 (red), 0x0000FF00 (green).
    */
    public void setColor(int iColorRGB)
    {
        // Alpha is forced to 0xFF, so any alpha bits in iColorRGB are dropped. Setting the color
        // also resets the paint alpha to opaque, which overrides an earlier setAlpha.
        pPaint.setColor(0xFF000000 | iColorRGB );

        // With blending on, bitmaps drawn with this paint are multiplied by the color through a
        // lighting filter.
        if(bColorBlending)
        {
            pFilter = new LightingColorFilter(iColorRGB, 0);
            pPaint.setColorFilter(pFilter);
        }
    }


    /**
    *   Returns current color in RGB format.
    *   @return Color used in modifying operations in RGB format, for example: 0x00FF0000 (red), 0x0000FF00 (green).
    */
    public int getColor()
    {
        // Alpha is stripped so the value matches the RGB format that setColor accepts.
        return pPaint.getColor() & 0x00FFFFFF;
    }


    /**
    *   Returns red component of the color used in modifying operations.
    *   @return Red component of the color used in modifying operations. Value is equivalent to (getColor() & 0x00FF0000).
    */
    public int getColorRed()
    {
        // The component stays in its bit position and is not shifted down. For example, red 0x80
        // is returned as 0x00800000.
        return pPaint.getColor() & 0x00FF0000;
    }


    /**
    *   Returns green component of the color used in modifying operations.
    *   @return Green component of the color used in modifying operations. Value is equivalent to (getColor() & 0x0000FF00).
    */
    public int getColorGreen()
    {
        return pPaint.getColor() & 0x0000FF00;
    }


    /**
    *   Returns blue component of the color used in modifying operations.
    *   @return Blue component of the color used in modifying operations. Value is equivalent to (getColor() & 0x000000FF).
    */
    public int getColorBlue()
    {
        return pPaint.getColor() & 0x000000FF;
    }


    /**
    *   Sets current RGB color from components.
    *   @param iColorRed Red component of the color used in modifying operations.
    *   @param iColorGreen Green component of the color used in modifying operations.
    *   @param iColorBlue Blue component of the color used in modifying operations.
    */
    public void setColor(int iColorRed, int iColorGreen, int iColorBlue)
    {
        // Each component must be 0 to 255. Larger values spill into the neighboring component's
        // bits.
        int iColor = (iColorRed << 16) | (iColorGreen << 8) | iColorBlue;

        setColor(iColor);

        // setColor has already installed an equivalent filter, so this repeats that step.
        if(bColorBlending)
        {
            pFilter = new LightingColorFilter(getColor(), 0);
            pPaint.setColorFilter(pFilter);
        }
    }


    /**
    *   Sets alpha value.
    *   Alpha value is a number from 0 (transparent) to 255 (opaque).
    *   @param iAlpha Alpha value.
    */
    public void setAlpha(int iAlpha)
    {
        // setColor resets alpha to 255, so call this after setting the color.
        pPaint.setAlpha(iAlpha);
    }


    /**
    *   Returns alpha value.
    *   Alpha value is a number from 0 (transparent) to 255 (opaque).
    *   @return Alpha value.
    */
    public int getAlpha()
    {
        return pPaint.getAlpha();
    }


    /**
    *   Draws arc oval with the current color.
    *   @param iX X position of the top-left corner of the arc's oval.
    *   @param iY Y position of the top-left corner.
    *   @param iWidth Width of the arc's oval.
    *   @param iHeight Height of the arc's oval.
    *   @param iStartAngle Beginning of arc's angular range measured in degrees.
    *   @param iArcAngle Angular draw range measured in degrees.
    */
    public void drawArc(int iX, int iY, int iWidth, int iHeight, int iStartAngle, int iArcAngle)
    {
        pPaint.setStyle(Paint.Style.STROKE);

        // The oval's right and bottom edges are inclusive, which is why 1 is subtracted.
        pRectF.set(iX, iY, iX+iWidth-1, iY+iHeight-1);
        Path pPath = new Path();
        pPath.addArc(pRectF, iStartAngle, iArcAngle);
        pCanvas.drawPath(pPath, pPaint);
    }


    /**
    *   Draws line from (iX1, iY1) to (iX2, iY2)with current color
    *   @param iX1 X coordinate of line's first point.
    *   @param iY1 Y coordinate of line's first point.
    *   @param iX2 X coordinate of line's second point.
    *   @param iY2 Y coordinate of line's second point.
    */
    public void drawLine(int iX1, int iY1, int iX2, int iY2)
    {
        pPaint.setStyle(Paint.Style.FILL);

        pCanvas.drawLine(iX1, iY1, iX2, iY2, pPaint);
    }


    /**
    *   Fills triangle connecting the points (iX1, iY1), (iX2, iY2), and (iX3, iY3) with current color.
    *   @param iX1 X coordinate of the triangle's first corner.
    *   @param iY1 Y coordinate of the triangle's first corner.
    *   @param iX2 X coordinate of the triangle's second corner.
    *   @param iY2 Y coordinate of the triangle's second corner.
    *   @param iX3 X coordinate of the triangle's third corner.
    *   @param iY3 Y coordinate of the triangle's third corner.
    */
    public void fillTriangle(int iX1, int iY1, int iX2, int iY2, int iX3, int iY3)
    {
        pPaint.setStyle(Paint.Style.FILL);

        Path pPath = new Path();
        pPath.moveTo(iX1, iY1);
        pPath.lineTo(iX2, iY2);
        pPath.lineTo(iX3, iY3);
        pPath.lineTo(iX1, iY1);
        pCanvas.drawPath(pPath, pPaint);
    }


    /**
    *   Fills rectangle with current color.
    *   @param iX X coordinate of the rectangle's top-left corner.
    *   @param iY Y coordinate of the rectangle's top-left corner.
    *   @param iWidth Width of the rectangle.
    *   @param iHeight Height of the rectangle.
    */
    public void fillRect(int iX, int iY, int iWidth, int iHeight)
    {
        pPaint.setStyle(Paint.Style.FILL);

        // Right and bottom are exclusive here, unlike the arc methods.
        pCanvas.drawRect(iX, iY, iX+iWidth, iY+iHeight, pPaint);
    }


    /**
    *   Draws rectangle with current color.
    *   @param iX X coordinate of the rectangle's top-left corner.
    *   @param iY Y coordinate of the rectangle's top-left corner.
    *   @param iWidth Width of the rectangle.
    *   @param iHeight Height of the rectangle.
    */
    public void drawRect(int iX, int iY, int iWidth, int iHeight)
    {
        pPaint.setStyle(Paint.Style.STROKE);

        pCanvas.drawRect(iX, iY, iX+iWidth, iY+iHeight, pPaint);
    }


    /**
    *   Draws closed polygon defined by X and Y arrays using current color.
    *   @param xPoints Array of X coordinates.
    *   @param yPoints Array of Y coordinates.
    */
    public void drawPoly(int[] xPoints, int[] yPoints)
    {
        pPaint.setStyle(Paint.Style.STROKE);

        Path pPath = new Path();
        // xPoints and yPoints must hold at least one point, and yPoints must be at least as long
        // as xPoints.
        pPath.moveTo(xPoints[0], yPoints[0]);

        final int iSize = xPoints.length;
        for(int i = 1; i < iSize; i++)
        {
            pPath.lineTo(xPoints[i], yPoints[i]);
        }
        // Returning to the first point closes the outline.
        pPath.lineTo(xPoints[0], yPoints[0]);

        pCanvas.drawPath(pPath, pPaint);
    }


    /**
    *   Fills circular sector of the oval bounded by the specified rectangle with current color.
    *   @param iX X coordinate of the top-left corner of the oval's bounding rectangle.
    *   @param iY Y coordinate of the top-left corner of the oval's bounding rectangle.
    *   @param iWidth Width of the oval's bounding rectangle.
    *   @param iHeight Height of the oval's bounding rectangle.
    *   @param iStartAngle Beginning of the circular sector's angular range measured in degrees.
    *   @param iArcAngle Angular draw range measured in degrees.
    */
    public void fillArc(int iX, int iY, int iWidth, int iHeight, int iStartAngle, int iArcAngle)
    {
        pPaint.setStyle(Paint.Style.FILL);

        pRectF.set(iX, iY, iX+iWidth-1, iY+iHeight-1);
        Path pPath = new Path();
        pPath.addArc(pRectF, iStartAngle, iArcAngle);
        pCanvas.drawPath(pPath, pPaint);
    }


    /**
    *   Fills simple (non self-intersecting) polygon defined by X and Y arrays with current color.
    *   @param xPoints Array of X coordinates.
    *   @param yPoints Array of Y coordinates.
    */
    public void fillPoly(int[] xPoints, int[] yPoints)
    {
        pPaint.setStyle(Paint.Style.FILL);

        // A fill closes the path implicitly, so no closing segment is added.
        Path pPath = new Path();
        pPath.moveTo(xPoints[0], yPoints[0]);

        final int iSize = xPoints.length;
        for(int i = 1; i < iSize; i++)
        {
          pPath.lineTo(xPoints[i], yPoints[i]);
        }

        pCanvas.drawPath(pPath, pPaint);
    }


    /**
    * Draws specified bitmap image
    * @param pBitmap  A Bitmap image to be drawn
    * @param pSrcRect the rectangle to draw from the bitmap
    * @param pDstRect the rectangle to draw into
    */
    void drawBitmap(Bitmap pBitmap, Rect pSrcRect, Rect pDstRect)
    {
        // The current paint is used, so color filter and alpha apply to the bitmap.
        pCanvas.drawBitmap(pBitmap, pSrcRect, pDstRect, pPaint);
    }
}
