/*
 * A Realm-stored record keyed by `id`, holding the mall's settings and links together with its
 * shop categories and shops. Fields have getters only, so their values come from deserialization
 * or Realm.
 */
package it.quanolio.shopping.sdk.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The mall: read from `organizations` (and `malls`); the first one is stored in Realm with its shops
 * and categories.
 */
public class Organization extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String url;
    private String parkingUrl;
    private String consentUrl;
    private String tosUrl;
    private String mapUrl;
    private String address;
    private String supportEmail;
    private String consentDialogText;
    /**
     * These are boxed types, so they may be null. Unboxing a null value into a primitive throws.
     */
    private Boolean hasQrCodes;
    private Boolean requirePhoneVerification;
    /** Minutes a staff redemption stays open. */
    private Integer redemptionTimer;
    /**
     * Both lists start empty, never null, when the object is built without them.
     */
    private RealmList<ShopCategory> shopCategories = new RealmList<>();
    private RealmList<Shop> shops = new RealmList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getParkingUrl() {
        return parkingUrl;
    }

    public String getConsentUrl() {
        return consentUrl;
    }

    public String getTosUrl() {
        return tosUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getConsentDialogText() {
        return consentDialogText;
    }

    public Boolean getHasQrCodes() {
        return hasQrCodes;
    }

    public Boolean getRequirePhoneVerification() {
        return requirePhoneVerification;
    }

    /**
     * May be null; callers must check before using it as a number.
     */
    public Integer getRedemptionTimer() {
        return redemptionTimer;
    }

    public RealmList<ShopCategory> getShopCategories() {
        return shopCategories;
    }

    public RealmList<Shop> getShops() {
        return shops;
    }
}
