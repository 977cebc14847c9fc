/*
 * Owns the off-screen RGB_565 bitmap, its Graphics and the CanvasSurfaceView that shows them, all
 * built lazily: every public method other than the constructor and _invalidateGraphics calls
 * createGraphics first, which does the work only while the bitmap is null. _invalidateGraphics
 * drops all three so the next call rebuilds them and reinstalls the view as the activity's
 * content. Orientation only swaps the reported width and height and resets the clip to match; the
 * bitmap keeps the activity's screen size.
 */
package simple.video;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import inlogic.android.app.InlogicSimpleActivity;
import inlogic.android.lcdui.CanvasSurfaceView;

import simple.core.Device;

public class Screen
{
  public static final int ORIENTATION_PORTRAIT = 0;

  public static final int ORIENTATION_LANDSCAPE = 1;

  /**
   * Defaults to 0, ORIENTATION_PORTRAIT, and survives _invalidateGraphics.
   */
  private int iOrientation;

  Bitmap pBitmap = null;

  private CanvasSurfaceView pCanvasView = null;

  private Graphics pGraphics = null;

  /**
   * The Device argument is not used; nothing is built until the first accessor call.
   */
  public Screen(Device pDevice)
  {
  }

  /**
   * The next accessor call builds a fresh bitmap, graphics and view, which also replaces the
   * activity's content view.
   */
  public void _invalidateGraphics() {
    pBitmap = null;
    pCanvasView = null;
    pGraphics = null;

    System.gc();
  }

  private void createGraphics()
  {
    if (pBitmap == null) {
      Bitmap.Config pConfig = Bitmap.Config.RGB_565;

      // Must be set before the getters below, which call createGraphics again. A non-null
      // bitmap makes that inner call return at once.
      pBitmap = Bitmap.createBitmap(InlogicSimpleActivity.DEFAULT_ACTIVITY.getScreenWidth(), InlogicSimpleActivity.DEFAULT_ACTIVITY.getScreenHeight(), pConfig);

      pGraphics = new Graphics(this);
      // The rebuilt graphics keep the orientation set before, with its clip region.
      this.pGraphics.setClipRegion(0, 0, getWidth(), getHeight());
      try {
        android.os.Looper.prepareMainLooper();
      } catch (Exception exception) {
        // the main looper may already be prepared
      }
      pCanvasView = new CanvasSurfaceView(InlogicSimpleActivity.DEFAULT_ACTIVITY, pGraphics);

      InlogicSimpleActivity.DEFAULT_ACTIVITY.invokeAndWait(new Runnable() {
        public void run() {
          // The new full-screen RelativeLayout becomes the activity's content, replacing whatever
          // was shown before, and the canvas view takes focus.
          RelativeLayout l = new RelativeLayout(InlogicSimpleActivity.DEFAULT_ACTIVITY);
          l.setId(790615);
          InlogicSimpleActivity.DEFAULT_ACTIVITY.setContentView(l);
          RelativeLayout.LayoutParams container_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          l.addView(pCanvasView, container_params);
          pCanvasView.requestFocus();
        }
      });
    }
  }

  protected void finalize() throws Throwable
  {
    pGraphics = null;
    System.gc();
  }

  public void repaint()
  {
    createGraphics();
    pCanvasView.repaint();
  }

  public void setOrientation(int iOrientation)
  {
    createGraphics();
    // The clip is reset only on a change; getWidth and getHeight already read the new value, so
    // landscape gets a clip of the graphics height by its width.
    if (this.iOrientation != iOrientation) {
      this.iOrientation = iOrientation;
      this.pGraphics.setClipRegion(0, 0, getWidth(), getHeight());
    }
  }

  public int getOrientation()
  {
    createGraphics();
    return this.iOrientation;
  }

  public int getWidth()
  {
    int iRetVal;
    createGraphics();
    // In landscape the width reported is the graphics height: graphics 480 wide and 800 high
    // report width 800 and height 480.
    if (getOrientation() == ORIENTATION_LANDSCAPE)
      iRetVal = this.pGraphics.getHeight();
    else {
      iRetVal = this.pGraphics.getWidth();
    }
    return iRetVal;
  }

  public int getHeight()
  {
    int iRetVal;
    createGraphics();
    if (getOrientation() == ORIENTATION_LANDSCAPE)
      iRetVal = this.pGraphics.getWidth();
    else {
      iRetVal = this.pGraphics.getHeight();
    }
    return iRetVal;
  }

  public Graphics getGraphics()
  {
    createGraphics();
    return this.pGraphics;
  }
}
