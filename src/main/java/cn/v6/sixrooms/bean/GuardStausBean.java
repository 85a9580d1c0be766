/*
 * Guard relation of the room (typeID 518), Gson of the content.
 */
package cn.v6.sixrooms.bean;

public class GuardStausBean extends MessageBean {

}
