/*
 * Simulates the football's position, rolling speed, bounce height and possession, and predicts
 * where a kick will stop. Position is kept twice: whole pixels in iBallX/iBallY and a copy scaled
 * by 4096 that kick, rebound, lostBall and setBallPos resync before update adds vector times
 * current speed to it. A kick, direct or through kickToPlayer or kickToPlayerCorner, sets the
 * vector, starts the speed with prepareBallVars and the arc with resetJump, then getLastPos
 * replays the same slowdown to mark crossed grid cells and the stopping point. While the ball is
 * free, update slows it, moves it and offers it to players through catchBall, where rebound may
 * turn it back. Once caught, addBallToPlayer and update keep it at an offset from its owner until
 * the next kick.
 */
package sk.minotra.spf;

import simple.video.Graphics;

/**
 * Most state is static, so every Ball instance shares one position, speed, owner and prediction,
 * and constructing a Ball resets them; instance fields hold only kick and bounce values.
 */
public class Ball {
	static final int MAX_SIZE = 1500;
	public static final int BALL_SPEED = 96;
	public static final int BALL_ACC_STEP = 16;
	static final int MAX_STEPS = 10;
	static final int MIN_SIZE = 0;
	private static int iBallX = 0; //play ground coordinate
	private static int iBallY = 0; //play ground coordinate
	private static int iBallZ = 0; //play ground coordinate
	/**
	 * Fixed-point x, the pixel value shifted left by 12 so sub-pixel movement accumulates; iBallX
	 * is this shifted back down.
	 */
	private static int iTmpPosX = 0; //ball tmp pos x
	private static int iTmpPosY = 0; //ball tmp pos y
	private static int mass ; //ball mass
	private static int velocity; //ball actual velocity
	/**
	 * Starting speed of the current roll; the actual speed is this minus iBallSpdAcc, so it falls
	 * to zero as that amount grows.
	 */
	private static int iBallSpd = BALL_SPEED; //ball is moving by this speed
	private static int iBallSpdAcc = 0;
	/**
	 * Running sum of iBallIncStep; iBallSpdAcc is this divided by 8, clamped to iBallSpd.
	 */
	private static int iBallAccInc = 0;
	/**
	 * Cycles 0..9 while the ball moves; paint shows sprite frame iFrame/2, so each sprite frame
	 * lasts two updates.
	 */
	private static int iFrame = 0;
	private static FootbalPlayer owner = null; //actual ball owner
	private static FootbalTeam ownerTeam = null; //team owner
	private static int iLastOwnersTeam = 0;
	/**
	 * Indexed [row][column]; getLastPos replaces it with a fresh array on each kick and sets 1 in
	 * every cell the predicted roll passes.
	 */
	private static byte iBallCrossQuad[][]= new byte[15][15]; //quad that will be crossed by ball in the future
	private static FootbalPlayer passTarget = null;
	private static int iBallIncStep;
	private static int iPredictX;
	private static int iPredictY;
	private static int iTabSize = 0;
	private static int iActualAcc;
	private static Pitch pitch ;
	/**
	 * Filled so that powerTab[i] = iInc*i*(i+1)/2, a running triangular sum; at width 240 it
	 * starts 0, 2, 6, 12, 20.
	 */
	private static int[] powerTab = new int[100];
	private static int iTargetX ;
	private static int iTargetY ;
	private static int iTargetQuadX;
	private static int iTargetQuadY;
	private static int acceleration;
	private static int[] accTab;
	private static int iVecX;
	private static int iVecY;
	private static int currentQuad;
	int iKickPower;
	int iMaxHeight;
	
	int iNewPower;
	int iTargetPosX;
	int iTargetPosY;
	int iHlpX = 15;
	int iHlpY = 20;
	int[] iPredictedPoint = new int[2];

