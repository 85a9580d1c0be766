/*
 * The chooser's preset counts by label, and a last row to type another count.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.NumberBean;

import java.util.List;

/**
 * Lists the chooser's preset counts by their labels, plus a last row with the other-count string
 * for typing a count. getItem returns null for that row, which is how NumberItemClickListener
 * tells it apart.
 */
class NumberAdapter extends BaseAdapter {
    final DialogChooseGifts owner;
    final List<NumberBean> numbers;

    NumberAdapter(DialogChooseGifts owner, List<NumberBean> numbers) {
        this.owner = owner;
        this.numbers = numbers;
    }

    @Override
    public int getCount() {
        // There is one row more than there are presets: three presets give rows 0 to 2 and the
        // other-count row at 3.
        return numbers.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < numbers.size() ? numbers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and getView casts each row to a TextView.
            convertView = View.inflate(owner.context, R.layout.phone_room_gift_number_item, null);
        }
        ((TextView) convertView).setText(position < numbers.size() ? numbers.get(position).getLabel()
                : owner.context.getString(R.string.gift_other_count));
        return convertView;
    }
}
