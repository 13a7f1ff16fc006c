// A stand-in for the User Messaging Platform (consent) SDK, which cannot be had here; not the real thing.
// No consent form is ever required: the consent update succeeds at once.
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