	public int iZMax = MAX_SIZE;
	public int iZInc = iZMax;
	public int iZVal = -50;
	public int iSign = 1;
	int[] iVec = new int[2];
	int[] lastPos = new int[2];	
	/**
	 * Sets the pitch and position, clears the target to (-1,-1) and builds powerTab; iBallIncStep
	 * and powerTab stay zero until this has run.
	 */
	Ball(int iBX,int iBY,Pitch p){
		iBallX = iBX;
		iBallY = iBY;
		iTmpPosX = iBallX << 12;
		iTmpPosY = iBallY << 12;
		pitch = p;
		setTargetXY(-1, -1);
		recalculateVariables();
	}

	private void recalculateVariables(){
		// The slowdown scales with screen width: 16 at 240 pixels and 32 at 480, so updateAcc cuts
		// speed by 2 or 4 per call.
		iBallIncStep = (Resources.WIDTH*BALL_ACC_STEP)/240;
		int iInc = iBallIncStep>>3 ;
		int iStep = iInc;
		powerTab[0] = 0;
		for(int i=1;i<100;i++){
			powerTab[i] = powerTab[i-1] + iStep;			
			iStep+=iInc;
		}
		
	}
	
	/**
	 * Divides the longer axis distance, in fixed point, by that axis of the vector to get the
	 * total speed the roll must add up, then returns i+5 for the first i whose bracket
	 * powerTab[i]..powerTab[i+1] holds it. At width 240 a need of 15 lies between 12 and 20,
	 * giving 8; a need beyond powerTab[99] returns 0.
	 */
	public int getPowerToPoint(int vecX, int vecY, int endPtX, int endPtY){
		int iDiffX = Math.abs(getBallX() - endPtX);
		int iDiffY = Math.abs(getBallY() - endPtY);
		int iAnswer = 0;
		int iTmpVal2=0;		
		
		if(iDiffX > iDiffY) { //use the longer side to calculate the power
			iTmpVal2 = Math.abs((iDiffX<<12) / vecX);
		} else {
			iTmpVal2 = Math.abs((iDiffY<<12) / vecY);
		}
		
		for(int i =0;i<99;i++){
			if(iTmpVal2 >= powerTab[i] && iTmpVal2 <= powerTab[i+1]){
				iAnswer = i+5;
				break;
			}
		}
		
		return iAnswer;
	}

	/**
	 * Moves the ball and zeroes its direction but leaves speed and owner as they are, so a rolling
	 * ball stands still until a new vector is set.
	 */
	public void setBallPos(int x,int y){
		iBallX = x;
		iBallY = y;
		iTmpPosX = iBallX << 12;
		iTmpPosY = iBallY << 12;
		iVecX = 0;
		iVecY = 0;		
	}

	/**
	 * Draws the sprite 4 pixels up and left of the ball point, lifted by iBallZ so a higher ball
	 * appears further up.
	 */
	public void paint(int iScrollX,int iScrollY,Graphics g){
		Resources.pSprFootBall.setFrame(iFrame>>1);
		Resources.pSprFootBall.setPosition(iBallX+iScrollX-4, iBallY+iScrollY-4-iBallZ);		
		Resources.pSprFootBall.paint(g);
	}

	public int getRealPosY(){
		return iBallY-4-iBallZ;
	}

	public int getPosZ(){
		return iBallZ;
	} 

	/**
	 * Each step raises the ball by iZInc/128 while iZInc shrinks by iZVal; at zero the signs flip
	 * and steps grow on the way down, and once iZInc passes iZMax the ball lands at 0 and bounces
	 * with half the ceiling. resetJump(1000) gives steps 7,7,6,5,4,3,3,2,1,0, a peak of 38.
	 */
	public void updateJump(){
		iBallZ+=iSign*(iZInc>>7);
		iZInc+=iZVal; 
		if(iZInc<=0){
			iZInc = 0;
			iZVal *= -1;
			iSign *= -1;
		}
		if(iZInc>iZMax){
			iSign *= -1;
			iZVal *= -1;
			iZMax>>=1;
			iZInc = iZMax;
			iBallZ = 0;
		}
	}


