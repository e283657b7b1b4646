package com.zenbefen.android.factory.constants;

/**
 * 当前列表切换的效果
 */
public enum TransitionEnum { 
        /**
         * Code that switches on the constant names or ordinals depends on this order, so add new
         * values at the end.
         */
        NONE,//无动画
        ACROSS,//叠放，覆盖动画
        PUSH_LEFT//向左推入
}
