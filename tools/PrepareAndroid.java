/*
 * Everything runs in main, top to bottom, with static helpers for zip, folder and process work,
 * and each step hands on to the next through files under the target folder. The work folder and
 * the generated R folder are wiped first, which matters because copyTree and the resource unzip
 * copy without replacing and would throw on files left by an earlier run. Resource XML is
 * rewritten in place before its android references are collected, so the scan sees expanded
 * macros. The small android package must be packaged into extra.apk before the main aapt call,
 * which includes it with -I beside the framework apk.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources (single-file launch: java PrepareAndroid.java ...).
 * 1. Unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes).
 * 2. Extracts AAR res, rewrites what Debian's aapt (v1) rejects, builds a small extra "android" package
 *    with the framework attrs/colours newer than framework-res.apk (API 29), runs aapt -> R.java + resources.ap_.
 * 3. Writes com/android/tools/test_config.properties for Robolectric.
 * Args: basedir targetDir appPackage androidAllJar frameworkResApk generatedRDir
 */
public class PrepareAndroid {
    /**
     * Group 1 is the macro name and group 2 its body; DOTALL with the lazy body lets a macro span
     * lines yet stop at its own closing tag, and the trailing whitespace is taken too so removal
     * leaves no blank gap.
     */
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * Matches an opening attr tag whose name carries the android: prefix, so the rewrite loop can
     * drop its format attribute.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    static final Pattern ANDROID_REF = Pattern.compile(
            "@android:(attr|color)/(\\w+)|\\?android:(?:attr/)?(\\w+)|name=\"android:(\\w+)\"|\\sandroid:(\\w+)\\s*=");

