/* Stand-in for Google Mobile Ads, which no registry here serves: no ad is ever served. */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code that a failed load reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean tag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
