// Stand-in for Firebase's deferred-component provider.
package deferred;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler registered before the value is provided runs when it arrives; one registered after runs
 * at once.
 */
public final class DeferredProvider {
    public interface Handler {
        void handle(ProviderResult result);
    }

    private final List<Handler> waiting = new ArrayList<>();
    private ProviderResult result;

    public void whenAvailable(Handler handler) {
        ProviderResult ready;
        synchronized (this) {
            ready = result;
            if (ready == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.handle(ready);
    }

    public void provide(ProviderResult value) {
        List<Handler> handlers;
        synchronized (this) {
            result = value;
            handlers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Handler handler : handlers) {
            handler.handle(value);
        }
    }
}
