/*
 * Runs a 32-team cup with three group rounds followed by knockout rounds down to a final, and
 * draws the current table. Results between non-player teams come from Common.getRandomUInt. All
 * state lives in the iCupTeams table, one row per team. evaluate records the results of the
 * current phase, then incrementPhase advances the phase and, from phase 4 on, scores, sorts and
 * shrinks the table to the next round's field. createCup must run first because resetCup allocates
 * the tables; prepareHeader and paintCupInfo then read the phase, iGroupSize and the player's row
 * to show either the player's group or the knockout field.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class Cup {

    int iPlayerIndex = 0;

    /**
     * Sentinel nation value; scoreTeams and resetScore skip rows whose column 0 holds it.
     */
    int INT_NULL = -999;

    /**
     * Indexed by the nation number in column 0; runs of four form groups A to H, so nation n
     * starts in group n>>2.
     */
    String[] nationCode = {"BRA", "CRO", "MEX", "CMR", "ESP", "NED", "CHI", "AUS", "COL", "GRE", "CIV", "JPN", "URU", "CRC", "ENG", "ITA", "SUI", "ECU", "FRA", "HON", "ARG", "BIH", "IRN", "NIG", "GER", "POR", "GHA", "USA", "BEL", "ALG", "RUS", "KOR"};
    
    /**
     * Three group rounds of four entries each; entries 2k and 2k+1 of a round are group positions
     * that meet, e.g. round 1's slice {0,2,3,1} pairs positions 0-2 and 3-1, matching evaluate and
     * get2Idx.
     */
    public static int[] iBaseFight = {0,1,2,3,0,2,3,1,0,3,1,2};//zakladne zapasy
    /**
     * Pairs of rows from the group-sorted table, where row 4g is group g's winner and 4g+1 its
     * runner-up: (0,5) is A1 against B2 and (4,1) is B1 against A2.
     */
    public static int[] iEightFinal = {0,5,8,13,4,1,12,9,16,21,24,29,20,17,28,25};
    /**
     * After each pair of size two is sorted, the winner sits in the even row, so these even rows
     * carry winners forward; iSemiFinal and iFinal do the same for smaller fields.
     */
    public static int[] iQuartFinal = {0,2,4,6,8,10,12,14};
    public static int[] iSemiFinal = {0,2,4,6};
    public static int[] iFinal = {0,2};
    
    
    
    /**
     * In group rounds the groups occupy consecutive blocks of four rows; later the first 16, 8, 4
     * and then 2 rows hold the knockout field.
     */
    int[][] iCupTeams;
    /**
     * Only columns 0 and 6 are ever written here.
     */
    int[][] iCupTeamBackup;// docasna zaloha tabulky pri prechode medzi fazami

    
    // --- iba pomocne premenne
    int iCurrentGroup;
    int iHeaderPoX;
    /**
     * Vertical offset that centres the table within the height passed to paintCupInfo.
     */
    int iTablePosY;
    /**
     * Sprite offsets kept between paintBallIndicator calls; a width without its own case reuses
     * the last values.
     */
    int iBallDiffX;
    int iBallDiffY;
    /**
     * Number of table rows painted: 4 in group rounds, then 16, 8, 4 and 2 as the field shrinks.
     */
    int iGroupSize;

    
    /**
     * Phases 0 to 2 are group rounds and 3 to 7 pair adjacent rows; incrementPhase rebuilds the
     * table on entering 4, 5, 6 and 7.
     */
    int iCurrentPhaseOfChampionship;

    String strHeader;
    String strEnder;
    String strEnder2;
    /**
     * Recomputed on each paint: the name width before the score columns, the width of one digit,
     * and the spacing of the five stat columns.
     */
    int iNumberX, iStartScoreX, iStepX;

    private String[] group = {"A", "B", "C", "D", "E", "F", "G", "H"};


    // konstruktor
    public Cup() {

        iPlayerIndex = 0;

        iCurrentGroup = 0;
        iCurrentPhaseOfChampionship = 0;
        iHeaderPoX = 0;
        iBallDiffX = 0;
        iBallDiffY = 0;
        iGroupSize = 4;
        iStepX = 0;
        iStartScoreX = 0;
        iTablePosY = 0;
        iNumberX = 0;
    }

    /**
     * Shifting by two maps rows 0-3 to A and 4-7 to B, e.g. 13>>2 = 3 gives D; index must be below
     * 32.
     */
    String getPlayerGroup(int index){
        return group[index>>2];
    }
    
    /**
     * Order matters: resetCup allocates fresh tables, so a flag set before it would be lost. Right
     * after the reset row i holds nation i, so player_index picks both the row and the nation.
     */
    void createCup(int player_index) {

        this.iPlayerIndex = player_index;
        System.out.println("vytvarame cup noo teda to hej : " + iPlayerIndex);

        resetCup();
        setPlayerTeam(iPlayerIndex);
    }

    /**
     * Starts over at phase 0 with new zeroed tables; the player flag is cleared as well, so
     * setPlayerTeam must follow.
     */
    void resetCup() {

        iCurrentPhaseOfChampionship = 0;
        iGroupSize = 4; //velkost skupiny
        
        iCupTeams = new int[nationCode.length][7];              //pole na 0 je cislo krajiny;  na 1 vytazstvo; 2 porazky; 3 remizy; 4 bodov;  5 goly +  6 hrac    
        iCupTeamBackup = new int[nationCode.length][7];
        
            for (int i = 0; i < nationCode.length; i++) {
                iCupTeams[i][0] = i; // cislo 
                iCupTeams[i][1] = 0; //vyhry
                iCupTeams[i][2] = 0; // prehry
                iCupTeams[i][3] = 0; // remizy
                iCupTeams[i][4] = 0;// bodov
                iCupTeams[i][5] = 0; // goly
                iCupTeams[i][6] = 0; //neni na hraca                
            }
    }

    /**
     * Puts every row back to nation i with zero stats and no player while keeping the same arrays;
     * the knockout steps call it between saving to the backup and restoring from it.
     */
    void releaseArray() {
        
         for (int i = 0; i < nationCode.length; i++) {
            iCupTeams[i][0] = i;
            iCupTeams[i][1] = 0;
            iCupTeams[i][2] = 0;
            iCupTeams[i][3] = 0;
            iCupTeams[i][4] = 0;
            iCupTeams[i][5] = 0;
            iCupTeams[i][6] = 0;
            
            }

    }

    /**
     * Sorts only rows actualGroup*iGrpSize through that plus iGrpSize-1, in descending order by
     * points, then wins, then goals. Passes repeat until one makes no swap, and rows equal on all
     * three keys keep their order. Example: group 2 of size 4 sorts rows 8 to 11. Points must
     * already have been set by scoreTeams.
     */
    public void bubblesort(int[][] arr, int iGrpSize, int actualGroup) {

        // Iba ked by sme vymen, tak sa znova otestuju vsetky pary
        boolean bSort = true;

        int iFrom = actualGroup * iGrpSize;
        int iTo = iFrom + iGrpSize - 1;

        while (bSort) {
            bSort = false;
            for (int i = iFrom; i < iTo; i++) {
                if (arr[i][4] < arr[i + 1][4]) {//podla bodov [4]
                    swapItems(i, i + 1, arr);
                    bSort = true;
                } else if (arr[i][4] == arr[i + 1][4]) {// pri rovnosti bodov podla vyhier [1]
                    if (arr[i][1] < arr[i + 1][1]) {
                        swapItems(i, i + 1, arr);
                        bSort = true;
                    } else if (arr[i][1] == arr[i + 1][1]) { // potom podla golov [5]
                        if (arr[i][5] < arr[i + 1][5]) {
                            swapItems(i, i + 1, arr);
                            bSort = true;
                        }
                    }
                }
            }
        }
    }

    public void swapItems(int i, int j, int[][] arr) {

        // Values are copied column by column, so the row arrays stay in place and only their
        // contents change.
        int[] itemBackup = {arr[i][0], arr[i][1], arr[i][2], arr[i][3], arr[i][4], arr[i][5], arr[i][6]};

        arr[i][0] = arr[j][0];
        arr[i][1] = arr[j][1];
        arr[i][2] = arr[j][2];
        arr[i][3] = arr[j][3];
        arr[i][4] = arr[j][4];
        arr[i][5] = arr[j][5];
        arr[i][6] = arr[j][6];

        arr[j][0] = itemBackup[0];
        arr[j][1] = itemBackup[1];
        arr[j][2] = itemBackup[2];
        arr[j][3] = itemBackup[3];
        arr[j][4] = itemBackup[4];
        arr[j][5] = itemBackup[5];
        arr[j][6] = itemBackup[6];
    }

    
    /**
     * Phases 1 to 3 only advance the counter. On entering phases 4 to 7, each block scores the
     * rows still in play, sorts them so winners come first, copies the qualifiers to the top rows
     * and sets the row count to paint. Scoring must come before the sort because the sort reads
     * column 4.
     */
    void incrementPhase(){
    	iCurrentPhaseOfChampionship++;
    	if(iCurrentPhaseOfChampionship == 4){
    		
    		// The totals for all 32 rows include every match recorded since resetCup, and that
    		// includes phase 3's pairings of rows 0 to 15.
    		scoreTeams(32);
    	
    		// Eight groups of four, so row 4g ends as group g's winner and 4g+1 as its runner-up,
    		// which iEightFinal relies on.
    		sortChampionship(iCupTeams, 8, 4);
    		
    		eightFinal();
    		
    		iGroupSize = 16;
    	}
    	if(iCurrentPhaseOfChampionship == 5){
    		scoreTeams(16);
    		// Each of the 8 pairs is sorted; with no draws the winner has 2 points to 0 and moves
    		// to the even row.
    		sortChampionship(iCupTeams, 8, 2);
    		quarterFinal();
    		iGroupSize = 8;
    	}
    	if(iCurrentPhaseOfChampionship == 6){
    		scoreTeams(8);
    		sortChampionship(iCupTeams, 4, 2);    		    		
    		semiFinal();
    		iGroupSize = 4;
    	}
    	if(iCurrentPhaseOfChampionship == 7){
            
    		scoreTeams(4);
    		sortChampionship(iCupTeams, 2,2);
    		finalMatch();
    		iGroupSize = 2; // iba 2 teams zvazsne
    	}

    	
        }
    
    /**
     * Records results for the current phase only and never advances it, so it alternates with
     * incrementPhase. Group rounds allow draws; later phases do not.
     */
    void evaluate() {
        // ideme kolo po kole vyhodnotit zapasy
        
    	
        if (iCurrentPhaseOfChampionship == 0) {
            // Each step of 4 is one group; the three rounds pair positions 0-1/2-3, 0-2/1-3 and
            // 0-3/1-2, so each team meets every group rival once.
            for (int i = 0; i < 32; i += 4) {                
                evaluateMatch(i, i + 1,true);
                evaluateMatch(i + 2, i + 3,true);
            }
            
            iGroupSize = 4;
            return;
        }
        
        
        if (iCurrentPhaseOfChampionship == 1) {

            for (int i = 0; i < 32; i += 4) {                 
                evaluateMatch(i, i + 2,true);
                evaluateMatch(i + 1, i + 3,true);                  
            }
            
            iGroupSize = 4;
            return;
        }
        
        if (iCurrentPhaseOfChampionship == 2) {

            for (int i = 0; i < 32; i += 4) {                
                evaluateMatch(i, i + 3,true);
                evaluateMatch(i + 1, i + 2,true);

            }
            
            iGroupSize = 4;
            return;
        }
        // -----------------            
        
        if (iCurrentPhaseOfChampionship == 3) {
            // Adjacent rows meet; in phase 3 these are still the group-ordered rows 0 to 15.
            for (int i = 0; i < 16; i += 2) {                
                evaluateMatch(i, i + 1,false);
            }
            
            iGroupSize = 16;
            return;
        }
        
        if (iCurrentPhaseOfChampionship == 4) {
            for (int i = 0; i < 16; i += 2) {                
                evaluateMatch(i, i + 1,false);
            }
            iGroupSize = 16;
            return;
        }
        
        if (iCurrentPhaseOfChampionship == 5) {
            for (int i = 0; i < 8; i += 2) {                
                evaluateMatch(i, i + 1,false);
            }
            
            iGroupSize = 8;
            return;
        }
        
        if (iCurrentPhaseOfChampionship == 6) {
            for (int i = 0; i < 4; i += 2) {                
                evaluateMatch(i, i + 1,false);
            }
            
            iGroupSize = 4;
            return;
        }
        
        if (iCurrentPhaseOfChampionship == 7) {
            evaluateMatch(0, 1,false);
            
            // After phase 7 (the final) there is no later incrementPhase step, so this scores and
            // sorts the last pair here. The winner ends up in row 0.
            scoreTeams(2);
    		sortChampionship(iCupTeams, 1,2);
            return;
        }        
    }

    /**
     * Only a match between two non-player rows is decided here; if either row carries the player
     * flag, nothing is recorded. Column 5 counts goals scored only, so there is no goal
     * difference.
     */
    void evaluateMatch(int idx_from, int idx_to, boolean bDraw) {
        
    	int iStatus;
        
    	int iGoals;
    	
        if ((iCupTeams[idx_from][6] == 0) && (iCupTeams[idx_to][6] == 0)) { // ani jeden nie je hrac, tak vysledok losujeme
        	
        	
        	// A bound of 3 when bDraw is set lets status 2 (a draw) occur; with 2 only a win for
        	// either side remains.
        	iStatus = Common.getRandomUInt(bDraw ? 3:2);
        	
        	iGoals=Common.getRandomUInt(5);
        	if(iStatus==0){//vyhral A tym
        		iCupTeams[idx_from][1]++;
        		iCupTeams[idx_to][2]++;
        		// A winner always gains at least one goal: a drawn 0 becomes 1, while 3 stays 3.
        		if(iGoals==0){
        			iCupTeams[idx_from][5]+=1;
        		}
        		else{
        			iCupTeams[idx_from][5]+=iGoals;
        		}
        	}
        	else{
    	       	if(iStatus==1){//vyhral B tym
            		iCupTeams[idx_from][2]++;
            		iCupTeams[idx_to][1]++;
            		if(iGoals==0){
            			iCupTeams[idx_to][5]+=1;
            		}
            		else{
            			iCupTeams[idx_to][5]+=iGoals;
            		}
            	}
    	       	else{
        	       	if(iStatus==2){//remiza
                		iCupTeams[idx_from][3]++;
                		iCupTeams[idx_to][3]++;
                		// A draw adds the same count, possibly zero, to both teams.
                		iCupTeams[idx_from][5]+=iGoals;
                		iCupTeams[idx_to][5]+=iGoals;
            		}
        		}
        	}
        }
    }
    
    
    /**
     * Copies the 16 qualifiers' nation and player flag into backup rows 0 to 15, clears the table
     * and copies them back, so the new phase starts with zero stats. The backup is needed because
     * writing in place would put row 5 into row 1 at step 0, before pair (4,1) reads row 1 at step
     * 4.
     */
    public void eightFinal(){
    	
    	for(int i=0;i<iEightFinal.length;i+=2){              //do druheho kola  tabule potrebujeme iba 16 teamov
        	
        	saveArr(iCupTeams, iCupTeamBackup, iEightFinal[i], i);
        	   	
        	saveArr(iCupTeams, iCupTeamBackup, iEightFinal[i+1], i+1);
        	
        }
    	
    	
    	releaseArray();
    	

    	for(int i=0;i<iEightFinal.length;i++){
       			    		
    		saveArr(iCupTeamBackup, iCupTeams, i , i);
    	}
    	
    	
    }

