/*
 * Gives ralnevo_Admob a single call through which its setConsent command reaches every mediation
 * adapter it holds.
 */
package org.ralnevo.lib.admob;

/**
 * A mediation network's adapter, told of the user's consent.
 */
public interface IAdmobAdapter {
    void setConsent(boolean isAdPersonalized);
}
