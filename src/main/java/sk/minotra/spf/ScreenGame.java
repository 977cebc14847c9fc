/*
 * Runs one football match screen as a state machine keyed on the static iMode, which picks what
 * update, paintScreen, keyPressed, keyReleased and pointerPressed do on each call. Each prepare
 * method (kick-off, foul, throw-in, corner, coin toss, formations, end table, cup info) moves the
 * players on the shared static Pitch and then sets iMode. update then advances that mode tick by
 * tick and hands back to MODE_PLAY through callPlayMode once its exit condition holds. During
 * play, update reads the pitch's goal, corner, out and foul flags and routes them through
 * callMessage or callModeFreeView, and confirming the message calls the matching prepare method.
 * updateTime counts down two halves, which lead to the end table and then to cup scoring or the
 * menu.
 */
package sk.minotra.spf;

import java.util.Vector;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;
import simple.video.Image;

public class ScreenGame implements IScreen {

	// herne
	static int PLAY_GROUND_W, PLAY_GROUND_H;

	/**
	 * iMode is read by every dispatcher in this class. iModeOld holds the mode that callPause
	 * interrupted, and unPause restores it.
	 */
	static int iMode, iModeOld;

	/**
	 * Cleared by prepareOut and prepareCorner. It is set once both teams stand on position for a
	 * throw-in, or once the AI has kicked its corner, and no set piece returns to play while it is
	 * false.
	 */
	static boolean bCanStartGame = false;

	/**
	 * Both speeds are picked by setDifficulty from the constants below. They are public static so
	 * that code outside this class can read them while it moves players.
	 */
	public static int iSpeedWithBall;
	public static int iSpeedWithBallE;

	static int iScorePosX;
	static int[] iOpisanyObdlznik;

	/**
	 * Set by prepareFoul to DIRRECT_KICK or INDIRRECT_KICK, depending on which third of the pitch
	 * the foul happened in.
	 */
	static int iFoulType;
	/**
	 * Coin sprite frame. paintLosScreen cycles it from 2 to 6 while the coin spins, then pins it
	 * to iSelectedTeam.
	 */
	static int iFrame;
	static int iPointerMenuY;
	static int iPosX;
	static int iPosY;
	public static int iWaterSurface;
	public static String str;

	/**
	 * Picks what MODE_AFTERMATCH paints and what its confirm does: 0 shows the cup table, 1 shows
	 * the cup table with the flag set to true, and 2 shows the game-over text.
	 */
	private static int iAfterMAtch;
	public static int iCupInfoPosY;
	/** Kolko bodov pridam hracovi vo formacii */
	static int iAddPoint = 1;

	/**
	 * One of the MESSAGE_ constants. paintMessage picks its text from it, and the confirm handlers
	 * pick the prepare method that follows from it.
	 */
	private static int iMessageType = 0;
	private static int iCornerCounter = 0;
	/**
	 * CORNER or CORNER_GK, written by determineCornerType. MODE_CORNER and paintMessage both
	 * branch on it.
	 */
	private static int iCornerType = 0;
	/**
	 * Index into Globals.strFormations. The key and touch handlers clamp it to the range 0 to
	 * Globals.iFormations - 1.
	 */
	private static int iFormation;
	/**
	 * Set to true by keyReleased when the action key comes up during play, a corner or a throw-in.
	 * prepareFoul, prepareOut and the kick-off release clear it.
	 */
	public static boolean bHasBeenReleased = false;
	/**
	 * False from prepareFoul until both teams reach their positions. Until then MODE_FOUL only
	 * walks players, and keyReleased does not kick.
	 */
	public static boolean bGameIsReady = false;
	/**
	 * At a kick-off this is the player who starts with the ball. At a free kick it is the nearest
	 * teammate, who receives the kicked ball, and MODE_FOUL clears it once he owns the ball.
	 */
	private static FootbalPlayer fbForKickOff;
	/**
	 * Receiver of the kick-off pass. MODE_KICK_OFF returns to play as soon as he owns the ball.
	 */
	private static FootbalPlayer fbForCatch;
	public static String str2 = null; // text pri LOS
	public static boolean bStop = false; // zastavenie los

	/**
	 * True for a cup match. It selects the cup half-time length, cup scoring in evaluateGameOver
	 * and extra time in updateTime.
	 */
	private static boolean bCup = false;
	private static int iRound = 1;
	/**
	 * Cup-info selection, clamped to 0 or 1. When it is 1, executeSelected leaves for the menu.
	 */
	private static int iSelected = 0;

	/**
	 * Pause-menu row, 0 to 3. executeActionSubmenu maps it to resume, the quit question, the music
	 * toggle and the instructions.
	 */
	private static int iPauseIdx = 0;

	/**
	 * Sums the tick values that MODE_FREE_VIEW receives. Once it reaches 600, the message stored
	 * in iNexAction is shown.
	 */
	private static int iFreezTime = 0;
	private static int iNexAction = 0;

	/**
	 * Speeds scale with screen width relative to a 240-wide screen, using integer division. At
	 * width 240 they are 8, 7, 2, 15 and 25. At width 320, SPEED_WITH_BALL is 320*7/240 = 9, with
	 * the remainder dropped.
	 */
	public static final int SPEED_NORMAL = Resources.WIDTH * 8 / 240;
	public static final int SPEED_WITH_BALL = Resources.WIDTH * 7 / 240;
	public static final int SPEED_SPRINT = Resources.WIDTH * 2 / 240;
	public static final int SPEED_TARGETING = Resources.WIDTH * 15 / 240;
	public static final int SPEED_TACKLING = Resources.WIDTH * 25 / 240;

	/**
	 * Set together with the speeds by setDifficulty. Index 0 gives 25 for the enemy and 75 for the
	 * player.
	 */
	public static int iEffectivityEnemy = 0; // IQ treneraEnemy
	public static int iEffectivityYou = 0; // IQ treneraHrac

	public static boolean bSuddenDeath = false;

	private static Pitch pitch;

	/**
	 * Quad indices, one per outfield player 0 to 9, used for a corner when the team owning the
	 * ball plays on the upper side. prepareCorner turns each index into pixels with
	 * Pitch.getIdxXByQuad and Pitch.getIdxYByQuad times QUAD_W and QUAD_H. The ten entries must
	 * match the ten-player loop.
	 */
	private static int[] cornerCoordUp = { 94, 100, // brankar
			50, 54, // obrancovia
			20, 24, // cik-cak
			33, 41, 37, // stredopoly
			40 // utocnik
	};

	/**
	 * Counterpart of cornerCoordUp, used when the team owning the ball plays on the lower side. It
	 * is read by the same index i.
	 */
	private static int[] cornerCoordDn = { 124, 130, // brankar
			170, 174, // obrancovia
			200, 204, // cik-cak
			183, 191, 187, // stredopoly
			184 // utocnik
	};

	public static int iSpeedX = 6;
	public static int iSpeedY = 4;

	public static int iPlayerFrame = 0;
	public static int iHeading = 12;

	public static boolean bMove = false;
	public static int iScreenScrollX = 0, iScreenScrollY = 0;

	/**
	 * The shift by 8 stores the scroll as fixed point with 8 fractional bits. Static initialisers
	 * run in order, so this uses the initial scroll of 0 and holds 0.
	 */
	public static int iScreenAddX = iScreenScrollX << 8;
	public static int iScreenAddY = iScreenScrollY << 8;

	public static boolean bNextCupStage = false;
	public static boolean bScrollLeft = false;
	public static boolean bScrollRight = false;
	public static boolean bScrollUp = false;
	public static boolean bScrollDown = false;
	public static boolean bEndAndDelete = false;

	static int iSX = 0;
	static int iSY = 0;
	static int iOldRotAngle = 0;
	static int iNewRotAngle = 0;
	static int iRadius = 0;
	static int iRotationCounter = 0;

	public static int iPlayerPosX = 20;
	public static int iPlayerPosY = 20;
	/**
	 * Fixed-point copy of the start position with 8 fractional bits: 20 << 8 = 5120.
	 */
	public static int iTmpPlayerPosX = iPlayerPosX << 8;
	public static int iTmpPlayerPosY = iPlayerPosY << 8;

	public static int iPlayerSpd = 3;

	public static Pitch getPitch() {
		return pitch;
	}

	static final int MODE_VOID = 0;
	static final int MODE_LOADINGRES = 1;
	static final int MODE_PLAY = 2;
	static final int MODE_PAUSE = 3;
	static final int MODE_GAMEOVER = 4;
	static final int MODE_RESTART = 5;
	static final int MODE_NEXTLEVEL = 6;
	static final int MODE_CORNER = 8;
	static final int MODE_OUT = 9;
	static final int MODE_MESSAGE = 10;
	static final int MODE_FOUL = 11;
	static final int MODE_KICK_OFF = 12;
	static final int MODE_GAME_OVER = 13;
	static final int MODE_LOS = 14;
	static final int MODE_CUP_INFO = 15;
	static final int MODE_FORMATIONS = 16;
	static final int MODE_ATTRIBUTES = 17;
	static final int MODE_INSTRUCTION = 18;
	static final int MODE_QUESTION = 19;
	static final int MODE_RESULT = 20;
	static final int MODE_FREE_VIEW = 21;
	static final int MODE_CUP_TEXTS = 22;
	static final int MODE_AFTERMATCH = 23;

	/**
	 * MESSAGE_CORNER must stay 0, because MODE_FREE_VIEW tests iNexAction == 0 to decide whether
	 * to place the ball for a corner first.
	 */
	static final int MESSAGE_CORNER = 0;
	static final int MESSAGE_OUT = 1;
	static final int MESSAGE_FOUL = 2;
	static final int MESSAGE_GOAL = 3;
	static final int MESSAGE_HALF = 4;
	static final int MESSAGE_ADD = 5;

	static final int CORNER = 0;
	static final int CORNER_GK = 1;

	static final int QUAD_1 = 1;
	static final int QUAD_2 = 2;
	static final int QUAD_3 = 3;

	/**
	 * Vertical offset that determineCornerType sets for a goal kick: 15 when kicking from the
	 * bottom middle, -15 from the top middle, 0 for a corner. prepareCorner adds it to the
	 * keeper's Y.
	 */
	int iGkPosY;

	/**
	 * Throw-in taker, which is player 9 of the team not owning the ball. MODE_CORNER reuses it for
	 * the random receiver that the AI kicks to.
	 */
	FootbalPlayer fbForCornerKick;

	/**
	 * Set-piece roles: teamForAction takes the corner or goal kick and otherTeam defends.
	 * prepareKickOff reuses otherTeam for the team that kicks off.
	 */
	FootbalTeam otherTeam;
	FootbalTeam teamForAction;

	/**
	 * Ball spots for setBallPos: the four corners and a spot one quad in from the middle of each
	 * goal line.
	 */
	static final int POS_U_L = 0;
	static final int POS_U_M = 1;
	static final int POS_U_R = 2;
	static final int POS_D_L = 3;
	static final int POS_D_M = 4;
	static final int POS_D_R = 5;

	int FP_LayerBottomWidth;
	int FP_LayerMiddleWidth;
	int FP_OffsetLayerBack;
	int FP_OffsetLayerBottom;
	int FP_OffsetLayerMiddle;
	int FP_SpeedLayerBack;
	public int FP_SpeedLayerBottom;
	int FP_SpeedLayerMiddle;
	int POSX_TIMER;
	int POSY_TIMER;
	boolean bAddPoint;
	int iColLayerBottom;
	int iCurrentLevel;
	public int iLayerBottomPosY;
	int iLayerBottomWidth;
	int iLayerMiddlePosY;
	int iLayerMiddleWidth;
	public int iOffsetLayerBack;
	int iOffsetLayerBottom;
	int iOffsetLayerMiddle;
	int iPlayerX;
	int iPlayerY;
	public long lTimerUmbrella;
	String strButton1;
	String strButton2;
	String strButton3;
	int touchWinH;
	int touchWinW;
	int touchWinX;
	int touchWinY;
	int iActionCounter = 0;
	boolean bSimpleGround = false;

	/**
	 * Shows the loading screen and resets per-match state, including the clock for a normal or cup
	 * half. The real setup runs on the next update in MODE_LOADINGRES. The clock text starts as
	 * minutes plus ":00" whatever iSec is, and updateTime rewrites it at the first second change.
	 */
	public ScreenGame(int iLosWiner, boolean bcup, boolean bContinue) {
		MyApplication.getInstance().callLoading();
		bContinueCup = bContinue;
		bCup = bcup;
		Sounds.stopMusic();

		iLosWinner = iLosWiner;
		iRound = 0;
		bStop = false;
		str2 = null;
		if (!bCup) {
			iSec = Globals.iHalfTimeSec;
			iMin = Globals.iHalfTimeMin;
		} else {
			iSec = Globals.iCupHalfTimeSec;
			iMin = Globals.iCupHalfTimeMin;
		}
		setTestTime();
		sbTime.setLength(0);
		sbTime.append(iMin).append(":").append("00");
		prepareTexts();
		iMode = MODE_LOADINGRES;
	}

	// ///////////////////////////////////////////////////////// cas
	StringBuffer sbTime = new StringBuffer();
	/**
	 * Whole seconds of wall-clock time. updateTime ticks the match clock only when this value
	 * changes, so the clock does not depend on frame rate.
	 */
	long iOldTime = System.currentTimeMillis() / 1000;
	long iNewTime;
	int iSec, iMin;
	/**
	 * Halves still to play: 2 during the first half and 1 during the second. It reaches 0 or below
	 * once the match time is up.
	 */
	int iHalftime = 2;

	/**
	 * In test mode a half lasts 3 seconds. It is called after every clock reload, so test timing
	 * also covers the second half.
	 */
	public void setTestTime() {
		if (bTesting) {
			iSec = 3;
			iMin = 0;
		}
	}

	/**
	 * Adds two minutes and restarts from the centre. During this period the first goal ends the
	 * match, because bIsSuddenDeath consumes the flag and opens the end table.
	 */
	public void setSuddenDeath() {
		bSuddenDeath = true;
		iSec = 0;
		iMin = 2;
		prepareKickOff();
	}

