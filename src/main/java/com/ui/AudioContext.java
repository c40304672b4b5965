/*
 * Root widget and engine context for a libGDX screen stack. The constructor makes the instance the
 * current context and its own stage, tween manager and update queue. initialize(Config) then
 * builds the camera, batch, settings, touch and sound managers and the factory, and publishes
 * shared objects to GameContext. It next installs input, runs the initialize and onCreate hooks,
 * loads the start package and pushes the start screen. Each render updates tweens, the local
 * queue, touch and sound cooldowns before drawing. Screens change through pushScreen, awaitResult
 * and setResult let code wait on named results, and setLanguage relocalizes through stageUpdates.
 */
package com.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.beltatra.tween.TweenManager;
import com.beltatra.tween.Tweens;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The engine context and root widget: it owns the services every widget reaches through
 * Widget.stage (tweens, update queues, touch, shaders, sounds, package items, locale), feeds
 * libGDX input to them, runs the frame and keeps the current screen.
 */
public class AudioContext extends Widget {
    /** The running context; widgets built after it is set join it. */
    public static AudioContext current;

    /**
     * The constructor installs this queue as the root's updateQueue, and update ticks it once per
     * frame.
     */
    public LocalUpdateQueue localUpdateQueue = new LocalUpdateQueue();
    /** Widgets with a locale entry, re-applied on a language change. */
    public LocalUpdateQueue stageUpdates = new LocalUpdateQueue();
    public TouchEventManager touchManager;
    /** The shader manager and renderer. */
    public Batch batch;
    public FontBatch fontBatch;
    public SoundManager audioManager;
    public AudioSettings settings;
    public AssetRegistry assets = new AssetRegistry();
    public ObjectFactory factory;
    public Camera camera;
    /**
     * Set by onResize and cleared at the end of the next render, so it reads true for exactly one
     * drawn frame.
     */
    public boolean cameraChanged;
    public boolean inputEnabled = true;
    /** Clock of the current frame, in milliseconds. */
    public long frameTimeMillis;
    public Config config;
    public Loadable configLoader;
    public Widget root = this;
    public ObjectMap<String, ObjectMap<String, String>> localeStrings = new ObjectMap<>();
    public ObjectMap<String, ObjectMap<String, LocaleEntry>> localeMaps = new ObjectMap<>();
    final Array<KeyListener> keyListeners = new Array<>();
    final Array<WheelListener> wheelListeners = new Array<>();
    /**
     * Callbacks waiting on each key for setResult; a key's list is removed once its callbacks have
     * run.
     */
    final ObjectMap<String, Array<BiConsumer<Object, Boolean>>> waiting = new ObjectMap<>();
    /**
     * Every value set stays here, so an awaitResult made later is answered at once.
     */
    final ObjectMap<String, Object> results = new ObjectMap<>();
    final Rectangle stageBounds = new Rectangle();
    KeyHandler keyHandler;
    BaseScreen currentScreen;
    /**
     * Stays "en" unless AudioSettings holds a saved language when initialize runs.
     */
    String language = "en";
    /**
     * Sum of frame deltas since construction, in seconds.
     */
    float elapsed;

    public AudioContext() {
        // Set in the constructor so that widgets built before initialize can already join this
        // context.
        current = this;
        stage = this;
        tweenManager = new TweenManager();
        updateQueue = localUpdateQueue;
    }

