/*
 * Runs the game under Robolectric as far as each page reading its UI package, and checks where
 * each page stops or what it shows. The setup starts the activity, lets the splash fail on its
 * missing child, and keeps the resulting GameScreen for every helper. The readPackage helpers
 * write packages in the reader's byte format through UiPackageTest's builder and read them into
 * game.assets. stopOf turns an expected failure into "Class.method" of the innermost game frame,
 * so a test can assert how far a page got. Tests that need real parts also seed config maps and
 * advance frames with game.update before checking pages, gold or texts.
 */
package com.ui;

import static org.junit.Assert.*;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.dravorio.night.AppActivity;
import com.dravorio.night.GameplayScreen;
import com.dravorio.night.SplashScreen;
import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameScreen;
import com.dravorio.night.sdk.AdConfigState;
import com.scratch.config.BoxConfig;
import com.scratch.config.ConfigManager;
import com.scratch.config.ScratchConfig;
import com.scratch.config.ScratchMeta;

import host.FrameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BasePage;
import unnamed.BoxRewardDialog;
import unnamed.DebugRewardMenu;
import unnamed.EnergyVideoScene;
import unnamed.GameRulesTest;
import unnamed.LevelListPage;
import unnamed.LevelManager;
import unnamed.LuckySpinPanel;
import unnamed.ScratchPage;
import unnamed.StageButton;
import unnamed.StageContext;
import unnamed.StageItemController;
import unnamed.TipsRewardPresenter;
import unnamed.VideoUnlockScratchScreen;
import unnamed.WheelSpinView;

/**
 * Pages take their content from their UI package. The game starts as the README runs it (a returning player, as StartTest gives one);
 * then a small package in the engine's format is read: one component under the name every page asks for (its
 * names are hidden strings, "" here) with one child "a". Each page stops where it looks a child up by a hidden name.
 * Pages whose parts have clear names get packages with those parts.
 */
@RunWith(RobolectricTestRunner.class)
public class PageContentTest {
    GameScreen game;

    @Before
    public void start() {
        // setup() drives the activity through its create, start and resume steps, so the activity
        // is live before the FrameDriver takes it.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // commit() writes synchronously, so the value is already stored when the driver starts the
        // game on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
            .putString("", StringCodec.encode("1000")).commit();
        // no package yet: the splash stops on its first child
        assertEquals("SplashScreen.onAttached", stopOf(() -> new FrameDriver(activity, 1080, 1920, 33)));
        // The driver leaves the started game in AudioContext.current; the cast fails if that
        // context is not the GameScreen.
        game = (GameScreen) AudioContext.current;
    }

    /** The page method where a step stopped: the first frame of the game's own code in the root cause. */
    static String stopOf(Runnable step) {
        // t stays null when the step returns normally, and the assertion below then fails the
        // test.
        Throwable t = null;
        try {
            // Only RuntimeException is caught; an Error such as an AssertionError thrown inside
            // the step reaches the test unchanged.
            step.run();
        } catch (RuntimeException e) {
            t = e;
        }
        assertNotNull("the step ran through", t);
        while (t.getCause() != null) t = t.getCause();
        // The root cause's frames run from innermost outward, so the first match is the deepest
        // game method; library frames above it, such as gdx calls, are skipped.
        for (StackTraceElement e : t.getStackTrace()) {
            // Frames of this test package and of libraries match neither prefix, so they never
            // count as the stop.
            if (e.getClassName().startsWith("unnamed.") || e.getClassName().startsWith("com.dravorio.")) {
                // Keeps only the simple class name: a frame in unnamed.StageButton.onUpdate gives
                // "StageButton.onUpdate".
                return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName();
            }
        }
        // No game frame in the trace: the failure carries the thrown cause so its trace shows what
        // went wrong.
        throw new AssertionError(t);
    }

