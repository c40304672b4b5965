package unnamed;

public interface AdTask {
    void run2();
}