/**
 * Same pattern as eightFinal: the eight pair winners in even rows 0 to 14 move to rows 0 to 7.
 */
public void quarterFinal(){
    	
    	for(int i=0; i<iQuartFinal.length; i++){              //do tretieho kola potrebujeme iba 8 teamov
    		
        	saveArr(iCupTeams, iCupTeamBackup, iQuartFinal[i], i);
        	
    	}

    	releaseArray();
    	
    	for(int i=0;i<iQuartFinal.length;i++){
   		
    		saveArr(iCupTeamBackup, iCupTeams, i , i);
        		       	
    	}
    	
    	
    }

public void semiFinal(){
	
	for(int i=0; i<iSemiFinal.length; i++){              //do semifinale potrebujeme iba 4 teamy
	
    	saveArr(iCupTeams, iCupTeamBackup, iSemiFinal[i], i);
    	
	}

	releaseArray();

	for(int i=0;i<iSemiFinal.length;i++){

		saveArr(iCupTeamBackup, iCupTeams, i , i);
    		       	
	}


}

/**
 * Leaves the two semi-final winners from rows 0 and 2 in rows 0 and 1 with zeroed stats.
 */
public void finalMatch(){
	
	for(int i=0; i<iFinal.length; i++){              //do finale potrebujeme iba 2 teamy
	
    	saveArr(iCupTeams, iCupTeamBackup, iFinal[i], i);
    	
	}

	releaseArray();

	for(int i=0;i<iFinal.length;i++){

		saveArr(iCupTeamBackup, iCupTeams, i , i);
    		       	
	}


}

    /**
     * Sorts nbofgroup consecutive blocks of groupsize rows starting at row 0; rows beyond
     * nbofgroup*groupsize are untouched.
     */
    public void sortChampionship(int[][] arr, int nbofgroup, int groupsize){
    	for(int i=0;i<nbofgroup;i++){
        	
        	bubblesort(arr, groupsize, i);  
        }
    	
    	
    }
    
    /**
     * Stats in toArr are left as they were, which is why the knockout steps clear the table before
     * copying back.
     */
    public void saveArr(int[][] iFromArr, int[][] toArr, int from, int to){//prenasa cislo krajiny a priznak hraca pri prechode medzi fazami
    	
    	toArr[to][0]=iFromArr[from][0];
    	toArr[to][6]=iFromArr[from][6];
    	
    	
    }

    /**
     * Clears only the points in column 4 and keeps wins, losses, draws and goals.
     */
    void resetScore() {
        for (int i = 0; i < 32; i++) {
            if (iCupTeams[i][0] != INT_NULL) {
                iCupTeams[i][4] = 0;
            }
        }
    }

    /**
     * Recomputes column 4 for the first iChampionatSize rows at 2 per win plus 1 per draw.
     * Example: 2 wins, 1 draw and 0 losses give 5.
     */
    void scoreTeams(int iChampionatSize) {
        
        for (int i = 0; i < iChampionatSize; i++) {//ošetriť na dynamiku
        
            if (iCupTeams[i][0] != INT_NULL) {
                iCupTeams[i][4] = (2 * iCupTeams[i][1]) + (0 * iCupTeams[i][2]) + (1 * iCupTeams[i][3]);// iba sa 2 body za vyhru
            }
        }
    }

    /**
     * Nothing clears an earlier flag, and getPlayerIdx returns the lowest flagged row.
     */
    final void setPlayerTeam(int index) {//zrobi z presne zvoleneho tymu Hraca...
        
        iCupTeams[index][6] = 1;        
    }
    
          /**
           * Picks the header text for the phase from the text resources, naming the player's group
           * before phase 4, and centres it horizontally. paintCupInfo draws whatever was prepared
           * last.
           */
          final void prepareHeader() {

                if (iCurrentPhaseOfChampionship < 4) {
	            strHeader = new StringBuilder().append(MyApplication.resTxt.getHashedString("GROUP")).append(" ").append(group[getPlayerIdx() >> 2]).toString();
	        }
                if (iCurrentPhaseOfChampionship == 4) {
                    strHeader = MyApplication.resTxt.getHashedString("WIN4");
                }
                if (iCurrentPhaseOfChampionship == 5) {
                    strHeader = MyApplication.resTxt.getHashedString("WIN1");
                }
                if (iCurrentPhaseOfChampionship == 6) {
                    strHeader = MyApplication.resTxt.getHashedString("WIN2");
                }
                if (iCurrentPhaseOfChampionship >= 7) {
                    strHeader = MyApplication.resTxt.getHashedString("WIN3");
                }

                iHeaderPoX = (Resources.WIDTH - Texts.getTextWidth(strHeader)) >> 1;
            }

    /**
     * Draws the header, a row of column letters and iGroupSize team rows, shifted by iScrollX and
     * centred vertically in iMaxH below iPosY. When bFight is set, ball markers appear beside the
     * player's row and the opponent's row.
     */
    final void paintCupInfo(Graphics g, int iScrollX, int iPosY, int iMaxH, boolean bFight) {

        // Left margin of the table: 50 by default, and 70, 90 or 110 at widths 400, 540 and 600.
        int iTableSize = 50;
        if(Resources.WIDTH == 400){
           iTableSize+=20; 
        }
        
        if(Resources.WIDTH == 540){
           iTableSize+=40; 
        }

        if(Resources.WIDTH == 600){
           iTableSize+=60; 
        }
        
        // Centres the team rows plus the header and letter rows; e.g. iMaxH 300, font height 20
        // and 4 rows give (300 - 120) >> 1 = 90.
        iTablePosY = (iMaxH - (iGroupSize + 2) * Texts.getFontHeight()) >> 1;
        
        int iTextPosY = iPosY + iTablePosY;
        // --------------------- vykreslenie headera

        iStartScoreX = Texts.getTextWidth(nationCode[0] + " ");
        iNumberX = Texts.getTextWidth("0");

        // The width left after both margins and the name column is split into five equal steps,
        // one per stat column.
        iStepX = (Resources.WIDTH - iTableSize*2 - Texts.getTextWidth(nationCode[0] + " ")) / 5;
        if (strHeader != null) {
            Texts.drawTextAtPos(g, iHeaderPoX + iScrollX, iTextPosY, strHeader);
            
        }

        iTextPosY += Texts.getFontHeight();

        Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 1 + iTableSize - iNumberX, iTextPosY, "W");        
        Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 2 + iTableSize - iNumberX, iTextPosY, "L");
        Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 3 + iTableSize - iNumberX, iTextPosY, "D");
        Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 4 + iTableSize - iNumberX, iTextPosY, "G");
        Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 5 + iTableSize - iNumberX, iTextPosY, "P");

        // ---------------------

        iTextPosY += Texts.getFontHeight();

        g.setColor(0);
        for (int i = 0; i < iGroupSize; i++) {

            // In group rounds the rows shown are the player's block of four, e.g. player row 13
            // shows rows 12 to 15; from phase 3 the top rows are shown directly.
            if (iCurrentPhaseOfChampionship < 3) {
                iCurrentGroup = ((getPlayerIdx() >> 2) * 4) + i;
            } else {
                iCurrentGroup = i;
            }
            Texts.drawTextAtPos(g, iScrollX + iTableSize, iTextPosY, nationCode[iCupTeams[iCurrentGroup][0]]);
            Texts.drawTextAtPos(g, iStartScoreX + iScrollX + iStepX * 1 + iTableSize - iNumberX, iTextPosY, "" + iCupTeams[iCurrentGroup][1]);
            Texts.drawTextAtPos(g, iStartScoreX + iScrollX + + iStepX * 2 + iTableSize - iNumberX, iTextPosY, "" + iCupTeams[iCurrentGroup][2]);
            Texts.drawTextAtPos(g, iStartScoreX + iScrollX + + iStepX * 3 + iTableSize - iNumberX, iTextPosY, "" + iCupTeams[iCurrentGroup][3]);
            // Column G shows goals from index 5 and P shows points from index 4, so the display
            // order differs from the array order.
            Texts.drawTextAtPos(g, iStartScoreX + iScrollX + + iStepX * 4 + iTableSize - iNumberX, iTextPosY, "" + iCupTeams[iCurrentGroup][5]);
            Texts.drawTextAtPos(g, iStartScoreX + iScrollX + + iStepX * 5 + iTableSize - iNumberX, iTextPosY, "" + iCupTeams[iCurrentGroup][4]);

            if (bFight) {
                if (iCupTeams[iCurrentGroup][6] != 0) {
                    paintBallIndicator(iStartScoreX +iScrollX, iTextPosY, g);
                }
                // With four rows shown, the opponent index is reduced to a position within the
                // group; knockout tables use the row index directly.
                if (iGroupSize == 4) {
                    if (i == getOponentTeamIdx() % 4) {
                        paintBallIndicator(iStartScoreX +iScrollX, iTextPosY , g);
                    }
                } else {
                    if (i == getOponentTeamIdx()) {
                        paintBallIndicator(iStartScoreX +iScrollX, iTextPosY , g);
                    }
                }
            }

            iTextPosY += Texts.getFontHeight();
        }


    }
    /**
     * Shared animation counter, advanced once per drawn marker, so two markers in one paint
     * advance it twice.
     */
    int iFrame = 0;

    void paintBallIndicator(int x, int y, Graphics g) {

    	// Counts 0 to 9 and wraps; iFrame>>1 below turns this into sprite frames 0 to 4, each
    	// shown for two calls.
    	iFrame++; 
        if (iFrame > 9) {
            iFrame = 0;
        }
        if(Resources.WIDTH == 480){
            iBallDiffX = 20;
            iBallDiffY = -10;
            
        }

        if(Resources.WIDTH == 360){
            iBallDiffX = 20;
            iBallDiffY = -5;         
        }
        
        if(Resources.WIDTH == 400){
            iBallDiffY = -5;         
        }
        if(Resources.WIDTH == 540){
            iBallDiffY = -10; 
            iBallDiffX = -10;
        }

        if(Resources.WIDTH == 600){
            iBallDiffY = -10;
            iBallDiffX = -40;
        }
        
        Resources.pSprFootBall.setFrame(iFrame>>1);
        Resources.pSprFootBall.setPosition(x-iBallDiffX, y- iBallDiffY);
        Resources.pSprFootBall.paint(g);
        
    }


    // vraty cislo hraca
    int getPlayerIdx() {

        // Returns 0 when no row is flagged, which looks the same as a player in row 0;
        // isPlayerInCup tells the two apart.
        for (int i = 0; i < 32; i++) {
            if (iCupTeams[i][6] != 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the nation number stored in the first flagged row, or 0 when no row is flagged.
     */
    int getPlayerCountryIdx(){
    
    int playercountry = 0;
        for (int i = 0; i < 32; i++) {            
        	
            if(iCupTeams[i][6] != 0){ //je v poli hrac
            	playercountry = iCupTeams[i][0];
            	break;
            }
        }
        
        return playercountry;
    
    }
    
    int getOponentTeamIdx() {
        return get2Idx(iCurrentPhaseOfChampionship, getPlayerIdx());
    }

    int getOponentTeamNation() {
        return iCupTeams[get2Idx(iCurrentPhaseOfChampionship, getPlayerIdx())][0];
    }

    /**
     * Returns player unchanged; phase is not used.
     */
    int get1Idx(int phase, int player) {

        int val = player;

        return val;
    }

    /**
     * In group rounds it finds the player's group position in the phase's slice of iBaseFight and
     * returns the other member of that pair in the same group. Example: in phase 1, player 13 is
     * group 3 position 1; the slice {0,2,3,1} holds 1 at index 7, which is odd, so the partner is
     * iBaseFight[6] = 3 and the result is 15. From phase 3 on, rows pair as even and odd
     * neighbours: 6 gives 7 and 7 gives 6.
     */
    int get2Idx(int phase, int player) {

        int val;

        if (phase < 3) {
            int iPos = player / 4;      // cislo skupiny
            int iVal = player % 4;     // pozicia v skupine
            int index = 0;
            for (int i = 0; i < 4; i++) {
                // Each round's slice is a permutation of 0 to 3, so exactly one i matches.
                if (iVal == iBaseFight[phase * 4 + i]) {
                    index = phase * 4 + i;
                }
            }

            if (index % 2 == 0) {
                val = iPos * 4 + iBaseFight[index + 1];
            } else {
                val = iPos * 4 + iBaseFight[index - 1];
            }

        } else {

            if (player % 2 == 0) {
                val = player + 1;
            } else {
                val = player - 1;
            }
        }

        return val;
    }

    final boolean isPlayerInCup() {
        for (int i = 0; i < 32; i++) {
            if (iCupTeams[i][6] != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Debug dump of the first iMax rows with a separator every iSkupiny rows. The group letter
     * comes from the nation number, so it shows each team's original group even after knockout
     * reordering.
     */
    void printArr(String msg, int iMax, int iSkupiny) {
        System.out.println(msg);
        for (int i = 0; i < iMax; i++) {
            if (i % iSkupiny == 0) {
                System.out.println("------------");
            }

            System.out.println("team: " + nationCode[iCupTeams[i][0]] + " skupina: " + group[iCupTeams[i][0] >> 2] + " | W: " + iCupTeams[i][1] + " L: " + iCupTeams[i][2] + "  D: " + iCupTeams[i][3] + " B: " + iCupTeams[i][4] + " Goals: " + iCupTeams[i][5] + " index: " + ((i < 10) ? " " : "") + i + " position: " + ((i % iSkupiny) + 1));
        }

    }

    /**
     * Adds val to column what of row idx after logging the row and column; unlike evaluateMatch it
     * also works on the player's row.
     */
    final void setPoints(int idx, int what, int val) {
        
        System.out.println("----------------------");
        System.out.println("pridava na idx: "+ idx);
        
        System.out.println("v poli je to: " +  what);
        
        System.out.println("hodnota je");
        

       iCupTeams[idx][what] += val;
    }

    int getCurrentCupPhase() {
        return iCurrentPhaseOfChampionship;
    }

    /**
     * Sets the phase directly, without the table rebuild that incrementPhase performs.
     */
    void setCurrentCupPhase(int val) {
        this.iCurrentPhaseOfChampionship = val;
    }

    int getCurrentCupGroupSize() {
        return iGroupSize;
    }

    void setCurrentCupGroupSize(int val) {
        this.iGroupSize = val;
    }
}