    /**
     * Builds the one-component package the class comment describes, with no controllers, gears or
     * relations.
     */
    void readPackage() {
        UiPackageTest t = new UiPackageTest();
        // Child "a" is a graph at 0,0, sized 10 by 10.
        byte[] a = t.child("a", 0, 0, 10, 10, null, null);
        // Header block sized 1080 by 1920, an empty controller slot, then the children block: a
        // count of 1 and a's length ahead of its bytes.
        byte[] comp = t.table(t.new B().i(1080).i(1920).z(false).z(false).z(false).sh(-1).z(false).s(null).get(),
            null, t.new B().sh(1).sh(a.length).raw(a).get());
        // The entry's declared size matches the header; the table's length comes before its bytes
        // so the reader can skip the entry as one block.
        byte[] item = t.new B().b(AssetEntry.COMPONENT).s("c0").s("").s("").s(null).i(1080).i(1920)
            .b(ObjectType.Component.ordinal()).i(comp.length).raw(comp).get();
        // The items and the string table come from the same builder t, so their string indices
        // agree; reading into game.assets lets pages find the component through the game's
        // factory.
        new UiPackage().read(t.pack("", item), game.assets);
    }

    /** Reads a package of the given name whose items are {path/name, object type, child...}; a child is {type, source id or null, name}. */
    void readPackage(String name, Object[]... items) {
        // One builder per package: its string list holds every name written below, and pack emits
        // that same list as the table.
        UiPackageTest t = new UiPackageTest();
        byte[][] entries = new byte[items.length][];
        for (int i = 0; i < items.length; i++) {
            // The child count is the item's length minus its path and type slots; BUTTON, with
            // three slots, has one child.
            UiPackageTest.B kids = t.new B().sh(items[i].length - 2);
            for (int k = 2; k < items[i].length; k++) {
                // Each child is {object type, source item id or null, name}; the source refers to
                // another item of this package by its path.
                Object[] c = (Object[]) items[i][k];
                // Same basic layout as UiPackageTest.child: id is the name plus "_id", position
                // 0,0, size 10 by 10.
                byte[] basic = t.new B().b(((ObjectType) c[0]).ordinal()).s((String) c[1]).s(null).s(c[2] + "_id").s((String) c[2])
                    .i(0).i(0).z(true).i(10).i(10).z(false).z(false).z(false).z(false).z(false).z(false).z(true).z(true).z(false).s(null).get();
                // a text in the package font, sized to its content
                byte[] text = c[0] != ObjectType.Text ? null
                    : t.new B().s(null).sh(10).b(1).b(0).b(0).sh(0).sh(0).z(false).z(false).z(false).z(false).z(false).s(null).get();
                // Only Text children get a sixth block; the gear and relation slots stay empty.
                byte[] child = t.table(basic, null, null, null, null, text);
                kids.sh(child.length).raw(child);
            }
            // Every component here is 100 by 100 with no controllers.
            byte[] comp = t.table(t.new B().i(100).i(100).z(false).z(false).z(false).sh(-1).z(false).s(null).get(), null, kids.get());
            String path = (String) items[i][0];
            // cut is the index just past the last slash, or 0 when there is none: "a/b" gives name
            // "b" and path "/a/", while "button" gives name "button" and path "/".
            int cut = path.lastIndexOf('/') + 1;
            // The full path is the item id, which is why a child whose source is "button" is built
            // from the BUTTON item.
            entries[i] = t.new B().b(AssetEntry.COMPONENT).s(path).s(path.substring(cut)).s("/" + path.substring(0, cut)).s(null)
                .i(100).i(100).b(((ObjectType) items[i][1]).ordinal()).i(comp.length).raw(comp).get();
        }
        new UiPackage().read(t.pack(name, entries), game.assets);
    }

