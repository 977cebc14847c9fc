/*
 * Fetches a URL with an HTTP GET on a background thread and keeps the outcome for polling. A call
 * to get starts a worker only when no request is in progress. The caller then polls
 * lastOperationStatus until it leaves OSTATUS_WORKING, and only after that reads getResponse and
 * lastOperationResponseCode. The worker reads the timeout from setTimeout when it opens the
 * connection.
 */
package simple.networking;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionHTTP {

    /**
     * OSTATUS_IDLE holds only until the first request. Each finished request leaves
     * OSTATUS_SUCCESS or OSTATUS_FAILURE until the next get.
     */
    public static final int OSTATUS_IDLE = -1;
    public static final int OSTATUS_WORKING = 0;
    public static final int OSTATUS_SUCCESS = 1;
    public static final int OSTATUS_FAILURE = 2;
    private int iResponseCode;
    /**
     * The field is volatile so the polling thread sees the worker's final write. The response code
     * and text are written before that write, so they are visible once a final status is read.
     */
    private volatile int iStatus = OSTATUS_IDLE;
    private String strResponse = "";
    /** Connect and read timeout in milliseconds; 0 waits without limit. **/
    private int iTimeout = 0;

    protected void finalize() throws Throwable {
    }

    public int lastOperationStatus() {
        return iStatus;
    }

    public int lastOperationResponseCode() {
        return iResponseCode;
    }

    public String getResponse() {
        return strResponse;
    }

    public void get(final String sURL) {
        // A call made while a request is working is ignored, and its URL is dropped.
        if (iStatus != OSTATUS_WORKING) {
            iStatus = OSTATUS_WORKING;
            // The request runs on a worker thread; the status is set last, once the response code
            // and text are in place. A 2xx answer is a success, anything else a failure.
            Runnable pConnectionRunnable = new Runnable() {
                public void run() {
                    // The result starts as failure, so an exception or any code outside 200–299
                    // leaves it there.
                    int iResult = OSTATUS_FAILURE;
                    try {
                        HttpURLConnection pConnection = (HttpURLConnection)new URL(sURL).openConnection();
                        pConnection.setConnectTimeout(iTimeout);
                        pConnection.setReadTimeout(iTimeout);
                        iResponseCode = pConnection.getResponseCode();
                        // For codes of 400 and above the body comes from the error stream, which
                        // may be null. The null check below handles that. For example, a 404 reads
                        // the error body and ends as failure, and a 304 reads the input stream and
                        // also ends as failure.
                        InputStream pStream = iResponseCode < 400 ? pConnection.getInputStream() : pConnection.getErrorStream();
                        ByteArrayOutputStream pBytes = new ByteArrayOutputStream();
                        if (pStream != null) {
                            byte[] abBuffer = new byte[4096];
                            for (int iRead; (iRead = pStream.read(abBuffer)) != -1; ) {
                                pBytes.write(abBuffer, 0, iRead);
                            }
                            pStream.close();
                        }
                        // The body is decoded as UTF-8 whatever charset the server names. A null
                        // stream or empty body gives "".
                        strResponse = pBytes.toString("UTF-8");
                        pConnection.disconnect();
                        if (iResponseCode >= 200 && iResponseCode < 300) {
                            iResult = OSTATUS_SUCCESS;
                        }
                    } catch (Exception ex) {
                        // On an exception strResponse and iResponseCode keep whatever they last
                        // held.
                        ex.printStackTrace();
                    }
                    iStatus = iResult;
                }
            };
            Thread pConnectionThread = new Thread(pConnectionRunnable);
            pConnectionThread.start();
        }
    }

    public void setTimeout(int iTimeout) {
        this.iTimeout = iTimeout;
    }

    public int getTimeout() {
        return iTimeout;
    }
};
