/*
 * Hosts an application whose class is named in a properties asset. A splash layout stays up until
 * its view has a nonzero width; then a background thread builds the application and starts it. The
 * device screen is mapped onto the closest registered logical resolution, and static getters
 * expose the scale and centering gaps. Lifecycle callbacks pause and resume the application, hold
 * a full wake lock while resumed unless disabled, and track screen and stop flags. invokeAndWait
 * runs code on the thread that ran onCreate and blocks until it finishes, and a text-entry dialog
 * takes its setup from static fields and reports to a callback.
 */
package inlogic.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import inlogic.android.lcdui.Toolkit;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import simple.core.Application;
import simple.core.Device;

import sk.minotra.j2ab.R;

/**
 * Most state is static, so the loaded application and the chosen display mapping outlive a single
 * activity instance, while DEFAULT_ACTIVITY always points at the most recently constructed one.
 */
public class InlogicSimpleActivity extends Activity implements Toolkit {
    
    /**
     * Key in application.properties whose value is the fully qualified class name that
     * createSimpleApplication instantiates.
     */
    private static final String MIDLET_PROPERTY =    "midlet";
    private static final String SYSTEM_OUT =         "System.out";
    private static final String SYSTEM_ERR =         "System.err";    
    private static final String APPLICATION_PROPERTIES =     "application.properties";
    
    /**
     * Assigned in the constructor; openDialog_textEntry and the delayed posts in onPause and
     * onResume go through it, so they act on the most recently constructed activity.
     */
    public static InlogicSimpleActivity DEFAULT_ACTIVITY;

    private PowerManager pPowerManager = null;
    private PowerManager.WakeLock pWakeLock = null;
    /**
     * Monitor shared by invokeAndWait and the wrapper runnable it posts: the caller waits on it
     * and the wrapper notifies it after running.
     */
    private Object lock = new Object();    
    private BroadcastReceiver pReceiver = null;
    /**
     * onResume returns early while this is true, skipping the application resume, the wake lock
     * acquire and the flag resets at its end.
     */
    public boolean bScreenLocked = false;
    public boolean bUserPresent = true;
    public boolean bAppStopped = false;
    /**
     * Set on the first pause or stop and never cleared in this class; being static, it survives a
     * new activity instance.
     */
    public static boolean bAppStoppedBefore = false;
    /**
     * While true, no code in this class acquires or releases the wake lock.
     */
    public static boolean bDisableWakeLock = false;
    private static DialogConfirmCallback dialogConfirmCallback = null;
    /**
     * When empty, onCreateDialog installs no input filter, so neither the character set nor the
     * iDialogMaxEditTextLen limit is applied.
     */
    public static String strAcceptedChars = "";
    /**
     * Carries the initial text into the dialog and, after OK, the text the user confirmed.
     */
    public static String strDialogEditedText = "";
    public static int iDialogMaxEditTextLen = 8;
    private static CharSequence strDialogTitle;    

    // display magic :)
    private static Vector<DisplayResolution> vecSupportedResolutions = new Vector<DisplayResolution>();
    /**
     * Chosen on the first getScreenWidth or getScreenHeight call and then kept, since
     * selectClosestSupportedResolution does nothing once this is non-null.
     */
    private static DisplayResolution pSelectedResolution = null;
    
    /**
     * Factor from logical to view pixels; together with the two gaps it is meaningful only after a
     * resolution has been selected.
     */
    private static double dDisplayScale = 1; 
    public static final int DIALOG_TEXT_ENTRY = 100;
    private static int iDisplayGapLeft = 0;
    private static int iDisplayGapTop = 0;

    /**
     * Static so a loaded application survives activity recreation; onResume uses null here to
     * choose between first load and resume.
     */
    private static Application pApplication;     
    /** Set once the loader thread that creates pApplication has been started. */
    private static boolean bLoaderStarted;

    /**
     * Subtracted from the view height during selection and, when nonzero, added to the top gap.
     */
    private static int iAdMobHeight = 0;
    /**
     * Set in the constructor: true when the platform API level is below 8.
     */
    private static boolean bLowerVersion = false;

