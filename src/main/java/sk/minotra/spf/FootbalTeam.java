/*
 * Owns eleven players and drives them each tick: one player per call recomputes its AI state in
 * round-robin order, then every player moves. The same pass records the field player nearest to
 * the goal side, which is used for offside. Field players at indices 0–9 take their role from the
 * formation array, and index 10 is always the goalkeeper. The class also keeps per-team score,
 * foul, holding and corner counters, which callers raise and reset explicitly.
 */
package sk.minotra.spf;

import simple.video.Graphics;

public class FootbalTeam {
    /**
     * Indices 0–9 are field players and index 10 is the goalkeeper; loops here rely on this
     * layout.
     */
    private FootbalPlayer[] team;
    private Pitch pitch;
    private int[] iFormation;
    /**
     * update compares this with 1 to decide which team drives the shared FootballTeamAI calls.
     */
    private int iTeamSide = 0;
    /**
     * Either TEAM_SIDE_UP or TEAM_SIDE_DN, and it sets the direction of the offside scan in
     * update.
     */
    private int iSideOfGoal = 2;
    /**
     * Round-robin cursor over 0–10 that picks the one player whose state is recomputed per update
     * call.
     */
    private int iActualPlayerRun = 0;
    public static final int TEAM_PLAYERS_COUNT = 11;
    private int iScore = 0;
    private int iHolding = 0;
    private int iFouls = 0;
    private int iCorners = 0;
    public static final int TEAM_SIDE_DN = 4;
    public static final int TEAM_SIDE_UP = 2;
    /**
     * Extreme grid Y among field players: the smallest for the UP side, the largest for DN. It is
     * rebuilt on every update call.
     */
    private int iLastPlayer;
    
    /**
     * iForm needs at least ten entries. Player i gets second argument i+2 (2..11), and the keeper
     * gets 1 with role 1 regardless of the formation.
     */
    public FootbalTeam(int iSide, int iSide2, Pitch p, int[] iForm){
        team = new FootbalPlayer[TEAM_PLAYERS_COUNT];
        iTeamSide = iSide;
        pitch = p;
        iSideOfGoal = iSide2;
        iFormation = iForm;
        team[0] = new FootbalPlayer(0,2,iFormation[0], this);
        team[1] = new FootbalPlayer(1,3,iFormation[1], this);
        team[2] = new FootbalPlayer(2,4,iFormation[2], this);
        team[3] = new FootbalPlayer(3,5,iFormation[3], this);
        team[4] = new FootbalPlayer(4,6,iFormation[4], this);
        team[5] = new FootbalPlayer(5,7,iFormation[5], this);
        team[6] = new FootbalPlayer(6,8,iFormation[6], this);
        team[7] = new FootbalPlayer(7,9,iFormation[7], this);
        team[8] = new FootbalPlayer(8,10,iFormation[8], this);
        team[9] = new FootbalPlayer(9,11,iFormation[9], this);
        team[10] = new FootbalPlayer(10,1,1, this);                            //goalkeeper
        
        // Each player's direction vector is derived from its starting angle so that it holds a
        // value before the first update.
        for(int i=0;i<TEAM_PLAYERS_COUNT;++i){                                  //set inside vector
            team[i].getVectorByAngle(team[i].getAngle());
        }
        resetHolding();
        
    }

    public Pitch getPitch(){
        return pitch;
    }
    /**
     * Only the ten field players take the new roles, in place; the goalkeeper at index 10 is left
     * as it is.
     */
    public void changeFormation(int[] iForm){
        iFormation = iForm;
        for(int i=0;i<10;++i){ 
            team[i].setVarsByRole(iForm[i]);
        }
    }

