// Stand-in for the Google consent library's ConsentForm: not served here; never contacted. The real
// form is a web page that needs the network, so load() fails: the listener gets onConsentFormError
// on the main thread, and show() reports that the form is not ready.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {
    private final URL privacyPolicyUrl;
    private final ConsentFormListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConsentForm(Builder builder) {
        this.privacyPolicyUrl = builder.privacyPolicyUrl;
        this.listener = builder.listener;
    }

    /** Fails as with no network: the listener (if any) gets onConsentFormError on the main thread. */
    public void load() {
        final ConsentFormListener formListener = this.listener;
        if (formListener == null) {
            return;
        }
        final String reason = "Could not load the consent form for " + this.privacyPolicyUrl
                + " (not contacted here)";
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                formListener.onConsentFormError(reason);
            }
        });
    }

    /** The form never loads, so it is never shown; the listener is told so, as the library does. */
    public void show() {
        if (this.listener != null) {
            this.listener.onConsentFormError("Consent form is not ready to be displayed.");
        }
    }

    /**
     * Collects the form's settings. The ad options choose the buttons the form would offer; since the
     * form never loads here, they do not change what happens.
     */
    public static final class Builder {
        private final Context context;
        private final URL privacyPolicyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
