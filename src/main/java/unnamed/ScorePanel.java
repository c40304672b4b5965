/*
 * Panel widget on the game screen whose child labels and images are looked up by key when a style
 * is applied. Until then those fields are null, and the setters that check them do nothing. The
 * constructor reads the game manager from the stage, which must be a GameScreen. Score text shows
 * the number when it is positive and a fixed label otherwise, at half opacity, in a pulse or at
 * full opacity.
 */
package unnamed;

import com.ui.FillableImage;
import com.ui.ComponentData;
import com.ui.TextLabel;
import com.ui.UiNode;
import com.ui.Widget;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;

public class ScorePanel extends Widget {
    private BoardModel model;
    private final GameManager settings;
    private final GameScreen game;
    private FillableImage topLabel, bottomLabel;
    private TextLabel scoreBox;
    private UiNode centerLabel;
    private UiNode scoreLabel;

    public ScorePanel(BoardModel model) {
        ResourceKeys.label("");
        this.model = model;
        // Throws ClassCastException if the widget's stage is not a GameScreen.
        game = (GameScreen) stage;
        settings = game.gameManager;
        addSkinChild(ResourceKeys.label(""));
    }

    public void setTitle2(String s) {
        if (scoreBox != null) {
            scoreBox.setText(s);
            boolean rewardAvailable = settings.hasPendingReward();
            // The score box is enabled only while the game manager reports a pending reward.
            scoreBox.setEnabled(rewardAvailable);
        }
        if (topLabel != null) {
            topLabel.setShader(model.topValue);
        }
        if (bottomLabel != null) {
            bottomLabel.setShader(model.bottomValue);
        }
    }

    public void showScore(int s) {
        UiNode label = scoreLabel;
        if(label == null) return;
        label.setEnabled(true);
        // Half opacity sets this form apart from setScoreLabel, which shows the same text at full
        // opacity and takes visibility as a parameter.
        label.setAlpha(0.5f);
        label.style.setText(ResourceKeys.label(""), s>0? s+"" :ResourceKeys.label(""));
        label.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
    }



    @Override
    protected void onAttached() {
        super.onAttached();

    }

    @Override
    protected void onStyleApplied(ComponentData style) {
        super.onStyleApplied(style);
        // Each cast assumes the child found under that key has the matching widget type.
        scoreBox = (TextLabel) findChild(new String[]{ResourceKeys.label("")});
        topLabel = (FillableImage) findChild(new String[]{ResourceKeys.label("")});
        bottomLabel = (FillableImage) findChild(new String[]{ResourceKeys.label("")});
        scoreLabel = (UiNode) findChild(new String[]{ResourceKeys.label("")});
        centerLabel = (UiNode) findChild(new String[]{ResourceKeys.label("")});
    }

    public void animateCenterIn(int s) {
        // Unlike the other setters this uses centerLabel without a null check, so it needs
        // onStyleApplied to have run first.
        centerLabel.setEnabled(true);
        centerLabel.style.setText(ResourceKeys.label(""),s >0? s+"" :ResourceKeys.label(""));
        centerLabel.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
        centerLabel.clearTweens();
        Tween tween = Tweens.sequence(new Tween[]{
                Tweens.fadeTo(0.1f,0.5f),
                Tweens.fadeTo(0.1f, 0.8f),
                Tweens.fadeTo(0.1f, 0.5f)
        });

        centerLabel.addTween(tween);
        // The three-step fade sequence is set to repeat 3 times, and a separate delayed callback
        // disables the label again afterwards.
        tween.setRepeat(3);
        centerLabel.addTween(Tweens.delayedCallback(1, ()->{
            centerLabel.setEnabled(false);
        }));
    }

    public void setScoreLabel(int moves, boolean visible) {
        UiNode label = scoreLabel;
        if(label == null) return;
        label.setEnabled(visible);
        label.setAlpha(1);
        label.style.setText(ResourceKeys.label(""), moves>0? moves+"" :ResourceKeys.label(""));
        label.style.setText(ResourceKeys.label(""), ResourceKeys.label(""));
    }
}
