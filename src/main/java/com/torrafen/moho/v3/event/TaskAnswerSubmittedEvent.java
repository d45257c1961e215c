package com.torrafen.moho.v3.event;

/**
 * EventBus event: a task answer was published by UploadService.
 */
public class TaskAnswerSubmittedEvent {
}
