package com.zalronor.app.bean;

import com.raltarex.PluginConfig;

/**
 * One entry of the apps screen: a partner web app or a plugin, with its sort number.
 */
public final class ListItemTag {

    private int sortNum;
    private boolean selected;
    private boolean plugin;
    private CooperativeInfo cooperativeInfo;
    private PluginConfig pluginConfig;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPlugin(boolean plugin) {
        this.plugin = plugin;
    }

    public void setCooperativeInfo(CooperativeInfo cooperativeInfo) {
        this.cooperativeInfo = cooperativeInfo;
    }

    public CooperativeInfo getCooperativeInfo() {
        return cooperativeInfo;
    }

    public void setPluginConfig(PluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    // Read by the apps screen (AppItemClickListener).
    public boolean isPlugin() {
        return plugin;
    }

    public PluginConfig getPlugin() {
        return pluginConfig;
    }

    /** The web app of an item that is no plugin: the server's partner or commonly used app. */
    public CooperativeInfo getWebApp() {
        return cooperativeInfo;
    }
}
