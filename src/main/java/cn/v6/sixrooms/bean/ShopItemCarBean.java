/*
 * Shop cars, each with its prices.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ShopItemCarBean {

	private List<Item> list;

	public List<Item> getList() {
		return list;
	}

	public static class Item {
		private CarBean car;
		private List<ShopItemBean.Item.ItemDetails> list;

		public CarBean getCar() {
			return car;
		}

		public List<ShopItemBean.Item.ItemDetails> getList() {
			return list;
		}
	}
}
