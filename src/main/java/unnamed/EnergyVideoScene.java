package unnamed;

import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;
import com.dravorio.night.master.ResultCode;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.ui.AudioContext;
import com.ui.PressButton;
import com.ui.ProgressBar;
import com.ui.UiLogger;
import com.ui.Widget;

public class EnergyVideoScene extends BasePage {
    private PressButton hintLabel;

    private PressButton closeButton;

    private PressButton videoButton;

    private boolean videoWatched;

    private boolean ready;

    private int targetX;

    private int targetY;

    private ProgressBar panel;

    private PressButton counterLabel;

    private Widget backButton;

    private Widget container;

    private GameManager playerData;

    private LevelManager configTable;

    private final GameplayScreen sceneRouter;

    private GameScreen gameMain;

    private LevelManager.LevelSelection energyInfo;

    public EnergyVideoScene() {
        super();
        stage.setCaption(ResourceKeys.label(""));
        setTitle(ResourceKeys.label(""));
        AudioContext ctx = stage;
        gameMain = (GameScreen) ctx;
        sceneRouter = (GameplayScreen) ctx.getScene();
        playerData = gameMain.uiController;
        configTable = playerData.tutorial;
        setSize(this.stage.getWidth(), this.stage.getHeight());
    }

    private void refreshView() {
        BannerAdManager.setLabelText(ResourceKeys.label(""),
                energyInfo.label);
        panel.setPercent(energyInfo.progress);
        panel.applyData(Tweens.tweenTo(1.0f, energyInfo.progressEnd));
        counterLabel.titleLabel.setLabelValue(ResourceKeys.label(""), energyInfo.remaining);
        counterLabel.titleLabel.refresh();
        boolean z = playerData.player.canWatchVideo();
        videoButton.setEnabledState(!z);
        videoButton.setActionPaused(z);
        if (energyInfo.jumped) {
            BannerAdManager.setLabelText(ResourceKeys.label(""), ResourceKeys.label(""));
        } else if (playerData.player.isVideoReady()) {
            BannerAdManager.setLabelText(ResourceKeys.label(""),ResourceKeys.label(z?"":""));
        } else {
            BannerAdManager.setLabelText(ResourceKeys.label(""),ResourceKeys.label(z?"":""));
        }
    }

    private void bindVideoEnergyEvent() {
        playerData.addRewardCallback(this, id -> {
            if (AdPointId.VIDEO_ENERGY == id) {
                playerData.dispatchEvent(PlayerEventType.OnEnergyChangedAni);
                playerData.player.addEnergy(10);
                playerData.player.setEnergyCost(1);
                refreshView();
                addTween(Tweens.delay(2.0f, () -> {
                    playerData.tutorial.completeLevel(targetX, targetY);
                    close();
                }));
            }
        });
    }

    private void spawnParticles() {
        this.stage.effects.playEffect(ResourceKeys.label(""), 0.6f, 4);
        for (int i = 0; i < 6; i++) {
            final float d = i * 0.15f;
            addTween(Tweens.delay(d, () -> {
                Widget star = new com.ui.ImageWidget(ResourceKeys.label(""));
                star.setPosition(getWidth() * 0.5f, getHeight() * 0.4f);
                star.setUniformOrigin(1.8f);
                addChild(star);
            }));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ready) {
            close();
            return true;
        }
        return false;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onLoad() {
        this.stage.effects.setEffect(ResourceKeys.label(""));
        backButton = findChild(new String[]{ResourceKeys.label("")});
        PressButton firstButton = (PressButton) backButton.findChild(new String[]{ResourceKeys.label("")});
        PressButton secondButton = (PressButton) backButton.findChild(new String[]{ResourceKeys.label("")});
        firstButton.setActionPaused(false);
        secondButton.setActionPaused(false);
        container = findChild(new String[]{ResourceKeys.label("")});
        panel = (ProgressBar) container.findChild(new String[]{ResourceKeys.label("")});
        counterLabel = (PressButton) container.findChild(new String[]{ResourceKeys.label("")});
        videoButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        hintLabel = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        closeButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        LevelManager configTable = playerData.tutorial;
        targetX = configTable.currentStageId;
        targetY = configTable.currentLevelId;
        energyInfo = this.configTable.buildLevelSelection(targetX, targetY);
        if (!energyInfo.jumped && playerData.player.canWatchVideo()) {
            gameMain.menuController.requestVideo(AdPointId.VIDEO_ENERGY);
        }
        spawnParticles();
        bindVideoEnergyEvent();
        refreshView();
        hintLabel.setActionPaused(false);
        hintLabel.setAlpha(0.0f);
        hintLabel.addTween(Tweens.sequence(new Tween[]{Tweens.wait(2.0f), Tweens.scaleTo(1.0f, 1.0f),Tweens.run(() -> {
            ready = true;
            hintLabel.setActionPaused(true);
        })}));
    }

    @Override
    public void onExit() {
        playerData.removeListener(this);
        super.onExit();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
    }

    @Override
    protected void bindButtons() {
        PressButton closeButton = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        closeButton.addPressListener((PressButton.PressListener) button -> {
            EnergyVideoScene.this.sceneRouter.openScene(LevelSelectScreen.class);
            EnergyVideoScene.this.sceneRouter.openScene(StageScene.class);
            close();
        });
        videoButton.addPressListener((PressButton.PressListener) button -> {
            if (!playerData.player.canWatchVideo()) {
                sceneRouter.showResult(ResultCode.noAddEnergyVideo);
                return;
            }
            UiLogger.log(ResourceKeys.label(""));
            gameMain.menuController.showVideoAd(AdPointId.VIDEO_ENERGY, !videoWatched);
            videoWatched = true;
        });
        PressButton subBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        subBtn.addPressListener((PressButton.PressListener) button -> {
            playerData.tutorial.completeLevel(targetX, targetY);
            close();
        });
        this.closeButton.addPressListener((PressButton.PressListener) button -> sceneRouter.hideHud());
        PressButton payBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        payBtn.addPressListener((PressButton.PressListener) button -> {
            if (playerData.inventory.tryConsume(100000L)) {
                playerData.postEvent(PlayerEventType.OnEnergyChangedAni);
                playerData.player.addEnergy(10);
                refreshView();
                addTween(Tweens.delay(2.0f, () -> {
                    playerData.tutorial.completeLevel(targetX, targetY);
                    EnergyVideoScene.this.close();
                }));
            } else {
                sceneRouter.showResult(ResultCode.notCash);
            }
        });
        PressButton replayBtn = (PressButton) findChild(new String[]{ResourceKeys.label("")});
        replayBtn.addPressListener((PressButton.PressListener) button -> gameMain.menuController.showVideoAd(AdPointId.VIDEO_ENERGY, replayBtn.getPressCount() == 1));
    }
}
