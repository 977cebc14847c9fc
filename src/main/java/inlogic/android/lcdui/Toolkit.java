package inlogic.android.lcdui;

import android.os.Handler;

import simple.core.Application;

/**
 * What the host activity offers the engine: the running application and the UI thread's handler.
 */
public interface Toolkit {

    Application getSimpleApplication();

    Handler getHandler();

    void invokeAndWait(Runnable runnable);
}
