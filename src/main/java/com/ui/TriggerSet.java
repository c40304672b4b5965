/*
 * Keeps a component's transitions by name and plays them on request. fire wraps a definition in a
 * Player, which is a Tween added to the owner. Each tween step advances the Player's clock and
 * updates every track. The Player repeats passes until its count runs out, then reports itself
 * finished and leaves the playing list. dispose pulls the players that are still registered out of
 * the owner's tween manager.
 */
package com.ui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.beltatra.tween.Tween;

/**
 * The transitions of a component. fire plays one: its tracks run on a time line driven by a
 * tween on the owner.
 */
class TriggerSet implements ActionVisitor {
    final Widget owner;
    final ObjectMap<String, TriggerDef> defs = new ObjectMap<>();
    final Array<Player> playing = new Array<>();

    TriggerSet(Widget owner) {
        this.owner = owner;
    }

    void add(TriggerDef def) {
        // A definition added under a name already present replaces the earlier one.
        defs.put(def.name, def);
    }

    void fire(String name) {
        fire(name, 0, 1);
    }

    /** Plays after delay seconds, times times (-1 for ever). */
    void fire(String name, float delay, int times) {
        TriggerDef def = defs.get(name);
        // An unknown name, or an owner with no tween manager, makes this return without any
        // effect.
        if (def == null || owner.tweenManager == null) return;
        Player p = new Player(def, delay, times);
        playing.add(p);
        owner.addTween(p);
    }

    @Override
    public void visit(TransitionItem action, Widget target) {
        // This is called back for action targets and forwards the target's name as a style event
        // with this set as the source.
        if (owner.style != null) owner.style.fireEvent(this, target.getName());
    }

    void dispose() {
        for (Player p : playing) {
            if (p.runId != 0) owner.tweenManager.remove(owner, p);
        }
        playing.clear();
    }

    class Player extends Tween {
        final TweenTrack[] tracks;
        double time;
        int times;

        Player(TriggerDef def, float delay, int times) {
            this.times = times;
            // A negative starting time holds the tracks back, for example delay 0.3 needs 0.3 s of
            // dt before the tracks see time 0.
            this.time = -delay;
            tracks = new TweenTrack[def.tracks.length];
            for (int i = 0; i < tracks.length; i++) {
                TrackData d = def.tracks[i];
                tracks[i] = new TweenTrack();
                // A negative target means the owner; any other value indexes the owner's children.
                tracks[i].target = d.target < 0 ? owner : owner.getChildren().get(d.target);
                tracks[i].init(d);
            }
        }

        @Override
        public void onProgress(float dt) {
            time += dt;
            if (time < 0) return;
            boolean done = true;
            for (TweenTrack t : tracks) {
                t.update(TriggerSet.this, time);
                // The pass is over only when every track's playState is -1.
                if (t.playState != -1) done = false;
            }
            // times counts the passes left: 3 resets twice and stops after the third, -1 is never
            // decremented and loops, and 1 marks the last pass, which is not reset.
            if (done && times != 1) {
                if (times > 0) times--;
                time = 0;
                for (TweenTrack t : tracks) t.reset();
            }
        }

        @Override
        public boolean isFinished() {
            if (times != 1) return false;
            for (TweenTrack t : tracks) {
                if (t.playState != -1) return false;
            }
            // Leaving the playing list happens here, as a side effect of the finished check.
            playing.removeValue(this, true);
            return true;
        }
    }
}
