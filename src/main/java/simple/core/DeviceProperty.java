package simple.core;

/**
 * One named device property; Device keeps one record per name and each set method changes only
 * its own field.
 */
class DeviceProperty
{
	String strValue = null;

	/**
	 * Stays 0 until set, so an unset number property reads as 0.
	 */
	long lValue = 0L;

	Object pData = null;
}
