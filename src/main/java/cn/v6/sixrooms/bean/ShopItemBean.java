/*
 * Shop offers: z, h and g are the VIP kinds, each with its prices (c coins for d days).
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class ShopItemBean {

	private Item z;
	private Item h;
	private Item g;

	public Item getZ() {
		return z;
	}

	public void setZ(Item z) {
		this.z = z;
	}

	public Item getH() {
		return h;
	}

	public void setH(Item h) {
		this.h = h;
	}

	public Item getG() {
		return g;
	}

	public void setG(Item g) {
		this.g = g;
	}

	public static class Item {
		private String prop;
		private String desc;
		private List<ItemDetails> list;

		public String getProp() {
			return prop;
		}

		public String getDesc() {
			return desc;
		}

		public List<ItemDetails> getList() {
			return list;
		}

		public static class ItemDetails {
			private String tid;
			private String c;
			private String d;

			public String getTid() {
				return tid;
			}

			public String getC() {
				return c;
			}

			public String getD() {
				return d;
			}
		}
	}
}
