package app.callbacks;

/** The callback used when none is given; it does nothing. */
public class DefaultCallback extends CallbackBase {
}