	/**
	 * @param index
	 *            - obtiaznost
	 */
	public void setDifficulty(int index) {
		// Index 0 gives the player the faster SPEED_NORMAL with the ball and the better
		// effectivity split. Index 1 makes both sides even. Index 2 favours the enemy. Any other
		// index leaves the previous values unchanged.
		if (index == 0) {
			iSpeedWithBall = SPEED_NORMAL;
			iSpeedWithBallE = SPEED_WITH_BALL;
			iEffectivityEnemy = 25;
			iEffectivityYou = 75;
		} else if (index == 1) {
			iEffectivityEnemy = 50;
			iEffectivityYou = 50;
			iSpeedWithBall = SPEED_WITH_BALL;
			iSpeedWithBallE = SPEED_WITH_BALL;
		} else if (index == 2) {
			iSpeedWithBall = SPEED_WITH_BALL;
			iSpeedWithBallE = SPEED_WITH_BALL;
			iEffectivityEnemy = 75;
			iEffectivityYou = 50;
		}
	}

	// //////////////////////////////////////////////
	public void setupGame() {

		// The pitch is built only once and is reused for later cup matches. callMenu sets it to
		// null, so the next match after the menu builds a new one. Player 9 of team 1 starts with
		// the ball.
		if (pitch == null) {
			pitch = new Pitch();

			pitch.getBall().addBallToPlayer(pitch.getTeam1().getPlayer(9));
		}
		setDifficulty(Globals.iSelectedDiff);
	}

	/**
	 * A continued cup goes straight to the cup info. Every other case opens the formation screen
	 * with the coin toss enabled. Then the view scrolls to the ball and the shadows and grass are
	 * redrawn for the new scroll.
	 */
	public void callNextMode() {
		if (bCup) {
			if (bContinueCup) {
				prepareCupInfo();
			} else {
				prepareFormationScreen(true);
			}
		} else {
			prepareFormationScreen(true);
		}

		getPitch().setScrollToBall();
		Resources.updateStadiumShadows(Pitch.iScreenScrollX,
				Pitch.iScreenScrollY);
		getPitch().updateGrassTile(Pitch.iScreenScrollX, Pitch.iScreenScrollY);
	}

	/**
	 * Turns the on-screen controller back on, since every set piece and message turns it off or
	 * leaves it in a special state, then resumes normal play.
	 */
	public void callPlayMode() {
		MyApplication.cntrl.on();
		System.gc();
		iMode = MODE_PLAY;
	}

	/**
	 * Called once per tick. Modes that only wait for input just repaint. Modes with moving players
	 * or a moving ball advance the pitch and check their exit conditions.
	 */
	public void update(long tick) {

		switch (iMode) {
		case MODE_LOADINGRES:
			// Order matters here: the ground resources load before setupGame builds the pitch, and
			// the formation layout and score text both read that pitch.
			Resources.loadGround();
			setupGame();
			prepareFormationsScreen();
			prepareScore();
			FootballTeamAI.prepareGKs();
			callNextMode();

			MyApplication.getInstance().stopLoading();
			break;
		case MODE_CUP_INFO:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_CUP_TEXTS:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_RESTART:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_PLAY:
			updateModeGame();

			// The goal check runs first. In sudden death, bIsSuddenDeath opens the end table
			// instead of the goal message.
			if (getPitch().isGoal()) {
				prepareScore();
				if (!bIsSuddenDeath()) {
					callMessage(MESSAGE_GOAL);
				}
			}

			if (getPitch().isCorner()) {
				callModeFreeView(MESSAGE_CORNER);
			}

			// The out flag is cleared here. The corner flag is cleared later, in MODE_FREE_VIEW,
			// and the foul flag in MODE_FOUL once the taker owns the ball.
			if (getPitch().isOut()) {
				getPitch().setOut(false);
				callModeFreeView(MESSAGE_OUT);
			}

			if (getPitch().isFoul()) {
				callMessage(MESSAGE_FOUL);
			}

			// Called every tick but only acts when the wall-clock second changes.
			updateTime();
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_GAMEOVER:
			MyApplication.getInstance().repaintScreen();

			break;
		case MODE_PAUSE:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_NEXTLEVEL:
			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_CORNER:

			// If the ball has stopped unowned outside the pitch bounds (0 to PITCH_W, 0 to
			// PITCH_H), player 9 of the taking team gets it back and the rest of this tick is
			// skipped.
			if (getPitch().getBall().getCurrentSpeed() == 0
					&& getPitch().getBall().getOwner() == null) {
				if (getPitch().getBall().getBallY() < 0
						|| getPitch().getBall().getBallY() > Pitch.PITCH_H) {
					// lopta je mimo
					getPitch().getBall().addBallToPlayer(
							teamForAction.getPlayer(9));
					break;
				} else if (getPitch().getBall().getBallX() < 0
						|| getPitch().getBall().getBallX() > Pitch.PITCH_W) {
					// lopta je mimo
					getPitch().getBall().addBallToPlayer(
							teamForAction.getPlayer(9));
					break;
				}
			}

			// Goal kick: the keeper (player 10) walks to the ball, and play resumes once he holds
			// it.
			if (iCornerType == CORNER_GK) {

				if (!teamForAction.getPlayer(10).hasBall()) {
					teamForAction.getPlayer(10).setTarget(
							getPitch().getBall().getBallX(),
							getPitch().getBall().getBallY(), false);
					getPitch().update();
				} else {
					// goalkeeper ma loptu
					callPlayMode();
				}
				getPitch().getBall().update();
			} else {
				getPitch().getBall().update();

				// When team 2 takes the corner, a random outfield player from 0 to 8 becomes the
				// target and the ball is kicked to him with power 200. For team 1, the active
				// player is frozen while both teams update, so the human can only trigger the
				// kick.
				if (teamForAction == getPitch().getTeam2()) {
					// utoci
					fbForCornerKick = getPitch().getTeam2().getPlayer(
							Common.getRandomUInt(9));
					fbForCornerKick.setIsPassingTarget(true);

					getPitch().getBall().setPassTarget(fbForCornerKick);
					getPitch().getBall().kickToPlayerCorner(fbForCornerKick,
							200);
					bCanStartGame = true;
				} else {
					if (getPitch().getActivePlayer() != null)
						getPitch().getActivePlayer().disableMove();
					getPitch().getTeam1().update(false, true);
					getPitch().getTeam2().update(false, true);
				}

				// zistim ci lopta nie je korner/out
				if (!(getPitch().getBall().checkCorner())) {
					// Play resumes only after the corner has been taken and the ball is no longer
					// in a corner or out state.
					if (bCanStartGame) {
						if (!(getPitch().getBall().checkOut())) {
							// pusti to predok do hry
							getPitch().getActivePlayer().enableMove();
							callPlayMode();
						}
					}
				}

			}

			// The map refresh and the controller icons run on every corner tick, including goal
			// kicks.
			getPitch().updateMap();

			updateControlerIcon();
			MyApplication.getInstance().repaintScreen();
			break;

		// Throw-in mode. It waits until both teams are in position; an AI throw then goes to a
		// random player from 0 to 8, never the thrower 9. Play resumes once someone other than the
		// thrower has the ball, or nobody has it.
		case MODE_OUT:

			// test vonku
			if (getPitch().getBall().getCurrentSpeed() == 0
					&& getPitch().getBall().getOwner() == null) {
				// A ball that stopped unowned outside the lines goes back to the thrower, so a
				// throw that failed is simply retaken.
				if (getPitch().getBall().getBallY() < 0
						|| getPitch().getBall().getBallY() > Pitch.PITCH_H) {
					// lopta je mimo
					getPitch().getBall().addBallToPlayer(fbForCornerKick);
					break;
				} else if (getPitch().getBall().getBallX() < 0
						|| getPitch().getBall().getBallX() > Pitch.PITCH_W) {
					// lopta je mimo
					getPitch().getBall().addBallToPlayer(fbForCornerKick);
					break;
				}
			}

			// The first argument true makes both teams walk to the positions that prepareOut gave
			// them.
			getPitch().getTeam1().update(true, false);
			getPitch().getTeam2().update(true, false);

			// Once this is set it stays true until the next prepareOut, even if players later
			// drift off position.
			if (getPitch().getTeam1().isTeamOnPosition()
					&& getPitch().getTeam2().isTeamOnPosition()) {
				bCanStartGame = true;
			}

			if (bCanStartGame) {
				if (getPitch().getBall().hasOwner()) {
					// An AI throw is a short kick with power 45 to a random teammate.
					if (getPitch().getBall().getOwner().getTeam() == getPitch()
							.getTeam2()) {
						FootbalPlayer fbtmp = getPitch().getTeam2().getPlayer(
								Common.getRandomUInt(9));
						fbtmp.setIsPassingTarget(true);
						getPitch().getBall().setPassTarget(fbtmp);
						getPitch().getBall().kickToPlayerCorner(fbtmp, 45);

					}
				}
			}

			getPitch().getBall().update();

			// Play resumes once the ball is neither in a corner nor out, and either someone other
			// than the thrower has it or it is loose.
			if (!(getPitch().getBall().checkCorner()) && bCanStartGame) {
				if (!(getPitch().getBall().checkOut())) {
					if (getPitch().getBall().hasOwner()) {
						if (getPitch().getBall().getOwner() != fbForCornerKick) {
							callPlayMode();
							fbForCornerKick.isPlaying();
						}
					} else {
						callPlayMode();
						fbForCornerKick.isPlaying();
					}
				}
			}

			// A team-1 player holding the ball is stopped on every tick, so the human cannot walk
			// off with a throw-in.
			if (getPitch().getBall().hasOwner()) {
				if (getPitch().getBall().getOwner().getTeam() == getPitch()
						.getTeam1()) {
					getPitch().getBall().getOwner().stopActivePlayer();
				}
			}

			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_FOUL:

			// Phase one: both teams walk to their free-kick positions. Phase two, once
			// bGameIsReady is true, waits for the kick that keyReleased or a tap starts.
			if (!bGameIsReady) {

				getPitch().getTeam1().update(true, false);
				getPitch().getTeam2().update(true, false);

				if (getPitch().getTeam1().isTeamOnPosition()
						&& getPitch().getTeam2().isTeamOnPosition()) {
					bGameIsReady = true;
				}
			} else {

				// The receiver keeps turning toward the moving ball.
				fbForKickOff.updateHeaing(getPitch().getBall().getBallX(),
						getPitch().getBall().getBallY());
				getPitch().getBall().update();

				if (getPitch().getBall().getOwner() != null) {
					getPitch().getBall().getOwner().stopActivePlayer();
				}

				// The free kick is over when the receiver owns the ball. The foul flag is cleared
				// here so the play check does not fire again.
				if (fbForKickOff == getPitch().getBall().getOwner()) {
					fbForKickOff = null;
					getPitch().setFoul(false, null, null);
					callPlayMode();
				}
			}

			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_KICK_OFF:

			// ak lopta nema majitela a stoji, znova ju priloz hracovi
			if (getPitch().getBall().getOwner() == null
					&& getPitch().getBall().getCurrentSpeed() == 0) {
				// If the pass stopped without reaching anyone, the ball goes back to the taker and
				// the kick-off can be retried.
				getPitch().getBall().addBallToPlayer(fbForKickOff);
			}

			// Play resumes only when the chosen catcher owns the ball. A ball picked up by anyone
			// else keeps the kick-off running.
			if (getPitch().getBall().getOwner() != null
					&& getPitch().getBall().getOwner() == fbForCatch) {
				callPlayMode();
			}

			getPitch().getBall().update();

			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_RESULT:

			MyApplication.getInstance().repaintScreen();

			break;

		case MODE_GAME_OVER:
			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_LOS:

			// After a toss, iInc is plus or minus the toss speed. The ball offset then moves each
			// tick until its size reaches Resources.BALL_POS_X, so it can overshoot: with iInc 8
			// and a limit of 20 it goes 8, 16, 24 and then stops.
			if (Math.abs(iBallPosX) < Resources.BALL_POS_X) {
				iBallPosX += iInc;
				Sounds.playSound(Sounds.SOUND_COIN_TOSS);
				MyApplication.getInstance().repaintScreen();
			}
			break;

		case MODE_FORMATIONS:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_ATTRIBUTES:
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_INSTRUCTION:
			MyApplication.getInstance().repaintScreen();
			break;

		case MODE_FREE_VIEW:

			// The ball keeps rolling while the view is frozen. Once the summed ticks reach 600,
			// the pending message is shown.
			iFreezTime += tick;

			if (iFreezTime >= 600) {
				// A value of 0 is MESSAGE_CORNER. Only then are the corner flag cleared and the
				// ball moved to the corner or goal-kick spot before the message.
				if (iNexAction == 0) {
					getPitch().setCorner(false);
					determineCornerType();
				}

				callMessage(iNexAction);

			} else {
				getPitch().getBall().update();
			}
			MyApplication.getInstance().repaintScreen();

			break;

		case MODE_AFTERMATCH:
			MyApplication.getInstance().repaintScreen();
			break;

		default:
			break;
		}

	}

