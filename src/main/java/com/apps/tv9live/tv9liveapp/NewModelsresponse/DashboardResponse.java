/*
 * Gson reads the whole dashboard JSON into this one object, which is read only through its
 * getters. The nested lists hold menu, tab, home-row and live-channel entries. All of them are
 * Serializable types, and Gson creates the lists as ArrayList, so the object serializes as a
 * whole. Nothing here assembles URLs or evaluates the switches; those rules live in the callers.
 */
package com.apps.tv9live.tv9liveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration ("dashboard") served by the backend: drawer menu, tabs, home rows, live
 * channels, the URLs and keys the post, search and video requests are built from, and the ad
 * switches and unit ids. Switches and numbers are boxed, so a missing key reads as null.
 */
public class DashboardResponse implements Serializable {

    /**
     * Each of these four lists is null when its key is missing from the JSON, and empty when the
     * JSON array is empty.
     */
    private List<MenuItem> menu;
    private List<SectionsItem> sections;
    private List<CategoriesItem> categories;
    private List<LivetvItem> livetv;
    /**
     * Callers build the paged post-list URL from these four strings together with perPageSize.
     * None of them is checked here, so any of them can be null.
     */
    @SerializedName("posts_api_prefix") private String postsApiPrefix;
    @SerializedName("posts_api_suffix") private String postsApiSuffix;
    @SerializedName("page_index_key") private String pageIndexKey;
    @SerializedName("page_size_key") private String pageSizeKey;
    /**
     * Unlike the other numbers, this is a primitive int. A missing key therefore reads as 0, not
     * null, and a caller cannot tell an absent value from zero.
     */
    @SerializedName("per_page_size") private int perPageSize;
    @SerializedName("search_api") private String searchApi;
    /**
     * There is no SerializedName here, so Gson reads the key tab_search exactly as the field is
     * spelled. The same holds for report_mail and the social URLs further down.
     */
    private String tab_search;
    @SerializedName("video_api") private String videoApi;
    @SerializedName("latest_videos") private String latestVideos;
    @SerializedName("search_video_api") private String searchVideoApi;
    @SerializedName("privacy_policy") private String privacyPolicy;
    @SerializedName("notification_vod_url_template") private String notificationVodUrlTemplate;
    /**
     * Boxed Integer, so it is null when the key is absent; check for null before comparing it with
     * a number.
     */
    @SerializedName("app_version") private Integer appVersion;
    /**
     * Kept as a string rather than a Boolean, so callers have to compare its text instead of
     * testing it directly.
     */
    @SerializedName("force_update") private String forceUpdate;
    /**
     * Every boxed Boolean switch in this class reads null when its key is missing. A plain if on
     * such a getter unboxes the value and throws NullPointerException; Boolean.TRUE.equals(...) is
     * the null-safe test.
     */
    @SerializedName("enable_webview_home_top") private Boolean enableWebviewHomeTop;
    @SerializedName("webview_home_top_url") private String webviewHomeTopUrl;
    @SerializedName("enable_player_pip") private Boolean enablePlayerPip;
    @SerializedName("enable_story_video") private Boolean enableStoryVideo;
    /**
     * This is a string, while nativeAdInterval below is an Integer. It therefore needs parsing,
     * and a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("story_page_ad_interval") private String storyPageAdInterval;
    /**
     * Null when the key is absent. A zero or negative value is not rejected here.
     */
    @SerializedName("native_ad_interval") private Integer nativeAdInterval;
    /**
     * The support and social fields are plain strings with no format check, so both an empty
     * string and a missing key (null) are possible.
     */
    @SerializedName("support_whatsapp") private String supportWhatsapp;
    @SerializedName("support_mail") private String supportMail;
    private String report_mail;
    private String twitter_url;
    private String telegram_url;
    private String facebook_page_web_url;
    private String facebook_page_app_url;
    private String youtube_subscribe_url;
    /**
     * From here on, the ad settings come in pairs: a Boolean switch and the AdMob unit id that
     * goes with it, each read separately.
     */
    @SerializedName("bottom_banner_ad") private Boolean bottomBannerAd;
    @SerializedName("admob_bottom_banner_ad_id") private String admobBottomBannerAdId;
    @SerializedName("top_banner_ad") private Boolean topBannerAd;
    @SerializedName("admob_top_banner_ad_id") private String admobTopBannerAdId;
    @SerializedName("interstitial_banner_ad") private Boolean interstitialBannerAd;
    @SerializedName("admob_interstitial_ad_id") private String admobInterstitialAdId;
    @SerializedName("native_ad") private Boolean nativeAd;
    @SerializedName("admob_native_ad_id") private String admobNativeAdId;
    /**
     * Its accessor is named enableNativeAdvancedAd rather than isNativeAdvancedAd, and the same
     * pattern applies to the app-exit and live TV native advanced switches.
     */
    @SerializedName("native_advanced_ad") private Boolean nativeAdvancedAd;
    @SerializedName("admob_native_advanced_ad_id") private String admobNativeAdvancedAdId;
    @SerializedName("rectangle_banner_ad") private Boolean rectangleBannerAd;
    @SerializedName("admob_rectangle_banner_ad_id") private String admobRectangleBannerAdId;
    @SerializedName("top_banner_story_ad") private Boolean topBannerStoryAd;
    @SerializedName("admob_top_banner_story_ad_id") private String admobTopBannerStoryAdId;
    @SerializedName("rectangle_banner_story_ad") private Boolean rectangleBannerStoryAd;
    @SerializedName("admob_rectangle_banner_story_ad_id") private String admobRectangleBannerStoryAdId;
    @SerializedName("appexit_interstitial_ad") private Boolean appexitInterstitialAd;
    @SerializedName("admob_appexit_interstitial_ad_id") private String admobAppexitInterstitialAdId;
    @SerializedName("appexit_rectangle_banner_ad") private Boolean appexitRectangleBannerAd;
    @SerializedName("admob_appexit_rectangle_banner_ad_id") private String admobAppexitRectangleBannerAdId;
    @SerializedName("appexit_native_advanced_ad") private Boolean appexitNativeAdvancedAd;
    @SerializedName("admob_appexit_native_advanced_ad_id") private String admobAppexitNativeAdvancedAdId;
    /**
     * The two landscape banner ids use keys that end in _id_admob, rather than keys that start
     * with admob_ like the others.
     */
    @SerializedName("vod_bottom_landscape_banner") private Boolean vodBottomLandscapeBanner;
    @SerializedName("vod_bottom_landscape_banner_id_admob") private String vodBottomLandscapeBannerIdAdmob;
    @SerializedName("livetv_bottom_landscape_banner") private Boolean livetvBottomLandscapeBanner;
    @SerializedName("livetv_bottom_landscape_banner_id_admob") private String livetvBottomLandscapeBannerIdAdmob;
    @SerializedName("livetv_rectangle_banner_ad") private Boolean livetvRectangleBannerAd;
    @SerializedName("admob_livetv_rectangle_banner_ad_id") private String admobLivetvRectangleBannerAdId;
    @SerializedName("livetv_native_advanced_ad") private Boolean livetvNativeAdvancedAd;
    @SerializedName("admob_livetv_native_advanced_ad_id") private String admobLivetvNativeAdvancedAdId;

