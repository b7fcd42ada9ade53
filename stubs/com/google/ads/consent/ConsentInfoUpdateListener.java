// Stand-in for the Google consent library's ConsentInfoUpdateListener: not served here; never
// contacted.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
