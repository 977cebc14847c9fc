/*
 * Runs the game's menu screen as a state machine on iMode. The first update loads the menu
 * resources and then shows a main menu of four touch balls; these lead to instructions, about,
 * options and game selection. Game selection branches into friendly-match setup, cup creation or
 * resume, or the tutorial, and each ends by swapping MyApplication's active screen. Every screen
 * change goes through callAnimationToMode, which records the old and new mode and locks input
 * while update advances iAnimationStep and paintScreen slides both screens sideways. Setup choices
 * are written straight into Globals before startGame builds a ScreenGame. The static StringBuffer
 * sb holds the time text, the nation name or the instruction text, so each paint shows whichever
 * of these was written last.
 */
package sk.minotra.spf;

import inlogic.android.app.InlogicSimpleActivity;

import java.util.Vector;

import simple.core.Device;
import simple.input.Key;
import simple.input.Keys;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

import trck.connect2media.Tracker;

/**
 * Implements IScreen. The class clears MyApplication.pScrMenu itself when it hands control to the
 * game or tutorial screen, so any later menu visit needs a new instance.
 */
public class ScreenMenu implements IScreen
{
    /**
     * Static, so it outlives the instance. updateModeLoadingRes uses it to skip the loading
     * repaint only on the first construction, then sets it false for every later menu.
     */
    public static boolean bFirstTime       = true;
    /**
     * Upper bound in minutes for both match time and cup time. The lower bound of 3 minutes is
     * written directly into setTimeDec, setCupTimeDec and the arrow-hiding tests, so changing one
     * bound does not move the other.
     */
    final int             MAX_TIME         = 45;
	/**
	 * Indices that pointerPressed passes to callMode for the four menu balls. Ball i also paints
	 * icon frame i, so the icon sheet order must match these values. Value 4 is handled by
	 * callMode but has no ball.
	 */
	final int             INMENU_MODE_INSTRUCTIONS = 0;
	final int             INMENU_MODE_ABOUT = 1;
	final int             INMENU_MODE_OPTIONS = 2;
	final int             INMENU_MODE_NEW_GAME = 3;
	final int             INMENU_MODE_QUIT = 4;
	
	/**
	 * Values held in iMode, iOldMode and iNewMode. paintScreen, paintOldScreen, paintNewScreen,
	 * keyPressed and pointerPressed all dispatch on them. MODE_VOID matches no case, so after
	 * startGame this screen neither paints a mode nor reacts to input.
	 */
	final int             MODE_VOID             = 0;
	final int             MODE_LOADINGRES       = 1;
	final int             MODE_MENU             = 2;
	final int             MODE_OPTIONS          = 3;
	final int             MODE_CREATING_TEAM    = 4;
	final int             MODE_ABOUT            = 5;
	final int             MODE_QUIT             = 6;
    final int             MODE_GAME_SELECTION   = 7;
    final int 			  MODE_LOS 				= 8;
    final int 			  MODE_INSTRUCTIONS		= 9;
    final int 			  MODE_SELECT_TEAMS 	= 10;
    final int 			  MODE_ERASE_CUP 		= 11;
    /**
     * Declared static but used in the same switch labels as the instance constants; the values
     * only need to differ from the others.
     */
    static final int      MODE_CREATE_CUP  		= 21;
    static final int      MODE_CUP_INFO  		= 22;

    private MyApplication pMyApplication        = null;
    /**
     * Last ball index touched on the main menu; it starts at the new-game index.
     */
    private int           iSelectedMenuItem     = INMENU_MODE_NEW_GAME;
    /**
     * Selected row on the game-selection screen. recalculateMenu resets it to 0, and the up and
     * down keys clamp it to 0..3.
     */
    private int           iMenuSelector         = 0;

    /**
     * Pixels the current slide has advanced, 0 when idle. paintScreen draws the two-screen slide
     * only while this is non-zero.
     */
    private int           iAnimationStep        = 0;
    /**
     * Set by callAnimationToMode and cleared by animateToNextMode when the slide ends. While
     * bAnimationLock is true, keyPressed ignores keys and paintScreen skips the normal
     * single-screen paint.
     */
    private boolean       bAnimateToNextMode    = false;
    private boolean       bAnimationLock        = false;
    /**
     * Direction of the slide. Forward transitions pass left=true; returns pass right=true.
     * paintScreen reads only bScrollLeft, so a false value means a rightward slide.
     */
    private boolean       bScrollLeft           = false;
    private boolean       bScrollRight          = false;
    private int           iMode;
    /**
     * Passed to ScreenGame. It is true for cup play and false for a friendly, and startCup and
     * startFriendly each set it before startGame.
     */
    private boolean	   bCup			= false;
    /**
     * Player team on the friendly screen, 0..31, wrapped by scrollFlagLeftPlayer and
     * scrollFlagRightPlayer.
     */
    private int			  iFriendlyMatchMyTeam	= 0;
    /**
     * Highlighted row on the friendly setup screen (0 own team, 1 the "VS." label, 2 opponent, 3
     * time). It starts at 2, and the up and down keys only cycle between 2 and 3.
     */
    private int	   		iCreatingMatchSel	= 2;
    /**
     * Opponent nation on the friendly screen, 0..29. It starts at 1 so it differs from the default
     * own team 0; checkFlag keeps the two apart.
     */
    private int	  		iEnemyCountry		= 1;
    /**
     * Selected options row. The up and down keys clamp it to 1..3, and touch sets row + 1.
     */
    private int	  		iOptionSelector		= 0;
    /**
     * Copies of the mode at the start of a slide. paintOldScreen draws iOldMode and paintNewScreen
     * draws iNewMode while iAnimationStep is non-zero.
     */
    private int 		  iOldMode;
    private int			  iNewMode;
    
    /**
     * Labels and centred x positions for the two rows of the erase-cup screen; executeAction fills
     * indices 0 and 1 only.
     */
    String[] otherTexts = new String[5];
    int[] iTextOtherposX = new int[5];
    /**
     * Texts of the cup creation screen. A null in [0] makes paintModeCreateCup paint the prepared
     * multiline START_CUP text instead. [4] holds the player's group and is refreshed after every
     * key in that mode.
     */
    String[] strTexts = new String[5];
    int[] iTextposX = new int[5];
    
    /**
     * True only when a saved cup is resumed through executeErase(0); passed to ScreenGame.
     */
    private boolean bContinue = false;
    private boolean bDisableLeftKey = true;
    
    /**
     * Row of the erase-cup screen, 0 to continue or 1 for a new cup, clamped by the keys.
     */
    private int iChoice = 0;
    /**
     * Game-selection labels SUB_1..SUB_4. paintMenu draws only entries 0..2 because
     * recalculateMenu(3) sets the paint size.
     */
    String[] submenuTxt = new String[4];
	/**
	 * Parallel arrays: optionsTxt[i] is the label and optionsVar[i] the value text of option i.
	 * strOnOff holds the two music-state labels that updateSound chooses between.
	 */
	String[] optionsTxt = new String[4];
	String[] optionsVar = new String[4];
	String[] strOnOff = new String[2];
	
	/**
	 * Drawn centred in row 1 of the friendly setup screen.
	 */
	private String strVersus = "VS.";
	/**
	 * Small-arrow y offset inside a row and the pixel width of a time string; both are read by the
	 * paint methods.
	 */
	private int iSmallArrY;
	private int iTimeWidth;
	/**
	 * Menu layout from prepareMenuItms or recalculateMenu: row count, left x and top y of the
	 * centred block, row pitch (iItemH), icon x offset and spaces between rows.
	 */
	private int iItemsCount;
	private int iItemPosX;
	private int iItemPosY;
	private int iItemH;
	private int iItmDiffX;
	private int iSpacesCount;
	/**
	 * Values from prepareSelectionScreen for the friendly and cup screens: arrow y, flag x
	 * (iDiffX), text y inside a row, time icon x and flag y.
	 */
	private int iArrowY;
	/**
	 * Running row offset in paintModeCreateMatch, and a fixed y offset in paintModeCreateCup. The
	 * cup screen needs it to be 0, so prepareCupScreen zeroes it.
	 */
	private int iDiffY;
	private int iDiffX;
	private int iTextDiffY;
	private int iDiffTimeX;
	/**
	 * Number of rows paintMenu draws, starting from its iStart argument.
	 */
	private int iPaintSize;
	private int iFlagPosY;
	/**
	 * Row pitch of the friendly setup screen: item height plus spacing.
	 */
	private int iStep;
	/**
	 * Flag sheet (0..3) and frame in the sheet (0..7) of the player's team. changeDressLeft and
	 * changeDressRight step them together with iDressCnt, so team = sheet * 8 + frame while all
	 * start from 0.
	 */
	private int iFlagTile;
	private int iFlagFrame;
	/**
	 * Sheet currently loaded in Resources.pSprFlags2. prepareFlagSetEnemy reloads only when the
	 * opponent's sheet differs from it, and executeAction stores 4 to force one reload.
	 */
	private int iOldFlagSet;
	/**
	 * Play button position. The paint methods compute iButtonY and pointerPressed hit-tests with
	 * it, so a touch is only correct after at least one paint of that mode.
	 */
	int iButtonY;
	int iButtonX;
	/**
	 * Running y of paintModeCreateCup, rebuilt from the title bottom at every paint.
	 */
	static int iLosScreenY;

	static int iFrame = 2;
	/**
	 * Passed unchanged to ScreenGame as the first constructor argument.
	 */
	static int iSelectedTeam = 0;
	/**
	 * When set, the next keyPressed is swallowed and clears it; keyReleased also clears it, so at
	 * most one press is dropped.
	 */
	public static boolean nookReturn = false;
	public Tracker tracker;
	
	/**
	 * Only marks the screen as loading. The actual resource loading waits for the first update
	 * tick in MODE_LOADINGRES.
	 */
	public ScreenMenu()
	{		
	    MyApplication.cntrl.off();
	    pMyApplication = MyApplication.getInstance();

	    pMyApplication.callLoading();
	    iMode = MODE_LOADINGRES;
	}
	
	/**
	 * Fills the option labels and values from the text resources and Globals. Slot 2 gets a
	 * "00:00" placeholder that prepareTime(false) overwrites, which is why callMode calls
	 * prepareTime after this.
	 */
	public void reloadOptions()
	{
		optionsTxt[0] = MyApplication.resTxt.getString("OPTIONS_1");
		optionsTxt[1] = MyApplication.resTxt.getString("OPTIONS_2");
		optionsTxt[2] = MyApplication.resTxt.getString("OPTIONS_3");
		optionsTxt[3] = MyApplication.resTxt.getString("OPTIONS_4");

		strOnOff[0] = MyApplication.resTxt.getString("10");
		strOnOff[1] = MyApplication.resTxt.getString("11");
		
		optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
		optionsVar[1] = Globals.bMusic ? strOnOff[0] : strOnOff[1];
		optionsVar[2] = "00:00";
		optionsVar[3] = Globals.strDiff[Globals.iSelectedDiff];
	}
	
	/**
	 * Lays out a vertically centred block of iCnt rows and resets the selector. It also computes
	 * the small-arrow offset and the time width, which recalculateMenu leaves alone.
	 */
	public void prepareMenuItms(int iCnt)
	{
		iMenuSelector = 0;

		iItemsCount = iCnt;
	
		iPaintSize = iCnt;
		iSpacesCount = iItemsCount - 1;
		
		iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
		iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1; 
		iTimeWidth = Texts.getTextWidth("00:00");
		
		iItemPosX = ((Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1);
		// Centres the rows and gaps together, for example HEIGHT 320, 3 rows of 40 px with 10 px
		// gaps: (320 - (120 + 20)) >> 1 = 90.
		iItemPosY = (Resources.HEIGHT - (iItemsCount * Resources.MENU_ITM_HEIGHT + iSpacesCount * Resources.MENU_ITM_SPC_H)) >> 1;
		
		// Icon x inside a row is an eighth of the option icon width plus 5 px, e.g. icon width 48
		// gives 11.
		iItmDiffX = (Resources.iOptIconW >> 3) + 5;
		
		// Centres the font inside a row, e.g. row 40 px and font 16 px give (40 - 16) >> 1 = 12.
		iTextInItemDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);
	}
	
	
	/**
	 * Same centring as prepareMenuItms for iCount rows. Every screen built on paintMenu calls it
	 * before sliding in, because the options, game-selection and layout fields are shared.
	 */
	public void recalculateMenu(int iCount)
	{
		iMenuSelector = 0;

		iItemsCount = iCount;
	
		iSpacesCount = iItemsCount - 1;
        iPaintSize = iCount;
		iItemPosX = ((Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1);
		iItemPosY = (Resources.HEIGHT - (iItemsCount * Resources.MENU_ITM_HEIGHT + iSpacesCount * Resources.MENU_ITM_SPC_H)) >> 1;
		
		iItmDiffX = (Resources.iOptIconW >> 3) + 5;
		
		iTextInItemDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);
		
		iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
	}
	
