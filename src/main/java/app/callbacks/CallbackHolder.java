/*
 * Abstract listener base that exposes one shared default callback, created when the class is
 * initialized.
 */
package app.callbacks;

import events.Events;

public abstract class CallbackHolder implements Events.EventListener {
    public static final CallbackBase defaultCallback = new DefaultCallback();
}
