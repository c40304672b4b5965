/*
 * Boots the UI engine inside a libGDX AndroidApplication under Robolectric and advances it frame
 * by frame through FrameDriver, checking the engine by its effects. The App activity builds a
 * Context, an AudioContext that counts its updates, in create with a 1080x1920 layout and Screen
 * as the start screen, and forwards resize and render to it. Tests push screens and count
 * lifecycle calls; send taps and raw MotionEvents through the GL view to buttons, scrolling lists
 * and popups; and read private vertex and texture fields by reflection to check fill, flip and
 * texture release.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import host.FrameDriver;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineTest {
    /**
     * Counts the three lifecycle hooks, so tests can check each runs once per screen.
     */
    public static class Screen extends BaseScreen {
        int loads, attaches, detaches;

        @Override
        public void onLoad() {
            loads++;
        }

        @Override
        protected void onAttached() {
            attaches++;
        }

        @Override
        protected void onDetach() {
            detaches++;
        }
    }

    /**
     * Counts drawSelf calls, showing whether its parent drew it in a frame.
     */
    static class Counted extends Widget {
        int draws;

        @Override
        public void drawSelf(Batch batch) {
            draws++;
        }
    }

    /** The engine context as GameScreen extends it: its update runs once per rendered frame. */
    static class Context extends AudioContext {
        int updates;

        @Override
        public void update(float dt) {
            // The engine's own update runs before the count.
            super.update(dt);
            updates++;
        }
    }

    public static class App extends AndroidApplication {
        Context context;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            // context stays null until libGDX calls create, so start() reads it only after
            // FrameDriver has been built.
            initialize(new ApplicationAdapter() {
                @Override
                public void create() {
                    context = new Context();
                    AudioContext.Config config = new AudioContext.Config();
                    config.width = 1080;
                    config.height = 1920;
                    // A factory, so the engine constructs the first screen itself.
                    config.startScreen = Screen::new;
                    context.initialize(config);
                }

                @Override
                public void resize(int width, int height) {
                    context.onResize();
                }

                @Override
                public void render() {
                    context.render();
                }
            });
        }
    }

    /**
     * Layout and content are empty: the tests use only the popup's show, dismiss and close
     * behaviour.
     */
    static class Dialog extends Popup {
        @Override
        protected void layoutContent() {
        }

        @Override
        protected void buildContent() {
        }
    }

    App app;
    Context context;
    FrameDriver driver;

    @Before
    public void start() {
        // The activity comes first, then the driver on a 1080x1920 surface; context is read last
        // because it exists only once create has run.
        app = Robolectric.buildActivity(App.class).setup().get();
        driver = new FrameDriver(app, 1080, 1920, 10);
        context = app.context;
    }

    /**
     * A 200x200 PressButton at (100,100) with an empty style that counts presses in presses[0]; a
     * tap at (200,200) lands on it and one at (900,1500) misses it.
     */
    PressButton button(int[] presses) {
        PressButton button = new PressButton();
        AssetEntry entry = new AssetEntry();
        entry.style = new ComponentData();
        button.applyNodeDef(entry);
        button.setSize(200, 200);
        button.setPosition(100, 100);
        button.addPressListener((PressButton.PressListener) b -> presses[0]++);
        return button;
    }

    /** One touch event (down, move or up) at view coordinates, then a frame. */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event goes to the GL view like a real touch,
        // is recycled, and a frame lets the engine process it.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        ((AndroidGraphics) app.getGraphics()).getView().dispatchTouchEvent(e);
        e.recycle();
        driver.frame();
    }

    @Test
    public void pushScreenRunsLifecycleAndFramesRender() {
        // After two frames the start screen has loaded and attached once.
        Screen first = (Screen) context.getCurrentScreen();
        driver.frames(2);
        assertEquals(1, first.loads);
        assertEquals(1, first.attaches);
        Counted counted = new Counted();
        first.addChild(counted);
        driver.frames(2);
        // Counted is drawn in both of the next two frames, and context has updated once per frame,
        // four times over four frames.
        assertEquals(2, counted.draws);
        assertEquals(4, context.updates);

        // pushScreen returns the new screen already loaded and attached; by two frames later the
        // old one is detached and disposed.
        Screen second = context.pushScreen(Screen::new, 0, null);
        assertSame(second, context.getCurrentScreen());
        assertEquals(1, second.loads);
        assertEquals(1, second.attaches);
        driver.frames(2);
        assertEquals(1, first.detaches);
        assertTrue(first.disposed);
    }

    @Test
    public void tapReachesPressButtonUnlessHidden() {
        int[] presses = {0};
        PressButton button = button(presses);
        context.getCurrentScreen().addChild(button);
        Counted counted = new Counted();
        button.addChild(counted);
        driver.frames(2);
        assertEquals(2, counted.draws);
        // Each tap needs a frame to be delivered: (200,200) gives one press, and (900,1500) leaves
        // the count at 1.
        driver.tap(200, 200);
        driver.frame();
        assertEquals(1, presses[0]);
        driver.tap(900, 1500);
        driver.frame();
        assertEquals(1, presses[0]);

        // A hidden button neither takes the tap nor draws its child, so presses and draws both
        // stay where they were.
        button.setVisible(false);
        int draws = counted.draws;
        driver.tap(200, 200);
        driver.frame();
        assertEquals(1, presses[0]);
        assertEquals(draws, counted.draws);
    }

    /** A 200x400 list that scrolls vertically, on the current screen. */
    private ScrollList verticalList(StyleContext data) {
        // Size and style are written into the caller's StyleContext, so a test can change its
        // style later and apply it to another list.
        ScrollList list = new ScrollList();
        data.size = new Vector2(200, 400);
        ListStyle style = new ListStyle();
        style.overflow = OverflowType.Scroll;
        style.scroll = new ListStyle.Scroll();
        data.style = style;
        list.applyData(data);
        context.getCurrentScreen().addChild(list);
        return list;
    }

    @Test
    public void dragStartingOnListItemScrollsListWithoutClick() {
        int[] presses = {0};
        ScrollList list = verticalList(new StyleContext());
        // Four 200 px buttons make 800 px of content in a 400 px list, leaving 400 px to scroll.
        for (int i = 0; i < 4; i++) list.addItem(button(presses));
        list.layoutChildren();
        driver.frame();

        // A down at y 300 followed by moves to 250 and 150 is a 150 px drag, leaving content y at
        // -150; the press began on an item, but after the drag release gives no click.
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 100, 250);
        touch(MotionEvent.ACTION_MOVE, 100, 150);
        assertEquals(-150, list.getContent().getY(), 0);
        touch(MotionEvent.ACTION_UP, 100, 150);
        assertEquals(0, presses[0]);
    }

    @Test
    public void tapOutsideSmallPopupClosesIt() {
        int[] closes = {0};
        Dialog dialog = new Dialog();
        dialog.setSize(200, 200);
        context.getCurrentScreen().addChild(dialog);
        // The popup is its own dismiss target, and 50 frames run before any tap is counted.
        dialog.setDismissTarget(dialog);
        dialog.addCloseListener((Popup.CloseListener) p -> closes[0]++);
        dialog.show();
        driver.frames(50);
        // A tap at (540,960) lands on the popup and leaves closes at 0; one at (100,100) falls
        // outside it and closes it once.
        driver.tap(540, 960);
        driver.frame();
        assertEquals(0, closes[0]);
        driver.tap(100, 100);
        driver.frame();
        assertEquals(1, closes[0]);
    }

    @Test
    public void loaderShowsLooseImageFile() {
        PicView loader = new PicView();
        loader.setSize(50, 60);
        context.getCurrentScreen().addChild(loader);
        // A loose file path loads: the content's type name is that path, and it takes the loader's
        // height of 60.
        loader.onNameChanged("main/img/bg_black");
        assertEquals("main/img/bg_black", loader.getContent().getTypeName());
        assertEquals(60, loader.getContent().getHeight(), 0);
    }

    @Test
    public void halfFillOnRotatedRegionKeepsHalfTheTexture() throws Exception {
        FillableImage image = new FillableImage();
        StyleContext data = new StyleContext();
        FillStyle fill = new FillStyle();
        fill.fillMethod = FillMethod.Horizontal;
        data.style = fill;
        image.applyData(data);
        AssetEntry entry = new AssetEntry();
        entry.width = 40;
        entry.height = 20;
        entry.rotated = true;
        // A 40x20 region flagged rotated in a 64x64 texture, so the image's width runs along the
        // atlas's v axis.
        entry.region = new TextureRegion(new Texture(64, 64, Pixmap.Format.RGBA8888), 0, 0, 40, 20, true);
        image.applyNodeDef(entry);
        context.getCurrentScreen().addChild(image);
        // A Horizontal fill at 0.5 keeps half of the 40 px width.
        image.setFillAmount(0.5f);
        driver.frame();
        // vertices is private, so it is read by reflection, at indices 4, 9, 13 and 14.
        Field field = FillableImage.class.getDeclaredField("vertices");
        field.setAccessible(true);
        float[] v = (float[]) field.get(image);
        // the image's width runs down the atlas from v = 40/64: the right edge of half ends at 20/64
        assertEquals(40 / 64f, v[4], 1e-6f);
        assertEquals(20 / 64f, v[9], 1e-6f);
        assertEquals(20 / 64f, v[14], 1e-6f);
        assertEquals(20 / 64f, v[13], 1e-6f);
    }

    @Test
    public void wheelStepEndsAndListsThatDoNotScrollTakeNoWheel() {
        StyleContext data = new StyleContext();
        ScrollList list = verticalList(data);
        // Four 200 px items in the 400 px list; a down and up at the same point is a tap, not a
        // drag.
        for (int i = 0; i < 4; i++) list.addItem(new Widget()).setSize(200, 200);
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_UP, 100, 300);
        // The list takes the wheel: three steps of -3 end at content y -30 after two frames, and
        // no drag is left running.
        assertTrue(list.wheelScrolled(-3));
        driver.frames(2);
        assertEquals(-30, list.getContent().getY(), 0);
        assertFalse(list.isDragging());

        ScrollList plain = new ScrollList();
        // The same data with a fresh ListStyle, without the Scroll overflow, gives a list that
        // refuses the wheel.
        data.style = new ListStyle();
        plain.applyData(data);
        context.getCurrentScreen().addChild(plain);
        assertFalse(plain.wheelScrolled(1));
    }

    @Test
    public void pressCountIsZeroAfterCancelAllAndDismiss() throws Exception {
        context.getCurrentScreen().addChild(button(new int[1]));
        driver.frame();
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // Cancelling everything during a held press drops pressedCount to 0 at once; the up that
        // follows ends the touch.
        context.touchManager.requestCancelAll();
        Field count = TouchEventManager.class.getDeclaredField("pressedCount");
        count.setAccessible(true);
        assertEquals(0, count.getInt(context.touchManager));
        touch(MotionEvent.ACTION_UP, 200, 200);

        // a tap outside closes the popup, whose listener disposes it while the tap is dispatched
        Dialog dialog = new Dialog();
        dialog.setSize(200, 200);
        context.getCurrentScreen().addChild(dialog);
        dialog.setDismissTarget(dialog);
        // The close listener disposes the popup during the tap at (1000,1800), yet pressedCount
        // still returns to 0.
        dialog.addCloseListener((Popup.CloseListener) Widget::dispose);
        dialog.show();
        driver.frames(50);
        driver.tap(1000, 1800);
        driver.frame();
        assertTrue(dialog.disposed);
        assertEquals(0, count.getInt(context.touchManager));
    }

    @Test
    public void imageKeepsFlipsFreesFileTextureAndSizesCopies() throws Exception {
        FillableImage image = new FillableImage();
        context.getCurrentScreen().addChild(image);
        // The first load reads a texture from a file; the horizontal flip is applied before the
        // first frame.
        image.loadImage("main/img/bg_black", false);
        StyleContext data = new StyleContext();
        FillStyle flip = new FillStyle();
        flip.direction = FlipType.Horizontal;
        data.style = flip;
        image.applyData(data);
        driver.frame();
        Field field = FillableImage.class.getDeclaredField("texture");
        field.setAccessible(true);
        Texture file = (Texture) field.get(image);
        AssetEntry entry = new AssetEntry();
        entry.key = entry.name = "test/pic";
        entry.width = 40;
        entry.height = 20;
        entry.region = new TextureRegion(new Texture(64, 64, Pixmap.Format.RGBA8888), 0, 0, 40, 20, false);
        context.assets.add(entry);
        image.loadImage("test/pic", false);
        driver.frame();
        // After switching to an atlas entry, the file texture's handle is 0, showing it was
        // released.
        assertEquals(0, file.getTextureObjectHandle());
        field = FillableImage.class.getDeclaredField("vertices");
        field.setAccessible(true);
        // With the horizontal flip, index 3 holds 40/64, the region's far u edge.
        assertEquals(40 / 64f, ((float[]) field.get(image))[3], 1e-6f);

        // a copy added before a radial style grows with the vertices
        FillableImage radial = new FillableImage();
        // No assertion follows: the check is that the frame draws without throwing.
        radial.addCopy(5, 5);
        flip.fillMethod = FillMethod.Radial360;
        radial.applyData(data);
        radial.applyNodeDef(entry);
        context.getCurrentScreen().addChild(radial);
        driver.frame();
    }

    @Test
    public void redShaderUsesRedSource() {
        // Checks only the source text of the batch's "red" shader, not what it renders.
        assertTrue(context.batch.getShader("red").program.getFragmentShaderSource().contains("255.0*color.r"));
    }
}
