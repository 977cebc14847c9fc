package simple.input;

/** \brief  A class that holds additional information about a key.
 * 
 *  It is used when you want a deeper information about one of the keys of your device. Mostly for internal usage.
 *
 *  \ingroup input
 *
 */
public class Key {

    /** \brief Index of key. */
    public int iIndex;

    /** \brief Value (Android key code). */
    public int iValue;

    /** \brief Game action of the key. */
    public int iGameAction;

    /** \brief Action as key. */
    public int iAction;

    /** \brief Whether this key is handled in events. */
    public boolean bHandled;
}
