package com.zallevex.fish_manager.ui.home;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.BaseDrawerActivity;

/**
 * The launcher: the farm's home screen, from whose drawer every area opens.
 */
public class HomeActivity extends BaseDrawerActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public int getActionBarTitleResId() {
        return R.string.app_name;
    }
}
