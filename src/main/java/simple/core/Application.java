package simple.core;

import inlogic.android.app.InlogicSimpleActivity;

import simple.debug.DebugOutput;
import simple.events.Event;
import simple.version;
import simple.video.Screen;

/**
 * Class which represents the current running application on this device and holds its main info.
 * <b>IMPORTANT</b> The class can be extended for personal requirements.
 */
public abstract class Application
{
	/** Current application focus state **/
	public static boolean bApplicationPaused;
	/** Current application running state **/
	private boolean bApplicationActive;
	/** Singleton **/
	private static Application pSingleton = null;
	private Device pDevice = null;
	/** Last refresh actual tick leap (in milliseconds)**/
	private long lRealUpdateTicks;
	/** Milliseconds between two updates. **/
	private long lUpdateTicks;
	/** Last tick's refresh. **/
	private long lLastTicks;
	/** Updates per second required. **/
	private int iUpdatesPerSecond;

	/** Update Timing Counter. **/
	private static long lUpdateCounter;

	/**
	 * Creates a new Application executing the setup and variable initialization for the system.
	 */
	public Application()
	{
		// The level is set before the first trace so the version banner is filtered by it.
		DebugOutput.setDebugLevel( 0 );
		DebugOutput.traceNoIndent( 0, "SIMPLE", "SIMPLE Version : " + version.SIMPLE_VERSION + " [" + version.SIMPLE_LASTUPDATE + "] " + version.SIMPLE_COPYRIGHT );
		DebugOutput.traceIn( 2, "SIMPLE", "Application.Application()" );
		pSingleton = this;
		DebugOutput.trace( 2, "SIMPLE", "pSingleton = " + pSingleton.toString() );

		// The device builds all subsystems, so it must exist before start() reads its ticks.
		pDevice = new Device( this );
		lUpdateCounter = 0;

		// 30 updates per second gives 1000 / 30 = 33 ms between updates, by integer division.
		setUpdatesPerSecond( 30 );

		// The main loop does not run until start() is called.
		bApplicationActive = false;
		bApplicationPaused = false;

		DebugOutput.traceOut( 2, "SIMPLE", "Application.Application()" );
	}

	private void deviceUpdate()
	{
		pDevice.update();
	}

	protected void finalize() throws Throwable
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Application.~Application()" );
		pDevice = null;

		System.gc();