    /** The game's AB state and reward table (one row, factor 1), as GameHarness has them, and a package font for the texts. */
    void rewardsAndFont() {
        // A default AdConfigState, as GameHarness sets it, so pages reading the AB state find one.
        game.gameManager.player.setSdkState(new AdConfigState());
        com.scratch.config.GlobalRewardConfig.RewardMeta meta = new com.scratch.config.GlobalRewardConfig.RewardMeta();
        meta.goldVal = 1f;
        meta.usdVal = 1f;
        // Row 1, with both values 1, is the reward type the box and wheel items below use.
        game.rewardController.configManager.globalRewardConfig.rewardMap.put(1, meta);
        // A separate UiPackageTest keeps its own string table; its package carries the font item
        // that Text children in these tests lay out with.
        new UiPackage().read(new UiPackageTest().packageBytes(), game.assets);
    }

    /**
     * The button item that button(name) children take as their source: a Button with one Text
     * child "title".
     */
    static final Object[] BUTTON = {"button", ObjectType.Button, new Object[]{ObjectType.Text, null, "title"}};

    /**
     * A child slot for readPackage: a Button built from the "button" item under the given name.
     */
    static Object[] button(String name) {
        return new Object[]{ObjectType.Button, "button", name};
    }

    /**
     * Finds the child along the given path of names and runs its onUpdate with a null action; the
     * cast fails if that child is not a PressButton.
     */
    static void press(Widget page, String... names) {
        ((PressButton) page.findChild(names)).onUpdate((ActionInstance) null);
    }

    /**
     * Passes only once the page has its style and the child "a" that readPackage() supplies.
     */
    static void assertHasComponent(Widget page) {
        assertNotNull(page.style);
        assertNotNull(page.findChild("a"));
    }

    /** The current screen is GameplayScreen; pushed before the package is read, it has no dataHub and stops. */
    GameplayScreen gameplay() {
        // Pushing before any package exists fails in onAttached, yet the screen stays current, as
        // the next lines rely on.
        assertEquals("GameplayScreen.onAttached", stopOf(() -> game.pushScreen(GameplayScreen::new, 0, null)));
        // Read after the push so that pages opened later from this screen find their component.
        readPackage();
        return (GameplayScreen) game.getCurrentScreen();
    }

