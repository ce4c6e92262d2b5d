package com.jaldatra.fitbutler.app.cms;

/**
 * A news item or a restaurant.
 */
public class CMSDataModel {
    public String title;
    public String content;
}
