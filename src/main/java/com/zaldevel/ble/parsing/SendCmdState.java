package com.zaldevel.ble.parsing;

/**
 * The watch's answer to a command.
 */
public enum SendCmdState {
    /** The watch took the command. */
    SUCCEED,
    /** The watch refused or could not carry out the command. */
    FAILED,
    /** The watch did not answer in time. */
    TIMEOUT,
    /** No watch is connected, so the command was not sent. */
    DEVICE_NOT_CONNECT,
    /** The SDK has not been initialised (ControlBleTools.init), so nothing was sent. */
    UNINITIALIZED
}
