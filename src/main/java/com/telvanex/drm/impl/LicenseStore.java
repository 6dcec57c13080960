package com.telvanex.drm.impl;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The offline license store of a MediaDrm agent (a JSON file of session id to key set id), and
 * the PSSH boxes its sessions are opened with.
 */
final class LicenseStore {

    private LicenseStore() {
    }

    /** Reads the store from the app's files; an absent or broken file gives an empty store. */
    static JSONObject load(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int read = in.read(data);
                return new JSONObject(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /** A 'pssh' box (ISO/IEC 23001-7): version 1 with key ids when given, else version 0. */
    static byte[] buildPsshData(UUID systemId, byte[][] keyIds, byte[] data) {
        int size = 32 + data.length + (keyIds != null ? 4 + 16 * keyIds.length : 0);
        ByteBuffer box = ByteBuffer.allocate(size);
        box.putInt(size);
        box.putInt(0x70737368); // "pssh"
        box.putInt(keyIds != null ? 0x01000000 : 0);
        box.putLong(systemId.getMostSignificantBits());
        box.putLong(systemId.getLeastSignificantBits());
        if (keyIds != null) {
            box.putInt(keyIds.length);
            for (byte[] keyId : keyIds) {
                box.put(keyId);
            }
        }
        box.putInt(data.length);
        box.put(data);
        return box.array();
    }
}
