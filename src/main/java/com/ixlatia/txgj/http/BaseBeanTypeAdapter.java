/*
 * Reads response envelopes into ResponseBean objects and clears the payload when the status
 * signals failure. Writing and the final field mapping go to the adapter Gson would use without
 * this factory.
 */
package com.ixlatia.txgj.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BaseBeanTypeAdapter<T, K> extends TypeAdapter<ResponseBean<T>> {
    private BaseBeanTypeAdapterFactory factory;
    private TypeToken<K> type;
    private Gson gson;
    private TypeAdapter<ResponseBean<T>> delegateAdapter;

    public BaseBeanTypeAdapter(Gson gson, BaseBeanTypeAdapterFactory factory, TypeToken<K> type) {
        this.gson = gson;
        this.factory = factory;
        this.type = type;
        // getDelegateAdapter skips the given factory in Gson's chain, so the delegate is the next
        // adapter for this type rather than another copy of this one, which would recurse without
        // end.
        this.delegateAdapter = (TypeAdapter<ResponseBean<T>>) gson.getDelegateAdapter(factory, type);
    }

    @Override
    public void write(JsonWriter out, ResponseBean<T> value) throws IOException {
        delegateAdapter.write(out, value);
    }


    @Override
    public ResponseBean<T> read(JsonReader in) throws IOException {
        JsonObject jsonObject = gson.getAdapter(JsonObject.class).read(in);
        // The status comes from "code", else from "status", else stays 0; a body with neither key
        // counts as success and keeps data.
        int code = 0;
        if (jsonObject.has("code")) {
            code = jsonObject.getAsJsonPrimitive("code").getAsInt();
        } else if (jsonObject.has("status")) {
            code = jsonObject.getAsJsonPrimitive("status").getAsInt();
        }
        //如果返回状态码既不是200也不是0，就不要对data赋值了
        if (code != 200 && code != 0) {
            // For example, {"code":500,"data":{}} reaches the delegate as {"code":500}, so the
            // delegate never assigns data.
            jsonObject.remove("data");
        }

        return delegateAdapter.fromJsonTree(jsonObject);
    }
}
