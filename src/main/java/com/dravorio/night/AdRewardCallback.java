/*
 * Reacts to an account-check dialog. Closing the dialog records a tracking event for the stored
 * position. A valid submission is logged and, when the network is up, passed with the tag to the
 * controller's state listener before the dialog is dismissed; when offline, a buy dialog is
 * offered instead.
 */
package com.dravorio.night;

import com.dravorio.night.sdk.AdStateListener;

import unnamed.AccountCheckDialog;
import unnamed.BuySwitchManager;
import unnamed.DebugLog;
import unnamed.NetworkUtils;
import unnamed.ResourceKeys;

class AdRewardCallback implements AccountCheckDialog.CheckListener {
    final AdController owner;
    final int position;

    final String tag;

    final AccountCheckDialog dialog;

    AdRewardCallback(AdController owner, int position, String tag, AccountCheckDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        owner.trackEvent(512, ResourceKeys.label(""), position, null, null);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSubmit(boolean isValid, String rawCode) {
        // An invalid submission does nothing here, not even logging.
        if (isValid) {
            DebugLog.logInfo(owner.TAG, ResourceKeys.label("") + tag + ResourceKeys.label("") + rawCode);
            if (NetworkUtils.isNetworkAvailable(owner.activity)) {
                AdStateListener listener = owner.stateListener;
                // The listener is optional: a null one skips reporting, but the dialog is still
                // dismissed.
                if (listener != null) {
                    listener.onResult(tag, rawCode);
                }
                dialog.dismiss();
                return;
            }
            BuySwitchManager.getInstance().tryShowBuyDialog(owner.activity);
            DebugLog.logInfo(owner.TAG, ResourceKeys.label("") + tag + ResourceKeys.label("") + rawCode);
        }
    }
}
