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
        if (host == null) {
            host = GameHost.startToMenu();
            MatchDriver driver = new MatchDriver(host);
            game = driver.startFriendly();
            if (!driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY && game.getPitch().getActivePlayer() != null, 30000)) {
                throw new AssertionError("no play, errors " + GameHost.ERRORS);
            }
            game.iMin = 9;
            MatchDriver.freeze(host, true);
            pitch = game.getPitch();
        }
    }

    /** A seed whose first getRandomUInt(100) is iRoll. */
    static long seedRolling(int iRoll) {
        for (long l = 0; ; l++) {
            if (Math.abs(new Random(l).nextInt() % 100) == iRoll) {
                return l;
            }
        }
    }

    @Test
    public void cleanSlideTackleTakesTheBall() {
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
        tackler.setPosition(pitch.getBall().getBallX() + 1, pitch.getBall().getBallY());
        GameHost.setField(pitch, "iTackleCnt", 19);
        Common.randGenerator.setSeed(seedRolling(iRoll));
        pitch.tackle();
        return pitch.getBall().getOwner() == tackler;
    }

    @Test
    public void autoTackleFollowsTheDifficulty() {
        game.setDifficulty(0); // easy: the user wins 75 of 100 rolls, the opponent 25
        assertTrue(autoTackle(pitch.getTeam2(), pitch.getActivePlayer(), 60));
        assertFalse(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 60));
        assertTrue(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 20));
        game.setDifficulty(2); // hard: the opponent wins 75
        assertTrue(autoTackle(pitch.getTeam1(), pitch.getTeam2().getPlayer(3), 60));
        assertFalse(autoTackle(pitch.getTeam2(), pitch.getActivePlayer(), 60));
        game.setDifficulty(Globals.iSelectedDiff);
    }

    @Test
    public void switchingPicksThePlayerClosestToTheBall() {
        Pitch fresh = new Pitch();
        for (int i = 0; i < 10; i++) {
            fresh.getTeam1().getPlayer(i).setPosition(Pitch.QUAD_W * i, Pitch.QUAD_H * 2);
        }
        fresh.getBall().setBallPos(Pitch.QUAD_W * 7 + 5, Pitch.QUAD_H * 2 + 5);
        assertEquals(7, fresh.iGetClosestPlayer());
    }

    @Test
    public void passLaneBlockedByAnOpponentGivesNoBonus() throws Exception {
        Method distribute = FootballTeamAI.class.getDeclaredMethod("distribWeightsForPassing", FootbalPlayer.class, FootbalPlayer.class, int.class, int.class, boolean.class);
        distribute.setAccessible(true);
        FootbalPlayer passer = pitch.getTeam1().getPlayer(2);
        FootbalPlayer receiver = pitch.getTeam1().getPlayer(3);
        passer.setPosition(Pitch.QUAD_W * 5 + 5, Pitch.QUAD_H * 8 + 5);
        receiver.setPosition(Pitch.QUAD_W * 9 + 5, Pitch.QUAD_H * 8 + 5);
        for (int i = 0; i < 11; i++) {
            pitch.getTeam2().getPlayer(i).setPosition(Pitch.QUAD_W * 14 + 5, Pitch.QUAD_H * 14 + 5);
        }

        FootballTeamAI.iPlayerWeights[9][8] = 0;
        distribute.invoke(null, passer, receiver, 10, 10, false);
        assertEquals(10, FootballTeamAI.iPlayerWeights[9][8]);

        pitch.getTeam2().getPlayer(4).setPosition(Pitch.QUAD_W * 7 + 5, Pitch.QUAD_H * 8 + 5);
        FootballTeamAI.iPlayerWeights[9][8] = 0;
        distribute.invoke(null, passer, receiver, 10, 10, false);
        assertEquals(0, FootballTeamAI.iPlayerWeights[9][8]);
    }
}