    public InlogicSimpleActivity() {
        DEFAULT_ACTIVITY = this;
        bLowerVersion = Build.VERSION.SDK_INT < 8;
    }

    // ---------- display magic methods
    
    private static boolean resolutionSupported(int iWidth, int iHeight) {
        // True when getSupportedResolution finds a registered entry whose equals accepts this
        // pair.
        return getSupportedResolution( iWidth, iHeight) != null;
    }
    
    private static DisplayResolution getSupportedResolution(int iWidth, int iHeight) {
        // Scans from the last entry backwards and returns the first whose equals(width, height)
        // accepts the pair, or null when none does or the list is empty.
        DisplayResolution pDisplayResolution = null;
        for ( int i = vecSupportedResolutions.size()-1 ; i>=0 ; i-- ) {
            if ( vecSupportedResolutions.elementAt(i).equals(iWidth, iHeight) ) {
                pDisplayResolution = vecSupportedResolutions.elementAt(i);
                break;
            }
        }
        
        return pDisplayResolution;
    }
    
    private void selectClosestSupportedResolution() {
        // Needs defaultView to be laid out, because its current width and height are the target
        // that each candidate's getResolutionDelta is measured against.
        if ( pSelectedResolution == null ) {
            int iDisplayWidth = defaultView.getWidth();
            int iDisplayHeight = defaultView.getHeight() - iAdMobHeight; // neskoda banneru
            
            int iDelta = -1;
            for ( int i = vecSupportedResolutions.size()-1 ; i>=0 ; i-- ) {
                // A negative iDelta marks that no candidate has been taken yet; the first one is
                // taken unconditionally.
                if ( iDelta < 0 ) {
                    iDelta = vecSupportedResolutions.elementAt(i).
                        getResolutionDelta(iDisplayWidth, iDisplayHeight);
                    pSelectedResolution = vecSupportedResolutions.elementAt(i);
                } else {
                    int iNewDelta = vecSupportedResolutions.elementAt(i).
                        getResolutionDelta(iDisplayWidth, iDisplayHeight);

                    // Only a strictly smaller delta replaces the pick, and the scan runs
                    // backwards, so on a tie the later-registered resolution wins.
                    if ( iNewDelta < iDelta ) {
                        iDelta = iNewDelta;
                        pSelectedResolution = vecSupportedResolutions.elementAt(i);
                    }
                }
            }
            
            // Reachable only when no resolution was registered, because the loop always picks an
            // entry when the list is non-empty.
            if ( pSelectedResolution == null ) {
                throw new RuntimeException("At least one supported resolution must be defined! Use InlogicSimpleActivity.addSupportedResolution(480, 800)");
            }
            
            dDisplayScale = pSelectedResolution.getScale(iDisplayWidth, iDisplayHeight);
            
            // Centers the scaled area: for example a 480 by 854 view, a 480 by 800 pick and a
            // scale of 1 give a left gap of 0 and a top gap of (854 - 800) / 2 = 27.
            iDisplayGapLeft = (int)((iDisplayWidth - pSelectedResolution.getWidth()*dDisplayScale)/2);
            iDisplayGapTop = (int)((iDisplayHeight - pSelectedResolution.getHeight()*dDisplayScale)/2);
            
            // Pushes the content down by the banner height less one pixel.
            if ( iAdMobHeight != 0 ) {
                iDisplayGapTop += iAdMobHeight-1;
            }
        }
    }
    
    public static int getAdMobHeight() {
        return iAdMobHeight;
    }
    
    public static double getDisplayScale() {
        return dDisplayScale;
    }
    
    public static int getDisplayGapLeft() {
        return iDisplayGapLeft;
    }
    
    public static int getDisplayGapTop() {
        return iDisplayGapTop;
    }
    
    public static void addSupportedResolution(int iWidth, int iHeight) {
        // A pair that is already matched is ignored, so repeated registration adds nothing; at
        // least one pair must be registered before the first screen-size query.
        if ( !resolutionSupported(iWidth, iHeight) ) {
            DisplayResolution pDisplayResolution = new DisplayResolution(iWidth, iHeight);                    
            vecSupportedResolutions.add(pDisplayResolution);
        }
    }
    
