/*
 * Wraps one SavedStateRegistry per owner and drives it through the owner's lifecycle.
 * performAttach must run while the lifecycle is still INITIALIZED; it adds a Recreator observer
 * and attaches the registry to the lifecycle. performRestore attaches first if needed and must run
 * before the owner reaches STARTED, while performSave writes the registered state into the given
 * bundle. Instances come from create, which rejects a null owner.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateRegistryController {
   private final SavedStateOwner owner;
   private final SavedStateRegistry savedStateRegistry;
   /**
    * Set by performAttach, so that performRestore attaches only once.
    */
   private boolean attached;
   public static final Companion companion = new Companion(null);

   private SavedStateRegistryController(SavedStateOwner owner) {
      super();
      this.owner = owner;
      this.savedStateRegistry = new SavedStateRegistry();
   }

   public final SavedStateRegistry getSavedStateRegistry() {
      return this.savedStateRegistry;
   }

   public final void performAttach() {
      Lifecycle lifecycle = this.owner.getLifecycle();
      // An owner already in CREATED or a later state throws here, so attaching has to happen
      // during the owner's construction.
      if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
         throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
      } else {
         lifecycle.addObserver(new Recreator(this.owner));
         this.savedStateRegistry.performAttach$savedstate_release(lifecycle);
         this.attached = true;
      }
   }

   public final void performRestore(Bundle savedState) {
      if (!this.attached) {
         this.performAttach();
      }

      Lifecycle lifecycle = this.owner.getLifecycle();
      // Restoring is allowed in the INITIALIZED and CREATED states; STARTED or RESUMED throws.
      if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
         throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
      } else {
         this.savedStateRegistry.performRestore$savedstate_release(savedState);
      }
   }

   public final void performSave(Bundle outBundle) {
      // A null bundle is rejected here, whereas performRestore passes a null savedState on to the
      // registry.
      Intrinsics.checkNotNullParameter(outBundle, "outBundle");
      this.savedStateRegistry.performSave(outBundle);
   }

   /**
    * Public route to the private constructor; the marker argument is ignored.
    */
   public SavedStateRegistryController(SavedStateOwner owner, DefaultConstructorMarker constructorMarker) {
      this(owner);
   }

   public static final SavedStateRegistryController create(SavedStateOwner owner) {
      return companion.create(owner);
   }

   public static final class Companion {
      private Companion() {
         super();
      }

      public final SavedStateRegistryController create(SavedStateOwner owner) {
         Intrinsics.checkNotNullParameter(owner, "owner");
         return new SavedStateRegistryController(owner, null);
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
