/*
 * Paints the menu art: arrow-shaped item plates, a function-key button, a pole and a bordered
 * table, each built from filled shapes layered as a base, a lighter face, a darker face and an
 * outline. calculateMenuArtArrays derives the arrow's five template vertices from the current
 * screen size. It must run before any size getter or arrow painter, because those read the
 * template. Each polygon painter writes its vertices into the shared static scratch arrays and
 * passes them to Graphics, so their contents hold only for the call in progress. A selected flag
 * swaps each colour for its *_SEL counterpart.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class MenuArtRenderer {
	/**
	 * The normal and *_SEL sets are chosen per fill by bSelected; each set pairs a base, a lighter
	 * top face, a darker bottom face and an outline colour.
	 */
	static final int COL_BASE = 	0xBE9426;
	static final int COL_LIGHTEN = 	0xFCCD32;
	static final int COL_DARKEN = 	0x795C1A;
	static final int COL_BASE_SEL = 	0xDE4E00;
	static final int COL_LIGHTEN_SEL = 	0xFF7B33;
	static final int COL_DARKEN_SEL = 	0x883000;
	static final int COL_OUTLINE = 	0x624F0F;
	static final int COL_OUTLINE_SEL = 	0x662400;
	static final int COL_POLE_BASE_LEFT = 0x4A3B09;
	
	/**
	 * Scratch vertex buffers for 5-, 4- and 3-point polygons; the painters overwrite them on every
	 * call instead of allocating new arrays.
	 */
	static int[] aiPosXArray5 = new int[5];
	static int[] aiPosYArray5 = new int[5];
	static int[] aiPosXArray4 = new int[4];
	static int[] aiPosYArray4 = new int[4];
	static int[] aiPosXArray3 = new int[3];
	static int[] aiPosYArray3 = new int[3];

	/**
	 * Template arrow vertices relative to its centre, filled by calculateMenuArtArrays: 0 top
	 * left, 1 top right, 2 tip, 3 bottom right, 4 bottom left.
	 */
	static int[] aiPosXArrowRight = new int[5];
	static int[] aiPosYArrowRight = new int[5];
	
	static int BORDER_SIZE = 3;//in pixels
	
	static void calculateMenuArtArrays()
	{		
		// Screen size over 1000 in Fixed units, so multiplying by a count of thousandths and
		// converting back gives pixels; on a 240-wide screen the template reaches roughly 57 px
		// left and 61 px right of the centre.
		final int FP_ScreenW1000 = Fixed.intToFixed(Resources.iScreenW) / 1000;
		final int FP_ScreenH1000 = Fixed.intToFixed(Resources.iScreenH) / 1000;

		//Arrow vertices relative to its center, in thousandths of the screen size
		aiPosXArrowRight[0] = -Fixed.fixedToInt(FP_ScreenW1000 * 237);
		aiPosXArrowRight[1] = Fixed.fixedToInt(FP_ScreenW1000 * 175);
		aiPosXArrowRight[2] = Fixed.fixedToInt(FP_ScreenW1000 * 254);
		aiPosXArrowRight[3] = Fixed.fixedToInt(FP_ScreenW1000 * 204);
		aiPosXArrowRight[4] = -Fixed.fixedToInt(FP_ScreenW1000 * 233);

		aiPosYArrowRight[0] = -Fixed.fixedToInt(FP_ScreenH1000 * 34);
		aiPosYArrowRight[1] = -Fixed.fixedToInt(FP_ScreenH1000 * 34);
		aiPosYArrowRight[2] = Fixed.fixedToInt(FP_ScreenH1000 * 3);
		aiPosYArrowRight[3] = Fixed.fixedToInt(FP_ScreenH1000 * 37);
		aiPosYArrowRight[4] = Fixed.fixedToInt(FP_ScreenH1000 * 40);
		
		// BORDER_SIZE is a mutable static read by paintTable, so each recalculation restores it.
		BORDER_SIZE = 3;
	}
	
	public static int getMenuItemHeight()
	{
	    // Top-left to bottom-left vertex: 34 + 40 = 74 thousandths of the screen height; zero
	    // until calculateMenuArtArrays has run.
	    return aiPosYArrowRight[4] - aiPosYArrowRight[0];
	}
	
	public static int getMenuItemWidth()
	{
	    // Top-left vertex to tip: 237 + 254 = 491 thousandths of the screen width, just under half
	    // the screen.
	    return aiPosXArrowRight[2] - aiPosXArrowRight[0];
	}
	
	/**
	 * Paints the menu arrow right centered at center point 'iPosX'x'iPosY'
	 * and stretching it's outside vertices by coordinates 'iStretchX'x'iStretchY'
	 * @param g
	 * @param iPosX
	 * @param iPosY
	 * @param iStretchX
	 * @param iStretchY
	 * @param bSelected
	 */
	public static void paintArrowRight(Graphics g, int iPosX, int iPosY,
			int iStretchX, int iStretchY, boolean bSelected) {
	
		// Outer vertices move away from the centre by the stretch amounts: left ones further left,
		// right ones further right, top ones up and bottom ones down. The tip (2) moves only
		// horizontally, so it stays on the centre row. A negative stretch shrinks the plate.
		aiPosXArray5[0] = aiPosXArrowRight[0] + iPosX - iStretchX;
		aiPosYArray5[0] = aiPosYArrowRight[0] + iPosY - iStretchY;

		aiPosXArray5[1] = aiPosXArrowRight[1] + iPosX + iStretchX;
		aiPosYArray5[1] = aiPosYArrowRight[1] + iPosY - iStretchY;

		aiPosXArray5[2] = aiPosXArrowRight[2] + iPosX + iStretchX;
		aiPosYArray5[2] = aiPosYArrowRight[2] + iPosY;

		aiPosXArray5[3] = aiPosXArrowRight[3] + iPosX + iStretchX;
		aiPosYArray5[3] = aiPosYArrowRight[3] + iPosY+ iStretchY;

		aiPosXArray5[4] = aiPosXArrowRight[4] + iPosX - iStretchX;
		aiPosYArray5[4] = aiPosYArrowRight[4] + iPosY + iStretchY;
		
		//Fill middle
		g.setColor(COL_BASE);	
		// The middle fill covers the whole outline, so the face bands below are painted over it.
		if(bSelected) g.setColor(COL_BASE_SEL);		
		g.fillPoly(aiPosXArray5, aiPosYArray5);
		
		//Fill top side
		aiPosXArray4[0] = aiPosXArray5[0];
		aiPosYArray4[0] = aiPosYArray5[0];
		
		aiPosXArray4[1] = aiPosXArray5[1];
		aiPosYArray4[1] = aiPosYArray5[1];

		// The top band hangs 4 px below the right corner and 5 px below the left one, which gives
		// the slanted highlight.
		aiPosXArray4[2] = aiPosXArray5[1];
		aiPosYArray4[2] = aiPosYArray5[1] + 4;//with some stretch effect

		aiPosXArray4[3] = aiPosXArray5[0];
		aiPosYArray4[3] = aiPosYArray5[0] + 5;
		
		g.setColor(COL_LIGHTEN);	
		if(bSelected) g.setColor(COL_LIGHTEN_SEL);
		g.fillPoly(aiPosXArray4, aiPosYArray4);
		
		//Fill right side
		aiPosXArray3[0] = aiPosXArray5[1];
		aiPosYArray3[0] = aiPosYArray5[1];
		
		aiPosXArray3[1] = aiPosXArray5[2];
		aiPosYArray3[1] = aiPosYArray5[2];		
		
		
		aiPosXArray3[2] = aiPosXArray5[1];
		aiPosYArray3[2] = aiPosYArray5[1] + 4;//with some stretch effect
		

		// No colour change here: the tip triangle reuses the lighter colour still set for the top
		// band.
		g.fillPoly(aiPosXArray3, aiPosYArray3);
		
		//Fill bottom side
		aiPosXArray4[0] = aiPosXArray5[3];
		aiPosYArray4[0] = aiPosYArray5[3];
		
		aiPosXArray4[1] = aiPosXArray5[4];
		aiPosYArray4[1] = aiPosYArray5[4];

		aiPosXArray4[2] = aiPosXArray5[4];
		aiPosYArray4[2] = aiPosYArray5[4] - 3;//with some stretch effect

		// The dark band's inner edge sits 3 px above the bottom-left corner and 2 px up and 2 px
		// toward the tip from the bottom-right one.
		aiPosXArray4[3] = aiPosXArray5[3] + 2;
		aiPosYArray4[3] = aiPosYArray5[3] - 2;
		
		
		g.setColor(COL_DARKEN);	
		if(bSelected) g.setColor(COL_DARKEN_SEL);
		g.fillPoly(aiPosXArray4, aiPosYArray4);	
		
		//Stroke outside
		g.setColor(COL_OUTLINE);	
		if(bSelected) g.setColor(COL_OUTLINE_SEL);
		
		// The outline is stroked last, over the five original vertices, so it lies on top of every
		// fill.
		g.drawPoly(aiPosXArray5, aiPosYArray5);	
		
	}	
	
	public static void paintArrowLeft(Graphics g, int iPosX, int iPosY,
			int iStretchX, int iStretchY, boolean bSelected) {
	
		// Mirror of paintArrowRight. Template x values are negated so the tip points left, and the
		// horizontal stretch signs flip so that stretching still widens the plate.
		aiPosXArray5[0] = -aiPosXArrowRight[0] + iPosX + iStretchX;
		aiPosYArray5[0] = aiPosYArrowRight[0] + iPosY - iStretchY;

		aiPosXArray5[1] = -aiPosXArrowRight[1] + iPosX - iStretchX;
		aiPosYArray5[1] = aiPosYArrowRight[1] + iPosY - iStretchY;

		aiPosXArray5[2] = -aiPosXArrowRight[2] + iPosX - iStretchX;
		aiPosYArray5[2] = aiPosYArrowRight[2] + iPosY;

		aiPosXArray5[3] = -aiPosXArrowRight[3] + iPosX - iStretchX;
		aiPosYArray5[3] = aiPosYArrowRight[3] + iPosY+ iStretchY;

		aiPosXArray5[4] = -aiPosXArrowRight[4] + iPosX + iStretchX;
		aiPosYArray5[4] = aiPosYArrowRight[4] + iPosY + iStretchY;
		
		//Fill middle
		g.setColor(COL_BASE);	
		if(bSelected) g.setColor(COL_BASE_SEL);		
		g.fillPoly(aiPosXArray5, aiPosYArray5);
		
		//Fill top side
		aiPosXArray4[0] = aiPosXArray5[0];
		aiPosYArray4[0] = aiPosYArray5[0];
		
		aiPosXArray4[1] = aiPosXArray5[1];
		aiPosYArray4[1] = aiPosYArray5[1];

		aiPosXArray4[2] = aiPosXArray5[1];
		aiPosYArray4[2] = aiPosYArray5[1] + 4;//with some stretch effect

		aiPosXArray4[3] = aiPosXArray5[0];
		aiPosYArray4[3] = aiPosYArray5[0] + 5;
		
		g.setColor(COL_LIGHTEN);	
		if(bSelected) g.setColor(COL_LIGHTEN_SEL);
		g.fillPoly(aiPosXArray4, aiPosYArray4);
		
		//Fill left side
		aiPosXArray3[0] = aiPosXArray5[1];
		aiPosYArray3[0] = aiPosYArray5[1];
		
		aiPosXArray3[1] = aiPosXArray5[2];
		aiPosYArray3[1] = aiPosYArray5[2];		
		
		
		aiPosXArray3[2] = aiPosXArray5[1];
		aiPosYArray3[2] = aiPosYArray5[1] + 4;//with some stretch effect
		

		g.fillPoly(aiPosXArray3, aiPosYArray3);
		
		//Fill bottom side
		aiPosXArray4[0] = aiPosXArray5[3];
		aiPosYArray4[0] = aiPosYArray5[3];
		
		aiPosXArray4[1] = aiPosXArray5[4];
		aiPosYArray4[1] = aiPosYArray5[4];

		aiPosXArray4[2] = aiPosXArray5[4];
		aiPosYArray4[2] = aiPosYArray5[4] - 3;//with some stretch effect

		// The inner corner moves 2 px toward the left-pointing tip, mirroring the +2 in
		// paintArrowRight.
		aiPosXArray4[3] = aiPosXArray5[3] - 2;
		aiPosYArray4[3] = aiPosYArray5[3] - 2;
		
		
		g.setColor(COL_DARKEN);	
		if(bSelected) g.setColor(COL_DARKEN_SEL);
		g.fillPoly(aiPosXArray4, aiPosYArray4);	
		
		//Stroke outside
		g.setColor(COL_OUTLINE);	
		if(bSelected) g.setColor(COL_OUTLINE_SEL);
		
		g.drawPoly(aiPosXArray5, aiPosYArray5);	
		
	}	

	
	public static void paintFnButton(Graphics g, boolean bSelected, boolean bRight) {
		// iW and iX are zero, so the button sits against the screen's left edge with its bottom
		// flush with the screen bottom; its width comes only from the few pixel offsets below.
		int iW = 0;
		final int iH = getMenuItemHeight();
		final int iX = 0;
		final int iY = Resources.iScreenH - iH;

		// bRight picks between two quads: with bRight the x values of vertices 0 to 3 are 4, 0, 0,
		// 2; without it they are 0, -6, -3, 0.
		aiPosXArray5[0] = iX + iW + (bRight?4:0);
		aiPosYArray5[0] = iY;

		aiPosXArray5[1] = iX + iW - (bRight?0:6);
		aiPosYArray5[1] = iY;

		aiPosXArray5[2] = iX + iW - (bRight?0:3);
		aiPosYArray5[2] = iY + iH;

		aiPosXArray5[3] = iX + iW + (bRight?2:0);
		aiPosYArray5[3] = iY + iH;


		// The vertex arrays are passed without a count, so the four points are copied into the
		// 4-point buffer to form a quad.
		for(int i = 0; i < 4; ++i)		
		{
			aiPosXArray4[i] = aiPosXArray5[i];
			aiPosYArray4[i] = aiPosYArray5[i];
		}
		
		
		g.setColor(COL_BASE_SEL);		
		g.fillPoly(aiPosXArray4, aiPosYArray4);
		
		//Top background
		aiPosXArray4[0] = aiPosXArray5[0];
		aiPosYArray4[0] = aiPosYArray5[0];

		aiPosXArray4[1] = aiPosXArray5[1];
		aiPosYArray4[1] = aiPosYArray5[1];

		aiPosXArray4[2] = aiPosXArray5[1];
		aiPosYArray4[2] = aiPosYArray5[1] + (bRight?4:5);//with some stretch effect

		aiPosXArray4[3] = aiPosXArray5[0];
		aiPosYArray4[3] = aiPosYArray5[0] + (bRight?5:4);

		g.setColor(COL_LIGHTEN_SEL);	
		g.fillPoly(aiPosXArray4, aiPosYArray4);
		
		
		//Slanted sides highlight
		if(bRight)
		{
			aiPosXArray3[0] = aiPosXArray5[0];
			aiPosYArray3[0] = aiPosYArray5[0];
			
			aiPosXArray3[1] = aiPosXArray5[0] + 6;
			aiPosYArray3[1] = aiPosYArray5[0];		
			
			
			aiPosXArray3[2] = aiPosXArray5[3];
			aiPosYArray3[2] = aiPosYArray5[3];
		}
		else
		{
			aiPosXArray3[0] = aiPosXArray5[1] - 6;
			aiPosYArray3[0] = aiPosYArray5[1];
			
			aiPosXArray3[1] = aiPosXArray5[1];
			aiPosYArray3[1] = aiPosYArray5[1];		
			
			
			aiPosXArray3[2] = aiPosXArray5[2];
			aiPosYArray3[2] = aiPosYArray5[2];
		}
		g.fillPoly(aiPosXArray3, aiPosYArray3);
		
		
		//right shadow
		aiPosXArray4[0] = aiPosXArray5[2];
		aiPosYArray4[0] = aiPosYArray5[2];
		
		aiPosXArray4[1] = aiPosXArray5[3];
		aiPosYArray4[1] = aiPosYArray5[3];

		aiPosXArray4[2] = aiPosXArray5[3];
		aiPosYArray4[2] = aiPosYArray5[3] - (bRight?3:2);//with some stretch effect

		aiPosXArray4[3] = aiPosXArray5[2] + 2;
		aiPosYArray4[3] = aiPosYArray5[2] - (bRight?2:3);
		
		
		g.setColor(COL_DARKEN_SEL);	
		g.fillPoly(aiPosXArray4, aiPosYArray4);	
		
		//Stroke outside
		for(int i = 0; i < 4; ++i)		
		{
			aiPosXArray4[i] = aiPosXArray5[i];
			aiPosYArray4[i] = aiPosYArray5[i];
		}
		
		// The four outline vertices were copied again above because the shadow step overwrote the
		// 4-point buffer.
		g.setColor(COL_OUTLINE_SEL);
		g.drawPoly(aiPosXArray4, aiPosYArray4);
		

	}
	
	
	public static void paintPole(Graphics g, int iPosX, int iPosY)
	{
		// The pole extends iPoleW on each side of iPosX; the cone tip is at (iPosX, iPosY) and its
		// base is iPoleW below the tip.
		final int iPoleH = getMenuItemHeight();
		final int iPoleW = iPoleH/2;
		//Height of the cone front faces' inner vertex
		final int iConeH = iPoleH / 3;
		
		//Paint left base - dark shadow
		g.setColor(COL_POLE_BASE_LEFT);
		// The base rectangles are iScreenH tall from the cone base, enough to reach past the
		// screen bottom from any on-screen start.
		g.fillRect(iPosX-iPoleW, iPosY+iPoleW, iPoleH, Resources.iScreenH);
		
		//Paint right base - darker shade
		g.setColor(COL_DARKEN);
		// The right half is repainted darker and one pixel narrower, and a 1-px dark line one
		// pixel in from the left forms the left border.
		g.fillRect(iPosX, iPosY+iPoleW, iPoleW-1, Resources.iScreenH);
		g.fillRect(iPosX-iPoleW+1, iPosY+iPoleW, 1, Resources.iScreenH);//left border
		
		//Paint left pole side (the whole cone)
		//Paint left cone side - dark shadow
		g.setColor(COL_POLE_BASE_LEFT);
		g.fillTriangle(iPosX, iPosY,
					   iPosX+iPoleW, iPosY+iPoleW,
				       iPosX-iPoleW, iPosY+iPoleW);
		//Paint right cone side - darker shade
		g.setColor(COL_DARKEN);
		g.fillTriangle(iPosX, iPosY,
						   iPosX+iPoleW, iPosY+iPoleW,
					       iPosX, iPosY+iPoleW);
		
		//Paint right cone front side - light shade
		g.setColor(COL_LIGHTEN);
		// The front faces are inset one pixel from the cone edges and meet at the inner vertex:
		// lighter on the right, base colour on the left.
		g.fillTriangle(iPosX, iPosY+1,
				       iPosX+iPoleW-1, iPosY+iPoleW, 
				       iPosX, iPosY+iConeH);

		//Paint left cone front side - base color
		g.setColor(COL_BASE);
		g.fillTriangle(iPosX, iPosY+iConeH,
				       iPosX-iPoleW+1, iPosY+iPoleW,
				       iPosX, iPosY+1);
	}
	
	public static void paintTable(Graphics g, final int iPosX, final int iPosY, final int iWidth, final int iHeight)
	{
		//Paint base
		g.setColor(COL_BASE);
		g.fillRect(iPosX, iPosY, iWidth, iHeight);
		
		//Paint left and bottom dark 3px strokes
		g.setColor(COL_DARKEN);
		// Dark strokes go first, so the light right and top strokes drawn after them cover the
		// top-left and bottom-right corners where they overlap.
		g.fillRect(iPosX, iPosY, BORDER_SIZE, iHeight);
		g.fillRect(iPosX, iPosY + iHeight - BORDER_SIZE, iWidth, BORDER_SIZE);
		
		//Paint right and top light 3px strokes
		g.setColor(COL_LIGHTEN);
		g.fillRect(iPosX + iWidth - BORDER_SIZE, iPosY, BORDER_SIZE, iHeight);
		g.fillRect(iPosX, iPosY, iWidth, BORDER_SIZE);
		
		//Paint outside with the pole base color
		g.setColor(COL_POLE_BASE_LEFT);
		// The outline is drawn last, over the border strokes.
		g.drawRect(iPosX, iPosY, iWidth, iHeight);
	}

}
