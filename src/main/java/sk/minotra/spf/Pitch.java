/*
 * Runs the football pitch for a match: its size for the current screen width, the camera scroll,
 * both teams, both goals and the ball. The constructor builds and rotates the pitch line segments
 * in setup(), which also yields the play-ground size, and only then creates the teams, goals and
 * ball. Each frame update() moves teams and ball, applies goal, out, corner and tackle rules,
 * moves the camera and re-sorts players; paint() then draws everything in layers using the scroll
 * that update() left behind. Pitch sizes, the scroll and the ball are static, so they are shared
 * with other classes and with any other Pitch instance. The static helpers map a 15 by 15 grid of
 * cells ("quads") to pixel positions and map formation positions to cells for attack, defence and
 * kick-off.
 */
package sk.minotra.spf;

import simple.core.Application;
import simple.video.Graphics;

/**
 * Teams, goals, the active player and the sorting buffers belong to the instance; pitch geometry,
 * camera scroll, the ball and the minimap cache are static.
 */
public class Pitch
{
	/**
	 * WIDTH and HEIGHT come from the device screen once, at class load, while the size-dependent
	 * branches below switch on Resources.WIDTH instead.
	 */
	public static final int WIDTH = Application.getSingleton().getDevice().getScreen().getWidth();
	public static final int HEIGHT = Application.getSingleton().getDevice().getScreen().getHeight();
	
	public static final int    START_POS_X = 0 ;
	public static final int    START_POS_Y = 0 ;

	/**
	 * Horizontal gap, in pitch pixels, between a side line and the vertical ad columns drawn by
	 * paintVerticalAds.
	 */
	public static final int ADD_POS_X = 40;
	
	/**
	 * Set only by the static block below; the height is always the width times 22/15.
	 */
	public static int PITCH_W;
	public static int PITCH_H;
	
