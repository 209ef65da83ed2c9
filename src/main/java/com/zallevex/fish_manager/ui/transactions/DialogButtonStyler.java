/*
 * Colors the two buttons of an AlertDialog once it is shown: the negative button gets the accent
 * background, the positive one a red background, both get white text, and the negative button gets
 * 20-pixel side margins. It has to run as an OnShowListener because getButton returns null until
 * the dialog has been shown.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class DialogButtonStyler implements DialogInterface.OnShowListener {
    final IncomeRecyclerAdapter adapter;
    final Context context;

    DialogButtonStyler(IncomeRecyclerAdapter incomeRecyclerAdapter, Context context) {
        this.adapter = incomeRecyclerAdapter;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast assumes this listener is attached only to AlertDialog instances.
        final AlertDialog dialog = (AlertDialog) dialogInterface;
        final Button canceBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        final Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        canceBtn.setBackgroundColor(context.getResources().getColor(R.color.theme_accent));
        canceBtn.setTextColor(context.getResources().getColor(R.color.bpWhite));
        okBtn.setBackgroundColor(context.getResources().getColor(R.color.account_red));
        okBtn.setTextColor(context.getResources().getColor(R.color.bpWhite));
        // Fresh wrap-content params replace the button's existing layout params, so only these
        // margins apply.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 0, 20, 0);
        canceBtn.setLayoutParams(layoutParams);
    }
}
