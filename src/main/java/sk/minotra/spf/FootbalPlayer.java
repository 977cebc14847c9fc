/*
 * Models one footballer, used both in a match and in the tutorial screen. It tracks position in
 * fixed point, movement vector, heading, ball possession, pass target, shot power, tackles and
 * sprite drawing. Each frame update() runs tackling() first and stops there while a slide is in
 * progress. Otherwise it steers the player either by AI (walking toward setTarget's point) or by
 * keys and the on-screen controller for the active player, then runs updateShooting, playerMove,
 * countAngle and the grid refresh. Many methods check ScreenGame.getPitch() for null and fall back
 * to the ScreenTutorial statics. paint() then picks a goalkeeper, throw-in, slide or normal
 * sprite, and paintFace overlays the face.
 */
package sk.minotra.spf;

import simple.core.Application;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;

public class FootbalPlayer {

	/**
	 * Static, so one buffer is shared by every player; updateVec hands it to Common.getNormVector.
	 */
	public static int[] iNormVec = new int[2];
	private Sprite pSprPlayerFace = null;
	/**
	 * Face variant 0 to 3, fixed in the constructor; it picks the face sprite and selects the
	 * offset tables in paintFace and setSlideVars.
	 */
	private int iFaceType = 0;

	private int iPosInTeamArray = 0;

	private int iPlayerNumero;

	/**
	 * Position code as tested by the role predicates: 1 is the goalkeeper, 2-6 defenders, 7-11
	 * defensive midfielders, 12-16 midfielders, 17-21 attacking midfielders and 22-26 attackers.
	 * In each band of five, the lowest code is the left wing, the highest the right wing, and the
	 * three between are central.
	 */
	private int role;

	private boolean bPlayerIsCenter = false;

	private boolean isLeftSide;
	private boolean isRightSide;

	/**
	 * Teammate recomputed by updatePlayerForPass on every frame in which the active player is
	 * updated in a match; passBall aims at it when it is not null.
	 */
	private FootbalPlayer fbForPass;

	/**
	 * Set while throwing in; playerMove returns before moving while it is true.
	 */
	private boolean bDisableMove = false;
	private boolean bIsThrowing = false;

	private FootbalTeam team;

	/**
	 * Whole-pixel position. Every place that assigns it directly also resets iTmpPlayerX/Y with <<
	 * 10; otherwise the next playerMove would rebuild the pixel position from stale fixed-point
	 * values and jump back.
	 */
	private int iPlayerX;
	private int iPlayerY;
	// positions in fixed point with 10 fractional bits
	private int iTmpPlayerX;
	private int iTmpPlayerY;
	
	/**
	 * Screen-relative position written at the start of paint(); bPaintNeed and paintSelector read
	 * it, so they rely on paint having run first.
	 */
	int iPaintX;
	int iPaintY;

	/**
	 * Movement direction, with 256 as the unit length in the values assigned here. playerMove
	 * multiplies it by iSpeed and adds the result to the 10-bit fixed-point position, so a vector
	 * (0,256) at speed 4 adds 1024, which is one pixel per frame.
	 */
	private int iVecX;
	private int iVecY;
	
	private int _iVecEX;
	private int _iVecEY;
	
	/**
	 * Point the AI walks toward; updateVec measures the remaining distance against it.
	 */
	private int iTargetX;
	private int iTargetY;

	// in degrees
	private int iAngle = -1;

	/**
	 * Written by playerMove each frame and zeroed first, so it reads 0 whenever the player did not
	 * walk.
	 */
	private int iSpeed = 0;
	
	/**
	 * Candidate fixed-point position; it is checked against the bounds before being committed to
	 * iTmpPlayerX/Y.
	 */
	private int	iHlpPosX;
	private int	iHlpPosY;
	private int iVecSpeedX;
	private int iVecSpeedY;

	/**
	 * Grid cell holding the player: pixel position divided by Pitch.QUAD_W or QUAD_H. It is
	 * refreshed at the end of update().
	 */
	private int iActualGridX;
	private int iActualGridY;

	/**
	 * Pitch quads looked up in setVarsByRole from the team side and role; the player starts on the
	 * defensive one.
	 */
	private int offensePosQuad;
	private int defensePosQuad;
	private int kickOffPosQuad;
	
	/**
	 * A value of -1,-1 means no view point is set, and setViewOnBall then does nothing.
	 */
	private int iViewPointX = -1;	
	private int iViewPointY = -1;

	private boolean isPassingTarget;

	private boolean bActivePlayer = false;

	/**
	 * Catch cooldown. Passing sets bCanCatchBall to false, and updateCatchingState counts one per
	 * update until iMaxCatchTime (10) re-enables it, so the passer cannot take the ball back for
	 * 10 frames.
	 */
	private boolean bCanCatchBall = true;
	private int iCatchCounter;
	private int iMaxCatchTime = 10;

	private boolean bHasBall;
	
	private boolean isShooting;
	
	/**
	 * True once a non-active player is within updateVec's tolerance of its target.
	 */
	private boolean isOnTarget = false;
	
	/**
	 * Power bar fill in pixels, from 0 up to iIndicatorLength. paintIndicator uses it as the clip
	 * width, and passBall converts it to kick power.
	 */
	private int iShootClip = 0;
	
	private boolean bBallWasKicked = false;
	
	/**
	 * Counts frames spent at full bar; on the sixth such frame the bar drops back to 0.
	 */
	private int iShootCounter;

	private boolean bFollowingBall = false;

	private int iCurrentPosInArr;

	/**
	 * When true, updateVec's arrival tolerance is halved.
	 */
	private boolean bPrecision = false;

	public static final int STATUS_WAITING = 0;
	public static final int STATUS_FOLLOWING_BALL = 2;
	public static final int STATUS_FOLLOWING_PLAYER = 1;
	public static final int STATUS_HOLDING_PLAYER = 3;
	public static final int STATUS_RETURNING = 4;
	public static final int STATUS_RUSHING = 5;
	public static final int STATUS_FALLBACK = 6;
	public static final int STATUS_FOLLOW_POINT = 7;
	public static final int STATUS_ATTACKING = 8;

	/**
	 * iAngle as it was before this frame's countAngle; used to measure how far an AI ball holder
	 * must turn.
	 */
	int iActualAngle = 0;
	int iAngleDiff = 0;

	int iSideOfTeam;
	int iTeam;

	/**
	 * Rotation accumulated during a throw-in, relative to the starting heading; it is clamped to
	 * -90..90.
	 */
	private int iHlpAngle = 0;

	private boolean bShooting = false;
	
	public static final int FACE_DIFFY = 5;

	/**
	 * Ball captured by tackle(Ball) and cleared when the slide ends; tackling() reads its owner on
	 * arrival.
	 */
	private Ball tackleBall;

	/**
	 * passBall computes power = iShootClip * 90 / iPowerW + 10, so an empty bar gives 10 and a
	 * full bar gives 100.
	 */
	static final int MAX_POWER = 90;
	static final int MIN_POWER = 10;

	private int iShootPower;
	private String strTest;

	int iDirrX = 0;
	int iDirrY = 0;
	/**
	 * Whether playerMove walks this frame.
	 */
	private boolean bMove = false;
	/**
	 * Heading in degrees, driven by turning and used to aim passes and kicks; iAngle instead
	 * follows the movement vector and selects sprites.
	 */
	int iDirrAngle = 0;

	/**
	 * Active players and goalkeepers always report true; other players report the flag that
	 * update() sets.
	 */
	public boolean isOnTarget() {
		return (!isActive() && !isGK()) ? isOnTarget : true;
	}


	/**
	 * Decrements by one and stops at 0.
	 */
	public void updatePosInArr() {
		iCurrentPosInArr--;
		if (iCurrentPosInArr < 0) {
			iCurrentPosInArr = 0;
		}

	}

	/**
	 * Compares the random draw with 5 inclusively; tackling() calls a foul when this returns true.
	 */
	public boolean checkFaul() {
		return Common.getRandomUInt(100) <= 5;
	}

	public void resetCatchState() {
		iCatchCounter = 0;
	}

	/**
	 * Returns the heading iDirrAngle; getAngle2 returns the movement angle iAngle.
	 */
	public int getAngle() {
		return iDirrAngle;
	}

	
	public int getCurrentQuad() {
		return Pitch.getQuadByIdXY(iActualGridX, iActualGridY);
	}

	public void setHasBall(boolean b) {
		bHasBall = b;
	}

	public boolean hasBall() {
		return bHasBall;
	}

	
	public int getRole() {
		return role;
	}

	public FootbalTeam getTeam() {
		return team;
	}

	public int getActualGridX() {
		return iActualGridX;
	}

	public int getActualGridY() {
		return iActualGridY;
	}

	public int getPosX() {
		return iPlayerX;
	}

	public int getPosY() {
		return iPlayerY;
	}

	
	public int getNumber() {
		return iPlayerNumero;
	}

	public int getVectorX() {
		return iVecX;
	}

	public int getVectorY() {
		return iVecY;
	}

	
	public boolean isActive() {
		return bActivePlayer;
	}

	/**
	 * setInitialParams copies the movement angle into the heading and lets a non-goalkeeper start
	 * walking immediately.
	 */
	public void setActive() {		
		setInitialParams();
		bActivePlayer = true;		
	}

	public void setPassive() {
		bActivePlayer = false;
		
	}

	public int getPosInArray() {
		return iPosInTeamArray;
	}

	private int iRadius;

	/**
	 * Only the ball holder can be threatened. Opponents on the side away from the goal this team
	 * attacks are skipped: smaller Y for an up-side team, which isCloseToEnemyGoal treats as
	 * attacking large grid Y. Any remaining opponent whose grid Manhattan distance is below 2
	 * counts. For a holder in cell (5,7), an opponent in (5,8) is at distance 1 and returns true;
	 * one in (6,8) is at distance 2 and does not.
	 */
	public boolean isThreatened() {
		if (!hasBall()) {
			return false;
		}

		FootbalTeam theirTeam;
		// Picks the opposing team by comparing this team with team1 of the match pitch, so this
		// needs ScreenGame.getPitch() to be non-null.
		if (ScreenGame.getPitch().getTeam1() == getTeam()) {
			theirTeam  = ScreenGame.getPitch().getTeam2();
		} else {
			theirTeam  = ScreenGame.getPitch().getTeam1();
		}
		
		for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++) {
			FootbalPlayer p = theirTeam.getPlayer(i);
			if (getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP && p.getPosY() < getPosY()) {
				continue;
			}
			if (getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN && p.getPosY() > getPosY()) {
				continue;
			}
			if (Common.getManhattanDis(getActualGridX(), getActualGridY(), p.getActualGridX(), p.getActualGridY()) < 2) {
				return true;
			}
 		}
		
