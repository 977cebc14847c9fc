package simple.scene;

import java.util.Hashtable;
import java.util.Vector;

import simple.video.Graphics;

public class Scene extends SceneObject {
	private Hashtable mapSceneObjectsLayers = new Hashtable();
	private Vector vecSceneObjects = new Vector();

	/**	Add a scene object to the scene.
	1	IN	layer of the scene object
	2	IN	scene object to add */
	public void addObject(int iLayer, SceneObject pSceneObject) {
		// The same object added twice appears twice in the list but keeps one layer entry, holding
		// the most recent layer.
		vecSceneObjects.addElement(pSceneObject);
		mapSceneObjectsLayers.put(pSceneObject, new Integer(iLayer));
		pSceneObject.pScene = this;
		// Re-sorts the whole list on every insert so paint can walk it in ascending layer order;
		// objects sharing a layer have no guaranteed relative order.
		quickSortObjects(0, vecSceneObjects.size() - 1);
	}

	/**
	 * Quicksort of vecSceneObjects by the layer stored in mapSceneObjectsLayers; every element
	 * must have a layer entry or the Integer cast fails on null.
	 */
	void quickSortObjects(int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;
		if (hi0 > lo0) {
			int intValue = ((Integer) mapSceneObjectsLayers.get(vecSceneObjects.elementAt(lo0))).intValue();
			// Pivot is the average of the first and last layers, not an element value; e.g. layers
			// 2 and 7 give pivot 4.
			int mid = (intValue + ((Integer) mapSceneObjectsLayers.get(vecSceneObjects.elementAt(hi0))).intValue()) / 2;
			while (lo <= hi) {
				for (; lo < hi0 && ((Integer) mapSceneObjectsLayers.get(vecSceneObjects.elementAt(lo))).intValue() < mid; lo++)
					;
				for (; hi > lo0 && ((Integer) mapSceneObjectsLayers.get(vecSceneObjects.elementAt(hi))).intValue() > mid; hi--)
					;
				if (lo <= hi) {
					SceneObject pSceneObjectLo = (SceneObject) vecSceneObjects.elementAt(lo);
					SceneObject pSceneObjectHi = (SceneObject) vecSceneObjects.elementAt(hi);
					// A swap done as remove-then-insert at each index; size stays the same, so hi
					// still points at the same slot after the first pair.
					vecSceneObjects.removeElementAt(lo);
					vecSceneObjects.insertElementAt(pSceneObjectHi, lo);
					vecSceneObjects.removeElementAt(hi);
					vecSceneObjects.insertElementAt(pSceneObjectLo, hi);
					lo++;
					hi--;
				}
			}
			if (lo0 < hi)
				quickSortObjects(lo0, hi);
			if (lo < hi0)
				quickSortObjects(lo, hi0);
		}
	}

	/**	Remove a scene object from the scene.
	1	IN	scene object to remove */
	public void removeObject(SceneObject pSceneObject) {
		// Removes only the first match from the end; once no copy is left, the layer entry goes and
		// pScene is cleared so the object's position no longer includes this scene's offset.
		for (int i=vecSceneObjects.size() - 1; i>=0 ; i--) {
			if (vecSceneObjects.elementAt(i) == pSceneObject) {
				vecSceneObjects.removeElementAt(i);
				if (!containObject(pSceneObject)) {
					mapSceneObjectsLayers.remove(pSceneObject);
					pSceneObject.pScene = null;
				}
				break;
			}
		}
	}

	/**	Check if a scene object exists to the scene.
	1	IN	scene object to check
	R	TRUE exists, FALSE otherwise */
	public boolean containObject(SceneObject pSceneObject) {
		for (int i=vecSceneObjects.size() - 1; i>=0; i--) {
			if (vecSceneObjects.elementAt(i) == pSceneObject)
				return true;
		}
		return false;
	}

	/**	Remove all objects from the scene */
	public void clear() {
		// Removing from index 0 shifts the rest down, so the loop ends once the list is empty.
		while (vecSceneObjects.size() > 0) {
			final SceneObject pSceneObject = (SceneObject) vecSceneObjects.elementAt(0);
			vecSceneObjects.removeElementAt(0);
			mapSceneObjectsLayers.remove(pSceneObject);
			pSceneObject.pScene = null;
		}
	}

	/**	Draw the scene
	1	IN	graphics display to paint into
	2	IN	x coordinate relative to the window's upper-left corner
	3	IN	y coordinate relative to the window's upper-left corner */
	public void paint(Graphics pGraphics, final int iPositionX, final int iPositionY) {
		if (!isVisible())
			return;
		final int iLen = vecSceneObjects.size();
		for (int i=0; i<iLen; i++) {
			final SceneObject pSceneObject = (SceneObject) vecSceneObjects.elementAt(i);
			// The child's own position, as getPositionX would add this scene's offset a second time.
			pSceneObject.paint(pGraphics, pSceneObject.iPositionX + iPositionX, pSceneObject.iPositionY + iPositionY);
		}
	}
	/** @see Scene#paint(Graphics, int, int) */
	public void paint(Graphics pGraphics) {
		// Uses this scene's raw position fields, not the offset-adjusted getters.
		paint(pGraphics, iPositionX, iPositionY);
	}
}
