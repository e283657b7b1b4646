/*
 * Shows user messages in a list backed by the caller's own ArrayList. Each row shows the title,
 * greyed when the message is read, and the send time formatted from seconds. A tap opens the
 * message detail route under sign, then posts a task that records the id as read in fdb and
 * redraws the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.MessageDetailActivity;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.db.FinalDb;

public class MessageAdapter extends DataListAdapter{
	private Context mContext;
	private FinalDb fdb;
	private ArrayList<UserMessageBean> list;
	private String sign;

	public MessageAdapter(Context mContext ,FinalDb fdb,ArrayList<UserMessageBean> list,String sign){
		this.mContext = mContext;
		this.fdb = fdb;
		this.list = list;
		this.sign = sign;
	}
	
	@Override
	public void appendData(ArrayList arrays) {
		// Appends to the same list instance passed to the constructor, so the caller's list grows
		// too.
		list.addAll(arrays);
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null. Rows are read from list directly in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// Inflates and caches the two TextViews in the view's tag only once; recycled views reuse
		// them.
		if(convertView == null){
			holder = new ViewHolder();	
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
			holder.mTitle = (TextView)convertView.findViewById(R.id.message_title);
			holder.mTime = (TextView)convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final UserMessageBean bean = list.get(index);
		// A message counts as read if the bean says so or its id is in the shared
		// Variable.READED_ITEM_IDS. Unread titles are dark grey.
		if(bean.isRead() || Variable.READED_ITEM_IDS.contains(bean.getId())){
			holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
		}else{
			holder.mTitle.setTextColor(0xFF333333);
		}
		if(bean != null){
			holder.mTitle.setText(bean.getTitle());
			String time;
			try {
				// The time is a string of Unix seconds, multiplied by 1000 into milliseconds and
				// formatted in the default time zone. If parsing fails, for example on a
				// non-numeric value, the raw string is shown.
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(bean.getTime()) * 1000));
			} catch (Exception e) {
				time = bean.getTime();
			}
			holder.mTime.setText(time);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle exSerializableBundle = new Bundle();
				exSerializableBundle.putSerializable(MessageDetailActivity.MSGBEAN,bean);
				Go2Util.goTo(mContext, Go2Util.join(sign, "MessageDetail",null), "", "", exSerializableBundle);
				// Defers saving the read record and redrawing until after the navigation call
				// returns. The Handler is bound to the thread handling the click.
				new Handler().post(new Runnable() {
					public void run() {
						ReadedUtil.saveReaded(fdb, "usermessage", bean.getId());
						notifyDataSetChanged();
					}
				});
			}
		});
		
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView mTitle;
		TextView mTime;
	}

}
