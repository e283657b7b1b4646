/*
 * Shows a list of SpotTypeBean channels in a RecyclerView and marks one row as selected.
 * appendData swaps in a new list and refreshes the rows, and setSeleted moves the mark to the row
 * whose id matches. Tapping a row moves the mark, posts the tapped bean through EventUtil under
 * this adapter's sign, and redraws every row. The mark is a static index, so every instance of
 * this adapter shares it, and it stays set when the list is replaced.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;

public class ModSpotPusherTypeAdapter extends RecyclerView.Adapter<ModSpotPusherTypeAdapter.ViewHolder>{
	
	private Context mContext;

	private LayoutInflater mInflater;
	
	private ArrayList<SpotTypeBean> list;
	
	
	private String sign;
	
	
    static class ViewHolder  extends RecyclerView .ViewHolder{
    	public LinearLayout channelItem;
    	public ImageView channelItemSign;
    	public TextView channelItemTv;

        public ViewHolder(View view) {
            super(view);
            channelItem = (LinearLayout)view.findViewById(R.id.item_spot_pusher_type_channel_item);
            channelItemSign = (ImageView)view.findViewById(R.id.item_spot_pusher_type_channel_item_sign);
            channelItemTv = (TextView)view.findViewById(R.id.item_spot_pusher_type_channel_item_tv);
        }
    }
    
	
	
	public ModSpotPusherTypeAdapter(Context context,String sign){
		this.mContext = context;
		this.sign = sign;
		mInflater = LayoutInflater.from(context);
	}
	
	
	public void clearData(){
		if(list!=null && list.size()>0){
			list.clear();
		}
	}
	
	/**
	 * Replaces the held list with the given one instead of adding to it. A null or empty argument
	 * is ignored, so the old list and its rows stay.
	 */
	public void appendData(ArrayList<SpotTypeBean> list){
		if(list!=null && list.size()>0){
			this.list = list;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Static, so one index serves all instances of the adapter. Each row compares its own position
	 * to it on bind to decide whether its sign is selected.
	 */
	private static int selectedItem = 0;
	
	/**
	 * When ids are duplicated the last match wins, because the loop does not stop early. No
	 * refresh is triggered here, so the mark only shows on the next bind.
	 */
	public void setSeleted(String spot_type_channel_id){
		if(list != null && list.size()>0 && !Util.isEmpty(spot_type_channel_id)){
			for (int i = 0; i < list.size(); i++) {
				if(TextUtils.equals(spot_type_channel_id,list.get(i).getId())){
					selectedItem = i;
				}
			}
		}
	}
	
	public ArrayList<SpotTypeBean> getList(){
		return this.list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.mod_spot_pusher_type_item, null);
		return new ViewHolder(view);
	}

	
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final SpotTypeBean pusherTypeBean = list.get(position);
		if(!Util.isEmpty(pusherTypeBean.getName())){
			holder.channelItemTv.setText(pusherTypeBean.getName());
		}
		if(selectedItem == position){
			holder.channelItemSign.setSelected(true);
		}else{
			holder.channelItemSign.setSelected(false);
		}
		holder.channelItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. notifyDataSetChanged below rebinds
				// every row, so both the old mark and the new mark update.
				selectedItem = position;
				if(pusherTypeBean!=null){
					EventUtil.getInstance().post(sign, "ModSpotCreatePusherType", pusherTypeBean);
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return (list == null) ? 0 : list.size();
	}
	
}
