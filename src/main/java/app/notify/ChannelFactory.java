/*
 * Wraps the NotificationChannel constructor, so each call returns a new channel that is not yet
 * registered with NotificationManager.
 */
package app.notify;

import android.app.NotificationChannel;

public abstract class ChannelFactory {
    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
