package com.obvivio.bean;

/**
 * A row of the news list: its title and text.
 */
public class NewsBean {

    private String titlt;
    private String content;

    public String getTitlt() {
        return titlt;
    }

    public String getContent() {
        return content;
    }
}
