// A stand-in for the User Messaging Platform (consent) SDK, which cannot be had here; not the real thing.
// No consent form is ever required: the consent update succeeds at once.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        // With no consent form ever shown, the age tag changes nothing.
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
