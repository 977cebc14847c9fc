package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tutorial through the app: instruction pages, lessons by the stick and the buttons, kicks, skip, back to the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    GameHost host;
    MatchDriver driver;
    ScreenTutorial tutorial;

    int phase() {
        // iTutorialPhase is the index of the instruction page.
        return (Integer)GameHost.field(tutorial, "iTutorialPhase");
    }

    boolean onPage(int iPhase) {
        return GameHost.mode(tutorial) == tutorial.MODE_INSTRUCTION && phase() == iPhase;
    }

    /** Holds the stick toward a point of the screen until the condition holds. */
    boolean steer(FootbalPlayer player, int iTargetX, int iTargetY, BooleanSupplier done) {
        return steer(player, iTargetX, iTargetY, done, 15000);
    }

    boolean steer(FootbalPlayer player, int iTargetX, int iTargetY, BooleanSupplier done, long lMillis) {
        float fScale = (float)InlogicSimpleActivity.getDisplayScale();
        // This is the stick centre in display pixels. Only the left gap is added, not the top gap.
        float fX = Resources.iMiddleX * fScale + InlogicSimpleActivity.getDisplayGapLeft();
        float fY = Resources.iMiddleY * fScale;
        host.touch(MotionEvent.ACTION_DOWN, fX, fY);
        long lEnd = System.currentTimeMillis() + lMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < lEnd) {
            double dx = iTargetX - player.getPosX(), dy = iTargetY - player.getPosY();
            // d is at least 1, which avoids dividing by zero on the target. The stick is pushed 30
            // game pixels toward the target: dx 60 and dy 80 give d 100 and an offset of 18, 24
            // (times the scale).
            double d = Math.max(1, Math.hypot(dx, dy));
            host.touch(MotionEvent.ACTION_MOVE, (float)(fX + 30 * fScale * dx / d), (float)(fY + 30 * fScale * dy / d));
        }
        host.touch(MotionEvent.ACTION_UP, fX, fY);
        // The condition is checked again after release, so a timeout still reports true if the
        // goal was met.
        return done.getAsBoolean();
    }

    /**
     * Kicks as a player does: turns to each angle in turn (270 is straight up) with the stick, holds the shoot
     * button a little longer each round and waits for the ball to come back, until the lesson counts a hit.
     */
    boolean kickUntil(BooleanSupplier hit, int... iaAngles) {
        FootbalPlayer player = ScreenTutorial.fbPl;
        // The hold time grows from 20 to 400 ms in steps of 20, which is at most 20 rounds per
        // angle.
        for (long lHold = 20; lHold <= 400 && !hit.getAsBoolean(); lHold += 20) {
            for (int iAngle : iaAngles) {
                // The aim point lies 100 pixels out at the given angle. y grows downward, so 270
                // gives (x, y-100). Since the condition is always false, each turn lasts the full
                // 300 ms.
                steer(player, player.getPosX() + (int)(100 * Math.cos(Math.toRadians(iAngle))),
                        player.getPosY() + (int)(100 * Math.sin(Math.toRadians(iAngle))), () -> false, 300);
                int x = driver.controler("iRightControlX") + driver.controler("iRightButtonW") / 2;
                int y = driver.controler("iRightControlY") + driver.controler("iRightButtonH") / 2;
                float fX = (float)(x * InlogicSimpleActivity.getDisplayScale() + InlogicSimpleActivity.getDisplayGapLeft());
                // The button centre is converted to display pixels, this time adding the top gap
                // as well.
                float fY = (float)(y * InlogicSimpleActivity.getDisplayScale() + InlogicSimpleActivity.getDisplayGapTop());
                long lNow = SystemClock.uptimeMillis();
                // Both events carry the down time. The hold is the lHold of idle between them.
                host.view().dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_DOWN, fX, fY, 0));
                host.idle(lHold);
                host.view().dispatchTouchEvent(MotionEvent.obtain(lNow, lNow, MotionEvent.ACTION_UP, fX, fY, 0));
                host.idle(100);
                // Waits up to 8 s for a hit or for a player to own the ball again. A timeout only
                // moves on to the next kick.
                host.waitFor(() -> hit.getAsBoolean() || ScreenTutorial.ball.hasOwner(), 8000);
                if (hit.getAsBoolean()) {
                    return true;
                }
            }
        }
        return hit.getAsBoolean();
    }

    void pause() {
        // The pause button sits at the right end of the status bar, lowered by getUpAdd.
        host.tapGame(Resources.WIDTH - 5, Resources.STATUS_BAR_H / 2 + Globals.getUpAdd());
    }

    @Test
    public void pagesLessonsSkipAndBack() {
        host = GameHost.startToMenu();
        driver = new MatchDriver(host);
        driver.openGameSelection(2);
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenTutorial, 10000));
        tutorial = MyApplication.pScrTutorial;
        assertTrue(host.waitFor(() -> onPage(0), 10000));

        // pages: a tap on the right half is the next page, on the left half the previous one
        host.tapGame(Resources.WIDTH * 3 / 4, Resources.HEIGHT / 2);
        assertEquals(1, phase());
        host.tapGame(Resources.WIDTH / 4, Resources.HEIGHT / 2);
        assertEquals(0, phase());

        // movement: run over the three marked squares with the stick
        driver.okButton();
        assertEquals(tutorial.MODE_TUTORIAL, GameHost.mode(tutorial));
        FootbalPlayer player = ScreenTutorial.fbPl;
        // Half the sprite height aims the player at the centre of each square.
        int iHalf = Resources.pSprPlayerH >> 1;
        int iSqPosX = (Integer)GameHost.field(tutorial, "iSqPosX"), iSqPosY = (Integer)GameHost.field(tutorial, "iSqPosY");
        // The squares are visited in order: top, left, then right. iQuadIdx counts the squares
        // reached, and the last one opens page 1.
        assertTrue(steer(player, iSqPosX + iHalf, ScreenTutorial.POS_SQR + iHalf, () -> ScreenTutorial.iQuadIdx == 1));
        assertTrue(steer(player, ScreenTutorial.POS_SQR + iHalf, iSqPosY + iHalf, () -> ScreenTutorial.iQuadIdx == 2));
        assertTrue(steer(player, Resources.WIDTH - iHalf - ScreenTutorial.POS_SQR, iSqPosY + iHalf, () -> onPage(1)));

        // the next lessons start from their pages; the pause button skips back to the page
        boolean[] crosses = (boolean[])GameHost.field(tutorial, "bCross");
        for (int iLesson = 1; iLesson <= 5; iLesson++) {
            while (phase() < iLesson) {
                host.tapGame(Resources.WIDTH * 3 / 4, Resources.HEIGHT / 2);
            }
            driver.okButton();
            assertEquals(tutorial.MODE_TUTORIAL, GameHost.mode(tutorial));
            assertEquals(iLesson, (int)(Integer)GameHost.field(tutorial, "iTutorialType"));
            host.idle(500);
            if (iLesson == 2) { // kicking: a kick that stops in the first band up counts it
                assertTrue(kickUntil(() -> ScreenTutorial.iQuadIdx > 0, 270, 300));
            } else if (iLesson == 3) { // scoring: a shot through the cross at the left post clears it
                assertTrue(kickUntil(() -> !crosses[0], 260));
            }
            // Pause returns to the page, so lessons 1, 4 and 5 are only opened, never played.
            pause();
            assertEquals(tutorial.MODE_INSTRUCTION, GameHost.mode(tutorial));
        }
        // passing: the ball to a teammate opens the switching page
        driver.okButton();
        assertEquals(6, (int)(Integer)GameHost.field(tutorial, "iTutorialType"));
        // Up to five tries: run toward fbP3 until a pass is under way, then press the action
        // button and wait.
        for (int i = 0; i < 5 && !onPage(7); i++) {
            steer(player, ScreenTutorial.fbP3.getPosX(), ScreenTutorial.fbP3.getPosY(), () -> ScreenTutorial.passingPlayer != null);
            driver.actionButton(1, 200);
            host.idle(2000);
        }
        assertTrue(onPage(7));

        // switching: take over the teammate with the ball and pass it back; the closing page follows
        driver.okButton();
        assertEquals(7, (int)(Integer)GameHost.field(tutorial, "iTutorialType"));
        for (int i = 0; i < 8 && !onPage(8); i++) {
            // If the active player does not own the ball, the action button switches to the owner.
            // Otherwise the owner passes back to the first player.
            if (ScreenTutorial.activePlayer != ScreenTutorial.ball.getOwner()) {
                driver.actionButton(1);
            } else {
                FootbalPlayer active = ScreenTutorial.activePlayer;
                steer(active, player.getPosX(), player.getPosY(), () -> ScreenTutorial.passingPlayer == player);
                driver.actionButton(1, 200);
                host.idle(2000);
            }
        }
        assertTrue(onPage(8));
        // Only the first 8 characters are compared, because the text is wrapped over lines.
        assertTrue(Resources.vecMultipleLines.toString().contains(MyApplication.resTxt.getString("TUTORIAL_OVER").substring(0, 8)));
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());

        // OK on the closing page: back to the menu
        driver.okButton();
        assertTrue(host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenMenu, 10000));
        assertTrue(GameHost.ERRORS.toString(), GameHost.ERRORS.isEmpty());
    }
}
