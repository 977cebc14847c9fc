package simple.input;

import java.util.Vector;

import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

/** \brief  A class that holds information about mobile device keys.
 * 
 *  It is used when you want a deep information about one of the keys of your device. Mostly for internal usage.
 *
 *  \ingroup input
 *
 */
public class Keys {

	/* Action keys. */
    public static final int ACTION_KEY_PRESSED = 1;
    /**
     * Queued only from releaseKey, and only for a key whose press has already been dispatched by
     * update.
     */
    public static final int ACTION_KEY_RELEASED = 2;
    /**
     * Typed events are queued without touching the pressed-key list.
     */
    public static final int ACTION_KEY_TYPED = 3;

	/**
	 * Function keys are not static final, so they may be reassigned at run time; isFunctionKey
	 * reads the current values.
	 */
	public static int KEY_FNLEFT = 82;
	public static int KEY_FNRIGHT = 4;

    /* Some defaults for easier coding. */
    public static final int KEY_LEFT    = 2;
    public static final int KEY_RIGHT    = 5;
    public static final int KEY_FIRE    = 8;
    public static final int KEY_UP    = 1;
    public static final int KEY_DOWN    = 6;
    
    /**
     * Values 48 to 57 are the character codes of the digits 0 to 9.
     */
    public static final int KEY_NUM0    = 48;
    public static final int KEY_NUM1    = 49;
    public static final int KEY_NUM2    = 50;
    public static final int KEY_NUM3    = 51;
    public static final int KEY_NUM4    = 52;
    public static final int KEY_NUM5    = 53;
    public static final int KEY_NUM6    = 54;
    public static final int KEY_NUM7    = 55;
    public static final int KEY_NUM8    = 56;
    public static final int KEY_NUM9    = 57;
    public static final int KEY_POUND   = 35;
    public static final int KEY_STAR    = 42;

