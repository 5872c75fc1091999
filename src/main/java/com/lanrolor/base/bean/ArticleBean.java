/*
 * Article id and title. ArticleListAdapter shows the title and opens the article by both.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
