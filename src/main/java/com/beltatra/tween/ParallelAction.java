/*
 * Runs several tweens together on one target. restart clears the done flags, hands each child the
 * group's target and restarts it. onProgress steps each unfinished child and fires that child's
 * onComplete exactly once when it finishes. When every child is done and a repeat is pending, the
 * whole group restarts.
 */
package com.beltatra.tween;

/**
 * Runs its tweens side by side; it is complete when all of them are.
 */
public class ParallelAction extends BaseTween {
   Tween[] actions;
   /** Which actions have finished in the current run. */
   boolean[] done;

   public ParallelAction(Tween[] actions) {
      this.actions = actions;
      this.done = new boolean[actions.length];
   }

   @Override
   public Tween restart() {
      super.restart();
      for (int i = 0; i < actions.length; i++) {
         done[i] = false;
         actions[i].setTargetObject(target);
         actions[i].restart();
      }
      return this;
   }

   @Override
   public void onProgress(float delta) {
      if (target == null || repeatCount <= 0) {
         return;
      }
      // The delay is used up before any child moves, and the frame whose delta reaches zero still
      // steps nothing.
      if (delayLeft > 0) {
         delayLeft -= delta;
         return;
      }
      // Each action is stepped before its finish is checked, so a zero-delay callback still runs.
      for (int i = 0; i < actions.length; i++) {
         if (!done[i]) {
            actions[i].onProgress(delta);
            if (actions[i].isFinished()) {
               done[i] = true;
               actions[i].onComplete();
            }
         }
      }
      if (isComplete() && repeatPending) {
         restart();
         // repeatsDone is counted after restart, so restart's check sees the count from before
         // this repeat.
         repeatsDone++;
      }
   }

   @Override
   public void reset() {
      for (Tween action : actions) {
         action.reset();
      }
      super.reset();
   }

   @Override
   public boolean isComplete() {
      // With an empty action array, this returns true at once.
      for (boolean d : done) {
         if (!d) {
            return false;
         }
      }
      return true;
   }
}
