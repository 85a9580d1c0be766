/*
 * The SDK's own pictures for what the platform names by id: the cars (by prop id) and the rows of
 * the 六豆 exchange.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CarBean;

public class ResourceUtils {

	private static final int[] EXCHANGE_ITEM_IMAGES = {R.drawable.exchange_item_1, R.drawable.exchange_item_2,
			R.drawable.exchange_item_3};

	/**
	 * The picture of exchange row position, or -1 past the pictures there are.
	 */
	public static int getExchangeItemImage(int position) {
		return position < EXCHANGE_ITEM_IMAGES.length ? EXCHANGE_ITEM_IMAGES[position] : -1;
	}

	/**
	 * The car of prop id prop, driven by rid; null for a prop that is no car.
	 */
	public static CarBean getCarBean(String prop, String rid) {
		if ("7551".equals(prop)) {
			return new CarBean(R.drawable.car_7551, R.drawable.car_7551, R.drawable.car_7551, R.drawable.car_7551, rid, "小跑车");
		} else if ("7894".equals(prop)) {
			return new CarBean(R.drawable.car_7894, R.drawable.car_7894, R.drawable.car_7894, R.drawable.car_7894, rid, "越野车");
		} else if ("7904".equals(prop)) {
			return new CarBean(R.drawable.car_7904, R.drawable.car_7904, R.drawable.car_7904, R.drawable.car_7904, rid, "敞篷车");
		}
		return null;
	}
}
