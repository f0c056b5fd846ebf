/*
 * Supplies an InternalPushModule whose lifecycle, message and setting calls all return without
 * effect, so code holding the interface can call them in any order.
 */
package com.ad4screen.sdk.service.modules.push.impl;

import android.os.Bundle;

import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.ad4screen.sdk.service.modules.push.InternalPushModule;

/**
 * Push module that does nothing; push is always reported as disabled and without a token.
 */
public class NoOpPushModule implements InternalPushModule {
    @Override
    public void initialize() {
    }

    @Override
    public void updateRegistration(Bundle bundle) {
    }

    @Override
    public void handleMessage(Bundle bundle) {
    }

    @Override
    public void openedPush(Bundle bundle) {
    }

    @Override
    public void closedPush(Bundle bundle) {
    }

    @Override
    public boolean isEnabled() {
        // Stays false even after setEnabled(true), because setEnabled keeps no state.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setFormat(DisplayFormat displayFormat) {
    }

    @Override
    public void release() {
    }

    @Override
    public String getPushToken() {
        // Callers must handle a null token; updateRegistration ignores its bundle, so no token is
        // ever stored.
        return null;
    }

    @Override
    public void setNotificationClientCreatorClassName(String className) {
    }
}
