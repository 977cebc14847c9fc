package sk.minotra.spf;

import java.util.Vector;

import simple.debug.DebugOutput;
import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public class Texts
{
	// Constants
	public static final int LANG_ENGLISH 	= 0;
	public static final int LANG_FRANCAIS 	= 1;
	public static final int LANG_DEUTSCH 	= 2;
	public static final int LANG_ITALIANO 	= 3;
	public static final int LANG_ESPANOL 	= 4;
	public static final int LANG_PORTUGUES 	= 5;

	public static int iLanguage = LANG_ENGLISH; 

	// Fields
	public static BitmapFont pBitmapFont = null;

	///////////////////////////////////////////////////////////////////////
	// get word width
	public static final int getTextWidth( String sText )
	{
		return pBitmapFont.getTextWidth( sText );
	}

	///////////////////////////////////////////////////////////////////////
	// get word width
	public static final int getCharsWidth( char[] acText, int iOffset, int iLength )
	{
		return pBitmapFont.getCharsWidth( acText, iOffset, iLength );
	}

	///////////////////////////////////////////////////////////////////////
	// get font height
	public static final int getFontHeight()
	{
		return pBitmapFont.getHeight();
	}

	///////////////////////////////////////////////////////////////////////
	// draws string at specified position
	public static void drawTextAtPos( Graphics pGraphics, int iPosX, int iPosY, String sText )
	{
		pBitmapFont.drawTextAtPos( pGraphics, iPosX, iPosY, sText );
	}

	///////////////////////////////////////////////////////////////////////
	// separates text into separate lines of maximum width iWidth
	public static final Vector separateText( String strText, int iWidth )
	{
		// A text with no spaces or newlines only gets the final check below, so it comes back as
		// one line however wide it is.
		char[] acText = strText.toCharArray();
		Vector vecResult = new Vector();

		int iStartIndex = 0;
		int iLastOkIndex = 0;
		int iLen = acText.length;

		for( int i = 0; i < iLen; i++ )
		{
			if( acText[i] == ' ' || acText[i] == '\n' )
			{
				//for now, empty string counts as a single line (ie. the 'enter' key)
				if( getCharsWidth( acText, iStartIndex, i - iStartIndex ) < iWidth )
				{
					if( acText[i] != '\n' )
					{
						iLastOkIndex = i;
					}
					else //end-of-line detected, add the line to the vector as it is so far, start new line
					{
						vecResult.addElement( new String( acText, iStartIndex, i - iStartIndex ) );
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;
					}
				}
				else
				{
					//put the words up until iLastOkIndex into one line, and the rest to the next one..
					if( iLastOkIndex != iStartIndex )
					{
						vecResult.addElement( new String( acText, iStartIndex, iLastOkIndex - iStartIndex ) );
						// Stepping back one makes the loop visit this newline again, so it also
						// ends the line that now starts at iLastOkIndex.
						if( acText[i] == '\n' ) i--;
						// The new line starts at the breaking space itself, so it begins with that
						// space.
						iStartIndex = iLastOkIndex;
						iLastOkIndex = i + 1;
					}
					else
					{
						//we have one super-long word, put it on the next line by itself (+ any whitespace following it)
						vecResult.addElement( new String( acText, iStartIndex, i - iStartIndex ) );
						iStartIndex = i + 1;
						iLastOkIndex = iStartIndex;
					}
				}
			}
		}

		if( iStartIndex < iLen )
		{
			if( getCharsWidth( acText, iStartIndex, acText.length - iStartIndex ) < iWidth )
			{
				vecResult.addElement( new String( acText, iStartIndex, iLen - iStartIndex ) );
			}
			else
			{
				// The leftover text does not fit, so it is split once at the last recorded space,
				// with that space dropped; the second part may still be wider than iWidth.
				vecResult.addElement( new String( acText, iStartIndex, iLastOkIndex - iStartIndex ) );
				vecResult.addElement( new String( acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1 ) );
			}
		}
		System.gc();
		return vecResult;
	}

	/**
	 * Creates an image containing the hint. Transparent pixel is the top-left pixel.
	 * @param strHint - the string to display
	 * @return - an image containing the separated hint line by line (with repeating top-left transparent pixels).
	 */
	public static Image createHintImage( String strHint )
	{
		DebugOutput.traceIn( 100, "Resources", "createHintImage()" );
		// Lines may take 90% of the screen width, e.g. 432 of 480 pixels.
		int iW = Resources.iScreenW - Resources.iScreenW / 10;
		Vector vecHintLines = Texts.separateText( strHint, iW );
		int iH = vecHintLines.size() * Texts.getFontHeight();
		Image pTmpImage = new Image( iW, iH );
		Graphics pGraphics = pTmpImage.getGraphics();
		pGraphics.setColor( 0x88DDFF );
		pGraphics.fillRect( 0, 0, iW, iH );
		int iMaxW = 0;
		int iMaxH = 0;
		for ( int i = 0; i < vecHintLines.size(); i++ )
		{
			String strLine = (String) vecHintLines.elementAt( i );
			int iCurrW = Texts.getTextWidth( strLine );
			if( iCurrW > iMaxW ) iMaxW = iCurrW;
			// Each line is centred horizontally and stacked one font height below the previous
			// one.
			Texts.drawTextAtPos( pGraphics, (iW - iCurrW) / 2, iMaxH, strLine );
			iMaxH += Texts.getFontHeight();
		}

		//now we have to manually add transparency to the background of the picture..
		//we assume upper-left corner is the "transparent" pixel (there is the background there)
		int iTranspColor = pTmpImage.getPixelColor( 0, 0 );
		for ( int y = 0; y < iH; y++ )
		{
			for ( int x = 0; x < iW; x++ )
			{
				int pixel = pTmpImage.getPixelColor( x, y );
				int r = (pixel & 0xff0000) >> 16;
				int g = (pixel & 0xff00) >> 8;
				int b = (pixel & 0xff) >> 0;
				boolean bTransparent = (pixel == iTranspColor);
				// Pixels matching the corner color get alpha 0 and all others alpha 255; text
				// pixels that happen to share the background color also become transparent.
				pixel = ((bTransparent ? 0 : 255) << 24) + (r << 16) + (g << 8) + b;
				pTmpImage.setPixelColor( x, y, pixel );
			}
		}
		DebugOutput.traceOut( 100, "Resources", "createHintImage()" );
		return pTmpImage;
	}
	
	//IDs of the texts 
	public static final int ID_LOADING			= 0;
	public static final int ID_SELECT			= 1;
	public static final int ID_YES				= 2;
	public static final int ID_NO				= 3;
	public static final int ID_ON				= 4;
	public static final int ID_OFF				= 5;
	public static final int ID_ENABLE_SOUNDS	= 6;
	public static final int ID_PLAY				= 7;
	public static final int ID_FREETRIAL		= 8;
	public static final int ID_GETTHEGAME		= 9;
	public static final int ID_MOREGAMES		= 10;
	public static final int ID_INSTRUCTIONS		= 11;
	public static final int ID_TOPSCORE			= 12;
	public static final int ID_OPTIONS			= 13;
	public static final int ID_QUIT				= 14;
	public static final int ID_BACK				= 15;
	public static final int ID_MUSIC			= 16;
	public static final int ID_VIBRATIONS		= 17;
	public static final int ID_CONFIRMATION		= 18;												
	public static final int ID_RESUME			= 19;
	public static final int ID_RESTART			= 20;
	public static final int ID_RETRY			= 21;
	public static final int ID_MENU				= 22;
	public static final int ID_CONTINUE			= 23;	
}
