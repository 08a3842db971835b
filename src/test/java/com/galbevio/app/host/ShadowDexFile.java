package com.galbevio.app.host;

import com.galbevio.app.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * The host's part that Robolectric lacks: ARouter finds its route tables by listing the classes of
 * the APK's dex. Here the "dex" is the folder that holds the app's compiled classes.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        try {
            // R.class sits in com/galbevio/app under the folder (the sandbox gives its classes no code source)
            Path root = Path.of(R.class.getResource("R.class").toURI()).getParent().getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                return files.map(p -> root.relativize(p).toString())
                        .filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - ".class".length()).replace(File.separatorChar, '.'))
                        .toArray(String[]::new);
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
