/*
 * Energy page. The get button asks for a VIDEO_ENERGY ad if the player has a video use left, and
 * otherwise shows noAddEnergyVideo. The reward arrives later through the ad listener set in
 * onCreate.
 */
package unnamed;

import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.ResultCode;
import com.ui.PressButton;

/** 体力页: 每天 3 次看视频各得 10 点体力 */
public class EnergyAdScreen extends BasePage {

    public EnergyAdScreen() {
        createView(ResourceKeys.label(""));
        setSize(stage.getWidth(), stage.getHeight());
    }

    @Override
    protected void onCreate() {
        gameManager.addAdListener(this, point -> {
            // Only this ad point pays out: one video use is spent before the energy is added, and
            // then the page closes.
            if (point == AdPointId.VIDEO_ENERGY) {
                gameManager.player.useEnergyVideo(1);
                gameManager.player.addEnergy(10);
                close();
            }
        });
    }

    @Override
    protected void bindButtons() {
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b -> {
            if (gameManager.player.hasEnergyVideo()) {
                game.adHandler.requestAd(AdPointId.VIDEO_ENERGY, true);
            } else {
                ((com.dravorio.night.GameplayScreen) stage.getCurrentScreen()).showResult(ResultCode.noAddEnergyVideo);
            }
        });
        ((PressButton) findChild(ResourceKeys.label(""))).addPressListener((PressButton.PressListener) b -> close());
    }
}
