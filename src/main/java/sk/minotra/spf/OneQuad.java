/*
 * Holds two three-element int arrays for one board slot, zero-filled on creation.
 */
package sk.minotra.spf;

public class OneQuad {
	int[] iPlayers0 = new int[3];
	int[] iPlayers1 = new int[3];
}
