package simple.scene;

import java.util.Hashtable;

import simple.video.Graphics;
import simple.video.Image;

/** The TiledLayer class represents a visible two-dimensional object divided regularly into a grid of cells. Every cell in the grid holds a tile index. Index 0 is an empty cell and is not drawn. Positive indices are static tiles, drawn from the frames of the same image. Negative indices are animated tiles, each mapped to a static tile index that can be changed over time. */
public class TiledLayer extends SceneObject {
	private Sprite pSprite;
	private int iColumns;
	private int iRows;
	private int[][] iTileIndexes;
	private Hashtable mapAnimatedTiles = new Hashtable();
	/**
	 * Static fields shared by all layers and overwritten on each call, so these methods are not
	 * safe from several threads at once.
	 */
	private static Integer pInt1, pInt2;

	/**	Constructs a TiledLayer, initializing it to use the specified Image object.
	1	IN	number of columns in the grid
	2	IN	number of rows in the grid
	3	IN	image to use for this TiledLayer
	4	IN	the width in pixels of a single cell in the grid
	5	IN	the height in pixels of a single cell in the grid */
	public TiledLayer(int iColumns, int iRows, Image pImage, int iTileWidth, int iTileHeight) {
		// The tile sheet is held as a sprite whose frames are the tiles, so tile index n draws
		// frame n-1.
		pSprite = new Sprite(pImage, pImage.getWidth()/iTileWidth, pImage.getHeight()/iTileHeight);
		this.iColumns = iColumns;
		this.iRows = iRows;
		// Grid is indexed [column][row].
		iTileIndexes = new int[iColumns][iRows];
		for (int iCol=iColumns-1; iCol>=0; iCol--) {
			for (int iRow=iRows-1; iRow>=0; iRow--) {
				iTileIndexes[iCol][iRow] = 0;
			}
		}
	}

	protected void finalize() throws Throwable {
		pSprite = null;
	}

	/**	Get the TiledLayer's attached sprite.
	R	TiledLayer's sprite */
	public Sprite getSprite() {
		return pSprite;
	}

	/**	Get the TiledLayer's width, in pixels. */
	public int getWidth() {
		return iColumns*pSprite.getWidth();
	}

	/**	Get the TiledLayer's height, in pixels. */
	public int getHeight() {
		return iRows*pSprite.getHeight();
	}

	/**	Get the width of a tile. */
	public int getTileWidth() {
		return pSprite.getWidth();
	}

	/**	Get the height of a tile. */
	public int getTileHeight() {
		return pSprite.getHeight();
	}

	/**	Get the number of columns in the TiledLayer's grid. */
	public int getColumns() {
		return iColumns;
	}

	/**	Get the number of rows in the TiledLayer's grid. */
	public int getRows() {
		return iRows;
	}

	/**	Retrieves the number of unique static tiles in the TiledLayer. */
	public int getStaticTilesCount() {
		return pSprite.getFramesCount();
	}

	/**	Sets the tile at (col, row) to the static tile indicated by iTileIndex.
	1	IN	the column where the tile will be set
	2	IN	the row where the tile will be set
	3	IN	the index that indicates the desired static tile */
	public void setTile(int iColumn, int iRow, int iTileIndex) {
		// Out-of-range cells are ignored silently.
		if ((iColumn >= 0) && (iRow >= 0) && (iColumn < iColumns) && (iRow < iRows))
			iTileIndexes[iColumn][iRow] = iTileIndex;
	}

	/**	Retrieves the index of the tile at (column, row).
	1	IN	column of the tile
	2	IN	row of the tile
	R	index of the tile */
	public int getTile(int iColumn, int iRow) {
		// Out-of-range cells read as 0, the empty tile.
		return ((iColumn >= 0) && (iRow >= 0) && (iColumn < iColumns) && (iRow < iRows)) ? iTileIndexes[iColumn][iRow] : 0;
	}

	/**	Fills the rectangle region with the specified tile, starting at the given (column, row) position.
	1	IN	the column where the fill region will begin
	2	IN	the row where the fill region will begin
	3	IN	the width in columns to be filled
	4	IN	the height, in rows, to be filled
	5	IN	the tile's index */
	public void fillCells(int iColumn, int iRow, int iNumColumns, int iNumRows, int iTileIndex) {
		// Cells outside the grid are skipped by setTile, so a region may hang over the edges.
		for (int iR=iRow+iNumRows-1; iR>=iRow; iR--) {
			for (int iC=iColumn+iNumColumns-1; iC>=iColumn; iC--) {
				setTile(iC, iR, iTileIndex);
			}
		}
	}

