/*
 * Read-only ad entry with a file route, a title and a target url, all kept as strings.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class AdBean implements Serializable {
    private String fileRoute;
    private String title;
    private String url;

    public String getFileRoute() {
        return fileRoute;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