    /**
     * Players are rebuilt rather than just flipped, so each one's state is created afresh for the
     * new goal side.
     */
    public void switchSide(){
        iSideOfGoal = iSideOfGoal == TEAM_SIDE_UP ? TEAM_SIDE_DN : TEAM_SIDE_UP;
        updatePlayers();
    }
    public void updatePlayers(){
        team[0] = new FootbalPlayer(0,2,iFormation[0], this);
        team[1] = new FootbalPlayer(1,3,iFormation[1], this);
        team[2] = new FootbalPlayer(2,4,iFormation[2], this);
        team[3] = new FootbalPlayer(3,5,iFormation[3], this);
        team[4] = new FootbalPlayer(4,6,iFormation[4], this);
        team[5] = new FootbalPlayer(5,7,iFormation[5], this);
        team[6] = new FootbalPlayer(6,8,iFormation[6], this);
        team[7] = new FootbalPlayer(7,9,iFormation[7], this);
        team[8] = new FootbalPlayer(8,10,iFormation[8], this);
        team[9] = new FootbalPlayer(9,11,iFormation[9], this);
        team[10] = new FootbalPlayer(10,1,1, this);                            //goalkeeper
    }
    /**
     * Swaps UP and DN: 2 gives 4 and 4 gives 2; any value other than 2 gives 2.
     */
    public static int getOtherSideByte(int i){
        return i == TEAM_SIDE_UP ? TEAM_SIDE_DN : TEAM_SIDE_UP;
    }

    /**
     * Checks ownership against the global pitch from ScreenGame, not the pitch field of this team.
     */
    public boolean hasBall(){
        return ScreenGame.getPitch().getBall().getTeamOwner() == this;
    }
    public int getTeamSide(){
        return iTeamSide;
    }
    /**
     * Same as update, except that player fex skips its state recomputation if the cursor lands on
     * it, and no FootballTeamAI calls are made.
     */
    public void updateIgnorePlayer(boolean bEvent,boolean bHasBall, FootbalPlayer fex){
    	
        // Sentinels let the first field player replace the start value, provided grid Y lies in
        // 0..14. For example, UP with field players at Y 3, 7 and 5 ends at 3.
        if(iSideOfGoal == TEAM_SIDE_UP) iLastPlayer = 15;
        if(iSideOfGoal == TEAM_SIDE_DN) iLastPlayer = -1;
        if(!bEvent){                                                            //when event pause updating
        	// The cursor is pre-incremented, so 9 becomes 10 and 10 wraps to 0; each player is
        	// recomputed once every 11 calls.
        	if( ( ++iActualPlayerRun ) > 10 ) iActualPlayerRun = 0;
	        FootbalPlayer fb = team[iActualPlayerRun];
	        if(fb != fex) fb.updateState(bHasBall);
        }
        for(int  i = 0; i < TEAM_PLAYERS_COUNT; ++i ){
        	team[i].update();
            if(!team[i].isGK()){                                                    //colect positions of all field players for offside deside

                if(iSideOfGoal == TEAM_SIDE_UP){
                   if(iLastPlayer > team[i].getActualGridY()) iLastPlayer = team[i].getActualGridY();
                }
                if(iSideOfGoal == TEAM_SIDE_DN){
                   if(iLastPlayer < team[i].getActualGridY()) iLastPlayer = team[i].getActualGridY();
                }
                
            }
        }
    }

    /**
     * The sentinel reset, the round-robin state step, the AI calls and the movement of all players
     * run in that order within one call.
     */
    public void update(boolean bEvent,boolean bHasBall){                        //only for compute ai state and generete position
        if(iSideOfGoal == TEAM_SIDE_UP) iLastPlayer = 15;
        if(iSideOfGoal == TEAM_SIDE_DN) iLastPlayer = -1;
        if(!bEvent){                                                            //when event pause updating
        	if(  (++iActualPlayerRun) > 10 ) iActualPlayerRun = 0;              //compute actual player
            FootbalPlayer fb = team[iActualPlayerRun];
            fb.updateState(bHasBall);
        }
        // Runs only for the team whose side is 1, and only on the keeper's turn (cursor 10), so
        // the reset check and closest-player search happen once per 11 calls.
        if(ScreenGame.iMode == ScreenGame.MODE_PLAY && iTeamSide == 1 && iActualPlayerRun == 10 ){
        	if(FootballTeamAI.isResetNeeded()) FootballTeamAI.reset();
        	FootballTeamAI.closestPlayerToBall();
        }
        // Goalkeepers are updated by the shared AI on every call in play mode, before the
        // per-player update loop below.
        if(ScreenGame.iMode == ScreenGame.MODE_PLAY){
        	FootballTeamAI.updateGKs(iTeamSide);
        }
        for(int  i = 0; i < TEAM_PLAYERS_COUNT; ++i ){                          //udating all players with overwriting gk
        	team[i].update();
        	
            if(!team[i].isGK()){                                                    //colect positions of all field players for offside deside
                if(iSideOfGoal == TEAM_SIDE_UP){
                   if(iLastPlayer > team[i].getActualGridY()) iLastPlayer = team[i].getActualGridY();
                }
                if(iSideOfGoal == TEAM_SIDE_DN){
                   if(iLastPlayer < team[i].getActualGridY()) iLastPlayer = team[i].getActualGridY();
                }
                
            }
        }
    }
    
