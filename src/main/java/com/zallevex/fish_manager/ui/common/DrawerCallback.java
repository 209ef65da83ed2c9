/*
 * Empty marker interface that declares no methods.
 */
package com.zallevex.fish_manager.ui.common;

public interface DrawerCallback {
}
