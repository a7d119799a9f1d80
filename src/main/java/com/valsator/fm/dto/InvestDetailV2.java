/*
 * Holds an invite-reward summary: a success flag, the invite count, received and pending reward
 * totals as strings, and a list of per-friend records. It also carries three loosely named extras,
 * values, result and value, that no code here links to the other fields. Each friend record pairs
 * three numbered reward amounts with a status string apiece, plus the friend's name, head image
 * and creation time. Everything is plain getters and setters with no derived values.
 */
package com.valsator.fm.dto;

import java.io.Serializable;
import java.util.List;

public class InvestDetailV2 implements Serializable {
    private boolean success;

    /**
     * Defaults to 0; the class never compares it with the size of friends.
     */
    private int invite_count;
    /**
     * Kept as a String here and in pending_reward, whereas InviteFriendsList holds the same totals
     * as int, so values cannot be copied between the two without conversion.
     */
    private String received_reward;
    private String pending_reward;

    /**
     * Friend records use this class's own nested ResultBean, not the same-shaped one in
     * InviteFriendsList.
     */
    private List<ResultBean> friends;

    /**
     * Three separate fields with near-identical names: one String, a List of Integer and a List of
     * String; setting one never touches the others.
     */
    private String values;
    private List<Integer> result;
    private List<String> value;

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * Accessor names keep the underscores of their fields, so renaming a field also means updating
     * its getter and setter names wherever they are called.
     */
    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public String getReceived_reward() {
        return received_reward;
    }

    public void setReceived_reward(String received_reward) {
        this.received_reward = received_reward;
    }

    public String getPending_reward() {
        return pending_reward;
    }

    public void setPending_reward(String pending_reward) {
        this.pending_reward = pending_reward;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Integer> getResult() {
        return result;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public List<ResultBean> getFriends() {
        return friends;
    }

    public void setFriends(List<ResultBean> friends) {
        this.friends = friends;
    }

    /**
     * Same fields as InviteFriendsList.ResultBean but a distinct type, so a list of one cannot be
     * assigned to a list of the other.
     */
    public static class ResultBean {

        private int id;
        private int parent_id;
        private int child_id;
        /**
         * Rewards come in three numbered slots, and each int amount reward_N has a matching
         * reward_status_N string.
         */
        private int reward_1;
        private String reward_status_1;
        private int reward_2;
        private String reward_status_2;
        private int reward_3;
        private String reward_status_3;
        /**
         * Held as a long, unlike the int ids above.
         */
        private long creat_time;
        private String m_name;
        private String m_headimg;
        /**
         * An int per record, while the outer received_reward total is a String.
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
