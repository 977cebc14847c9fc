package simple.input;

/** \brief  A class that holds information about mobile device pointers (touch screen styluses).
 * 
 *  It is used when you want a deep information about one of the pointers of your device. Mostly for internal usage.
 *
 *  \ingroup input
 *
 */
public class Pointer {
    
    /** \brief Identifier of pointer. */
    public int iKey;

    /** \brief Horizontal position of pointer. */
    public int iPositionX;

    /** \brief Vertical position of pointer. */
    public int iPositionY;

    /** \brief Raw value. */
    public int iValue;

    /** \brief Action as pointer. */
    public int iAction;

    /** \brief Index of screen pointer belongs to. */
    public int iScreenIndex;

    /** \brief Constructor. All values are set to -1 as default.
     */
    public Pointer() {
        // -1 marks every field as not yet set.
        this.iKey = this.iPositionX = this.iPositionY
            = this.iValue = this.iAction = this.iScreenIndex = -1;
    }

    /** \brief Copies all values of the given pointer object into this one.
     *  \param pInstance The pointer instance to copy from.
     */
    public void copy(Pointer pInstance) {
        // A field-by-field copy, so queued events stay fixed when the active pointer changes
        // later.
        this.iKey = pInstance.iKey;
        this.iPositionX = pInstance.iPositionX;
        this.iPositionY = pInstance.iPositionY;
        this.iValue = pInstance.iValue;
        this.iAction = pInstance.iAction;
        this.iScreenIndex = pInstance.iScreenIndex;
    }   
    
}
