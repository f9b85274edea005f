// Stand-in for the notification-compat builder: stores the settings and builds a framework Notification.
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class o_2 {

    private final Context context;
    public Notification v = new Notification();
    public PendingIntent g;
    public String s;
    public int q;
    private Bitmap largeIcon;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;
    private Uri sound;
    private int defaults;
    private boolean ongoing;

    public o_2(Context context, String channelId) {
        this.context = context;
        this.s = channelId;
    }

    public o_2 g(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public o_2 e(CharSequence title) {
        this.title = title;
        return this;
    }

    public o_2 d(CharSequence text) {
        this.text = text;
        return this;
    }

    public o_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public o_2 j(Uri sound) {
        this.sound = sound;
        return this;
    }

    public o_2 f(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public o_2 i(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public Notification a() {
        return new Notification.Builder(context, s)
                .setSmallIcon(v.icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setSound(sound)
                .setDefaults(defaults)
                .setOngoing(ongoing)
                .setContentIntent(g)
                .setColor(q)
                .build();
    }
}
