/*
 * Models one goal at the top or bottom end of the pitch: it decides whether the ball has scored,
 * bounces it off the crossbar height or the posts, and draws the goal sprites together with the
 * penalty box, spot and arc. The constructor derives the outer scoring span from iGoalSize tile
 * widths minus the pole distance on each side, and then the inner span between the posts. isInGoal
 * takes the ball's x, y, height and half-width, and wasBounced reports whether it bounced the
 * ball. Painting is split into paintGoalUpPart and paintGoalDnPart so callers can draw the two
 * halves of a goal at different times. Position fields are static and shared by every Goal, and
 * tutorial mode centres the goal on the screen width instead of the pitch width.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class Goal 
{
	/**
	 * These statics are shared by all instances; each constructor writes the same values to the
	 * two goal-line positions.
	 */
	private static int iGoalSize = 6, iGoalPosX = 0, iGoalPosY = 0, iGoalUpRealPosY, iGoalDnRealPosY;

	private int iMiddleOfPole, iBounceDistance;
	/**
	 * Four tiles minus 6 pixels; getGoalXL, getGoalXR and getGoalSizeW expose this span.
	 */
	private int iRealGoalW = Resources.iGoalW*4 - 6;
	/**
	 * iWidth2 (eleven tiles) by iHeight2 (three pitch quads) is the penalty box rectangle; iWidth
	 * by iHeight is the outline drawn by paint.
	 */
	private int iWidth = Resources.iGoalW * 7, iWidth2 = Resources.iGoalW * 11, iHeight = Pitch.QUAD_H, iHeight2 = Pitch.QUAD_H*3;
	private boolean bUp = false, bDn = false;
	private int iRealGoalPosX = (Pitch.PITCH_W - iRealGoalW)>>1;
	private boolean bIsBallInGoalQuad = false, bIsBetweenPoles = false;

	public int iRealGoalHeight = 25;
	private boolean bBallBounced = false;
	private int x, y;

	//goal dimensions derived from the distance to the poles
	public int iRealGoalWidth, iRealGoalPositionX, iOnlyGoalPosX, iOnlyGoalWidth;
	private boolean bIsTutorial;
	

	Goal(int iPosX, int iPosY, boolean goalUp)
	{
		x = iPosX;
		y = iPosY;
		iGoalUpRealPosY = 0;
		iGoalDnRealPosY = 0;
		iGoalUpRealPosY = - Resources.iGoalUpH;
		iGoalDnRealPosY = Pitch.PITCH_H;
		
		if(goalUp) bUp = true;
		else bDn = true;
		
		
		//goal dimensions depend on the current goal size
		iRealGoalWidth = iGoalSize*Resources.iGoalW -(MyApplication.vars.getDistanceToPole()<<1);
		iRealGoalPositionX = (Pitch.PITCH_W - iRealGoalWidth)>>1;
		iOnlyGoalPosX = iRealGoalPositionX +  MyApplication.vars.getPoleW();
		iOnlyGoalWidth = iRealGoalWidth -  (MyApplication.vars.getPoleW()<<1);
				
		bIsTutorial = false;
	}
	
	void setIsTutorial()
	{
		// iGoalUpRealPosY is static, so moving the upper goal line to 0 here also affects every
		// other Goal.
		iGoalUpRealPosY = 0;
		iRealGoalPosX = (Resources.WIDTH - iRealGoalW)>>1;
		bIsTutorial = true;
	}
	
		
	/**
	 * Returns true only when the ball is behind the goal line, inside the outer goal span, below
	 * the crossbar and clear of both posts by its half-width bw2. If the ball hits the crossbar
	 * height or a post, it is bounced, bBallBounced is set and the method returns false.
	 */
	boolean isInGoal(int bx, int by, int bz, int bw2) 
	{
		boolean result = false;
		
		int rx1, rx2;
		// Ball and pole count as touching when their centres are within the sum of their
		// half-widths; iMiddleOfPole is the crossbar's centre height.
		iBounceDistance = MyApplication.vars.getPoleW2() + bw2;
		iMiddleOfPole = MyApplication.vars.getGoalH() + MyApplication.vars.getPoleW2();	
		
		//GOAL QUAD
		//Goal Up
		bIsBallInGoalQuad  = false;
		bIsBetweenPoles = false;
		// The upper goal tests only a ball past the top line (y<0); the lower goal tests only a
		// ball past PITCH_H.
		if(bUp&&(by<0))
		{
			// The outer span is widened by the ball half-width so grazing a post counts, while the
			// inner span below is narrowed by it so a scoring ball must clear both posts.
			rx1 = iRealGoalPositionX - bw2;
			rx2 = iRealGoalPositionX + iRealGoalWidth + bw2;
			
			if(bx>rx1 && bx<rx2) 
			{
				bIsBallInGoalQuad = true;
			}

			rx1 = iOnlyGoalPosX + bw2;
			rx2 = iOnlyGoalPosX + iOnlyGoalWidth - bw2;
			
			if(bx>rx1 && bx<rx2) 
			{
				bIsBetweenPoles = true;
			}
		}
		//Goal Down
		if(bDn&&(by>Pitch.PITCH_H))
		{			
			rx1 = iRealGoalPositionX - bw2;
			rx2 = iRealGoalPositionX + iRealGoalWidth + bw2;
			
			if(bx>rx1 && bx<rx2) 
			{
				bIsBallInGoalQuad = true;
			}
			
			rx1 = iOnlyGoalPosX + bw2;
			rx2 = iOnlyGoalPosX + iOnlyGoalWidth - bw2;
			
			if(bx>rx1 && bx<rx2) 
			{
				bIsBetweenPoles = true;
			}
		}
		
		//QUAD MATCHED
		if(bIsBallInGoalQuad)
		{
			//ball at the height of the crossbar
			if(Math.abs(bz - iMiddleOfPole) <= iBounceDistance)
			{
				ScreenGame.getPitch().getBall().bounceY();
				bBallBounced = true;
				return result;
			}
			//ball touches a post
			if(!bIsBetweenPoles)
			{
				// The ball is inside the outer span but not between the posts, so it has hit a
				// post.
				ScreenGame.getPitch().getBall().bounceY();
				bBallBounced = true;
				return result;
			}
		}
		
		// A goal needs the ball between the posts and below the crossbar centre; a ball above the
		// bounce band passes over without scoring.
		if(bIsBetweenPoles && bIsBallInGoalQuad && bz < iMiddleOfPole)
		{
			result = true;
		}
		return result;
	}

	
	//goal test on the tutorial screen
	boolean isInGoalTutorial(int bx, int by, int bz)
	{
		// Recomputes the public span fields with the screen width, so after this call they
		// describe a goal centred on the screen rather than on the pitch.
		boolean result = true;
		
		// In the tutorial, the goal line lies at the combined height of the two upper goal
		// sprites.
		int iGoalPosY2 = Resources.pSprGoalUp.getHeight() + Resources.pSprGoalUpBottom.getHeight();
		
		int rx1, rx2;
		
		iRealGoalWidth = iGoalSize*Resources.iGoalW -(MyApplication.vars.getDistanceToPole()<<1);
		iRealGoalPositionX = (Resources.WIDTH - iRealGoalWidth)>>1;
		iOnlyGoalPosX = iRealGoalPositionX +  MyApplication.vars.getPoleW();
		iOnlyGoalWidth = iRealGoalWidth -  (MyApplication.vars.getPoleW()<<1);
		
		rx1 = iRealGoalPositionX;
		rx2 = iRealGoalPositionX + iRealGoalWidth;

		int iGoalYPosBottom = iGoalPosY2 - iRealGoalHeight + 3;

		bIsBallInGoalQuad  = false;
		bIsBetweenPoles = false;
		if(by<iGoalPosY2) 
		{
			if(bx>rx1 && bx<rx2) 
			{
				bIsBallInGoalQuad = true;
			}


			if(bx>iOnlyGoalPosX && bx<iOnlyGoalPosX + iOnlyGoalWidth) 
			{
				bIsBetweenPoles = true;
			}
			
			// This bounce does not end the test, so a high ball that is between the posts still
			// returns true below.
			if(bIsBallInGoalQuad&&bz>Resources.pSprPlayerH-5)
			{
				ScreenTutorial.ball.bounceY();
			}
			
			//QUAD MATCHED
			if(bIsBetweenPoles&&bIsBallInGoalQuad)
			{
				return result;
			}
			else if(bIsBetweenPoles==false&&bIsBallInGoalQuad==true)
			{
				//ball touches a post
				ScreenTutorial.ball.bounceY();
			}
		}
		
		return false;
	}

	public int getGoalXR()
	{
		// Based on iRealGoalPosX, which setIsTutorial recentres on the screen width.
		return iRealGoalPosX + iRealGoalW;
	}
	
	public int getGoalXL()
	{
		return iRealGoalPosX;
	}
	
	public int getGoalSizeW()
	{
		return iRealGoalW;
	}

	void paint(Graphics g, int iScrollX, int iScrollY) 
	{	
 		// Resets the clip to the whole surface and outlines an iWidth by iHeight rectangle at this
 		// goal's position, shifted by the scroll offsets.
 		g.setClipRegion(0 , 0 , g.getWidth() , g.getHeight());
		g.setColor( 0xffffff );			
		g.drawRect(x-iScrollX, y-iScrollY , iWidth , iHeight);
	}
	
	//Upper
	void paintGoalUpPart(Graphics g, int iScrollX, int iScrollY) 
	{	
 		// The upper goal's top part is the pSprGoalUp strip; the lower goal's top part is its
 		// pSprGoal back sprite.
 		if(bUp) paintGoalUp(g, iScrollX, iScrollY);
 		else paintGoalDn(g, iScrollX, iScrollY);
 	}
	
	//Bottom
	void paintGoalDnPart(Graphics g, int iScrollX, int iScrollY) 
	{	
 		if(bUp) paintGoalUpBottom(g, iScrollX, iScrollY);
 		else paintGoalDnBottom(g, iScrollX, iScrollY);
    }
										
	/**
	 * Draws a left end tile (frame 0), then iGoalSize-2 middle tiles (frame 1), then a right end
	 * tile (frame 2); with size 6 that is 1+4+1 tiles, centred on the pitch width.
	 */
	public void paintGoalUp(Graphics g, int iScrollX, int iScrollY)
	{		
 		g.setClipRegion(0 , 0 , g.getWidth() , g.getHeight());
 			
 		if(bIsTutorial == false)
		{
	 		iGoalPosY = iGoalUpRealPosY;
	 		
	 		iGoalPosX = ((Pitch.PITCH_W - Resources.iGoalW*iGoalSize)>>1);
	 		
	 		iGoalPosX -= iScrollX;
	 		iGoalPosY -= iScrollY;
		}
		else
		{
			iGoalPosY = iGoalUpRealPosY;
	 		iGoalPosX = ((Resources.WIDTH - Resources.iGoalW*iGoalSize)>>1);
	 		iGoalPosX -= iScrollX;
	 		iGoalPosY -= iScrollY;
		}
		
 		
 		Resources.pSprGoalUp.setFrame(0);
 		Resources.pSprGoalUp.setPosition(iGoalPosX,iGoalPosY);
 		Resources.pSprGoalUp.paint(g);
 		

 		//middle segments
 		for(int i = 0;i<iGoalSize-2;i++)
 		{
	 		Resources.pSprGoalUp.setFrame(1);
	 		Resources.pSprGoalUp.setPosition(iGoalPosX + Resources.iGoalW*(i+1),iGoalPosY);
	 		Resources.pSprGoalUp.paint(g);
 		}
		
 		Resources.pSprGoalUp.setFrame(2);
 		Resources.pSprGoalUp.setPosition(iGoalPosX + Resources.iGoalW*(iGoalSize-1),iGoalPosY);
 		Resources.pSprGoalUp.paint(g);
	
 		
	}
	
	public void paintGoalUpBottom(Graphics g, int iScrollX, int iScrollY)
	{		
		if(bIsTutorial == false)
		{
			iGoalPosX = ((Pitch.PITCH_W - Resources.iGoalW*iGoalSize)>>1);
	 		// This strip sits directly below the pSprGoalUp tiles, with the same tile layout.
	 		iGoalPosY = iGoalUpRealPosY + Resources.pSprGoalUp.getHeight();
	 		iGoalPosY -= iScrollY;
	 		iGoalPosX -= iScrollX;
		}
		else
		{
			iGoalPosX = ((Resources.WIDTH - Resources.iGoalW*iGoalSize)>>1);
	 		iGoalPosY = iGoalUpRealPosY + Resources.pSprGoalUp.getHeight();
	 		iGoalPosY -= iScrollY;
	 		iGoalPosX -= iScrollX;
		}
 		
 		
 		Resources.pSprGoalUpBottom.setFrame(0);
 		Resources.pSprGoalUpBottom.setPosition(iGoalPosX,iGoalPosY);
 		Resources.pSprGoalUpBottom.paint(g);
 		
 		//middle segments
 		for(int i = 0;i<iGoalSize-2;i++)
 		{
	 		Resources.pSprGoalUpBottom.setFrame(1);
	 		Resources.pSprGoalUpBottom.setPosition(iGoalPosX + Resources.iGoalW*(i+1),iGoalPosY);
	 		Resources.pSprGoalUpBottom.paint(g);
 		}
 		
 		Resources.pSprGoalUpBottom.setFrame(2);
 		Resources.pSprGoalUpBottom.setPosition(iGoalPosX + Resources.iGoalW*(iGoalSize-1),iGoalPosY);
 		Resources.pSprGoalUpBottom.paint(g);
 		
 		// The penalty box, spot and arc are skipped when ScreenGame.getPitch() returns null.
 		if(ScreenGame.getPitch() != null) 
 		{
 			int iLineX = ((Pitch.PITCH_W - iWidth2)>>1) - iScrollX;
			
 			g.setColor( 0xffffff );	//white penalty area line
			g.drawRect(iLineX, 0 - iScrollY , iWidth2 , iHeight2);
			
			// The spot's y is iHeight2 minus half the gap between the box and the goal area: with
			// a quad height q, 3q-(3q-q)/2 = 2q below the top line.
			Resources.pImgDot.drawAtPoint( g, ((Pitch.PITCH_W - Resources.iDotW)>>1) - iScrollX, (iHeight2 - ((iHeight2 - iHeight)>>1))- iScrollY);
			
			// The arc sprite is shared, so its flip is set before every draw: flipped for the
			// upper box, unflipped for the lower one.
			Resources.pSprCircle.setVerticalFlip(true);
			Resources.pSprCircle.setFrame(0);
			Resources.pSprCircle.setPosition( ((Pitch.PITCH_W - Resources.iCircleW)>>1) - iScrollX, iHeight2 - iScrollY);
			Resources.pSprCircle.paint(g);
 		}
	}
	
	public void paintGoalDn(Graphics g, int iScrollX, int iScrollY)
	{

 		iGoalPosX = ((Pitch.PITCH_W - Resources.iGoalW*iGoalSize)>>1);
 		// Positioned so the back sprite's bottom lines up with the bottom of the pSprGoalBottom
 		// strip drawn at PITCH_H: y = PITCH_H + bottom height - goal height.
 		iGoalPosY = iGoalDnRealPosY + Resources.pSprGoalBottom.getHeight() - Resources.pSprGoal.getHeight();
 		iGoalPosX -= iScrollX;
 		iGoalPosY -= iScrollY;
 		
 		Resources.pSprGoal.setFrame(0);
 		Resources.pSprGoal.setPosition(iGoalPosX,iGoalPosY);
 		Resources.pSprGoal.paint(g);
 		
 		//middle segments
 		for(int i = 0;i<iGoalSize-2;i++)
 		{
	 		Resources.pSprGoal.setFrame(1);
	 		Resources.pSprGoal.setPosition(iGoalPosX + Resources.iGoalW*(i+1),iGoalPosY);
	 		Resources.pSprGoal.paint(g);
 		}
 		
 		Resources.pSprGoal.setFrame(2);
 		Resources.pSprGoal.setPosition(iGoalPosX +  Resources.iGoalW*(iGoalSize-1),iGoalPosY);
 		Resources.pSprGoal.paint(g);

	}	

	public void paintGoalDnBottom(Graphics g, int iScrollX, int iScrollY)
	{
 		g.setClipRegion(0 , 0 , g.getWidth() , g.getHeight());
 		
 		// Uses the bottom strip's own tile width, iGoalBottomW, instead of iGoalW.
 		iGoalPosX = ((Pitch.PITCH_W - Resources.iGoalBottomW*iGoalSize)>>1);

 		iGoalPosY = iGoalUpRealPosY;
 		iGoalPosY = iGoalDnRealPosY;

 		
 		iGoalPosX -= iScrollX;
 		iGoalPosY -= iScrollY;
 		
 		Resources.pSprGoalBottom.setFrame(0);
 		Resources.pSprGoalBottom.setPosition(iGoalPosX,iGoalPosY);
 		Resources.pSprGoalBottom.paint(g);
 		
 		//middle segments
 		for(int i = 0;i<iGoalSize-2;i++)
 		{
	 		Resources.pSprGoalBottom.setFrame(1);
	 		Resources.pSprGoalBottom.setPosition(iGoalPosX + Resources.iGoalBottomW*(i+1),iGoalPosY);
	 		Resources.pSprGoalBottom.paint(g);
 		}
 		
 		Resources.pSprGoalBottom.setFrame(2);
 		Resources.pSprGoalBottom.setPosition(iGoalPosX +  Resources.iGoalBottomW*(iGoalSize-1),iGoalPosY);
 		Resources.pSprGoalBottom.paint(g);
 		
		int iLineX = ((Pitch.PITCH_W - iWidth2)>>1) - iScrollX;
		
 		g.setColor( 0xffffff );	//white penalty area line
		
		g.drawRect(iLineX, Pitch.PITCH_H - iHeight2 - iScrollY , iWidth2 , iHeight2);
		
		// Mirrors the upper spot: PITCH_H - 3q + q puts it 2q above the bottom line.
		Resources.pImgDot.drawAtPoint( g, ((Pitch.PITCH_W - Resources.iDotW)>>1)- iScrollX, Pitch.PITCH_H - iHeight2 - iScrollY + ((iHeight2 - iHeight)>>1));
		
		Resources.pSprCircle.setVerticalFlip(false);
		Resources.pSprCircle.setFrame(0);
		// The arc's top is one circle height above the box's top edge, so the arc sits on the
		// box's edge facing midfield.
		Resources.pSprCircle.setPosition( ((Pitch.PITCH_W - Resources.iCircleW)>>1) - iScrollX, Pitch.PITCH_H - iHeight2 - Resources.iCircleH - iScrollY);
		Resources.pSprCircle.paint(g);

	}


	public boolean wasBounced() 
	{
		// Reports the flag that isInGoal sets when it bounces the ball off the crossbar height or
		// a post.
		return bBallBounced;
	}
	
}
