package simple.events;

import simple.debug.DebugOutput;

/** \brief  A class that holds information about a particular event.
 *  
 *  There are various events fired by SIMPLE engine or by developer in his code.
 *  By using this class you will hold important event information passed by event handlers.
 *  Mostly for internal usage.
 *
 *  \ingroup events
 *
 */
public class Event {

    /** \brief Constructor.
     *  \param strModuleName Name of the module fired the event.
     *  \param strMethodName Name of the method fired the event.
     *  \param strMessage Optional textual message.
     *  \param data Optional data for event.
     */
    public Event(String strModuleName, String strMethodName, String strMessage, Object data) {
        /* Output debug information if needed. */
        DebugOutput.trace(DebugOutput.DEBUG_LEVEL_SIMPLE_PLATFORM_CALL, "SIMPLE", "Event(\"" + strModuleName + "\", \"" + strMethodName + "\", \"" + strMessage + "\", data)");
        /* Initialize vars. */
        this.strModuleName = strModuleName;
        // The stored strings are kept as passed, so the getters return null if null was given, not
        // an empty string.
        this.strMethodName = strMethodName;
        // Event sources in this program pass an empty string here.
        this.strMessage = strMessage;
        // Key and pointer queues put the Key or Pointer object itself here, so handlers receive
        // the live object.
        this.data = data;
        // Every event starts unhandled; only setHandled changes the flag.
        this.bHandled = false;
    }

    /** \brief Destructor.
     */
    @Override
    public void finalize() {

    }

    /** \brief Returns the module name that caused this event.
     *  \return Module name or empty string.
     */
    public String getModuleName() {
        // Keys.isEventSender and Pointers.isEventSender compare this value, so it must not be null
        // for those checks.
        return this.strModuleName;
    }

    /** \brief Returns the method name that caused this event.
     *  \return Method name or empty string.
     */
    public String getMethodName() {
        // Holds the queuing method's name, such as pressKey or dragPointer, which handlers use to
        // tell actions apart.
        return this.strMethodName;
    }

    /** \brief Returns the message of this event.
     *  \return Message or empty string.
     */
    public String getMessage() {
        // Returned exactly as given to the constructor, which may be null.
        return this.strMessage;
    }

    /** \brief Returns the additional data attached to this event.
     *  \return Data or null.
     */
    public Object getData() {
        // Cast by handlers to Key or Pointer depending on the module name.
        return this.data;
    }

    /** \brief Use this to mark whether this event is handled.
     *  \param bHandled Set to true or false.
     */
    public void setHandled(boolean bHandled) {
        // The flag is only stored here; the engine's dispatch loops never read it.
        this.bHandled = bHandled;
    }

    /** \brief Returns whether this event is handled.
     *  \return bHandled flag.
     */
    public boolean getHandled() {
        // Reports the last value set, false after construction.
        return this.bHandled;
    }

    /** \brief Module name which caused this event. */
    private String strModuleName;

    /** \brief Method name which caused this event. */
    private String strMethodName;

    /** \brief Event message. */
    private String strMessage;

    /** \brief If event is arbitrary additional data object. */
    private Object data;

    /** \brief If event is handled. */
    private boolean bHandled;

}
