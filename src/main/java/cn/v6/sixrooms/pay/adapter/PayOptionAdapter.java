/*
 * Fills an AdapterView with payment options. Each row inflates phone_pay_select_item and shows the
 * item's getContent text in tv_content. Rows are recycled through an OptionViewHolder kept as the
 * view tag.
 */
package cn.v6.sixrooms.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.pay.bean.PayInfoInterface;

import java.util.List;

/**
 *<p> 标题：PayOptionAdapter.java</p>
 *<p>× 说明：适配器</p>
 */
public class PayOptionAdapter extends BaseAdapter{
	
	private Context context;
	private List<PayInfoInterface>items;
	
	/**
	 * items arrives as Object and is cast to List<PayInfoInterface>. A non-List throws
	 * ClassCastException here, while wrong element types fail only when getView reads them.
	 */
	public PayOptionAdapter(Context context,Object items) {
		super();
		this.context = context;
		this.items = (List<PayInfoInterface>) items;;
	}

	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so row 2 gets id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder= null;
		
		// A LinearLayout convertView is taken to be a row inflated below, so its tag is read as
		// the holder; anything else is inflated fresh.
		if (convertView != null &&convertView instanceof LinearLayout) {
			 holder= (OptionViewHolder) convertView.getTag();
			
		}else {
			 convertView = View.inflate(context, R.layout.phone_pay_select_item, null);
			 holder= new OptionViewHolder();
			 holder.text= (TextView)convertView.findViewById(R.id.tv_content);
			 convertView.setTag(holder);
		}holder.text.setText(items.get(position).getContent());
		
		return convertView;
	}

}
