package it.quanolio.shopping.sdk.models;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A category of shops, stored in Realm. Its shops are the shops that list it in their `shopcategories`;
 * queries reach them as `shops`.
 */
public class ShopCategory extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private Date createdAt;
    private Date updatedAt;

    @LinkingObjects("shopcategories")
    private final RealmResults<Shop> shops = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
