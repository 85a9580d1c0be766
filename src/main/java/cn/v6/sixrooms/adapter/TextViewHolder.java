/*
 * Holds references to four text views of one list row.
 */
package cn.v6.sixrooms.adapter;

import android.widget.TextView;

class TextViewHolder {
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	TextView fourthView;
	
}
