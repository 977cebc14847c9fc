package simple.input;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

/** \brief  A class that holds information about mobile device pointers.
 * 
 *  It is used when you want a deep information about one of the pointers of your device. Mostly for internal usage.
 *
 *  \ingroup input
 *
 */
public class Pointers {

    /* Action pointers. */
    public static final int ACTION_POINTER_MOVED = 1;
    public static final int ACTION_POINTER_PRESSED = 2;
    public static final int ACTION_POINTER_RELEASED = 3;
	public static final int ACTION_POINTER_DRAGGED = 4;

    /** \brief Constructor.
     *  \param device Reference to a Device instance.
     */
    public Pointers(Device device) {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.Pointers()");
        /* Initialize values. */
        this.device = device;
        // A single reused scratch object; releasePointer copies it before queuing, so queued
        // events never share it.
        this.releasedPointer  = new Pointer();
        // Each new instance replaces the static singleton.
        Pointers.singleton = this;
        // Pointer ids are boxed to Long keys, so lookups must also use Long.
        this.mapActivePointers = new Hashtable<Long, Pointer>();
        this.vecPointerEvents = new Vector<Pointer>();
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.Pointers()");
    }

    /** \brief destructor.
     */
    @Override
    protected void finalize() throws Throwable {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.~Pointers()");
        /* Delete the internal arrays if necessary. */
        this.resetActivePointers();
        // Drops the scratch object after the active map has been cleared.
        this.releasedPointer = null;
        System.gc();
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.~Pointers()");
    }

    /** \brief Clears the current active pointers.
     */
    private void resetActivePointers() {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.resetActivePointers()");
        /* Clear the map. */
        this.mapActivePointers.clear();
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.resetActivePointers()");
    }

