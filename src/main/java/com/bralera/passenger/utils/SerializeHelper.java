package com.bralera.passenger.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.base.tenfei.cache.preference.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象序列化后存入 SharedPreferences
 */
public class SerializeHelper {

    /**
     * 把对象序列化（Java 序列化再 Base64）后用 PreferenceUtil 存在 key 下
     * A null object is stored as "", which reads back as null. An object that cannot be serialized
     * leaves the key as it was.
     */
    public static void saveObjectToSpf(String key, Serializable object) {
        if (object == null) {
            PreferenceUtil.saveData(key, "");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(bytes);
            output.writeObject(object);
            output.flush();
            PreferenceUtil.saveData(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 读出 key 下存的对象
     * Returns null when nothing is stored, when the stored data cannot be read back (for example a
     * class changed since it was saved), or when the object is not an instance of clazz.
     */
    public static Serializable readObjectFromSpf(String key, Class<?> clazz) {
        String data = PreferenceUtil.getDataStr(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object object = input.readObject();
            if (object instanceof Serializable && clazz.isInstance(object)) {
                return (Serializable) object;
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
