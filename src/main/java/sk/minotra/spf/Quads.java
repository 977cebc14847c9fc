/*
 * Tracks a 225-slot board of OneQuad entries, where a slot counts as occupied when it is non-null.
 */
package sk.minotra.spf;

public class Quads {

	boolean isQuadOccupied(int iQuadID) {
		return iQuads[iQuadID] != null;
	}
	
	public OneQuad[] iQuads = new OneQuad[225];

	byte policko;
	
	/**
	 * Single-bit flags combined in policko; obaja is 2|4 = 6.
	 */
	byte pl1 = 2;
	byte pl2 = 4;
	byte pl3 = 8;
	
	byte obaja = (byte)(pl1 | pl2); //4+2 - Nepriatel
	
	Quads() {
	}
	
	public int[] arr;
	
	/**
	 * Empties every slot, then sets all three flag bits. Each check below therefore prints; for
	 * example, policko & pl1 = 2, which is > 1.
	 */
	void resetQuads() {
		iQuads = new OneQuad[225];
		
		policko |= pl1;
		policko |= pl1;
		policko |= pl1;
		policko |= pl2;
		policko |= pl3;

		if ((byte)(policko & pl1) > 1) {
			System.out.println("je tam 1");
		}
		if ((byte)(policko & pl2) > 1) {
			System.out.println("je tam 2");
		}
		if ((byte)(policko & pl3) > 1) {
			System.out.println("je tam 3");
		}
	}
	
	void addPlayerToArr(int iPlayerID, int iNumPlayer) {
	}

	void removePlayer(int iPlayerID, int iNumPlayer) {
	}


}
