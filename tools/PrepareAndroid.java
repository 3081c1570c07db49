/*
 * Prepares Android AARs and resources so that plain javac and Robolectric can use them. AARs whose
 * names start with a JETIFY prefix are jetified into android/jetified, and every AAR is unpacked
 * once under android/aars. Each AAR's jars are extracted into target/classes, and its res folder
 * joins a single aapt run. That run generates R sources into android/gen and packs resources.ap_,
 * which javac then compiles into target/classes before a properties file is written. The steps
 * must stay in this order, because aapt needs the unpacked res and javac needs aapt's output.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: the Android parts that Maven lacks.
 * 1. jetifies the AARs built against the old support library (SmartRefreshLayout, uCrop);
 * 2. unpacks every AAR and puts its classes (classes.jar, libs/*.jar) into target/classes;
 * 3. runs Debian's aapt over the app's res and every AAR's res, compiling class R of each package;
 * 4. writes com/android/tools/test_config.properties for Robolectric.
 * Usage: java -cp jetifier-classpath tools/PrepareAndroid.java target-dir framework-res.apk
 */
public class PrepareAndroid {
    /**
     * Matching uses startsWith on the AAR file name, so "refresh-" catches any AAR whose name
     * begins with it.
     */
    static final String[] JETIFY = {"ucrop", "refresh-"};

    public static void main(String[] args) throws Exception {
        // args[0] is the target directory, and its parent is taken as the project base that holds
        // src/main; missing arguments throw ArrayIndexOutOfBoundsException.
        Path target = Path.of(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path base = target.getParent();
        Path android = target.resolve("android");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path gen = android.resolve("gen");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<File> aars;
        try (Stream<Path> s = Files.list(android.resolve("aar"))) {
            // Sorting gives aapt the res folders in the same order on every run.
            aars = s.map(Path::toFile).filter(f -> f.getName().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Set<FileMapping> toJetify = new HashSet<>();
        List<File> ready = new ArrayList<>();
        Path jetified = android.resolve("jetified");
        Files.createDirectories(jetified);
        for (File aar : aars) {
            boolean old = false;
            for (String name : JETIFY) old |= aar.getName().startsWith(name);
            if (!old) {
                ready.add(aar);
                continue;
            }
            File out = jetified.resolve(aar.getName()).toFile();
            // An existing jetified copy is reused without any check, so a changed input AAR needs
            // its output file deleted first.
            if (!out.exists()) toJetify.add(new FileMapping(aar, out));
            ready.add(out);
        }
        if (!toJetify.isEmpty()) {
            Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            processor.transform2(toJetify, true, false);
        }

        // -m makes aapt place R.java under package directories in gen, and the app's own res is
        // the first -S.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        for (File aar : ready) {
            Path dir = android.resolve("aars").resolve(aar.getName().replaceAll("\\.aar$", ""));
            // An AAR is unpacked only when its folder is absent, but its jars are re-extracted
            // into classes on every run, overwriting earlier files.
            if (!Files.exists(dir)) unzip(aar.toPath(), dir);
            for (Path jar : jarsOf(dir)) unzip(jar, classes);
            Path res = dir.resolve("res");
            // Only AARs with at least one resource file join the aapt run and the package list, so
            // an empty res tree is skipped.
            if (Files.isDirectory(res) && hasFiles(res)) {
                command.add("-S");
                command.add(res.toString());
                Matcher m = packagePattern.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // The first package attribute in the AAR manifest names its R class, and
                // duplicates are dropped; two AARs sharing package a.b add a.b once.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        Path apk = android.resolve("resources.ap_");
        Files.createDirectories(gen);
        command.addAll(List.of("-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        run(command);

        List<String> javac = new ArrayList<>(List.of("javac", "-nowarn", "-d", classes.toString()));
        try (Stream<Path> s = Files.walk(gen)) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        run(javac);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths point at the unmerged src/main sources and at the package aapt just wrote, and
        // the custom package gives the app's package name.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_resources=" + base.resolve("src/main/res") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=com.app.xiangwan\n");
    }

    /**
     * Collects classes.jar if present, then any .jar directly under libs (subfolders are not
     * searched); an AAR with neither gives an empty list.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * True when any regular file exists anywhere below dir.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing and then checking startsWith drops entries whose names climb out of
                // the target with ..; META-INF manifests and signature files are also skipped, so
                // jars merged into one folder leave none there.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.getName().matches("META-INF/(MANIFEST\\.MF|.*\\.(SF|RSA|DSA))")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies the current entry's bytes, and REPLACE_EXISTING lets a later jar
                    // overwrite a same-named file from an earlier one.
                    Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void run(List<String> command) throws Exception {
        // inheritIO passes the tool's output to this process's console, and any nonzero exit stops
        // the build with the full command in the message.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