    public int getScore(){
        return iScore;
    }
    /**
     * Adds to the score rather than replacing it: a score of 2 with setScore(1) gives 3.
     */
    public void setScore(int iVal){
        iScore+=iVal;
    }
    public void resetScore(){
        iScore = 0;
    }
    
    public int getLastPlayerY(){
        return iLastPlayer;
    }
    public void paint(Graphics g, int iPosX, int iPosY ){
        for(int i=0; i < TEAM_PLAYERS_COUNT; ++i){
            team[i].paint(g,iPosX,iPosY);
        }
    }
    
    public FootbalPlayer getPlayer( int iPlayer){
        return team[iPlayer];
    }
    public void setActivePlayer(int iPlayer){
        team[iPlayer].setActive();
        
    }
    public void setPassivePlayer(int iPlayer){
        team[iPlayer].setPassive();
    }
    public int getSideOfTeam(){
        return iSideOfGoal;
    }
    /**
     * All eleven players, the keeper included, must report being on their base quad.
     */
    public boolean isTeamOnBaseQuad(){
        for (int i=0; i<TEAM_PLAYERS_COUNT; ++i){
            if(!getPlayer(i).isOnBaseQuad()) return false;          //chceck all players
        }
        return true;
    }
    
    /**
     * For the UP side, quads 6–8 count as the goal quad; for the other side, quads 216–218 do.
     */
    public boolean isGoalQuad(int iPos){                                  //if field position is goal quad
        if(getSideOfTeam() == TEAM_SIDE_UP) return ( iPos > 5 && iPos < 9 );
        else return ( iPos > 215 && iPos < 219 ); 
    }
    
    /**
     * Returns the first touched player in index order, so field players win over the keeper;
     * returns null when no player is touched.
     */
    public FootbalPlayer returnSelected(int x,int y){
        for (int i=0; i<TEAM_PLAYERS_COUNT; ++i){
            if(getPlayer(i).isTouched(x,y)) return getPlayer(i);          //chceck all players
        }
        return null;
    }
    public void deselectAll(){
        for (int i=0; i<TEAM_PLAYERS_COUNT; ++i){
            getPlayer(i).deselect();
        }
    }
    public boolean isTeamOnPosition(){
        for (int i=0; i<TEAM_PLAYERS_COUNT; ++i){
            if(!getPlayer(i).isOnTarget()) return false;          //chceck all players
        }
        return true;
    }
    public void incFoul(){
        ++iFouls;
    }
    public int getFoulCnt(){
        return iFouls;
    }
    public void resetFouls(){
        iFouls = 0;
    }
    public void incHoldingState(){
        ++iHolding;
    }
    public int getHoldingCnt(){
        return iHolding;
    }
    public void resetHolding(){
        iHolding = 0;
    }
    public void updateCorner(){
        ++iCorners;
    }
    public void resetCorner(){
        iCorners = 0;
    }
    public int getCorner(){
        return iCorners;
    }
    /**
     * Walks from the keeper (10) down to index 0 and clears every player's ball-following state.
     */
    public void resetBallFollowing(){			// disable b ball folowing
    	for( int i = 10; i >= 0; i-- ){
    		 team[i].disableFollowingStat();
    	}
    }
	
}