	/**	Assigns a static tile index to an animated tile index.
	1	IN	the index used to draw the animated tile
	2	IN	the index of the static tile that should be drawn */
	public void setAnimatedTile(int iAnimatedTileIndex, int iStaticTileIndex) {
		pInt1 = new Integer(iAnimatedTileIndex);
		pInt2 = new Integer(iStaticTileIndex);
		mapAnimatedTiles.put(pInt1, pInt2);
	}

	/**	Retrieves the static tile index mapped to an animated tile index.
	1	IN	the index used to draw the animated tile
	R	the static tile index, if the animated tile index has a static index mapped to it. If not, returns -1. */
	public int getAnimatedTile(int iAnimatedTileIndex) {
		pInt1 = new Integer(iAnimatedTileIndex);
		final Integer iVal = (Integer) mapAnimatedTiles.get(pInt1);
		// -1 means no mapping; paint then draws nothing for the cell.
		return (iVal == null) ? -1 : iVal.intValue();
	}

	/**	Set the scale ratio (1000 means 100%) of the TiledLayer.
	1	IN	scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc... */
	public void setZoomRatio(int iZoomRatio) {
		setZoomRatio(iZoomRatio, iZoomRatio);
	}

	/**	Set the horizontal and vertical scale ratios (1000 means 100%) of the TiledLayer.
	1	IN	horizontal scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc...
	2	IN	vertical scale ratio: 1000 means 100% (original size), 1500 means 150%, 500 means 50%, etc... */
	public void setZoomRatio(int iZoomRatioX, int iZoomRatioY) {
		// Zoom is applied to the shared sprite, so tile size and layer size scale together.
		pSprite.setZoomRatio(iZoomRatioX, iZoomRatioY);
	}

	/**	Paints this TiledLayer using the specified Graphics object.
	1	IN	the Graphics object on which to paint the tiled layer
	2	IN	x coordinate of the layer's upper-left corner
	3	IN	y coordinate of the layer's upper-left corner */
	public void paint(Graphics pGraphics, final int iPositionX, final int iPositionY) {
		int iLeft = iPositionX;
		// Left and top bounds are one tile outside the display so partly visible tiles at the edge
		// still draw.
		final int iGraphicsLeft = -pSprite.getWidth();
		final int iGraphicsRight = pGraphics.getWidth();
		final int iGraphicsTop = -pSprite.getHeight();
		final int iGraphicsBottom = pGraphics.getHeight();
		final int iSprWidth = pSprite.getWidth();
		final int iSprHeight = pSprite.getHeight();
		int iColCount = iColumns;
		for (int iCol=0; iCol<iColCount; iCol++) {
			// culling columns
			if (iLeft >= iGraphicsRight)
				break;
			if (iLeft >= iGraphicsLeft) {
				int iTop = iPositionY;
				int iRowCount = iRows;
				for (int iRow=0; iRow<iRowCount; iRow++) {
					// culling rows
					if (iTop >= iGraphicsBottom)
						break;
					final int iFrame = iTileIndexes[iCol][iRow];
					// An animated tile with no static tile mapped yet is drawn as empty.
					boolean bDrawTile = (iTop >= iGraphicsTop) && (iFrame != 0) && (iFrame > 0 || getAnimatedTile(iFrame) > 0);
					if (bDrawTile) {
						// Negative indices go through the animated-tile map; both paths subtract 1
						// because index 0 means empty.
						pSprite.setFrame((iFrame < 0) ? (getAnimatedTile(iFrame) - 1) : (iFrame-1));
						// The shared sprite is repositioned per tile; painting at its raw position
						// keeps any scene offset out of the tile coordinates.
						pSprite.setPosition(iLeft, iTop);
						pSprite.paint(pGraphics);
					}
					iTop += iSprHeight;
				}
			}
			// Advanced even for culled columns so later columns keep their place.
			iLeft += iSprWidth;
		}
	}

}
