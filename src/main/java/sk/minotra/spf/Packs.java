/*
 * Loads binary assets from the class path: raw byte ranges, RGB palettes, and palette-indexed tile
 * sheets turned into Image objects. loadTilesFromBin expects a palette char array, such as readPal
 * returns, and reads three entries from it per pixel. The constructor also prepares a PNG header,
 * an end chunk and a CRC-32 table; writeInt and calc_crc write into and checksum the shared data
 * buffer at dataptr. Each loader returns null on failure instead of throwing.
 */
package sk.minotra.spf;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.InputStream;

import simple.video.Image;

class Packs {

	byte[] data;
	int dataptr;
	int crcfrom;
	int pngsize;

	byte[] PNG_header;
	byte[] PNG_End;
	
	int[] crc_table;
	
	int iDiv;
	
	public Packs() {
		
		//************* prepare header for PNG
		byte[] header = new byte[29];
		header[0] = (byte)137;
		header[1] = (byte)80;
		header[2] = (byte)78;
		header[3] = (byte)71;
		header[4] = (byte)13;
		header[5] = (byte)10;
		header[6] = (byte)26;
		header[7] = (byte)10;
		header[11] = (byte)13;
		header[12] = (byte)73;
		header[13] = (byte)72;
		header[14] = (byte)68;
		header[15] = (byte)82;
		header[24] = (byte)8;
		header[25] = (byte)3;
		PNG_header = header;
	    // ****************prepare end footer
		byte not_changed_now[] = {0, 0, 0, 0, 73, 69, 78, 68,(byte)174,66,96,(byte)130};
		PNG_End = not_changed_now;
		//**********************************************
		// precount CRC
		crc_table = new int[256];
		for (int i = 0; i < 256; i++) {
			int c = i;
			for (int k = 8; --k >= 0;) {
				if ((c & 1) != 0) {
					c = 0xedb88320 ^ (c >>> 1);
				} else {
					c = c >>> 1;
				}
			}
			crc_table[i] = c;
		}
	}
	
	/**
	 * Writes 4 bytes big-endian at dataptr and advances it by 4; data must already have room for
	 * them.
	 */
	public final void writeInt(long value) {
		data[dataptr++] = (byte) ((value >>> 24) & 0xff);
		data[dataptr++] = (byte) ((value >>> 16) & 0xff);
		data[dataptr++] = (byte) ((value >>> 8) & 0xff);
		data[dataptr++] = (byte) (value & 0xff);
	}

	/**
	 * Starts at all ones and inverts at the end. The result is masked into a long so the top bit
	 * stays unsigned; the data parameter shadows the field.
	 */
	public final long calc_crc(byte[] data, int pos, int size) {
		int c = 0xffffffff;
		while (--size >= 0) {
			c = crc_table[(c ^ data[pos++]) & 0xff] ^ (c >>> 8);
		}
		return 0xffffffffL & ~c;
	}

	public byte[] readFile(String path,int pos,int len)  {
		byte[] deck = null;
		try {
			InputStream is = this.getClass().getResourceAsStream("/"+path);
			is.skip(pos);
			// A len of 0 means the length comes from a 4-byte big-endian prefix at pos; for
			// example, bytes 00 00 01 00 give 256.
			if (len==0) {
				len = ((0x000000FF & is.read()) << 24);
				len |= ((0x000000FF & is.read()) << 16);
				len |= ((0x000000FF & is.read()) << 8);
				len |= (0x000000FF & is.read());
			}
			deck = new byte[len];
			System.out.println("len = "+len);
			// readFully throws if the stream ends early, which leads to a null result.
			new DataInputStream(is).readFully(deck);
			is.close();
			System.gc();
		} catch (Throwable t) {
			t.printStackTrace();
			System.gc();
			deck = null;
		}
		return deck;
	}

	public char[] readPal(String path,int len)  {
		char[] deck = null;
		
		try {
			DataInputStream is = new DataInputStream(getClass().getResourceAsStream("/assets/pallets/"+path));
		      
			deck = new char[len];
			
			// Number of colours in the palette; for len 33 it is 11.
			iDiv = len/3;
			
			for(int i = 0; i < len; i++) {
				deck[i] = (char) is.readUnsignedByte();
			}
			
			is.close();
			System.gc();
		} catch (Throwable t) {
			t.printStackTrace();
			System.gc();
			deck = null;
		}
		return deck;
	}
	
	public final Image[] loadTilesFromBin(final String path, char[] action) {
        char tmpWidth, iNumSymbols, tmpHeight;
        Image[] tmpSymbols = null;
        // path is appended without a separator, so "/tiles.bin" resolves to "/assets/tiles.bin".
        try (DataInputStream is = new DataInputStream(getClass().getResourceAsStream("/assets"+path))) {
                
                //read number of symbols                
                iNumSymbols = (char) is.readUnsignedByte();
                // One scratch buffer is reused for every tile; the largest tile, 255*255 = 65025
                // bytes, fits in it.
                byte[] image = new byte[65535];
                
                //create Image array
                tmpSymbols = new Image[iNumSymbols];
                
                //iterate thru symbol array and add Images to it
                for (int i = 0; i < iNumSymbols; i++) {
                        //read symbol width
                        tmpWidth = (char) is.readUnsignedByte();
                        //read symbol height
                        tmpHeight = (char) is.readUnsignedByte();
                        //size in num. of bytes of data
                        int n = (int)tmpWidth*tmpHeight;
                        int read = 0;
                        int bytes;
                        // read may return fewer bytes than asked, so the loop continues toward n.
                        do {                         	
                        	bytes = is.read(image, read, n-read);
                        	read += bytes;
                        }
                        while (bytes != -1 && read < n);

            // palette indices to colors, index 0 is transparent
            int[] iColors = new int[tmpWidth*tmpHeight];
            
        	// Pixel byte k picks palette entries 3k, 3k+1 and 3k+2; for example, index 2 reads
        	// entries 6, 7 and 8. Index 0 becomes fully transparent.
        	for (int j = 0; j < iColors.length; j++) {
            	final int iColorR = action[(image[j]*3 + 0)];
            	final int iColorG = action[(image[j]*3 + 1)];
            	final int iColorB = action[(image[j]*3 + 2)];
            	
            	if (image[j] == 0)
    				iColors[j] = 0x00000000;
            	else 
            	iColors[j] = Color.argb(255, iColorR, iColorG, iColorB);
            }
            final Image img;
            {
            	Image img1 = null;
            	// If the Image cannot be built, that slot stays null and the remaining tiles still
            	// load.
            	try {
            		img1 = new Image(iColors, tmpWidth, tmpHeight);
            	} catch(final Throwable t) {
            		System.out.println(t.toString());
            	}
            		img = img1;
            } 
                        //add image to array
                        tmpSymbols[i] = img;
                }
              
                //dispose tmp data
                data = null;
                System.gc();
                is.close();
        
        } catch (final Throwable t) {
                System.out.println(t.toString());
                tmpSymbols = null;
        }
        return tmpSymbols;
    }
	
}
