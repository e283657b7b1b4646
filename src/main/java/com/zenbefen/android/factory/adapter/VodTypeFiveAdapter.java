/*
 * Fills ListView rows with a VodBean's name, title and icon, plus either its keywords or a
 * formatted update date, reusing inflated views through a ViewHolder stored in the view's tag.
 * Title colour, card margins and card background come from module_data or the global config on
 * every getView call. A tap opens an audio or a video detail screen, depending on the bean's
 * Is_audio flag, routed under module_data's "uniqueid".
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VodTypeFiveAdapter extends DataListAdapter {

	private Context context;
	private Map<String, String> module_data;
	/**
	 * An empty value means the title falls back to the global colour scheme in getView.
	 */
	private String speacialTitleColor;

	/**
	 * Leaves context and module_data null; getView inflates through context and reads module_data,
	 * so rows need the two-argument constructor.
	 */
	public VodTypeFiveAdapter() {

	}

	public VodTypeFiveAdapter(Context context, Map<String, String> module_data) {
		this.context = context;
		this.module_data = module_data;
		speacialTitleColor = ConfigureUtils.getMultiValue(module_data, "attrs/speacialTitleColor", "");
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Only a new row is inflated and searched for views; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.column_list_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.column_item_layout);
			holder.img_picture = (ImageView) convertView.findViewById(R.id.column_item_iv);
			holder.tv_name = (TextView) convertView.findViewById(R.id.column_item_name);
			holder.tv_program = (TextView) convertView.findViewById(R.id.column_item_brief);
			holder.tv_time = (TextView) convertView.findViewById(R.id.column_item_channel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VodBean bean = (VodBean) items.get(position);

		holder.tv_name.setText(bean.getName());
		// Keywords take priority over the update time; if both are empty the field keeps whatever
		// the recycled row last showed.
		if(!TextUtils.isEmpty(bean.getKeywords())){
			holder.tv_time.setText(bean.getKeywords());
		}else if(!TextUtils.isEmpty(bean.getContent_update_time())){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The value is taken as seconds since the epoch and multiplied by 1000 for
				// milliseconds: "86400" becomes 86400000 ms, which is 1970-01-02 in UTC. A
				// non-numeric value is caught and leaves the field unchanged.
				String date_str = formatter.format(new Date(Long.parseLong(bean.getContent_update_time())*1000));
				holder.tv_time.setText(date_str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		try {
			// With no special colour the title uses the global "attrs/colorScheme", default
			// "#000000"; any failure while parsing a colour is caught and leaves the previous
			// colour.
			if (Util.isEmpty(speacialTitleColor)) {
				holder.tv_name.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#000000"));
			} else {
				holder.tv_name.setTextColor(ColorUtil.getColor(speacialTitleColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.tv_program.setText(bean.getTitle());
		holder.img_picture.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(64), Util.toDip(48)));
		String logo_url = bean.getIcon();
		// Only a null icon falls back to the loading_50 placeholder; an empty string still goes to
		// the loader.
		if (logo_url != null) {
			ImageLoaderUtil.loadingImg(context, logo_url, holder.img_picture, Util.toDip(64), Util.toDip(48));
		} else {
			holder.img_picture.setImageResource(ImageLoaderUtil.loading_50);
		}

		int card_horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
		int card_vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));

		// Margins are set only if either spacing is positive and the layout already has params;
		// the bottom margin is always 0, and the values go through Util.parseSize320. The existing
		// params object is changed in place.
		if ((card_horizontal_space > 0 || card_vertical_space > 0) && holder.layout.getLayoutParams() != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
			lp.setMargins(Util.parseSize320(card_horizontal_space), Util.parseSize320(card_vertical_space), Util.parseSize320(card_horizontal_space), 0);
		}

		// The background is set only when "attrs/card_color" is configured and non-empty.
		if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/card_color", ""))) {
			holder.layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", ""));
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Route parameters; Is_audio is passed on exactly as the bean holds it.
				Map<String, String> info = new HashMap<String, String>();

				info.put("id", bean.getId());
				info.put("name", bean.getName());
				info.put("Is_audio", bean.getIs_audio());

				// Only the exact string "1" selects the audio screen; both branches use
				// "go/ModVodStyle4" and pass no bundle.
				if ("1".equals(bean.getIs_audio())) {
					Go2Util.goTo(context, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", info), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle4", ""), null);

				} else {
					Go2Util.goTo(context, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle4Detail1", info), bean.getOutlink(), ConfigureUtils.getMultiValue(module_data, "go/ModVodStyle4", ""), null);

				}
			}
		});

		return convertView;
	}

	static class ViewHolder {
		LinearLayout layout;
		TextView tv_name, tv_program, tv_time;
		ImageView img_picture;
	}

}
