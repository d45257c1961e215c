/*
 * Package-private state constants; STATE_STOPPED (0x0003) equals STATE_PAUSED OR STATE_RUNNING.
 */
package io.dcloud.common.core;

/**
 * State flag constants.
 */
interface StateFlags {
    int STATE_IDLE = 0x0000;

    int STATE_PAUSED = 0x0001;

    int STATE_RUNNING = 0x0002;

    int STATE_STOPPED = 0x0003;
}
