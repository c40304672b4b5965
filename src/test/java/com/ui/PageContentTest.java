package com.ui;

import static org.junit.Assert.*;

import android.content.Context;

import com.dravorio.night.AppActivity;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.SplashScreen;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.sdk.AdConfigState;

import host.FrameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DebugRewardMenu;
import unnamed.EnergyVideoScene;
import unnamed.GameRulesTest;
import unnamed.LevelListPage;
import unnamed.LevelManager;
import unnamed.StageButton;
import unnamed.StageContext;
import unnamed.StageItemController;
import unnamed.TipsRewardPresenter;

/**
 * Pages take their content from their UI package. The game starts as the README runs it (a returning player, as StartTest gives one);
 * then a small package in the engine's format is read: one component under the name every page asks for (its
 * names are hidden strings, "" here) with one child "a". Each page stops where it looks a child up by a hidden name.
 */
@RunWith(RobolectricTestRunner.class)
public class PageContentTest {
    GameScreen game;

    @Before
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
            .putString("", StringCodec.encode("1000")).commit();
        // no package yet: the splash stops on its first child
        assertEquals("SplashScreen.onAttached", stopOf(() -> new FrameDriver(activity, 1080, 1920, 33)));
        game = (GameScreen) AudioContext.current;
    }

    /** The page method where a step stopped: the first frame of the game's own code in the root cause. */
    static String stopOf(Runnable step) {
        Throwable t = null;
        try {
            step.run();
        } catch (RuntimeException e) {
            t = e;
        }
        assertNotNull("the step ran through", t);
        while (t.getCause() != null) t = t.getCause();
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().startsWith("unnamed.") || e.getClassName().startsWith("com.dravorio.")) {
                return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName();
            }
        }
        throw new AssertionError(t);
    }

    void readPackage() {
        UiPackageTest t = new UiPackageTest();
        byte[] a = t.child("a", 0, 0, 10, 10, null, null);
        byte[] comp = t.table(t.new B().i(1080).i(1920).z(false).z(false).z(false).sh(-1).z(false).s(null).get(),
            null, t.new B().sh(1).sh(a.length).raw(a).get());
        byte[] item = t.new B().b(AssetEntry.COMPONENT).s("c0").s("").s("").s(null).i(1080).i(1920)
            .b(ObjectType.Component.ordinal()).i(comp.length).raw(comp).get();
        new UiPackage().read(t.pack("", item), game.assets);
    }

    static void assertHasComponent(Widget page) {
        assertNotNull(page.style);
        assertNotNull(page.findChild("a"));
    }

    /** The current screen is GameplayScreen; pushed before the package is read, it has no dataHub and stops. */
    GameplayScreen gameplay() {
        assertEquals("GameplayScreen.onAttached", stopOf(() -> game.pushScreen(GameplayScreen::new, 0, null)));
        readPackage();
        return (GameplayScreen) game.getCurrentScreen();
    }

    @Test
    public void startPackageAnswersTheSplashAndScreensTakeTheirComponent() {
        boolean[] answered = {false};
        game.awaitResult(game.config.startKey, (v, ok) -> answered[0] = ok && v instanceof UiPackage);
        assertTrue(answered[0]);

        readPackage();
        assertEquals("SplashScreen.onAttached", stopOf(() -> game.pushScreen(SplashScreen::new, 0, null)));
        assertTrue(game.getCurrentScreen() instanceof SplashScreen);
        assertHasComponent(game.getCurrentScreen());
        // the game page takes its component (dataHub with it) and stops on its dialog layer's hidden name
        assertEquals("GameplayScreen.onStyleApplied", stopOf(() -> game.pushScreen(GameplayScreen::new, 0.4f, null)));
    }

    @Test
    public void rowsAndButtonsTakeTheirComponentAsTheirOwnContent() {
        GameplayScreen gameplay = gameplay();
        GameRulesTest.addStage(game.uiController.config.stageConfig, 1, 1, 3);
        game.uiController.player.setSdkState(new AdConfigState()); // as GameHarness has it
        LevelManager.StageSummary summary = game.uiController.tutorial.buildStageSummary(1);

        StageItemController row = new StageItemController(summary, 0);
        assertHasComponent(row);
        assertEquals("StageItemController.bindStageData", stopOf(() -> game.addChild(row)));

        assertEquals("LevelListPage.populateLevels", stopOf(() -> gameplay.openScreen(LevelListPage.class, summary)));
        assertHasComponent(gameplay.findPage(LevelListPage.class));

        StageButton level = new StageButton((Integer) summary.levelIds.get(0), summary, 1);
        assertHasComponent(level);
        game.addChild(level);
        assertEquals("StageContext.loadLevel", stopOf(() -> level.onUpdate((ActionInstance) null)));
        assertHasComponent(gameplay.findPage(StageContext.class));
    }

    @Test
    public void pagesNamedBySetTitleTakeTheirComponent() {
        GameplayScreen gameplay = gameplay();

        assertEquals("DebugRewardMenu.buildMenu", stopOf(() -> gameplay.openScreen(DebugRewardMenu.class)));
        assertHasComponent(gameplay.findPage(DebugRewardMenu.class));
        assertEquals("EnergyVideoScene.onLoad", stopOf(() -> gameplay.openScreen(EnergyVideoScene.class)));
        assertHasComponent(gameplay.findPage(EnergyVideoScene.class));
        // setupAds finds the parts bindTipButtons binds: it runs first
        assertEquals("TipsRewardPresenter.setupAds", stopOf(() -> gameplay.openScreen(TipsRewardPresenter.class)));
        assertHasComponent(gameplay.findPage(TipsRewardPresenter.class));
    }
}
