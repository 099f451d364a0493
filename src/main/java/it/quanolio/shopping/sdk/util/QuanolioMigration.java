/*
 * Upgrades a local Realm database, step by step, from whatever schema version it was written with
 * to the current layout, working only through the untyped dynamic schema and dynamic objects. Each
 * block handles one version step and then advances the version counter, so a database several
 * versions behind flows through every later block in order within a single call. Most steps only
 * add, remove or rename classes and fields; a few also rewrite stored rows, fill new fields with
 * defaults, or convert string timestamps to dates. Near the end, data is moved out of the database
 * into the shop subscriptions manager and the guest repository, both resolved through Koin, so
 * Koin must be started before an old database is opened.
 */
package it.quanolio.shopping.sdk.util;

import org.koin.java.KoinJavaComponent;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import it.quanolio.shopping.api.model.guest.GuestExtKt;
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager;
import it.quanolio.shopping.repository.IGuestRepository;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Realm calls this migration when the stored schema version is lower than the configured one,
 * handing over a dynamic view of the database.
 */
public class QuanolioMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every change below goes through this one schema handle and applies to the database being
        // opened, so later blocks see the classes and fields created by earlier ones.
        RealmSchema schema = realm.getSchema();

        // All versions below 2 share this single step; for example, oldVersion 0 adds the two Shop
        // fields, is set straight to 2, and then falls into the next block.
        if (oldVersion < 2) {
            //Migrate from any version below 2 to 2
            schema.get("Shop")
                    .addField("email", String.class)
                    .addField("facebook", String.class);
            oldVersion = 2;
        }

        // Classes are created so that each link target already exists: Rules before PrizeLimit,
        // PrizeLimit before Prize, Prize before Redemption, and Action and Redemption before Guest
        // links to them; Media must already be in the schema for Prize.image.
        if (oldVersion == 2) {
            //Migrate version 2 to 3, entire schema
            schema.create("Rules")
                    .addField("key", String.class)
                    .addField("max", Integer.class);
            schema.create("PrizeLimit")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addRealmObjectField("rules", schema.get("Rules"))
                    .addField("created_at", String.class)
                    .addField("updated_at", String.class);
            schema.create("Prize")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("title", String.class)
                    .addField("description", String.class)
                    .addField("cost", Integer.class)
                    .addField("active", Boolean.class)
                    .addRealmObjectField("prizelimit", schema.get("PrizeLimit"))
                    .addRealmObjectField("image", schema.get("Media"))
                    .addField("created_at", String.class)
                    .addField("updated_at", String.class);
            schema.create("Action")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("action_type", Integer.class)
                    .addField("pretty_name", String.class)
                    .addField("key", String.class)
                    .addField("value", Integer.class)
                    .addField("created_at", String.class)
                    .addField("updated_at", String.class);
            schema.create("Redemption")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("prize_id", Integer.class)
                    .addRealmObjectField("prize", schema.get("Prize"))
                    .addField("created_at", String.class)
                    .addField("updated_at", String.class);
            schema.get("Guest")
                    .addField("first_name", String.class)
                    .addField("middle_name", String.class)
                    .addField("last_name", String.class)
                    .addField("age", Integer.class)
                    .addField("email", String.class)
                    .addField("password", String.class)
                    .addField("balance", Integer.class)
                    .addRealmListField("actions", schema.get("Action"))
                    .addRealmListField("redemptions", schema.get("Redemption"));
            schema.create("Token")
                    .addField("type", String.class)
                    .addField("content", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("expires", String.class);
            // Advancing by one is what lets the next block, which tests for equality, pick up the
            // same database in the same call.
            oldVersion++;
        }
        if (oldVersion == 3) {
            // Migrate version 3 to 4
            schema.get("Beacon")
                    .addField("message", String.class);
            // Geofence links to a list of Post, so Post must already exist at this version;
            // latitude, longitude and radius are created as required fields.
            schema.create("Geofence")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("latitude", Double.class, FieldAttribute.REQUIRED)
                    .addField("longitude", Double.class, FieldAttribute.REQUIRED)
                    .addField("radius", Integer.class, FieldAttribute.REQUIRED)
                    .addField("message", String.class)
                    .addRealmListField("posts", schema.get("Post"))
                    .addField("created_at", String.class)
                    .addField("updated_at", String.class);
            oldVersion++;
        }
        if (oldVersion == 4) {
            // Migrate version 4 to 5
            RealmObjectSchema guestSchema = schema.get("Guest");
            // The nullability checks make this step act only on fields that are still required, so
            // a field that is already nullable is left as it is.
            if (!guestSchema.isNullable("age")) {
                guestSchema.setNullable("age", true);
            }
            if (!guestSchema.isNullable("balance")) {
                guestSchema.setNullable("balance", true);
            }
            RealmObjectSchema redemptionSchema = schema.get("Redemption");
            if (!redemptionSchema.isNullable("prize_id")) {
                redemptionSchema.setNullable("prize_id", true);
            }
            schema.create("User")
                    .addField("type", String.class)
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("email", String.class)
                    .addField("password", String.class);

            //Drop medias whose id was already seen from realm
            Set<Object> ids = new HashSet<>();
            for (DynamicRealmObject media : realm.where("Media").findAll()) {
                // HashSet.add returns false for an id already seen, so the first Media with a
                // given id is kept and later ones are deleted; for example, ids 5, 7, 5 in
                // iteration order delete only the third object.
                if (!ids.add(media.get("id"))) {
                    media.deleteFromRealm();
                }
            }
            //Make id the primary key in all classes that have none
            for (RealmObjectSchema objectSchema : Arrays.asList(schema.get("Action"), schema.get("Beacon"),
                    schema.get("BeaconCategory"), schema.get("Geofence"), schema.get("Guest"),
                    schema.get("Media"), schema.get("Organization"), schema.get("Post"),
                    schema.get("PostField"), schema.get("PostPeriod"), schema.get("Prize"),
                    schema.get("PrizeLimit"), schema.get("Redemption"), schema.get("Shop"))) {
                // schema.get gives null for a class missing from this database, so such entries
                // are skipped, as are classes that already have a key or have no id field.
                if (objectSchema != null && !objectSchema.hasPrimaryKey() && objectSchema.hasField("id")) {
                    objectSchema.addPrimaryKey("id");
                }
            }

            oldVersion++;
        }
        // Each class gets temporary Date fields, filled by parsing the old strings, after which
        // the string fields are dropped and the temporaries take over the original names; a rename
        // cannot change a field's type, hence the extra fields.
        if (oldVersion == 5) {
            // Migrate from version 5 to 6: Changing *_at to Date instead of String
            for (RealmObjectSchema objectSchema : Arrays.asList(schema.get("Beacon"), schema.get("Prize"), schema.get("Action"),
                    schema.get("Organization"), schema.get("Redemption"), schema.get("Shop"),
                    schema.get("BeaconCategory"), schema.get("Rules"), schema.get("PostPeriod"),
                    schema.get("PrizeLimit"), schema.get("Geofence"), schema.get("Token"),
                    schema.get("Media"), schema.get("BeaconView"), schema.get("Audience"),
                    schema.get("User"), schema.get("PostView"), schema.get("Content"), schema.get("Post"))) {
                //Skip classes without timestamps
                if (!objectSchema.hasField("created_at"))
                    continue;
                objectSchema
                        .addField("created_at_tmp", Date.class)
                        .addField("updated_at_tmp", Date.class)
                        .transform(dynamicRealmObject -> {
                            String created_at = dynamicRealmObject.getString("created_at");
                            String updated_at = dynamicRealmObject.getString("updated_at");
                            try {
                                // The parser returns a Calendar and getTime turns it into the Date
                                // the new field stores.
                                dynamicRealmObject.set("created_at_tmp", QuanolioTime.calendarFromPrettyTimestring(created_at).getTime());
                                dynamicRealmObject.set("updated_at_tmp", QuanolioTime.calendarFromPrettyTimestring(updated_at).getTime());
                            } catch (ParseException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        })
                        .removeField("created_at")
                        .removeField("updated_at")
                        .renameField("created_at_tmp", "created_at")
                        .renameField("updated_at_tmp", "updated_at");
            }
            oldVersion++;
        }
        if (oldVersion == 6) {
            // Migrate version 6 to 7
            schema.get("Post").addField("added_at", Date.class);
            oldVersion++;
        }
        if (oldVersion == 7) {
            // Migrate version 7 to 8
            schema.create("PostField")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("postId", Integer.class)
                    .addField("postFieldTypeId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("order", Integer.class)
                    .addField("content", String.class)
                    .addRealmObjectField("post", schema.get("Post"))
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);
            // This list is later replaced at 9 to 10 under a lowercase name.
            schema.get("Post").addRealmListField("postFields", schema.get("PostField"));
            oldVersion++;
        }
        if (oldVersion == 8) {
            // Migrate from version 8 to 9
            schema.create("PostLike")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("post_id", Integer.class)
                    .addField("guest_id", Integer.class)
                    .addRealmObjectField("post", schema.get("Post"))
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);
            schema.get("Post").addRealmObjectField("postLike", schema.get("PostLike"));
            oldVersion++;
        }
        if (oldVersion == 9) {
            // Migrate from version 9 to 10
            schema.get("Post")
                    .removeField("postFields")
                    .addRealmListField("postfields", schema.get("PostField"));
            oldVersion++;
        }
        if (oldVersion == 10) {
            // Migrate from version 10 to 11
            schema.get("Organization")
                    .addField("max_checkins_per_week", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 11) {
            // The 10 to 11 step added this field as a boxed Integer; this step makes it nullable
            // only where the database still has it as required.
            if (!schema.get("Organization").isNullable("max_checkins_per_week")) {
                schema.get("Organization").setNullable("max_checkins_per_week", true);
            }
            oldVersion++;
        }
        if (oldVersion == 12) {
            // Migrate from version 12 to 13
            RealmObjectSchema organization = schema.get("Organization");
            // The hasField checks let this step run without failing on databases where these
            // fields already exist.
            if (!organization.hasField("prize_warning")) {
                organization.addField("prize_warning", String.class);
            }
            RealmObjectSchema prize = schema.get("Prize");
            if (!prize.hasField("warning")) {
                prize.addField("warning", String.class);
            }
            oldVersion++;
        }
        if (oldVersion == 13) {
            // Migrate from version 13 to 14
            schema.get("Post")
                    .addField("saved", Boolean.class);
            oldVersion++;
        }
        if (oldVersion == 14) {
            // Migrate from version 14 to 15
            schema.get("Prize")
                    .removeField("prizelimit")
                    .addField("error_message", String.class)
                    .addField("info_message", String.class)
                    .addField("limits", String.class)
                    .addField("user_can_redeem", Boolean.class);

            oldVersion++;
        }
        if (oldVersion == 15) {
            // Migrate from version 15 to 16
            schema.get("Redemption").addField("cost", Integer.class).addField("title", String.class);
            oldVersion++;
        }
        if (oldVersion == 16) {
            // The link field is removed together with its values; at 18 to 19 a field of the same
            // name is added again, so every Redemption starts with an empty link.
            schema.get("Redemption").removeField("prize");
            oldVersion++;
        }
        if (oldVersion == 17) {
            // Migrate from version 17 to 18
            schema.get("PostPeriod")
                    .addField("start_tmp", Date.class)
                    .addField("stop_tmp", Date.class)
                    .transform(dynamicRealmObject -> {
                        String start = dynamicRealmObject.getString("start");
                        String stop = dynamicRealmObject.getString("stop");
                        try {
                            dynamicRealmObject.set("start_tmp", QuanolioTime.calendarFromPrettyTimestring(start).getTime());
                            dynamicRealmObject.set("stop_tmp", QuanolioTime.calendarFromPrettyTimestring(stop).getTime());
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    })
                    .removeField("start")
                    .removeField("stop")
                    .renameField("start_tmp", "start")
                    .renameField("stop_tmp", "stop");
            oldVersion++;
        }
        if (oldVersion == 18) {
            // Migrate from version 18 to 19
            schema.get("Organization").addField("exclusive_max", Integer.class);
            // This is a new field, so no earlier link values come back with it.
            schema.get("Redemption").addRealmObjectField("prize", schema.get("Prize"));
            oldVersion++;
        }
        if (oldVersion == 19) {
            // Migrate from version 19 to 20
            schema.get("Prize")
                    .addField("exclusive_left", Integer.class, FieldAttribute.REQUIRED)
                    .addField("exclusive_next_redemption", String.class);

            //Make id required
            List<RealmObjectSchema> objectSchemas = new ArrayList<>();
            objectSchemas.add(schema.get("Geofence"));
            objectSchemas.add(schema.get("User"));

            // Only Geofence and User are made required here; isRequired guards against setting a
            // field that is already required.
            for (RealmObjectSchema classSchema : objectSchemas) {
                if (!classSchema.isRequired("id")) {
                    classSchema.setRequired("id", true);
                }
            }
            oldVersion++;
        }
        if (oldVersion == 20) {
            // Migrate from version 20 to 21
            schema.get("Shop")
                    .addField("logo", String.class);
            oldVersion++;
        }
        if (oldVersion == 21) {
            // Migrate from version 21 to 22
            schema.create("VisitPeriod")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("start", Date.class)
                    .addField("stop", Date.class);
            schema.get("Shop").addRealmListField("visitperiods", schema.get("VisitPeriod"));
            schema.get("Action")
                    .addField("subject_name", String.class)
                    .addField("visitperiod_id", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 22) {
            // Migrate from version 22 to 23
            schema.get("Media")
                    .addField("width", Integer.class, FieldAttribute.REQUIRED)
                    .addField("height", Integer.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 23) {
            // Migrate from version 23 to 24
            schema.create("ShopCategory")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("name", String.class)
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);
            schema.get("Organization").addRealmListField("shopCategories", schema.get("ShopCategory"));
            schema.get("Shop").addRealmListField("shopcategories", schema.get("ShopCategory"));

            oldVersion++;
        }
        if (oldVersion == 24) {
            // Migrate from version 24 to 25
            schema.create("Region")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("name", String.class)
                    .addField("uuid", String.class)
                    .addField("major", Integer.class)
                    .addField("minor", Integer.class)
                    .addField("value", Integer.class)
                    .addField("start", Date.class)
                    .addField("stop", Date.class);
            schema.get("Organization").addRealmListField("regions", schema.get("Region"));
            schema.get("Action").addField("region_id", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 25) {
            // Migrate from version 25 to 26
            schema.get("Post")
                    .addField("collectible", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("questions", String.class);
            schema.get("Post").transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject post) {
                    post.setBoolean("collectible", false);
                }
            });
            // Urls uses its original field as the primary key, so two Media linking to Urls with
            // the same original share one row.
            schema.create("Urls")
                    .addField("original", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("large", String.class)
                    .addField("mobile", String.class)
                    .addField("thumbnail", String.class);
            // The plain url string on Media is dropped with its values and replaced by a link to
            // Urls, so existing media start with no Urls.
            schema.get("Media").removeField("url")
                    .addRealmObjectField("urls", schema.get("Urls"));
            // image, logo and directions are removed before fields with the same names are added
            // back as Media links; the removal has to come first because a class cannot hold two
            // fields with one name, and the old values are not carried over.
            schema.get("Shop").removeField("image")
                    .removeField("logo")
                    .removeField("directions")
                    .addField("cncEnabled", Boolean.class, FieldAttribute.REQUIRED)
                    .addRealmObjectField("image", schema.get("Media"))
                    .addRealmObjectField("logo", schema.get("Media"))
                    .addRealmObjectField("directions", schema.get("Media"));
            // cncEnabled was added as a required field above, and every existing Shop is set to
            // false here.
            schema.get("Shop").transform(dynamicRealmObject -> {
                dynamicRealmObject.setBoolean("cncEnabled", false);
            });
            oldVersion++;
        }
        if (oldVersion == 26) {
            // Migrate from version 26 to 27
            schema.get("Post").addField("parameters", String.class).removeField("questions");
            oldVersion++;
        }
        if (oldVersion == 27) {
            // Migrate from version 27 to 28
            schema.get("Organization").addField("age_requirement", Integer.class);
            // Every existing Organization gets 15 as its age_requirement, the only default this
            // step sets.
            schema.get("Organization").transform(dynamicRealmObject -> {
                dynamicRealmObject.setInt("age_requirement", 15);
            });
            oldVersion++;
        }
        if (oldVersion == 28) {
            // Migrate from version 28 to 29
            schema.get("Organization").addField("supportEmail", String.class);
            // Every existing Organization receives the same fixed support address; organizations
            // written later carry whatever value the app stores.
            schema.get("Organization").transform(dynamicRealmObject -> {
                dynamicRealmObject.setString("supportEmail", "support@mall.example");
            });
            oldVersion++;
        }
        if (oldVersion == 29) {
            // Migrate from version 29 to 30
            schema.get("Organization").addField("mapUrl", String.class);
            oldVersion++;
        }
        if (oldVersion == 30) {
            // Migrate from version 30 to 31
            schema.get("Organization").addField("address", String.class);
            oldVersion++;
        }
        if (oldVersion == 31) {
            // Migrate from version 31 to 32
            schema.get("Action")
                    .addField("subject_id", Integer.class)
                    .addField("subject_type", String.class);
            oldVersion++;
        }
        if (oldVersion == 32) {
            // Migrate from version 32 to 33
            schema.get("Action").removeField("visitperiod_id");
            oldVersion++;
        }
        if (oldVersion == 33) {
            // Migrate from version 33 to 34
            schema.create("Event")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addRealmObjectField("image", schema.get("Media"))
                    .addField("name", String.class)
                    .addField("dateStart", String.class)
                    .addField("dateEnd", String.class)
                    .addField("time", String.class)
                    .addField("place", String.class)
                    .addField("description", String.class)
                    .addField("hasReminder", Boolean.class);
            oldVersion++;
        }
        if (oldVersion == 34) {
            // Migrate from version 34 to 35
            schema.create("PrizeCategory")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("name", String.class)
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);
            schema.get("Prize").addRealmListField("prizecategories", schema.get("PrizeCategory"));
            oldVersion++;
        }
        if (oldVersion == 35) {
            // Migrate from version 35 to 36
            schema.get("PrizeCategory").renameField("created_at", "createdAt").renameField("updated_at", "updatedAt");
            oldVersion++;
        }
        if (oldVersion == 36) {
            // Migrate from version 36 to 37
            schema.get("Region").addField("notificationMessage", String.class);
            oldVersion++;
        }
        if (oldVersion == 37) {
            // Migrate from version 37 to 38
            schema.get("Guest").removeField("age").addField("dateOfBirth", String.class);
            oldVersion++;
        }
        if (oldVersion == 38) {
            // Migrate from version 38 to 39
            schema.get("Prize").addField("redeemType", String.class);
            oldVersion++;
        }
        if (oldVersion == 39) {
            // Migrate from version 39 to 40
            schema.get("Shop").addField("active", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 40) {
            // Migrate from version 40 to 41
            schema.get("Organization").addField("parkingUrl", String.class);
            oldVersion++;
        }
        if (oldVersion == 41) {
            // Migrate from version 41 to 42
            schema.get("Guest").addField("allowThirdPartyData", boolean.class).transform(dynamicRealmObject -> {
                dynamicRealmObject.set("allowThirdPartyData", true);
            });
            oldVersion++;
        }
        if (oldVersion == 42) {
            // Migrate from version 42 to 43
            schema.get("Guest").addField("shouldConsent", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 43) {
            // Migrate from version 43 to 44
            schema.get("Organization").addField("consentUrl", String.class);
            oldVersion++;
        }
        if (oldVersion == 44) {
            // Migrate from version 44 to 45
            schema.get("Guest").removeField("first_name").removeField("middle_name").removeField("last_name").removeField("dateOfBirth");
            oldVersion++;
        }
        if (oldVersion == 45) {
            // Migrate from version 45 to 46
            schema.get("Shop").addField("locationId", String.class).transform(dynamicRealmObject -> {
                // Default value for existing objects is null
                dynamicRealmObject.set("locationId", null);
            });
            oldVersion++;
        }
        if (oldVersion == 46) {
            // Migrate from version 46 to 47
            schema.get("Action").addField("subjectText", String.class);
            oldVersion++;
        }
        if (oldVersion == 47) {
            // Migrate from version 47 to 48
            schema.get("Redemption").addField("code", String.class);
            oldVersion++;
        }
        if (oldVersion == 48) {
            // Migrate from version 48 to 49
            schema.get("Region").addField("hasQR", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 49) {
            // Migrate from version 49 to 50
            schema.get("Region").addField("description", String.class);
            oldVersion++;
        }
        if (oldVersion == 50) {
            // Migrate from version 50 to 51
            schema.get("Guest").addField("firstName", String.class);
            oldVersion++;
        }
        if (oldVersion == 51) {
            // Migrate from version 51 to 52
            schema.rename("Prize", "Reward");
            schema.rename("PrizeCategory", "RewardCategory");
            schema.rename("PrizeLimit", "RewardLimit");

            schema.get("Redemption").renameField("prize", "reward").renameField("prize_id", "reward_id");
            oldVersion++;
        }
        if (oldVersion == 52) {
            // Migrate from version 52 to 53
            schema.get("Organization").removeField("max_checkins_per_week");
            schema.get("Region").addField("weeklyLimit", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 53) {
            // Migrate from version 53 to 54
            schema.create("Tier")
                    .addField("name", String.class)
                    .addField("icon", String.class)
                    .addField("progress", Integer.class)
                    .addField("goal", Integer.class);

            schema.get("Guest").addRealmObjectField("tier", schema.get("Tier"));
            oldVersion++;
        }
        if (oldVersion == 54) {
            // Migrate from version 54 to 55
            schema.get("Redemption").removeField("reward");
            schema.remove("Reward");
            schema.remove("RewardCategory");
            schema.remove("RewardLimit");
            oldVersion++;
        }
        if (oldVersion == 55) {
            // Migrate from version 55 to 56
            schema.create("Voucher")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("description", String.class)
                    .addField("type", String.class);
            // Guest gets a list of the new Voucher class, which must already exist.
            schema.get("Guest").addRealmListField("vouchers", schema.get("Voucher"));
            oldVersion++;
        }
        if (oldVersion == 56) {
            // Migrate from version 56 to 57
            schema.get("Voucher")
                    .addRealmObjectField("image", schema.get("Media"))
                    .addField("icon", String.class);
            oldVersion++;
        }
        if (oldVersion == 57) {
            // Migrate from version 57 to 58
            schema.get("Voucher")
                    .addField("expires", String.class)
                    .addField("location", String.class);
            oldVersion++;
        }
        if (oldVersion == 58) {
            // Migrate from version 58 to 59
            if (!schema.get("Voucher").isRequired("id")) {
                schema.get("Voucher").setRequired("id", true);
            }
            oldVersion++;
        }
        if (oldVersion == 59) {
            // Migrate from version 59 to 60
            schema.get("Event")
                    .removeField("hasReminder")
                    .addField("hasSignUp", Boolean.class)
                    .addField("isAlreadySignedUp", Boolean.class)
                    .addField("cost", Integer.class)
                    .addField("formattedTime", String.class);
            oldVersion++;
        }
        if (oldVersion == 60) {
            // Migrate from version 60 to 61
            schema.get("Guest")
                    .addField("shadowProfile", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 61) {
            // Migrate from version 61 to 62
            // Change id of Voucher from Integer to String
            schema.get("Voucher")
                    .addField("id_tmp", String.class)
                    .transform(dynamicRealmObject -> {
                        dynamicRealmObject.setString("id_tmp", String.valueOf(dynamicRealmObject.getInt("id")));
                    })
                    .removeField("id")
                    .renameField("id_tmp", "id")
                    .addPrimaryKey("id");
            oldVersion++;
        }
        if (oldVersion == 62) {
            //Migrate from version 62 to 63
            schema.get("Guest")
                    .addField("externalId", String.class);

            oldVersion++;
        }
        if (oldVersion == 63) {
            //Migrate from version 63 to 64
            //Remove Event
            if (schema.contains("Event")) {
                schema.remove("Event");
            }

            oldVersion++;
        }
        if (oldVersion == 64) {
            // Migrate from version 64 to 65
            schema.get("Organization").addField("consentDialogText", String.class);
            oldVersion++;
        }
        if (oldVersion == 65) {
            // Migrate from version 65 to 66
            // Remove classes and fields
            schema.get("Organization").removeField("audiences");
            schema.get("Post").removeField("audiences");
            if (schema.contains("Audience")) {
                schema.remove("Audience");
            }
            if (schema.contains("BeaconCategory")) {
                schema.remove("BeaconCategory");
            }
            if (schema.contains("Geofence")) {
                schema.remove("Geofence");
            }
            schema.get("Post").removeField("postLike");
            schema.get("Shop").removeField("visitperiods");
            if (schema.contains("VisitPeriod")) {
                schema.remove("VisitPeriod");
            }
            schema.get("Guest").removeField("posts");
            if (schema.contains("PostView")) {
                schema.remove("PostView");
            }

            // These Organization fields are dropped with their data; exclusive_max and
            // age_requirement were added by earlier steps of this migration.
            schema.get("Organization")
                    .removeField("description")
                    .removeField("color")
                    .removeField("updateinterval")
                    .removeField("singleApp")
                    .removeField("unacast")
                    .removeField("btnText")
                    .removeField("image")
                    .removeField("logo")
                    .removeField("beacons")
                    .removeField("exclusive_max")
                    .removeField("age_requirement");

            if (schema.contains("BeaconView")) {
                schema.remove("BeaconView");
            }
            oldVersion++;
        }
        if (oldVersion == 66) {
            // Migrate from version 66 to 67
            schema.get("Organization").addField("requirePhoneVerification", Boolean.class);
            oldVersion++;
        }
        if (oldVersion == 67) {
            // Migrate from version 67 to 68
            schema.get("Organization")
                    .addField("hasQrCodes", Boolean.class)
                    .removeField("regions")
                    .removeField("prize_warning");
            schema.remove("Region");
            oldVersion++;
        }
        if (oldVersion == 68) {
            // Migrate from version 68 to 69
            schema.get("Post").removeField("postfields").removeField("postperiods");
            schema.get("Shop").removeField("beacons");

            if (schema.contains("Beacon")) {
                schema.remove("Beacon");
            }
            if (schema.contains("PostField")) {
                schema.remove("PostField");
            }
            if (schema.contains("PostPeriod")) {
                schema.remove("PostPeriod");
            }
            if (schema.contains("PostLike")) {
                schema.remove("PostLike");
            }
            if (schema.contains("Post")) {
                schema.remove("Post");
            }
            oldVersion++;
        }
        if (oldVersion == 69) {
            // Migrate from version 69 to 70
            // Replace hours with hoursPlain and hoursJson
            schema.get("Shop")
                    .addField("hoursPlain", String.class)
                    .addField("hoursJson", String.class)
                    .removeField("hours");
            oldVersion++;
        }
        if (oldVersion == 70) {
            // Migrate from version 70 to 71
            // Move the subscribed shops out of the database into the subscriptions manager
            IShopSubscriptionsManager shopSubscriptionsManager =
                    (IShopSubscriptionsManager) KoinJavaComponent.get(IShopSubscriptionsManager.class);

            // The set is filled inside the transform and handed over only after all shops are read
            // and isSubscribed is removed, so the manager gets the full list in one call.
            Set<Integer> subscribedShops = new HashSet<>();
            schema.get("Shop")
                    .transform(dynamicRealmObject -> {
                        // Errors are caught per Shop, so a row that cannot be read is logged and
                        // left out of the set while the other shops are still collected.
                        try {
                            if (dynamicRealmObject.getBoolean("isSubscribed")) {
                                // get is generic, so the id is stored as an Integer in the set
                                // without an explicit cast.
                                subscribedShops.add(dynamicRealmObject.get("id"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .removeField("isSubscribed");
            // Called exactly once, even when no shop was subscribed, in which case the set is
            // empty.
            shopSubscriptionsManager.setSubscribedShops(subscribedShops);

            oldVersion++;
        }
        if (oldVersion == 71) {
            // Migrate from version 71 to 72
            schema.get("Organization").addField("redemptionTimer", Integer.class);
            if (schema.contains("Token")) {
                schema.remove("Token");
            }
            if (schema.contains("Rules")) {
                schema.remove("Rules");
            }
            if (schema.contains("Content")) {
                schema.remove("Content");
            }
            oldVersion++;
        }

        if (oldVersion == 72) {
            // Migrate from version 72 to 73
            if (schema.contains("User")) {
                schema.remove("User");
            }

            // The guest repository is resolved through Koin, so this step has the same requirement
            // that Koin is started before the migration runs.
            final IGuestRepository guestRepository = KoinJavaComponent.get(IGuestRepository.class);

            // setLocalGuest is called once per Guest row with a guest built from that row's id; a
            // failure for one row is logged and the loop goes on.
            schema.get("Guest").transform(dynamicRealmObject -> {
                try {
                    guestRepository.setLocalGuest(GuestExtKt.makeGuestForMigration(dynamicRealmObject.get("id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Guest is removed before Action, Redemption, Tier and Voucher, so the class holding
            // the links to them is gone before they are.
            if( schema.contains("Guest") ){
                schema.remove("Guest");
            }

            if( schema.contains("Action") ){
                schema.remove("Action");
            }

            if( schema.contains("Redemption") ){
                schema.remove("Redemption");
            }

            if( schema.contains("Tier") ){
                schema.remove("Tier");
            }

            if( schema.contains("Voucher") ){
                schema.remove("Voucher");
            }


            oldVersion++;
        }

        if (oldVersion == 73) {
            // Migrate from version 73 to 74
            schema.get("Organization").addField("consumerDeleteText", String.class);
            oldVersion++;
        }

        if (oldVersion == 74) {
            // Migrate from version 74 to 75
            schema.get("Organization").removeField("consumerDeleteText");
            oldVersion++;
        }

        if (oldVersion == 75) {
            // Migrate from version 75 to 76
            schema.get("Organization").addField("tosUrl", String.class);
        }
    }
}
