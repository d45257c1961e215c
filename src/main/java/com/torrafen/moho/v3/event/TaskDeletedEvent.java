package com.torrafen.moho.v3.event;

/**
 * EventBus event: a task or answer was deleted (posted by TaskDetailActivity).
 */
public class TaskDeletedEvent {
}
