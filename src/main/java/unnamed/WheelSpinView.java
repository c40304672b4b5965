/*
 * Lucky-spin wheel widget that builds one segment view per spin entity, rotated into place around
 * the parent node. It animates the parent so the winning segment stops at a computed angle.
 * requestSpin asks the LuckySpinPanel model for a spin and, on success, tells the listener false.
 * spinToResult reads the model's current winner, rotates the wheel with periodic vibration,
 * highlights the winner, reports true and opens SpinDoublePage, whose close triggers onSpinEnd.
 * WheelLayout supplies the angle math.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.ui.DebugLog;
import com.beltatra.tween.EaseType;
import com.beltatra.tween.Tweens;

/**
 * @description：转盘
 */
public class WheelSpinView extends com.ui.Widget {
    private com.dravorio.night.master.GameScreen gameContext;
    private com.ui.Widget parentNode;
    private WheelListener listener;
    private LuckySpinPanel.SpinWinEntity lastResult;
    private LuckySpinPanel spinModel;
    private final RewardController rewardManager;
    private WheelLayout layout;
    Array<com.ui.UiNode> segmentViews = new Array<>();

    /**
     * gameContext comes from this.stage, which must already be set when the constructor runs.
     * cachedId stores each entity's 1-based slot, so spinToResult can map a winning id back to its
     * segment view.
     */
    public WheelSpinView(com.ui.Widget parent) {
        gameContext = (com.dravorio.night.master.GameScreen) this.stage;
        com.dravorio.night.master.GameManager manager = gameContext.gameManager;
        rewardManager = gameContext.rewardController;
        spinModel = rewardManager.spinHelper;
        layout = new WheelLayout(spinModel.getSpinWinEntities());
        parentNode = parent;
        parentNode.setPivot(0.5f, 0.5f, true);

        for (int segmentIdx = 0; segmentIdx < layout.segments.size; segmentIdx++) {
            LuckySpinPanel.SpinWinEntity info = layout.segments.get(segmentIdx);
            info.cachedId = segmentIdx + 1;
            var segmentView = createSegmentView(parentNode, info, segmentIdx + 1);
            // Segment i (1-based) is rotated by i slice angles. With 5 entities each slice is 72
            // degrees, so the segments sit at 72, 144, up to 360.
            segmentView.setRotation(layout.sliceAngle() * (segmentIdx + 1));
            segmentViews.add(segmentView);

        }
    }

    private void animateSpin(float targetAngle) {
        // The tick count is the target angle divided by one slice angle, floored, and the ticks
        // are spread evenly over the spin duration padding. Example: 5 segments and a 1872-degree
        // target give 26 ticks, 3/26 seconds apart.
        int rotations = (int) MathUtils.floor(targetAngle / (360f / layout.segments.size));
        float angleStep = layout.padding / rotations;
        float currentTime = 0f;
        for (int j = 0; j < rotations; j++) {
            currentTime = currentTime + angleStep;

            addTween(Tweens.delayedCallback(currentTime, () -> {
                // The CheckSpinShake timeline entry acts as a 0.2-second throttle, so the 15 ms
                // vibration fires at most once per window even when ticks come closer together.
                if (!gameContext.gameManager.timeline.isRunning("CheckSpinShake")) {
                    rewardManager.vibrate(15);
                    gameContext.gameManager.timeline.start(0.2f, () -> {
                    }, "CheckSpinShake");
                }
            }));
        }
        this.stage.audioManager.playSound("module_spin/sound/sound_转盘转转转");

    }

