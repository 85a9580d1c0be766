/*
 * Worker thread that, when the dialog has a RoomControl, copies the room info into the dialog and
 * then requests its gift list.
 */
package cn.v6.sixrooms.dialog;

class RepertoryLoadThread extends Thread {
    final DialogChooseGifts owner;


    RepertoryLoadThread(DialogChooseGifts dialogChooseGifts) {
        owner = dialogChooseGifts;
    }

    @Override
    public void run() {
        // 校验参数是否合理
        if (owner.giftCallback != null) {
            // roomInfo must be set first, because requestGiftList reads the room id from it.
            owner.roomInfo = owner.giftCallback.getRoomInfo();
            owner.requestGiftList();
        }
    }
}
