/*
 * Forwards game events to the analytics base, and attaches a fresh snapshot of game state to most
 * of them. Each report method looks up an event name with ResourceKeys.label and builds an
 * EventParams from the screen's GameManager. It fills that object and passes its map to one of the
 * inherited report calls. Integer pairs go through reportIntsWithParams, while a float or long
 * value is first turned into a string and sent through reportStrings.
 */
package com.dravorio.night;

import com.badlogic.gdx.utils.ObjectMap;
import com.dravorio.night.master.AnalyticsBase;
import com.dravorio.night.master.GameManager;
import com.dravorio.night.master.GameScreen;

import unnamed.ResourceKeys;

public class EventTracker extends AnalyticsBase {
    /**
     * Kept so that each EventParams can reach the game manager when it is built.
     */
    GameScreen screen;

    public EventTracker(GameScreen context) {
        super(context);
        screen = context;
    }

    public void reportScore(int score) {
        String event = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntWithParams(event, score, eventParams.params);
    }

    public void reportCoins(int coins) {
        String s = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntWithParams(s, coins, eventParams.params);
    }


    public void reportProgress(int needed, int total) {
        String event = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntsWithParams(event, needed, total, eventParams.params);
    }

    public void reportRank(int version, int rank) {
        String event = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntsWithParams(event, version, rank, eventParams.params);
    }

    /**
     * Each call returns a new, empty EventParams. The caller must call fill before passing its map
     * on, or the event goes out with no parameters.
     */
    EventParams newParams() {
        return new EventParams();
    }

    public void reportStage(int stage, int level) {
        String s = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntsWithParams(s, stage, level, eventParams.params);
    }

    public void reportLevelUp(int stage, int level) {
        String s = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntsWithParams(s, stage, level, eventParams.params);
    }

    public void reportName(String event) {
    }

    public void reportValue(int progress, int id) {
        String s = ResourceKeys.label("");
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportIntsWithParams(s, progress,id, eventParams.params);
    }

    public void reportCount(int index) {
    }

    public void reportFloat(int id, float seconds) {
        String s = ResourceKeys.label("");
        // String concatenation gives the decimal form, so id 7 and 1.5 seconds become "7" and
        // "1.5".
        String a = id + "";
        String b = seconds + "";
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportStrings(s, a, b, eventParams.params);
    }

    public void reportLong(int id, long duration) {
        String s = ResourceKeys.label("");
        String a = id + "";
        String b = duration + "";
        EventParams eventParams = newParams();
        eventParams.fill();
        super.reportStrings(s, a, b, eventParams.params);
    }

    /**
     * Unlike the other reports, no snapshot is built here, so this event carries only its name and
     * value.
     */
    public void reportEvent(int value) {
        super.reportInt(ResourceKeys.label(""), value);
    }

    public void reportAd(GameManager game) {
    }

    /** Common parameters attached to every tracked event. */
    public class EventParams {
        ObjectMap<String, Object> params;
        GameManager game;

        /**
         * The game manager is read from the outer tracker's screen when the object is made, so
         * screen.gameManager must already be set before the first report.
         */
        EventParams() {
            this.params = new ObjectMap<>();
            game = screen.gameManager;
        }

        /**
         * Puts six values into the map: the level count, the current level and stage ids, gold as
         * a long, the tips count, and cash coins divided by 10000.0, so 25000 coins are sent as
         * 2.5.
         */
        public EventParams fill() {
            params.put(ResourceKeys.label(""), game.levels.getLevelCount());
            params.put(ResourceKeys.label(""), game.levels.currentLevelId);
            params.put(ResourceKeys.label(""), game.levels.currentStageId);
            params.put(ResourceKeys.label(""), game.player.getGold().longValue());
            params.put(ResourceKeys.label(""), game.tips.getTipsCount());
            params.put(ResourceKeys.label(""), game.player.getCashCoins() / 10000.0);
            return this;
        }
    }
}
