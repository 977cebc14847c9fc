/*
 * Provides integer-only math helpers: one shared random source, lookup tables for sine and
 * arcsine, a table-seeded integer square root and an arctangent in whole degrees, with vector,
 * distance and line helpers built on top of them. Several results carry 8 fractional bits from a
 * left shift by 8, so 256 stands for one unit, as in getNormVector and the DDA walkers. Two
 * quicksorts reorder parallel int data in place. The DDA walkers step across a 15-by-15 grid of
 * cells 0..14: fillArrByDDA adds into FootballTeamAI.iPlayerWeights and testCollisionsDDA reads
 * FootballTeamAI.bHlpArr, so those arrays must be allocated before either walker runs.
 */
package sk.minotra.spf;

import java.util.Random;

public class Common {
	
	
	/**
	 * Single generator behind every random helper below, so all of them draw from one sequence.
	 */
	static final Random randGenerator = new Random();
	
	
	/**
	 * Value getCollision returns for cells off the grid; since it is not negative, inCollision
	 * reports such cells as free.
	 */
	static final byte COLL_NONE = 0;
		
	/**
	 * Read only through ARCSIN with an index of magnitude 0..256; the 257th slot makes index 256
	 * valid. Slots 0..4 keep the default 0, and values climb to 90 at index 256.
	 */
	static int ARCSIN_TABLE [] = new int[257];
	static {
		ARCSIN_TABLE[5]=1;
		ARCSIN_TABLE[6]=1;
		ARCSIN_TABLE[7]=1;
		ARCSIN_TABLE[8]=1;
		ARCSIN_TABLE[9]=2;
		ARCSIN_TABLE[10]=2;
		ARCSIN_TABLE[11]=2;
		ARCSIN_TABLE[12]=2;
		ARCSIN_TABLE[13]=2;
		ARCSIN_TABLE[14]=3;
		ARCSIN_TABLE[15]=3;
		ARCSIN_TABLE[16]=3;
		ARCSIN_TABLE[17]=3;
		ARCSIN_TABLE[18]=4;
		ARCSIN_TABLE[19]=4;
		ARCSIN_TABLE[20]=4;
		ARCSIN_TABLE[21]=4;
		ARCSIN_TABLE[22]=4;
		ARCSIN_TABLE[23]=5;
		ARCSIN_TABLE[24]=5;
		ARCSIN_TABLE[25]=5;
		ARCSIN_TABLE[26]=5;
		ARCSIN_TABLE[27]=6;
		ARCSIN_TABLE[28]=6;
		ARCSIN_TABLE[29]=6;
		ARCSIN_TABLE[30]=6;
		ARCSIN_TABLE[31]=6;
		ARCSIN_TABLE[32]=7;
		ARCSIN_TABLE[33]=7;
		ARCSIN_TABLE[34]=7;
		ARCSIN_TABLE[35]=7;
		ARCSIN_TABLE[36]=8;
		ARCSIN_TABLE[37]=8;
		ARCSIN_TABLE[38]=8;
		ARCSIN_TABLE[39]=8;
		ARCSIN_TABLE[40]=8;
		ARCSIN_TABLE[41]=9;
		ARCSIN_TABLE[42]=9;
		ARCSIN_TABLE[43]=9;
		ARCSIN_TABLE[44]=9;
		ARCSIN_TABLE[45]=10;
		ARCSIN_TABLE[46]=10;
		ARCSIN_TABLE[47]=10;
		ARCSIN_TABLE[48]=10;
		ARCSIN_TABLE[49]=11;
		ARCSIN_TABLE[50]=11;
		ARCSIN_TABLE[51]=11;
		ARCSIN_TABLE[52]=11;
		ARCSIN_TABLE[53]=11;
		ARCSIN_TABLE[54]=12;
		ARCSIN_TABLE[55]=12;
		ARCSIN_TABLE[56]=12;
		ARCSIN_TABLE[57]=12;
		ARCSIN_TABLE[58]=13;
		ARCSIN_TABLE[59]=13;
		ARCSIN_TABLE[60]=13;
		ARCSIN_TABLE[61]=13;
		ARCSIN_TABLE[62]=14;
		ARCSIN_TABLE[63]=14;
		ARCSIN_TABLE[64]=14;
		ARCSIN_TABLE[65]=14;
		ARCSIN_TABLE[66]=14;
		ARCSIN_TABLE[67]=15;
		ARCSIN_TABLE[68]=15;
		ARCSIN_TABLE[69]=15;
		ARCSIN_TABLE[70]=15;
		ARCSIN_TABLE[71]=16;
		ARCSIN_TABLE[72]=16;
		ARCSIN_TABLE[73]=16;
		ARCSIN_TABLE[74]=16;
		ARCSIN_TABLE[75]=17;
		ARCSIN_TABLE[76]=17;
		ARCSIN_TABLE[77]=17;
		ARCSIN_TABLE[78]=17;
		ARCSIN_TABLE[79]=17;
		ARCSIN_TABLE[80]=18;
		ARCSIN_TABLE[81]=18;
		ARCSIN_TABLE[82]=18;
		ARCSIN_TABLE[83]=18;
		ARCSIN_TABLE[84]=19;
		ARCSIN_TABLE[85]=19;
		ARCSIN_TABLE[86]=19;
		ARCSIN_TABLE[87]=19;
		ARCSIN_TABLE[88]=20;
		ARCSIN_TABLE[89]=20;
		ARCSIN_TABLE[90]=20;
		ARCSIN_TABLE[91]=20;
		ARCSIN_TABLE[92]=21;
		ARCSIN_TABLE[93]=21;
		ARCSIN_TABLE[94]=21;
		ARCSIN_TABLE[95]=21;
		ARCSIN_TABLE[96]=22;
		ARCSIN_TABLE[97]=22;
		ARCSIN_TABLE[98]=22;
		ARCSIN_TABLE[99]=22;
		ARCSIN_TABLE[100]=22;
		ARCSIN_TABLE[101]=23;
		ARCSIN_TABLE[102]=23;
		ARCSIN_TABLE[103]=23;
		ARCSIN_TABLE[104]=23;
		ARCSIN_TABLE[105]=24;
		ARCSIN_TABLE[106]=24;
		ARCSIN_TABLE[107]=24;
		ARCSIN_TABLE[108]=24;
		ARCSIN_TABLE[109]=25;
		ARCSIN_TABLE[110]=25;
		ARCSIN_TABLE[111]=25;
		ARCSIN_TABLE[112]=25;
		ARCSIN_TABLE[113]=26;
		ARCSIN_TABLE[114]=26;
		ARCSIN_TABLE[115]=26;
		ARCSIN_TABLE[116]=26;
		ARCSIN_TABLE[117]=27;
		ARCSIN_TABLE[118]=27;
		ARCSIN_TABLE[119]=27;
		ARCSIN_TABLE[120]=27;
		ARCSIN_TABLE[121]=28;
		ARCSIN_TABLE[122]=28;
		ARCSIN_TABLE[123]=28;
		ARCSIN_TABLE[124]=28;
		ARCSIN_TABLE[125]=29;
		ARCSIN_TABLE[126]=29;
		ARCSIN_TABLE[127]=29;
		ARCSIN_TABLE[128]=30;
		ARCSIN_TABLE[129]=30;
		ARCSIN_TABLE[130]=30;
		ARCSIN_TABLE[131]=30;
		ARCSIN_TABLE[132]=31;
		ARCSIN_TABLE[133]=31;
		ARCSIN_TABLE[134]=31;
		ARCSIN_TABLE[135]=31;
		ARCSIN_TABLE[136]=32;
		ARCSIN_TABLE[137]=32;
		ARCSIN_TABLE[138]=32;
		ARCSIN_TABLE[139]=32;
		ARCSIN_TABLE[140]=33;
		ARCSIN_TABLE[141]=33;
		ARCSIN_TABLE[142]=33;
		ARCSIN_TABLE[143]=33;
		ARCSIN_TABLE[144]=34;
		ARCSIN_TABLE[145]=34;
		ARCSIN_TABLE[146]=34;
		ARCSIN_TABLE[147]=35;
		ARCSIN_TABLE[148]=35;
		ARCSIN_TABLE[149]=35;
		ARCSIN_TABLE[150]=35;
		ARCSIN_TABLE[151]=36;
		ARCSIN_TABLE[152]=36;
		ARCSIN_TABLE[153]=36;
		ARCSIN_TABLE[154]=36;
		ARCSIN_TABLE[155]=37;
		ARCSIN_TABLE[156]=37;
		ARCSIN_TABLE[157]=37;
		ARCSIN_TABLE[158]=38;
		ARCSIN_TABLE[159]=38;
		ARCSIN_TABLE[160]=38;
		ARCSIN_TABLE[161]=38;
		ARCSIN_TABLE[162]=39;
		ARCSIN_TABLE[163]=39;
		ARCSIN_TABLE[164]=39;
		ARCSIN_TABLE[165]=40;
		ARCSIN_TABLE[166]=40;
		ARCSIN_TABLE[167]=40;
		ARCSIN_TABLE[168]=41;
		ARCSIN_TABLE[169]=41;
		ARCSIN_TABLE[170]=41;
		ARCSIN_TABLE[171]=41;
		ARCSIN_TABLE[172]=42;
		ARCSIN_TABLE[173]=42;
		ARCSIN_TABLE[174]=42;
		ARCSIN_TABLE[175]=43;
		ARCSIN_TABLE[176]=43;
		ARCSIN_TABLE[177]=43;
		ARCSIN_TABLE[178]=44;
		ARCSIN_TABLE[179]=44;
		ARCSIN_TABLE[180]=44;
		ARCSIN_TABLE[181]=44;
		ARCSIN_TABLE[182]=45;
		ARCSIN_TABLE[183]=45;
		ARCSIN_TABLE[184]=45;
		ARCSIN_TABLE[185]=46;
		ARCSIN_TABLE[186]=46;
		ARCSIN_TABLE[187]=46;
		ARCSIN_TABLE[188]=47;
		ARCSIN_TABLE[189]=47;
		ARCSIN_TABLE[190]=47;
		ARCSIN_TABLE[191]=48;
		ARCSIN_TABLE[192]=48;
		ARCSIN_TABLE[193]=48;
		ARCSIN_TABLE[194]=49;
		ARCSIN_TABLE[195]=49;
		ARCSIN_TABLE[196]=49;
		ARCSIN_TABLE[197]=50;
		ARCSIN_TABLE[198]=50;
		ARCSIN_TABLE[199]=51;
		ARCSIN_TABLE[200]=51;
		ARCSIN_TABLE[201]=51;
		ARCSIN_TABLE[202]=52;
		ARCSIN_TABLE[203]=52;
		ARCSIN_TABLE[204]=52;
		ARCSIN_TABLE[205]=53;
		ARCSIN_TABLE[206]=53;
		ARCSIN_TABLE[207]=53;
		ARCSIN_TABLE[208]=54;
		ARCSIN_TABLE[209]=54;
		ARCSIN_TABLE[210]=55;
		ARCSIN_TABLE[211]=55;
		ARCSIN_TABLE[212]=55;
		ARCSIN_TABLE[213]=56;
		ARCSIN_TABLE[214]=56;
		ARCSIN_TABLE[215]=57;
		ARCSIN_TABLE[216]=57;
		ARCSIN_TABLE[217]=57;
		ARCSIN_TABLE[218]=58;
		ARCSIN_TABLE[219]=58;
		ARCSIN_TABLE[220]=59;
		ARCSIN_TABLE[221]=59;
		ARCSIN_TABLE[222]=60;
		ARCSIN_TABLE[223]=60;
		ARCSIN_TABLE[224]=61;
		ARCSIN_TABLE[225]=61;
		ARCSIN_TABLE[226]=61;
		ARCSIN_TABLE[227]=62;
		ARCSIN_TABLE[228]=62;
		ARCSIN_TABLE[229]=63;
		ARCSIN_TABLE[230]=63;
		ARCSIN_TABLE[231]=64;
		ARCSIN_TABLE[232]=64;
		ARCSIN_TABLE[233]=65;
		ARCSIN_TABLE[234]=66;
		ARCSIN_TABLE[235]=66;
		ARCSIN_TABLE[236]=67;
		ARCSIN_TABLE[237]=67;
		ARCSIN_TABLE[238]=68;
		ARCSIN_TABLE[239]=69;
		ARCSIN_TABLE[240]=69;
		ARCSIN_TABLE[241]=70;
		ARCSIN_TABLE[242]=70;
		ARCSIN_TABLE[243]=71;
		ARCSIN_TABLE[244]=72;
		ARCSIN_TABLE[245]=73;
		ARCSIN_TABLE[246]=73;
		ARCSIN_TABLE[247]=74;
		ARCSIN_TABLE[248]=75;
		ARCSIN_TABLE[249]=76;
		ARCSIN_TABLE[250]=77;
		ARCSIN_TABLE[251]=78;
		ARCSIN_TABLE[252]=79;
		ARCSIN_TABLE[253]=81;
		ARCSIN_TABLE[254]=82;
		ARCSIN_TABLE[255]=84;
		ARCSIN_TABLE[256]=90;
	}
	
	
	/**
	 * Computes value/maxValue*stretchVal with 8 fractional bits kept through the division. For
	 * example, value 50, maxValue 100, stretchVal 200: 3276800/25600 = 128, then 128*51200 =
	 * 6553600, and >>16 gives 100. value<<16 only fits an int while value is below 32768, and
	 * maxValue 0 throws ArithmeticException.
	 */
	final static int barValue (int value,int maxValue,int stretchVal) {
		return (((value<<8<<8)/(maxValue<<8))*(stretchVal<<8))>>8>>8;
	}
	
	
	/**
	 * Java's % keeps the sign of nextInt(), so the result lies in -(max-1)..max-1. max 0 throws
	 * ArithmeticException.
	 */
	public static final int getRandomInt (int max) {
		return randGenerator.nextInt() % max;
	}
	
