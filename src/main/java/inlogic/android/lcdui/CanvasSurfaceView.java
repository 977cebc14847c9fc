/*
 * Shows the engine's screen bitmap on a SurfaceView and turns Android touch and key input into
 * engine calls. repaint asks the Application singleton to paint its screen, then showBitmap locks
 * the surface canvas, clears it to black and draws the bitmap into a rectangle sized by the
 * activity's display scale and shifted by its gaps. The surface callbacks redraw the current
 * bitmap when the surface appears or changes. Touch coordinates go back through the same scale and
 * gaps, so drawing and input share one game coordinate space.
 */
package inlogic.android.lcdui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import inlogic.android.app.InlogicSimpleActivity;

import simple.core.Application;
import simple.input.Pointers;
import simple.video.Graphics;

/**
 * The view that shows the engine's screen bitmap, scaled and centred on the display, and feeds
 * touches and keys to the engine's Pointers and Keys.
 */
public class CanvasSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The engine's screen image; its width and height, times the display scale, size the
     * destination rectangle.
     */
    private Graphics pGraphics;
    /**
     * Bitmap filtering smooths the picture when it is scaled.
     */
    private Paint pPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for every frame, so drawing allocates no new rectangle.
     */
    private Rect pDstRect = new Rect();

    public CanvasSurfaceView(Context context, Graphics pGraphics) {
        super(context);
        this.pGraphics = pGraphics;
        // Registering as callback is what makes surfaceCreated and surfaceChanged redraw.
        getHolder().addCallback(this);
        // A view needs focus to receive onKeyDown and onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Has the application paint the frame into the screen bitmap, then shows it.
     */
    public void repaint() {
        Application pApplication = Application.getSingleton();
        pApplication.paintScreen(pApplication.getDevice().getScreen());
        // paintScreen has finished before this point; showBitmap only displays the bitmap as it
        // was painted.
        showBitmap();
    }

    private void showBitmap() {
        SurfaceHolder pHolder = getHolder();
        Canvas pCanvas = pHolder.lockCanvas();
        // no canvas while the surface does not exist
        if (pCanvas == null) {
            return;
        }
        // Scale and gaps are read from the activity on every frame, so a changed layout shows on
        // the next draw.
        double dScale = InlogicSimpleActivity.getDisplayScale();
        int iLeft = InlogicSimpleActivity.getDisplayGapLeft();
        int iTop = InlogicSimpleActivity.getDisplayGapTop();
        // E.g. a 240x320 bitmap at scale 1.5 with gaps 0 and 40 fills (0,40)-(360,520); the int
        // casts truncate, so a side can be one pixel short.
        pDstRect.set(iLeft, iTop, iLeft + (int)(pGraphics.getWidth() * dScale), iTop + (int)(pGraphics.getHeight() * dScale));
        // Black fills the gaps around the scaled picture and clears what an earlier frame left
        // there.
        pCanvas.drawColor(Color.BLACK);
        pCanvas.drawBitmap(pGraphics.getBitmap(), null, pDstRect, pPaint);
        // Each lockCanvas needs this post to show the frame and release the surface.
        pHolder.unlockCanvasAndPost(pCanvas);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        showBitmap();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        showBitmap();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private int toGameX(float fX) {
        // Inverse of the drawing transform: display x 190 with gap 10 at scale 1.5 gives
        // (190-10)/1.5 = 120; a touch far enough into the left gap gives a negative game x.
        return (int)((fX - InlogicSimpleActivity.getDisplayGapLeft()) / InlogicSimpleActivity.getDisplayScale());
    }

    private int toGameY(float fY) {
        return (int)((fY - InlogicSimpleActivity.getDisplayGapTop()) / InlogicSimpleActivity.getDisplayScale());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Pointers pPointers = Application.getSingleton().getDevice().getPointers();
        // The action index names the pointer that went down or up; MOVE events carry every active
        // pointer instead, hence the loop there.
        int iIndex = event.getActionIndex();
        int iId = event.getPointerId(iIndex);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pPointers.pressPointer(iId, toGameX(event.getX(iIndex)), toGameY(event.getY(iIndex)), 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pPointers.dragPointer(event.getPointerId(i), toGameX(event.getX(i)), toGameY(event.getY(i)), 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                pPointers.releasePointer(iId, toGameX(event.getX(iIndex)), toGameY(event.getY(iIndex)), 0, 0);
                break;
        }
        // Returning true claims the gesture, so later MOVE and UP events also arrive here.
        return true;
    }

    // Android key codes go to the engine as they are; Back (4) is its right function key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Application.getSingleton().getDevice().getKeys().pressKey(keyCode);
        // Returning true marks the key as handled, so the activity does not run its own handling
        // for it.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Application.getSingleton().getDevice().getKeys().releaseKey(keyCode);
        return true;
    }
}
