/*
 * Headline list (typeID 135): the top eight senders.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class OnHeadlineBeans extends MessageBean {

	private List<OnHeadlineBean> top8;

	public List<OnHeadlineBean> getTop8() {
		return top8;
	}
}
