/*
 * Holds game-wide settings and state as static fields that screens share: match and cup durations,
 * the chosen teams and difficulty, formation tables, language and nation code lists, and the
 * heights of the advertisement bars. It also saves and loads two small records through the
 * FileSystem singleton: the profile (music flag, difficulty, tracker flag) and the cup state. Each
 * save deletes and recreates its file, then writes the values in a fixed order, and the matching
 * load must read them back in that same order. Cup loading calls createCup on MyApplication.cup
 * before it overwrites any cup fields, so that object must already exist. Half-time values are
 * derived only when recalculateTime or recalculateTimeCup is called.
 */
package sk.minotra.spf;

import simple.output.File;
import simple.output.FileSystem;
import simple.video.Graphics;

public class Globals 
{
	/**
	 * Five consecutive indexes, 0 to 4, which is the same count as the length of
	 * iPlayerTeamProperties and iEnemyTeamProperties.
	 */
	static final int PLAYER_SPEED 		= 0;
	static final int	PLAYER_ATTACK 		= 1;
	static final int	PLAYER_AGGRESSIVITY	= 2;
	static final int	PLAYER_DEFENCE 		= 3;
	static final int PLAYER_TECHNIQUE 	= 4;
	/**
	 * save and load use FILENAME for the profile, and both the Pohar and the Cup save/load pairs
	 * use FILENAME2 with the same record layout.
	 */
	static final String FILENAME = "spf_profile";
	static final String FILENAME2 = "spf_cup";
	static final String FILENAME3 = "spf_rslt";
	/**
	 * Derived from iTimeMin and iTimeSec by recalculateTime and left unchanged until it is called
	 * again.
	 */
	public static int iHalfTimeMin, iHalfTimeSec;
	/**
	 * Heights in pixels of the top and bottom ad strips; a value of 0 means paintAdd skips that
	 * strip.
	 */
	public static int iAdvertismentUPH = 0, iAdvertismentDNH = 0;
	public static int iCupHalfTimeMin, iCupHalfTimeSec;
	//music sound
	public static boolean bMusic = true, bTrackerSend = false;
	//languages
	public static int iSelectedLang = 0;
	public static String strLang = "EN"; 
	//match time
	public  static int iCupTimeMin = 3, iCupTimeSec = 0, iTimeMin = 3, iTimeSec = 0;
	
	/**
	 * The defaults agree with the rule in loadCup, where the flag set is index/8 and the flag
	 * index is index%8, so 3 gives set 0 and index 3.
	 */
	public static int iMyTeamIdx = 3; 
	public static int iMyTeamFlagSet = 0;
	public static int iMyTeamFlagIdx = 3;
	public static int iEnemyTeamIdx = 0;

	/**
	 * Five slots, one per PLAYER_* index; restartStats zeroes only the player array.
	 */
	public static int[] iPlayerTeamProperties = new int[5];
	public static int[] iEnemyTeamProperties = new int[5];
	
	public static int iSelectedDiff = 0;
	
	public static String[] strLanguage = {"EN", "DE", "ES", "FR", "PT", "IT"};
	/**
	 * Thirty-two codes, the same count as the team rows written and read by the cup save methods.
	 */
	public static String[] strNations = {"BRA","CRO", "MEX", "CMR", "ESP", "NED", "CHI", "AUS", "COL", "GRE", "CIV", "JPN", "URU", "CRC", "ENG", "ITA", "SUI", "ECU", "FRA", "HON", "ARG", "BIH", "IRN", "NIG", "GER", "POR", "GHA", "USA", "BEL", "ALG", "RUS", "KOR"};
	public static String[] strHeader = {"W","L","D","S","P"};
	/**
	 * English defaults that prepareOptionTexts replaces with localized strings.
	 */
	public static String[] strDiff = {"EASY","MEDIUM","HARD"};
	
	/**
	 * Reads from MyApplication.resTxt, so it must run after that resource object is set; it
	 * rewrites the shared array in place.
	 */
	public static void prepareOptionTexts()
	{
		strDiff[0] = MyApplication.resTxt.getString("17");
		strDiff[1] = MyApplication.resTxt.getString("18");
		strDiff[2] = MyApplication.resTxt.getString("19");
	}
	
	/**
	 * Matches the four labels in strFormations and the four tables iFormation1 to iFormation4.
	 */
	public static int iFormations = 4;
	public static String[] strFormations = {"4 - 4 - 2","4 - 3 - 2 - 1","4 - 4 - 2", "5 - 3 - 2"};
	/**
	 * Each formation table holds ten ints.
	 */
	public static int[] iFormation1 = {2,3,5,6,12,13,15,16,23,25};
	public static int[] iFormation2 = {3,5,7,11,12,14,16,18,20,24};
	public static int[] iFormation3 = {3,5,7,11,13,15,17,21,23,25};
	public static int[] iFormation4 = {2,3,4,5,6,14,16,12,23,25};
	/**
	 * iFormation refers to one of the tables, not a copy, so a write through it changes that
	 * table.
	 */
	public static int[] iFormation = iFormation1;
	
