/*
 * Read-only holder: the private fields have no setter or constructor, so callers can only read
 * them.
 */
package com.evvolin.model;

/**
 * One live channel as the player configuration lists it: its name and its stream URL.
 */
public class ConfigModel {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
