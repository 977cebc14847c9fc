/*
 * Keeps a vertically stacked, horizontally centred list of up to ten menu captions, sizes them
 * from MenuArtRenderer's arrow dimensions and paints them below a pole. Items are added after
 * reset. Each add, and each setDspY, recomputes every item's centre row, stretch and caption
 * position. Key and pointer handlers move iSelectedMenuItem, which is painted in the selected
 * colours, and the activation keys pass that index to the registered IMenuItemActivator.
 * getInstance returns one shared instance.
 */
package sk.minotra.spf;

import simple.core.Application;
import simple.debug.DebugOutput;
import simple.input.Key;
import simple.input.Keys;
import simple.video.Graphics;

public class MenuSystem {
	private static MenuSystem pInstance = null;
	public static MenuSystem getInstance()
	{
		if(pInstance == null)
		{
			pInstance = new MenuSystem();
		}
		
		return pInstance;
	}
	
	public void releaseInstance()
	{
	    // Only the static reference is cleared: a caller still holding the object can keep using
	    // it, and the next getInstance builds a new one.
	    if(pInstance != null)
	    {
	    	pInstance = null;
	    	System.gc();
	    }
	}

	int iMenuItemPosX;
	int iMenuItemsCount;
	int iSelectedMenuItem;
	
	final int MAX_MENU_ITEMS = 10;
	String[] astrMenuItemsCaption = new String[MAX_MENU_ITEMS];
	int[] aiMenuItemsPosX = new int[MAX_MENU_ITEMS];
	int[] aiMenuItemsPosY = new int[MAX_MENU_ITEMS];
	int[] aiMenuItemsWidth = new int[MAX_MENU_ITEMS];
	int[] aiMenuItemsStretchX = new int[MAX_MENU_ITEMS];
	int[] aiMenuItemsStretchY = new int[MAX_MENU_ITEMS];
	boolean[] abMenuItemsRight = new boolean[MAX_MENU_ITEMS];
	//highlighted menu items blink
	int iHighlightedItem = -1;
	
	//Menu draw y shift
	int iDspY = 0;
	
	//Interface specifying methods for implementation by the class,
	//that would handle menu item selection
	private IMenuItemActivator pMenuItemActivator = null;
	
	//Menu item height, taken once on construction
	int iMenuItemH = MenuArtRenderer.getMenuItemHeight();
	//Gap between menu items - a sixth of the item height
	int iMenuItemGap = iMenuItemH*100/6/100;
	
	/**
	 * Field initialisers run before reset, so iMenuItemH and iMenuItemGap are taken from
	 * MenuArtRenderer at construction and are zero if calculateMenuArtArrays has not run. The gap
	 * equals iMenuItemH / 6 rounded down; for example, 74 gives 12.
	 */
	public MenuSystem() {
		reset();
	}
	
	public void setDspY(final int iDspY)
	{
		this.iDspY = iDspY;
		// Item rows depend on iDspY, so all positions are recomputed at once.
		calculateMenuItemsPositions();
	}
		
	public void setSelectedItem(final int iSelectedItem)
	{
		this.iSelectedMenuItem = iSelectedItem;
	}
	
	public void setHighlightedItem(final int iHighlightedItem)
	{
		this.iHighlightedItem = iHighlightedItem;
	}
	
	public void setMenuItemActivator(final IMenuItemActivator pMenuItemActivator)
	{
		this.pMenuItemActivator = pMenuItemActivator;
	}
		
	public void reset()
	{
		// Only the count, selection and highlight are cleared; old captions stay in the arrays
		// until addMenuItem overwrites them.
		iMenuItemsCount = 0;
		iSelectedMenuItem = 0;
		iHighlightedItem = -1;
	}
	
	public void addMenuItem(String strItemCaption, boolean bRight)
	{
		// At most MAX_MENU_ITEMS adds may be made between resets; an eleventh indexes past the
		// arrays and throws ArrayIndexOutOfBoundsException.
		astrMenuItemsCaption[iMenuItemsCount] = strItemCaption;
		abMenuItemsRight[iMenuItemsCount++] = bRight;
		
		calculateMenuItemsPositions();
	}

	private void calculateMenuItemsPositions() {
		DebugOutput.traceIn(100, "MenuSystem", ">> calculateMenuItemsPositions()");
		
		//half of the item count
		int iSize = iMenuItemsCount;
		final int iSize2 = iSize / 2;
		
		// Centres the block in the space below iDspY: half that height minus iSize2 item heights
		// and iSize2 - 1 gaps. Example: screen 320, iDspY 0, height 20, gap 3 and four items give
		// 160 - 40 - 3 = 117, so the centre rows are 117, 140, 163 and 186.
		int iPosY = iDspY + ((Resources.iScreenH - iDspY)/2 - iMenuItemH * iSize2  - (iSize2 - 1) * iMenuItemGap); 
				
		for (int i = 0; i < iSize; i++) {
			DebugOutput.trace(100, "MenuSystem", "  iPosY : " + iPosY);
			aiMenuItemsPosY[i] = iPosY;
			calculateMenuItemVars(i);
			iPosY += iMenuItemH + iMenuItemGap;
		}
		
		DebugOutput.traceOut(100, "MenuSystem", "<< calculateMenuItemsPositions()");
	}
	
