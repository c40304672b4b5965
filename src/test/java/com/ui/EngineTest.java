package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;

import host.FrameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineTest {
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
            super.update(dt);
            updates++;
        }
    }

    public static class App extends AndroidApplication {
        Context context;

        @Override
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            initialize(new ApplicationAdapter() {
                @Override
                public void create() {
                    context = new Context();
                    AudioContext.Config config = new AudioContext.Config();
                    config.width = 1080;
                    config.height = 1920;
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

    Context context;
    FrameDriver driver;

    @Before
    public void start() {
        App app = Robolectric.buildActivity(App.class).setup().get();
        driver = new FrameDriver(app, 1080, 1920, 10);
        context = app.context;
    }

    PressButton button(int[] presses) {
        PressButton button = new PressButton();
        AssetEntry entry = new AssetEntry();
        entry.style = new Style2();
        button.applyNodeDef(entry);
        button.setSize(200, 200);
        button.setPosition(100, 100);
        button.addDisposeListener((PressButton.PressListener) b -> presses[0]++);
        context.getCurrentScreen().addChild(button);
        return button;
    }

    @Test
    public void pushScreenRunsLifecycleAndFramesRender() {
        Screen first = (Screen) context.getCurrentScreen();
        driver.frames(2);
        assertEquals(1, first.loads);
        assertEquals(1, first.attaches);
        Counted counted = new Counted();
        first.addChild(counted);
        driver.frames(2);
        assertEquals(2, counted.draws);
        assertEquals(4, context.updates);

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
        Counted counted = new Counted();
        button.addChild(counted);
        driver.frames(2);
        assertEquals(2, counted.draws);
        driver.tap(200, 200);
        driver.frame();
        assertEquals(1, presses[0]);
        driver.tap(900, 1500);
        driver.frame();
        assertEquals(1, presses[0]);

        button.setVisible(false);
        int draws = counted.draws;
        driver.tap(200, 200);
        driver.frame();
        assertEquals(1, presses[0]);
        assertEquals(draws, counted.draws);
    }
}