    /** Starts the engine: services, input, the controllers (initialize/onCreate), the start screen. */
    public void initialize(Config config) {
        // Set again so this instance is current even if another context was constructed after it.
        current = this;
        this.config = config;
        setSize(config.width, config.height);
        stageBounds.set(0, 0, config.width, config.height);
        camera = new Camera(config.width, config.height);
        // Passing true centres the camera in the fitted viewport; the batch projection below needs
        // this update to have run first.
        camera.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        batch = new Batch();
        fontBatch = new FontBatch();
        batch.addEffect(fontBatch);
        batch.setProjection(camera.getCamera().combined);
        settings = new AudioSettings();
        // A saved language overrides the default only when one was stored.
        language = settings.language != null ? settings.language : language;
        touchManager = new TouchEventManager();
        audioManager = new SoundManager(this);
        factory = new ObjectFactory(assets, config.screens);
        // The registry and sound manager are also published as GameContext static fields.
        GameContext.assets = assets;
        GameContext.soundManager = audioManager;
        // A 1x1 white texture region is shared through GameContext; the pixmap is disposed once
        // the texture has been built from it.
        Pixmap white = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        white.setColor(Color.WHITE);
        white.fill();
        GameContext.whiteRegion = new TextureRegion(new Texture(white), 0, 0, 1, 1, false);
        white.dispose();
        // Installed only after touchManager and camera exist, since every input callback uses
        // them.
        Gdx.input.setInputProcessor(new Input());
        // The back key reaches the key listeners (code 4) instead of closing the activity.
        Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
        // The hooks run in this order: initialize builds controllers, onCreate follows, then the
        // root attaches to the stage. The start package loads after all three.
        initialize();
        onCreate();
        attachToStage();
        // The start package: loaded before the start screen, which waits for it by this key.
        if (config.startKey != null) {
            // preload loads the package synchronously, so the result is already set when the start
            // screen asks for it, and applyPackage can find the screen's component.
            preload(config.startKey);
        }
        if (config.startScreen != null) {
            // With a fade of 0, the first screen appears at full alpha, and there is no old screen
            // to fade out.
            pushScreen(config.startScreen, 0, null);
        }
    }

    /** Hook before onCreate: subclasses build their controllers. */
    public void initialize() {
    }

    public void onCreate() {
    }

    public void releaseControllers() {
    }

    public void onPause() {
        touchManager.reset(this);
    }

    public void onResume() {
    }

    /** After a window size change: the viewport and the projection follow. */
    public void onResize() {
        // Must run before setProjection so the batch takes the new matrix.
        camera.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        batch.setProjection(camera.getCamera().combined);
        cameraChanged = true;
    }

    /** One frame: update, then transforms and colours, then the draw between beginFrame and endFrame. */
    public void render() {
        // Order matters: state is updated first, then the GL viewport is applied and tints are
        // recomputed, and the tree is drawn inside one beginFrame/endFrame pair.
        update(Gdx.graphics.getDeltaTime());
        camera.apply();
        updateTint();
        batch.beginFrame();
        draw(batch);
        batch.endFrame();
        cameraChanged = false;
    }

    public void update(float dt) {
        // Taken once at the start of the frame, so everything updated in this frame sees the same
        // clock.
        frameTimeMillis = TimeUtils.millis();
        elapsed += dt;
        tweenManager.update(dt);
        localUpdateQueue.update(dt);
        touchManager.update(this, dt);
        audioManager.updateCooldowns(dt);
    }

    public float getElapsed() {
        return elapsed;
    }

    @Override
    public void dispose() {
        // Controllers are released before the widget tree is torn down, and the batch goes last.
        // current is cleared only when it still points here, so a newer context stays current.
        releaseControllers();
        super.dispose();
        if (batch != null) {
            batch.dispose();
        }
        if (current == this) {
            current = null;
        }
    }

    public Rectangle getStageBounds() {
        // Returns the field itself, so changing the rectangle changes the context's bounds.
        return stageBounds;
    }

    /** Screen pixels per stage unit (the viewport's fit of the design size). */
    public float getScale() {
        // Example: a design 720 units wide fitted to 1080 screen pixels gives 1.5.
        return camera.getScreenWidth() / camera.getWorldWidth();
    }

    public BaseScreen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Replaces the current screen: the new one is built, given its package component (by its
     * name), attached and faded in over fade seconds; the old one fades out and is disposed.
     */
    public <T extends BaseScreen> T pushScreen(Supplier<T> factory, float fade, Consumer<T> callback) {
        BaseScreen old = currentScreen;
        T screen = factory.get();
        // The package component is applied before onLoad so that onLoad sees the built children.
        // currentScreen is also set before onLoad, so code inside onLoad already reaches the new
        // screen.
        applyPackage(screen);
        currentScreen = screen;
        screen.onLoad();
        addChild(screen);
        if (old != null) {
            // The old screen stops taking touches at once but stays in the tree while it fades,
            // and is then disposed by its tween.
            old.setTouchable(false);
            old.addTween(Tweens.fadeTo(fade, 0));
            old.addTween(Tweens.disposeAfter(fade));
        }
        // Only a positive fade starts the new screen transparent. The callback runs straight
        // after, before any fade has progressed.
        if (fade > 0) {
            screen.setAlpha(0);
            screen.addTween(Tweens.fadeTo(fade, 1));
        }
        if (callback != null) {
            callback.accept(screen);
        }
        return screen;
    }

