/*
 * Keeps the app's ad unit IDs, per-placement Boolean switches, feature flags, link URLs,
 * notification and spinner times and user choices in one private SharedPreferences file, so they
 * survive restarts. Each getter reads one key with a fixed fallback, and each setter writes one
 * key and commits it at once. Callers need no separate save step and can read a value back right
 * after setting it. Every method goes through the same preferences object and editor made in the
 * constructor, so no call order is needed beyond constructing the class.
 */
package com.apps.tv9live.tv9liveapp.supportClasses

import android.content.Context
import android.content.SharedPreferences

/**
 * Needs a Context only to open the preferences file; the context is not stored as a property, so a
 * PrefManager keeps only the preferences and editor alive.
 */
class PrefManager(context: Context) {

    /**
     * Preference keys for ad unit ID strings. The text on the right is the key on disk, so
     * changing one of these values loses whatever was saved under the old text, while renaming the
     * Kotlin field itself changes nothing stored.
     */
    private val bannerAdId: String = "banner_ad_id"
    private val topBannerAdId: String = "top_banner_ad_id"
    private val interstitialAdId: String = "interstitial_ad_id"
    private val nativeAdId: String = "native_ad_id"
    private val advanceNativeAdId: String = "advance_native_ad_id"
    private val rectangularBannerAdId: String = "rectangular_banner_ad_id"
    private val exitInterstitialAdId: String = "exit_interstitial_ad_id"

    /**
     * Keys for Boolean switches plus a few string values. A key must always be read with the same
     * type it was written with, since SharedPreferences throws ClassCastException when, for
     * example, getBoolean meets a String stored under that key.
     */
    private val showBannerAd: String = "show_banner_ad"
    private val showVodLandscapeBannerAd: String = "show_vod_landscape_banner_ad"
    private val vodLandscapeBannerAdId: String = "vod_landscape_banner_ad_id"
    private val showTopStoryBannerAd: String = "show_top_story_banner_ad"
    private val showRectangleStoryBannerAd: String = "show_rectangle_story_banner_ad"
    private val topStoryBannerAdId: String = "top_story_banner_ad_id"
    private val rectangleStoryBannerAdId: String = "rectangle_story_banner_ad_id"
    private val showTopBannerAd: String = "show_top_banner_ad"
    private val enablePlayerPip: String = "enable_player_pip"
    private val searchVideoApi: String = "search_video_api"
    private val enableStoryVideo: String = "enable_story_video"
    private val showInterstitialAd: String = "show_interstitial_ad"
    private val showNativeAd: String = "show_native_ad"
    private val showAdvanceNativeAd: String = "show_advance_native_ad"
    private val showRectangularBannerAd: String = "show_rectangular_banner_ad"
    private val showExitInterstitialAd: String = "show_exit_interstitial_ad"

    /**
     * The notification times and the spinner choices use separate keys ("startTime" vs
     * "startTimes"), so both can be stored side by side. Their getters differ in fallback: "" for
     * the notification times and "0" for the spinner values.
     */
    private val startTimeNotification: String = "startTime"
    private val endTimeNotification: String = "endTime"
    private val startTimeSpinner: String = "startTimes"
    private val endTimeSpinner: String = "endTimes"
    private val notifyBlock: String = "yes"
    private val selectedCity: String = "selectedCity"
    private val selectedCategory: String = "selectedCategory"
    /**
     * Keys for outbound link URLs; each of their getters returns "" when nothing has been saved,
     * so an unset link comes back as an empty string rather than null.
     */
    private val twitter_url: String = "twitter_url"
    private val telegram_url: String = "telegram_url"
    private val facebook_page_app_url: String = "facebook_page_app_url"
    private val facebook_page_web_url: String = "facebook_page_web_url"
    private val youtube_subscribe_url: String = "youtube_subscribe_url"

    private val userMail: String = "userMail"
    private val tab_search: String = "tab_search"
    private val storyAdInterval: String = "0"
    private val videoUrl: String = ""

    /**
     * Stored as an Int, unlike the other number-like values in this class, which are kept as
     * strings.
     */
    private val adInterval: String = "ad_interval"

    /**
     * Both are assigned once in init and never reassigned; the single editor is shared by every
     * setter.
     */
    private var preferences: SharedPreferences
    private var editor: SharedPreferences.Editor

    init {
        // MODE_PRIVATE keeps the file readable only by this app. The platform hands back the same
        // cached SharedPreferences for the same file name within a process, so several PrefManager
        // instances see each other's commits.
        preferences = context.getSharedPreferences("tv9_gujarati", Context.MODE_PRIVATE)
        // One editor is kept for the object's life instead of calling edit() per write. Because
        // each setter commits right after its put, no change stays pending between calls.
        editor = preferences.edit()
    }

