package com.torrafen.moho.v3.event;

/**
 * EventBus event: posted by UiUtils when the task-header guide layer is closed.
 */
public class ModelStubE {
}
