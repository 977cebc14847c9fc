/*
 * Runs one cup through the user interface and checks one cup rule directly. The long test taps the
 * creation screen to pick the team and match time, plays a group match to game over, and compares
 * the player's table row and the save with the score; it then quits mid-match, replaces the Cup
 * object and continues from the save. Taps are placed by layout sums over Resources constants and
 * private menu fields read by reflection. The short test evaluates a final on a fresh Cup.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A cup through the app: creation, group table, a group match, the save, and Continue after a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CupTest {

    GameHost host;
    MatchDriver driver;
    ScreenMenu menu;

    int menuField(String strName) {
        // Reads a private field of the current menu by reflection; the cast fails if the field is
        // not an Integer.
        return (Integer)GameHost.field(menu, strName);
    }

    /** A tap on row i of the cup creation screen (0 match time, 1 team). */
    void tapCreateRow(int i, boolean bRight) {
        // Top of the first row: title bottom, 5 pixels, then two font heights; rows are an item
        // height plus 10 apart, and the tap lands mid-row on the left or right quarter of the
        // screen.
        int iStart = Resources.iTitlePosY + Resources.iTitleH + 5 + (Texts.getFontHeight() << 1);
        host.tapGame(bRight ? Resources.WIDTH * 3 / 4 : Resources.WIDTH / 4, iStart + i * (Resources.MENU_ITM_HEIGHT + 10) + Resources.MENU_ITM_HEIGHT / 2);
    }

    String flagSheet() {
        // Keeps only the flag sheet's file name by dropping everything up to the last slash.
        return Resources.pSprFlags.getImage().getResourceName().replaceAll(".*/", "");
    }

    @Test
    public void cupFromCreationThroughAGroupMatchAndContinue() {
        host = GameHost.startToMenu();
        driver = new MatchDriver(host);
        Globals.deletCup();

        // creation: the team steps with its flag, also after leaving and coming back
        menu = driver.openGameSelection(1);
        assertTrue(host.waitForMenu(ScreenMenu.MODE_CREATE_CUP));
        tapCreateRow(1, false);
        // Team and flag sheet are checked together, since the flag image follows the team.
        assertEquals(31, Globals.iMyTeamIdx);
        assertEquals("StatesIV.png", flagSheet());
        driver.rightButton();
        assertTrue(host.waitForMenu(menuField("MODE_GAME_SELECTION")));
        int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        // Middle of the second game-selection item, the items being an item height plus spacing
        // apart.
        host.tapGame(Resources.WIDTH / 2, menuField("iItemPosY") + iItemH + iItemH / 2);
        assertTrue(host.waitForMenu(ScreenMenu.MODE_CREATE_CUP));
        for (int i = 0; i < 9; i++) {
            tapCreateRow(1, true);
        }
        assertEquals(9, Globals.iMyTeamIdx);
        assertEquals(1, Globals.iMyTeamFlagSet);
        assertEquals("StatesII.png", flagSheet());
        // Match time in seconds; one right tap on the time row adds 30.
        int iTime = Globals.iCupTimeMin * 60 + Globals.iCupTimeSec;
        tapCreateRow(0, true);
        assertEquals(iTime + 30, Globals.iCupTimeMin * 60 + Globals.iCupTimeSec);

        // Play: the group table, then the match against the scheduled opponent
        host.idle(300);
        host.tapGame(Resources.WIDTH / 2, menuField("iButtonY") + Resources.iPlayH / 2);
        assertTrue(host.waitForMenu(ScreenMenu.MODE_CUP_INFO));
        assertEquals(9, MyApplication.cup.getPlayerCountryIdx());
        assertEquals("C", MyApplication.cup.getPlayerGroup(Globals.iMyTeamIdx));
        int iOpponent = MyApplication.cup.getOponentTeamNation();
        driver.okButton();
        ScreenGame game = driver.onGameScreen();
        assertEquals(iOpponent, Globals.iEnemyTeamIdx);

        // the group match to its table; the result goes into the cup, which is saved
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_GAME_OVER, 120000));
        int iMine = game.getPitch().getTeam1().getScore(), iTheirs = game.getPitch().getTeam2().getScore();
        driver.okButton();
        assertEquals(ScreenGame.MODE_AFTERMATCH, driver.mode());
        assertEquals(1, MyApplication.cup.getCurrentCupPhase());
        // The player's row in the cup table: entries 1 to 3 count wins, losses and draws as
        // checked here, and entry 4 is kept as iPoints.
        int[] aiRow = MyApplication.cup.iCupTeams[MyApplication.cup.getPlayerIdx()];
        assertEquals(iMine > iTheirs ? 1 : 0, aiRow[1]);
        assertEquals(iMine < iTheirs ? 1 : 0, aiRow[2]);
        assertEquals(iMine == iTheirs ? 1 : 0, aiRow[3]);
        assertTrue(Globals.existCupSave());
        // Both teams' counters are back at zero once the result is stored.
        for (FootbalTeam team : new FootbalTeam[] {game.getPitch().getTeam1(), game.getPitch().getTeam2()}) {
            assertEquals(0, team.getScore());
            assertEquals(0, team.getFoulCnt());
            assertEquals(0, team.getCorner());
            assertEquals(0, team.getHoldingCnt());
        }
        int iPoints = aiRow[4];

        // quit during the next match, then a fresh start continues the saved cup
        driver.okButton();
        driver.okButton();
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY, 30000));
        host.back();
        // Middle of the first in-game menu item, four items of iIngameMenuH with 30 pixels of gaps
        // being centred; one item plus 10 lower is the second item.
        int iMenuY = (Resources.HEIGHT - Resources.iIngameMenuH * 4 - 30) / 2 + Resources.iIngameMenuH / 2;
        host.tapGame(Resources.WIDTH / 2, iMenuY + Resources.iIngameMenuH + 10);
        driver.okButton();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 10000));
        // A new Cup drops the in-memory state, so what follows can come only from the save.
        MyApplication.cup = new Cup();
        menu = driver.openGameSelection(1);
        assertTrue(host.waitForMenu(menuField("MODE_ERASE_CUP")));
        // Middle of the first of two items centred on the screen, the choice that continues the
        // saved cup.
        host.tapGame(Resources.WIDTH / 2, (Resources.HEIGHT - 2 * iItemH + Resources.MENU_ITM_SPC_H) / 2 + iItemH / 2);
        driver.onGameScreen();
        // Same phase, team and points as before quitting show that the saved state was restored.
        assertEquals(1, MyApplication.cup.getCurrentCupPhase());
        assertEquals(9, Globals.iMyTeamIdx);
        assertEquals(iPoints, MyApplication.cup.iCupTeams[MyApplication.cup.getPlayerIdx()][4]);
        assertEquals(MyApplication.cup.getOponentTeamNation(), Globals.iEnemyTeamIdx);
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }

    @Test
    public void finalIsPlayedAndItsWinnerGoesFirst() {
        Cup cup = new Cup();
        // createCup(5) and phase 7 set up the final with no match played; evaluate must then give
        // the first team a win and the second a loss.
        cup.createCup(5);
        cup.setCurrentCupPhase(7);
        cup.evaluate();
        assertEquals(1, cup.iCupTeams[0][1]);
        assertEquals(1, cup.iCupTeams[1][2]);
    }
}
