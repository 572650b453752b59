package app.analytics2;

import app.crash.nativebridge.CrashLogger;

/**
 * Every event gets the same debug message; the event itself is never read.
 */
public class BreadcrumbHandlerRegistrar implements BreadcrumbEventHandler {

   // No handler is registered; the attempt is only logged.
   @Override
   public void handle(BreadcrumbEvent event) {
      CrashLogger.getLogger().debug("Could not register handler for breadcrumbs events.");
   }
}
