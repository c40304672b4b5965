/*
 * Tests UI widgets against a minimal libGDX setup. setUp replaces Gdx.app with a proxy that
 * reports Android, and Gdx.files with one that resolves internal paths under src/main/assets. It
 * then builds an AudioContext with a touch manager, shares its asset list through
 * GameContext.assets and registers a size-10 test font under "test/font". Each test builds its
 * widget, moves time on by calling the context's localUpdateQueue.update with fixed deltas, and
 * asserts layout, text or state. tearDown clears the static Gdx and context fields so that no test
 * sees another test's globals.
 */
package com.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

/**
 * The widgets through their own code: text layout with a font given here, the progress title and
 * bar, list layout and drag scrolling, movie-clip frames, and a particle emitter read from a plist placeholder.
 */
public class WidgetsTest {
    /**
     * The context the widgets run in; its assets, update queue and stage are rebuilt before each
     * test.
     */
    AudioContext ctx;

    @Before
    public void setUp() {
        // The dynamic proxy answers getType with Android and returns null for every other
        // Application method.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
            (p, m, a) -> m.getName().equals("getType") ? Application.ApplicationType.Android : null);
        // internal(path) returns a handle under src/main/assets relative to the working directory,
        // so the plist tests read the project's real asset files; every other Files method returns
        // null.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
            (p, m, a) -> m.getName().equals("internal") ? new FileHandle(new File("src/main/assets", (String) a[0])) : null);
        ctx = new AudioContext();
        // The touch manager is set before any widget is attached, because the drag tests call
        // attachToStage and canHandle, which need it.
        ctx.touchManager = new TouchEventManager();
        // Widgets look fonts up by key through GameContext.assets, so it must be the same list
        // that the font entry below is added to.
        GameContext.assets = ctx.assets;
        // a font of size 10: 'a' and 'b' 8 wide with advance 10, lines 12 high
        BitmapFont font = new BitmapFont();
        font.size = 10;
        font.lineHeight = 12;
        // Every character used in the tests is one of these three glyphs; each is 8 wide but
        // advances 10, so a line's width shows whether the last glyph counts its width or its
        // advance.
        for (char ch : new char[]{'a', 'b', ' '}) {
            Glyph g = new Glyph();
            g.ch = ch;
            g.width = 8;
            g.height = 12;
            g.advance = 10;
            g.lineHeight = 12;
            font.addGlyph(g);
        }
        // Registering the font under key "test/font" lets both label() and TextStyle.fontName find
        // it by name.
        AssetEntry entry = new AssetEntry();
        entry.key = "test/font";
        entry.font = font;
        ctx.assets.add(entry);
    }

    @After
    public void tearDown() {
        Gdx.app = null;
        Gdx.files = null;
        // AudioContext.current is static; clearing it stops a later test from reaching this test's
        // context.
        AudioContext.current = null;
        GameContext.assets = null;
    }

    /**
     * The size is set to 10, the font's own size, so the glyph metrics apply unscaled.
     */
    TextLabel label() {
        TextLabel label = new TextLabel();
        label.setFont("test/font");
        label.setFontSize(10);
        return label;
    }

    @Test
    public void textLabelLaysOutTwoLines() {
        TextLabel label = label();
        label.setText("ab\nab");
        // the last glyph adds its advance; two 12 high lines and a spacing of 3
        assertEquals(20, label.getWidth(), 0);
        assertEquals(27, label.getHeight(), 0);
        // a leading newline is a line too
        label.setText("\nab");
        // "\nab" has an empty first line and one line of text, yet its height equals that of two
        // full lines.
        assertEquals(27, label.getHeight(), 0);
    }

    @Test
    public void textLabelDropsColourMarkup() {
        TextLabel label = new TextLabel();
        StyleContext data = new StyleContext();
        TextStyle style = new TextStyle();
        style.fontName = "test/font";
        style.fontSize = 10;
        // With these style values the label is expected to keep only the visible characters as its
        // content.
        style.wrapMode = 1;
        style.glyphLayoutEnabled = true;
        data.style = style;
        label.applyData(data);
        label.setText("[color=#ff0000]ab[/color]b");
        assertEquals("abb", label.getContent());
        // Three visible glyphs at advance 10 each give a width of 30; the markup adds nothing.
        assertEquals(30, label.getWidth(), 0);
    }

    @Test
    public void progressBarShowsPercentAndScalesBar() {
        ProgressBar bar = new ProgressBar();
        // The bar finds its fill and title through childrenByName under "bar" and "title", so the
        // map is filled by hand before applyNodeDef.
        Widget fill = bar.addChild(new ImageNode());
        fill.setSize(120, 10);
        TextLabel title = (TextLabel) bar.addChild(label());
        bar.childrenByName = new com.badlogic.gdx.utils.ObjectMap<>();
        bar.childrenByName.put("bar", fill);
        bar.childrenByName.put("title", title);
        // An empty AssetEntry is passed because the bar's children are already in place.
        bar.applyNodeDef(new AssetEntry());
        StyleContext data = new StyleContext();
        EmitterConfig values = new EmitterConfig();
        values.value = 50;
        values.max = 100;
        data.style = values;
        // A value of 50 out of 100 is a ratio of 0.5: the title reads "50%" and the fill width is
        // 120 * 0.5 = 60.
        bar.applyData(data);
        assertEquals("50%", title.getContent());
        assertEquals(60, fill.getWidth(), 0);
        // 0.456 reads as "45%", so the percentage is cut down rather than rounded up to 46.
        bar.setPercent(0.456f);
        assertEquals("45%", title.getContent());
        // new numbers at the same ratio still reach a title that shows them
        ComponentData s = new ComponentData();
        ComponentData.StyleDrawable d = new ComponentData.StyleDrawable();
        d.titleType = ProgressTitleType.ValueAndMax;
        s.extension = d;
        // onStyleApplied switches the title to ValueAndMax; 228/500 is again 0.456, the same ratio
        // as the setPercent call before it.
        bar.onStyleApplied(s);
        values.value = 228;
        values.max = 500;
        bar.applyData(data);
        assertEquals("228/500", title.getContent());
    }

    @Test
    public void scrollListLaysOutAndScrollsByDrag() {
        ScrollList list = new ScrollList();
        StyleContext data = new StyleContext();
        // The view is 100x120; four items 50 high with spacing 10 give a content height of 4 * 50
        // + 3 * 10 = 230, which is more than the view, so there is room to scroll.
        data.size = new Vector2(100, 120);
        ListStyle style = new ListStyle();
        style.spacingY = 10;
        style.overflow = OverflowType.Scroll;
        style.scroll = new ListStyle.Scroll();
        style.scroll.direction = ScrollType.Vertical;
        data.style = style;
        list.applyData(data);
        for (int i = 0; i < 4; i++) {
            Widget item = new Widget();
            item.setSize(100, 50);
            list.addItem(item);
        }
        list.layoutChildren();
        // Each item's y is its index times (50 + 10): item 1 sits at 60 and item 3 at 180.
        assertEquals(60, list.getItems().get(1).getY(), 0);
        assertEquals(180, list.getItems().get(3).getY(), 0);

        ctx.addChild(list);
        ctx.attachToStage();
        // The list reads its touch from this single ActionInstance, so changing its x and y
        // between canHandle and onExit stands for a press followed by a move.
        ActionInstance touch = list.action;
        touch.x = 50;
        touch.y = 100;
        assertTrue(list.canHandle(touch));
        // Moving from y 100 to y 20 is a drag of -80, which is where the content is expected to
        // end up.
        touch.y = 20;
        list.onExit(touch);
        // One 1/60 s frame runs on the update queue before the checks.
        ctx.localUpdateQueue.update(1 / 60f);
        assertTrue(list.isDragging());
        assertEquals(-80, list.getContent().getY(), 0);
    }

    @Test
    public void particleEffectLoadsPlistAndEmits() {
        // The path is resolved through the Gdx.files proxy, so this reads the asset file itself.
        ParticleEffect effect = new ParticleEffect("res/particles/bar_tail_short.plist");
        assertEquals(30, effect.config.maxParticles);
        assertEquals(0, effect.count);
        // No particles exist before the first 0.1 s step; there are some after it and more after
        // the second, so the effect is still filling up.
        ctx.localUpdateQueue.update(0.1f);
        assertTrue(effect.count > 0);
        int first = effect.count;
        // gravity y is negated for plists, so particles fall the y-down way
        ctx.localUpdateQueue.update(0.1f);
        assertTrue(effect.count > first);
        // ParticleNode is given a bare file name and is expected to load a config with 60
        // particles.
        ParticleNode ribbon = new ParticleNode("ribbon.plist");
        assertEquals(60, ribbon.config.maxParticles);
    }

    @Test
    public void movieClipAdvancesFrameByFrame() throws Exception {
        AssetEntry entry = new AssetEntry();
        // Three frames of 0.1 s each and no textures; only the frame index is checked.
        entry.data = new Animation();
        entry.data.frames = new Animation.Frame[3];
        for (int i = 0; i < 3; i++) {
            entry.data.frames[i] = new Animation.Frame();
            entry.data.frames[i].duration = 0.1f;
        }
        // The clip is created through ObjectFactory with the MovieClip type, so the factory's
        // choice of AnimatedSprite is covered as well.
        AnimatedSprite clip = (AnimatedSprite) new ObjectFactory(ctx.assets, null).create(ObjectType.MovieClip);
        clip.applyNodeDef(entry);
        // frameIndex is private, so it is read by reflection after each step.
        java.lang.reflect.Field frame = AnimatedSprite.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        int[] seen = new int[3];
        for (int i = 0; i < 3; i++) {
            // Steps of 0.15, 0.1 and 0.1 s reach 0.15, 0.25 and 0.35 s. These fall in frame 1 (0.1
            // to 0.2), frame 2 (0.2 to 0.3) and, after the 0.3 s loop, frame 0; the 0.05 offset
            // keeps every time clear of a frame boundary.
            ctx.localUpdateQueue.update(i == 0 ? 0.15f : 0.1f);
            seen[i] = frame.getInt(clip);
        }
        assertArrayEquals(new int[]{1, 2, 0}, seen);
    }

    /**
     * Writes into the dispatcher's internals directly. With a subscriber, it adds a Subscription
     * of that type to the subscriber's list in listeners, creating the list on first use; with
     * null, it queues a PendingRequest of that type for the next update.
     */
    static void send(EventDispatcher d, int type, Object subscriber) {
        if (subscriber != null) {
            EventDispatcher.Subscription sub = new EventDispatcher.Subscription();
            sub.listener = subscriber;
            sub.eventType = type;
            if (!d.listeners.containsKey(subscriber)) d.listeners.put(subscriber, new com.badlogic.gdx.utils.Array<>(EventDispatcher.Subscription.class));
            d.listeners.get(subscriber).add(sub);
        } else {
            EventDispatcher.PendingRequest p = new EventDispatcher.PendingRequest();
            p.type = type;
            d.pendingRequests.add(p);
        }
    }

    @Test
    public void removalsDuringDispatchAreDoneOnceAfterIt() {
        StringBuilder heard = new StringBuilder();
        // A one-element array lets the lambda reach the dispatcher it is passed to, because a
        // local variable captured by a lambda must be effectively final.
        EventDispatcher[] d = {null};
        // The callback records every type it hears; on type 1 it removes the listener's type-2
        // subscription, and on type 3 it unregisters the listener, both while dispatch is still
        // running.
        d[0] = new EventDispatcher((type, l, args) -> {
            heard.append(type);
            if (type == 1) d[0].removeListener(l, 2);
            if (type == 3) d[0].unregister(l);
        });
        // Listener "l" subscribes to types 1, 2 and 3, and one request of type 1 is queued.
        for (int t = 1; t <= 3; t++) send(d[0], t, "l");
        send(d[0], 1, null);
        d[0].update();
        // 2 was removed after the first update; 3 unregisters the listener, which then subscribes again
        send(d[0], 2, null);
        send(d[0], 3, null);
        d[0].update();
        send(d[0], 1, "l");
        for (int i = 0; i < 2; i++) {
            send(d[0], 1, null);
            d[0].update();
        }
        // The expected string comes from four dispatches: 1 in the first update, 3 in the second,
        // and 1 in each of the last two. A removal applied twice, or a re-subscription lost to the
        // earlier unregister, would change it.
        assertEquals("1311", heard.toString());
    }

    @Test
    public void scrollListFlingsBothAxesAndKeepsPagesWhenScrolled() {
        ScrollList list = new ScrollList();
        StyleContext data = new StyleContext();
        // With a 100x100 view, 40x40 items and a left padding of 10, two columns fit (10 + 40 + 40
        // = 90) and so do two rows, which makes four items a page.
        data.size = new Vector2(100, 100);
        ListStyle style = new ListStyle();
        style.overflow = OverflowType.Scroll;
        style.scroll = new ListStyle.Scroll();
        style.scroll.direction = ScrollType.Both;
        style.layoutType = ListLayoutType.Pagination;
        style.hasPadding = true;
        style.padLeft = 10;
        data.style = style;
        list.applyData(data);
        for (int i = 0; i < 5; i++) {
            Widget item = new Widget();
            item.setSize(40, 40);
            list.addItem(item);
        }
        // two rows of two on a page; the second page starts past its left padding too
        assertEquals(110, list.getItems().get(4).getX(), 0);
        // The content is offset as if scrolled onto page 2; laying out again must not move the
        // items by that offset, so item 2, in the second row of page 1, stays at x 10.
        list.getContent().setPosition(-100, -10);
        list.layoutChildren();
        assertEquals(10, list.getItems().get(2).getX(), 0);
        // FlowHorizontal with the same offset also leaves item 2 at x 10.
        list.layoutType = ListLayoutType.FlowHorizontal;
        list.layoutChildren();
        assertEquals(10, list.getItems().get(2).getX(), 0);
        // Items of 300x300 make the content larger than the view on both axes, so both axes can
        // scroll during the fling.
        for (Widget item : list.getItems()) item.setSize(300, 300);
        list.getContent().setPosition(0, 0);
        list.layoutChildren();

        ctx.addChild(list);
        ctx.attachToStage();
        ActionInstance touch = list.action;
        touch.x = 90;
        touch.y = 90;
        // The press is at (90, 90); each of the next three frames moves the touch 10 left and 10
        // down, ending at (60, 60).
        list.canHandle(touch);
        for (int i = 1; i <= 3; i++) {
            ctx.localUpdateQueue.update(1 / 60f);
            touch.x = 90 - 10 * i;
            touch.y = 90 - 10 * i;
            list.onExit(touch);
        }
        ctx.localUpdateQueue.update(1 / 60f);
        // onUpdate ends the held touch; the frame after it carries the fling on.
        list.onUpdate(touch);
        ctx.localUpdateQueue.update(1 / 60f);
        // released at -30 while moving 10 a frame on each axis: both fling on
        assertEquals(-40, list.getContent().getX(), 0);
        assertEquals(-40, list.getContent().getY(), 0);
    }

    @Test
    public void textByTypeOnWidgetWithoutStyleIsNull() {
        // A plain Widget with no style, given a LocaleEntry whose byType map is empty, is expected
        // to return null.
        Widget widget = ctx.addChild(new Widget());
        AudioContext.LocaleEntry entry = new AudioContext.LocaleEntry();
        entry.byType = new com.badlogic.gdx.utils.IntMap<>();
        assertNull(widget.getLocalizedString(entry, null));
    }

    @Test
    public void longTouchListenerMayDisposeItsButton() {
        PressButton button = (PressButton) ctx.addChild(new PressButton());
        StyleContext data = new StyleContext();
        data.config = new StyleContext.Config();
        // onDataLoaded reads longTouch from the config values.
        data.config.values.put("longTouch", new com.badlogic.gdx.utils.JsonValue(0.3));
        button.onDataLoaded(data);
        // The listener disposes the button inside its own press callback; canHandle is still
        // expected to complete and return true.
        button.addPressListener((PressButton.PressListener) Widget::dispose);
        assertTrue(button.canHandle(new ActionInstance()));
        assertTrue(button.disposed);
    }

    @Test
    public void singleFrameClipShowsAgainAfterLoopPause() throws Exception {
        AssetEntry entry = new AssetEntry();
        entry.data = new Animation();
        // One 0.1 s frame, followed by a 0.05 s pause before the clip loops.
        entry.data.pauseDuration = 0.05f;
        Animation.Frame frame = new Animation.Frame();
        frame.duration = 0.1f;
        // A 1x1 region with no texture is enough to compare by identity.
        frame.texture = new TextureRegion(null, 0, 0, 1, 1, false);
        entry.data.frames = new Animation.Frame[]{frame};
        AnimatedSprite clip = (AnimatedSprite) new ObjectFactory(ctx.assets, null).create(ObjectType.MovieClip);
        clip.applyNodeDef(entry);
        // The clip's stored version is set to match its transform before the first geometry
        // update.
        clip.transformVersion = clip.transform.version;
        clip.updateGeometry();
        java.lang.reflect.Field texture = AnimatedSprite.class.getDeclaredField("texture");
        texture.setAccessible(true);
        // At 0.1 s the only frame has ended and the pause has begun, so the texture is null; at
        // 0.16 s, past 0.1 + 0.05, the clip has looped and updateGeometry sets the frame's texture
        // again.
        ctx.localUpdateQueue.update(0.1f);
        assertNull(texture.get(clip));
        ctx.localUpdateQueue.update(0.06f);
        clip.updateGeometry();
        assertSame(frame.texture, texture.get(clip));
    }

    @Test
    public void plistIntegerUnderFloatKeyLoads() throws Exception {
        // A temporary file holds a minimal plist in which duration is written as an integer; the
        // loader must read it into the float field as 2.
        File file = File.createTempFile("emitter", ".plist");
        file.deleteOnExit();
        new FileHandle(file).writeString("<plist><dict><key>duration</key><integer>2</integer>"
            + "<key>maxParticles</key><integer>7</integer></dict></plist>", false);
        // The loader is called directly with null first and last arguments; "e.plist" is only the
        // name passed in, and the data comes from the handle.
        ParticleEmitterConfig config = new ParticleEffectLoader().load(null, "e.plist", new FileHandle(file), null);
        assertEquals(2, config.duration, 0);
        assertEquals(7, config.maxParticles);
    }
}
