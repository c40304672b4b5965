/*
 * Keeps the cash, gold and energy labels of a reward view in step with the player's balances and
 * plays flying-coin effects toward them. A plain change event rewrites a label directly, but only
 * while no coins of that currency are in flight. An animated event raises a pending count by ten
 * and launches ten coins through flyCoins. Each coin's arrival callback lowers the count by one
 * and sets a RollingNumber rolling toward the player's current balance. animateCounters must be
 * called every frame for the rolling values to reach the labels, and a tips flight uses a
 * caller-given coin count and fires OnTipsCountChanged once all its coins land.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ui.EffectWidget;
import com.ui.GlowWidget;
import com.ui.PressButton;
import com.ui.Widget;
import com.beltatra.tween.Tween;
import com.beltatra.tween.Tweens;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.master.PlayerEventType;

public class CurrencyHud {
    /**
     * Number of tips coins still in flight; each landing lowers it by one.
     */
    public int tipsCount;
    /**
     * pendingEnergy, pendingCash and pendingGold count coins still in flight; while one is nonzero
     * its plain change event is ignored, so the label is left to the rolling counter.
     */
    public int pendingEnergy;
    public int pendingCash, pendingGold;
    private final GameplayScreen gameContext;
    private final GameScreen hostPage;
    private final GameManager player;
    private Widget rootView;
    private final PressButton cashLabel;
    private final PressButton goldLabel;
    private final PressButton energyLabel;

    /**
     * Rolling display values, seeded from the player's balances in the constructor so that the
     * first animation starts from what the labels already show.
     */
    private RollingNumber
            cashCounter = new RollingNumber(1),
            goldCounter = new RollingNumber(1),
            energyCounter = new RollingNumber(1);


    /**
     * Per-frame step: only counters that are still animating advance by delta and write their
     * value to their label. Cash and gold use different number formats, and energy is written as
     * the value, a resource label and 30.
     */
    public void animateCounters(float delta) {
        if (cashCounter.isAnimating()) {
            cashCounter.update(delta);
            long cc = cashCounter.getValue();
            cashCounter.setValue(cc);
            cashLabel.setTitle(TimeFormatUtils.formatAmountFine(cc));
        }
        if (goldCounter.isAnimating()) {
            goldCounter.update(delta);
            long cc = goldCounter.getValue();
            goldCounter.setValue(cc);
            goldLabel.setTitle(TimeFormatUtils.formatThousands(cc));
        }
        if (energyCounter.isAnimating()) {
            energyCounter.update(delta);
            long cc = energyCounter.getValue();
            energyCounter.setValue(cc);
            energyLabel.setTitle(cc + ResourceKeys.label("") + 30);
        }
    }


    /**
     * Adds ten to pendingEnergy to match the ten type-3 coins launched from the screen centre;
     * each arrival runs onEnergyFlyArrived, which takes one back off. Unlike cash and gold, no
     * centre pulse is shown.
     */
    private void flyEnergy() {
        player.context.audioManager.playSound(ResourceKeys.label(""));
        pendingEnergy += 10;
        flyCoins(3, gameContext.dialogLayer, 10, gameContext.game.getWidth() * 0.5F, gameContext.game.getHeight() * 0.5F,
                this::onEnergyFlyArrived);
    }

    /**
     * The reward view is the lookup root for the three labels and for the flight targets, and its
     * stage must be a GameScreen whose gameManager supplies the player. The labels are filled by
     * refreshAll before any listener is attached.
     */
    public CurrencyHud(GameplayScreen gameContext, RewardScreen cashReward) {
        this.hostPage = (GameScreen) cashReward.stage;
        this.gameContext = gameContext;
        this.player = hostPage.gameManager;
        this.rootView = cashReward;
        cashLabel = (PressButton) rootView.findChild(new String[]{ResourceKeys.label("")});
        goldLabel = (PressButton) rootView.findChild(new String[]{ResourceKeys.label("")});
        energyLabel = (PressButton) rootView.findChild(new String[]{ResourceKeys.label("")});
        refreshAll();

        cashCounter.setValue(player.player.getCashCoins());
        goldCounter.setValue(player.player.getGold().toLong());
        energyCounter.setValue(player.player.getEnergy());

        // A plain change event refreshes a label only when no coins of that currency are in
        // flight; otherwise the landing coins' rolling counter carries the label to the new value.
        player.addListener(this, PlayerEventType.OnCashChanged, () -> {
            if (pendingCash == 0) onCashChanged();
        });

        player.addListener(this, PlayerEventType.OnGoldChanged, () -> {
            if (pendingGold == 0) onGoldChanged();
        });

        player.addListener(this, PlayerEventType.OnEnergyChanged, () -> {
            if (pendingEnergy == 0) onEnergyChanged();
        });


        player.addListener(this, PlayerEventType.OnCashChangedAni, this::flyCashIfAllowed);

        player.addListener(this, PlayerEventType.OnGoldChangedAni, this::flyGoldIfAllowed);

        player.addListener(this, PlayerEventType.OnEnergyChangedAni, this::flyEnergy);

        // A tips flight expects the coin count as the first callback argument; missing or empty
        // arguments are ignored.
        player.addCallbackListener(this, PlayerEventType.showTipsFlyAni, args -> {
            if (args == null || args.length <= 0) return;
            int coins = (int) args[0];
            flyTips(coins);
        });
        // After returning to the foreground, the labels are resynced 0.2 seconds later through the
        // game timer, again skipping any currency with coins still in flight.
        player.addListener(this, PlayerEventType.onEnterForeground, () -> {
            gameContext.timer.schedule(0.2f, () -> {
                if (pendingCash == 0) onCashChanged();
                if (pendingGold == 0) onGoldChanged();
                if (pendingEnergy == 0) onEnergyChanged();
            });
        });

    }

    /**
     * While a ScratchCardScreen page is open, cash flies only if the root view's style value
     * matches the expected key, ignoring case; when that page is not open it always flies.
     */
    private void flyCashIfAllowed() {
        if (gameContext.isPageOpen(ScratchCardScreen.class)) {
            if (rootView.style.getValue(ResourceKeys.label("")).equalsIgnoreCase(ResourceKeys.label(""))) {
                flyCash();
            }
        } else {
            flyCash();
        }
    }

    /**
     * Plays a sound, shows a centre pulse and launches ten type-1 coins from the screen centre.
     * pendingCash rises by ten, so the ten arrival callbacks bring it back to where it was.
     */
    private void flyCash() {
        player.context.audioManager.playSound(ResourceKeys.label(""));
        showRewardPulse(2);
        pendingCash += 10;
        flyCoins(1, gameContext.dialogLayer, 10, gameContext.game.getWidth() * 0.5F, gameContext.game.getHeight() * 0.5F,
                this::onCashFlyArrived);
    }

    /**
     * Same gate as flyCashIfAllowed, applied to gold.
     */
    private void flyGoldIfAllowed() {
        if (gameContext.isPageOpen(ScratchCardScreen.class)) {
            if (rootView.style.getValue(ResourceKeys.label("")).equalsIgnoreCase(ResourceKeys.label(""))) {
                flyGold();
            }
        } else {
            flyGold();
        }
    }

    /**
     * Same as flyCash but for gold: pulse type 1, coin type 2, ten coins.
     */
    private void flyGold() {
        player.context.audioManager.playSound(ResourceKeys.label(""));
        showRewardPulse(1);
        pendingGold += 10;
        flyCoins(2, gameContext.dialogLayer, 10, gameContext.game.getWidth() * 0.5F, gameContext.game.getHeight() * 0.5F,
                this::onGoldFlyArrived);
    }


    public void refreshGoldLabel() {
        goldLabel.setTitle(player.player.getGoldText());
    }

    /**
     * Removes listeners by this owner key, the same key passed to every registration in the
     * constructor.
     */
    public void unregisterEvents() {
        player.removeListener(this);
    }

    public void refreshAll() {
       refreshCashLabel();
       refreshGoldLabel();
       refreshEnergyLabel();
    }

    public void refreshCashLabel() {
        long cash = player.player.getCashCoins();
        cashLabel.setTitle(TimeFormatUtils.formatAmountFine(cash));
    }


    public void onEnergyChanged() {
        refreshEnergyLabel();
    }

    /**
     * Called once per landed gold coin. The target is the player's balance at landing time, so
     * later coins re-aim the counter at the same or a newer value.
     */
    public void onGoldFlyArrived() {
        goldCounter.animateTo(player.player.getGold().toLong());
        pendingGold--;

    }

    public void onGoldChanged() {
        refreshGoldLabel();
    }


    /**
     * Cash counterpart of onGoldFlyArrived; ten landings undo the ten added in flyCash.
     */
    public void onCashFlyArrived() {
        cashCounter.animateTo(player.player.getCashCoins());
        pendingCash--;
    }

    /**
     * Energy counterpart of onGoldFlyArrived, balancing the ten added in flyEnergy.
     */
    public void onEnergyFlyArrived() {
        energyCounter.animateTo(player.player.getEnergy());
        pendingEnergy--;
    }


    public void refreshEnergyLabel() {
        energyLabel.setTitle(player.player.getEnergyLabel());
    }

    public void onCashChanged() {
       refreshCashLabel();
    }


    /**
     * Adds a centred effect that removes itself after two seconds. flyCash passes 2 and flyGold
     * passes 1, which selects the other effect key.
     */
    public void showRewardPulse(int type) {
        String key = ResourceKeys.label(type == 2 ? "" : "");
        Widget pulse = new EffectWidget(key);
        pulse.setPosition(hostPage.getWidth() * 0.5F, hostPage.getHeight() * 0.5F);
        gameContext.dialogLayer.addChild(pulse);
        pulse.addTween(Tweens.disposeAfter(2.0F));
    }

    /**
     * Schedules su coins on parent. Coin i starts after 0.05 + 0.02*i seconds and hovers for 0.5 +
     * 0.01*i seconds, so with ten coins the last one starts at 0.23 s and hovers 0.59 s, spreading
     * the arrivals. onFinish runs once per coin, not once per batch.
     */
    public void flyCoins(int type, Widget parent, int su, float x, float y, java.lang.Runnable onFinish) {
        float base = 0.5F;
        for (int i = 0; i < su; i++) {
            float rate = i;
            float sec = base + 0.01F * rate;
            // sec is computed in each iteration and captured, so every delayed callback keeps its
            // own hover time.
            parent.addTween(Tweens.delayedCallback(0.05f + 0.02f * rate, () -> {
                flyCoin(type, parent, sec, x, y, onFinish);
            }));
        }
    }

    /**
     * Puts a glow behind the coin: its pivot is at the bottom centre, it is turned 180 degrees,
     * and its z-index of -1 draws it under its siblings. The world transform is refreshed at once.
     */
    static void addGlow(Widget parent) {
        Widget widget = new GlowWidget(ResourceKeys.label(""), 0.5f, 5f, 80);
        widget.setPivot(0.5F, 1.0F, true);
        widget.setPosition(0.0F, 0.0F);
        widget.setRotation(180.0F);
        parent.addChild(widget);
        widget.setZIndex(-1);
        widget.computeWorldTransform();
    }


    /**
     * Flies one coin from (x, y) to the centre of the widget chosen by type, as passed by flyCash
     * (1), flyGold (2), flyEnergy (3) and flyTips (4); type 4 targets a node on the StageContext
     * page.
     */
    public void flyCoin(int type, Widget parent, float sec, float x, float y, java.lang.Runnable onFinish) {
        // A missing parent or parent style still runs onFinish, so the caller's pending count
        // stays balanced even when nothing is drawn.
        if (parent == null || parent.style == null) {
            if (onFinish != null) onFinish.run();
            return;
        }
        Widget widget = new Widget();
        parent.addChild(widget);
        Widget target = null;
        String effect = ResourceKeys.label("");
        if (type == 2) {
            target = rootView.findChild(new String[]{ResourceKeys.label(""), ResourceKeys.label("")});
            effect = ResourceKeys.label("");
        } else if (type == 1) {
            target = rootView.findChild(new String[]{ResourceKeys.label(""), ResourceKeys.label("")});
            effect = ResourceKeys.label("");
        } else if (type == 3) {
            target = rootView.findChild(new String[]{ResourceKeys.label(""), ResourceKeys.label("")});
            effect = ResourceKeys.label("");
        } else if (type == 4) {
            // This local variable shadows the gameContext field; if no StageContext page is found,
            // target stays null.
            Widget gameContext = this.gameContext.findPage(StageContext.class);
            if (gameContext != null) {
                target = gameContext.findChild(new String[]{ResourceKeys.label("")});
            }
            effect = ResourceKeys.label("");
        }
        // For an unknown type or a missing target, the empty holder is disposed and onFinish runs
        // at once, which keeps the counts balanced.
        if (target == null) {
            widget.dispose();
            if (onFinish != null) onFinish.run();
            return;
        }
        //目标中心在父节点坐标系中的位置
        Vector2 targetPosition = parent.convertToLocal(target, 0.5F, 0.5F);
        widget.addTemplateChild(effect).setPivot(0.5f, 0.5f, true);
        addGlow(widget);
        widget.setPosition(x, y);
        // random(18) includes both ends, giving 19 angles from 0 to 360 degrees in 20-degree
        // steps; 0 and 360 point the same way.
        int angle = MathUtils.random(18) * 20;
        float rad = angle * MathUtils.degRad;

        // The x and y offsets each use their own random distance of 80 to 250 units, so the burst
        // points do not lie on a circle.
        float x1 = x + MathUtils.cos(rad) * MathUtils.random(8, 25) * 10.0F;
        float y1 = y + MathUtils.sin(rad) * MathUtils.random(8, 25) * 10.0F;
        // Sequence: a 0.2 s burst outward, a hover of sec, a 0.8 s randomized bezier to the
        // target, the arrival callback, then removal 0.3 s later while the fade and scale added in
        // the callback play.
        Tween tween = Tweens.sequence(new Tween[]{
                Tweens.moveTo(0.2f, x1, y1, 50, 1),
                Tweens.wait(sec),
                Tweens.bezier(0.8f, x1, y1, targetPosition.x, targetPosition.y,
                        MathUtils.random(0.1f, 0.3f), MathUtils.random(0.2f, 0.3f),
                        MathUtils.random(0.5f, 0.9f), MathUtils.random(0.05f, 0.1f),
                        MathUtils.randomSign()),
                Tweens.callback(() -> {
                    // onFinish fires on arrival, before the fade, so the counters start rolling as
                    // each coin lands.
                    if (onFinish != null)
                        onFinish.run();

                    widget.addTween(Tweens.fadeTo(0.2f, 0.0F));
                    widget.addTween(Tweens.scaleTo(0.3f, 2f));
                    // Types 1 to 3 play a throttled landing sound; tips coins land silently.
                    if (type == 2) {
                        player.context.audioManager.playSoundThrottled(ResourceKeys.label(""), 0.6f, 4);
                    } else if (type == 1) {
                        player.context.audioManager.playSoundThrottled(ResourceKeys.label(""), 0.3f, 4);
                    } else if (type == 3) {
                        player.context.audioManager.playSoundThrottled(ResourceKeys.label(""), 0.6f, 4);
                    }

                }),
                Tweens.disposeAfter(0.3f),

        });
        widget.addTween(tween);
    }


    /**
     * Non-positive counts are ignored. Otherwise count coins fly from the horizontal screen centre
     * at y 300, and the event fires when tipsCount falls to zero, which also waits for earlier
     * tips flights still in the air.
     */
    private void flyTips(int count) {
        if (count <= 0)
            return;
        tipsCount += count;
        flyCoins(4, gameContext.dialogLayer, count, gameContext.game.getWidth() * 0.5F, 300,
                () -> {
                    tipsCount--;
                    if (tipsCount <= 0)
                        player.dispatchEvent(PlayerEventType.OnTipsCountChanged);
                });

    }

}
