/*
 * A UI widget that shows the energy recovery timer and the reward buttons, wired up once it is
 * attached. The constructor reads the GameManager from the stage and schedules updates. onAttached
 * then finds child widgets by decoded names, builds a CurrencyHud, sizes the widget to the stage
 * width plus the status bar height, and registers listeners and button handlers. A per-second
 * player event refreshes the timer text, and detach and dispose undo the listener and HUD
 * registration.
 */
package unnamed;

import com.ui.PressButton;
import com.ui.TextLabel;
import com.ui.TimeFormatter;
import com.ui.Widget;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;

public class RewardScreen extends Widget {
   private GameScreen gameContext;
   private GameplayScreen navigator;
   private GameManager playerData;
   private PressButton closeButton;
   private PressButton freeRewardButton;
   private PressButton doubleRewardButton;
   private CurrencyHud adManager;
   private PressButton timerPanel;
   private TextLabel timerLabel;

   public RewardScreen() {
      this.gameContext = (GameScreen)this.stage;
      this.playerData = this.gameContext.gameManager;
      GameController player = this.playerData.player;
      this.scheduleUpdate();
   }

   private void bindButtons() {
      // Both reward buttons act only in real-money mode, opening CashOutScreen with argument 1 for
      // the free reward and 2 for the double reward.
      this.freeRewardButton.addPressListener((com.ui.PressButton.PressListener) button -> {
         if (this.playerData.player.isRealMoneyMode()) {
            this.navigator.openScreen(CashOutScreen.class, 1);
         }

      });
      this.doubleRewardButton.addPressListener((com.ui.PressButton.PressListener) button -> {
         if (this.playerData.player.isRealMoneyMode()) {
            this.navigator.openScreen(CashOutScreen.class, 2);
         }

      });
      this.closeButton.addPressListener((com.ui.PressButton.PressListener) button -> {
         // Closing always goes to EnergyAdScreen, with no mode check.
         this.navigator.openScreen(EnergyAdScreen.class);
      });
   }

   /** 状态码(GameplayScreen.setStatus)显示为顶栏的状态页 */
   public void setStatusCode(int statusCode) {
      this.style.setText(UiStringDecoder.decode(""), String.valueOf(statusCode));
   }

   private void onRealMoneyChanged() {
   }

   private void updateTimer() {
      long remainingTime = this.playerData.player.getEnergyRecoverTime();
      // A remaining time of 0 or less counts as not recovering and selects the other label text.
      boolean recovering = remainingTime > 0L;
      this.timerPanel.style.setText(UiStringDecoder.decode(""), UiStringDecoder.decode(recovering ? "" : ""));
      String timeText = TimeFormatter.formatTime((int)remainingTime);
      this.timerLabel.setShader(timeText);
   }

   private void registerListeners() {
      RewardScreen self = this;
      // Listeners are keyed by this widget, so onDetach can remove them all with one
      // removeListener call.
      this.playerData.addListener(this, PlayerEventType.OnSecondTick, () -> {
         self.onSecondTick();
      });
      this.playerData.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> {
         this.onRealMoneyChanged();
      });
   }

   private void onSecondTick() {
      this.updateTimer();
   }

   @Override
   protected void onSizeChanged() {
      super.onSizeChanged();
   }

   @Override
   protected void onAttached() {
      super.onAttached();
      // The navigator is read on attach from the stage's current screen, and the button handlers
      // bound later depend on it.
      this.navigator = (GameplayScreen)this.stage.getCurrentScreen();
      this.freeRewardButton = (PressButton)this.findChild(UiStringDecoder.decode(""));
      this.doubleRewardButton = (PressButton)this.findChild(UiStringDecoder.decode(""));
      this.timerPanel = (PressButton)this.findChild(UiStringDecoder.decode(""));
      // timerLabel and closeButton are children of timerPanel, so timerPanel must be found first.
      this.timerLabel = (TextLabel)this.timerPanel.findChild(UiStringDecoder.decode(""));
      this.closeButton = (PressButton)this.timerPanel.findChild(UiStringDecoder.decode(""));
      this.adManager = new CurrencyHud(this.navigator, this);
      this.setSize(this.stage.getWidth(), this.getHeight() + this.gameContext.sdkHost.getStatusBarHeight());
      this.onRealMoneyChanged();
      // Listener and button setup come after all lookups, since their callbacks use timerPanel,
      // timerLabel, the buttons and the navigator.
      this.registerListeners();
      this.bindButtons();
   }

   @Override
   protected void onDispose() {
      // Nulling the HUD after unregistering makes a later onResize skip the counter animation.
      if (this.adManager != null) {
         this.adManager.unregisterEvents();
         this.adManager = null;
      }

      super.onDispose();
   }

   @Override
   public void onResize(float delta) {
      super.onResize(delta);
      if (this.adManager != null) {
         this.adManager.animateCounters(delta);
      }

   }

   @Override
   protected void onDetach() {
      // Removing the listeners before super.onDetach stops second-tick updates from reaching this
      // widget once it leaves the stage.
      this.playerData.removeListener(this);
      super.onDetach();
   }
}