	/**
	 * Any index outside 0 to 3 leaves iFormation unchanged.
	 */
	public static void changeFormation(int _index)
	{
		if(_index == 0) Globals.iFormation = Globals.iFormation1;
		else if(_index == 1) Globals.iFormation = Globals.iFormation2;
		else if(_index == 2) Globals.iFormation = Globals.iFormation3;
		else if(_index == 3) Globals.iFormation = Globals.iFormation4;
	}
	
	public static void recalculateTime()
	{
		// Halves the time with shifts. An odd minute count leaves half a minute, which becomes 30
		// extra seconds: 3:00 gives 1:30, 3:40 gives 1:50, 4:20 gives 2:10. The halved seconds are
		// truncated, so 0:45 gives 0:22.
		iHalfTimeMin = iTimeMin >> 1;
		int _iHalfTimeSec = iTimeSec >> 1;
		if(iTimeMin % 2 ==0) iHalfTimeSec = _iHalfTimeSec;
		else iHalfTimeSec = 30 + _iHalfTimeSec; 
	}
	
	public static void recalculateTimeCup()
	{
		// Same halving as recalculateTime, applied to the cup duration; the default 3:00 gives
		// 1:30.
		iCupHalfTimeMin = iCupTimeMin >> 1;
		int _iCupHalfTimeSec = iCupTimeSec >> 1;
		if(iCupTimeMin % 2 ==0) iCupHalfTimeSec = _iCupHalfTimeSec;
		else iCupHalfTimeSec = 30 + _iCupHalfTimeSec; 
	}
	
	public static void restartStats()
	{	
		for(int i = 0; i < 5; i++)
		{
			iPlayerTeamProperties[i] =0;
		}
	}
	
	//profile save
	public static void save() 
    {
        // Deleting first makes createFileAtPath start an empty file; load reads bool, int, bool in
        // exactly this order.
        FileSystem pFileSystem = FileSystem.getSingleton();  
        pFileSystem.deleteFileAtPath(Globals.FILENAME);        
        File pFile = pFileSystem.createFileAtPath(Globals.FILENAME);
       
        pFile.writeBool(bMusic);
        pFile.writeInt(iSelectedDiff);
        pFile.writeBool(bTrackerSend);    
                
        pFile.close();        
    }

    public static void load() 
    {
        // A missing file yields null, and the current values stay as they are.
        File pFile = FileSystem.getSingleton().openFileAtPathForReadingOnly(Globals.FILENAME);
        
        if( pFile != null )
        {   
            bMusic = pFile.readBool();
        	iSelectedDiff = pFile.readInt();
        	bTrackerSend =	pFile.readBool();

        	pFile.close();
        }        
    }
    