    /**
     * The return type is nullable because getString is declared nullable; with a non-null fallback
     * such as "", a missing key yields that fallback.
     */
    fun getSearchVideoApi(): String? {
        return preferences.getString(searchVideoApi, "")
    }

    /**
     * commit() writes to disk synchronously on the calling thread and returns whether it
     * succeeded; that result is dropped here, as in every setter below.
     */
    fun setSearchVideoApi(searchVideoApi: String) {
        editor.putString(this.searchVideoApi, searchVideoApi)
        editor.commit()
    }

    /**
     * Returns false until setStoryVideo(true) has been committed.
     */
    fun enableStoryVideo() : Boolean {
        return preferences.getBoolean(enableStoryVideo, false)
    }

    fun setStoryVideo(enableStoryVideo: Boolean) {
        editor.putBoolean(this.enableStoryVideo, enableStoryVideo)
        editor.commit()
    }

    fun gettab_search(): String? {
        return preferences.getString(tab_search, "")
    }

    fun settab_search(tab_search: String) {
        editor.putString(this.tab_search, tab_search)
        editor.commit()
    }

    fun getuser_Mail() : String? {
        return preferences.getString(userMail, "")
    }

    fun setuser_Mail(userMail: String) {
        editor.putString(this.userMail, userMail)
        editor.commit()
    }

    fun getstoryAdInterval(): String? {
        return preferences.getString(storyAdInterval, "0")
    }

    fun setstoryAdInterval(storyAdInterval: String) {
        editor.putString(this.storyAdInterval, storyAdInterval)
        editor.commit()
    }

    fun getvideoUrl(): String? {
        return preferences.getString(videoUrl, "")
    }

    fun setvideoUrl(videoUrl: String) {
        editor.putString(this.videoUrl, videoUrl)
        editor.commit()
    }

    fun gettelegram_url(): String? {
        return preferences.getString(telegram_url, "")
    }

    fun settelegram_url(telegram_url: String) {
        editor.putString(this.telegram_url, telegram_url)
        editor.commit()
    }

    fun gettwitter_url(): String? {
        return preferences.getString(twitter_url, "")
    }

    fun settwitter_url(twitter_url: String) {
        editor.putString(this.twitter_url, twitter_url)
        editor.commit()
    }

    fun getfacebook_page_app_url(): String? {
        return preferences.getString(facebook_page_app_url, "")
    }

    fun setfacebook_page_app_url(facebook_page_app_url: String) {
        editor.putString(this.facebook_page_app_url, facebook_page_app_url)
        editor.commit()
    }

    fun getfacebook_page_web_url(): String? {
        return preferences.getString(facebook_page_web_url, "")
    }

    fun setfacebook_page_web_url(facebook_page_web_url: String) {
        editor.putString(this.facebook_page_web_url, facebook_page_web_url)
        editor.commit()
    }

    fun getyoutube_subscribe_url(): String? {
        return preferences.getString(youtube_subscribe_url, "")
    }

    fun setyoutube_subscribe_url(youtube_subscribe_url: String) {
        editor.putString(this.youtube_subscribe_url, youtube_subscribe_url)
        editor.commit()
    }

