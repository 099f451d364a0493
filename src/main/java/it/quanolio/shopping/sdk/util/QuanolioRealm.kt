package it.quanolio.shopping.sdk.util

import android.content.Context

import io.realm.Realm
import io.realm.RealmConfiguration
import it.quanolio.shopping.sdk.models.modules.MigrationRequiredModule
import it.quanolio.shopping.sdk.models.modules.NoMigrationModule

/**
 * The app's two Realms: the stored organization with its shops ([getRealm], migrated by [QuanolioMigration]) and the
 * queued analytics events ([eventsConfiguration], emptied instead of migrated).
 */
object QuanolioRealm {
    private const val FILE_NAME = "quanolio.realm"
    private const val EVENTS_FILE_NAME = "events.realm"

    /** The version [QuanolioMigration] brings a stored organization to. */
    const val SCHEMA_VERSION = 76L

    @JvmStatic
    lateinit var eventsConfiguration: RealmConfiguration
        private set

    /** Sets up Realm and both configurations; called once when the application starts. */
    @JvmStatic
    fun init(context: Context) {
        Realm.init(context)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .name(FILE_NAME)
                .schemaVersion(SCHEMA_VERSION)
                .migration(QuanolioMigration())
                .modules(MigrationRequiredModule())
                .build()
        )
        eventsConfiguration = RealmConfiguration.Builder()
            .name(EVENTS_FILE_NAME)
            .modules(NoMigrationModule())
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    @JvmStatic
    fun getRealm(): Realm = Realm.getDefaultInstance()
}
