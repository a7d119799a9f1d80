/*
 * Holds an invite summary: the invite count, received and pending reward totals as ints, a success
 * flag and the per-friend records under result. Each record carries three numbered reward amounts
 * with status strings, the linking ids and the friend's name, head image and creation time. It has
 * only getters and setters, and unset numbers read as 0.
 */
package com.valsator.fm.dto;

import java.io.Serializable;
import java.util.List;

public class InviteFriendsList implements Serializable {

    private int invite_count;
    /**
     * Unlike InvestDetailV2, both reward totals here are ints, so they can be summed or compared
     * without parsing.
     */
    private int received_reward;
    private int pending_reward;
    private boolean success;
    /**
     * The friend list is named result here but friends in InvestDetailV2, so code that handles
     * both must call different getters.
     */
    private List<ResultBean> result;

    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public int getReceived_reward() {
        return received_reward;
    }

    public void setReceived_reward(int received_reward) {
        this.received_reward = received_reward;
    }

    public int getPending_reward() {
        return pending_reward;
    }

    public void setPending_reward(int pending_reward) {
        this.pending_reward = pending_reward;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Mirrors InvestDetailV2.ResultBean field for field but is its own type; a change to one
     * record shape is not carried over to the other.
     */
    public static class ResultBean {

        private int id;
        /**
         * parent_id and child_id are independent ints; nothing here checks either against id.
         */
        private int parent_id;
        private int child_id;
        /**
         * Each of the three reward_N amounts has its own reward_status_N string; the class never
         * keeps them in step.
         */
        private int reward_1;
        private String reward_status_1;
        private int reward_2;
        private String reward_status_2;
        private int reward_3;
        private String reward_status_3;
        /**
         * A long, so it can hold values beyond the int range used by the ids.
         */
        private long creat_time;
        private String m_name;
        private String m_headimg;
        /**
         * Per-record int, separate from the outer received_reward total, which the class never
         * recomputes from these.
         */
        private int received_reward;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getChild_id() {
            return child_id;
        }

        public void setChild_id(int child_id) {
            this.child_id = child_id;
        }

        public int getReward_1() {
            return reward_1;
        }

        public void setReward_1(int reward_1) {
            this.reward_1 = reward_1;
        }

        public String getReward_status_1() {
            return reward_status_1;
        }

        public void setReward_status_1(String reward_status_1) {
            this.reward_status_1 = reward_status_1;
        }

        public int getReward_2() {
            return reward_2;
        }

        public void setReward_2(int reward_2) {
            this.reward_2 = reward_2;
        }

        public String getReward_status_2() {
            return reward_status_2;
        }

        public void setReward_status_2(String reward_status_2) {
            this.reward_status_2 = reward_status_2;
        }

        public int getReward_3() {
            return reward_3;
        }

        public void setReward_3(int reward_3) {
            this.reward_3 = reward_3;
        }

        public String getReward_status_3() {
            return reward_status_3;
        }

        public void setReward_status_3(String reward_status_3) {
            this.reward_status_3 = reward_status_3;
        }

        public long getCreat_time() {
            return creat_time;
        }

        public void setCreat_time(long creat_time) {
            this.creat_time = creat_time;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }

        public String getM_headimg() {
            return m_headimg;
        }

        public void setM_headimg(String m_headimg) {
            this.m_headimg = m_headimg;
        }

        public int getReceived_reward() {
            return received_reward;
        }

        public void setReceived_reward(int received_reward) {
            this.received_reward = received_reward;
        }
    }
}
