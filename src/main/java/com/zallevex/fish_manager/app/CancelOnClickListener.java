/*
 * Listener for a dialog button that cancels the dialog it belongs to, whichever button was
 * pressed.
 */
package com.zallevex.fish_manager.app;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
