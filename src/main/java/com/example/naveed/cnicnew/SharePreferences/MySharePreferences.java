/*
 * Wraps one shared-preferences file that holds the user's credit count and a link string. Every
 * call opens the file from the Context passed in, so an instance needs no setup before use.
 * Setters commit synchronously, so a getter called right after on the same file sees the new
 * value.
 */
package com.example.naveed.cnicnew.SharePreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreferences {
    public static final String MyPREFERENCES = "CnicSharePreferencs";


    /**
     * Shared by all instances; each setter replaces it with a fresh editor before using it.
     */
    public static SharedPreferences.Editor editor;


    private SharedPreferences sharedpreferences;


    public static String coins="coins";


    Context sharePreContext;


    public void setCoins(Context mContext, int value) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES,
                Context.MODE_MULTI_PROCESS);
        editor = sharedpreferences.edit();
        // The count is stored under "coinshere", the key GetuserData reads.
        editor.putInt("coinshere", value);
        // commit writes before returning, unlike apply.
        editor.commit();
    }

    public int GetuserData(Context ctx) {

        SharedPreferences pref = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_MULTI_PROCESS);

        return pref.getInt("coinshere", 0);//default value when nothing is stored
    }

    /**
     * Stores the link copied from Firebase. A null value removes the key, as
     * SharedPreferences.Editor.putString does with null.
     */
    public void setlink(Context mContext, String value) {
        sharedpreferences = mContext.getSharedPreferences(MyPREFERENCES,
                Context.MODE_MULTI_PROCESS);
        editor = sharedpreferences.edit();
        editor.putString("link", value);
        editor.commit();
    }

    public String getlink(Context ctx) {

        SharedPreferences pref = ctx.getSharedPreferences(MyPREFERENCES,
                Context.MODE_MULTI_PROCESS);

        return pref.getString("link", "");//default value when nothing is stored
    }
}
