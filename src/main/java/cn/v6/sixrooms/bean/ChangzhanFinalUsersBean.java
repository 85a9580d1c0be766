/*
 * Factory battle result (typeID 129).
 */
package cn.v6.sixrooms.bean;

public class ChangzhanFinalUsersBean extends MessageBean {

}