	/**
	 * Math.abs folds the signed remainder into 0..max-1. The max==1 case returns 0 directly, which
	 * is the same value the remainder would give.
	 */
	public static final int getRandomUInt (int max) {
		return max==1?0:Math.abs(randGenerator.nextInt() % max);
	}
	
	
	/**
	 * The absolute value only fits the byte cast unchanged when max is at most 128; larger values
	 * wrap negative.
	 */
	static final byte getRandomByte (int max) {
		return (byte)Math.abs(getRandomInt(max));
	}
	
	
	/**
	 * Looks up |val| and restores the sign, so val must lie in -256..256. Outside that range the
	 * table index throws ArrayIndexOutOfBoundsException.
	 */
	static int ARCSIN ( int val) {
		return ( val<0 ? -1: 1)*ARCSIN_TABLE[Math.abs(val)];
	}
	
	/**
	 * One slot for each whole-degree index 0..359. Slots 0 and 180 stay at the default 0, slot 90
	 * holds 256 and slot 270 holds -256.
	 */
	static int [] SIN_TABLE; 
	
	static {
		SIN_TABLE = new int[360];
		SIN_TABLE[1]=4;
		SIN_TABLE[2]=8;
		SIN_TABLE[3]=13;
		SIN_TABLE[4]=17;
		SIN_TABLE[5]=22;
		SIN_TABLE[6]=26;
		SIN_TABLE[7]=31;
		SIN_TABLE[8]=35;
		SIN_TABLE[9]=40;
		SIN_TABLE[10]=44;
		SIN_TABLE[11]=48;
		SIN_TABLE[12]=53;
		SIN_TABLE[13]=57;
		SIN_TABLE[14]=61;
		SIN_TABLE[15]=66;
		SIN_TABLE[16]=70;
		SIN_TABLE[17]=74;
		SIN_TABLE[18]=79;
		SIN_TABLE[19]=83;
		SIN_TABLE[20]=87;
		SIN_TABLE[21]=91;
		SIN_TABLE[22]=95;
		SIN_TABLE[23]=100;
		SIN_TABLE[24]=104;
		SIN_TABLE[25]=108;
		SIN_TABLE[26]=112;
		SIN_TABLE[27]=116;
		SIN_TABLE[28]=120;
		SIN_TABLE[29]=124;
		SIN_TABLE[30]=127;
		SIN_TABLE[31]=131;
		SIN_TABLE[32]=135;
		SIN_TABLE[33]=139;
		SIN_TABLE[34]=143;
		SIN_TABLE[35]=146;
		SIN_TABLE[36]=150;
		SIN_TABLE[37]=154;
		SIN_TABLE[38]=157;
		SIN_TABLE[39]=161;
		SIN_TABLE[40]=164;
		SIN_TABLE[41]=167;
		SIN_TABLE[42]=171;
		SIN_TABLE[43]=174;
		SIN_TABLE[44]=177;
		SIN_TABLE[45]=181;
		SIN_TABLE[46]=184;
		SIN_TABLE[47]=187;
		SIN_TABLE[48]=190;
		SIN_TABLE[49]=193;
		SIN_TABLE[50]=196;
		SIN_TABLE[51]=198;
		SIN_TABLE[52]=201;
		SIN_TABLE[53]=204;
		SIN_TABLE[54]=207;
		SIN_TABLE[55]=209;
		SIN_TABLE[56]=212;
		SIN_TABLE[57]=214;
		SIN_TABLE[58]=217;
		SIN_TABLE[59]=219;
		SIN_TABLE[60]=221;
		SIN_TABLE[61]=223;
		SIN_TABLE[62]=226;
		SIN_TABLE[63]=228;
		SIN_TABLE[64]=230;
		SIN_TABLE[65]=232;
		SIN_TABLE[66]=233;
		SIN_TABLE[67]=235;
		SIN_TABLE[68]=237;
		SIN_TABLE[69]=238;
		SIN_TABLE[70]=240;
		SIN_TABLE[71]=242;
		SIN_TABLE[72]=243;
		SIN_TABLE[73]=244;
		SIN_TABLE[74]=246;
		SIN_TABLE[75]=247;
		SIN_TABLE[76]=248;
		SIN_TABLE[77]=249;
		SIN_TABLE[78]=250;
		SIN_TABLE[79]=251;
		SIN_TABLE[80]=252;
		SIN_TABLE[81]=252;
		SIN_TABLE[82]=253;
		SIN_TABLE[83]=254;
		SIN_TABLE[84]=254;
		SIN_TABLE[85]=255;
		SIN_TABLE[86]=255;
		SIN_TABLE[87]=255;
		SIN_TABLE[88]=255;
		SIN_TABLE[89]=255;
		SIN_TABLE[90]=256;
		SIN_TABLE[91]=255;
		SIN_TABLE[92]=255;
		SIN_TABLE[93]=255;
		SIN_TABLE[94]=255;
		SIN_TABLE[95]=255;
		SIN_TABLE[96]=254;
		SIN_TABLE[97]=254;
		SIN_TABLE[98]=253;
		SIN_TABLE[99]=252;
		SIN_TABLE[100]=252;
		SIN_TABLE[101]=251;
		SIN_TABLE[102]=250;
		SIN_TABLE[103]=249;
		SIN_TABLE[104]=248;
		SIN_TABLE[105]=247;
		SIN_TABLE[106]=246;
		SIN_TABLE[107]=244;
		SIN_TABLE[108]=243;
		SIN_TABLE[109]=242;
		SIN_TABLE[110]=240;
		SIN_TABLE[111]=238;
		SIN_TABLE[112]=237;
		SIN_TABLE[113]=235;
		SIN_TABLE[114]=233;
		SIN_TABLE[115]=232;
		SIN_TABLE[116]=230;
		SIN_TABLE[117]=228;
		SIN_TABLE[118]=226;
		SIN_TABLE[119]=223;
		SIN_TABLE[120]=221;
		SIN_TABLE[121]=219;
		SIN_TABLE[122]=217;
		SIN_TABLE[123]=214;
		SIN_TABLE[124]=212;
		SIN_TABLE[125]=209;
		SIN_TABLE[126]=207;
		SIN_TABLE[127]=204;
		SIN_TABLE[128]=201;
		SIN_TABLE[129]=198;
		SIN_TABLE[130]=196;
		SIN_TABLE[131]=193;
		SIN_TABLE[132]=190;
		SIN_TABLE[133]=187;
		SIN_TABLE[134]=184;
		SIN_TABLE[135]=181;
		SIN_TABLE[136]=177;
		SIN_TABLE[137]=174;
		SIN_TABLE[138]=171;
		SIN_TABLE[139]=167;
		SIN_TABLE[140]=164;
		SIN_TABLE[141]=161;
		SIN_TABLE[142]=157;
		SIN_TABLE[143]=154;
		SIN_TABLE[144]=150;
		SIN_TABLE[145]=146;
		SIN_TABLE[146]=143;
		SIN_TABLE[147]=139;
		SIN_TABLE[148]=135;
		SIN_TABLE[149]=131;
		SIN_TABLE[150]=127;
		SIN_TABLE[151]=124;
		SIN_TABLE[152]=120;
		SIN_TABLE[153]=116;
		SIN_TABLE[154]=112;
		SIN_TABLE[155]=108;
		SIN_TABLE[156]=104;
		SIN_TABLE[157]=100;
		SIN_TABLE[158]=95;
		SIN_TABLE[159]=91;
		SIN_TABLE[160]=87;
		SIN_TABLE[161]=83;
		SIN_TABLE[162]=79;
		SIN_TABLE[163]=74;
		SIN_TABLE[164]=70;
		SIN_TABLE[165]=66;
		SIN_TABLE[166]=61;
		SIN_TABLE[167]=57;
		SIN_TABLE[168]=53;
		SIN_TABLE[169]=48;
		SIN_TABLE[170]=44;
		SIN_TABLE[171]=40;
		SIN_TABLE[172]=35;
		SIN_TABLE[173]=31;
		SIN_TABLE[174]=26;
		SIN_TABLE[175]=22;
		SIN_TABLE[176]=17;
		SIN_TABLE[177]=13;
		SIN_TABLE[178]=8;
		SIN_TABLE[179]=4;
		SIN_TABLE[181]=-4;
		SIN_TABLE[182]=-8;
		SIN_TABLE[183]=-13;
		SIN_TABLE[184]=-17;
		SIN_TABLE[185]=-22;
		SIN_TABLE[186]=-26;
		SIN_TABLE[187]=-31;
		SIN_TABLE[188]=-35;
		SIN_TABLE[189]=-40;
		SIN_TABLE[190]=-44;
		SIN_TABLE[191]=-48;
		SIN_TABLE[192]=-53;
		SIN_TABLE[193]=-57;
		SIN_TABLE[194]=-61;
		SIN_TABLE[195]=-66;
		SIN_TABLE[196]=-70;
		SIN_TABLE[197]=-74;
		SIN_TABLE[198]=-79;
		SIN_TABLE[199]=-83;
		SIN_TABLE[200]=-87;
		SIN_TABLE[201]=-91;
		SIN_TABLE[202]=-95;
		SIN_TABLE[203]=-100;
		SIN_TABLE[204]=-104;
		SIN_TABLE[205]=-108;
		SIN_TABLE[206]=-112;
		SIN_TABLE[207]=-116;
		SIN_TABLE[208]=-120;
		SIN_TABLE[209]=-124;
		SIN_TABLE[210]=-127;
		SIN_TABLE[211]=-131;
		SIN_TABLE[212]=-135;
		SIN_TABLE[213]=-139;
		SIN_TABLE[214]=-143;
		SIN_TABLE[215]=-146;
		SIN_TABLE[216]=-150;
		SIN_TABLE[217]=-154;
		SIN_TABLE[218]=-157;
		SIN_TABLE[219]=-161;
		SIN_TABLE[220]=-164;
		SIN_TABLE[221]=-167;
		SIN_TABLE[222]=-171;
		SIN_TABLE[223]=-174;
		SIN_TABLE[224]=-177;
		SIN_TABLE[225]=-181;
		SIN_TABLE[226]=-184;
		SIN_TABLE[227]=-187;
		SIN_TABLE[228]=-190;
		SIN_TABLE[229]=-193;
		SIN_TABLE[230]=-196;
		SIN_TABLE[231]=-198;
		SIN_TABLE[232]=-201;
		SIN_TABLE[233]=-204;
		SIN_TABLE[234]=-207;
		SIN_TABLE[235]=-209;
		SIN_TABLE[236]=-212;
		SIN_TABLE[237]=-214;
		SIN_TABLE[238]=-217;
		SIN_TABLE[239]=-219;
		SIN_TABLE[240]=-221;
		SIN_TABLE[241]=-223;
		SIN_TABLE[242]=-226;
		SIN_TABLE[243]=-228;
		SIN_TABLE[244]=-230;
		SIN_TABLE[245]=-232;
		SIN_TABLE[246]=-233;
		SIN_TABLE[247]=-235;
		SIN_TABLE[248]=-237;
		SIN_TABLE[249]=-238;
		SIN_TABLE[250]=-240;
		SIN_TABLE[251]=-242;
		SIN_TABLE[252]=-243;
		SIN_TABLE[253]=-244;
		SIN_TABLE[254]=-246;
		SIN_TABLE[255]=-247;
		SIN_TABLE[256]=-248;
		SIN_TABLE[257]=-249;
		SIN_TABLE[258]=-250;
		SIN_TABLE[259]=-251;
		SIN_TABLE[260]=-252;
		SIN_TABLE[261]=-252;
		SIN_TABLE[262]=-253;
		SIN_TABLE[263]=-254;
		SIN_TABLE[264]=-254;
		SIN_TABLE[265]=-255;
		SIN_TABLE[266]=-255;
		SIN_TABLE[267]=-255;
		SIN_TABLE[268]=-255;
		SIN_TABLE[269]=-255;
		SIN_TABLE[270]=-256;
		SIN_TABLE[271]=-255;
		SIN_TABLE[272]=-255;
		SIN_TABLE[273]=-255;
		SIN_TABLE[274]=-255;
		SIN_TABLE[275]=-255;
		SIN_TABLE[276]=-254;
		SIN_TABLE[277]=-254;
		SIN_TABLE[278]=-253;
		SIN_TABLE[279]=-252;
		SIN_TABLE[280]=-252;
		SIN_TABLE[281]=-251;
		SIN_TABLE[282]=-250;
		SIN_TABLE[283]=-249;
		SIN_TABLE[284]=-248;
		SIN_TABLE[285]=-247;
		SIN_TABLE[286]=-246;
		SIN_TABLE[287]=-244;
		SIN_TABLE[288]=-243;
		SIN_TABLE[289]=-242;
		SIN_TABLE[290]=-240;
		SIN_TABLE[291]=-238;
		SIN_TABLE[292]=-237;
		SIN_TABLE[293]=-235;
		SIN_TABLE[294]=-233;
		SIN_TABLE[295]=-232;
		SIN_TABLE[296]=-230;
		SIN_TABLE[297]=-228;
		SIN_TABLE[298]=-226;
		SIN_TABLE[299]=-223;
		SIN_TABLE[300]=-221;
		SIN_TABLE[301]=-219;
		SIN_TABLE[302]=-217;
		SIN_TABLE[303]=-214;
		SIN_TABLE[304]=-212;
		SIN_TABLE[305]=-209;
		SIN_TABLE[306]=-207;
		SIN_TABLE[307]=-204;
		SIN_TABLE[308]=-201;
		SIN_TABLE[309]=-198;
		SIN_TABLE[310]=-196;
		SIN_TABLE[311]=-193;
		SIN_TABLE[312]=-190;
		SIN_TABLE[313]=-187;
		SIN_TABLE[314]=-184;
		SIN_TABLE[315]=-181;
		SIN_TABLE[316]=-177;
		SIN_TABLE[317]=-174;
		SIN_TABLE[318]=-171;
		SIN_TABLE[319]=-167;
		SIN_TABLE[320]=-164;
		SIN_TABLE[321]=-161;
		SIN_TABLE[322]=-157;
		SIN_TABLE[323]=-154;
		SIN_TABLE[324]=-150;
		SIN_TABLE[325]=-146;
		SIN_TABLE[326]=-143;
		SIN_TABLE[327]=-139;
		SIN_TABLE[328]=-135;
		SIN_TABLE[329]=-131;
		SIN_TABLE[330]=-128;
		SIN_TABLE[331]=-124;
		SIN_TABLE[332]=-120;
		SIN_TABLE[333]=-116;
		SIN_TABLE[334]=-112;
		SIN_TABLE[335]=-108;
		SIN_TABLE[336]=-104;
		SIN_TABLE[337]=-100;
		SIN_TABLE[338]=-95;
		SIN_TABLE[339]=-91;
		SIN_TABLE[340]=-87;
		SIN_TABLE[341]=-83;
		SIN_TABLE[342]=-79;
		SIN_TABLE[343]=-74;
		SIN_TABLE[344]=-70;
		SIN_TABLE[345]=-66;
		SIN_TABLE[346]=-61;
		SIN_TABLE[347]=-57;
		SIN_TABLE[348]=-53;
		SIN_TABLE[349]=-48;
		SIN_TABLE[350]=-44;
		SIN_TABLE[351]=-40;
		SIN_TABLE[352]=-35;
		SIN_TABLE[353]=-31;
		SIN_TABLE[354]=-26;
		SIN_TABLE[355]=-22;
		SIN_TABLE[356]=-17;
		SIN_TABLE[357]=-13;
		SIN_TABLE[358]=-8;
		SIN_TABLE[359]=-4;
		
	}
	
	
	
