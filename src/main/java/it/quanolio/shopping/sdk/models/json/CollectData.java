/*
 * Mutable holder pairing a field name with a nullable Boolean required flag, read and written
 * through plain getters and setters.
 */
package it.quanolio.shopping.sdk.models.json;

public class CollectData {
    private String field;
    private Boolean required;

    public String getField() {
        return field;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
