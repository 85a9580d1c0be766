/*
 * A car badge: drawable ids and name.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds four drawable resource ids, a rid and a name, all given to the constructor.
 */
public class CarBean {

	/**
	 * The ids are stored as the ints passed in. The bean does not check that they name real
	 * drawables.
	 */
	private int car;
	private int carLogo;
	private int carLarge;
	private int carLogoLarge;
	private String rid;
	private String carName;

	public CarBean(int car, int carLogo, int carLarge, int carLogoLarge, String rid, String carName) {
		this.car = car;
		this.carLogo = carLogo;
		this.carLarge = carLarge;
		this.carLogoLarge = carLogoLarge;
		this.rid = rid;
		this.carName = carName;
	}

	public int getCar() {
		return car;
	}

	public int getCarLogo() {
		return carLogo;
	}

	public int getCarLarge() {
		return carLarge;
	}

	public int getCarLogoLarge() {
		return carLogoLarge;
	}

	public String getRid() {
		return rid;
	}

	/**
	 * The only setter, so rid is the single field that can change after construction; the other
	 * five keep their constructor values.
	 */
	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getCarName() {
		return carName;
	}
}
