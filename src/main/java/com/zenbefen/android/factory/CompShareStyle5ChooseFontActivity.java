/*
 * Screen offering four font sizes as radio buttons. It restores the last choice from FinalDb and,
 * on every change, posts a "news_font_size" event for sign and saves the level under "myFontUrl".
 * The first to fourth buttons map to the values 0, 4, 2 and 3, so the value 1 is never produced.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;

import net.tsz.afinal.db.FinalDb;

public class CompShareStyle5ChooseFontActivity extends HogeActionBarActivity implements RadioGroup.OnCheckedChangeListener {

	protected RadioGroup rg_font;
	protected RadioButton rb_font_01,rb_font_02,rb_font_03,rb_font_04;
	protected FinalDb fdb;
	protected DBDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_comp_style5_choose_font);
		InitActionBar();
		InitView();
	}



	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		fdb = Util.getFinalDb();
		// With no saved row, every button stays unchecked. A stored value other than "0", "2" or
		// "3" (normally "4") selects the second button. Checking a button here also fires
		// onCheckedChanged, which posts the event again and saves the same level again.
		bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myFontUrl");
		if(bean!=null){
			switch (bean.getData()){
				case "0":
					rb_font_01.setChecked(true);
					break;
				case "2":
					rb_font_03.setChecked(true);
					break;
				case "3":
					rb_font_04.setChecked(true);
					break;
				default:
					rb_font_02.setChecked(true);
					break;

			}
		}
	}

	public void InitActionBar(){
		actionBar.setTitle(Util.getString(R.string.share_function_font_2));
	}

	protected void InitView() {
		rg_font = (RadioGroup) findViewById(R.id.rg_font);
		rg_font.setOnCheckedChangeListener(this);
		rb_font_01 = (RadioButton)findViewById(R.id.rb_font_01);
		rb_font_02 = (RadioButton)findViewById(R.id.rb_font_02);
		rb_font_03 = (RadioButton)findViewById(R.id.rb_font_03);
		rb_font_04 = (RadioButton)findViewById(R.id.rb_font_04);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// Starts at 4, so an unmatched id falls back to the second button's level.
		int order = 4;
		if(checkedId==R.id.rb_font_01){
			order = 0;
			Log.i("TAG",order+"");
		}else if(checkedId==R.id.rb_font_02){
			order = 4;
		}else if(checkedId==R.id.rb_font_03){
			order =2;
		}else if(checkedId==R.id.rb_font_04){
			order =3;
		}
		EventUtil.getInstance().post(sign, "news_font_size", order);
		// fdb is assigned in onPostCreate, so saving relies on that method having run before the
		// first check.
		Util.save(fdb,DBDetailBean.class,order+"","myFontUrl");
	}
}
