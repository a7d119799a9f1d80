/*
 * Holds a withdrawal-options reply: success and failDesc, plus a nested result listing the
 * amounts, the payout platforms, a note and one text per amount. The amounts stay as strings, so
 * they are shown as sent and any arithmetic must parse them first.
 */
package com.valsator.fm.dto;

import java.util.List;

/**
 * Response of getWithdrawAmount.
 */
public class WithdrawInfo {

    private boolean success;
    private String failDesc;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * result holds the amounts that can be withdrawn, note_contents one text per amount;
     * type holds the platforms ("微信", "支付宝").
     */
    public static class ResultBean {

        private List<String> result;
        private List<String> type;
        private NoteBean note;
        /**
         * note_contents pairs with result by index: the text at index i belongs to the amount at
         * index i, so with amounts ["1", "5"] the second text goes with "5". Nothing here checks
         * that the two lists have the same length.
         */
        private List<String> note_contents;

        public List<String> getResult() {
            return result;
        }

        public void setResult(List<String> result) {
            this.result = result;
        }

        public List<String> getType() {
            return type;
        }

        public void setType(List<String> type) {
            this.type = type;
        }

        public NoteBean getNote() {
            return note;
        }

        public void setNote(NoteBean note) {
            this.note = note;
        }

        public List<String> getNote_contents() {
            return note_contents;
        }

        public void setNote_contents(List<String> note_contents) {
            this.note_contents = note_contents;
        }
    }
}
