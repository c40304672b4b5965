/*
 * Task subclass that only passes its AdPlacement to the base constructor.
 */
package unnamed;

public class GameUnitBase extends BaseTask {

    public GameUnitBase(AdPlacement adManager) {
        super(adManager);
    }


}
