/*
 * Empty class marked as a Realm module, with no body and no explicit class list.
 */
package it.quanolio.shopping.sdk.models.modules

import io.realm.annotations.RealmModule

@RealmModule
class MigrationRequiredModule