    /**
     * 转动转盘到当前的中奖结果
     */
    public void spinToResult() {
        lastResult = spinModel.getCurrentWinEntity();
        if (lastResult == null) {
            return;
        }
        // The loop does not break, so if ids repeat, the last matching segment is used.
        int segmentIndex = -1;
        for (LuckySpinPanel.SpinWinEntity info : layout.segments) {
            if (info.id == lastResult.id) {
                segmentIndex = info.cachedId - 1;
                DebugLog.log("中奖下标>", segmentIndex);
            }
        }
        // Example with 5 segments (slice 72, half 36): winner index 1 gives number 4 and base
        // angle 4*72 - 36 - 36 = 216. Adding totalAngle 5*360 = 1800 gives 2016 degrees.
        float number = layout.count() - segmentIndex;
        float targetBaseAngle = (number * layout.sliceAngle()) - (layout.sliceAngle() / 2) - layout.halfAngle();

        // Every segment is reset to the default tab style before the new winner is stored in
        // layout.segmentView.
        for (var segmentView : segmentViews) {
            segmentView.style.setText("tab", "default");
        }
        float totalAngle = layout.totalAngle() + targetBaseAngle;
        layout.segmentView = segmentViews.get(segmentIndex);
        animateSpin(totalAngle);
        // Rotation restarts from 0 and pending tweens are cleared, so a previous spin's tween
        // cannot finish on top of this one.
        parentNode.setRotation(0);
        parentNode.clearTweens();
        parentNode.addTween(Tweens.sequence(
                Tweens.rotateTo(layout.padding, totalAngle, EaseType.SineOut),
                Tweens.callback(v -> {
                    layout.segmentView.style.setText("tab", "active");
                    layout.segmentView.style.fireTrigger("open", 0f, 2);
                    if (listener != null) {
                        listener.onSpinStateChanged(true);
                    }

                    addTween(Tweens.delayedCallback(0.75f, () -> {
                        SpinDoublePage page = (SpinDoublePage) WheelSpinView.this.stage.openScreen(SpinDoublePage.class);
                        page.addCloseListener((com.ui.Popup.CloseListener) popup -> {
                            if (listener != null) {
                                listener.onSpinEnd();
                            }
                        });

                    }));
                })
        ));
    }

    public void requestSpin(int ticketType) {
        // A spin already in progress in the model makes this a no-op. A failed trySpin result is
        // shown by the current gameplay screen instead of notifying the listener.
        if (spinModel.isSpinBusy()) return;
        // 调用领域模型执行转盘逻辑
        LuckySpinPanel.SpinResult result = spinModel.trySpin(ticketType);
        if (result.result.isOk()) {
            if (listener != null) listener.onSpinStateChanged(false);
        } else {
            var pageManager = (com.dravorio.night.GameplayScreen) this.stage.getCurrentScreen();
            pageManager.showResult(result.result);
        }
    }

    public void setListener(WheelListener listener) {
        this.listener = listener;
    }

    public interface WheelListener {
        /**
         * 转动结束
         */
        void onSpinEnd();

        /**
         * 转盘状态变化
         */
        void onSpinStateChanged(boolean bool);
    }

    public class WheelLayout {
        /**
         * 当前中奖的节点
         */
        public com.ui.UiNode segmentView;
        /**
         * 转盘块
         */
        public Array<LuckySpinPanel.SpinWinEntity> segments = new Array<>();
        /**
         * 转动时长
         */
        public float padding = 3;
        public float halfAngle () {
            return sliceAngle() / 2;
        }
        public float count () {
            return segments.size;
        }
        public float totalAngle () {
            // segmentCount is the number of full extra turns, not the number of segments; 5 turns
            // add 1800 degrees.
            return segmentCount * 360;
        }
        public float sliceAngle () {
            // Slice angle in degrees is 360 divided by the number of entities.
            return 360 / count();
        }
        public int segmentCount = 5;
        public WheelLayout (Array<LuckySpinPanel.SpinWinEntity> segments) {
            this.segments = segments;
        }
    }

    /**
     * Each view pivots at its bottom centre and is placed at the parent's centre, so its rotation
     * fans it out around that centre.
     */
    public com.ui.UiNode createSegmentView(com.ui.Widget node, LuckySpinPanel.SpinWinEntity info, int index) {
        com.ui.UiNode view = (com.ui.UiNode) this.stage.factory.create("module_spin/转盘部件");
        //图片
        view.onNameChanged(info.imageDir + index + ".png");
        //金币
        view.style.setText("tabGold", info.typeName);
        //奖励内容
        view.setTitle(info.iconView);
        view.setPivot(0.5f, 1f, true);
        node.addChild(view);
        view.setPosition(node.getWidth() * 0.5f, node.getHeight() * 0.5f);
        return view;
    }
}
