/*
 * Styles the feeds delete dialog's buttons once it appears. The negative button gets the theme
 * accent background, the positive button gets red, and both get white text. The negative button
 * also gets horizontal spacing from the positive one.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class FeedsDialogButtonStyleListener implements DialogInterface.OnShowListener {
    final FeedsRecyclerAdapter adapter;

    FeedsDialogButtonStyleListener(FeedsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Colors are read from this activity's resources, so the adapter's activity must be set
        // before the dialog is shown.
        ContextThemeWrapper context = adapter.activity;
        // The cast requires the platform AlertDialog; its buttons exist only once the dialog is
        // shown, which is why this runs in onShow.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        buttonNegative.setTextColor(context.getResources().getColor(R.color.bpWhite));
        Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setBackgroundColor(context.getResources().getColor(R.color.account_red));
        buttonPositive.setTextColor(context.getResources().getColor(R.color.bpWhite));

        // horizontal margins around the negative button
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The margins are raw pixels, 20 left and right, not density-scaled. The new params also
        // reset the button to wrap-content width and height.
        params.setMargins(20, 0, 20, 0);
        buttonNegative.setLayoutParams(params);
    }
}
