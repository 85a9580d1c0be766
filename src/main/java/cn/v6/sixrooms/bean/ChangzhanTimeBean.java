/*
 * Factory battle time left (typeID 119).
 */
package cn.v6.sixrooms.bean;

public class ChangzhanTimeBean extends MessageBean {

}
