/*
 * Factory battle end (typeID 117).
 */
package cn.v6.sixrooms.bean;

public class ChangzhanFinishBean extends MessageBean {

}
