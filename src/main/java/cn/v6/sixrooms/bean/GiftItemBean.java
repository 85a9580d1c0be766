/*
 * A gift of the catalogue (id, name, price in coins, tab tag, image names) and, once sent, who sent it to whom.
 */
package cn.v6.sixrooms.bean;

/**
 * Holds a catalogue gift's fields and, once the gift is sent, its sender, receiver, count and
 * level. GiftAnimationFactory reads the level, name, count, sender and originalName to build the
 * effect. cloneGiftInfo copies the bean field by field, so setting the sender or count on a copy
 * leaves the original unchanged.
 */
public class GiftItemBean {

	private String id;
	private String name;
	/**
	 * price, smallName, largeName and originalName have getters only. originalName becomes the
	 * drawableUrl of the effect's picture element.
	 */
	private String price;
	private String tag;
	private String smallName;
	private String largeName;
	private String originalName;
	private int fid;
	private int frid;
	private String from;
	private String to;
	private int tid;
	private int trid;
	private int item;
	private int num;
	private String msg;
	/**
	 * Must be 1 to 5 before GiftAnimationFactory uses it, because loadAnimations indexes
	 * DURATIONS[level - 1]; the default of 0 would go out of bounds there. For example, level 3
	 * stays 2500 ms, starts fading at 2200 ms and draws its line at 12 + 2·3 = 18 sp.
	 */
	private int level;
	/**
	 * cloneGiftInfo does not copy this field, so every copy starts unselected whatever the
	 * source's state.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSmallName() {
		return smallName;
	}

	public String getLargeName() {
		return largeName;
	}

	public String getOriginalName() {
		return originalName;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFrid() {
		return frid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getTrid() {
		return trid;
	}

	public void setTrid(int trid) {
		this.trid = trid;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Copies every field except selected, one at a time. The copy shares the same String objects,
	 * but Strings cannot change, so setting a field on either bean never alters the other.
	 */
	public static GiftItemBean cloneGiftInfo(GiftItemBean gift) {
		GiftItemBean copy = new GiftItemBean();
		copy.id = gift.id;
		copy.name = gift.name;
		copy.price = gift.price;
		copy.tag = gift.tag;
		copy.smallName = gift.smallName;
		copy.largeName = gift.largeName;
		copy.originalName = gift.originalName;
		copy.fid = gift.fid;
		copy.frid = gift.frid;
		copy.from = gift.from;
		copy.to = gift.to;
		copy.tid = gift.tid;
		copy.trid = gift.trid;
		copy.item = gift.item;
		copy.num = gift.num;
		copy.msg = gift.msg;
		copy.level = gift.level;
		return copy;
	}
}