	/**
	 * Java's % keeps the dividend's sign, so a negative remainder is moved up by 360. For example,
	 * -30 gives -30, then 330. Any long angle therefore maps into 0..359.
	 */
	static int SIN (long angle) {
		long l = angle%360;
		long l1 = l<0?l+=360:l;
		
		return SIN_TABLE[(int)l1];
	}
	
	/**
	 * Adds 90 before SIN wraps the angle, so COS(0) reads slot 90 (256) and COS(-90) reads slot 0.
	 */
	static int COS (long angle) {
		return SIN(angle+90);
	}
	

	
	// square roots of 0..255 scaled by 16
	final static int [] table = {
		  0,  16,  22,  27,  32,  35,  39,  42,  45,  48,  50,  53,  55,  57,  59,  61,
		 64,  65,  67,  69,  71,  73,  75,  76,  78,  80,  81,  83,  84,  86,  87,  89,
		 90,  91,  93,  94,  96,  97,  98,  99, 101, 102, 103, 104, 106, 107, 108, 109,
		110, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126,
		128, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142,
		143, 144, 144, 145, 146, 147, 148, 149, 150, 150, 151, 152, 153, 154, 155, 155,
		156, 157, 158, 159, 160, 160, 161, 162, 163, 163, 164, 165, 166, 167, 167, 168,
		169, 170, 170, 171, 172, 173, 173, 174, 175, 176, 176, 177, 178, 178, 179, 180,
		181, 181, 182, 183, 183, 184, 185, 185, 186, 187, 187, 188, 189, 189, 190, 191,
		192, 192, 193, 193, 194, 195, 195, 196, 197, 197, 198, 199, 199, 200, 201, 201,
		202, 203, 203, 204, 204, 205, 206, 206, 207, 208, 208, 209, 209, 210, 211, 211,
		212, 212, 213, 214, 214, 215, 215, 216, 217, 217, 218, 218, 219, 219, 220, 221,
		221, 222, 222, 223, 224, 224, 225, 225, 226, 226, 227, 227, 228, 229, 229, 230,
		230, 231, 231, 232, 232, 233, 234, 234, 235, 235, 236, 236, 237, 237, 238, 238,
		239, 240, 240, 241, 241, 242, 242, 243, 243, 244, 244, 245, 245, 246, 246, 247,
		247, 248, 248, 249, 249, 250, 250, 251, 251, 252, 252, 253, 253, 254, 254, 255
	};

