/*
 * Reports native ad loads through the banner listener unchanged, so the engine sees the same admob
 * event names and data for both kinds of ad.
 */
package org.ralnevo.lib.admob;

/**
 * Raises the same events as the banner's listener, for a native ad's placement.
 */
class ralnevo_Admob_Native_AdListener extends ralnevo_Admob_Banner_AdListener {
    ralnevo_Admob_Native_AdListener(String placement, ralnevo_Native_Ad_Container container) {
        super(placement, null);
    }
}