    /**
     * Getters return the stored references as they are. The lists are not copied, so a change made
     * through a returned list also changes this object.
     */
    public List<MenuItem> getMenu() { return menu; }
    public List<SectionsItem> getSections() { return sections; }
    public List<CategoriesItem> getCategories() { return categories; }
    public List<LivetvItem> getLivetv() { return livetv; }
    public String getPostsApiPrefix() { return postsApiPrefix; }
    public String getPostsApiSuffix() { return postsApiSuffix; }
    public String getPageIndexKey() { return pageIndexKey; }
    public String getPageSizeKey() { return pageSizeKey; }
    /**
     * Returns 0 when the key was missing.
     */
    public int getPerPageSize() { return perPageSize; }
    public String getSearchApi() { return searchApi; }
    public String getTab_search() { return tab_search; }
    public String getVideoApi() { return videoApi; }
    public String getLatestVideos() { return latestVideos; }
    public String getSearchVideoApi() { return searchVideoApi; }
    public String getPrivacyPolicy() { return privacyPolicy; }
    public String getNotificationVodUrlTemplate() { return notificationVodUrlTemplate; }
    public Integer getAppVersion() { return appVersion; }
    public String getForceUpdate() { return forceUpdate; }
    /**
     * The Boolean getters use the prefixes is, get, ge and enable, so look them up by field name
     * rather than by prefix.
     */
    public Boolean isEnableWebviewHomeTop() { return enableWebviewHomeTop; }
    public String getWebviewHomeTopUrl() { return webviewHomeTopUrl; }
    public Boolean getEnablePlayerPip() { return enablePlayerPip; }
    public Boolean getEnableStoryVideo() { return enableStoryVideo; }
    public String getStoryPageAdInterval() { return storyPageAdInterval; }
    public Integer getNativeAdInterval() { return nativeAdInterval; }
    public String getSupportWhatsapp() { return supportWhatsapp; }
    public String getSupportMail() { return supportMail; }
    public String getReport_mail() { return report_mail; }
    public String getTwitter_url() { return twitter_url; }
    public String getTelegram_url() { return telegram_url; }
    public String getFacebook_page_web_url() { return facebook_page_web_url; }
    public String getFacebook_page_app_url() { return facebook_page_app_url; }
    public String getYoutube_subscribe_url() { return youtube_subscribe_url; }
    public Boolean isBottomBannerAd() { return bottomBannerAd; }
    public String getAdmobBottomBannerAdId() { return admobBottomBannerAdId; }
    public Boolean isTopBannerAd() { return topBannerAd; }
    public String getAdmobTopBannerAdId() { return admobTopBannerAdId; }
    public Boolean isInterstitialBannerAd() { return interstitialBannerAd; }
    public String getAdmobInterstitialAdId() { return admobInterstitialAdId; }
    public Boolean isNativeAd() { return nativeAd; }
    public String getAdmobNativeAdId() { return admobNativeAdId; }
    public Boolean enableNativeAdvancedAd() { return nativeAdvancedAd; }
    public String getAdmobNativeAdvancedAdId() { return admobNativeAdvancedAdId; }
    public Boolean isRectangleBannerAd() { return rectangleBannerAd; }
    public String getAdmobRectangleBannerAdId() { return admobRectangleBannerAdId; }
    public Boolean isTopBannerStoryAd() { return topBannerStoryAd; }
    public String getAdmobTopBannerStoryAdId() { return admobTopBannerStoryAdId; }
    public Boolean isRectangleBannerStoryAd() { return rectangleBannerStoryAd; }
    public String getAdmobRectangleBannerStoryAdId() { return admobRectangleBannerStoryAdId; }
    public Boolean isAppexitInterstitialAd() { return appexitInterstitialAd; }
    public String getAdmobAppexitInterstitialAdId() { return admobAppexitInterstitialAdId; }
    public Boolean isAppexitRectangleBannerAd() { return appexitRectangleBannerAd; }
    public String getAdmobAppexitRectangleBannerAdId() { return admobAppexitRectangleBannerAdId; }
    public Boolean enableAppexitNativeAdvancedAd() { return appexitNativeAdvancedAd; }
    public String getAdmobAppexitNativeAdvancedAdId() { return admobAppexitNativeAdvancedAdId; }
    public Boolean geVodBottomLandscapeBanner() { return vodBottomLandscapeBanner; }
    public String getVodBottomLandscapeBannerIdAdmob() { return vodBottomLandscapeBannerIdAdmob; }
    public Boolean getLivetvBottomLandscapeBanner() { return livetvBottomLandscapeBanner; }
    public String getLivetvBottomLandscapeBannerIdAdmob() { return livetvBottomLandscapeBannerIdAdmob; }
    public Boolean getLivetvRectangleBannerAd() { return livetvRectangleBannerAd; }
    public String getAdmobLivetvRectangleBannerAdId() { return admobLivetvRectangleBannerAdId; }
    public Boolean enableLivetvNativeAdvancedAd() { return livetvNativeAdvancedAd; }
    public String getAdmobLivetvNativeAdvancedAdId() { return admobLivetvNativeAdvancedAdId; }

}