	/**
	 * Returns the floor of the square root of x. It picks a shift by range so that the shifted x
	 * indexes the 16-times-root table, scales the entry back up, and then, for large x, refines it
	 * with Newton steps. A final check lowers the result by one if its square overshoots x.
	 */
	static int sqrt(int x) {
		int xn;
		// For x of 65536 and up, each shift keeps x>>shift inside 64..255. The left shift then
		// rescales: for x of 2^30 and up, root(x) is about root(x>>24)*4096, which is
		// table[x>>24]/16*4096, or table<<8.
		if (x >= 65536) {
			if (x >= 16777216) {
				if (x >= 268435456) {
					if (x >= 1073741824) {
						xn = table[x>>24] << 8;
					} else {
						xn = table[x>>22] << 7;
					}
				} else if (x >= 67108864) {
					xn = table[x>>20] << 6;
				} else {
					xn = table[x>>18] << 5;
				}
				// two Newton iterations from the table estimate
				xn = xn + 1 + x / xn >> 1;
				xn = xn + 1 + x / xn >> 1;
			} else {
				if (x >= 1048576) {
					if (x >= 4194304) {
						xn = table[x>>16] << 4;
					} else {
						xn = table[x>>14] << 3;
					}
				} else if (x >= 262144) {
					xn = table[x>>12] << 2;
				} else {
					xn = table[x>>10] << 1;
				}
				// The shift binds looser than the additions, so this is (xn + 1 + x/xn) / 2, a
				// Newton step rounded up. Only one step is taken in this lower range.
				xn = xn + 1 + x / xn >> 1;
			}
			// A rounded-up estimate can sit one above the floor root; this brings it back down
			// when its square exceeds x.
			if ((xn * xn) > x) xn--;
		} else if (x >= 256) {
			// Here the table entry is shifted right to undo the scale, and 1 is added so the
			// correction below only ever needs to step down. For x = 1000: table[250] = 252,
			// 252>>3 = 31, plus 1 = 32, and 32*32 = 1024 > 1000, which yields 31.
			if (x >= 4096) {
				if (x >= 16384) {
					xn = table[x>>8] + 1;
				} else {
					xn = (table[x>>6] >> 1) + 1;
				}
			} else if (x >= 1024) {
				xn = (table[x>>4] >> 2) + 1;
			} else {
				xn = (table[x>>2] >> 3) + 1;
			}
			if ((xn * xn) > x) xn--;
		} else if (x >= 0) {
			// Below 256 the table is indexed directly: x = 100 reads 160, and 160>>4 = 10.
			xn = table[x] >> 4;
		} else {
			// Negative input throws before the -1 assignment can be used.
			illegalArgument();
			xn = -1;
		}
		return xn;
	}
	