	/**
	 * iZVal is a tenth of the height, so a rise takes about ten updates; height 0 makes every step
	 * 0 and keeps the ball on the ground.
	 */
	public void resetJump(int highOfJump){
		iBallZ = 0;		
		iZInc = highOfJump;
		iZMax = highOfJump;
		iZVal = -(iZMax / 10);
		iSign = 1;
	}

	/**
	 * A free, moving ball at or above pSprPlayerH3 reverses direction, drops its sub-pixel
	 * fraction and restarts at half the current speed (40 becomes 20), and the player may not
	 * catch it; otherwise it returns false so the caller hands the ball over.
	 */
	public boolean rebound(FootbalPlayer fb){
		boolean z = false;
		if(owner == null && getCurrentSpeed() != 0 && getPosZ()>=Resources.pSprPlayerH3){
			fb.setCanCatch(false);			
			iVecX *= -1;
			iVecY *= -1;
			iTmpPosX = iBallX << 12;
			iTmpPosY = iBallY << 12;
			prepareBallVars(getCurrentSpeed() >> 1);
			z=true;
		}
		return z;
	}
	
	/**
	 * A free ball is slowed, kept in bounds, moved, offered to players and advanced in its arc; an
	 * owned ball is placed at a width-dependent offset from its owner.
	 */
	public void update(){		
		if(hasOwner()){
			if(getOwner().isMoving()){
				iFrame++;			
				if(iFrame>9)
					iFrame=0;
			}
		} else {
		if(getCurrentSpeed()!= 0){			
				iFrame++;
				if(iFrame>9)
					iFrame=0;				
			// The slowdown comes before the move, the same order getLastPos replays for its
			// prediction.
			updateAcc();
		}				
		}		
		checkBallOutsidePitch();	
		if(owner == null){
			//ball is running
			if(ScreenGame.getPitch() != null){				
				// Leaving the area, one quad past a side or half a quad past top or bottom, only
				// sets speed to 0; the ball is not moved back.
				if(iBallX<-Pitch.QUAD_W){ //is out side left
					prepareBallVars(0);
					}
				if(iBallX > (Pitch.PLAY_GROUND_W+Pitch.QUAD_W)) //is outside right
					prepareBallVars(0);
				if(iBallY < -(Pitch.QUAD_H>>1)) //is outside top
					prepareBallVars(0);
				if(iBallY > (Pitch.PLAY_GROUND_H+(Pitch.QUAD_H>>1)-Resources.pSprFootBall.getHeight() )) //is outside bottom
					prepareBallVars(0);
			} else {
				// With no match pitch the tutorial screen bounds, inset by iHlpX and iHlpY, are
				// used instead.
				if(iBallX < iHlpX){ //is out side left
						prepareBallVars(0);
					}
				if(iBallX > (Resources.WIDTH-iHlpX )) //is outside right
					prepareBallVars(0);
				if(iBallY < iHlpY) //is outside top
					prepareBallVars(0);
				if(iBallY > (Resources.HEIGHT-iHlpY)) //is outside bottom
					prepareBallVars(0);
			}
			// A vector component of 4096 at speed 2 adds 8192, two pixels after the shift.
			iTmpPosX+=iVecX*getCurrentSpeed();
			iTmpPosY+=iVecY*getCurrentSpeed();			
			iBallX = iTmpPosX>>12;
			iBallY = iTmpPosY>>12;
			currentQuad = Pitch.getQuadByXY(iBallX, iBallY);
			if(ScreenGame.getPitch()!=null) {
				// Team 0 is tried first; catchBall(1) does nothing if team 0 took the ball, since
				// it requires no owner.
				catchBall(0);				
				catchBall(1);
			} else if(ScreenGame.getPitch()==null){
				catchBallTutorial();
			}
			updateJump();
			
		}else{
			//ball is on player leg
			iBallZ = 0;
			iZInc = hasOwner()? 2 : 0;

			if(Resources.WIDTH == 240)
			{
	 			iBallX = owner.getiPosX(0, 14);
	 			iBallY = owner.getiPosY(-15,  8);
			}
			else if(Resources.WIDTH == 320)
			{
				iBallX = owner.getiPosX(0, 14);
				iBallY = owner.getiPosY(-15,  8);
			}
			else if(Resources.WIDTH == 360)
			{
				iBallX = owner.getiPosX(0, 18);
				iBallY = owner.getiPosY(-19,  8);
			}
			else if(Resources.WIDTH == 400)
			{
				iBallX = owner.getiPosX(0, 18);
				iBallY = owner.getiPosY(-19,  8);
			}
			else if(Resources.WIDTH == 480)
			{
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15,  16);
			}
			else if(Resources.WIDTH == 540)
			{
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15,  16);
			}
			else if(Resources.WIDTH == 600)
			{
				iBallX = owner.getiPosX(0, 28);
				iBallY = owner.getiPosY(-15,  16);
			}

