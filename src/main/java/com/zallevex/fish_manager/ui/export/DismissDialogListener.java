/*
 * Closes the dialog whose button it is attached to; ExportTask.onPostExecute sets it on the
 * success dialog's dismiss button.
 */
package com.zallevex.fish_manager.ui.export;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ExportFormFragment.ExportTask task;
    
    DismissDialogListener(ExportFormFragment.ExportTask task) {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
