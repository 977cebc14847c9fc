package sk.minotra.spf;

/**
 * Holds goal and pole sizes in pixels for supported screen widths; any width other than 240, 320
 * or 480 leaves every value at 0.
 */
public class VarsByRes
{
	private int iPoleW;
	private int iPoleW2;
	private int iDistanceToPole;
	private int iGoalHeight;
	
	VarsByRes( int iScreenW )
	{
		if( iScreenW == 240 )
		{
			iPoleW = 4;
			// Half the pole width, e.g. 6 becomes 3.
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
		else if( iScreenW == 480 )
		{
			iPoleW = 6;
			iPoleW2 = iPoleW >> 1;
			iDistanceToPole = 29;
			iGoalHeight = 81;
		}
	}
	
	public int getPoleW() { return iPoleW; }
	public int getPoleW2() { return iPoleW2; }
	public int getDistanceToPole() { return iDistanceToPole; }
	public int getGoalH() { return iGoalHeight; }
}
