package unnamed;

import com.ui.AudioContext;
import com.ui.DebugLog;
import com.ui.UiNode;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.GameManager;

public class LevelScene extends UiNode {
       private String label = ResourceKeys.label("");
    private String title;

    public LevelScene(String title) {
        final GameScreen sceneMgr = (GameScreen) stage;
        final GameManager uiController = sceneMgr.uiController;

        setupLayout();
        adServiceLocator.setPageId(stage.getPageId());
        setTitle(title);

        stage.sounds.play(ResourceKeys.label(""));
    }


    public void setTitle(String title) {
        adServiceLocator.setTitle(title, true);
    }

    void setupLayout() {
        setSkin(ResourceKeys.label(""));
        setSize(stage.getWidth(), getHeight());
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        pack();

        setAnchor(0.5f, .0f);
        setScale(1.2f);
        setAlpha(0f);

        final float paddingBottom = stage.getHeight() * 0.35f;
        setPosition(0, paddingBottom);

        //animation
        final float duration = 0.6f;

        //fade in
        addTween(Tweens.sequence(
                Tweens.delay(0.0f),
                Tweens.fadeTo(duration, 1, EaseType.QuintOut)
        ));

        //scale
        addTween(Tweens.sequence(
                Tweens.delay(0.0f),
                Tweens.scaleTo(duration, 1, EaseType.QuintOut)
        ));

        // move
        addTween(Tweens.sequence(
                Tweens.delay(duration),
                Tweens.moveBy(0.8f, 0, -30, EaseType.QuadInOut)));

        //fade out
        addTween(Tweens.sequence(
                Tweens.delay(duration),
                Tweens.fadeTo(0.8f, 0f),
                Tweens.run(tween -> {
                }),
                Tweens.removeActor()
        ));
    }

    public void trackEvent(String key, Object value) {
        adServiceLocator.put(key, value);
        adServiceLocator.commit();
    }

    void reportAnalytics() {
        String id = stage.getPageId();
        String type= stage.getPageType();
        adServiceLocator.setPageType(type);

        if (DebugLog.enabled) {
            DebugLog.log(label, ResourceKeys.label(""), title, id, type);
        }
    }

    @Override
    public boolean handleTouch(AudioContext.LocaleEntry point, boolean isHit) {
        if (adServiceLocator == null) {
            return false;
        }
        reportAnalytics();
        return true;
    }
}
