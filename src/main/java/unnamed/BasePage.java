/*
 * Base of game pages shown as popups. onSetup stores the opening arguments and then calls a fixed
 * sequence of empty hooks: the argument hooks, then the creation, binding and display hooks. A
 * subclass overrides whichever hook names it uses, and they run in that order. Each frame passes
 * the frame delta to update and onUpdate, and a tap goes to onMessage. Back and the close-named
 * methods close the page, and onClosed runs the hide hooks and disposes the page 0.2 seconds
 * later, when the destroy hooks run.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.beltatra.tween.Tweens;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;
import com.ui.ActionInstance;
import com.ui.Popup;
import com.ui.Widget;

/**
 * 页面基类: 由 AudioContext.openScreen(Class, args) 建立, 参数经 onSetup 传入。
 * 子类用的各种钩子名按用途归成四步: 参数 -> 创建 -> 绑定 -> 显示; 关闭时 隐藏 -> 销毁。
 */
public abstract class BasePage extends Popup {
    /** 游戏上下文(GameScreen) */
    protected final GameScreen game = (GameScreen) stage;
    /** 游戏数据中心(GameManager) */
    protected final GameManager gameManager = game.gameManager;
    /** 子类对游戏上下文的其他叫法 */
    protected final GameScreen app = game, audioContext = game, gameContext = game, baseStage = game, screen = game, gameplay = game;
    /** 子类对 GameManager 的其他叫法 */
    protected final GameManager eventBus = gameManager;
    /**
     * Starts empty rather than null, so the hooks always receive an array, even when the page is
     * opened without arguments.
     */
    protected Object[] args = new Object[0];

    @Override
    protected void buildContent() {
    }

    @Override
    protected void layoutContent() {
    }

    /** openScreen 调用: 参数到达后依次跑各步钩子 */
    public void onSetup(Object[] args) {
        // A null argument array keeps the previous arguments instead of replacing them; on the
        // first call those are the empty array.
        if (args != null) {
            this.args = args;
        }
        // Every argument hook receives the same array object, so a hook that changes an element
        // changes it for the hooks that follow.
        Object[] a = this.args;
        setArgs(a);
        setParams(a);
        setArguments(a);
        setData(a);
        onEvent(a);
        onStart(a);
        onUpdate(a);
        // bindModel runs here, before onCreate, although it is declared among the creation hooks;
        // onStart() runs after onStart(args), and setupAds runs before bindTipButtons. A subclass
        // that depends on order must follow this call list, not the order of the declarations.
        bindModel();
        onCreate();
        onInit();
        onStart();
        onCreateContent();
        onLoad();
        onOpen();
        onInitView();
        initViews();
        bindViews();
        bindButtons();
        initListeners();
        bindListeners();
        setupListeners();
        bindEvents();
        setupAds();
        bindTipButtons();
        buildMenu();
        onShow();
        onEnter();
        playEnterAnimation();
        onResume();
        onInputReady();
        onLayoutChanged();
        onResize();
        onRefresh();
        scheduleUpdate();
    }

    // ---- 参数 ----
    public void setArgs(Object[] args) {
    }

    public void setParams(Object[] args) {
    }

    public void setArguments(Object[] args) {
    }

    public void setData(Object[] args) {
    }

    public void onEvent(Object[] args) {
    }

    public void onStart(Object[] args) {
    }

    public void onUpdate(Object[] args) {
    }

    // ---- 创建 ----
    protected void onCreate() {
    }

    protected void onInit() {
    }

    protected void onStart() {
    }

    protected void onCreateContent() {
    }

    protected void onLoad() {
    }

    protected void onOpen() {
    }

    protected void onInitView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void bindModel() {
    }

    // ---- 绑定 ----
    protected void bindButtons() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setupListeners() {
    }

    protected void bindEvents() {
    }

    protected void bindTipButtons() {
    }

    protected void setupAds() {
    }