		return false;
	}

	public void setInitialParams() {
		iDirrAngle = iAngle;
		if (isGK()) {
			bMove = false;
		} else {
			bMove = true;
		}
	}

	public void stopActivePlayer() {
		bMove = false;
	}

	public boolean isMoving() {
		return  bMove;
	}



	public void setViewPoint(int px, int py) {
		iViewPointX  = px;
		iViewPointY  = py;
		strTest = "SET";
		
	} 

	/**
	 * Turns an idle AI player toward the point stored by setViewPoint: iAngle and the heading both
	 * become the bearing to it. update() calls this once the player is on target.
	 */
	public void setViewOnBall() {
		
		if (iViewPointX == -1 && iViewPointY == -1) {
			return;
		}
	
		int tmpX = iViewPointX - getPosX();
		int tmpY = iViewPointY - getPosY();

		_iVecEX = getPosX() + tmpX * 100; 
		_iVecEY = getPosY() + tmpY * 100;
		
		
		iAngle = Common.atan(tmpY, tmpX);
		iDirrAngle = iAngle;
		strTest = "SET VIEW";
		
	}


	
	int iTackleDistance = 6;
	int iTackleTakover = 10;
	
	private int iDistance;
	
	/**
	 * True only when an opponent holds the ball and its distance is strictly between one and four
	 * sprite widths (W << 2). With W = 16, distances 17 to 63 qualify; a player already closer
	 * than 16 cannot start a tackle.
	 */
	public boolean isNearTackling(Ball ball) {
		if (ball.getOwner() == null || getTeam() == ball.getOwner().getTeam()) {
			return false;
		}
		iDistance = Common.sizeofVector(getPosX(), getPosY(), ball.getOwner().getPosX(), ball.getOwner().getPosY());
		if (iDistance > Resources.pSprPlayerW && iDistance < Resources.pSprPlayerW << 2) {
			return true;
		}
		return false;
		
	}

	/**
	 * Turns the heading 10 degrees down. Any negative result becomes 350, so a heading of 5 jumps
	 * to 350, not 355. During a throw-in, iHlpAngle tracks the total turn. At -90 the heading is
	 * clamped to 270 in the left half (starting from 0) or 90 in the right half (starting from
	 * 180), which keeps the thrower within 90 degrees of facing into the pitch.
	 */
	private void updatePlayerLeft() {
		if (!bIsThrowing) {
			iDirrAngle -= 10;
			if (iDirrAngle < 0) {
				iDirrAngle = 360 - 10;
			}		
		} else {
			iDirrAngle -= 10;
			iHlpAngle -= 10;
			if (iDirrAngle < 0) {
				iDirrAngle = 360 - 10;
			}		
			if (iSide == 0) {				
				if (iHlpAngle <= -90) {
					iHlpAngle = -90;
					iDirrAngle = 270;
				}
			} else {
				if (iHlpAngle <= -90) {
					iHlpAngle = -90;
					iDirrAngle = 90;
				}
			}
		}
		
	}

	/**
	 * Mirror of updatePlayerLeft: adds 10 degrees and wraps 360 or more to 0. During a throw-in
	 * the clamp at +90 gives 90 in the left half or 270 in the right half.
	 */
	private void updatePlayerRight() {
		if (!bIsThrowing) {
			iDirrAngle += 10;
			if (iDirrAngle >= 360) {
				iDirrAngle = 0;
			}
		} else {
			iDirrAngle += 10;
			iHlpAngle += 10;
			if (iDirrAngle >= 360) {
				iDirrAngle = 0;
			}
			
			if (iSide == 0) {
				if (iHlpAngle >= 90) {
					iDirrAngle = 90;
					iHlpAngle = 90;
				}
			} else {
				if (iHlpAngle >= 90) {
					iDirrAngle = 270;
					iHlpAngle = 90;
				}
			}

		}
	}

	
	public void executeActionButton1() {
	}


	/**
	 * With the ball it passes with power derived from the distance; without the ball it swaps the
	 * controlled player on the match pitch.
	 */
	public void executeActionButton2() {
		//PASS or SWAP
		if (hasBall()) {
			setPowerForPassAndPass(); 
		} else {
			ScreenGame.getPitch().swapPlayers();
		}
	}

	


	/**
	 * With the ball it starts charging the power bar and clears any pending release, so only a
	 * release after this press fires the shot in update(). Without the ball it slides in when
	 * isNearTackling allows. In the tutorial it otherwise swaps control to the teammate who owns
	 * the ball.
	 */
	public void executeByPress() {
		if (ScreenGame.getPitch() != null) {
			if (hasBall()) {
				ScreenGame.bHasBeenReleased = false;
				Resources.resetRelease();
				bShooting = true;
			} else {
				if (isNearTackling(team.getPitch().getBall())) {
					if (team.getPitch().getBall().hasOwner()) {
						tackle(ScreenGame.getPitch().getBall());
					}
				}
			}			
			
		} else {
			if (hasBall()) {
				ScreenTutorial.bHasBeenReleased = false;
				bShooting = true;
			} else {
				if (isNearTackling(ScreenTutorial.ball)) {
					if (ScreenTutorial.ball.hasOwner()) {
						tackle(ScreenTutorial.ball);
					}
				} else {
					if (ScreenTutorial.ball != null) {
						if (ScreenTutorial.ball.getOwner() != null && ScreenTutorial.ball.getOwner().getTeam() == getTeam()) {
							ScreenTutorial.swapPlayer();	
						}					
					}
				}
			}			
		}
	}
	
	
	/**
	 * While charging with the ball, the bar grows by SHOOT_INC each frame up to its length, which
	 * is halved in MODE_OUT. It then holds full for six frames, drops to 0 and refills, so the
	 * power cycles until released.
	 */
	private void updateShooting() {
		if (bShooting && hasBall()) {
			iIndicatorLength = Resources.iPowerW;
			if (ScreenGame.getPitch() != null) {
				if (ScreenGame.iMode == ScreenGame.MODE_OUT) {
					iIndicatorLength = Resources.iHalfPower;
				} 
				
			}
			iShootClip += Resources.SHOOT_INC;
			if (iShootClip >= iIndicatorLength) {
				iShootClip = iIndicatorLength;
				iShootCounter++;
				if (iShootCounter >= 6) {
					iShootClip = 0;
					iShootCounter = 0;
				}
			}
		}

	}

	
	/**
	 * Highlight flag; paint() draws the selector while it is set.
	 */
	private boolean bIsTargetForPassing = false;
	
	public void setIsTargetForPassing() {
		bIsTargetForPassing = true; 
	}

	public void disableIsTargetForPassing() {
		bIsTargetForPassing = false; 
	}
	
	/**
	 * Scans team slots 9 down to 0, clearing every highlight and measuring each teammate's bearing
	 * against the heading, with the difference wrapped around 360. Because iLastAngle starts at
	 * 22, only teammates under 22 degrees can win despite the < 35 test. With heading 350 and a
	 * teammate at bearing 5, the wrapped difference is min(345, 15) = 15, so that teammate
	 * qualifies. On equal angles the strict > keeps the higher slot. The loop also overwrites
	 * iAngle, which countAngle recomputes later in update().
	 */
	public  FootbalPlayer updatePlayerForPass() {
		FootbalPlayer fb = null;

		int iLastAngle = 22;
		
		for (int i = 9; i >= 0; i--) {
			getTeam().getPlayer(i).disableIsTargetForPassing();
			
			if (getTeam().getPlayer(i) == this) {
				continue;
			}
			Common.getVector(iVector, getPosX(),getPosY(), getTeam().getPlayer(i).getPosX(), getTeam().getPlayer(i).getPosY());

			iAngle = Common.atan(iVector[1], iVector[0]);

			// The difference is wrapped around 0 and 360, so a teammate just past the wrap counts.
			int iNewAngle = Math.abs(iDirrAngle - iAngle);
			iNewAngle = Math.min(iNewAngle, 360 - iNewAngle);
			if (iNewAngle < 35) {
				if (iLastAngle > iNewAngle) {
					iLastAngle = iNewAngle;
					fb = getTeam().getPlayer(i);			
				}
			}

		}

		// Only the best candidate is highlighted, once every flag has been cleared.
		if (fb != null && hasBall()) {
			fb.setIsTargetForPassing();				
		}

		return fb;
	}

	/**
	 * Same wrapped bearing test as updatePlayerForPass, but with a 30-degree limit and no
	 * highlighting; the player itself never qualifies.
	 */
	public  boolean isPlayerForPass(FootbalPlayer fbp) {
		boolean b = false;

		if (fbp != this) {
			Common.getVector(iVector, getPosX(),getPosY(), fbp.getPosX(), fbp.getPosY());
			int iTestAngle = Common.atan(iVector[1], iVector[0]);

			int iDiff = Math.abs(iDirrAngle - iTestAngle);
			if (Math.min(iDiff, 360 - iDiff) < 30) {
				b = true;
			}
		}

		return b;
	}


	public  void updateCatchingState() {
		if (bCanCatchBall) {
			return;
		} else {
			iCatchCounter++;
			if (iCatchCounter >= iMaxCatchTime) {
				bCanCatchBall = true;
			}
		}
	}



	/**
	 * Maps iAngle to four 90-degree sectors centred on 270 (top), 0 (right), 90 (bottom) and 180
	 * (left), with Y growing downward. The initial iAngle of -1 falls in the right sector.
	 */
	public int getFacing() {
		if (iAngle >= 225 && iAngle < 315) {
			return FACING_TOP;
		} else if (iAngle >= 315 || iAngle < 45) {
			return FACING_RIGHT;
		} else if (iAngle >= 45 && iAngle < 135) {
			return FACING_BOTTOM;
		} else {
			return FACING_LEFT;
		}

	}

	public boolean isFacingTop() {
		return getFacing() == FACING_TOP;
	}

	public boolean isFacingRight() {
		return getFacing() == FACING_RIGHT;
	}

	public boolean isFacingBottom() {
		return getFacing() == FACING_BOTTOM;
	}

	public boolean isFacingLeft() {
		return getFacing() == FACING_LEFT;
	}

	public boolean isPassingTarget() {
		return isPassingTarget;
	}

	public void setIsPassingTarget(boolean b) {
		isPassingTarget = b;		

	}

	public void disableFollowingStat() {
		isPassingTarget = false;
	}

	public boolean isShooting() {
		return isShooting;

	}

	public void setShooting(boolean b) {
		isShooting = b;

	}
	
	public void followingBall(boolean b) {
		bFollowingBall = b;
	}
	
	public boolean isFollowingBall() {
		return bFollowingBall;
	}

	public void resetPower() {
		iShootClip = 0;
	}

	public void ballWasKicked() {
		bBallWasKicked = true;
	}

	public boolean wasBallKicked() {
		return bBallWasKicked;
	}

	public void resteKickedStatus() {
		bBallWasKicked = false;
	}

	/**
	 * Disabling also zeroes the counter, so each new cooldown lasts the full iMaxCatchTime.
	 */
	public void setCanCatch(boolean bCan) {
		if (!bCan) {
			resetCatchState();
		}
		bCanCatchBall  = bCan;
	}

	public boolean bCanCatchBall() {
		return bCanCatchBall;
	}


	public int getOffensePosQuad() {
		return offensePosQuad;
	}

	public int getDefensePosQuad() {
		return defensePosQuad;
	}

	public static final int FACING_TOP = 0;
	public static final int FACING_LEFT = 1;
	public static final int FACING_BOTTOM = 2;
	public static final int FACING_RIGHT = 3;

	/**
	 * iRadius must be set before use by the side helpers, and setVarsByRole places the player only
	 * when fbT is not null. A goalkeeper always gets face 0; other players get the face matching a
	 * random style.
	 */
	public FootbalPlayer(int i, int iNumber, int iFieldPos, FootbalTeam fbT) {

		role = iFieldPos;
		iPosInTeamArray = i;
		iPlayerNumero = iNumber;
		this.team = fbT;
		iRadius = Resources.pSprPlayerW;
		setVarsByRole(iFieldPos);

		bHasBall = false;
		isPassingTarget = false;
		bCanCatchBall = true;
		isShooting = false;

		resetCatchState();

		// FACE
		int iHairStyle = Common.getRandomUInt(3) + 1;
		
		if (isGK()) {
			iFaceType = 0;
			pSprPlayerFace = Resources.pSprFace0;
		} else {
			if (iHairStyle == 0) {
				iFaceType = 0;
				pSprPlayerFace = Resources.pSprFace0;
			} else if (iHairStyle == 1) {
				iFaceType = 1;
				pSprPlayerFace = Resources.pSprFace1;
			} else if (iHairStyle == 2) {
				iFaceType = 2;
				pSprPlayerFace = Resources.pSprFace2;
			} else if (iHairStyle == 3) {
				iFaceType = 3;
				pSprPlayerFace = Resources.pSprFace3;
			}
		}		

	}

	/**
	 * Static, so a single flag covers all players; only keyPress and keyRelease change it.
	 */
	static private boolean bKeyIsPressed = false;

	public static void keyPress() {
		bKeyIsPressed = true;
	}

	public static void keyRelease() {
		bKeyIsPressed = false;
	}


	/**
	 * Looks up the attack, defence and kick-off quads for this side and role, and places the
	 * player on the defensive quad. It resyncs the fixed-point copy and sets a unit vector
	 * pointing along Y toward the pitch half given by side. The heading becomes 90 for team side 0
	 * and 270 otherwise. Team side 0 is the side whose speed comes from iPlayerTeamProperties in
	 * playerMove.
	 */
	public void setVarsByRole(int pos) {
		if (team != null) {
			role = pos;
			// it initializes players positions (setups on pitch)
			offensePosQuad = Pitch.getAttQuadByPos(team.getSideOfTeam(), pos);
			defensePosQuad = Pitch.getDefQuadByPos(team.getSideOfTeam(), pos);
			kickOffPosQuad = Pitch.getKickOffQuadByPos(team.getSideOfTeam(), pos);

			iPlayerX = Pitch.getPosXByQuad(defensePosQuad);
			iPlayerY = Pitch.getPosYByQuad(defensePosQuad);

			iActualGridX = iPlayerX / Pitch.QUAD_W;
			iActualGridY = iPlayerY / Pitch.QUAD_H;

			iTmpPlayerX = iPlayerX << 10;
			iTmpPlayerY = iPlayerY << 10;

			if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
				iVecX = 0;
				iVecY = 256;
			} else {
				iVecX = 0;
				iVecY = -256;
			}
			countAngle();

			if (team.getTeamSide() == 0) {
				iDirrAngle = 90;
			} else {
				iDirrAngle = 270;
			}

			isLeftSide = isLeftSide(role);
			isRightSide = isRightSide(role);
			bPlayerIsCenter = isInMiddle(role);
		}

	}

	/**
	 * Moves the player to the kick-off quad. The vector here points the opposite way from
	 * setVarsByRole, and the heading follows the resulting iAngle.
	 */
	public void prepareKickOffPos() {
		iPlayerX = Pitch.getPosXByQuad(kickOffPosQuad);
		iPlayerY = Pitch.getPosYByQuad(kickOffPosQuad);

		iActualGridX = getPosX() / Pitch.QUAD_W;
		iActualGridY = getPosY() / Pitch.QUAD_H;

		iTmpPlayerX = iPlayerX << 10;
		iTmpPlayerY = iPlayerY << 10;

		if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
			iVecX = 0;
			iVecY = -256;
		} else {
			iVecX = 0;
			iVecY = 256;
		}

		countAngle();

		iDirrAngle = iAngle;
	}

	/**
	 * Teleports the player, keeping grid, fixed-point position and vector consistent; the vector
	 * is reset to the side's default.
	 */
	public void setPosition(int x, int y) {

		iPlayerX = x;
		iPlayerY = y;

		iActualGridX = getPosX() / Pitch.QUAD_W;
		iActualGridY = getPosY() / Pitch.QUAD_H;

		iTmpPlayerX = iPlayerX << 10;
		iTmpPlayerY = iPlayerY << 10;

		if (team.getSideOfTeam() == FootbalTeam.TEAM_SIDE_DN) {
			iVecX = 0;
			iVecY = 256;
		} else {
			iVecX = 0;
			iVecY = -256;
		}
		countAngle();

	}

	public boolean isLeftSide() {
		return isLeftSide;
	}

	public boolean isRightSide() {
		return isRightSide;
	}

	public void countAngle() {
		iAngle = Common.atan(iVecY, iVecX);
	}

	public int getAngle2() {
		return iAngle;
	}

	/**
	 * Faces the player toward a point. The heading is rounded down to a multiple of 10 (137
	 * becomes 130) so the 10-degree turn steps wrap exactly at 0 and 360.
	 */
	public void updateHeaing(int iTmpX, int iTmpY) {
		Common.getNormVector(iVec, this.getPosX(), this.getPosY(), iTmpX, iTmpY);

		this.iAngle = Common.atan(iVec[1], iVec[0]);
		this.iDirrAngle = (this.iAngle / 10) * 10;
	}

	public void printHeading() {
		
	}
	
	int iVec[] = new int[2];




	/**
	 * Reads fbp's own target. It returns null when fbp is within the tolerance on both axes: one
	 * ball width, or half of it with precision on. With iBallW = 8 and precision, |dx| and |dy|
	 * must both be under 4. Otherwise it returns the normalised vector toward the target.
	 */
	public int[] updateVec(FootbalPlayer fbp) {
		int x = fbp.getTargetX();
		int y = fbp.getTargetY();

		if (bPrecision) {
			if (Math.abs(x - fbp.getPosX()) < (Resources.iBallW >> 1) && Math.abs(y - fbp.getPosY()) < (Resources.iBallW >> 1)) {
				return null;
			}
		} else {
			if (Math.abs(x - fbp.getPosX()) < Resources.iBallW && Math.abs(y - fbp.getPosY()) < Resources.iBallW) {
				return null;
			}
		}
		int[] vec2 = Common.getNormVector(iNormVec, fbp.getPosX(), fbp.getPosY(), fbp.getTargetX(), fbp.getTargetY());
		
		return vec2;
	}

	public int getActualState() {
		return iState;
	}

	/**
	 * A value of -1,-1 means no ball target, as set by resetTarget.
	 */
	public  void setTargetForBall(int x, int y) {
		targetX  = x;
		targetY  = y;
	}

	public void resetTarget() {
		targetX  = -1;
		targetY  = -1;
	}

	public int getTargetForBallX() {
		return targetX;
	}

	public int getTargetForBallY() {
		return targetY;
	}

	private	int targetX = -1;
	private	int targetY = -1;

	private int iState = STATUS_WAITING;


	/**
	 * Precision is honoured only when Globals.iSelectedDiff is above 0; at the lowest difficulty
	 * the wider tolerance always applies.
	 */
	public void setTarget(int iTX, int iTY, boolean bNeedPrecision) {
		iTargetX = iTX;
		iTargetY = iTY;

		if (Globals.iSelectedDiff > 0) {
			bPrecision = bNeedPrecision;
		} else {
			bPrecision = false;
		}

	}

	public int getTargetX() {
		return iTargetX;
	}

	public int getTargetY() {
		return iTargetY;
	}

	public int returnRSide() {
		return this.getPosX() + iRadius;
	}

	public int returnLSide() {
		return this.getPosX() - iRadius;
	}

	public int returnUSide() {
		return this.getPosY() + iRadius;
	}

	public int returnDSide() {
		return this.getPosY() - iRadius;
	}

	public boolean isGK() {
		return (role == 1);
	}

	public boolean isAttacker() {
		return (role > 21 && role <= 26);
	}

	

	public boolean isDefender() {
		return (role > 1 && role < 7);
	}


	public boolean isDefMidfielder() {
		return (role > 6 && role < 12);
	}


	public boolean isMidfielder() {
		return (role > 11 && role < 17);
	}

	public boolean isAttMidfielder() {
		return (role > 16 && role < 22);
	}

	/**
	 * Left-wing codes are the first of each band of five; isRightSide takes the last, and
	 * isInMiddle the three between.
	 */
	static public boolean isLeftSide(int pos) {
		return (pos == 2 ||
				pos == 7 || 
				pos == 12 ||
				pos == 17 ||
				pos == 22);
	}

	static public boolean isRightSide(int pos) {
		return (pos == 6 ||
				pos == 11 ||
				pos == 16 ||
				pos == 21 ||
				pos == 26);
	}



	/**
	 * Wingers get a Y zone range of 3, everyone else 2.
	 */
	public int getYZoneRange() {
		if (isLeftSide() || isRightSide()) {
			return 3;
		}
		return 2;
	}

	/**
	 * An up-side team counts grid rows above 11 as close, a down-side team rows below 3. Both also
	 * require a grid column between 2 and 12 inclusive.
	 */
	public boolean isCloseToEnemyGoal() {
		if (getTeam().getSideOfTeam() == FootbalTeam.TEAM_SIDE_UP) {
			return getActualGridY() > 11 && getActualGridX() > 1 && getActualGridX() < 13;
		} else {
			return getActualGridY() < 3 && getActualGridX() > 1 && getActualGridX() < 13;
		}

	}

	public boolean isInMiddle(int iRole) {

		switch (iRole) {
		case 3:
		case 4:
		case 5:
		case 8:
		case 9:
		case 10:
		case 13:
		case 14:
		case 15:
		case 18:
		case 19:
		case 20:
		case 23:
		case 24:
		case 25:
			return true;
		}

		return false;

	}


	private int iIndicatorLength;


	/**
	 * Weight of 0, 5 or 10 given by this player's band to the band of ref; a goalkeeper ref and
	 * any unmatched role get 0. For example, a defender or defensive midfielder gives midfielders
	 * and attacking midfielders 5 and attackers 10. Attackers and goalkeepers give midfielders 5
	 * and attacking midfielders 10.
	 */
	public int getBasePlayerWeight(FootbalPlayer ref) {
		if (isDefender()) {
			if (ref.isDefender() || ref.isDefMidfielder()) {
				return 0;
			} else if (ref.isMidfielder()) {
				return 5;
			} else if (ref.isAttMidfielder()) {
				return 5;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}
		}

		if (isDefMidfielder()) {
			if (ref.isDefender() || ref.isDefMidfielder()) {
				return 0;
			} else if (ref.isMidfielder()) {
				return 5;
			} else if (ref.isAttMidfielder()) {
				return 5;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}		
		}


		if (isMidfielder()) {
			if (ref.isDefender() || ref.isDefMidfielder() || ref.isMidfielder()) {
				return 0;
			} else if (ref.isAttMidfielder()) {
				return 5;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}
		}


		if (isAttMidfielder()) {
			if (ref.isDefender() || ref.isDefMidfielder() || ref.isMidfielder()) {
				return 0;
			} else if (ref.isAttMidfielder()) {
				return 5;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}
		}

		if (isAttacker()) {
			if (ref.isDefender() || ref.isDefMidfielder()) {
				return 0;
			} else if (ref.isMidfielder()) {
				return 5;
			} else if (ref.isAttMidfielder()) {
				return 10;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}
		}

		if (isGK()) {

			if (ref.isDefender() || ref.isDefMidfielder()) {
				return 0;
			} else if (ref.isMidfielder()) {
				return 5;
			} else if (ref.isAttMidfielder()) {
				return 10;
			} else if (ref.isAttacker()) {
				return 10;
			} else if (ref.isGK()) {
				return 0;
			}
		}

		return 0;
	}

	/**
	 * A zero Y component counts as heading up, so exactly one of isHeadingUp and isHeadingDn is
	 * true.
	 */
	public boolean isHeadingUp() {
		return iVecY <= 0;
	}

	
	public boolean isHeadingDn() {
		return iVecY > 0;
	}

	/**
	 * True for the active player, or for anyone who did not walk in the last playerMove.
	 */
	public boolean isOnBaseQuad() {
		return bActivePlayer || iSpeed == 0;
	}

	public void disableMove() {
		bDisableMove = true;
	}

	public void enableMove() {
		bDisableMove = false;
	}

	private int iSide = 0;


	/**
	 * Enters throw-in mode. The pitch half decides iSide and the initial heading (0 on the left,
	 * 180 on the right, facing inward). It resets the turn budget and points the movement vector
	 * horizontally at the pitch's centre line. Walking stays disabled until isPlaying().
	 */
	public void isThrowing() {
		bIsThrowing = true;
		iSide = getPosX() < Pitch.PITCH_W >> 1 ? 0 : 1;

		iHlpAngle = 0;
		if (iSide == 0) {			
			iDirrAngle = 0;
			iAngle = 0;
		} else {
			iDirrAngle = 180;
			iAngle = 180;
		}

		Common.getNormVector(iVec, getPosX(), getPosY(), Pitch.PITCH_W >> 1, getPosY());
		iAngle = Common.atan(iVec[1], iVec[0]);

		iVecX = iVec[0];
		iVecY = iVec[1];

		disableMove();
	}

	public void isPlaying() {
		bIsThrowing = false;
		enableMove();
	}

	/**
	 * Cost by role: goalkeeper 2, defenders and defensive midfielders 1 except role 4 at 3,
	 * midfielders 2, attacking midfielders 4, attackers 5, and 0 for unknown codes.
	 */
	public int getCost() {	
		switch (role) {
		case 1: return 2;
		case 2: return 1;
		case 3: return 1;
		case 4: return 3;
		case 5: return 1;
		case 6: return 1;
		case 7: return 1;
		case 8: return 1;
		case 9: return 1;
		case 10: return 1;
		case 11: return 1;

		case 12: return 2;
		case 13: return 2;
		case 14: return 2;
		case 15: return 2;
		case 16: return 2;

		case 17: return 4;
		case 18: return 4;
		case 19: return 4;
		case 20: return 4;
		case 21: return 4;

		case 22: return 5;
		case 23: return 5;
		case 24: return 5;
		case 25: return 5;
		case 26: return 5;
		}
		return 0;
	}

	int iGKSpeed;


	public void setGKSpeed(int iSpd) {
		iGKSpeed = iSpd;
	}

	int iAddingSpeed;

	/**
	 * Skips movement when walking is off, when an AI player is already on target, or during a
	 * throw-in. Each later speed rule overrides the earlier ones: the normal speed plus the team
	 * bonus, then the pass-target speed, then the goalkeeper's own speed, and finally the
	 * with-ball speed for the holder's team.
	 */
	public void playerMove() {

		iAddingSpeed  = (team.getTeamSide() == 0) ? Globals.iPlayerTeamProperties[Globals.PLAYER_SPEED] : Globals.iEnemyTeamProperties[Globals.PLAYER_SPEED];
		iSpeed = 0;

		if (!bMove || (isOnTarget && !isActive()) || bDisableMove) {
			return;
		}

		// The animation counter cycles 0 to 11; sprites use counter >> 1, giving frames 0 to 5.
		// The face bobs up 2 pixels on frame 2 and 1 pixel on frame 5.
		if (++iPlayerFrameNew > 11) {
			iPlayerFrameNew = 0;
		}

		iFaceStepY = 0;
		if ((iPlayerFrameNew >> 1) == 2) {
			iFaceStepY = -2;
		}
		if ((iPlayerFrameNew >> 1) == 5) {
			iFaceStepY = -1;
		}
		
		iSpeed = ScreenGame.SPEED_NORMAL + iAddingSpeed;

		if (isPassingTarget) {
			iSpeed = ScreenGame.SPEED_TARGETING;
		}
		
		if (isGK()) {
			iSpeed = iGKSpeed;
			
		}
		
		if (ScreenGame.getPitch() != null) {
			if (hasBall()) {
				if (getTeam() == ScreenGame.getPitch().getTeam1()) {
					iSpeed = ScreenGame.iSpeedWithBall + iAddingSpeed;
				} else {
					iSpeed = ScreenGame.iSpeedWithBallE + iAddingSpeed;
				}
			}
		} 


		// Each axis is committed only when its new pixel stays in bounds, so a player blocked at
		// an edge still slides along the other axis. For example, vector (181,181) at speed 4 adds
		// 724 per axis, about 0.7 pixel.
		iVecSpeedX = iVecX * iSpeed;
		iVecSpeedY = iVecY * iSpeed;
		iHlpPosX = iTmpPlayerX + iVecSpeedX;
		iHlpPosY = iTmpPlayerY + iVecSpeedY;
		if (ScreenGame.getPitch() != null) {
			// In a match the bounds reach iAdH past the pitch edges, with the Y range shifted down
			// by 10. In the tutorial they are the screen, and Y must be at least one sprite height
			// so the sprite's top stays visible.
			if ((iHlpPosX >> 10) > -Resources.iAdH && (iHlpPosX >> 10) < (Pitch.PITCH_W + Resources.iAdH)) {
				iTmpPlayerX += iVecSpeedX;
				iPlayerX = iTmpPlayerX >> 10;
			}
			if ((iHlpPosY >> 10) > -Resources.iAdH + 10 && (iHlpPosY >> 10) < (Pitch.PITCH_H + Resources.iAdH + 10)) {
				iTmpPlayerY += iVecSpeedY;
				iPlayerY = iTmpPlayerY >> 10;
			}
		} else {
			if ((iHlpPosX >> 10) > 0 && (iHlpPosX >> 10) < (Resources.WIDTH)) {
				iTmpPlayerX += iVecSpeedX;
				iPlayerX = iTmpPlayerX >> 10;
				
				
			}
			if ((iHlpPosY >> 10) >= Resources.pSprPlayerH && (iHlpPosY >> 10) < (Resources.HEIGHT)) {
				iTmpPlayerY += iVecSpeedY;
				iPlayerY = iTmpPlayerY >> 10;
			}
			
		}

	}


	public boolean isCenter() {
		return bPlayerIsCenter;
	}

	public void getCurrentAngle() {

	}

	/**
	 * Needs the ball and starts the catch cooldown. For example, a half-filled bar gives iPowerW/2
	 * * 90 / iPowerW + 10 = 55. In a match with a pass target, it clears the previous target's
	 * flag, kicks toward the new one and marks it as the target. It then turns the receiver toward
	 * the ball and blocks the passer from catching. The kick power is either -10 or the bar power,
	 * chosen by calculatePower.
	 */
	public boolean passBall(boolean calculatePower) {
		if (!bHasBall) {
			return false;
		}

		bCanCatchBall = false;
		resetCatchState();
		iShootPower = iShootClip * MAX_POWER / Resources.iPowerW + MIN_POWER;

		if (team.getPitch() != null) {
			if (fbForPass != null) {
				if (ScreenGame.getPitch().getBall().getPassTarget() != null) {
					ScreenGame.getPitch().getBall().getPassTarget().setIsPassingTarget(false);
					ScreenGame.getPitch().getBall().setPassTarget(null);
				}

				if (calculatePower) {
					ScreenGame.getPitch().getBall().kickToPlayer(fbForPass, -10);
				} else {
					ScreenGame.getPitch().getBall().kickToPlayer(fbForPass, iShootPower);
				}

				fbForPass.setIsPassingTarget(true);
				ScreenGame.getPitch().getBall().setPassTarget(fbForPass);
				fbForPass.setViewPoint(ScreenGame.getPitch().getBall().getBallX(), ScreenGame.getPitch().getBall().getBallY());
				setCanCatch(false);
			} else {
				// Without a target the ball goes along the heading.
				Vectors.getVec(iVec, iDirrAngle);
				team.getPitch().getBall().kick(iVec[0], iVec[1], iShootPower);
			}
		} else {
			if (ScreenTutorial.passingPlayer != null) {
				Common.getNormVector(iVec, getPosX(), getPosY(), ScreenTutorial.passingPlayer.getPosX(), ScreenTutorial.passingPlayer.getPosY());
				ScreenTutorial.ball.kick(iVec[0], iVec[1], iShootPower);
			} else {
				Vectors.getVec(iVec, iDirrAngle);
				ScreenTutorial.ball.kick(iVec[0], iVec[1], iShootPower);
			}
		}

		// After a team-side-0 goalkeeper kicks, control swaps to another player.
		if (isGK() && team.getTeamSide() == 0) {
			ScreenGame.getPitch().swapPlayers();
		}

		// The bar is emptied so the next charge starts from zero.
		iShootClip = 0;
		return true;
	}

	/**
	 * Sets the bar to iPowerW/10 per grid step of Manhattan distance to the receiver, with a floor
	 * of 50. With iPowerW = 60 and a distance of 5, this gives 30, raised to 50. passBall(true)
	 * then passes -10 in the match branch, so the bar value matters only on the paths that use
	 * iShootPower.
	 */
	public void setPowerForPassAndPass() {
		int iMaxPower = Resources.iPowerW / 10;

		if (fbForPass != null) {
			int dist = Common.getManhattanDis(getActualGridX(), getActualGridY(), fbForPass.getActualGridX(), fbForPass.getActualGridY());
			iShootClip = iMaxPower * dist;
			if (iShootClip < 50) {
				iShootClip = 50;
			}
			passBall(true);
		} else if (ScreenGame.getPitch() != null) {
			ScreenGame.getPitch().getBall().kick(iVec[0], iVec[1], 50);
		}

		if (ScreenGame.iMode == ScreenGame.MODE_CORNER) {
			ScreenGame.bCanStartGame = true;
		}
	}


	/**
	 * Rebuilds the movement vector from the heading; Math.abs maps a negative heading left by
	 * turnLeft, such as -30, to its mirror 30. With the on-screen controller on, walking stops
	 * unless the controller is active, and a goalkeeper never walks this way. In MODE_OUT,
	 * controller input is accepted only when it points into the pitch from the thrower's half.
	 */
	public void updatePlayer() {
		if (bTackling)
			return;
		
		Vectors.getVec(iVec, Math.abs(iDirrAngle));

		iVecX = iVec[0];
		iVecY = iVec[1];
		
		if (MyApplication.cntrl.isOn()) {
			
			bMove = false;

			if (ScreenGame.iMode == ScreenGame.MODE_OUT) {
				if (getPosX()  < Pitch.PITCH_W >> 1 && MyApplication.cntrl.getVecX() >= 0) {
					iVecX = MyApplication.cntrl.getVecX();
					iVecY = MyApplication.cntrl.getVecY();
				}

				if (getPosX()  > Pitch.PITCH_W >> 1 && MyApplication.cntrl.getVecX() <= 0) {
					iVecX = MyApplication.cntrl.getVecX();
					iVecY = MyApplication.cntrl.getVecY();
				}
			} else {
				iVecX = MyApplication.cntrl.getVecX();
				iVecY = MyApplication.cntrl.getVecY();
			}

			iDirrAngle = Math.abs(Common.atan(iVecY, iVecX));

			if (!isGK()) {
				if (MyApplication.cntrl.isActive()) {
					bMove = true;
				}
			}

		} 

	}

	/**
	 * Takes a point 8 units along the angle (COS and SIN shifted << 3 >> 8, that is, times 8/256).
	 * The normalised vector to that point becomes the movement vector.
	 */
	public void getVectorByAngle(int iAngle) {

		iDirrX = this.getPosX() +  (Common.COS(iAngle) << 3 >> 8);
		iDirrY = this.getPosY() +  (Common.SIN(iAngle) << 3 >> 8);
		
		Common.getNormVector(iVec, this.getPosX(), this.getPosY(), iDirrX, iDirrY);
		iVecX = iVec[0];
		iVecY = iVec[1];

	}

	/**
	 * Java's % keeps the sign, so the heading can go negative: 5 turned left by 10 becomes -5, not
	 * 355.
	 */
	public void turnLeft(int iDeg) {
		iDirrAngle -= iDeg;
		iDirrAngle = iDirrAngle % 360;
		getVectorByAngle(iDirrAngle);
	}


	public void turnRight(int iDeg) {
		iDirrAngle += iDeg;

		iDirrAngle = iDirrAngle % 360;
		getVectorByAngle(iDirrAngle);
	}


	/**
	 * Players already chasing the ball keep their state; everyone else has their AI weights
	 * recalculated.
	 */
	public void updateState(boolean bIgnoreBall) {
		if (isFollowingBall()) {
			return;
		}
		FootballTeamAI.recalculateWeights(this, true, bIgnoreBall);
	}
	
	/**
	 * Per-frame driver. A slide in progress replaces everything else, including the catch cooldown
	 * count. The steering branch must finish before the shared tail, which moves the player,
	 * refreshes the angle and grid, and turns idle AI players toward their view point.
	 */
	public void update() {
		if (tackling()) {
			return;
		}
		updateCatchingState();
		
		if (!bActivePlayer) {
			// It's not active player

			int[] iVec = null;

			iActualAngle = iAngle;
			iSpeed = 0;

			// updateVec runs only in a match; in the tutorial iVec stays null and AI players count
			// as on target.
			if (ScreenGame.getPitch() != null) {
				iVec = updateVec(this);
			}
			
			if (iVec == null) {
				isOnTarget = true;
				// An idle player holds animation counter 4, which is sprite frame 2.
				iPlayerFrameNew = 4;
			} else {
				
				iVecX = iVec[0];
				iVecY = iVec[1];
				isOnTarget = false;
				bMove = true;
			} 
			
			countAngle();
			
			// A ball holder turns its heading 8 degrees per frame toward the new movement angle,
			// taking the shorter way. getVectorByAngle then replaces the vector, so the holder
			// curves rather than snapping. For example, from 350 toward 10 the difference is 340;
			// 350 > 10 is true but 340 < 180 is false, so the test fails and it turns right.
			if (hasBall()) {
				iAngleDiff = Math.abs(iActualAngle - iAngle);
				if (iAngleDiff >= 8 && !isGK()) {
					if ((iActualAngle > iAngle) == (iAngleDiff < 180)) {
						turnLeft(8);
					} else {
						turnRight(8);
					}	
				}
			}
		} else {
			// controlled, events from keypad
			Keys keys = Application.getSingleton().getDevice().getKeys();
			// Keypad and touch input are both applied, so holding both can turn 20 degrees in one
			// frame.
			if (keys.isKeyPressed(Keys.KEY_NUM6) || keys.isKeyPressed(Keys.KEY_RIGHT)) {
				updatePlayerRight();
			} 
	
			if (keys.isKeyPressed(Keys.KEY_NUM4) || keys.isKeyPressed(Keys.KEY_LEFT)) {
				updatePlayerLeft();
			} 
			
	 		if (Resources.isLeft()) {
				updatePlayerLeft();
			} 
	
			if (Resources.isRight()) {
				updatePlayerRight();
			} 
			
			if (ScreenGame.getPitch() != null) {
				
				if (Resources.isUp()) {	
					bMove = true;				
				}
	
				if (Resources.isDown()) {
					bMove = false;					
				}
				
				// In a match, the up and down keys start and stop walking only in MODE_PLAY, and
				// an active goalkeeper is always held still.
				if ((keys.isKeyPressed(Keys.KEY_NUM8) ||  keys.isKeyPressed(Keys.KEY_DOWN)) && ScreenGame.iMode == ScreenGame.MODE_PLAY) {
					bMove = false;
				}
				
				if ((keys.isKeyPressed(Keys.KEY_NUM2) ||  keys.isKeyPressed(Keys.KEY_UP)) && ScreenGame.iMode == ScreenGame.MODE_PLAY) {
					bMove = true;	
				}
				
				if (isActive() && isGK()) {
					bMove = false;
				}
			} else {
				if (Resources.isUp()) {
					bMove = true;
				}
	
				if (Resources.isDown()) {
					bMove = false;				
				}
	
				if (keys.isKeyPressed(Keys.KEY_NUM8) ||  keys.isKeyPressed(Keys.KEY_DOWN)) {
					bMove = false;
				}
	
				if (keys.isKeyPressed(Keys.KEY_NUM2) ||  keys.isKeyPressed(Keys.KEY_UP)) {
					bMove = true;				
				}
				
			}
			
			
			if (team.getPitch() != null) {
				// A release while charging fires the shot with bar power and clears the release
				// and charge flags. It also lets a paused restart begin.
				if ((ScreenGame.bHasBeenReleased || Resources.hasBeenReleased()) && bShooting) {
					Resources.resetRelease();
					passBall(false);
					ScreenGame.bHasBeenReleased = false;
					bShooting = false;
					ScreenGame.bCanStartGame = true;
				}
				
				
				// The pass target is refreshed every frame, so the highlight follows the heading.
				fbForPass = updatePlayerForPass();
			} else {
				if (ScreenTutorial.bHasBeenReleased && bShooting) {
					Resources.resetRelease();
					passBall(false);
					ScreenTutorial.bHasBeenReleased = false;
					bShooting = false;
				}
			}
			
			
			// Runs after key handling, so the on-screen controller can override bMove.
			updatePlayer();	
					
		}		
		updateShooting();
		playerMove();
		countAngle();
		
		
		iActualGridX = getPosX() / Pitch.QUAD_W;
		iActualGridY = getPosY() / Pitch.QUAD_H;
		
		
		if (isOnTarget && !isActive()) {
			setViewOnBall();
		}
		
	}
	
	/**
	 * Scratch vector for the bearing tests in updatePlayerForPass and isPlayerForPass.
	 */
	int[] iVector = new int[2]; 
	
	/**
	 * Horizontal flip chosen by the sprite-selection code. paintFace and setSlideVars read it, so
	 * it must be set before the face is painted.
	 */
	boolean bSwitch = false;

	// RENDER
	int bSideOfJump = 0;
	
	int iJumpFrame = 0;
	static final int LEFT_JUMP = 1;
	static final int RIGHT_JUMP = 2;
	
	/**
	 * bSideOfJump is 0 when not jumping, LEFT_JUMP or RIGHT_JUMP otherwise; starting a jump resets
	 * its frame.
	 */
	public void jumpLeft() {
		iJumpFrame = 0;
		bSideOfJump = LEFT_JUMP;
	}

	public void jumpRight() {
		iJumpFrame = 0;
		bSideOfJump = RIGHT_JUMP;
	}

	public boolean isJumping() {
		return bSideOfJump != 0;
	}
	
	public boolean isJumpingL() {
		return bSideOfJump == LEFT_JUMP;
	}

	public boolean isJumpingR() {
		return bSideOfJump == RIGHT_JUMP;
	}

	public void resetJump() {
		bSideOfJump = 0;
	}

	/**
	 * A down-side team is drawn with the up-facing sprite and face frame 4, the other side with
	 * the down-facing sprite and frame 0. Team side 0 gets the "2" sprite variants.
	 */
	private Sprite getSprite() {
		Sprite pSpr = null;
		iTeam = getTeam().getTeamSide();
		iSideOfTeam = getTeam().getSideOfTeam();
		
		if (iSideOfTeam == FootbalTeam.TEAM_SIDE_DN) {			
			iFaceFrame = 4;
			pSpr=(iTeam == 0) ?  Resources.pSprPlayer2U: Resources.pSprPlayerU;
		} else {
			iFaceFrame = 0;
			pSpr=(iTeam == 0) ?  Resources.pSprPlayer2D: Resources.pSprPlayerD;
		}		
		return pSpr;
	}

	/**
	 * The owned ball is painted before the body when iAngle is 179 to 359 and after it when 0 to
	 * 180. At 179 and 180 both tests match, so the ball is drawn on both sides. This needs a match
	 * pitch.
	 */
	public void paintGK(Graphics g, int iScrollX, int iScrollY) {
		Resources.pSprPlayerRender = getSprite();

		if (ScreenGame.getPitch().getBall().hasOwner() && ScreenGame.getPitch().getBall().getOwner() == this
				&& iAngle >= 179 && iAngle <= 359) {
			ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
		}

		Resources.pSprPlayerRender.setFrame(iPlayerFrameNew >> 1);
		Resources.pSprPlayerRender.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2, getPosY() - iScrollY - Resources.pSprPlayerH);
		Resources.pSprPlayerRender.paint(g);

		paintFace(g, iScrollX, iScrollY);

		if (iAngle >= 0 && iAngle <= 180 && ScreenGame.getPitch().getBall().hasOwner()
				&& ScreenGame.getPitch().getBall().getOwner() == this) {
			ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
		}
	}

	private int iPlayerFrameNew;


	int iFaceFrame = 0;


	/**
	 * Screen X of a point len pixels along the movement vector: vec * len >> 8 with 256 as the
	 * unit, so (256,0) with len 10 adds 10.
	 */
	public int getiPosX(int iScrollX, int len) {
		return getPosX() - iScrollX + ((getVectorX() * len) >> 8) + (Resources.pSprPlayerW >> 1) - Resources.pSprPlayerW2;
	}

	public int getiPosY(int iScrollY, int len) {
		return getPosY() - iScrollY + ((getVectorY() * len) >> 8) + (Resources.pSprPlayerH >> 1) - Resources.pSprPlayerH;
	}

	public int getDirPosX(int iScrollX) {
		return getPosX() - iScrollX + (Resources.pSprPlayerW >> 1) ;
	}

	public int getDirPosY(int iScrollY) {
		return getPosY() - iScrollY + ( Resources.pSprPlayerH>> 1);
	}

	/**
	 * Draws the ball only when this player owns it and iAngle is within [angleMin, angleMax].
	 * Calling it before and after the body puts the ball behind or in front.
	 */
	public void paintBall(Graphics g, int iScrollX, int iScrollY, int angleMin, int angleMax) {
		if (ScreenGame.getPitch() != null) {
			if (iAngle >= angleMin && iAngle <= angleMax && ScreenGame.getPitch().getBall().hasOwner()
					&& ScreenGame.getPitch().getBall().getOwner() == this) {
				ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
			}
		} else {
			if (iAngle >= angleMin && iAngle <= angleMax && ScreenTutorial.ball.hasOwner()
					&& ScreenTutorial.ball.getOwner() == this) {
				ScreenTutorial.ball.paint(-iScrollX, -iScrollY, g);
			}
		}


	}


	int iFaceDiffX = 0;
	int iFaceDiffY = 0;
	int iFaceStepY = 0;

	/**
	 * Draws the selector first, then skips off-screen players. It then uses the goalkeeper,
	 * throw-in or slide drawing, falling back to the normal sprite when the earlier ones return
	 * false.
	 */
	public void paint(Graphics g, int iScrollX, int iScrollY) {
		
			iPaintX = getPosX() - iScrollX;
			iPaintY = getPosY() - iScrollY;
		if (bIsTargetForPassing) {
			paintSelector(g, iScrollX, iScrollY);		
		}		
			if (bPaintNeed()){			
			if (isGK() && !bActivePlayer) {
				paintGK(g, iScrollX, iScrollY);
			} else {
				if (!paintThrowing(g, iScrollX, iScrollY, bIsThrowing)) {
					
					if (!paintTackling(g, iScrollX, iScrollY)) {
						paintBall(g, iScrollX, iScrollY, 179, 360);
	
						if (getTeam().getTeamSide() == 0) {
							bSwitch  = false;
							
							// Each 45-degree sector picks the right, down-right, down, up-right or
							// up art. Left-facing sectors (113 to 247) reuse the right-facing art
							// flipped. Angles of 338 and above, and below 23, fall to plain right.
							if (iAngle >= 23 && iAngle < 68 ) {
								Resources.pSprPlayerRender = Resources.pSprPlayer2RD;
								iFaceFrame = 1; 		
							} else if (iAngle >= 68 && iAngle < 113 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2D;
								iFaceFrame = 0; 
							} else if (iAngle >= 113 && iAngle < 158 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2RD;
								iFaceFrame = 1; 	
								bSwitch  = true;
							} else if (iAngle >= 158 && iAngle < 203 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2R;
								iFaceFrame = 2;
								bSwitch  = true;
							} else if (iAngle >= 203 && iAngle < 248 ) {
								Resources.pSprPlayerRender = Resources.pSprPlayer2RU;
								iFaceFrame = 3;
								bSwitch  = true;
							} else if (iAngle >= 248 && iAngle < 293 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2U;
								iFaceFrame = 4;
							} else if (iAngle >= 293 && iAngle < 338 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2RU;
								iFaceFrame = 3; 		
							} else  {	
								Resources.pSprPlayerRender = Resources.pSprPlayer2R;
								iFaceFrame = 2;
							} 
	
						} else {
							bSwitch  = false;
							
							if (iAngle >= 23 && iAngle < 68 ) {
								Resources.pSprPlayerRender = Resources.pSprPlayerRD;
								iFaceFrame = 1; 		
							} else if (iAngle >= 68 && iAngle < 113 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayerD;
								iFaceFrame = 0; 
							} else if (iAngle >= 113 && iAngle < 158 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayerRD;
								iFaceFrame = 1; 	
								bSwitch  = true;
							} else if (iAngle >= 158 && iAngle < 203 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayerR;
								iFaceFrame = 2;
								bSwitch  = true;
							} else if (iAngle >= 203 && iAngle < 248 ) {
								Resources.pSprPlayerRender = Resources.pSprPlayerRU;
								iFaceFrame = 3;
								bSwitch  = true;
	
							} else if (iAngle >= 248 && iAngle < 293 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayerU;
								iFaceFrame = 4;
							} else if (iAngle >= 293 && iAngle < 338 ) {	
								Resources.pSprPlayerRender = Resources.pSprPlayerRU;
								iFaceFrame = 3; 		
							} else  {	
								Resources.pSprPlayerRender = Resources.pSprPlayerR;
								iFaceFrame = 2;
							} 
						}
						
						if (Resources.pSprPlayerRender != null) {
							Resources.pSprPlayerRender.setHorizontalFlip(bSwitch);
							Resources.pSprPlayerRender.setFrame(iPlayerFrameNew >> 1);
							Resources.pSprPlayerRender.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2, getPosY() - iScrollY - Resources.pSprPlayerH);
							Resources.pSprPlayerRender.paint(g);
						}
						
						paintBall(g, iScrollX, iScrollY, 0, 180);
		
						if (ScreenGame.getPitch() != null) {
							if (iAngle >= 0 && iAngle <= 180 && ScreenGame.getPitch().getBall().hasOwner()
									&& ScreenGame.getPitch().getBall().getOwner() == this) {
								ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
							}
						}
	
						// A selected player gets a yellow outline around its sprite box.
						if (bIsSelected) {
							g.setColor(0xFFFF00);
							g.drawRect(getPosX() - iScrollX - Resources.pSprPlayerW2, getPosY() - iScrollY - Resources.pSprPlayerH, Resources.pSprPlayerW ,Resources.pSprPlayerH);
						}
	
		
						paintFace(g, iScrollX, iScrollY);
					}
				}
			}
		}
		
		
	}
	

	private int iSlideAngle = 0;
	int iSlideFrame = 1;
	
	int iTacklingFrame =0;
	
	/**
	 * Overrides the face offsets while sliding. It is called at the end of paintFace's offset
	 * setup, so its values replace the resolution-based ones. Tackle frame 0 and the later frames
	 * have separate tables per face type and face frame, and unmatched combinations keep the
	 * defaults set at the top of each branch.
	 */
	public void setSlideVars(){
		
		if (bTackling) {			
			if (iTacklingFrame == 0) {
				if (iFaceType == 0) {
					iFaceDiffY = 0;
					iFaceDiffX= 7;
					
					if (iFaceFrame == 2) {
						if (bSwitch) {
							iFaceDiffX= 12;

						} else {
							iFaceDiffX= 2;
						}
					}
					
				} else if (iFaceType == 1) {
					iFaceDiffY = 0;
					iFaceDiffX= 7;
								
					if (iFaceFrame == 1) {
						if (bSwitch) {
							iFaceDiffX= 10;

						} else {
							iFaceDiffX= 4;
						}
					} else if (iFaceFrame == 2) {
						if (bSwitch) {
							iFaceDiffX= 12;

						} else {
							iFaceDiffX= 2;
						}
					}
					
				} else if (iFaceType == 2) {
					iFaceDiffY = 6;
					iFaceDiffX= 7;
								
					if (iFaceFrame == 1) {
						if (bSwitch) {
							iFaceDiffX= 8;

						} else {
							iFaceDiffX= 6;
						}
					} else if (iFaceFrame == 2) {
						if (bSwitch) {
							iFaceDiffX= 10;

						} else {
							iFaceDiffX= 4;
						}
					}
					
				} else if (iFaceType == 3) {
					iFaceDiffY = 0;
					iFaceDiffX= 7;
								
					if (iFaceFrame == 1) {
						if (bSwitch) {
							iFaceDiffX= 10;

						} else {
							iFaceDiffX= 4;
						}
					} else if (iFaceFrame == 2) {
						if (bSwitch) {
							iFaceDiffX= 10;

						} else {
							iFaceDiffX= 4;
						}
					}
					
				}
			} else {
				
				if (iFaceType == 0) {
					iFaceDiffY = 0;
					iFaceDiffX= 7;
									
					if (iFaceFrame == 1) {
						iFaceDiffY = -2;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 2;
						}
					}
	
					if (iFaceFrame == 2) {
						iFaceDiffY = -4;
						if (bSwitch) {
							iFaceDiffX= 21;

						} else {
							iFaceDiffX= -5;
						}
					}

					
				} else if (iFaceType == 1) {
					iFaceDiffY = -3;
					iFaceDiffX= 7;
									
					if (iFaceFrame == 1) {
						iFaceDiffY = -6;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					}
	
					if (iFaceFrame == 2) {
						iFaceDiffY = -10;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					}

					if (iFaceFrame == 3) {
						iFaceDiffY = -10;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					}

					
					if (iFaceFrame == 4) {
						iFaceDiffY = -30;
					}
					
				} else if (iFaceType == 2) {
					iFaceDiffX= 8;
					iFaceDiffY = 1;
					if (iFaceFrame == 0) {
						iFaceDiffY = 1;
					}					
					else if (iFaceFrame == 1) {
						iFaceDiffY = -2;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					} else if (iFaceFrame == 2) {
						iFaceDiffY = -5;
						if (bSwitch) {
							iFaceDiffX= 15;

						} else {
							iFaceDiffX= 0;
						}
					}
	
					else if (iFaceFrame == 3) {
						iFaceDiffY = -5;
						if (bSwitch) {
							iFaceDiffX= 15;

						} else {
							iFaceDiffX= 0;
						}
					} else if (iFaceFrame == 4) {
						iFaceDiffY = -28;
					}
					
				}	else if (iFaceType == 3) {
					iFaceDiffY = -3;
					iFaceDiffX= 7;
									
					if (iFaceFrame == 1) {
						iFaceDiffY = -6;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					}
	
					if (iFaceFrame == 2) {
						iFaceDiffY = -11;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					}
	
					if (iFaceFrame == 3) {
						iFaceDiffY = -10;
						if (bSwitch) {
							iFaceDiffX= 14;

						} else {
							iFaceDiffX= 1;
						}
					} else if (iFaceFrame == 4) {
						iFaceDiffY = -28;
					}
				}
				
			}
		}
	}
	
	private int iTacklePosX;
	private int iTacklePosY;
	
	private boolean bTackling = false;
	private int iTackleSpeed;
	private int[] iTackleVec = new int[2];
	
	public boolean isTackling() {
		return bTackling;
	}
	
	/**
	 * Starts a slide toward the player's current position; tackleBall is not changed here.
	 */
	public void tackle(FootbalPlayer fb) {
			iTacklingFrame = 0;
			bTackling = true;
			iTackleSpeed = ScreenGame.SPEED_TACKLING;
			
			Common.getNormVector(iTackleVec, getPosX(), getPosY(), fb.getPosX(), fb.getPosY());
			iAngle = Common.atan(iTackleVec[1], iTackleVec[0]);
			
			iVecX = iTackleVec[0];
			iVecY = iTackleVec[1];
			
			iTacklePosX = fb.getPosX();
			iTacklePosY = fb.getPosY();
	}	

	/**
	 * Snapshots the ball's position as the slide's end point and starts at SPEED_TACKLING, which
	 * tackling() then reduces.
	 */
	public void tackle(Ball ball) {
		iTacklingFrame = 0;
		bTackling = true;
		iTackleSpeed = ScreenGame.SPEED_TACKLING;
		
		Common.getNormVector(iTackleVec, getPosX(), getPosY(), ball.getBallX(), ball.getBallY());
		iAngle = Common.atan(iTackleVec[1], iTackleVec[0]);
		
		iVecX = iTackleVec[0];
		iVecY = iTackleVec[1];
		
		iTacklePosX = ball.getBallX();
		iTacklePosY = ball.getBallY();
		
		tackleBall = ball;
	}	
		
	/**
	 * Moves along the tackle vector at the current speed, which drops by 2 every frame. The speed
	 * starts at S, so after the first call it is S-2 and the test below already passes. Frame 0 is
	 * therefore only visible between tackle() and that first update. It returns true while sliding
	 * so update() skips normal control.
	 */
	public boolean tackling() {
		if (bTackling) {
			
			iTmpPlayerX += (iVecX * iTackleSpeed);
			iTmpPlayerY += (iVecY * iTackleSpeed);
			
			iPlayerX = iTmpPlayerX >> 10;
			iPlayerY = iTmpPlayerY >> 10;
			
			// The reach and takeover distances scale with screen width: 12/20 at 480, 540 and 600,
			// and 6/10 at 240 and 320. Other widths keep the previous values.
			if (Resources.WIDTH == 600) {
				iTackleDistance = 12;
				iTackleTakover = 20;
			} else	if (Resources.WIDTH == 540) {
				iTackleDistance = 12;
				iTackleTakover = 20;
			} else	if (Resources.WIDTH == 480) {
				iTackleDistance = 12;
				iTackleTakover = 20;
			} else	if (Resources.WIDTH == 240) {
				iTackleDistance = 6;
				iTackleTakover = 10;
			} else	if (Resources.WIDTH == 320) {
				iTackleDistance = 6;
				iTackleTakover = 10;
			}

			// Arrival is measured against the ball position captured when the tackle began, not
			// the ball's current position. The ball is only won if its owner is also within the
			// takeover distance; in a match the tackle is sometimes a foul on the owner instead.
			if (Math.abs(iPlayerX - iTacklePosX) < iTackleDistance && Math.abs(iPlayerY - iTacklePosY) < iTackleDistance) {	
				if (tackleBall.hasOwner() && Math.abs(getPosX() - tackleBall.getOwner().getPosX()) < iTackleTakover && Math.abs(getPosY() - tackleBall.getOwner().getPosY()) < iTackleTakover) {
					if (team.getPitch() != null && checkFaul()) {
						team.getPitch().setFoul(true, this, tackleBall.getOwner());
					} else {
						takeBall();
					}
				}
				iVecX = iTackleVec[0];
				iVecY = iTackleVec[1];	
				iDirrAngle = iAngle;
				
				tackleBall = null;
				bTackling = false;
			}
			
			// When the speed reaches zero the slide ends without reaching its end point, and the
			// vector and heading are restored as on arrival.
			iTackleSpeed -= 2;
			
			if (iTackleSpeed <= 0) {
				iVecX = iTackleVec[0];
				iVecY = iTackleVec[1];	
				
				iDirrAngle = iAngle;
				 tackleBall = null;
				bTackling = false;
			}
			
			if (iTackleSpeed <= ScreenGame.SPEED_TACKLING - 2) {
				iTacklingFrame = 1;
			}
			
			return true;
			
		} else {
			return false;
		}
	}
	
	/**
	 * Detaches the ball from its owner, gives it to this player and empties the power bar.
	 */
	private void takeBall() {
		tackleBall.getOwner().setHasBall(false);
		tackleBall.lostBall();
		tackleBall.addBallToPlayer(this);
		iShootClip = 0;
	}
	
	/**
	 * Strips the ball from its owner and kicks it along the slide direction with power 80.
	 */
	private void kickTheBall() {
		tackleBall.getOwner().setHasBall(false);
		tackleBall.lostBall();
		tackleBall.kick(iTackleVec[0], iTackleVec[1], 80);
	}

	public int getCurrentSpeed() {
		return iSpeed;
	}

	/**
	 * The shared slide sprite slot is cleared of flip first, then a sprite is chosen by 45-degree
	 * sector starting at 245 (up). Left-facing sectors from 110 to 245 reuse the right-facing art
	 * flipped, and the face frame and bSwitch are set for paintFace. It returns true whenever
	 * sliding, so paint() never draws the normal sprite over a slide.
	 */
	public boolean paintTackling(Graphics g, int iScrollX, int iScrollY) {
		if (!bTackling ) {
			return false;
		}
		
		
		Resources.pSprSlide.setHorizontalFlip(false);
		
		bSwitch = false;

		if (iAngle >= 245 && iAngle < 290) {
			Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideU : Resources.pSprSlideU2;
			iFaceFrame = 4;
		} else if (iAngle >= 290 && iAngle < 335) {
			Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideRU : Resources.pSprSlideRU2;
			iFaceFrame = 3;
		} else
			if (iAngle >= 335 && iAngle <= 360 || iAngle >= 0 && iAngle < 20) {
				Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideR : Resources.pSprSlideR2;
				iFaceFrame = 2;

			} else
				if (iAngle >= 20 && iAngle < 65) {
					Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideRD : Resources.pSprSlideRD2;
					iFaceFrame = 1;

				} else
					if (iAngle >= 65 && iAngle < 110) {
						Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideD : Resources.pSprSlideD2;
						iFaceFrame = 0;

					} else
						if (iAngle >= 110 && iAngle < 155) {
							Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideRD : Resources.pSprSlideRD2;
							Resources.pSprSlide.setHorizontalFlip(true);
							bSwitch = true;
							iFaceFrame = 1;
						} else
							if (iAngle >= 155 && iAngle < 200) {
								Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideR : Resources.pSprSlideR2;

								Resources.pSprSlide.setHorizontalFlip(true);
								bSwitch = true;
								iFaceFrame = 2;
							} else
								if (iAngle >= 200 && iAngle < 245) {
									Resources.pSprSlide = (team.getTeamSide() == 0)? Resources.pSprSlideRU : Resources.pSprSlideRU2;
									Resources.pSprSlide.setHorizontalFlip(true);
									bSwitch = true;
									iFaceFrame = 3;
								} 

		if (Resources.pSprSlide != null) {
			Resources.pSprSlide.setFrame(iTacklingFrame);
			Resources.pSprSlide.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2,
					getPosY() - iScrollY - Resources.pSprPlayerH);
			Resources.pSprSlide.paint(g);
		}
		paintFace(g, iScrollX, iScrollY);
		return true;
	}



	/**
	 * In a match, the player is drawn only when iPaintY is within 0..iPaintableRegionH and iPaintX
	 * within -half width..iPaintableRegionW. The tutorial always draws.
	 */
	public boolean bPaintNeed() {
		if (ScreenGame.getPitch() != null) {
			if (iPaintY < 0 || iPaintY > Resources.iPaintableRegionH ) {
				return false;
			} 
			
			if (iPaintX < - Resources.pSprPlayerW2 || iPaintX > Resources.iPaintableRegionW ) {
				return false;
			} 
			
			return true;
		}
		return true;
	}

	/**
	 * Skipped for face type 0 on face frames 3 and 4. The vertical offset depends on the
	 * screen-height tier and face type. Heights above 1024 keep the offsets from the previous
	 * paint. The face is placed relative to the sprite's top-left corner, raised by iFaceDiffY and
	 * bobbed by iFaceStepY.
	 */
	public void paintFace(Graphics g, int iScrollX, int iScrollY) {
		if (iFaceType != 0 || iFaceFrame < 3) {
			
			iFaceDiffX = 0;
			
			if (Resources.HEIGHT <= 220) {
				if (iFaceType == 0) {
					iFaceDiffY = -4;
				}
				
				if (iFaceType == 1) {
					iFaceDiffY = 3;
				}
				
				if (iFaceType == 2) {
					iFaceDiffY = 8;
				}
				
				if (iFaceType == 3) {
					iFaceDiffY = 3;
				}
			} else if (Resources.HEIGHT <= 320) {
			if (iFaceType == 0) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 10;
			}
			
			if (iFaceType == 3) {
				iFaceDiffY = 5;
			}
		} else	if (Resources.HEIGHT <= 432) {
			if (iFaceType == 0) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 10;
			}
			
			if (iFaceType == 3) {
				iFaceDiffY = 5;
			}
		} else if (Resources.HEIGHT <= 480) {			
			if (iFaceType == 0) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 5;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 10;
			}
			
			if (iFaceType == 3) {
				iFaceDiffY = 5;
			}
		} else if (Resources.HEIGHT <= 640) {
			iFaceDiffX = -2;
			
			if (iFaceType == 0) {
				iFaceDiffY = 8;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 9;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 12;
			}
			
			if (iFaceType == 3) {
				if (iFaceFrame == 2) {
					if (bSwitch == false) {
						iFaceDiffX = 0;
					}
					if (bSwitch == true) {
						iFaceDiffX = -5;
					}
				}
				iFaceDiffY = 10;
			}
			
		} else if (Resources.HEIGHT <= 800) {
			iFaceDiffX = -2;
			
			if (iFaceType == 0) {
				iFaceDiffY = 8;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 9;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 12;
			}
			
			if (iFaceType == 3) {
				if (iFaceFrame == 2) {
					if (bSwitch == false) {
						iFaceDiffX = 0;
					}
					if (bSwitch == true) {
						iFaceDiffX = -5;
					}
				}
				iFaceDiffY = 10;
			}
		} else if (Resources.HEIGHT <= 980) {
			iFaceDiffX = -2;
			
			if (iFaceType == 0) {
				iFaceDiffY = 8;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 9;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 12;
			}
			
			if (iFaceType == 3) {
				if (iFaceFrame == 2) {
					if (bSwitch == false) {
						iFaceDiffX = 0;
					}
					if (bSwitch == true) {
						iFaceDiffX = -5;
					}
				}
				iFaceDiffY = 10;
			}
		}  else if (Resources.HEIGHT <= 1024) {
			iFaceDiffX = -2;
			
			if (iFaceType == 0) {
				iFaceDiffY = 8;
			}
			
			if (iFaceType == 1) {
				iFaceDiffY = 9;
			}
			
			if (iFaceType == 2) {
				iFaceDiffY = 12;
			}
			
			if (iFaceType == 3) {
				if (iFaceFrame == 2) {
					if (bSwitch == false) {
						iFaceDiffX = 0;
					}
					if (bSwitch == true) {
						iFaceDiffX = -5;
					}
				}
				iFaceDiffY = 10;
			}
		}

		
		
		setSlideVars();
		
		pSprPlayerFace.setHorizontalFlip(bSwitch);
		pSprPlayerFace.setFrame(iFaceFrame);
		pSprPlayerFace.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2 + iFaceDiffX,
				getPosY() - iScrollY - Resources.pSprPlayerH - iFaceDiffY + iFaceStepY);
		
		
		pSprPlayerFace.paint(g);
		}
	
		
	}

	
	/**
	 * Drawn only in a match and never for the controlled player.
	 */
	public void paintSelector(Graphics g, int iScrollX, int iScrollY) {
		if (ScreenGame.getPitch() != null && !isActive()) {

			// Uses the full selector if the player is on screen on both axes, and otherwise an edge
			// arrow pointing at the player.
			if ((iPaintY >= 0 && iPaintY <= Resources.iPaintableRegionH) && (iPaintX >= -Resources.pSprPlayerW2 && iPaintX <= Resources.iPaintableRegionW)) {
				Pitch.paintSelector(this, iScrollX, iScrollY, 1, g);	
			} else {
				ScreenGame.getPitch().paintDirTriangle(g, getPosX(), getPosY(), 1);
			}
		}
	}

	/**
	 * Shown only for the active ball holder. The full bar image is clipped to iShootClip pixels
	 * wide and centred under the sprite: with sprite width 24 and bar width 20, the offset is 2.
	 * The clip is then restored to the whole screen.
	 */
	public void paintIndicator(Graphics g, int iScrollX, int iScrollY) {
		if (!isActive() || !hasBall()) {
			return;
		}

		int iBarPosX = Resources.pSprPlayerW - Resources.iPowerW;
		iBarPosX >>= 1;
				
		g.setClipRegion(getPosX() - iScrollX - Resources.pSprPlayerW2 + iBarPosX, getPosY() - iScrollY + 5, iShootClip, Resources.iPowerH);
		Resources.pImgPower.drawAtPoint(g,getPosX() - iScrollX - Resources.pSprPlayerW2 + iBarPosX, getPosY() - iScrollY + 5);
	
				
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);			
	}
	
	/**
	 * Throw-in art by index: 0 up-right, 1 right, 2 down-right, with team side 0 using the first
	 * set. Any other index gives null.
	 */
	public Sprite getSprite(int idxTeam, int sprite) {
		if (idxTeam == 0) {
			if (sprite == 0) {
				return Resources.pSprThrowRU1;
			}			
			if (sprite == 1) {
				return Resources.pSprThrowR1;
			}
			if (sprite == 2) {
				return Resources.pSprThrowRD1;
			}
		} else {
			if (sprite == 0) {
				return Resources.pSprThrowRU2;
			}			
			if (sprite == 1) {
				return Resources.pSprThrowR2;
			}
			if (sprite == 2) {
				return Resources.pSprThrowRD2;
			}
		}
		return null;
	}
	
	
	/**
	 * In the left half it draws only when iAngle is in 270..360 or 0..90, using the art unflipped.
	 * In the right half it draws only for 90..270, using the same art flipped. The ball goes
	 * behind the body in the upper sector (270 to 330, or 210 to 270 when flipped) and in front
	 * otherwise. It returns true whenever throwing, even when nothing was drawn, and needs a match
	 * pitch.
	 */
	public boolean paintThrowing(Graphics g, int iScrollX, int iScrollY, boolean bThrow) {
		if (!bThrow) {
			return false;
		}		
		
		
		Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 0);
		bSwitch = false;

		if (getPosX() < (Pitch.PITCH_W >> 1)) {
			Resources.pSprPlayerRender.setHorizontalFlip(false);
			
			if ((iAngle <= 90 && iAngle >= 0) || (iAngle <= 360 && iAngle >= 270)) {

				if (iAngle >= 270 && iAngle <= 330) {
					Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 0);
					iFaceFrame = 3;
				} else
					if (iAngle > 330 && iAngle <= 360 || iAngle >= 0 && iAngle <= 30) {
						Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 1);

						iFaceFrame = 2;
					} else
						if (iAngle > 30 && iAngle <= 90) {
							Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 2);
							iFaceFrame = 1;
						} 

				if (iAngle >= 270 && iAngle <= 330) {
					ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
				}

				Resources.pSprPlayerRender.setFrame(1);
				Resources.pSprPlayerRender.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2,
						getPosY() - iScrollY - Resources.pSprPlayerH);
				Resources.pSprPlayerRender.paint(g);

				paintFace(g, iScrollX, iScrollY);

				if (!(iAngle >= 270 && iAngle <= 330)) {
					ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
				}

			}  
		} else {
			if (iAngle >= 90 && iAngle <= 270) {
				
				if (iAngle >= 90 && iAngle < 150) {
					Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 2);
					iFaceFrame = 1;
				} else
					if (iAngle >= 150 && iAngle < 210) {
						Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 1);

						iFaceFrame = 2;
					} else
						if (iAngle >= 210 && iAngle <= 270) {
							Resources.pSprPlayerRender = getSprite(getTeam().getTeamSide(), 0);
							iFaceFrame = 3;
						} 

				Resources.pSprPlayerRender.setHorizontalFlip(true);
				bSwitch = true;
				if (iAngle >= 210 && iAngle <= 270) {
					ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
				}

			
				Resources.pSprPlayerRender.setFrame(1);
				Resources.pSprPlayerRender.setPosition(getPosX() - iScrollX - Resources.pSprPlayerW2,
						getPosY() - iScrollY - Resources.pSprPlayerH);
				Resources.pSprPlayerRender.paint(g);

				paintFace(g, iScrollX, iScrollY);

				if (iAngle < 210 || iAngle > 270) {
					ScreenGame.getPitch().getBall().paint(-iScrollX, -iScrollY, g);
				}
		
	
			}
		}	
		
		return true;
	}


	/**
	 * Hit box is the sprite rectangle centred on X with the feet at posY; all four bounds are
	 * strict, so edge pixels miss.
	 */
	public boolean isTouched(int x, int y) {
		if (x > getPosX() - Resources.pSprPlayerW2 && x < (getPosX() - Resources.pSprPlayerW2 + Resources.pSprPlayerW) && y < getPosY()
				&& y > getPosY() - Resources.pSprPlayerH) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * When set, paint() outlines the player in yellow.
	 */
	private boolean bIsSelected = false;
	
	public void setSelected() {
		bIsSelected = true;
	}
	
	public void deselect() {
		bIsSelected = false;		
	}
	
	public int getPlayerSpeed() {
		return iSpeed;
	}

}
