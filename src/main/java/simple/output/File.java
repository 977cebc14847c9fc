/*
 * Wraps one app-private or bundled file as a sequence of Java primitive values in
 * DataOutputStream/DataInputStream binary form. FileSystem constructs it and calls create, open or
 * openForReadingOnly, which build chains of data, buffered and file streams. Paths starting with
 * /assets are read as classpath resources and cannot be written. The read and write methods do
 * nothing when the matching stream is absent and print any I/O error instead of throwing it, so
 * reads then return 0, false or "". Values must be read back in the same order and types they were
 * written. close flushes and releases the streams.
 */
package simple.output;

import android.content.Context;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class File {

	/* private variables */
	private ByteArrayOutputStream pDataArray = null;
   //A variable for File read operations.
	private InputStream pInputStream = null;
   //Data streams for writing and reading the Data. 
	private DataOutputStream pDataOutputStream = null;
	private DataInputStream  pDataInputStream  = null;
   // for read and writing operations.
	private FileInputStream  pFileInputStream  = null;
	private FileOutputStream pFileOutputStream = null;
   //for buffering the File operations 
	private BufferedInputStream  pBufferedInputStream = null;
	private BufferedOutputStream pBufferedOutputStream = null;
	
	byte[] aRecord = null;

	/* constructor */
	File(FileSystem pFileSystem) {
		// The FileSystem argument is not stored, and every stream starts null until one of the
		// open methods runs.
		pFileInputStream = null;
		pDataInputStream = null;
		pFileOutputStream = null;
		pDataOutputStream = null;
	}

	/* destructor */
	protected void finalize() throws Throwable {
		try {
			// Closing here flushes buffered writes if the object is finalized while still open.
			close();
		} finally {

		}
	}
	
	/* file creation */
	boolean create(String sFileName) {
		System.out.println("> File.create("+sFileName+")");
		boolean bRetVal;
		try {
			if (FileSystem.isFromAssets(sFileName)) {
				// Asset paths can't be created, so this returns false with no streams opened.
				bRetVal = false;
			} else {
				
				// file output
				pFileOutputStream = InlogicSimpleActivity.DEFAULT_ACTIVITY.openFileOutput(sFileName, Context.MODE_PRIVATE);
				pBufferedOutputStream = new BufferedOutputStream(pFileOutputStream);
				pDataOutputStream = new DataOutputStream(pBufferedOutputStream);
				
				// result
				bRetVal = true;
			}
		} catch (Throwable t) {
			bRetVal = false;
			t.printStackTrace();
			// close releases any stream opened before the failure, so a failed create leaves the
			// read and write methods as no-ops.
			close();
		}
		System.out.println("< File.create("+sFileName+") = "+(bRetVal ? "TRUE" : "FALSE"));
		
		// result
		return bRetVal;
	}

	boolean open(String sFileName) {
		System.out.println("> File.open("+sFileName+")");
		boolean bRetVal;
		try {
          // asset files are read-only
			if (FileSystem.isFromAssets(sFileName)) {
				// file input
				pInputStream = InlogicSimpleActivity.class.getResourceAsStream(sFileName);
				pDataInputStream = new DataInputStream(pInputStream);
				
				// result
				bRetVal = true;
			} else {
				// file output
				// appending keeps the stored data for the reads below
				pFileOutputStream = InlogicSimpleActivity.DEFAULT_ACTIVITY.openFileOutput(sFileName, Context.MODE_PRIVATE | Context.MODE_APPEND);
				pBufferedOutputStream = new BufferedOutputStream(pFileOutputStream);
				pDataOutputStream = new DataOutputStream(pBufferedOutputStream);
				
				// file input
				pFileInputStream = InlogicSimpleActivity.DEFAULT_ACTIVITY.openFileInput(sFileName);
				pBufferedInputStream = new BufferedInputStream(pFileInputStream);
				pDataInputStream = new DataInputStream(pBufferedInputStream);
				
				// result
				bRetVal = true;
			}
		} catch (Throwable e) {
			bRetVal = false;
			close();
		}
		System.out.println("< File.open("+sFileName+") = "+(bRetVal ? "TRUE" : "FALSE"));
		return bRetVal;
	}

	boolean openForReadingOnly(String sFileName) {
		System.out.println("> openForReadingOnly("+sFileName+")");
		boolean bRetVal;
		try {
			if (FileSystem.isFromAssets(sFileName)) {

				// file input
				pInputStream = InlogicSimpleActivity.class.getResourceAsStream(sFileName);
				pDataInputStream = new DataInputStream(pInputStream);
				
				// result
				bRetVal = true;
			} else {
				
				// file input
				pFileInputStream = InlogicSimpleActivity.DEFAULT_ACTIVITY.openFileInput(sFileName);
				pBufferedInputStream = new BufferedInputStream(pFileInputStream);
				pDataInputStream = new DataInputStream(pBufferedInputStream);
				
				// result
				bRetVal = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			bRetVal = false;
			close();
		}
		System.out.println("< openForReadingOnly("+sFileName+") = "+(bRetVal ? "TRUE" : "FALSE"));
		return bRetVal;
	}

	/* end of file is never reported */
	public boolean endOfFile() {
		// Callers must know how many values to read. Reading past the end hits the catch in each
		// read method and returns its default.
		return false;
	}

	/* close the file */
	public void close() {
		System.out.println("> File.close()");
       //closes every open stream
		if (pDataInputStream != null) {
			try {
				// Each stream is closed in its own try so that one failure does not stop the rest.
				// Closing a data stream also closes the stream it wraps, so the later closes act
				// on streams that are already closed.
				pDataInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pBufferedInputStream != null) {
			try {
				pBufferedInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pFileInputStream != null) {
			try {
				pFileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pInputStream != null) {
			try {
				pInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pDataOutputStream != null) {
			try {
				pDataOutputStream.flush();
				pDataOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pBufferedOutputStream != null) {
			try {
				pBufferedOutputStream.flush();
				pBufferedOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pFileOutputStream != null) {
			try {
				pFileOutputStream.flush();
				pFileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Clearing the data and file streams turns every read and write method into a no-op after
		// close.
		pFileInputStream = null;
		pDataInputStream = null;
		pFileOutputStream = null;
		pDataOutputStream = null;
		System.out.println("< File.close()");
	}

	/* continuous read and write */
	public void skip(long lBytes) {
		if (pDataInputStream != null) {
			try {
				// DataInputStream.skip may skip fewer bytes than asked, and the count it returns
				// is dropped.
				pDataInputStream.skip(lBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeChar(char cVal) {
		if (pDataOutputStream != null) {
			try {
				// A char is written as two big-endian bytes, and readChar reads it back.
				pDataOutputStream.writeChar(cVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeChar(byte bVal) {
		if (pDataOutputStream != null) {
			try {
				// This overload writes a single byte, so it must be read back with readByte, not
				// readChar.
				pDataOutputStream.writeByte(bVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeInt(int iVal) {
		if (pDataOutputStream != null) {
			try {
				// Sizes are fixed and big-endian: int 4 bytes, short 2, long 8 and boolean 1.
				pDataOutputStream.writeInt(iVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeShort(short sVal) {
		if (pDataOutputStream != null) {
			try {
				pDataOutputStream.writeShort(sVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeLong(long lVal) {
		if (pDataOutputStream != null) {
			try {
				pDataOutputStream.writeLong(lVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeBool(boolean bVal) {
		if (pDataOutputStream != null) {
			try {
				pDataOutputStream.writeBoolean(bVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeString(String sVal) {
		if (pDataOutputStream != null) {
			try {
				// writeUTF writes a 2-byte length and then modified UTF-8. A string longer than
				// 65535 encoded bytes, or null, throws, the error is printed and nothing is
				// written.
				pDataOutputStream.writeUTF(sVal);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public char readChar() {
		// Zero is returned when no stream is open or the read fails. For example, readInt at end
		// of file returns 0, the same as a stored 0.
		char cRetVal = (char) 0;
		if (pDataInputStream != null) {
			try {
				cRetVal = pDataInputStream.readChar();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cRetVal;
	}

	public byte readByte() {
		byte bRetVal = (byte) 0;
		if (pDataInputStream != null) {
			try {
				bRetVal = pDataInputStream.readByte();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bRetVal;
	}

	public int readInt() {
		int iRetVal = 0;
		if (pDataInputStream != null) {
			try {
				iRetVal = pDataInputStream.readInt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return iRetVal;
	}

	public short readShort() {
		short sRetVal = (short) 0;
		if (pDataInputStream != null) {
			try {
				sRetVal = pDataInputStream.readShort();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sRetVal;
	}

	public long readLong() {
		long lRetVal = (long) 0;
		if (pDataInputStream != null) {
			try {
				lRetVal = pDataInputStream.readLong();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lRetVal;
	}

	public boolean readBool() {
		boolean bRetVal = false;
		if (pDataInputStream != null) {
			try {
				bRetVal = pDataInputStream.readBoolean();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bRetVal;
	}

	public String readString() {
		// An empty string is the default, so a failed read looks the same as a stored "".
		String sRetVal = "";
		if (pDataInputStream != null) {
			try {
				sRetVal = pDataInputStream.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sRetVal;
	}
};
