/*
 * A text banner as wide as the stage that plays a sound when built and animates itself once
 * attached. Over 0.6 seconds it fades in and scales from 1.2 to 1; then, over 0.8 seconds, it
 * moves 30 units along y while fading out, and disposes itself. matchesLocale answers true once
 * the label exists, logging details when debug logging is on.
 */
package unnamed;

import com.ui.AudioContext;
import com.ui.DebugLog;
import com.ui.TextLabel;
import com.ui.UiNode;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;

public class LevelScene extends UiNode {
       private String label = ResourceKeys.label("");
    private String title;
    private TextLabel messageLabel;

    public LevelScene(String title) {
        // setupLayout must run first, because setTitle writes to the label it creates.
        setupLayout();
        setTitle(title);

        stage.audioManager.playSound(ResourceKeys.label(""));
    }


    public void setTitle(String title) {
        messageLabel.setText(title, true);
    }

    void setupLayout() {
        messageLabel = (TextLabel) addTemplateChild(ResourceKeys.label(""));
        setSize(stage.getWidth(), getHeight());
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Starts larger and invisible, so the fade and scale tweens run from these values.
        setPivot(0.5f, .0f);
        setScale(1.2f);
        setAlpha(0f);

        // Example: on a stage 2000 units high, the banner sits at y 700.
        final float paddingBottom = stage.getHeight() * 0.35f;
        setPosition(0, paddingBottom);

        //animation
        final float duration = 0.6f;

        //fade in
        addTween(Tweens.sequence(
                Tweens.wait(0.0f),
                Tweens.fadeTo(duration, 1, EaseType.QuintOut)
        ));

        //scale
        addTween(Tweens.sequence(
                Tweens.wait(0.0f),
                Tweens.scaleTo(duration, 1, EaseType.QuintOut)
        ));

        // move
        addTween(Tweens.sequence(
                Tweens.wait(duration),
                Tweens.moveBy(0.8f, 0, -30, EaseType.QuadInOut)));

        //fade out
        addTween(Tweens.sequence(
                Tweens.wait(duration),
                Tweens.fadeTo(0.8f, 0f),
                Tweens.callback(tween -> {
                }),
                Tweens.disposeAfter()
        ));
    }

    /**
     * Each call applies the tokens right away, so the label reflects every token set so far.
     */
    public void setMessageToken(String key, Object value) {
        messageLabel.setToken(key, value);
        messageLabel.applyTokens();
    }

    void reportAnalytics() {
        String id = stage.getCurrentScreen().getName();
        String type= getTypeName();

        if (DebugLog.enabled) {
            DebugLog.log(label, ResourceKeys.label(""), title, id, type);
        }
    }

    @Override
    public boolean matchesLocale(AudioContext.LocaleEntry point, boolean isHit) {
        if (messageLabel == null) {
            return false;
        }
        reportAnalytics();
        return true;
    }
}
