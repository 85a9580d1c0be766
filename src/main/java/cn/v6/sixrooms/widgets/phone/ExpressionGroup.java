/*
 * One group of the expression keyboard: its faces in a grid, each picture loaded from the platform
 * and reporting its index when tapped (selectListener), then a delete key that reports press and
 * release (actionListener), so that the keyboard repeats the delete while the key is held.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.common.ImageLoadListener;
import cn.v6.sixrooms.config.AppConfig;

public class ExpressionGroup extends GridLayout {
	static final int COLUMNS = 7;
	ExpressionSelectListener selectListener;
	ExpressionActionListener actionListener;

	/**
	 * The faces of group number group, each cell cellSize pixels wide and high.
	 */
	public ExpressionGroup(Context context, List<SmileyVo> faces, int group, int cellSize) {
		super(context);
		setColumnCount(COLUMNS);
		ExpressionImageLoader imageLoader = new ExpressionImageLoader(this);
		for (int i = 0; i < faces.size(); i++) {
			ImageView face = addCell(cellSize);
			face.setContentDescription(faces.get(i).getFaceName());
			face.setOnClickListener(new ExpressionClickListener(this, i));
			loadImage(AppConfig.V6_URL + "pic/expression_" + group + "_" + i + ".png", face, imageLoader);
		}
		ImageView delete = addCell(cellSize);
		delete.setImageResource(R.drawable.rooms_third_expression_delete);
		delete.setOnTouchListener(new ExpressionTouchListener(this));
		// Clickable, so that the key gets the release after the press.
		delete.setOnClickListener(new ExpressionNoopClickListener(this));
	}

	private ImageView addCell(int cellSize) {
		ImageView cell = new ImageView(getContext());
		cell.setPadding(cellSize / 8, cellSize / 8, cellSize / 8, cellSize / 8);
		LayoutParams params = new LayoutParams();
		params.width = cellSize;
		params.height = cellSize;
		addView(cell, params);
		return cell;
	}

	private static void loadImage(String url, final ImageView view, final ImageLoadListener listener) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				listener.onImageLoaded(imageUri, bitmap, view);
			}
		});
	}
}
