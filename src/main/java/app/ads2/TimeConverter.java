package app.ads2;

/** Turns a seek target into the value the search compares against. */
public interface TimeConverter {
    /**
     * Its unit must match what SearchReader.search compares against.
     */
    long convert(long target);
}
