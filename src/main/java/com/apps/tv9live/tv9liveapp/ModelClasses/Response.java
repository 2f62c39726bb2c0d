/*
 * Gson maps one JSON object into this class, one field per key named in @SerializedName. The keys
 * cover an app version and forced-update flag; menu, section, category and live TV lists; strings
 * for posts, search, video, privacy policy and paging keys; and ad switches paired with unit ids.
 * Gson reads and writes the fields by reflection, so the getters and setters serve only other
 * code. Keys missing from the JSON leave boxed fields null and perPageSize at 0. Java
 * serialization of an instance also needs every list element type to be serializable.
 */
package com.apps.tv9live.tv9liveapp.ModelClasses;

import com.apps.tv9live.tv9liveapp.NewModelsresponse.CategoriesItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.LivetvItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.MenuItem;
import com.apps.tv9live.tv9liveapp.NewModelsresponse.SectionsItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, the stream id is computed from the class shape, so adding, removing or
 * retyping a field makes copies written with the earlier shape fail to read back.
 */
public class Response implements Serializable {

    /**
     * Boxed Integer, so a missing key stays null instead of 0; comparing it with an int unboxes it
     * and throws NullPointerException when null.
     */
    @SerializedName("app_version")
    @Expose
    private Integer appVersion;
    /**
     * Null when the key is absent, so a check written as if (getForceUpdate()) throws, while
     * Boolean.TRUE.equals(getForceUpdate()) treats null as false.
     */
    @SerializedName("force_update")
    @Expose
    private Boolean forceUpdate;
    @SerializedName("menu")
    @Expose
    private List<MenuItem> menu;
    @SerializedName("sections")
    @Expose
    private List<SectionsItem> sections;
    @SerializedName("categories")
    @Expose
    private List<CategoriesItem> categories;
    @SerializedName("livetv")
    @Expose
    private List<LivetvItem> livetv;
    /**
     * Prefix and suffix arrive as separate strings; either is null if its key is missing, and Gson
     * does not check what they contain.
     */
    @SerializedName("posts_api_prefix")
    @Expose
    private String postsApiPrefix;
    @SerializedName("posts_api_suffix")
    @Expose
    private String postsApiSuffix;
    /**
     * Both page key names come from the JSON as strings rather than being fixed in code, so each
     * is null if absent.
     */
    @SerializedName("page_index_key")
    @Expose
    private String pageIndexKey;
    @SerializedName("page_size_key")
    @Expose
    private String pageSizeKey;
    /**
     * Primitive int, unlike the boxed fields: a missing key or a JSON null leaves it at 0, so a
     * caller cannot tell an absent size from an explicit 0.
     */
    @SerializedName("per_page_size")
    @Expose
    private int perPageSize;
    @SerializedName("breaking_news")
    @Expose
    private String breakingNews;
    @SerializedName("search_api")
    @Expose
    private String searchApiUrl;
    @SerializedName("privacy_policy")
    @Expose
    private String privacyPolicy;
    @SerializedName("video_api")
    @Expose
    private String videoApi;
    /**
     * Each ad switch comes with a separate id key; Gson fills them independently, so a switch may
     * be true while its id is null, and a null switch unboxed in a condition throws.
     */
    @SerializedName("bottom_banner_ad")
    @Expose
    private Boolean bottomBannerAd;
    @SerializedName("admob_bottom_banner_ad_id")
    @Expose
    private String admobBottomBannerAdId;
    @SerializedName("interstitial_banner_ad")
    @Expose
    private Boolean interstitialBannerAd;
    @SerializedName("admob_interstitial_ad_id")
    @Expose
    private String admobInterstitialAdId;
    @SerializedName("appexit_interstitial_ad")
    @Expose
    private Boolean appExitInterstitialAd;
    @SerializedName("admob_appexit_interstitial_ad_id")
    @Expose
    private String admobAppExitInterstitialAdId;
    @SerializedName("native_ad")
    @Expose
    private Boolean nativeAd;
    @SerializedName("admob_native_ad_id")
    @Expose
    private String admobNativeAdId;
    @SerializedName("rectangle_banner_ad")
    @Expose
    private Boolean rectangleBannerAd;
    @SerializedName("admob_rectangle_banner_ad_id")
    @Expose
    private String admobRectangleBannerAdId;
    /**
     * An Integer count, while story_page_ad_interval below is text; Gson accepts a number or a
     * numeric string here, but a non-numeric value makes it fail the whole parse.
     */
    @SerializedName("native_ad_interval")
    @Expose
    private Integer nativeAdInterval;
    /**
     * Stored as a String under key story_page_ad_interval, though the accessors say
     * StoryPageIdInterval; Gson accepts any JSON string or number here, and callers must parse it
     * themselves.
     */
    @SerializedName("story_page_ad_interval")
    @Expose
    private String storyPageIdInterval;
    @SerializedName("mintegral_app_id")
    @Expose
    private String mintegralAppId;
    @SerializedName("mintegral_app_key")
    @Expose
    private String mintegralAppKey;
    /**
     * The app wall switch has two unit id strings below it, each filled or left null on its own.
     */
    @SerializedName("app_wall")
    @Expose
    private Boolean appWall;
    @SerializedName("app_wall_adunit_id")
    @Expose
    private String appWallAdunitId;
    @SerializedName("app_wall_sub_adunit_id")
    @Expose
    private String appWallSubAdunitId;
    /**
     * Stored exactly as received; this class does no substitution or validation on it.
     */
    @SerializedName("notification_vod_url_template")
    @Expose
    private String notificationVodUrlTemplate;



