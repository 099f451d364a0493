/*
 * Deletes a Realm object together with the objects it links to. deleteCascade first gathers the
 * graph through collectLinked, which reads fields of the class and its superclasses by reflection
 * and follows object links and lists. readField reads each value, through the getter on a managed
 * object. Deletion starts only after the whole graph has been gathered.
 */
package it.quanolio.shopping.sdk.util

import io.realm.RealmList
import io.realm.RealmObject

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

object RealmUtils {

    /**
     * Deletes a stored object together with every stored object it links to, through its fields and lists
     * (a shop with its media and categories). Must run inside a write transaction.
     */
    @JvmStatic
    fun deleteCascade(realmObject: RealmObject) {
        // Compares by reference, so each instance is visited once even when two objects are equal
        // by equals.
        val linked = Collections.newSetFromMap(IdentityHashMap<RealmObject, Boolean>())
        collectLinked(realmObject, linked)
        // Deleting only after the walk keeps every link readable while it is followed; unmanaged
        // or already invalid objects are skipped.
        linked.filter { it.isManaged && it.isValid }.forEach { it.deleteFromRealm() }
    }

    private fun collectLinked(realmObject: RealmObject, found: MutableSet<RealmObject>) {
        // add returns false for an object already seen, which stops cycles and objects reached
        // along several paths.
        if (!found.add(realmObject)) return
        var type: Class<*>? = realmObject.javaClass
        // Superclass fields are read too; the walk stops at RealmObject so that its own fields are
        // not followed.
        while (type != null && type != RealmObject::class.java) {
            type.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) }
                .forEach { field ->
                    field.isAccessible = true
                    when (val value = readField(realmObject, field)) {
                        is RealmObject -> collectLinked(value, found)
                        is RealmList<*> -> value.filterIsInstance<RealmObject>().forEach { collectLinked(it, found) }
                    }
                }
            type = type.superclass
        }
    }

    private fun readField(realmObject: RealmObject, field: Field): Any? {
        if (realmObject.isManaged) {
            // A managed Realm object exposes its values through accessors, so field "media" is
            // read via getMedia(); when no such getter exists, the field itself is read.
            val name = "get" + Character.toUpperCase(field.name[0]) + field.name.substring(1)
            val getter = realmObject.javaClass.methods.firstOrNull { it.name == name && it.parameterTypes.isEmpty() }
            if (getter != null) return getter.invoke(realmObject)
        }
        return field.get(realmObject)
    }
}
