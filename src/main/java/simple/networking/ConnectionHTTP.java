package simple.networking;

/**
 * Status is one of the OSTATUS constants, starting at OSTATUS_IDLE; the response starts as an
 * empty string, not null.
 */
public class ConnectionHTTP {

    public static final int OSTATUS_IDLE = -1;
    public static final int OSTATUS_WORKING = 0;
    public static final int OSTATUS_SUCCESS = 1;
    public static final int OSTATUS_FAILURE = 2;
    private int iResponseCode;
    private int iStatus = OSTATUS_IDLE;
    private String strResponse = "";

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

    public void get(String sURL) {
        // A call while a request is marked working is ignored, so only one request runs per
        // instance.
        if (iStatus != OSTATUS_WORKING) {
            iStatus = OSTATUS_WORKING;
            // request is started on a worker thread; the worker does nothing yet
            Runnable pConnectionRunnable = new Runnable() {
                public void run() {
                }
            };
            Thread pConnectionThread = new Thread(pConnectionRunnable);
            pConnectionThread.start();
        }
    }

    public void setTimeout(int iTimeout) {
    }

    public int getTimeout() {
        return 0;
    }
};
