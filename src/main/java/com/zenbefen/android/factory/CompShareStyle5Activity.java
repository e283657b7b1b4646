/*
 * Configures a five-column share sheet whose bottom row can hold collect and font functions,
 * chosen by showOtherMenu. The inherited init hooks fill the icon map, size the grid and build
 * mFuncPlats. The function callback installed here turns a font tap into launching
 * CompShareStyle5ChooseFontActivity with the current sign, then closes the sheet.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;

public class CompShareStyle5Activity extends CompShareBaseActivity {

	/**
	 * Divider above the function row. It is hidden when showOtherMenu matches none of the known
	 * values, which also leaves the function list empty.
	 */
	private View mShareLine;

	@Override
	protected void initView() {
		super.initView();
		mShareLine = findViewById(R.id.share_center_line);
	}

	@Override
	protected int getResLayoutId() {
		return R.layout.share_style5_layout;
	}

	@Override
	protected void initIconSize() {
		super.initIconSize();

		// Only a column count of exactly "5" changes the inherited sizes. Items then get a fifth
		// of the screen width with no padding, and icons get a fifth of the width less toDip(24);
		// for example, a width of 1080 gives items 216 wide.
		if(TextUtils.equals("5", share_column_num)) {
			itemPadding = 0;
			itemWidth = Variable.WIDTH / 5;
			iconWidth = ShareVariable.WIDTH / 5 - ShareCommonUtil.toDip(24);
		}
	}

	@Override
	protected void initIconResMap() {
		iconResMap.put(SharePlatform.SHARE_PICTURE , R.drawable.share_common_picture);
		iconResMap.put(SharePlatform.SHARE_SINA , R.drawable.sharestyle5_weibo);
		iconResMap.put(SharePlatform.SHARE_MESSAGE , R.drawable.share_common_message);
		iconResMap.put(SharePlatform.SHARE_EMAIL , R.drawable.share_common_mail);
		iconResMap.put(SharePlatform.SHARE_QQ , R.drawable.sharestyle5_qq_friend);
		iconResMap.put(SharePlatform.SHARE_QQZONE , R.drawable.share_common_qzone);
		iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.sharestyle5_wechat_friend);
		iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.sharestyle5_wechat_circle);
		iconResMap.put(SharePlatform.SHARE_FACEBOOK , R.drawable.share_common_facebook);
		iconResMap.put(SharePlatform.SHARE_DINGTALK , R.drawable.share_common_dingtalk);

		// Function icons share the map with platform icons, so initFuncPlats can later replace the
		// collection entry when the item is already collected.
		iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize_02);
		iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.sharestyle5_collection);
	}

	@Override
	protected void initFuncPlats() {
		super.initFuncPlats();

		// A fresh list replaces the reference, so the function row holds only what the branches
		// below add.
		mFuncPlats = new ArrayList<>();
		// "0" shows collect then font, "1" shows collect only and "2" shows font only.
		// TextUtils.equals accepts null, so null or any other value falls through to the last
		// branch.
		if (TextUtils.equals("0", showOtherMenu)) {
			ShareCollection collection = new ShareCollection(mActivity, id_2);
			// An item whose collectState is "1" is shown as cancel-collection, with its own label
			// and icon replacing the default collection icon.
			if ("1".equals(collectState)) {
				collection.setPlatName(getString(R.string.share_function_cancel_collection));
				iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
			}
			mFuncPlats.add(collection);

			mFuncPlats.add(new Font(mActivity));
		} else if (TextUtils.equals("1", showOtherMenu)) {
			ShareCollection collection = new ShareCollection(mActivity, id_2);
			if ("1".equals(collectState)) {
				collection.setPlatName(getString(R.string.share_function_cancel_collection));
				iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
			}
			mFuncPlats.add(collection);
		} else if (TextUtils.equals("2", showOtherMenu)) {
			mFuncPlats.add(new Font(mActivity));
		}else{
			ShareCommonUtil.setVisibility(mShareLine,View.GONE);
		}

		// The night-mode and collect callbacks do nothing here; only the font callback acts.
		mFuncListener = new CompShareFuncView.IShareFuncCallBack() {
			@Override
			public void nightModeNext(boolean _isNightMode) {}

			@Override
			public void collectNext(boolean _isCollection) {}

			@Override
			public void fontNext(IShare _iShare) {
				// The chooser class is loaded by name, and the sign travels inside a nested Bundle
				// under "extra". finish() then closes this sheet, so only the chooser stays on
				// screen.
				Class<? extends Activity> mClass = (Class<? extends Activity>) ReflectUtil.getClass("com.zenbefen.android.factory.CompShareStyle5ChooseFontActivity");
				Intent intent = new Intent(mActivity, mClass);
				Bundle itentBun = new Bundle();
				itentBun.putString("sign", sign);
				intent.putExtra("extra", itentBun);
				mActivity.startActivity(intent);
				finish();
			}
		};
	}

}
