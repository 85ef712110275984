// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: the outcome of loading a rewarded ad.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {}

    public void onRewardedAdFailedToLoad(int errorCode) {}
}
