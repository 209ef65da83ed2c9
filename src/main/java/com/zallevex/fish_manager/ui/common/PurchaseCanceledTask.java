/*
 * Runnable that, when run, shows a fixed toast reporting a canceled purchase through FormHelper.
 */
package com.zallevex.fish_manager.ui.common;

import app.util.FormHelper;

class PurchaseCanceledTask implements Runnable {
    final BaseDrawerActivity activity;
    
    PurchaseCanceledTask(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        FormHelper.showToast("Purchase Canceled!");
    }
}
