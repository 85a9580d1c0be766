/*
 * The room's sofa seats under the video: each seat shows who sits in it (seat number to SofaBean);
 * tapping a seat tells the kick listener its number.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import cn.v6.sixrooms.bean.SofaBean;

public class SofaView extends LinearLayout implements View.OnClickListener {

	private static final int SEATS = 4;
	private OnKickSofaListener kickListener;

	public interface OnKickSofaListener {
		void onKickSofa(int seat);
	}

	public SofaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 1; i <= SEATS; i++) {
			TextView seat = new TextView(context);
			seat.setGravity(Gravity.CENTER);
			seat.setTextColor(0xFFFFFFFF);
			seat.setBackgroundColor(0x66000000);
			seat.setText("沙发" + i);
			seat.setOnClickListener(this);
			addView(seat, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setOnKickSofaListener(OnKickSofaListener listener) {
		kickListener = listener;
	}

	public void setSofaData(Map<String, SofaBean> sofa) {
		if (sofa != null) {
			for (SofaBean bean : sofa.values()) {
				updateSofa(bean);
			}
		}
	}

	/** Seats the bean's user in its seat number (1 to 4); other numbers are ignored. */
	public void updateSofa(SofaBean bean) {
		int num;
		try {
			num = Integer.parseInt(bean.getNum());
		} catch (NumberFormatException e) {
			return;
		}
		if (num >= 1 && num <= SEATS) {
			((TextView) getChildAt(num - 1)).setText(bean.getAlias());
		}
	}

	@Override
	public void onClick(View v) {
		if (kickListener != null) {
			kickListener.onKickSofa(indexOfChild(v) + 1);
		}
	}
}
