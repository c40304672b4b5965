/*
 * Central game coordinator owned by a GameScreen. It builds a fixed list of controllers, takes
 * them through init, start, per-second updates and per-frame ticks, and forwards lifecycle,
 * day-change and video-reward events to them. Construction registers the components and
 * initializes the DataManager; start must then run to load stored tables and bring the components
 * up. After that, update drives the timers, saving, the one-second tick and queued events each
 * frame. Events go through an EventDispatcher, either at once with fireEvent or queued with
 * dispatchEvent until the end of update.
 */
package com.dravorio.night.master;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.jsonmeta.GameData;
import com.ui.DebugLog;
import com.ui.Timeline;

import unnamed.BaseController;
import unnamed.EditDataPage;
import unnamed.EvaluateGuide;
import unnamed.GameController;
import unnamed.InventoryManager;
import unnamed.LevelManager;
import unnamed.ResourceKeys;
import unnamed.RewardCounter;
import unnamed.TipsPanel;

public class GameManager {
    private static final String logTag = ResourceKeys.label("");
    public GameData gameData;
    public long currentTime;
    public final GameScreen context;
    /** 游戏计时器 */
    public Timeline timeline = new Timeline();
    /** 存档控制器 */
    public DataManager dataManager = new DataManager();
    /** game控制器 */
    public GameController player;
    /** 道具控制器 */
    public InventoryManager inventory;
    /** 成就控制器 */
    public EvaluateGuide evaluateGuide;
    /** 视频控制器 */
    public RewardCounter rewardCounter;
    public TipsPanel tips;
    /** 任务控制器 */
    public LevelManager levels;
    /** 配置loader */
    public ConfigLoader config;
    /** event总线 */
    EventDispatcher eventBus;
    public SessionClock clock;
    /**
     * Set only after loadGame has run init and start on all components. Until then, onSecondTick,
     * setClockTime and the component parts of onResume and onPause do nothing, and release clears
     * it again.
     */
    private boolean initialized;
    /**
     * Collects frame deltas so that onSecondTick runs about once per second of game time.
     */
    private float tickAccumulator;

    /**
     * Every added component goes into both lists: components gets the lifecycle calls, and
     * updatables gets the per-frame onTick.
     */
    private Array<BaseController> updatables = new Array<>(BaseController.class);
    Array<BaseController> components = new Array<>(BaseController.class);

    /** 构造器 */
    public GameManager(GameScreen ctx) {
        this.context = ctx;
        /* 初始化的时候添加Controller,都从这个开始*/
        player = addComponent(new GameController());
        inventory = addComponent(new InventoryManager());
        evaluateGuide = addComponent(new EvaluateGuide());
        rewardCounter = addComponent(new RewardCounter());
        tips = addComponent(new TipsPanel());
        levels = addComponent(new LevelManager());
        addComponent(new EditDataPage());
        eventBus = new EventDispatcher();
        clock = new SessionClock(this);
        // Runs after the components are added, and registers the data tables that start later
        // fills through loadAll.
        dataManager.init(this);
    }

    private void loadGame() {
        gameData = dataManager.gameTable.getValue();
        clock.startTimeRequests();
        int i;
        for (i = 0; i < components.size; i++) {
            // All components are initialized before any is started, so every start call comes
            // after every init call.
            components.items[i].init(this, dataManager);
        }
        for (i = 0; i < components.size; i++) {
            components.items[i].start();
        }
        initialized = true;
        DebugLog.markLoaded();
    }

    private void onSecondTick() {
        if (!initialized) {
            return;
        }
        clock.tick();
        int i;
        for (i = 0; i < components.size; i++) {
            components.items[i].update();
        }
        eventBus.dispatch(PlayerEventType.OnSecondTick, null);
    }

    public void setCurrentTime(long time) {
        long previous = currentTime;
        currentTime = time;
        // 从0变为非0时通知所有组件
        if (previous == 0L && time != 0L) {
            for (int i = 0; i < components.size; i++) {
                components.items[i].onSessionStart();
            }
        }
    }

    void start() {
        config = (ConfigLoader) context.configLoader;
        clock.load();
        dataManager.loadAll();
        loadGame();
    }

    public void onResume() {
        if (initialized) {
            if (clock != null) {
                clock.onResume();
            }
            int i;
            for (i = 0; i < components.size; i++) {
                components.items[i].onResume();
            }
        }
        // Fired at once and whether or not loading has finished, so listeners hear about the
        // foreground even before initialization.
        fireEvent(PlayerEventType.onEnterForeground, new Object[]{});
    }

