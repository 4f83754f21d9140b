/*
 * Serializes one event into a JSON object, with b() reporting its type as CUSTOM. The constructor
 * stores the given string in the holder's field a. a(JSONObject) writes that string, then m when
 * positive, then one payload value. The payload is the holder's b when set, or otherwise its c,
 * filled or merged from the properties that v.a returns for the string.
 */
package com.tencent.b.a.a;

import android.content.Context;

import com.tencent.b.a.v;
import com.tencent.b.a.w;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 extends d_2 {
    /**
     * Starts at -1 and is written to the JSON only when positive; this class never assigns it
     * again.
     */
    private long m = -1;
    protected b_2 a = new b_2();

    public a_2(Context context, int i, String str, w config) {
        super(context, i, config);
        this.a.a = str;
    }

    public final b_2 a() {
        return this.a;
    }

    @Override
    public final boolean a(JSONObject json) throws JSONException {
        Object obj;
        String str = "";
        json.put(str, this.a.a);
        if (this.m > 0) {
            json.put("", this.m);
        }
        // A non-null b wins outright, and c is then neither read nor changed.
        if (this.a.b == null) {
            if (this.a.a != null) {
                Properties properties = v.a(this.a.a);
                if (properties != null && properties.size() > 0) {
                    // A non-empty c keeps its entries and gains the properties, with
                    // JSONObject.put overwriting any key that is already present; an empty or null
                    // c is replaced instead.
                    if (this.a.c != null && this.a.c.length() != 0) {
                        // Merge the properties into the existing JSON object
                        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                            try {
                                this.a.c.put(entry.getKey().toString(), entry.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        this.a.c = new JSONObject(properties);
                    }
                }
            }
            str = "";
            obj = this.a.c;
        } else {
            obj = this.a.b;
        }
        // If no properties were found and c is still null, obj is null and put removes the key
        // rather than storing null.
        json.put(str, obj);
        return true;
    }

    @Override
    public final e_2 b() {
        return e_2.CUSTOM;
    }
}
