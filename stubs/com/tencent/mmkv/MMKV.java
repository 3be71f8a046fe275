// Stands in for Tencent MMKV (native store, can't load on the JVM): each store is a Properties file under <filesDir>/mmkv/<id>.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

public final class MMKV {
    private static final HashMap<String, MMKV> STORES = new HashMap<>();
    private static volatile File dir;

    public final String id;
    private final Properties values = new Properties();

    private MMKV(String id) {
        this.id = id;
    }

    // Stores live in memory until this names their folder. Values held before then are kept and written;
    // a different folder (another app data dir) replaces the values with that folder's.
    public static synchronized void initialize(Context context) {
        // Returns nothing, unlike MMKV, whose initialize gives back the root folder path.
        File folder = new File(context.getFilesDir(), "mmkv");
        if (folder.equals(dir)) {
            return;
        }
        folder.mkdirs();
        boolean keep = dir == null;
        dir = folder;
        for (MMKV store : STORES.values()) {
            synchronized (store) {
                Properties held = (Properties) store.values.clone();
                store.values.clear();
                store.load();
                if (keep) {
                    store.values.putAll(held);
                    store.save();
                }
            }
        }
    }

    /**
     * Works before initialize, keeping the store in memory, unlike MMKV, which throws
     * IllegalStateException until it has been initialized.
     */
    public static synchronized MMKV l(String id) {
        MMKV store = STORES.get(id);
        if (store == null) {
            store = new MMKV(id);
            store.load();
            STORES.put(id, store);
        }
        return store;
    }

    public synchronized String e(String key) {
        return values.getProperty(key);
    }

    // A null value removes the key.
    public synchronized boolean i(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public synchronized void remove(String key) {
        values.remove(key);
        save();
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    private File file() {
        return dir == null ? null : new File(dir, id);
    }

    private void load() {
        File file = file();
        if (file == null || !file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read MMKV store " + id, e);
        }
    }

    private boolean save() {
        File file = file();
        if (file == null) {
            return true;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
