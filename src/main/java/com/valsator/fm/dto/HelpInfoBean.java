/*
 * Response envelope with a success flag, an error code and failure text around a HelpInfoInner
 * result. That inner object holds a list of NoteBean plus one separate NoteBean note. A caller
 * checks isSuccess and then reads getResult().getResult() for the list.
 */
package com.valsator.fm.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpInfoBean implements Serializable {

    private HelpInfoInner result;
    /**
     * A primitive boolean, so it reads false until setSuccess(true) is called.
     */
    private boolean success;
    /**
     * A String here, while VideoCommentDetail keeps its errorCode as an int.
     */
    private String errorCode;
    private String failDesc;

    public HelpInfoInner getResult() {
        return result;
    }

    public void setResult(HelpInfoInner result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    /**
     * Its list field is also named result, so the notes sit two getResult() calls deep, and either
     * level may be null if never set.
     */
    public static class HelpInfoInner implements Serializable {

        private ArrayList<NoteBean> result;
        private NoteBean note;

        public ArrayList<NoteBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<NoteBean> result) {
            this.result = result;
        }

        public NoteBean getNote() {
            return note;
        }

        public void setNote(NoteBean note) {
            this.note = note;
        }

    }
}
