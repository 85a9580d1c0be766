/*
 * Gift list reply (701 prop_getprop), Gson of the reply.
 */
package cn.v6.sixrooms.bean;

public class GiftListBean extends MessageBean {

}
