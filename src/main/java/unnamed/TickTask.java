/*
 * Task bound to an AdPlacement whose tick only reads the clock.
 */
package unnamed;

public class TickTask extends BaseTask {

    TickTask(AdPlacement adManager){
        super(adManager);
    }

    @Override
    public void onTick(){
        long curMs = System.currentTimeMillis();
    }
}
