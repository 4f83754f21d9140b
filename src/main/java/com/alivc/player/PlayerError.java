/*
 * Pairs each constant with a numeric code and a string resource id. getCode() returns the stored
 * code, not the ordinal, so reordering the constants leaves the codes unchanged. Success is 0 and
 * the failures run from 4001 to 4005.
 */
package com.alivc.player;

import android.content.Context;

import com.alivc.player.res.ResourceIds;

/**
 * The player's error codes; each message is the string resource whose id ResourceIds holds.
 */
public enum PlayerError {
    ALIVC_SUCCESS(0, ResourceIds.StringIds.alivc_success),
    ALIVC_ERROR_NO_INPUTFILE(4001, ResourceIds.StringIds.alivc_err_no_inputfile),
    ALIVC_ERR_AUTH_EXPIRED(4002, ResourceIds.StringIds.alivc_err_auth_expried),
    ALIVC_ERR_DATA_ERROR(4003, ResourceIds.StringIds.alivc_err_data_error),
    ALIVC_ERR_REQUEST_ERROR(4004, ResourceIds.StringIds.alivc_err_request_error),
    ALIVC_ERR_NO_NETWORK(4005, ResourceIds.StringIds.alivc_err_no_network);

    private final int code;
    private final int messageId;

    PlayerError(int code, int messageId) {
        this.code = code;
        this.messageId = messageId;
    }

    public int getCode() {
        return code;
    }

    /**
     * A null context gives no message.
     */
    public String getMessage(Context context) {
        // The message is resolved through the context's resources, so it follows the context's
        // current locale.
        return context == null ? null : context.getString(messageId);
    }
}
