package com.valsator.fm.dto;

/**
 * Custom part of a push message. type is "notice" or "video"; id is the video to open.
 */
public class PushInfoBean {

    private String type;
    private String title;
    private String message;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
