/*
 * Feeds a two-column RecyclerView with V6Item rooms: each cell shows the room picture, a user name
 * with the six_room_name_filter text removed, and a count, and tapping a cell asks V6Coop to enter
 * that room by its rid. The backing list grows through addData. The first call after construction
 * or after clearResult adopts the caller's list itself, and later calls append to it. Callers must
 * call notifyDataSetChanged themselves after addData or clearResult.
 */
package com.kk.xx.v6;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.coop.V6Coop;

import com.kk.xx.player.R;

import java.util.ArrayList;

public class FinalAdapter extends RecyclerView.Adapter<FinalAdapter.MyViewHolder>{

	private ArrayList<V6Item> mData = new ArrayList<V6Item>();
	private Activity mContext = null;
	/**
	 * False until the first addData after construction or clearResult; it decides whether addData
	 * replaces the list reference or appends to it.
	 */
	private boolean hasInit = false;
	
	public FinalAdapter(Activity context) {
		mContext = context;
	}
	
	public static class MyViewHolder extends RecyclerView.ViewHolder {

		public View view = null;
		public NetImageView icon;
		public TextView name;
		public TextView count;
		public TextView state;

		public MyViewHolder(View v) {
			super(v);
			this.view = v;
			icon = v.findViewById(R.id.pic);
			name = v.findViewById(R.id.name);
			count = v.findViewById(R.id.count);
		}
	}

	

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.v6_grid_item, parent, false);
        
        // Half the parent's measured width sizes each of the two grid columns, and the picture
        // gets the same minimum size as the cell. For example, a 720-pixel parent gives width 360,
        // so the minimum width is 355 and the minimum height is 360.
        int width = parent.getMeasuredWidth()/2;
        v.setMinimumWidth(width - 5);
        v.setMinimumHeight(width);
        v.findViewById(R.id.pic).setMinimumHeight(width);
        v.findViewById(R.id.pic).setMinimumWidth(width - 5);
        
        return new MyViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(MyViewHolder holder,final int position) {

		holder.icon.loadImage(mData.get(position).getPospic());
		
		// Every occurrence of the filter string is removed from the user name before it is shown.
		String name = mData.get(position).getUsername();
		if(name.contains(mContext.getString(R.string.six_room_name_filter))) {	
			String tmp = name.replace(mContext.getString(R.string.six_room_name_filter),"");
			if(tmp != null) {
				name = tmp;
			}					
		}

		holder.name.setText(name);
		holder.count.setText(mContext.getString(R.string.count) + mData.get(position).getCount());
		// The click handler captures the bound position, so it enters whichever room sits at that
		// index in mData when the click happens.
		holder.view.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				V6Coop.getInstance().inRoomWithV6Login(mContext, mData.get(position).getRid(), "", false);
			}
		});
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	
    public int sendposition(int position){
		return position;
	}
	
	/**
	 * When hasInit is false, the passed list becomes the backing list by reference, with no copy
	 * made. Later calls add to that same object until clearResult resets the flag.
	 */
	public void addData(ArrayList<V6Item> dataList) {
		if(!hasInit) {
			mData = dataList;	
			hasInit = true;
		}else{
			mData.addAll(dataList);
		}
	}
	

	
	/**
	 * Clearing before resetting the flag means the next addData starts from an empty grid and
	 * takes its argument as the new list.
	 */
	public void clearResult() {
		mData.clear();
		setInit();
	}
	
	public void setInit() {
		hasInit = false;
	}

	
	
}
