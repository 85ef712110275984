// Stand-in for Google Mobile Ads' RewardItem: the reward of a placeholder rewarded ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
