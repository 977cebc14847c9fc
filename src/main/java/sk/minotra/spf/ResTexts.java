/*
 * Supplies localized strings from a language-specific binary resource, chosen once from the device
 * locale. getString scans the record file from its start on each call, and getHashedString caches
 * the values it finds. loadTextResource reads a whole text resource into stringBuffer and
 * re-decodes it with fromUTF8.
 */
package sk.minotra.spf;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import simple.core.Device;

class ResTexts {
	public static String		STRING_BIN = "/assets/lang/en/text.csr";

	static {
		// Runs once, on first use of the class. The locale is matched by its two-letter prefix,
		// and unsupported ones fall back to en. The path uses the whole lowercased locale, so
		// "de_DE" gives "/assets/lang/de_de/text.csr".
		String strDefaultLanguage = Device.getSingleton().getPropertyAsString("locale");
		
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("es");
		bSupported |= strDefaultLanguage.startsWith("pt");
		bSupported |= strDefaultLanguage.startsWith("it");
		
		if (bSupported) {
			STRING_BIN = "/assets/lang/"+strDefaultLanguage.toLowerCase()+"/text.csr"; 
			Globals.strLang = strDefaultLanguage;
		} else {
			STRING_BIN = "/assets/lang/en/text.csr";
			Globals.strLang = "en";
		}
	}
	
	final static void setPath() {
	}

	/**
	 * Lead bytes below 128 are single, those below 224 start two bytes and the rest start three.
	 * For example, C3 A9 gives ((195&0x1F)<<6)|(0xA9&0x3F) = 192+41 = 233, 'é'.
	 */
	String  fromUTF8(byte[] pByteValues) {
        int nBytes = pByteValues.length;
        char[] uByteValues = new char[nBytes];
        int nChars = 0;

        for (int i = 0; i < nBytes; ++i, ++nChars) {
            int c = pByteValues[i] & 0xFF;

            if (c < 128) {

                // 0xxxxxxx
                uByteValues[nChars] = (char)c;
            }
            else if (c < 224) {

                // 110xxxxx
                int c2 = pByteValues[++i] & 0x3F;
                uByteValues[nChars] = (char)(((c & 0x1F) << 6) | c2);
            }
            else {

                // 1110xxxx
                int c2 = pByteValues[++i] & 0x3F;
                int c3 = pByteValues[++i] & 0x3F;
                int charCode = ((c & 0xF) << 12) | (c2 << 6) | c3;

                // skip UTF-8 UNICODE BOM
                if (charCode == 0xFEFF) { --nChars; }
                else                    { uByteValues[nChars] = (char)charCode; }
            }
        }

        return new String(uByteValues, 0, nChars);
    }
	
	final boolean loadTextResource(final String path) {
			System.out.println("loadTextResource() - in");
        boolean loaded = false;
        int c;
        InputStream is = null;
        // stringBuffer is shared and cleared at the start. Afterwards it holds the converted text,
        // or an empty string if reading failed.
        stringBuffer.setLength(0);
        try {
        	is = getClass().getResourceAsStream(path);
            final InputStreamReader isr = new InputStreamReader(is);
            c = isr.read();
            while (c != -1) {
                stringBuffer.append((char) c);
                c = isr.read();
            }
            loaded = true;
            System.gc();
        } catch(Throwable t)    {
            System.out.println("loadTextResource exception : " + t.toString());
        } finally   {
            if (is != null)
                try { is.close(); } catch (final Throwable t) { }
        }
            // The conversion runs whether or not the read succeeded.
            String tmpString = fromUTF8(stringBuffer.toString().getBytes());
            //clear input
            stringBuffer.setLength(0);
            //insert only converted string
            stringBuffer.append(tmpString);
            System.gc();
            System.out.println("loadTextResource() - out");
        return loaded;
	}

	public StringBuffer 		stringBuffer = new StringBuffer();
	
	final Hashtable 	hashedStrings = new Hashtable();
	
	/**
	 * Caches each lookup that finds a value. A null result is not cached, since Hashtable takes no
	 * null value.
	 */
	final String getHashedString(String strID) {
		String str;
		if (hashedStrings.containsKey(strID)) {
			str = (String)hashedStrings.get(strID);
		} else {
			str = getString(strID);
			if (str != null)
				hashedStrings.put(strID, str);
		}
		return str;
	}
	
	final String getString(String alias)	{
		InputStream fis = null;
	    String value = null;
	    try {
	      	fis = getClass().getResourceAsStream(STRING_BIN);
	        final DataInputStream dis = new DataInputStream(fis);
	        // The layout is a 4-byte big-endian record count followed by alias/value pairs in
	        // readUTF form. The first matching alias wins and its value is trimmed; a missing
	        // alias or any I/O error yields null.
	        int numRecords = dis.readInt();
	      	while (numRecords > 0) {
	          	String al = dis.readUTF();
	           	String val = dis.readUTF();
	           	if (al.equals(alias)) {
	           		value = val.trim();
	              	break;
	           	}
	           	numRecords--;
	        }
	    } catch (final Throwable t)   {
	    	System.out.println("ERROR executing getString: " + t.toString());
	    } finally   {
	    	if (fis != null)
			        	try { fis.close(); } catch (final Throwable t) { }
	    }
	    if (value == null)
	    	System.out.println("WARNING getString(" + alias + ") returns null!");
	    return value;
	}
}