	private static void illegalArgument() {
		throw new IllegalArgumentException("Attemt to take the square root of negative number");		
	}
	
	
	/**
	 * Scratch pair that getDotProduct writes through getNormVector. Every call overwrites it, so
	 * its contents are only valid until the next call.
	 */
	static int [] tmp = new int[2];

     /**
      * Returns 1 instead of 0 for coincident points, so callers that divide by the length, such as
      * getNormVector, never divide by zero.
      */
     public static int sizeofVector(int x1,int y1,int x2,int y2){
                  int sqr= sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
                  return sqr==0?1:sqr;
    }

      /**
       * Fills the caller's array with the offset from the first point to the second and returns
       * that same array.
       */
      public static int[] getVector(int [] iVec,int x1,int y1,int x2,int y2)
      {
           iVec[0]=x2-x1;
           iVec[1]=y2-y1;

           return  iVec;
      }

      /**
       * Writes the direction from the first point to the second with length scaled to 256. For
       * (0,0) to (3,4): size 5, 768/5 = 153 and 1024/5 = 204. The integer root and the truncating
       * division make the length only approximately 256.
       */
      public static int[] getNormVector(int [] iNormVec,int x1,int y1,int x2,int y2)
      {
           int size=sizeofVector(x1, y1,x2,y2);

           size=size==0?1:size;

           iNormVec[0]=((x2-x1)<<8)/size;
           iNormVec[1]=((y2-y1)<<8)/size;

           return  iNormVec;
      }

