package com.example.naveed.cnicnew.Activities;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Points the Firebase stand-in at a database file holding the given JSON. */
final class FirebaseData {
    static void use(String json) throws IOException {
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", file.getPath());
    }
}
