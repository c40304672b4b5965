/*
 * Debug page that fills a scroll list with buttons that grant gold, cash and energy, add tips, set
 * level progress and open reward or debug scenes. The constructor takes its GameScreen, the
 * current GameplayScreen and the GameManager from the inherited stage. buildMenu then looks up the
 * list and hands each title and handler to addButton, which appends a skinned MenuButton. Several
 * handlers dispatch an animation event before changing a balance, and some close the page with
 * goBack.
 */
package unnamed;

import com.badlogic.gdx.utils.IntMap;
import com.jsonmeta.StageConfig;
import com.ui.MenuButton;
import com.ui.ScrollList;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;

import java.util.Random;

public class DebugRewardMenu extends BasePage {

    private final GameplayScreen sceneManager;
    private final GameManager game;
    private final GameScreen stage;
    private ScrollList debugList;

    public DebugRewardMenu() {
        setTitle(ResourceKeys.label(""));

        // These casts throw ClassCastException unless the inherited stage is a GameScreen showing
        // a GameplayScreen.
        stage = (GameScreen) super.stage;
        sceneManager = (GameplayScreen) stage.getCurrentScreen();
        game = stage.gameManager;
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void buildMenu() {
        // Must be set before any addButton call, since each call appends to this list.
        debugList = (ScrollList) findChild(ResourceKeys.label(""));
        addWidget(debugList);
        long[] goldAmounts = {1000L, 10000L, 100000L, 1000000L, 10000000L};

        for (int i = 0; i < 5; i++) {
            long amount = goldAmounts[i];
            // Each lambda captures its own amount, so the third button adds 100000 gold.
            addButton(ResourceKeys.label("") + amount, (ev) -> {
                game.dispatchEvent(PlayerEventType.OnGoldChangedAni);
                game.inventory.addGold(amount);
            });
        }

        addButton(ResourceKeys.label(""), (ev) -> {
            // Adds an amount equal to the player's current gold.
            this.game.inventory.addGold(this.game.player.getGold().longValue());
        });

        double[] cashAmounts = {0.5D, 1.0D, 5.0D, 9.9D, 19.9D, 29.9D, 39.9D, 49.9D, 100.0D};

        for (int i = 0; i < 9; i++) {
            double amount = cashAmounts[i];
            addButton(ResourceKeys.label("") + amount, (ev) -> {
                game.dispatchEvent(PlayerEventType.OnCashChangedAni);
                // Amounts are scaled by 10000 before addCash, so the 9.9 button adds 99000.
                game.inventory.addCash(amount * 10000.0);
            });
        }

        addButton(ResourceKeys.label(""), (ev) -> {
            this.game.inventory.setCash(this.game.player.getCashCoins());
        });

        addButton(ResourceKeys.label(""), (ev) -> {
            sceneManager.openScreen(LuckyRewardScene.class, AdPointId.VIDEO_LUCKY_REWARD, 10000L);
            goBack();
        });
        addButton(ResourceKeys.label(""), (ev) -> {
            // A random boolean is passed, so each press opens the scene with true or false at
            // random.
            sceneManager.openScreen(LevelCompleteScene.class, new Random().nextBoolean());
            goBack();
        });
        addButton(ResourceKeys.label(""), (ev) -> {
            game.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
            this.game.player.addEnergy(30);
            goBack();
        });

        addButton(ResourceKeys.label(""), (ev) -> {
            game.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
            this.game.player.addEnergy(5);
            goBack();
        });

        addButton(ResourceKeys.label(""), (ev) -> {
            // Adds an amount equal to the current energy, truncated to int.
            this.game.player.addEnergy((int) this.game.player.getEnergy());
            goBack();
        });

        addButton(ResourceKeys.label(""), (ev) -> {
            game.tips.addTips(9);
            goBack();
        });

        addButton(ResourceKeys.label(""), (ev) -> {
            for (IntMap.Entry<StageConfig.StageMeta> entry : this.game.levels.getStageMap()) {
                // Every id is set in turn, so each stage ends on the last id its list returns.
                for (Integer id : entry.value.getLevelIds()) {
                    this.game.levels.setCurrent(entry.key, id);
                }
            }
        });

        addButton(ResourceKeys.label(""), (ev) -> {
                sceneManager.openScreen(DebugScene.class);
        });
    }

    private void addButton(String title, MenuButton.PressListener listener) {
        MenuButton button = (MenuButton) new MenuButton().addSkinChild(ResourceKeys.label(""));
        button.addPressListener(listener);
        button.setTitle(title);
        debugList.addItem(button);
    }

}
