/*
 * Holds two ad strategies, and the second is a RootViewTracker built around the first, so both
 * share one FirstStrategy instance.
 */
package unnamed;

public class AdStrategyPair {
   private final FirstStrategy firstStrategy = new FirstStrategy();
   private final RootViewTracker secondStrategy = new RootViewTracker(this.firstStrategy);

   public AdStrategy getFirstStrategy() {
      return this.firstStrategy;
   }

   public AdStrategy getSecondStrategy() {
      return this.secondStrategy;
   }
}
