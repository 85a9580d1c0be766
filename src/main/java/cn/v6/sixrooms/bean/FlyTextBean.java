/*
 * Fly-screen text (typeID 108), Gson of the whole message.
 */
package cn.v6.sixrooms.bean;

public class FlyTextBean extends MessageBean {

}
