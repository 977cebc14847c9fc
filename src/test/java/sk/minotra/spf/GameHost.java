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

    /**
     * A Vector, so several threads can add at once. It is static and never cleared here, so errors
     * from earlier tests in the same JVM still count.
     */
    public static final List<Throwable> ERRORS = new Vector<Throwable>();

    /** Set when the game called System.exit, which is refused so the test JVM lives on. */
    public static volatile boolean bExitCalled = false;

    /**
     * Thrown only to refuse an exit. The handler below drops it, so a refused exit is never
     * recorded as an error.
     */
    static class ExitCalled extends SecurityException {
    }

    public final ActivityController<InlogicSimpleActivity> controller;
    public final InlogicSimpleActivity activity;

    public GameHost() {
        this(true);
    }

    /** With bStart false the activity is only created; resume() then starts it. */
    public GameHost(boolean bStart) {
        // This replaces the default handler for the whole JVM each time a host is built, not just
        // for this host.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (!(error instanceof ExitCalled)) {
                error.printStackTrace();
                ERRORS.add(error);
            }
        });
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Only exits called with simple.core.Application on the stack are refused. Any
                // other caller still exits normally.
                for (StackTraceElement element : new Throwable().getStackTrace()) {
                    if (element.getClassName().equals("simple.core.Application")) {
                        bExitCalled = true;
                        throw new ExitCalled();
                    }
                }
            }

            // Grants every other permission, so installing this manager affects nothing but the
            // exits above.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        // Robolectric plays no media: every data source is a one-second track
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(InlogicSimpleActivity.class).create();
        activity = controller.get();
        if (bStart) {
            resume();
        }
    }

    public void resume() {
        // Steps run in Android lifecycle order. visible() attaches the window, and view() cannot
        // find the layout before that.
        controller.start().postCreate(null).resume().visible();
    }

    /** Lets the game run for about the given time, serving the main looper meanwhile. */
    public void idle(long lMillis) {
        // The game thread runs in real time, so the end is wall-clock time. Each pass serves 10 ms
        // of looper time and sleeps 10 ms. The do-while runs at least once, so idle(0) still
        // serves one slice.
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
            // The condition is checked before the timeout, so a condition that already holds
            // returns true even with a zero timeout.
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

    /** A field of the game's, private ones too. */
    public static Object field(Object owner, String strName) {
        try {
            // A Class as owner means a static field. getDeclaredField sees only fields declared on
            // that exact class, not inherited ones.
            Class<?> c = owner instanceof Class ? (Class<?>)owner : owner.getClass();
            java.lang.reflect.Field f = c.getDeclaredField(strName);
            f.setAccessible(true);
            return f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void setField(Object owner, String strName, Object value) {
        try {
            Class<?> c = owner instanceof Class ? (Class<?>)owner : owner.getClass();
            java.lang.reflect.Field f = c.getDeclaredField(strName);
            f.setAccessible(true);
            f.set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Every string the pattern's groups catch in the game's sources. */
    public static java.util.Set<String> inSources(String strPattern) throws java.io.IOException {
        java.util.Set<String> found = new java.util.TreeSet<String>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(strPattern);
        // The path is relative to the working directory, and only files directly in this folder
        // are read. listFiles gives null when the folder is missing.
        for (File source : new File("src/main/java/sk/minotra/spf").listFiles()) {
            java.util.regex.Matcher matcher = pattern.matcher(new String(java.nio.file.Files.readAllBytes(source.toPath()), "UTF-8"));
            while (matcher.find()) {
                // Group 0, the whole match, is skipped. Groups that took no part in a match are
                // null and are skipped too.
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    if (matcher.group(i) != null) {
                        found.add(matcher.group(i));
                    }
                }
            }
        }
        return found;
    }

    /** The mode of a screen (its iMode field). */
    public static int mode(Object screen) {
        return (Integer)field(screen, "iMode");
    }

    /** Waits for the menu to settle in a mode, its slide animation over. */
    public boolean waitForMenu(int iMode) {
        ScreenMenu menu = MyApplication.pScrMenu;
        // The menu is fetched once, before waiting. bAnimationLock must also be false, so a mode
        // reached mid-slide does not count.
        return waitFor(() -> mode(menu) == iMode && !(Boolean)field(menu, "bAnimationLock"), 5000);
    }

    /** The game's CanvasSurfaceView, once Screen has put it in the window. */
    public View view() {
        // Null until a layout with this id is in the window.
        ViewGroup layout = activity.findViewById(790615);
        return layout == null ? null : layout.getChildAt(0);
    }

    /** A touch in display pixels: MotionEvent.ACTION_DOWN, _MOVE or _UP. */
    public void touch(int iAction, float fX, float fY) {
        long lNow = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event is recycled after
        // dispatch, so the view must not keep it.
        MotionEvent event = MotionEvent.obtain(lNow, lNow, iAction, fX, fY, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        // Gives the game thread time to take this event before the next one arrives.
        idle(100);
    }

    /** A touch at a point given in game coordinates. */
    public void tapGame(int iX, int iY) {
        pressGame(iX, iY, 0);
    }

    /** A touch held at a point in game coordinates for about the given time. */
    public void pressGame(int iX, int iY, long lHoldMillis) {
        // Game to display pixels is x * scale + gap. On the default display, game x 160 becomes
        // 160 * 470 / 480 + 3, about 159.7.
        double dScale = InlogicSimpleActivity.getDisplayScale();
        float fX = (float)(iX * dScale + InlogicSimpleActivity.getDisplayGapLeft());
        float fY = (float)(iY * dScale + InlogicSimpleActivity.getDisplayGapTop());
        touch(MotionEvent.ACTION_DOWN, fX, fY);
        idle(lHoldMillis);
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
        // The PNG comes from a copy, not from the bitmap the game thread keeps drawing into.
        Bitmap copy = screen().copy(Bitmap.Config.ARGB_8888, false);
        try (FileOutputStream out = new FileOutputStream(file)) {
            copy.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
