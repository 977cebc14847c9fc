/*
 * Checks match rules on one friendly, built by the first @Before while host is null and then kept
 * in static fields, so later tests see the players, ball, weights and random state earlier tests
 * left. MatchDriver.freeze stops the game loop, so the test thread moves players and calls pitch,
 * ball and AI methods itself without the game thread moving anything in between. Each random
 * outcome is fixed by seeding Common.randGenerator with a seed found by scanning java.util.Random.
 * Private members are reached by reflection through GameHost.field and setField, or
 * Method.setAccessible.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Match rules on a running friendly, the game loop frozen while players are placed by hand. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchRulesTest {

    static GameHost host;
    static ScreenGame game;
    static Pitch pitch;

    @Before
    public void inPlayAndFrozen() {
        // The start up to play runs only once per class; every later test gets the same frozen
        // match.
        if (host == null) {
            host = GameHost.startToMenu();
            MatchDriver driver = new MatchDriver(host);
            game = driver.startFriendly();
            // An active player is required too, since the tackle tests use getActivePlayer and
            // would fail on null.
            if (!driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY && game.getPitch().getActivePlayer() != null, 30000)) {
                throw new AssertionError("no play, errors " + GameHost.ERRORS);
            }
            game.iMin = 9;
            // Frozen only once play has begun; the loop stays frozen for every test that follows.
            MatchDriver.freeze(host, true);
            pitch = game.getPitch();
        }
    }

    /** A seed whose first getRandomUInt(100) is iRoll. */
    static long seedRolling(int iRoll) {
        // Counts up from seed 0 and mirrors getRandomUInt(100) as abs(nextInt() % 100); an iRoll
        // outside 0 to 99 is never matched, so the loop would not end.
        for (long l = 0; ; l++) {
            if (Math.abs(new Random(l).nextInt() % 100) == iRoll) {
                return l;
            }
        }
    }

    @Test
    public void cleanSlideTackleTakesTheBall() {
        // Passing false picks a seed whose first roll is above 5, the range MatchDriver.seedFor
        // treats as a clean take.
        FootbalPlayer owner = MatchDriver.slideIntoOwner(game, false);
        assertFalse(pitch.isFoul());
        assertEquals(pitch.getActivePlayer(), pitch.getBall().getOwner());
        assertTrue(pitch.getBall().getOwner() != owner);
    }

    /** An opponent on the ball's cell, the tackle cooldown over, the roll fixed; true when the ball changed hands. */
    boolean autoTackle(FootbalTeam owners, FootbalPlayer tackler, int iRoll) {
        FootbalPlayer owner = owners.getPlayer(5);
        pitch.getBall().lostBall();
        owner.setPosition(Pitch.PITCH_W / 2 + Pitch.QUAD_W2, Pitch.PITCH_H / 2 + Pitch.QUAD_H / 2);
        pitch.getBall().addBallToPlayer(owner);
        // One pixel to the right of the ball, so the tackler sits on the same cell as the owner.
        tackler.setPosition(pitch.getBall().getBallX() + 1, pitch.getBall().getBallY());
        GameHost.setField(pitch, "iTackleCnt", 19);
        Common.randGenerator.setSeed(seedRolling(iRoll));
        // The outcome is read only from who owns the ball afterwards.
        pitch.tackle();
        return pitch.getBall().getOwner() == tackler;
    }

    @Test
    public void autoTackleFollowsTheDifficulty() {
        game.setDifficulty(0); // easy: the user wins 75 of 100 rolls, the opponent 25
        // Roll 60 is under 75, so the user's tackle succeeds; for the opponent 60 is over 25 and
        // fails, while 20 is under 25 and succeeds.
        assertTrue(autoTackle(pitch.getTeam2(), pitch.getActivePlayer(), 60));
        assertFalse(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 60));
        assertTrue(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 20));
        game.setDifficulty(2); // hard: the opponent wins 75
        // Roll 60 is now under the opponent's 75 and over the user's 25, so the results swap.
        assertTrue(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 60));
        assertFalse(autoTackle(pitch.getTeam2(), pitch.getActivePlayer(), 60));
        // Restored because the game is shared with the other tests.
        game.setDifficulty(Globals.iSelectedDiff);
    }

    @Test
    public void switchingPicksThePlayerClosestToTheBall() {
        // A new Pitch keeps the running match out of this check. Players 0 to 9 stand QUAD_W apart
        // on one row; the ball is 5 pixels right of and below player 7.
        Pitch fresh = new Pitch();
        for (int i = 0; i < 10; i++) {
            fresh.getTeam1().getPlayer(i).setPosition(Pitch.QUAD_W * i, Pitch.QUAD_H * 2);
        }
        fresh.getBall().setBallPos(Pitch.QUAD_W * 7 + 5, Pitch.QUAD_H * 2 + 5);
        assertEquals(7, fresh.iGetClosestPlayer());
    }

    @Test
    public void passLaneBlockedByAnOpponentGivesNoBonus() throws Exception {
        // Invoked with a null target, so the method is static.
        Method distribute = FootballTeamAI.class.getDeclaredMethod("distribWeightsForPassing", FootbalPlayer.class, FootbalPlayer.class, int.class, int.class, boolean.class);
        distribute.setAccessible(true);
        FootbalPlayer passer = pitch.getTeam1().getPlayer(2);
        FootbalPlayer receiver = pitch.getTeam1().getPlayer(3);
        passer.setPosition(Pitch.QUAD_W * 5 + 5, Pitch.QUAD_H * 8 + 5);
        receiver.setPosition(Pitch.QUAD_W * 9 + 5, Pitch.QUAD_H * 8 + 5);
        for (int i = 0; i < 11; i++) {
            // All opponents go to quad column 14, row 14, far from the passing lane.
            pitch.getTeam2().getPlayer(i).setPosition(Pitch.QUAD_W * 14 + 5, Pitch.QUAD_H * 14 + 5);
        }

        // Index 9, 8 matches the receiver's quad column and row, QUAD_W * 9 + 5 and QUAD_H * 8 +
        // 5.
        FootballTeamAI.iPlayerWeights[9][8] = 0;
        distribute.invoke(null, passer, receiver, 10, 10, false);
        assertEquals(10, FootballTeamAI.iPlayerWeights[9][8]);

        // Quad column 7, row 8 lies on the straight row between the passer's column 5 and the
        // receiver's column 9.
        pitch.getTeam2().getPlayer(4).setPosition(Pitch.QUAD_W * 7 + 5, Pitch.QUAD_H * 8 + 5);
        FootballTeamAI.iPlayerWeights[9][8] = 0;
        distribute.invoke(null, passer, receiver, 10, 10, false);
        assertEquals(0, FootballTeamAI.iPlayerWeights[9][8]);
    }

    /** Every player of both teams to the corner, out of the way. */
    void clearPlayers() {
        for (FootbalTeam team : new FootbalTeam[] {pitch.getTeam1(), pitch.getTeam2()}) {
            for (int i = 0; i < 11; i++) {
                team.getPlayer(i).setPosition(Pitch.QUAD_W, Pitch.QUAD_H * 14);
            }
        }
    }

    @Test
    public void newBallStaysWhereItIsPut() {
        // Players are moved aside so none of them picks up the new ball during update.
        clearPlayers();
        pitch.getBall().lostBall();
        Ball ball = new Ball(Pitch.PITCH_W / 2, Pitch.PITCH_H / 2, pitch);
        ball.update();
        assertEquals(Pitch.PITCH_W / 2, ball.getBallX());
        assertEquals(Pitch.PITCH_H / 2, ball.getBallY());
    }

    @Test
    public void shotOverTheBarIsNoGoal() {
        Goal goal = pitch.getGoalUp();
        // Same x and y, five pixels past the goal line; only the third argument changes the
        // result.
        assertTrue(goal.isInGoal(Pitch.PITCH_W / 2, -5, 0, Resources.iBallW2));
        assertFalse(goal.isInGoal(Pitch.PITCH_W / 2, -5, 200, Resources.iBallW2));
    }

    @Test
    public void passGoesStraightAheadAcrossZeroDegrees() {
        clearPlayers();
        FootbalTeam team = pitch.getTeam1();
        FootbalPlayer passer = team.getPlayer(5);
        int iX = Pitch.PITCH_W / 4, iY = Pitch.PITCH_H / 2;
        passer.setPosition(iX, iY);
        GameHost.setField(passer, "iDirrAngle", 0);
        // straight ahead at 357 degrees
        team.getPlayer(3).setPosition(iX + 100, iY - 8);
        assertEquals(team.getPlayer(3), passer.updatePlayerForPass());
    }

    @Test
    public void keeperTakesTheArcWhenTheBallPathMissesIt() {
        // The keeper is player 10 of whichever team plays on side 2.
        FootbalPlayer keeper = (pitch.getTeam1().getSideOfTeam() == 2 ? pitch.getTeam1() : pitch.getTeam2()).getPlayer(10);
        pitch.getBall().lostBall();
        pitch.getBall().setBallPos(20, Pitch.PITCH_H / 2);
        // rolling sideways across the middle
        GameHost.setField(pitch.getBall(), "iVecX", 256);
        GameHost.setField(pitch.getBall(), "iVecY", 0);
        // The arc position computed from the ball alone is the expected result below.
        FootballTeamAI.recalculateGKPosition(keeper, 0);
        int iArcX = FootballTeamAI.iGKPosX, iArcY = FootballTeamAI.iGKPosY;
        // intercept points left from an earlier kick
        GameHost.setField(FootballTeamAI.class, "x1", 100);
        GameHost.setField(FootballTeamAI.class, "x2", 200);
        GameHost.setField(FootballTeamAI.class, "y1", 50);
        GameHost.setField(FootballTeamAI.class, "y2", 50);
        Common.randGenerator.setSeed(seedRolling(50));
        FootballTeamAI.calculatePoint(keeper);
        assertEquals(iArcX, FootballTeamAI.iGKPosX);
        assertEquals(iArcY, FootballTeamAI.iGKPosY);
        // The shared ball is left not rolling for later tests.
        GameHost.setField(pitch.getBall(), "iVecX", 0);
    }

    @Test
    public void pauseFromTheInstructionsReturnsToTheMatch() {
        int iMode = ScreenGame.iMode;
        game.callPause();
        // Set between callPause and onPause, so the test covers pausing from the instructions.
        ScreenGame.iMode = ScreenGame.MODE_INSTRUCTION;
        game.onPause();
        game.unPause();
        assertEquals(iMode, ScreenGame.iMode);
    }

    @Test
    public void centreRolesIncludeTheDefensiveMidfield() {
        FootbalPlayer player = pitch.getTeam1().getPlayer(0);
        assertTrue(player.isInMiddle(8) && player.isInMiddle(9) && player.isInMiddle(10));
        assertFalse(player.isInMiddle(7) || player.isInMiddle(11));
    }

    @Test
    public void pathCheckWalksTheWholeSegment() {
        // Cell column 8 lies near the far end of the segment from (2,2) to (10,2), so only a check
        // that walks the whole segment finds it.
        FootballTeamAI.bHlpArr[8][2] = -1;
        assertTrue(Common.testCollisionsDDA(2, 2, 10, 2));
        FootballTeamAI.bHlpArr[8][2] = 0;
        assertFalse(Common.testCollisionsDDA(2, 2, 10, 2));
    }

    @Test
    public void rowsWithEqualKeysSort() throws Exception {
        int[][] aiRows = {{3, 30}, {1, 10}, {3, 31}, {2, 20}, {1, 11}};
        // Sorted on a daemon thread with a five-second join, so a sort that never ends on equal
        // keys fails the test instead of hanging it.
        Thread sort = new Thread(() -> Common.quick_srt(aiRows, 0, aiRows.length - 1));
        sort.setDaemon(true);
        sort.start();
        sort.join(5000);
        assertFalse(sort.isAlive());
        for (int i = 0; i < aiRows.length; i++) {
            assertEquals(new int[] {1, 1, 2, 3, 3}[i], aiRows[i][0]);
            // Each second value divided by 10 equals its key, which shows that whole rows moved
            // together.
            assertEquals(aiRows[i][0], aiRows[i][1] / 10);
        }
    }
}