      /**
       * Gives c for the line normX*x + normY*y + c = 0 passing through (x1,y1).
       */
      public static int getLineC( int normX,int normY, int x1,int y1)
      {
          return  -((normX* x1)+(normY*y1));
      }
      // distance of (px,py) from the line through (x1,y1) with direction (vecX,vecY)
      public static int getDistFromLine( int x1,int y1,int vecX,int vecY, int px,int py)
      {
          // The rotated direction serves as the line normal; it is not normalised, so the division
          // below supplies the length.
          int  [] normal= getVectorNormal(vecX,vecY);
          int c= getLineC( normal[0], normal[1], x1, y1);
          // For the line through (0,0) along (1,0), the normal is (0,-1) and c is 0. Point (5,3)
          // gives |0 - 3| / sqrt(1) = 3. A zero direction vector makes the divisor 0 and throws
          // ArithmeticException.
          return  Math.abs (normal[0]*px+normal[1]*py+c)/sqrt(normal[0]*normal[0]+normal[1]*normal[1]);
       }
     /**
      * Turns (x1,y1) a quarter turn into (y1,-x1), whose dot product with the input is zero; a new
      * array is made on each call.
      */
     public static int[]  getVectorNormal(int x1, int y1)
    {
        return new int[] {y1,-x1};
    }

