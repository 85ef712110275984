/*
 * Shows a list of gifts fetched from the network in a RecyclerView under a banner ad, and turns a
 * tap on a gift into a rewarded-ad flow. The adapter reports taps back through GiftCallBack to
 * onGiftClick. That method enforces a cooldown stored in the "share" preferences, then loads and
 * shows a rewarded ad. When the reward is earned, it records the time and calls getGiftsDetails
 * with the gift's value. A successful response opens showAlertAds with that value as the coin
 * count. Both network calls show the progress dialog on subscribe, dismiss it on success or error,
 * and are added to the base fragment's disposable container.
 */
package com.evlero.goup.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.evlero.goup.R
import com.evlero.goup.common.BaseFragment
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.changeLang
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showSnackbar
import com.evlero.goup.entity.gift.Data
import com.evlero.goup.network.retroService
import com.evlero.goup.ui.adapter.GiftAdapter
import com.evlero.goup.ui.callBack.GiftCallBack
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Calendar

class GiftFragment : BaseFragment () , GiftCallBack {
    private lateinit var giftAdapter: GiftAdapter
    private var mInterstitialAd: InterstitialAd? = null
   /**
    * Replaced with a new RewardedAd on every gift tap; the load callback reads this field rather
    * than a local.
    */
   lateinit var rewardedAd: RewardedAd
    /**
     * Holds the cooldown state: "isStart" (absent means no reward yet) and "timeNew" (epoch millis
     * of the last earned reward).
     */
    private val share by lazy {
        requireActivity().getSharedPreferences("share", Context.MODE_PRIVATE)
    }
    /**
     * A single Editor created on first use; the puts in onUserEarnedReward only take effect on its
     * apply call.
     */
    private val editor: SharedPreferences.Editor by lazy {
        share.edit()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MobileAds.initialize(activity){}
        val adRequest = AdRequest.Builder().build()
        val adViewBig =  requireView().findViewById<AdView>(R.id.adView)
        adViewBig.loadAd(adRequest)
        // Reads the saved app language, falling back to "ar", and applies it before the list is
        // built.
        val pre = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        val lang =  pre.getString("App_Language","ar")!!
        changeLang(lang)
        // Passing this as the GiftCallBack routes item taps to onGiftClick; the adapter must exist
        // before getGifts, whose success branch uses it.
        giftAdapter = GiftAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.recycleGifts).adapter = giftAdapter
        getGifts()

    }


    private fun getGifts() {
        val disposable = retroService.getGifts()
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }.subscribe({
                dismissProgressDialg()
                // An empty gift list leaves the adapter unchanged.
                if (it.data.isNotEmpty()){
                    giftAdapter.addData(it.data as MutableList<Data>)
                }
            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {})
        // Registered with the base fragment so the request can be disposed together with the
        // fragment's other subscriptions.
        disposable.addTo(getDisposable())
    }

    override fun onGiftClick(gift: Data) {
        // a reward may be earned at most once every two hours
        if (!share.getBoolean("isStart", true)) {
            // Example: timeNew = 1,000,000 gives 8,200,000, so any tap before that moment shows
            // the toast and returns.
            val getTimeAds = share.getLong("timeNew", 0L) + 7200000
            val currentTime = Calendar.getInstance().time.time

            if (getTimeAds > currentTime) {
                Toast.makeText(requireContext(), "يُرجى المحاولة كل ساعتان مرة", Toast.LENGTH_LONG)
                    .show()
                return
            }
        }
        // The progress dialog stays up while the ad loads; it is dismissed either in
        // onRewardedAdLoaded or in onRewardedAdFailedToLoad.
        showProgressDialog()
        rewardedAd = RewardedAd(activity, "ca-app-pub-0000000000000000/0000000000")
            rewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    if (rewardedAd.isLoaded) {
                        dismissProgressDialg()
                        rewardedAd.show(activity, object : RewardedAdCallback() {
                            override fun onRewardedAdOpened() {
                            }

                            override fun onRewardedAdClosed() {
                            }


                            override fun onUserEarnedReward(reward: RewardItem) {
                                // The two-hour wait starts only once a reward is earned.
                                editor.putLong("timeNew", Calendar.getInstance().time.time)

                                editor.putBoolean("isStart", false)
                                editor.apply()
                                // The gift's value is sent to the server and later shown as the
                                // coin count in the dialog.
                                getGiftsDetails(gift.value.toInt())
                            }

                            override fun onRewardedAdFailedToShow(errorCode: Int) {
                            }
                        })
                    }
                }

                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    dismissProgressDialg()
                }
            })
    }

    fun getGiftsDetails(value:Int) {
        // A missing user id is sent as 0.
        val userId = Domain.application.getSharedPreferences("PREFERENCES_NAME",Context.MODE_PRIVATE)
            .getInt("USER_ID",0)
        val disposable = retroService.getGiftDetails(user_id = userId, value = value)
            .mapNetworkErrors()
            .subscribeOn(schedulerIo)
            .observeOn(androidMainThreadScheduler)
            .doOnSubscribe {
                showProgressDialog()
            }.subscribe({
                dismissProgressDialg()

                // status true opens the success dialog; false shows the server's message as a
                // snackbar on the root layout.
                if (it.status){
                    showAlertAds(value)
                }else {
                    val root = requireView().findViewById<LinearLayout>(R.id.root)
                    root.showSnackbar(it.message)
                }

            }, {
                dismissProgressDialg()
                showMessage(it)
            }, {})
        disposable.addTo(getDisposable())
    }
    /**
     * Builds a dialog from a custom layout with a transparent window background, so only the
     * layout's own drawing shows. The message text is filled in after show(), a banner ad is
     * loaded inside the dialog, and the close icon dismisses it.
     */
    private fun showAlertAds(coins:Int) {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_item_ads_test, null)
        val textMassage = dialogLayout.findViewById<TextView>(R.id.textMessage)
        val adViewBig = dialogLayout.findViewById<AdView>(R.id.adViewBig)
        val close = dialogLayout.findViewById<ImageView>(R.id.imgClose)
        builder.setView(dialogLayout)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        textMassage.text = "تم إضافة $coins عملة بنجاح"
        MobileAds.initialize(activity){}
        val adRequest = AdRequest.Builder().build()
        adViewBig.loadAd(adRequest)
        val pre = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        val lang =  pre.getString("App_Language","ar")!!
        // Reapplies the stored language, the same way onViewCreated does.
        changeLang(lang)
        close.setOnClickListener { dialog.dismiss() }
    }
}