    public void onPause() {
        if (initialized) {
            if (clock != null) {
                clock.onPause();
            }
            int i;
            for (i = 0; i < components.size; i++) {
                components.items[i].onPause();
            }
        }
    }

    public <T extends BaseController> T addComponent(BaseController component) {
        components.add(component);
        updatables.add(component);
        // Unchecked cast: the caller's target type decides T, so assigning the result to a
        // different controller type throws ClassCastException.
        return (T) component;
    }

    public void onNewDay() {
        rewardCounter.reset();
        int i;
        for (i = 0; i < components.size; i++) {
            components.items[i].reset();
        }
        gameData.todayOpenCount = 0;
        player.uiCallback.reset(true);
        dispatchEvent(PlayerEventType.OnNewDayComing);
    }

    public void logDebug() {
        DebugLog.log("", new Object[]{});
    }

    public void update(float delta) {
        // 1. 全局时钟
        timeline.update(delta);
        // 2. 数据持久化
        dataManager.update(delta);
        // 3. 秒级逻辑
        tickAccumulator += delta;
        if (tickAccumulator >= 1.0f) {
            onSecondTick();
            // Subtracting keeps the remainder: deltas of 0.6 and 0.6 reach 1.2, tick once and
            // leave 0.2. At most one tick happens per frame, even after a long delta.
            tickAccumulator -= 1.0f;
        }
        // 4. 每帧欲更新的逻辑组件
        for (int i = 0; i < updatables.size; i++) {
            updatables.items[i].onTick(delta);
        }
        //5.事件分发
        eventBus.flushQueued();
    }

    /** 发送运行时事件 */
    public void dispatchEvent(PlayerEventType eventType, Object... args) {
        eventBus.queueArgs(eventType, args);
    }

    public boolean hasPendingReward() {
        return context.sdkHost.getFlag(ResourceKeys.label(""), false);
    }

    public void addListener(Object owner, PlayerEventType event, Runnable callback) {
        eventBus.register(owner, event, callback);
    }

    public void removeListener(Object owner) {
        eventBus.unregister(owner);
    }

    public void fireEvent(PlayerEventType event, Object... args) {
        eventBus.dispatch(event, args);
    }

    public void onVideoReward(AdPointId point) {
        rewardCounter.addPlayCount(point, 1);
        rewardCounter.addVideoFinish(1);
        rewardCounter.addDailyVideoFinish(1);
        dispatchEvent(PlayerEventType.VideoReward, point);
        DebugLog.log(logTag, new Object[]{ResourceKeys.label("") + point,});
        int i;
        for (i = 0; i < components.size; i++) {
            components.items[i].onDestroy();
        }
    }

    public interface AdPointCallback {
        public void onAdPoint(AdPointId point);
    }

    public interface ArrayCallback {
        public void onResult(Object[] data);
    }

    public void addCallbackListener(Object owner, PlayerEventType event, ArrayCallback callback) {
        eventBus.register(owner, event, callback);
    }

    public void addAdListener(Object owner, AdPointCallback callback) {
        eventBus.register(owner, PlayerEventType.VideoReward, callback);
    }

    public String localize(String textKey) {
        String language = context.getLanguage();
        ObjectMap<String, ObjectMap<String, String>> localizedTexts = context.localeStrings;
        if (localizedTexts != null && textKey != null) {
            ObjectMap<String, String> textMap = localizedTexts.get(textKey);
            if (textMap != null && textMap.containsKey(language)) {
                return textMap.get(language);
            }
        }
        // An empty string comes back when the table is not loaded, the key is null or unknown, or
        // there is no text for the current language.
        return "";
    }

    public String getTip(ResultCode resultCode) {
        String key = resultCode.toString();
        // Needs start to have run, since config is assigned there. The result code's string form
        // is the tip key, and it maps to a text key that is then localized.
        if (config.golbalConfig.tipsMap.containsKey(key)) {
            return localize(config.golbalConfig.tipsMap.get(key));
        }
        return "";
    }

    /** 释放: 停止秒级逻辑与组件 */
    public void release() {
        // Clearing the flag stops onSecondTick and the other guarded calls, and with both lists
        // empty the per-frame loop in update has nothing to tick.
        initialized = false;
        components.clear();
        updatables.clear();
    }

    public void setClockTime(long time) {
        if (initialized && clock != null) {
            clock.setTime(time);
        }
    }
}
