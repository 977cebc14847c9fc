package simple.video;

import simple.debug.DebugOutput;

/**
*   Font drawn from glyphs stored in a single image.
*/
public class BitmapFont
{
    private static final char cChrFormat = '\\';

    private Image           pFontImage;
    private int             iHeight;
    private int             iHorizontalSpacing;
    private short[]           asSupportedChars;         // Must be sorted first
    private short[]           asSupportedCharsPosX;
    private byte[]          abSupportedCharsWidth;
    private int             iMaxTxtChrWidth;
    private int             iMaxNumChrWidth;


    /**
     * Selection sort of asArray in place, ascending by signed short value. When bCreateIndexTable
     * is true, returns a table where entry i is the original index of the value now at i. Example:
     * {67,65,66} becomes {65,66,67} with indices {1,2,0}. Returns null when no table is requested.
     */
    private static short[] SortArray(short[] asArray, boolean bCreateIndexTable)
    {
        short[] asIndices = null;
        int iMinIndex;
        int i, j;

        if(bCreateIndexTable)
        {
            int n = asArray.length;
            asIndices = new short[n];

            while(n-- != 0)
            {
                asIndices[n] = (short)n;
            }
        }

        // Each pass moves the smallest remaining value to slot i, and the index table gets the
        // same swap so it stays aligned with the values.
        for(i = 0; i < asArray.length - 1; i++)
        {
            iMinIndex = i;
            for(j = i+1; j < asArray.length; j++)
            {
                if(asArray[j] < asArray[iMinIndex])
                {
                    iMinIndex = j;
                }
            }

            // Switch
            j = (int)asArray[iMinIndex];
            asArray[iMinIndex] = asArray[i];
            asArray[i] = (short)j;
            if(asIndices != null)
            {
                j = (int) asIndices[iMinIndex];
                asIndices[iMinIndex] = asIndices[i];
                asIndices[i] = (short)j;
            }
        }

        return asIndices;
    }


    /**
     * Binary search over an ascending array. Returns the index of key, or -(insertion point + 1)
     * when key is absent, so any result below zero means not found.
     */
    private static int BinarySearchA(short[] a, short key)
    {
        int low = 0;
        int high = a.length - 1;

        while(low <= high)
        {
            // The unsigned shift keeps the midpoint from going negative when low + high overflows
            // int.
            int mid = (low + high) >>> 1;
            short midVal = a[mid];

            if(midVal < key)
            {
                low = mid + 1;
            }
            else
            {
                if(midVal > key)
                {
                    high = mid - 1;
                }
                else
                {
                    return mid; // key found
                }
            }
        }
        final int t = -(low + 1); // key not found
        return t;
    }


    /**
     * Copies a w by h region starting at (xPos, yPos) in pSrc to (iDesX, iDesY) in pDes, with no
     * transform and no flipping.
     */
    static void bitBlt(Image pSrc, Graphics pDes, int xPos, int yPos, int w, int h, int iDesX, int iDesY)
    {
        pSrc.drawRegionAtPoint (pDes,
                                iDesX,iDesY,
                                xPos,yPos,
                                w,h,
                                0,
                                0,
                                false,
                                false);
    }


    /**
    *   Create BitmapFont from image, supported char list, its width list and horizontal spacing.
    *   The image lines for each char has to be horizontal and one next to another.
    *   @param pImg Font image.
    *   @param asSupChar Array of supported symbols.
    *   @param abSupCharWidth Array of symbols widths in pixels.
    *   @param iHSpacing Horizontal spacing in pixels.
    */
    public BitmapFont(Image pImg, short[] asSupChar, byte[] abSupCharWidth, int iHSpacing)
    {
        int i;
        DebugOutput.trace(100,"BitmapFont","asSupChar.length:" + asSupChar.length + " abSupCharWidth:" + abSupCharWidth.length);
        // Reading abSupCharWidth[0] throws on an empty width array, so at least one glyph is
        // required.
        DebugOutput.trace(100,"BitmapFont"," first Width:" + abSupCharWidth[0]);

        // Zero-padded
        short[] asSupCharXPos = new short[asSupChar.length];
        asSupCharXPos[0] = 0;

        for(i = 1; i < abSupCharWidth.length; i++)
        {
            asSupCharXPos[i] = (short)(asSupCharXPos[i-1] + abSupCharWidth[i-1]);
        }

        pFontImage = pImg;
        iHeight = pImg.getHeight();
        iHorizontalSpacing = iHSpacing;
        // SortArray below sorts this array in place, so the caller's array ends up sorted.
        asSupportedChars = asSupChar;                  // Must be sorted!!!
        asSupportedCharsPosX = asSupCharXPos;
        abSupportedCharsWidth = abSupCharWidth;

        iMaxTxtChrWidth = 0;
        iMaxNumChrWidth = 0;


        // Sorting happens after the X positions are built, because the positions depend on the
        // original image order of the glyphs.
        short[] asIndices = SortArray(asSupChar, true);
        i = asIndices.length;

        // Recover correct X positions and widths
        short[] asSupCharXPosCopy = new short[i];
        byte[] abSupCharWidthCopy = new byte[i];
        System.arraycopy(asSupportedCharsPosX, 0, asSupCharXPosCopy, 0, i);
        System.arraycopy(abSupCharWidth, 0, abSupCharWidthCopy, 0, i);
        while (i-- != 0)
        {
            // Gathers through the index table so the position and width at slot i belong to the
            // char now at slot i.
            asSupportedCharsPosX[i] = asSupCharXPosCopy[asIndices[i]];
            abSupportedCharsWidth[i] = abSupCharWidthCopy[asIndices[i]];

        }


        int iChrI;
        int iChr_Width;
        short sChrCode;


        // Digits and other chars get separate maximum widths.
        for (iChrI = asSupportedChars.length - 1; iChrI >= 0; iChrI--)
        {
            iChr_Width = abSupportedCharsWidth[iChrI];
            sChrCode = asSupportedChars[iChrI];

            if(sChrCode >= '0' && sChrCode <= '9')
            {
                if(iChr_Width > iMaxNumChrWidth)
                {
                    iMaxNumChrWidth = iChr_Width;
                }
            }
            else
            {
                if(iChr_Width > iMaxTxtChrWidth)
                {
                    iMaxTxtChrWidth = iChr_Width;
                }
            }
        }
    }


