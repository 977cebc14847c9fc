package inlogic.android.app;

import java.util.Vector;

/**
 * One render resolution the application supports, with the display sizes it stands in for.
 */
public class DisplayResolution {

    private int iWidth;
    private int iHeight;

    // display sizes that this resolution replaces exactly
    private Vector<int[]> vecResolutionsToReplace = new Vector<int[]>();

    public DisplayResolution(int iWidth, int iHeight) {
        this.iWidth = iWidth;
        this.iHeight = iHeight;
    }

    public int getWidth() {
        return iWidth;
    }

    public int getHeight() {
        return iHeight;
    }

    /**
     * An overload, not Object.equals: Vector.contains, HashMap and the like never call it.
     */
    public boolean equals(int iWidth, int iHeight) {
        return this.iWidth == iWidth && this.iHeight == iHeight;
    }

    public void addResolutionToReplace(int iWidth, int iHeight) {
        vecResolutionsToReplace.add(new int[] { iWidth, iHeight });
    }

    /**
     * How far this resolution is from the display: the sum of the width and height differences,
     * 0 for an exact match or a display size it replaces. Smaller is closer.
     */
    public int getResolutionDelta(int iDisplayWidth, int iDisplayHeight) {
        for (int[] aiSize : vecResolutionsToReplace) {
            if (aiSize[0] == iDisplayWidth && aiSize[1] == iDisplayHeight) {
                return 0;
            }
        }
        // Example: rendering at 480x800 on a 540x960 display gives 60 + 160 = 220.
        return Math.abs(iDisplayWidth - iWidth) + Math.abs(iDisplayHeight - iHeight);
    }

    /**
     * The largest scale at which this resolution fits the display on both axes.
     */
    public double getScale(int iDisplayWidth, int iDisplayHeight) {
        // Example: 480x800 on 540x1000 gives min(1.125, 1.25) = 1.125. A zero width or height
        // divides to Infinity or NaN, not an exception.
        return Math.min((double)iDisplayWidth / iWidth, (double)iDisplayHeight / iHeight);
    }
}
