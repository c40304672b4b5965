/*
 * Keeps the running list and each widget's map of tweens in step. add registers a tween in both
 * under a new runId. remove and detach set runId to 0 and take the tween out of the list. update
 * steps each live tween once, then removes and completes the finished ones.
 */
package com.beltatra.tween;

import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ui.Widget;

/**
 * Steps every running tween once a frame and drops the finished ones. Each widget keeps its
 * running tweens in Widget.tweens, keyed by the tween's runId (non-zero while running).
 */
public class TweenManager {
   final SnapshotArray<Tween> running = new SnapshotArray<>(true, 32, Tween.class);

   public Tween add(Tween tween, Widget target) {
      if (target.tweens == null) {
         target.tweens = new LongMap<>();
      }
      // Ids come from the widget's own counter, so they are unique only within one widget.
      tween.runId = target.tweenCounter++;
      target.tweens.put(tween.runId, tween);
      running.add(tween);
      // The target is set before restart, so start values are captured before the first run
      // begins.
      tween.setTargetObject(target);
      tween.restart();
      return tween;
   }

   public Tween start(Widget target, Tween tween) {
      return add(tween, target);
   }

   public void remove(Widget target, Tween tween) {
      // A runId of 0 means the tween was already removed, so a second remove does nothing.
      if (tween.runId == 0) {
         return;
      }
      if (target.tweens != null) {
         target.tweens.remove(tween.runId);
      }
      tween.runId = 0;
      running.removeValue(tween, true);
   }

   /** Stops every tween of the widget. */
   public void detach(Widget target) {
      LongMap<Tween> tweens = target.tweens;
      target.tweens = null;
      if (tweens == null) {
         return;
      }
      for (Tween tween : tweens.values()) {
         tween.runId = 0;
         running.removeValue(tween, true);
      }
   }

   /** A negative priority clears the widget's tweens; others keep the running order. */
   public void setPriority(Widget target, int priority) {
      if (priority < 0) {
         detach(target);
      }
   }

   public void update(float delta) {
      // begin() snapshots the array so that removals during the loop don't shift the items being
      // walked. end() releases the snapshot.
      Tween[] items = running.begin();
      for (int i = 0, n = running.size; i < n; i++) {
         Tween tween = items[i];
         if (tween.runId == 0) {
            continue;
         }
         tween.onProgress(delta);
         // runId is checked again because the progress step may already have removed this tween.
         if (tween.runId != 0 && tween.isFinished()) {
            Widget target = tween.target;
            if (target != null) {
               remove(target, tween);
            } else {
               tween.runId = 0;
               running.removeValue(tween, true);
            }
            // onComplete runs only after the tween is out of both the list and the widget's map.
            tween.onComplete();
         }
      }
      running.end();
   }
}
