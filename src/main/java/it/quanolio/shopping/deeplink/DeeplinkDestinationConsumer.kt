package it.quanolio.shopping.deeplink

/** Marks the classes that may take the pending destination from [DeeplinksManager]. */
interface DeeplinkDestinationConsumer
