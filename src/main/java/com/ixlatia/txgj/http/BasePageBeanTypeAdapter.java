/*
 * Gson adapter for PageBean that first reads the whole value into a JSON tree, so the tree can be
 * edited before the delegate binds it. Writing passes straight to the delegate.
 */
package com.ixlatia.txgj.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a PageBean; a "list" that is not an array (for example null or "") is dropped.
 */
public class BasePageBeanTypeAdapter<T, K> extends TypeAdapter<PageBean<T>> {
    private final Gson gson;
    private final TypeAdapter<PageBean<T>> delegateAdapter;

    @SuppressWarnings("unchecked")
    public BasePageBeanTypeAdapter(Gson gson, BaseBeanTypeAdapterFactory factory, TypeToken<K> type) {
        this.gson = gson;
        // getDelegateAdapter skips the given factory, so reading cannot loop back into this class.
        // The token must describe a PageBean for the cast to hold.
        this.delegateAdapter = (TypeAdapter<PageBean<T>>) gson.getDelegateAdapter(factory, type);
    }

    @Override
    public void write(JsonWriter out, PageBean<T> value) throws IOException {
        delegateAdapter.write(out, value);
    }

    @Override
    public PageBean<T> read(JsonReader in) throws IOException {
        JsonElement element = gson.getAdapter(JsonElement.class).read(in);
        // A JSON null or any non-object value yields a null page rather than an error.
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject jsonObject = element.getAsJsonObject();
        // For example, {"totalRow":0,"list":""} binds as totalRow 0 with a null list.
        if (jsonObject.has("list") && !jsonObject.get("list").isJsonArray()) {
            jsonObject.remove("list");
        }
        return delegateAdapter.fromJsonTree(jsonObject);
    }
}
