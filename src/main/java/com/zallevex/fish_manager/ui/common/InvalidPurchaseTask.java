/*
 * Runnable that, when run, shows a fixed toast reporting an invalid purchase through FormHelper.
 */
package com.zallevex.fish_manager.ui.common;

import app.util.FormHelper;

class InvalidPurchaseTask implements Runnable {
    final BaseDrawerActivity activity;
    
    InvalidPurchaseTask(BaseDrawerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        FormHelper.showToast("Error : Invalid purchase!");
    }
}