    @Test
    public void startPackageAnswersTheSplashAndScreensTakeTheirComponent() {
        // An array, so the callback lambda can record its answer.
        boolean[] answered = {false};
        // The answer must be both successful and the UiPackage itself; any other value leaves the
        // flag false.
        game.awaitResult(game.config.startKey, (v, ok) -> answered[0] = ok && v instanceof UiPackage);
        assertTrue(answered[0]);

        // With the package read, the splash pushed next takes its component, though it still stops
        // in onAttached.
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
        // Registers stage data so that buildStageSummary(1) has a stage to summarise.
        GameRulesTest.addStage(game.gameManager.config.stageConfig, 1, 1, 3);
        game.gameManager.player.setSdkState(new AdConfigState()); // as GameHarness has it
        LevelManager.StageSummary summary = game.gameManager.levels.buildStageSummary(1);

        // A row built before it is attached already has its component; attaching it to the game
        // runs bindStageData, where it stops.
        StageItemController row = new StageItemController(summary, 0);
        assertHasComponent(row);
        assertEquals("StageItemController.bindStageData", stopOf(() -> game.addChild(row)));

        assertEquals("LevelListPage.populateLevels", stopOf(() -> gameplay.openScreen(LevelListPage.class, summary)));
        assertHasComponent(gameplay.findPage(LevelListPage.class));

        // A button for the summary's first level; it is attached before the tap, so the level page
        // it opens has a parent.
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

    /**
     * A tap on a locked scratch card opens the unlock popup over the card page; closing it goes back to the cards and the
     * next tap shows it again; once its video is watched it closes over the card, and the card opens unlocked. (The card
     * page stops on the parts this package leaves out, after its lock check.)
     */
    @Test
    public void lockedScratchCardShowsTheUnlockPopupUntilItsVideoIsWatched() {
        GameplayScreen gameplay = gameplay();
        // The lock item holds the video and close buttons that press reaches by name; the card
        // item has no children.
        readPackage("module_scratch", BUTTON,
            new Object[]{"guaguaka_lock/\u522e\u522e\u5361\u9501\u5b9a\u9875\u9762", ObjectType.Component, button("m_btnVideo"), button("m_closeBtn")},
            new Object[]{"guaguaka/\u522e\u522e\u5361\u9875\u9762", ObjectType.Component});
        ConfigManager cm = game.rewardController.configManager;
        // Scratch id 1 in both maps matches the id the tap opens.
        ScratchMeta meta = new ScratchMeta();
        meta.id = 1;
        cm.scratchMeta.put(1, meta);
        ScratchConfig.CardMeta card = new ScratchConfig.CardMeta();
        card.id = 1;
        cm.scratchConfig.cardMap.put(1, card);
        rewardsAndFont();
        game.rewardController.scratchHelper.addScratch(1, 3, 1);
        ((com.scratch.data.ScratchData) game.gameManager.dataManager.scratchTable.getValue()).curPlayCount = 4; // play 5 needs the unlock video
        // Every tap opens the card page for id 1, so the same step is reused after closing and
        // after the video.
        Runnable tap = () -> gameplay.openScreen(ScratchPage.class, 1, new Vector2(), 1);

        // The card page stops after its lock check, so the popup it opened is found along with the
        // card page.
        assertEquals("ScratchPage.onInitView", stopOf(tap));
        Widget popup = gameplay.findPage(VideoUnlockScratchScreen.class);
        assertNotNull(gameplay.findPage(ScratchPage.class));
        // One frame passes before the press and another after it, so the close has run when the
        // pages are checked.
        game.update(0.5f);
        press(popup, "m_closeBtn");
        game.update(0.5f);
        assertNull(gameplay.findPage(VideoUnlockScratchScreen.class));
        // Closing the popup also removes the card page under it.
        assertNull(gameplay.findPage(ScratchPage.class));

        assertEquals("ScratchPage.onInitView", stopOf(tap));
        assertNotNull(gameplay.findPage(VideoUnlockScratchScreen.class));
        // Plays the video reward for the scratch-unlock point as though the video finished.
        game.gameManager.onVideoReward(AdPointId.VIDEO_SCRATCH_UNLOCK);
        game.update(0.5f); // the reward is heard after the frame's tweens: the close runs in the next frame
        game.update(0.5f);
        assertNull(gameplay.findPage(VideoUnlockScratchScreen.class));
        assertNotNull(gameplay.findPage(ScratchPage.class));
        // A third tap after the video opens the card without the popup.
        assertEquals("ScratchPage.onInitView", stopOf(tap));
        assertNull(gameplay.findPage(VideoUnlockScratchScreen.class));
    }

    /**
     * The treasure-box dialog shows the box's bonus; its close button pays nothing, and once reopened its video pays twice
     * the bonus, once (the closed dialog no longer hears the reward), and closes the dialog.
     */
    @Test
    public void boxDialogPaysTheBoxItShowsAndCloses() {
        GameplayScreen gameplay = gameplay();
        // Labels in "gold" take the "label" item as their source; the dialog reaches them through
        // its "m_goldNode" child.
        readPackage("module_scratch", BUTTON,
            new Object[]{"label", ObjectType.Label, new Object[]{ObjectType.Text, null, "title"}},
            new Object[]{"gold", ObjectType.Component, new Object[]{ObjectType.Label, "label", "m_parLabel"}, new Object[]{ObjectType.Label, "label", "m_endLabel"}},
            new Object[]{"boxReward/\u5b9d\u7bb1\u53cc\u500d\u5956\u52b1\u9875\u9762", ObjectType.Component, button("m_btnVideo"), button("m_closeBtn"),
                new Object[]{ObjectType.Component, "gold", "m_goldNode"}});
        BoxConfig.BoxMeta meta = new BoxConfig.BoxMeta();
        meta.id = 1;
        // Reward type 1 is the row that rewardsAndFont adds with factor 1, so the bonus is paid as
        // written.
        meta.rewardType = 1;
        meta.bonusA = 300;
        game.rewardController.configManager.boxConfig.box.put(1, meta);
        rewardsAndFont();
        // The balance before either dialog, so the final check measures only what the dialogs pay.
        long gold = game.gameManager.player.getGold().longValue();

        Widget dialog = gameplay.openScreen(BoxRewardDialog.class);
        // The shown bonus is bonusA with a plus sign: 300 becomes "+300".
        assertEquals("+300", ((UiNode) dialog.findChild("m_goldNode", "m_parLabel")).getText());
        press(dialog, "m_closeBtn");
        game.update(0.5f);
        assertNull(gameplay.findPage(BoxRewardDialog.class));
        gameplay.openScreen(BoxRewardDialog.class);
        game.gameManager.onVideoReward(AdPointId.VIDEO_SCRATCH_BOX_DOUBLE);
        game.update(0.5f); // the reward is heard after the frame's tweens: the close runs in the next frame
        game.update(0.5f);
        // The close pays 0 and the video pays 2 × 300 once, so the balance rises by 600; a second
        // payout would give 1200.
        assertEquals(gold + 600, game.gameManager.player.getGold().longValue());
        assertNull(gameplay.findPage(BoxRewardDialog.class));
    }

    /** Each wheel slice shows its image and its prize as text. */
    @Test
    public void wheelSlicesShowImageAndPrize() {
        // One item: a Label with a Loader "icon" and a Text "title", which WheelSpinView uses as
        // its slice.
        readPackage("module_spin", new Object[]{"\u8f6c\u76d8\u90e8\u4ef6", ObjectType.Label,
            new Object[]{ObjectType.Loader, null, "icon"}, new Object[]{ObjectType.Text, null, "title"}});
        rewardsAndFont();
        ScratchConfig.SpinMeta seg = new ScratchConfig.SpinMeta();
        seg.id = 1;
        // Segment 1, with type 1 and a big prize of 1000, is the wheel's only slice.
        seg.type = 1;
        seg.bigPrize = 1000;
        game.rewardController.configManager.scratchConfig.spinMap.put(1, seg);
        Widget node = new Widget();
        game.addChild(node);

        // The view fills the given node, so its first child is the slice built for segment 1.
        new WheelSpinView(node);
        UiNode slice = (UiNode) node.getChildren().get(0);
        LuckySpinPanel.SpinWinEntity prize = game.rewardController.spinHelper.getSpinWinEntities().get(0);
        // The slice text is the prize entity's iconView string, taken from the spin helper's first
        // entry.
        assertEquals(prize.iconView, slice.getText());
        // The slice image path is built from the segment id: id 1 gives "res/img/spin/1.png".
        assertEquals("res/img/spin/1.png", ((PicView) slice.findChild("icon")).getContent().getTypeName());
    }

    /** The debug menu fills the list its component holds (its name is hidden, "" here); its first button adds 1000 gold. */
    @Test
    public void debugMenuFillsItsListAndAddsGold() {
        GameplayScreen gameplay = gameplay();
        assertEquals("DebugRewardMenu.buildMenu", stopOf(() -> gameplay.openScreen(DebugRewardMenu.class)));
        BasePage menu = (BasePage) gameplay.findPage(DebugRewardMenu.class);
        // The test package has no list, so one is added by hand and registered under the name the
        // menu looks up.
        ScrollList list = new ScrollList();
        menu.addChild(list);
        menu.childrenByName.put("", list);
        long gold = game.gameManager.player.getGold().longValue();

        // onSetup(null) runs the menu's fill step against the list registered above.
        menu.onSetup(null);
        // Filling the list must not move it out of the menu.
        assertSame(menu, list.parent);
        assertTrue(list.getItems().size > 14);
        // The first item is pressed directly; it alone adds 1000 gold.
        press(list.getItems().get(0));
        assertEquals(gold + 1000, game.gameManager.player.getGold().longValue());
    }

    /** The cash-out page opens when its winners ticker has a single name: both lines take their text. */
    @Test
    public void cashOutOpensWithOneTickerName() {
        GameplayScreen gameplay = gameplay();
        // The page item holds three buttons, two lists and the "bar" component whose two Text
        // children the ticker fills.
        readPackage("module_cashOut", BUTTON,
            new Object[]{"\u63d0\u73b0item", ObjectType.Button, new Object[]{ObjectType.Text, null, "money"}},
            new Object[]{"bar", ObjectType.Component, new Object[]{ObjectType.Text, null, "text1"}, new Object[]{ObjectType.Text, null, "text2"}},
            new Object[]{"\u63d0\u73b0\u754c\u9762", ObjectType.Component, button("topNode"), button("closeBtn"), button("recordBtn"),
                new Object[]{ObjectType.List, null, "cashList"}, new Object[]{ObjectType.List, null, "couponsList"},
                new Object[]{ObjectType.Component, "bar", "m_bottomBar"}});
        rewardsAndFont();
        com.scratch.config.CashOutConfig co = game.rewardController.configManager.cashOutConfig;
        com.scratch.config.CashOutConfig.CashOutItem item = new com.scratch.config.CashOutConfig.CashOutItem();
        item.id = 1;
        // A single cash-out row, id 1, the same id the page is opened with.
        co.cashOut.put(1, item);
        com.scratch.config.CashOutConfig.BroadcastItem name = new com.scratch.config.CashOutConfig.BroadcastItem();
        name.userId = "Ann";
        // A single broadcast entry, so the ticker has exactly one name to show.
        co.broadcast.put(1, name);
        // The gameplay status label must be set before the page opens.
        gameplay.statusLabel = new unnamed.RewardScreen();

        Widget page = gameplay.openScreen(unnamed.CashOutScreen.class, 1);
        // Both ticker lines get text; the first line begins with the only name, "Ann".
        assertTrue(((TextLabel) page.findChild("m_bottomBar", "text1")).getContent().startsWith("Ann"));
    }

    /** The home panel shows its energy-page button in real-money mode (its parts have hidden names, "" here: two buttons). */
    @Test
    public void homePanelShowsItsEnergyButtonInRealMoneyMode() {
        GameplayScreen gameplay = gameplay();
        // Only the button item is needed: the two home buttons are built from it below.
        readPackage("home", BUTTON);
        rewardsAndFont();
        GameRulesTest.addStage(game.gameManager.config.stageConfig, 1, 1, 3);
        AdConfigState state = new AdConfigState();
        // jiAb set to true selects real-money mode, the case in which the energy button must show.
        state.jiAb = true;
        game.gameManager.player.setSdkState(state);
        ((com.jsonmeta.GuideData) game.gameManager.dataManager.guideTable.getValue()).isFirstShowGameInfo = true; // its info shown
        unnamed.StageCompleteScreen home = new unnamed.StageCompleteScreen();
        // Both buttons come from the package through the factory, so each has its "title" child.
        Widget button = game.factory.create("home/button"), entry = game.factory.create("home/button");
        // The panel gets a fresh name map, since it has no component of its own here.
        home.childrenByName = new com.badlogic.gdx.utils.ObjectMap<>();
        home.childrenByName.put("", button);
        button.childrenByName.put("", entry);
        // Chains the lookups the panel makes by empty names: the panel finds button, button finds
        // entry, entry finds its title text.
        entry.childrenByName.put("", entry.findChild("title"));

        // initialize reads the AB state and guide data set above and enables the button.
        home.initialize(gameplay, game.gameManager);
        assertTrue(button.enabled);
    }
}
