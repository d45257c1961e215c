package com.torrafen.moho.v3.event;

/**
 * EventBus event: the task's answer list changed and should reload.
 */
public class UpdateTaskListEvent {
}
