/*
 * Shop cars: each car's prop id, its CarBean (made on the client) and its prices.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ShopItemCarBean {

	private List<Item> list;

	public List<Item> getList() {
		return list;
	}

	public static class Item {
		private String prop;
		private CarBean car;
		private List<ShopItemBean.Item.ItemDetails> list;

		public String getProp() {
			return prop;
		}

		public CarBean getCar() {
			return car;
		}

		public void setCar(CarBean car) {
			this.car = car;
		}

		public List<ShopItemBean.Item.ItemDetails> getList() {
			return list;
		}
	}
}
