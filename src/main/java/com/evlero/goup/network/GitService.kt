/*
 * Declares the app's REST calls as a Retrofit interface, so each method becomes an HTTP POST to a
 * path relative to the Retrofit base URL. Every call returns an RxJava Observable that sends the
 * request only when subscribed and emits the parsed reply or an error. Most arguments travel as
 * URL query parameters. Only passwords go in a form or multipart body, which is why a few methods
 * carry @FormUrlEncoded or @Multipart. Many unrelated calls share LoginModel as their reply type.
 */
package com.evlero.goup.network

import com.evlero.goup.entity.Terms
import com.evlero.goup.entity.award.Awared
import com.evlero.goup.entity.country.Country
import com.evlero.goup.entity.games.Games
import com.evlero.goup.entity.gift.Gifts
import com.evlero.goup.entity.giftDet.Details
import com.evlero.goup.entity.info.Information
import com.evlero.goup.entity.left.Left
import com.evlero.goup.entity.lev.Level
import com.evlero.goup.entity.login.LoginModel
import com.evlero.goup.entity.noti.Notification
import com.evlero.goup.entity.player.Player
import com.evlero.goup.entity.season.Season
import com.evlero.goup.entity.share.ShareData
import com.evlero.goup.entity.useraw.UserAwards
import com.evlero.goup.entity.winner.WinnerList

import io.reactivex.Observable

import okhttp3.MultipartBody