    /** \brief Constructor.
     *  \param device Reference to a Device instance.
     */
    public Keys(Device device) {
        /* Output debug information if needed. */
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Keys.Keys()");
        /* Initialize values. */
        this.pDevice = device;
        // Each new instance replaces the static singleton, so getSingleton returns the most
        // recently constructed Keys.
        Keys.pSingleton = this;
        this.vecPressedKeys = new Vector<Key>();
        this.vecKeyEvents = new Vector<Key>();
        /* Output debug information if needed. */
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "Keys.Keys()");
    }

    /**
     * Function keys are exempt from the repeat filter in pressKey.
     */
    private boolean isFunctionKey(int iKey) {
    	return (iKey == KEY_FNLEFT || iKey == KEY_FNRIGHT);
    }
    
    /** \brief Call this method when some key is pressed. It is called by SIMPLE engine.
     *         Function keys fire a press event even while they are held down.
     *  \param iKey Key that is pressed.
     */
    public synchronized void pressKey(int iKey) {
    	// A non-function key that is already held is ignored, so holding it produces one press
    	// event; function keys queue a press on every call.
    	if ( isFunctionKey(iKey) == false && isKeyPressed(iKey) == true ) {
    		return;
    	}
    	// No game-action mapping is made, so -1 is stored; isKeyPressed would then match any
    	// lookup for -1.
    	int iGameKey = -1;
    	
        /* Key instance. */
        Key pKey = new Key();
        /* Initialize the instance and add it to our vector. */
        pKey.iIndex = this.vecPressedKeys.size();
        // The index is the list size before adding, so the first pressed key gets 0.
        pKey.iValue = iKey;
        pKey.iGameAction = iGameKey;
        pKey.iAction = Keys.ACTION_KEY_PRESSED;
        pKey.bHandled = false;
        // A function key pressed again while held is queued as an event but not added twice to the
        // pressed list.
        if ( isKeyPressed( iKey ) == false )
        	this.vecPressedKeys.addElement(pKey);
        // The same Key object goes to both lists, so update setting bHandled also marks the
        // pressed-list entry.
        this.vecKeyEvents.addElement(pKey);
    }

    /** \brief Call this method when some key is released. It is called by SIMPLE engine.
     *         A release event is only fired if the press was already dispatched.
     *  \param iKey Key that is released.
     */
    public synchronized void releaseKey(int iKey) {
        // Searches from the end and removes only the first match, so one entry is removed per
        // release.
        Key pKey;
        /* Find the key from our collection and remove it. */
        for(int i = this.vecPressedKeys.size() - 1; i >= 0; i--) {
            pKey = this.vecPressedKeys.elementAt(i);
            if(pKey.iValue == iKey) {
                /* We want to cause events here. */
                if(pKey.bHandled == true) {
                    // Changing iAction on the shared object also changes the action of any queued
                    // entry for the same key.
                    pKey.iAction = Keys.ACTION_KEY_RELEASED;
                    this.vecKeyEvents.addElement(pKey);
                }
                /* Remove the key from our pressed keys vector. */
                this.vecPressedKeys.removeElement(pKey);
                break;
            }
        }
    }

    /**
     * Unlike pressKey and update, this method is not synchronized while it adds to the same event
     * queue.
     */
    public void  typeKey(int iKey) {
        DebugOutput.traceIn(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "typeKey(" + new Integer(iKey).toString() + ")");
        /* Key instance. */
        Key pKey = new Key();
        /* Initialize the instance and add it to our vector. */
        pKey.iIndex = this.vecPressedKeys.size() - 1;
        pKey.iValue = iKey;
        pKey.iGameAction = -1;
        pKey.iAction = Keys.ACTION_KEY_TYPED;
        pKey.bHandled = false;
        this.vecKeyEvents.addElement(pKey);
        DebugOutput.traceOut(DebugOutput.DEBUG_LEVEL_SIMPLE_CALL, "SIMPLE", "typeKey()");
    }

    /** \brief Dispatches the key-events that have been fired since last update. Note: your code should never call this method.
     */
    public synchronized void update() {
        /* Our key event instance. */
        Event pEvent;
        /* Iterate all key events that have been fired since last update and send them to event handlers. */
        while(this.vecKeyEvents.size() > 0) {
            // Events are dispatched oldest first, and each is removed only after fireEvent
            // returns.
            Key pKey = this.vecKeyEvents.elementAt(0);
            // An unknown iAction leaves the event null, and null is still passed to fireEvent.
            pEvent = null;
            switch(pKey.iAction) {
                /* In case we have a key-pressed event. */
                case Keys.ACTION_KEY_PRESSED:
                    /* Create the event from our key instance. */
                    pEvent = new Event(Keys.class.getCanonicalName(), "pressKey", "", pKey);
                    /* Tag this key as already processed. */
                    pKey.bHandled = true;
                    // Setting bHandled here lets a later releaseKey queue a release event for this
                    // key.
                    break;
                case Keys.ACTION_KEY_RELEASED:
                    /* Create the event from our key instance. */
                    pEvent = new Event(Keys.class.getCanonicalName(), "releaseKey", "", pKey);
                    /* Tag this key as already processed. */
                    pKey.bHandled = true;
                    break;
                case Keys.ACTION_KEY_TYPED:
                    /* Create the event from our key instance. */
                    pEvent = new Event(Keys.class.getCanonicalName(), "typeKey", "", pKey);
                    /* Tag this key as already processed. */
                    pKey.bHandled = true;
                    break;
            }
            /* Finally send this event to event handlers. */
            this.pDevice.fireEvent(pEvent);
            /* Remove the key from our key-events vector. */
            this.vecKeyEvents.removeElementAt(0);
        }
    }

    /** \brief Returns the singleton instance of the input-key-handling class.
     *  \return Keys instance.
     */
    public static Keys getSingleton() {
        // Returns null until the first Keys is constructed.
        return Keys.pSingleton;
    }

    /** \brief Returns whether given key is currently pressed.
     *  \param iKey The key to be checked.
     *  \return True if current key is pressed, false otherwise.
     */
    public synchronized boolean isKeyPressed(int iKey) {
        /* Iterate through all the keys. */
        for(int i = this.vecPressedKeys.size() - 1; i >= 0; i--) {
            /* Get the Key instance. */
            Key pKey = this.vecPressedKeys.elementAt(i);
            /* Compare both keys. */
            if((pKey.iValue == iKey) || (pKey.iGameAction == iKey))
                return true;
        }
        /* Could not find the given key. */
        return false;
    }

    /** \brief Returns the number of currently pressed keys.
     *  \return Number of pressed keys.
     */
    public int getNumberOfPressedKeys() {
        // Counts keys held right now, not queued events.
        return this.vecPressedKeys.size();
    }

    /** \brief Returns the key instance of indexed pressed key.
     *  \param iIndex The index of the pressed key.
     *  \return Key instance of pressed key with given index.
     */
    public Key getPressedKey(int iIndex) {
        // Indices outside 0 to size minus one return null.
        return (iIndex >= 0 && iIndex <= this.getNumberOfPressedKeys() - 1) ? this.vecPressedKeys.elementAt(iIndex) : null;
    }
      
    /** \brief Returns whether the given event is fired solely from this module.
     *  \param pEvent Instance of a fired event.
     *  \return Whether this module fired the event or not.
     */
    public static boolean isEventSender(Event pEvent) {
        /* First check if the source of the event is from this module. */
        if(pEvent.getModuleName().compareTo(Keys.class.getCanonicalName()) != 0) {
            // Matches only events whose module name equals this class's canonical name, as set in
            // update.
            return false;
        }
        /* Return true - this module has fired the event. */
        return true;
    }

    /** \brief Keys that are currently pressed. */
    Vector<Key> vecPressedKeys;
    
    /** \brief Fired key events. */
    Vector<Key> vecKeyEvents;

    /** \brief Singleton instance of the class. */
    private static Keys pSingleton = null;

    /** \brief Reference to device. */
    private Device pDevice;
         
}
