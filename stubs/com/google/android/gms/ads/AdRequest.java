// Stand-in for Google Mobile Ads' AdRequest (no ad service here): a request carries nothing that
// the stand-in ads use.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The agent is dropped here, unlike in the library.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
