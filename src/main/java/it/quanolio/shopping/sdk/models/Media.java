/*
 * A Realm-stored image keyed by `id`, holding its width, height and a link to its renditions; only
 * the renditions can be set from code.
 */
package it.quanolio.shopping.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An image: its size and the URLs of its renditions.
 */
public class Media extends RealmObject {
    @PrimaryKey
    private int id;
    private int width;
    private int height;
    private Urls urls;

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }
}
