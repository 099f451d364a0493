/*
 * A Realm-stored shop keyed by `id`, exposed through getters only. `logo`, `image` and
 * `directions` each link to a separate `Media` record. The hours are kept both as plain text and
 * as a raw JSON string that is not parsed here.
 */
package it.quanolio.shopping.sdk.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shop of the mall, read with the organization (JSON `shops`) and stored in Realm.
 * JSON names follow the snake_case naming policy: `cnc_enabled`, `location_id`, `hours_plain`, `hours_json`.
 */
public class Shop extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String description;
    private String email;
    private String phone;
    private String homepage;
    private String facebook;
    private Media logo;
    private Media image;
    private Media directions;
    /**
     * These are primitives, so they read as false when the data omits them.
     */
    private boolean active;
    private boolean cncEnabled;
    private String locationId;
    private String hoursPlain;
    /**
     * Kept as an unparsed string; readers must parse the JSON themselves.
     */
    private String hoursJson;
    /**
     * `ShopCategory` backlinks to this field by the name `shopcategories`, so renaming it breaks
     * its `shops` query.
     */
    private RealmList<ShopCategory> shopcategories = new RealmList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getHomepage() {
        return homepage;
    }

    public String getFacebook() {
        return facebook;
    }

    public Media getLogo() {
        return logo;
    }

    public Media getImage() {
        return image;
    }

    public Media getDirections() {
        return directions;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getCncEnabled() {
        return cncEnabled;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getHoursPlain() {
        return hoursPlain;
    }

    public String getHoursJson() {
        return hoursJson;
    }

    public RealmList<ShopCategory> getShopcategories() {
        return shopcategories;
    }
}