    /** \brief Call this method when pointer is moved. It is called by SIMPLE engine.
     *  \param iKey Identifier of pointer that is moved.
     *  \param iPositionX Horizontal position of pointer after move.
     *  \param iPositionY Vertical position of pointer after move.
     *  \param iValue Raw value of pointer.
     *  \param iScreenIndex Screen index of moved pointer position.
     *
     *  \sa movePointer()
     *  \sa pressPointer()
     *  \sa releasePointer()
     */
    public synchronized void movePointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex) {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.movePointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString() + ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
        /* Look up the pointer among the active ones, create it if missing, then update its position. */
		Long lKey = new Long(iKey);
		Pointer pointer = this.mapActivePointers.get(lKey);
		if (pointer == null) {
			pointer = new Pointer();
			this.mapActivePointers.put(lKey, pointer);
		}
		// Rotated for orientation 1 like press, release and drag.
		if(Application.getSingleton().getDevice().getScreen().getOrientation() == 1) {
			int iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}
		pointer.iKey = iKey;
		pointer.iPositionX = iPositionX;
		pointer.iPositionY = iPositionY;
		pointer.iValue = iValue;
		pointer.iScreenIndex = iScreenIndex;
		pointer.iAction = Pointers.ACTION_POINTER_MOVED;
            
        /* Create the pointer event to be handled later for firing. */
        Pointer pPointerEvent = new Pointer();
        // The event holds a copy, so later changes to the active pointer do not alter it.
        pPointerEvent.copy(pointer);
        this.vecPointerEvents.addElement(pPointerEvent);
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.movePointer()");
    }

    /** \brief Call this method when some pointer is pressed. It is called by SIMPLE engine.
     *  \param iKey Identifier of pointer that is pressed.
     *  \param iPositionX Horizontal position of pointer where it was pressed.
     *  \param iPositionY Vertical position of pointer where it was pressed.
     *  \param iValue Raw value of pointer.
     *  \param iScreenIndex Screen index of pressed pointer position.
     */
    public synchronized void pressPointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex) {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.pressPointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString() + ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
        // A press for an id that is already active reuses its entry and overwrites its fields.
        Long lKey = new Long(iKey);
        Pointer pointer = this.mapActivePointers.get(lKey);
        if (pointer == null) {
            pointer = new Pointer();
            this.mapActivePointers.put(lKey, pointer);
        }
        // In orientation 1 the axes are swapped: new x equals old y, and new y equals screen
        // height minus old x. With height 800, a touch at (100, 300) becomes (300, 700).
        if(Application.getSingleton().getDevice().getScreen().getOrientation() == 1) {
            // y is saved first because the next line overwrites it.
            int iTmp = iPositionY;
            iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
            iPositionX = iTmp;
        }
        pointer.iKey = iKey;
        pointer.iPositionX = iPositionX;
        pointer.iPositionY = iPositionY;
        pointer.iValue = iValue;
        pointer.iScreenIndex = iScreenIndex;
        pointer.iAction = Pointers.ACTION_POINTER_PRESSED;
         
        /* Create the pointer event to be handled later for firing. */
        Pointer pPointerEvent = new Pointer();
        pPointerEvent.copy(pointer);
        this.vecPointerEvents.addElement(pPointerEvent);
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.pressPointer()");
    }

    /** \brief Call this method when some pointer is released. It is called by SIMPLE engine.
     *  \param iKey Identifier of pointer that is released.
     *  \param iPositionX Horizontal position of pointer where it was released.
     *  \param iPositionY Vertical position of pointer where it was released.
     *  \param iValue Raw value of pointer.
     *  \param iScreenIndex Screen index of released pointer position.
     */
    public synchronized void releasePointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex) {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.releasePointer(" + new Integer(iKey).toString() + ", " + new Integer(iPositionX).toString() + ", " + new Integer(iPositionY).toString() + ", " + new Integer(iValue).toString() + ", " + new Integer(iScreenIndex).toString() + ")");
        /* Remove the pointers from the active pointers list. */
        Long lKey = new Long(iKey);
        // A release for an unknown id still queues a release event.
        Pointer pointer = this.mapActivePointers.get(lKey);
        if (pointer != null) {
            this.mapActivePointers.remove(lKey);
        }

        // Same rotation as pressPointer, so release coordinates are in the same space as press
        // coordinates.
        if(Application.getSingleton().getDevice().getScreen().getOrientation() == 1) {
            int iTmp = iPositionY;
            iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
            iPositionX = iTmp;
        }
        /* Create the pointer event to be handled later for firing. */
        this.releasedPointer.iKey = iKey;
        this.releasedPointer.iPositionX = iPositionX;
        this.releasedPointer.iPositionY = iPositionY;
        this.releasedPointer.iValue = iValue;
        this.releasedPointer.iScreenIndex = iScreenIndex;
        this.releasedPointer.iAction = Pointers.ACTION_POINTER_RELEASED;
        /* We copy new data to our pointer object and add it to the vector. */
        Pointer pPointerEvent = new Pointer();
        // The copy keeps the next release from changing this event.
        pPointerEvent.copy(this.releasedPointer);
        this.vecPointerEvents.addElement(pPointerEvent);
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.releasePointer()");
    }

	/**
	 * Like press, a drag for an unknown id creates an active pointer.
	 */
	public synchronized void dragPointer(int iKey, int iPositionX, int iPositionY, int iValue, int iScreenIndex) {
		Long lKey = new Long(iKey);
		Pointer pointer = this.mapActivePointers.get(lKey);
		if (pointer == null) {
			pointer = new Pointer();
			this.mapActivePointers.put(lKey, pointer);
		}

		/* If the mobile device is currently in portrait mode, we need to swap x and y coordinates for the pointer.
		 * Idea is that we do the rotation here in the background and never let the user worry about it.
		 * Therefore portrait and landscape are interchangeable on the SIMPLE engine. */
		if(Application.getSingleton().getDevice().getScreen().getOrientation() == 1) {
			// Same rotation as press and release; for example, height 480 and input (50, 120) give
			// (120, 430).
			int iTmp = iPositionY;
			iPositionY = Application.getSingleton().getDevice().getScreen().getHeight() - iPositionX;
			iPositionX = iTmp;
		}

		pointer.iKey = iKey;
		pointer.iPositionX = iPositionX;
		pointer.iPositionY = iPositionY;
		pointer.iValue = iValue;
		pointer.iScreenIndex = iScreenIndex;
		pointer.iAction = Pointers.ACTION_POINTER_DRAGGED;

		/* Create the pointer event to be handled later for firing. */
		Pointer pPointerEvent = new Pointer();
		pPointerEvent.copy(pointer);
		this.vecPointerEvents.addElement(pPointerEvent);
	}

    /** \brief Dispatches the pointer-events that have been fired since last update. Note: SIMPLE code should never call this method.
     */
    public void update() {
        /* Our pointer event instance. */
        Event pEvent;
        /* Iterate all pointer events that have been fired since last update and send them to event handlers. */
        while(this.vecPointerEvents.size() > 0) {
            // Events are dispatched oldest first and removed only after fireEvent returns.
            Pointer pPointer = this.vecPointerEvents.elementAt(0);
            // An unknown action leaves the event null, and null is still passed to fireEvent.
            pEvent = null;
            switch(pPointer.iAction) {
                case Pointers.ACTION_POINTER_MOVED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "movePointer", "", pPointer);
                    break;
                case Pointers.ACTION_POINTER_PRESSED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "pressPointer", "", pPointer);
                    break;
                case Pointers.ACTION_POINTER_RELEASED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "releasePointer", "", pPointer);
                    break;
                case Pointers.ACTION_POINTER_DRAGGED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "dragPointer", "", pPointer);
                    break;
            }
            
            /* Finally send this event to event handlers. */
            this.device.fireEvent(pEvent);
            /* Remove the pointer from our pointer-events vector. */
            this.vecPointerEvents.removeElementAt(0);
        }
    }

    /** \brief Returns the singleton instance of the input-pointer-handling class.
     *  \return Pointers instance.
     */
    public static Pointers getSingleton() {
        /* Output debug information if needed. */
        DebugOutput.trace(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.getSingleton()");
        // Returns null until the first Pointers is constructed.
        return Pointers.singleton;
    }

    /** \brief Returns the number of currently active pointers.
     *  \return Number of active pointers.
     */
    public int getActivePointersCount() {
        /* Output debug information if needed. */
        DebugOutput.trace(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.getActivePointersCount()");
        // Counts active pointers, not queued events.
        return this.mapActivePointers.size();
    }

    /** \brief Returns the pointer instance of indexed active pointer.
     *  \param iIndex The index of the pointer.
     *  \return Pointer instance of active pointer with given index.
     */
    public synchronized Pointer getPointerByIndex(int iIndex) {
        /* Output debug information if needed. */
        DebugOutput.trace(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Pointers.getPointerByIndex(" + new Integer(iIndex).toString() + ")");
        // Indices outside 0 to size minus one return null.
        if (iIndex < 0 || iIndex >= this.mapActivePointers.size()) {
            return null;
        }
        // Hashtable enumeration order follows the hash layout, not press order, and may change as
        // pointers are added or removed.
        Enumeration<Pointer> enumElements = this.mapActivePointers.elements();
        Pointer pointer = enumElements.nextElement();

        // Advances iIndex times past the first element.
        for (int i = 1; i <= iIndex; i++) {
            pointer = enumElements.nextElement();
        }
        return pointer;
    }

    /** \brief Returns whether the given event is fired solely from this module.
     *  \param pEvent Instance of a fired event.
     *  \return Whether this module fired the event or not.
     */
    public static boolean isEventSender(Event pEvent) {
        /* First check if the source of the event is from this module. */
        if(pEvent.getModuleName().compareTo("simple.input.Pointers") != 0) {
			// Events from both Pointers and Multitouch carry this module name, so both match here.
			return false;
        }
        /* Return true - this module has fired the event. */
        return true;
    }

    /** \brief Currently pressed pointers. */
    private Hashtable<Long, Pointer> mapActivePointers;

    /** \brief Fired pointer events. */
    private Vector<Pointer> vecPointerEvents;

    /** \brief Temp pointer instance for pointer release events. */
    private Pointer releasedPointer;

    /** \brief Singleton instance of the class. */
    private static Pointers singleton = null;

    /** \brief Reference to device. */
    private Device device = null;
}