    public static int[] getOppositeVec(int x1, int y1)
     {
         return new int [] {-x1,-y1};
     }

    /**
     * Projects (p1dx,p1dy) onto the direction from p1 to p2. The result is 256 times the projected
     * length because the normal is scaled by 256. It overwrites the shared tmp array.
     */
    public  static int getDotProduct(int p1x,int p1y,int p2x,int p2y,int p1dx,int p1dy)
    {
         int [] n = getNormVector(tmp,p1x,p1y,p2x,p2y);
        return n[0]*p1dx+n[1]*p1dy;

    }




	/**
	 * Sum of the absolute axis differences; it needs no square root, unlike getDistance.
	 */
	public final static int getManhattanDis (int x1,int y1,int x2,int y2)
	{
		return Math.abs(x1-x2)+Math.abs(y1-y2);
				
	}
	
	/**
	 * Unlike sizeofVector, this returns 0 for coincident points. The summed squares must fit an
	 * int, because a negative sum makes sqrt throw.
	 */
	public final static int getDistance (int x1, int y1, int x2, int y2)
	{
	    int iSqr = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	    return sqrt(iSqr);
	}
	
	
	
	/**
	 * Sorts pz ascending between the inclusive bounds lo0..hi0 and applies every swap to idx as
	 * well, so idx stays aligned with its key in pz.
	 */
	static final void quickSort (int [] idx,int [] pz, int lo0, int hi0)
	{
	    int lo = lo0;
	    int hi = hi0;
	    int tmpInt;
	    int mid;
	    if ( hi0 > lo0)
	    {
	        // Arbitrarily establishing partition element as the midpoint of
	        // the array.
	        mid = pz[(lo0 + hi0)/2];
	        // loop through the array until indices cross

	        while( lo <= hi )
	        {
	            // find the first element that is greater than or equal to
	            // the partition element starting from the left Index.
	            while( ( lo < hi0 ) && ( pz[lo]<mid ) )
	                 ++lo;
	            // find an element that is smaller than or equal to
	            // the partition element starting from the right Index.
	            while( ( hi > lo0 ) && ( pz[hi]>mid ) )
	                --hi;
	            // if the indexes have not crossed, swap
	            if( lo <= hi )
	            {
	                // Equal keys are not swapped, but both indices still advance past them, so the
	                // partition loop always makes progress.
	                if (pz[lo]!=pz[hi])
	                {
	                  tmpInt=idx[lo];
	                  idx[lo]=idx[hi];
	                  idx[hi]=tmpInt;

	                  tmpInt=pz[lo];
	                  pz[lo]=pz[hi];
	                  pz[hi]=tmpInt;
	                }
	                ++lo;
	                --hi;
	            }
	        }
	        // If the right index has not reached the left side of array
	        // must now sort the left partition.
	        if( lo0 < hi )
	        	quickSort( idx,pz, lo0, hi );

	        // If the left index has not reached the right side of array
	       // must now sort the right partition.
	        if( lo < hi0 )
	        	quickSort(idx, pz, lo, hi0 );

	    }
	}
	
	
	
	
	/**
	 * Sorts the rows of array between the inclusive bounds low..n by column 0, swapping both
	 * columns of each row so every pair stays together.
	 */
	public static void quick_srt(int[][] array, int low, int n) {
		   int lo = low;
		   int hi = n;
		   if (lo >= n) {
		     return;
		   }
		   // The middle row's key is the pivot; >> 1 halves the non-negative sum of indices.
		   int mid = array[(lo + hi) >> 1][0];
		   while (lo < hi) {
		     while (lo<hi && array[lo][0] < mid) {
		       lo++;
		     }
		     while (lo<hi && array[hi][0] > mid) {
		       hi--;
		     }
		     if (lo < hi) {
		         int T = array[lo][0];
		         int T1 = array[lo][1];
		         array[lo][0] = array[hi][0];
		         array[lo][1] = array[hi][1];
		         array[hi][0] = T;
		         array[hi][1] = T1;
		         lo++;
		         hi--;
		     }
		   }
		   // After the scan, lo and hi are put in ascending order so lo can serve as the split
		   // point.
		   if (hi < lo) {
		     int T = hi;
		     hi = lo;
		     lo = T;
		   }
		   quick_srt(array, low, lo);
		   // When the split lands on low, the second range starts one later, so this call never
		   // repeats the whole range low..n.
		   quick_srt(array, lo == low ? lo+1 : lo, n);
	}
	
	
	/**
	 * Walks from (x1,y1) toward (x2,y2), one cell per step along the longer axis, and adds weight
	 * to each cell stepped onto. The start cell is skipped. For (0,0) to (2,1): count 2, xAdd 256,
	 * yAdd 128, which visits (1,0) and then (2,1). Coincident points do nothing.
	 */
	public static void fillArrByDDA(int x1,int y1,int x2,int y2,int weight)
	{
	       int count;
	       if (x1!=x2 || y1!=y2)
	       {

	                 int deltax = x2 - x1;
	                 int deltay = y2 - y1;
	                 if (Math.abs (deltax)>Math.abs (deltay))
	                       count=Math.abs (deltax);
	                 else
	                       count=Math.abs (deltay);

	                 // Per-step increments in 8.8 fixed point: delta*65536/(count*256) is
	                 // delta/count times 256.
	                 int xAdd=((deltax<<8)<<8)/(count<<8);
	                 int yAdd=((deltay<<8)<<8)/(count<<8);


	                  int x=x1<<8;
	                  int y=y1<<8;


	                      // Lowering count before a loop that runs down to 0 makes exactly count
	                      // steps.
	                      count--;

		                  for (int k = count; k >= 0; k--)
		                  {
		                     x+=xAdd;
		                     y+=yAdd;
		                     fillArr(x>>8, y>>8,weight);

		                  }

	 
              
	       }
	}
	
	
	
