package simple.input;

import android.util.SparseArray;

import java.util.Vector;

import simple.core.Device;
import simple.events.Event;

/** \brief  A class that holds information about multi-touch (pointers) sensitive mobile devices.
 * 
 *  It is used when you want a deeper information about a mobile device with advanced pointer support. Mostly for internal usage.
 *
 *  \ingroup input
 *
 */
public class Multitouch {

    /* Action pointers. */
    public static final int ACTION_POINTER_MOVED = 1;
    /**
     * Unlike Pointers, no coordinate rotation is done here; positions are stored as given.
     */
    public static final int ACTION_POINTER_PRESSED = 2;
    public static final int ACTION_POINTER_RELEASED = 3;
	public static final int ACTION_POINTER_DRAGGED = 4;

    /** \brief Constructor.
     *  \param device Reference to a Device instance.
     */
    public Multitouch(Device device) {
        /* Initialize values. */
        Multitouch.singleton = this;
        // The device reference is static, so constructing another instance changes where every
        // instance's update fires events.
        Multitouch.device = device;
        // SparseArray keys pointers by their integer index without boxing.
        this.mapActivePointers = new SparseArray< Pointer >();
        this.vecPointerEvents = new Vector< Pointer >();
    }

    /** \brief Returns the singleton instance of the multi-touch-handling class.
     *  \return Multitouch instance.
     */
    public static Multitouch getSingleton() {
        // Returns null until the first Multitouch is constructed.
        return Multitouch.singleton;
    }

    public void addPointer( int idx, int x, int y ) {
    	// Any new input marks the state as not updated until update drains the queue.
    	bUpdated = false;
    	pointer = new Pointer();
    	pointer.iPositionX = x;
    	pointer.iPositionY = y;
    	pointer.iAction = Multitouch.ACTION_POINTER_PRESSED;
    	// A new pointer under an existing index replaces the old one in the active map.
    	mapActivePointers.put( idx, pointer );
    	queuePointer();
    }

    /** Queues a copy, so a queued event keeps its action and position when the pointer changes. */
    private void queuePointer() {
    	Pointer pEvent = new Pointer();
    	pEvent.copy( pointer );
    	vecPointerEvents.add( pEvent );
    }
    
    public void removePointer( int idx ) {
    	bUpdated = false;
    	// An unknown index returns null here and the next line throws NullPointerException.
    	pointer = mapActivePointers.get( idx );
    	pointer.iAction = Multitouch.ACTION_POINTER_RELEASED;
    	queuePointer();
    	mapActivePointers.remove( idx );
    }
    
    public void dragPointer( int idx, int x, int y ) {
    	bUpdated = false;
    	// Drags for unknown indices are ignored without creating a pointer.
    	pointer = mapActivePointers.get( idx );
    	if ( pointer != null ) {
    		pointer.iPositionX = x;
    		pointer.iPositionY = y;
    		pointer.iAction = Multitouch.ACTION_POINTER_DRAGGED;
    		queuePointer();
    	}
    }

    /** \brief Dispatches the pointer-events that have been fired since last update. Note: SIMPLE code should never call this method.
     */
    public void update() {
        /* Our pointer event instance. */
        Event pEvent;
        /* Iterate all pointer events that have been fired since last update and send them to event handlers. */
        while(this.vecPointerEvents.size() > 0) {
            // Events are dispatched as simple.input.Pointers, so Pointers.isEventSender returns
            // true for them.
            Pointer pPointer = this.vecPointerEvents.elementAt(0);
            pEvent = null;
            switch(pPointer.iAction) {
                case Multitouch.ACTION_POINTER_MOVED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "movePointer", "", pPointer);
                    break;
                case Multitouch.ACTION_POINTER_PRESSED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "pressPointer", "", pPointer);
                    break;
                case Multitouch.ACTION_POINTER_RELEASED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "releasePointer", "", pPointer);
                    break;
                case Multitouch.ACTION_POINTER_DRAGGED:
                    /* Create the event from our pointer instance. */
                    pEvent = new Event("simple.input.Pointers", "dragPointer", "", pPointer);
                    break;
            }
            
            /* Finally send this event to event handlers. */
            Multitouch.device.fireEvent(pEvent);
            /* Remove the pointer from our pointer-events vector. */
            this.vecPointerEvents.removeElementAt(0);
        }
        // Set only after the whole queue is dispatched; input arriving during dispatch resets it
        // to false.
        bUpdated = true;
    }
    
    public boolean canBeUpdated() {
    	// True once update has drained the queue and no new input has arrived since.
    	return bUpdated;
    }
    

    /** \brief Whether all queued pointer events have been dispatched. */
    private boolean bUpdated = false;

    /** \brief Currently pressed pointers. */
    private SparseArray<Pointer> mapActivePointers;
    /**
     * This scratch field is static and shared by all instances.
     */
    private static Pointer pointer;

    /** \brief Fired pointer events. */
    private Vector<Pointer> vecPointerEvents;

    /** \brief Singleton instance of the class. */
    private static Multitouch singleton = null;

    /** \brief Reference to device. */
    private static Device device;
}
