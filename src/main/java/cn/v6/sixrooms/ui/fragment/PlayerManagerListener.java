/*
 * Receives native player callbacks for a FragmentPlayer and logs each one under the player's tag.
 * Only three outcomes change state. The displaying event becomes message 5 on player.handler. The
 * playing-end event and any reported error both call onPlayFinished. An exception code is logged
 * and then thrown as a RuntimeException.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.avsolution.common.Event;
import cn.v6.sixrooms.avsolution.player.IPlayerManager;
import cn.v6.sixrooms.common.Logger;

class PlayerManagerListener implements IPlayerManager {
    final FragmentPlayer player;

    PlayerManagerListener(FragmentPlayer player) {
        this.player = player;
    }

    @Override
    public void reportException(int code) {
        Logger.error(this.player.tag,
                "reportException " + code);
        // Logged first so the code is recorded before the exception leaves on the reporting
        // thread.
        throw new RuntimeException("catch libPlayer.so exception errorCode = " + code);
    }

    @Override
    public void reportEvent(Event event) {
        switch (event.type) {
            case 0:
                Logger.error(this.player.tag, "reportEvent PlayerStopped");
                break;
            case 1:
                Logger.error(this.player.tag, "reportEvent PlayerOpening");
                break;
            case 13:
                // Sent through the handler instead of calling the activity directly, so
                // PlayerMessageHandler handles it on its own looper thread.
                this.player.handler.sendEmptyMessage(5);
                Logger.error(this.player.tag, "reportEvent PlayerDisplaying");
                break;
            case 3:
                Logger.error(this.player.tag, "reportEvent PlayerPlayingEnd");
                this.player.onPlayFinished();
                break;
            case 4:
                Logger.error(this.player.tag, "reportEvent PlayerStopping");
                break;
            case 9:
                Logger.error(this.player.tag,
                        "reportEvent PlayerBuffering " + event.i32);
                break;
            case 10:
                Logger.error(this.player.tag, "reportEvent PlayerBufferingEnd");
                break;
            default:
                // Event types without a case are logged by number only.
                Logger.error(this.player.tag, "reportEvent "
                        + event.type);
        }
    }

    @Override
    public void reportError(Event event) {
        Logger.error(this.player.tag,
                "reportError " + event.i32);
        this.player.onPlayFinished();
    }
}
