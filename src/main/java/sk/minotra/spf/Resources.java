/*
 * Keeps, as static state, the screen-dependent layout values, the sprites and images the game
 * draws, the scrolling multi-line text state and the touch and joystick control flags.
 * loadInitialRes must run first: it picks MyApplication.strPrefix from the screen width, and every
 * loader builds its asset paths from that prefix. It then fills the layout table through setByRes
 * and loads the base menu art. The other loaders come in load/release pairs, one per screen (menu,
 * language, sound, tutorial, match ground), and the release side nulls the fields so the images
 * can be collected. Painting helpers read the sizes and positions cached at load time, and touch
 * handlers set control flags that game logic later polls and clears.
 */
package sk.minotra.spf;

import android.graphics.Bitmap;

import java.util.Vector;

import simple.core.Application;
import simple.scene.Sprite;
import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public class Resources {
    /**
     * WIDTH and HEIGHT are read once, when the class is first initialised, and every layout value
     * and paint position below is derived from them. iScreenW and iScreenH read the screen through
     * MyApplication's instance instead.
     */
    static int WIDTH = Application.getSingleton().getDevice().getScreen().getWidth();
    static int HEIGHT = Application.getSingleton().getDevice().getScreen().getHeight();
    static int iScreenW = MyApplication.getInstance().getDevice().getScreen().getWidth();
    static int iScreenH = MyApplication.getInstance().getDevice().getScreen().getHeight();
    /**
     * Starts at 15. setByRes overwrites it for most of the supported resolutions, but the 240x320
     * branch does not assign it, so that size keeps whatever value it already had.
     */
    static int STATUS_BAR_H = 15;
    public static int COUNTRIES_X;
    public static int FLAG_SPACE_W;
    public static int FLAG_SPACE_H;
    public static int TEXTS_IN_TABLE;
    public static int BALL_POS_X;
    public static int SPACE_IN_PAUSE_MENU;
    public static int TEXT_WIN_H;
    public static int MENU_ITM_DIFF_Y;
    public static int MENU_ITM_HEIGHT;
    public static int MENU_ITM_WIDTH;
    public static int MENU_ITM_SPC_H;
    public static int MENU_ITM_TXT_X;
    public static int TUTORIAL_TXT_W;
    public static int BUTTONS_POS_Y;
    static public int iLangW, iLangH;
    static public int iLangSelW, iLangSelH;
    public static int iOptIconW, iOptIconH;
    public static int iFlagW, iFlagH;
    public static int iStateSelW, iStateSelH;
    public static int iPlayerSelW, iPlayerSelH;
    public static int BUTTONS_HEIGHT;
    public static int TUTORIAL_SECTOR_H;
    public static int SHOOT_INC;
    public static int COUNTRY_ARR_X;
    public static int iMenuIconsW, iMenuIconsH;
    /**
     * Positions of the four main-menu icons, indexes 0 to 3. They are filled only by setByRes and
     * stay 0 for a resolution it does not list.
     */
    public static int[] iMenuIconsX = new int[4];
    public static int[] iMenuIconsY = new int[4];
    static public Sprite pSprLangSel = null;
    static public Sprite pSprLang = null;
    static public Image pImgGMG = null;
    public static int GMGPosX, GMGPosY, GMGIconX, GMGIconY;
    /**
     * Shared scratch buffer for getTimeString. It is cleared at the start of each call, so only
     * the String returned from one call stays valid.
     */
    static public StringBuffer pStringBuffer = new StringBuffer();
    public static StringBuffer pUniversalSb = new StringBuffer();
    static public Image pImgGameTitle = null;
    static public Image pImgBottom = null;
    static public Sprite pSprMenuTile = null;
    static public Sprite pSprArrowsBig = null;
    public static int iArrowsBigW, iArrowsBigH;
    static public Sprite pSprBtns = null;
    public static int iBtnsW, iBtnsH;
    public static int iButonPosX, iButonPosY;
    public static int iFnButtonW, iFnButtonH;
    static public Image pImgBackground = null;
    static public Image pImgLogo = null;
    static int iLogoX, iLogoY;
    static public Image pImgTitle1 = null;
    static public Image pImgSnd = null;
    private static int iBackgroundW, iBackgroundH;
    static public Sprite pSprPlay = null;
    static public Sprite pSprMenuBalls = null;
    static public Sprite pSprMenuIcons = null;
    static public Sprite pSprMenuArrBig = null;
    static public Sprite pSprMenuArrSmall = null;
    static public Sprite pSprIcons2 = null;
    static public Sprite pSprOptionsIcons = null;
    static public Sprite pSprFlags2 = null;
    static public Sprite pSprFlags = null;
    static public Image pImgStateSel = null;
    static public Image pImgPlayerColorSel = null;
    public static Sprite pSprCoin = null;
    public static Image pImgMap = null;
    public static Image pImgGrass = null;
    public static Image imgGrassTile;
    public static Sprite pSprGoal = null;
    public static Sprite pSprGoalBottom = null;
    public static Image pImgDot = null;
    public static Sprite pSprCentreCircle = null;
    public static Sprite pSprCircle = null;
    public static Sprite pSprGoalUp = null;
    public static Sprite pSprGoalUpBottom = null;
    public static Image pImgPause = null;
    public static Sprite pSprCorner = null;
    public static Sprite pSprThrowRU1 = null;
    public static Sprite pSprThrowR1 = null;
    public static Sprite pSprThrowRD1 = null;
    public static Sprite pSprThrowRU2 = null;
    public static Sprite pSprThrowR2 = null;
    public static Sprite pSprThrowRD2 = null;
    public static Sprite pSprSlide;
    public static Sprite pSprSlideU = null;
    public static Sprite pSprSlideD = null;
    public static Sprite pSprSlideR = null;
    public static Sprite pSprSlideRU = null;
    public static Sprite pSprSlideRD = null;
    public static Sprite pSprSlideU2 = null;
    public static Sprite pSprSlideD2 = null;
    public static Sprite pSprSlideR2 = null;
    public static Sprite pSprSlideRU2 = null;
    public static Sprite pSprSlideRD2 = null;
    static Image imgSlide = null;
    public static Sprite pSprPlayerRender = null;
    public static Sprite pSprPlayerU = null;
    public static Sprite pSprPlayerRU = null;
    public static Sprite pSprPlayerR = null;
    public static Sprite pSprPlayerRD = null;
    public static Sprite pSprPlayerD = null;
    public static Sprite pSprPlayer2U = null;
    public static Sprite pSprPlayer2RU = null;
    public static Sprite pSprPlayer2R = null;
    public static Sprite pSprPlayer2RD = null;
    public static Sprite pSprPlayer2D = null;
    public static int pSprPlayerW;
    public static int pSprPlayerH;
    public static int pSprPlayerH2;
    public static int pSprPlayerW2;
    public static int pSprPlayerH3;
    public static Sprite pSprGkFace = null;
    public static int iGkFaceW, iGkFaceH;
    public static int iFaceW, iFaceH;
    public static Sprite pSprFace0 = null;
    public static Sprite pSprFace1 = null;
    public static Sprite pSprFace2 = null;
    public static Sprite pSprFace3 = null;
    public static Sprite pSprGk1 = null;
    public static Sprite pSprGk2 = null;
    public static Sprite pSprGk3 = null;
    public static Sprite pSprGk12 = null;
    public static Sprite pSprGk22 = null;
    public static Sprite pSprGk32 = null;
    public static Sprite pSprJump = null;
    public static Sprite pSprOnOff = null;
    public static Sprite pSprFootBall = null;
    public static Image pImgShadow = null;
    public static Image pImgShadowBall = null;
    /**
     * Holds the wrapped lines of the current text. prepareText and prepTxt replace it, and the
     * draw methods index into it.
     */
    static Vector vecMultipleLines = new Vector();
    public static Sprite pSprSelector = null;
    public static Image pImgArrow = null;
    static int iArrowW;
    static int iArrowH;
    static int iSelectorW;
    static int iSelectorH;
    public static Sprite pSprAd2 = null;
    /**
     * Number of vertical advert tiles along one side of the pitch, computed by prepareAdds.
     */
    public static int iVertAddCnt = 0;
    public static Image pImgAd1 = null;
    public static Image pImgDress = null;
    public static Sprite pSprFormations = null;
    public static Image pImgTime = null;
    public static Sprite pSprIngame = null;
    public static Image pImgPower = null;
    public static Sprite pSprCorss = null;
    public static Image imgPlayerWin = null;
    public static Image imgLeftContorler = null;
    public static Image imgRightContorler = null;
    public static Sprite pSprBtnsIcons = null;
    public static Image pImgStick = null;
    public static Image pImgStdFlag = null;
    public static Image pImgFlag;
    public static Image pImgKuzel;

    /**
     * Matches the exact width and height against a fixed table of supported screens. A size not in
     * the table changes nothing, so every field keeps its earlier value (0 for the ints, 15 for
     * STATUS_BAR_H). MENU_ITM_WIDTH is taken from the static WIDTH, not from iWidth, so it depends
     * on the screen read at class load. Example: on 480x800 it becomes 480 - 60 = 420.
     */
    public static void setByRes(int iWidth, int iHeight) {
        if (iWidth == 400 && iHeight == 640) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 10;
            COUNTRIES_X = 30;
            TEXTS_IN_TABLE = 45;
            BALL_POS_X = 40;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 280;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 90;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 70;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 245;
            BUTTONS_HEIGHT = 20;
            TUTORIAL_SECTOR_H = 30;
            SHOOT_INC = 4;
            COUNTRY_ARR_X = 20;
            STATUS_BAR_H = 30;
            iMenuIconsX[0] = 40;
            iMenuIconsY[0] = 170;
            iMenuIconsX[1] = 170;
            iMenuIconsY[1] = 190;
            iMenuIconsX[2] = 200;
            iMenuIconsY[2] = 310;
            iMenuIconsX[3] = 60;
            iMenuIconsY[3] = 330;
        } else if (iWidth == 480 && iHeight == 800) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 20;
            COUNTRIES_X = 60;
            TEXTS_IN_TABLE = 70;
            BALL_POS_X = 80;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 400;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 60;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 100;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 200;
            BUTTONS_HEIGHT = 40;
            STATUS_BAR_H = 50;
            TUTORIAL_SECTOR_H = 50;
            SHOOT_INC = 8;
            COUNTRY_ARR_X = 20;
            iMenuIconsX[0] = 20;
            iMenuIconsY[0] = 180;
            iMenuIconsX[1] = 220;
            iMenuIconsY[1] = 200;
            iMenuIconsX[2] = 250;
            iMenuIconsY[2] = 380;
            iMenuIconsX[3] = 60;
            iMenuIconsY[3] = 420;
        } else if (iWidth == 480 && iHeight == 768) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 20;
            COUNTRIES_X = 60;
            TEXTS_IN_TABLE = 70;
            BALL_POS_X = 80;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 380;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 60;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 100;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 200;
            BUTTONS_HEIGHT = 40;
            STATUS_BAR_H = 50;
            TUTORIAL_SECTOR_H = 50;
            SHOOT_INC = 8;
            COUNTRY_ARR_X = 20;
            iMenuIconsX[0] = 20;
            iMenuIconsY[0] = 170;
            iMenuIconsX[1] = 220;
            iMenuIconsY[1] = 190;
            iMenuIconsX[2] = 250;
            iMenuIconsY[2] = 380;
            iMenuIconsX[3] = 60;
            iMenuIconsY[3] = 370;
        } else if (iWidth == 480 && iHeight == 696) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 20;
            COUNTRIES_X = 60;
            TEXTS_IN_TABLE = 70;
            BALL_POS_X = 80;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 380;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 60;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 100;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 200;
            BUTTONS_HEIGHT = 40;
            STATUS_BAR_H = 50;
            TUTORIAL_SECTOR_H = 50;
            SHOOT_INC = 8;
            COUNTRY_ARR_X = 20;
            iMenuIconsX[0] = 20;
            iMenuIconsY[0] = 170;
            iMenuIconsX[1] = 220;
            iMenuIconsY[1] = 190;
            iMenuIconsX[2] = 250;
            iMenuIconsY[2] = 380;
            iMenuIconsX[3] = 60;
            iMenuIconsY[3] = 370;
        } else if (iWidth == 360 && iHeight == 640) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 10;
            COUNTRIES_X = 30;
            TEXTS_IN_TABLE = 15;
            BALL_POS_X = 40;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 280;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 50;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 70;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 245;
            BUTTONS_HEIGHT = 20;
            TUTORIAL_SECTOR_H = 30;
            SHOOT_INC = 4;
            COUNTRY_ARR_X = 20;
            STATUS_BAR_H = 30;
            iMenuIconsX[0] = 20;
            iMenuIconsY[0] = 170;
            iMenuIconsX[1] = 170;
            iMenuIconsY[1] = 190;
            iMenuIconsX[2] = 200;
            iMenuIconsY[2] = 310;
            iMenuIconsX[3] = 30;
            iMenuIconsY[3] = 330;
        } else if (iWidth == 240 && iHeight == 320) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 10;
            COUNTRIES_X = 30;
            TEXTS_IN_TABLE = 15;
            BALL_POS_X = 40;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 200;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 50;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 50;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 245;
            BUTTONS_HEIGHT = 20;
            TUTORIAL_SECTOR_H = 30;
            SHOOT_INC = 4;
            COUNTRY_ARR_X = 20;
            iMenuIconsX[0] = 5;
            iMenuIconsY[0] = 60;
            iMenuIconsX[1] = 90;
            iMenuIconsY[1] = 80;
            iMenuIconsX[2] = 130;
            iMenuIconsY[2] = 170;
            iMenuIconsX[3] = 20;
            iMenuIconsY[3] = 160;
        } else if (iWidth == 320 && iHeight == 480) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 10;
            COUNTRIES_X = 30;
            TEXTS_IN_TABLE = 60;
            BALL_POS_X = 40;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 200;
            MENU_ITM_DIFF_Y = 4;
            MENU_ITM_WIDTH = WIDTH - 80;
            MENU_ITM_SPC_H = 15;
            MENU_ITM_TXT_X = 50;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 245;
            BUTTONS_HEIGHT = 20;
            TUTORIAL_SECTOR_H = 30;
            SHOOT_INC = 4;
            COUNTRY_ARR_X = 20;
            STATUS_BAR_H = 30;
            iMenuIconsX[0] = 10;
            iMenuIconsY[0] = 110;
            iMenuIconsX[1] = 150;
            iMenuIconsY[1] = 105;
            iMenuIconsX[2] = 170;
            iMenuIconsY[2] = 250;
            iMenuIconsX[3] = 50;
            // Resolves to 235.
            iMenuIconsY[3] = 215 + 20;
        } else if (iWidth == 540 && iHeight == 960) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 20;
            COUNTRIES_X = 60;
            TEXTS_IN_TABLE = 70;
            BALL_POS_X = 80;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 380;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 140;
            MENU_ITM_SPC_H = 20;
            MENU_ITM_TXT_X = 100;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 200;
            BUTTONS_HEIGHT = 40;
            STATUS_BAR_H = 50;
            TUTORIAL_SECTOR_H = 50;
            SHOOT_INC = 8;
            COUNTRY_ARR_X = 40;
            iMenuIconsX[0] = 50;
            iMenuIconsY[0] = 270;
            iMenuIconsX[1] = 250;
            iMenuIconsY[1] = 280;
            iMenuIconsX[2] = 280;
            iMenuIconsY[2] = 460;
            iMenuIconsX[3] = 90;
            iMenuIconsY[3] = 500;
        } else if (iWidth == 600 && iHeight == 1024) {
            FLAG_SPACE_W = 20;
            FLAG_SPACE_H = 20;
            COUNTRIES_X = 60;
            TEXTS_IN_TABLE = 90;
            BALL_POS_X = 80;
            SPACE_IN_PAUSE_MENU = 10;
            TEXT_WIN_H = 380;
            MENU_ITM_DIFF_Y = 10;
            MENU_ITM_WIDTH = WIDTH - 180;
            MENU_ITM_SPC_H = 20;
            MENU_ITM_TXT_X = 100;
            TUTORIAL_TXT_W = 9;
            BUTTONS_POS_Y = 200;
            BUTTONS_HEIGHT = 40;
            STATUS_BAR_H = 50;
            TUTORIAL_SECTOR_H = 50;
            SHOOT_INC = 8;
            COUNTRY_ARR_X = 40;
            iMenuIconsX[0] = 80;
            iMenuIconsY[0] = 290;
            iMenuIconsX[1] = 280;
            iMenuIconsY[1] = 300;
            iMenuIconsX[2] = 310;
            iMenuIconsY[2] = 480;
            iMenuIconsX[3] = 120;
            iMenuIconsY[3] = 520;
        }
    }

    /**
     * The asset folder is chosen by width alone, so all three 480-wide heights load from /480x800.
     * A width not listed leaves strPrefix unchanged. The prefix must be set before the font and
     * any image is loaded.
     */
    static public void loadInitialRes() {
        if (WIDTH == 240) MyApplication.strPrefix = "/240x320";
        else if (WIDTH == 320) MyApplication.strPrefix = "/320x480";
        else if (WIDTH == 360) MyApplication.strPrefix = "/360x640";
        else if (WIDTH == 480) MyApplication.strPrefix = "/480x800";
        else if (WIDTH == 540) MyApplication.strPrefix = "/540x960";
        else if (WIDTH == 400) MyApplication.strPrefix = "/400x640";
        else if (WIDTH == 600) MyApplication.strPrefix = "/600x1024";

        // Logs the detected screen size to standard output.
        System.out.println("---------------- WIDTH: " + WIDTH + " -------------- HEIGHT: " + HEIGHT);

        // FontDef must be configured first, because the BitmapFont constructor on the next line
        // takes FontDef's character table, widths and gap.
        FontDef.setByRes(WIDTH, HEIGHT);
        Texts.pBitmapFont = new BitmapFont(new Image(MyApplication.strPrefix + "/fnt.png"), FontDef.caFontChar, FontDef.iaFontCharWidth, FontDef.iCharGap);

        // Layout values are set before loadBaseRes, which positions the menu art using WIDTH and
        // HEIGHT.
        setByRes(WIDTH, HEIGHT);
        loadBaseRes();

        // The image config is raised to ARGB_8888 around this one load and then set back to
        // ARGB_4444, the setting the other loaders in this class run under.
        Image.setImageConfig(Bitmap.Config.ARGB_8888);
        pSprArrowsBig = new Sprite(new Image(MyApplication.strPrefix + "/arrB.png"), 4, 1);
        iArrowsBigW = pSprArrowsBig.getWidth();
        iArrowsBigH = pSprArrowsBig.getHeight();
        Image.setImageConfig(Bitmap.Config.ARGB_4444);

        // A 3x3 grid of table frames used by paintIngaemWindow and paintTutorialWin. loadTutorial
        // loads the same file again.
        pSprTable = new Sprite(new Image(MyApplication.strPrefix + "/table.png"), 3, 3);
        iTableW = pSprTable.getWidth();
        iTableH = pSprTable.getHeight();
        pSprBtns = new Sprite(new Image(MyApplication.strPrefix + "/btns.png"), 7, 1);
        iBtnsW = pSprBtns.getWidth();
        iBtnsH = pSprBtns.getHeight();
        // Buttons are anchored to the bottom-right corner. Their Y position also subtracts the
        // bottom margin from Globals.getDnAdd().
        iButonPosX = WIDTH - iBtnsW;
        iButonPosY = HEIGHT - iBtnsH - Globals.getDnAdd();


        pImgBackground = new Image(MyApplication.strPrefix + "/menu_bg.png");
        iBackgroundW = pImgBackground.getWidth();
        iBackgroundH = pImgBackground.getHeight();
        // Right-aligns the background. A narrower image gets a positive X offset, and a wider one
        // a negative offset, so its right edge always meets the screen edge.
        iBackgroundPosX = (WIDTH - iBackgroundW);
        pSprPlay = new Sprite(new Image(MyApplication.strPrefix + "/play.png"), 2, 1);
        iPlayW = pSprPlay.getWidth();
        iPlayH = pSprPlay.getHeight();

        pImgStick = new Image(MyApplication.strPrefix + "/stick.png");
        iStickW = pImgStick.getWidth();
        iStickH = pImgStick.getHeight();
        // Half-size values for centring the stick, computed with a right shift (for example 61
        // gives 30).
        iStickW2 = iStickW >> 1;
        iStickH2 = iStickH >> 1;
        pImgPause = new Image(MyApplication.strPrefix + "/pause.png");

        iPauseW = pImgPause.getWidth();
        iPauseH = pImgPause.getHeight();
    }

    /**
     * Guarded by pImgGameTitle being null, so the calls from loadInitialRes and loadMenuResources
     * load the base art only once. The art loads again only after releaseBaseRes clears the title.
     */
    public static void loadBaseRes() {
        if (pImgGameTitle == null) {
            pSprMenuTile = new Sprite(new Image(MyApplication.strPrefix + "/menu_spr.png"), 1, 2);
            iMenuW = pSprMenuTile.getWidth();
            iMenuH = pSprMenuTile.getHeight();
            // The window is centred as a square of side iMenuW on both axes, the same square
            // paintWindow fills.
            iWindowsPosX = (WIDTH - iMenuW) >> 1;
            iWindowsPosY = (HEIGHT - iMenuW) >> 1;
            pImgGameTitle = new Image(MyApplication.strPrefix + "/title.png");
            iTitleH = pImgGameTitle.getHeight();
            iTitlePosX = (WIDTH - pImgGameTitle.getWidth()) >> 1;
            // Raises the title so two-thirds of its height sits above the window. Example: window
            // at Y 200 with a 90-pixel title gives 200 - 60 = 140.
            iTitlePosY = iWindowsPosY - pImgGameTitle.getHeight() * 2 / 3;
            pImgBottom = new Image(MyApplication.strPrefix + "/bottom.png");
            iBottomPosX = (WIDTH - pImgBottom.getWidth()) >> 1;
            // Bottom art is centred horizontally and sits above the bottom margin from
            // Globals.getDnAdd().
            iBottomPosY = HEIGHT - pImgBottom.getHeight() - Globals.getDnAdd();
            imgLeftContorler = new Image(MyApplication.strPrefix + "/btn1.png");
            iLeftControlX = 0;
            // The left controller sits flush with the bottom-left corner, and no margin is
            // subtracted here.
            iLeftControlY = HEIGHT - imgLeftContorler.getHeight();
            iLeftControlW = imgLeftContorler.getWidth();
            iLeftControlH = imgLeftContorler.getHeight();
            // Centre of the left controller. returnAction measures touches from this point to pick
            // a direction.
            iMiddleX = iLeftControlX + (iLeftControlW >> 1);
            iMiddleY = iLeftControlY + (iLeftControlH >> 1);
            imgRightContorler = new Image(MyApplication.strPrefix + "/btn2.png");
            iRightControlX = WIDTH - imgRightContorler.getWidth();
            iRightControlY = HEIGHT - imgRightContorler.getHeight();
            iRightControlW = imgRightContorler.getWidth();
            iRightControlH = imgRightContorler.getHeight();
            // Pause offset is one third of the right controller's height.
            iPausePosY = iRightControlH / 3;
            pSprBtnsIcons = new Sprite(new Image(MyApplication.strPrefix + "/icons.png"), 4, 1);
            // The left controller image is handed to MyApplication.cntrl once it has loaded.
            MyApplication.cntrl.prepare(imgLeftContorler);
        }
    }

    /**
     * Frees the menu tile together with its image and drops the title and bottom references. The
     * null title lets the next loadBaseRes reload everything. The controller images and icon
     * sprite are kept.
     */
    static public void releaseBaseRes() {
        if (pSprMenuTile != null)
            pSprMenuTile.releaseWithImage();
        pImgBottom = null;
        pSprMenuTile = null;
        pImgGameTitle = null;
        // Requests a garbage collection so the dropped images can be reclaimed straight away.
        System.gc();
    }

    /**
     * Language sprites: six flag frames and a two-frame selector. Their sizes are cached for the
     * language screen's layout.
     */
    static public void loadLangRes() {
        pSprLang = new Sprite(new Image(MyApplication.strPrefix + "/lang.png"), 6, 1);
        iLangW = pSprLang.getWidth();
        iLangH = pSprLang.getHeight();
        pSprLangSel = new Sprite(new Image(MyApplication.strPrefix + "/lang_selector.png"), 2, 1);
        iLangSelW = pSprLangSel.getWidth();
        iLangSelH = pSprLangSel.getHeight();
    }

    /**
     * Must follow loadLangRes, because it calls releaseWithImage on both sprites and a null field
     * would throw NullPointerException.
     */
    static public void releaseLangRes() {
        pSprLangSel.releaseWithImage();
        pSprLang.releaseWithImage();
        pSprLang = null;
        pSprLangSel = null;
        System.gc();
    }

    static public void loadSndRes() {
        pImgSnd = new Image(MyApplication.strPrefix + "/snd.png");
    }

    /**
     * Only drops the reference. Unlike the sprite releases, no release call is made on the image.
     */
    static public void releaseSndRes() {
        pImgSnd = null;
        System.gc();
    }

    public static int iCornerW, iCornerH;
    public static int iUniversalX, iUniversalY;
    public static int iImgTimeW, iImgTimeH;
    public static int iIngameMenuW, iIngameMenuH;
    public static int iOnOffPosX, iOnOffPosY;
    public static int iTitleH;
    public static int iPowerW, iPowerH, iHalfPower;
    public static int iCrossW, iCrossH;
    public static int iTitlePosX, iTitlePosY;
    public static int iGoalW, iGoalH;
    public static int iGoalBottomW, iGoalBottomH;
    public static int iShadowW, iShadowH;
    public static int iShadowBallW, iShadowBallH;
    public static int iBallW, iBallH, iBallW2;
    public static int iBallShadowDiffX, iBallShadowDiffY;
    public static int iDotW, iDotH;
    public static int iCentreCircleW, iCentreCircleH;
    public static int iCircleW, iCircleH;
    public static int iCirclePosX, iCirclePosY;
    public static int iDressW, iDressH;
    public static int iGoalUpH;
    public static int iMenuW, iMenuH;
    private static int iWindowsPosX;
    public static int iWindowsPosY;
    private static int iWindowsPosW, iWindowsPosH;
    public static int iMenuBallW, iMenuBallH;
    public static int iMenuArrBigW, iMenuArrBigH;
    public static int iPlayerH3;
    public static int iMenuArrSmallW, iMenuArrSmallH;
    public static int iPlayW, iPlayH;
    private static int iBottomPosX, iBottomPosY;
    private static int iBackgroundPosX, iBackgroundPosY;
    public static int iMapW, iMapH;
    public static int iGrassTileW, iGrassTileH;
    public static int iGrassW, iGrassH;
    public static int iLeftControlX, iLeftControlY, iLeftControlW, iLeftControlH;
    public static int iStickW, iStickH;
    public static int iStickW2, iStickH2;
    public static int iRightControlX, iRightControlY, iRightControlW, iRightControlH;
    static int iMiddleX, iMiddleY;
    public static int iFormationW, iFormationH;
    public static int iPauseW, iPauseH;
    public static int iPausePosY;

    /**
     * Makes sure the base art is present, then loads every menu sprite and caches its size. At the
     * end it clears MyApplication.bLoading to signal that the menu can be shown.
     */
    static public void loadMenuResources() {
        loadBaseRes();

        pSprMenuBalls = new Sprite(new Image(MyApplication.strPrefix + "/MnuIconsBg.png"), 2, 1);
        iMenuBallW = pSprMenuBalls.getWidth();
        iMenuBallH = pSprMenuBalls.getHeight();

        pSprMenuIcons = new Sprite(new Image(MyApplication.strPrefix + "/MnuIcons.png"), 8, 1);
        iMenuIconsW = pSprMenuIcons.getWidth();
        iMenuIconsH = pSprMenuIcons.getHeight();

        pSprMenuArrBig = new Sprite(new Image(MyApplication.strPrefix + "/menuArrowsBig.png"), 4, 1);
        iMenuArrBigW = pSprMenuArrBig.getWidth();
        iMenuArrBigH = pSprMenuArrBig.getHeight();

        pSprMenuArrSmall = new Sprite(new Image(MyApplication.strPrefix + "/menuArrowsSml.png"), 4, 1);
        iMenuArrSmallW = pSprMenuArrSmall.getWidth();
        iMenuArrSmallH = pSprMenuArrSmall.getHeight();

        pSprIcons2 = new Sprite(new Image(MyApplication.strPrefix + "/icons2.png"), 4, 1);

        pSprOptionsIcons = new Sprite(new Image(MyApplication.strPrefix + "/optIcons.png"), 4, 1);
        iOptIconW = pSprOptionsIcons.getWidth();
        iOptIconH = pSprOptionsIcons.getHeight();

        // The flags strip is cut into 10 frames.
        pSprFlags = new Sprite(new Image(MyApplication.strPrefix + "/StatesI.png"), 10, 1);
        iFlagW = pSprFlags.getWidth();
        iFlagH = pSprFlags.getHeight();

        pImgStateSel = new Image(MyApplication.strPrefix + "/statSel.png");
        iStateSelW = pImgStateSel.getWidth();
        iStateSelH = pImgStateSel.getHeight();

        pImgPlayerColorSel = new Image(MyApplication.strPrefix + "/PLclrI.png");
        iPlayerSelW = pImgPlayerColorSel.getWidth();
        iPlayerSelH = pImgPlayerColorSel.getHeight();


        // Menu item height is the option icon height minus MENU_ITM_DIFF_Y on both top and bottom.
        // Example: a 80-pixel icon with DIFF_Y 10 gives 80 - 20 = 60. For this reason setByRes
        // must run before this method.
        MENU_ITM_HEIGHT = iOptIconH - (MENU_ITM_DIFF_Y << 1);
        pSprFootBall = new Sprite(new Image(MyApplication.strPrefix + "/football.png"), 5, 1);
        iBallW = pSprFootBall.getWidth();
        iBallH = pSprFootBall.getHeight();
        iBallW2 = iBallW / 2;

        pImgGMG = new Image(MyApplication.strPrefix + "/gmg.png");
        // Pushes the button down by a per-width amount. A width not listed here, such as 600, gets
        // 0.
        int iDiffByRes = 0;
        if (WIDTH == 540) iDiffByRes = 30;
        if (WIDTH == 480) iDiffByRes = 30;
        if (WIDTH == 400) iDiffByRes = 25;
        if (WIDTH == 360) iDiffByRes = 30;
        if (WIDTH == 320) iDiffByRes = 30;
        if (WIDTH == 240) iDiffByRes = 10;

        GMGPosX = 0;
        // Places the button at the left edge. iDiffByRes lets it hang partly below the screen:
        // with HEIGHT 800, a 100-pixel ball and diff 30, Y is 730.
        GMGPosY = HEIGHT - iMenuBallH + iDiffByRes;
        // Centres the icon inside the ball background on both axes, using half the size
        // difference.
        GMGIconX = GMGPosX + ((iMenuBallW - pImgGMG.getWidth()) >> 1);
        GMGIconY = GMGPosY + ((iMenuBallH - pImgGMG.getHeight()) >> 1);

        MyApplication.bLoading = false;
    }

    /**
     * Draws only when either device flag on MyApplication is set. It uses frame 1 of the ball
     * strip and shifts by iScrlX so the button moves with the menu scroll.
     */
    public static void paintGmgButton(Graphics g, int iScrlX) {
        if (MyApplication.bKindle || MyApplication.bNook) {
            pSprMenuBalls.setFrame(1);
            pSprMenuBalls.setPosition(GMGPosX + iScrlX, GMGPosY);
            pSprMenuBalls.paint(g);
            pImgGMG.drawAtPoint(g, GMGIconX + iScrlX, GMGIconY);

        }
    }

    /**
     * Hit test under the same device-flag condition. It has no lower Y bound, and it checks the
     * unscrolled X position, without the iScrlX offset that painting uses.
     */
    public static boolean isInGmg(int x, int y) {
        if ((MyApplication.bKindle || MyApplication.bNook) && y > GMGPosY && x > GMGPosX && x < GMGPosX + iMenuBallW) {
            return true;
        } else
            return false;
    }

    /**
     * Must follow loadMenuResources, because it calls methods on each sprite. It then calls
     * releaseBaseRes, so the next loadBaseRes or loadMenuResources reloads the base art.
     */
    static public void releaseMenuResources() {
        pSprMenuBalls.releaseWithImage();
        pSprMenuBalls = null;

        pSprMenuIcons.releaseWithImage();
        pSprMenuIcons = null;

        pSprMenuArrBig.releaseWithImage();
        pSprMenuArrBig = null;

        pSprIcons2.releaseWithImage();
        pSprIcons2 = null;

        pSprFlags.releaseWithImage();
        pSprFlags = null;
        pImgStateSel = null;

        pImgPlayerColorSel = null;
        releaseBaseRes();
        System.gc();
    }

    public static int getWindowPosY() {
        return iWindowsPosY;
    }

    /**
     * Fills the screen with a solid colour, then stacks seven copies of the background downward
     * from Y 0 at the right-aligned X. iBackgroundPosY is a static cursor and must be reset at the
     * start of each call.
     */
    public static void drawBackground(Graphics g) {
        g.setColor(0x576600);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        iBackgroundPosY = 0;
        for (int i = 0; i < 7; i++) {
            pImgBackground.drawAtPoint(g, iBackgroundPosX, iBackgroundPosY);
            iBackgroundPosY += iBackgroundH;
        }
    }

    /**
     * Draws frame 0 just above the window square and frame 1 just below it, fills the iMenuW
     * square between them, then draws the title. Every piece is shifted by iScrollX. Requires
     * loadBaseRes.
     */
    public static void paintWindow(Graphics g, int iScrollX) {
        //Main menu pour window up and down
        pSprMenuTile.setFrame(0);
        pSprMenuTile.setPosition(iWindowsPosX + iScrollX, iWindowsPosY - iMenuH);
        pSprMenuTile.paint(g);
        //Main menu pour window up and down
        pSprMenuTile.setFrame(1);
        pSprMenuTile.setPosition(iWindowsPosX + iScrollX, iWindowsPosY + iMenuW);
        pSprMenuTile.paint(g);
        //Background main manu
        g.setColor(0xE8FF00);
        g.fillRect(iWindowsPosX + iScrollX, iWindowsPosY, iMenuW, iMenuW);
        //Game title
        pImgGameTitle.drawAtPoint(g, iTitlePosX + iScrollX, iTitlePosY);
    }

    static public void paintBottomGrass(Graphics g) {
        pImgBottom.drawAtPoint(g, iBottomPosX, iBottomPosY);
    }

    /**
     * Formats milliseconds as minutes, seconds and hundredths, each padded to two digits. Example:
     * 75430 gives 75 seconds, which is 1 minute and 15 seconds; subtracting 75000 leaves 430,
     * which becomes 43, so the result is "01:15:43". Minutes of 100 or more print with more
     * digits.
     */
    static String getTimeString(long lTime) {
        int iSecs, iMins, iMillisecs;
        long lDec;

        iSecs = (int) (lTime / 1000);
        iMins = iSecs / 60;

        iSecs -= (iMins * 60);

        lDec = (iMins * 60 + iSecs) * 1000;

        iMillisecs = (int) ((lTime - lDec) / 10);

        pStringBuffer.setLength(0);

        if (iMins < 10) {
            pStringBuffer.append("0");
        }
        pStringBuffer.append(iMins);
        pStringBuffer.append(":");
        if (iSecs < 10) {
            pStringBuffer.append("0");
        }
        pStringBuffer.append(iSecs);

        pStringBuffer.append(":");
        if (iMillisecs < 10) {
            pStringBuffer.append("0");
        }

        pStringBuffer.append(iMillisecs);

        return pStringBuffer.toString();
    }

    static void generateHintImages() {
    }

    static public void loadLogo() {
        pImgLogo = new Image(MyApplication.strPrefix + "/l.png");
    }

    /**
     * Loads the goalkeeper face strip (2 frames), the first face strip (3 frames) and three more
     * (5 frames each).
     */
    public static void loadHairs() {
        pSprGkFace = new Sprite(new Image(MyApplication.strPrefix + "/gkFace.png"), 2, 1);
        iGkFaceW = pSprGkFace.getWidth();
        iGkFaceH = pSprGkFace.getHeight();

        pSprFace0 = new Sprite(new Image(MyApplication.strPrefix + "/face1.png"), 3, 1);
        pSprFace1 = new Sprite(new Image(MyApplication.strPrefix + "/face2.png"), 5, 1);
        pSprFace2 = new Sprite(new Image(MyApplication.strPrefix + "/face3.png"), 5, 1);
        pSprFace3 = new Sprite(new Image(MyApplication.strPrefix + "/face4.png"), 5, 1);

        pSprFace0 = new Sprite(new Image(MyApplication.strPrefix + "/face1.png"), 3, 1);
        pSprFace1 = new Sprite(new Image(MyApplication.strPrefix + "/face2.png"), 5, 1);
        pSprFace2 = new Sprite(new Image(MyApplication.strPrefix + "/face3.png"), 5, 1);
        pSprFace3 = new Sprite(new Image(MyApplication.strPrefix + "/face4.png"), 5, 1);

        // Face size is taken from the 3-frame pSprFace0 alone.
        iFaceW = pSprFace0.getWidth();
        iFaceH = pSprFace0.getHeight();
    }

    /**
     * Builds both teams for the tutorial by applying palette files "1.pal" and "2.pal" to the same
     * pose files. "1.pal" goes to the pSprPlayer2 set and the slides, "2.pal" to the pSprPlayer
     * set. No goalkeeper or throw-in sprites are loaded here.
     */
    public static void loadTutorialPlayer() {
        pSprPlayer2D = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/pD.p"), 6, 1);
        pSprPlayer2U = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/pU.p"), 6, 1);
        pSprPlayer2R = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/pR.p"), 6, 1);
        pSprPlayer2RD = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/pRD.p"), 6, 1);
        pSprPlayer2RU = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/pRU.p"), 6, 1);
        // ------ Slide
        pSprSlideU = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/sU.p"), 2, 1);
        pSprSlideD = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/sD.p"), 2, 1);
        pSprSlideR = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/sR.p"), 2, 1);
        pSprSlideRU = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/sRU.p"), 2, 1);
        pSprSlideRD = new Sprite(
                MyApplication.loadPalImage("1.pal", MyApplication.strPrefix + "/sRD.p"), 2, 1);

        pSprPlayerD = new Sprite(MyApplication.loadPalImage("2.pal", MyApplication.strPrefix + "/pD.p"), 6, 1);
        pSprPlayerU = new Sprite(MyApplication.loadPalImage("2.pal", MyApplication.strPrefix + "/pU.p"), 6, 1);
        pSprPlayerR = new Sprite(MyApplication.loadPalImage("2.pal", MyApplication.strPrefix + "/pR.p"), 6, 1);
        pSprPlayerRD = new Sprite(MyApplication.loadPalImage("2.pal", MyApplication.strPrefix + "/pRD.p"), 6, 1);
        pSprPlayerRU = new Sprite(MyApplication.loadPalImage("2.pal", MyApplication.strPrefix + "/pRU.p"), 6, 1);

        loadHairs();

        // The active slide defaults to the up slide. Player sizes are taken from the down-facing
        // sprite.
        pSprSlide = pSprSlideU;
        pSprPlayerW = pSprPlayerD.getWidth();
        pSprPlayerH = pSprPlayerD.getHeight();
        pSprPlayerW2 = pSprPlayerW >> 1;
        pSprPlayerH2 = pSprPlayerH >> 1;
        // Three-quarter height, for example 60 gives 45.
        pSprPlayerH3 = pSprPlayerH * 3 / 4;
    }

    /**
     * The indexes select palette files named "<index>.pal". If both teams fall in the set {12, 14,
     * 32}, the enemy is forced to 13. Example: 14 against 32 makes the enemy 13, while 14 against
     * 5 is left unchanged.
     */
    public static void loadTeams(int iMyImgIdx, int iEnemyImgIdx) {
        if ((iMyImgIdx == 12 || iMyImgIdx == 14 || iMyImgIdx == 32)
                && (iEnemyImgIdx == 12 || iEnemyImgIdx == 14 || iEnemyImgIdx == 32)) {
            iEnemyImgIdx = 13;
        }

        // The own team fills the sprites ending in 1 and the pSprPlayer2 set. The enemy fills the
        // sprites ending in 2 and the plain pSprPlayer set.
        pSprThrowRU1 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/tRU.p"), 2, 1);
        pSprThrowR1 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/tR.p"), 2, 1);
        pSprThrowRD1 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/tRD.p"), 2, 1);
        pSprThrowRU2 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/tRU.p"), 2, 1);
        pSprThrowR2 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/tR.p"), 2, 1);
        pSprThrowRD2 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/tRD.p"), 2, 1);
        // Player
        pSprPlayer2D = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/pD.p"), 6, 1);
        pSprPlayer2U = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/pU.p"), 6, 1);
        pSprPlayer2R = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/pR.p"), 6, 1);
        pSprPlayer2RD = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/pRD.p"), 6, 1);
        pSprPlayer2RU = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/pRU.p"), 6, 1);
        // ------ Slide
        pSprSlideU = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/sU.p"), 2, 1);
        pSprSlideD = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/sD.p"), 2, 1);
        pSprSlideR = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/sR.p"), 2, 1);
        pSprSlideRU = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/sRU.p"), 2, 1);
        pSprSlideRD = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/sRD.p"), 2, 1);
        pSprSlideU2 = new Sprite(MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/sU.p"), 2, 1);
        pSprSlideD2 = new Sprite(MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/sD.p"), 2, 1);
        pSprSlideR2 = new Sprite(MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/sR.p"), 2, 1);
        pSprSlideRU2 = new Sprite(MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/sRU.p"), 2, 1);
        pSprSlideRD2 = new Sprite(MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/sRD.p"), 2, 1);

        // The shared active slide is reset to the own team's up slide.
        pSprSlide = pSprSlideU;

        pSprPlayerD = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/pD.p"), 6, 1);
        pSprPlayerU = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/pU.p"), 6, 1);
        pSprPlayerR = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/pR.p"), 6, 1);
        pSprPlayerRD = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/pRD.p"), 6, 1);
        pSprPlayerRU = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/pRU.p"), 6, 1);

        //gk
        pSprGk1 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/gk1.p"), 2, 1);
        pSprGk2 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/gk2.p"), 2, 1);
        pSprGk3 = new Sprite(
                MyApplication.loadPalImage(iMyImgIdx + ".pal", MyApplication.strPrefix + "/gk3.p"), 2, 1);

        pSprGk12 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/gk1.p"), 2, 1);
        pSprGk22 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/gk2.p"), 2, 1);
        pSprGk32 = new Sprite(
                MyApplication.loadPalImage(iEnemyImgIdx + ".pal", MyApplication.strPrefix + "/gk3.p"), 2, 1);

        // Player size comes from the own team's up sprite. The paintable region extends half a
        // player past the right edge and a full player past the bottom. Example: WIDTH 480, HEIGHT
        // 800 and a 40x60 player give 500x860.
        pSprPlayerW = pSprPlayer2U.getWidth();
        pSprPlayerH = pSprPlayer2U.getHeight();
        pSprPlayerW2 = pSprPlayerW >> 1;
        pSprPlayerH2 = pSprPlayerH >> 1;
        pSprPlayerH3 = pSprPlayerH * 3 / 4;
        iPaintableRegionW = WIDTH + pSprPlayerW2;
        iPaintableRegionH = HEIGHT + pSprPlayerH;
    }

    public static int iPaintableRegionW, iPaintableRegionH;

    /**
     * Drops the player, slide and goalkeeper references and asks for a collection. The throw-in
     * sprites and the enemy slide set ending in 2 are not touched here.
     */
    public static void releasePlayers() {
        pSprPlayer2D = null;
        pSprPlayer2U = null;
        pSprPlayer2R = null;
        pSprPlayer2RD = null;
        pSprPlayer2RU = null;

        pSprSlideU = null;
        pSprSlideD = null;
        pSprSlideR = null;
        pSprSlideRU = null;
        pSprSlideRD = null;
        pSprSlide = null;

        pSprPlayerD = null;
        pSprPlayerU = null;
        pSprPlayerR = null;
        pSprPlayerRD = null;
        pSprPlayerRU = null;

        pSprGk1 = null;
        pSprGk2 = null;
        pSprGk3 = null;
        pSprGk12 = null;
        pSprGk22 = null;
        pSprGk32 = null;

        System.gc();
    }

    public static Sprite pSprTable = null;

    /**
     * Loads the tutorial pitch pieces, the table, the power bar, the cross, the selector, the
     * upper goal, the ball and the cone image, then both tutorial teams. iGoalW and iGoalH come
     * from the upper goal's bottom piece here, while loadGround takes them from the lower goal.
     */
    public static void loadTutorial() {
        loadGrass();
        pSprTable = new Sprite(new Image(MyApplication.strPrefix + "/table.png"), 3, 3);
        iTableW = pSprTable.getWidth();
        iTableH = pSprTable.getHeight();
        pImgPower = new Image(MyApplication.strPrefix + "/power.png");
        iPowerW = pImgPower.getWidth();
        iPowerH = pImgPower.getHeight();
        iHalfPower = iPowerW >> 1;
        pSprCorss = new Sprite(new Image(MyApplication.strPrefix + "/x.png"), 2, 1);
        iCrossW = pSprCorss.getWidth();
        iCrossH = pSprCorss.getHeight();
        pSprSelector = new Sprite(new Image(MyApplication.strPrefix + "/selector.png")
                , 2, 1);
        iSelectorW = pSprSelector.getWidth();
        iSelectorH = pSprSelector.getHeight();

        // The upper goal's height is the sum of its top and bottom pieces, so the running total
        // must be reset first.
        iGoalUpH = 0;
        pSprGoalUp = new Sprite(new Image(MyApplication.strPrefix + "/goalUp.png"), 3, 1);
        iGoalUpH += pSprGoalUp.getHeight();
        pSprGoalUpBottom = new Sprite(new Image(MyApplication.strPrefix + "/goalUpBtm.png"), 3, 1);
        iGoalUpH += pSprGoalUpBottom.getHeight();
        iGoalW = pSprGoalUpBottom.getWidth();
        iGoalH = pSprGoalUpBottom.getHeight();

        pSprFootBall = new Sprite(new Image(MyApplication.strPrefix + "/football.png"), 5, 1);
        pImgKuzel = new Image(MyApplication.strPrefix + "/kuzelka.png");
        iKuzelkaW = pImgKuzel.getWidth();
        iKuzelkaH = pImgKuzel.getHeight();

        loadTutorialPlayer();
    }

    public static int iKuzelkaW, iKuzelkaH;

    /**
     * Drops only these references. releasePlayers covers the player sprites, and the table and
     * cone image are not cleared here.
     */
    public static void releaseTutorialRes() {
        pImgGrass = null;
        pImgPower = null;
        pSprCorss = null;
        pSprSelector = null;
        pSprGoalUp = null;
        pSprGoalUpBottom = null;
        pSprFootBall = null;
        System.gc();
    }

    public static int iTableH, iTableW;

    /**
     * w and h are the window size in table tiles. Frames 0, 2, 6 and 8 are the corners, 1 and 7
     * the top and bottom edges, 3 and 5 the left and right edges. The interior is filled with a
     * solid colour instead of frame 4. The window is centred on screen. Example: 20-pixel tiles
     * with w 6 on a 480-wide screen put the window at X 180 and give an interior fill 80 wide.
     * With w or h of 1 the corners share one cell and the fill gets a negative size.
     */
    public static void paintIngaemWindow(Graphics g, int w, int h) {
        int iSizeW = w;
        int iSizeH = h;
        int iWinPosX = (WIDTH - (iTableW * iSizeW)) >> 1;
        int iWinPosY = (HEIGHT - (iTableH * iSizeH)) >> 1;
        pSprTable.setFrame(0);
        pSprTable.setPosition(iWinPosX, iWinPosY);
        pSprTable.paint(g);
        pSprTable.setFrame(6);
        pSprTable.setPosition(iWinPosX, (iTableH * (iSizeH - 1)) + iWinPosY);
        pSprTable.paint(g);
        for (int i = 1; i < iSizeW - 1; i++) {
            pSprTable.setFrame(1);
            pSprTable.setPosition((iTableW * i) + iWinPosX, iWinPosY);
            pSprTable.paint(g);
            pSprTable.setFrame(7);
            pSprTable.setPosition((iTableW * i) + iWinPosX, (iTableH * (iSizeH - 1)) + iWinPosY);
            pSprTable.paint(g);
        }
        for (int i = 1; i < iSizeH - 1; i++) {
            pSprTable.setFrame(3);
            pSprTable.setPosition(iWinPosX, (iTableH * i) + iWinPosY);
            pSprTable.paint(g);
            pSprTable.setFrame(5);
            pSprTable.setPosition((iTableW * (iSizeW - 1)) + iWinPosX, (iTableH * i) + iWinPosY);
            pSprTable.paint(g);
        }
        pSprTable.setFrame(2);
        pSprTable.setPosition((iTableW * (iSizeW - 1)) + iWinPosX, iWinPosY);
        pSprTable.paint(g);
        pSprTable.setFrame(8);
        pSprTable.setPosition((iTableW * (iSizeW - 1)) + iWinPosX, (iTableH * (iSizeH - 1)) + iWinPosY);
        pSprTable.paint(g);
        g.setColor(0xe8ff00);
        g.fillRect(iTableW + iWinPosX, iTableH + iWinPosY, iTableW * (iSizeW - 2), iTableH * (iSizeH - 2));
    }

    /**
     * The same layout as paintIngaemWindow, fixed at 10 by 11 tiles. Here 9 and 10 are the last
     * column and row, and 8 by 9 tiles are filled inside.
     */
    public static void paintTutorialWin(Graphics g) {
        int iSizeW = 10;
        int iSizeH = 11;
        int iWinPosX = (WIDTH - (iTableW * iSizeW)) >> 1;
        int iWinPosY = (HEIGHT - (iTableH * iSizeH)) >> 1;
        pSprTable.setFrame(0);
        pSprTable.setPosition(iWinPosX, iWinPosY);
        pSprTable.paint(g);
        pSprTable.setFrame(6);
        pSprTable.setPosition(iWinPosX, (iTableH * 10) + iWinPosY);
        pSprTable.paint(g);
        for (int i = 1; i < 9; i++) {
            pSprTable.setFrame(1);
            pSprTable.setPosition((iTableW * i) + iWinPosX, iWinPosY);
            pSprTable.paint(g);
            pSprTable.setFrame(7);
            pSprTable.setPosition((iTableW * i) + iWinPosX, (iTableH * 10) + iWinPosY);
            pSprTable.paint(g);
        }
        for (int i = 1; i < 10; i++) {
            pSprTable.setFrame(3);
            pSprTable.setPosition(iWinPosX, (iTableH * i) + iWinPosY);
            pSprTable.paint(g);
            pSprTable.setFrame(5);
            pSprTable.setPosition((iTableW * 9) + iWinPosX, (iTableH * i) + iWinPosY);
            pSprTable.paint(g);
        }
        pSprTable.setFrame(2);
        pSprTable.setPosition((iTableW * 9) + iWinPosX, iWinPosY);
        pSprTable.paint(g);
        pSprTable.setFrame(8);
        pSprTable.setPosition((iTableW * 9) + iWinPosX, (iTableH * 10) + iWinPosY);
        pSprTable.paint(g);
        g.setColor(0xe8ff00);
        g.fillRect(iTableW + iWinPosX, iTableH + iWinPosY, iTableW * (8), iTableH * (9));
    }

    public static Sprite pSprStdShadow = null;
    public static int iStdShdwW, iStdShdwH;
    static int iClipX, iClipY;

    /**
     * The shadow strip is a 2x2 frame set. The tile counts per screen add two beyond the
     * whole-tile count, so a row offset by part of a tile still covers the screen. Example: HEIGHT
     * 800 with 32-pixel tiles gives 25 + 2 = 27.
     */
    static public void prepareShadows() {
        iShadowVerticalPosY = 0;
        pSprStdShadow = new Sprite(new Image(MyApplication.strPrefix + "/stdnshdw.png"), 2, 2);
        iStdShdwW = pSprStdShadow.getWidth();
        iStdShdwH = pSprStdShadow.getHeight();
        iShadowOnScreenY = (HEIGHT / iStdShdwH) + 2;
        iShadowOnScreenX = (WIDTH / iStdShdwW) + 2;
    }

    /**
     * Band origins, set by updateStadiumShadows and read by the two band painters.
     */
    public static int iShadowVerticalPosX, iShadowVerticalPosY;
    public static int iShadowHorizontalPosX, iShadowHorizontalPosY;

    /**
     * While the scroll is less than one tile, the clip begins at the remaining part of the tile,
     * so nothing is drawn above or left of the stadium edge. Example: 32-pixel tiles with scrollY
     * 10 put the clip top at 22. The clip is state on g, so it is set before each band and reset
     * to the full screen before the corners.
     */
    static public void paintStadiumShadows(Graphics g, int iScrollX, int iScrollY) {
        iClipX = (iScrollX >= iStdShdwW) ? 0 : iStdShdwW - iScrollX;
        iClipY = (iScrollY >= iStdShdwH) ? 0 : iStdShdwH - iScrollY;

        //paint vertical shadows
        if (iShadowVerticalPosX >= -iStdShdwW) {
            g.setClipRegion(0, iClipY, WIDTH, HEIGHT);
            paintVerticalShadow(g);
        }

        //paint horizontal shadows
        if (iShadowHorizontalPosY >= -iStdShdwH) {
            g.setClipRegion(iClipX, 0, WIDTH, HEIGHT);
            paintHorizontalShadow(g);
        }
        //paint corners
        g.setClipRegion(0, 0, WIDTH, HEIGHT);
        paintCorner(g, iScrollX, iScrollY);
    }

    static int iCornerPosX, iCornerPosY;

    /**
     * Paints a 4x4 block starting three tiles up and left of the world origin, offset by the
     * scroll. Only cell (3,3), which lands exactly on the origin, uses frame 0. The other cells
     * use frame 3.
     */
    public static void paintCorner(Graphics g, int scrlX, int scrlY) {
        iCornerPosX = -iStdShdwW * 3;
        iCornerPosY = -iStdShdwH * 3;
        for (int i = 0; i < 4; i++) {
            iCornerPosX = -iStdShdwW * 3;
            for (int j = 0; j < 4; j++) {
                if ((i == 3 && j == 3)) pSprStdShadow.setFrame(0);
                else pSprStdShadow.setFrame(3);
                pSprStdShadow.setPosition(iCornerPosX - scrlX, iCornerPosY - scrlY);
                pSprStdShadow.paint(g);
                iCornerPosX += iStdShdwW;
            }
            iCornerPosY += iStdShdwH;
        }
    }

    /**
     * Shared scratch cursor for both band painters, so the two must not run interleaved.
     */
    public static int iActualPosX, iActualPosY;

    /**
     * For each row it draws frame 2 at the band X, then frame 3 one, three and two tiles to its
     * left. The last paint reuses frame 3 because the frame is already set. The loop stops once a
     * row starts below HEIGHT.
     */
    public static void paintVerticalShadow(Graphics g) {
        iActualPosY = iShadowVerticalPosY;
        iActualPosX = iShadowVerticalPosX;
        for (int i = 0; i < iShadowOnScreenY; i++) {
            pSprStdShadow.setFrame(2);
            pSprStdShadow.setPosition(iActualPosX, iActualPosY);
            pSprStdShadow.paint(g);
            pSprStdShadow.setFrame(3);
            pSprStdShadow.setPosition(iActualPosX - iStdShdwW, iActualPosY);
            pSprStdShadow.paint(g);
            pSprStdShadow.setFrame(3);
            pSprStdShadow.setPosition(iActualPosX - (iStdShdwW * 3), iActualPosY);
            pSprStdShadow.paint(g);
            pSprStdShadow.setPosition(iActualPosX - (iStdShdwW << 1), iActualPosY);
            pSprStdShadow.paint(g);

            iActualPosY += iStdShdwH;
            if (iActualPosY > HEIGHT) break;
        }
    }

    /**
     * Mirror of paintVerticalShadow along X. It uses frame 1 at the band edge and frame 3 in three
     * rows above it, and stops past WIDTH.
     */
    public static void paintHorizontalShadow(Graphics g) {
        iActualPosY = iShadowHorizontalPosY;
        iActualPosX = iShadowHorizontalPosX;
        for (int i = 0; i < iShadowOnScreenX; i++) {
            pSprStdShadow.setFrame(1);
            pSprStdShadow.setPosition(iActualPosX, iActualPosY);
            pSprStdShadow.paint(g);
            pSprStdShadow.setFrame(3);
            pSprStdShadow.setPosition(iActualPosX, iActualPosY - iStdShdwH);
            pSprStdShadow.paint(g);
            pSprStdShadow.setFrame(3);
            pSprStdShadow.setPosition(iActualPosX, iActualPosY - (iStdShdwH * 3));
            pSprStdShadow.paint(g);

            pSprStdShadow.setPosition(iActualPosX, iActualPosY - (iStdShdwH << 1));
            pSprStdShadow.paint(g);

            iActualPosX += iStdShdwW;
            if (iActualPosX > WIDTH) break;
        }
    }

    public static int iFlagCornerH, iFlagCornerW;
    /**
     * Tile counts per screen, set by prepareShadows to bound the band loops.
     */
    public static int iShadowOnScreenY, iShadowOnScreenX;

    /**
     * Each band's edge follows the scroll exactly on its own axis. On the other axis only the
     * remainder within one tile is kept, so the tiles wrap. Example: 32-pixel tiles with y 70 give
     * a vertical Y of -6. prepareShadows must run first, because with zero tile sizes the int
     * modulo throws ArithmeticException.
     */
    public static void updateStadiumShadows(int x, int y) {
        iShadowVerticalPosX = -x;
        iShadowVerticalPosY = -(y % iStdShdwH);
        iShadowHorizontalPosX = -(x % iStdShdwW);
        iShadowHorizontalPosY = -y;
    }

    /**
     * The horizontal advert count is PITCH_W divided by the ad width, rounded up, and the row is
     * centred. Example: PITCH_W 1000 with 120-pixel ads gives 9 ads and a start X of (1000 - 1080)
     * >> 1 = -40. Vertical ads advance by three-quarters of their height: 40 gives a step of 30,
     * and PITCH_H 900 gives 30 ads and a start Y of (900 - 920) >> 1 = -10.
     */
    static public void prepareAdds() {
        pImgAd1 = new Image(MyApplication.strPrefix + "/ad1.png");
        iAdW = pImgAd1.getWidth();
        iAdH = pImgAd1.getHeight();

        iNumbX = Pitch.PITCH_W / iAdW;
        if (iNumbX * iAdW < Pitch.PITCH_W) iNumbX++;
        iStartAddX = (Pitch.PITCH_W - iNumbX * iAdW) >> 1;

        pSprAd2 = new Sprite(new Image(MyApplication.strPrefix + "/ad2.png"), 2, 1);
        iAd2W = pSprAd2.getWidth();
        iAd2H = pSprAd2.getHeight();
        iAddPosInc = iAd2H - (iAd2H >> 2);
        iVertAddCnt = Pitch.PITCH_H / iAddPosInc;
        iAddPosY = (Pitch.PITCH_H - ((iVertAddCnt * iAddPosInc) + (iAd2H >> 1))) >> 1;
    }

    public static int iCoinW, iCoinH;

    /**
     * Loads everything a match needs, in this order: coin, map, ball, grass, both goals, pitch
     * markings, shadows, selector, arrow and formations. It then sets up adverts and stadium
     * shadows, loads faces and teams (with Globals team indexes plus one as palette numbers), and
     * the HUD. Pitch.PITCH_W and PITCH_H must already hold their values.
     */
    static public void loadGround() {
        pSprCoin = new Sprite(new Image(MyApplication.strPrefix + "/coin.png"), 7, 1);
        iCoinW = pSprCoin.getWidth();
        iCoinH = pSprCoin.getHeight();
        pImgMap = new Image(MyApplication.strPrefix + "/map.png");
        iMapW = pImgMap.getWidth();
        iMapH = pImgMap.getHeight();
        pSprFootBall = new Sprite(new Image(MyApplication.strPrefix + "/football.png"), 5, 1);
        iBallW = pSprFootBall.getWidth();
        iBallH = pSprFootBall.getHeight();
        iBallW2 = iBallW / 2;

        loadGrass();

        pSprGoal = new Sprite(new Image(MyApplication.strPrefix + "/goalDn.png"), 3, 1);
        iGoalW = pSprGoal.getWidth();
        iGoalH = pSprGoal.getHeight();
        pSprGoalBottom = new Sprite(new Image(MyApplication.strPrefix + "/goalDnBtm.png"), 3, 1);
        iGoalBottomW = pSprGoalBottom.getWidth();
        iGoalBottomH = pSprGoalBottom.getHeight();

        iGoalUpH = 0;
        pSprGoalUp = new Sprite(new Image(MyApplication.strPrefix + "/goalUp.png"), 3, 1);
        iGoalUpH += pSprGoalUp.getHeight();
        pSprGoalUpBottom = new Sprite(new Image(MyApplication.strPrefix + "/goalUpBtm.png"), 3, 1);
        iGoalUpH += pSprGoalUpBottom.getHeight();

        pImgDot = new Image(MyApplication.strPrefix + "/dot.png");
        iDotW = pImgDot.getWidth();
        iDotH = pImgDot.getHeight();
        pSprCentreCircle = new Sprite(new Image(MyApplication.strPrefix + "/midCyrcle.png"), 1, 1);
        iCentreCircleW = pSprCentreCircle.getWidth();
        iCentreCircleH = pSprCentreCircle.getHeight();
        pSprCircle = new Sprite(new Image(MyApplication.strPrefix + "/circle.png"), 1, 1);
        iCircleW = pSprCircle.getWidth();
        iCircleH = pSprCircle.getHeight();
        pSprCorner = new Sprite(new Image(MyApplication.strPrefix + "/crnr.png"), 4, 1);
        iCornerW = pSprCorner.getWidth();
        iCornerH = pSprCorner.getHeight();
        // Only the two shadow images load under ARGB_8888. The config is set back to ARGB_4444
        // straight after.
        Image.setImageConfig(Bitmap.Config.ARGB_8888);
        pImgShadow = new Image(MyApplication.strPrefix + "/shadow.png");
        iShadowW = pImgShadow.getWidth();
        iShadowH = pImgShadow.getHeight();
        pImgShadowBall = new Image(MyApplication.strPrefix + "/shadowBall.png");
        iShadowBallW = pImgShadowBall.getWidth();
        iShadowBallH = pImgShadowBall.getHeight();
        Image.setImageConfig(Bitmap.Config.ARGB_4444);
        // Offset that centres the ball shadow on the ball. Example: a 20-pixel shadow and a
        // 14-pixel ball give 3.
        iBallShadowDiffX = (iShadowBallW - pSprFootBall.getWidth()) >> 1;
        iBallShadowDiffY = (iShadowBallH - pSprFootBall.getHeight()) >> 1;
        pSprSelector = new Sprite(new Image(MyApplication.strPrefix + "/selector.png")
                , 2, 1);
        iSelectorW = pSprSelector.getWidth();
        iSelectorH = pSprSelector.getHeight();
        pImgArrow = new Image(MyApplication.strPrefix + "/arrow.png");
        iArrowW = pImgArrow.getWidth();
        iArrowH = pImgArrow.getHeight();
        pSprFormations = new Sprite(new Image(MyApplication.strPrefix + "/grnd.png"), 1, 1);
        iFormationW = pSprFormations.getWidth();
        iFormationH = pSprFormations.getHeight();
        prepareAdds();
        prepareShadows();
        loadHairs();
        loadTeams(Globals.iMyTeamIdx + 1, Globals.iEnemyTeamIdx + 1);
        pImgTime = new Image(MyApplication.strPrefix + "/time.png");
        iImgTimeW = pImgTime.getWidth();
        iImgTimeH = pImgTime.getHeight();

        pSprIngame = new Sprite(new Image(MyApplication.strPrefix + "/ingame.png"), 4, 1);
        iIngameMenuW = pSprIngame.getWidth();
        iIngameMenuH = pSprIngame.getHeight();

        pSprOnOff = new Sprite(new Image(MyApplication.strPrefix + "/onoff.png"), 2, 1);
        // Places the on/off switch flush with the ingame menu's right edge, pushed 2 pixels
        // further out and 2 up.
        iOnOffPosX = iIngameMenuW - pSprOnOff.getWidth() + 2;
        iOnOffPosY = -2;
        pImgPower = new Image(MyApplication.strPrefix + "/power.png");
        iPowerW = pImgPower.getWidth();
        iPowerH = pImgPower.getHeight();
        iHalfPower = iPowerW >> 1;
        pImgFlag = new Image(MyApplication.strPrefix + "/GamFlag.png");
        iFlagCornerH = pImgFlag.getHeight();
        iFlagCornerW = pImgFlag.getWidth();
        // Centres the circle horizontally and vertically as a shape twice its own height. Example:
        // PITCH_H 900 with a 100-pixel circle gives Y 350.
        iCirclePosX = (Pitch.PITCH_W - iCentreCircleW) >> 1;
        iCirclePosY = (Pitch.PITCH_H - (iCentreCircleH << 1)) >> 1;

        pImgStdFlag = new Image(MyApplication.strPrefix + "/flag.png");
        iStdFlagW = pImgStdFlag.getWidth();
        iStdFlagH = pImgStdFlag.getHeight();
        System.out.println("load groundu - out()");
    }

    public static int iStdFlagW, iStdFlagH;

    /**
     * A value from Common.getRandomUInt(100) below 50 selects grass2, otherwise grass3. The image
     * loads under ARGB_8888 before the config is set back.
     */
    public static void loadGrass() {
        Image.setImageConfig(Bitmap.Config.ARGB_8888);
        pImgGrass = new Image(MyApplication.strPrefix + (Common.getRandomUInt(100) < 50 ? "/grass2.png" : "/grass3.png"));
        iGrassW = pImgGrass.getWidth();
        iGrassH = pImgGrass.getHeight();
        Image.setImageConfig(Bitmap.Config.ARGB_4444);
    }

    /**
     * Left button at X 0 and right button at iButonPosX, both on the bottom row. idx selects one
     * of the seven frames.
     */
    public static void paintLeftButton(Graphics g, int idx) {
        pSprBtns.setFrame(idx);
        pSprBtns.setPosition(0, iButonPosY);
        pSprBtns.paint(g);
    }

    public static void paintRightButton(Graphics g, int idx) {
        pSprBtns.setFrame(idx);
        pSprBtns.setPosition(iButonPosX, iButonPosY);
        pSprBtns.paint(g);
    }

    public static void paintButton(Graphics g, int idx, int y) {
        pSprBtns.setFrame(idx);
        pSprBtns.setPosition(iButonPosX, y);
        pSprBtns.paint(g);
    }

    /**
     * pos 0 is the first button-height strip at the right; pos 1 is the second strip. Any other
     * pos gives false. Example: with iBtnsH 40, pos 1 accepts y 41 to 79, and y 40 matches
     * neither.
     */
    public static boolean isPressedButton(int x, int y, int pos) {
        return ((pos == 0 && x > iButonPosX && y < iBtnsH) || (pos == 1 && x > iButonPosX && y > iBtnsH && y < iBtnsH * 2));
    }

    /**
     * The button height serves as both the horizontal and vertical extent of the bottom-left hit
     * square.
     */
    public static boolean pressedLeftButton(int iX, int iY) {
        return (iX <= iBtnsH && iY >= HEIGHT - iBtnsH - Globals.getDnAdd());
    }

    /**
     * The bottom margin from Globals.getDnAdd() is subtracted from both the X and the Y threshold.
     */
    public static boolean pressedRightButton(int iX, int iY) {
        return (iX >= WIDTH - iBtnsH - Globals.getDnAdd() && iY >= HEIGHT - iBtnsH - Globals.getDnAdd());
    }

    //region Text on windows
    static int iNumbX, iStartAddX;
    public static int iAddPosInc;
    public static int iAddPosY;
    public static int iAd2W, iAd2H;
    static int iAdW, iAdH;
    /**
     * Scroll state: total wrapped lines, how many show at once, the first shown line and the
     * largest allowed first line.
     */
    static int iLengthOfTxt = 0;
    static int iLineOnScreen = 0;
    static int iStartLine = 0;
    static int iEndScroll = 0;
    static int iTextPosY;
    static int iCenterHeight = 0;
    static String hlpStr;
    static int[] iTextPosX;
    static int iTextHeight;

    public static int getCenterPosY() {
        return iCenterHeight;
    }

    /**
     * Looks up the text by key in MyApplication.resTxt, wraps it to iWidth and fits as many lines
     * as iHeight holds. Lines that do not fit become scroll range. Example: 25 lines, a 300-pixel
     * area and a 20-pixel font give 15 visible lines and iEndScroll 10. Each line's X centres it
     * on the screen.
     */
    static public void prepareText(String str, int iWidth, int iHeight) {
        iStartLine = 0;
        iLengthOfTxt = 0;
        iEndScroll = 0;
        iLineOnScreen = (iHeight / Texts.getFontHeight());

        vecMultipleLines = Texts.separateText(MyApplication.resTxt.getString(str), iWidth);
        iLengthOfTxt = vecMultipleLines.size();
        iTextHeight = iLengthOfTxt * Texts.getFontHeight();
        // When the text is shorter than the area, the visible count drops to the line count, so
        // drawing never reads past the end.
        iLineOnScreen = iLineOnScreen > iLengthOfTxt ? iLengthOfTxt : iLineOnScreen;
        if (iLengthOfTxt > iLineOnScreen) iEndScroll = iLengthOfTxt - iLineOnScreen;
        // Vertical offset that centres the whole text block on screen, returned by getCenterPosY.
        iCenterHeight = (HEIGHT - iLengthOfTxt * Texts.getFontHeight()) >> 1;
        iTextPosX = new int[iLengthOfTxt];
        for (int i = iLengthOfTxt - 1; i >= 0; i--) {
            iTextPosX[i] = (WIDTH - Texts.getTextWidth((String) vecMultipleLines.elementAt(i))) >> 1;
        }
    }

    /**
     * Same steps as prepareText, but str is wrapped as given with no key lookup.
     */
    static public void prepTxt(String str, int iWidth, int iHeight) {
        iStartLine = 0;
        iLengthOfTxt = 0;
        iEndScroll = 0;
        iLineOnScreen = (iHeight / Texts.getFontHeight());
        vecMultipleLines = Texts.separateText(str, iWidth);
        iLengthOfTxt = vecMultipleLines.size();
        iLineOnScreen = iLineOnScreen > iLengthOfTxt ? iLengthOfTxt : iLineOnScreen;
        iTextHeight = iLengthOfTxt * Texts.getFontHeight();
        if (iLengthOfTxt > iLineOnScreen) iEndScroll = iLengthOfTxt - iLineOnScreen;
        iCenterHeight = (HEIGHT - iLengthOfTxt * Texts.getFontHeight()) >> 1;
        iTextPosX = new int[iLengthOfTxt];
        for (int i = iLengthOfTxt - 1; i >= 0; i--) {
            iTextPosX[i] = (WIDTH - Texts.getTextWidth((String) vecMultipleLines.elementAt(i))) >> 1;
        }
    }

    /**
     * Draws the visible window of lines starting at iStartLine, each centred on the screen and
     * shifted by iPosX. prepareText or prepTxt must run first to fill the line vector and X table.
     */
    static public void drawMultilineText(Graphics g, int iPosX, int iPosY) {
        iTextPosY = iPosY;
        for (int i = iStartLine; i < iStartLine + iLineOnScreen; i++) {

            hlpStr = vecMultipleLines.elementAt(i).toString();
            Texts.drawTextAtPos(g, iTextPosX[i] + iPosX, iTextPosY, hlpStr);
            iTextPosY += Texts.getFontHeight();
        }
    }

    static public void drawMultilineTextCenter(Graphics g) {
        // Centres using the full line count, not the visible count, so a scrolled text that
        // overflows starts above the screen centre.
        iTextPosY = (HEIGHT - (vecMultipleLines.size() * Texts.getFontHeight())) >> 1;
        for (int i = iStartLine; i < iStartLine + iLineOnScreen; i++) {

            hlpStr = vecMultipleLines.elementAt(i).toString();
            Texts.drawTextAtPos(g, iTextPosX[i], iTextPosY, hlpStr);
            iTextPosY += Texts.getFontHeight();
        }
    }

    public static int getTextHeight() {
        return iTextHeight;
    }

    static public void scrollDown() {
        iStartLine--;
        if (iStartLine < 0) iStartLine = 0;
    }

    /**
     * Moves toward later lines and stops at iEndScroll, the last start that still fills the
     * visible area.
     */
    static public void scrollUp() {
        iStartLine++;
        if (iStartLine > iEndScroll) iStartLine = iEndScroll;
    }

    /**
     * Y of the last touch point, set by the caller on touch down and updated by dragText.
     */
    public static int iPickPointY;

    /**
     * Both arrow tests compare against the scroll limits, so each arrow shows only when a scroll
     * that way is possible.
     */
    static public boolean bArrUp() {
        return iStartLine != 0;
    }

    static public boolean bArrDown() {
        return iStartLine != iEndScroll;
    }

    /**
     * Scrolls by at most one line per call, and only once the drag from iPickPointY reaches one
     * font height. The pick point is then moved to y. Example: font 20, pick point 300 and y 275
     * give 25, one scrollUp, and a new pick point of 275. A 60-pixel drag in one call still moves
     * only one line.
     */
    static public boolean dragText(int y) {
        int iScroll = iPickPointY - y;

        if (Math.abs(iScroll) >= Texts.getFontHeight()) {
            if (iScroll > 0) scrollUp();
            if (iScroll < 0) scrollDown();
            iPickPointY = y;
            return true;
        }
        return false;
    }

    //endregion

    public static void paintControlers(Graphics g, int sprite) {
        // Draws nothing unless touch controls are enabled. The icon frame is chosen by the caller
        // and drawn bottom-aligned at the right controller's X.
        if (bEnableTouch) {
            imgLeftContorler.drawAtPoint(g, iLeftControlX, iLeftControlY);
            imgRightContorler.drawAtPoint(g, iRightControlX, iRightControlY);
            pSprBtnsIcons.setFrame(sprite);
            pSprBtnsIcons.setPosition(iRightControlX, HEIGHT - pSprBtnsIcons.getHeight());
            pSprBtnsIcons.paint(g);
        }
    }

    /**
     * Input flags. Touch handlers set them, the getters poll them, and releaseControls clears
     * them.
     */
    static boolean bLeft = false;
    static boolean bRight = false;
    static boolean bDown = false;
    static boolean bUp = false;
    static boolean bAction = false;
    static boolean bReleased = false;
    static boolean bPause = false;
    static boolean bEnableTouch = true;

    public static boolean isInActionButton(int x, int y) {
        // Also sets bAction and clears bPause as a side effect. The strict comparisons leave the
        // controller's border pixels outside the hit area.
        if (bEnableTouch && (y > iRightControlY && y < iRightControlY + iRightControlH
                && x > iRightControlX && x < iRightControlX + iRightControlW)) {
            bPause = false;
            bAction = true;

            return true;

        }
        return false;
    }

    public static boolean isInDirectionButton(int x, int y) {
        // Pure hit test on the left controller. Unlike isInActionButton, it sets no flag.
        if (bEnableTouch && (y > iLeftControlY && y < iLeftControlY + iLeftControlH && x > iLeftControlX
                && x < iLeftControlX + iLeftControlW))
            return true;
        else
            return false;
    }

    /**
     * Chooses the axis with the larger distance from the controller centre and sets one flag. Ties
     * go to the vertical axis. Example: centre (60, 700) and touch (100, 690) give 40 against 10,
     * so bRight. Earlier flags are not cleared, so releaseControls must run between touches.
     */
    public static void returnAction(int x, int y) {
        final int diffX = Math.abs(iMiddleX - x);
        final int diffY = Math.abs(iMiddleY - y);
        if (diffX > diffY) {
            if (x > iMiddleX) bRight = true;
            else bLeft = true;
        } else {
            if (y > iMiddleY) bDown = true;
            else bUp = true;
        }
    }

    public static void releaseControls() {
        bLeft = false;
        bRight = false;
        bUp = false;
        bDown = false;
        bPause = false;
        // A held action turns into a one-shot bReleased on release. It stays set until
        // resetRelease.
        if (bAction) {
            bAction = false;
            bReleased = true;
        }
    }

    public static boolean isLeft() {
        return bLeft;
    }

    public static boolean isRight() {
        return bRight;
    }

    public static boolean isDown() {
        return bDown;
    }

    public static boolean isUp() {
        return bUp;
    }

    public static boolean isAction() {
        return bAction;
    }

    public static boolean isPause() {
        return bPause;
    }

    public static boolean hasBeenReleased() {
        return bReleased;
    }

    public static void resetRelease() {
        bReleased = false;
    }

    public static int iJoystickX, iJoystickY;
    public static boolean bUseJoystick = false;
    public static boolean bJoyStickActive = false;
    public static int[] iVector = new int[2];
    /**
     * The joystick centre defaults to (50, 150).
     */
    public static int iMidJoystickX = 50, iMidJoystickY = 150;

    public static boolean joyStickActive() {
        return bJoyStickActive;
    }

    public static int iJoystickVecX, iJoystickVecY;

    /**
     * Has effect only when the joystick is enabled and pressed. Common.getNormVector writes the
     * direction from the centre to the touch into iVector. The knob is drawn at that direction
     * scaled by 5/32 through a multiply and arithmetic shift. Example: a component of 256 gives
     * 1280 >> 5 = 40. Negative values round toward minus infinity.
     */
    public static void joyStickDrag(int x, int y) {
        if (bUseJoystick) {
            if (bJoyStickActive) {
                Common.getNormVector(iVector, iMidJoystickX, iMidJoystickY, x, y);
                iJoystickVecX = iVector[0];
                iJoystickVecY = iVector[1];
                iJoystickX = iMidJoystickX + (iVector[0] * 5 >> 5);
                iJoystickY = iMidJoystickY + (iVector[1] * 5 >> 5);
            }
        }
    }

    /**
     * Press and release only toggle the active flag, and only while bUseJoystick is set.
     */
    public static void releaseJoystick() {
        if (bUseJoystick) bJoyStickActive = false;
    }

    public static void pressJoystick() {
        if (bUseJoystick) bJoyStickActive = true;
    }

    /**
     * Draws a white line from the joystick centre to the knob position last computed by
     * joyStickDrag.
     */
    public static void paintJoystick(Graphics g) {
        if (bUseJoystick) {
            if (bJoyStickActive) {
                g.setColor(0xFFFFFF);
                g.drawLine(iMidJoystickX, iMidJoystickY, iJoystickX, iJoystickY);
            }
        }
    }
}
