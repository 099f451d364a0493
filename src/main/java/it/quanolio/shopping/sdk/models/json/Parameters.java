/*
 * Parses a post's parameters JSON object into a list of key/options pairs sorted by key. Each
 * top-level key becomes a Parameter, and its options come from the key's value when that value is
 * a JSON array. Otherwise the option list stays empty, which marks the parameter as free text
 * rather than a select.
 */
package it.quanolio.shopping.sdk.models.json;

import it.quanolio.shopping.api.model.rows.RowItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parameters {
    private List<Parameter> parameterList = new ArrayList<>();

    public Parameters(RowItem.Post post) throws JSONException {
        String jsonString = post.getParameters();

        // A null or empty string yields an empty list, while malformed JSON throws JSONException
        // out of the constructor.
        if (jsonString != null && ! jsonString.isEmpty()) {

            JSONObject jobject = new JSONObject(jsonString);

            Parameter param;
            Iterator<?> jiter = jobject.keys();
            while (jiter.hasNext()) {
                String key = (String) jiter.next();

                // optJSONArray returns null for a non-array value, so {"size":"M"} gives size with
                // no options.
                JSONArray jValues = jobject.optJSONArray(key);

                List<String> values = new ArrayList<>();
                param = new Parameter(key,values);

                if (jValues != null) {
                    for (int i = 0; i < jValues.length(); i++) {
                        values.add(jValues.getString(i));
                    }
                }

                parameterList.add(param);
            }
        }
        // Sorting uses String.compareTo, so ordering is case-sensitive and "Zip" comes before
        // "color".
        Collections.sort(parameterList, (o1, o2) -> o1.key.compareTo(o2.key));
    }

    public List<Parameter> alphabetically() {
        return parameterList;
    }

    public class Parameter {
        private final String key;
        private final List<String> options;

        public Parameter(String key, List<String> options) {
            this.key = key;
            this.options = options;
        }

        public String getKey() {
            return key;
        }

        public List<String> getOptions() {
            return options;
        }

        public boolean isFreeText() {
            return this.options.isEmpty();
        }

        public boolean isSelectParameter() {
            return this.options.size() > 0;
        }
    }
}