	/**
	 * Loads the four game-selection labels; it runs at loading and again before each entry to game
	 * selection.
	 */
	public void reloadTexts()
	{
		submenuTxt[0] = MyApplication.resTxt.getString("SUB_1");
		submenuTxt[1] = MyApplication.resTxt.getString("SUB_2");
		submenuTxt[2] = MyApplication.resTxt.getString("SUB_3");
		submenuTxt[3] = MyApplication.resTxt.getString("SUB_4");
	}
	
	/**
	 * Wrapped about-screen lines, built only during loading. paintModeAbout reads it without a
	 * null check.
	 */
	Vector vecTexts;
	int iLogoY;
	int iLogoX;
	/**
	 * Called every tick. Only the loading mode does work in the switch; every tick then advances
	 * any running slide and requests a repaint.
	 */
	public void update(long lTick)
	{
        switch(iMode)
        {
            // Runs once: updateModeLoadingRes sets iMode to MODE_MENU, so later ticks skip this
            // case.
            case MODE_LOADINGRES:
                updateModeLoadingRes();
                reloadTexts();
                Globals.load();
                
                // The logo is centred horizontally and placed right under the title.
                iLogoX = ((Resources.WIDTH - Resources.pImgLogo.getWidth()) >> 1);
                iLogoY = Resources.iTitlePosY + Resources.iTitleH;
                
                // The about text includes the version read from the device's application
                // properties and is wrapped to the window width minus 10 px.
                vecTexts = Texts.separateText("SUPER POCKET SOCCER 2017\n INLOGIC S.R.O. \n V "+ Device.getSingleton().getPropertyAsString("MIDlet-Version"), Resources.iMenuW - 10);
                // Sent only while Globals.bTrackerSend is false and only when Tracker.initId
                // succeeds. The start and end messages are 200 ms apart, and the sleep blocks this
                // update tick. The flag is then saved, so a later run that loads it skips the
                // block.
                if(!Globals.bTrackerSend)
    			{
    				System.out.println("sending ...");
					if(Tracker.initId(InlogicSimpleActivity.DEFAULT_ACTIVITY, false) )
					{
						tracker = new Tracker();
						tracker.sendMessageStart();
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						tracker.sendMessageEnd();
						Globals.bTrackerSend = true;
						Globals.save();
						System.out.println("C2M Install Tracker sent messages");
					}
    			}

                break;
        }
		animateToNextMode();
        MyApplication.getSingleton().repaintScreen();
	}
	
	static boolean bStop = false;

	static int iCreatingCupSelectedItem = 0;

	/**
	 * Acts on a main-menu ball index. Each branch prepares the target screen's texts and layout
	 * before callAnimationToMode, so the first frame of the slide already has its data.
	 */
	public void callMode(int idx)
	{
        if (idx == INMENU_MODE_INSTRUCTIONS)
        {
        	// The instruction text is wrapped into the text window before the slide begins.
        	prepareInstructionText(Resources.iMenuW - 10, Resources.TEXT_WIN_H);
        	callAnimationToMode(MODE_INSTRUCTIONS, true, false);
        }
        else if (idx == INMENU_MODE_ABOUT)
        {
            callAnimationToMode(MODE_ABOUT, true, false);
        }
        else if (idx == INMENU_MODE_OPTIONS)
        {

            // Option texts are prepared in Globals, labels reloaded, the time value rebuilt from
            // Globals.iTimeMin/iTimeSec, and three rows laid out.
            Globals.prepareOptionTexts();
            reloadOptions();

            prepareTime(false);

            recalculateMenu(3);
            callAnimationToMode(MODE_OPTIONS, true, false);
        }
        else if (idx == INMENU_MODE_NEW_GAME)
        {

        	reloadTexts();
            recalculateMenu(3);
            
            callAnimationToMode(MODE_GAME_SELECTION, true, false);
        }
        else if (idx == INMENU_MODE_QUIT)
        {
            // Quitting stops the music and the application at once, with no slide and no
            // confirmation screen.
            Sounds.stopMusic();
            MyApplication.getSingleton().stop();
        }
	}

