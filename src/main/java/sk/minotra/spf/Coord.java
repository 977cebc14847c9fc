/*
 * Stores a point in a two-element array set by setParams.
 */
package sk.minotra.spf;

public class Coord {

	int x, y;
	int[] coor = new int[2];
	Coord(){}
	
	void setParams(int x, int y){
		coor[0] = x;
		coor[1] = y;
	}
	int getX(){
		return coor[0];
	}
	
	int getY(){
		return coor[1];
	}

}
