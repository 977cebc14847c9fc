/*
 * Builds the key, pointer, file, audio and screen subsystems for one Application, then registers
 * itself as the static singleton and stores named properties. Application's main loop calls
 * update() to poll input, while fireEvent() and stopApplication() relay back to the owning
 * application. Each property name maps to one DeviceProperty with separate string, long and data
 * slots, so the typed setters and getters share that one entry per name.
 */
package simple.core;

import java.util.Hashtable;
import java.util.Locale;

import simple.audio.AudioSystem;
import simple.events.Event;
import simple.input.Keys;
import simple.input.Pointers;
import simple.output.FileSystem;
import simple.video.Screen;

public class Device
{
	/** Singleton **/
	private static Device singleton = null;

	/** Application handling this device. **/
	private Application application = null;

	private Keys pKeys = null;

	private Pointers pPointers = null;

	private AudioSystem pAudioSystem = null;

	private FileSystem pFileSystem = null;

	private Screen pScreen = null;

	/** Device properties by name. **/
	private Hashtable mapDeviceProperties;

	/**
	 * Creates the device and its subsystems.
	 * @param application
	 * 		The application.
	 */
	public Device( Application application )
	{
		this.application = application;

		mapDeviceProperties = new Hashtable();

		pKeys = new Keys( this );

		pPointers = new Pointers( this );

		pFileSystem = new FileSystem( this );

		pAudioSystem = new AudioSystem( this );

		pScreen = new Screen( this );

		Locale pDefaultLocale = Locale.getDefault();
		// Keeps the first two characters of the locale string, so "en_US" gives "en"; a locale
		// string shorter than two characters makes substring throw.
		String strLocaleLang = pDefaultLocale.toString().substring( 0, 2 );
		// Write the "locale" value
		setPropertyAsString( "locale", strLocaleLang );

		// Set only after all subsystems are built, so getSingleton() returns null until the first
		// constructor finishes, and a later Device replaces the earlier one.
		singleton = this;
	}

	protected void finalize() throws Throwable
	{
		pKeys = null;
		pPointers = null;
		pFileSystem = null;
		pScreen = null;
		pAudioSystem = null;

		System.gc();
	}

	public static Device getSingleton()
	{
		return singleton;
	}

	/**
	* Updates the keys and pointers.
	*/
	void update()
	{
		// Application's loop calls this on every pass before checking elapsed ticks, so input is
		// polled even on passes where update() is not yet due.
		pKeys.update();
		pPointers.update();
	}

	/**
	* Stops the running application by relaying the order to 
	* the running application.
	*/
	void stopApplication()
	{
		// Application.stop() runs onStop() and then System.exit(0), so this call does not return
		// to its caller.
		application.stop();
	}

	public void setPropertyAsString( String strPropertyName, String strPropertyValue )
	{
		DeviceProperty pDeviceProperty;

		// Reusing an existing entry leaves its other slots untouched: after
		// setPropertyAsString("locale", "en"), setPropertyAsLong("locale", 5) keeps
		// getPropertyAsString("locale") returning "en".
		if ( mapDeviceProperties.containsKey( strPropertyName ) )
		{
			pDeviceProperty = (DeviceProperty)mapDeviceProperties.get( strPropertyName );
		}
		else
		{
			pDeviceProperty = new DeviceProperty();
			mapDeviceProperties.put( strPropertyName, pDeviceProperty );
		}
		pDeviceProperty.strValue = strPropertyValue;
	}

	public String getPropertyAsString( String strPropertyName )
	{
		return mapDeviceProperties.containsKey( strPropertyName ) ?
			  ( (DeviceProperty)mapDeviceProperties.get( strPropertyName ) ).strValue : null;
	}

	public void setPropertyAsLong( String strPropertyName, long lPropertyValue )
	{
		DeviceProperty pDeviceProperty;

		if ( mapDeviceProperties.containsKey( strPropertyName ) )
		{
			pDeviceProperty = (DeviceProperty)mapDeviceProperties.get( strPropertyName );
		}
		else
		{
			pDeviceProperty = new DeviceProperty();
			mapDeviceProperties.put( strPropertyName, pDeviceProperty );
		}
		pDeviceProperty.lValue = lPropertyValue;
	}

	public long getPropertyAsLong( String strPropertyName )
	{
		// A missing name returns 0L, the same value as a stored 0, so callers cannot tell the two
		// apart here.
		return mapDeviceProperties.containsKey( strPropertyName ) ? ( (DeviceProperty)mapDeviceProperties.get( strPropertyName ) ).lValue : 0L;
	}

	public void setPropertyAsData( String strPropertyName, Object pPropertyValue )
	{
		DeviceProperty pDeviceProperty;

		if ( mapDeviceProperties.containsKey( strPropertyName ) )
		{
			pDeviceProperty = (DeviceProperty)mapDeviceProperties.get( strPropertyName );
		}
		else
		{
			pDeviceProperty = new DeviceProperty();
			mapDeviceProperties.put( strPropertyName, pDeviceProperty );
		}
		pDeviceProperty.pData = pPropertyValue;
	}

	public Object getPropertyAsData( String strPropertyName )
	{
		return mapDeviceProperties.containsKey( strPropertyName ) ? ( (DeviceProperty)mapDeviceProperties.get( strPropertyName ) ).pData : null;
	}

	/**
	* Retrieves the device associated screen.
	* @return
	* 		Screen.
	*/
	public Screen getScreen()
	{
		return pScreen;
	}

	/**
	* Retrieves the device associated keys.
	* @return
	* 		{@link simple.input.Keys Keys}.
	*/
	public Keys getKeys()
	{
		return pKeys;
	}

	/**
	* Retrieves the device associated pointer system. 
	* @return
	* 		A reference to the object which manages 
	* 		the input pointers of the platform.
	*/
	public Pointers getPointers()
	{
		return pPointers;
	}

	public AudioSystem getAudioSystem()
	{
		return pAudioSystem;
	}

	public FileSystem getFileSystem()
	{
		return pFileSystem;
	}

	public void fireEvent( Event pEvent )
	{
		// Delivered right away on the calling thread, with no queueing.
		application.onEventFired( pEvent );
	}

	public long getTicks()
	{
		return System.currentTimeMillis();
	}

	public void sleep( long lMilliseconds )
	{
		try
		{
			// If interrupted, the exception is printed and the method returns early.
			Thread.sleep( lMilliseconds );
		}
		catch ( InterruptedException e )
		{
			e.printStackTrace();
		}
	}

}
