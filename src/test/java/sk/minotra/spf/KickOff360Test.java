package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a 360x640 display the kick-off pass reaches its catcher and play starts, also after a goal right after a pass. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickOff360Test {

    @Test
    public void kickOffPassStartsPlay() {
        GameHost host = GameHost.startToMenu();
        assertEquals(360, Resources.WIDTH);
        MatchDriver driver = new MatchDriver(host);
        driver.startFriendly();
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_KICK_OFF, 20000));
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
        for (int i = 0; i < 10; i++) {
            driver.game.getPitch().getTeam2().getPlayer(i).setCanCatch(false);
        }
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_KICK_OFF, 5000));
        assertTrue(driver.playUntil(() -> driver.mode() == ScreenGame.MODE_PLAY, 15000));
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
