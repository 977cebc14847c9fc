/*
 * Runs an interactive football tutorial of eight lessons, and switches between a one-time loading
 * step, an instruction window and a playable lesson through iMode. The first update() builds the
 * teams, ball, players and goal, then shows the instruction window. In that window the user
 * browses lessons with keys or taps, starts one with prepareTutorial(), or leaves through
 * callMenu(). While a lesson runs, update() calls the lesson's update method and paintScreen()
 * calls paintTutorial(). Each lesson ends by preparing the next text, turning controls off and
 * going back to MODE_INSTRUCTION. The ball, players, activePlayer and passingPlayer are static, so
 * swapPlayer() can change who is controlled.
 */
package sk.minotra.spf;

import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class ScreenTutorial implements IScreen {

	int iDiffX;
	int iQuadX;
	int iQuadY;
	/**
	 * Static final, so it is worked out once when the class is initialised: later changes to
	 * Globals.getUpAdd() do not move it. It serves as both the top Y of the first movement target
	 * and the side margin of the other two.
	 */
	static final int POS_SQR = Resources.STATUS_BAR_H +10+Globals.getUpAdd();
	/**
	 * Progress counter shared by the movement and catching lessons (index of the target cross, 0
	 * to 2) and the kicking lesson (number of sectors reached; four ends the lesson).
	 * prepareTutorial() resets it for each lesson.
	 */
	public static int iQuadIdx = 0;
	private int iSectorW;
	private int iSectorPosY;
	private int iBlick;
	private int iCircleW;
	private int iCircleW2;
	int[] iInitAngle;
	int[] iTriangleX;
	int[] iTriangleY;
	int iDirrectionAngle;
	int iR;
	int iStredX ;
	int iStredY;
	/**
	 * The player that input acts on. prepareTutorial() sets it to fbPl before every lesson, and
	 * swapPlayer() can hand it to fbP3 or fbP4.
	 */
	static FootbalPlayer activePlayer;
	private int iControlerSprite;
	private String[] strHeaders;
	private int[] iHeadresPosX;
	private int iHeaderPosX;
	int iHeaderPosY;
	private int iStatusBarPosY;
	int iCrossFrame;
	/**
	 * Teammate chosen as the pass target in the passing and switching lessons; it is cleared and
	 * chosen again every frame, and paintSelectorForPass() marks it when it is not null.
	 */
	static FootbalPlayer passingPlayer;
	MyApplication pMyApplication;
	// CONSTS
	final int MODE_VOID 		= 0;
	final int MODE_LOADINGRES 	= 1;
	final int MODE_TUTORIAL 	= 2;
	final int MODE_INSTRUCTION 	= 3;
	int iMode;
	
	// team refs
	FootbalTeam fbT1;
	FootbalTeam fbT2;
	
	// ball refs
	static Ball ball;
	
	// green player
	static FootbalPlayer fbPl;
	// red Player
	static FootbalPlayer fbPl2;
	
	//green second player
	static FootbalPlayer fbP3;
	//green third player
	static FootbalPlayer fbP4;
	
	// goal
	Goal goalUp;

	// tutroal mgs
    int iFontPosX;
	int iFontPosY;
	
	// controlers
	int iSqPosX;
	int iSqPosY;
	
	final int TUTORIAL_MOVEMENT  = 0;
	final int TUTORIAL_CATCHING  = 1;
	final int TUTORIAL_KICKING	 = 2;
	final int TUTORIAL_SCORING	 = 3;
	final int TUTORIAL_TACKLING	 = 4;
	final int TUTORIAL_TACKLING2 = 5;
	final int TUTORIAL_PASSING	 = 6;
	final int TUTORIAL_SWITCHING = 7;
	/**
	 * Lesson whose text the instruction window shows. Starting a lesson advances it by one, so
	 * when a lesson ends the window already shows the next lesson. TUTORIAL_SWITCHING+1 stands for
	 * the final text.
	 */
	int iTutorialPhase 			= 0;
	/**
	 * Lesson that is actually running, set only by prepareTutorial(); update() and paintTutorial()
	 * branch on it, not on iTutorialPhase.
	 */
	int iTutorialType;
	
	// tutorial for goals
	static boolean bHasBeenReleased  = false;
	/**
	 * Default left inset of the scoring crosses; prepareTutorial() overwrites it with the goal's
	 * left X before placing them.
	 */
	static int     GOAL_W 			 = 25;
	/**
	 * One flag per scoring cross, true while that cross has not yet been hit; the scoring lesson
	 * ends when all three are false.
	 */
	private static boolean bCross[]  = new boolean[] {true, true, true};
	static private int[] crossPosX   = new int[3];
	static private int[] crossPosY   = new int[3];
	
	private String strHeader;
	String strHead;
	
	int iBallPosX;
	int iBallPosY;
	
	// arrows
	private int iScrollingArrowX;
	private int iScrollingArrowY1;
	private int iScrollingArrowY2;
	int iArrowX;
	private int iArrowY;
	/**
	 * X of the instruction window's left edge: the window is 11 tiles wide and centred. Example:
	 * WIDTH 240 and iTableW 20 give (240-220)>>1 = 10. iArrowLeftX is the matching right edge,
	 * 230.
	 */
	private int iArrowRightX;
	private int iArrowLeftX;
	
	//
	// Constructor
	//
	public ScreenTutorial(int t) {
		// Only sets up geometry and the header strings; the game objects are built later, on the
		// first update() in MODE_LOADINGRES.
		iSectorW			 = Resources.TUTORIAL_SECTOR_H;
		iSectorPosY 		 = 0;
		iBlick 				 = 0;
		
		iCircleW 			 = 20;
		iCircleW2 			 = iCircleW/2;
		
		iInitAngle    		 = new int[3];
		iInitAngle[0] 		 = -30; // dva jobjekty --> prvý smerom up dolava
		iInitAngle[2] 		 =  30; // tretí smerom doprava up
		
		iTriangleX    		 = new int[3];
		iTriangleY    		 = new int[3];
		
		iDirrectionAngle     = 0; 
		
		iR 					 = 10;

		// center position		
		iStredX 			 = Resources.WIDTH >> 1;
		iStredY 			 = Resources.HEIGHT >> 1;
		iControlerSprite     = 0;
		
		strHeaders           = new String[8];
		iHeadresPosX         = new int[8];
		iStatusBarPosY       = 0;
		iCrossFrame 		 = 0;
		pMyApplication       = MyApplication.getInstance();
		
		iMode                = MODE_LOADINGRES; // na zaciatku bude prave nacitavat 

		// Static flag, so it is reset here to stop a value left over from an earlier tutorial
		// screen from carrying into this one.
		bHasBeenReleased     = false;
		
		iArrowY              = (Resources.HEIGHT-Resources.iMenuArrSmallH)>>1;
		iArrowRightX         = (Resources.WIDTH - Resources.iTableW*11)>>1;
		iArrowLeftX          = ((Resources.WIDTH - Resources.iTableW*11)>>1)+Resources.iTableW*11;

		// Lessons come in pairs that share one localised title, each prefixed with its number;
		// every X centres that string on the screen width.
		strHeaders[0]        = "1 "+MyApplication.resTxt.getString("27");
		iHeadresPosX[0]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[0]))>>1;
		strHeaders[1]        = "2 "+MyApplication.resTxt.getString("27");	
		iHeadresPosX[1]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[1]))>>1;
		strHeaders[2]        = "3 "+MyApplication.resTxt.getString("29");
		iHeadresPosX[2]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[2]))>>1;
		strHeaders[3]        = "4 "+MyApplication.resTxt.getString("29");		
		iHeadresPosX[3]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[3]))>>1;
		strHeaders[4]        = "5 "+MyApplication.resTxt.getString("30");
		iHeadresPosX[4]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[4]))>>1;
		strHeaders[5]        = "6 "+MyApplication.resTxt.getString("30");		
		iHeadresPosX[5]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[5]))>>1;
		strHeaders[6]        = "7 "+MyApplication.resTxt.getString("28");
		iHeadresPosX[6]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[6]))>>1;	
		strHeaders[7]        = "8 "+MyApplication.resTxt.getString("28");
		iHeadresPosX[7]      = (Resources.WIDTH - Texts.getTextWidth(strHeaders[7]))>>1;
	}
	
	//
	// paintStatus
	//
	public void paintStatus(Graphics g) {

		// The bar follows the current top offset from Globals, and the clip keeps all drawing
		// inside it.
		iStatusBarPosY = Globals.getUpAdd();

		g.setClipRegion(0, iStatusBarPosY, Resources.WIDTH, Resources.STATUS_BAR_H);

		// paint
		g.setColor(0x030203); // black
		// Black is filled over the whole bar first and yellow one pixel shorter on top, which
		// leaves a one-pixel dark line along the bottom.
		g.fillRect(0, iStatusBarPosY, Resources.WIDTH, Resources.STATUS_BAR_H);

		g.setColor(0xfafd01);
		g.fillRect(0, iStatusBarPosY, Resources.WIDTH, Resources.STATUS_BAR_H - 1);

		Texts.drawTextAtPos(g, iHeaderPosX, iStatusBarPosY, strHeader);
	}
	
	@Override
	// 
	// update 
	//
	public void update(long l) {
		
		// One-time setup: it loads the tutorial resources and creates the two teams, the ball, the
		// controlled player fbPl, the opponent fbPl2, the teammates fbP3 and fbP4, and the goal.
		// The mode then leaves MODE_LOADINGRES, so this block never runs twice.
		if (iMode == MODE_LOADINGRES){
			Resources.loadTutorial();

			// tuto motie
			fbT1 = new FootbalTeam(0, FootbalTeam.TEAM_SIDE_DN, null, Globals.iFormation);
			fbT2 = new FootbalTeam(1, FootbalTeam.TEAM_SIDE_UP, null, Globals.iFormation); // protivnik
			
			// lopta
			ball = new Ball(Resources.WIDTH >> 1, 90, null);
			
			// player
			fbPl = new FootbalPlayer(0, 2, 2, fbT1);
			fbPl2 = new FootbalPlayer(1, 4, 2, fbT2);
			
			// pass player
			fbP3=  new FootbalPlayer(1, 2, 2, fbT1);
			fbP4 = new FootbalPlayer(2, 2, 2, fbT1);
			
			// goal
			goalUp = new Goal(0, 0, true);
			goalUp.setIsTutorial();
			
			// controls off, show instructions
			MyApplication.cntrl.off();
			// Controls are turned off before the text for lesson iTutorialPhase (0 at first) is
			// prepared, so no input reaches a player while the window is shown.
			prepareTutorialText();
			
			iMode = MODE_INSTRUCTION;
			pMyApplication.repaintScreen();
		}else if(iMode == MODE_TUTORIAL) {
			// 
			// --- update -----------------
			//
			// update players
			fbPl.update();
			// fbPl and fbPl2 are updated in every lesson; the ball and the teammates are updated
			// only inside the lessons that use them.
			fbPl2.update();
			if (iTutorialType == TUTORIAL_MOVEMENT){
				updateMovement();
			}else if (iTutorialType == TUTORIAL_CATCHING){
				updateCatching();
			}else if (iTutorialType == TUTORIAL_KICKING){
				updateKicking();
			}else if (iTutorialType == TUTORIAL_TACKLING){
				updateTackling();
			}else if(iTutorialType == TUTORIAL_SCORING){
				updateScoring();
			}else if(iTutorialType == TUTORIAL_TACKLING2){
				updateTackling2();
			}else if(iTutorialType == TUTORIAL_PASSING){
				updatePassing();
			}else if(iTutorialType == TUTORIAL_SWITCHING){
				updateSwitching();
			}
			// activePlayer must already be set, which prepareTutorial() does before it switches to
			// MODE_TUTORIAL.
			MyApplication.cntrl.updateIcons(false);
			MyApplication.cntrl.updateIcons(activePlayer.hasBall());
             
			//
			// --- paint -----------------
			//
			pMyApplication.repaintScreen();
		} //if iMode 
	}
	
	public void updateMovement(){
		// Movement has no ball, so it is only a matter of walking onto the target crosses.
		updateQuad();
	}
	
	public void updateCatching(){
		ball.update();
		// The target crosses only count once the player has picked up the ball, so the ball has to
		// be carried through them.
		if (ball.hasOwner()){
			updateQuad();
		}
	}
	
	public void updateKicking(){
		ball.update();
		
		// A kick is judged only once the ball lies still on the ground with no owner. The sector
		// check runs first, and then the ball goes back to fbPl for the next kick.
		if (ball.getCurrentSpeed() == 0 && !ball.hasOwner() && ball.getBallZ() == 0) {
			updateSectors();
			ball.addBallToPlayer(fbPl);
		}
	}
	
	public void updateTackling(){
		ball.update();
		tackle();
		
		// Both counters wrap: iBlick runs 0 to 10 and picks the circle colour (yellow below 5),
		// iCrossFrame runs 0 to 9 and iCrossFrame/5 picks sprite frame 0 or 1.
		if (++iBlick > 10){
			iBlick = 0;
		}
		
		if (++iCrossFrame > 9) {
			iCrossFrame = 0;
		}
		
		// The lesson is won by stealing the ball and carrying it down to the cross painted at
		// HEIGHT - 2*iCrossH.
		if (fbPl.hasBall() && fbPl.getPosY() > Resources.HEIGHT - Resources.iCrossH*2){
			this.prepareTutorialText();
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
		}
	}
	
	public void updateTackling2(){
		if (++iBlick > 10){
			iBlick = 0;
		}
		
		if (++iCrossFrame > 9) {
			iCrossFrame = 0;
		}
		
		ball.update();
		tackle();
		
		// Same win rule as updateTackling, except that reaching the line exactly also counts here
		// (>=).
		if (fbPl.hasBall() && fbPl.getPosY() >= (Resources.HEIGHT - Resources.iCrossH*2)){
			this.prepareTutorialText();
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
		}
	}
	
	public void updateScoring(){
		if (++iCrossFrame > 9) {
			iCrossFrame = 0;
		}
		
		// The ball is moved before the crosses are tested, so a cross is cleared by the ball's new
		// position in the same frame.
		ball.update();
		updateScoreCross();
		
		// A missed shot that comes to rest unowned on the ground is handed back to fbPl so the
		// player can shoot again.
		if (ball.getCurrentSpeed() == 0 && !ball.hasOwner() && ball.getBallZ() == 0){
			ball.addBallToPlayer(fbPl);
		}
		
		if (goalUp.isInGoalTutorial(ball.getBallX(), ball.getBallY(), ball.getBallZ()) && ball.getCurrentSpeed() == 0){
			this.updateScoreCross();
		}
		
		// Returns early while any cross is still standing; only when all three are cleared does
		// control fall through to end the lesson.
		for (int i=0; i < 3; i++)
			if (bCross[i]) return;
		
		this.prepareTutorialText();
		MyApplication.cntrl.off();
		iMode = MODE_INSTRUCTION;
	}
	
	
	public void updatePassing(){
		// A pass that stops without being caught is given back to whoever is controlled now, so
		// play never stalls.
		if (ball.getCurrentSpeed() == 0 && !ball.hasOwner() && ball.getBallZ() == 0) {
			ball.addBallToPlayer(activePlayer);
		}
		
		// The controlled player is skipped, so only a teammate who is not under control can catch
		// a pass here.
		if (activePlayer != fbP3)
			ball.catchBallTutorial(fbP3);
		if (activePlayer != fbP4)
			ball.catchBallTutorial(fbP4);
		
		// The checks run in a fixed order and each match overwrites the one before, so if several
		// teammates qualify the last match wins: fbPl before fbP4 before fbP3.
		passingPlayer = null;
		if (activePlayer.hasBall()){
			// jedina moznost human
			if (activePlayer.isPlayerForPass(fbP3))
				passingPlayer = fbP3;
			if (activePlayer.isPlayerForPass(fbP4))
				passingPlayer = fbP4;
			if (activePlayer.isPlayerForPass(fbPl))
				passingPlayer = fbPl;
		}
		
		ball.update();
		fbP3.update();
		fbP4.update();
		
		// Ends the lesson as soon as anyone other than fbPl holds the ball and moves the text on
		// to the switching lesson, whatever iTutorialPhase was before.
		if (ball.hasOwner() && ball.getOwner()!= fbPl){
			iTutorialPhase = TUTORIAL_SWITCHING;
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
			prepareTutorialText();
		}
	}
	
	public void updateSwitching(){
		// Same flow as updatePassing, but the goal is the reverse: the ball has to come back to
		// fbPl.
		if (ball.getCurrentSpeed() == 0 && !ball.hasOwner() && ball.getBallZ() == 0) {
			ball.addBallToPlayer(activePlayer);
		}
		
		if (activePlayer != fbP3)
			ball.catchBallTutorial(fbP3);
		if (activePlayer != fbP4)
			ball.catchBallTutorial(fbP4);
		
		passingPlayer = null;
		if (activePlayer.hasBall()){
			// jedina moznost human
			if (activePlayer.isPlayerForPass(fbP3))
				passingPlayer = fbP3;
			if (activePlayer.isPlayerForPass(fbP4))
				passingPlayer = fbP4;
			if (activePlayer.isPlayerForPass(fbPl))
				passingPlayer = fbPl;
		}
		
		ball.update();
		fbP3.update();
		fbP4.update();
		
		// Reaching fbPl moves iTutorialPhase past the last lesson, which makes the instruction
		// window show the closing text and offer only the way back to the menu.
		if (ball.hasOwner() && ball.getOwner()== fbPl){
			iTutorialPhase = TUTORIAL_SWITCHING+1;
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
			prepareTutorialText();
		}
	}
	

	@Override
	//
	// paintScreen 
	//
	public void paintScreen(Graphics g) {
		// instrukce
		if (iMode == MODE_INSTRUCTION){
			this.paintGround(g); // trava
			Resources.paintIngaemWindow(g, 11, 12);
		    Resources.paintLeftButton(g, 2);
		    Resources.paintRightButton(g, 4);
		    
		    // tuto status
		    if (iTutorialPhase == TUTORIAL_SWITCHING+1){
		    	// The closing text has no header or browsing arrows; it is drawn at the vertical
		    	// centre.
		    	Resources.drawMultilineText(g, 0, Resources.getCenterPosY());
		    }else{
		    	//scroll frames
				iArrowX = Resources.WIDTH >> 1;
				
				// The arrow at the window's left edge is shown only if there is an earlier lesson,
				// and the one at the right edge only while iTutorialPhase < 6, so it is already
				// hidden on lesson 7.
				if (iTutorialPhase > 0){
					Resources.pSprMenuArrSmall.setFrame(0);
					Resources.pSprMenuArrSmall.setPosition(iArrowRightX +5, iArrowY);
					Resources.pSprMenuArrSmall.paint(g);
				}
				
				if (iTutorialPhase < 6){
					Resources.pSprMenuArrSmall.setFrame(1);
					Resources.pSprMenuArrSmall.setPosition(iArrowLeftX-Resources.iMenuArrSmallW-5, iArrowY);
					Resources.pSprMenuArrSmall.paint(g);
				}
		    
		    	strHead =  (iTutorialPhase+1)+"";
				// Offset that centres one line of text inside the arrow sprite's height, so the
				// title sits level with the arrows.
				int iTxtPosY = ((Resources.iMenuArrSmallH - Texts.getFontHeight())) >> 1;
				Texts.drawTextAtPos(g, iHeadresPosX[iTutorialPhase], iHeaderPosY+iTxtPosY, strHeaders[iTutorialPhase]);		  
		    
			    // The body text normally starts at the centre Y, but it drops to just below the
			    // title if the centre would put it on top of the header.
			    if (Resources.getCenterPosY() > iHeaderPosY){
			    	Resources.drawMultilineText(g, 0, Resources.getCenterPosY());
			    }else{
			    	Resources.drawMultilineText(g, 0, iHeaderPosY+Texts.getFontHeight());
			    }
			    
			    // These arrows appear only when Resources reports more text above or below the
			    // visible part.
			    if (Resources.bArrUp()){
					Resources.pSprMenuArrSmall.setFrame(2);
					Resources.pSprMenuArrSmall.setPosition(iScrollingArrowX, iScrollingArrowY1);
					Resources.pSprMenuArrSmall.paint(g);
				}
				
				if (Resources.bArrDown()){
					Resources.pSprMenuArrSmall.setFrame(3);
					Resources.pSprMenuArrSmall.setPosition(iScrollingArrowX, iScrollingArrowY2);
					Resources.pSprMenuArrSmall.paint(g);
				} 
		    }
		}
		
		// tutorial time!
		if (iMode == MODE_TUTORIAL){
			
			this.paintGround(g);

			// tutorialove cast
			paintTutorial(g);
			
			// status row
			this.paintStatus(g);
		}
	}
	
	public void paintSelectorForPass(Graphics g){
		// Only the passing and switching lessons call this; passingPlayer is null when the
		// controlled player has no ball or no teammate qualifies.
		if (passingPlayer !=null){
			Pitch.paintSelector(passingPlayer, 0, 0, 1, g);
		}
	}
	
	//
	// paintGround 
	//
	private void paintGround(Graphics g){
		g.setClipRegion(0, 0, Resources.WIDTH, Resources.HEIGHT);
		// A plain fill comes first, so any screen area not covered by grass tiles still shows a
		// grass-like colour.
		g.setColor(0xd3e062);
		g.fillRect(0, 0, Resources.WIDTH, Resources.HEIGHT);
		
		// Wide screens get a 2x6 grid of grass tiles and narrower ones a single column of 5. Both
		// counts are fixed and do not follow HEIGHT.
		if (Resources.WIDTH >= 480){
			for (int i=0; i < 6; i++){
				for (int j=0; j < 2; j++){
					Resources.pImgGrass.drawAtPoint(g, 0+ j* Resources.iGrassW, 0+i* Resources.iGrassH);
				}
			}
		}else{
			for (int i=0; i < 5; i++){
				Resources.pImgGrass.drawAtPoint(g, 0, 0+i* Resources.iGrassH);
			}
		}
	}
	
	//
	// updateScoreCross 
	//
	private void updateScoreCross(){
		iBallPosX = ball.getBallX();
		iBallPosY = ball.getBallY();
			
		for (int i=0; i < 3;i++){
			// Test with strict bounds: a ball exactly on a cross's edge does not clear it. A
			// cleared cross is never set back until the scoring lesson is started again.
			if (iBallPosX > crossPosX[i] && iBallPosX < crossPosX[i]+Resources.iCrossW &&
			    iBallPosY > crossPosY[i] && iBallPosY < crossPosY[i]+Resources.iCrossH) {
				bCross[i] = false;
			}
		}
	}
	
	//
	// updateQuad
	//
	private void updateQuad(){
		  // Counts 0 to 9 for the cross animation; paintQuads shows frame iCrossFrame/5.
		  if (++iCrossFrame > 9) {
		    	iCrossFrame = 0;
		  }
		  
		  // check position
		  if (iQuadIdx == 0){
			  // The local iDiffX hides the field of the same name. The target is a square of
			  // sprite-height size, and the player must be within half that size of its centre on
			  // both axes. Example: pSprPlayerH 24 and iSqPosX 108 give a centre X of 120, so a
			  // player at X 125 (diff 5 < 12) passes that test.
			  int iDiffX = Math.abs(iSqPosX+(Resources.pSprPlayerH>>1)-fbPl.getPosX());
			  int iDiffY = Math.abs(POS_SQR+(Resources.pSprPlayerH>>1)-fbPl.getPosY());
			  
			  if (iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1){
				  iQuadIdx++;
			  }
		  }else if (iQuadIdx == 1){
			  // Second target: the left-side square at margin POS_SQR, on the row iSqPosY above
			  // the controls.
			  int iDiffX = Math.abs(POS_SQR+(Resources.pSprPlayerH>>1)-fbPl.getPosX());
			  int iDiffY = Math.abs(iSqPosY+(Resources.pSprPlayerH>>1)-fbPl.getPosY());
			  if (iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1){
				  iQuadIdx++;
			  }
		  }else if (iQuadIdx == 2){
			  // Third target mirrors the second on the right side. Its centre X is WIDTH - half -
			  // POS_SQR, which matches the X that paintQuads draws for index 2. Reaching it ends
			  // the lesson rather than advancing the index.
			  int iDiffX = Math.abs(Resources.WIDTH-(Resources.pSprPlayerH>>1)-POS_SQR-fbPl.getPosX());
			  int iDiffY = Math.abs(iSqPosY+(Resources.pSprPlayerH>>1)-fbPl.getPosY());
			  
			  if (iDiffX < Resources.pSprPlayerH>>1 && iDiffY < Resources.pSprPlayerH>>1){
				  prepareTutorialText();
				  MyApplication.cntrl.off();
				  iMode = MODE_INSTRUCTION;
			  }
		  }
	}
	
	//
	// paintQuads
	//
	private void paintQuads(Graphics g){
		
		// Picks the top-left corner of the current target square with the same three positions
		// that updateQuad tests.
		if (iQuadIdx == 0){
			 iQuadX = iSqPosX;
			 iQuadY = POS_SQR;
		  }else if (iQuadIdx == 1){
			  iQuadX = POS_SQR;
			  iQuadY = iSqPosY;
		  }else if (iQuadIdx == 2){
			 iQuadX = Resources.WIDTH-Resources.pSprPlayerH-POS_SQR; 
			 iQuadY = iSqPosY;
		  } 
	
		  // iFontPosX and iFontPosY centre the smaller cross sprite inside the player-sized
		  // square.
		  Resources.pSprCorss.setFrame(iCrossFrame/5);
		  Resources.pSprCorss.setPosition(iQuadX+iFontPosX, iQuadY+iFontPosY);
		  Resources.pSprCorss.paint(g);

	}
	
	/**
	 * A kick counts only when the ball stops inside the current band (bottom edge included, top
	 * edge excluded). Each hit moves the band up by one sector height. Example: sector height 40
	 * and player Y 300 start the band at 140 to 180; a ball stopping at Y 160 makes the count 1
	 * and moves the band to 100 to 140. Four hits end the lesson.
	 */
	private void updateSectors(){
		// skontroluj ci updatneme sektory
		if (ball.getBallY() > iSectorPosY && ball.getBallY() <= iSectorPosY + Resources.TUTORIAL_SECTOR_H){
			iQuadIdx++; // pridaj sektor
			iSectorPosY -= Resources.TUTORIAL_SECTOR_H; // update cislo sektora
		}
		
		if (iQuadIdx >= 4){
			MyApplication.cntrl.off();
			iMode = MODE_INSTRUCTION;
			this.prepareTutorialText();
		}
	}
	
	private void paintTutorial(Graphics g){
		// The order of draw calls sets the layering: each later call paints over the earlier ones,
		// which is why the markers are drawn before the players.
		if (iTutorialType == TUTORIAL_MOVEMENT){
			paintSelector(g, 0,0);
			paintQuads(g); // bez neho by sme nevideli
			fbPl.paint(g,0, 0); 
		}else if (iTutorialType == TUTORIAL_CATCHING) {
			paintSelector(g, 0,0);
			paintQuads(g); // bez neho by sme nevideli
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);
		}else if (iTutorialType == TUTORIAL_KICKING){			
			paintSelector(g, 0, 0);
			paintSectors(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0,0);
			fbPl.paintIndicator(g, 0, 0);
		}else if (iTutorialType == TUTORIAL_SCORING) {
			paintSelector(g, 0, 0);
			// The ball's height decides its layer. A low ball is drawn before the upper goal part
			// and the player, so the post covers it; a high ball is drawn last, above the post.
			goalUp.paintGoalDnPart(g, 0, 0);
			if (ball.getPosZ() <= Resources.pSprPlayerH)
				ball.paint(0, 0, g); // loptu musime vykreslit skor ako horny golovy stlp
			fbPl.paint(g, 0,0);
			fbPl.paintIndicator(g, 0, 0);
			goalUp.paintGoalUpPart(g,0, 0);
			if (ball.getPosZ() > Resources.pSprPlayerH)
				ball.paint(0, 0, g);
			this.paintScoreCross(g);   // posledne zapiseme kriziky na dvere
		}else if (iTutorialType == TUTORIAL_TACKLING){
			paintCircle(g);
			paintCross(g);
			paintSelector(g, 0,0);
			ball.paint(0, 0, g);
			fbPl2.paint(g, 0, 0);
			fbPl.paint(g,0, 0); 
		}else if (iTutorialType == TUTORIAL_TACKLING2){
			paintCircle(g);
			paintCross(g);
			paintSelector(g, 0,0);
			ball.paint(0, 0, g);
			fbPl2.paint(g, 0, 0);
			fbPl.paint(g,0, 0); 
		}else if(iTutorialType == TUTORIAL_PASSING) {
			paintSelector(g, 0,0);
			this.paintSelectorForPass(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);
			fbP3.paint(g, 0, 0);
			fbP4.paint(g, 0, 0);
			activePlayer.paintIndicator(g, 0, 0);
		}else if (iTutorialType == TUTORIAL_SWITCHING) {
			paintSelector(g, 0,0);
			this.paintSelectorForPass(g);
			ball.paint(0, 0, g);
			fbPl.paint(g, 0, 0);
			fbP3.paint(g, 0, 0);
			fbP4.paint(g, 0, 0);
			activePlayer.paintIndicator(g, 0, 0);
		}
		
		Resources.paintJoystick(g);
	}
	
	//
	// paintCrosses
	// zobraz kriziky aa stlp vracane ak su v oblasti
	private void paintScoreCross(Graphics g){
		// Only crosses that have not been hit yet are drawn.
		for (int i=0; i < 3; i++){
			if (this.bCross[i]){
				Resources.pSprCorss.setFrame(this.iCrossFrame/5);
				Resources.pSprCorss.setPosition(crossPosX[i], crossPosY[i]);
				Resources.pSprCorss.paint(g);
			}	
		}
	}
	
	private void paintSectors(Graphics g){
		g.setColor(0xffffff); 
	
		// Two lines mark the current target band. The cones sit on the lower line, one at each
		// screen edge, raised by half a cone plus 3 pixels.
		g.drawLine(0, iSectorPosY+iSectorW, Resources.WIDTH, iSectorPosY+iSectorW);
		g.drawLine(0, iSectorPosY, Resources.WIDTH, iSectorPosY);
	
		Resources.pImgKuzel.drawAtPoint(g, 0, iSectorPosY+   iSectorW-(Resources.iKuzelkaH>>1)-3  );
		Resources.pImgKuzel.drawAtPoint(g, Resources.WIDTH-Resources.iKuzelkaW, iSectorPosY+iSectorW-(Resources.iKuzelkaH>>1)-3);
	}
	
	//
	// paintSelector
	//
	public void paintSelector(Graphics g,int iScrollX, int iScrollY){
		// The scroll arguments are not passed on; the selector is always drawn with zero scroll at
		// activePlayer.
		Pitch.paintSelector(g, activePlayer, 0, 0);
	}
	
	/**
	 * paintCircle
	 * 
	 */
	public void paintCircle(Graphics g){
		// The circle is drawn only while the opponent fbPl2 holds the ball, centred on the ball.
		// Its size comes from iCircleW: 20 in the first tackling lesson and 150 in the second.
		if (ball.hasOwner() && ball.getOwner() == fbPl2){
			if (iBlick < 5) {
				g.setColor(0xffff00);
			}else {
				g.setColor(0xff0000);
			}
			
			// Draws a full 0 to 360 degree outline in a square of side iCircleW whose top-left is
			// half that size up and left of the ball.
			g.drawArc(ball.getBallX()-iCircleW2, ball.getBallY()-iCircleW2,iCircleW,iCircleW,   0, 360);
		}
	}
	
  /**
   * tackle
   * 
   */
  public void tackle() {
    // A steal is tried only when fbPl has no ball and someone else owns it.
    if (!this.fbPl.hasBall() && this.ball.getOwner() != null) {
      int iTackleBallX = ball.getBallQuadX();
      int iTackleBallY = ball.getBallQuadY();

      // A coarse grid-cell check is done first, then a pixel check that needs both axes within 10
      // pixels of the ball.
      if (fbPl.isActive()
          && fbPl.getActualGridX() == iTackleBallX
          && fbPl.getActualGridY() == iTackleBallY) {
        
        // The old owner loses its possession flag before the ball is handed to fbPl.
        if (Math.abs(fbPl.getPosX() - this.ball.getBallX()) < 10 
            && Math.abs(fbPl.getPosY() - this.ball.getBallY()) < 10) {
          
          // zastavenie hraca
          this.ball.getOwner().setHasBall(false);
          // stealnutie danemu hracovi samozrejme
          this.ball.addBallToPlayer(fbPl);
        }
      }
    }
  }	
	
	public void paintCross(Graphics g){
		// The target cross appears only while fbPl holds the ball, centred horizontally two cross
		// heights above the bottom; it is the line used as the win test.
		if (fbPl.hasBall()){
			  Resources.pSprCorss.setFrame(iCrossFrame/5);
			  Resources.pSprCorss.setPosition((Resources.WIDTH-Resources.iCrossW)>>1, Resources.HEIGHT - (Resources.iCrossH<<1));
			  Resources.pSprCorss.paint(g);
		}
	}
	
	public void prepareTutorialText(){
		// nacitaj
		iDiffX = 0;
		
		// Layout of the 11x12-tile instruction window, centred on screen. Example: HEIGHT 320 and
		// iTableH 20 give (320-240)>>1 + 5 = 45 for the title. The scroll arrows sit inside its
		// right edge, one at the top and one at the bottom.
		iHeaderPosY = ((Resources.HEIGHT - Resources.iTableH * 12) >> 1) + 5;
		iScrollingArrowX       = (Resources.WIDTH - Resources.iTableW * 11) / 2 + Resources.iTableW * 11 - Resources.iMenuArrSmallW - 2;			
		iScrollingArrowY1      = (Resources.HEIGHT - Resources.iTableH * 12) / 2 + 2 ;
		iScrollingArrowY2      = iScrollingArrowY1 + Resources.iTableH * 12 - Resources.iMenuArrSmallH - 4;

		// Each lesson index picks its own text key, and the step past the last lesson picks the
		// closing text. All are wrapped to a 9x10-tile area, smaller than the window. Any other
		// value prepares nothing.
		if (iTutorialPhase == this.TUTORIAL_MOVEMENT){
			Resources.prepareText("TUTORIAL_1_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_CATCHING){
			Resources.prepareText("TUTORIAL_2_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_KICKING){
			Resources.prepareText("TUTORIAL_3_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_SCORING){
			Resources.prepareText("TUTORIAL_4_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_TACKLING){
			Resources.prepareText("TUTORIAL_5_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_TACKLING2){
			Resources.prepareText("TUTORIAL_6_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if(iTutorialPhase == this.TUTORIAL_PASSING){
			Resources.prepareText("TUTORIAL_7_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_SWITCHING){
			Resources.prepareText("TUTORIAL_8_TOUCH", Resources.iTableW*9, Resources.iTableH*10);
		}else if (iTutorialPhase == this.TUTORIAL_SWITCHING+1){
			Resources.prepareText("TUTORIAL_OVER", Resources.iTableW*9, Resources.iTableH*10);
		}
		
	}
	
	public void prepareTutorial(int idx){
		// Offsets that centre a cross sprite inside a player-sized square. Example: pSprPlayerH 24
		// and iCrossW 16 give 4.
		iFontPosX = ((Resources.pSprPlayerH-Resources.iCrossW) >> 1);
		iFontPosY = ((Resources.pSprPlayerH-Resources.iCrossH) >> 1);
		
		// All targets sit in squares as big as the player sprite; X here is the screen centre for
		// the first target.
		iSqPosX = (Resources.WIDTH-Resources.pSprPlayerH) >> 1;
		
		strHeader = (iTutorialPhase+1)+" / 8";
		iHeaderPosX = (Resources.WIDTH - Texts.getTextWidth(strHeader)) >> 1;
		
		// The target row is placed two cross heights above the control strip at the bottom.
		iSqPosY = Resources.HEIGHT - (Resources.iCrossH<<1) - Resources.iLeftControlH;
		
		// Set before any branch, so every lesson starts by controlling fbPl.
		activePlayer = fbPl; // main
		
		if (idx == this.TUTORIAL_MOVEMENT){
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, Resources.HEIGHT >> 1);
			fbPl.stopActivePlayer();
			fbPl.enableMove();
			
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_MOVEMENT;
		}else if (idx == this.TUTORIAL_CATCHING){
			// test zbieranie lopty
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) - 10);
				
			ball.lostBall();
			ball.setBallPos(Resources.WIDTH >> 1, Resources.HEIGHT >> 1);
			ball.resetJump(0);
				
			fbPl.stopActivePlayer();
			
			iQuadIdx = 0;
			iTutorialType = TUTORIAL_CATCHING;
		}else if (idx == this.TUTORIAL_KICKING){
			// Movement is turned off for kicking and scoring, so these lessons train the kick from
			// a fixed spot.
			fbPl.disableMove();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) + 10);
			
			ball.setBallPos(Resources.WIDTH >> 1, 50);
			ball.resetJump(0);
			fbPl.setActive();
			ball.addBallToPlayer(fbPl);
			
			// Four sectors fit between the top of the first band and the player, so the first band
			// is the one farthest from the player.
			iSectorPosY = fbPl.getPosY() - Resources.TUTORIAL_SECTOR_H*4;
			
			iQuadIdx = 0;
			
			iTutorialType = TUTORIAL_KICKING;
		}else if (idx == this.TUTORIAL_TACKLING){
			ball.lostBall();
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) - 10);
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
			
			ball.addBallToPlayer(fbPl2);
			fbPl2.setPosition(100, Resources.STATUS_BAR_H+100);
			fbPl2.updateHeaing(200, fbPl2.getPosY());
			
			fbPl.enableMove();
		
			iQuadIdx = 2;
			iTutorialType = TUTORIAL_TACKLING;
		}else if (idx == this.TUTORIAL_SCORING){
			// All crosses are set back to standing here, since a finished scoring lesson leaves
			// them cleared.
			bCross[0] = true;
			bCross[1] = true;
			bCross[2] = true;
			
			// The crosses are placed from the goal's left X: one at the left inset, one centred
			// and one mirrored at the right, all three cross heights from the top.
			GOAL_W = goalUp.getGoalXL();
			
			// bacha je pozicia stlpu !!!!!!!
			crossPosX[0] = GOAL_W;
			crossPosY[0] = Resources.iCrossH*3;
			crossPosX[1] = (Resources.WIDTH - Resources.iCrossW) >> 1;
			crossPosY[1] = Resources.iCrossH*3;
			crossPosX[2] = Resources.WIDTH - Resources.iCrossW  - GOAL_W;
			crossPosY[2] = Resources.iCrossH*3;
			
			fbPl.disableMove();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT >> 1)+Resources.pSprPlayerH);
			
			ball.setBallPos(Resources.WIDTH >> 1, 50);
			ball.resetJump(0);
			fbPl.setActive();
			ball.addBallToPlayer(fbPl);
			
			iCircleW 	 = 20;
			iCircleW2 	 = iCircleW/2;
			
			iQuadIdx = 0;
			
			iTutorialType = TUTORIAL_SCORING;
		}else if (idx == this.TUTORIAL_TACKLING2){
			ball.lostBall();
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) - 10);
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
				
			ball.addBallToPlayer(fbPl2);
			fbPl2.setPosition(100, Resources.STATUS_BAR_H+100);
			fbPl2.updateHeaing(200, fbPl2.getPosY());
			fbPl.enableMove();
			
			// A much wider warning circle than the 20 pixels used in the first tackling lesson.
			iCircleW 	 = 150;
			iCircleW2 	 = iCircleW/2;
			
			iQuadIdx = 2;
			iTutorialType = TUTORIAL_TACKLING2;
		}else if (idx == this.TUTORIAL_SWITCHING){
			// The lesson ends when the ball comes back to fbPl, so a teammate starts with it.
			if (ball.getOwner() == fbPl) {
				ball.lostBall();
				ball.addBallToPlayer(fbP3);
			}
			// The teammates start in the two top corners, 40 pixels in from the sides, as in the
			// passing lesson.
			fbP3.setPosition(40, Resources.STATUS_BAR_H+80);
			fbP4.setPosition(Resources.WIDTH - 40, Resources.STATUS_BAR_H+80);
			
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) - 10);
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
			fbPl.disableMove();
			
			activePlayer = fbPl;
			
			iTutorialType = TUTORIAL_SWITCHING;
		}else if (idx == this.TUTORIAL_PASSING){
			// Passing starts with fbPl holding the ball, and the lesson ends once a teammate
			// catches a pass.
			ball.lostBall();
			
			fbP3.setPosition(40, Resources.STATUS_BAR_H+80);
			fbP4.setPosition(Resources.WIDTH - 40, Resources.STATUS_BAR_H+80);
			
			fbPl.setActive();
			fbPl.setPosition(Resources.WIDTH >> 1, (Resources.HEIGHT - Resources.pSprPlayerH) - 10);
			
			fbPl.stopActivePlayer();
			fbPl.updateHeaing(fbPl.getPosX(), 0);
			
			ball.addBallToPlayer(fbPl);
			fbPl.disableMove();
			
			activePlayer = fbPl;
			
			iTutorialType = TUTORIAL_PASSING;
		}
		
		// Controls come back on only after the scene is set, and MODE_TUTORIAL makes update() run
		// the lesson from the next frame.
		MyApplication.cntrl.on();
		iMode = MODE_TUTORIAL;
	}
	
	public void releaseTutorial(){
		// Drops the references to the game objects, most of them static, then requests a
		// collection before releasing the tutorial resources.
		fbT1 = null;
		fbT2 = null;
		ball = null;
		fbPl = null;
		fbPl2 = null;
		fbP3 = null;
		fbP4 = null;
		goalUp = null;
		
		System.gc();
		
		Resources.releaseTutorialRes();
	}
	
	public void callMenu() {
		releaseTutorial();
		// The menu becomes the active screen and the game screen reference is cleared.
		MyApplication.pScrMenu = new ScreenMenu();
		MyApplication.pActiveScreen = MyApplication.pScrMenu;
		MyApplication.pScrGame = null;
	}
	
	/**
	 * Leaves the running lesson without finishing it. The window shows the text for
	 * iTutorialPhase, which was already advanced when the lesson started, so the next lesson is
	 * offered.
	 */
	public void callNextTutorial(){
		MyApplication.cntrl.off();
		iMode = MODE_INSTRUCTION;
		prepareTutorialText();
		pMyApplication.repaintScreen();
	}

	@Override
	//
	// keyPressed
	//
	public void keyPressed(Key key) {
		// In the instruction window, the left and right keys browse lessons, the left soft key
		// starts one, the vertical keys scroll the text and the right soft key goes to the menu.
		if (iMode == MODE_INSTRUCTION){
		    // right action
		    if (key.iGameAction == Keys.KEY_RIGHT)	{
			    // On the closing text the browsing keys do nothing.
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){

			    }else{
			    	iTutorialPhase++;
			    	// Browsing forward stops at the passing lesson.
			    	if (iTutorialPhase > this.TUTORIAL_PASSING) {
			    	  iTutorialPhase = this.TUTORIAL_PASSING;	
			    	}
				    prepareTutorialText();
				    pMyApplication.repaintScreen();
			    }
			    return;
		    }
		    if (key.iGameAction == Keys.KEY_LEFT )	{
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){

			    }else{
				    iTutorialPhase--;
				    if (iTutorialPhase < this.TUTORIAL_MOVEMENT){
				    	iTutorialPhase = this.TUTORIAL_MOVEMENT;
				    } 	
			    	prepareTutorialText();
				    pMyApplication.repaintScreen();
			    }
			    return;
		    }
		    // Starts the lesson shown and then advances iTutorialPhase, so the text shown when it
		    // ends is the next lesson's. This path caps the value at TUTORIAL_SWITCHING.
		    if (key.iValue == Keys.KEY_FNLEFT || key.iGameAction == Keys.KEY_FNLEFT){
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){
				  callMenu();
			    }
			    else {
				  prepareTutorial(iTutorialPhase);
				  iTutorialPhase++;
				  if (iTutorialPhase > this.TUTORIAL_SWITCHING) {
				    iTutorialPhase = this.TUTORIAL_SWITCHING;
				  }
			    }
			    return;
		    }
		    
		    // The '8' key and KEY_DOWN both call scrollUp; '2' and KEY_UP call scrollDown.
		    if (key.iValue == '8' || key.iGameAction == Keys.KEY_DOWN){ // up
				Resources.scrollUp();
				pMyApplication.repaintScreen();	
				return;
		    }
		    if (key.iValue == '2' || key.iGameAction == Keys.KEY_UP){ // down
				Resources.scrollDown();
				pMyApplication.repaintScreen();	
				return;
		    }
		    if (key.iValue == Keys.KEY_FNRIGHT || key.iGameAction == Keys.KEY_FNRIGHT){
			    callMenu();
			    return;
		    }
	    }else if (iMode == this.MODE_TUTORIAL) {
	      // In a lesson, fire runs the controlled player's action, and the right soft key leaves
	      // the lesson.
	      if (key.iValue == '5' || key.iGameAction == Keys.KEY_FIRE) {
	        activePlayer.executeByPress();
	      }

		    else if (key.iValue == Keys.KEY_FNRIGHT || key.iGameAction == Keys.KEY_FNRIGHT){
		      this.callNextTutorial();
		      return;
		    }
	    }
	}

	@Override
	//
	// keyReleased
	//
	public void keyReleased(Key key) {
	    // Sets the shared release flag when fire is let go.
	    if (iMode == MODE_TUTORIAL) {
	      if (key.iValue == '5' || key.iGameAction == Keys.KEY_FIRE) {
	    	  bHasBeenReleased = true;
	      }	
	    }
	}
	
	/**
	 * prepneme ideovych hracov;)
	 */
	public static void swapPlayer(){
		// Control cycles from fbPl to fbP3, then fbP4, then back to fbPl. The new player is made
		// active with movement turned off. If activePlayer is none of the three, nothing changes.
		if (activePlayer == fbPl) {
			fbPl.setPassive();
			activePlayer = fbP3;
			fbP3.setActive();
			fbP3.disableMove();
		}else if (activePlayer == fbP3){
			fbP3.setPassive();
			activePlayer = fbP4;
			fbP4.setActive();
			fbP4.disableMove();
		}else if (activePlayer == fbP4) {
			fbP4.setPassive();
			activePlayer = fbPl;
			fbPl.setActive();
			fbPl.disableMove();
		}
	}
	
	public void pointerDragged(int x, int y) {
		  Resources.joyStickDrag(x,  y);
	  }
	
	//
	// pointerPressed
	//
	public void pointerPressed(int x, int y) {
		// The joystick is told of every press, whatever the mode.
		Resources.pressJoystick();
		
	    if (iMode == MODE_INSTRUCTION){
		    // The left button starts the shown lesson, or goes to the menu on the closing text.
		    // Unlike the key path, this one caps iTutorialPhase at TUTORIAL_PASSING.
		    if (Resources.pressedLeftButton(x,y))	{
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){
			    	callMenu();
			    }
			    else {
				  prepareTutorial(iTutorialPhase);
				  iTutorialPhase++;
				  if (iTutorialPhase > this.TUTORIAL_PASSING) {
				    iTutorialPhase =  this.TUTORIAL_PASSING;
				  }
			    }
			    return;
		    }
		    if (Resources.pressedRightButton(x,y))	{
			    callMenu();
			    return;
		    }
		    
		    // Any other tap browses: the left half of the screen goes back a lesson and the right
		    // half goes forward.
		    if (x < Resources.WIDTH >> 1) {
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){

			    }else{
				    iTutorialPhase--;
				    if (iTutorialPhase < this.TUTORIAL_MOVEMENT){
				    	iTutorialPhase = this.TUTORIAL_MOVEMENT;
				    } 	
			    	prepareTutorialText();
				    pMyApplication.repaintScreen();
			    }
			    return;
		    }else{
			    if (iTutorialPhase == TUTORIAL_SWITCHING+1){

			    }else{
			    	iTutorialPhase++;
			    	if (iTutorialPhase > this.TUTORIAL_PASSING) {
			    	  iTutorialPhase = this.TUTORIAL_PASSING;	
			    	}
				    prepareTutorialText();
				    pMyApplication.repaintScreen();
				}
			    return;
		    }

	    }else {
		    // The release flag is cleared before the action runs, so the player code can see that
		    // the press is still held until pointerReleased sets it again.
		    if (MyApplication.cntrl.isAction1(x, y)) {
		    	if (activePlayer != null) {
		    		bHasBeenReleased = false;
		    		activePlayer.executeByPress();
		    	}
			}
		    
		    if (Resources.isInDirectionButton(x,y)){
			    Resources.returnAction(x,y);
		    }

	        // The pause area leaves the lesson the same way the right soft key does.
	        if (MyApplication.cntrl.isPause(x,y)){
	        	this.callNextTutorial();
	        }
	    }
	}
	
	  //
	  // pointerRelased
	  //
	  public void pointerReleased(int x, int y) {
		  // Any release ends both the joystick and the control presses and marks the action press
		  // as released.
		  Resources.releaseJoystick();
		  Resources.releaseControls();
	      //
	      // --- action 1 ---------
	      //
	      bHasBeenReleased = true;
	  }
	

	/**
	 * Size changes, pause and resume need no handling on this screen.
	 */
	public void sizeChanged() {		
	}

	public void onPause() {		
	}

	public void onResume() {		
	}
}