    /**
     * When no ID has been saved, a fixed built-in ad unit string is returned, so a caller gets a
     * non-empty ID even on a fresh install.
     */
    fun getBannerAdId(): String? {
        return preferences.getString(bannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setBannerAdId(bannerAdId: String) {
        editor.putString(this.bannerAdId, bannerAdId)
        editor.commit()
    }

    fun getTopBannerAdId(): String? {
        return preferences.getString(topBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setTopBannerAdId(topBannerAdId: String) {
        editor.putString(this.topBannerAdId, topBannerAdId)
        editor.commit()
    }

    /**
     * Returns the string "0" when unset. On a fresh install, getstartTimeSpinner() gives "0", and
     * "0".toInt() gives 0 instead of failing on an empty string.
     */
    fun getstartTimeSpinner(): String? {
        return preferences.getString(startTimeSpinner, "0")
    }

    fun setstartTimeSpinner(startTimes: String) {
        editor.putString(this.startTimeSpinner, startTimes)
        editor.commit()
    }

    /**
     * Falls back to "[]" rather than ""; it is the only getter here with that default.
     */
    fun getselectedCategory(): String? {
        return preferences.getString(selectedCategory, "[]")
    }

    fun setselectedCategory(selectedCategory: String) {
        editor.putString(this.selectedCategory, selectedCategory)
        editor.commit()
    }

    fun getselectedCity(): String? {
        return preferences.getString(selectedCity, "")
    }

    fun setselectedCity(selectedCity: String) {
        editor.putString(this.selectedCity, selectedCity)
        editor.commit()
    }

    fun getnotifyBlock(): String? {
        return preferences.getString(notifyBlock, "")
    }

    fun setnotifyBlock(notifyBlock: String) {
        editor.putString(this.notifyBlock, notifyBlock)
        editor.commit()
    }

    fun getendTimeSpinner(): String? {
        return preferences.getString(endTimeSpinner, "0")
    }

    fun setendTimeSpinner(endTimes: String) {
        editor.putString(this.endTimeSpinner, endTimes)
        editor.commit()
    }

    fun getstartTimeNotification(): String? {
        return preferences.getString(startTimeNotification, "")
    }

    /**
     * The value is stored as plain text with no format check, so getstartTimeNotification returns
     * exactly what was passed.
     */
    fun setstartTimeNotification(startTime: String) {
        editor.putString(this.startTimeNotification, startTime)
        editor.commit()
    }

    fun getendTimeNotification(): String? {
        return preferences.getString(endTimeNotification, "")
    }

    fun setendTimeNotification(endTime: String) {
        editor.putString(this.endTimeNotification, endTime)
        editor.commit()
    }

    /**
     * Every show-flag getter in this class defaults to false, so each of these switches reads
     * false until true has been stored through its setter.
     */
    fun shouldShowBannerAd(): Boolean {
        return preferences.getBoolean(showBannerAd, false)
    }

    fun setShowBannerAd(showBannerAd: Boolean) {
        editor.putBoolean(this.showBannerAd, showBannerAd)
        editor.commit()
    }

    fun shouldShowVodLandscapeBannerAd(): Boolean {
        return preferences.getBoolean(showVodLandscapeBannerAd, false)
    }

    fun setShowVodLandscapeBannerAd(showVodLandscapeBannerAd: Boolean) {
        editor.putBoolean(this.showVodLandscapeBannerAd, showVodLandscapeBannerAd)
        editor.commit()
    }

    /**
     * Unlike the other ad ID getters, this one falls back to "", so an unset ID comes back empty
     * instead of as a built-in ad unit string.
     */
    fun getVodLandscapeBannerAdId(): String? {
        return preferences.getString(vodLandscapeBannerAdId, "")
    }

    fun setVodLandscapeBannerAdId(vodLandscapeBannerAdId: String) {
        editor.putString(this.vodLandscapeBannerAdId, vodLandscapeBannerAdId)
        editor.commit()
    }

    fun shouldShowTopBannerAd(): Boolean {
        return preferences.getBoolean(showTopBannerAd, false)
    }

    fun setShowTopBannerAd(showTopBannerAd: Boolean) {
        editor.putBoolean(this.showTopBannerAd, showTopBannerAd)
        editor.commit()
    }

    fun shouldShowTopStoryBannerAd(): Boolean {
        return preferences.getBoolean(showTopStoryBannerAd, false)
    }

    fun setShowTopStoryBannerAd(showTopStoryBannerAd: Boolean) {
        editor.putBoolean(this.showTopStoryBannerAd, showTopStoryBannerAd)
        editor.commit()
    }

    fun shouldShowRectangleStoryBannerAd(): Boolean {
        return preferences.getBoolean(showRectangleStoryBannerAd, false)
    }

    fun setShowRectangleStoryBannerAd(showRectangleStoryBannerAd: Boolean) {
        editor.putBoolean(this.showRectangleStoryBannerAd, showRectangleStoryBannerAd)
        editor.commit()
    }

    /**
     * Shares its fallback string with getBannerAdId, getTopBannerAdId, getRectangleStoryBannerAdId
     * and getRectangularBannerAdId, so all of these return the same ID until each is set.
     */
    fun getTopStoryBannerAdId(): String? {
        return preferences.getString(topStoryBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setTopStoryBannerAdId(topStoryBannerAdId: String) {
        editor.putString(this.topStoryBannerAdId, topStoryBannerAdId)
        editor.commit()
    }

    fun getRectangleStoryBannerAdId(): String? {
        return preferences.getString(rectangleStoryBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setRectangleStoryBannerAdId(rectangleStoryBannerAdId: String) {
        editor.putString(this.rectangleStoryBannerAdId, rectangleStoryBannerAdId)
        editor.commit()
    }

    /**
     * Reads enable_player_pip with a false default; setPlayerPip is its only writer in this class.
     */
    fun enablePlayerPip() : Boolean {
        return preferences.getBoolean(enablePlayerPip, false)
    }

    fun setPlayerPip(enablePlayerPip: Boolean) {
        editor.putBoolean(this.enablePlayerPip, enablePlayerPip)
        editor.commit()
    }

    /**
     * The two interstitial getters share one fallback string, and the native and advance native
     * getters share another. Two such placements with nothing stored therefore return the same ID.
     */
    fun getInterstitialAdId(): String? {
        return preferences.getString(interstitialAdId, "ca-app-pub-3940256099942544/1033173712")
    }

    fun setInterstitialAdId(interstitialAdId: String) {
        editor.putString(this.interstitialAdId, interstitialAdId)
        editor.commit()
    }

    fun shouldShowInterstitialAd(): Boolean {
        return preferences.getBoolean(showInterstitialAd, false)
    }

    fun setShowInterstitialAd(showInterstitialAd: Boolean) {
        editor.putBoolean(this.showInterstitialAd, showInterstitialAd)
        editor.commit()
    }

    fun getNativeAdId(): String? {
        return preferences.getString(nativeAdId, "ca-app-pub-3940256099942544/2247696110")
    }

    fun setNativeAdId(nativeAdId: String) {
        editor.putString(this.nativeAdId, nativeAdId)
        editor.commit()
    }

    fun shouldShowNativeAd(): Boolean {
        return preferences.getBoolean(showNativeAd, false)
    }

    fun setShowNativeAd(showNativeAd: Boolean) {
        editor.putBoolean(this.showNativeAd, showNativeAd)
        editor.commit()
    }

    fun getAdvanceNativeAdId(): String? {
        return preferences.getString(advanceNativeAdId, "ca-app-pub-3940256099942544/2247696110")
    }

    fun setAdvanceNativeAdId(advanceNativeAdId: String) {
        editor.putString(this.advanceNativeAdId, advanceNativeAdId)
        editor.commit()
    }

    fun shouldShowAdvanceNativeAd(): Boolean {
        return preferences.getBoolean(showAdvanceNativeAd, false)
    }

    fun setShowAdvanceNativeAd(showAdvanceNativeAd: Boolean) {
        editor.putBoolean(this.showAdvanceNativeAd, showAdvanceNativeAd)
        editor.commit()
    }

    fun getRectangularBannerAdId(): String? {
        return preferences.getString(rectangularBannerAdId, "ca-app-pub-3940256099942544/6300978111")
    }

    fun setRectangularBannerAdId(rectangularBannerAdId: String) {
        editor.putString(this.rectangularBannerAdId, rectangularBannerAdId)
        editor.commit()
    }

    /**
     * Reads the show_rectangular_banner_ad key written by setShowRectangularBannerAd, even though
     * the method name drops "Banner".
     */
    fun shouldShowRectangularAd(): Boolean {
        return preferences.getBoolean(showRectangularBannerAd, false)
    }

    fun setShowRectangularBannerAd(showRectangularBannerAd: Boolean) {
        editor.putBoolean(this.showRectangularBannerAd, showRectangularBannerAd)
        editor.commit()
    }

    fun getExitInterstitialAdId(): String? {
        return preferences.getString(exitInterstitialAdId, "ca-app-pub-3940256099942544/1033173712")
    }

    /**
     * Writes under exit_interstitial_ad_id; the short parameter name does not affect the key.
     */
    fun setExitInterstitialAdId(id: String) {
        editor.putString(this.exitInterstitialAdId, id)
        editor.commit()
    }

    fun shouldShowExitInterstitialAd(): Boolean {
        return preferences.getBoolean(showExitInterstitialAd, false)
    }

    fun setShowExitInterstitialAd(shouldShowExitInterstitialAd: Boolean) {
        editor.putBoolean(this.showExitInterstitialAd, shouldShowExitInterstitialAd)
        editor.commit()
    }

    /**
     * Falls back to 5 when no value has been stored. After setAdInterval(3), this returns 3. Zero
     * or negative values are returned as stored, since the setter does no range check.
     */
    fun getAdInterval(): Int {
        return preferences.getInt(adInterval, 5)
    }

    /**
     * Uses putInt, so the value must be read back with getInt, as getAdInterval does; reading it
     * with getString would throw ClassCastException.
     */
    fun setAdInterval( adInterval: Int) {
        editor.putInt(this.adInterval, adInterval)
        editor.commit()
    }
}
