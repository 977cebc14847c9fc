/*
 * Drives cups through the running game to check the rules between rounds. One GameHost is started
 * to the menu for the class; before each test a fresh MatchDriver deletes any saved cup and taps
 * through cup creation and the cup info screen onto the game screen. Helpers play a match to a
 * wanted result and step past the screens after it, and the tests follow the cup phase, whether
 * the player is still in the cup, and finally that the save is gone and no errors were recorded.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The cup's rounds played out: group stage, knock-out rounds with golden-goal extra time, the cup won or lost. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CupRulesTest {

    /**
     * Static so the game starts once for all tests here.
     */
    static GameHost host;
    MatchDriver driver;

    @Before
    public void newCupFromTheMenu() {
        if (host == null) {
            host = GameHost.startToMenu();
        }
        driver = new MatchDriver(host);
        // Without a save, game selection leads to cup creation instead of the erase-cup question.
        Globals.deletCup();
        ScreenMenu menu = driver.openGameSelection(1);
        assertTrue(host.waitForMenu(ScreenMenu.MODE_CREATE_CUP));
        host.idle(300);
        // Taps the middle of the play button, whose top comes from the menu's private iButtonY
        // field.
        host.tapGame(Resources.WIDTH / 2, (Integer)GameHost.field(menu, "iButtonY") + Resources.iPlayH / 2);
        assertTrue(host.waitForMenu(ScreenMenu.MODE_CUP_INFO));
        driver.okButton();
        driver.onGameScreen();
    }

    /** Plays one match to the result wanted, then past the cup table to what follows. */
    void match(int iResult) {
        // Stops at game over; the press after it leaves the end-of-match screen.
        driver.playTo(iResult, () -> driver.mode() == ScreenGame.MODE_GAME_OVER);
        driver.okButton();
    }

    void winGroupStage() {
        // Three group matches; after each the mode is the after-match one and two more presses
        // move on to the next.
        for (int i = 0; i < 3; i++) {
            match(1);
            assertEquals(ScreenGame.MODE_AFTERMATCH, driver.mode());
            driver.okButton();
            driver.okButton();
        }
        // three wins take the team into the round of 16
        assertEquals(4, MyApplication.cup.getCurrentCupPhase());
        assertTrue(MyApplication.cup.isPlayerInCup());
    }

    @Test
    public void knockOutDrawGoesToGoldenGoalAndTheFinalWinsTheCup() {
        winGroupStage();
        // round of 16: a draw at full time brings extra time, the first goal ends it
        driver.playTo(0, () -> driver.messages.contains(ScreenGame.MESSAGE_ADD));
        assertEquals(ScreenGame.MODE_KICK_OFF, driver.mode());
        assertTrue(ScreenGame.bSuddenDeath);
        // In sudden death the next goal ends the match, so the final score differs by exactly one.
        driver.playTo(1, () -> driver.mode() == ScreenGame.MODE_GAME_OVER);
        assertEquals(1, driver.game.getPitch().getTeam1().getScore() - driver.game.getPitch().getTeam2().getScore());
        driver.okButton();
        driver.okButton();
        driver.okButton();
        // Phase 5 follows the round of 16 at phase 4.
        assertEquals(5, MyApplication.cup.getCurrentCupPhase());
        // quarter-final, semi-final, final
        match(1);
        driver.okButton();
        driver.okButton();
        match(1);
        driver.okButton();
        driver.okButton();
        // Phase 7 is the last match, and its win leads to the result screen instead of the
        // after-match one.
        assertEquals(7, MyApplication.cup.getCurrentCupPhase());
        match(1);
        assertEquals(ScreenGame.MODE_RESULT, driver.mode());
        driver.okButton();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 10000));
        // Winning the cup removes its save.
        assertFalse(Globals.existCupSave());
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }

    @Test
    public void lostKnockOutMatchEndsTheCup() {
        winGroupStage();
        // A loss after the group stage takes the player out of the cup, as seen after the first
        // press.
        match(-1);
        assertEquals(ScreenGame.MODE_AFTERMATCH, driver.mode());
        driver.okButton();
        assertFalse(MyApplication.cup.isPlayerInCup());
        driver.okButton();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 10000));
        assertFalse(Globals.existCupSave());
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
