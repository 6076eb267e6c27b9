/*
 * Wraps a single SharedPreferences file named "im" behind a singleton. It stores strings, booleans
 * and ints, plus a user record as JSON. getInstance must run before any other method, because it
 * opens the preferences into the static field that all of them read.
 */
package com.ixlatia.txgj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixlatia.txgj.App;
import com.ixlatia.txgj.bean.UserBean;

public class SPUtils {
    private static SPUtils instance=new SPUtils();
    private SPUtils(){};
    private static SharedPreferences mSp;
    public static SPUtils getInstance(){
        // Opened lazily from App.context, which must already be set.
        if (mSp==null) mSp= App.context.getSharedPreferences("im", Context.MODE_PRIVATE);
        return instance;
    }
    public void save(String name,Object value){
        // Each write uses commit and is therefore synchronous. A value of any other type,
        // including null or a Long, is not stored.
        if (value instanceof String) mSp.edit().putString(name, (String) value).commit();
        else if (value instanceof Boolean) mSp.edit().putBoolean(name, (Boolean) value).commit();
        else if (value instanceof Integer) mSp.edit().putInt(name,(Integer)value).commit();
    }
    public String getString(String name,String def){
        return mSp.getString(name,def);
    }
    public Boolean getBoolean(String name,boolean def){
        return  mSp.getBoolean(name,def);
    }
    public int getInt(String name,int def){
        return mSp.getInt(name,def);
    }

    public void saveUser(UserBean.ResultBean user){
        // Clearing stores an empty string rather than removing the key, and getUser maps that
        // empty string back to null.
        if (user==null)  mSp.edit().putString("local_user","").commit();
        else {
            String strUser=new Gson().toJson(user);
            mSp.edit().putString("local_user",strUser).commit();
        }
    }
    public UserBean.ResultBean getUser(){
        String strUser=mSp.getString("local_user","");
        if (strUser.isEmpty()) return null;
        // Gson rebuilds the user from the JSON written by saveUser, so both methods must keep the
        // same key and class.
        return new Gson().fromJson(strUser,UserBean.ResultBean.class);
    }

}
