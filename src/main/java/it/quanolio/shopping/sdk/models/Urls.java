package it.quanolio.shopping.sdk.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The renditions of a {@link Media}: the original image and its scaled versions.
 */
public class Urls extends RealmObject {
    @PrimaryKey
    private String original;
    private String large;
    private String mobile;
    private String thumbnail;

    public String getOriginal() {
        return original;
    }

    public String getLarge() {
        return large;
    }

    public String getMobile() {
        return mobile;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
