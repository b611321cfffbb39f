/*
 * main works in two stages that share only the directory layout under target. The first, guarded
 * by the existence of target/unpacked, converts, unpacks and merges the libraries. The second runs
 * on every call: it builds the aapt arguments from what the first stage left on disk, runs aapt
 * and writes the test config. fixResources patches library XML during the first stage, before aapt
 * reads it.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun (args: project dir, framework-res.apk). Jetifies the old
 * support-library AARs, unpacks every AAR copied to target/aars and puts its classes on the class
 * path (test AARs on the test class path), then runs Debian's aapt over the app's and the AARs'
 * resources to make R (target/generated-sources/r) and the resource apk Robolectric loads.
 */
public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path aars = target.resolve("aars");
        Path unpacked = target.resolve("unpacked");
        // After changing any AAR, delete target/unpacked; otherwise this stage does not rerun and
        // the old classes and resources stay in use.
        if (!Files.exists(unpacked)) {
            Path jetified = Files.createDirectories(aars.resolve("jetified"));
            Processor processor = Processor.Companion.createProcessor3(
                    ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
            // Each file in aars/support is written to aars/jetified under the same name, which is
            // why "jetified" is one of the sets unpacked below; a missing support directory gives
            // no files.
            for (Path in : list(aars.resolve("support"))) {
                processor.transform2(Set.of(new FileMapping(in.toFile(),
                        jetified.resolve(in.getFileName()).toFile())), true, false);
            }
            // unzip replaces existing files, so a class found in two jars bound for the same
            // classes directory ends up as the copy unpacked last. Sets go in app, jetified, test
            // order; within a set, files go in sorted name order, and libs jars come before
            // classes.jar.
            for (String set : new String[]{"app", "jetified", "test"}) {
                Path classes = target.resolve(set.equals("test") ? "test-classes" : "classes");
                for (Path aar : list(aars.resolve(set))) {
                    Path dir = unpacked.resolve(set).resolve(aar.getFileName().toString().replace(".aar", ""));
                    unzip(aar, dir, false);
                    // The exists check skips a classes.jar the AAR lacks; the META-INF entries of
                    // these jars are left out of the shared classes directory.
                    List<Path> jars = new ArrayList<>(list(dir.resolve("libs")));
                    jars.add(dir.resolve("classes.jar"));
                    for (Path jar : jars) {
                        if (Files.exists(jar)) unzip(jar, classes, true);
                    }
                    fixResources(dir.resolve("res"));
                }
            }
        }

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        // Keeps first-seen order and drops duplicates, so two libraries with the same package add
        // it once.
        Set<String> packages = new LinkedHashSet<>();
        Pattern packageAttr = Pattern.compile("package=\"([^\"]+)\"");
        // Test AARs are left out of R and the resource package. A library without a res folder is
        // skipped before its manifest is read; one with res but no AndroidManifest.xml makes
        // readString throw.
        for (String set : new String[]{"app", "jetified"}) {
            for (Path dir : list(unpacked.resolve(set))) {
                if (!Files.isDirectory(dir.resolve("res"))) continue;
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
                Matcher m = packageAttr.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // aapt also writes an R class for each listed package, e.g. {a.b, c.d} gives "a.b:c.d"; an
        // empty set passes an empty argument.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        Path rDir = Files.createDirectories(target.resolve("generated-sources/r"));
        Path resourceApk = target.resolve("resources.ap_");
        cmd.addAll(List.of("-J", rDir.toString(), "-F", resourceApk.toString()));
        // Uses the aapt on the PATH; inheritIO shows its output in the build log, and waitFor
        // blocks until it exits.
        int exit = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (exit != 0) throw new IllegalStateException("aapt failed with exit code " + exit);

        // Robolectric finds the manifest and resources through this class-path file.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"))
                .resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + resourceApk.toAbsolutePath()
                + "\nandroid_custom_package=com.welmevia.waiterrs\n");
    }

    /** aapt v1 cannot read some library resources written for aapt2; these rewrites fix them. */
    private static void fixResources(Path res) throws IOException {
        for (Path folder : list(res)) {
            boolean values = folder.getFileName().toString().startsWith("values");
            boolean layout = folder.getFileName().toString().startsWith("layout");
            if (!values && !layout) continue;
            for (Path xml : list(folder)) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                // For example, in values <id name="x"/> becomes <item type="id" name="x"/>, and
                // <attr format="color" name="android:textColor"/> loses its format, though an attr
                // whose name comes before format is untouched; in layouts "@id/x" becomes
                // "@+id/x", which declares the id.
                String fixed = values
                        ? text.replace("<id name=\"", "<item type=\"id\" name=\"")
                              .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        : text.replace("\"@id/", "\"@+id/");
                // Unchanged files are not rewritten, so their timestamps stay.
                if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        // A missing directory gives an empty list, so callers need no existence checks; sorting
        // makes the order of unpacking and of the -S arguments repeatable.
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(java.util.stream.Collectors.toList());
        }
    }

    private static void unzip(Path zip, Path dest, boolean skipMetaInf) throws IOException {
        try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipMetaInf && e.getName().startsWith("META-INF/"))) continue;
                // Entries that resolve outside dest after normalising, such as "../a.class", are
                // skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // Copies just the current entry's bytes, overwriting any earlier file at that
                // path.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
