/*
 * Exercises the game's rules end to end. Each test gets a fresh GameHarness, so GameManager,
 * RewardController and GameData come from a full GameScreen build. The test then sets config rows
 * or saved fields directly and drives the controllers through their public calls. Energy, reward
 * conversion, stages, scratch cards, the wheel, boxes, cash-out, hints, rating prompts, ad pacing
 * and the daily reset each have a test. Time rules are driven by editing stored timestamps or
 * GameManager's current time instead of waiting.
 */
package unnamed;

import com.dravorio.night.master.AdPointId;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.ResultCode;
import com.jsonmeta.AdData;
import com.jsonmeta.GameData;
import com.jsonmeta.GuideData;
import com.jsonmeta.StageConfig;
import com.scratch.config.CashOutConfig;
import com.scratch.config.ConfigManager;
import com.scratch.config.GlobalRewardConfig;
import com.scratch.config.ScratchConfig;
import com.scratch.config.ScratchMeta;
import com.scratch.data.ScratchData;
import com.scratch.data.SpinData;
import com.ui.Amount;
import com.ui.DebugLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** The rules of the game controllers, through GameScreen/GameManager/RewardController as the game builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GameRulesTest {
    GameHarness h;
    GameManager gm;
    RewardController rc;
    GameData gd;

    /**
     * Runs before every test, so no state carries between tests. gm, rc and gd are shortcuts into
     * the harness's game.
     */
    @Before
    public void setUp() {
        h = new GameHarness();
        gm = h.game;
        rc = h.rewards;
        gd = gm.gameData;
    }

    @Test
    public void energyIsSpentAndRefilledOverTime() {
        // Spending from 30 starts the refill timer at the current time, within one second.
        gd.energy = 30;
        gm.player.consumeEnergy(5);
        assertEquals(25, gm.player.getEnergy());
        long started = gd.energyTime;
        assertTrue(Math.abs(started - DebugLog.now()) <= 1);

        // two and a half refill periods ago: +2, and the next period starts now
        gd.energyTime = started - 2 * 1800 - 900;
        // Worked example: 2 × 1800 + 900 s elapsed adds 2 (25 to 27). The 900 s remainder is
        // dropped, not carried, so about 1800 s remain until the next point.
        gm.player.update();
        assertEquals(27, gm.player.getEnergy());
        assertTrue(Math.abs(gm.player.getEnergyRecoverTime() - 1800) <= 1);

        // long offline: capped at 30 and the timer stops
        gd.energyTime -= 10 * 1800;
        gm.player.update();
        // 27 plus ten more periods would pass 30, so energy stops at 30 and energyTime goes to 0.
        assertEquals(30, gm.player.getEnergy());
        assertEquals(0, gd.energyTime);
    }

    @Test
    public void energyRefillsAfterAFullTopUp() {
        gd.energy = 30;
        gm.player.consumeEnergy(5);
        gm.player.addEnergy(10); // the energy video fills it up while the timer runs
        // 25 + 10 would be 35, but energy stays at 30 after update.
        gm.player.update();
        assertEquals(30, gm.player.getEnergy());
        // After a top-up the next spend must restart the timer. One spent, then one period later,
        // energy is back at 30.
        gm.player.consumeEnergy(1);
        gd.energyTime -= 1800;
        gm.player.update();
        assertEquals(30, gm.player.getEnergy());
    }

    @Test
    public void rewardsConvertWithConfigAndAbFactors() {
        GlobalRewardConfig.RewardMeta meta = rc.configManager.globalRewardConfig.rewardMap.get(1);
        meta.goldVal = 2.5f;
        meta.usdVal = 0.5f;
        h.configInt = 120; // AB factor 1.2
        // Gold: 1010 × 2.5 × 1.2 = 3030. Cash: 1000 × 0.5 × 1.2 = 600, and 5 gives 3 before the
        // floor of 10 applies.
        assertEquals(3000, rc.computeGoldReward(1010));      // 3030 rounded down to 50
        assertEquals(30, rc.computeGoldReward(10));          // below 50: kept as it is
        assertEquals(600, rc.computeCashReward(1000));
        assertEquals(10, rc.computeCashReward(5));            // cash never below 10
        // calcPrize with type 2 matches the cash conversion, and computeReward with type 3 yields
        // 0.
        assertEquals(600, gm.inventory.calcPrize(1000, 2));
        assertEquals(0, rc.computeReward(3, 1000));
    }

    @Test
    public void rewardTiersFollowTheTotalsEarned() {
        GlobalRewardConfig.RewardMeta rich = new GlobalRewardConfig.RewardMeta();
        rich.total = 10000;
        rich.goldVal = 0.5f;
        rich.usdVal = 0.5f;
        rc.configManager.globalRewardConfig.rewardMap.put(2, rich);
        // Tiers go by the total ever earned, not the balance. 12,000 earned passes row 2's total
        // of 10,000, so its factor of 0.5 applies though only 1,000 is held.
        gm.inventory.addGold(12000);
        gm.inventory.consumeCoins(11000);
        assertEquals(500, rc.computeGoldReward(1000)); // 1,000 gold held, 12,000 earned
        // Cash tiers count cash earned on its own. With no cash earned yet, row 1 still applies,
        // and 12,000 cash earned then moves cash to factor 0.5.
        assertEquals(1000, rc.computeCashReward(1000));
        gm.inventory.addCash(12000);
        assertTrue(gm.inventory.tryConsumeCash(11000));
        assertEquals(500, rc.computeCashReward(1000));

        // the lucky reward is paid as gold (scaleBoxReward), the level-complete box in cash (scaleReward)
        rich.usdVal = 0.01f;
        // With usdVal at 0.01, the gold-paid lucky value stays in 8,000 to 12,000 on a multiple of
        // 50, while the cash-paid box value shrinks to 40 to 60.
        long lucky = gm.player.getRandomBoxDelay();
        assertTrue(lucky >= 8000 && lucky <= 12000 && lucky % 50 == 0);
        gd.superBoxShowCount = 2;
        long box = gm.player.getNextEnergyDelay();
        assertTrue(box >= 40 && box <= 60);
    }

    @Test
    public void completingAStageUnlocksTheNext() {
        StageConfig sc = gm.config.stageConfig;
        // Stage 1 holds levels 1 to 3 and stage 2 holds levels 4 to 6.
        addStage(sc, 1, 1, 3);
        addStage(sc, 2, 4, 6);
        // Stage 2 unlocks only once stage 1's last level is set current; level 2 is not enough.
        assertFalse(gm.levels.buildStageSummary(2).unlocked);
        gm.levels.setCurrent(1, 1);
        gm.levels.setCurrent(1, 2);
        assertFalse(gm.levels.hasStage(1));
        gm.levels.setCurrent(1, 3);
        assertTrue(gm.levels.hasStage(1));
        assertTrue(gm.levels.buildStageSummary(2).unlocked);
        // The next selection moves to stage 2's first level, while currentLevelId stays at 3.
        LevelManager.LevelSelection next = gm.levels.getNextLevelSelection();
        assertEquals(2, next.stageId);
        assertEquals(4, next.levelId);
        assertEquals(3, gm.levels.currentLevelId);
        // unlock counts run from level 3, the last one done, while stage 2 has none
        gm.config.golbalConfig.scratch_open_level = 5;
        // 5 − 3 = 2 levels remain before scratching opens.
        assertEquals(2, gm.levels.buildUnlockInfo().scratchRemaining);
    }

    @Test
    public void scratchCardsDealUnlockPayAndCoolDown() {
        ConfigManager cm = rc.configManager;
        // Three scratch metas make up the deck that reset deals.
        for (int id = 1; id <= 3; id++) {
            ScratchMeta m = new ScratchMeta();
            m.id = id;
            cm.scratchMeta.put(id, m);
        }
        ScratchConfig.CardMeta card = new ScratchConfig.CardMeta();
        card.id = 1;
        card.type = 1;
        card.bigPrize = 100000;
        card.bigProb = 10000; // always the big prize
        cm.scratchConfig.cardMap.put(1, card);
        cm.scratchConfig.defaultCardId = 1;
        ScratchConfig.SmallMeta small = new ScratchConfig.SmallMeta();
        small.id = 1;
        small.type = 1;
        small.amount = 300;
        cm.scratchConfig.smallMap.put(1, small);
        cm.scratchConfig.defaultSmallId = 1;
        ScratchCardBox box = rc.scratchHelper;
        ScratchData data = gm.dataManager.scratchTable.getValue();

        box.reset(); // daily reset deals a new deck
        assertEquals(3, box.getScratchMap().size);

        // unlock gate before play 5 ("5,9,13,17")
        data.curPlayCount = 4;
        assertTrue(box.isUnlockDue());
        assertFalse(box.canStartScratch());
        assertEquals(4, box.getPlaysUntilUnlock());
        // markUnlocked clears the gate, so scratching can start.
        box.markUnlocked();
        assertFalse(box.isUnlockDue());
        assertTrue(box.canStartScratch());

        // big prize for a gold card, paid once revealed; suppressed above 6,000,000 gold
        box.recordPlay(1);
        // recordPlay comes before rollReward. The roll is paid only by payReward, and 1.0 as the
        // multiplier gives the full 100,000.
        ScratchCardBox.CardReward reward = box.rollReward(1, true);
        assertTrue(reward.bigPrize);
        assertEquals(100000, reward.prizeValue);
        box.payReward(1.0f);
        assertEquals(100000, gd.gold.longValue());
        assertEquals(2, box.rollReward(2, false).scratchId); // the paid card's reward is not kept for the next
        gd.gold = new Amount(6000000);
        // At 6,000,000 gold the same card falls back to small row 1, whose amount is 300.
        reward = box.rollReward(1, true);
        assertFalse(reward.bigPrize);
        assertEquals(300, reward.prizeValue);

        // the last card taken: 3 hours of cooldown, a video cuts one hour, then a new deck
        for (int id = 1; id <= 3; id++) {
            box.removeScratchCard(id);
        }
        assertTrue(data.isInCd);
        assertEquals(gm.currentTime + 10800, data.cdTime);
        box.reduceCdTime(3600);
        assertEquals(gm.currentTime + 7200, data.cdTime);
        // One second past cdTime lets update end the cooldown and deal a fresh deck of three.
        gm.setCurrentTime(data.cdTime + 1);
        box.update();
        assertFalse(data.isInCd);
        assertEquals(3, box.getScratchMap().size);
    }

    @Test
    public void scratchDayCapCoolsDownUntilMidnight() {
        ScratchData data = gm.dataManager.scratchTable.getValue();
        // 40 plays in a day blocks starting. enterCdIfNeeded then sets cdTime to the start of
        // tomorrow.
        data.dayPlayCount = 40;
        assertFalse(rc.scratchHelper.canStartScratch());
        rc.scratchHelper.enterCdIfNeeded();
        assertEquals(TimeFormatUtils.startOfTomorrow(), data.cdTime);
    }

    @Test
    public void wheelSpinCostsLimitsAndDoubleClaim() {
        // Limits of one coin spin and one daily video let each cap be reached in a single step.
        gm.player.getSdkState().spinLimit = 1;
        gm.player.getSdkState().dailyVideoLimit = 1;
        ScratchConfig.SpinMeta seg = new ScratchConfig.SpinMeta();
        seg.id = 1;
        seg.type = 1;
        seg.bigPrize = 800;
        seg.prob = 1;
        seg.prob2 = 1;
        rc.configManager.scratchConfig.spinMap.put(1, seg);
        LuckySpinPanel spin = rc.spinHelper;
        SpinData sd = gm.dataManager.spinTable.getValue();
        sd.isFree = false;

        // trySpin(2) is paid in gold. With no gold it is refused; with 6,000 added it costs 5,000,
        // leaving 1,000.
        assertEquals(ResultCode.notGold, spin.trySpin(2).result);
        gm.inventory.addGold(6000);
        assertEquals(ResultCode.Ok, spin.trySpin(2).result);
        assertEquals(1000, gd.gold.longValue());
        assertEquals(ResultCode.No, spin.checkSpinAllowed(2)); // busy until the prize is claimed
        spin.claimWin(2); // doubled by video
        // 800 doubled is 1,600, and 1,000 + 1,600 = 2,600.
        assertEquals(2600, gd.gold.longValue());
        gm.inventory.addGold(5000);
        // Gold covers the cost again, but the single coin spin is used up.
        assertEquals(ResultCode.LackSpinCountMax, spin.checkSpinAllowed(2));

        // video spins: one a day here, given back an hour after use
        assertEquals(ResultCode.Ok, spin.trySpin(1).result);
        spin.claimWin(1);
        assertEquals(ResultCode.LackSpinCountMaxDay, spin.checkSpinAllowed(1));
        // One second past the hour, so update returns the used video spin.
        gm.setCurrentTime(gm.currentTime + 3601);
        spin.update();
        assertEquals(ResultCode.Ok, spin.checkSpinAllowed(1));

        // the daily reset clears the counts and gives the free spin to a player under the gold threshold
        gm.onNewDay();
        assertTrue(spin.isFreeSpin());
        long gold = gd.gold.longValue();
        assertEquals(ResultCode.Ok, spin.trySpin(2).result);
        // The free spin takes no gold and is used up by that one spin.
        assertEquals(gold, gd.gold.longValue());
        assertFalse(spin.isFreeSpin());
    }

    @Test
    public void boxPaysTheBoxItShows() {
        // Ten box rows, where row id pays id × 100. The amount paid therefore shows which row was
        // used.
        for (int id = 1; id <= 10; id++) {
            com.scratch.config.BoxConfig.BoxMeta meta = new com.scratch.config.BoxConfig.BoxMeta();
            meta.id = id;
            meta.rewardType = 1;
            meta.bonusA = id * 100;
            rc.configManager.boxConfig.box.put(id, meta);
        }
        ProfileModel box = rc.profileModel;
        long gold = 0;
        for (int i = 0; i < 5; i++) {
            long shown = box.getBoxMeta().getBonusA(); // BoxRewardDialog: constructor, then onCreate
            // Calls run in the dialog's order: getBoxMeta, prepare, claimReward, setMultiplier.
            // Each round's total equals the shown bonus × 2, so the row paid is the one read
            // before prepare.
            box.prepare();
            box.claimReward(); // its video watched
            box.setMultiplier(2);
            gold += shown * 2;
            assertEquals(gold, gd.gold.longValue());
        }
        box.getBoxMeta();
        box.prepare();
        box.setMultiplier(1); // closed without the video
        // Without claimReward, setMultiplier(1) pays nothing.
        assertEquals(gold, gd.gold.longValue());
    }

    @Test
    public void spinStaysInItsGroup() {
        for (int id = 1; id <= 6; id++) {
            ScratchConfig.SpinMeta seg = new ScratchConfig.SpinMeta();
            seg.id = id;
            // Segments 1 to 3 form group 1 and segments 4 to 6 form group 2. With spinGroup 2,
            // every win must come from 4 to 6.
            seg.group = id <= 3 ? 1 : 2;
            seg.type = 1;
            seg.bigPrize = 100;
            seg.prob = 1;
            seg.prob2 = 1;
            rc.configManager.scratchConfig.spinMap.put(id, seg);
        }
        gm.player.getSdkState().spinGroup = 2;
        // spinLimit 20 and 100,000 gold leave room for all ten spins.
        gm.player.getSdkState().spinLimit = 20;
        gm.inventory.addGold(100000);
        LuckySpinPanel spin = rc.spinHelper;
        for (int i = 0; i < 10; i++) {
            assertEquals(ResultCode.Ok, spin.trySpin(2).result);
            assertTrue(spin.getCurrentWinEntity().id > 3);
            spin.claimWin(1);
        }
    }

    @Test
    public void cashOutPaysOnlyWhenEnough() {
        CashOutConfig co = rc.configManager.cashOutConfig;
        // Item 1 is paid in cash at a price of 100,000. Coupon 1 costs 50,000 gold.
        CashOutConfig.CashOutItem item = new CashOutConfig.CashOutItem();
        item.id = 1;
        item.rewardType = 2;
        item.value = 100000;
        item.cash = 100000;
        co.cashOut.put(1, item);
        CashOutConfig.CouponsItem coupon = new CashOutConfig.CouponsItem();
        coupon.id = 1;
        coupon.value = 50000;
        coupon.cash = 20000;
        co.coupons.put(1, coupon);

        // 50,000 cash is under the price, so nothing is taken, no record is added and nothing is
        // pending.
        gm.inventory.setCash(50000);
        rc.cashOutManager.cashOut(1, 1);
        assertEquals(50000, gm.player.getCashCoins());
        assertEquals(0, rc.cashOutManager.getRecords().size);
        assertNull(rc.profileModel.getPending());

        gm.inventory.setCash(150000);
        // At 150,000 the 100,000 price is taken and one record is queued.
        rc.cashOutManager.cashOut(1, 1);
        assertEquals(50000, gm.player.getCashCoins());
        assertEquals(1, rc.cashOutManager.getRecords().size);
        // the scratch payout after it shows the "in process" tip once
        assertSame(rc.cashOutManager.getRecords().peek(), rc.profileModel.getPending());
        // A second getPending returns null.
        assertNull(rc.profileModel.getPending());

        rc.cashOutManager.cashOut(2, 1); // coupons are paid in gold
        assertEquals(1, rc.cashOutManager.getRecords().size);
        gm.inventory.addGold(60000);
        // 60,000 gold covers the coupon's 50,000, leaving 10,000. The new record, of type 2, is
        // the one peeked.
        rc.cashOutManager.cashOut(2, 1);
        assertEquals(10000, gd.gold.longValue());
        assertEquals(2, rc.cashOutManager.getRecords().peek().type);
        assertSame(rc.cashOutManager.getRecords().peek(), rc.profileModel.getPending());
        assertEquals("$ 10", rc.cashOutManager.getDisplayAmount());
    }

    @Test
    public void hintsAreAddedAndConsumed() {
        // Works from whatever count the profile starts with. Adding 3 and spending 2 gives start +
        // 1, and asking for start + 2 fails without taking anything.
        int start = gm.tips.getTipsCount();
        gm.tips.addTips(3);
        assertTrue(gm.tips.consumeTips(2));
        assertEquals(start + 1, gm.tips.getTipsCount());
        assertFalse(gm.tips.consumeTips(start + 2));
        assertEquals(start + 1, gm.tips.getTipsCount());
    }

    @Test
    public void ratingPromptEligibility() {
        StageConfig sc = gm.config.stageConfig;
        addStage(sc, 1, 10001, 10010);
        EvaluateGuide guide = gm.evaluateGuide;
        assertFalse(guide.canShowEvaluate(10005)); // switched off remotely
        h.flag = true;
        // With the flag on, level 10002 is refused while 10005 qualifies.
        assertFalse(guide.canShowEvaluate(10002));
        assertTrue(guide.canShowEvaluate(10005));
        guide.recordEvaluation();
        assertFalse(guide.canShowEvaluate(10006)); // second prompt needs the previous level unlocked
        sc.level.get(10005).unlock = true;
        assertFalse(guide.canShowEvaluate(10006)); // and 300 s since the first
        GuideData data = gm.dataManager.guideTable.getValue();
        // Moving parEvaluateTime back 301 s passes the 300 s wait.
        data.parEvaluateTime -= 301;
        assertTrue(guide.canShowEvaluate(10006));
        guide.markClickedGp();
        // After markClickedGp no prompt is offered.
        assertFalse(guide.canShowEvaluate(10006));
    }

    @Test
    public void luckyRewardAndSuperBoxInterstitialPacing() {
        StringBuilder lucky = new StringBuilder();
        StringBuilder box = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Each round bumps both counters, then records what the ad handler did on the next
            // tryShowReward and canShowAd.
            gm.rewardCounter.incrementLuckyReward();
            lucky.append(pace(AdPointId.VIDEO_LUCKY_REWARD));
            gm.rewardCounter.incrementSuperBox();
            box.append(pace(AdPointId.VIDEO_SUPER_BOX));
        }
        // p = preloaded, s = shown, - = nothing
        assertEquals("---ps---ps", lucky.toString());
        // Lucky rewards preload on counts 4 and 9 and show on 5 and 10. Super boxes preload on odd
        // counts and show on even ones.
        assertEquals("pspspspsps", box.toString());
    }

    @Test
    public void adPointShownIsReportedThroughTheSdk() {
        h.sdkCalls.clear();
        // trackAdPoint reaches the SDK as a trackEvent call.
        rc.analytics.trackAdPoint(AdPointId.VIDEO_SCRATCH_UNLOCK);
        assertTrue(h.sdkCalls.contains("trackEvent", false));
    }

    /**
     * Classifies one pacing step from SDK calls. showAdWithParams after tryShowReward counts as
     * preloaded, and showAdByPosition after canShowAd counts as shown. The list is not cleared
     * between the two calls, and shown wins when both occur.
     */
    private String pace(AdPointId point) {
        h.sdkCalls.clear();
        gm.context.adHandler.tryShowReward(point);
        boolean preloaded = h.sdkCalls.contains("showAdWithParams", false);
        gm.context.adHandler.canShowAd(point);
        boolean shown = h.sdkCalls.contains("showAdByPosition", false);
        return shown ? "s" : preloaded ? "p" : "-";
    }

    @Test
    public void dailyResetRestoresDailyCounters() {
        gd.energyVideo = 0;
        // One finished energy video adds one to both the daily and the total video counts.
        gm.onVideoReward(AdPointId.VIDEO_ENERGY);
        AdData ad = gm.dataManager.adTable.getValue();
        assertEquals(1, ad.dailyVideoFinishCount);
        assertEquals(1, ad.totalVideoFinishCount);
        ScratchData sd = gm.dataManager.scratchTable.getValue();
        sd.dayPlayCount = 12;
        SpinData spin = gm.dataManager.spinTable.getValue();
        spin.coinPlayCount = 3;
        spin.videoPlayCount = 2;
        gd.todayOpenCount = 4;

        // onNewDay puts energyVideo back to 3 and zeroes the scratch day count, both spin counts
        // and the open count.
        gm.onNewDay();
        assertEquals(3, gd.energyVideo);
        assertEquals(0, sd.dayPlayCount);
        assertEquals(0, spin.coinPlayCount);
        assertEquals(0, spin.videoPlayCount);
        assertEquals(0, gd.todayOpenCount);
    }

    /**
     * Registers a stage whose list holds its first and last level ids, and adds an empty LevelMeta
     * for every id from first to last inclusive. If first is greater than last, no levels are
     * added.
     */
    public static void addStage(StageConfig sc, int stageId, int first, int last) {
        StageConfig.StageMeta stage = new StageConfig.StageMeta();
        stage.list = new int[]{first, last};
        sc.stage.put(stageId, stage);
        for (int id = first; id <= last; id++) {
            StageConfig.LevelMeta level = new StageConfig.LevelMeta();
            level.id = id;
            sc.level.put(id, level);
        }
    }
}
