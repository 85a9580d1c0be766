/*
 * Factory battle state (typeID 1306).
 */
package cn.v6.sixrooms.bean;

public class ChangzhanStatusBean extends MessageBean {

}
