/*
 * Holds static glyph tables for a bitmap font and picks the per-glyph width table that matches the
 * screen width. caFontChar lists the glyph characters. caFontNumsChar lists a smaller
 * digits-and-punctuation set. setByRes must run before iaFontCharWidth is read, because that field
 * starts unset and only setByRes assigns it here.
 */
package sk.minotra.spf;

public class FontDef {
    public static int iCharGap;
    public static byte[] iaFontCharWidth;
    public static byte[] iaFontNumsCharWidth;
    /**
     * Glyph order of the full font; a glyph's position in this array is the position its width is
     * read from in the width table in use.
     */
    public static short[] caFontChar = {
	    'A','Æ','B','C','D','Ð','E','F','G','H','I','J','K','L',
            'M','N','O','Ø','P','Q','R','S','T','U','V','W','X','Y','Z',
	    'Á','À','Ä','Å','Â','Ã','Ç',
	    'Č','Ď','Ě','É','È','Ë','Ê','Í','Ì','Ï','Î','Ľ','Ň',
            'Ñ','Ó','Ò','Ö','Ô','Õ','Ú','Ù','Ü','Û','Ů','Ý',
	    'Ŕ','Ř','Ś','Š','Ť','Ž',
	    'ß','$','£','¥','#','&','*','@','\\',
            '€','®','©','™','[','(','{','}',')',']','|','%','°','<','>','+','=','÷','~','^','.',',',':',';','/',
	    '`','“','!','?','¡','¿','_','-','0','1','2','3','4','5','6','7','8','9',' ' };

    /**
     * Digits plus ':' and '.' only, a separate set from caFontChar.
     */
    public static short[] caFontNumsChar = {'0','1','2','3','4','5','6','7','8','9',':','.'};
      
    /**
     * Width tables for three screen widths; setByRes shares them between nearby resolutions, so
     * widths 320 and 240 use the same table.
     */
    public static byte[] iaFontCharWidth240= {
                                               9,12,8,8,8,9,7,7,8,8,3,6,8,7,11,8,9,9,7,10,8,7,8,
                                               9,8,12,9,8,7,9,10,10,9,9,10,8,8,9,7,7,7,8,7,5,5,6,5,8,8,8,10,10,9,9,10,8,8,8,9,9,8,8,8,7,7,8,8,8,6,6,7,8,10,7,13,5,7,10,8,10,5,5,5,6,6,5,3,8,5,7,6,7,7,7,8,8,3,4,4,4,5,4,7,4,5,4,5,9,4,7,4,6,7,7,6,7,7,7,8,9
                                             },

            iaFontCharWidth360= {
                                                12,14,10,10,10,10,9,8,11,11,5,10,10,8,12,10,11,11,10,12,11,10,10,10,11,14,12,12,9,12,12,12,12,13,11,10,10,10,9,9,9,9,9,6,6,8,9,8,11,9,11,11,11,11,11,10,10,10,10,9,12,10,11,10,10,10,9,11,12,12,13,12,15,8,13,7,12,13,13,15,7,7,8,8,6,7,4,16,6,11,10,10,11,10,11,10,6,5,5,5,8,4,8,5,10,6,9,11,8,10,7,10,9,10,10,10,10,10,9,12
                                             },

            iaFontCharWidth480= {
                                              15,19,12,12,12,13,11,10,14,14,7,13,13,11,16,13,14,14,12,16,12,13,13,
                                              13,13,19,15,14,11,15,16,15,15,15,15,12,13,13,11,11,11,11,11,8,8,10,11,10,13,13,13,14,14,14,14,13,13,13,13,12,14,13,13,13,13,13,12,15,15,15,17,15,19,11,16,
                                              8,15,17,16,21,8,8,9,9,8,8,4,21,7,14,13,13,13,13,14,12,
                                              7,6,7,6,9,5,9,7,12,7,12,13,11,14,9,12,12,13,12,13,12,
                                              12,12,15
                                            };
    public static int[] arr= {
                                                10,13,9,10,10,11,9,9,10,10,6,9,10,8,11,10,10,10,10,10,10,9,10,10,10,13,10,10,10,10,10,10,10,10,10,9,9,10,9,9,9,9,9,7,7,7,7,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,9,9,10,9,9,7,10,9,8,9,7,10,9,9,9,11,12,6,6,7,7,6,6,5,12,6,8,8,8,8,8,8,7,6,6,6,5,6,6,10,6,8,6,8,9,7,10,7,8,9,9,8,9,9,9,9,9
                                             };
    /**
     * Matches w exactly against seven widths: 240 and 320 map to the 240 table, 360 and 400 to the
     * 360 table, and 480, 540 and 600 to the 480 table. Any other width leaves iaFontCharWidth and
     * iCharGap as they were. Every matched branch resets the gap to 0; h plays no part in the
     * choice.
     */
    public static void setByRes(int w, int h){
    	if(w==240){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth240;
    	}
    	else if(w==320){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth240;
    	}
    	else if(w==360){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth360;
    	}
    	else if(w==480){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth480;
    	}
    	else if(w==540){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth480;
    	}
    	else if(w==400){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth360;
    	}
    	else if(w==600){
    		iCharGap=0;
    		FontDef.iaFontCharWidth=iaFontCharWidth480;
    	}
    }
}
