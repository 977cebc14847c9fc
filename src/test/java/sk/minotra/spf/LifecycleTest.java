package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import simple.core.Application;

/** Screen off / user present freeze and release updates; pause stops music, resume brings it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {

    @Test
    public void screenLockFreezesUpdatesAndPauseStopsTheMusic() {
        // Only created, so the screen-off broadcast arrives before the game starts loading.
        GameHost host = new GameHost(false);
        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.idle(50);
        assertTrue(host.activity.bScreenLocked);
        host.resume();
        // resumed again before the game is created: still one loader
        host.controller.pause().resume();
        // Loader threads are counted by their class name, which is nested in
        // InlogicSimpleActivity. A second resume must not start another loader.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getClass().getName().startsWith("inlogic.android.app.InlogicSimpleActivity$")).count());
        host.idle(3000);
        // Even after 3 s no screen exists while the screen is locked.
        assertNull(MyApplication.pActiveScreen);

        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        host.idle(1000);
        // Screen on alone does not release the lock; only user present does, below.
        assertNull(MyApplication.pActiveScreen);

        host.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 20000));
        // the menu has loaded its art, so the game thread starts no music after the pause below
        assertTrue(host.waitForMenu((Integer)GameHost.field(MyApplication.pScrMenu, "MODE_MENU")));
        assertTrue(host.waitFor(Sounds::musicPlaying, 2000));

        host.controller.pause();
        assertTrue(Application.bApplicationPaused);
        assertFalse(Sounds.musicPlaying());

        host.controller.resume();
        assertFalse(Application.bApplicationPaused);
        // Checked without waiting, so resume has to bring the music back before returning.
        assertTrue(Sounds.musicPlaying());
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