    /**
    *   Create BitmapFont from image, char list, their coordinates list and their width list.
    *   The image lines for each char need not to be horizontal and one next to another.
    *   @param pImg Font image.
    *   @param asSupChar Array of supported symbols.
    *   @param asSupCharXPos Array of symbols X coordinates in the image.
    *   @param abSupCharWidth Array of symbols widths in pixels.
    *   @param iHSpacing Horizontal spacing in pixels.
    */
    public BitmapFont(Image pImg, short[] asSupChar, short[] asSupCharXPos, byte[] abSupCharWidth, int iHSpacing)
    {
        // The caller's char, X position and width arrays are kept and reordered in place, not
        // copied.
        pFontImage = pImg;
        iHeight = pImg.getHeight();
        iHorizontalSpacing = iHSpacing;
        asSupportedChars = asSupChar;                  // Must be sorted!!!
        asSupportedCharsPosX = asSupCharXPos;
        abSupportedCharsWidth = abSupCharWidth;

        iMaxTxtChrWidth = 0;
        iMaxNumChrWidth = 0;

        // These three arrays must have the same length. The index table drives the reorder, and a
        // shorter position or width array makes the arraycopy calls throw.
        short[] asIndices = SortArray(asSupChar, true);
        int i = asIndices.length;

        // Recover correct X positions and widths
        short[] asSupCharXPosCopy = new short[i];
        byte[] abSupCharWidthCopy = new byte[i];
        System.arraycopy(asSupCharXPos, 0, asSupCharXPosCopy, 0, i);
        System.arraycopy(abSupCharWidth, 0, abSupCharWidthCopy, 0, i);
        while (i-- != 0)
        {
            asSupportedCharsPosX[i] = asSupCharXPosCopy[asIndices[i]];
            abSupportedCharsWidth[i] = abSupCharWidthCopy[asIndices[i]];

        }


        int iChrI;
        int iChr_Width;
        short sChrCode;


        for (iChrI = asSupportedChars.length - 1; iChrI >= 0; iChrI--)
        {
            iChr_Width = abSupportedCharsWidth[iChrI];
            sChrCode = asSupportedChars[iChrI];

            if(sChrCode >= '0' && sChrCode <= '9')
            {
                if(iChr_Width > iMaxNumChrWidth)
                {
                    iMaxNumChrWidth = iChr_Width;
                }
            }
            else
            {
                if(iChr_Width > iMaxTxtChrWidth)
                {
                    iMaxTxtChrWidth = iChr_Width;
                }
            }
        }
    }


    /**
    *   Checks whether the specific Char is supported.
    *   @param cChar Symbol to check.
    *   @return True - if supported, otherwise - false.
    */
    public boolean supportsChar(char cChar)
    {
        // Chars are compared as signed shorts. This matches the sort order used in the
        // constructors.
        return ( BinarySearchA(asSupportedChars, (short)cChar) >= 0);
    }


    /**
    *   Returns font image.
    *   @return Font image.
    */
    public Image getImage()
    {
        return pFontImage;
    }


    /**
    *   Returns font height.
    *   @return Font height.
    */
    public int getHeight()
    {
        return iHeight;
    }


    /**
    *   Returns specific char with in pixels.
    *   Returns 0 if char is not supported.
    *   @param cChar Symbol.
    *   @return Width of symbol in pixels.
    */
    public int getCharWidth(char cChar)
    {
        int i = BinarySearchA(asSupportedChars, (short)cChar);
        return (i >= 0) ? abSupportedCharsWidth[i] : 0;
    }


