/*
 * Time stamp of the room's fans list (typeID 414).
 */
package cn.v6.sixrooms.bean;

public class FansListTmBean extends MessageBean {

}
