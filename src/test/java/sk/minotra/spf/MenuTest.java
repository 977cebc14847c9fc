/*
 * Taps through every menu job on a running game and checks the effect on Globals, Resources and
 * ScreenMenu fields. The jobs are the splash, instructions, about, options and friendly setup. Tap
 * positions come from Resources geometry, so the same steps run at any render width. Menu480Test
 * reruns them on a larger display by overriding expectedWidth. Every job starts from MODE_MENU,
 * which the job before it returned to. The pause and resume check depends on the music having been
 * switched off in options.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The menu jobs through taps on the running game: splash, main menu, help, about, options, friendly setup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    /**
     * The host and menu are set at the start of menuJobs, so the helpers below can only be used
     * after that.
     */
    GameHost host;
    ScreenMenu menu;

    /** The render width the display should pick. */
    protected int expectedWidth() {
        // This is the width expected on the default display. Menu480Test returns 480.
        return 320;
    }

    /**
     * The tap lands on the centre of menu ball i, using the icon tables and the ball size.
     */
    void tapBall(int i) {
        host.tapGame(Resources.iMenuIconsX[i] + Resources.iMenuBallW / 2, Resources.iMenuIconsY[i] + Resources.iMenuBallH / 2);
    }

    void tapBackButton() {
        // The back button is the iBtnsH square in the bottom-right corner, and the tap hits its
        // centre.
        host.tapGame(Resources.WIDTH - Resources.iBtnsH / 2, Resources.HEIGHT - Resources.iBtnsH / 2);
    }

    /** A tap in row i of the menu window, on the left or right half. */
    void tapRow(int i, boolean bRight) {
        // Rows are spaced by item height plus spacing from iItemPosY, and the tap hits the middle
        // of row i. With iItemPosY 100 and a spacing of 40, row 2 is tapped at y = 100 + 80 + 20 =
        // 200, at x = WIDTH / 4 or WIDTH * 3 / 4.
        int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        int iY = (Integer)GameHost.field(menu, "iItemPosY") + i * iItemH + iItemH / 2;
        host.tapGame(bRight ? Resources.WIDTH * 3 / 4 : Resources.WIDTH / 4, iY);
    }

    int field(String strName) {
        return (Integer)GameHost.field(menu, strName);
    }

    String flagSheet(simple.scene.Sprite flags) {
        // Everything up to the last slash is dropped, so "x/y/StatesII.png" compares as
        // "StatesII.png".
        return flags.getImage().getResourceName().replaceAll(".*/", "");
    }

    @Test
    public void menuJobs() {
        // splash, then the main menu with its music
        host = new GameHost();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenSplash, 10000));
        long lSplash = System.currentTimeMillis();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 20000));
        // The splash must stay up for more than a second before the menu replaces it.
        assertTrue(System.currentTimeMillis() - lSplash > 1000);
        menu = MyApplication.pScrMenu;
        assertTrue(host.waitForMenu(menu.MODE_MENU));
        assertEquals(expectedWidth(), Resources.WIDTH);
        assertTrue(Sounds.musicPlaying());

        // instructions: all five sections, dragging up scrolls, the back button returns
        tapBall(0);
        assertTrue(host.waitForMenu(menu.MODE_INSTRUCTIONS));
        // The lines are joined and whitespace is collapsed, so a section wrapped across lines
        // still matches. Only the first 12 characters of each section are compared, so each text
        // must be at least 12 characters long.
        String strText = String.join(" ", Resources.vecMultipleLines).replaceAll("\\s+", " ");
        for (String strAlias : new String[] {"INSTRUCTIONS_GOAL", "INSTRUCTIONS_CONTROLS", "INSTRUCTIONS_CONTROLS_TOUCH", "INSTRUCTIONS_MENU", "INSTRUCTIONS_CUP"}) {
            assertTrue(strAlias, strText.contains(MyApplication.resTxt.getString(strAlias).substring(0, 12)));
        }
        int iY = Resources.HEIGHT / 2;
        host.touch(MotionEvent.ACTION_DOWN, Resources.WIDTH / 2, iY);
        // Dragging up by three font heights must scroll the text, which shows as iStartLine above
        // zero.
        host.touch(MotionEvent.ACTION_MOVE, Resources.WIDTH / 2, iY - 3 * Texts.getFontHeight());
        host.touch(MotionEvent.ACTION_UP, Resources.WIDTH / 2, iY - 3 * Texts.getFontHeight());
        assertTrue((Integer)GameHost.field(Resources.class, "iStartLine") > 0);
        tapBackButton();
        assertTrue(host.waitForMenu(menu.MODE_MENU));

        // about: the version from application.properties; Back returns
        tapBall(1);
        assertTrue(host.waitForMenu(menu.MODE_ABOUT));
        assertTrue(GameHost.field(menu, "vecTexts").toString().contains("1.0.0"));
        host.back();
        assertTrue(host.waitForMenu(menu.MODE_MENU));

        // options: sound off stops the music at once, time and difficulty change, all saved on leaving
        tapBall(2);
        assertTrue(host.waitForMenu(menu.MODE_OPTIONS));
        // The right half of row 0 switches sound off, and the music must stop at once rather than
        // on leaving options.
        tapRow(0, true);
        assertFalse(Globals.bMusic);
        assertFalse(Sounds.musicPlaying());
        int iTime = Globals.iTimeMin * 60 + Globals.iTimeSec;
        tapRow(1, true);
        // Times are compared in seconds. One tap on row 1 adds 30 seconds, so 2:00 becomes 2:30.
        assertEquals(iTime + 30, Globals.iTimeMin * 60 + Globals.iTimeSec);
        int iDiff = Globals.iSelectedDiff;
        tapRow(2, true);
        // Difficulty cycles through three values, so 2 wraps to 0.
        assertEquals((iDiff + 1) % 3, Globals.iSelectedDiff);
        tapBackButton();
        assertTrue(host.waitForMenu(menu.MODE_MENU));
        // The globals are overwritten in memory and then reloaded, which proves the options were
        // saved on leaving rather than only held in memory.
        Globals.bMusic = true;
        Globals.iSelectedDiff = iDiff;
        Globals.load();
        assertFalse(Globals.bMusic);
        assertEquals((iDiff + 1) % 3, Globals.iSelectedDiff);
        // music stays off after the app comes back from the background
        host.controller.pause();
        host.controller.resume();
        assertFalse(Sounds.musicPlaying());

        // friendly match setup: own team past 7 and back, the opponent moved off the own team
        tapBall(3);
        // MODE_GAME_SELECTION is read by name from the menu.
        assertTrue(host.waitForMenu(field("MODE_GAME_SELECTION")));
        tapRow(0, true);
        assertTrue(host.waitForMenu(field("MODE_SELECT_TEAMS")));
        tapRow(2, true);
        // The opponent is stepped forward until it reaches index 8, whose flag lies on the second
        // sheet.
        while (field("iEnemyCountry") != 8) {
            tapRow(2, true);
        }
        assertEquals("StatesII.png", flagSheet(Resources.pSprFlags2));
        tapRow(0, true);
        // Stepping the own team onto 8 collides with the opponent, which must move to 7. The flag
        // sheets must then swap between the two sprites, and iFlagFrame must read 0.
        while (Globals.iMyTeamIdx != 8) {
            tapRow(0, true);
        }
        assertEquals(7, field("iEnemyCountry"));
        assertEquals("StatesI.png", flagSheet(Resources.pSprFlags2));
        assertEquals("StatesII.png", flagSheet(Resources.pSprFlags));
        assertEquals(0, field("iFlagFrame"));
        // The left half of the row steps the own team back to 7. The opponent returns to 8, the
        // sheets swap back, and the frame reads 7.
        tapRow(0, false);
        assertEquals(7, Globals.iMyTeamIdx);
        assertEquals(8, field("iEnemyCountry"));
        assertEquals("StatesI.png", flagSheet(Resources.pSprFlags));
        assertEquals("StatesII.png", flagSheet(Resources.pSprFlags2));
        assertEquals(7, field("iFlagFrame"));
        int iMatchTime = Globals.iTimeMin * 60 + Globals.iTimeSec;
        // Two taps on row 3 must add 30 seconds in total, unlike the single tap in options.
        tapRow(3, true);
        tapRow(3, true);
        assertEquals(iMatchTime + 30, Globals.iTimeMin * 60 + Globals.iTimeSec);

        // Play starts the match
        host.tapGame(field("iButtonX") + Resources.iPlayW / 2, field("iButtonY") + Resources.iPlayH / 2);
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenGame, 20000));
        // The chosen teams must carry into the match as own team 7 and enemy 8.
        assertEquals(7, Globals.iMyTeamIdx);
        assertEquals(8, Globals.iEnemyTeamIdx);
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