	/**
	 * Returns true only once per sudden-death period, because it clears bSuddenDeath. That same
	 * call opens the end table, so the caller must not also show a goal message.
	 */
	private boolean bIsSuddenDeath() {
		boolean bRet = false;
		if (bSuddenDeath) {
			bSuddenDeath = false;
			prepareEndTable();
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Turns the controller off and redraws the background for the current scroll, then switches to
	 * MODE_MESSAGE. A goal plays one of two crowd sounds at random, and every other message plays
	 * the whistle.
	 */
	private void callMessage(int iType) {
		MyApplication.cntrl.off();

		Resources.updateStadiumShadows(Pitch.iScreenScrollX,
				Pitch.iScreenScrollY);
		getPitch().updateGrassTile(Pitch.iScreenScrollX, Pitch.iScreenScrollY);

		iMessageType = iType;
		iMode = MODE_MESSAGE;
		if (iType == MESSAGE_GOAL) {
			if (Common.getRandomUInt(2) == 0)
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_PUBLIKUM_G1]);
			else
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_PUBLIKUM_G2]);
		} else {
			Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_WHISTLE]);
		}
		MyApplication.getInstance().repaintScreen();
	}

	/**
	 * The final icon state is false when no player is active, and otherwise whether the active
	 * player has the ball. The first call with true is overridden in both cases.
	 */
	private void updateControlerIcon() {
		MyApplication.cntrl.updateIcons(true);

		if (getPitch().getActivePlayer() == null) {
			MyApplication.cntrl.updateIcons(false);
		} else {
			MyApplication.cntrl.updateIcons(getPitch().getActivePlayer()
					.hasBall());
		}
	}

	public static FootbalPlayer getFbForKickOff() {
		return fbForKickOff;
	}

	static int iLosWinner = 0;

	/**
	 * bFlip true means confirming the formation leads to the coin toss, and false means it leads
	 * to switchSides for the second half. The touch window is 10 by 12 table cells, centred on
	 * screen; for example, with WIDTH 240 and iTableW 20, touchWinX = (240 - 200) >> 1 = 20. In
	 * these expressions the minus binds before >> 1.
	 */
	void prepareFormationScreen(boolean bFlip) {

		bCoinFlip = bFlip;

		pitch.sortPlayers();
		pitch.setScrollToMiddle();
		pitch.updateMap();

		strTexts[0] = MyApplication.resTxt.getString("FORMATION");
		iTextsPosX[0] = (Resources.WIDTH - Texts
				.getTextWidth(strTexts[0]) >> 1);

		touchWinX = (Resources.WIDTH - (Resources.iTableW * 10) >> 1);
		touchWinY = (Resources.HEIGHT - (Resources.iTableH * 12) >> 1);
		touchWinW = Resources.iTableW * 10;
		touchWinH = Resources.iTableH * 12;

		if (!Sounds.musicPlaying()) {
			Sounds.playGameMusic();
		}

		iMode = MODE_FORMATIONS;

	}

	/**
	 * Restarts from the centre spot. The team that kicks off is the one that is not
	 * pitch.getScoreTeam(), which is the team that conceded after a goal.
	 */
	void prepareKickOff() {

		getPitch().getBall().lostBall();
		getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1,
				Pitch.PITCH_H >> 1);
		getPitch().updateGrassTile(Pitch.iScreenScrollX, Pitch.iScreenScrollY);

		getPitch().getTeam1().getPlayer(10).resetJump();
		getPitch().getTeam2().getPlayer(10).resetJump();

		otherTeam = (getPitch().getScoreTeam() == getPitch().getTeam1()) ? getPitch()
				.getTeam2() : getPitch().getTeam1();

		// Both index searches only accept Manhattan grid distances below 15. The strict < keeps
		// the lowest index on a tie: distances 3, 2, 2 for players 0, 1, 2 give kicker 1, and the
		// second pass, which skips the kicker, picks catcher 2.
		int iPlayerForKickIdx = -1; // idx na fbPlayera
		int iPlayerForCatchIdx = -1; // idx na fbPlayera
		int iMinDistance = 15;

		for (int i = 0; i < 10; i++) {
			int iDistance = Common.getManhattanDis(otherTeam.getPlayer(i)
					.getActualGridX(), otherTeam.getPlayer(i).getActualGridY(),
					getPitch().getBall().getBallQuadX(), getPitch().getBall()
							.getBallQuadY());

			if (iDistance < iMinDistance) {
				iMinDistance = iDistance;
				iPlayerForKickIdx = i;
			}
		}

		iMinDistance = 15;

		for (int i = 0; i < 10; i++) {
			int iDistance = Common.getManhattanDis(otherTeam.getPlayer(i)
					.getActualGridX(), otherTeam.getPlayer(i).getActualGridY(),
					getPitch().getBall().getBallQuadX(), getPitch().getBall()
							.getBallQuadY());

			if (i != iPlayerForKickIdx) {
				if (iDistance < iMinDistance) {
					iMinDistance = iDistance;
					iPlayerForCatchIdx = i;
				}
			}
		}

		// Every player moves to his kick-off spot first, so that the kicker and catcher placements
		// below override their spots and stick.
		for (int i = 0; i < 10; i++) {
			getPitch().getTeam1().getPlayer(i).prepareKickOffPos();
			getPitch().getTeam2().getPlayer(i).prepareKickOffPos();
		}

		fbForKickOff = otherTeam.getPlayer(iPlayerForKickIdx);
		fbForCatch = otherTeam.getPlayer(iPlayerForCatchIdx);

		fbForKickOff.setPosition(Pitch.PITCH_W >> 1, Pitch.PITCH_H >> 1);
		// The catcher stands two quads left of centre plus one sprite width: x = PITCH_W/2 -
		// 2*QUAD_W + pSprPlayerW, on the centre line.
		fbForCatch.setPosition(
				(Pitch.PITCH_W >> 1) - (Pitch.QUAD_W << 1)
						+ Resources.pSprPlayerW, Pitch.PITCH_H >> 1);

		getPitch().getBall().addBallToPlayer(fbForKickOff);

		// Kicker and catcher face each other, so the heading that the kick uses points at the
		// catcher.
		fbForKickOff.updateHeaing(fbForCatch.getPosX(), fbForCatch.getPosY());
		fbForCatch.updateHeaing(fbForKickOff.getPosX(), fbForKickOff.getPosY());
		// Players do not update before the kick-off, so a catcher who kicked just before the goal
		// could not wait out his no-catch pause.
		fbForCatch.setCanCatch(true);

		// One update and a map refresh apply the new heading and positions before the first frame
		// is drawn.
		fbForKickOff.update();
		fbForKickOff.printHeading();
		pitch.updateMap();

		getPitch().setScrollToMiddle();
		// When the kicking team is on side 1 and no player is under control, one is picked so the
		// human can act.
		if (otherTeam.getTeamSide() == 1)
			if (getPitch().getActivePlayer() == null) {
				setRandomActive();
			}

		Resources.updateStadiumShadows(Pitch.iScreenScrollX,
				Pitch.iScreenScrollY);

		MyApplication.cntrl.on();

		iMode = MODE_KICK_OFF;
	}

	/**
	 * Sets up a free kick at the foul spot. It decides direct or indirect, lines up both teams,
	 * puts the fouled player on the ball and sends his nearest teammate ahead as receiver.
	 */
	void prepareFoul() {

		getPitch().getBall().lostBall();

		if (getPitch().getActivePlayer() != null) {
			getPitch().getTeam1().setPassivePlayer(
					getPitch().getActivePlayer().getPosInArray());
			getPitch().deselectPlayer();
		}

		// A foul counts as direct in the attacking third. For a team on the lower side that is y <
		// PITCH_H/3; for a team on the upper side it is y > PITCH_H - PITCH_H/3. With PITCH_H 300,
		// a lower-side foul at y 90 is direct and one at y 150 is indirect.
		if (getPitch().getFouledTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
			if (getPitch().getFaulPosY() < Pitch.PITCH_H / 3) {
				iFoulType = DIRRECT_KICK;
			} else {
				iFoulType = INDIRRECT_KICK;
			}
		} else {
			if (getPitch().getFaulPosY() > Pitch.PITCH_H - Pitch.PITCH_H / 3) {
				iFoulType = DIRRECT_KICK;
			} else {
				iFoulType = INDIRRECT_KICK;
			}
		}

		fbForKickOff = null;

		// The fouled team moves to its offensive quads and the other team to its defensive quads.
		// Each player is placed and targeted at the same spot, so nobody walks.
		for (int i = 0; i < 10; i++) { // hraci v utocnej pozicii
			int x = Pitch.getIdxXByQuad(getPitch().getFouledTeam().getPlayer(i)
					.getOffensePosQuad())
					* Pitch.QUAD_W;
			int y = Pitch.getIdxYByQuad(getPitch().getFouledTeam().getPlayer(i)
					.getOffensePosQuad())
					* Pitch.QUAD_H;
			getPitch().getFouledTeam().getPlayer(i).setPosition(x, y);
			getPitch().getFouledTeam().getPlayer(i).setTarget(x, y, false);

			// hraci v obrannej pozicii
			x = Pitch.getIdxXByQuad(getPitch().getOtherTeam().getPlayer(i)
					.getDefensePosQuad())
					* Pitch.QUAD_W;
			y = Pitch.getIdxYByQuad(getPitch().getOtherTeam().getPlayer(i)
					.getDefensePosQuad())
					* Pitch.QUAD_H;

			getPitch().getOtherTeam().getPlayer(i).setPosition(x, y);
			getPitch().getOtherTeam().getPlayer(i).setTarget(x, y, false);
		}

		// The fouled player is placed on the ball, and the receiver search below measures from his
		// new grid cell.
		getPitch().getBall().setBallPos(getPitch().getFaulPosX(),
				getPitch().getFaulPosY());
		getPitch().getFouledPlayer().setTarget(getPitch().getBall().getBallX(),
				getPitch().getBall().getBallY(), false);
		getPitch().getFouledPlayer().setPosition(
				getPitch().getBall().getBallX(),
				getPitch().getBall().getBallY());

		int iPlayerForCatchIdx = -1; // idx na fbPlayera
		int iMinDistance = 15;
		int iFouledGridX = getPitch().getFouledPlayer().getActualGridX();
		int iFouledGridY = getPitch().getFouledPlayer().getActualGridY();

		// Only outfield slots 0 to 9 are searched, and the fouled player himself is skipped. As in
		// prepareKickOff, only distances below 15 count and the lowest index wins ties.
		for (int i = 0; i < 10; i++) { // 10 tam je brankar

			if (getPitch().getFouledTeam().getPlayer(i) != getPitch()
					.getFouledPlayer()) {

				int iDistance = Common.getManhattanDis(iFouledGridX,
						iFouledGridY, getPitch().getFouledTeam().getPlayer(i)
								.getActualGridX(), getPitch().getFouledTeam()
								.getPlayer(i).getActualGridY());

				if (iDistance < iMinDistance) {
					iMinDistance = iDistance;
					iPlayerForCatchIdx = i;
				}
			}

		}

		fbForKickOff = getPitch().getFouledTeam().getPlayer(iPlayerForCatchIdx);

		// The receiver runs two quads toward the middle. With the ball at x 250 on a 400-wide
		// pitch, iDirection is -1 and the target is 250 - 2*QUAD_W.
		int iDirection = (getPitch().getBall().getBallX() > (Pitch.PITCH_W >> 1)) ? -1
				: 1;

		fbForKickOff.setTarget(getPitch().getBall().getBallX() + Pitch.QUAD_W
				* 2 * iDirection, getPitch().getBall().getBallY(), false);

		// The count goes to the fouled player's team. prepareEndTable lists each team's count
		// under the other team's column.
		getPitch().getFouledPlayer().getTeam().incFoul();
		// Both flags start false, so the kick waits until both teams are in position and a fresh
		// release follows.
		bHasBeenReleased = false;
		bGameIsReady = false;

		iMode = MODE_FOUL;
	}

	// ////////////////////////////////////////////////
	// ////////////////////////////////////////////////
	void prepareOut() {

		// The throw-in is taken by player 9 of the team that did not own the ball. He stands 20
		// pixels outside the touchline on the ball's side, at the ball's height, with the ball in
		// his hands. The team owning the ball defends.
		int iOutX = -20;
		getPitch().getTeam1().getPlayer(10).resetJump();
		getPitch().getTeam2().getPlayer(10).resetJump();

		FootbalTeam fbTeamKickingCorner;

		if (getPitch().getBall().getTeamOwner() == getPitch().getTeam1()) {
			fbTeamKickingCorner = getPitch().getTeam2();
		} else {
			fbTeamKickingCorner = getPitch().getTeam1();
		}

		// This stays false until MODE_OUT sees both teams on position.
		bCanStartGame = false;

		getPitch().getBall().lostBall();
		if (getPitch().getActivePlayer() != null) {
			getPitch().getTeam1().setPassivePlayer(
					getPitch().getActivePlayer().getPosInArray());
			getPitch().deselectPlayer();
		}

		// Same placement as a free kick: the throwing team goes to offensive quads and the ball's
		// previous owners go to defensive quads.
		for (int i = 0; i < 10; i++) { // hraci v utocnej pozicii
			int x = Pitch.getIdxXByQuad(fbTeamKickingCorner.getPlayer(i)
					.getOffensePosQuad())
					* Pitch.QUAD_W;
			int y = Pitch.getIdxYByQuad(fbTeamKickingCorner.getPlayer(i)
					.getOffensePosQuad())
					* Pitch.QUAD_H;
			fbTeamKickingCorner.getPlayer(i).setPosition(x, y);
			fbTeamKickingCorner.getPlayer(i).setTarget(x, y, false);

			// hraci v obrannej pozicii
			x = Pitch.getIdxXByQuad(getPitch().getBall().getTeamOwner()
					.getPlayer(i).getDefensePosQuad())
					* Pitch.QUAD_W;
			y = Pitch.getIdxYByQuad(getPitch().getBall().getTeamOwner()
					.getPlayer(i).getDefensePosQuad())
					* Pitch.QUAD_H;

			getPitch().getBall().getTeamOwner().getPlayer(i).setPosition(x, y);
			getPitch().getBall().getTeamOwner().getPlayer(i).setTarget(x, y,
					false);
		}

		fbForCornerKick = fbTeamKickingCorner.getPlayer(9);
		fbForCornerKick
				.setPosition(
						(getPitch().getBall().getBallX() < (Pitch.PITCH_W >> 1) ? -20
								: Pitch.PITCH_W + 20), getPitch().getBall()
								.getBallY());

		// The target matches the placement: the left side uses iOutX, which is -20, and the right
		// side uses PITCH_W + 20. The thrower therefore stays where he was put.
		fbForCornerKick
				.setTarget(
						(getPitch().getBall().getBallX() >= (Pitch.PITCH_W >> 1) ? Pitch.PITCH_W + 20
								: iOutX), getPitch().getBall().getBallY(),
						false);

		// Facing the centre of the pitch sets the direction the throw travels.
		fbForCornerKick.updateHeaing(Pitch.PITCH_W >> 1, Pitch.PITCH_H >> 1);

		getPitch().getBall().addBallToPlayer(fbForCornerKick);
		fbForCornerKick.isThrowing();

		// The scroll is chosen from the ball's side, and the shadows and grass are then rebuilt
		// for the new scroll.
		if (getPitch().getBall().getBallX() < (Pitch.PITCH_W >> 1)) {
			// left
			getPitch().setScrollToBallRight();
		} else {
			// right
			getPitch().setScrollToBallLeft();
		}

		Resources.updateStadiumShadows(Pitch.iScreenScrollX,
				Pitch.iScreenScrollY);
		getPitch().updateGrassTile(Pitch.iScreenScrollX, Pitch.iScreenScrollY);

		// If team 2 throws and the human controls nobody, swapPlayers gives him a player to defend
		// with.
		if (getPitch().getActivePlayer() == null) {
			if (fbTeamKickingCorner == getPitch().getTeam2())
				getPitch().swapPlayers();
		}

		bHasBeenReleased = false;
		MyApplication.cntrl.on();

		iMode = MODE_OUT;

	}

	// ////////////////////////////////////////////////
	// ////////////////////////////////////////////////
	void setBallPos(int iPosition) {
		// The ball is freed first so it is not carried by its previous owner. The middle spots sit
		// one QUAD_H inside the goal lines, and the corner spots are exactly on the pitch bounds.
		getPitch().getBall().lostBall();
		switch (iPosition) {
		case POS_U_L:
			getPitch().getBall().setBallPos(0, 0);
			getPitch().setScrollToBallUpLeft();
			break;
		case POS_U_M:
			getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1, Pitch.QUAD_H);
			getPitch().setScrollToBall();

			break;
		case POS_U_R:
			getPitch().getBall().setBallPos(Pitch.PITCH_W, 0);
			getPitch().setScrollToBallUpRight();

			break;
		case POS_D_L:
			getPitch().getBall().setBallPos(0, Pitch.PITCH_H);
			getPitch().setScrollToBallDownLeft();

			break;
		case POS_D_M:
			getPitch().getBall().setBallPos(Pitch.PITCH_W >> 1,
					Pitch.PITCH_H - Pitch.QUAD_H);
			getPitch().setScrollToBall();

			break;
		case POS_D_R:
			getPitch().getBall().setBallPos(Pitch.PITCH_W, Pitch.PITCH_H);
			getPitch().setScrollToBallDownRight();

			break;
		default:
			break;
		}
	}

	// ////////////////////////////////////////////////
	void switchSides() {
		// zmen teamy strany
		pitch.getTeam1().switchSide();
		// Both teams swap halves. The score team becomes the team that did not own the ball, and
		// prepareKickOff gives the kick-off to the team that is not the score team, so whoever had
		// the ball when the half ended restarts.
		pitch.getTeam2().switchSide();
		pitch.setScoreTeam((pitch.getTeam1() == pitch.getBall().getTeamOwner()) ? pitch
				.getTeam2()
				: pitch.getTeam1());

		// deselect now active player
		getPitch().deselectPlayer();

		prepareKickOff();
	}

	// ////////////////////////////////////////////////
	void determineCornerType() {

		// This is POS_U_R. The decision is based on the team that last owned the ball. If it plays
		// up and the ball is in the upper half, it is a corner at the nearer upper corner; if the
		// ball is in the lower half, it is a goal kick from the lower middle, with the keeper
		// offset +15. A team playing down gets the mirror image, with -15 for the upper middle.
		final int iCornerPos = 2;// horny_pravy

		int iBallX = pitch.getBall().getBallX();
		int iBallY = pitch.getBall().getBallY();
		iGkPosY = 0;

		if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
			if (iBallY < (Pitch.PITCH_H >> 1)) {

				setBallPos((iBallX < (Pitch.PITCH_W >> 1)) ? POS_U_L : iCornerPos);
				iCornerType = CORNER;

			} else {
				setBallPos(POS_D_M);
				iCornerType = CORNER_GK;
				iGkPosY = 15;
			}
		}

		if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
			if (iBallY < (Pitch.PITCH_H >> 1)) { // horna polovica gridu

				setBallPos(POS_U_M);
				iCornerType = CORNER_GK;
				iGkPosY = -15;
			} else {

				setBallPos(((iBallX < (Pitch.PITCH_W >> 1)) ? POS_D_L : POS_D_R));
				iCornerType = CORNER;

			}
		}

	}

	// ////////////////////////////////////////////////
	void prepareCorner() {

		// Sets up a corner or goal kick for the team that did not own the ball, with
		// determineCornerType deciding which and where.
		iCornerCounter = 0;
		bCanStartGame = false;

		teamForAction = (getPitch().getBall().getTeamOwner() == getPitch()
				.getTeam1()) ? getPitch().getTeam2() : getPitch().getTeam1();
		otherTeam = (teamForAction == getPitch().getTeam1()) ? getPitch()
				.getTeam2() : getPitch().getTeam1();
		bCanStartGame = false;

		// teamForAction.updateCorner is called before the player positions are set.
		teamForAction.updateCorner();

		if (getPitch().getActivePlayer() != null) {
			getPitch().getTeam1().setPassivePlayer(
					getPitch().getActivePlayer().getPosInArray());
			getPitch().deselectPlayer();
		}

		determineCornerType();

		int x = 0, y = 0;

		if (iCornerType == CORNER_GK) {
			// The keeper moves sideways to the middle, shifted by iGkPosY. His target is read
			// after that move, so it equals his new position and he stands still until MODE_CORNER
			// sends him to the ball.
			teamForAction.getPlayer(10).setPosition(Pitch.PITCH_W >> 1,
					teamForAction.getPlayer(10).getPosY()+iGkPosY);
			teamForAction.getPlayer(10).setTarget(Pitch.PITCH_W >> 1,
					teamForAction.getPlayer(10).getPosY(), false);
			getPitch().getBall().resetJump(0);
			getPitch().setScrollToBall();

			// For a goal kick the taking team moves to offensive quads and the other team to
			// defensive quads.
			for (int i = 0; i < 10; i++) { // hraci v utocnej pozicii
				x = Pitch.getIdxXByQuad(teamForAction.getPlayer(i)
						.getOffensePosQuad())
						* Pitch.QUAD_W;
				y = Pitch.getIdxYByQuad(teamForAction.getPlayer(i)
						.getOffensePosQuad())
						* Pitch.QUAD_H;
				teamForAction.getPlayer(i).setTarget(x, y, false);
				teamForAction.getPlayer(i).setPosition(x, y);

				// obrancovia
				x = Pitch.getIdxXByQuad(otherTeam.getPlayer(i)
						.getDefensePosQuad())
						* Pitch.QUAD_W;
				y = Pitch.getIdxYByQuad(otherTeam.getPlayer(i)
						.getDefensePosQuad())
						* Pitch.QUAD_H;

				otherTeam.getPlayer(i).setTarget(x, y, false);
				otherTeam.getPlayer(i).setPosition(x, y);
			}
		} else if (iCornerType == CORNER) {

			for (int i = 0; i < 10; i++) { // hraci v utocnej pozicii

				// Each outfield player's spot comes from the side's corner table. When the ball
				// height test fails, x and y keep their values from the previous player, or 0 for
				// player 0.
				if (getPitch().getBall().getTeamOwner().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {

					if (getPitch().getBall().getBallY() < (Resources.HEIGHT >> 1)) {
						x = Pitch.getIdxXByQuad(cornerCoordUp[i]) * Pitch.QUAD_W;
						y = Pitch.getIdxYByQuad(cornerCoordUp[i]) * Pitch.QUAD_H;

					}

				} else { // v dolnej polovici
					if (getPitch().getBall().getBallY() > (Resources.HEIGHT >> 1)) {
						x = Pitch.getIdxXByQuad(cornerCoordDn[i]) * Pitch.QUAD_W;
						y = Pitch.getIdxYByQuad(cornerCoordDn[i]) * Pitch.QUAD_H;
					}
				}

				teamForAction.getPlayer(i).setPosition(x, y);
				teamForAction.getPlayer(i).setTarget(x, y, false);
				teamForAction.getPlayer(i).updateHeaing(
						getPitch().getBall().getBallX(),
						getPitch().getBall().getBallY());

				// obrancovia
				otherTeam.getPlayer(i).setPosition(x + 20, y);
				// Each defender stands 20 pixels to the right of the attacker with the same index,
				// and both face the ball.
				otherTeam.getPlayer(i).setTarget(x + 20, y, false);
				otherTeam.getPlayer(i).updateHeaing(
						getPitch().getBall().getBallX(),
						getPitch().getBall().getBallY());
			}

			// Player 9 overrides his table spot and stands on the ball to take the corner.
			teamForAction.getPlayer(9).setPosition(
					getPitch().getBall().getBallX(),
					getPitch().getBall().getBallY());
			teamForAction.getPlayer(9).setTarget(
					getPitch().getBall().getBallX(),
					getPitch().getBall().getBallY(), false);

		}

		Resources.updateStadiumShadows(Pitch.iScreenScrollX,
				Pitch.iScreenScrollY);
		getPitch().updateGrassTile(Pitch.iScreenScrollX, Pitch.iScreenScrollY);

		setRandomActive();

		MyApplication.cntrl.on();

		iMode = MODE_CORNER;
		MyApplication.getInstance().repaintScreen();
	}

	/**
	 * Only acts when nobody is under control, so the player the human already controls is kept.
	 */
	void setRandomActive() {
		if (getPitch().getActivePlayer() == null) {
			getPitch().swapPlayers();
		}
	}

	public void pause() {
	}

	// //////////////////
	void paintInGameWindow(Graphics g) {
		// Yellow panel inset 10 pixels on each side and 30 pixels top and bottom.
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		int iWindowW = Resources.WIDTH - 20;
		int iWindowH = Resources.HEIGHT - 60;
		int iX = (Resources.WIDTH - iWindowW) >> 1;
		int iY = (Resources.HEIGHT - iWindowH) >> 1;
		g.setColor(0xffff00);
		g.fillRect(iX, iY, iWindowW, iWindowH);
	}

	static int iTextPosX;
	static int iTextPosY;
	static int iActualYPos;
	static String strHeader, strWinner;
	/** #zostava, #sance, #faul ... */
	static String[][] strValues = new String[5][2];
	/**
	 * Row labels for the end table, filled once when the class loads. prepareTexts reloads them
	 * for each new match.
	 */
	static String[] strEndTexts = {
			MyApplication.resTxt.getString("COUNTRY"),
			MyApplication.resTxt.getString("OVER_1"),
			MyApplication.resTxt.getString("OVER_2"),
			MyApplication.resTxt.getString("OVER_3"),
			MyApplication.resTxt.getString("OVER_4") };
	static int iLineWidth;
	static int iStatusBarTxtY = 0;
	static int iPointerX = 0, iPointerY = 0;
	static boolean bShowGrid = false;

	void paintMatchOver(Graphics g) {
		paintGame(g);
		Resources.paintIngaemWindow(g, 11, 12);

		// Layout from top to bottom: header, a rule 20 pixels wider than the header starting 10
		// pixels to its left, the winner line, a gap of three font heights, then one row per
		// label.
		iActualYPos = iTextPosY;
		Texts.drawTextAtPos(g, iTextPosX, iActualYPos, strHeader);
		iActualYPos += Texts.getFontHeight();
		g.setColor(0x0);
		g.drawLine(iTextPosX - 10, iActualYPos, iTextPosX - 10 + iLineWidth,
				iActualYPos);

		iActualYPos += 2;

		Texts.drawTextAtPos(g, (Resources.WIDTH - Texts.getTextWidth(strWinner)) >> 1,
				iActualYPos, strWinner);
		iActualYPos += Texts.getFontHeight() * 3;

		for (int i = 0; i < strEndTexts.length; i++) {
			Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
					.getTextWidth(strEndTexts[i])) >> 1, iActualYPos,
					strEndTexts[i]);

			// Team 1's value is left-aligned at TEXTS_IN_TABLE. Team 2's value is right-aligned
			// with the same margin from the right edge.
			Texts.drawTextAtPos(g, Resources.TEXTS_IN_TABLE, iActualYPos,
					strValues[i][0]);

			Texts.drawTextAtPos(
					g,
					(Resources.WIDTH - Resources.TEXTS_IN_TABLE - Texts
							.getTextWidth(strValues[i][1])), iActualYPos,
					strValues[i][1]);

			iActualYPos += Texts.getFontHeight();
		}
	}

	/**
	 * Fills the five rows of strValues, column 0 for team 1 and column 1 for team 2. Fouls are
	 * read swapped, so each team's column shows what prepareFoul counted for the other team. It
	 * then lays out the header and winner text and switches to MODE_GAME_OVER.
	 */
	public void prepareEndTable() {

		strValues[0][0] = Globals.strNations[Globals.iMyTeamIdx];
		strValues[0][1] = Globals.strNations[Globals.iEnemyTeamIdx];

		strValues[1][0] = pitch.getTeam1().getScore() + "";
		strValues[1][1] = pitch.getTeam2().getScore() + "";

		int iHlp = pitch.getTeam1().getHoldingCnt()
				+ pitch.getTeam2().getHoldingCnt();

		// Possession in percent. Team 2's value is the complement, so the pair always adds up to
		// 100: holding counts 1 and 2 give 1*100/3 = 33 and 67.
		strValues[2][0] = (pitch.getTeam1().getHoldingCnt() * 100 / iHlp)
				+ "";
		strValues[2][1] = (100 - pitch.getTeam1().getHoldingCnt()
				* 100 / iHlp)
				+ "";

		strValues[3][0] = pitch.getTeam2().getFoulCnt() + "";
		strValues[3][1] = pitch.getTeam1().getFoulCnt() + "";

		// This row adds each team's goals and corners.
		strValues[4][0] = (pitch.getTeam1().getScore() + pitch
				.getTeam1().getCorner())
				+ "";
		strValues[4][1] = (pitch.getTeam2().getScore() + pitch
				.getTeam2().getCorner())
				+ "";

		strHeader = MyApplication.resTxt.getString("36");

		iLineWidth = Texts.getTextWidth(strHeader) + 20;
		iTextPosX = (Resources.WIDTH - Texts.getTextWidth(strHeader)) >> 1;

		// Centres a block of strValues.length + 5 = 10 font lines. With HEIGHT 320 and a font
		// height of 16, (320 - 160 + 2) >> 1 = 81.
		iTextPosY = (Resources.HEIGHT - Texts.getFontHeight() * (strValues.length + 5) + 2) >> 1;
		// A draw uses text key "65". Otherwise key "63" is used when team 1 scored more, and "64"
		// when team 2 did.
		if (pitch.getTeam1().getScore() == pitch.getTeam2().getScore()) {
			strWinner = MyApplication.resTxt.getString("65");
		} else {
			strWinner = (pitch.getTeam1().getScore() > pitch.getTeam2()
					.getScore()) ? MyApplication.resTxt.getString("63") : MyApplication.resTxt
					.getString("64");
		}

		// The controller goes off because the only input here is the left key or left button,
		// which leads to evaluateGameOver.
		MyApplication.cntrl.off();
		iMode = MODE_GAME_OVER;

	}

	private String[] strTexts = new String[5];
	private int iTextDifY;
	private int[] iTextsPosX = new int[5];

	// ////////////////////////////////////////////////
	void paintCupInfo(Graphics g) {
	}

	public void paintButton(int ity, Graphics g) {
		int iButtonPosX = (Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1;

		g.setColor(0xCCE000);
		g.fillRect(iButtonPosX, ity, Resources.MENU_ITM_WIDTH,
				Resources.BUTTONS_HEIGHT);
		g.setColor(0x00);
		g.drawRect(iButtonPosX, ity, Resources.MENU_ITM_WIDTH,
				Resources.BUTTONS_HEIGHT);

	}

	void paintMessage(Graphics g) {
		pitch.paint(g);
		paintStatusBar(g);
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		// The band is 40 pixels tall around the vertical centre. Its outline starts at -1 and is
		// WIDTH + 2 wide, so only the top and bottom edges are visible.
		g.setColor(0xfafd01);
		g.fillRect(0, (Resources.HEIGHT >> 1) - 20, Resources.WIDTH, 40);

		g.setColor(0x030203);
		g.drawRect(-1, (Resources.HEIGHT >> 1) - 20, Resources.WIDTH + 2, 40);
		str = "";
		// For a corner message, the text differs for a goal kick and a corner, as set by
		// determineCornerType.
		if (iMessageType == MESSAGE_CORNER) {
			if (iCornerType == CORNER_GK)
				str = MyApplication.resTxt.getString("INGAME_6");
			else
				str = MyApplication.resTxt.getString("INGAME_5");

		} else if (iMessageType == MESSAGE_OUT) {
			str = MyApplication.resTxt.getString("INGAME_4");
		} else if (iMessageType == MESSAGE_FOUL) {
			str = MyApplication.resTxt.getString("INGAME_1");
		} else if (iMessageType == MESSAGE_GOAL) {
			str = MyApplication.resTxt.getString("INGAME_2");
		} else if (iMessageType == MESSAGE_HALF) {
			str = MyApplication.resTxt.getString("INGAME_3");
		} else if (iMessageType == MESSAGE_ADD) {
			str = MyApplication.resTxt.getString("67");
		}

		Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
				.getTextWidth(str)) >> 1,
				(Resources.HEIGHT - Texts.getFontHeight()) >> 1, str);

		Resources.paintLeftButton(g, 2);
		MyApplication.cntrl.paintRightPauseButton(g);
	}

	void paintModeResult(Graphics g) {
		pitch.paint(g);
		paintStatusBar(g);
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);

		Resources.paintIngaemWindow(g, 10, 10);
		Resources.paintLeftButton(g, 2);

		// prepareResult sets the image to null, so its text is centred on its own.
		// callResultWinTheCup loads the image and the text is drawn below it.
		if (Resources.imgPlayerWin == null) {
			Resources.drawMultilineTextCenter(g);
		} else {

			Resources.imgPlayerWin.drawAtPoint(g,
					(Resources.WIDTH - Resources.imgPlayerWin.getWidth()) >> 1,
					(Resources.HEIGHT - Resources.imgPlayerWin.getHeight()) >> 1);

			Resources.drawMultilineText(g,
					0,
					((Resources.HEIGHT - Resources.imgPlayerWin.getHeight()) >> 1)
							+ Resources.imgPlayerWin.getHeight());
		}

	}

	void updateModeGame() {
		pitch.update();
		updateControlerIcon();
	}

	/**
	 * Unlike callPause, this leaves iModeOld alone. The instruction and quit-question screens open
	 * from the pause menu, and unPause must still return to the match rather than to one of those
	 * screens.
	 */
	public void callPauseWithoutReturn() {
		MyApplication.cntrl.off();
		MyApplication.cntrl.releaseControler();
		iMode = MODE_PAUSE;
	}

	/**
	 * Saves the interrupted mode so that unPause can restore it.
	 */
	public void callPause() {
		MyApplication.cntrl.off();
		MyApplication.cntrl.releaseControler();

		iModeOld = iMode;
		iMode = MODE_PAUSE;
	}

	public void unPause() {
		iMode = iModeOld;

		// The controller is re-enabled only for modes driven by it. Messages and kick-offs keep
		// the state they had before the pause.
		if (iMode == MODE_PLAY || iMode == MODE_OUT || iMode == MODE_CORNER) {
			MyApplication.cntrl.on();
		}

		MyApplication.getInstance().repaintScreen();

	}

	// ////////////////////////////////////////////////////
	void evaluateGameOver() {

		// In a cup, each result writes one entry for the player and one for the opponent through
		// cup.setPoints. Only a win sets bPlayerIsWinner, which prepareCupInfo reads in the final
		// phase.
		if (bCup) {
			bPlayerIsWinner = false;

			if (pitch.getTeam1().getScore() == pitch.getTeam2().getScore()) {
				// remiza
				MyApplication.cup.setPoints(
						MyApplication.cup.getPlayerIdx(), 3, 1);
				MyApplication.cup.setPoints(
						MyApplication.cup.getOponentTeamIdx(), 3, 1);
			} else if (pitch.getTeam1().getScore() < pitch.getTeam2().getScore()) {
				// prehra
				MyApplication.cup.setPoints(
						MyApplication.cup.getPlayerIdx(), 2, 1);
				MyApplication.cup.setPoints(
						MyApplication.cup.getOponentTeamIdx(), 1, 1);
			} else if (pitch.getTeam1().getScore() > pitch.getTeam2().getScore()) {
				// vyhra
				bPlayerIsWinner = true;
				MyApplication.cup.setPoints(
						MyApplication.cup.getPlayerIdx(), 1, 1);
				MyApplication.cup.setPoints(
						MyApplication.cup.getOponentTeamIdx(), 2, 1);
				bAddPoint = true;
			}
			// The player's goals from this match are also recorded for the player.
			MyApplication.cup.setPoints(MyApplication.cup.getPlayerIdx(), 5,
					pitch.getTeam1().getScore());

			MyApplication.cup.evaluate();

			// The phase advances here only while it is below 3. From phase 3 on, afterMatchActions
			// advances it after the table has been shown.
			if (MyApplication.cup.getCurrentCupPhase() < 3) {
				MyApplication.cup.incrementPhase();
				MyApplication.cup.prepareHeader();
			}

			MyApplication.cup.scoreTeams(32);

			prepareCupInfo();

			// The same teams play the next cup match, so the score, fouls, corners and holding
			// counts are reset here.
			pitch.getTeam1().resetScore();
			pitch.getTeam2().resetScore();
			// the same pitch and teams play the next cup match
			for (FootbalTeam team : new FootbalTeam[] { pitch.getTeam1(), pitch.getTeam2() }) {
				team.resetFouls();
				team.resetCorner();
				team.resetHolding();
			}
		} else {
			pitch.getTeam1().resetScore();
			pitch.getTeam2().resetScore();

			callMenu();
		}

	}

	// ////////////////////////////////////////////////////
	void updateKeysUp() {
		// Clamps the cup-info selection to the range 0 to 1.
		if (--iSelected <= 0)
			iSelected = 0;
	}

	// // ////////////////////////////////////////////////////
	void updateKeysDn() {
		// The counterpart of updateKeysUp: it clamps the selection at 1.
		if (++iSelected >= 1)
			iSelected = 1;
	}

	/**
	 * Switches to a new menu screen and drops this screen and the pitch. The next ScreenGame then
	 * builds a new pitch in setupGame, and MODE_VOID makes any leftover update do nothing.
	 */
	void callMenu() {
		if (Globals.bMusic) {
			Sounds.playMenuMusic();
		} else {
			Sounds.stopMusic();
		}

		MyApplication.pScrMenu = new ScreenMenu();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;

		MyApplication.pScrGame = null;
		pitch = null;
		iMode = MODE_VOID;
	}

	void executeSelected() {

		if (iSelected == 1) {
			callMenu();
		}
	}

	// //////////////////////////////////nastavenie vysledku po skonceni
	public void prepareResult() {

		// Clearing the image makes paintModeResult centre the text alone. The text is wrapped to a
		// width of WIDTH - 50.
		Resources.imgPlayerWin = null;

		iItemWidth = Resources.WIDTH - 50;
		Resources.prepareText("64", iItemWidth, iItemWidth);

		iMode = MODE_RESULT;

		MyApplication.getInstance().repaintScreen();
	}

	/**
	 * bIsWinner makes the next confirm in MODE_RESULT delete the saved cup and return to the menu.
	 */
	public void callResultWinTheCup() {
		Resources.imgPlayerWin = new Image(MyApplication.strPrefix
				+ "/win.png");

		Resources.prepareText("62", Resources.iTableW * 9,
				Resources.iTableW * 9);
		bIsWinner = true;
		iMode = MODE_RESULT;
		MyApplication.getInstance().repaintScreen();
	}

	boolean bTesting = false;
	private boolean bContinueCup = false;

	// /////////////////////////////////////////////////////////
	public void startGame() {

		// Starts the next cup match on the same screen: the clock and the half count are reloaded,
		// the score text is rebuilt, and the formation screen opens with the coin toss enabled.
		if (!bCup) {
			iSec = Globals.iHalfTimeSec;
			iMin = Globals.iHalfTimeMin;
		} else {
			iSec = Globals.iCupHalfTimeSec;
			iMin = Globals.iCupHalfTimeMin;
		}
		setTestTime();
		iHalftime = 2;
		sbTime.setLength(0);
		sbTime.append(iMin).append(":").append("00");
		prepareScore();
		prepareFormationScreen(true);
	}

	/**
	 * Resets the toss so the coin spins and the ball offset is 0. The toss prompt is wrapped to 11
	 * table cells, and its first one or two lines go into strTexts[0..1]. Slots 2 and 3 are
	 * cleared for the result text.
	 */
	public void prepareLos() {

		bStop = false;

		bCoinFlip = false;
		iBallPosX = 0;
		iInc = 0;
		pitch.updateMap();
		pitch.sortPlayers();
		pitch.setScrollToMiddle();
		pitch.updateMap();
		strTexts[0] = null;
		strTexts[1] = null;
		strTexts[2] = null;
		strTexts[3] = null;
		Resources.vecMultipleLines = Texts.separateText(
				MyApplication.resTxt.getString("TOSS"),
				(Resources.iTableW * 11));

		if (Resources.vecMultipleLines.size() != 1) {
			strTexts[0] = Resources.vecMultipleLines.elementAt(0)
					.toString();
			strTexts[1] = Resources.vecMultipleLines.elementAt(1)
					.toString();
		} else {
			strTexts[0] = Resources.vecMultipleLines.elementAt(0)
					.toString();
		}

		iMode = MODE_LOS;
	}

	private void keyPressedModePlay(Key pKey) {
	}

	private void keyPressedModePause(Key pKey) {
	}

	private void keyPressedModeGameOver(Key pKey) {
	}

	public void activateMenuItem(int iSelectedMenuItem) {
		switch (iMode) {
		default:
			break;
		}
	}

	private void restartGame() {

	}

	private void keyPressedModeRestart(Key pKey) {
	}

	/**
	 * Key dispatch by mode. Number keys and game actions are accepted as alternatives for most
	 * commands, and KEY_NUM0 is handled after the switch in every mode.
	 */
	@Override
	public void keyPressed(Key pKey) {

		switch (iMode) {

		case MODE_PLAY:
		case MODE_CORNER:
		case MODE_OUT:

			if (pKey.iValue == Keys.KEY_FNLEFT) {
				// for debugging
				if (bTesting) {
					if (pKey.iValue == Keys.KEY_NUM9) {
						pitch.getTeam1().setScore(1);
						prepareScore();
					}
				}
			}

			// The right function key pauses. NUM5 or FIRE makes the controlled player act, if
			// there is one.
			if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {
				callPause();
			} else if ((pKey.iValue == Keys.KEY_NUM5)
					|| (pKey.iGameAction == Keys.KEY_FIRE)) {

				if (getPitch().getActivePlayer() != null) {
					getPitch().getActivePlayer().executeByPress();
				}

			}
			// NUM1 and NUM3 make team 2's keeper (player 10) dive left or right.
			if (pKey.iValue == Keys.KEY_NUM1) {
				getPitch().getTeam2().getPlayer(10).jumpLeft();
			}

			if (pKey.iValue == Keys.KEY_NUM3) {
				getPitch().getTeam2().getPlayer(10).jumpRight();
			}
			if (bTesting) {
				if (pKey.iValue == Keys.KEY_NUM9) {
					pitch.getTeam1().setScore(1);
					prepareScore();
				}
			}
			
			keyPressedModePlay(pKey);
			break;

		case MODE_PAUSE:

			if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {
				unPause();
			} else if (pKey.iValue == Keys.KEY_NUM5
					|| pKey.iGameAction == Keys.KEY_FIRE) {
				executeActionSubmenu();
			} else if (pKey.iValue == Keys.KEY_NUM2
					|| pKey.iGameAction == Keys.KEY_UP) {
				// Pause-menu navigation is clamped to the four rows, 0 to 3.
				if (--iPauseIdx < 0)
					iPauseIdx = 0;
			} else if (pKey.iValue == Keys.KEY_NUM8
					|| pKey.iGameAction == Keys.KEY_DOWN) {
				if (++iPauseIdx > 3)
					iPauseIdx = 3;
			}

			break;

		case MODE_GAMEOVER:

			keyPressedModeGameOver(pKey);
			break;

		case MODE_RESTART:

			keyPressedModeRestart(pKey);
			break;

		case MODE_MESSAGE:

			// Confirming a message calls the prepare method for its type. Each prepare method sets
			// its own next mode.
			if ((pKey.iValue == Keys.KEY_FNLEFT)
					|| (pKey.iGameAction == Keys.KEY_FNLEFT)) {
				if (iMessageType == MESSAGE_CORNER)
					prepareCorner();
				if (iMessageType == MESSAGE_OUT)
					prepareOut();

				if (iMessageType == MESSAGE_FOUL)
					prepareFoul();

				if (iMessageType == MESSAGE_GOAL)
					prepareKickOff();

				if (iMessageType == MESSAGE_HALF)
					prepareFormationScreen(false);

				if (iMessageType == MESSAGE_ADD)
					setSuddenDeath();
			} else if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {
				callPause();
			}

			break;

		case MODE_GAME_OVER:
			if (pKey.iValue == Keys.KEY_FNLEFT) {
				evaluateGameOver();
			}
			break;

		// The first press picks the winner and starts the ball moving. The second press starts the
		// kick-off. iSelectedTeam 0 makes team 1 the score team, so team 2 kicks off. The winner's
		// ball moves toward the winner's name: a negative step toward team 1's name on the left, a
		// positive step toward team 2's name on the right.
		case MODE_LOS:
			if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {

				int iTossSpeed = 5;

				if (bStop) {
					str2 = null;
					pitch.setScoreTeam((iSelectedTeam == 0) ? pitch.getTeam1()
							: pitch.getTeam2());
					prepareKickOff();
				} else {
					bStop = true;
					iSelectedTeam = Common.getRandomUInt(2);
					iInc = (iSelectedTeam == 1) ? -iTossSpeed : iTossSpeed;
					str2 = (iSelectedTeam == 1) ? MyApplication.resTxt
							.getString("TOSS_WIN")
							: MyApplication.resTxt.getString("TOSS_LOST");

					// strTexts[3] is written only when the result text wraps to two lines.
					// Otherwise it keeps the null that prepareLos set.
					if (str2 != null)
						Resources.vecMultipleLines = Texts.separateText(str2,
								(Resources.iTableW * 11));

					strTexts[2] = Resources.vecMultipleLines
							.elementAt(0).toString();
					if (Resources.vecMultipleLines.size() != 1) {
						strTexts[3] = Resources.vecMultipleLines
								.elementAt(1).toString();
					}
				}
				return;
			}

			break;
		case MODE_CUP_INFO:
			if ((pKey.iValue == Keys.KEY_NUM8) || (pKey.iGameAction == Keys.KEY_UP)) {
				updateKeysUp();
			} else if ((pKey.iValue == Keys.KEY_NUM2) || (pKey.iGameAction == Keys.KEY_DOWN)) {
				updateKeysDn();
			} else if ((pKey.iValue == Keys.KEY_NUM5) || (pKey.iGameAction == Keys.KEY_FIRE)) {
				executeSelected();
			}

			break;
		case MODE_FORMATIONS:
			// touchbuttons logika

			if (pKey.iValue == Keys.KEY_NUM4
					|| pKey.iGameAction == Keys.KEY_LEFT) {
				// Left and right cycle the formation, clamped at both ends, and apply it to
				// Globals at once.
				if (--iFormation <= 0)
					iFormation = 0;
				Globals.changeFormation(iFormation);
			} else if (pKey.iValue == Keys.KEY_NUM6
					|| pKey.iGameAction == Keys.KEY_RIGHT) {
				if (++iFormation > Globals.iFormations - 1)
					iFormation = Globals.iFormations - 1;
				Globals.changeFormation(iFormation);
			}

			// Confirming copies the chosen formation into team 1. The flow then continues to the
			// coin toss on the first visit, or to the side switch at half time.
			if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {

				getPitch().getTeam1().changeFormation(Globals.iFormation);

				if (bCoinFlip) {
					prepareLos();
				} else {
					switchSides();
				}
			}
			MyApplication.getInstance().repaintScreen();
			break;
		case MODE_ATTRIBUTES:

			if ((pKey.iValue == Keys.KEY_NUM2)
					|| (pKey.iGameAction == Keys.KEY_UP)) {
				if (--iSelectedAtt <= 0)
					iSelectedAtt = 0;
			} else if ((pKey.iValue == Keys.KEY_NUM8)
					|| (pKey.iGameAction == Keys.KEY_DOWN)) {
				if (++iSelectedAtt >= 4)
					iSelectedAtt = 4;
			} else if ((pKey.iValue == Keys.KEY_FNLEFT)
					|| (pKey.iGameAction == Keys.KEY_FNLEFT)) {
				getPitch().getTeam1().changeFormation(Globals.iFormation);
				prepareCupInfo();
				iSelected = 0;
			} else if ((pKey.iValue == Keys.KEY_NUM5)
					|| (pKey.iGameAction == Keys.KEY_FIRE)) {
				// Adds iAddPoint to the selected attribute while it is below 5, then lowers
				// iAddPoint, which stops at 0. prepareAttributes sets it to 1, so the first press
				// adds one point and later presses add nothing.
				if (Globals.iPlayerTeamProperties[iSelectedAtt] < 5) {
					Globals.iPlayerTeamProperties[iSelectedAtt] += iAddPoint;

					if (--iAddPoint < 0)
						iAddPoint = 0;
				}
			}

			break;
		case MODE_INSTRUCTION:

			if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {
				iMode = MODE_PAUSE;
			} else if ((pKey.iValue == Keys.KEY_NUM8)
					|| (pKey.iGameAction == Keys.KEY_UP)) {
				Resources.scrollDown();
			} else if ((pKey.iValue == Keys.KEY_NUM2)
					|| (pKey.iGameAction == Keys.KEY_DOWN)) {
				Resources.scrollUp();
			}

			break;

		case MODE_QUESTION:

			if ((pKey.iValue == Keys.KEY_FNLEFT)
					|| (pKey.iGameAction == Keys.KEY_FNLEFT)) {
				callMenu();
			} else if ((pKey.iValue == Keys.KEY_FNRIGHT)
					|| (pKey.iGameAction == Keys.KEY_FNRIGHT)) {
				iMode = MODE_PAUSE;
			}

			break;

		case MODE_RESULT:
			if (((pKey.iValue == Keys.KEY_FNLEFT)
					|| (pKey.iGameAction == Keys.KEY_FNLEFT))) {

				if (bIsWinner) { // hrac je vitaz
					bIsWinner = false;
					Globals.deletCup();
					callMenu();
					return;
				}
			}
			break;
		case MODE_AFTERMATCH:
			if (pKey.iValue == Keys.KEY_FNLEFT) {
				afterMatchActions();
			}
			break;
		default:
			break;
		}

		// In every mode, NUM0 deselects all players and tells the pitch to resume.
		if (pKey.iValue == Keys.KEY_NUM0) {
			releasePlayer();
			getPitch().unPauseGame();
		}
	}

	public void executeActionSubmenu() {

		// Row 0 resumes. Row 1 opens the quit question. Row 2 toggles music and saves settings.
		// Row 3 opens the scrollable instructions, laid out as a 9 by 11 cell window with arrows
		// at its right edge.
		if (iPauseIdx == 0) {
			unPause();
		} else if (iPauseIdx == 1) {
			Resources.prepareText("QUESTION_MENU",
					(Resources.iTableW * 10), (Resources.iTableW * 10));
			iMode = MODE_QUESTION;

			MyApplication.getInstance().repaintScreen();
		} else if (iPauseIdx == 2) {
			Globals.bMusic = !Globals.bMusic;

			if (Globals.bMusic) {
				Sounds.playGameMusic();
			} else {
				Sounds.stopMusic();
			}

			Globals.save();
			System.gc();

		} else if (iPauseIdx == 3) {
			iTextPosY = (Resources.HEIGHT - (Resources.iTableH * 11)) >> 1;
			ScreenMenu.prepareInstructionText((Resources.iTableW * 9),
					(Resources.iTableH * 11));
			iInstructionArowsX = ((Resources.WIDTH - (Resources.iTableW * 9)) >> 1)
					+ (Resources.iTableW * 9) - Resources.iMenuArrSmallW;
			iInstructionArowsY = (Resources.HEIGHT - (Resources.iTableH * 11)) >> 1;

			iMode = MODE_INSTRUCTION;
		}
	}

	private boolean bCoinFlip = false;
	private int iInstructionArowsX;
	private int iInstructionArowsY;
	public int iCounter;
	private int iItemWidth;
	private int iItemHeight;

	public int iActivePlayer;
	public long lTimer;
	public long lTimerEarthquake;
	public long lTimerHintControls;
	// gameplay premenne
	boolean bPlayerIsWinner;
	boolean bIsWinner;
	private int iSpaceItems;
	private int iSelectorPosX;
	private int iSelectedAtt;
	private int iDiff;
	private int iDiffY;
	int iTouchY;

	private int[] iVec = new int[2];

	public int iEarthQuakeDspX, iEarthQuakeDspY;

	// // ////////////////////////////////////////////////////
	@Override
	public void keyReleased(Key pKey) {
		// A free kick is taken when the key comes up, not when it goes down. The ball is kicked
		// along the unit vector from its position toward the receiver with power 80, once the
		// teams are ready.
		switch (iMode) {

		case MODE_FOUL:
			if (bGameIsReady) {
				Common.getNormVector(iVec, getPitch().getBall().getBallX(),
						getPitch().getBall().getBallY(), fbForKickOff
								.getPosX(), fbForKickOff.getPosY());
				getPitch().getBall().kick(iVec[0], iVec[1], 80);

			}

			break;
		case MODE_KICK_OFF:

			// At kick-off, releasing a key passes toward the catcher with power 30 unless he
			// already has the ball.
			if (fbForCatch != null) {
				if (getPitch().getBall().getOwner() != null
						&& getPitch().getBall().getOwner() == fbForCatch) {

				} else {
					Common.getNormVector(iVec, getPitch().getBall()
							.getBallX(), getPitch().getBall().getBallY(),
							fbForCatch.getPosX(), fbForCatch.getPosY());
					getPitch().getBall().kick(iVec[0], iVec[1], 30);
				}
			}
			bHasBeenReleased = false;
			break;
		case MODE_CORNER:
		case MODE_OUT:
		case MODE_PLAY:

			// During play, set pieces and throw-ins, only the release of the action key is
			// recorded, in bHasBeenReleased.
			if ((pKey.iValue == Keys.KEY_NUM5 || pKey.iGameAction == Keys.KEY_FIRE)) {

				bHasBeenReleased = true;

			}
			break;
		default:
			break;
		}
	}

	public void updatePlayer() {
		// Computes a point 8 units from the player along iDirrAngle. The product is shifted right
		// by 8, so a cosine value of 256 gives a full 8-unit step in x. It then normalises the
		// direction into iVec.
		iDirrX = iPlayerPosX + ((Common.COS(iDirrAngle) * (8)) >> 8);
		iDirrY = iPlayerPosY + ((Common.SIN(iDirrAngle) * (8)) >> 8);

		Common.getNormVector(iVec, iPlayerPosX, iPlayerPosY, iDirrX, iDirrY);
	}

	int iBallPosX = 0;
	int iInc = 0;
	int iDirrAngle = 0, iDirrX = 0, iDirrY = 0;

	int iOldItem = -1;

	final int DIRRECT_KICK = 0;
	final int INDIRRECT_KICK = 1;

	final int MI_RESUME = 0;
	final int MI_RESTART = 1;
	final int MI_MENU = 2;

	MyApplication pMyApplication = MyApplication.getInstance();

	final int MI_GO_RETRY = 0;
	final int MI_GO_MENU = 1;

	/**
	 * The label array is filled once when the class loads. Reloading it here picks up the texts
	 * again for each match.
	 */
	private void prepareTexts() {
		strEndTexts[0] = MyApplication.resTxt.getString("COUNTRY");
		strEndTexts[1] = MyApplication.resTxt.getString("OVER_1");
		strEndTexts[2] = MyApplication.resTxt.getString("OVER_2");
		strEndTexts[3] = MyApplication.resTxt.getString("OVER_3");
		strEndTexts[4] = MyApplication.resTxt.getString("OVER_4");
	}

	/**
	 * Saves the cup, then chooses what comes next. In phase 7 a win shows the cup-win result and a
	 * loss shows game over. In any other phase the cup table is shown. iCupInfoPosY centres a
	 * 13-cell window and moves it 10 pixels down.
	 */
	private void prepareCupInfo() {
		iCupInfoPosY = (Resources.HEIGHT - Resources.iTableH * 13 >> 1) + 10;
		Globals.saveCup();
		if (MyApplication.cup.getCurrentCupPhase() == 7) {
			if (bPlayerIsWinner) {
				callResultWinTheCup();
			}
			if (!bPlayerIsWinner) {
				iAfterMAtch = 2;
				iMode = MODE_AFTERMATCH;
			}
		} else {
			iAfterMAtch = 0;
			iMode = MODE_AFTERMATCH;
		}
	}

	/**
	 * 0 or 1 from the coin toss. It also selects the coin's final frame.
	 */
	static int iSelectedTeam;

	// // ////////////////////////////////////////////////////
	@Override
	public void paintScreen(Graphics g) {

		// Paint dispatch by mode. Most set-piece modes clear to white, draw the pitch and the
		// status bar. Overlay modes draw the pitch first and then their window.
		switch (iMode) {

		case MODE_CUP_TEXTS:
			paintCupTxt(g);

			break;
		case MODE_CUP_INFO:
			paintCupInfo(g);
			break;
		case MODE_PLAY:
			paintGame(g);

			break;
		// Pause menu: four sprite rows stacked with SPACE_IN_PAUSE_MENU gaps and centred
		// vertically. The on/off sprite is placed on row 2, the music row, and shows frame 0 when
		// music is on.
		case MODE_PAUSE: {
			int iAllSpace = Resources.SPACE_IN_PAUSE_MENU * 3;
			pitch.paint(g);
			paintStatusBar(g);
			g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
			Resources.paintIngaemWindow(g, 10, 11);
			for (int i = 0; i < 4; i++) {
				Resources.pSprIngame.setFrame(i);
				Resources.pSprIngame.setPosition(
						(Resources.WIDTH - Resources.iIngameMenuW) >> 1,
						((Resources.HEIGHT - Resources.iIngameMenuH * 4 - iAllSpace) >> 1)
								+ (Resources.iIngameMenuH + Resources.SPACE_IN_PAUSE_MENU) * i);
				Resources.pSprOnOff.setFrame(Globals.bMusic ? 0 : 1);
				Resources.pSprOnOff.setPosition(
						((Resources.WIDTH - Resources.iIngameMenuW) >> 1)
								+ Resources.iOnOffPosX,
						((Resources.HEIGHT - Resources.iIngameMenuH * 4 - iAllSpace) >> 1)
								+ (Resources.iIngameMenuH + Resources.SPACE_IN_PAUSE_MENU) * 2
								+ Resources.iOnOffPosY);
				Resources.pSprIngame.paint(g);
				if (i == 2) {
					Resources.pSprOnOff.paint(g);
				}
				Resources.pSprIngame.paint(g);
				Resources.pSprOnOff.paint(g);
			}
			break;
		}
		case MODE_CORNER:

			g.setColor(0xffffff);
			g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
			pitch.paint(g);

			paintStatusBar(g);

			break;
		case MODE_OUT:
			g.setColor(0xffffff);
			g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
			pitch.paint(g);
			paintStatusBar(g);
			break;

		case MODE_FOUL:
			g.setColor(0xffffff);
			g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
			pitch.paint(g);
			paintStatusBar(g);
			break;

		case MODE_KICK_OFF:
			g.setColor(0xffffff);
			g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
			pitch.paint(g);
			paintStatusBar(g);
			break;

		case MODE_LOS:
			paintLosScreen(g);
			break;

		case MODE_MESSAGE:
			paintMessage(g);
			break;
		case MODE_GAME_OVER:
			paintMatchOver(g);
			Resources.paintLeftButton(g, 2);
			MyApplication.cntrl.paintRightPauseButton(g);
			break;
		case MODE_FORMATIONS:
			paintFormations(g);
			break;
		case MODE_INSTRUCTION:
			Resources.paintIngaemWindow(g, 10, 12);
			Resources.paintRightButton(g, 4);

			Resources.drawMultilineText(g, 0, iTextPosY);
			// The up arrow shows when the text is not at its first line. The down arrow shows when
			// it has not reached the last scroll position.
			if (Resources.iStartLine != 0) {
				Resources.pSprMenuArrSmall.setFrame(2);
				Resources.pSprMenuArrSmall.setPosition(iInstructionArowsX,
						iInstructionArowsY);
				Resources.pSprMenuArrSmall.paint(g);
			}
			if (Resources.iStartLine != Resources.iEndScroll) {
				Resources.pSprMenuArrSmall.setFrame(3);
				Resources.pSprMenuArrSmall.setPosition(iInstructionArowsX,
						iInstructionArowsY + Resources.iTableW * 10 + 10);
				Resources.pSprMenuArrSmall.paint(g);
			}
			break;
		case MODE_QUESTION:

			g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
			Resources.paintTutorialWin(g);
			Resources.paintLeftButton(g, 2);
			Resources.paintRightButton(g, 3);
			Resources.drawMultilineTextCenter(g);
			break;
		case MODE_RESULT:
			paintModeResult(g);

			break;
		case MODE_FREE_VIEW:
			paintGame(g);
			break;
		case MODE_AFTERMATCH:
			paintAfterMatch(g);
			break;
		default:
			break;

		}

	}

	void paintAfterMatch(Graphics g) {

		pitch.paint(g);
		paintStatusBar(g);
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		Resources.paintIngaemWindow(g, 11, 14);
		// iAfterMAtch picks the panel: the cup table with flag false for 0, with flag true for 1,
		// and the game-over text for 2.
		if (iAfterMAtch == 0) {
			MyApplication.cup.paintCupInfo(g, 0, Resources.getWindowPosY(),
					Resources.iMenuW, false);

		} else if (iAfterMAtch == 1) {
			MyApplication.cup.paintCupInfo(g, 0, Resources.getWindowPosY(),
					Resources.iMenuW, true);
		} else if (iAfterMAtch == 2) {
			str = "GAME OVER";
			Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
					.getTextWidth(str)) >> 1, (Resources.HEIGHT >> 1) - 10,
					str);
		}
		Resources.paintLeftButton(g, 2);
	}

	void afterMatchActions() {
		// First confirm after a cup match: from phase 3 on the phase advances here, and the next
		// state is 1 if the player is still in the cup, otherwise 2.
		if (iAfterMAtch == 0) {
			if (MyApplication.cup.getCurrentCupPhase() >= 3) {
				MyApplication.cup.incrementPhase();
				MyApplication.cup.prepareHeader();
			}
			if (!MyApplication.cup.isPlayerInCup()) {
				iAfterMAtch = 2;
			}
			if (MyApplication.cup.isPlayerInCup()) {
				iAfterMAtch = 1;
			}
		} else if (iAfterMAtch == 1) {
			// The next opponent comes from the cup. Teams are loaded by nation index + 1 before
			// startGame.
			Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
			Resources.loadTeams(Globals.iMyTeamIdx + 1,
					Globals.iEnemyTeamIdx + 1);
			startGame();
		} else if (iAfterMAtch == 2) {
			// The cup is over: the saved cup is deleted and the cup is reset before returning to
			// the menu.
			Globals.deletCup();
			MyApplication.cup.resetCup();
			callMenu();
		}
	}

	void paintCupTxt(Graphics g) {

		pitch.paint(g);
		paintStatusBar(g);
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		Resources.paintIngaemWindow(g, 11, 13);
		Resources.paintLeftButton(g, 2);
		str = "GAME OVER";
		Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
				.getTextWidth(str)) >> 1, (Resources.HEIGHT >> 1) - 10,
				str);
	}

	private void paintLosScreen(Graphics g) {
		pitch.paint(g);
		paintStatusBar(g);
		Resources.paintIngaemWindow(g, 12, 10);

		int x = (Resources.WIDTH - Resources.iCoinW) >> 1;
		int y = (Resources.HEIGHT - Resources.iCoinH) >> 1;

		// //////// coin
		if (!bStop) {// mince ju do nebe!
			// While the coin spins, frames 2 to 6 cycle on each paint. After the toss the frame is
			// the winner index, 0 or 1.
			if (++iFrame > 6) {
				iFrame = 2;
			}
		} else {
			iFrame = iSelectedTeam;
		}
		Resources.pSprCoin.setFrame(iFrame);
		Resources.pSprCoin.setPosition(x, y);
		Resources.pSprCoin.paint(g);

		Resources.paintRightButton(g, 2);

		if (strTexts[0] != null)
			Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
					.getTextWidth(strTexts[0])) >> 1, y
					- Texts.getFontHeight() * 2, strTexts[0]);
		if (strTexts[1] != null)
			Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
					.getTextWidth(strTexts[1])) >> 1, y - Texts.getFontHeight(),
					strTexts[1]);

		// The ball sits just below the coin, shifted by iBallPosX between the two nation names.
		// The result lines are drawn two font heights lower.
		y += Resources.iCoinH;

		Resources.pSprFootBall.setFrame(0);
		Resources.pSprFootBall.setPosition((Resources.WIDTH - Resources.iBallW >> 1)
				+ iBallPosX, y);

		Resources.pSprFootBall.paint(g);

		Texts.drawTextAtPos(g, Resources.TEXTS_IN_TABLE, y,
				Globals.strNations[Globals.iMyTeamIdx]);
		Texts.drawTextAtPos(
				g,
				(Resources.WIDTH - Texts
						.getTextWidth(Globals.strNations[Globals.iEnemyTeamIdx]) - Resources.TEXTS_IN_TABLE),
				y, Globals.strNations[Globals.iEnemyTeamIdx]);

		y += Texts.getFontHeight() << 1;

		// A one-line result is drawn at y. A two-line result starts one font height higher, so the
		// second line ends at y.
		if (str2 != null) {

			if (strTexts[3] == null) {
				if (strTexts[2] != null)
					Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
							.getTextWidth(strTexts[2])) >> 1, y, strTexts[2]);
			} else {
				if (strTexts[2] != null)
					Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
							.getTextWidth(strTexts[2])) >> 1, y
							- Texts.getFontHeight(), strTexts[2]);
				if (strTexts[3] != null)
					Texts.drawTextAtPos(g, (Resources.WIDTH - Texts
							.getTextWidth(strTexts[3])) >> 1, y, strTexts[3]);
			}
		}

		MyApplication.cntrl.paintRightPauseButton(g);
	}

	private int iSmalSqW, iSmalSqH;

	public void prepareFormationsScreen() {

		// The formation image is two mirrored halves, each iFormationW wide, so a grid cell is
		// 2*iFormationW/15 wide and iFormationH/15 tall.
		iSmalSqW = Resources.iFormationW * 2 / 15;
		iSmalSqH = Resources.iFormationH / 15;

		pitch.sortPlayers();
		pitch.setScrollToMiddle();

	}

	int formationPointW;

	public void paintFormations(Graphics g) {

		// Dot size depends on the exact screen width. Widths not listed keep the previous value,
		// which starts at 0.
		if (Resources.WIDTH == 240) {
			formationPointW = 10;
		}
		if (Resources.WIDTH == 320) {
			formationPointW = 10;
		}
		if (Resources.WIDTH == 360) {
			formationPointW = 15;
		}
		if (Resources.WIDTH == 400) {
			formationPointW = 15;
		}
		if (Resources.WIDTH == 480) {
			formationPointW = 19;
		}
		if (Resources.WIDTH == 540) {
			formationPointW = 19;
		}
		if (Resources.WIDTH == 600) {
			formationPointW = 20;
		}

		getPitch().paintGrass(g, 0, 0);

		getPitch().paintSortedPlayers(g, iScreenScrollX, iScreenScrollY);

		Resources.paintIngaemWindow(g, 10, 12);

		int iPosX = (Resources.WIDTH - (Resources.iFormationW << 1)) >> 1;

		int iPosY = (Resources.HEIGHT - Resources.iFormationH) >> 1;
		final int iArrowPosY = (Resources.HEIGHT - Resources.iArrowsBigH) >> 1;

		Texts.drawTextAtPos(g, iTextsPosX[0], iPosY - (Texts.getFontHeight() * 2),
				strTexts[0]);

		Resources.pSprFormations.setHorizontalFlip(false);
		Resources.pSprFormations.setFrame(0);
		Resources.pSprFormations.setPosition(iPosX, iPosY);
		Resources.pSprFormations.paint(g);

		// The same frame is drawn again, flipped horizontally, right of the first half, to
		// complete the pitch image.
		Resources.pSprFormations.setHorizontalFlip(true);
		Resources.pSprFormations.setFrame(0);
		Resources.pSprFormations.setPosition(Resources.iFormationW + iPosX,
				iPosY);
		Resources.pSprFormations.paint(g);

		iTextPosX = (Resources.WIDTH - Texts
				.getTextWidth(Globals.strFormations[iFormation])) >> 1;
		iTextPosY = (Resources.iFormationH + iPosY + Texts.getFontHeight());

		Texts.drawTextAtPos(g, iTextPosX, iTextPosY,
				Globals.strFormations[iFormation]);

		// An arrow appears only on a side where the formation can still change.
		if (iFormation != 0) {
			Resources.pSprArrowsBig.setFrame(0);
			Resources.pSprArrowsBig.setPosition(iPosX - Resources.iArrowsBigW,
					iArrowPosY);
			Resources.pSprArrowsBig.paint(g);
		}

		if (iFormation != Globals.iFormations - 1) {
			Resources.pSprArrowsBig.setFrame(1);
			Resources.pSprArrowsBig.setPosition(
					(Resources.iFormationW << 1) + iPosX, iArrowPosY);
			Resources.pSprArrowsBig.paint(g);
		}

		g.setColor(0xff0000);
		// Each formation slot goes through Pitch.getAttQuadByPos and is subtracted from 224. The
		// result becomes a grid column and row, scaled by the small cell size. Dots start 20
		// pixels below the image top.
		for (int i = 0; i < 10; i++) {
			iPlayerX = Pitch
					.getIdxXByQuad(224 - Pitch
							.getAttQuadByPos(Globals.iFormation[i]));
			iPlayerY = Pitch
					.getIdxYByQuad(224 - Pitch
							.getAttQuadByPos(Globals.iFormation[i]));

			g
					.fillArc(iPosX + iPlayerX * iSmalSqW, iPlayerY * iSmalSqH
							+ (iPosY + 20), formationPointW, formationPointW,
							0, 360);
		}

		g.setColor(0x000000);
		g.fillArc((Resources.WIDTH - formationPointW) >> 1, Resources.iFormationH
				+ iPosY - ((formationPointW * 3) >> 1), formationPointW,
				formationPointW, 0, 360);

		Resources.paintRightButton(g, 2);

	}

	public void prepareAttributes() {

		// Lays out the attribute list: rows iOptIconH - 20 tall with 10 pixels between them, under
		// a header wrapped to WIDTH - 50. One point is available to spend.
		iItemWidth = Resources.WIDTH - 50;
		iItemHeight = Resources.iOptIconH - 20;
		iSpaceItems = 10;
		iTextDifY = (iItemHeight - Texts.getFontHeight()) >> 1;

		iSelectorPosX = ((Resources.WIDTH - iItemWidth) >> 1);

		iAddPoint = 1;
		iSelectedAtt = 0;

		iDiff = ((Resources.HEIGHT - (Resources.iTableH * 14)) >> 1)
				+ Texts.getFontHeight();
		vecText.setSize(0);
		vecText = Texts.separateText(
				MyApplication.resTxt.getString("ATT_HEADER"), iItemWidth);

		// Centres each header line. iHeaderPosX holds up to five lines.
		for (int i = 0; i < vecText.size(); i++) {
			iHeaderPosX[i] = (Resources.WIDTH - Texts
					.getTextWidth(vecText.elementAt(i).toString())) >> 1;
		}
		iMode = MODE_ATTRIBUTES;

	}

	Vector vecText = new Vector();

	int[] iHeaderPosX = new int[5];

	public void paintGame(Graphics g) {
		pitch.paint(g);
		paintStatusBar(g);
	}

	public void prepareScore() {
		// Builds the text "nation score - score nation" and centres it. Call it again after any
		// score change, because paintStatusBar only draws the cached text.
		sb.setLength(0);
		sb.append(Globals.strNations[Globals.iMyTeamIdx]).append(" ").append(
				pitch.getTeam1().getScore()).append(" - ").append(
				pitch.getTeam2().getScore()).append(" ").append(
				Globals.strNations[Globals.iEnemyTeamIdx]);

		iScorePosX = (Resources.WIDTH - Texts.getTextWidth(sb.toString())) >> 1;

		// Centres the text in the bar. A bar 20 pixels high with a font 14 pixels high gives (20 -
		// 14) >> 1 = 3.
		iStatusBarTxtY = (Resources.STATUS_BAR_H - Texts.getFontHeight()) >> 1;
	}

	StringBuffer sb = new StringBuffer();
	int iStatusBarY = 0;

	public void paintStatusBar(Graphics g) {
		// The bar sits Globals.getUpAdd() pixels down. The yellow fill is one pixel shorter than
		// the dark fill, which leaves a one-pixel dark line at the bottom.
		iStatusBarY = Globals.getUpAdd();

		g.setClipRegion(0, iStatusBarY, Resources.WIDTH, Resources.STATUS_BAR_H);
		g.setColor(0x030203);
		g.fillRect(0, iStatusBarY, Resources.WIDTH, Resources.STATUS_BAR_H);

		g.setColor(0xfafd01);
		g.fillRect(0, iStatusBarY, Resources.WIDTH, Resources.STATUS_BAR_H - 1);

		Resources.pImgTime.drawAtPoint(g, 2, iStatusBarY + 2);
		Texts.drawTextAtPos(g, iScorePosX, iStatusBarTxtY + iStatusBarY, sb
				.toString());

		Texts.drawTextAtPos(g, Resources.iImgTimeW + 5, iStatusBarTxtY
				+ iStatusBarY, sbTime.toString());
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
	}

	public void paintPauseButton(Graphics g) {

		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		Resources.pImgPause.drawAtPoint(g, Resources.WIDTH - Resources.iPauseW
				- 5, Resources.HEIGHT - Resources.iPauseH - 5);
	}

	/**
	 * Counts down one match second per wall-clock second change. From 1:00 the next tick gives
	 * 0:59, and from 0:01 it gives 0:00, which ends the half.
	 */
	public void updateTime() {

		iNewTime = System.currentTimeMillis() / 1000;

		if (iOldTime != iNewTime) {
			iOldTime = iNewTime;

			if (--iSec < 0) {
				iSec = 59;
				iMin--;
			}

			if (iMin == 0 && iSec == 0) {
				iHalftime--;

				// After the first half the clock reloads for the second half. The half-time
				// message then leads to the formation screen, whose confirm switches sides.
				if (iHalftime == 1) {
					if (!bCup) {
						iSec = Globals.iHalfTimeSec;
						iMin = Globals.iHalfTimeMin;
					} else {
						iSec = Globals.iCupHalfTimeSec;
						iMin = Globals.iCupHalfTimeMin;
					}
					setTestTime();
					callMessage(MESSAGE_HALF);
				}
				if (iHalftime <= 0) {

					// remiza v pohari od vyssieho kola ide do predlzenia
					if (bCup
							&& (MyApplication.cup.iCurrentPhaseOfChampionship > 2)) {
						// From phase 3 of a cup, a draw calls for extra time. If the two extra
						// minutes also end level, this check shows the extra-time message again.
						// The early return skips the clock text update for this tick.
						if (pitch.getTeam1().getScore() == pitch.getTeam2()
								.getScore()) {
							callMessage(MESSAGE_ADD);
							return;
						}
					}
					prepareEndTable();
				}

			}
			sbTime.setLength(0);
			sbTime.append(iMin);
			sbTime.append(":");

			// Seconds are padded to two digits, so 5 seconds shows as "1:05".
			if (iSec < 10) {
				sbTime.append("0").append(iSec);
			} else {
				sbTime.append(iSec);
			}
		}

	}

	// dragged
	public void pointerDragged(int x, int y) {

		// Only the instructions react to drags, repainting when the text has scrolled.
		switch (iMode) {
		case MODE_INSTRUCTION:
			if (Resources.dragText(y)) {
				MyApplication.getSingleton().repaintScreen();
			}
			break;
		default:
			break;
		}
	}

	// PRESSED
	public void pointerPressed(int x, int y) {

		// Touch dispatch by mode. In play, the pause, action 1 and action 2 areas are tested in
		// that order, and the first hit ends the handling.
		switch (iMode) {

		case MODE_CORNER:
		case MODE_PLAY:
		case MODE_OUT:

			// for debugging
			if (bTesting) {

				if (pitch.isInMap(x, y)) {
					pitch.getTeam1().setScore(1);
					prepareScore();
				}
			}

			if (MyApplication.cntrl.isPause(x, y)) {
				callPause();
				return;
			}
			if (MyApplication.cntrl.isAction1(x, y)) {

				Resources.bPause = false;
				Resources.bAction = true;

				if (getPitch().getActivePlayer() != null) {
					getPitch().getActivePlayer().executeByPress();
				}
				return;
			}
			if (MyApplication.cntrl.isAction2(x, y)) {

				if (getPitch().getActivePlayer() != null) {
					getPitch().getActivePlayer().executeActionButton2();
				}
				return;
			}

			break;

		case MODE_PAUSE:
			// ///////////touch pauza
			int iMenuPosY = (Resources.HEIGHT - (Resources.iIngameMenuH * 4) - 30) >> 1;
			// The pause menu area spans four rows plus 30 pixels. The row is (y - top) /
			// (iIngameMenuH + 10): with rows 40 pixels high, a tap 75 pixels below the top gives
			// 75 / 50 = 1, the quit question.
			int iMenuPosY2 = iMenuPosY + (Resources.iIngameMenuH * 4) + 30;
			int iMenuPosX = (Resources.WIDTH - Resources.iIngameMenuW) >> 1;
			if (x > iMenuPosX && x < (Resources.iIngameMenuW + iMenuPosX)
					&& y > iMenuPosY && y < iMenuPosY2) {

				iPauseIdx = (y - iMenuPosY) / (Resources.iIngameMenuH + 10);

				executeActionSubmenu();
				pMyApplication.repaintScreen();
			}

			break;
		case MODE_QUESTION:

			if (Resources.pressedLeftButton(x, y)) {
				callMenu();
			} else if (Resources.pressedRightButton(x, y)) {
				callPauseWithoutReturn();
			}

			break;
		case MODE_FOUL:
			// a tap takes the free kick, as a released key does (that case reads no key)
			keyReleased(null);
			break;
		// Any tap at kick-off that is not on pause passes toward the catcher with power 30, unless
		// he already has the ball.
		case MODE_KICK_OFF:
			if (MyApplication.cntrl.isPause(x, y)) {
				callPause();
				return;
			}

			if (fbForCatch != null) {
				if (getPitch().getBall().getOwner() == null
						|| getPitch().getBall().getOwner() != fbForCatch) {
					Common.getNormVector(iVec, getPitch().getBall()
							.getBallX(), getPitch().getBall().getBallY(),
							fbForCatch.getPosX(), fbForCatch.getPosY());
					getPitch().getBall().kick(iVec[0], iVec[1], 30);

				}
			}
			break;
		case MODE_MESSAGE:

			if (Resources.pressedLeftButton(x, y)) {
				if (iMessageType == MESSAGE_CORNER)
					prepareCorner();
				if (iMessageType == MESSAGE_OUT)
					prepareOut();
				if (iMessageType == MESSAGE_FOUL)
					prepareFoul();
				if (iMessageType == MESSAGE_GOAL)
					prepareKickOff();
				if (iMessageType == MESSAGE_HALF)
					prepareFormationScreen(false);
				if (iMessageType == MESSAGE_ADD)
					setSuddenDeath();
			} else if (MyApplication.cntrl.isPause(x, y)) {
				callPause();
			}

			break;
		case MODE_GAME_OVER:
			if (Resources.pressedLeftButton(x, y)) {
				evaluateGameOver();
			} else if (MyApplication.cntrl.isPause(x, y)) {
				callPause();
			}
			break;
		case MODE_LOS:
			if (Resources.pressedRightButton(x, y)) {
				// A tap after the toss has stopped sets the score team and starts the kick-off.
				if (bStop) {
					pitch.setScoreTeam((iSelectedTeam == 0) ? pitch.getTeam1()
							: pitch.getTeam2());
					prepareKickOff();
					str2 = null;
				}
				bStop = true;
				// A random value from 0 to 99 below 50 picks team 1. The ball speed is WIDTH / 30,
				// so 8 pixels per tick on a 240-wide screen.
				iSelectedTeam = Common.getRandomUInt(100) < 50 ? 1 : 0;
				int tmpBallSpeed = Resources.WIDTH / 30;
				iInc = (iSelectedTeam == 1) ? -tmpBallSpeed : tmpBallSpeed;
				str2 = (iSelectedTeam == 1) ? MyApplication.resTxt
						.getString("TOSS_WIN")
						: MyApplication.resTxt.getString("TOSS_LOST");

				Resources.vecMultipleLines = Texts.separateText(str2,
						(Resources.iTableW * 11));

				strTexts[2] = Resources.vecMultipleLines.elementAt(0)
						.toString();
				if (Resources.vecMultipleLines.size() != 1) {
					strTexts[3] = Resources.vecMultipleLines
							.elementAt(1).toString();
				}
			} else if (MyApplication.cntrl.isPause(x, y)) {
				callPause();
			}

			break;
		case MODE_RESULT:
			if (Resources.pressedLeftButton(x, y)) {
				if (bIsWinner) {
					bIsWinner = false;
					Globals.deletCup();
					callMenu();

				}
			}
			break;
		case MODE_CUP_INFO:
			if (Resources.pressedLeftButton(x, y)) {

				Globals.savePohar();
				Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();

				Resources.loadTeams(Globals.iMyTeamIdx + 1,
						Globals.iEnemyTeamIdx + 1);

				startGame();
			}

			break;
		case MODE_FORMATIONS:

			// Both checks run on the same tap. The right button confirms, and a tap inside the
			// formation window steps the formation toward the half of the screen that was tapped.
			if (Resources.pressedRightButton(x, y)) {

				getPitch().getTeam1().changeFormation(Globals.iFormation);

				if (bCoinFlip) {
					prepareLos();
				} else {
					switchSides();
				}
			}

			if (x > touchWinX && x < (touchWinX + touchWinW) && y > touchWinY && y < (touchWinY + touchWinH)) {
				if (x < (Resources.WIDTH >> 1)) {
					if (--iFormation <= 0)
						iFormation = 0;
					Globals.changeFormation(iFormation);
				} else {
					if (++iFormation > Globals.iFormations - 1)
						iFormation = Globals.iFormations - 1;
					Globals.changeFormation(iFormation);
				}
			}
			break;

		case MODE_ATTRIBUTES:
			// ///////////////// touchbuttons logika

			if (Resources.pressedLeftButton(x, y)) {
				getPitch().getTeam1().changeFormation(Globals.iFormation);
				prepareCupInfo();
				iSelected = 0;
				return;
			}

			// Attribute rows start 5 pixels below the header text. With rows 40 pixels high and 10
			// pixels apart, a tap 120 pixels below iTouchY selects row 120 / 50 = 2.
			iTouchY = iDiff + vecText.size() * Texts.getFontHeight() + 5;

			if (y > iTouchY && y < (iTouchY + (iItemHeight + iSpaceItems) * 5)) {
				iSelectedAtt = (y - iTouchY) / (iItemHeight + iSpaceItems);

				// The first tap on a row only selects it. A second tap on the same row spends a
				// point, if the attribute is below 5 and points remain.
				if (iSelectedAtt == iOldItem) {
					if ((Globals.iPlayerTeamProperties[iSelectedAtt] < 5)
							&& iAddPoint > 0) {
						Globals.iPlayerTeamProperties[iSelectedAtt]++;
						iAddPoint--;
					}
				} else {
					iOldItem = iSelectedAtt;
				}

			}

			break;

		case MODE_INSTRUCTION:
			// Taps outside the right button store the start of a drag for the instruction scroll.
			if (Resources.pressedRightButton(x, y)) {
				callPauseWithoutReturn();
			} else {
				Resources.iPickPointY = y;
			}
			break;
		case MODE_RESTART:
			if (Resources.pressedRightButton(x, y)) {
				callPause();
			} else if (Resources.pressedLeftButton(x, y)) {
				restartGame();
				callPlayMode();
			}
			break;
		case MODE_CUP_TEXTS:
			if (Resources.pressedLeftButton(x, y)) {
				MyApplication.cup.resetCup();
				callMenu();
			}
			break;
		case MODE_AFTERMATCH:
			if (Resources.pressedLeftButton(x, y)) {
				afterMatchActions();
			}
			break;
		default:
			break;

		}
	}

	public void releasePlayer() {
		getPitch().getTeam1().deselectAll();
		getPitch().getTeam2().deselectAll();
		bShowGrid = false;
	}

	// RELEASED
	public void pointerReleased(int x, int y) {
		// Any touch release resets the shared control state, whatever the mode.
		Resources.releaseControls();
		Resources.hasBeenReleased();
	}

	@Override
	public void onPause() {
		// Music stops whenever the app is paused, and onResume restarts it.
		Sounds.stopMusic();

		// the instructions and the quit question open from the pause menu, which keeps the match
		if (iMode != MODE_PAUSE && iMode != MODE_INSTRUCTION && iMode != MODE_QUESTION) {
			// Pausing from a match mode saves that mode. From screens already in the pause menu,
			// callPause would store the menu screen as iModeOld, so the earlier saved mode is
			// kept.
			callPause();
		} else
			callPauseWithoutReturn();
	}

	@Override
	public void sizeChanged() {

	}

	@Override
	public void onResume() {

		// Only the music restarts. The match stays in pause until the player resumes it.
		if (!Sounds.musicPlaying())
			Sounds.playGameMusic();

	}

	public void callModeFreeView(int nxtAct) {
		// The view freezes on the ball for 600 summed ticks, and MODE_FREE_VIEW then shows the
		// message given here.
		iFreezTime = 0;
		iNexAction = nxtAct;

		iMode = MODE_FREE_VIEW;
	}

}
