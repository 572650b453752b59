/*
 * Redeclares getSavedStateRegistry from SavedStateRegistryOwner for the owners this package's
 * controller works with.
 */
package savedstate;

import androidx.savedstate.SavedStateRegistry;

import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateOwner extends SavedStateRegistryOwner {
   SavedStateRegistry getSavedStateRegistry();
}
