/*
 * Factory battle start (typeID 113).
 */
package cn.v6.sixrooms.bean;

public class ChangzhanBeginBean extends MessageBean {

}