		DebugOutput.traceOut( 2, "SIMPLE", "Application.~Application()" );
	}

	/**
	 * Get the singleton instance of the {@link Application} class.
	 * @return
	 * 		The singleton instance.
	 */
	public static Application getSingleton()
	{
		return pSingleton;
	}

	/**
	 * Changes the application update rate, defined as the number of updates per second.
	 * @param iUpdatesPerSecond
	 * 		The updates-per-second rate, specifying the number of {@link #update()} calls
	 * 		issued per second.
	 */
	public void setUpdatesPerSecond( int iUpdatesPerSecond )
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Application.setUpdatesPerSecond(" + Integer.toString( iUpdatesPerSecond ) + ")" );
		this.iUpdatesPerSecond = iUpdatesPerSecond;
		// Integer division: rates above 1000 give 0 ms, so update() runs on every loop; a rate of
		// zero throws ArithmeticException.
		lUpdateTicks = 1000 / iUpdatesPerSecond;
		DebugOutput.traceOut( 2, "SIMPLE", "Application.setUpdatesPerSecond()" );
	}

	/**
	 * Returns the number of updates per second for this Application.
	 * @return
	 * 		The number of updates per second.
	 */
	public int getUpdatesPerSecond()
	{
		return iUpdatesPerSecond;
	}
	
	/**
	 * Returns the number of milliseconds measured by the main loop 
	 * since the last {@link #update()} call.
	 * 
	 * @return A long integer value.
	 */
	public long getRealTicksPerUpdate()
	{
		return lRealUpdateTicks;
	}
	
	/**
	* Returns the number of updates issued from the start of the application.
	* @return
	* 		The number of {@link #update()} method calls issued since the application
	* 		was started.
	 */
	public static long getUpdateCounter()
	{
		return lUpdateCounter;
	}
	
	/**
	* Returns a reference to the Device managing the system's hardware.
	* @return
	* 		The device of this application.
	 */
	public Device getDevice()
	{
		return pDevice;
	}

	/**
	* Calls '{@link #onStart()}' and starts a new thread for the application refresh loop.
	 */
	public void start()
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Application.start()" );

		onStart();

		// We reactivate the main loop.
		bApplicationActive = true;

		// Taking the tick count here keeps the first update from firing at once on a stale time.
		lLastTicks = pDevice.getTicks();

		lUpdateCounter = 0;

		// Main loop: updates the device input and calls update() at the configured rate.
		Runnable pRunnable = new Runnable()
		{
			public void run()
			{
				// Runs at least once, so one device update happens even if stop() was already
				// called.
				do
				{
					deviceUpdate();
					
					long lActualTicks = pDevice.getTicks();
					// lRealUpdateTicks is also written on passes that skip update(), so readers
					// see the latest measured gap.
					lRealUpdateTicks = lActualTicks - lLastTicks;
					if ( lRealUpdateTicks >= lUpdateTicks )
					{
						lLastTicks = lActualTicks;
						update();
						lUpdateCounter++;
					}
				} while ( bApplicationActive );

				// The activity is finished only once the loop sees bApplicationActive go false.
				InlogicSimpleActivity.DEFAULT_ACTIVITY.finish();
			}
		};

		Thread pRunThread = new Thread( pRunnable );
		pRunThread.start();

		DebugOutput.traceOut( 2, "SIMPLE", "Application.start()" );
	}

	/**
	 * Force this application to leave the main cycle and stop.
	 */
	public void stop()
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Application.stop()" );
		onStop();

		// The process exits straight away, so the loop thread never reaches its own exit and the
		// trace below is never run.
		bApplicationActive = false;
		// Force exit
		System.exit( 0 );

		DebugOutput.traceOut( 2, "SIMPLE", "Application.stop()" );
	}

	public void pause()
	{
		DebugOutput.traceIn( 2, "SIMPLE", "Application.pause()" );
		onPause();

		// Pausing does not stop the main loop; update() keeps running and only repaintScreen
		// checks this flag.
		bApplicationPaused = true;

		DebugOutput.traceOut( 2, "SIMPLE", "Application.pause()" );
	}
	
	public void resume()
	{
		// Resume does nothing unless pause was called first, so onResume is never called twice in
		// a row.
		if ( bApplicationPaused )
		{
			DebugOutput.traceIn( 2, "SIMPLE", "Application.resume()" );

			bApplicationPaused = false;
			onResume();

			DebugOutput.traceOut( 2, "SIMPLE", "Application.resume()" );
		}
	}

	/**
	 * Repaints the screen unless the application is paused.
	 */
	public void repaintScreen()
	{
		if ( bApplicationPaused == false )
		{
			Screen pScreen = pDevice.getScreen();
			pScreen.repaint();
		}
	}
	
	/**
	 * The update method called by the main loop at the configured updates-per-second rate.
	 */
	public abstract void update();

	/**
	 * The display render method.
	 * @param pScreen
	 * 		The screen used for the display-repaint process.
	 */
	public abstract void paintScreen( Screen pScreen );
	
	/**
	 * Called when this application is started.
	 */
	public void onStart()
	{
	}

	/**
	 * Called when this application is about to stop its execution.
	 */
	public void onStop()
	{
	}

	/**
	 * Called when this application is paused.
	 */
	public void onPause()
	{
	}

	/**
	 * Called when a paused application is resumed.
	 */
	public void onResume()
	{
	}

	/**
	 * Method fired whenever an event is triggered.
	 * @param pEvent
	 * 		Event fired.
	 */
	public void onEventFired( Event pEvent )
	{
	}

}