	static
	{
		// Traced per width: 480 gives 1350 by 1350*22/15 = 1980; 240 gives 240*900/240 = 900 by
		// 1320; 320 gives 1200 by 1760; 360 and 400 give 1275 by 1870; 540 and 600 match 480.
		if(Resources.WIDTH == 480)
		{
			Pitch.PITCH_W =1350;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 240)
		{
			Pitch.PITCH_W = Resources.WIDTH*900/240;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 320)
		{
			Pitch.PITCH_W = Resources.WIDTH*900/240;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 360)
		{
			Pitch.PITCH_W = 1275;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 400)
		{
			Pitch.PITCH_W = 1275;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 540)
		{
			Pitch.PITCH_W =1350;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
		else if(Resources.WIDTH == 600)
		{
			Pitch.PITCH_W =1350;
			Pitch.PITCH_H = Pitch.PITCH_W*22/15;
		}
	}
	
	/**
	 * Declared after the static block on purpose: Java runs static initializers in textual order,
	 * so placed above it these would be computed from PITCH_H while it is still 0.
	 */
	public static final int PITCH_H2 = Pitch.PITCH_H / 2;
	public static final int PITCH_H3 = PITCH_H / 3;
	public static final int PITCH_H4 = PITCH_H / 4;
	public static final int PITCH_H5 = PITCH_H / 5;

	/** Sirka jednej kvadranty */
	public static final int QUAD_W = PITCH_W / 15;
	/** Vyska jednej kvadralny */
	public static final int QUAD_H = PITCH_H / 15;
	
	/**
	 * Half a cell, used to centre a position inside its cell; on a 1350 by 1980 pitch QUAD_W is
	 * 90, QUAD_W2 45, QUAD_H 132 and QUAD_H2 66.
	 */
	public static final int QUAD_W2 = QUAD_W >> 1;
	
	public static final int QUAD_H2 = QUAD_H >> 1;
	
	/**
	 * The kick-off height splits only half the pitch into 15 rows: 1980 >> 1 = 990, / 15 = 66, so
	 * getPosKickY keeps every kick-off row inside one half.
	 */
	public static final int QUAD_KICK_OFF_W = PITCH_W / 15;
	public static final int QUAD_KICK_OFF_H = (PITCH_H >> 1) / 15;

	/**
	 * numQ cells per side and numQQ = 15 * 15 cells in total; the side-aware lookups mirror a cell
	 * with numQQ - 1 - quad.
	 */
	public static final int numQ = 15;
	public static final int numQQ = 225;

	/**
	 * iScrollVector is filled by Common.getNormVector in updateScroll; iTmpScrollX and iTmpScrollY
	 * hold the scroll with 10 fractional bits during one camera step.
	 */
	public static int[]  iScrollVector = new int[2];
	public static int iScrollSpeed = 0;
	public static int iScreenScrollX = 0;
	public static int iScreenScrollY = 0;
	public static int iTmpScrollX = 0;
	public static int iTmpScrollY = 0;

	/**
	 * Computed once at class load from PITCH_W and PITCH_H, then rewritten through rotateX and
	 * rotateY by every setup() call.
	 */
	private static int iGroundMiddleX = PITCH_W>>1;
	private static int iGroundMiddleY = PITCH_H>>1;
	private static int iActualPos=0;

	/**
	 * Minimap cache written by updateMap and read by paintMap; -99 in a ball or active-player
	 * position means no marker this frame.
	 */
	private static int iBallMapSize,iBallPosX,iBallPosY,iActivePlayerX,iActivePlayerY;

	/**
	 * Event flags, cleared at the start of checkGoal and checkOutAndCorner and read through
	 * isGoal, isOut and isCorner.
	 */
	private static boolean bGoal = false, bOut = false, bCorner = false;
		
	/**
	 * iClosestPlayerIdx is the cursor, 0 to 2, into the three nearest players cycled by
	 * iGetClosestPlayer; -1 makes the next call start at the first.
	 */
	private static int iClosestPlayerIdx = -1,iMapPointX, iMapPointY;

	/**
	 * Triangle template 12 wide and 8 tall with its apex at (6, 0), pointing up; paintDirTriangle
	 * offsets, mirrors or swaps its axes for each screen edge.
	 */
	private static int[] xPoint = {0, 6, 12}, yPoint = {8, 0, 8};

	/**
	 * Rewritten from the screen width on every tackle() call.
	 */
	static int TACKLING_DISTANCE = 12;

	/**
	 * One row per player index 0 to 10: minimap x, minimap y and marker side length.
	 */
	private static int[][] iTeam1Arr = new int[11][3];
	private static int[][] iTeam2Arr = new int[11][3];

	/**
	 * Static and replaced by each constructor, so the static code and any other Pitch share the
	 * same ball.
	 */
	private static Ball ball;

	private int _iPlayerRelativeX, _iPlayerRelativeY;

	/**
	 * 22 slots holding Y keys and encoded player ids (team 2 ids offset by 100) that fix the
	 * drawing order.
	 */
	private int[] iPlayersPosY = new int[22];
	private int[] iPlayersIdx = new int[22];

	/**
	 * Five segments as {x1, y1, x2, y2} in pitch coordinates: four borders and the halfway line.
	 */
	private int[][] iLines;

	private FootbalPlayer activePlayer;

	/**
	 * Index of the current active player within its team, -1 until setActivePlayer is first
	 * called.
	 */
	private int iOldActivePlayer = -1;

	private int iActualGrassY;

	/**
	 * getClosestPlayersArr fills only slots 0 to 9 of these two arrays.
	 */
	private int[] iClosestPlayersIdx = new int[11], iClosestPlayersDist = new int[11];

	private byte[] ads = new byte[Resources.iNumbX];

	/**
	 * Scratch vertices for paintDirTriangle, reused every frame.
	 */
	private int[] xPoints = new int[3], yPoints = new int[3];

	/**
	 * The first three indices from the last distance sort, and whether they are valid;
	 * iGetClosestPlayer compares against them to decide whether to restart its cycle.
	 */
	private int[] tmpFirstThreePlayers = new int[3];
	private boolean sorted = false;

	private boolean bFoul = false, bPause = false;

	public int hlpX,hlpY;
	int iAdsX,iDiffFlagX,iDiffFlagY;

	int iEffectivity = 0;
	int iStredX = Resources.WIDTH >> 1;
	int iStredY = Resources.HEIGHT >> 1;

	private FootbalTeam team1;
	private FootbalTeam team2;
	private Goal goalUp;
	private Goal goalDn;

	/**
	 * scoringTeam is the team credited in checkGoal; scoreTeam is set to the same team there but
	 * is also writable through setScoreTeam.
	 */
	private FootbalTeam scoringTeam;
	/**
	 * Grass tile offsets, each in the range (-tile size, 0], computed by updateGrassTile.
	 */
	private int iGrasPosX, iGrasPosY;
	/**
	 * Frames an outfield owner has held the ball since the last tackle contact; iTackleBallX and
	 * iTackleBallY hold the ball's cell for that check.
	 */
	private int iTackleCnt;
	private int iTackleBallX;
	private int iTackleBallY;
	private int iTeam;

	/**
	 * Running y of the next vertical ad, reset at the start of each column in paintVerticalAds.
	 */
	public static int iAdPosY = 0;
	/**
	 * Angles, relative to the player's facing, of the three selector triangle corners; iTriangleX
	 * and iTriangleY are their scratch coordinates and iR is the radius of the corner being
	 * computed.
	 */
	static int [] iInitAngle = new int[]{-30,0,30};
	static int[]  iTriangleX = new int[3];
	static int[]  iTriangleY = new int[3];
	static int iDirrectionAngle = 0;
	static int iR = 10;

	/**
	 * Bobbing offset and step of the ball-owner arrow, advanced in paintArrow.
	 */
	private int iArrPosDiffY=0, iArrInc=1;
	
	public void pauseGame()
	{
		// While paused, update() does nothing at all; painting carries on with the frozen state.
		bPause = true;
	}
	public void unPauseGame()
	{
		bPause = false;
	}

	public Goal getGoalUp() {
		  return goalUp;
	 }

	public Goal getGoalDn() 
	{
	  return goalDn;
	}

	public Pitch()
	{
		// iLines must exist before setup(), which rotates these points in place and derives
		// PLAY_GROUND_W and PLAY_GROUND_H from them.
		iLines = new int[][]{
				//goal line
			{0 + START_POS_X, 0 + START_POS_Y, PITCH_W + START_POS_X, 0 + START_POS_Y},
				//copy1 line
			{PITCH_W + START_POS_X, 0 + START_POS_Y, PITCH_W + START_POS_X, PITCH_H + START_POS_Y},
				// goal2
			{PITCH_W + START_POS_X, PITCH_H + START_POS_Y, 0 + START_POS_X, PITCH_H + START_POS_Y},
				//copy2 line
			{0 + START_POS_X, PITCH_H + START_POS_Y, 0 + START_POS_X, 0 + START_POS_Y},
				//kickoff line
			{0 + START_POS_X, (PITCH_H >> 1) + START_POS_Y, PITCH_W + START_POS_X, (PITCH_H >> 1) + START_POS_Y}
		};

		// setup() has to run before the Ball is created, because the ball's start point is half of
		// PLAY_GROUND_W and PLAY_GROUND_H.
		setup();

		// Team 1 starts on the lower side with Globals.iFormation and team 2 on the upper side
		// with Globals.iFormation1; both keep a reference to this pitch.
		team1 = new FootbalTeam(0, FootbalTeam.TEAM_SIDE_DN, this, Globals.iFormation);
		team2 = new FootbalTeam(1, FootbalTeam.TEAM_SIDE_UP, this, Globals.iFormation1);
		// A shift binds looser than a minus, so x is (PITCH_W - 7 * iGoalW) >> 1, which centres a
		// goal 7 * iGoalW wide; with 1350 and iGoalW 30 that is (1350 - 210) >> 1 = 570. The lower
		// goal sits one cell height above the bottom line.
		goalUp = new Goal((PITCH_W-(Resources.iGoalW*7) >> 1) + START_POS_X, START_POS_Y,true);
		goalDn = new Goal((PITCH_W-(Resources.iGoalW*7) >> 1) + START_POS_X, PITCH_H + START_POS_Y - QUAD_H,false);
		ball = new Ball(PLAY_GROUND_W >> 1, PLAY_GROUND_H >> 1,this);
	}

	public void update()
	{
		if(!bPause)
		{
			// Movement runs first so the rules see new positions. checkOutAndCorner reads the
			// bGoal just set by checkGoal, so a goal frame raises neither out nor corner. The
			// camera moves before the grass offset, shadows and minimap use it, and
			// checkActiveOnScreen runs last against the final scroll.
			team1.update(false,false);
			team2.update(false,false);
			ball.update();
	
			checkGoal();
			checkOutAndCorner();
			tackle();
			updateScroll();
			sortPlayers();
	
			Resources.updateStadiumShadows(iScreenScrollX,iScreenScrollY);
			updateGrassTile(iScreenScrollX,iScreenScrollY);
			updateMap();
			checkActiveOnScreen();
		}
	}

	void checkActiveOnScreen()
	{
		if (getActivePlayer() != null)
		{
			// Screen position of the active player; leaving the rectangle 0..WIDTH by 0..HEIGHT
			// triggers swapPlayers, which always picks from team 1.
			_iPlayerRelativeX = getActivePlayer().getPosX()-iScreenScrollX;
			_iPlayerRelativeY = getActivePlayer().getPosY()-iScreenScrollY;

			// ak aktivny hrac nie je na obrazovke, vymeni sa za hraca blizko lopty
			if (_iPlayerRelativeX < 0 || _iPlayerRelativeX > Resources.WIDTH || _iPlayerRelativeY<0 || _iPlayerRelativeY>Resources.HEIGHT) 
			{
				swapPlayers();
			}
		}
	}

	/***************************
	 * Metoda sluzi na vykreslenia spravy na obrazovku
	 * @param g - objekt grafiky
	 ***************************/
	void paintMessage(Graphics g)
	{
		// Fills a 100-pixel band across the top of the screen and writes strResult into it.
		g.setColor(0x00ffff00);
		g.fillRect(0,0,Resources.WIDTH,100);
		Texts.drawTextAtPos(g,5,5,strResult);
	}

	/**
	 * Text shown by paintMessage.
	 */
	String strResult = "TEST";

	public FootbalTeam getScoreTeam()
	{
		return scoreTeam;
	}

	private FootbalTeam scoreTeam;

	public void setScoreTeam(FootbalTeam fbt)
	{
		scoreTeam = fbt;
	}
	/** Je gol */
	public void checkGoal()
	{
		// bGoal is true only after goal() runs. The ball is probed 10 pixels lower than its y, and
		// the credited team is the one not playing on that goal's side: a ball in the upper goal
		// scores for whichever team is not TEAM_SIDE_UP. The two goals are tested independently in
		// the same call.
		bGoal = false;
		/* Kontrola, ci nebol gol do hornej brany */
		if (goalUp.isInGoal(ball.getBallX(), ball.getBallY() + 10, ball.getBallZ(), Resources.iBallW2))
		{
			scoringTeam = ((getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) ? getTeam2() :  getTeam1());
			scoreTeam = ((getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) ? getTeam2() :  getTeam1());

			scoringTeam.setScore(1);

			goal();
		}

		/* Kontrola, ci nebol gol do spodnej brany */
		if (goalDn.isInGoal(ball.getBallX(), ball.getBallY() + 10, ball.getBallZ(), Resources.iBallW2))
		{	

			scoringTeam = ((getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) ? getTeam2() :  getTeam1());
			scoreTeam = ((getTeam1().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) ? getTeam2() :  getTeam1());

			scoringTeam.setScore(1);

			goal();
		}
	}
	/** Je out alebo croser... */
	public void checkOutAndCorner()
	{
		// Out and corner are checked only when the ball's x lies left of or right of the upper
		// goal's post span; between the posts both flags stay false. A goal flagged this frame
		// suppresses both.
		bOut = false;
		bCorner = false;

		if(ball.getBallX() < goalUp.getGoalXL() || ball.getBallX() > goalUp.getGoalXR())
		{
			/* Kontrola, ci nebol corner */
			if (ball.checkCorner() && !bGoal)
			{
				bCorner = true;
			}

			/* Kontrola, ci nebol out */
			if (ball.checkOut() && !bGoal)
			{
				bOut = true;
			}
		}
	}

	public void tackle()
	{
		// 12 pixels on 240 and 320 wide screens, 24 on the other listed widths.
		if(Resources.WIDTH == 240)
		{
			TACKLING_DISTANCE = 12;
		}
		else if(Resources.WIDTH == 320)
		{
			TACKLING_DISTANCE = 12;
		}
		else if(Resources.WIDTH == 360)
		{
			TACKLING_DISTANCE = 24;
		}
		else if(Resources.WIDTH == 400)
		{
			TACKLING_DISTANCE = 24;
		}
		else if(Resources.WIDTH == 480)
		{
			TACKLING_DISTANCE = 24;
		}
		else if(Resources.WIDTH == 540)
		{
			TACKLING_DISTANCE = 24;
		}
		else if(Resources.WIDTH == 600)
		{
			TACKLING_DISTANCE = 24;
		}

		// No tackling while the ball is loose or while a keeper holds it; neither case advances
		// iTackleCnt.
		if (ball.getOwner() == null) 
		{
			return;
		}

		if (ball.getOwner().isGK())
		{
			return;
		}

		// Nothing happens until an outfield owner has held the ball for 20 frames; the counter
		// resets only when a defender gets within range, so each attempt, won or lost, grants the
		// owner another 20 frames.
		iTackleCnt++;
		if (iTackleCnt < 20)
		{
			return;
		}

		// A defender must stand on the ball's grid cell before distances are compared at all.
		iTackleBallX = ball.getBallQuadX();
		iTackleBallY = ball.getBallQuadY();

		// The defending team is chosen from the owner's side: side 0 means team 2 players try to
		// tackle, any other side means team 1.
		iTeam = ball.getOwner().getTeam().getTeamSide();
		// iEffectivity is the tacklers' chance in percent, compared against a random number from
		// 0 to 99: the user's when the opponent owns the ball. Team properties add or subtract 5
		// per point.
		if (iTeam != 0)
			iEffectivity = ScreenGame.iEffectivityYou + (Globals.iPlayerTeamProperties[Globals.PLAYER_AGGRESSIVITY] * 5);
		else
			iEffectivity = ScreenGame.iEffectivityEnemy - (Globals.iPlayerTeamProperties[Globals.PLAYER_TECHNIQUE] * 5);


		// Defenders are scanned from index 10 down to 0; only the keeper branch leaves the loop
		// after a takeaway.
		for (int i = 10; i >= 0; i--)
		{
			FootbalPlayer fbpl;

			if (iTeam == 0)
				fbpl = getTeam2().getPlayer(i);
			else
				fbpl = getTeam1().getPlayer(i);

			// On team side 0 only the active player tackles; the others are skipped.
			if (fbpl.getTeam().getTeamSide() == 0)
			{
				if (fbpl.isActive() == false) 
				{
					continue;
				}
			}
			if (fbpl.getActualGridX() == iTackleBallX && fbpl.getActualGridY() == iTackleBallY)
			{
				// The keeper's box is twice as wide in x, 48 by 24 at distance 24, and inside it
				// the keeper takes the ball with no random roll.
				if (fbpl.isGK() && Math.abs(fbpl.getPosX() - ball.getBallX()) < (TACKLING_DISTANCE * 2) && Math.abs(fbpl.getPosY() - ball.getBallY()) < TACKLING_DISTANCE)
				{
					iTackleCnt = 0;
					ball.getOwner().setCanCatch(false);
					ball.getOwner().setHasBall(false);
					ball.addBallToPlayer(fbpl);

					return;
				}

				// For outfield players both gaps must be under TACKLING_DISTANCE; with
				// iEffectivity 40, rolls 0 to 39 of the 100 possible win the ball.
				if (Math.abs(fbpl.getPosX() - ball.getBallX()) < TACKLING_DISTANCE && Math.abs(fbpl.getPosY() - ball.getBallY()) < TACKLING_DISTANCE)
				{
					iTackleCnt = 0;

					if ((Common.getRandomUInt(100) < iEffectivity)) 
					{
						ball.getOwner().setCanCatch(false);
						ball.getOwner().setHasBall(false);
						ball.addBallToPlayer(fbpl);
					}
				}
			}
		}
	}

	public static int iFaulX, iFaulY;
	FootbalTeam fouledTeam;
	FootbalTeam otherTeam;
	FootbalPlayer fbFouledPlayer;

	public boolean isFoul()
	{
		return bFoul;
	}
	public int getFaulPosX()
	{
		return iFaulX;
	}
	public int getFaulPosY()
	{
		return iFaulY;
	}
	public FootbalTeam getFouledTeam()
	{
		return fouledTeam;
	}

	public FootbalTeam getOtherTeam()
	{
		return otherTeam;
	}

	public FootbalPlayer getFouledPlayer()
	{
		return fbFouledPlayer;
	}

	public void setFoul(boolean b,FootbalPlayer fbPl,FootbalPlayer fouledP)
	{
		if (b)
		{
			// Position and teams come from fbPl: the fouled team is the one fbPl does not play
			// for, and otherTeam is fbPl's own team. With b false only the flag clears and the
			// last foul data stays readable.
			iFaulX = fbPl.getPosX();
			iFaulY = fbPl.getPosY();

			fouledTeam = (fbPl.getTeam() == getTeam1()) ? getTeam2() : getTeam1();
			otherTeam = (fouledTeam == getTeam1()) ? getTeam2() : getTeam1();
			fbFouledPlayer = fouledP;
		}

		bFoul = b;
	}
	/**
	 * Nastavi, ze ide o gol
	 */
	public void goal()
	{
		bGoal = true;
	}
	/**
	 * Nastavi, ze ide o corner
	 */
	public void setCorner(boolean b)
	{
		bCorner = b;
	}
	/**
	 * Nastavi, ze ide o out
	 */
	public void setOut(boolean b)
	{
		bOut = b;
	}
	/**
	 * Metoda vrati true ak bol zaznamenany out, inak false
	 * @return - bool
	 */
	public boolean isOut()
	{
		return bOut;
	}
	/**
	 * Metoda vrati informaciu o tom ci ide o corner
	 * @return - bool
	 */
	public boolean isCorner()
	{
		return bCorner;
	}
	/**
	 * Metoda vrati informaciu o tom ci ide o gol
	 * @return - bool
	 */
	public boolean isGoal()
	{
		return bGoal;
	}


	public void setScrollToMiddle() 
	{
		// Centres the camera on the pitch; with a 1350-wide pitch on a 480-wide screen, x is 675 -
		// 240 = 435.
		iScreenScrollX=(PITCH_W>>1) - (WIDTH >> 1);
		iScreenScrollY=(PITCH_H>>1)- ( HEIGHT >> 1);
	}

	public void setScrollToBall()
	{
		// Puts the ball at the centre of the screen.
		iScreenScrollX = ball.getBallX()-(WIDTH >> 1);
		iScreenScrollY = ball.getBallY()-(HEIGHT >> 1);
	}
	
	public void setScrollToBallDownLeft()
	{
		// Puts the ball 25 pixels from the left edge and 25 pixels above the bottom edge;
		// setScrollToBallDownRight mirrors this to the right edge.
		iScreenScrollX = ball.getBallX()-25;
		iScreenScrollY = ball.getBallY()-(HEIGHT)+25;
	}
	public void setScrollToBallDownRight()
	{
		iScreenScrollX = ball.getBallX()-(WIDTH)+25;
		iScreenScrollY = ball.getBallY()-(HEIGHT)+25;
	}
	public void setScrollToBallUpLeft()
	{
		// Puts the ball one player-sprite width from the left and below the status bar by one
		// sprite height plus 10 pixels; setScrollToBallUpRight keeps the same y and uses the right
		// edge.
		iScreenScrollX = ball.getBallX()-Resources.pSprPlayerW;
		iScreenScrollY = ball.getBallY()-Resources.pSprPlayerH-Resources.STATUS_BAR_H-10;
	}
	
	public void setScrollToBallUpRight()
	{
		iScreenScrollX = ball.getBallX()-(WIDTH)+Resources.pSprPlayerW;
		iScreenScrollY = ball.getBallY()-Resources.pSprPlayerH-Resources.STATUS_BAR_H-10;
	}
	
	public void setScrollToBallLeft()
	{
		// Changes only x, leaving the ball one sprite width inside the right edge;
		// setScrollToBallRight leaves it one sprite width inside the left edge.
		iScreenScrollX = ball.getBallX()-(WIDTH)+Resources.pSprPlayerW;
	}
	
	public void setScrollToBallRight()
	{
		iScreenScrollX = ball.getBallX()-Resources.pSprPlayerW;
	}

	public void updateScroll()
	{
		// hlpX and hlpY are the pitch point currently at the screen centre.
		hlpX = iScreenScrollX+(WIDTH >> 1);
		hlpY = iScreenScrollY+(HEIGHT >> 1);
	
		if(Resources.WIDTH == 240)
		{
			// Within 16 pixels on both axes on a 240-wide screen, or 32 elsewhere, the camera
			// snaps to centre the ball exactly instead of stepping.
			if ((Math.abs(hlpX - ball.getBallX()) < 16 && (Math.abs(hlpY - ball.getBallY()) < 16)))
			{
				iScreenScrollX = ball.getBallX() - (Pitch.WIDTH >> 1);
				iScreenScrollY = ball.getBallY() - (Pitch.HEIGHT >> 1);
				return;
			}
		}
		else
		{
			if ((Math.abs(hlpX - ball.getBallX()) < 32 && (Math.abs(hlpY - ball.getBallY()) < 32)))
			{
				iScreenScrollX = ball.getBallX() - (Pitch.WIDTH >> 1);
				iScreenScrollY = ball.getBallY() - (Pitch.HEIGHT >> 1);
				return;
			}
		}

		// Otherwise the centre takes one step per frame along the unit direction toward the ball.
		Common.getNormVector(iScrollVector, hlpX, hlpY, ball.getBallX(), ball.getBallY());

		// Fixed-point step: the scroll is shifted left by 10 and gains component * 64 scaled by
		// Resources.WIDTH / 240, so a component v moves v / 16 pixels at width 240 and v / 8 at
		// width 480. The fraction is dropped by >> 10 each frame, because the temporary is
		// reloaded from the integer scroll.
		iTmpScrollX = iScreenScrollX << 10;
		iTmpScrollY = iScreenScrollY << 10;

		iTmpScrollX += Resources.WIDTH*(iScrollVector[0] << 6)/240;
		iTmpScrollY += Resources.WIDTH*(iScrollVector[1] << 6)/240;

		iScreenScrollX = iTmpScrollX >> 10;
		iScreenScrollY = iTmpScrollY >> 10;
			
	}

	/**********************
	 * Vrati lopu
	 * @return
	 **********************/
	public Ball getBall()
	{
		return ball;
	}

	public boolean isInMap(int x, int y)
	{
		// Strict bounds, so points on the border count as outside; the y range is shifted down by
		// STATUS_BAR_H.
		return x > 0 && x < Resources.iMapW && y > Resources.STATUS_BAR_H && y < Resources.iMapH + Resources.STATUS_BAR_H;
	}

	/**
	 * Metoda nacrta smerovy trojuholnik na pozadovane miesto. Pokial je miesto mimo vid obrazovky funkcia to dopocita
	 * @param g - objekt grafiky
	 * @param x - x pozicia kde sa ma nakreslit trojuholnik
	 * @param y - y pozicia kde sa ma nakreslit trojuholnik
	 * @param idx - index tymu
	 **/
	public void paintDirTriangle(Graphics g,int x, int y, int idx)
	{	
		// Resets the clip to the whole screen so the triangle can reach every edge.
		g.setClipRegion(0, 0, WIDTH, HEIGHT);

		// Gaps from (x, y) to the ball, with STATUS_BAR_H added to y; a gap of half a screen or
		// more on either axis counts as off-screen, and anything nearer draws nothing.
		int iDiffX = ball.getBallX()-x;
		int iDiffY = ball.getBallY()-y+Resources.STATUS_BAR_H;

		int iAbsX = Math.abs(iDiffX);
		int iAbsY = Math.abs(iDiffY);

		if (iAbsX >= (WIDTH >> 1) || iAbsY >= (HEIGHT >> 1) )
		{
			// The axis with the larger excess over half a screen picks the edge. Example at width
			// 480: an x gap of 500 gives iXX 260 and a y gap of 100 gives iYY 0, so the side
			// branch runs, and with iDiffX > 0 the triangle goes to the left edge.
			int iXX = iAbsX - (WIDTH >> 1);
			if (iXX < 0) 
				iXX = 0;

			int iYY = iAbsY - (HEIGHT >> 1);
			if (iYY < 0) 
				iYY = 0;

			for (int i=0; i<3; i++)
			{
				if (iXX < iYY)
				{
					// When the point is above the ball (iDiffY > 0) the up-pointing template sits
					// on the top edge; otherwise it is mirrored to the bottom edge with its apex
					// at HEIGHT - 1. In both cases x follows the player's screen x, clamped to
					// 0..WIDTH - 8.
					if (iDiffY > 0)
					{
						xPoints[i] = xPoint[i] + Math.max(0, Math.min(x - iScreenScrollX, WIDTH - 8));
						yPoints[i] = yPoint[i];
					}
					else
					{
						xPoints[i] = xPoint[i] + Math.max(0, Math.min(x - iScreenScrollX, WIDTH - 8));
						yPoints[i] = (HEIGHT-1) - yPoint[i];
					}
				}
				else
				{
					if (iDiffX > 0)
					{
						// The template's axes are swapped so the apex touches x 0 and points left,
						// or touches WIDTH - 1 and points right; y follows the player's screen y,
						// clamped to 0..HEIGHT - 4.
						xPoints[i] = yPoint[i];
						yPoints[i] = xPoint[i] + Math.max(0, Math.min(y - iScreenScrollY, HEIGHT - 4));
					}
					else
					{
						xPoints[i] = (WIDTH-1)- yPoint[i];
						yPoints[i] = xPoint[i] + Math.max(0, Math.min(y - iScreenScrollY, HEIGHT - 4));
					}
				}
			}

			// Whenever iDiffY > 0 the whole triangle moves down by STATUS_BAR_H, on the side edges
			// as well, so it stays below the status bar.
			if (iDiffY > 0)
			{
				yPoints[0] = yPoints[0] + Resources.STATUS_BAR_H;
				yPoints[1] = yPoints[1] + Resources.STATUS_BAR_H;
				yPoints[2] = yPoints[2] + Resources.STATUS_BAR_H;
			}

			// idx 0 gets one colour and every other value the second.
			if (idx == 0) 
			{
				g.setColor(0x000000ff);
			}
			else 
			{
				g.setColor(0x00aaaaaa);
			}

			g.fillPoly(xPoints, yPoints);
		}
	}

	public void updateGrassTile(int iX, int iY)
	{
		// Java's % keeps the dividend's sign, so the offset is normalised into (-tile, 0]: scroll
		// 100 with a 64-wide tile gives -36, and scroll -10 gives +10, then 10 - 64 = -54.
		iGrasPosX = -(iX%Resources.iGrassW);

		if (iGrasPosX>0)
		{
			iGrasPosX-=Resources.iGrassW;
		}

		iGrasPosY = -(iY%Resources.iGrassH);

		if (iGrasPosY>0)
		{
			iGrasPosY-=Resources.iGrassH;
		}
	}

	private void paintGrassTile(Graphics g,int y)
	{
		// Two tiles per row, or three on screens 480 or more wide.
		Resources.pImgGrass.drawAtPoint(g,iGrasPosX,y);
		Resources.pImgGrass.drawAtPoint(g,iGrasPosX+Resources.iGrassW,y);

		if (Resources.WIDTH >= 480)
		{
			Resources.pImgGrass.drawAtPoint(g,iGrasPosX+Resources.iGrassW+Resources.iGrassW,y);
		}
	}	

	public void paintGrass(Graphics g,int iScreenScrollX, int iScreenScrollY)
	{
		// Four rows always, plus two more at width 480 or 600, three more at 540 and one more at
		// 360 or 400. The parameters shadow the scroll fields: the grass rows use iGrasPosY from
		// updateGrassTile, the lines and sprites use the parameters.
		iActualGrassY = iGrasPosY;
		paintGrassTile(g,iActualGrassY);

		iActualGrassY+=Resources.iGrassH;
		paintGrassTile(g,iActualGrassY);

		iActualGrassY+=Resources.iGrassH;
		paintGrassTile(g,iActualGrassY);

		iActualGrassY+=Resources.iGrassH;
		paintGrassTile(g,iActualGrassY);

		if (Resources.WIDTH == 480)
		{
			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);

			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);
		}
		else if(Resources.WIDTH == 540)
		{
			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);

			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);

			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);
		}
		else if(Resources.WIDTH == 360)
		{
			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);
		}
		else if(Resources.WIDTH == 400)
		{
			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);
		}
		else if(Resources.WIDTH == 600)
		{
			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);

			iActualGrassY+=Resources.iGrassH;
			paintGrassTile(g,iActualGrassY);
		}

		g.setColor(0x00ffffff);
		// Each line is made 3 pixels thick: vertical ones (equal x) get copies at x ± 1,
		// horizontal ones at y ± 1, and a slanted one would get neither.
		for (int i = 0; i < iLines.length; i++)
		{
			g.drawLine(iLines[i][0]-iScreenScrollX, iLines[i][1]-iScreenScrollY, iLines[i][2]-iScreenScrollX, iLines[i][3]-iScreenScrollY);

			if (iLines[i][0] == iLines[i][2]) 
			{
				g.drawLine(iLines[i][0]-iScreenScrollX+1, iLines[i][1]-iScreenScrollY, iLines[i][2]-iScreenScrollX+1, iLines[i][3]-iScreenScrollY);
				g.drawLine(iLines[i][0]-iScreenScrollX-1, iLines[i][1]-iScreenScrollY, iLines[i][2]-iScreenScrollX-1, iLines[i][3]-iScreenScrollY);
			}

			if (iLines[i][1] == iLines[i][3])
			{
				g.drawLine(iLines[i][0]-iScreenScrollX, iLines[i][1]-iScreenScrollY+1, iLines[i][2]-iScreenScrollX, iLines[i][3]-iScreenScrollY+1);
				g.drawLine(iLines[i][0]-iScreenScrollX, iLines[i][1]-iScreenScrollY-1, iLines[i][2]-iScreenScrollX, iLines[i][3]-iScreenScrollY-1);
			}
		}

		// The sprite holds one half of the centre circle; the second half is the same frame
		// flipped vertically and moved down by iCentreCircleH.
		Resources.pSprCentreCircle.setVerticalFlip(false);
		Resources.pSprCentreCircle.setFrame(0);
		Resources.pSprCentreCircle.setPosition(Resources.iCirclePosX - iScreenScrollX, Resources.iCirclePosY - iScreenScrollY);
		Resources.pSprCentreCircle.paint(g);

		Resources.pSprCentreCircle.setVerticalFlip(true);
		Resources.pSprCentreCircle.setFrame(0);
		Resources.pSprCentreCircle.setPosition(Resources.iCirclePosX - iScreenScrollX, Resources.iCirclePosY +  Resources.iCentreCircleH - iScreenScrollY);
		Resources.pSprCentreCircle.paint(g);

		// Frames 0 to 3 put a corner arc at top-left, top-right, bottom-left and bottom-right; the
		// right and bottom ones are inset by the corner sprite's size.
		Resources.pSprCorner.setFrame(0);
		Resources.pSprCorner.setPosition(0 - iScreenScrollX, 0 - iScreenScrollY);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(1);
		Resources.pSprCorner.setPosition(0 + PITCH_W - Resources.iCornerW - iScreenScrollX, 0 - iScreenScrollY);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(2);
		Resources.pSprCorner.setPosition(0 - iScreenScrollX, 0 + PITCH_H - Resources.iCornerH - iScreenScrollY);
		Resources.pSprCorner.paint(g);

		Resources.pSprCorner.setFrame(3);
		Resources.pSprCorner.setPosition(0 + PITCH_W - Resources.iCornerW - iScreenScrollX, 0 + PITCH_H - Resources.iCornerH - iScreenScrollY);
		Resources.pSprCorner.paint(g);

		if (ScreenGame.bShowGrid)
		{
			paintGrid(g, iScreenScrollX, iScreenScrollY);
		}

		// Shadows come after the lines and markings, so they lie over them but under the players
		// that paint() draws later.
		paintShadows(g, iScreenScrollX, iScreenScrollY);
	}

	public void paintGrid(Graphics g, int iScrlX, int iScrlY)
	{}

	public void updateMap()
	{	
		// Pitch coordinates scale to the minimap by multiplying before dividing: x 675 with iMapW
		// 45 and PITCH_W 1350 gives 22. Negative results are clamped to 0; there is no upper
		// clamp.
		for (int i = 10; i >= 0; i--)
		{
			iTeam1Arr[i][0] = (getTeam1().getPlayer(i).getPosX()*Resources.iMapW)/PITCH_W;
			iTeam1Arr[i][1] = (getTeam1().getPlayer(i).getPosY()*Resources.iMapH)/PITCH_H;

			if (iTeam1Arr[i][0]<0)
				iTeam1Arr[i][0]=0;
			if (iTeam1Arr[i][1]<0)
				iTeam1Arr[i][1]=0;

			iTeam2Arr[i][0] = (getTeam2().getPlayer(i).getPosX()*Resources.iMapW)/PITCH_W;
			iTeam2Arr[i][1] = (getTeam2().getPlayer(i).getPosY()*Resources.iMapH)/PITCH_H;
			// Marker side is iMapW / 15 with a floor of 2, made 3/2 larger for the ball holder:
			// iMapW 45 gives 3, and 3 * 3 / 2 = 4 for the holder.
			iTeam2Arr[i][2] = Resources.iMapW/15;
			iTeam2Arr[i][2] = (iTeam2Arr[i][2]<2)?2:iTeam2Arr[i][2];
			iTeam2Arr[i][2] = (getTeam2().getPlayer(i).hasBall())?iTeam2Arr[i][2]*3/2:iTeam2Arr[i][2];

			iTeam1Arr[i][2] = Resources.iMapW/15;
			iTeam1Arr[i][2] = (iTeam1Arr[i][2]<2)?2:iTeam1Arr[i][2];

			iTeam1Arr[i][2] = (getTeam1().getPlayer(i).hasBall())?iTeam1Arr[i][2]*3/2:iTeam1Arr[i][2];

			iBallMapSize = Resources.iMapW/15;

			if (iTeam2Arr[i][0]<0)
				iTeam2Arr[i][0]=0;
			if (iTeam2Arr[i][1]<0)
				iTeam2Arr[i][1]=0;
		}

		// While the ball is owned it stays at -99, and paintMap then fills its square at mapX -
		// 99, to the left of the map.
		iBallPosX = -99;
		iBallPosY = -99;

		if (ball.hasOwner() == false)
		{
			iBallPosX = (ball.getBallX() * Resources.iMapW)/PITCH_W;
			iBallPosY = (ball.getBallY() * Resources.iMapH)/PITCH_H;
		}

		// The active player uses the same -99 convention when there is none.
		iActivePlayerX = -99;
		iActivePlayerY = -99;

		if (getActivePlayer() != null) 
		{
			iActivePlayerX = (getActivePlayer().getPosX() * Resources.iMapW)/PITCH_W;
			iActivePlayerY = (getActivePlayer().getPosY() * Resources.iMapH)/PITCH_H;
		}
	}

	public void paintMap(Graphics g,int mapX, int mapY)
	{
		// Team 1 and team 2 markers are interleaved by index, then the ball, then the active
		// player's marker last so it sits on top, sized like team 2's entry 10.
		Resources.pImgMap.drawAtPoint(g,mapX,mapY);

		for (int i = 10; i >= 0; i--)
		{

			iMapPointX = (iTeam1Arr[i][0])+mapX;
			iMapPointY = (iTeam1Arr[i][1])+mapY;
			g.setColor(0x00ff0000);
			g.fillRect(iMapPointX,iMapPointY,iTeam1Arr[i][2],iTeam1Arr[i][2]);
			iMapPointX = (iTeam2Arr[i][0])+mapX;
			iMapPointY = (iTeam2Arr[i][1])+mapY;
			g.setColor(0x000000ff);
			g.fillRect(iMapPointX,iMapPointY,iTeam2Arr[i][2],iTeam2Arr[i][2]);
		}

		g.setColor(0x00ffffff);
		g.fillRect(iBallPosX+mapX,iBallPosY+mapY,iBallMapSize,iBallMapSize);

		g.setColor(0x00000000);	
		g.fillRect(iActivePlayerX+mapX,iActivePlayerY+mapY,iTeam2Arr[10][2],iTeam2Arr[10][2]);
	}

	/******
	 * Metoda sluzi na zotriedenie hracov, aby sa spravne vykreslili
	 ******/
	public void sortPlayers()
	{
		// Interleaves team 1 and team 2 player i; team 2 ids get +100 so one int array can name
		// both. The 22-slot buffers and the sort bound 21 assume TEAM_PLAYERS_COUNT is 11. Players
		// are reached through ScreenGame.getPitch(), not through this.
		iActualPos=0;

		for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++)
		{
			iPlayersPosY[iActualPos] = ScreenGame.getPitch().getTeam1().getPlayer(i).getPosY();
			iPlayersIdx[iActualPos] = ScreenGame.getPitch().getTeam1().getPlayer(i).getPosInArray();
			iActualPos++;


			iPlayersPosY[iActualPos] = ScreenGame.getPitch().getTeam2().getPlayer(i).getPosY();
			iPlayersIdx[iActualPos] = ScreenGame.getPitch().getTeam2().getPlayer(i).getPosInArray()+100;
			iActualPos++;
		}

		// Common.quickSort reorders the ids together with their Y keys; paintSortedPlayers draws
		// in exactly that order.
		Common.quickSort(iPlayersIdx, iPlayersPosY, 0, 21);
	}

	/******
	 * Metoda zabezpeci nakreslenie hracov v spravnom poradi
	 * @param g - objekt grafiky
	 * @param iScreenScrollX - x-ova pozicia skrolovania obrazovky
	 * @param iScreenScrollY - y-ova pozicia skrolovania obrazovky
	 ******/
	public void paintSortedPlayers(Graphics g,int iScreenScrollX, int iScreenScrollY)
	{
		// Decodes the ids from sortPlayers: under 100 is a team 1 index, otherwise subtract 100
		// for team 2. It shows stale order if sortPlayers has not run this frame.
		for (int i = 0; i < 22; i++)
		{
			if (iPlayersIdx[i] < 100)
			{
				ScreenGame.getPitch().getTeam1().getPlayer(iPlayersIdx[i]).paint(g,iScreenScrollX,iScreenScrollY);
			}
			else
			{
				ScreenGame.getPitch().getTeam2().getPlayer(iPlayersIdx[i]-100).paint(g,iScreenScrollX,iScreenScrollY);
			}
		}

	}

	
	/**
	 * Vykresli horne reklamy
	 */
	public void paintUpAds(Graphics g, boolean bUp)
	{
		// The upper row, 2 * iAdH above the top line, is drawn only while the camera is at or
		// above that line (scroll y ≤ 0); the lower row, iAdH below the bottom line, is drawn on
		// every call.
		if (bUp)
		{
			if (iScreenScrollY <= 0)
			{
				iAdsX = Resources.iStartAddX;
				for (int i=0; i<Resources.iNumbX; i++)
				{
					Resources.pImgAd1.drawAtPoint(g,iAdsX-iScreenScrollX,-Resources.iAdH*2-iScreenScrollY);
					iAdsX+=Resources.iAdW;
				}
			}
		}
		else
		{
			iAdsX = Resources.iStartAddX;
			for (int i=0; i<Resources.iNumbX; i++)
			{
				Resources.pImgAd1.drawAtPoint(g,iAdsX-iScreenScrollX,Resources.iAdH-iScreenScrollY+PITCH_H);
				
				iAdsX+=Resources.iAdW;
			}
		}
	}
	/**
	 * Vypise bokove vertikalne reklamy
	 * @param g, bLeft ak true bude sa kreslit vlavo, ak false tak vpravo
	 */
	 public void paintVerticalAds(Graphics g,boolean bLeft)
	 {
		 // The left column uses frame 1 and sits ADD_POS_X plus one ad width left of x 0; the
		 // right column uses frame 0 and sits ADD_POS_X right of PITCH_W. Both step down by
		 // iAddPosInc from iAddPosY.
		 if (bLeft)
		 {
			 iAdPosY = Resources.iAddPosY;

			 Resources.pSprAd2.setFrame(1);

			 for (int i = 0; i < Resources.iVertAddCnt; i++)
			 {
				Resources.pSprAd2.setPosition(-ADD_POS_X-Resources.iAd2W-iScreenScrollX,iAdPosY-iScreenScrollY);		
				Resources.pSprAd2.paint(g);
				iAdPosY += Resources.iAddPosInc;
			 }
		 }
		 else
		 {
			 iAdPosY = Resources.iAddPosY;

			 Resources.pSprAd2.setFrame(0);

			 for (int i = 0; i < Resources.iVertAddCnt; i++)
			 {
				Resources.pSprAd2.setPosition(PITCH_W-iScreenScrollX+ADD_POS_X,iAdPosY-iScreenScrollY);		
				Resources.pSprAd2.paint(g);
				iAdPosY += Resources.iAddPosInc;
			 }
		 }
	 }

	 
	/******
	 * Metoda vykresli velke pole podla aktualneho skrolovania obrazovky
	 * @param g - objekt grafiky
	 ******/
	public void paint(Graphics g)
	{
		// Back-to-front layers: ground, shadows and far-side ads, the lower parts of both goals,
		// selector and top flags, a low ball, players, a high ball, near-side ads, then the upper
		// goal parts and HUD. Splitting each goal into two layers lets players stand between them.
		paintGrass(g, iScreenScrollX, iScreenScrollY);
		
		Resources.paintStadiumShadows(g, iScreenScrollX, iScreenScrollY);
		
		paintVerticalAds(g,true);
		paintUpAds(g, true);
		
		goalUp.paintGoalDnPart(g,iScreenScrollX,iScreenScrollY);
		goalDn.paintGoalDnPart(g,iScreenScrollX,iScreenScrollY);

		goalUp.paint(g,iScreenScrollX,iScreenScrollY);
		goalDn.paint(g,iScreenScrollX,iScreenScrollY);

		paintSelector(g, ScreenGame.getPitch().getActivePlayer(),iScreenScrollX,iScreenScrollY);
		paintUPFlags(g,iScreenScrollX, iScreenScrollY);

		// A held ball is not drawn here. A free ball under player-sprite height goes under the
		// players and a higher one over them.
		if (ball.hasOwner() == false && ball.getBallZ() < Resources.pSprPlayerH) 
		{
			ball.paint(-iScreenScrollX,-iScreenScrollY,g);
		}

		paintSortedPlayers(g,iScreenScrollX, iScreenScrollY);

		if (ball.hasOwner() == false && ball.getBallZ() >= Resources.pSprPlayerH)
		{
			ball.paint(-iScreenScrollX,-iScreenScrollY,g);
		}

		paintVerticalAds(g,false);
		paintUpAds(g,false);

		if(activePlayer != null)
		{
			// Also resets the clip region, which the later layers inherit.
			paintDirTriangle(g,activePlayer.getPosX(),activePlayer.getPosY(), 0);
		}

		goalUp.paintGoalUpPart(g,iScreenScrollX,iScreenScrollY);
		goalDn.paintGoalUpPart(g,iScreenScrollX,iScreenScrollY);

		paintArrow(g,iScreenScrollX,iScreenScrollY);
		// The minimap is drawn at x 2, just below the status bar plus Globals.getUpAdd().
		paintMap(g,2,Resources.STATUS_BAR_H + 2 + Globals.getUpAdd());

		if (activePlayer != null)
			activePlayer.paintIndicator(g,iScreenScrollX,iScreenScrollY);

		paintDNFlags(g,iScreenScrollX, iScreenScrollY);

	}

	public void paintUPFlags(Graphics g,int iScrollX, int iScrollY)
	{
		// Separate ifs, of which at most one matches; a width not listed, such as 400, keeps the
		// offsets from the last match, or 0 before any. Flags go above the top line at both
		// corners, shifted by iDiffFlagX.
		if(Resources.WIDTH == 600)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 540)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 480)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 360)
		{
			iDiffFlagX = -20;
			iDiffFlagY = 2;
		}
		if(Resources.WIDTH == 320)
		{
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}
		if(Resources.WIDTH == 240)
		{
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}
		Resources.pImgStdFlag.drawAtPoint(g, iDiffFlagX - iScrollX, -Resources.iStdFlagH-iScrollY+iDiffFlagY);
		Resources.pImgStdFlag.drawAtPoint(g, PITCH_W-iScrollX+iDiffFlagX,-Resources.iStdFlagH-iScrollY+iDiffFlagY);
	}

	public void paintDNFlags(Graphics g,int iScrollX, int iScrollY)
	{
		// Same offsets as paintUPFlags, with both flags placed on the bottom line.
		if(Resources.WIDTH == 600)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 540)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 480)
		{
			iDiffFlagX = -22;
			iDiffFlagY = 5;
		}
		if(Resources.WIDTH == 360)
		{
			iDiffFlagX = -20;
			iDiffFlagY = 2;
		}
		if(Resources.WIDTH == 320)
		{
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}
		if(Resources.WIDTH == 240)
		{
			iDiffFlagX = -10;
			iDiffFlagY = 2;
		}
		Resources.pImgStdFlag.drawAtPoint(g, iDiffFlagX - iScrollX, PITCH_H-Resources.iStdFlagH-iScrollY+iDiffFlagY);
		Resources.pImgStdFlag.drawAtPoint(g, PITCH_W-iScrollX+iDiffFlagX,PITCH_H-Resources.iStdFlagH-iScrollY+iDiffFlagY);
	}

	public void paintArrow(Graphics g,int iScrollX, int iScrollY)
	{
		// Starting at 0 with step +1, the step flips after passing 5 or going below 0, so the
		// offset cycles through -1 to 6 every 14 frames. It advances even when nobody owns the
		// ball.
		iArrPosDiffY+=iArrInc;
		if (iArrPosDiffY > 5)
		{
			iArrInc*=-1;
		}

		if (iArrPosDiffY < 0)
		{
			iArrInc*=-1;
		}

		if (ScreenGame.getPitch().getBall().hasOwner())
		{
			// The arrow is centred on the owner's x, 20 pixels above the top of the player sprite,
			// plus the bob.
			Resources.pImgArrow.drawAtPoint(g,ScreenGame.getPitch().getBall().getOwner().getPosX()-iScrollX-(Resources.iArrowW >> 1),ScreenGame.getPitch().getBall().getOwner().getPosY()-iScrollY-Resources.pSprPlayerH-20+iArrPosDiffY);
		}
	}

	static int iSelectorPosY=0;
	
	public static void paintSelector(FootbalPlayer fbp, int iScrollX, int iScrollY, int iActive, Graphics g)
	{
		// The selector is centred on the player's y, 4 pixels higher on 480, 540 and 600 screens;
		// iActive chooses the frame.
		if(Resources.WIDTH == 480)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1)-4;
		}
		else if(Resources.WIDTH == 240)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1);
		}
		else if(Resources.WIDTH == 320)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1);
		}
		else if(Resources.WIDTH == 360)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1);
		}
		else if(Resources.WIDTH == 400)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1);
		}
		else if(Resources.WIDTH == 540)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1)-4;
		}
		else if(Resources.WIDTH == 600)
		{
			iSelectorPosY=fbp.getPosY()-iScrollY-(Resources.iSelectorH >> 1)-4;
		}

		Resources.pSprSelector.setFrame(iActive);
		Resources.pSprSelector.setPosition(fbp.getPosX() - iScrollX - (Resources.iSelectorW >> 1), iSelectorPosY);

		Resources.pSprSelector.paint(g);
	}

	public static void paintSelector(Graphics g, FootbalPlayer fbp, int iScrollX, int iScrollY)
	{		
		// A null player draws nothing.
		if (fbp != null)
		{
			// hodnoty zavisia od rozlisenia obrazovky
			int iRadiusDiff = 0;
			int iSelectorY = 0;
			int RADIUS = 0;
			int RADIUS2 = 0;
			if(Resources.WIDTH == 480)
			{
				iRadiusDiff = -4;
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 35;
				RADIUS2 = 57;
			}
			else if(Resources.WIDTH == 240)
			{
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 27;
				RADIUS2 = 45;
			}
			else if(Resources.WIDTH == 320)
			{
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 27;
				RADIUS2 = 45;
			}
			else if(Resources.WIDTH == 360)
			{
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 38;
				RADIUS2 = 62;
			}
			else if(Resources.WIDTH == 400)
			{
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 38;
				RADIUS2 = 62;
			}
			else if(Resources.WIDTH == 540)
			{
				iRadiusDiff = -4;
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 35;
				RADIUS2 = 57;
			}
			else if(Resources.WIDTH == 600)
			{
				iRadiusDiff = -4;
				iSelectorY = fbp.getPosY()-iScrollY-(Resources.iSelectorH * 4 / 5);
				RADIUS = 35;
				RADIUS2 = 57;
			}

			int iHlpAngle;
			// Corners sit at -30, 0 and +30 degrees from getAngle2(); the middle one uses the
			// larger RADIUS2, so it forms the tip in the facing direction. The y radius ((iR -
			// iRadiusDiff) >> 2) * 3 is about three quarters of the x radius: at width 480 the
			// sides use 39 and 27, the tip 61 and 45. Each product is shifted right by 9, and y is
			// raised 5 pixels.
			for (int i=0; i<3; i++)
			{
				if (i==1)
				{
					iR = RADIUS2;
				}
				else
				{
					iR = RADIUS;
				}

				iHlpAngle = iInitAngle[i]+fbp.getAngle2();
				iTriangleX[i] = fbp.getPosX() - iScrollX + ((Common.COS(iHlpAngle) * (iR-iRadiusDiff)) >> 9);
				iTriangleY[i] = fbp.getPosY() - iScrollY + ((Common.SIN(iHlpAngle) * ((iR-iRadiusDiff >> 2)*3))>> 9)-5;
			}

			// The filled triangle goes under the selector sprite, which uses frame 0 and sits 4/5
			// of its height above the player's y.
			g.setColor(0x00ff4200);
			g.fillPoly(iTriangleX,iTriangleY);

			Resources.pSprSelector.setFrame(0);
			Resources.pSprSelector.setPosition(fbp.getPosX() - iScrollX - (Resources.iSelectorW >> 1), iSelectorY);

			Resources.pSprSelector.paint(g);
		}
	}


	/******
	 * Metoda vykresli tiene
	 * @param g - objekt grafiky
	 * @param iScrollX - x-ova pozicia skrolovania obrazovky
	 * @param iScrollY - y-ova pozicia skrolovania obrazovky
	 ******/
	public void paintShadows(Graphics g, int iScrollX, int iScrollY)
	{
		// The ball's shadow uses only ground x and y, never height, so a lifted ball's shadow
		// stays on the grass; player shadows are centred on each player's position.
		Resources.pImgShadowBall.drawAtPoint(g,ball.getBallX()-iScrollX-(Resources.iShadowBallW >> 1),ball.getBallY()-iScrollY-Resources.iBallShadowDiffY);

		for (int i = 10; i >= 0; i--)
		{
			Resources.pImgShadow.drawAtPoint(g,getTeam1().getPlayer(i).getPosX()-iScrollX-(Resources.iShadowW >> 1),getTeam1().getPlayer(i).getPosY()-iScrollY-(Resources.iShadowH >> 1));
			Resources.pImgShadow.drawAtPoint(g,getTeam2().getPlayer(i).getPosX()-iScrollX-(Resources.iShadowW >> 1),getTeam2().getPlayer(i).getPosY()-iScrollY-(Resources.iShadowH >> 1));
		}
	}

	/***************************
	 * Vrati tim 1
	 * @return - FootbalTeam()
	 ***************************/
	public FootbalTeam getTeam1()
	{
		return team1;
	}

	/***************************
	 * Vrati tim 2
	 * @return - FootbalTeam()
	 ***************************/
	public FootbalTeam getTeam2()
	{
		return team2;
	}

	private static final int iRotationAngle = 0;

	private static final int iSX = 0;

	private static final int iSY = 0;

	public static int PLAY_GROUND_H;

	public static int PLAY_GROUND_W;

	/**
	 * Rotacna matica - y suradnica
	 */
	public static int rotateY(int aX, int ay)
	{
		// Rotates about (iSX, iSY) by iRotationAngle using Common.SIN and Common.COS with a shift
		// of 8; all three constants are 0.
		return (Common.SIN(iRotationAngle) * (aX - iSX) >> 8) + (Common.COS(iRotationAngle) * (ay - iSY) >> 8) + iSY;
	}

	/**
	 * Rotacna matica - x suradnica
	 */
	public static int rotateX(int aX, int ay)
	{
		return (Common.COS(iRotationAngle) * (aX - iSX) >> 8) -
		(Common.SIN(iRotationAngle) * (ay - iSY) >> 8);
	}

	private void setup()
	{
		// Rotates the ground middle and both end points of every line. PLAY_GROUND_W is then the
		// rotated right-border x minus the top line's start x, and PLAY_GROUND_H is the bottom
		// line's end y minus the top line's end y.
		iGroundMiddleX = rotateX(iGroundMiddleX,iGroundMiddleY);
		iGroundMiddleY = rotateY(iGroundMiddleX,iGroundMiddleY);

		for (int i = 0; i < iLines.length; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				int iPointX = iLines[i][j << 1];
				int iPointY = iLines[i][(j << 1) + 1];

				iLines[i][j << 1] = rotateX(iPointX, iPointY);
				iLines[i][(j << 1) + 1] = rotateY(iPointX, iPointY);
			}
		}

		PLAY_GROUND_W = iLines[1][2] - iLines[0][0];
		PLAY_GROUND_H = iLines[2][3] - iLines[0][3];

		for (int i = 0; i < iLines.length; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				iLines[i][j << 1] = iLines[i][j << 1] - iLines[0][0];
				iLines[i][(j << 1) + 1] = iLines[i][(j << 1) + 1] - iLines[0][3];
			}
		}
	}

	/********************************************************
	 * Metoda vrati aktivneho hraca
	 * @return - aktivny hrac
	 ********************************************************/
	public FootbalPlayer getActivePlayer()
	{
		return activePlayer;
	}

	public void deselectPlayer()
	{
		// Clears only the reference; iOldActivePlayer keeps its index, so the next setActivePlayer
		// still makes that player passive.
		activePlayer = null;
	}
	
	/********************************************************
	 * Metoda sluzi na vymenenie hracov a to vymeni tymu 1 na najblizsieho hraca k lopte
	 ********************************************************/
	public void swapPlayers()
	{
		// Always team 1; repeated calls cycle through the three players nearest the ball.
		setActivePlayer(0,iGetClosestPlayer());
	}

	/********************************************************
	 * Metoda nastavi aktivneho hraca
	 * @param iTeam - o aky tim sa jedna
	 * @param iNumberPlayer - index hracay
	 ********************************************************/
	public void setActivePlayer(int iTeam, int iNumberPlayer)
	{
		// The previous index is made passive in the team chosen by iTeam, and only then is the new
		// player activated and stored. iOldActivePlayer keeps the new index for the next switch
		// and for getActivePlayerIdx.
		if (iOldActivePlayer != -1)
		{
			if(iTeam == 0)
				getTeam1().setPassivePlayer(iOldActivePlayer);
			else
				getTeam2().setPassivePlayer(iOldActivePlayer);
		}
		
		if(iTeam == 0)
		{
			getTeam1().setActivePlayer(iNumberPlayer);
			activePlayer = getTeam1().getPlayer(iNumberPlayer);
		}
		else
		{
			getTeam2().setActivePlayer(iNumberPlayer);
			activePlayer = getTeam2().getPlayer(iNumberPlayer);
		}

		iOldActivePlayer = iNumberPlayer;
	}

	public int getActivePlayerIdx()
	{
		return iOldActivePlayer;
	}

	public FootbalPlayer getPlayer(int iTeam, int iNumberPlayer)
	{
		// iTeam 0 means team 1; any other value means team 2.
		return (iTeam == 0) ? getTeam1().getPlayer(iNumberPlayer) : getTeam2().getPlayer(iNumberPlayer);
	}
	
	public static int getAttQuadByPos(int side, int pos)
	{
		// Side 4 turns the cell 180 degrees on the 15 by 15 grid: 82 (row 5, column 7) becomes 224
		// - 82 = 142 (row 9, column 7), and 88 (row 5, column 13) becomes 136 (row 9, column 1).
		// Every other side value keeps the table cell.
		int quad = getAttQuadByPos(pos);

		if (side == 4)
			quad = (numQQ - 1) - quad;

		return quad;
	}

	public static int getDefQuadByPos(int side, int pos)
	{
		// Same mirroring rule as getAttQuadByPos(side, pos), applied to the defence table.
		int quad = getDefQuadByPos(pos);

		if (side == 4)
			quad = (numQQ - 1) - quad;

		return quad;
	}

	public static int getKickOffQuadByPos(int side, int pos)
	{
		// Same mirroring rule, applied to the kick-off table.
		int quad = getKckOffQuadByPos(pos);

		if (side == 4)
			quad = (numQQ - 1) - quad;

		return quad;
	}

	public static int getQuadByIdXY(int idX, int idY)
	{
		// Row-major with 15 cells per row and no range check.
		return (idY * 15 + idX);
	}


	/****
	 * Teplate playground
	 * 	1	GK	
	 * 	2	DL					
	 *	3	DCL			
	 *  4   DC
	 *  5	DCR
	 *  6	DR
	 *  7	WBL
	 *  8	DML
	 *  9	DMC
	 * 	10	DMR	
	 * 	11	WBR	
	 * 	12	ML			
	 * 	13	MCL
	 * 	14	MC 
	 * 	15	MCR		
	 * 	16	MR
	 * 	17	AML
	 * 	18	AMCL 
	 * 	19	AMC	
	 * 	20	AMCR					
	 *	21	AMR
	 *  22  FL
	 *  23	FCL			
	 *  24  FC
	 *  25	FCR
	 * 	26	FR
	 ****/	
	public static final int POSITION_GK = 1;
	/**
	 * Position codes 1 to 26, used as keys by the four cell tables below.
	 */
	public static final int POSITION_DL = 2;
	public static final int POSITION_DCL = 3;
	public static final int POSITION_DC = 4;
	public static final int POSITION_DCR = 5;
	public static final int POSITION_DR = 6;
	public static final int POSITION_WBL = 7;
	public static final int POSITION_DML = 8;
	public static final int POSITION_DMC = 9;
	public static final int POSITION_DMR = 10;
	public static final int POSITION_WBR = 11;
	public static final int POSITION_ML = 12;
	public static final int POSITION_MCL = 13;
	public static final int POSITION_MC = 14;
	public static final int POSITION_MCR = 15;
	public static final int POSITION_MR = 16;
	public static final int POSITION_AML = 17;
	public static final int POSITION_AMCL = 18;
	public static final int POSITION_AMC = 19;
	public static final int POSITION_AMCR = 20;
	public static final int POSITION_AMR = 21;
	public static final int POSITION_FL = 22;
	public static final int POSITION_FCL = 23;
	public static final int POSITION_FC = 24;
	public static final int POSITION_FCR = 25;
	public static final int POSITION_FR = 26;

	public static int getAttQuadByPos(int pos)
	{
		// Cells are row * 15 + column. Keeper at row 0, column 7; back line row 5, wing-back and
		// defensive-mid line row 7, midfield row 9, attacking mid row 11, forwards row 13. The L,
		// CL, C, CR and R variants use columns 13, 9, 7, 5 and 1. An unknown code returns 0.
		int quad = 0;

		switch (pos)
		{
		case POSITION_GK:
			quad = 7;
			break;
		case POSITION_DL:
			quad = 88;
			break;
		case POSITION_DCL:
			quad = 84;
			break;
		case POSITION_DC:
			quad = 82;
			break;
		case POSITION_DCR:
			quad = 80;
			break;
		case POSITION_DR:
			quad = 76;
			break;
		case POSITION_WBL:
			quad = 118;
			break;
		case POSITION_DML:
			quad = 114;
			break;
		case POSITION_DMC:
			quad = 112;
			break;
		case POSITION_DMR:
			quad = 110;
			break;
		case POSITION_WBR:
			quad = 106;
			break;
		case POSITION_ML:
			quad = 148;
			break;
		case POSITION_MCL:
			quad = 144;
			break;
		case POSITION_MC:
			quad = 142;
			break;
		case POSITION_MCR:
			quad = 140;
			break;
		case POSITION_MR:
			quad = 136;
			break;
		case POSITION_AML:
			quad = 178;
			break;
		case POSITION_AMCL:
			quad = 174;
			break;
		case POSITION_AMC:
			quad = 172;
			break;
		case POSITION_AMCR:
			quad = 170;
			break;
		case POSITION_AMR:
			quad = 166;
			break;
		case POSITION_FL:
			quad = 208;
			break;
		case POSITION_FCL:
			quad = 204;
			break;
		case POSITION_FC:
			quad = 202;
			break;
		case POSITION_FCR:
			quad = 200;
			break;
		case POSITION_FR:
			quad = 196;
			break;
		}

		return quad;
	}

	public static int getDefQuadByPos(int pos)
	{
		// Same columns as the attack table, with lines at rows 1, 2, 4, 5 and 8; the attacking
		// mids' defensive row 5 equals the back line's attacking row.
		int quad = 0;

		switch (pos)
		{
		case POSITION_GK:
			quad = 7;
			break;
		case POSITION_DL:
			quad = 28;
			break;
		case POSITION_DCL:
			quad = 24;
			break;
		case POSITION_DC:
			quad = 22;
			break;
		case POSITION_DCR:
			quad = 20;
			break;
		case POSITION_DR:
			quad = 16;
			break;
		case POSITION_WBL:
			quad = 43;
			break;
		case POSITION_DML:
			quad = 39;
			break;
		case POSITION_DMC:
			quad = 37;
			break;
		case POSITION_DMR:
			quad = 35;
			break;
		case POSITION_WBR:
			quad = 31;
			break;
		case POSITION_ML:
			quad = 73;
			break;
		case POSITION_MCL:
			quad = 69;
			break;
		case POSITION_MC:
			quad = 67;
			break;
		case POSITION_MCR:
			quad = 65;
			break;
		case POSITION_MR:
			quad = 61;
			break;
		case POSITION_AML:
			quad = 88;
			break;
		case POSITION_AMCL:
			quad = 84;
			break;
		case POSITION_AMC:
			quad = 82;
			break;
		case POSITION_AMCR:
			quad = 80;
			break;
		case POSITION_AMR:
			quad = 76;
			break;
		case POSITION_FL:
			quad = 133;
			break;
		case POSITION_FCL:
			quad = 129;
			break;
		case POSITION_FC:
			quad = 127;
			break;
		case POSITION_FCR:
			quad = 125;
			break;
		case POSITION_FR:
			quad = 121;
			break;
		}

		return quad;
	}

	public static int getKckOffQuadByPos(int pos)
	{
		// The initial 82 is always replaced, since unknown codes hit the default and return 0.
		// Rows match the defence table except that forwards use row 6, apart from FC at 82 (row 5,
		// column 7). Through getPosKickY these rows span half the pitch: row 6 is 6 * 66 = 396 on
		// a 1980-high pitch.
		int quad = 82;

		switch (pos)
		{
		case POSITION_GK:
			quad = 7;
			break;
		case POSITION_DL:
			quad = 28;
			break;
		case POSITION_DCL:
			quad = 24;
			break;
		case POSITION_DC:
			quad = 22;
			break;
		case POSITION_DCR:
			quad = 20;
			break;
		case POSITION_DR:
			quad = 16;
			break;
		case POSITION_WBL:
			quad = 43;
			break;
		case POSITION_DML:
			quad = 39;
			break;
		case POSITION_DMC:
			quad = 37;
			break;
		case POSITION_DMR:
			quad = 35;
			break;
		case POSITION_WBR:
			quad = 31;
			break;
		case POSITION_ML:
			quad = 73;
			break;
		case POSITION_MCL:
			quad = 69;
			break;
		case POSITION_MC:
			quad = 67;
			break;
		case POSITION_MCR:
			quad = 65;
			break;
		case POSITION_MR:
			quad = 61;
			break;
		case POSITION_AML:
			quad = 88;
			break;
		case POSITION_AMCL:
			quad = 84;
			break;
		case POSITION_AMC:
			quad = 82;
			break;
		case POSITION_AMCR:
			quad = 80;
			break;
		case POSITION_AMR:
			quad = 76;
			break;
		case POSITION_FL:
			quad = 103;
			break;
		case POSITION_FCL:
			quad = 99;
			break;
		case POSITION_FC:
			quad = 82;
			break;
		case POSITION_FCR:
			quad = 95;
			break;
		case POSITION_FR:
			quad = 91;
			break;
		default:
			quad = 0;
			break;
		}

		return quad;
	}

	public static int getQuadrantByPos(int pos)
	{
		// This table uses the opposite column order: L variants sit at column 1 and R at column
		// 13, with columns 1, 4, 7, 10 and 13 and lines at rows 2, 5, 8, 11 and 14.
		int quad = 0;

		switch (pos)
		{
		case POSITION_GK:
			quad = 7;
			break;
		case POSITION_DL:
			quad = 31;
			break;
		case POSITION_DCL:
			quad = 34;
			break;
		case POSITION_DC:
			quad = 37;
			break;
		case POSITION_DCR:
			quad = 40;
			break;
		case POSITION_DR:
			quad = 43;
			break;
		case POSITION_WBL:
			quad = 76;
			break;
		case POSITION_DML:
			quad = 79;
			break;
		case POSITION_DMC:
			quad = 82;
			break;
		case POSITION_DMR:
			quad = 85;
			break;
		case POSITION_WBR:
			quad = 88;
			break;
		case POSITION_ML:
			quad = 121;
			break;
		case POSITION_MCL:
			quad = 124;
			break;
		case POSITION_MC:
			quad = 127;
			break;
		case POSITION_MCR:
			quad = 130;
			break;
		case POSITION_MR:
			quad = 133;
			break;
		case POSITION_AML:
			quad = 166;
			break;
		case POSITION_AMCL:
			quad = 169;
			break;
		case POSITION_AMC:
			quad = 172;
			break;
		case POSITION_AMCR:
			quad = 175;
			break;
		case POSITION_AMR:
			quad = 178;
			break;
		case POSITION_FL:
			quad = 211;
			break;
		case POSITION_FCL:
			quad = 214;
			break;
		case POSITION_FC:
			quad = 217;
			break;
		case POSITION_FCR:
			quad = 220;
			break;
		case POSITION_FR:
			quad = 223;
			break;
		}

		return quad;
	}

	public void getClosestPlayersArr()
	{
		// Only team 1 indices 9 down to 0 are measured, by Manhattan distance to the ball; the
		// identity indices are rewritten each call because the sort permutes them.
		for (int i = 9; i >= 0; i--)
		{
			iClosestPlayersIdx[i] = i;
			iClosestPlayersDist[i] = Common.getManhattanDis(team1.getPlayer(i).getPosX(), team1.getPlayer(i).getPosY(), ball.getBallX(), ball.getBallY());
		}
	}

	public int iGetClosestPlayer()
	{
		// After sorting, the first three indices are compared with the last saved three; if they
		// changed, the cycle restarts. Example: with an unchanged top three, successive calls
		// return the first, second and third entries, then the first again.
		getClosestPlayersArr();
		Common.quickSort(iClosestPlayersIdx, iClosestPlayersDist, 0, 9);

		if (sorted == true)
		{
			if (tmpFirstThreePlayers[0] != iClosestPlayersIdx[0] || tmpFirstThreePlayers[1] != iClosestPlayersIdx[1] || tmpFirstThreePlayers[2] != iClosestPlayersIdx[2])
				sorted = false;
		}

		if (sorted == false)
		{
			tmpFirstThreePlayers[0] = iClosestPlayersIdx[0];
			tmpFirstThreePlayers[1] = iClosestPlayersIdx[1];
			tmpFirstThreePlayers[2] = iClosestPlayersIdx[2];

			iClosestPlayerIdx = -1;
			sorted = true;

		}

		if(++iClosestPlayerIdx > 2)
			iClosestPlayerIdx = 0;

		return iClosestPlayersIdx[iClosestPlayerIdx];
	}

	public static int getQuadByXY(int x, int y)
	{
		// Integer division: (675, 990) on a 90 by 132 grid gives column 7 and row 7, so cell 112.
		// Negative values truncate toward zero, so x -1 still lands in column 0.
		int idX = x/QUAD_W;
		int idY = y/QUAD_H;
		return  idY * 15 + idX;
	}

	public static int getPosXByRealQuad(int quad)
	{
		// Centre of a cell: 112 gives 7 * 90 + 45 = 675 and, through getPosYByRealQuad, 7 * 132 +
		// 66 = 990, the inverse of getQuadByXY.
		return  (quad%15) * QUAD_W + QUAD_W2;
	}

	public static int getPosYByRealQuad(int quad)
	{
		return (quad/15) * QUAD_H + QUAD_H2;
	}

	public static int getIdxXByQuad(int quad)
	{
		return quad % 15;
	}

	public static int getIdxYByQuad(int quad)
	{
		return quad / 15;
	}

	public static int getPosXByQuad(int quad)
	{
		// Top-left corner of the cell rather than its centre: 112 gives 630 and 924.
		return getIdxXByQuad(quad) * QUAD_W;
	}

	public static int getPosYByQuad(int quad)
	{
		return getIdxYByQuad(quad) * QUAD_H;
	}

	public static int getPosKickX(int quad)
	{
		// Kick-off positions share the column width, but getPosKickY uses half-height rows.
		return getIdxXByQuad(quad) * QUAD_KICK_OFF_W;
	}

	public static int getPosKickY(int quad)
	{
		return getIdxYByQuad(quad) * QUAD_KICK_OFF_H;
	}
	
	public Goal getGoal(int side)
	{
		// Side 0 is the upper goal; any other value is the lower one.
		return (side == 0) ? goalUp : goalDn;
	}
}