    /** Opens a page or popup on the current screen (see BaseScreen.openScreen). */
    public Widget openScreen(Class<?> type, Object... args) {
        // Needs a current screen, so call it only after the first pushScreen.
        return currentScreen.openScreen(type, args);
    }

    /** Applies the package component named like the widget, when one is loaded. */
    void applyPackage(Widget w) {
        // Looked up by the widget's name, which may match an item's key or id; a null name or an
        // unknown item leaves the widget unchanged.
        AssetEntry entry = assets.get(w.getName());
        if (entry != null) {
            w.applyNodeDef(entry);
        }
    }

    public UiPackage loadPackage(String path) {
        return UiPackage.load(path, assets);
    }

    /** Loads a package and sets its path as a result that awaitResult can wait for. */
    public void preload(String path) {
        setResult(path, loadPackage(path));
    }

    /** Calls back once the result named key is set (at once when it already is). */
    public void awaitResult(String key, BiConsumer<Object, Boolean> callback) {
        if (results.containsKey(key)) {
            // Callbacks in this class always receive true as the second argument.
            callback.accept(results.get(key), true);
            return;
        }
        Array<BiConsumer<Object, Boolean>> list = waiting.get(key);
        if (list == null) {
            waiting.put(key, list = new Array<>());
        }
        list.add(callback);
    }

    public void setResult(String key, Object value) {
        results.put(key, value);
        // The waiting list is removed before it is walked, so each callback runs once. A later
        // setResult for the same key only replaces the stored value.
        Array<BiConsumer<Object, Boolean>> list = waiting.remove(key);
        if (list != null) {
            for (BiConsumer<Object, Boolean> callback : list) {
                callback.accept(value, true);
            }
        }
    }

    public String getLocale() {
        return language;
    }

    public String getLanguage() {
        return language;
    }

    /** Switches the language and re-applies the locale of every widget that holds an entry. */
    public void setLanguage(String language) {
        // A null or unchanged language returns early and skips the relocalize pass.
        if (language == null || language.equals(this.language)) {
            return;
        }
        this.language = language;
        stageUpdates.relocalize();
    }

    public String getPlayerName() {
        return settings.playerName;
    }

    public void setPlayerName(String name) {
        // save writes every setting, not only the name.
        settings.playerName = name;
        settings.save();
    }

    public void addKeyListener(KeyListener listener) {
        keyListeners.add(listener);
    }

    public void removeKeyListener(KeyListener listener) {
        // The comparison is by identity, so only that exact listener object is removed.
        keyListeners.removeValue(listener, true);
    }

    public void setKeyHandler(KeyHandler handler) {
        keyHandler = handler;
    }

    public void addWheelListener(WheelListener listener) {
        wheelListeners.add(listener);
    }

    public void removeWheelListener(WheelListener listener) {
        wheelListeners.removeValue(listener, true);
    }

    /** libGDX input into the touch dispatcher and the key and wheel listeners. */
    class Input extends InputAdapter {
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Only touch-down is gated by inputEnabled, so a press that began before input was
            // disabled still gets its drag and release.
            return inputEnabled && touchManager.touchDown(camera, AudioContext.this, x, y, pointer, button);
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            return touchManager.touchUp(camera, AudioContext.this, x, y, pointer, button);
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            return touchManager.touchDragged(camera, AudioContext.this, x, y, pointer);
        }

