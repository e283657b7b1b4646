package com.zenbefen.android.factory;

/**
 * 我的投稿：the signed-in member's own contributions, listed the way the micro-video page lists a
 * member's ones (a sign-in prompt while no one is signed in); only the title differs.
 */
public class ModContributeStyle1MineFragment extends ModContributeStyle1MicroVideoFragment {

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("我的投稿");
    }
}
