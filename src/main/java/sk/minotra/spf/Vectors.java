package sk.minotra.spf;

/**
 * Direction vectors in fixed point where 256 stands for length 1, one entry for each 10 degree
 * step.
 */
public class Vectors
{
	// Constants
	final static int[] vecX = new int[]
	{
		256, 256, 256, 256, 219, 182, 128, 73, 36, 0, -73, -109, -146,
		-192, -224, -256, -256, -256, -256, -256, -256, -224, -199, -170, -128, -96,
		-64, 0, 32, 64, 109, 160, 192, 219, 256, 256
	};
	
	// Constants
	final static int[] vecY = new int[]
	{
		0, 36, 73, 128, 182, 219, 256, 256, 256, 256, 256, 256, 219, 192,
		160, 109, 64, 32, 0, -64, -96, -128, -170, -199, -224, -256, -256, -256,
		-256, -256, -256, -224, -192, -146, -109, -73
	};
	
	///////////////////////////////////////////////////////////////////////////
	// Returns vector components for input angle value, in 10 degree steps. Input angle must be in range 0-359 degrees
	public static int[] getVec( int[] iVec, int iAngle )
	{
		// Angles 0 to 9 use entry 0 and 350 to 359 use entry 35; values outside 0 to 359 go past
		// the array bounds. The result is written into iVec, which needs at least two elements.
		int iIdx = iAngle / 10;
		iVec[0] = vecX[iIdx];
		iVec[1] = vecY[iIdx];
		return iVec;
	}
}
