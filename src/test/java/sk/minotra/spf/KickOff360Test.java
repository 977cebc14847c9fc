package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a 360x640 display the kick-off pass reaches its catcher and play starts. */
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
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
