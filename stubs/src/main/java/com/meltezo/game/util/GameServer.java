/*
 * Stands in for the game centre's game server's address (the app's main server setting) and its
 * JSON requests; the local server answers them from its catalogue.
 */
package com.meltezo.game.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import alvoVan.max.db.UserDataStore;

public class GameServer {
    public static String host() {
        return UserDataStore.getSystemValue("vMastDomain");
    }

    public static JSONObject get(String path) throws Exception {
        InputStream in = new URL(host() + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }
}