    /**
     * Expects the six arguments in the order the class comment gives; with fewer, reading a[5]
     * throws ArrayIndexOutOfBoundsException before anything is deleted.
     */
    public static void main(String[] a) throws Exception {
        long t0 = System.currentTimeMillis();
        Path base = Path.of(a[0]), target = Path.of(a[1]), androidAll = Path.of(a[3]), rDir = Path.of(a[5]);
        String appPkg = a[2], frameworkRes = a[4];
        Path work = target.resolve("android");
        // Clearing both outputs keeps stale resources and R classes out, and leaves no files in
        // the way of the copies below, which do not replace.
        deleteTree(work);
        deleteTree(rDir);
        Files.createDirectories(rDir);

        // 1. classes
        List<Path> mainAars = listAars(target.resolve("aars/main"));
        // An AAR present in both folders is matched by file name, so its classes, already in
        // target/classes, are not unpacked again into test-classes.
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // The AARs come sorted and unpackClasses replaces existing files, so when two AARs hold
        // the same class file the later one in name order wins.
        for (Path aar : mainAars) unpackClasses(aar, target.resolve("classes"));
        for (Path aar : listAars(target.resolve("aars/test")))
            if (!mainNames.contains(aar.getFileName().toString())) unpackClasses(aar, target.resolve("test-classes"));

        // 2. resources: AAR res into target/android/aars/<name>/res, app res copied to target/android/app-res
        List<Path> resDirs = new ArrayList<>();
        // A sorted set, so each package is listed once and the --extra-packages argument comes out
        // in a stable order.
        Set<String> extraPackages = new TreeSet<>();
        Path appRes = work.resolve("app-res");
        // App resources are copied because the rewrite loop writes files in place; src/main/res
        // itself is never changed.
        copyTree(base.resolve("src/main/res"), appRes);
        resDirs.add(appRes);
        for (Path aar : mainAars) {
            // The AAR's file name without .aar names its folder, so foo-1.0.aar unpacks to
            // target/android/aars/foo-1.0/res.
            Path res = work.resolve("aars").resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("res");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    // substring(4) strips the res/ prefix, so res/values/values.xml lands at that
                    // AAR's res/values/values.xml.
                    Path out = res.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out); }
                    hasRes = true;
                }
                // The res folder exists only if an entry was written, so an AAR without resources
                // adds no -S folder.
                if (hasRes) resDirs.add(res);
                ZipEntry rTxt = z.getEntry("R.txt");
                // An AAR with a non-blank R.txt gets its manifest package added for
                // --extra-packages, so aapt writes an R class for it too; the app's own package is
                // skipped since the manifest given to aapt already names it.
                if (rTxt != null && new String(z.getInputStream(rTxt).readAllBytes(), StandardCharsets.UTF_8).isBlank() == false) {
                    String manifest = new String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find() && !m.group(1).equals(appPkg)) extraPackages.add(m.group(1));
                }
            }
        }
        List<Path> xmlFiles = new ArrayList<>();
        for (Path d : resDirs) try (Stream<Path> s = Files.walk(d)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmlFiles::add); }
        // Macros from every file are gathered first, so a reference can use a macro defined in
        // another file or AAR; a name defined twice keeps the last body read.
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmlFiles) {
            Matcher m = MACRO_DEF.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Map<String, Set<String>> androidRefs = Map.of("attr", new TreeSet<>(), "color", new TreeSet<>());
        for (Path f : xmlFiles) {
            String s = Files.readString(f), orig = s;
            s = MACRO_DEF.matcher(s).replaceAll("");
            // Up to ten passes expand macros whose bodies hold further references: with a =
            // @macro/b and b = ?attr/x, pass one gives @macro/b and pass two gives ?attr/x. An
            // unknown name is put back unchanged, so its text stays and the loop stops at ten;
            // quoteReplacement keeps any $ or backslash in a body literal.
            for (int i = 0; i < 10 && s.contains("@macro/"); i++)
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            // Turns id elements into id items and a dimen ending in % into a fraction item: <dimen
            // name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>; $1 keeps the original attributes.
            s = s.replaceAll("<id(\\s[^>]*?)/>", "<item type=\"id\"$1/>")
                 .replaceAll("<id(\\s[^>]*)>([^<]*)</id>", "<item type=\"id\"$1>$2</item>")
                 .replaceAll("<dimen(\\s[^>]*)>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
            // Every format attribute inside an android: attr tag is dropped with its leading
            // space, so <attr name="android:textColor" format="color"/> becomes <attr
            // name="android:textColor"/>.
            s = ANDROID_ATTR.matcher(s).replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            // In any layout folder, such as layout or layout-land, @id/ becomes @+id/, which
            // declares the id when no other file does.
            if (f.getParent().getFileName().toString().startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            // Only changed files are written back, so untouched files keep their bytes and
            // modification times.
            if (!s.equals(orig)) Files.writeString(f, s);
            // The scan runs on the rewritten text, so references brought in by macro bodies count
            // too; android:layout_width= adds layout_width to the attr set.
            Matcher m = ANDROID_REF.matcher(s);
            while (m.find()) {
                if (m.group(1) != null) androidRefs.get(m.group(1)).add(m.group(2));
                else androidRefs.get("attr").add(m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5));
            }
        }

        // The extra "android" package: referenced framework attrs/colours that API 29's framework-res lacks,
        // with their real ids from android-all's android.R.
        String dump = run(false, "aapt", "dump", "resources", frameworkRes);
        Set<String> known = new HashSet<>();
        Matcher dm = Pattern.compile("android:(attr|color)/(\\w+):").matcher(dump);
        while (dm.find()) known.add(dm.group(1) + "/" + dm.group(2));
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        List<String> added = new ArrayList<>();
        // A null parent means this loader sees only the android-all jar, so android.R is read from
        // there and from nothing on this JVM's own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color")) {
                Class<?> r = Class.forName("android.R$" + type, true, cl);
                for (String name : androidRefs.get(type)) {
                    // Names framework-res already has are skipped, and so are names android.R
                    // lacks, which are simply not added.
                    if (known.contains(type + "/" + name)) continue;
                    int id;
                    try { id = r.getField(name).getInt(null); } catch (NoSuchFieldException e) { continue; }
                    values.append(type.equals("attr")
                            ? "  <attr name=\"" + name + "\"" + (name.equals("lStar") ? " format=\"float\"" : "") + "/>\n"
                            : "  <color name=\"" + name + "\">#ff000000</color>\n");
                    // public.xml pins each added name to android.R's id as eight hex digits, so
                    // 16844359 is written 0x01010647; the app's references then get the ids
                    // android-all uses.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    added.add(type + "/" + name);
                }
            }
        }
        Path extra = work.resolve("extra");
        Files.createDirectories(extra.resolve("res/values"));
        Files.writeString(extra.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(extra.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        // Naming the package android makes these resources resolve as android: references when
        // extra.apk is included.
        Files.writeString(extra.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // The -x flag gives the resources extending, non-application ids, which the ids pinned in
        // public.xml need.
        run(true, "aapt", "package", "-f", "-x", "-M", extra.resolve("AndroidManifest.xml").toString(),
                "-S", extra.resolve("res").toString(), "-F", extra.resolve("extra.apk").toString());

        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-I", extra.resolve("extra.apk").toString(), "-I", frameworkRes));
        // The app's copy comes first among the -S folders; aapt gives the leftmost match
        // precedence, so app resources override AAR ones, and --auto-add-overlay accepts resources
        // found only in later folders.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Packages are joined with colons, so a.b and c.d give a.b:c.d, and each gets its own
        // R.java.
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        run(true, cmd.toArray(new String[0]));

        // 3. Robolectric's test config
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        // Absolute paths resolve whatever working directory the tests run from.
        p.setProperty("android_resource_apk", target.resolve("resources.ap_").toAbsolutePath().toString());
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toAbsolutePath().toString());
        p.setProperty("android_custom_package", appPkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/PrepareAndroid.java"); }
        System.out.printf("PrepareAndroid: %d AARs, %d res folders, %d extra packages, %d extra android resources (%s), %d ms%n",
                mainAars.size(), resDirs.size(), extraPackages.size(), added.size(),
                added.stream().filter(x -> !x.startsWith("color/system_")).collect(Collectors.joining(" ")) + " and system_* colours", System.currentTimeMillis() - t0);
    }

    /**
     * A missing folder gives an empty list, so a build with no test AARs still runs; sorting fixes
     * the unpack order.
     */
    static List<Path> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    static void unpackClasses(Path aar, Path outDir) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                // Only classes.jar and jars under libs/ are read, each streamed straight out of
                // the AAR without first being written to disk.
                if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
                try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                    for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                        String cn = c.getName();
                        // Module descriptors and META-INF/versions entries are skipped, so only
                        // the base classes of a multi-release jar are copied.
                        if (c.isDirectory() || cn.endsWith("module-info.class") || cn.startsWith("META-INF/versions/")) continue;
                        Path out = outDir.resolve(cn);
                        Files.createDirectories(out.getParent());
                        // Copies only the current entry's bytes from the stream; REPLACE_EXISTING
                        // lets reruns and duplicate classes overwrite.
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static String run(boolean check, String... cmd) throws Exception {
        // Errors are merged into the output, and all of it is read before waitFor, so a chatty
        // process cannot stall on a full pipe.
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        // With check false, the exit code is dropped and the output returned; with check true a
        // failure throws, naming the first two words, e.g. aapt package failed with exit code 1.
        if (check && rc != 0) {
            String[] lines = out.split("\n");
            // Prints at most the last 60 lines: with 200 lines, indexes 140 to 199; with fewer
            // than 60, all of them.
            System.err.println(String.join("\n", Arrays.copyOfRange(lines, Math.max(0, lines.length - 60), lines.length)));
            throw new IllegalStateException(cmd[0] + " " + cmd[1] + " failed with exit code " + rc);
        }
        return out;
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source copies nothing, so an app without src/main/res still builds.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk yields each folder before its contents, so folders exist before files are
            // copied in; the copy does not replace, so an existing target file throws.
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out); else Files.copy(p, out);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b before a, so each folder is already empty when
            // it is deleted; a missing path deletes nothing.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }
}
