/*
 * Holds one task: its id, type name, rule name, an is_type flag kept as text, and a nested
 * CreditDetail for the points the task gives. CreditDetail is a static nested class, so it can be
 * created and filled on its own with no outer MyMisssionBean instance.
 */
package com.zenbefen.android.factory.bean;

/**
 * One task of the "my missions" list, read by JsonUtil.getJsonList (fastjson fills it through the
 * setters).
 */
public class MyMisssionBean {
    private String id;
    private String type_name;
    private String rules_name;
    /**
     * is_type is compared as a string, and it may be null if it was never set.
     */
    private String is_type;
    /**
     * credit_detail stays null until setCredit_detail is called, so code that reads credit_num or
     * credit_name through it must check it first.
     */
    private CreditDetail credit_detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getRules_name() {
        return rules_name;
    }

    public void setRules_name(String rules_name) {
        this.rules_name = rules_name;
    }

    public String getIs_type() {
        return is_type;
    }

    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }

    /**
     * Returns the same CreditDetail object that is stored here, so edits made through it change
     * this task.
     */
    public CreditDetail getCredit_detail() {
        return credit_detail;
    }

    public void setCredit_detail(CreditDetail credit_detail) {
        this.credit_detail = credit_detail;
    }

    /**
     * The points a task gives: how many and the name of the points.
     */
    public static class CreditDetail {
        /**
         * credit_num is text, so any arithmetic on it needs parsing, and credit_name is its label.
         */
        private String credit_num;
        private String credit_name;

        public String getCredit_num() {
            return credit_num;
        }

        public void setCredit_num(String credit_num) {
            this.credit_num = credit_num;
        }

        public String getCredit_name() {
            return credit_name;
        }

        public void setCredit_name(String credit_name) {
            this.credit_name = credit_name;
        }
    }
}
