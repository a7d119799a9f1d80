package com.valsator.fm.bean;

import java.util.Set;

/**
 * Apps installed through TT ads on the day of time; stored as JSON by AdInstalledManager.
 */
public class TTAdInstalledRecord {

    private long time;
    private Set<String> ttApps;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Set<String> getTtApps() {
        return ttApps;
    }

    public void setTtApps(Set<String> ttApps) {
        this.ttApps = ttApps;
    }
}
