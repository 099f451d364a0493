/*
 * Stand-in for io.realm.RealmList (Realm Java, realm-android-library): the list type of to-many fields of the model
 * classes. Gson fills it through its no-argument constructor.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