	/**
	 * Adds wg to the weight cell. Coordinates outside 0..14 are silently ignored, so a walk may
	 * run off the grid.
	 */
	public static void fillArr(int x,int y,int wg){
                     if (x>=0 && x<=14 && y>=0 && y<=14)
                             FootballTeamAI.iPlayerWeights[x][y]+=wg;
    }
	
	
	
	/**
	 * Returns true if the start cell, or any cell the DDA walk steps onto, is blocked, and false
	 * if the whole path is clear. Coincident endpoints return true without any lookup.
	 */
	public static boolean testCollisionsDDA(int x1,int y1,int x2,int y2)
	{
	        boolean b=true;

		       if (x1!=x2 || y1!=y2 )
		       {

		                 int deltax = x2 - x1;
		                 int deltay = y2 - y1;
		                 int count;
		                 if (Math.abs (deltax)>Math.abs (deltay))
		                       count=Math.abs (deltax);
		                 else
		                       count=Math.abs (deltay);

		                 int xAdd=((deltax<<8)<<8)/(count<<8);
		                 int yAdd=((deltay<<8)<<8)/(count<<8);


		                  int x=x1<<8;
		                  int y=y1<<8;

		                 // A blocked start cell skips the walk, so b stays true.
		                 if (!inCollision(x1,y1))
		                 {
			                      count--;

			                  for (int k1 = count; k1 >= 0; k1--)
			                  {
			                     x+=xAdd;
			                     y+=yAdd;
			                     if (inCollision(x>>8, y>>8))
			                     {
			                            return b;
			                     }

			                  }
			                b=false;
		               
	               }
	       }
	       return b;
	}
	
	
	
	
	//***************************************************************
    // Funkcie na zistenie kolizneho bloku
    //***************************************************************
    final static boolean inCollision (int tx, int ty)
    {
        // Negative entries in FootballTeamAI.bHlpArr mark blocked cells; 0 and positive entries
        // count as free.
        int coll = getCollision(tx,ty);

        return coll<0;
    }

    /**
     * Off-grid cells report COLL_NONE instead of indexing outside the 15-by-15 array.
     */
    final static byte getCollision (int tx, int ty)
    {

        if (tx<0||ty<0||tx>14||ty>14)
             return COLL_NONE;
         
        return  FootballTeamAI.bHlpArr[tx][ty];
    }
    
    
    // arctangent in degrees, indexed by 45*tan(angle) for angles 0..45
    public static final int[] AtanTable = {  0,  1,  2,  3,  5,  6,  7,  8, 10, 
                  11, 12, 13, 14, 16, 17, 18, 19, 
                  20, 21, 22, 23, 25, 26, 27, 28, 
                  29, 30, 30, 31, 32, 33, 34, 35, 
                  36, 37, 37, 38, 39, 40, 40, 41, 
                  42, 43, 43, 44, 45 };
    
      /**
       * Returns the angle of (X,Y) in whole degrees 0..359, counter-clockwise from the positive X
       * axis. It folds the input into 0..45 degrees, reads the table, and unfolds by swap and
       * signs. For example, Y=1, X=-1 gives index 45, angle 45, and then 90-45+90 = 135. When X
       * and Y are both 0 it returns -300.
       */
      public static int atan(int Y, int X)
      {      
    	  int index, angle, temp;
    	    boolean swap=false;

    	    int top=Math.abs(Y);
    	    int bottom=Math.abs(X);

    	    // Swapping keeps top <= bottom, so the index below stays within 0..45. A swapped
    	    // result is mirrored with 90-angle.
    	    if(top>bottom) {
    	        temp=bottom;
    	        bottom=top;
    	        top=temp;
    	        swap=true;
    	    } else if(bottom==0)
    	        return -300;

    	    // top*45/bottom scales the ratio onto the 46 table slots; top*45 must fit an int.
    	    index= (top*45/bottom);
    	    angle=AtanTable[index];

    	    if(swap)
    	        angle=90-angle;
    	    // X<0 with Y<0 is the third quadrant, Y<0 alone is the fourth, and X<0 alone is the
    	    // second. Each branch maps the folded angle onto its quadrant.
    	    if(X<0&&Y<0)
    	        angle+=180;
    	    else if(Y<0)
    	        angle=90-angle+270;
    	    else if(X<0)
    	        angle=90-angle+90;
    	    // The fourth-quadrant formula yields 360 when angle is 0, as with Y=-1, X=100, so 360
    	    // is wrapped to 0.
    	    if(angle==360)
    	        angle=0; 

    	    return angle;
    	    
      }
	  
}
