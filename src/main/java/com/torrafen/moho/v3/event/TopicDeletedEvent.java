package com.torrafen.moho.v3.event;

/**
 * EventBus event: a class post was deleted (posted by Picture/VoiceDetailActivity).
 */
public class TopicDeletedEvent {
}
