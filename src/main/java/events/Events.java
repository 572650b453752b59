package events;

/** The app's event types. */
public final class Events {
    /**
     * Never instantiated; the class only groups the nested types.
     */
    private Events() {}

    /** Marks a receiver of events. */
    public interface EventListener {
    }
}
