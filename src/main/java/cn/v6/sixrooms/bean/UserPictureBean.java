/*
 * A picture of a user's album: a NetPic, the platform's picture.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.pojo.NetPic;

public class UserPictureBean extends NetPic {
}
