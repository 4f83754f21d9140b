/*
 * Tracks the lifecycle state of one MediaPlayerWrapper and gates the operations that callers ask
 * for against it. The state starts at Idle and changes only through the package-private setState,
 * so only code in this package can move it. isOperationAllowed checks the current state against a
 * fixed table and returns the verdict. It also logs the outcome, with the current call stack when
 * the operation is refused. The player reference and the id are used only in log text.
 */
package com.b.c.player;

import com.alivc.player.PlayerLog;
import com.prinolix.sdk.api.Player;
import com.velsarix.core.player.media.MediaPlayerWrapper;

public class PlayerStateTracker {

    private static final String logTag = "b";
    private MediaPlayerWrapper player = null;
    private Player.PlayerState state = Player.PlayerState.Idle;
    /**
     * Null until setPlayerId is called; it is only printed in log lines.
     */
    private String playerId;

    public PlayerStateTracker(MediaPlayerWrapper player) {
        this.player = player;
    }

    public Player.PlayerState getState() {
        PlayerLog.debug(logTag, "获取播放器 " + player + " 状态 为：" + state + " ， id = " + playerId);
        return state;
    }

    /**
     * Each transition is logged, and entering Prepared also dumps the current call stack at debug
     * level. That record shows which caller prepared the player.
     */
    void setState(Player.PlayerState state) {
        this.state = state;
        PlayerLog.debug(logTag, "切换播放器 " + player + " 状态 为：" + state + " ， id = " + playerId);

        if (state == Player.PlayerState.Prepared) {
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement elem : stackElements) {
                PlayerLog.debug(logTag, "切换播放器 " + player + " , [Stack] " + elem.toString());
            }
        }
    }

    public void setPlayerId(String id) {
        playerId = id;
    }

    /**
     * Stop and Release pass in any state, and NoLimit passes in every state except Error. Pause
     * needs Started, so from Paused a Start is allowed but a second Pause is refused.
     * ChangeQuality is accepted from Error and Stopped but not from Idle. Every refusal logs a
     * warning followed by a stack dump, and the result is only reported, so the caller must act on
     * it.
     */
    public boolean isOperationAllowed(Operation operation ) {
        boolean operationAllowed = true;

        if (operation == Operation.Prepare) {
             operationAllowed = state == Player.PlayerState.Idle
                     || state == Player.PlayerState.Stopped
                     || state == Player.PlayerState.Replay
                     || state == Player.PlayerState.ChangeQuality
                     || state == Player.PlayerState.Completed
                     || state == Player.PlayerState.SeekLive;
        } else if (operation == Operation.Start) {
            operationAllowed = state == Player.PlayerState.Prepared
                    || state == Player.PlayerState.Paused
                    || state == Player.PlayerState.Started ;
        } else if (operation == Operation.Seek) {
            operationAllowed = state == Player.PlayerState.Started
                    || state == Player.PlayerState.Paused
                    || state == Player.PlayerState.Prepared;
        } else if (operation == Operation.ChangeQuality) {
            operationAllowed = state == Player.PlayerState.Prepared
                    || state == Player.PlayerState.Started
                    || state == Player.PlayerState.Paused
                    || state == Player.PlayerState.Stopped
                    || state == Player.PlayerState.Error;
        } else if (operation == Operation.Pause) {
            operationAllowed = state == Player.PlayerState.Started;
        } else if ( operation == Operation.Stop
                || operation == Operation.Release) {
            operationAllowed = true;
        } else if (operation == Operation.NoLimit) {
            // Any state except Error
            operationAllowed = state != Player.PlayerState.Error;
        } else {
            operationAllowed = false;
        }

        if (!operationAllowed) {
            PlayerLog.warn(logTag, "播放器 " + player + " 无法在" + state + "状态下进行" + operation + "的操作 ， id = " + playerId);
            StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
            for (StackTraceElement elem : stackElements) {
                PlayerLog.debug(logTag, "播放器 " + player + " , [Stack] " + elem.toString());
            }
        } else {
            PlayerLog.debug(logTag, "播放器" + player + " 进行操作：" + operation + " ， id = " + playerId);
        }

        return operationAllowed;
    }

    /**
     * Gate keys read by isOperationAllowed; the switch there covers each constant.
     */
    enum Operation {
        Prepare,
        Start,
        Pause,
        Release,
        Stop,
        Seek,
        ChangeQuality,
        NoLimit
    }
}
