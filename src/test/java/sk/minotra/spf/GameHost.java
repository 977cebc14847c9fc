package sk.minotra.spf;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import simple.core.Application;

/**
 * Starts the game as Android does, under Robolectric, and drives it: keeps the main looper idle so
 * the game thread's invokeAndWait calls go through, and sends touches and keys to the game's view.
 * Exceptions thrown on any other thread are collected in ERRORS.
 */
public class GameHost {

    public static final List<Throwable> ERRORS = new Vector<Throwable>();

    public final ActivityController<InlogicSimpleActivity> controller;
    public final InlogicSimpleActivity activity;

    public GameHost() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            error.printStackTrace();
            ERRORS.add(error);
        });
        // Robolectric plays no media: every data source is a one-second track
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(InlogicSimpleActivity.class).setup();
        activity = controller.get();
    }

    /** Lets the game run for about the given time, serving the main looper meanwhile. */
    public void idle(long lMillis) {
        long lEnd = System.currentTimeMillis() + lMillis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        } while (System.currentTimeMillis() < lEnd);
    }

    /** Serves the looper until the condition holds; false when it did not within the time. */
    public boolean waitFor(BooleanSupplier condition, long lTimeoutMillis) {
        long lEnd = System.currentTimeMillis() + lTimeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > lEnd) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** Starts the game and waits for the main menu. */
    public static GameHost startToMenu() {
        GameHost host = new GameHost();
        if (!host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 20000)) {
            throw new AssertionError("main menu not reached, screen " + MyApplication.pActiveScreen + ", errors " + ERRORS);
        }
        return host;
    }

    /** The game's CanvasSurfaceView, once Screen has put it in the window. */
    public View view() {
        ViewGroup layout = activity.findViewById(790615);
        return layout == null ? null : layout.getChildAt(0);
    }

    /** A touch in display pixels: MotionEvent.ACTION_DOWN, _MOVE or _UP. */
    public void touch(int iAction, float fX, float fY) {
        long lNow = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(lNow, lNow, iAction, fX, fY, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        idle(100);
    }

    /** A touch at a point given in game coordinates. */
    public void tapGame(int iX, int iY) {
        double dScale = InlogicSimpleActivity.getDisplayScale();
        float fX = (float)(iX * dScale + InlogicSimpleActivity.getDisplayGapLeft());
        float fY = (float)(iY * dScale + InlogicSimpleActivity.getDisplayGapTop());
        touch(MotionEvent.ACTION_DOWN, fX, fY);
        touch(MotionEvent.ACTION_UP, fX, fY);
    }

    public void key(int iKeyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, iKeyCode));
        idle(100);
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, iKeyCode));
        idle(100);
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    public Bitmap screen() {
        return Application.getSingleton().getDevice().getScreen().getGraphics().getBitmap();
    }

    public File shot(String strName) throws Exception {
        File file = new File("target/play/" + strName + ".png");
        file.getParentFile().mkdirs();
        Bitmap copy = screen().copy(Bitmap.Config.ARGB_8888, false);
        try (FileOutputStream out = new FileOutputStream(file)) {
            copy.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
