/*
 * Settings page that shows and toggles sound, music and one further on/off preference, and shows
 * and edits the player name. It also offers buttons that open other screens and the sdkHost
 * privacy, terms and feedback actions. The constructor loads the layout and takes the screen, the
 * current gameplay screen and the game manager from audioContext. onCreateContent caches the three
 * toggle buttons and paints their labels. Each press handler changes state through audioContext or
 * sdkHost, then refreshes the labels with updateSwitches and updateItems.
 */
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
        this.stage.loadPackage(ResourceKeys.label(""));
        this.setLayout(ResourceKeys.label(""));
        AudioContext fg = this.audioContext;
        // audioContext is cast to GameScreen and its current screen to GameplayScreen, so the
        // constructor throws ClassCastException unless the page is hosted by those types.
        this.settings = (GameScreen) fg;
        this.prefs = (GameplayScreen) fg.getCurrentScreen();

        AudioContext.AudioSettings sd = this.audioContext.settings;
        this.adManager = this.settings.gameManager;
    }

    private void bindSettingViews()
    {
    }

    /**
     * Rewrites each toggle label from current state and enables one child from an sdkHost flag,
     * with false as the default. It also sets a page label from the pending-bonus state, shows the
     * player name, and attaches a listener that saves edited names.
     */
    private void updateSwitches()
    {
        boolean enabled = this.audioContext.audioManager.isSoundEnabled();
        privacyItem.style.setText(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        enabled = this.audioContext.audioManager.isMusicEnabled();
        notifyItem.style.setText(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        enabled = this.audioContext.settings.enabled;
        toggleItem.style.setText(ResourceKeys.label(""), enabled ? ResourceKeys.label(""): ResourceKeys.label(""));
        this.findChild(new String[]{ResourceKeys.label("")}).setEnabled(this.settings.sdkHost.getFlag(ResourceKeys.label(""), false));

        enabled = this.adManager.player.isBonusPending();
        this.style.setText(ResourceKeys.label(""), ResourceKeys.label(enabled ? "" : ""));

        this.findChild(new String[]{ResourceKeys.label("")}).style.setText(ResourceKeys.label(""), this.audioContext.getPlayerName());
        this.findChild(new String[]{ResourceKeys.label("")}).style.addTimelineListener((source, event, position, value, count, flag) -> {
            // Only events matching this label update the name; the new name is stored in both
            // audioContext and sdkHost before the labels refresh.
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
        this.findChild(new String[]{ResourceKeys.label("")}).style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
        this.findChild(new String[]{ResourceKeys.label(""),
                ResourceKeys.label("")}).style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
    }

    @Override
    public boolean onBackPressed()
    {
        // Closes the page and returns true for every back press.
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
        // updateSwitches and the privacyItem, notifyItem and toggleItem press handlers in
        // setupListeners all dereference these fields, so the fields must be set before those run.
        this.privacyItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});
        this.notifyItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});
        this.toggleItem = (PressButton) this.findChild(new String[]{ResourceKeys.label("")});

        this.bindSettingViews();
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
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
            this.close();
            this.updateItems();
        });
        this.findChild(new String[]{ResourceKeys.label("")}).setEnabled(((GameScreen) this.audioContext).sdkHost.getFlag(ResourceKeys.label(""), false));
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
            this.prefs.openScreen(DebugRewardMenu.class);
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
            this.prefs.openScreen(CashOutScreen.class, 1);
            this.updateItems();
        });
        this.privacyItem.addPressListener((com.ui.PressButton.PressListener) (button) -> {
            // Each toggle reads the current value, stores its negation, then repaints the labels
            // so the button text matches the new state.
            boolean enabled = this.audioContext.audioManager.isSoundEnabled();
            this.audioContext.audioManager.setSoundEnabled(!enabled);
            this.updateSwitches();
            this.updateItems();
        });
        this.notifyItem.addPressListener((com.ui.PressButton.PressListener) (button) -> {
            boolean enabled = this.audioContext.audioManager.isMusicEnabled();
            this.audioContext.audioManager.setMusicEnabled(!enabled);
            this.updateSwitches();
            this.updateItems();
        });
        this.toggleItem.addPressListener((com.ui.PressButton.PressListener) (button) -> {
            AudioContext.AudioSettings sd = this.audioContext.settings;
            // Unlike sound and music, this flag is flipped directly on the settings object and
            // persisted with save.
            sd.enabled = !sd.enabled;
            sd.save();
            this.updateSwitches();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
            this.settings.sdkHost.openPrivacyPolicy();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
            this.settings.sdkHost.openTermsPage();
            this.updateItems();
        });
        ((PressButton) this.findChild(new String[]{ResourceKeys.label("")})).addPressListener((com.ui.PressButton.PressListener) (button) -> {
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
