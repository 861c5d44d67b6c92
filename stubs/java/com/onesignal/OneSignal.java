// Stand-in for the OneSignal push-notification SDK, a push service that is not rebuilt here: a
// plain stand-in with only the builder chain the app calls. It registers with no push service.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        OSInFocusDisplayOption displayOption;
        boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /**
         * Empty here, unlike the real SDK's init, which starts OneSignal with these options.
         */
        public void init() {
        }
    }
}