        @Override
        public boolean keyDown(int keyCode) {
            // The latest listener is asked first; the first that takes the key ends the walk.
            for (int i = keyListeners.size - 1; i >= 0; i--) {
                if (keyListeners.get(i).keyDown(keyCode)) {
                    return true;
                }
            }
            // keyHandler is asked only when no listener took the key.
            return keyHandler != null && keyHandler.keyDown(keyCode);
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            boolean handled = false;
            // Unlike keys, every wheel listener is called, and the result is true if any of them
            // took the event. amountY is truncated to int, so 0.5 becomes 0 and -1.5 becomes -1.
            for (int i = wheelListeners.size - 1; i >= 0; i--) {
                handled |= wheelListeners.get(i).wheelScrolled((int) amountY);
            }
            return handled;
        }
    }

    /** The stage viewport (y down, design size) and the camera matrix mirrored images use. */
    public static class Camera extends FitViewport {
        public final Affine2D matrix = new Affine2D();

        public Camera(float width, float height) {
            // FitViewport keeps the design aspect ratio. setToOrtho with yDown true puts the
            // origin at the top left, so stage y grows downward.
            super(width, height, new OrthographicCamera());
            ((OrthographicCamera) getCamera()).setToOrtho(true, width, height);
        }
    }

    public static class Config {
        public int width, height;
        public String title;
        public Emitter defaultEmitter;
        /** Component extensions: package component name to the class that replaces it. */
        public ObjectMap<String, Supplier<? extends Widget>> screens = new ObjectMap<>();
        /**
         * Here Animation names the nested AudioContext.Animation, not com.ui.Animation.
         */
        public ObjectMap<String, Animation> animations = new ObjectMap<>();
        /**
         * initialize reads startKey and startScreen; either may be null to skip its step.
         */
        public String startKey;
        public Supplier<? extends BaseScreen> startScreen;
    }

    /** One frame of a frame player: item name, rate, frame index and its look. */
    public static class Emitter {
        public String name, path;
        public int rate, frame;
        public float scale = 1, alpha = 1, duration;

        public Emitter(String name, int rate, int frame, String path) {
            this.name = name;
            this.rate = rate;
            this.frame = frame;
            this.path = path;
        }

        /**
         * Copies every field, so the copy does not follow later changes to other.
         */
        public Emitter(Emitter other) {
            this(other.name, other.rate, other.frame, other.path);
            scale = other.scale;
            alpha = other.alpha;
            duration = other.duration;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setFrame(int frame) {
            this.frame = frame;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }
    }

    /** A named frame sequence; addFrame keeps a copy of the emitter as it is now. */
    public static class Animation {
        public Array<String> names = new Array<>();
        public Array<Emitter> frames = new Array<>();

        public void addFrame(Emitter frame) {
            frames.add(new Emitter(frame));
        }
    }

    /** A translation: text per language, or per gear type / controller page. */
    public static class LocaleEntry {
        public ObjectMap<String, String> values = new ObjectMap<>();
        public IntMap<LocaleEntry> byType;
        public IntMap<LocaleEntry> pageEntries;
        public int mode;
        public int type;
    }

    /** Sound, music and other switches, the language and the player's name, kept in the app's preferences. */
    public static class AudioSettings {
        public boolean soundEnabled = true, musicEnabled = true, enabled = true;
        public String language, playerName;
        /**
         * Initialized before the constructor body runs, so the reads below find it; Gdx.app must
         * already exist.
         */
        final Preferences prefs = Gdx.app.getPreferences("audio_settings");

        public AudioSettings() {
            soundEnabled = prefs.getBoolean("sound", true);
            musicEnabled = prefs.getBoolean("music", true);
            enabled = prefs.getBoolean("enabled", true);
            // Null when no language was saved, which keeps the context's default.
            language = prefs.getString("language", null);
            playerName = prefs.getString("player_name", "");
        }

        public void save() {
            prefs.putBoolean("sound", soundEnabled);
            prefs.putBoolean("music", musicEnabled);
            prefs.putBoolean("enabled", enabled);
            // A null language is not written, so save never removes a language stored earlier.
            if (language != null) prefs.putString("language", language);
            prefs.putString("player_name", playerName);
            prefs.flush();
        }

        public void apply() {
            save();
        }
    }

    public interface KeyListener {
        boolean keyDown(int keyCode);
    }

    /**
     * Empty base class for the single handler that setKeyHandler installs as the last one asked.
     */
    public abstract static class KeyHandler implements KeyListener {
    }

    public interface WheelListener {
        /**
         * clicks is the vertical scroll amount after Input.scrolled truncates it to int.
         */
        boolean wheelScrolled(int clicks);
    }
}
