/*
 * Loads a full set of configuration values into the shared SettingsManager, then runs one of its
 * setup, update or commit operations, chosen by the first true flag. The settings are flushed only
 * when that operation reports success. initialize must run before submitRequest, since
 * submitRequest reads the helper stored there.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class RequestSetup {
    Context context;
    SettingsManager helper;

    public void initialize(Context context) {
        this.context = context;
        helper = SettingsManager.getInstance(context);
    }

    protected void submitRequest(
        boolean flag1, boolean flag2, boolean flag3,
        boolean flag4, boolean flag5, boolean flag6,
        boolean flag7, boolean flag8,
        String newUrl, String newUser,
        String newEmail, String newPass,
        String newHome, String newCategory, String newAlias,
        String newLabel, String newTag) {
        
        SettingsManager helper = this.helper;
        boolean isSuccess = true;
        
        // reset runs before every setter, so the values below are applied after it.
        helper.reset();
        helper.setRegion("");
        helper.setConfigUrl(newUrl);
        helper.setAppKey(newHome);
        helper.setGameId(newCategory);
        helper.setAdUnit(newAlias);
        helper.setChannel(newLabel);
        helper.setVersion(newTag);
        
        // Flags are tested in the order flag1, flag3, flag2, flag4 through flag8, and only the
        // first true one acts. For example, if flag2 and flag6 are both true, the flag2 branch
        // runs trySetup and flag6 is ignored.
        if (flag1) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.trySetup();
        } else if (flag3) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.trySetup();
        } else if (flag2) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.trySetup();
        } else if (flag4) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.trySetup();
        } else if (flag5) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.trySetup();
        } else if (flag6) {
            // flag6 and flag7 pass newUser as the session id and call tryUpdate instead of
            // trySetup.
            helper.setSessionId(newUser);
            isSuccess = helper.tryUpdate();
        } else if (flag7) {
            helper.setSessionId(newUser);
            isSuccess = helper.tryUpdate();
        } else if (flag8) {
            helper.setSessionId(LocalizedText.localize(""));
            isSuccess = helper.scheduleCommit();
        } else if(!TextUtils.isEmpty(newUser)) {
            helper.setSessionId(newUser);
            isSuccess = helper.trySetup();
        } else {
            helper.setSessionId("");
            isSuccess = helper.tryUpdate();
        }
        
        // The view is refreshed whatever the result, but flush runs only when the chosen operation
        // returned true.
        helper.refreshView();
        
        if (isSuccess) {
            helper.flush();
        }
    }
}
