/*
 * Shows the user's own contribution page in a ModContributeStyle1MineFragment built from the
 * launching intent's "extra" bundle, and replaces that fragment whenever a new intent arrives.
 * Swipe callbacks go to the current fragment, the back key and toHome both call goBack, and
 * rightClick does nothing.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modcontributestyle1.R;

/**
 * 跳转页面为自己的个人主页
 */
public class ModContributeStyle1MineActivity extends BaseActivity implements HomeEvent{
	
	private BaseSimpleFragment mFragment;	
	
	
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.contribute2_userpage_layout);	
		getModuleDate();		
	}
	
	/**
	 * A new intent replaces the first one, so getModuleDate reads its arguments; gotoChild shows them
	 * in a fresh fragment.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);		
		setIntent(intent);
		getModuleDate();
	}
	
	private void getModuleDate(){
		// A missing "extra" bundle makes gotoChild skip the fragment swap.
		bundle = getIntent().getBundleExtra("extra");		
		gotoChild(bundle);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			goBack();
		}
		// The back key is reported as unhandled, even after goBack has run.
		return false;
	}
	
	@Override
	public void left2Right() {
		if (mFragment != null) {
			mFragment.left2Right();
		}
	}

	@Override
	public void right2Left() {
		if (mFragment != null) {
			mFragment.right2Left();
		}
	}
	
	@Override
	public void toHome() {
		goBack();
	}

	@Override
	public void gotoChild(Bundle bundle) {
		if (bundle != null) {
			// A fragment that is already added cannot take new arguments, so a fresh one replaces it.
			if (mFragment == null || mFragment.isAdded()) {
				mFragment = new ModContributeStyle1MineFragment();
			}
			mFragment.setArguments(bundle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.page_content_layout, mFragment);
			// Allowing state loss means a replacement from onNewIntent after onSaveInstanceState
			// does not throw.
			ft.commitAllowingStateLoss();
		}
	}	

	@Override
	public void rightClick() {	}
	@Override
	public boolean isMenuOpen() {return false;}
}
