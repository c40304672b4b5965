/*
 * Shows the level-complete reward screen tied to the VIDEO_SUPER_BOX ad point. onSetup sets the ad
 * point, the reward and the mode flag; onCreate then plays sounds, animates the result button in,
 * records the display, asks the ad handler to try the reward and listens for ad results.
 * bindListeners must come after onCreate, because it uses the result button found there. Finishing
 * opens CashAdPresenter with the ad point, the reward and 3, then closes the scene.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.jsonmeta.StageConfig;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.PlayerEventType;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.ui.DebugLog;
import com.ui.PressButton;
import com.ui.Widget;

public class LevelCompleteScene extends BasePage {

    private final Widget uiRoot;
    private PressButton primaryButton;
    private PressButton resultButton;
    private long reward;

    /**
     * Defaults to true; onSetup changes it only when the first argument is a Boolean.
     */
    private boolean superBoxMode = true;
    /**
     * Set by the first press in super-box mode, so only that press passes true to requestAd.
     */
    private boolean claimed;
    private AdPointId adPoint;

    public LevelCompleteScene() {

        stage.preload(ResourceKeys.label(""));
        uiRoot = loadLayout(ResourceKeys.label(""));
        uiRoot.setPivot(0.5f, 0.5f, true);
    }

    private void finishWithReward() {
        game.openScreen(CashAdPresenter.class, adPoint, reward, 3);
        close();
    }

    @Override
    protected void onCreate() {

        stage.audioManager.playSound(ResourceKeys.label(""));
        // Plays a second sound after 1.2 seconds; setRepeat(3) is applied after the tween has been
        // added.
        final Tween repeatVPad = Tweens.delayedCallback(1.2f,() -> {
            stage.audioManager.playSound(ResourceKeys.label(""));
        });
        addTween(repeatVPad);
        repeatVPad.setRepeat(3);
        uiRoot.style.setText(ResourceKeys.label(""), !superBoxMode?ResourceKeys.label(""):ResourceKeys.label(""));
        primaryButton = (PressButton) uiRoot.findChild(ResourceKeys.label(""));
        primaryButton.style.setText(ResourceKeys.label(""), !superBoxMode?ResourceKeys.label(""):ResourceKeys.label(""));

        resultButton = (PressButton) uiRoot.findChild(ResourceKeys.label(""));
        // The result button stays hidden and ignores touches for 2 seconds, fades in over 1
        // second, and only then accepts presses.
        resultButton.setTouchable(false);
        resultButton.setAlpha(0);
        resultButton.addTween(Tweens.sequence(
                Tweens.wait(2f),
                Tweens.fadeTo(1f, 1f),
                Tweens.callback(() -> {
                    resultButton.setTouchable(true);
                })
        ));

        gameManager.player.onSuperBoxShown();
        gameManager.rewardCounter.incrementSuperBox();

        game.adHandler.tryShowReward(adPoint);

        if (superBoxMode) {
            game.sdkHost.trackAdShow(AdPointId.VIDEO_SUPER_BOX);
        }

        gameManager.addAdListener(this, id -> {
            // Only an ad event for this scene's own ad point finishes with the reward.
            if (adPoint == id) {
                finishWithReward();
            }
        });
    }

    @Override
    public void onSetup(Object[] args) {
        this.adPoint = AdPointId.VIDEO_SUPER_BOX;

        gameManager.player.uiCallback.reset(true);

        StageConfig.LevelMeta levelMeta = gameManager.levels.getCurrentLevelMeta();
        if (levelMeta != null && levelMeta.coin > 0L) {
            this.reward = levelMeta.coin;
            // Example: coin 100 and a random factor of 1.2 give 120, and a cash factor of 1.5 then
            // gives a reward of 180. The casts truncate, and the reward set just above is
            // overwritten.
            long coin = (long) ((float) levelMeta.coin * MathUtils.random(0.8f, 1.2f));

            reward = (long) (coin * gameManager.inventory.getCashAbFactor());
            DebugLog.log(
                    ResourceKeys.label(""),
                    ResourceKeys.label("") + levelMeta.id,
                    ResourceKeys.label("") +
                            gameManager.levels.currentLevelId,
                    ResourceKeys.label(""),
                    ResourceKeys.label("") + gameManager.inventory.getCashAbFactor()
            );
            DebugLog.log(ResourceKeys.label(""),
                    ResourceKeys.label("") + coin,
                    ResourceKeys.label("") + reward);
        } else {
            // Without a positive coin value, the reward is the player's next energy delay.
            this.reward = gameManager.player.getNextEnergyDelay();
        }

        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
            superBoxMode = (Boolean) args[0];
        }
        super.onSetup(args);
    }

    @Override
    protected void bindListeners() {
        PressButton bt;
        bt = (PressButton) uiRoot.findChild(ResourceKeys.label(""));
        bt.addPressListener((PressButton.PressListener) widget -> {
            // In super-box mode the press requests an ad and waits for the ad listener; otherwise
            // it finishes at once.
            if (superBoxMode) {
                game.adHandler.requestAd(adPoint, !claimed);
                claimed = true;
            } else {
                finishWithReward();
            }
        });

        resultButton.addPressListener((PressButton.PressListener) widget -> {
            // Closes without granting the reward.
            gameManager.dispatchEvent(PlayerEventType.ShowStageResultDialog);
            game.adHandler.canShowAd(adPoint);

            close();
        });
    }
}
