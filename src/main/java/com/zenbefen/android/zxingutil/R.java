package com.zenbefen.android.zxingutil;

public final class R {
    public R() {
    }
}
