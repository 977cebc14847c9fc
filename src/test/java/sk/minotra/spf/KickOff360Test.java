package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a 360x640 display the kick-off pass reaches its catcher and play starts, also after a goal right after a pass,
 * and a ground shot between the posts counts a goal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickOff360Test {

    @Test
    public void kickOffPassStartsPlay() {
        GameHost host = GameHost.startToMenu();
        // w360dp at mdpi is 360 pixels wide, so the game must pick its 360-wide layout.
        assertEquals(360, Resources.WIDTH);
        MatchDriver driver = new MatchDriver(host);
        driver.startFriendly();
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_KICK_OFF, 20000));
        // A single step taps the kick-off. Play starts only once the pass has been caught.
        driver.step();
        assertEquals(ScreenGame.MODE_PLAY, driver.mode());

        // a goal right after the conceding side passed: none of its players may catch yet
        driver.game.iMin = 9;
        assertTrue(driver.playUntil(() -> {
            if (driver.mode() == ScreenGame.MODE_PLAY) {
                driver.score(true);
            }
            return driver.mode() == ScreenGame.MODE_MESSAGE && (Integer)GameHost.field(driver.game, "iMessageType") == ScreenGame.MESSAGE_GOAL;
        }, 20000));
        // Covers players 0 to 9 only; player 10 keeps its state.
        for (int i = 0; i < 10; i++) {
            driver.game.getPitch().getTeam2().getPlayer(i).setCanCatch(false);
        }
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_KICK_OFF, 5000));
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY, 15000));

        // a ground shot between the posts: everyone else aside, the shooter half a quad in front of the goal
        MatchDriver.freeze(host, true);
        Pitch pitch = driver.game.getPitch();
        // A team whose side is not 2 attacks the goal at the top, y below 0, as in
        // MatchDriver.score.
        boolean bUp = pitch.getTeam1().getSideOfTeam() != 2;
        for (int i = 0; i < 11; i++) {
            // Both teams line up 5 pixels apart along the side edges at mid height, away from the
            // goal mouth.
            pitch.getTeam1().getPlayer(i).setPosition(Pitch.PITCH_W - 20 - i * 5, Pitch.PITCH_H / 2);
            pitch.getTeam2().getPlayer(i).setPosition(20 + i * 5, Pitch.PITCH_H / 2);
        }
        FootbalPlayer shooter = pitch.getTeam1().getPlayer(5);
        shooter.setPosition(Pitch.PITCH_W / 2, bUp ? Pitch.QUAD_H / 2 : Pitch.PITCH_H - Pitch.QUAD_H / 2);
        pitch.getBall().lostBall();
        pitch.getBall().addBallToPlayer(shooter);
        // x is 0, so the ball travels straight along y from the middle of the pitch, between the
        // posts.
        pitch.getBall().kick(0, bUp ? -256 : 256, 30);
        int iGoals = pitch.getTeam1().getScore();
        MatchDriver.freeze(host, false);
        // The mode leaving play is taken as the goal being counted; the score check that follows
        // confirms it.
        assertTrue(host.waitFor(() -> driver.mode() != ScreenGame.MODE_PLAY, 6000));
        assertEquals(iGoals + 1, pitch.getTeam1().getScore());
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
