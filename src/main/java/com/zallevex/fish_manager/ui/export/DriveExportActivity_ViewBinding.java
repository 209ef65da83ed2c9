/*
 * Connects DriveExportActivity's six annotated view fields to views in a layout and releases them
 * again. The constructor looks each view up by id and type, and ButterKnife's required lookup
 * throws if one is missing; unbind sets the fields and the held target back to null.
 */
package com.zallevex.fish_manager.ui.export;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class DriveExportActivity_ViewBinding implements Unbinder {
    private DriveExportActivity target;

    public DriveExportActivity_ViewBinding(DriveExportActivity target, View source) {
        this.target = target;

        target.fabEmail = Utils.findRequiredViewAsType(source, R.id.fab_create_email, "field 'fabEmail'", ExtendedFloatingActionButton.class);
        target.tvDriveResult = Utils.findRequiredViewAsType(source, R.id.driveMessage, "field 'tvDriveResult'", TextView.class);
        target.driveEmail = Utils.findRequiredViewAsType(source, R.id.driveEmail, "field 'driveEmail'", TextView.class);
        target.lastBackup = Utils.findRequiredViewAsType(source, R.id.lastBackup, "field 'lastBackup'", TextView.class);
        target.btnBackup = Utils.findRequiredViewAsType(source, R.id.button_backup, "field 'btnBackup'", TextView.class);
        target.btnRestore = Utils.findRequiredViewAsType(source, R.id.button_restore, "field 'btnRestore'", TextView.class);
    }

    @Override
    public void unbind() {
        DriveExportActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding stops holding the activity.
        this.target = null;

        target.fabEmail = null;
        target.tvDriveResult = null;
        target.driveEmail = null;
        target.lastBackup = null;
        target.btnBackup = null;
        target.btnRestore = null;
    }
}
