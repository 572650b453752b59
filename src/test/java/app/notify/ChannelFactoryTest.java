/*
 * Checks that ChannelFactory.createChannel returns a NotificationChannel that carries back the id,
 * the name and the importance it was given, taken in argument order.
 */
package app.notify;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelFactoryTest {
    @Test
    public void createsTheChannel() {
        NotificationChannel channel = ChannelFactory.createChannel("vault", "Vault", NotificationManager.IMPORTANCE_HIGH);
        assertEquals("vault", channel.getId());
        assertEquals("Vault", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
