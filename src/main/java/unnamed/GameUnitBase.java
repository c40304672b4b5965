package unnamed;

public class GameUnitBase extends BaseTask {

    public GameUnitBase(AdManager2 adManager) {
        super(adManager);
    }


}
