/*
 * Applies the saved language to the service's base context and manages foreground state through a
 * pluggable notification factory. onCreate and every onStartCommand call
 * startForegroundNotification, which installs a default factory if none is set, registers the
 * channel and starts foreground. onTaskRemoved and onDestroy stop foreground. Subclasses that
 * override these lifecycle methods must call super, or foreground state and the EventBusHelper
 * registration stop being paired.
 */
package com.google.android.utils.language;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.utils.R;

import unnamed.EventBusHelper;

/**
 * Base service that runs in the foreground on API 26 and later and registers with EventBusHelper for
 * its whole lifetime.
 */
public abstract class LBaseService extends Service {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(base));
    }


    /**
     * Supplies the channel settings, the notification and its id for startForegroundNotification;
     * each method receives the service as its context.
     */
    public interface MyNotificationFactory {
        int getChannelImportance(Context context);

        String getChannelName(Context context);

        String getChannelId(Context context);

        Notification createNotification(Context context);

        int getNotificationId(Context context);
    }


    /**
     * Read on every startForegroundNotification call and filled with a default when null there, so
     * a custom factory must be assigned before onCreate to affect the first notification.
     */
    public MyNotificationFactory notificationFactory;

    /**
     * Synchronized together with startForegroundNotification so starting and stopping cannot
     * interleave; any exception from stopForeground(true), which also removes the notification, is
     * printed and swallowed.
     */
    public final synchronized void stopForegroundNotification() {
        try {
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void startForegroundNotification() {
        if (notificationFactory == null)
            notificationFactory = new MyNotificationFactory() {
                @Override
                public int getChannelImportance(Context context) {
                    return NotificationManager.IMPORTANCE_MIN;
                }

                @Override
                public String getChannelName(Context context) {
                    return "BackgroundService";
                }

                @Override
                public String getChannelId(Context context) {
                    return "BackgroundService";
                }

                @Override
                public Notification createNotification(Context context) {
                    // The builder takes its channel id from getChannelId so the notification
                    // targets the channel registered in startForegroundNotification.
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context, getChannelId(context));
                    mBuilder.setSmallIcon(R.drawable.app_icon);
                    return mBuilder.build();
                }

                @Override
                public int getNotificationId(Context context) {
                    return 1234;
                }
            };

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and the channel must be registered before
        // startForeground posts a notification on it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationFactory.getChannelId(this), notificationFactory.getChannelName(this), notificationFactory.getChannelImportance(this));
            // Register the channel with the system
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Repeated calls from onStartCommand pass the same id, so the foreground notification
            // is replaced rather than duplicated.
            startForeground(notificationFactory.getNotificationId(this), notificationFactory.createNotification(this));
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForegroundNotification();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The returned context is discarded; the call is kept for its side effect of setting the
        // process default locale from the saved language.
        LocaleManager.applySavedLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundNotification();
        }

        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForegroundNotification();
        }

        EventBusHelper.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
