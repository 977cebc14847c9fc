/*
 * Chooses pixel sizes for the goal and its poles from the exact screen width in a single
 * constructor, and exposes them through read-only getters.
 */
package sk.minotra.spf;

/**
 * Holds goal and pole sizes in pixels for the supported screen widths (240, 320, 360, 400, 480, 540
 * and 600); any other width leaves every value at 0.
 */
public class VarsByRes
{
	private int iPoleW;
	/**
	 * Half of iPoleW, rounded down: 5 gives 2, 7 gives 3.
	 */
	private int iPoleW2;
	private int iDistanceToPole;
	private int iGoalHeight;
	
	/**
	 * Matches only exact widths, so a width of 241 keeps every field at 0. The 240 and 320
	 * branches set identical values.
	 */
	VarsByRes( int iScreenW )
	{
		if( iScreenW == 240 )
		{
			iPoleW = 4;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 20; 
			iGoalHeight = 53;
		}
		else if( iScreenW == 320 )
		{
			iPoleW = 4;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 20;
			iGoalHeight = 53;
		}
		else if( iScreenW == 360 )
		{
			iPoleW = 5;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 22;
			iGoalHeight = 60;
		}
		else if( iScreenW == 400 )
		{
			iPoleW = 5;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 25;
			iGoalHeight = 66;
		}
		else if( iScreenW == 480 )
		{
			iPoleW = 6;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 29;
			iGoalHeight = 81;
		}
		else if( iScreenW == 540 )
		{
			iPoleW = 7;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 33;
			iGoalHeight = 91;
		}
		else if( iScreenW == 600 )
		{
			iPoleW = 8;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 36;
			iGoalHeight = 101;
		}
	}
	
	public int getPoleW() { return iPoleW; }
	public int getPoleW2() { return iPoleW2; }
	public int getDistanceToPole() { return iDistanceToPole; }
	public int getGoalH() { return iGoalHeight; }
}