    /**
     * Returns null when app_version was absent, so check for null before comparing.
     */
    public Integer getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Returns the list Gson built, not a copy, so a caller that changes it changes it for every
     * holder of this Response.
     */
    public List<MenuItem> getMenus() {
        return menu;
    }

    /**
     * Keeps the given reference without copying it, so later changes to that list show through
     * getMenus.
     */
    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public List<SectionsItem> getSections() {
        return sections;
    }

    public void setSections(List<SectionsItem> sections) {
        this.sections = sections;
    }

    public List<CategoriesItem> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesItem> categories) {
        this.categories = categories;
    }

    public List<LivetvItem> getLivetv() {
        return livetv;
    }

    public void setLivetv(List<LivetvItem> livetv) {
        this.livetv = livetv;
    }

    public String getPostsApiPrefix() {
        return postsApiPrefix;
    }

    public void setPostsApiPrefix(String postsApiPrefix) {
        this.postsApiPrefix = postsApiPrefix;
    }

    public String getPostsApiSuffix() {
        return postsApiSuffix;
    }

    public void setPostsApiSuffix(String postsApiSuffix) {
        this.postsApiSuffix = postsApiSuffix;
    }

    public String getPageIndexKey() {
        return pageIndexKey;
    }

    public void setPageIndexKey(String pageIndexKey) {
        this.pageIndexKey = pageIndexKey;
    }

    public String getPageSizeKey() {
        return pageSizeKey;
    }

    public void setPageSizeKey(String pageSizeKey) {
        this.pageSizeKey = pageSizeKey;
    }

    public int getPerPageSize() {
        return perPageSize;
    }

    public void setPerPageSize(int perPageSize) {
        this.perPageSize = perPageSize;
    }

    public String getBreakingNews() {
        return breakingNews;
    }

    public void setBreakingNews(String breakingNews) {
        this.breakingNews = breakingNews;
    }

    public String getSearchApiUrl() {
        return searchApiUrl;
    }

    public void setSearchApiUrl(String searchApiUrl) {
        this.searchApiUrl = searchApiUrl;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getVideoApi() {
        return videoApi;
    }

    public void setVideoApi(String videoApi) {
        this.videoApi = videoApi;
    }

    public Boolean getBottomBannerAd() {
        return bottomBannerAd;
    }

    public void setBottomBannerAd(Boolean bottomBannerAd) {
        this.bottomBannerAd = bottomBannerAd;
    }

    public String getAdmobBottomBannerAdId() {
        return admobBottomBannerAdId;
    }

    public void setAdmobBottomBannerAdId(String admobBottomBannerAdId) {
        this.admobBottomBannerAdId = admobBottomBannerAdId;
    }

    public Boolean getInterstitialBannerAd() {
        return interstitialBannerAd;
    }

    public void setInterstitialBannerAd(Boolean interstitialBannerAd) {
        this.interstitialBannerAd = interstitialBannerAd;
    }

    public String getAdmobInterstitialAdId() {
        return admobInterstitialAdId;
    }

    public void setAdmobInterstitialAdId(String admobInterstitialAdId) {
        this.admobInterstitialAdId = admobInterstitialAdId;
    }

    public Boolean getAppExitInterstitialAd() {
        return appExitInterstitialAd;
    }

    public void setAppExitInterstitialAd(Boolean appExitInterstitialAd) {
        this.appExitInterstitialAd = appExitInterstitialAd;
    }

    public String getAdmobAppExitInterstitialAdId() {
        return admobAppExitInterstitialAdId;
    }

    public void setAdmobAppExitInterstitialAdId(String admobAppExitInterstitialAdId) {
        this.admobAppExitInterstitialAdId = admobAppExitInterstitialAdId;
    }

    public Boolean getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getAdmobNativeAdId() {
        return admobNativeAdId;
    }

    public void setAdmobNativeAdId(String admobNativeAdId) {
        this.admobNativeAdId = admobNativeAdId;
    }

    public Boolean getRectangleBannerAd() {
        return rectangleBannerAd;
    }

    public void setRectangleBannerAd(Boolean rectangleBannerAd) {
        this.rectangleBannerAd = rectangleBannerAd;
    }

    public String getAdmobRectangleBannerAdId() {
        return admobRectangleBannerAdId;
    }

    public void setAdmobRectangleBannerAdId(String admobRectangleBannerAdId) {
        this.admobRectangleBannerAdId = admobRectangleBannerAdId;
    }


    public Integer getNativeAdInterval() {
        return nativeAdInterval;
    }

    public void setNativeAdInterval(Integer nativeAdInterval) {
        this.nativeAdInterval = nativeAdInterval;
    }

    public String getStoryPageIdInterval() {
        return storyPageIdInterval;
    }

    public void setStoryPageIdInterval(String storyPageIdInterval) {
        this.storyPageIdInterval = storyPageIdInterval;
    }


    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public void setMintegralAppId(String mintegralAppId) {
        this.mintegralAppId = mintegralAppId;
    }

    public String getMintegralAppKey() {
        return mintegralAppKey;
    }

    public void setMintegralAppKey(String mintegralAppKey) {
        this.mintegralAppKey = mintegralAppKey;
    }

    public Boolean getAppWall() {
        return appWall;
    }

    public void setAppWall(Boolean appWall) {
        this.appWall = appWall;
    }

    public String getAppWallAdunitId() {
        return appWallAdunitId;
    }

    public void setAppWallAdunitId(String appWallAdunitId) {
        this.appWallAdunitId = appWallAdunitId;
    }

    public String getAppWallSubAdunitId() {
        return appWallSubAdunitId;
    }

    public void setAppWallSubAdunitId(String appWallSubAdunitId) {
        this.appWallSubAdunitId = appWallSubAdunitId;
    }

    /**
     * Returns null when notification_vod_url_template was absent from the JSON.
     */
    public String getNotificationVodUrlTemplate() {
        return notificationVodUrlTemplate;
    }

    public void setNotificationVodUrlTemplate(String notificationVodUrlTemplate) {
        this.notificationVodUrlTemplate = notificationVodUrlTemplate;
    }


}
