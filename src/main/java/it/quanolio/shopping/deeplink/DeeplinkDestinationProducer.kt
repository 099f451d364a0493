package it.quanolio.shopping.deeplink

/** Marks the classes that may hand a destination to [DeeplinksManager]. */
interface DeeplinkDestinationProducer
