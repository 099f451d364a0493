/*
 * Stand-in for io.realm.annotations.LinkingObjects (Realm Java): an inverse relationship, the objects whose field
 * (value) links to this one. Queries walk it; it is not stored.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value();
}