    public static void addReplacementResolution(int iWidth, int iHeight, int iNewWidth, int iNewHeight) {
        // Registers the new pair if nothing matches it yet, then records the old pair on that
        // entry through addResolutionToReplace.
        DisplayResolution pReplacingDisplayResolution = getSupportedResolution(iNewWidth, iNewHeight);
        if ( pReplacingDisplayResolution == null ) {
            pReplacingDisplayResolution = new DisplayResolution(iNewWidth, iNewHeight);                    
            vecSupportedResolutions.add(pReplacingDisplayResolution);
        }
        
        pReplacingDisplayResolution.addResolutionToReplace(iWidth, iHeight);
    }    
   
    public static void showAdMob(String sPublisherID, boolean bAlignTop, boolean bStretchRemainingDisplay) {
    }
    public static void hideAdMob() {
    }
    
    public static boolean isLowerVersion() {
        return bLowerVersion;
    }
    
    // ---------- Toolkit
    
    public Application getSimpleApplication()
    {
        // Null until the loader thread started in onResume publishes the instance.
        return pApplication;
    }

    // ---------- Toolkit
    
    private Handler handler;
        
    /**
     * Created in onCreate and bound to the thread that ran it; null before onCreate.
     */
    public Handler getHandler() {
        return handler;
    }
    
    private Thread eventThread;
    
    /**
     * Runs the task directly when already on the event thread, because posting and then waiting
     * there would block the very thread that must run it.
     */
    public void invokeAndWait(final Runnable runnable) {
        if (Thread.currentThread() == eventThread) {
            runnable.run();
        }
        else {
            Runnable r = new Runnable() {
                public void run() {
                    synchronized (lock) {
                        runnable.run();
                        lock.notify();
                    }
                }
            };

            // The caller holds the monitor while posting, and wait releases it, so the wrapper
            // cannot reach notify before the caller is waiting.
            synchronized (lock) {
                handler.post(r);
                try {
                    lock.wait();
                }
                catch (InterruptedException ex) {
                    // After an interrupt the method returns, possibly before the runnable has run.
                    ex.printStackTrace();
                }
            }
        }
    }

    // ---------- Activities
    
    private View defaultView;
    
    public View getDefaultView() {
        return defaultView;
    }
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Captured here so getHandler and invokeAndWait target the thread that ran onCreate.
        handler = new Handler();         
        eventThread = Thread.currentThread();

        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        
        // The splash becomes defaultView; the loader thread polls its width to learn when layout
        // has happened.
        View splash = getLayoutInflater().inflate(R.layout.splash, null, false);
        defaultView = splash;
        setContentView(defaultView);

        pPowerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Created unconditionally; acquired in onResume and released in onPause and onDestroy,
        // with the RuntimeException that release throws when the lock is not held swallowed.
        pWakeLock = pPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");

