// Stand-in for the AppsFlyer SDK (its servers can't be had here), under the member names that the plug-in calls:
// told the install's conversion data (a) and app-open attribution (b), or why they failed.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void a(Map<String, String> conversionData);

    void a(String errorMessage);

    void b(Map<String, String> attributionData);

    void b(String error);
}