			// In MODE_OUT on a match pitch the carried ball is raised pSprPlayerH2 pixels.
			if((ScreenGame.getPitch() != null) && (ScreenGame.iMode==ScreenGame.MODE_OUT))
			{
				iBallY = iBallY - Resources.pSprPlayerH2;
			}
		}
	}

	public void checkBallOutsidePitch(){
	    boolean	outside=(getBallX()<=0 || getBallX()>=Pitch.PITCH_W || getBallY()<=0 || getBallY()>=Pitch.PITCH_H);
	    if(outside){
	    }
	}
	/**
	 * Frees the ball where it lies and stops all motion; height and bounce state are left
	 * unchanged.
	 */
	public void lostBall(){
		iVecX=0;
		iVecY=0;
		if(owner!=null){
			owner.setHasBall(false);
			owner=null;
		}
		iBallSpdAcc=0;
		iBallSpd=0;
		iTmpPosX = iBallX<<12;
		iTmpPosY = iBallY<<12;
	}

	public void bounceX(){
		iVecX = iVecX*-1;
	}

	public void bounceY(){
		iVecY = iVecY*-1;
	}

	/**
	 * A carried ball counts once y leaves 0..PLAY_GROUND_H; a free ball counts only while outside
	 * and still heading further out.
	 */
	public boolean checkCorner(){
		return (hasOwner() ? (iBallY < 0 || iBallY > Pitch.PLAY_GROUND_H) : (iBallY < 0 && iVecY < 0 || iBallY > Pitch.PLAY_GROUND_H && iVecY > 0));
	}

	public boolean checkOut(){
		return (iBallX < 0 || iBallX > Pitch.PLAY_GROUND_W);
	}

	public int getLastOwnerTeam(){
		return iLastOwnersTeam;
	}

	/**
	 * Stops the roll, marks the team as holder and snaps the ball to the owner; for team side 0 on
	 * a match pitch the owner becomes the active player and turns toward half the pitch width at y
	 * 0 for TEAM_SIDE_DN, else at PITCH_H.
	 */
	public void addBallToPlayer(FootbalPlayer fbp){		
		iVecX = 0;
		iVecY = 0;
		this.owner = fbp;
		
		owner.setHasBall(true);
		owner.resetPower();
		setTeamOwner(owner.getTeam());
		if(Resources.WIDTH == 240)
		{
 			iBallX = owner.getiPosX(0, 7);
 			iBallY = owner.getiPosY(0, 5);
		}
		else if(Resources.WIDTH == 320)
		{
			iBallX = owner.getiPosX(0, 7);
			iBallY = owner.getiPosY(0, 5);
		}
		else if(Resources.WIDTH == 360)
		{
			iBallX = owner.getiPosX(0, 12);
			iBallY = owner.getiPosY(0, 8);
		}
		else if(Resources.WIDTH == 400)
		{
			iBallX = owner.getiPosX(0, 12);
			iBallY = owner.getiPosY(0, 8);
		}
		else if(Resources.WIDTH == 480)
		{
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		}
		else if(Resources.WIDTH == 540)
		{
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		}
		else if(Resources.WIDTH == 600)
		{
			iBallX = owner.getiPosX(0, 14);
			iBallY = owner.getiPosY(0, 10);
		}
		// Whoever gets the ball ends the pass, so the old target's flag is cleared.
		if(getPassTarget()!=null){
			getPassTarget().setIsPassingTarget(false);			
			setPassTarget(null);
		}

		if(ScreenGame.getPitch() != null && fbp.getTeam().getTeamSide()==0){
			ScreenGame.getPitch().setActivePlayer(0, (this.owner.getPosInArray()));
			if(ScreenGame.getPitch().getActivePlayer().getTeam().getSideOfTeam()==FootbalTeam.TEAM_SIDE_DN){
				ScreenGame.getPitch().getActivePlayer().updateHeaing(Pitch.PITCH_W>>1,0);
			} else{
				ScreenGame.getPitch().getActivePlayer().updateHeaing(Pitch.PITCH_W>>1,Pitch.PITCH_H);
			}
		}
		if(ScreenGame.getPitch() != null){
			owner.getTeam().resetBallFollowing();
			// The nested ifs call the controller only for a goalkeeper of team side 0.
			if(ownerTeam.getTeamSide() == 0) 
			if(owner.isGK()){
				if(owner.getTeam().getSideOfTeam()==FootbalTeam.TEAM_SIDE_DN){					
					MyApplication.cntrl.setVectorAndRelease(0, -270);						
				}else{
					MyApplication.cntrl.setVectorAndRelease(0, 270);
				}
			}
		}
	}
	
	public void catchBallTutorial(){
		if(!hasOwner() && getPosZ()<=Resources.pSprPlayerH  && ScreenTutorial.fbPl.bCanCatchBall()){
			if(Math.abs(ScreenTutorial.fbPl.getPosX()-iBallX)<Resources.pSprPlayerW >> 1 && Math.abs(ScreenTutorial.fbPl.getPosY()-iBallY)<Resources.pSprPlayerW >> 1){
				if(!rebound(ScreenTutorial.fbPl))
					addBallToPlayer(ScreenTutorial.fbPl);
			}
		}
	}
	
	/**
	 * Scans the side's players in order and stops at the first within half a player width on both
	 * axes; that player deflects or takes the ball and later players are skipped. A ball above
	 * pSprPlayerH passes everyone.
	 */
	public void catchBall(int iTeamSide){
		if(!hasOwner() && getPosZ()<=Resources.pSprPlayerH){
			FootbalTeam fbt = iTeamSide==0 ? pitch.getTeam1() : pitch.getTeam2();
			//every team has 11 players
			for (int i = 0; i < FootbalTeam.TEAM_PLAYERS_COUNT; i++) {
				if(fbt.getPlayer(i).bCanCatchBall()){
					// The shift binds tighter than <, so the reach is half of pSprPlayerW.
					if(Math.abs(fbt.getPlayer(i).getPosX()-iBallX)<Resources.pSprPlayerW >> 1 && Math.abs(fbt.getPlayer(i).getPosY()-iBallY)<Resources.pSprPlayerW >> 1){
						if(!rebound(fbt.getPlayer(i)))
							addBallToPlayer(fbt.getPlayer(i));
						return;
					}
				}
			}
		}
	}

	/**
	 * Unlike the other tutorial catch this skips bCanCatchBall, and rebound runs only after the
	 * distance test passes.
	 */
	public void catchBallTutorial(FootbalPlayer fb){
		if(!hasOwner() && getPosZ()<=Resources.pSprPlayerH ){
			if(Math.abs(fb.getPosX()-iBallX)<Resources.pSprPlayerW >> 1 && Math.abs(fb.getPosY()-iBallY)<Resources.pSprPlayerW >> 1 && !rebound(fb))
				addBallToPlayer(fb);
			}
	}
	
	/**
	 * Aims straight at the centre of the receiver's grid cell with the given speed, without
	 * kickToPlayer's enemy checks; does nothing without an owner.
	 */
	public void kickToPlayerCorner(FootbalPlayer toPlayer, int speed){
		if(getOwner() != null){
			int iDx = toPlayer.getActualGridX();
			int iDy = toPlayer.getActualGridY();
			setTargetPoint(iDx, iDy);
			setTargetXY(iDx*Pitch.QUAD_W+(Pitch.QUAD_W>>1),iDy*Pitch.QUAD_H+(Pitch.QUAD_H>>1));
			Common.getNormVector(iVec, getOwner().getPosX(), getOwner().getPosY(), getTargetX(), getTargetY());
			kick(iVec[0],iVec[1],speed);
		}		
	}
	
	
	public void kickToPlayer(FootbalPlayer toPlayer, int speed){
		if(getOwner() != null){
			int iDx = toPlayer.getActualGridX();
			int iDy = toPlayer.getActualGridY();
			setTargetXY(-1,-1);
			
			int iDistance = Common.getManhattanDis(getOwner().getActualGridX(), getOwner().getActualGridY(), iDx, iDy);
			FootbalTeam theirTeam = toPlayer.getTeam()==pitch.getTeam1() ? pitch.getTeam2() : pitch.getTeam1();
			
			FootbalPlayer p = FootballTeamAI.getEnemyPlayerOnQuad(Pitch.getQuadByIdXY(iDx, iDy), theirTeam);
			// With an enemy on the receiver's cell or a Manhattan distance over 3, the aim moves
			// one row: +1 for TEAM_SIDE_UP, -1 otherwise, kept within 0..14.
			if(p != null || iDistance > 3){
				iDy = toPlayer.getTeam().getSideOfTeam()==FootbalTeam.TEAM_SIDE_UP ? Math.min(toPlayer.getActualGridY()+1, 14) : Math.max(toPlayer.getActualGridY()-1, 0);
				if(FootballTeamAI.getEnemyPlayerOnQuad(Pitch.getQuadByIdXY(iDx, iDy), theirTeam) != null){
					// If that row is blocked too, one column shift: owner column 5 and receiver 3
					// gives 4, owner 2 and receiver 3 gives 2, both at 0 gives 1, both at 14 gives
					// 13, other equal columns stay.
					if(getOwner().getActualGridX() >= toPlayer.getActualGridX() && !(getOwner().getActualGridX() == toPlayer.getActualGridX() && getOwner().getActualGridX() == 14)){
						if(getOwner().getActualGridX() > toPlayer.getActualGridX() || (getOwner().getActualGridX() == toPlayer.getActualGridX() && getOwner().getActualGridX() == 0)){
							iDx++;
						}
					}else{
						iDx--;						
					}					
				}
			}
			
			iTargetPosX = iDx*Pitch.QUAD_W+(Pitch.QUAD_W>>1);
			iTargetPosY = iDy*Pitch.QUAD_H+(Pitch.QUAD_H>>1);
			setTargetPoint(iDx, iDy);
			setTargetXY(iTargetPosX,iTargetPosY);
			Common.getNormVector(iVec, getOwner().getPosX(), getOwner().getPosY(), getTargetX(), getTargetY());
			// A negative speed asks for computed power, with 50 when no powerTab bracket fits.
			if(speed < 0){
				 int iCalculatedPower = getPowerToPoint(iVec[0], iVec[1],iTargetPosX,iTargetPosY);
				 if(iCalculatedPower <= 0)
					 iCalculatedPower = 50;
				 kick(iVec[0],iVec[1], iCalculatedPower);
			} else
				kick(iVec[0],iVec[1],speed);	 
		}
	}

	/**
	 * Caps power at 100 and plays a sound outside MODE_OUT; with an owner it also sets height by
	 * band: above 55 pSprPlayerH*pwr/5, 34..55 pSprPlayerH*pwr/2, else 0, so at pSprPlayerH 30
	 * power 50 gives 750 but power 60 gives 360.
	 */
	public void kick(int vecX,int vecY,int pwr){
		if(pwr > 100)
			pwr = 100;
		if (ScreenGame.iMode != ScreenGame.MODE_OUT)
		{
			if (pwr < 33) {
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK1]);
			} else if(pwr < 66){
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK2]);
			} else 	if(pwr < 150){
				Sounds.playSfx(Sounds.GAME_WAV_FILES[Sounds.SOUND_BALL_KICK3]);
			} 
		}

		if(!ScreenGame.bCanStartGame)
		{
			ScreenGame.bCanStartGame = false;
		}

		if(owner != null)
		{
			owner.setCanCatch(false);
			owner.setHasBall(false);

			iVecX = vecX;
			iVecY = vecY;
			iTmpPosX = iBallX << 12;
			iTmpPosY = iBallY << 12;
			// At width 240 power 50 becomes speed 150; at 480 it becomes 480*150/360 = 200.
			iKickPower = pwr*3;
			if(pwr > 55)
			{
				iMaxHeight = (Resources.pSprPlayerH*pwr*20)/100; 
			}
			else
			if(pwr > 33)
			{
				iMaxHeight = (Resources.pSprPlayerH*pwr*50)/100; 
			}
			else
				iMaxHeight = 0;
			if(Resources.WIDTH == 240)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/240;
			}
			if(Resources.WIDTH == 320)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/240;
			}
			if(Resources.WIDTH == 360)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/320;
			}
			if(Resources.WIDTH == 400)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/320;
			}
			if(Resources.WIDTH == 480)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/360;
			}
			if(Resources.WIDTH == 540)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/360;
			}
			if(Resources.WIDTH == 600)
			{
				iNewPower = (Resources.WIDTH*iKickPower)/360;
			}

			prepareBallVars(iNewPower);
			resetJump(iMaxHeight);
			iLastOwnersTeam = owner.getTeam().getTeamSide();
			if(ScreenGame.getPitch() != null)
			{
				// Player 10 of each team is told of every kick.
				ScreenGame.getPitch().getTeam1().getPlayer(10).ballWasKicked();
				ScreenGame.getPitch().getTeam2().getPlayer(10).ballWasKicked();
			}
			owner = null;
			// Must come last, since it replays the roll from the position, vector and speed just
			// set; it also replaces the target quad from setTargetPoint with the predicted
			// stopping cell.
			getLastPos();
		}
	}

	public void setTargetPoint(int x,int y){
		iTargetQuadX = x;
		iTargetQuadY = y;
	}

	public int getTargetQuadX(){
		return iTargetQuadX;
	}

	public int getTargetQuadY(){
		return iTargetQuadY;
	}

	public int getTargetX(){
		return iTargetX;
	}

	public int getTargetY(){
		return iTargetY;
	}

	public void setTargetXY(int x,int y){
		iTargetX = x;
		iTargetY = y;
	}

	public byte[][] getBallArr(){
		return iBallCrossQuad;
	}

	/**
	 * Replays the roll on local copies with updateAcc's slowdown, marking each in-grid cell passed
	 * and storing the stopping pixel and its cell; speed 0 skips the loop and predicts the current
	 * spot.
	 */
	public void getLastPos(){
		int iAcc = 0;
		int iAccInc = 0;
		int iHlpX = iTmpPosX;
		int iHlpY = iTmpPosY;
		iBallCrossQuad = new byte[15][15];
		int iX, iY;
		while(iAcc!=iBallSpd){
			iAccInc+=iBallIncStep;
			iAcc = iAccInc>>3;
			if(iBallSpd <= iAcc){
				iAcc = iBallSpd;
			}
			int iCurrentSpeed = iBallSpd-iAcc;
			iHlpX += iVecX*iCurrentSpeed;
			iHlpY += iVecY*iCurrentSpeed;
			// Division truncates toward zero, so a point a few pixels left of or above the pitch
			// still marks column or row 0.
			iX = (iHlpX>>12)/Pitch.QUAD_W;
			iY = (iHlpY>>12)/Pitch.QUAD_H;
			if(iX>=0 && iX < 15 && iY>=0 && iY < 15)
				iBallCrossQuad[iY][iX] = 1;//put information that ball will go across this grid
		}
		iPredictX = iHlpX>>12;
		iPredictY = iHlpY>>12;
		iTargetQuadX = (iPredictX)/Pitch.QUAD_W;
		iTargetQuadY = (iPredictY)/Pitch.QUAD_H;
	}

	/**
	 * Keeps the predicted x half a quad inside each side of the pitch.
	 */
	public int getPredictedX(){
		return iPredictX < (Pitch.QUAD_W >> 1) ? (Pitch.QUAD_W >> 1) : iPredictX > Pitch.PITCH_W - (Pitch.QUAD_W >> 1) ? Pitch.PITCH_W - (Pitch.QUAD_W >> 1) : iPredictX;
	}

	/**
	 * Keeps the predicted y a full quad inside top and bottom.
	 */
	public int getPredictedY(){
		return iPredictY < (Pitch.QUAD_H) ? (Pitch.QUAD_H) : iPredictY > Pitch.PITCH_H - Pitch.QUAD_H ? Pitch.PITCH_H - Pitch.QUAD_H : iPredictY;
	}

	public void prepareBallVars(int speed){
		iBallSpd = speed;
		iBallSpdAcc = 0;
		iBallAccInc = 0;
	}

	public void updateAcc(){
		iBallAccInc+=iBallIncStep;
		iBallSpdAcc = iBallAccInc >> 3;
		if(iBallSpdAcc>=iBallSpd)
			iBallSpdAcc = iBallSpd;
	}
	
	/**
	 * Share of the starting speed lost so far: speed 150 with 30 lost gives 20; a stopped ball
	 * with both at 0 gives NaN, which the int cast turns into 0.
	 */
	public int getAccPercentage(){
		float perc = iBallSpd / 100f;
		float percAcc = iBallSpdAcc / perc;
		return (int)percAcc;
	}

	public int getCurrentSpeed(){
		return (iBallSpd-iBallSpdAcc);
	}

	public int getCurrentAcceleration(){
		return iBallSpdAcc;
	}	

	/**
	 * Steps once from the whole-pixel position, dropping the fraction, and reuses one array, so a
	 * later call overwrites values a caller kept.
	 */
	public int[] getPredictedNextPoint(){
		int iTmpX, iTmpY;
		iTmpX = iBallX << 12;
		iTmpY = iBallY << 12;
		iTmpX += iVecX*getCurrentSpeed();
		iTmpY += iVecY*getCurrentSpeed();
		iPredictedPoint[0] = iTmpX >> 12;
		iPredictedPoint[1] = iTmpY >> 12;
		return iPredictedPoint;
	}

	public void stopBall(){
		iBallSpd = 0;
		iBallSpdAcc = 0;
	}

	public int getCurrneQuad(){
		return currentQuad;
	}

	public FootbalTeam getTeamOwner(){
		return ownerTeam;
	}

	/**
	 * With no owner team yet ownerTeam is null and team 1 is returned.
	 */
	public FootbalTeam getTeamWithNoBall(){
		return ownerTeam == ScreenGame.getPitch().getTeam1() ? ScreenGame.getPitch().getTeam2() : ScreenGame.getPitch().getTeam1();
	}

	/**
	 * Bumps the team's holding state on each call, even when the same team keeps the ball.
	 */
	public void setTeamOwner(FootbalTeam t){
		ownerTeam = t;		
		ownerTeam.incHoldingState();
	}

	public FootbalPlayer getOwner(){
		return owner;
	}

	public boolean hasOwner(){
		return owner!=null;
	}

	public int getBallX(){
		return iBallX;
	}

	public int getBallY(){
		return iBallY;
	}

	public int getBallZ(){
		return iBallZ;
	}

	public void setPassTarget(FootbalPlayer p){
		passTarget=p;
	}

	public FootbalPlayer getPassTarget(){
		return passTarget;
	}

	public int getVecX(){
		return iVecX;
	}

	public int getVecY(){
		return iVecY;
	}	

	/**
	 * Integer division truncates toward zero, so small negative coordinates map to cell 0.
	 */
	public int getBallQuadX(){
		return iBallX/Pitch.QUAD_W;
	}

	public int getBallQuadY(){
	return iBallY/Pitch.QUAD_H;
	}	
}
