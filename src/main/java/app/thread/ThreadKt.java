/*
 * Builds a Thread that runs a Kotlin block, applies optional daemon, priority, name and
 * class-loader settings, and starts it only when asked; the masked overload fills in defaults and
 * delegates to the first.
 */
package app.thread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThreadKt {

   public static final Thread startThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Function0 block) {
      Intrinsics.checkNotNullParameter(block, "block");
      Thread thread = new Thread() {
         @Override
         public void run() {
            block.invoke();
         }
      };
      if (isDaemon) {
         thread.setDaemon(true);
      }

      // A priority of 0 or less, such as the default -1, leaves the thread's inherited priority.
      if (priority > 0) {
         thread.setPriority(priority);
      }

      if (name != null) {
         thread.setName(name);
      }

      if (contextClassLoader != null) {
         thread.setContextClassLoader(contextClassLoader);
      }

      if (start) {
         thread.start();
      }

      return thread;
   }

   // Bits of mask mark the arguments that take their default values.
   public static Thread startThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Function0 block, int mask, Object consts) {
      // Example: mask 24 (16 + 8) resets name to null and priority to -1 and keeps the other
      // passed values.
      start = (mask & 1) != 0 ? true : start;
      isDaemon = (mask & 2) != 0 ? false : isDaemon;
      contextClassLoader = (mask & 4) != 0 ? null : contextClassLoader;
      name = (mask & 8) != 0 ? null : name;
      priority = (mask & 16) != 0 ? -1 : priority;
      return startThread(start, isDaemon, contextClassLoader, name, priority, block);
   }
}
