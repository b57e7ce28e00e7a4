/*
 * Gives typed read and write access to the app's default SharedPreferences through
 * AndroidAnnotations' helper types. Each reader method on the outer class binds one preference key
 * to a default and returns a field object that reads that key. edit() opens a UserShareEditor_
 * whose same-named methods bind the same keys for writing and return fields that chain back to the
 * editor, so several values can be set in one pass. Reader and editor agree only through the
 * literal key strings, so each key has to be spelled identically on both sides. Missing strings
 * read as "" and the one boolean, autoLogin, reads as false.
 */
package com.calvevio.wczg_erp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Every accessor delegates to SharedPreferencesHelper, which holds the preferences object passed
 * to the constructor; this class keeps no state of its own.
 */
public final class UserShare_ extends SharedPreferencesHelper {

    /**
     * Uses the package's default preferences file, so these keys share storage with any other code
     * that calls PreferenceManager.getDefaultSharedPreferences in the same app.
     */
    public UserShare_(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * A new editor is created on each call. Values set through it are held in a SharedPreferences
     * editor and reach storage only when that editor is applied.
     */
    public UserShareEditor_ edit() {
        return new UserShareEditor_(getSharedPreferences());
    }

    /**
     * The stored key is the literal "sesionid". Renaming the method leaves existing data in place,
     * but changing the string orphans whatever was saved under the old key.
     */
    public StringPrefField sesionid() {
        // With "" as the default, an absent key and a stored empty string read the same. After a
        // fresh install sesionid() reads "", and it also reads "" after "" has been put.
        return stringField("sesionid", "");
    }

    public StringPrefField userid() {
        return stringField("userid", "");
    }

    public StringPrefField cityname() {
        return stringField("cityname", "");
    }

    /**
     * This is the only boolean preference here; it reads false until something has been stored
     * under "autoLogin".
     */
    public BooleanPrefField autoLogin() {
        return booleanField("autoLogin", false);
    }

    public StringPrefField mobile() {
        return stringField("mobile", "");
    }

    public StringPrefField pwd() {
        return stringField("pwd", "");
    }

    public StringPrefField name() {
        return stringField("name", "");
    }

    public StringPrefField goodsid() {
        return stringField("goodsid", "");
    }

    public StringPrefField content() {
        return stringField("content", "");
    }

    public StringPrefField sex() {
        return stringField("sex", "");
    }

    public StringPrefField age() {
        return stringField("age", "");
    }

    public StringPrefField date() {
        return stringField("date", "");
    }

    public StringPrefField address() {
        return stringField("address", "");
    }

    public StringPrefField preid() {
        return stringField("preid", "");
    }

    public StringPrefField nicename() {
        return stringField("nicename", "");
    }

    public StringPrefField longitude() {
        return stringField("longitude", "");
    }

    public StringPrefField latitude() {
        return stringField("latitude", "");
    }

    public StringPrefField xmxiangqing() {
        return stringField("xmxiangqing", "");
    }

    public StringPrefField buyxuzhi() {
        return stringField("buyxuzhi", "");
    }

    public StringPrefField serviceid() {
        return stringField("serviceid", "");
    }

    public StringPrefField yiyuanid() {
        return stringField("yiyuanid", "");
    }

    public StringPrefField yishengid() {
        return stringField("yishengid", "");
    }

    public StringPrefField x() {
        return stringField("x", "");
    }

    public StringPrefField y() {
        return stringField("y", "");
    }

    public StringPrefField orderid() {
        return stringField("orderid", "");
    }

    public StringPrefField jigoucity() {
        return stringField("jigoucity", "");
    }

    public StringPrefField jigouxiangmu() {
        return stringField("jigouxiangmu", "");
    }

    public StringPrefField issouchang() {
        return stringField("issouchang", "");
    }

    public StringPrefField productinpush() {
        return stringField("productinpush", "");
    }

    public StringPrefField userMSg() {
        return stringField("userMSg", "");
    }

    /**
     * This is the writer side. The self-referential type parameter lets each field's put return
     * this editor, so edit().userid().put(a).mobile().put(b) can be chained and then applied once.
     */
    public static final class UserShareEditor_
            extends EditorHelper<UserShareEditor_> {

        /**
         * The constructor is package-private, so code outside this package can obtain an editor
         * only through edit().
         */
        UserShareEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Keys here must match the reader keys in the outer class character for character.
         * Otherwise a write lands under a key the reader never looks up.
         */
        public StringPrefEditorField<UserShareEditor_> sesionid() {
            return stringField("sesionid");
        }

        public StringPrefEditorField<UserShareEditor_> userid() {
            return stringField("userid");
        }

        public StringPrefEditorField<UserShareEditor_> cityname() {
            return stringField("cityname");
        }

        /**
         * This field is typed as boolean to match the reader. A string stored under "autoLogin"
         * would make the boolean read throw ClassCastException.
         */
        public BooleanPrefEditorField<UserShareEditor_> autoLogin() {
            return booleanField("autoLogin");
        }

        public StringPrefEditorField<UserShareEditor_> mobile() {
            return stringField("mobile");
        }

        public StringPrefEditorField<UserShareEditor_> pwd() {
            return stringField("pwd");
        }

        public StringPrefEditorField<UserShareEditor_> name() {
            return stringField("name");
        }

        public StringPrefEditorField<UserShareEditor_> goodsid() {
            return stringField("goodsid");
        }

        public StringPrefEditorField<UserShareEditor_> content() {
            return stringField("content");
        }

        public StringPrefEditorField<UserShareEditor_> sex() {
            return stringField("sex");
        }

        public StringPrefEditorField<UserShareEditor_> age() {
            return stringField("age");
        }

        public StringPrefEditorField<UserShareEditor_> date() {
            return stringField("date");
        }

        public StringPrefEditorField<UserShareEditor_> address() {
            return stringField("address");
        }

        public StringPrefEditorField<UserShareEditor_> preid() {
            return stringField("preid");
        }

        public StringPrefEditorField<UserShareEditor_> nicename() {
            return stringField("nicename");
        }

        public StringPrefEditorField<UserShareEditor_> longitude() {
            return stringField("longitude");
        }

        public StringPrefEditorField<UserShareEditor_> latitude() {
            return stringField("latitude");
        }

        public StringPrefEditorField<UserShareEditor_> xmxiangqing() {
            return stringField("xmxiangqing");
        }

        public StringPrefEditorField<UserShareEditor_> buyxuzhi() {
            return stringField("buyxuzhi");
        }

        public StringPrefEditorField<UserShareEditor_> serviceid() {
            return stringField("serviceid");
        }

        public StringPrefEditorField<UserShareEditor_> yiyuanid() {
            return stringField("yiyuanid");
        }

        public StringPrefEditorField<UserShareEditor_> yishengid() {
            return stringField("yishengid");
        }

        public StringPrefEditorField<UserShareEditor_> x() {
            return stringField("x");
        }

        public StringPrefEditorField<UserShareEditor_> y() {
            return stringField("y");
        }

        public StringPrefEditorField<UserShareEditor_> orderid() {
            return stringField("orderid");
        }

        public StringPrefEditorField<UserShareEditor_> jigoucity() {
            return stringField("jigoucity");
        }

        public StringPrefEditorField<UserShareEditor_> jigouxiangmu() {
            return stringField("jigouxiangmu");
        }

        public StringPrefEditorField<UserShareEditor_> issouchang() {
            return stringField("issouchang");
        }

        public StringPrefEditorField<UserShareEditor_> productinpush() {
            return stringField("productinpush");
        }

        public StringPrefEditorField<UserShareEditor_> userMSg() {
            return stringField("userMSg");
        }
    }
}
