// Stand-in for Google Mobile Ads' RewardedAd: loads a placeholder on a later turn of the main
// looper (or, while a test has cleared fill, fails with no fill); show() on a loaded ad opens it,
// grants the reward and closes it, on an ad not loaded does nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    /** Whether loads are filled; only a test clears it. */
    public static boolean fill = true;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {}

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fill) {
                callback.onRewardedAdFailedToLoad(3);
                return;
            }
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) return;
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {});
        callback.onRewardedAdClosed();
    }
}