        // Listens for screen on, screen off and user present; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        pReceiver = new InlogicScreenReceiver();
        registerReceiver(pReceiver, filter);
    }
    
    // ---------- Simple App
    
	private Application createSimpleApplication() {
		Properties properties = new Properties();
		// Reads the class-path resource /assets/application.properties; any failure, including a
		// missing resource, becomes a RuntimeException.
		try (InputStream ins = InlogicSimpleActivity.class.getResourceAsStream("/assets/" + APPLICATION_PROPERTIES)) {
			properties.load(ins);
		} catch (Exception ex) {
			throw new RuntimeException("error loading " + APPLICATION_PROPERTIES, ex);
		}

		String midletClassName = properties.getProperty(MIDLET_PROPERTY);
		
		ClassLoader classLoader = getClassLoader();

		try {
			// Loads and initializes the class with the activity's class loader, then calls its
			// no-argument constructor.
			Class<?> pApplicationClass = Class.forName(midletClassName, true, classLoader);
			Application pApplication = (Application)pApplicationClass.newInstance();

			// Every property, the midlet entry included, is copied into the Device singleton after
			// the constructor has run, so the application's constructor cannot see these values.
			for (Enumeration<Object> enumKeys = properties.keys(); enumKeys.hasMoreElements(); ) {
                        			String sKey=(String)enumKeys.nextElement();
                        			String sValue=properties.getProperty(sKey);
                        
                        			Device.getSingleton().setPropertyAsString(sKey, sValue);
                		        }
                		        
			return pApplication;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("unable to load class " + midletClassName, ex);
		}
    }

    @Override
	protected void onDestroy() {
		System.out.println("onDestroy()");

        // Guarded by the same flag as the acquire in onResume.
        if (!bDisableWakeLock) {
        try {
            pWakeLock.release();
        } catch (RuntimeException ex) {}
        }

        super.onDestroy();

        // The null check and reset keep a second onDestroy from unregistering twice.
        if (pReceiver != null) {
            unregisterReceiver(pReceiver);
            pReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        System.out.println("onPause()");
        bAppStoppedBefore = true;

        try {
            if (!bDisableWakeLock) {
            try {
                pWakeLock.release();
            } catch (RuntimeException ex) {}
            }
        
            // Skipped while the application is still loading; the graphics invalidation runs on
            // the handler's thread 500 ms after the pause.
            if ( pApplication != null ) {
                		pApplication.pause();

                DEFAULT_ACTIVITY.handler.postDelayed(new Runnable() {
                    public void run() {
                        pApplication.getDevice().getScreen()._invalidateGraphics();
                    }
                }, 500);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException("unable to freeze app", ex);
        }
        super.onPause();
    }
        
    @Override
    protected void onResume() {
		super.onResume();
        // First resume. The application is created on a separate thread so the UI thread stays
        // free to lay out the splash view.
        // A later resume before the loader thread has published the instance starts no other.
        if(pApplication == null && !bLoaderStarted) {
            // bLoaderStarted is static and never reset, so at most one loader thread is started
            // per process.
            bLoaderStarted = true;

            Thread threadLoadMIDlet = new Thread(){
                public void run() {
					// Polls every 500 ms until the splash has been laid out, because resolution
					// selection reads the view's size; each round logs the view dimensions.
					while(defaultView.getWidth() == 0) {
						try {
							Thread.sleep(500);
							System.out.println( "W:"+defaultView.getWidth()+",H:"+defaultView.getHeight()+",MW:"+defaultView.getMeasuredWidth()+",MH:"+defaultView.getMeasuredHeight() );
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}

                    // Gives this worker a Looper so code running on it can create Handlers; this
                    // method does not call Looper.loop.
                    Looper.prepare();    

                    // If creation throws, this thread ends with pApplication still null and
                    // bLoaderStarted true, so later resumes neither retry nor resume.
                    Application pApplication = createSimpleApplication();
                    // Publishes the instance in the static field that later lifecycle calls check.
                    InlogicSimpleActivity.pApplication = pApplication;

					if ( pApplication != null ) {
						try {
							// Exceptions from start are only printed.
							pApplication.start();
						} catch(Exception ex) {
                            ex.printStackTrace();
						}
					}
                }
            };
            threadLoadMIDlet.start();
        } 
        else if(pApplication != null) {
            // Returns before the wake lock acquire and the flag resets below.
            if ( bScreenLocked ) {
                System.out.println("je to locknute");
                return;
            }

            // The worker started here only polls and logs the view size; the resume below goes
            // ahead without waiting for it.
            if ( defaultView.getWidth() == 0 ) {
            		
                Thread threadMIDletWorker = new Thread() {
                    public void run() {
                        while(defaultView.getWidth() == 0) {
                            try {
                                Thread.sleep(500);
                                System.out.println( "W:"+defaultView.getWidth()+",H:"+defaultView.getHeight()+",MW:"+defaultView.getMeasuredWidth()+",MH:"+defaultView.getMeasuredHeight() );
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                };
                threadMIDletWorker.start();
            }
            
            try {
                // A failure in resume is rethrown as a RuntimeException without the original as
                // its cause.
                pApplication.resume();

                DEFAULT_ACTIVITY.handler.postDelayed(new Runnable() {
                    public void run() {
                    }
                }, 500);
            } catch(Exception ex) {
                ex.printStackTrace();
		  throw new RuntimeException("couldn't start MIDlet");
            }
        }

        if (!bDisableWakeLock) {
        try {
            // Also reached on the first resume while the application is still loading, so the lock
            // is held during loading.
            pWakeLock.acquire();
        } catch (RuntimeException ex) {}
        }
        
        bAppStopped = false;
        bUserPresent = true;
    }

    @Override
    protected void onStop() {
        System.out.println("onStop()");
        // Cleared again in onResume.
        bAppStopped = true;
        bAppStoppedBefore = true;

        super.onStop();
    }    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed, so it never finishes the activity; every other key
                // goes to the default handling.
                return true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, msg);
        }
        return handled;
    }

    // ---------- Helper methods
    
    public int getScreenHeight() {
        // The first call fixes the selection for the rest of the process, so calling this before
        // the splash is laid out measures against the unlaid view.
        selectClosestSupportedResolution();
        
        return pSelectedResolution.getHeight();
    }
    
    public int getScreenWidth() {
        selectClosestSupportedResolution();

        return pSelectedResolution.getWidth();
    }

    public View inflate(int resourceId) {
        // Inflated without a parent, so the root's layout parameters are not applied.
        return getLayoutInflater().inflate(resourceId, null, false);
    }

    public void terminate() {
        // The process exits from the handler's thread 500 ms after this call.
        handler.postDelayed(new Runnable() {
            public void run() {
                System.exit(0);
            }
        }, 500);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        LayoutInflater factory = null;

        // Only DIALOG_TEXT_ENTRY is built; any other id returns null.
        switch(id) {
            case DIALOG_TEXT_ENTRY:
                factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.dialog_text_entry, null);
                final EditText editText = (EditText) textEntryView.findViewById(R.id.editText);

                // Capitalizes every character and disables auto-text.
                editText.setKeyListener(TextKeyListener.getInstance(false, TextKeyListener.Capitalize.CHARACTERS));
                editText.setText(strDialogEditedText);

                if ( strAcceptedChars.length() > 0 ) {
                    InputFilter pInputFilter = new InputFilter() {
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Rejects the whole inserted chunk when it starts or ends at or past
                            // the limit; with a limit of 8 and eight characters present, typing at
                            // the end gives dstart 8 and is dropped.
                            if ( dstart >= iDialogMaxEditTextLen ) {
                                return "";
                            }

                            if ( dend >= iDialogMaxEditTextLen ) {
                                return "";
                            }

                            for (int i = start; i < end; i++) {
                                // One disallowed character rejects the whole chunk, so a paste
                                // mixing allowed and disallowed characters inserts nothing.
                                if ( strAcceptedChars.indexOf(source.charAt(i)) == -1 ) {
                                    return "";
                                }
                            } 

                            // Null keeps the source unchanged.
                            return null;
                        } 
                    };

                    editText.setFilters(new InputFilter[] { pInputFilter });
                }

                dialog = new AlertDialog.Builder(this)
                    .setTitle(strDialogTitle)
                    .setView(textEntryView)
                    .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Stores the text before calling the callback, so dialogConfirmed
                                // can read strDialogEditedText.
                                strDialogEditedText = editText.getEditableText().toString();
                                dialogConfirmCallback.dialogConfirmed();
                            }
                        }
                    )
                    .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialogConfirmCallback.dialogCancelled();
                        }
                    })
                    .create();
            break;
        }
        return dialog;
    }
    
    // ---------- dialogs

    public interface DialogConfirmCallback {
        /**
         * Called from the OK button after strDialogEditedText holds the entered text.
         */
        void dialogConfirmed();
        /**
         * Called from the Cancel button; strDialogEditedText keeps its earlier value.
         */
        void dialogCancelled();
    }

    public static void openDialog_textEntry(String strCaption, String strEditedText, DialogConfirmCallback dialogConfirmCallback) {
        // onCreateDialog reads these statics when it builds the dialog, so they must be set before
        // showDialog below.
        strDialogTitle = strCaption;
        strDialogEditedText = strEditedText;

        InlogicSimpleActivity.dialogConfirmCallback = dialogConfirmCallback;

        // a dialog kept from an earlier call would show its old caption and text
        DEFAULT_ACTIVITY.removeDialog(DIALOG_TEXT_ENTRY);
        DEFAULT_ACTIVITY.showDialog(DIALOG_TEXT_ENTRY);
    }
}
