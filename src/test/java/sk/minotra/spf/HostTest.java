package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import inlogic.android.app.InlogicSimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import simple.core.Device;

/** Start, display, input and the install ping, on the default 320x470 display. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostTest {

    @Test
    public void startsShowsTheMenuAndTakesTouchesAndBack() throws Exception {
        GameHost host = GameHost.startToMenu();

        // start: application.properties copied into Device, 320x480 picked for the 320x470 view
        assertEquals("sk.minotra.spf.MyApplication", Device.getSingleton().getPropertyAsString("midlet"));
        assertEquals(320, Resources.WIDTH);
        assertEquals(480, Resources.HEIGHT);
        // 480 game rows fit 470 pixels. The width then becomes 320 * 470 / 480, about 313, leaving
        // a gap of about 3 on the left.
        assertEquals(470.0 / 480, InlogicSimpleActivity.getDisplayScale(), 1e-9);
        assertEquals(3, InlogicSimpleActivity.getDisplayGapLeft());
        assertEquals(0, InlogicSimpleActivity.getDisplayGapTop());
        assertNotNull(host.view());

        // display: the menu is painted into the screen bitmap (the normal ball is white)
        ScreenMenu menu = MyApplication.pScrMenu;
        host.idle(1500);
        // Samples 4 pixels in from the left edge of ball 2, halfway down its height.
        int iBall = host.screen().getPixel(Resources.iMenuIconsX[2] + 4, Resources.iMenuIconsY[2] + Resources.iMenuBallH / 2);
        assertTrue(Color.red(iBall) > 230 && Color.green(iBall) > 230 && Color.blue(iBall) > 230);

        // input: a touch on the Instructions ball opens Instructions, Back returns to the menu
        host.tapGame(Resources.iMenuIconsX[0] + Resources.iMenuBallW / 2, Resources.iMenuIconsY[0] + Resources.iMenuBallH / 2);
        assertTrue(host.waitForMenu(menu.MODE_INSTRUCTIONS));
        host.back();
        assertTrue(host.waitForMenu(menu.MODE_MENU));

        // install ping: sent once through the tracker and remembered in the profile
        assertEquals(2, ShadowLog.getLogsForTag("Tracker").size());
        // The flag is cleared and then loaded again, which proves it was stored in the profile and
        // not only set in memory.
        Globals.bTrackerSend = false;
        Globals.load();
        assertTrue(Globals.bTrackerSend);

        // Back on the main menu quits
        host.back();
        // Back on the menu makes the game call System.exit. The security manager refuses it and
        // sets bExitCalled instead.
        assertTrue(host.waitFor(() -> GameHost.bExitCalled, 5000));
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