import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface GitService {

    @FormUrlEncoded
    @POST("login.php")
    fun makeLogin(@Query("email") email:String,
                  @Field("user_pass") user_pass:String,
                  @Query("fmctoken") fmctoken:String): Observable<LoginModel>

    /**
     * There is no body annotation here, so the POST carries all four values in the query string,
     * each URL-encoded by Retrofit.
     */
    @POST("register_login_facebook.php")
    fun makeLoginFace(@Query("email") email: String,
                      @Query("name") name: String,
                      @Query("picture") picture: String,
                      @Query("fmctoken") token: String): Observable<LoginModel>

    /**
     * Mirrors makeLoginFace against a different path and parses the same LoginModel reply.
     */
    @POST("register_login_google.php")
    fun makeLoginGmail(@Query("email") email: String,
                       @Query("name") name: String,
                       @Query("picture") picture: String,
                       @Query("fmctoken") token: String): Observable<LoginModel>

    /**
     * Uses the same split as makeLogin, with only user_pass in the form body. country_id and age
     * are Int and are sent as decimal text, so age 25 becomes age=25.
     */
    @FormUrlEncoded
    @POST("register_mem.php")
    fun register(@Query("username") username: String,
                            @Field("user_pass")user_pass: String,
                            @Query("fmctoken")fmctoken: String,
                            @Query("address") address: String,
                            @Query("user_mobile") phone: String,
                            @Query("email") email: String,
                            @Query("promo_code_related") pr: String,
                            @Query("country_id") country_id: Int,
                            @Query("age") age: Int): Observable<LoginModel>
    @POST("register_visitor.php")
    fun registerVisitor(@Query("fmctoken") fmctoken: String): Observable<LoginModel>

    @POST("activation_code.php")
    fun forgetPass(@Query("email") email: String): Observable<LoginModel>


    @POST("account_details.php")
    fun getAccountDetails(@Query("user_id") user_id: Int): Observable<LoginModel>


    @POST("get_products_home.php")
    fun getGames(@Query("user_id") user_id: Int): Observable<Games>


    @POST("get_products_top_offers.php")
    fun getTopOffers(@Query("user_id") user_id: Int): Observable<Games>


    @POST("logout.php")
    fun logOut (@Query("user_id") user_id: Int): Observable<LoginModel>


    @POST("notifications.php")
    fun getNotification(@Query("user_id") user_id: Int): Observable<Notification>


    @POST("players_msg.php")
    fun getPlayerMessages(@Query("user_id") user_id: Int): Observable<LoginModel>

    /**
     * type is passed through as plain text with no check here, so callers must supply values the
     * endpoint accepts.
     */
    @POST("add_favorite.php")
    fun addFav(@Query("user_id") user_id: Int,
               @Query("pro_id") pro_id: Int,
               @Query("type") type: String): Observable<LoginModel>


    /**
     * Takes no arguments, so the request has no query string. The reply parses into WinnerList
     * with its Data entries.
     */
    @POST("winner_list.php")
    fun getWinnerList(): Observable<WinnerList>


    @POST("my_favorite.php")
    fun getMyFav(@Query("user_id") user_id: Int): Observable<Games>


    @POST("follow_unfollow_friends.php")
    fun follow(@Query("user_id") user_id: Int,
               @Query("user_friend_id") user_friend_id: Int,
               @Query("type") type: String): Observable<LoginModel>



    @POST("get_cats_awards.php")
    fun getAwaredDetails(@Query("cat_id") cat_id: Int): Observable<Details>


    @POST("get_countries_all.php")
    fun getCountry(): Observable<Country>


    @POST("get_awards_categores.php")
    fun getAwards(): Observable<Awared>


    @POST("user_share.php")
    fun shareData(@Query("user_id") user_id: Int): Observable<ShareData>

    @POST("get_season_time_left .php")
    fun getLeft(): Observable<Left>


    /**
     * value is a Boolean, sent as the text true or false in is_up_to_minimum.
     */
    @POST("get_players_orders.php")
    fun getPlayer(@Query("user_id") user_id: Int,
                       @Query("order_type") type: String,
                  @Query("is_up_to_minimum") value: Boolean):Observable<Player>


    @POST("terms_pages.php")
    fun getTerms(@Query("id") id: Int): Observable<Terms>


    @POST("user_awards.php")
    fun getUserAwards(@Query("user_id") user_id: Int): Observable<UserAwards>


    @POST("contactus.php")
    fun contactUs(@Query("name") name: String,
                @Query("email") email: String,
                  @Query("message") message: String,
                  @Query("mobile") mobile: String): Observable<LoginModel>



    @Multipart
    @POST("edit_account.php")
    fun updateProfile(@Query("username") username: String,
                          @Query("address")address: String,
                          @Query("user_mobile")user_mobile: String,
                          @Query("email")email: String,
                          @Part("user_pass")user_pass: RequestBody,
                          @Query("country_id")country_id: Int,
                           @Query("ID")id:Int,
                           @Part filePart: MultipartBody.Part): Observable<LoginModel>

    /**
     * Posts to the same path as updateProfile, but form-encoded and with no file part. user_pass
     * travels as a plain form field.
     */
    @FormUrlEncoded
    @POST("edit_account.php")
    fun updateProfileNoImage(@Query("username") username: String,
                      @Query("address")address: String,
                      @Query("user_mobile")user_mobile: String,
                      @Query("email")email: String,
                      @Field("user_pass")user_pass: String,
                      @Query("country_id")country_id: Int,
                      @Query("ID")id:Int): Observable<LoginModel>



    /**
     * getSeasonPast and getSeasonPastPre call different paths but parse into the same Season type.
     */
    @POST("winner_list_pre.php")
    fun getSeasonPast():Observable<Season>

    @POST("winner_list_pre_pre.php")
    fun getSeasonPastPre():Observable<Season>



    @POST("get_user_information.php")
    fun getUserInfo(@Query("user_id") user_id: Int): Observable<Information>




    @POST("levels.php")
    fun getLevels():Observable<Level>


    /**
     * Sends user_id and an Int value and returns LoginModel rather than a gift list.
     */
    @POST("add_coins_gifts.php")
    fun getGiftDetails(@Query("user_id") user_id: Int,@Query("value") value: Int):Observable<LoginModel>

    @POST("gifts.php")
    fun getGifts():Observable<Gifts>

    /**
     * Posts to check_coins.php and returns LoginModel, so callers read the outcome from that
     * reply.
     */
    @POST("check_coins.php")
    fun buyGame(@Query("user_id") user_id: Int, @Query("pro_id") pro_id: Int): Observable<LoginModel>

    /**
     * period_seconds is a Long, so durations beyond Int range still serialize as plain decimal
     * text.
     */
    @POST("add_coins.php")
    fun addCoins(@Query("user_id") user_id: Int,
                 @Query("pro_id") pro_id: Int,
                 @Query("period_seconds") time: Long): Observable<LoginModel>

}
