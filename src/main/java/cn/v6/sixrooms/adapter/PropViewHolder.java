/*
 * Groups twelve image views and two text views of one prop row, so they are looked up once and
 * then reused.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PropViewHolder{
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	ImageView fourthImage;
	TextView firstText;
	
	ImageView fifthImage;
	ImageView sixthImage;
	ImageView seventhImage;
	
	TextView secondText;
	
	ImageView eighthImage;
	ImageView ninthImage;
	ImageView tenthImage;
	ImageView eleventhImage;
	
	ImageView twelfthImage;
}
