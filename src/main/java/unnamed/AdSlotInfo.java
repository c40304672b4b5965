package unnamed;

public interface AdSlotInfo {
    public int getType();

    public boolean isEnabled();

    public SlotConfig getConfig();

    public int getVersion();

    public int getId();

    public String getName();

    /** Device params for the reports; none unless the slot has them. */
    default EventParams getClock() {
        return null;
    }

    // Runs the registrations below when the interface is initialized.
    boolean started = start();

    static boolean start() {

        StringRegistry.register("");

        StringRegistry.register("");

        return true;
    }
}
