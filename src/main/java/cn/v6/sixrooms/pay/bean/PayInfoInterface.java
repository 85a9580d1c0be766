/*
 * A payment option as the option list shows it.
 */
package cn.v6.sixrooms.pay.bean;

public interface PayInfoInterface {

	String getContent();
}