  //cup
    public static void savePohar() 
    {
        // Layout: team index, phase, group size, then 32 rows of 7 ints, which is 227 ints in all.
        // It is identical to saveCup, so either load method can read the file.
        FileSystem pFileSystem = FileSystem.getSingleton();         
        pFileSystem.deleteFileAtPath(Globals.FILENAME2);        
        File pFile = pFileSystem.createFileAtPath(Globals.FILENAME2);
               
        pFile.writeInt(iMyTeamIdx);
        pFile.writeInt(MyApplication.cup.getCurrentCupPhase());
        pFile.writeInt(MyApplication.cup.getCurrentCupGroupSize());
        for(int i = 0; i< 32; i++)
        {
        	pFile.writeInt(MyApplication.cup.iCupTeams[i][0]);
        	pFile.writeInt(MyApplication.cup.iCupTeams[i][1]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][2]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][3]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][4]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][5]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][6]);                                   
        }
        
        pFile.close();        
    }

    public static void loadPohar() 
    {
        File pFile = FileSystem.getSingleton().openFileAtPathForReadingOnly(Globals.FILENAME2);
       
        if( pFile != null )
        {   
        	iMyTeamIdx = pFile.readInt();	
        	
        	// createCup runs before the phase, the group size and the team rows are assigned, so
        	// the restored values are the ones that remain.
        	MyApplication.cup.createCup(iMyTeamIdx);        	
        	MyApplication.cup.setCurrentCupPhase(pFile.readInt());
            MyApplication.cup.setCurrentCupGroupSize(pFile.readInt());
            
            System.out.println("idx: " + iMyTeamIdx);
            System.out.println("grpsize: " + MyApplication.cup.getCurrentCupPhase());
            System.out.println("grpsize: " + MyApplication.cup.getCurrentCupGroupSize());
            
            for(int i = 0; i< 32; i++)
            {
            	MyApplication.cup.iCupTeams[i][0] = pFile.readInt();
            	MyApplication.cup.iCupTeams[i][1] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][2] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][3] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][4] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][5] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][6] = pFile.readInt();                                   
            }
        	        	
        	pFile.close();
        }        
    }
    
  //cup
    public static void saveCup() 
    {
        // Writes the same layout as savePohar but reads the cup fields directly instead of using
        // getters.
        FileSystem pFileSystem = FileSystem.getSingleton();         
        pFileSystem.deleteFileAtPath(Globals.FILENAME2);        
        File pFile = pFileSystem.createFileAtPath(Globals.FILENAME2);
               
        pFile.writeInt(iMyTeamIdx);
        pFile.writeInt(MyApplication.cup.iCurrentPhaseOfChampionship);
        pFile.writeInt(MyApplication.cup.iGroupSize);
        for(int i = 0; i< 32; i++)
        {
        	pFile.writeInt(MyApplication.cup.iCupTeams[i][0]);
        	pFile.writeInt(MyApplication.cup.iCupTeams[i][1]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][2]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][3]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][4]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][5]);
            pFile.writeInt(MyApplication.cup.iCupTeams[i][6]);                                   
        }
        
        pFile.close();        
    }

    public static void loadCup() 
    {
        // Unlike the other loads, this one opens the file with openFileAtPath instead of the
        // read-only variant.
        File pFile = FileSystem.getSingleton().openFileAtPath(Globals.FILENAME2);
       
        if( pFile != null )
        {   
        	iMyTeamIdx = pFile.readInt();		
        	MyApplication.cup.createCup(iMyTeamIdx);        	
        	// The cup is created and reset first, and then every field that was saved is
        	// overwritten from the file.
        	MyApplication.cup.resetCup();        	
        	MyApplication.cup.iCurrentPhaseOfChampionship = pFile.readInt();
        	MyApplication.cup.iGroupSize = pFile.readInt();
            for(int i = 0; i< 32; i++)
            {
            	MyApplication.cup.iCupTeams[i][0] = pFile.readInt();
            	MyApplication.cup.iCupTeams[i][1] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][2] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][3] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][4] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][5] = pFile.readInt();
                MyApplication.cup.iCupTeams[i][6] = pFile.readInt();                                   
            }
            // Keeps the menu's dress choice and the flag selection in step with the restored team;
            // for example, index 13 gives flag set 1 and flag index 5.
            ScreenMenu.iDressCnt = iMyTeamIdx;
        	iMyTeamFlagSet = iMyTeamIdx/8;
        	iMyTeamFlagIdx = iMyTeamIdx%8;
        	        	
        	pFile.close();
        }        
    }
    
    public static void deletCup() 
    {
        FileSystem pFileSystem = FileSystem.getSingleton();         
        pFileSystem.deleteFileAtPath(Globals.FILENAME2);        
    }
    
    public static boolean existCupSave() 
    {
        FileSystem pFileSystem = FileSystem.getSingleton();
        // True after saveCup or savePohar and false after deletCup, as long as nothing else
        // touches FILENAME2.
        return pFileSystem.fileExistsAtPath(Globals.FILENAME2);
    }
	
	//
	// ADVERTISMENT HELP FUNCTUIONS
	//
	
	public static void setUpAdd(int _h)
	{
		// These setters and getters read and write only the two heights that paintAdd uses;
		// disableAdds sets both to 0.
		iAdvertismentUPH = _h;
	}
	
	public static void setDnAdd(int _h)
	{
		iAdvertismentDNH = _h;
	}
	
	public static int getUpAdd()
	{
		return iAdvertismentUPH;
	}
	
	public static int getDnAdd()
	{
		return iAdvertismentDNH;
	}
	
	public static void disableAdds()
	{
		iAdvertismentUPH = 0;
		iAdvertismentDNH = 0;
	}
	
	public static void paintAdd(Graphics g)
	{
		// Fills black bars: the top bar spans from y=0 down by iAdvertismentUPH, and the bottom
		// bar starts at HEIGHT minus iAdvertismentDNH so it ends at the screen's bottom edge.
		g.setColor(0);
		if(iAdvertismentUPH != 0)
		{
			g.fillRect(0,0,Resources.WIDTH, iAdvertismentUPH);
		}
		if(iAdvertismentDNH != 0)
		{
			g.fillRect(0,Resources.HEIGHT-iAdvertismentDNH, Resources.WIDTH, iAdvertismentDNH);
		}
	}
	
}
