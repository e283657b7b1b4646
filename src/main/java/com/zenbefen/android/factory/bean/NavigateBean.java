/*
 * Describes a navigation bar as three lists of MenuBean buttons for the left, centre and right.
 * Each button carries a name, mark, link and icon as text. The lists are stored and returned by
 * reference and stay null until set, so callers must check them before iterating.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 导航栏Model
 */
public class NavigateBean {

    /**
     * 导航栏左侧按钮集合
     */
    private List<MenuBean> left;
    /**
     * 导航栏居中按钮集合
     */
    private List<MenuBean> center;
    /**
     * 导航栏右侧按钮集合
     */
    private List<MenuBean> right;

    /**
     * Returns the stored list itself, so changes made through it affect this bar; the result is
     * null if setLeft was never called.
     */
    public List<MenuBean> getLeft() {
        return left;
    }

    public void setLeft(List<MenuBean> left) {
        this.left = left;
    }

    public List<MenuBean> getCenter() {
        return center;
    }

    public void setCenter(List<MenuBean> center) {
        this.center = center;
    }

    public List<MenuBean> getRight() {
        return right;
    }

    public void setRight(List<MenuBean> right) {
        this.right = right;
    }

    /**
     * 导航栏按钮，左/中/右
     */
    public static class MenuBean {

        /**
         * 按钮名称
         */
        private String button_name;
        /**
         * The mark and link are plain text with no format check, and either may be null.
         */
        private String button_mark;
        private String button_link;
        /**
         * 导航按钮对应的图标
         */
        private String button_icon;

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public String getButton_mark() {
            return button_mark;
        }

        public void setButton_mark(String button_mark) {
            this.button_mark = button_mark;
        }

        public String getButton_link() {
            return button_link;
        }

        public void setButton_link(String button_link) {
            this.button_link = button_link;
        }

        public String getButton_icon() {
            return button_icon;
        }

        public void setButton_icon(String button_icon) {
            this.button_icon = button_icon;
        }
    }
}
