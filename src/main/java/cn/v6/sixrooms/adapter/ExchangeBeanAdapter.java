/*
 * Lists exchange offers held as string maps, one row per map, with an image, two grouped amounts
 * and an exchange button. getView reads each row's "c" and "w" values, parses them as integers and
 * formats them into string resources. The button gets an ExchangeClickListener for that row, which
 * hands the raw "w" string to the activity's exchange method. Rows are recycled through an
 * ExchangeItemHolder kept as the view's tag.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ExchangeBeanAdapter extends BaseAdapter {

	List<Map<String, String>> items;
	private DecimalFormat formatter;
	ExchangeBean6ToCoin6Activity activity;
	
	public ExchangeBeanAdapter(List<Map<String, String>> items, ExchangeBean6ToCoin6Activity activity) {
		this.items = items;
		this.activity = activity;
		// Groups digits in threes with no decimals, e.g. 1234567 becomes "1,234,567" and 500 stays
		// "500".
		formatter = new DecimalFormat("###,###");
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExchangeItemHolder holder = null;
		if (convertView == null) {
			holder = new ExchangeItemHolder();
			convertView = View.inflate(activity, R.layout.phone_activity_exchange_bean6_item, null);
			holder.imageView = convertView.findViewById(R.id.image);
			holder.wantTextView = convertView.findViewById(R.id.get);
			holder.payTextView = convertView.findViewById(R.id.pay);
			holder.exchangeTextView = convertView.findViewById(R.id.exchange);
		} else {
			holder = (ExchangeItemHolder) convertView.getTag();
		}
		// A result of -1 means no image for this position, so the image view is left as it was; on
		// a recycled row that is the previous row's image.
		int bgRes = ResourceUtils.getExchangeItemImage(position);
		if (bgRes != -1) {
			holder.imageView.setImageResource(bgRes);
		}
		// The "c" and "w" values must be integer strings, because Integer.parseInt throws on
		// anything else, including null.
		String star = String.format(activity.getString(R.string.exchange_item_howMuchYouWant), formatter.format(Integer.parseInt(items.get(position).get("c"))));
		holder.wantTextView.setText(star);
		String bean = String.format(activity.getString(R.string.exchange_item_howMuchYouPay), formatter.format(Integer.parseInt(items.get(position).get("w"))));
		holder.payTextView.setText(bean);
		
		// A new listener is made on every bind so the click uses the position of the row now
		// shown, not the one the recycled view first held.
		View.OnClickListener listener = new ExchangeClickListener(this, position);
		
		holder.exchangeTextView.setOnClickListener(listener);
		
		// The tag is set on every bind, which also gives newly inflated rows the holder they need
		// when they are recycled.
		convertView.setTag(holder);
		
		return convertView;
	}

}
