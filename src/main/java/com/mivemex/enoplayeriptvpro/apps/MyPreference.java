package com.mivemex.enoplayeriptvpro.apps;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The app's settings and saved lists: Serializable values by key, kept in one file.
 */
public class MyPreference {
    private final File file;
    /**
     * Every value put here must be Serializable, or save() throws inside and the saved file is
     * left as it was.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @SuppressWarnings("unchecked")
    public MyPreference(Context context) {
        file = new File(context.getFilesDir(), "preference");
        // A missing, unreadable or corrupt file gives an empty store rather than failing
        // construction.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            map = (HashMap<String, Object>) in.readObject();
        } catch (Exception e) {
            map = new HashMap<>();
        }
    }

    public synchronized Object get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, Object value) {
        // Changes stay in memory until save() is called.
        map.put(key, value);
    }

    public synchronized void remove(String key) {
        map.remove(key);
    }

    public synchronized boolean containsKey(String key) {
        return map.containsKey(key);
    }

    /** Writes to a temporary file first, so a failed write leaves the saved settings as they were. */
    public synchronized void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            // A copy of the map is written, not the live map itself.
            out.writeObject(new HashMap<>(map));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        tmp.renameTo(file);
    }
}
