package app.callbacks;

/** The base of the app's callbacks. */
public abstract class CallbackBase {
}
