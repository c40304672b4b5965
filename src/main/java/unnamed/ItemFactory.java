/*
 * Returns a new RatioCalculator on every create call.
 */
package unnamed;

public class ItemFactory {
    public RatioCalculator create(){
        return new RatioCalculator();
    }
}
