package simple.debug;

/** \brief  A class that implements methods for outputting debug information.
 *
 *  \ingroup base_utils
 *
 */
public class DebugOutput {

    /* Debug levels. */
    public static final int DEBUG_LEVEL_SYSTEM               = 0; ///< This will be always displayed.
    /**
     * Levels at or below DEBUG_LEVEL_SYSTEM bypass the threshold check in every trace method and
     * always print.
     */
    public static final int DEBUG_LEVEL_SIMPLE_PLATFORM_CALL = 1; ///< This will correspond to platform calls.
    /**
     * With the default threshold of 10 this level is filtered out; setDebugLevel(2) or lower makes
     * it print.
     */
    public static final int DEBUG_LEVEL_SIMPLE_CALL          = 2; ///< Every SIMPLE call.

    /* Debug level limit. If DEBUG_LEVEL is lower than iDebugLevel outputs will be skipped. */
    private static int iDebugLevel = 10;

    /** \brief String to output. */
    private static String strOutput;

    /** \brief Nesting level. */
    private static int iIndentLevel = 0;

    /** \brief Used in synchronization to avoid multiple outputs at the same time. */
    private static boolean bAlreadyInTrace = false;

    /** \brief Returns the string of --- according to the current indent level.
     *  \return String contains various --- and the text
     */
    private static String getIndentString() {
        // The result always starts with one space; each nesting level adds three dashes and a
        // trailing space follows only when the level is above zero. Level 2 gives " ------ ",
        // level 0 gives " ".
        String sIndentString = " ";
        // A negative level, reached by more traceOut than traceIn calls, skips the loop and yields
        // a single space.
        for (int i = 0; i < iIndentLevel; i++)
            sIndentString += "---";
        if (iIndentLevel > 0) sIndentString += " ";
        return sIndentString;
    }

    /** \brief Sets the system debug level.
     *  \param iDebugLevel Debug level.
     *  \return Returns void.
     */
    public static void setDebugLevel(int iDebugLevel) {
        // Messages above DEBUG_LEVEL_SYSTEM print only when their level is at least this value, so
        // the default of 10 hides levels 1 and 2 until it is lowered.
        DebugOutput.iDebugLevel = iDebugLevel;
    }

    /** \brief Returns the system debug level.
     *  \return Debug level.
     */
    public static int getDebugLevel() {
        // Returns the threshold that trace, traceNoIndent, traceIn and traceOut compare each
        // message level against.
        return iDebugLevel;
    }

    /** \brief Prints the string to output stream. Your string will have --- following numbers according to your nested calls.
     *  \param iDebugLevel Debug level.
     *  \param strTag tag for debug output
     *  \param strMessage Output Message.
     *  \return Returns void.
     */
    public static synchronized void trace(int iDebugLevel, String strTag, String strMessage) {
        /* According to DEBUG_LEVEL we decide whether to output or not the string. */
        if (iDebugLevel <= DebugOutput.DEBUG_LEVEL_SYSTEM || iDebugLevel >= DebugOutput.iDebugLevel) {
            /* If we are already in this function output will happen after we return. 
             * We also need synchronization; if function is called from difference threads,
             * we do not allow multiple traces, we wait for current one to be finished. */
            while (DebugOutput.bAlreadyInTrace == true) { }
            // The methods are synchronized, so two threads never print at once.
            DebugOutput.bAlreadyInTrace = true;
            /* Initialize our string with indent characters. */
            DebugOutput.strOutput = DebugOutput.getIndentString() + ">< " + strMessage;
            /* Add tag to string if not empty. */
            if (strTag.length() > 0)
                DebugOutput.strOutput = "[" + strTag + "] " + DebugOutput.strOutput;
            /* Print the string. */
            System.out.println(DebugOutput.strOutput);
            /* Remove synchronization lock. */
            DebugOutput.bAlreadyInTrace = false;
        }
    }

