package com.beltatra.tween;

/**
 * Runs its tweens side by side; it is complete when all of them are.
 */
public class ParallelAction extends BaseTween {
   Tween[] actions;

   public ParallelAction(Tween[] actions) {
      this.actions = actions;
   }

   @Override
   public Tween getNext() {
      super.getNext();
      for (Tween action : actions) {
         action.setTargetObject(target);
         action.getNext();
      }
      return this;
   }

   @Override
   public void onProgress(float delta) {
      if (target == null || repeatCount <= 0) {
         return;
      }
      if (delayLeft > 0) {
         delayLeft -= delta;
         return;
      }
      for (Tween action : actions) {
         if (!action.isFinished()) {
            action.onProgress(delta);
            if (action.isFinished()) {
               action.onComplete();
            }
         }
      }
      if (isComplete() && hasNext) {
         getNext();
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
      for (Tween action : actions) {
         if (!action.isFinished()) {
            return false;
         }
      }
      return true;
   }
}