    /**
    *   Returns string width in pixels, if such a string will be printed with this font.
    *   Symbols that are not provided by this font are skipped.
    *   @param sText String to check.
    *   @return String width in pixels.
    */
    public int getTextWidth(String sText)
    {
        return getTextWidth(sText, 0, sText.length());
    }


    /**
    *   Returns string width in pixels, if such a string will be printed with this font.
    *   Symbols that are not provided by this font are skipped.
    *   @param sText String to check.
    *   @param iFrom Start offset.
    *   @param iLen Number of chars to measure.
    *   @return String width in pixels.
    */
    public int getTextWidth(String sText, int iFrom, int iLen)
    {
        int iTextWidth = 0;
        int iCharId;
        int iSrcCharI = 0;

        int iChr_Width;

        short sChr = 0;

        // A backslash and the char after it count as one format escape and add no width. A
        // backslash as the last char in range still advances past the end of the range. Because
        // iLen drops by two, the loop also stops there.
        while(iLen-->0)
        {
            iSrcCharI = iFrom++;
            sChr = (short)sText.charAt(iSrcCharI);
            if(sChr == cChrFormat)
            {
                // Format escape: skip it together with the following char
                iFrom++;
                iLen--;
                continue;
            }

            iCharId = BinarySearchA(asSupportedChars, sChr);
            if(iCharId >= 0)
            {
                iChr_Width = abSupportedCharsWidth[iCharId];
                iTextWidth += iHorizontalSpacing + iChr_Width;
            }
            else
            {
                // Skip char
            }
        }

        // Spacing is added once per measured glyph, so one spacing is taken off for the trailing
        // gap. If no glyph is measured, the result is -iHorizontalSpacing, not 0.
        return iTextWidth - iHorizontalSpacing;
    }


    /**
    *   Returns char array width in pixels, if such chars will be printed with this font.
    *   Symbols that are not provided by this font are skipped.
    *   @param acText Chars to check.
    *   @param iFrom Start offset.
    *   @param iLen Number of chars to measure.
    *   @return Width in pixels.
    */
    public int getCharsWidth(char[] acText, int iFrom, int iLen)
    {
        int iTextWidth = 0;
        int iCharId;
        int iSrcCharI = 0;

        int iChr_Width;

        short sChr = 0;

        while(iLen-->0)
        {
            iSrcCharI = iFrom++;
            sChr = (short)acText[iSrcCharI];
            // Follows the same escape and measuring rules as getTextWidth.
            if(sChr == cChrFormat)
            {
                // Format escape: skip it together with the following char
                iFrom++;
                iLen--;
                continue;
            }

            iCharId = BinarySearchA(asSupportedChars, sChr);
            if(iCharId >= 0)
            {
                iChr_Width = abSupportedCharsWidth[iCharId];
                iTextWidth += iHorizontalSpacing + iChr_Width;
            }
            else
            {
                // Skip char
            }
        }

        // Returns -iHorizontalSpacing when no glyph in the range is supported.
        return iTextWidth - iHorizontalSpacing;
    }


    /**
    *   Prints specific text at specific position.
    *   @param pGraphics Graphics context.
    *   @param iX X position in pixels.
    *   @param iY Y position in pixels.
    *   @param sText Text to print.
    */
    public void drawTextAtPos(Graphics pGraphics, int iX, int iY, String sText)
    {
        drawTextRegionAtPos(pGraphics, iX, iY, sText, 0, sText.length());
    }


    /**
    *   Prints part of the text at specific position.
    *   @param pGraphics Graphics context.
    *   @param iX X position in pixels.
    *   @param iY Y position in pixels.
    *   @param sText String to print.
    *   @param iFrom Start offset.
    *   @param iLen Number of chars to print.
    */
    public void drawTextRegionAtPos(Graphics pGraphics, int iX, int iY, String sText, int iFrom, int iLen)
    {
        int iPosX = iX;
        int iCharId;
        int iSrcCharI = 0;
        int iChr_Width;

        short sChr = 0;

        while(iLen-->0)
        {
            iSrcCharI = iFrom++;
            sChr = (short)sText.charAt(iSrcCharI);
            // Escape pairs are skipped here the same way as in width measurement, so drawn text
            // matches getTextWidth.
            if(sChr == cChrFormat)
            {
                // Format escape: skip it together with the following char
                iFrom++;
                iLen--;
                continue;
            }

            iCharId = BinarySearchA(asSupportedChars, sChr);
            if(iCharId >= 0)
            {
                iChr_Width = abSupportedCharsWidth[iCharId];
                // A space takes up width but is not blitted.
                if(sChr != ' ')
                {
                    bitBlt(pFontImage, pGraphics, asSupportedCharsPosX[iCharId], 0, iChr_Width, iHeight, iPosX, iY);
                }
                // Unsupported chars do not move the pen, which matches the width methods skipping
                // them.
                iPosX += iHorizontalSpacing + iChr_Width;
            }
            else
            {
                // Skip char
            }
        }
    }
}
