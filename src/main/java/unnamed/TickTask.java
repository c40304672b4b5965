package unnamed;

public class TickTask extends BaseTask {

    TickTask(AdManager2 adManager){
        super(adManager);
    }

    @Override
    public void onTick(){
        long curMs = System.currentTimeMillis();
    }
}
