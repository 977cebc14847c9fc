/*
 * Maps paths onto File objects and answers existence and deletion queries, keeping the
 * last-constructed instance as a static singleton. Paths starting with /assets are looked up as
 * classpath resources. All other paths get the current-directory string prepended and go to the
 * activity's private file storage. The create and open methods check existence first and return
 * null when that check rules the call out. Otherwise they return a File whether or not its own
 * open call succeeded.
 */
package simple.output;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.FileInputStream;
import java.io.InputStream;

import simple.core.Application;
import simple.core.Device;
import simple.debug.DebugOutput;
import simple.events.Event;

public class FileSystem {

	/* EVENT CODES */
	public static final int EVENT_FILE_CREATION_FAILED = 1200;
	public static final int EVENT_FILE_OPEN_FAILED = 1201;
	public static final int EVENT_FILE_DELETE_FAILED = 1202;
	
	public static final int EVENT_DIR_SET_FAILED = 1203;
	
	/* singleton */
	private static FileSystem pSingleton;
	
	/* private variables */
	Device pDevice;
	
	/* current directory path */
	private String sCurrentDirectory;
	
	/* constructor */
	public FileSystem(Device pDevice) {
		this.pDevice = pDevice;
		// Each construction replaces the singleton, so getSingleton returns the newest instance,
		// or null before the first one.
		pSingleton = this;
		sCurrentDirectory = "";

	}
	
	/* destructor */
	protected void finalize() throws Throwable {
		try {
			
			
		} finally {
		
		}
	}
	
	/* current directory */
	public String getCurrentDirectory() {
		return sCurrentDirectory;
	}	
	
	public boolean setCurrentDirectory(String sDirectoryPath) {
		// The path is stored without checks and joined to names by plain concatenation. For
		// example, "dir" plus "a.dat" gives "dira.dat", while "dir/" gives "dir/a.dat".
		sCurrentDirectory = sDirectoryPath;
		return true;
	}
	
	public String getApplicationRoot() {
		return "";
	}
	
	/* file attributes methods */
	static boolean isFromAssets(String sFileName) {
		// The match ignores case and tests only the prefix, so both "/Assets/x.png" and "/assetsx"
		// count.
		return sFileName.toLowerCase().startsWith("/assets");
	}
	
	public boolean fileExistsAtPath(String sPath) {
		boolean bRetVal;
		InputStream is = null;
		FileInputStream fis = null;
		try {
			if (isFromAssets(sPath)) {
				is = Application.class.getResourceAsStream(sPath);
				if (is != null) {
					bRetVal = true;
				} else {
					bRetVal = false;
				}
			} else {
				sPath = sCurrentDirectory+sPath;
				// A private file exists when it can be opened. A missing file throws, which the
				// catch turns into false, and the stream is closed in finally.
				fis = InlogicSimpleActivity.DEFAULT_ACTIVITY.openFileInput(sPath);
				if (fis != null) {
					bRetVal = true;
				} else {
					bRetVal = false;
				}
			}
		} catch (Throwable e) {
			bRetVal = false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}

		System.out.println("FileSystem.fileExistsAtPath("+sPath+") = "+(bRetVal ? "TRUE" : "FALSE"));
		return bRetVal;
	}
	
	public File createFileAtPath(String sPath) {
		System.out.println("FileSystem.createFileAtPath("+sPath+")");
		File pFile;
		// An existing file is never overwritten; null comes back instead. The unprefixed path is
		// passed because fileExistsAtPath adds the directory itself.
		if (fileExistsAtPath(sPath)) {
			pFile = null;
		} else {
			sPath = sCurrentDirectory+sPath;
			pFile = new File(this);
			pFile.create(sPath);
		}
		return pFile;	
	}
	
	public File openFileAtPath(String sPath) {
		System.out.println("FileSystem.openFileAtPath("+sPath+")");
		File pFile;
		if (!fileExistsAtPath(sPath)) {
			pFile = null;
		} else {
			// asset paths stay as they are, as in fileExistsAtPath
			if (!isFromAssets(sPath))
				sPath = sCurrentDirectory+sPath;
			pFile = new File(this);
			pFile.open(sPath);
		}
		return pFile;
	}
	
	public File openFileAtPathForReadingOnly(String sPath) {
		System.out.println("FileSystem.openFileAtPathForReadingOnly("+sPath+")");
		File pFile;
		if (!fileExistsAtPath(sPath)) {
			pFile = null;
		} else {
			if (!isFromAssets(sPath))
				sPath = sCurrentDirectory+sPath;
			pFile = new File(this);
			pFile.openForReadingOnly(sPath);
		}
		return pFile;
	}
	
	public boolean deleteFileAtPath(String sPath) {
		sPath = sCurrentDirectory+sPath;
		// Context.deleteFile returns false when no file was deleted.
		boolean bRetVal = InlogicSimpleActivity.DEFAULT_ACTIVITY.deleteFile(sPath);
		System.out.println("FileSystem.deleteFileAtPath("+sPath+") = "+(bRetVal ? "TRUE" : "FALSE"));
		return bRetVal;
	}
	
	/* singleton method */
	public static FileSystem getSingleton() {
		return pSingleton;
	}
	
	/* event helper methods */
	public static boolean isEventSender(Event event) {
		DebugOutput.trace(2, "SIMPLE", "FileSystem.isEventSender()");
		// Events match only when their module name is exactly "simple.output.FileSystem". The
		// trace runs at level 2 on every call.
		return event.getModuleName().compareTo("simple.output.FileSystem") == 0;
	}
	
};
