package simple;

/**
 * <b>(internal)</b> 
 * <p>
 * Contains the constant values defining the version of 
 * this edition of the SIMPLE library and its copyright.
 */
public class version
{
	/** The string representation of the version number. **/
	public static final String SIMPLE_VERSION   = "0.8.35";
	/** The last update date expressed as a string. **/
	public static final String SIMPLE_LASTUPDATE = "2013/2/18";
	/** The copyright header. **/
	public static final String SIMPLE_COPYRIGHT = "(C)Acme Games 2010-2013";

}