    protected void buildMenu() {
    }

    // ---- 显示 ----
    protected void onShow() {
    }

    protected void onEnter() {
    }

    protected void playEnterAnimation() {
    }

    protected void onResume() {
    }

    protected void onInputReady() {
    }

    protected void onLayoutChanged() {
    }

    protected void onResize() {
    }

    protected void onRefresh() {
    }

    // ---- 每帧 ----
    @Override
    public void onUpdate() {
        // getDeltaTime gives the seconds since the last frame; update receives the value before
        // onUpdate.
        float delta = Gdx.graphics.getDeltaTime();
        update(delta);
        onUpdate(delta);
    }

    public void update(float delta) {
    }

    public void onUpdate(float delta) {
    }

    // ---- 触摸 ----
    /** TouchEventManager 的点击(在本页上抬起)交给 onMessage */
    @Override
    public void onUpdate(ActionInstance action) {
        onMessage(action);
    }

    public void onMessage(ActionInstance action) {
    }

    // ---- 返回键 ----
    public boolean onBackPressed() {
        // The default handleBack always closes the page and returns true, so the back key counts
        // as handled unless a subclass overrides handleBack.
        return handleBack();
    }

    public boolean handleBack() {
        close();
        return true;
    }

    // ---- 关闭 ----
    public void closePage() {
        close();
    }

    public void closeScreen() {
        close();
    }

    public void goBack() {
        close();
    }

    public void refreshTips() {
        close();
    }

    /** 关闭的页面不再收听游戏事件 */
    @Override
    protected void onClosed() {
        gameManager.removeListener(this);
        onHide();
        onExit();
        onLeave();
        playExitAnimation();
        onPause();
        onDismissed();
        onShowResult();
        flushTipsFlyAnimation();
        // dispose, and with it the destroy hooks, runs on a tween 0.2 seconds after the hide hooks
        // rather than at once.
        addTween(Tweens.delayedCallback(0.2f, this::dispose));
    }

    protected void onHide() {
    }

    protected void onExit() {
    }

    protected void onLeave() {
    }

    protected void playExitAnimation() {
    }

    protected void onPause() {
    }

    protected void onDismissed() {
    }

    protected void onShowResult() {
    }

    protected void flushTipsFlyAnimation() {
    }

    @Override
    public void onDispose() {
        // super.onDispose runs before the page's own destroy hooks.
        super.onDispose();
        onDestroy();
        onRelease();
        onDestroyScreen();
    }

    protected void onDestroy() {
    }

    protected void onRelease() {
    }

    protected void onDestroyScreen() {
    }

    /** 当前的游戏界面 */
    public GameplayScreen getGameplay() {
        // Casts whatever screen the stage shows now, so it throws ClassCastException when that
        // screen is not a GameplayScreen.
        return (GameplayScreen) stage.getCurrentScreen();
    }

    /** 游戏界面的顶栏 */
    public RewardScreen getTopBar() {
        // Goes through getGameplay, so it has the same requirement on the current screen.
        return getGameplay().statusLabel;
    }

    protected void onEnterFinished() {
    }

    protected void onEnterComplete() {
    }

    protected void prepareLayout() {
    }

    // ---- 界面包 ----
    /** 页面在构造时用 setTitle 指定自己的界面包组件(同 setName), openScreen 按名字把组件给它 */
    @Override
    public void setTitle(String componentName) {
        setName(componentName);
    }

    /** 把包里的一个组件作为本页内容加进来 */
    public Widget createView(String templateName) {
        // loadLayout, inflate, setLayout and loadView all end up here.
        return addSkinChild(templateName);
    }

    public Widget loadLayout(String templateName) {
        return createView(templateName);
    }

    public Widget inflate(String templateName) {
        return createView(templateName);
    }

    public Widget setLayout(String templateName) {
        return createView(templateName);
    }

    public Widget loadView(String templateName) {
        return createView(templateName);
    }
}
