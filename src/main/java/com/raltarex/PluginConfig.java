package com.raltarex;

/**
 * A downloadable plugin of the apps screen: &lt;plugin id name main_name package_name version
 * description download_url icon_url district app_type expire_date sort_num&gt;.
 */
public final class PluginConfig {

    private String id;
    private String name;
    private String mainName;
    private String packageName;
    private String version;
    private String description;
    private String downloadUrl;
    private String iconUrl;
    private String district;
    private String appType;
    private long expireDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /** Time in ms after which the plugin is no longer shown. */
    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    // Read by PluginManager, PluginLoadThread and the apps screen (AppScreenHandler, AppItemClickListener).
    /** What the app asks PluginManager to load, which finds the plugin by getName(). */
    public String getId() {
        return name;
    }

    /** What PluginLoadThread reports once loaded, getName(), to be matched by the apps screen. */
    public String getAppId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    /** The main class, in getPackageName(). */
    public String getClassName() {
        return mainName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    /** Where the plugin's file is downloaded from. */
    public String getUrl() {
        return downloadUrl;
    }

    /** "1": a plugin loaded into the app; "2": a page opened at getUrl(). */
    public String getType() {
        return appType;
    }
}
