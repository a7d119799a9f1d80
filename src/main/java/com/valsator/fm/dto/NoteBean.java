/*
 * Holds a title and content pair; implementing Serializable lets it travel in an Intent or Bundle,
 * and both strings are null until set.
 */
package com.valsator.fm.dto;

import java.io.Serializable;

/**
 * A titled text block.
 */
public class NoteBean implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
