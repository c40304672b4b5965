/*
 * Tracks a retry delay that grows on repeated failures and shrinks on reset, bounded between 20000
 * and 7200000. getDelay reads the current value, and cancel clears both the delay and the failure
 * count.
 */
package unnamed;

public class RetryBackoff implements RetryPolicy {
   private long minDelay = 20000L;
   private long maxDelay = 7200000L;
   private long currentDelay;
   private int failCount;

   private void onBackoffChanged() {
   }

   private void onMaxBackoffReached() {
   }

   @Override
   public void reset() {
      this.failCount = 0;
      this.onBackoffChanged();
      if (this.currentDelay != 0L) {
         // Each reset quarters the delay and drops it to 0 once it falls below minDelay. For
         // example, 80000 becomes 20000, then 5000, which is cleared to 0.
         this.currentDelay /= 4L;
         if (this.currentDelay < this.minDelay) {
            this.currentDelay = 0L;
         }
      }

   }

   @Override
   public void onFailure() {
      ++this.failCount;
      this.onBackoffChanged();
      // The delay only grows once three failures have piled up
      if (this.failCount >= 3) {
         // Doubling 0 stays 0, so the max with minDelay makes the first step 20000 on the third
         // failure. Later failures give 40000, 80000 and so on, up to 7200000.
         this.currentDelay *= 2L;
         this.currentDelay = Math.min(this.currentDelay, this.maxDelay);
         this.currentDelay = Math.max(this.currentDelay, this.minDelay);
         this.onMaxBackoffReached();
      }
   }

   @Override
   public void cancel() {
      this.currentDelay = 0L;
      this.failCount = 0;
   }

   @Override
   public long getDelay() {
      return this.currentDelay;
   }
}
