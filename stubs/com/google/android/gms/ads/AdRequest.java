package com.google.android.gms.ads;

/**
 * Stand-in for Google's ads SDK, which no registry here serves: an ad request, built by
 * AdRequest.Builder. It carries nothing; no ad server is asked.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
