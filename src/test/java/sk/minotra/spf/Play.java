package sk.minotra.spf;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game under Robolectric and plays a script, given as
 * -Dscript="wait 3000; tap 160 240; shot menu" (steps split by ';' or new lines):
 * wait MS, tap X Y, down X Y, move X Y, up X Y (display pixels), back, shot NAME
 * (target/play/NAME.png). -Dqualifiers=w480dp-h800dp-mdpi picks another display.
 * Run: mvn test -Dtest=Play -Dscript="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    @Test
    public void play() throws Exception {
        String strQualifiers = System.getProperty("qualifiers", "");
        if (!strQualifiers.isEmpty()) {
            // The qualifiers are set before the GameHost is created, so the app starts on that
            // display.
            RuntimeEnvironment.setQualifiers(strQualifiers);
        }
        GameHost host = new GameHost();
        System.out.println("started, screen " + MyApplication.pActiveScreen);
        for (String strStep : System.getProperty("script", "wait 4000; shot start").split("[;\n]")) {
            // An empty step, such as one after a trailing ';', splits to "" and is skipped.
            String[] as = strStep.trim().split("\\s+");
            switch (as[0]) {
                case "wait": host.idle(Long.parseLong(as[1])); break;
                case "tap":
                    host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(as[1]), Float.parseFloat(as[2]));
                    // A tap is a down and an up at the same point, with no wait between them.
                    host.touch(MotionEvent.ACTION_UP, Float.parseFloat(as[1]), Float.parseFloat(as[2]));
                    break;
                case "down": host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(as[1]), Float.parseFloat(as[2])); break;
                case "move": host.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(as[1]), Float.parseFloat(as[2])); break;
                case "up": host.touch(MotionEvent.ACTION_UP, Float.parseFloat(as[1]), Float.parseFloat(as[2])); break;
                case "back": host.back(); break;
                case "shot": System.out.println("saved " + host.shot(as[1])); break;
                case "": continue;
                // An unknown word stops the run. A step with missing numbers throws while its
                // arguments are parsed.
                default: throw new IllegalArgumentException("unknown step " + strStep);
            }
            System.out.println("step '" + strStep.trim() + "', screen " + MyApplication.pActiveScreen);
        }
        // Game thread errors are only printed here, so they never fail this run.
        System.out.println("errors on the game thread: " + GameHost.ERRORS);
    }
}
