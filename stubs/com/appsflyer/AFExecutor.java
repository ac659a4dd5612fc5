// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// the SDK's background executor (d).
package com.appsflyer;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class AFExecutor {
    private static final AFExecutor instance = new AFExecutor();
    private ScheduledThreadPoolExecutor executor;

    public static AFExecutor getInstance() {
        return instance;
    }

    public synchronized ScheduledThreadPoolExecutor d() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        return executor;
    }
}
