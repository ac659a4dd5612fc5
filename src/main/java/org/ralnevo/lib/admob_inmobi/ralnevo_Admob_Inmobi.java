/*
 * Passes the app's ad-personalisation choice to the InMobi mediation adapter as a GDPR consent
 * JSON object.
 */
package org.ralnevo.lib.admob_inmobi;

import com.google.ads.mediation.inmobi.InMobiConsent;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.admob.IAdmobAdapter;

public class ralnevo_Admob_Inmobi implements IAdmobAdapter {
    @Override
    public void setConsent(boolean isAdPersonalized) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Consent availability is always flagged true. Personalised ads map "gdpr" to "0" and
            // non-personalised ads to "1".
            jsonObj.put("gdpr_consent_available", true); // Whether or not the app has user consent for PII.
            if (isAdPersonalized) {
                jsonObj.put("gdpr", "0");
            } else {
                jsonObj.put("gdpr", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the error is printed and whatever was already added is still sent.
        InMobiConsent.updateGDPRConsent(jsonObj);
    }
}
