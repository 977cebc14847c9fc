package sk.minotra.spf;

import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.function.BooleanSupplier;

/** Plays a match through the running game's own controls: the buttons, the kick-off tap, the action button. */
public class MatchDriver {

    final GameHost host;
    ScreenGame game;
    /** Messages the match has shown, in order (ScreenGame.MESSAGE_*). */
    final java.util.List<Integer> messages = new java.util.ArrayList<Integer>();

    MatchDriver(GameHost host) {
        this.host = host;
    }

    int mode() {
        return GameHost.mode(game);
    }

    void okButton() {
        // The OK button is bottom left and the right button bottom right. Each is tapped at the
        // middle of an iBtnsH-sized square.
        host.tapGame(Resources.iBtnsH / 2, Resources.HEIGHT - Resources.iBtnsH / 2);
    }

    void rightButton() {
        host.tapGame(Resources.WIDTH - Resources.iBtnsH / 2, Resources.HEIGHT - Resources.iBtnsH / 2);
    }

    int controler(String strName) {
        return (Integer)GameHost.field(MyApplication.cntrl, strName);
    }

    void actionButton(int i) {
        actionButton(i, 100);
    }

    /** Holds action button i (1 or 2) for about the given time. */
    void actionButton(int i, long lHoldMillis) {
        // Button 1 reads the position fields without a suffix, button 2 the fields ending in "2".
        // Both share one button size.
        String strSuffix = i == 1 ? "" : "2";
        host.pressGame(controler("iRightControlX" + strSuffix) + controler("iRightButtonW") / 2,
                controler("iRightControlY" + strSuffix) + controler("iRightButtonH") / 2, lHoldMillis);
    }

    /** From the main menu: the new-game ball, then row i of the game selection (0 friendly, 1 cup, 2 tutorial). */
    ScreenMenu openGameSelection(int iRow) {
        ScreenMenu menu = MyApplication.pScrMenu;
        assertTrue(host.waitForMenu((Integer)GameHost.field(menu, "MODE_MENU")));
        host.tapGame(Resources.iMenuIconsX[3] + Resources.iMenuBallW / 2, Resources.iMenuIconsY[3] + Resources.iMenuBallH / 2);
        assertTrue(host.waitForMenu((Integer)GameHost.field(menu, "MODE_GAME_SELECTION")));
        // Rows stack at item height plus spacing, starting at iItemPosY. With height 40 and
        // spacing 10, row 1 is tapped at iItemPosY + 75.
        int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        host.tapGame(Resources.WIDTH / 2, (Integer)GameHost.field(menu, "iItemPosY") + iRow * iItemH + iItemH / 2);
        return menu;
    }

    /** From the main menu: game selection, friendly setup, Play; the match runs on the short test clock. */
    ScreenGame startFriendly() {
        ScreenMenu menu = openGameSelection(0);
        host.waitForMenu((Integer)GameHost.field(menu, "MODE_SELECT_TEAMS"));
        host.idle(300);
        host.tapGame(Resources.WIDTH / 2, (Integer)GameHost.field(menu, "iButtonY") + Resources.iPlayH / 2);
        return onGameScreen();
    }

    /** Waits for the match screen and switches it to the short clock. */
    ScreenGame onGameScreen() {
        if (!host.waitFor(() -> MyApplication.pActiveScreen instanceof ScreenGame, 20000)) {
            throw new AssertionError("no match screen, errors " + GameHost.ERRORS);
        }
        game = (ScreenGame)MyApplication.pActiveScreen;
        game.bTesting = true;
        game.setTestTime();
        return game;
    }

    /** One answer to whatever the match is waiting for. */
    void step() {
        int iMode = mode();
        // Modes not listed here, play among them, only idle 200 ms at the end.
        if (iMode == ScreenGame.MODE_FORMATIONS || iMode == ScreenGame.MODE_LOS) {
            rightButton();
        } else if (iMode == ScreenGame.MODE_MESSAGE) {
            messages.add((Integer)GameHost.field(game, "iMessageType"));
            host.idle(300);
            okButton();
        } else if (iMode == ScreenGame.MODE_KICK_OFF || iMode == ScreenGame.MODE_FOUL) {
            host.idle(300);
            host.tapGame(Resources.WIDTH / 2, Resources.HEIGHT / 2);
            host.idle(1200);
        } else if (iMode == ScreenGame.MODE_OUT || iMode == ScreenGame.MODE_CORNER) {
            host.idle(1200);
            actionButton(1);
        }
        host.idle(200);
    }