    /** \brief Prints the string to output stream. String will have no indentation.
     *  \param iDebugLevel Debug level.
     *  \param strTag tag for debug output
     *  \param strMessage Output Message.
     *  \return Returns void.
     */
    public static synchronized void traceNoIndent(int iDebugLevel, String strTag, String strMessage) {
        /* According to DEBUG_LEVEL we decide whether to output or not the string. */
        if (iDebugLevel <= DebugOutput.DEBUG_LEVEL_SYSTEM || iDebugLevel >= DebugOutput.iDebugLevel) {
            /* If we are already in this function output will happen after we return. 
             * We also need synchronization; if function is called from difference threads,
             * we do not allow multiple traces, we wait for current one to be finished. */
            while (DebugOutput.bAlreadyInTrace == true) { }
            // strTag must not be null, because length() is called on it just below; an empty tag
            // leaves the message without a bracketed prefix.
            DebugOutput.bAlreadyInTrace = true;
            /* Take the message as is, without indent characters. */
            DebugOutput.strOutput = strMessage;
            /* Add tag to string if not empty. */
            if (strTag.length() > 0)
                DebugOutput.strOutput = "[" + strTag + "] " + DebugOutput.strOutput;
           /* Print the string. */
            System.out.println(DebugOutput.strOutput);
            /* Remove synchronization lock. */
            DebugOutput.bAlreadyInTrace = false;
        }
    }

    /** \brief Prints the string to output stream. String will start with >> and following outputs get one more indentation.
     *  \param iDebugLevel Debug level.
     *  \param strTag tag for debug output
     *  \param strMessage Output Message.
     *  \return Returns void.
     */
    public static synchronized void traceIn(int iDebugLevel, String strTag, String strMessage) {
        /* According to DEBUG_LEVEL we decide whether to output or not the string. */
        if (iDebugLevel <= DebugOutput.DEBUG_LEVEL_SYSTEM || iDebugLevel >= DebugOutput.iDebugLevel) {
            /* Wait in case multiple traces are triggered from different threads. */
            while (DebugOutput.bAlreadyInTrace == true) { }
            /* Mark we are in output routine. */
            DebugOutput.bAlreadyInTrace = true;
            /* Initialize our string with indent characters. */
            DebugOutput.strOutput = DebugOutput.getIndentString() + ">> " + strMessage;
            /* Add tag to string if not empty. */
            if (strTag.length() > 0)
                DebugOutput.strOutput = "[" + strTag + "] " + DebugOutput.strOutput;
            /* Print the string. */
            System.out.println(DebugOutput.strOutput);
            /* Increase our indent level. */
            DebugOutput.iIndentLevel = DebugOutput.iIndentLevel + 1;
            /* Remove synchronization lock. */
            DebugOutput.bAlreadyInTrace = false;
        }
    }

    /** \brief Prints the string to output stream. String will start with <<.
     *  \param iDebugLevel Debug level.
     *  \param strTag tag for debug output
     *  \param strMessage Output Message.
     *  \return Returns void.
     */
    public static synchronized void traceOut(int iDebugLevel, String strTag, String strMessage) {
        /* According to DEBUG_LEVEL we decide whether to output or not the string. */
        if (iDebugLevel <= DebugOutput.DEBUG_LEVEL_SYSTEM || iDebugLevel >= DebugOutput.iDebugLevel) {
            /* First we will decrease the indent level, as traceIn raised it, to avoid using the above function to get the string.
             * That way string will have one indentation less. */
            DebugOutput.iIndentLevel = DebugOutput.iIndentLevel - 1;
            /* Wait in case multiple traces are triggered from different threads. */
            while (DebugOutput.bAlreadyInTrace == true) ;
            /* Mark we are in output routine. */
            DebugOutput.bAlreadyInTrace = true;
            /* Initialize our string with indent characters. */
            DebugOutput.strOutput = DebugOutput.getIndentString() + "<< " + strMessage;
            /* Add tag to string if not empty. */
            if (strTag.length() > 0)
                DebugOutput.strOutput = "[" + strTag + "] " + DebugOutput.strOutput;
            /* Print the string. */
            System.out.println(DebugOutput.strOutput);
            /* Remove synchronization lock. */
            DebugOutput.bAlreadyInTrace = false;
        }
    }

}
