/*
 * Runs a daily scratch-card box whose state (card map keyed by the scratch id as a string, play
 * counters, played ids, unlock levels and a cooldown) lives in the ScratchData taken from
 * scene.scratchTable in loadData. init builds or prunes the card map, and buildCardInfo and
 * getCardInfos join map entries with config into display data. recordPlay and removeScratchCard
 * track progress, and removing the last card starts a cooldown through enterCdIfNeeded. rollReward
 * decides and caches a prize that payReward later pays out and clears, so they are called in that
 * order. update and reduceCdTime reset the box once the cooldown ends, and reset does it for a new
 * day.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.ui.DebugLog;
import com.dravorio.night.master.ConfigValue;
import com.dravorio.night.master.DataManager;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.PlayerEventType;
import com.scratch.config.ConfigManager;
import com.scratch.config.ScratchConfig;
import com.scratch.config.ScratchMeta;
import com.scratch.data.ScratchData;

import java.util.Comparator;
import java.util.Iterator;

public class ScratchCardBox extends BaseController {
   /**
    * Last rolled reward: rollReward fills it and returns it on repeat calls, and payReward pays it
    * and sets it back to null.
    */
   private CardReward cardReward;
   private ScratchData data;
   /**
    * Wraps the stored ScratchData; state changes such as cooldown, play, unlock and card-map
    * updates call reset(true) on it.
    */
   public ConfigValue dataSaver;
   private ConfigManager config;
   public RewardController player;

   /**
    * Resets the box once a cooldown is active and its end time has passed. A currentTime of 0
    * means no current time is known yet, so nothing is reset.
    */
   public void checkCdTimeout() {
      long curTime = this.game.currentTime;
      if (curTime != 0L && this.data.isInCd && this.data.cdTime < curTime) {
         this.resetBox(false);
      }

   }

   @Override
   public void update() {
      super.update();
      // Rechecking on each update makes an expired cooldown reset the box on the first update
      // after cdTime passes.
      this.checkCdTimeout();
   }

   /**
    * Returns the default small prize until hasCash(960000) holds, then switches to smallMap
    * entry 1.
    */
   public ScratchConfig.SmallMeta pickSmallMeta() {
      ScratchConfig.SmallMeta result = config.scratchConfig.getDefaultSmallMeta();
      boolean cashOver96Dollars = game.inventory.hasCash(960000L);
      return cashOver96Dollars ?config.scratchConfig.smallMap.get(1): result;
   }

   public int getDayPlayCount() {
      return this.data.dayPlayCount;
   }

   public ObjectMap<String, ScratchData.Data> getScratchMap() {
      ObjectMap<String, ScratchData.Data> scratchMap = new ObjectMap();
      // The returned map is new, but its values are the same ScratchData.Data objects held in
      // data.scratchMap.
      Iterator iterator = this.data.scratchMap.iterator();

      while(iterator.hasNext()) {
         ObjectMap.Entry<String, ScratchData.Data> entry = (ObjectMap.Entry)iterator.next();
         scratchMap.put(entry.key, entry.value);
      }

      return scratchMap;
   }

   /**
    * Checks run in order: a due unlock, the daily cap of 40, then the cooldown. After resetBox
    * cdTime is 0, so the remaining time is zero or negative and play is allowed.
    */
   public boolean canStartScratch() {
      if (this.isUnlockDue()) {
         return false;
      } else if (this.getDayPlayCount() >= 40) {
         return false;
      } else {
         return this.getCdRemaining() <= 0L;
      }
   }

   /**
    * Starts a cooldown only when the last card is gone and no cooldown is active, so repeated
    * calls do not push cdTime further out. At the daily cap the cooldown lasts until the start of
    * tomorrow. Otherwise it ends 10800 after currentTime, in the same unit as currentTime.
    */
   public void enterCdIfNeeded() {
      if (this.getScratchMap().size <= 0 && !this.data.isInCd) {
         this.data.isInCd = true;
         long nextResetTime = TimeFormatUtils.startOfTomorrow();
         DebugLog.log("刮刮卡cd checkEnterCdTime nextZeroTime=" + nextResetTime);
         long currentTime = this.game.currentTime;
         // Example: with dayPlayCount 40, cdTime becomes the start of tomorrow; with 12 plays and
         // currentTime 50000, cdTime becomes 60800.
         if (this.isDayLimitReached()) {
            this.data.cdTime = nextResetTime;
         } else {
            this.data.cdTime = currentTime + 10800L;
         }

         this.dataSaver.reset(true);
         this.game.dispatchEvent(PlayerEventType.OnScratchCdChanged);
      }

   }

   @Override
   protected void loadData() {
      this.dataSaver = this.scene.scratchTable;
      // init's refreshScratchMap reads this.data, so data must be loaded before init reaches that
      // call.
      this.data = (ScratchData)this.dataSaver.getValue();
   }

   public int getParPlayCount() {
      return this.data.parPlayCount;
   }

   public long getCdRemaining() {
      DebugLog.log("刮刮卡cd getCdTime cdTime=" + this.data.cdTime, "m_curTime" + this.game.currentTime);
      // The result is negative once cdTime has passed; for example, cdTime 60800 and currentTime
      // 61000 give -200.
      return this.data.cdTime - this.game.currentTime;
   }

   public boolean isDayLimitReached() {
      return this.getDayPlayCount() >= 40;
   }

   public IntMap<ScratchMeta> getScratchMetas() {
      return this.config.scratchMeta;
   }

   @Override
   public void onPause() {
      super.onPause();
      // The cooldown check is deferred by 0.5 on game.timeline instead of running inside onPause
      // itself.
      this.game.timeline.schedule(0.5F, () -> {
         this.enterCdIfNeeded();
      });
   }

   public int getCurPlayCount() {
      return this.data.curPlayCount;
   }

   public int getPlaysUntilUnlock() {
      int curPlayCount = this.getCurPlayCount();
      Array<Integer> unlockList = TimeFormatUtils.parseIntListOrDefault(game.player.getSdkState().unlockLevels, "5,9,13,17");
      if (unlockList == null) {
         return 0;
      } else {
         DebugLog.log("unlock", unlockList);
         int target = 0;
         int nextAfter = 0;

         // Trace with the list 5,9,13,17: curPlayCount 4 matches 5, nextAfter is 9, and the method
         // returns 4; curPlayCount 16 matches 17, which has no successor.
         for(int i = 0; i < unlockList.size; ++i) {
            Integer unlockAt = unlockList.get(i);
            if (curPlayCount + 1 == unlockAt) {
               target = unlockAt;
               int ni = i + 1;
               if (ni < unlockList.size) {
                  nextAfter = unlockList.get(ni);
               }
            }
         }

         // When there is no match, or the match is the last entry, nextAfter stays 0 and the fixed
         // value 2 is returned.
         if (nextAfter <= 0) {
            return 2;
         } else {
            return nextAfter - target;
         }
      }
   }

   public CardInfo buildCardInfo(int scratchId) {
      CardInfo info = new CardInfo();
      ScratchMeta meta = this.findScratchMeta(scratchId);
      ScratchData.Data sd = this.getScratchData(scratchId);
      // scratchId must be present in scratchMap, because sd is dereferenced here without a null
      // check.
      ScratchConfig.CardMeta card =config.scratchConfig.getCardMeta(sd.cardId);
      info.index = sd.index;
      info.scratchId = scratchId;
      info.type = card.type;
      info.prizeName = card.getPrizeName();
      long rewardAmount = this.game.inventory.calcPrize(card.bigPrize, info.type);
      info.prize = rewardAmount;
      // Type 2 is the cash type, as in isCash, and gets the coarse amount format; every other type
      // gets thousands formatting.
      if (info.type == 2) {
         info.prizeDesc = TimeFormatUtils.formatAmountCoarse(rewardAmount);
      } else {
         info.prizeDesc = TimeFormatUtils.formatThousands(rewardAmount);
      }

      info.bigProb = card.bigProb;
      info.coverUrl = meta.coverUrl;
      info.iconPath = "res/img/scratch_icon/" + meta.iconName;
      // Example: iconName "card_" and winId 3 give "res/img/scratch_icon/card_3.png".
      info.imagePath = info.iconPath + meta.winId + ".png";
      info.bgColor = meta.bgColor;
      info.winId = meta.winId;
      return info;
   }

   public ScratchMeta findScratchMeta(int id) {
      return this.getScratchMetas().get(id);
   }

   public void syncParPlayCount() {
      this.data.parPlayCount = this.getDayPlayCount();
   }

   @Override
   public void init(GameManager game, DataManager scene) {
      super.init(game, scene);
      // config comes from rewardController before refreshScratchMap runs, because
      // refreshScratchMap reads config.scratchConfig; passing false keeps a saved map and only
      // drops cards already played.
      player =this.game.context.rewardController;
      config = player.configManager;
      this.refreshScratchMap(false);
   }

   public Array<CardInfo> getCardInfos() {
      Array<CardInfo> result = new Array();
      Iterator iterator = this.data.scratchMap.iterator();

      while(iterator.hasNext()) {
         ObjectMap.Entry<String, ScratchData.Data> next = (ObjectMap.Entry)iterator.next();
         CardInfo info = this.buildCardInfo(next.value.scratchId);
         result.add(info);
      }

      // Cards are ordered by their stored index; indexes are random values from 3 to 20, so two
      // cards can share one.
      result.sort((a, b) -> {
         return a.index - b.index;
      });
      return result;
   }

   public void removeScratch(int id) {
      // Removes without saving or a cooldown check; refreshScratchMap calls this in a loop and
      // saves once afterwards.
      this.data.scratchMap.remove("" + id);
   }

   public void removeScratchCard(int id) {
      ScratchData.Data sd = this.getScratchData(id);
      if (sd != null) {
         this.data.scratchMap.remove("" + id);
         this.dataSaver.reset(true);
      }

      // This runs even when the id was absent, so an unknown id still starts the cooldown if the
      // map is already empty.
      this.enterCdIfNeeded();
   }

   @Override
   public void reset() {
      super.reset();
      DebugLog.log("box>onNewDay");
      // The day count is cleared first, so resetBox logs and saves the zeroed value together with
      // the rest of the reset.
      this.data.dayPlayCount = 0;
      this.resetBox(true);
   }

   public boolean isUnlockDue() {
      int curPlayCount = this.getCurPlayCount();
      // A count already stored by markUnlocked no longer blocks play, even if the next count is in
      // the list.
      if (this.isUnlocked(curPlayCount)) {
         DebugLog.log("unlock", false, curPlayCount);
         return false;
      } else {
         Array<Integer> unlockList = TimeFormatUtils.parseIntListOrDefault(game.player.getSdkState().unlockLevels, "5,9,13,17");
         if (unlockList != null && unlockList.size > 0) {
            DebugLog.log("unlock", unlockList);
            Iterator iterator = unlockList.iterator();

            int unlockAt;
            // Returns true at the first entry equal to curPlayCount + 1; for example, count 8 with
            // the list 5,9,13,17 is due unless 8 was marked unlocked.
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               unlockAt = (Integer)iterator.next();
            } while(curPlayCount + 1 != unlockAt);

            return true;
         } else {
            return false;
         }
      }
   }

   public ScratchStatus getScratchStatus() {
      ScratchStatus status = new ScratchStatus();
      boolean empty = this.getScratchMap().size <= 0;
      status.empty = empty;
      // "cool" matches the empty-map condition under which enterCdIfNeeded starts the cooldown.
      status.state = empty ? "cool" : "normal";
      status.type = "scratch";
      status.dayLimitReached = this.isDayLimitReached();
      return status;
   }

   public Array<ScratchMeta> getSortedScratchMetas() {
      Array<ScratchMeta> result = new Array();
      Iterator iterator = this.getScratchMetas().iterator();

      while(iterator.hasNext()) {
         IntMap.Entry<ScratchMeta> entry = (IntMap.Entry)iterator.next();
         result.add(entry.value);
      }

      result.sort((a, b) -> {
         return a.id - b.id;
      });
      return result;
   }

   public String getCdText() {
      return DebugLog.formatTime((int)this.getCdRemaining());
   }

   public void reduceCdTime(int duration) {
      // Example: cdTime 1000, currentTime 900 and duration 200 give 800, so the checkCdTimeout
      // call below resets the box at once.
      this.data.cdTime -= duration;
      DebugLog.log("刮刮卡cd setCdTime cdTime=" + this.data.cdTime, "m_curTime" + this.game.currentTime);
      this.dataSaver.reset(true);
      this.checkCdTimeout();
      this.game.dispatchEvent(PlayerEventType.OnScratchCdChanged);
   }

   private void resetBox(boolean isNewDay) {
      if (isNewDay) {
         DebugLog.log("box>isNewDay", this.data.dayPlayCount);
      }

      this.data.curPlayCount = 0;
      this.data.isInCd = false;
      this.data.cdTime = 0L;
      this.data.playList.clear();
      this.data.unlocksList.clear();
      // Passing true clears the map and isSaveScratchMap, so a freshly shuffled set is dealt
      // instead of the old one being pruned.
      this.refreshScratchMap(true);
      this.dataSaver.reset(true);
      this.game.dispatchEvent(PlayerEventType.OnScratchCdChanged);
      this.game.dispatchEvent(PlayerEventType.OnScratchReset);
   }

   public boolean isUnlocked(int level) {
      return this.data.unlocksList.contains(level, false);
   }

   public ScratchData.Data getScratchData(int scratchId) {
      return this.data.scratchMap.get("" + scratchId);
   }

   private void refreshScratchMap(boolean resetAll) {
      if (resetAll) {
         this.data.isSaveScratchMap = false;
         this.data.scratchMap.clear();
      }

      if (this.data.isSaveScratchMap) {
         // drop the cards that were already played
         Array<Integer> removable = new Array();
         Iterator iterator = this.getSortedScratchMetas().iterator();

         while(iterator.hasNext()) {
            ScratchMeta meta = (ScratchMeta)iterator.next();
            if (this.isPlayed(meta.id)) {
               removable.add(meta.id);
            }
         }

         iterator = removable.iterator();

         while(iterator.hasNext()) {
            int id = (Integer)iterator.next();
            this.removeScratch(id);
         }

         // The data is saved only when at least one played card was removed.
         if (removable.size > 0) {
            this.dataSaver.reset(true);
         }
      } else {
         // Shuffled metas are added while the map holds fewer than 20 cards; with 25 metas, the
         // first 20 in shuffled order get cards. Each card gets the default card meta and a random
         // index from 3 to 20 inclusive.
         Array<ScratchMeta> source = this.getSortedScratchMetas();
         source.shuffle();
         boolean changed = false;

         for(int i = 0; i < source.size; ++i) {
            int sid = source.get(i).id;
            if (this.getScratchMap().size < 20) {
               int index = MathUtils.random(3, 20);
               this.addScratch(sid, index, this.config.scratchConfig.getDefaultMeta().id);
               changed = true;
            }
         }

         if (changed) {
            // The flag makes a later refreshScratchMap(false) keep this map instead of dealing a
            // new one.
            this.data.isSaveScratchMap = true;
            this.dataSaver.reset(true);
         }
      }

   }

   public void markUnlocked() {
      // Stores the current play count, which is the value isUnlocked and isUnlockDue test.
      int level = this.getCurPlayCount();
      if (!this.isUnlocked(level)) {
         this.data.unlocksList.add(level);
         this.dataSaver.reset(true);
      }

   }

   public boolean isPlayed(int scratchId) {
      return this.data.playList.contains(scratchId, false);
   }

   public void markPlayed(int id) {
      if (!this.isPlayed(id)) {
         this.data.playList.add(id);
         this.dataSaver.reset(true);
      }

   }

   public void payReward(float ratio) {
      if (cardReward == null) {
         DebugLog.log("tab", "m_cardRewardResult == null");
      } else {
         // The amount is truncated to long; for example, prizeValue 1500 and ratio 2.0 pay 3000.
         long payAmount = (long)(cardReward.prizeValue * ratio);
         if (cardReward.isCash()) {
            this.game.dispatchEvent(PlayerEventType.OnCashChangedAni);
            this.game.inventory.addCash(payAmount);
         } else {
            this.game.dispatchEvent(PlayerEventType.OnGoldChangedAni);
            this.game.inventory.addGold(payAmount);
         }

         this.player.analytics.trackScratchcardDone();
         int type;
         if (cardReward.bigPrize) {
            type = 4;
         } else {
            type = 5;
         }

         if (cardReward.isCash()) {
            // Cash amounts are reported divided by 10000, so 3000 is reported as 0.3.
            this.game.context.reporter.reportFloat(type, (float)((float)payAmount / 10000.0));
         } else {
            this.game.context.reporter.reportLong(type, payAmount);
         }

         this.game.fireEvent(PlayerEventType.OnScratchRewarding, cardReward.scratchId);
         // Clearing the cache makes the next rollReward roll a new prize.
         cardReward = null;
      }
   }

   public void addScratch(int scratchId, int index, int cardId) {
      ScratchData.Data sd = this.data.scratchMap.get("" + scratchId);
      // An existing entry is kept unchanged, so adding a duplicate id neither moves it nor changes
      // its card.
      if (sd == null) {
         sd = new ScratchData.Data();
         sd.index = index;
         sd.cardId = cardId;
         sd.scratchId = scratchId;
         this.data.scratchMap.put("" + scratchId, sd);
      }

   }

   public void recordPlay(int scratchId) {
      // curPlayCount drives unlocks and is cleared by resetBox; dayPlayCount drives the cap of 40
      // and is cleared by reset; playCountTotal is never cleared in this class.
      this.data.curPlayCount++;
      this.data.dayPlayCount++;
      this.data.playCountTotal++;
      this.game.fireEvent(PlayerEventType.TaskStatusChanged);
      DebugLog.enabled = true;
      DebugLog.log("box", this.data.dayPlayCount);
      this.markPlayed(scratchId);
      this.dataSaver.reset(true);
   }

   /**
    * Returns the cached reward while one exists, unless testMode forces a new roll. The big-prize
    * roll is cancelled for non-cash cards once hasCoins(6000000) holds. For cash cards it is
    * cancelled once hasCash(600000) holds. Otherwise the small prize is taken from
    * pickSmallMeta and scaled by computeReward.
    */
   public CardReward rollReward(int scratchId, boolean testMode) {
      // With testMode a new reward is rolled and replaces the cached one.
      if (cardReward != null && !testMode) {
         return this.cardReward;
      } else {
         CardReward result = new CardReward();
         result.scratchId = scratchId;
         CardInfo info = this.buildCardInfo(scratchId);
         result.bigPrize = TimeFormatUtils.randomChance(info.bigProb);
         if (!info.isCash()) {
            if (this.game.inventory.hasCoins(6000000L)) {
               result.bigPrize = false;
            }
         } else if (this.game.inventory.hasCash(600000L)) {
            result.bigPrize = false;
         }

         if (result.bigPrize) {
            result.type = info.type;
            result.prizeName = info.prizeName;
            result.prizeValue = info.prize;
            DebugLog.log("刮刮卡大奖 = ", result.prizeValue);
         }

         result.small = !result.bigPrize;
         if (result.small) {
            result.smallMeta = this.pickSmallMeta();
            result.type = result.smallMeta.type;
            result.prizeName =result.smallMeta.getPrizeName();
            result.prizeValue = result.smallMeta.getAmount();
            // The small prize amount is scaled by computeReward for its type before it is
            // formatted and cached.
            result.prizeValue = this.player.computeReward(result.type, result.prizeValue);
         }

         DebugLog.log("prizeVal", result.prizeValue);
         result.prizeText = TimeFormatUtils.formatMoneyOrThousands(result.prizeValue, result.type);
         cardReward = result;
         return result;
      }
   }

   public static class CardInfo {
      public int winId;
      public String prizeName;
      public long prize;
      public String coverUrl;
      public int index;
      public String iconPath;
      public String bgColor;
      public String imagePath;
      public int bigProb;
      public String prizeDesc;
      public int type;
      public int scratchId;

      public int parseBgColor() {
         // The leading character is skipped and the rest is read as hex; for example, "#FF8800"
         // gives 16746496.
         return Integer.parseInt(this.bgColor.substring(1), 16);
      }

      public boolean isCash() {
         return this.type == 2;
      }
   }

   public class ScratchStatus {
      public boolean dayLimitReached;
      public boolean empty;
      public String state;
      public String type;

   }

   public class CardReward {
      public long prizeValue;
      public int scratchId;
      public String prizeName;
      public boolean bigPrize;
      public int type;
      public boolean small;
      public ScratchConfig.SmallMeta smallMeta;

      public String prizeText;

      public boolean isCash() {
         return this.type == 2;
      }
   }
}
