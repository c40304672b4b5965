/*
 * A pressable scratch-card cover that shows one card's cover image, prize title and prize name.
 * The constructor gets the card helper from the stage's reward controller and builds the card info
 * for its index. onAttached finds the banner and label children, fills them from that info and
 * wires the press to open the scratch page. reload rebuilds the info and redraws, and onTouched
 * removes and disposes the card when the index matches.
 */
package unnamed;

import com.ui.PressButton;
import com.ui.UiNode;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;

public class ScratchCardPage extends PressButton {

    private ScratchCardBox dataModel;
    private UiNode winLabel;
    private UiNode banner;
    private ScratchCardBox.CardInfo cardData;
    private int cardIndex;
    private GameScreen gameScene;
    private int prizeType;
    private RewardController gameData;
    private GameplayScreen controller;

    public ScratchCardPage(int cardIndex, int prizeType) {
        this.prizeType = prizeType;
        addSkinChild("module_scratch/guaguaka/刮刮卡封面");
        this.cardIndex = cardIndex;

        // Construction requires the stage to be a GameScreen and its current screen to be a
        // GameplayScreen, or these casts throw.
        this.gameScene = (GameScreen) this.stage;
        GameManager uiController = gameScene.gameManager;
        this.gameData = gameScene.rewardController;
        this.dataModel = gameData.scratchHelper;

        this.controller = (GameplayScreen) gameScene.getCurrentScreen();

        loadCardData();
    }

    private void openWinDialog() {
        this.addPressListener((com.ui.PressButton.PressListener) pressButton -> {
            // The press opens ScratchPage with the card index, this node's origin in stage
            // coordinates, and the prize type.
            controller.openScreen(ScratchPage.class, cardIndex, localToStageCoordinates(0, 0), prizeType);
        });
    }

    public void reload() {
        loadCardData();
        refresh();
    }

    public void playPulseAnimation() {
        Tween anim = Tweens.parallel(Tweens.scaleTo(0.5f, 0.9f), Tweens.scaleTo(0.5f, 1f));
        anim.setRepeat(-1);
        this.addTween(anim);
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // refresh reads banner and winLabel, so calling refresh or reload before this lookup
        // throws a NullPointerException.
        banner = (UiNode) findChild("m_banner");
        winLabel = (UiNode) banner.findChild("m_winLabel");

        refresh();
        this.openWinDialog();
    }

    public void refresh() {
        banner.onNameChanged(cardData.coverUrl);
        winLabel.setTitle(cardData.prizeDesc);
        winLabel.style.setText("tab", cardData.prizeName);
    }

    void loadCardData() {
        this.cardData = dataModel.buildCardInfo(cardIndex);
    }

    public boolean onTouched(int index, float key) {
        // On a matching index the card stops taking touches, is removed from the helper, is
        // disposed and returns true; any other index returns false.
        if (cardIndex == index) {
            setTouchable(false);
            gameData.scratchHelper.removeScratchCard(index);
            this.dispose();
            return true;
        }
        return false;
    }

}
