package unnamed;

import com.ui.ActionInstance;
import com.ui.AudioContext;
import com.ui.PressButton;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;

public class SettingsView extends BasePage
{
    private PressButton privacyItem;
    private PressButton notifyItem;
    private PressButton toggleItem;
    private GameScreen settings;
    private GameplayScreen prefs;
    private GameManager adManager;
    public SettingsView()
    {
        this.audioContext.loadAssets(ResourceKeys.label(""));
        this.setLayout(ResourceKeys.label(""));
        AudioContext fg = this.audioContext;
        this.settings = (GameScreen) fg;
        this.prefs = (GameplayScreen) fg.getNavigator();

        AudioContext.AudioSettings sd = this.audioContext.audioSettings;
        this.adManager = this.settings.uiController;
    }

    private void bindViews()
    {
    }

    private void updateSwitches()
    {
        boolean enabled = this.audioContext.toggles.isPrivacyEnabled();
        privacyItem.style.set(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        enabled = this.audioContext.toggles.isNotifyEnabled();
        notifyItem.style.set(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        enabled = this.audioContext.audioSettings.enabled;
        toggleItem.style.set(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        this.findChild(new String[]{ResourceKeys.label("")}).setEnabled(this.settings.sdkHost.getFlag(ResourceKeys.label(""), false));

        enabled = this.adManager.player.isActive();
        this.style.set(ResourceKeys.label(""), ResourceKeys.label(enabled ? "" : ""));

        this.findChild(new String[]{ResourceKeys.label("")}).style.set(ResourceKeys.label(""), this.audioContext.getPlayerName());
        this.findChild(new String[]{ResourceKeys.label("")}).style.setEventListener((source, event, position, value, count, flag) -> {
            if(event.equals(ResourceKeys.label("")))
            {
                this.audioContext.setPlayerName(value);
                this.settings.sdkHost.setPlayerName(value);
                this.updateItems();
            }
        });
    }

    private void updateItems()
    {
        this.findChild(new String[]{ResourceKeys.label("")}).style.set(ResourceKeys.label(""), ResourceKeys.label(""));
        this.findChild(new String[]{ResourceKeys.label(""),
                ResourceKeys.label("")}).style.set(ResourceKeys.label(""), ResourceKeys.label(""));
    }

    @Override
    public boolean onBackPressed()
    {
        close();
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onCreateContent()
    {
        this.privacyItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});
        this.notifyItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});
        this.toggleItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});

        this.bindViews();
        this.updateSwitches();
    }

    @Override
    public void onDestroy()
    {
        this.adManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onStart(Object[] args)
    {
        super.onStart(args);
        this.onReady();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void setupListeners()
    {
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.close();
            this.updateItems();
        });
        this.findChild(new String[]{ResourceKeys.label("")}).setEnabled(((GameScreen) this.audioContext).sdkHost.getFlag(ResourceKeys.label(""), false));
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.prefs.open(DebugRewardMenu.class, new Object[0]);
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.prefs.open(CashOutScreen.class, new Object[]{1});
            this.updateItems();
        });
        this.privacyItem.addDisposeListener((button) -> {
            boolean enabled = this.audioContext.toggles.isPrivacyEnabled();
            this.audioContext.toggles.setPrivacyEnabled(!enabled);
            this.updateSwitches();
            this.updateItems();
        });
        this.notifyItem.addDisposeListener((button) -> {
            boolean enabled = this.audioContext.toggles.isNotifyEnabled();
            this.audioContext.toggles.setNotifyEnabled(!enabled);
            this.updateSwitches();
            this.updateItems();
        });
        this.toggleItem.addDisposeListener((button) -> {
            AudioContext.AudioSettings sd = this.audioContext.audioSettings;
            sd.enabled = !sd.enabled;
            sd.save();
            this.updateSwitches();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.settings.sdkHost.openPrivacyPolicy();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.settings.sdkHost.openDeveloperPage();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addDisposeListener((button) -> {
            this.settings.sdkHost.sendFeedbackMail();
            this.updateItems();
        });
    }

    @Override
    public void onMessage(ActionInstance action)
    {
        super.onMessage(action);
        this.updateItems();
    }

    void onReady() {
    }
}