    /** Steps until the condition holds. */
    boolean playUntil(BooleanSupplier condition, long lTimeoutMillis) {
        long lEnd = System.currentTimeMillis() + lTimeoutMillis;
        while (!condition.getAsBoolean()) {
            // Stops as soon as any thread has recorded an error, instead of stepping on through a
            // broken game.
            if (System.currentTimeMillis() > lEnd || !GameHost.ERRORS.isEmpty()) {
                return false;
            }
            step();
        }
        return true;
    }

    /** A seed whose first getRandomUInt(100) is a foul (true) or a clean take (false). */
    static long seedFor(boolean bFoul) {
        for (long l = 0; ; l++) {
            // Rolls 0 to 5 are taken as a foul, 6 of 100. Both outcomes come up within a few
            // seeds, so the loop ends.
            if ((Math.abs(new Random(l).nextInt() % 100) <= 5) == bFoul) {
                return l;
            }
        }
    }

    /** Freezes the game loop (as a locked screen does) while the test moves players by hand. */
    static void freeze(GameHost host, boolean bFrozen) {
        // A set bScreenLocked stops game updates. 150 ms lets the frame already running finish
        // before the test moves anything.
        host.activity.bScreenLocked = bFrozen;
        host.idle(150);
    }

    /** The user's active player slides into the opponent who owns the ball. */
    static FootbalPlayer slideIntoOwner(ScreenGame game, boolean bFoul) {
        Pitch pitch = game.getPitch();
        FootbalPlayer owner = pitch.getTeam2().getPlayer(5);
        pitch.getBall().lostBall();
        owner.setPosition(Pitch.PITCH_W / 2, Pitch.PITCH_H / 2);
        // running down the pitch, so the ball is at its feet
        GameHost.setField(owner, "iVecX", 0);
        GameHost.setField(owner, "iVecY", 256);
        pitch.getBall().addBallToPlayer(owner);
        FootbalPlayer tackler = pitch.getActivePlayer();
        // One full player width, two half widths, to the left of the ball, at the ball's height.
        tackler.setPosition(pitch.getBall().getBallX() - 2 * Resources.pSprPlayerW2, pitch.getBall().getBallY());
        tackler.tackle(pitch.getBall());
        // Seeded after tackle() is called, so the roll made during the slide is the first one
        // drawn from this seed.
        Common.randGenerator.setSeed(seedFor(bFoul));
        while (tackler.tackling()) {
        }
        return owner;
    }

    /** Puts the ball into the goal that the user's team (or the opponent) attacks; the game then counts the goal. */
    void score(boolean bMine) {
        freeze(host, true);
        // Checked after freezing, so the match cannot leave play between this check and moving the
        // ball.
        if (mode() == ScreenGame.MODE_PLAY) {
            Pitch pitch = game.getPitch();
            boolean bUp = (pitch.getTeam1().getSideOfTeam() != 2) == bMine;
            pitch.getBall().lostBall();
            // x is midway between the posts. y -20 is beyond the top goal line, and PITCH_H + 5 is
            // beyond the bottom one.
            pitch.getBall().setBallPos(Pitch.PITCH_W / 2, bUp ? -20 : Pitch.PITCH_H + 5);
        }
        freeze(host, false);
    }

    /** Plays on, scoring where the wanted result (1 win, 0 draw, -1 loss) needs a goal, until the condition holds. */
    void playTo(int iResult, BooleanSupplier until) {
        // A fixed 120 s budget for the whole run, whatever the condition.
        long lEnd = System.currentTimeMillis() + 120000;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > lEnd || !GameHost.ERRORS.isEmpty()) {
                throw new AssertionError("stuck in mode " + mode() + ", errors " + GameHost.ERRORS);
            }
            if (mode() == ScreenGame.MODE_PLAY) {
                int iDiff = game.getPitch().getTeam1().getScore() - game.getPitch().getTeam2().getScore();
                // For a draw, a score of 1-2 gives a diff of -1, so the user's team scores. A win
                // wants diff above 0; a loss wants diff below 0.
                if (iResult > 0 ? iDiff <= 0 : iResult == 0 && iDiff < 0) {
                    score(true);
                } else if (iResult < 0 ? iDiff >= 0 : iResult == 0 && iDiff > 0) {
                    score(false);
                }
            }
            step();
        }
    }
}
