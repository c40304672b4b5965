package unnamed;

public interface AdSlotInfo {
    public int getType();

    public boolean isEnabled();

    public SlotConfig getConfig();

    public int getVersion();

    public int getId();

    public String getName();

    // Runs the registrations below when the interface is initialized.
    boolean started = start();

    static boolean start() {

        StringRegistry.register("");

        StringRegistry.register("");

        return true;
    }
}
