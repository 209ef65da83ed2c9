/*
 * Handles the positive button of the add-name dialog. It reads the typed name and, when the name
 * is not blank, inserts a new fish type with that name and the current time as its creation time.
 * Either way it shows a toast with the outcome, dismisses the dialog and calls the activity's
 * onResume, which rebuilds the list so a new row appears.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.FishType;
import app.model.Timestamps;
import app.util.FormHelper;

import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;

class AddFishNameClickListener implements DialogInterface.OnClickListener {
    final FishNamesListActivity activity;
    final EditText nameInput;

    AddFishNameClickListener(FishNamesListActivity activity, EditText addNameText) {
        this.activity = activity;
        this.nameInput = addNameText;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String name = nameInput.getText().toString();
        String message = "Fish type successfully added!";
        if (FormHelper.isBlank(name)) {
            message = "No name given. Fish type not added!";
        } else {
            FishType fishType = new FishType();
            fishType.setName(name);
            fishType.setCreatedAt(Timestamps.now());
            activity.fishTypeAdapter.addRecord(fishType, DatabaseAdapter.UpdateMethod.insert);
        }
        FormHelper.showToast(message);
        dialogInterface.dismiss();
        activity.onResume();
    }
}
