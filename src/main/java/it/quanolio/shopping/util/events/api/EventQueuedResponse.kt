package it.quanolio.shopping.util.events.api

/**
 * The body of the answer to [IEventsApi.postEvents]; only the status of the answer is read.
 */
class EventQueuedResponse
