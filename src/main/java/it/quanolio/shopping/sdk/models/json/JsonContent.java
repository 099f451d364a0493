/*
 * Package-private interface declaring no methods, usable only as a type marker.
 */
package it.quanolio.shopping.sdk.models.json;

interface JsonContent {
}
