package inlogic.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the screen being switched off and on and the user unlocking it. While the screen is
 * locked the game does not update, and once the user is present again the application resumes.
 */
public class InlogicScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read without a null check: the activity must exist before any of these broadcasts
        // arrive.
        InlogicSimpleActivity pActivity = InlogicSimpleActivity.DEFAULT_ACTIVITY;
        String strAction = intent.getAction();

        if (Intent.ACTION_SCREEN_OFF.equals(strAction)) {
            pActivity.bScreenLocked = true;
            pActivity.bUserPresent = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(strAction)) {
            // the keyguard may still be up: updates stay frozen until the user is present
            pActivity.bUserPresent = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(strAction)) {
            pActivity.bScreenLocked = false;
            pActivity.bUserPresent = true;
            // onResume returned early while the screen was locked, so it is finished here
            pActivity.bAppStopped = false;
            // The application may not be created yet, and then there is nothing to resume.
            if (pActivity.getSimpleApplication() != null) {
                pActivity.getSimpleApplication().resume();
            }
        }
    }
}
