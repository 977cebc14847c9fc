/*
 * Movement helpers for players, kept in static fields. updateVec steers a player toward its
 * target. getNearestPlayers looks for a nearby player in front of the given one and leaves its
 * result in the shared static fb. Both static fields are overwritten by later calls.
 */
package sk.minotra.spf;

public class FootballPlayerAI {

	static FootbalPlayer fb;
	public static int iNormVec[] = new int[2];
	
	public FootballPlayerAI() {
	}

	/**
	 * Returns null once the player is within 3 units of the target on both axes. Otherwise it
	 * fills and returns the shared iNormVec, so a later call overwrites the result.
	 */
	public static int[] updateVec(FootbalPlayer fbp){
		
		int targetX = fbp.getTargetX();
		int targetY = fbp.getTargetY();
		if( (Math.abs(targetX -  fbp.getPosX()) < 3) && (Math.abs(targetY -  fbp.getPosY()) < 3 ) ){		//we are here
			return null;
		}else{
			return Common.getNormVector(iNormVec,fbp.getPosX(),fbp.getPosY(),targetX,targetY);
		}

	}
	
	/**
	 * The scan covers team 1 field players 0–9 within half a quad on both axes, with a dot product
	 * above 1 against the player's vector. On equal distances the lower index wins, because the
	 * loop counts down and uses <=. On success fb is set to team 2's player at the found index.
	 */
	public static boolean getNearestPlayers(FootbalPlayer fbp){  //in front of
		int i = 9; 
		int iMinDistance = 9999; 
		int iMinDistanceIdx = -1;
		for (; i >= 0; i--){
			fb = ScreenGame.getPitch().getTeam1().getPlayer(i);
			if ( ( Math.abs(fbp.getPosX() - fb.getPosX() ) < Pitch.QUAD_W >> 1 ) && ( Math.abs(fbp.getPosY() - fb.getPosY() ) < Pitch.QUAD_W >> 1 ) 
				&& ( Common.getDotProduct(fbp.getPosX(), fbp.getPosY(), fb.getPosX(), fb.getPosY() , fbp.getVectorX(), fbp.getVectorY() ) > 1 ))	{
				
				int iDist = Common.getManhattanDis(fbp.getPosX(), fbp.getPosY(),fb.getPosX(), fb.getPosY());
				if (iDist <= iMinDistance ) {
					iMinDistance = iDist;
					iMinDistanceIdx = i;
				}
			}
		}
		if ( iMinDistanceIdx != -1 ) {
			fb = ScreenGame.getPitch().getTeam2().getPlayer(iMinDistanceIdx);
			return true;
		}
		return false;
	}


}