	private void calculateMenuItemVars(final int iIdx)
	{
		final int iFontH = Texts.getFontHeight();
		final int iItemW = Texts.getTextWidth(astrMenuItemsCaption[iIdx]);
		final int iSpacesW = Texts.getTextWidth("AAAAA");
		
		// The caption x centres the unpadded text, while the plate width adds five 'A' widths of
		// padding.
		aiMenuItemsPosX[iIdx] = (Resources.iScreenW - iItemW) / 2;
		aiMenuItemsWidth[iIdx] = iItemW + iSpacesW;
		
		// The vertical stretch only grows the plate when the font plus padding is taller than the
		// template, and it is never negative.
		int iStretchY = (iFontH+6 - MenuArtRenderer.getMenuItemHeight()) / 2;//+6 is visual padding
		if (iStretchY < 0) {
			iStretchY = 0;
		}
		
		// The stretch widens the template arrow, or narrows it if negative, by half the difference
		// between the padded width and the template width on each side.
		aiMenuItemsStretchX[iIdx] = (aiMenuItemsWidth[iIdx] - MenuArtRenderer.getMenuItemWidth()) / 2;
		
		aiMenuItemsStretchY[iIdx] = iStretchY;
		
	}

	void paintMenuItem(Graphics g, final int iIdx)
	{
		final boolean bSelected = (iIdx == iSelectedMenuItem)?true:false; 
		if(abMenuItemsRight[iIdx])
		{
			MenuArtRenderer.paintArrowRight(g, Resources.iScreenW/2, aiMenuItemsPosY[iIdx],
					aiMenuItemsStretchX[iIdx], aiMenuItemsStretchY[iIdx],
					bSelected);	
		}
		else
		{
			MenuArtRenderer.paintArrowLeft(g, Resources.iScreenW/2, aiMenuItemsPosY[iIdx],
					aiMenuItemsStretchX[iIdx], aiMenuItemsStretchY[iIdx],
					bSelected);
		}
		
		// A highlighted caption blinks: it is drawn only while the update counter mod 10 is 5 to
		// 9, half of each ten-tick cycle; the text is offset by half the font height to centre it
		// on the row.
		if(iIdx != iHighlightedItem || Application.getUpdateCounter()%10 >= 5)
		{
		    Texts.drawTextAtPos(g, 
		            aiMenuItemsPosX[iIdx], 
		            aiMenuItemsPosY[iIdx] - Texts.getFontHeight()/2, 
		            astrMenuItemsCaption[iIdx]);
		}
	}

	public void paintMenu(Graphics g) {
		//half of the item count
		int iSize = iMenuItemsCount;
		final int iSize2 = iSize / 2;
		
		// Uses the same start row as calculateMenuItemsPositions; the pole tip is placed two item
		// heights above the first item's centre.
		final int iPosY = iDspY + ((Resources.iScreenH - iDspY)/2 - iMenuItemH * iSize2  - (iSize2 - 1) * iMenuItemGap); 
				
		//Draw pole
		MenuArtRenderer.paintPole(g, Resources.iScreenW/2, iPosY - iMenuItemH*2);
		
		for (int i = 0; i < iSize; i++) {
			paintMenuItem(g, i);
		}

	}
	
	//Up: game action 1, '2', 'e'; down: game action 6, '8', 'x';
	//activate: left soft key, game action 8, '5', 'd'
	public void keyPressed(Key pKey)
	{
		if ((pKey.iGameAction == Keys.KEY_UP) ||
				(pKey.iValue == Keys.KEY_NUM2) ||
				(pKey.iValue == 101)) {
			// Wraps around, so moving up from item 0 selects the last item, and moving down from
			// the last item selects item 0.
			iSelectedMenuItem--;
			if(iSelectedMenuItem < 0)
			{
				iSelectedMenuItem += iMenuItemsCount;
			}
		}
		if ((pKey.iGameAction == Keys.KEY_DOWN) ||
				(pKey.iValue == Keys.KEY_NUM8) ||
				(pKey.iValue == 120)) {
			iSelectedMenuItem++;
			if(iSelectedMenuItem >= iMenuItemsCount)
			{
				iSelectedMenuItem -= iMenuItemsCount;
			}
		}
		
		if((pKey.iValue == Keys.KEY_FNLEFT) ||
				pKey.iGameAction == Keys.KEY_FIRE ||	
				(pKey.iValue == Keys.KEY_NUM5) ||
				(pKey.iValue == 100))
		{
			// activateSelectedMenuItem dereferences the activator, so activation keys do nothing
			// until one is set.
			if(pMenuItemActivator != null)
			{
				activateSelectedMenuItem();
			}
		}
    }
	
	//Selects the menu item whose row and width contain the point
	public void pointerPressed(int x, int y) 
	{
		final int iMenuItemH2 = (iMenuItemH / 2);
		int i = 0;
		for (; i < iMenuItemsCount; i++)
		{
			// Rows are tested in order, and the first one whose centre lies within half an item
			// height of y and whose padded span contains x is selected. A miss leaves the
			// selection unchanged, and nothing is activated here.
			if (Math.abs(aiMenuItemsPosY[i] - y) <=  iMenuItemH2)
			{
				// The arrow spans the padded width, centred on the screen like the caption.
				final int iLeft = (Resources.iScreenW - aiMenuItemsWidth[i]) / 2;
				if (x >= iLeft && x <= iLeft + aiMenuItemsWidth[i])
				{
					iSelectedMenuItem = i;
					break;
				}
			}
		}	    
	}

	public void activateSelectedMenuItem() {
		pMenuItemActivator.activateMenuItem(iSelectedMenuItem);
	}

}
