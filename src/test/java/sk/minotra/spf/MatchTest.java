/*
 * Plays one friendly match from the menu to the result table through GameHost and MatchDriver, and
 * asserts the game state after each control. Each step relies on the mode the step before it left
 * behind, so the blocks cannot be reordered freely. ScreenGame fields are read by name through
 * GameHost.field, so renaming iFormation or strTexts breaks the test. The clock is set by hand
 * twice. It is held at 9 minutes while the controls are tried, then cut to two seconds so half
 * time and full time come without a long wait.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A friendly match played through the app's controls, from the formation screen to the full-time table. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchTest {

    @Test
    public void friendlyMatchFromFormationToResultTable() {
        GameHost host = GameHost.startToMenu();
        MatchDriver driver = new MatchDriver(host);
        ScreenGame game = driver.startFriendly();

        // formation: a tap on the right half of the window picks the next one
        assertTrue(host.waitFor(() -> driver.mode() == ScreenGame.MODE_FORMATIONS, 20000));
        // The index is read from the class before the tap, so the assertion can check that one tap
        // raised it by exactly one.
        int iFormation = (Integer)GameHost.field(ScreenGame.class, "iFormation");
        // WIDTH * 3 / 4 is the middle of the right half. At a width of 320 the tap lands at x =
        // 240.
        host.tapGame(Resources.WIDTH * 3 / 4, Resources.HEIGHT / 2);
        assertEquals(iFormation + 1, (int)(Integer)GameHost.field(ScreenGame.class, "iFormation"));
        assertEquals(Globals.iFormation2, Globals.iFormation);
        driver.rightButton();

        // coin toss
        assertEquals(ScreenGame.MODE_LOS, driver.mode());
        driver.rightButton();
        // Slot 2 of strTexts holds the toss line. Either localized outcome is accepted, so the
        // test passes whichever side wins.
        String strToss = ((String[])GameHost.field(game, "strTexts"))[2];
        assertTrue(strToss, Arrays.asList(MyApplication.resTxt.getString("TOSS_WIN"), MyApplication.resTxt.getString("TOSS_LOST")).contains(strToss));
        host.idle(500);
        driver.rightButton();

        // kick-off: a tap passes to the catcher and play starts
        assertEquals(ScreenGame.MODE_KICK_OFF, driver.mode());
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY, 10000));
        int iSide = game.getPitch().getTeam1().getSideOfTeam();
        game.iMin = 9; // the clock waits while the controls are tried

        // pause menu: music toggle, instructions, quit question answered no, resume
        host.back();
        assertEquals(ScreenGame.MODE_PAUSE, driver.mode());
        // Four items of height iIngameMenuH, with three 10-pixel gaps between them, are centred
        // vertically. iMenuY is the centre of item 0. With HEIGHT 480 and item height 40, iMenuY =
        // (480 - 160 - 30) / 2 + 20 = 165, and the items sit at 165, 215, 265 and 315.
        int iItemH = Resources.iIngameMenuH + 10;
        int iMenuY = (Resources.HEIGHT - Resources.iIngameMenuH * 4 - 30) / 2 + Resources.iIngameMenuH / 2;
        boolean bMusic = Globals.bMusic;
        // Item 2 toggles music. The test only checks the flag flipped, so it works from either
        // starting value.
        host.tapGame(Resources.WIDTH / 2, iMenuY + 2 * iItemH);
        assertEquals(!bMusic, Globals.bMusic);
        host.tapGame(Resources.WIDTH / 2, iMenuY + 3 * iItemH);
        assertEquals(ScreenGame.MODE_INSTRUCTION, driver.mode());
        driver.rightButton();
        assertEquals(ScreenGame.MODE_PAUSE, driver.mode());
        // Item 1 asks the quit question, and rightButton answers no, which must return to the
        // pause menu rather than end the match.
        host.tapGame(Resources.WIDTH / 2, iMenuY + iItemH);
        assertEquals(ScreenGame.MODE_QUESTION, driver.mode());
        driver.rightButton();
        assertEquals(ScreenGame.MODE_PAUSE, driver.mode());
        host.tapGame(Resources.WIDTH / 2, iMenuY);
        assertEquals(ScreenGame.MODE_PLAY, driver.mode());

        // the stick runs the active player
        float fScale = (float)inlogic.android.app.InlogicSimpleActivity.getDisplayScale();
        // The stick centre is scaled from game units to view pixels, and only X is shifted by the
        // left display gap.
        float fX = Resources.iMiddleX * fScale + inlogic.android.app.InlogicSimpleActivity.getDisplayGapLeft();
        float fY = Resources.iMiddleY * fScale;
        host.touch(MotionEvent.ACTION_DOWN, fX, fY);
        host.touch(MotionEvent.ACTION_MOVE, fX + 30 * fScale, fY);
        // The active player is captured while the stick is held. After 400 ms he must have moved
        // more than 10 units to the right.
        FootbalPlayer active = game.getPitch().getActivePlayer();
        int iX = active.getPosX();
        host.idle(400);
        host.touch(MotionEvent.ACTION_UP, fX + 30 * fScale, fY);
        assertTrue(active.getPosX() > iX + 10);

        // a slide tackle that fouls: message, free kick, play again, the foul counted
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY && game.getPitch().getActivePlayer() != null, 20000));
        // Play stays frozen while the slide is set up, so the foul and the new ball owner can be
        // checked before the game reacts. The freeze is lifted afterwards so MODE_FOUL can be
        // reached.
        MatchDriver.freeze(host, true);
        FootbalPlayer fouled = MatchDriver.slideIntoOwner(game, true);
        assertTrue(game.getPitch().isFoul());
        assertEquals(fouled, game.getPitch().getBall().getOwner());
        MatchDriver.freeze(host, false);
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_FOUL, 5000));
        assertEquals(Integer.valueOf(ScreenGame.MESSAGE_FOUL), driver.messages.get(driver.messages.size() - 1));
        // The foul is charged to team 2.
        assertEquals(1, game.getPitch().getTeam2().getFoulCnt());
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY, 20000));

        // half time switches sides; the match ends on the result table
        game.iMin = 0;
        game.iSec = 2;
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_GAME_OVER, 120000));
        assertTrue(driver.messages.contains(ScreenGame.MESSAGE_HALF));
        assertTrue(game.getPitch().getTeam1().getSideOfTeam() != iSide);
        String[][] astrValues = ScreenGame.strValues;
        // Row 0 holds the team names, row 1 the scores and row 2 two shares that must add up to
        // 100. The first column of row 3 must read 1.
        assertEquals(Globals.strNations[Globals.iMyTeamIdx], astrValues[0][0]);
        assertEquals(String.valueOf(game.getPitch().getTeam1().getScore()), astrValues[1][0]);
        assertEquals(100, Integer.parseInt(astrValues[2][0]) + Integer.parseInt(astrValues[2][1]));
        assertEquals("1", astrValues[3][0]);
        driver.okButton();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 10000));
        // The collected errors are the assertion message, so a failure shows what went wrong on
        // the game thread.
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
