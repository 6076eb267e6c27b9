/*
 * Routes ResponseBean and PageBean types to their envelope adapters. For every other type it
 * returns null, which tells Gson to ask the next factory.
 */
package com.ixlatia.txgj.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class BaseBeanTypeAdapterFactory implements TypeAdapterFactory {


    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        type.getRawType();
        TypeAdapter typeAdapter = null;
        if (type.getRawType() == ResponseBean.class) {//自动把ResponseBean当做root
            typeAdapter = new BaseBeanTypeAdapter(gson, this, type);
        } else if (type.getRawType() == PageBean.class) {//自动把PageBean当做root
            typeAdapter = new BasePageBeanTypeAdapter(gson, this, type);
        }
        return typeAdapter;
    }
}
