/*
 * Checks that ServiceComponent builds its event-hub bundle and group from the same hubs, and that
 * each of two providers returns one shared instance on every call.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ServiceComponentTest {
    @Test
    public void bundleAndGroupShareTheSameHubs() {
        ServiceComponent component = new ServiceComponent(new AppComponent(), new ModuleComponent(), new ServiceModule(),
                new FeatureModule(), new MediationModule(), new ParentComponent());
        assertEquals(component.eventHubBundle().hubs, component.eventHubGroup().hubs);
        // Repeated calls return the same object, so these two providers are not rebuilt per call.
        assertSame(component.loadEventHub(), component.loadEventHub());
        assertSame(component.renderResult(), component.renderResult());
    }
}