    /**
     * Builds the five instruction sections, separated by blank lines, into the shared static sb
     * and then hands them to Resources.prepTxt to wrap. Any time or nation text held in sb is
     * lost.
     */
    public static void prepareInstructionText(int width, int height)
    {
        sb.setLength(0);
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_GOAL")).append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CONTROLS")).append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CONTROLS_TOUCH")).append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_MENU")).append("\n \n");
        sb.append(MyApplication.resTxt.getString("INSTRUCTIONS_CUP"));
        
        Resources.prepTxt(sb.toString(), width, height);
    }


	/**
	 * Slide speed scales with screen width so a transition always takes the same number of ticks,
	 * e.g. WIDTH 240 gives 20 px per tick and WIDTH 480 gives 40, both 12 ticks. It reads
	 * Resources.WIDTH when the instance is created.
	 */
	private int     iAnimationStepInc = (Resources.WIDTH * 20) / 240;
	
	/**
	 * Loads the menu resources, derives layout values that depend on them, starts menu music if
	 * none is playing, prepares the window and selection layouts, and then shows the main menu.
	 */
	private void updateModeLoadingRes()
    {

        // The loading flag is set for every menu construction after the first, and the repaint
        // shows that state before the load blocks.
        MyApplication.bLoading = !bFirstTime;

        if (MyApplication.bLoading)
        {
            MyApplication.getSingleton().repaintScreen();
        }

        bFirstTime = false;
        Resources.loadMenuResources();


        // These need the arrow and font metrics, which only exist after loadMenuResources.
        iSmallArrY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1) - 1;
        iTimeWidth = Texts.getTextWidth("00:00");

        recalculateMenu(3);

        MyApplication.bLoading = false;

        // Music that is already playing is left running instead of restarted.
        if (!Sounds.musicPlaying())
        {
            Sounds.playMenuMusic();
        }

        // prepareSelectionScreen also writes iItemPosX, with the same centred value
        // recalculateMenu computed.
        prepareWindow();
        prepareCreationScreen();
        prepareSelectionScreen();

        iMode = MODE_MENU;

    }
	
	int iActualPosY;
	
	 /**
	  * Draws the window and grass, then lets the cup object paint its own info inside the window
	  * at the shared window y.
	  */
	 void paintCupInfo(Graphics g,int iScrollX)
	{
		Resources.paintWindow(g, iScrollX);
		Resources.paintBottomGrass(g);
		
		MyApplication.cup.paintCupInfo(g, iScrollX, Resources.getWindowPosY(), Resources.iMenuW,  true);
	}
	
    private int iWindowPosX, iWindowPosY, iTitlePosX, iTitlePosY;
    int iActualTeamFlag;

    /**
     * The window is a square of side iMenuW centred on screen; the title is centred horizontally
     * with its y at half its own height.
     */
    private void prepareWindow()
    {
        iWindowPosX = (Resources.WIDTH - Resources.iMenuW) >> 1;
        iWindowPosY = (Resources.HEIGHT - Resources.iMenuW) >> 1;

        iTitlePosX = (Resources.WIDTH - Resources.pImgGameTitle.getWidth()) >> 1;
        iTitlePosY = (Resources.pImgGameTitle.getHeight()) >> 1;
    }

	private void prepareCreationScreen()
    {
    }

    public static int iDressCnt            = 0;
	

	/**
	 * Draws the background, then, during a slide, both the outgoing and incoming screens at their
	 * offsets. The single-screen paint runs only when no slide holds the lock. Soft buttons are
	 * drawn in every case, including mid-slide.
	 */
	@Override
	public void paintScreen(Graphics g)
	{
		
        Resources.drawBackground(g);
        if(iAnimationStep != 0)
        {
            
            // A left slide moves the old screen off to the left while the new one enters from the
            // right, e.g. WIDTH 240 and step 100 put the old screen at -100 and the new at 140. A
            // right slide mirrors this.
            if(bScrollLeft)
            {
                paintOldScreen(g, -iAnimationStep);
                paintNewScreen(g, Resources.WIDTH - iAnimationStep);
            }
            else
            {
                paintOldScreen(g, iAnimationStep);
                paintNewScreen(g, iAnimationStep - Resources.WIDTH);
            }
        }
        
        switch(iMode)
		{
            case MODE_MENU:
                // Skipped during the slide, because the new mode is already painted by
                // paintNewScreen at its offset.
                if(!bAnimationLock)
                    paintModeMenu(g, 0);

                // The left soft button is shown only while bDisableLeftKey is false.
                if (!bDisableLeftKey)
                {
                	Resources.paintLeftButton(g, 2);
                }
                Resources.paintRightButton(g, 1);
                
                break;
                    
            case MODE_OPTIONS:
            	if(!bAnimationLock)
                    paintModeOptions(g,0);
            	
            	Resources.paintRightButton(g, 4);
            	break;
            
            case MODE_CREATING_TEAM:
            	if(!bAnimationLock)
                    paintModeCreatingTeam(g,0);
            	
            	Resources.paintRightButton(g, 4);
            	Resources.paintLeftButton(g, 2);
            	break;
            
            case MODE_ABOUT:
            	if(!bAnimationLock)
                    paintModeAbout(g,0);
            	
            	Resources.paintRightButton(g, 4);
            	break;
            	
            case MODE_QUIT:
            	if(!bAnimationLock)
                    paintModeQuit(g,0);
            	
            	Resources.paintRightButton(g, 3);
            	Resources.paintLeftButton(g, 2);
            	break;
                
            case MODE_GAME_SELECTION:
        		if(!bAnimationLock)
                    paintModeGameSelection(g,0);

        		 if (!bDisableLeftKey)
        		 {
        			 Resources.paintLeftButton(g, 2);
        		 }
        		 Resources.paintRightButton(g, 4);
        		break;
            	
            case MODE_INSTRUCTIONS:
            	if(!bAnimationLock)
                    paintModeInstructions(g,0);
            	
            	Resources.paintRightButton(g, 4);
            	break;
            	
            case MODE_SELECT_TEAMS:
            	if(!bAnimationLock)
                    paintModeCreateMatch(g,0);
            	Resources.paintRightButton(g, 4);
            	break;
            	
            case MODE_ERASE_CUP:
            	if(!bAnimationLock)
                    paintModeErase(g,0);
            	Resources.paintRightButton(g, 4);
            	break;
            	
            case MODE_CREATE_CUP:
            	if(!bAnimationLock)
                    paintModeCreateCup(g,0);
            	Resources.paintRightButton(g, 4);
            	break;
            	
            case MODE_CUP_INFO:
            	if(!bAnimationLock)
            		paintCupInfo(g,0);
            	
            	Resources.paintLeftButton(g, 2);
            	Resources.paintRightButton(g, 4);
            	break;
        }
   }
	
	/**
	 * Paints the mode that was active when the slide started, at the given x offset; any mode
	 * without a case paints nothing.
	 */
	void paintOldScreen(Graphics g, int iScrollX)
	{
		switch(iOldMode)
		{
			case MODE_MENU:
	            paintModeMenu(g, iScrollX);
	            break;
	                
	        case MODE_OPTIONS:
	        	paintModeOptions(g,iScrollX);
	        	break;
	        
	        case MODE_CREATING_TEAM:
	        	paintModeCreatingTeam(g,iScrollX);
	        	break;
	        
	        case MODE_ABOUT:
	        	paintModeAbout(g,iScrollX);
	        	break;
	        	
	        case MODE_QUIT:
	        	paintModeQuit(g,iScrollX);
                break;
                    
            case MODE_GAME_SELECTION:
        		paintModeGameSelection(g,iScrollX);	
        		break;
                
            case MODE_INSTRUCTIONS:
            	paintModeInstructions(g,iScrollX);
                break;
                
            case MODE_SELECT_TEAMS:
            	paintModeCreateMatch(g,iScrollX);
                break;
                
            case MODE_ERASE_CUP:
            	paintModeErase(g,iScrollX);
                break;
                
            case MODE_CREATE_CUP:
            	paintModeCreateCup(g,iScrollX);
                break;
                
            case MODE_CUP_INFO:
            	paintCupInfo(g,iScrollX);
                break;
        }
	}
	
	/**
	 * Paints the slide's target mode at the given x offset; it mirrors paintOldScreen but reads
	 * iNewMode.
	 */
	void paintNewScreen(Graphics g, int iScrollX)
	{
		switch(iNewMode)
		{
	        case MODE_MENU:
	            paintModeMenu(g, iScrollX);
	            break;
	                
	        case MODE_OPTIONS:
	        	paintModeOptions(g,iScrollX);
	        	break;
	        
	        case MODE_CREATING_TEAM:
	        	paintModeCreatingTeam(g,iScrollX);
	        	break;
	        
	        case MODE_ABOUT:
	        	paintModeAbout(g,iScrollX);
	        	break;
	        	
	        case MODE_QUIT:
	        	paintModeQuit(g,iScrollX);
                break;
                    
            case MODE_GAME_SELECTION:
        		paintModeGameSelection(g,iScrollX);	
        		break;
                
            case MODE_INSTRUCTIONS:
            	paintModeInstructions(g,iScrollX);
                break;
                
            case MODE_SELECT_TEAMS:
            	paintModeCreateMatch(g,iScrollX);
                break;
                
            case MODE_ERASE_CUP:
            	paintModeErase(g,iScrollX);
                break;
                
            case MODE_CREATE_CUP:
            	paintModeCreateCup(g,iScrollX);
                break;
                
            case MODE_CUP_INFO:
            	paintCupInfo(g,iScrollX);
                break;
        }
	}
    /**
     * The question text is centred horizontally at the given scroll offset; its y is half the
     * screen height.
     */
    private void paintModeQuit(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g,iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	strText = MyApplication.resTxt.getString("QUESTION_QUIT");
    	Texts.drawTextAtPos(g, ((Resources.WIDTH - Texts.getTextWidth(strText)) >> 1) + iScrollX, Resources.HEIGHT >> 1,strText);
    }
    
    private String strText;
    /**
     * Draws the four menu balls with their icons. Ball 3, the new-game entry, uses sprite frame 0
     * while the others use frame 1.
     */
    private void paintModeMenu(Graphics g, int iScrollX)
    {
    	Resources.paintWindow(g,iScrollX);
    	
    	// Offsets that centre an icon inside its ball, e.g. ball 40 px and icon 24 px give 8.
    	int iIconX = (Resources.iMenuBallW - Resources.iMenuIconsW) >> 1;
    	int iIconY = (Resources.iMenuBallH - Resources.iMenuIconsH) >> 1;
    	
    	for(int i=0;i<4;i++)
    	{
    		if(i != 3)
    		{
    			Resources.pSprMenuBalls.setFrame(1);
    			Resources.pSprMenuBalls.setPosition(Resources.iMenuIconsX[i] + iScrollX, Resources.iMenuIconsY[i]);
    			Resources.pSprMenuBalls.paint(g);
    		}
    		else
    		{
    			Resources.pSprMenuBalls.setFrame(0);
    			Resources.pSprMenuBalls.setPosition(Resources.iMenuIconsX[i] + iScrollX, Resources.iMenuIconsY[i]);
    			Resources.pSprMenuBalls.paint(g);
    		}
    		Resources.pSprMenuIcons.setFrame(i);
    		Resources.pSprMenuIcons.setPosition(Resources.iMenuIconsX[i] + iIconX + iScrollX, Resources.iMenuIconsY[i] + iIconY);
    		Resources.pSprMenuIcons.paint(g);
    	}
    	
    	// The grass is painted last so it covers the lower part of the window and the balls.
    	Resources.paintGmgButton(g, iScrollX);
    	Resources.paintBottomGrass(g);
    }
    
    /**
     * Paints the cup creation screen. It draws the intro text (single line or prepared multiline),
     * then two rows: row 0 is the cup time and row 1 the player's nation and flag. Below them come
     * the dress preview and the play button, whose y is stored for pointerPressed.
     */
    void paintModeCreateCup(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	// Static running y: it starts 5 px under the title and grows after each block.
    	iLosScreenY = Resources.iTitlePosY + Resources.iTitleH + 5; 
    	
    	// prepareCupScreen stores null here, so the multiline branch is the one normally taken; it
    	// advances by the text height plus one font line.
    	if(strTexts[0] != null)
    	{
	    	Texts.drawTextAtPos(g, iTextposX[0] + iScrollX, iLosScreenY, strTexts[0]);
	    	iLosScreenY += Texts.getFontHeight() << 1;
    	}
    	else
    	{
    		Resources.drawMultilineText(g, iScrollX, iLosScreenY);
    		iLosScreenY += Resources.getTextHeight() + Texts.getFontHeight();
    	}
    	// Each row advances y by the item height plus a fixed 10 px. pointerPressed divides by
    	// that same pitch to find the touched row.
    	for(int i = 0; i < 2; i++)
    	{
    		if(i == iCreatingCupSelectedItem)
    		{
    			g.setColor(0xCCE000);
    			g.fillRect(iItemPosX + iScrollX, iLosScreenY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    			g.setColor(0x525E00);	
    			g.drawRect(iItemPosX + iScrollX, iLosScreenY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    		}
    		else
    		{
	    		g.setColor(0xDCF200);
	    		g.fillRect(iItemPosX + iScrollX, iLosScreenY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    		}
    		if(i==1)
    		{
    			// The nation name follows iDressCnt, the index that changeDressLeft and
    			// changeDressRight step.
    			Texts.drawTextAtPos(g,iItemPosX + iScrollX + Resources.iMenuArrSmallW + 2, iLosScreenY + iTextDiffY, Globals.strNations[iDressCnt]);
	    
	    		Resources.pImgStateSel.drawAtPoint(g, iDiffX + iScrollX, iLosScreenY + iFlagPosY);
	    		Resources.pSprFlags.setFrame(iFlagFrame);
	    		Resources.pSprFlags.setPosition(iDiffX + iScrollX, iLosScreenY + iFlagPosY);
	    		Resources.pSprFlags.paint(g);
    		}
    		
    		// The cup time is read from sbTime rather than sb, because changeDress* overwrite sb
    		// with the nation name while this screen is active.
    		if(i==0)
    		{
    			Resources.pSprOptionsIcons.setFrame(2);
        		Resources.pSprOptionsIcons.setPosition(iItemPosX + iScrollX + iItmDiffX, iLosScreenY + iDiffY - 10);
        		Resources.pSprOptionsIcons.paint(g);
	    		
	    		Texts.drawTextAtPos(g, iItemPosX + iScrollX + Resources.MENU_ITM_WIDTH - Texts.getTextWidth(sbTime.toString()) - Resources.iMenuArrSmallW - 2, iLosScreenY + iDiffY + iTextInItemDiffY, sbTime.toString());
    		}
    		
    		if(i == iCreatingCupSelectedItem)
    		{
    			
    			// The arrows are hidden on the time row at its limits: no left arrow at 3:00 and
    			// no right arrow at 45:00. The nation row always shows both because it wraps.
    			if(!(i == 1)&&Globals.iCupTimeMin == 3&&Globals.iCupTimeSec==0)
    			{
    				//vlavo NIC
    			}
    			else
    			{
    				Resources.pSprMenuArrSmall.setFrame(0);
        			Resources.pSprMenuArrSmall.setPosition(iItemPosX + iScrollX, iLosScreenY + iDiffY + iArrowY);
        			Resources.pSprMenuArrSmall.paint(g);
    			}	
    			if(!(i == 1)&&Globals.iCupTimeMin == 45&&Globals.iCupTimeSec==0)
    			{
    				//vpravo NIC
    			}
    			else
    			{
    				Resources.pSprMenuArrSmall.setFrame(1);
        			Resources.pSprMenuArrSmall.setPosition(iItemPosX + Resources.MENU_ITM_WIDTH - Resources.iMenuArrSmallW + iScrollX, iLosScreenY + iDiffY + iArrowY);
        			Resources.pSprMenuArrSmall.paint(g);
    			}
    			
    		}
    		
    		iLosScreenY += Resources.MENU_ITM_HEIGHT + 10;
    	}

    	// The local iDiffX shadows the field of the same name; here it centres the dress image
    	// inside the player-selection frame at the row's right end.
    	int iDiffX = (Resources.iPlayerSelW - Resources.iDressW) >> 1;
    	int x = iItemPosX + Resources.MENU_ITM_WIDTH - Resources.iPlayerSelW + iDiffX;
    	Resources.pImgDress.drawAtPoint(g, x + iScrollX, iLosScreenY + Resources.iPlayerSelH - Resources.iDressH);
        
    	x = iItemPosX + Resources.MENU_ITM_WIDTH - Resources.iPlayerSelW;
        Resources.pImgPlayerColorSel.drawAtPoint(g, x + iScrollX, iLosScreenY);

        // The play button is centred and straddles the bottom edge of the window by half its
        // height; pointerPressed reuses this y.
        iButtonY = Resources.iWindowsPosY + Resources.iMenuW - (Resources.iPlayH >> 1);
        
        Resources.pSprPlay.setFrame(0);
		Resources.pSprPlay.setPosition(((Resources.WIDTH - Resources.iPlayW) >> 1) + iScrollX, iButtonY);
		Resources.pSprPlay.paint(g);
    }
    
    /**
     * Draws the wrapped instruction text under the title. The up and down arrows appear at the
     * window's top-right and bottom-right only when further scrolling is possible in that
     * direction.
     */
    void paintModeInstructions(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	Resources.drawMultilineText(g, iScrollX, Resources.iTitlePosY + Resources.iTitleH);
    	
    	// The arrow x is the window's right edge minus two small-arrow widths; the arrow y uses
    	// the window's top, since the window is square.
    	int iArrPosX = ((Resources.WIDTH - Resources.iMenuW) >> 1) + Resources.iMenuW - (Resources.iMenuArrSmallW * 2);
		int iArrPosY = (Resources.HEIGHT - Resources.iMenuW) >> 1;
		
		if(Resources.iStartLine!=0)
		{
			// paint UP arrow
			Resources.pSprMenuArrSmall.setFrame(2);
			Resources.pSprMenuArrSmall.setPosition(iArrPosX + iScrollX, iArrPosY);
			Resources.pSprMenuArrSmall.paint(g);
		}
			
		if(Resources.iStartLine!=Resources.iEndScroll)
		{
			// paint DOWN ARROW
			Resources.pSprMenuArrSmall.setFrame(3);
			Resources.pSprMenuArrSmall.setPosition(iArrPosX + iScrollX, iArrPosY + Resources.iMenuW - Resources.iMenuArrSmallH);
			Resources.pSprMenuArrSmall.paint(g);
		}
    }
    
    
    
    /**
     * Game selection is a plain paintMenu from row 0 with no value column, so no selection arrows
     * are drawn.
     */
    void paintModeGameSelection(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	paintMenu(g, Resources.pSprIcons2, iMenuSelector, iScrollX, submenuTxt, null, 0);
    }
    
    /**
     * Options are painted from entry 1 with a value column, so with iPaintSize 3 the rows shown
     * are entries 1..3 (music, time, difficulty).
     */
    void paintModeOptions(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);

        paintMenu(g, Resources.pSprOptionsIcons, iOptionSelector, iScrollX, optionsTxt, optionsVar, 1);
    }

    private int iTextInItemDiffY;


    
    /**
     * Draws two centred rows and outlines the one at iChoice. The top y is (HEIGHT - 2 * iItemH +
     * spacing) >> 1, e.g. 320, 50 and 10 give 115, and pointerPressed uses the same formula.
     */
    void paintModeErase(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	iActualPosY = ((Resources.HEIGHT - (iItemH << 1) + Resources.MENU_ITM_SPC_H) >> 1);
    	
    	for(int i = 0; i < 2; i++)
    	{
    		g.setColor(0xDCF200);
    		g.fillRect(iItemPosX + iScrollX, iActualPosY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    	
			if(i == iChoice)
    		{
	    		g.setColor(0x525E00);	
	    		g.drawRect(iItemPosX + iScrollX, iActualPosY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    		}
    		Texts.drawTextAtPos(g, iTextOtherposX[i] + iScrollX, iActualPosY + iTextInItemDiffY, otherTexts[i]);
    	
    		iActualPosY += iItemH;
    	}
    }
    
    /**
     * Draws iPaintSize rows of a list, starting at entry iStart. Each row gets a filled
     * background, the icon frame equal to its entry index, its label and, when val is non-null, a
     * right-aligned value. Left and right arrows mark the selected row.
     */
    void paintMenu(Graphics g,Sprite spr,int iSelectorY,int iScrlX,String[] txt,String[] val,int iStart)
    {
    	// Entry indices run from iStart to iStart + iPaintSize - 1, while the rows always begin at
    	// iItemPosY.
    	int iPaintTo = iStart + iPaintSize;
    	iActualPosY = iItemPosY;
    	
    	for(int i = iStart; i < iPaintTo; i++)
    	{
    		g.setColor(0xDCF200);
    		g.fillRect(iItemPosX + iScrlX, iActualPosY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    	
    		// iSelectorY is compared with the entry index, not the row number, so on the options
    		// screen a selector of 1 marks the first painted row.
    		if(i == iSelectorY)
    		{
    			if(val != null)
    			{
    				Resources.pSprMenuArrSmall.setFrame(0);
    				Resources.pSprMenuArrSmall.setPosition(iItemPosX + iScrlX, iActualPosY + iSmallArrY);
    				// Entry 2 is the time value, whose left arrow disappears at 3:00 and right
    				// arrow at 45:00; other entries wrap and always show both arrows.
    				if(i!=2)
    				{
    					Resources.pSprMenuArrSmall.paint(g);
    				}
    				else
    				{
    					if(Globals.iTimeMin != 3 || Globals.iTimeSec != 0)
    					{
    						Resources.pSprMenuArrSmall.paint(g);
    					}
    				}
				
					Resources.pSprMenuArrSmall.setFrame(1);
					Resources.pSprMenuArrSmall.setPosition(iItemPosX + iScrlX + Resources.MENU_ITM_WIDTH - Resources.iMenuArrSmallW, iActualPosY + iSmallArrY);
					if(i!=2)
					{
						Resources.pSprMenuArrSmall.paint(g);
					}
					else
					{
						if(Globals.iTimeMin != 45 || Globals.iTimeSec != 0)
    					{
    						Resources.pSprMenuArrSmall.paint(g);
    					}
					}
    			}
    			
    		}
    		// The sprite frame equals the entry index, so the icon sheet order must follow the
    		// label arrays.
    		spr.setFrame(i);
    		spr.setPosition(iItemPosX + iScrlX + iItmDiffX, iActualPosY - Resources.MENU_ITM_DIFF_Y);
    		spr.paint(g);
    		
    		if(txt[i] != null)
    		{
    			Texts.drawTextAtPos(g, iItemPosX + iScrlX + iItmDiffX + Resources.MENU_ITM_TXT_X, iActualPosY + iTextInItemDiffY, txt[i]);
    		}
    		
    		// The value text is right-aligned, leaving room for the right arrow plus 2 px.
    		if(val != null)
    		{
    			Texts.drawTextAtPos(g, iItemPosX + iScrlX + Resources.MENU_ITM_WIDTH - Texts.getTextWidth(val[i]) - Resources.iMenuArrSmallW - 2, iActualPosY + iTextInItemDiffY, val[i]);
    		}
    		iActualPosY += iItemH;
    	}
    }
    
    /**
     * Draws the logo and then each prepared line centred, one font height apart, below the logo.
     */
    void paintModeAbout(Graphics g,int iScrollX)
    {	
    	Resources.paintWindow(g, iScrollX);

      	Resources.paintBottomGrass(g);
    	
    	Resources.pImgLogo.drawAtPoint(g, iLogoX + iScrollX, iLogoY);
    	int iTextPosX = 0;
    	for(int i = 0; i < vecTexts.size(); i++)
    	{
    		iTextPosX = (Resources.WIDTH - Texts.getTextWidth(vecTexts.elementAt(i).toString())) >> 1; 
    		Texts.drawTextAtPos(g, iTextPosX + iScrollX, Resources.pImgLogo.getHeight() + iLogoY + Texts.getFontHeight()*i, vecTexts.elementAt(i).toString());
    	}
    }
	
	/**
	 * Computes the row metrics shared by the friendly and cup screens: row pitch, arrow and text
	 * offsets, the flag's absolute x, the time icon x and the flag y centred in a row.
	 */
	void prepareSelectionScreen()
    {
	
		iStep = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
		iArrowY = ((Resources.MENU_ITM_HEIGHT - Resources.iMenuArrSmallH) >> 1); 
		iDiffX = Resources.MENU_ITM_WIDTH - 40;
		
		// On 480 px wide screens the flag is placed 80 px from the row width instead of 40.
		if(Resources.WIDTH == 480)
		{
			iDiffX = Resources.MENU_ITM_WIDTH - 80;
		}
		
		iTextDiffY = ((Resources.MENU_ITM_HEIGHT - Texts.getFontHeight()) >> 1);
		
		iItemPosX = ((Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1);
		iDiffTimeX = (Resources.iOptIconW >> 2) + ((Resources.WIDTH - Resources.MENU_ITM_WIDTH) >> 1);
		
		iFlagPosY = ((Resources.MENU_ITM_HEIGHT - Resources.iFlagH) >> 1);
    }
	
	/**
	 * Loads the flag sheet for Globals.iMyTeamFlagSet into Resources.pSprFlags, each sheet holding
	 * 8 frames in one row. A set outside 0..3 leaves the sprite unchanged.
	 */
	void loadFlag()
	{
		if(Globals.iMyTeamFlagSet == 0)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesI.png"), 8, 1);
		}
		else if(Globals.iMyTeamFlagSet == 1)
		{	
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesII.png"), 8, 1);
		}
		else if(Globals.iMyTeamFlagSet == 2)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIII.png"), 8, 1);
		}
		else if(Globals.iMyTeamFlagSet == 3)
		{	
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIV.png"), 8, 1);
		}
	}
	
	/**
	 * Loads the opponent's flag sheet (iEnemyCountry / 8) into Resources.pSprFlags2 only when it
	 * differs from iOldFlagSet. For example, moving from country 7 to 8 switches from sheet 0 to
	 * sheet 1 and loads the second image.
	 */
	void prepareFlagSetEnemy()
	{
		if((iEnemyCountry/8) == 0 && iOldFlagSet != 0)
		{
			Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix+"/StatesI.png"), 8, 1);
			iOldFlagSet = 0;
			// Requests collection right after dropping the previous sheet image.
			System.gc();
		}
		else if((iEnemyCountry/8) == 1 && iOldFlagSet != 1)
		{
			Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix+"/StatesII.png"), 8, 1);
			iOldFlagSet = 1;
			System.gc();
		}
		else if((iEnemyCountry/8) == 2 && iOldFlagSet != 2)
		{
			Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix+"/StatesIII.png"), 8, 1);
			iOldFlagSet = 2;
			System.gc();
		}
		else if((iEnemyCountry/8) == 3 && iOldFlagSet != 3)
		{
			Resources.pSprFlags2 = new Sprite(new Image(MyApplication.strPrefix+"/StatesIV.png"), 8, 1);
			iOldFlagSet = 3;
			System.gc();
		}
	}
	
	/**
	 * Paints the friendly setup rows: own team with flag, "VS.", opponent with flag, and match
	 * time. It outlines the selected row and adds arrows to it, then draws the play button and
	 * stores its y for pointerPressed.
	 */
	void paintModeCreateMatch(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	// iDiffY is the shared field, reused here as the running row offset and left at 4 * iStep
    	// afterwards.
    	iDiffY = 0;
    	for(int i = 0; i < 4; i++)
    	{
    		if(i == iCreatingMatchSel)
    		{
    			g.setColor(0xCCE000);
    		}
    		else
    		{
	    		g.setColor(0xDCF200);
    		}
    		g.fillRect(iItemPosX + iScrollX, iItemPosY + iDiffY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    		
    		if(i == iCreatingMatchSel)
    		{
	    		g.setColor(0x525E00);	
	    		g.drawRect(iItemPosX + iScrollX, iItemPosY + iDiffY, Resources.MENU_ITM_WIDTH, Resources.MENU_ITM_HEIGHT);
    		}
    		
    		if(i == 0)
    		{
    			// The own-team flag frame comes from iFlagFrame, which scrollFlag*Player sets to
    			// the team modulo 8.
    			Texts.drawTextAtPos(g,iItemPosX + iScrollX + Resources.iMenuArrSmallW + 2,iItemPosY + iDiffY + iTextDiffY, Globals.strNations[iFriendlyMatchMyTeam]);
	    		Resources.pImgStateSel.drawAtPoint(g, iDiffX + iScrollX, iItemPosY + iDiffY + iFlagPosY);
	    		Resources.pSprFlags.setFrame(iFlagFrame);
	    		Resources.pSprFlags.setPosition(iDiffX + iScrollX, iItemPosY + iDiffY + iFlagPosY);
	    		Resources.pSprFlags.paint(g);
	    		
    		}
    		if(i == 1)
    		{    			
    			Texts.drawTextAtPos(g,((Resources.WIDTH - Texts.getTextWidth(strVersus)) >> 1) + iScrollX,iItemPosY + iDiffY + iTextDiffY, strVersus);	
    		}
    		if(i == 2)
    		{
    			Texts.drawTextAtPos(g,iItemPosX + iScrollX + Resources.iMenuArrSmallW + 2,iItemPosY + iDiffY + iTextDiffY, Globals.strNations[iEnemyCountry]);
    			Resources.pImgStateSel.drawAtPoint(g, iDiffX + iScrollX, iItemPosY + iDiffY + iFlagPosY);
	    		Resources.pSprFlags2.setFrame(iEnemyCountry);
	    		Resources.pSprFlags2.setPosition(iDiffX + iScrollX, iItemPosY + iDiffY + iFlagPosY);
	    		Resources.pSprFlags2.paint(g);
    		}
    		
    		// The arrows are hidden only on the time row, at 3:00 (left) and 45:00 (right); the
    		// team rows wrap, so they always show both arrows.
    		if(i == iCreatingMatchSel)
    		{
    			//Vlavo
    			if(Globals.iTimeMin == 3&&Globals.iTimeSec==0&&i != 2&&i != 0)
    			{
    				//Nic
    			}
    			else
    			{
    				Resources.pSprMenuArrSmall.setFrame(0);
	    			Resources.pSprMenuArrSmall.setPosition(iItemPosX + iScrollX, iItemPosY + iDiffY + iArrowY);
	    			Resources.pSprMenuArrSmall.paint(g);
    			}
    			//Vpravo
    			if(Globals.iTimeMin == 45&&Globals.iTimeSec==0&&i != 2&&i != 0)
    			{
    				//Nic driet aby sa nedalo kliknut na sipku vpravo
    			}
    			else
    			{
    				Resources.pSprMenuArrSmall.setFrame(1);
	    			Resources.pSprMenuArrSmall.setPosition(iItemPosX + Resources.MENU_ITM_WIDTH - Resources.iMenuArrSmallW + iScrollX, iItemPosY + iDiffY + iArrowY);
	    			Resources.pSprMenuArrSmall.paint(g);
    			}	
	    		
    		}
    		// The time text is read from sb, which prepareTime(false) fills when this screen is
    		// entered and on every time change.
    		if(i == 3)
    		{
    			Resources.pSprOptionsIcons.setFrame(2);
	    		Resources.pSprOptionsIcons.setPosition(iDiffTimeX + iScrollX, iItemPosY + iDiffY - Resources.MENU_ITM_DIFF_Y);
	    		Resources.pSprOptionsIcons.paint(g);
	    		
	    		Texts.drawTextAtPos(g, iItemPosX + Resources.MENU_ITM_WIDTH + iScrollX - iTimeWidth - Resources.iMenuArrSmallW, iItemPosY + iDiffY + iTextDiffY, sb.toString());
    		}
    		iDiffY += iStep;
    	}
    	
		iButtonY = Resources.iWindowsPosY + Resources.iMenuW - (Resources.iPlayH >> 1);
        
        Resources.pSprPlay.setFrame(0);
		Resources.pSprPlay.setPosition(((Resources.WIDTH - Resources.iPlayW) >> 1) + iScrollX, iButtonY);
		Resources.pSprPlay.paint(g);
    }
    
    /**
     * Paints the team creation screen top to bottom: the wrapped text, the nation name from sb,
     * the flag on its frame, the dress over the player-selection frame, and a big arrow on each
     * side at the dress's y.
     */
    void paintModeCreatingTeam(Graphics g,int iScrollX)
    {
    	Resources.paintWindow(g, iScrollX);
    	Resources.paintBottomGrass(g);
    	
    	int x = (Resources.WIDTH - Resources.iFlagW) >> 1;
    	int y = Resources.iTitlePosY + Resources.iTitleH;
    	
    	Resources.drawMultilineText(g, iScrollX, y);

    	// The running y moves past the multiline text plus one blank font line.
    	y += Resources.getTextHeight() + Texts.getFontHeight();    	
    	
    	Texts.drawTextAtPos(g, ((Resources.WIDTH - Texts.getTextWidth(sb.toString())) >> 1) + iScrollX, y, sb.toString());
    	y += Texts.getFontHeight();
    	
    	Resources.pImgStateSel.drawAtPoint(g, x + iScrollX, y);
    	
    	Resources.pSprFlags.setFrame(iFlagFrame);
    	Resources.pSprFlags.setPosition(iScrollX + x, y);
    	Resources.pSprFlags.paint(g);
    	
    	y += Resources.iFlagH;
    	
    	x = (Resources.WIDTH - Resources.iDressW) >> 1;
    	// The dress is bottom-aligned with the player-selection frame drawn after it at the same
    	// y.
    	Resources.pImgDress.drawAtPoint(g, x + iScrollX, Resources.iPlayerSelH + y - Resources.iDressH);
    	
    	x = (Resources.WIDTH - Resources.iPlayerSelW) >> 1;
    	Resources.pImgPlayerColorSel.drawAtPoint(g, x + iScrollX, y);
    	
    	// paint left arrow
		Resources.pSprArrowsBig.setFrame(0);
	    Resources.pSprArrowsBig.setPosition(Resources.iArrowsBigW + iScrollX + Resources.COUNTRY_ARR_X, y);
	    Resources.pSprArrowsBig.paint(g);
	    
	    // paint right arrow
	    Resources.pSprArrowsBig.setFrame(1);
	    Resources.pSprArrowsBig.setPosition(Resources.WIDTH - (Resources.iArrowsBigW << 1) + iScrollX - Resources.COUNTRY_ARR_X, y);
	    Resources.pSprArrowsBig.paint(g);
    }
    
    /**
     * Shared by every instance. prepareTime, changeDress* and prepareInstructionText all reset and
     * refill sb, so its content depends on the last call.
     */
    private static StringBuffer sb = new StringBuffer();
    /**
     * Holds a copy of the last time string, which changeDress* do not touch, so the cup screen
     * keeps its time while the nation changes.
     */
    private static StringBuffer sbTime = new StringBuffer();
    
    /**
     * Advances the slide by one step each tick. Once the step reaches the screen width it resets
     * to 0 and releases both flags, which restores input and single-screen painting.
     */
    private void animateToNextMode()
    {
        if(!bAnimateToNextMode)
            return;

        iAnimationStep+= iAnimationStepInc;

        // For example, WIDTH 240 and step 20 reach 240 on the 12th tick, so the step goes back to
        // 0.
        if(iAnimationStep >= Resources.WIDTH)
        {
            iAnimationStep = 0;
            bAnimateToNextMode = false;
            bAnimationLock = false;
        }
    }

    /**
     * Starts a slide to newMode. It sets iMode immediately, so input and dispatch already belong
     * to the new mode. iOldMode keeps the previous mode for the outgoing half of the animation.
     */
    private void callAnimationToMode(int newMode, boolean bLeftScrl, boolean bRightScrl)
    {
        bAnimationLock = true;
        bAnimateToNextMode = true;
        bScrollLeft = bLeftScrl;
        bScrollRight = bRightScrl;
        
        bStop = false;
        
        iOldMode = iMode;
        iNewMode = newMode;
        iMode = newMode;
        
    }

    /**
     * Hands control to the game. It frees the menu resources and reloads Globals, recomputes the
     * cup and match times, and installs a new ScreenGame as the active screen. pScrMenu is cleared
     * and iMode becomes MODE_VOID so this instance stops responding.
     */
    private void startGame()
    {
        Resources.releaseMenuResources();
        Globals.load();

        Globals.recalculateTimeCup();
        Globals.recalculateTime();
    	
    	// The game receives the selected team index and whether this is a cup match and whether it
    	// continues a saved cup.
    	MyApplication.pScrGame = new ScreenGame(iSelectedTeam, bCup,bContinue);
    	MyApplication.pActiveScreen = MyApplication.pScrGame;
        MyApplication.pScrMenu = null;
        iMode = MODE_VOID;
    }

	/**
	 * Dispatches a key on iMode. Keys are ignored during a slide and one press is dropped when
	 * nookReturn is set. Each mode accepts its own keys, matched either on the raw value or on the
	 * game action.
	 */
	public void keyPressed(Key pKey)
    {
	    if(bAnimationLock)
	        return;

		if (nookReturn)
		{
			nookReturn = false;
			return;
		}

		if (iMode == MODE_MENU)
    	{
	    	// On the main menu, only the right soft key is handled; it quits the application.
	    	if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
            {
                Sounds.stopMusic();
                MyApplication.getSingleton().stop();
            }
    	}
		else if (iMode == MODE_ERASE_CUP)
		{

			// Up and down clamp iChoice to 0..1 without wrapping; fire runs the chosen erase
			// action.
			if ((pKey.iGameAction == Keys.KEY_UP) || (pKey.iGameAction == Keys.KEY_NUM2))
			{
				iChoice--;
				if (iChoice < 0)
					iChoice = 0;
			}
			else if ((pKey.iGameAction == Keys.KEY_DOWN) || (pKey.iGameAction == Keys.KEY_NUM8))
			{
				iChoice++;
				if (iChoice > 1)
					iChoice = 1;
			}
			else if ((pKey.iValue == Keys.KEY_NUM5) || (pKey.iGameAction == Keys.KEY_FIRE))
			{
                executeErase(iChoice);
			}
			else if ( (pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
            {
                callAnimationToMode(MODE_GAME_SELECTION, false, true);
            }
		}
		else if (iMode == MODE_INSTRUCTIONS)
		{
			if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
	    	{
				callAnimationToMode(MODE_MENU, false, true);
            }
			else if ((pKey.iValue == Keys.KEY_NUM2) || (pKey.iGameAction == Keys.KEY_UP))
			{
				// The up key calls Resources.scrollDown and the down key calls Resources.scrollUp.
				Resources.scrollDown();
			}
			else if ((pKey.iValue == Keys.KEY_NUM8) || (pKey.iGameAction == Keys.KEY_DOWN))
			{
				Resources.scrollUp();
			}
		}
		else if (iMode == MODE_CREATING_TEAM)
    	{
    		// The right soft key goes back without storing the choice; the left soft key confirms
    		// it.
    		if ((pKey.iValue == Keys.KEY_FNRIGHT || pKey.iGameAction == Keys.KEY_FNRIGHT))
    		{
    			callAnimationToMode(MODE_GAME_SELECTION, false, true);
	    	}
    		else if ( (pKey.iValue == Keys.KEY_FNLEFT ||pKey.iGameAction == Keys.KEY_FNLEFT))
    		{
	    		// update team index
                if(iDressCnt != Globals.iMyTeamIdx)
                {
                    // Choosing a different team than the stored one clears the saved cup and the
                    // statistics before the new index is stored.
                    Globals.deletCup(); 	//vymaz pohar
                    Globals.restartStats();
                }

		    	Globals.iMyTeamIdx = iDressCnt;
		    	Globals.iMyTeamFlagSet = iFlagTile;
				Globals.iMyTeamFlagIdx = iFlagFrame;

		    	callAnimationToMode(MODE_GAME_SELECTION, false, true);
	    	}
	    	else if (pKey.iGameAction == Keys.KEY_RIGHT)
    		{
		    	changeDressRight();
	    	}
	    	else if (pKey.iGameAction == Keys.KEY_LEFT)
	    	{
		    	changeDressLeft();
	    	}
    	}
    	else if (iMode == MODE_ABOUT)
    	{
        	if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
        	{
        		callAnimationToMode(MODE_MENU, false, true);
        	}
    	}
    	else if (iMode == MODE_OPTIONS)
    	{
    		// Up and down clamp the selection to 1..3. Left and right then change the selected
    		// option. The right soft key is checked only after left and right, inside the same
    		// branch.
    		if ((pKey.iValue == Keys.KEY_NUM2) || (pKey.iGameAction == Keys.KEY_UP))
	    	{
				iOptionSelector--;
    			// the options list is painted from item 1
    			if (iOptionSelector < 1)
    				iOptionSelector = 1;
    		}
	    	else if ((pKey.iValue == Keys.KEY_NUM8) || (pKey.iGameAction == Keys.KEY_DOWN))
	    	{
    			iOptionSelector++;
    			if (iOptionSelector > 3)
    				iOptionSelector = 3;
    		}
	    	else
	    	{
	    		if ((pKey.iValue == Keys.KEY_NUM6) || (pKey.iGameAction == Keys.KEY_RIGHT))
		    	{
		    		if(iOptionSelector == 0)
					{
						updateLanguagesInc();
					}
					else if(iOptionSelector == 1)
					{
						updateSound();
					}
					else if(iOptionSelector == 2)
					{
						setTimeInc();
					}
					else if(iOptionSelector == 3)
					{
						updateDifficultyRight();
					}
	    		}
				else if ((pKey.iValue == Keys.KEY_NUM4) || (pKey.iGameAction == Keys.KEY_LEFT))
		    	{
					
					if(iOptionSelector == 0)
					{
						updateLanguagesDec();
					}
					else if(iOptionSelector == 1)
					{
						updateSound();
					}
					else if(iOptionSelector == 2)
					{
						setTimeDec();
					}
					else if(iOptionSelector == 3)
					{
						updateDifficultyLeft();
					}
		    	}

	    		// Leaving options saves Globals, copies the chosen language name into
	    		// Globals.strLang and re-lays three rows before sliding to the menu.
	    		if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
		    	{
	                Globals.save();
	                Globals.strLang = Globals.strLanguage[Globals.iSelectedLang];
		    		recalculateMenu(3);
	                callAnimationToMode(MODE_MENU, false, true);
	    		}
	    	}
    	}
    	else if(iMode == MODE_QUIT)
    	{
    		 if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
             {
                 callAnimationToMode(MODE_MENU, false, true);
             }
    		 else if ((pKey.iValue == Keys.KEY_FNLEFT) || (pKey.iGameAction == Keys.KEY_FNLEFT))
	    	 {
                Sounds.stopMusic();
                MyApplication.getSingleton().stop();
	    	 }
    	}
    	else if(iMode == MODE_GAME_SELECTION)
    	{
    		// Fire runs the selected entry. The left soft key does too, by raw value only while
    		// bDisableLeftKey is false, but by game action in every case. Up and down clamp the
    		// selection to 0..3.
    		if ((pKey.iValue == Keys.KEY_NUM5) || (pKey.iGameAction == Keys.KEY_FIRE))
    		{
	    		executeAction();
	    	}
    		else if ((!bDisableLeftKey && pKey.iValue == Keys.KEY_FNLEFT) || (pKey.iGameAction == Keys.KEY_FNLEFT))
	    	{
	    		executeAction();
	    	}
    		else if ((pKey.iValue == Keys.KEY_FNRIGHT) || (pKey.iGameAction == Keys.KEY_FNRIGHT))
            {
                callAnimationToMode(MODE_MENU, false, true);
            }
	    	else if ((pKey.iValue == Keys.KEY_NUM2) || (pKey.iGameAction == Keys.KEY_UP))
	    	{
                iMenuSelector--;
                if (iMenuSelector < 0)
                    iMenuSelector = 0;
	    	}
	    	else if ((pKey.iValue == Keys.KEY_NUM8) || (pKey.iGameAction == Keys.KEY_DOWN))
	    	{
                iMenuSelector++;
                if (iMenuSelector > 3)
                    iMenuSelector = 3;
	    	}
    	}
    	else if(iMode == MODE_CREATE_CUP)
    	{
	    	// Up and down clamp to rows 0..1. This if chain is separate from the soft-key and
	    	// left/right chain below, so one key can be handled by both.
	    	if ((pKey.iGameAction == Keys.KEY_UP) || (pKey.iGameAction == Keys.KEY_NUM2))
	    	{
		    	iCreatingCupSelectedItem--;

		    	if (iCreatingCupSelectedItem < 0)
		    		iCreatingCupSelectedItem = 0;
	    	}
	    	else if ((pKey.iGameAction == Keys.KEY_DOWN) || (pKey.iGameAction == Keys.KEY_NUM8))
	    	{
		    	iCreatingCupSelectedItem++;
		    	
		    	if (iCreatingCupSelectedItem > 1)
		    		iCreatingCupSelectedItem = 1;
	    	}
	    	// The left soft key builds the cup from the chosen team and slides to the cup info
	    	// screen.
	    	if ((pKey.iValue == Keys.KEY_FNRIGHT)||(pKey.iGameAction == Keys.KEY_FNRIGHT))
	    	{
	    		callAnimationToMode(MODE_GAME_SELECTION, false, true);
	    	}
	    	else if ( (pKey.iValue == Keys.KEY_FNLEFT)||(pKey.iGameAction == Keys.KEY_FNLEFT))
    		{
	    		createCupInfo();
	    	}
	    	else if ((pKey.iGameAction == Keys.KEY_RIGHT)||(pKey.iGameAction == Keys.KEY_NUM6))
    		{
		    	if (iCreatingCupSelectedItem == 1)
                    changeDressRight();
                
		    	if (iCreatingCupSelectedItem == 0)
                    setCupTimeInc();
	    	}
	    	else if ((pKey.iGameAction == Keys.KEY_LEFT)||(pKey.iGameAction == Keys.KEY_NUM4))
	    	{
		    	if (iCreatingCupSelectedItem == 1)
                    changeDressLeft();

		    	if (iCreatingCupSelectedItem == 0)
                    setCupTimeDec();
	    	}

	    	// After any key the chosen team is written back to Globals and its group text is
	    	// recomputed, so the group shown always follows iDressCnt.
	    	Globals.iMyTeamIdx = iDressCnt;

	    	strTexts[4] = MyApplication.cup.getPlayerGroup(Globals.iMyTeamIdx);
	    }

        else if(iMode == MODE_SELECT_TEAMS)
	    {
            // Left and right change the selected row's value. Up and down cycle the selection only
            // between rows 2 and 3; the soft keys go back or start the friendly.
            if ((pKey.iValue == Keys.KEY_NUM4)||(pKey.iGameAction == Keys.KEY_LEFT))
            {
                if(iCreatingMatchSel==0)
                {
                    scrollFlagLeftPlayer();
                }
                else if(iCreatingMatchSel==2)
                {
                    scrollFlagLeft();
                }
                else if(iCreatingMatchSel==3)
                {
                    setTimeDec();
                }
            }
            else if ((pKey.iValue == Keys.KEY_NUM6)||(pKey.iGameAction == Keys.KEY_RIGHT))
            {
                if(iCreatingMatchSel==0)
                {
                    scrollFlagRightPlayer();
                }
                else if(iCreatingMatchSel==2)
                {
                    scrollFlagRight();
                }
                else if(iCreatingMatchSel==3)
                {
                    setTimeInc();
                }
            }
	    	else if ((pKey.iValue == Keys.KEY_NUM2)||(pKey.iGameAction == Keys.KEY_UP))
	    	{
	    		 // Moving up from row 2 wraps to row 3 and moving down from row 3 wraps to row 2.
	    		 iCreatingMatchSel--;
	    		 if(iCreatingMatchSel<2)
	    		 {
	    			 iCreatingMatchSel=3;
	    		 }
	    	}
            else if ((pKey.iValue == Keys.KEY_NUM8)||(pKey.iGameAction == Keys.KEY_DOWN))
            {
                 iCreatingMatchSel++;
                 if(iCreatingMatchSel>3)
                 {
                     iCreatingMatchSel=2;
                 }
	    	}
    		else if ((pKey.iValue == Keys.KEY_FNRIGHT)||(pKey.iGameAction == Keys.KEY_FNRIGHT))
            {
                callAnimationToMode(MODE_GAME_SELECTION, false, true);
            }
    		else if ( (pKey.iValue == Keys.KEY_FNLEFT)||(pKey.iGameAction == Keys.KEY_FNLEFT))
    		{
	    		startFriendly();
    	 	}

	    }

    	
    }

	/**
	 * Stores the chosen team and flag in Globals, builds the cup for that team, prepares its
	 * header and slides to the cup info screen, where the cup is painted.
	 */
	public void createCupInfo()
	{
		Globals.iMyTeamIdx = iDressCnt;
		Globals.iMyTeamFlagSet = iFlagTile;
		Globals.iMyTeamFlagIdx = iFlagFrame;
    	
		System.out.println("Globals.iMyTeamIdx: "+Globals.iMyTeamIdx);

    	MyApplication.cup.createCup(Globals.iMyTeamIdx);
    	MyApplication.cup.prepareHeader();
    	
    	callAnimationToMode(MODE_CUP_INFO, true, false);
	}
	
	/**
	 * Choice 0 resumes the stored cup: it loads it, sets bContinue, takes the opponent from the
	 * cup and starts at once. Any other choice clears the stored cup and statistics, resets the
	 * cup object and opens the creation screen for a new cup.
	 */
	public void executeErase(int idx)
	{
		if(idx == 0)
    	{
			Globals.loadPohar();
			Globals.deletCup();
    		// pokracuj v existujucom
    		bContinue = true;
    		Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
    		startCup();
    	}	
    	else
    	{
    		//vymaz existujuci pohar a vytvor novy
    		Globals.deletCup();
            Globals.restartStats();
            MyApplication.cup.resetCup();

			bCup = true;
			bContinue = false;
    		prepareCupScreen();
    	} 
	}
	
	/**
	 * Prepares the cup creation screen for a new cup. It resets the team choice to 0 and prepares
	 * the intro and label texts with their centred x. It then builds the cup time string, loads
	 * the flag sheet and dress for the team, and slides in.
	 */
	public void prepareCupScreen()
    {    		
		iDiffY = 0;		

		System.out.println("prepare cup screen 1");
		
		resetTeamFlags();
		
		System.out.println("prepare cup screen 2");
		
		// The START_CUP text is wrapped to the window width minus 4 px with room for two lines;
		// the null in strTexts[0] then makes the paint use this wrapped text.
		Resources.prepareText("START_CUP", Resources.iMenuW - 4, Texts.getFontHeight() << 1);
    	strTexts[0] = null;
    	iTextposX[0] = 0;
		
		System.out.println("prepare cup screen 3");
		strTexts[1] = MyApplication.resTxt.getHashedString("COUNTRY");
		iTextposX[1] = (Resources.WIDTH - Texts.getTextWidth(strTexts[1])) >> 1;
		
		System.out.println("prepare cup screen 4");
		strTexts[2] = Globals.strNations[Globals.iMyTeamIdx];
		iTextposX[2] = (Resources.WIDTH - Texts.getTextWidth(strTexts[2])) >> 1;
		
		strTexts[3] = MyApplication.resTxt.getHashedString("GROUP");
		iTextposX[3] = (Resources.WIDTH - Texts.getTextWidth(strTexts[3])) >> 1;
		
		strTexts[4] = MyApplication.cup.getPlayerGroup(Globals.iMyTeamIdx);
		iTextposX[4] = (Resources.WIDTH - Texts.getTextWidth(strTexts[4])) >> 1;
		
		System.out.println("prepare cup screen 5");
		
		prepareTime(true);
		
		System.out.println("prepare cup screen 6");
		
		// The team index splits into a sheet of 8 flags and a frame, e.g. team 13 gives sheet 1
		// and frame 5. After resetTeamFlags the index is 0, so the first sheet loads here.
		int hlp = Globals.iMyTeamIdx / 8;
		iActualTeamFlag = Globals.iMyTeamIdx % 8;

		System.out.println("prepare cup screen 7");

		if(hlp == 0)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesI.png"), 8, 1);
		}
		
		if(hlp == 1)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesII.png"), 8, 1);
		}
		
		if(hlp == 2)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIII.png"), 8, 1);
		}
		
		if(hlp == 3)
		{
			Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIV.png"), 8, 1);
		}
		
		System.out.println("prepare cup screen 8");
		
		// Dress palette files are numbered from 1, so team index 0 loads palette "1.pal"; the
		// cached width and height are refreshed with the image.
		Resources.pImgDress = MyApplication.loadPalImage((iDressCnt + 1)  + ".pal", MyApplication.strPrefix + "/dress.p");
    	Resources.iDressW = Resources.pImgDress.getWidth();
    	Resources.iDressH = Resources.pImgDress.getHeight();

		System.out.println("prepare cup screen 9");
		
		callAnimationToMode(MODE_CREATE_CUP, true, false);
    }
    
    private static int iBlickTime;
    private static int iBlickFrame;
    /**
     * Compared against iOptionSelector in pointerPressed: value 0 runs the language change, 1
     * toggles music and 2 changes the time. Only the value matters to that code.
     */
    final int         MI_MUSIC         = 0;
    final int         MI_VIBRATIONS    = 1;
    final int         MI_BACK          = 2;
    
    /**
     * A tap in the left half of the screen lowers the match time and a tap in the right half
     * raises it, e.g. WIDTH 240 splits at x 120. The time string is then rebuilt.
     */
    public void updateTimeTouch(int x)
    {
    	if(x< Resources.WIDTH>>1)
    	{
    		setTimeDec();
    	}
    	else
    	{
    		setTimeInc();
    	}

    	prepareTime(false);
    }
    
    /**
     * Toggles the music flag, updates the displayed on/off label, and starts or stops the menu
     * music to match. Each call flips the state, so the left and right keys both toggle.
     */
    public void updateSound()
    {
    	Globals.bMusic = !Globals.bMusic;
        optionsVar[1] = Globals.bMusic ? strOnOff[0] : strOnOff[1];

        if (Globals.bMusic)
        {
            Sounds.playMenuMusic();
        }
        else
        {
            Sounds.stopMusic();
        }
    }

    /**
     * The left half of the screen steps the language back and the right half steps it forward.
     */
    public void updateLanguageTouch(int x)
    {
    	if(x< Resources.WIDTH>>1)
    	{
    		updateLanguagesDec();
    	}
    	else
    	{
    		updateLanguagesInc();
    	}
    }

    /**
     * Cycles through five languages, 4 wrapping to 0, and refreshes the displayed name.
     */
    public void updateLanguagesInc()
    {
    	Globals.iSelectedLang++;

        if(Globals.iSelectedLang>4)
        {
            Globals.iSelectedLang =0;
        }

        optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
    }

    /**
     * Cycles backwards, 0 wrapping to 4, and refreshes the displayed name.
     */
    public void updateLanguagesDec()
    {
        Globals.iSelectedLang--;

        if(Globals.iSelectedLang<0)
        {
            Globals.iSelectedLang =4;
        }
        optionsVar[0] = Globals.strLanguage[Globals.iSelectedLang];
    }

    /**
     * The left half of the screen lowers the difficulty and the right half raises it.
     */
    public void updateDifficultyTouch(int x)
    {
    	if(x< Resources.WIDTH>>1)
    	{
    		updateDifficultyLeft();
    	}
    	else
    	{
    		updateDifficultyRight();
    	}
    }
    
    /**
     * Cycles the three difficulty levels backwards, 0 wrapping to 2, and refreshes the label.
     */
    public void updateDifficultyLeft()
    {
    	Globals.iSelectedDiff--;

        if(Globals.iSelectedDiff<0)
        {
            Globals.iSelectedDiff =2;
        }
        optionsVar[3] = Globals.strDiff[Globals.iSelectedDiff];
    }

    /**
     * Cycles the three difficulty levels forwards, 2 wrapping to 0, and refreshes the label.
     */
    public void updateDifficultyRight()
    {
    	Globals.iSelectedDiff++;

        if(Globals.iSelectedDiff>2)
        {
            Globals.iSelectedDiff =0;
        }
        optionsVar[3] = Globals.strDiff[Globals.iSelectedDiff];
    }
    
    /**
     * Moves the opponent back one nation in 0..29 with wrap, skips the player's own team in the
     * same direction, and reloads the opponent's flag sheet if it changed.
     */
    public void scrollFlagLeft()
    {

    	iEnemyCountry--;
    	if(iEnemyCountry < 0)
		{
			iEnemyCountry = 29;	
		}

    	// checkFlag runs before the sheet reload so the sprite matches the final, skipped-to
    	// index.
    	checkFlag(false);
    	
    	prepareFlagSetEnemy();
    }
   
    /**
     * Moves the opponent forward one nation with wrap, skipping the player's team the same way.
     */
    public void scrollFlagRight()
    {

    	iEnemyCountry++;
		if(iEnemyCountry > 29)
		{
			iEnemyCountry = 0;
		}
	
		checkFlag(true);
		
		prepareFlagSetEnemy();
    }
    
    /**
     * Steps the player's friendly team back in 0..31 with wrap and stores team, sheet and frame in
     * Globals. It then moves the opponent off the new team if they collide and reloads both flag
     * sheets.
     */
    public void scrollFlagLeftPlayer()
    {

    	iFriendlyMatchMyTeam--;
		if(iFriendlyMatchMyTeam < 0)
		{
			iFriendlyMatchMyTeam = 31;	
		}

        // Frame and sheet come from the team index, e.g. team 31 gives frame 7 and sheet 3.
        iFlagFrame = iFriendlyMatchMyTeam % 8;
        Globals.iMyTeamIdx = iFriendlyMatchMyTeam;
        Globals.iMyTeamFlagSet = iFriendlyMatchMyTeam >> 3;
        Globals.iMyTeamFlagIdx = iFlagFrame;

		// The opponent is nudged forward here although the player moved back; the direction only
		// decides which neighbour the opponent moves to.
		checkFlag(true);
		prepareFlagSetEnemy();
		loadFlag();
    }
   
    /**
     * Mirror of scrollFlagLeftPlayer: it steps forward with 31 wrapping to 0 and nudges a
     * colliding opponent backwards.
     */
    public void scrollFlagRightPlayer()
    {

    	iFriendlyMatchMyTeam++;
		if(iFriendlyMatchMyTeam > 31)
		{
			iFriendlyMatchMyTeam = 0;
		}

        iFlagFrame = iFriendlyMatchMyTeam % 8;
        Globals.iMyTeamIdx = iFriendlyMatchMyTeam;
        Globals.iMyTeamFlagSet = iFriendlyMatchMyTeam >> 3;
        Globals.iMyTeamFlagIdx = iFlagFrame;

		checkFlag(false);
		prepareFlagSetEnemy();
		loadFlag();
    }
    

    /**
     * Steps the team back in 0..31 along with the flag frame and sheet. The sheet image reloads
     * only when the frame wraps from 0 to 7, e.g. team 8 to 7 moves sheet 1 to 0 and loads the
     * first image. It then refreshes the nation text, the dress image and Globals.
     */
    public void changeDressLeft()
    {
    	iDressCnt--;
		if(iDressCnt < 0)
		{
			iDressCnt = 31;
		}
	
		iFlagFrame--;
		if(iFlagFrame < 0)
		{
			iFlagFrame = 7;
			iFlagTile--;
			if(iFlagTile < 0)
			{
				iFlagTile = 3;
			}
			if(iFlagTile == 0)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesI.png"), 8, 1);	
			}
			else if(iFlagTile == 1)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesII.png"), 8, 1);
			}
			else if(iFlagTile == 2)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIII.png"), 8, 1);
			}
			else if(iFlagTile == 3)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIV.png"), 8, 1);
			}
		}
	
		// The nation name goes into the shared sb, which paintModeCreatingTeam draws; any time
		// text there is replaced.
		sb.setLength(0);
		sb.append(Globals.strNations[iDressCnt]);
		
		// The dress palette is reloaded for the new team, numbered from 1, but unlike
		// prepareCupScreen the cached dress width and height are not refreshed here.
		Resources.pImgDress = MyApplication.loadPalImage((iDressCnt + 1)  + ".pal", MyApplication.strPrefix + "/dress.p");

		Globals.iMyTeamIdx = iDressCnt;
		Globals.iMyTeamFlagSet = iFlagTile;
		Globals.iMyTeamFlagIdx = iFlagFrame;

		pMyApplication.repaintScreen();
    }
    
    /**
     * Mirror of changeDressLeft: it steps forward with 31 wrapping to 0, and the sheet advances
     * and reloads when the frame wraps from 7 to 0, e.g. team 7 to 8 loads the second sheet.
     */
    public void changeDressRight()
    {

    	iDressCnt += 1;
		if(iDressCnt > 31)
		{
			iDressCnt = 0;	
		}
	
		iFlagFrame++;
		if(iFlagFrame > 7)
		{
			iFlagFrame = 0;
			iFlagTile++;
			if(iFlagTile > 3)
			{
				iFlagTile = 0;
			}
			if(iFlagTile == 0)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesI.png"), 8, 1);	
			}
			else if(iFlagTile == 1)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesII.png"), 8, 1);
			}
			else if(iFlagTile == 2)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIII.png"), 8, 1);
			}
			else if(iFlagTile == 3)
			{
				Resources.pSprFlags = new Sprite(new Image(MyApplication.strPrefix+"/StatesIV.png"), 8, 1);
			}	
		}

		sb.setLength(0);
		sb.append(Globals.strNations[iDressCnt]);
		
		Resources.pImgDress = MyApplication.loadPalImage((iDressCnt + 1)  + ".pal", MyApplication.strPrefix + "/dress.p");

		Globals.iMyTeamIdx = iDressCnt;
		Globals.iMyTeamFlagSet = iFlagTile;
		Globals.iMyTeamFlagIdx = iFlagFrame;

		pMyApplication.repaintScreen();
    }
    
    /**
     * Puts the player's team back to index 0 in Globals and in every local counter, keeping
     * iDressCnt, iFlagTile and iFlagFrame aligned.
     */
    public void resetTeamFlags()
    {
    	Globals.iMyTeamIdx = 0;
    	Globals.iMyTeamFlagSet = 0;
    	Globals.iMyTeamFlagIdx = 0;

    	iFriendlyMatchMyTeam = 0;
		iFlagFrame = 0;
		iFlagTile = 0;
		iDressCnt = 0;
    }
    
    /**
     * Runs the selected game-selection entry: 0 sets up a friendly, 1 opens the cup (creation or
     * the continue/new choice) and 2 starts the tutorial. Any other selector value does nothing.
     */
    public void executeAction()
    {
    	if(iMenuSelector == 0)
    	{
    		System.out.println("execute 1");
    		//FRIENDLY
    		resetTeamFlags();
    		System.out.println("execute 2");
    		// 4 matches no sheet, so the following prepareFlagSetEnemy always loads the opponent's
    		// sheet.
    		iOldFlagSet = 4;
    		System.out.println("execute 3");
    		// After the reset the player's team is 0, so an opponent on 0 is pushed to 1 before
    		// the sheets load.
    		checkFlag(true);
    		System.out.println("execute 4");
    		loadFlag();
    		System.out.println("execute 5");
    		prepareFlagSetEnemy();
    		System.out.println("execute 6");
    		prepareTime(false);
    		System.out.println("execute 7");
    		callAnimationToMode(MODE_SELECT_TEAMS,true,false);
    		System.out.println("execute 8");
    	}
    	else if(iMenuSelector==1)
    	{
    		// The cup flags are set before either branch, so both new and resumed cups start as
    		// cup play.
    		bCup = true;
    		bContinue = false;
    		
    		//KUP
    		 if (Globals.existCupSave())///ak existuje ulozeny pohar
    	        {
    	            System.out.println("cup existuje a ideme pokracovat");
    	        }
    	        else
    	        {
    	        	System.out.println("cup neexistuje a teda je problme");
    	        }
    		// With no saved cup the creation screen opens directly; otherwise the player first
    		// chooses between continuing and starting over on the erase-cup screen.
    		if(!Globals.existCupSave())
    		{
    			//Vytvor pohar
    			prepareCupScreen();
    		}
    		else
    		{
    			//Existuje pohar
    			//Pokracuj/Vytvor
    			otherTexts[0] = MyApplication.resTxt.getString("CONTINUE");
    			iTextOtherposX[0] = (Resources.WIDTH - Texts.getTextWidth(otherTexts[0])) >> 1;
    			
    			otherTexts[1] = MyApplication.resTxt.getString("NEW_CUP");
    			iTextOtherposX[1] = (Resources.WIDTH - Texts.getTextWidth(otherTexts[1])) >> 1;
    			
    			callAnimationToMode(MODE_ERASE_CUP, true, false);
	    	}
    		 
    	}
    	else if(iMenuSelector==2)
    	{
    		//TUTORIAL
    		
    		Resources.releaseMenuResources();
    		// The tutorial replaces this screen the same way startGame does, after freeing the
    		// menu resources.
    		MyApplication.pScrTutorial = new ScreenTutorial(0);
        	MyApplication.pActiveScreen = MyApplication.pScrTutorial;
            MyApplication.pScrMenu = null;
    	}
    }
    
    /**
     * If the opponent equals the player's team, it moves one more step in the given direction,
     * wrapping in 0..29, e.g. team 5 with bInc true moves the opponent from 5 to 6. It steps once
     * only, so a player team of 30 or 31 never collides.
     */
    public void checkFlag(boolean bInc)
    {
    	if(iEnemyCountry == Globals.iMyTeamIdx)
		{
			if(bInc)
			{
				iEnemyCountry++;
				if(iEnemyCountry > 29)
					iEnemyCountry = 0;
			}	
			else
			{
				iEnemyCountry--;
				if(iEnemyCountry < 0)
					iEnemyCountry = 29;
			}
		}	
	
    }

    /**
     * Clears a pending nookReturn so the press after this release is handled normally.
     */
    public void keyReleased(Key pKey)
    {
		if (nookReturn)
			nookReturn = false;
    }
    /**
     * On the instructions screen a drag scrolls the text. When Resources.dragText reports a
     * change, a collection is requested.
     */
    public void pointerDragged(int x, int y)
    {
		switch (iMode)
		{
		case MODE_INSTRUCTIONS:
			if(Resources.dragText(y))
				System.gc();
			break;
		}
    }
    /**
     * Row touched on the previous press in the friendly setup. A second tap on the same row
     * changes its value; the first only selects it.
     */
    int iOldSelectorPos;
    /**
     * Dispatches a touch on iMode. Soft buttons are checked first, then the rows or items of the
     * current screen. Unlike keyPressed there is no animation-lock check, and several branches
     * rely on layout values that the last paint computed.
     */
    public void pointerPressed(int x, int y)
    {
        if (iMode == MODE_MENU)
        {
            if(Resources.pressedRightButton(x, y))
            {
                Sounds.stopMusic();
                MyApplication.getSingleton().stop();
            }
            else
            {
	            // A ball is hit when the touch lies strictly inside its bounding box. Its index
	            // goes to callMode through the INMENU constants.
	            for(int i=0;i<4;i++)
	            {
	                if(x > Resources.iMenuIconsX[i] && x < Resources.iMenuIconsX[i] + Resources.iMenuBallW &&
	                    y > Resources.iMenuIconsY[i] && y < Resources.iMenuIconsY[i] + Resources.iMenuBallH)
	                {
	                    iSelectedMenuItem = i;
	                    callMode(iSelectedMenuItem);
	                }
	            }
            }
        }
        else if(iMode == MODE_INSTRUCTIONS)	
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_MENU, false, true);
        	}
        	else
        	{
        		// Stores where a drag starts so pointerDragged can scroll relative to it.
        		Resources.iPickPointY = y;
        	}
        }
        else if(iMode == MODE_QUIT)
        {
        	if(Resources.pressedLeftButton(x, y))
        	{
        		MyApplication.getSingleton().stop();
        	}
        	else if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_MENU, false, true);
	    	}
        }else if(iMode == MODE_CUP_INFO)
        {
        	// The right button goes back to cup creation. The left button starts the cup against
        	// the opponent the cup object picks. Both are tested, not chained.
        	if(Resources.pressedRightButton(x, y))
    		{
	    		callAnimationToMode(MODE_CREATE_CUP, false, true);
    		}
        	if(Resources.pressedLeftButton(x, y))
        	{
        		Globals.iEnemyTeamIdx = MyApplication.cup.getOponentTeamNation();
        		startCup();
        	}
        }
        else if(iMode == MODE_GAME_SELECTION)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_MENU, false, true);
        	}
        	else
        	{
        		// The row is the pixel offset divided by the row pitch, e.g. top 90, pitch 50, y
        		// 215 gives (215 - 90) / 50 = 2, which starts the tutorial. The test covers
        		// exactly three rows.
        		int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
                if (y > iItemPosY && y < iItemPosY + iItemH * 3)
                {
                    iMenuSelector = (y - iItemPosY) / iItemH;
                    executeAction();
                }
        	}
        }
        else if(iMode == MODE_ABOUT)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_MENU, false, true);
        	}
        }
        else if(iMode == MODE_CREATING_TEAM)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_GAME_SELECTION, false, true);
        	}
        	else
        	if(Resources.pressedLeftButton(x, y))
        	{
        		// update team index

		    	Globals.iMyTeamIdx = iDressCnt;
		    	Globals.iMyTeamFlagSet = iFlagTile;
				Globals.iMyTeamFlagIdx = iFlagFrame;
                
				callAnimationToMode(MODE_GAME_SELECTION, false, true);
				// This touch confirmation saves Globals right after starting the slide.
				Globals.save();
        	}
        	else  //change dress
        	{
                // Any other touch steps the team, left half backwards and right half forwards.
                if (x < Resources.WIDTH >> 1)
                {
                	changeDressLeft();
                }
                else
                {
                	changeDressRight();
                }
        	}
        }
        
        else if(iMode == MODE_OPTIONS)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
                Globals.save();
                Globals.strLang = Globals.strLanguage[Globals.iSelectedLang];
        		callAnimationToMode(MODE_MENU, false, true);
        	}
        	else
        	{
        		int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
                
                // the options list is painted from item 1, so the first row maps to index 1
                if (y > iItemPosY && y < iItemPosY + iItemH * 3)
                {
                    // The row number is shifted by one because the painted options start at entry
                    // 1, e.g. the top row gives 1 and toggles music and the third gives 3 and
                    // changes difficulty.
                    iOptionSelector = (y - iItemPosY) / iItemH + 1;
                    if(iOptionSelector == MI_MUSIC)
    		    	{
                        updateLanguageTouch(x);
    		    	}
                    
                    if(iOptionSelector == MI_VIBRATIONS)
    		    	{
                        updateSound();
    		    	}
                    
                    if(iOptionSelector == MI_BACK)
    		    	{
                        updateTimeTouch(x);
    		    	}
                    if(iOptionSelector == 3)
                    {
                    	updateDifficultyTouch(x);
                    }
                }
        	}
        }
        else if(iMode == MODE_SELECT_TEAMS)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_GAME_SELECTION, false, true);
        	}
        	else
        	{
        		int iItemHH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        		
        		int iHlpY1 = iItemPosY;
        		
        		iButtonX = ((Resources.WIDTH - Resources.iPlayW) >> 1);
		        
		        // The play button is hit-tested with iButtonY, which paintModeCreateMatch stored
		        // on its last paint.
		        if(x>iButtonX&&x<iButtonX+Resources.iPlayW&&y>iButtonY&&y<iButtonY+Resources.iPlayH)
		        {
		        	startFriendly();
		        }
		        else if(y > iHlpY1)
                {
                    // Row 1 is the "VS." label and is ignored; rows 0, 2 and 3 can be selected.
                    int pointerY = (y - iHlpY1) / iItemHH;
                    if(pointerY < 4&&pointerY!=1)
					{
						iCreatingMatchSel = pointerY;
						MyApplication.getSingleton().repaintScreen();
						// The value changes only when the same row is tapped twice in a row, e.g.
						// row 2 then row 2 on the right half calls scrollFlagRight. Tapping
						// another row only moves the highlight.
						if(iOldSelectorPos == iCreatingMatchSel)
						{
							if (x < Resources.WIDTH >> 1)
							{
								if(iCreatingMatchSel==0)
				                {
				                    scrollFlagLeftPlayer();
				                }
				                else if(iCreatingMatchSel==2)
				                {
				                    scrollFlagLeft();
				                }
				                else if(iCreatingMatchSel==3)
				                {
				                    setTimeDec();
				                }
							}
							else
							{
								if(iCreatingMatchSel==0)
				                {
				                    scrollFlagRightPlayer();
				                }
				                else if(iCreatingMatchSel==2)
				                {
				                    scrollFlagRight();
				                }
				                else if(iCreatingMatchSel==3)
				                {
				                    setTimeInc();
				                }
							}
							MyApplication.getSingleton().repaintScreen();
						}
						iOldSelectorPos = iCreatingMatchSel;
					}
                }
        	}
        }
        else if(iMode == MODE_ERASE_CUP)
        {
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_GAME_SELECTION, false, true);
        	}
        	
        	int iItemH = Resources.MENU_ITM_HEIGHT + Resources.MENU_ITM_SPC_H;
        	// Same top y as paintModeErase, so a touch maps to iChoice 0 or 1 and acts on it
        	// immediately.
        	int iPointerY = ((Resources.HEIGHT - (iItemH << 1) + Resources.MENU_ITM_SPC_H) >> 1);
        	
        	   if(y > iPointerY && y < iPointerY + (iItemH << 1))
               {
        		   iChoice = (y - iPointerY) / iItemH;
        		   executeErase(iChoice);
               }
        }
        else if(iMode == MODE_CREATE_CUP)
        {
        	// The play button is tested first and returns early; it uses the iButtonY from
        	// paintModeCreateCup.
        	iButtonX = ((Resources.WIDTH - Resources.iPlayW) >> 1);
	        
	        if(x>iButtonX&&x<iButtonX+Resources.iPlayW&&y>iButtonY&&y<iButtonY+Resources.iPlayH)
	        {
	        	createCupInfo();
	        	return;
	        }
        	if(Resources.pressedRightButton(x, y))
        	{
        		callAnimationToMode(MODE_GAME_SELECTION, false, true);
        		return;
        	}
        	
        	
        	// The row area starts under the title plus 5 px and two font lines and covers two rows
        	// of item height plus 10 px.
        	int iStartPosY = Resources.iTitlePosY + Resources.iTitleH + 5 + (Texts.getFontHeight() << 1);
        	
        	int iEndPosY = iStartPosY + (Resources.MENU_ITM_HEIGHT << 1) + 10;
        	
        	if(y >= iStartPosY && y <= iEndPosY)
        	{
        		// For example, item height 30 gives a pitch of 40, so an offset of 45 selects row
        		// 1, the nation. The left half then steps backwards and the right half forwards.
        		iCreatingCupSelectedItem = (y - iStartPosY) / (Resources.MENU_ITM_HEIGHT + 10);

		    	if (x < Resources.WIDTH >> 1)
                {
                	if(iCreatingCupSelectedItem == 0)
                		setCupTimeDec();
                	if(iCreatingCupSelectedItem == 1)
                		changeDressLeft();
                }
                else
                {
                	if(iCreatingCupSelectedItem == 0)
                		setCupTimeInc();
                	if(iCreatingCupSelectedItem == 1)
                		changeDressRight();
                }
        	}
        }

    }

    /**
     * Releases two fixed key codes in the Keys singleton when the pointer lifts.
     */
    public void pointerReleased(int x, int y)
    {
    	Keys.getSingleton().releaseKey(52);
		Keys.getSingleton().releaseKey(54);
    }

    /**
     * Recalculates the cup time, marks cup play and saves the cup state before startGame, which
     * reloads Globals.
     */
    public void startCup()
    {
    	Globals.recalculateTimeCup();
    	bCup = true;

    	Globals.savePohar();
    	startGame();
    }
    
    /**
     * Recalculates the match time, marks non-cup play and passes the chosen opponent to Globals
     * before the game screen is built.
     */
    public void startFriendly()
    {
    	Globals.recalculateTime();
    	bCup = false;
    	Globals.iEnemyTeamIdx = iEnemyCountry;
    	startGame();
    }
        
    /**
     * Raises the match time by 30 s, carrying into minutes and capping at 45:00. For example,
     * 44:30 becomes 45:00, and 45:00 goes to 45:30 and is forced back to 45:00 by the check below.
     */
    public void setTimeInc()
    {
    	Globals.iTimeSec += 30;
 	    	
    	if(Globals.iTimeSec >= 60)
    	{
    		Globals.iTimeSec = 0;
 		    Globals.iTimeMin++;
 		    if(Globals.iTimeMin > MAX_TIME)
 		    {
 		    	Globals.iTimeMin = MAX_TIME;
                Globals.iTimeSec = 0;
 		    }
    	}

    	// At the maximum the seconds are always zeroed, so 45:30 can never remain.
    	if(Globals.iTimeMin == MAX_TIME)
    	{
    		Globals.iTimeSec = 0;
    	}
    	
    	prepareTime(false);
    }
    
    /**
     * Lowers the match time by 30 s with a floor of 3:00. For example, 4:00 becomes 3:30 and 3:00
     * underflows to 2:30, which is clamped back to 3:00.
     */
    public void setTimeDec()
    {
    	Globals.iTimeSec -= 30;
 	    	
    	if(Globals.iTimeSec < 0)
    	{
    		Globals.iTimeSec = 30;
 		    Globals.iTimeMin--;
 		    if(Globals.iTimeMin < 3)
 		    {
 		    	Globals.iTimeMin = 3;
                Globals.iTimeSec = 0;
 		    }
    	}
    	
    	prepareTime(false);
    }
    

    /**
     * Same stepping as setTimeDec but on the cup time, rebuilding the cup time string.
     */
    public void setCupTimeDec()
    {
    	Globals.iCupTimeSec -= 30;
 	    	
    	if(Globals.iCupTimeSec < 0)
    	{
    		Globals.iCupTimeSec = 30;
 		    Globals.iCupTimeMin--;
 		    if(Globals.iCupTimeMin < 3)
 		    {
 		    	Globals.iCupTimeMin = 3;
                Globals.iCupTimeSec = 0;
 		    }
    	}
    	
    	prepareTime(true);
    }
    
    /**
     * Same stepping as setTimeInc but on the cup time, capped at 45:00.
     */
    public void setCupTimeInc()
    {
    	Globals.iCupTimeSec += 30;
 	    	
    	if(Globals.iCupTimeSec >= 60)
    	{
    		Globals.iCupTimeSec = 0;
 		    Globals.iCupTimeMin++;
 		    if(Globals.iCupTimeMin > MAX_TIME)
 		    {
 		    	Globals.iCupTimeMin = MAX_TIME;
                Globals.iCupTimeSec = 0;
 		    }
    	}
    	
    	if(Globals.iCupTimeMin == MAX_TIME)
    	{
    		Globals.iCupTimeSec = 0;
    	}
    	
    	prepareTime(true);
    }
    
    /**
     * Formats the cup or match time as minutes, a colon and seconds, into sb and a copy in sbTime.
     * Seconds are only ever 0 or 30, so "00" is written for zero, e.g. 5 and 0 give "5:00" and 5
     * and 30 give "5:30".
     */
    public void prepareTime(boolean bcup)
    {
    	sb.setLength(0);

        if (bcup)
        {
            sb.append(Globals.iCupTimeMin).append(":");

            if (Globals.iCupTimeSec == 0)
            {
                sb.append("00");
            } else
            {
                sb.append(Globals.iCupTimeSec);
            }
        }else
        {
            sb.append(Globals.iTimeMin).append(":");

            if (Globals.iTimeSec == 0)
            {
                sb.append("00");
            } else
            {
                sb.append(Globals.iTimeSec);
            }
            // Only the match time updates the options value; the cup time stays in sb and sbTime.
            optionsVar[2] = sb.toString();
        }
    	
    	// sbTime gets its own copy, so later writes to sb by changeDress* or
    	// prepareInstructionText leave the time paintModeCreateCup draws unchanged.
    	sbTime.setLength(0);
    	sbTime.append(sb);
    }

	@Override
	public void onPause() {
	}
	
	@Override
	public void onResume()
	{
		// Music restarts on resume only if it is on and not already playing, so a running track
		// is not restarted.
		if(Globals.bMusic && !Sounds.musicPlaying())
        {
            Sounds.playMenuMusic();
        }
	}
	
	public void pauseScreen()
	{
	}

	@Override
	public void sizeChanged()
	{
	}

}
