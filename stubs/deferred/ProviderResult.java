// Stand-in for Firebase's deferred-component provider result.
package deferred;

public interface ProviderResult {
    Object get();
}
