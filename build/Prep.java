// Build step run by exec-maven-plugin (JDK only): links the sources that compile into target/src-main
// (all of src/main/java less build/excluded-sources.txt), unpacks each AAR's classes into target/classes
// and its res/ for aapt, then runs Debian's aapt to make the R classes and the resource apk Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one pass whose steps share the two static paths below, so main must set them before any
 * other method runs.
 */
public class Prep {
    /**
     * base is the project root and target the build output directory; every other method resolves
     * its paths against one of them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Expects three arguments: project root, output directory and the framework resource file
        // that aapt is given with -I; with fewer, main throws ArrayIndexOutOfBoundsException.
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String frameworkRes = args[2];
        linkSources();
        List<String[]> libs = unpackAars();
        // AARs are unpacked before aapt runs, because aapt needs each library's res directory and
        // package.
        runAapt(libs, frameworkRes);
        // copyTree skips files that already exist, so a class already in target/classes keeps its
        // copy and the AAR class of the same path is dropped.
        copyTree(target.resolve("aar-classes"), target.resolve("classes"));
        writeKotlincArgs();
    }

    static void linkSources() throws IOException {
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("src-main");
        // The previous link tree is removed first, so a source that is now excluded or deleted
        // leaves no stale link behind.
        deleteTree(out);
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build/excluded-sources.txt");
        if (Files.exists(list)) {
            // Each kept line must equal a path relative to src/main/java, using the platform
            // separator, e.g. com/x/A.kt; blank lines and lines starting with # are skipped.
            for (String l : Files.readAllLines(list)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
            }
        }
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString();
                // Matching is by exact string, so an entry naming a directory excludes none of the
                // files under it.
                if (excluded.contains(rel)) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, p.toAbsolutePath());
                n++;
            }
        }
        // The excluded figure counts entries in the list, not files actually skipped.
        System.out.println("[prep] " + n + " sources included, " + excluded.size() + " excluded");
    }

    /** Arguments for the kotlinc runs of pom.xml (main, then tests), the same options as build/dev-compile.sh. */
    static void writeKotlincArgs() throws IOException {
        String classes = target.resolve("classes").toString();
        List<String> common = List.of("-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "17",
                "-language-version", "1.9", "-api-version", "1.9",
                "-Xplugin=" + target.resolve("plugins/parcelize.jar"),
                "-Xnullability-annotations=@android.annotation:warn");
        List<String> main = new ArrayList<>(common);
        // The main classpath puts the unpacked AAR classes before the contents of classpath.txt,
        // joined with ':'; a missing classpath.txt throws NoSuchFileException.
        main.addAll(List.of("-cp", target.resolve("aar-classes") + ":" + Files.readString(target.resolve("classpath.txt")).trim(),
                "-d", classes, target.resolve("src-main").toString(), base.resolve("stubs").toString(),
                target.resolve("generated-sources/r").toString()));
        Files.write(target.resolve("kotlinc-main.args"), quote(main));
        List<String> test = new ArrayList<>(common);
        test.add("-Xskip-metadata-version-check");
        // The test classpath starts with target/classes, which the main run writes, so the main
        // compile must finish before the test compile.
        test.addAll(List.of("-cp", classes + ":" + Files.readString(target.resolve("test-classpath.txt")).trim(),
                "-d", target.resolve("test-classes").toString(), base.resolve("src/test/java").toString()));
        Files.write(target.resolve("kotlinc-test.args"), quote(test));
    }

    static List<String> quote(List<String> args) {
        List<String> out = new ArrayList<>();
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just added, e.g. a"b must become "a\"b", not "a\\"b".
        for (String a : args) out.add("\"" + a.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        return out;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path d = to.resolve(from.relativize(p).toString());
                // An existing destination is kept, so the first file written to a path wins.
                if (Files.exists(d)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(p, d);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse lexicographic order lists children before their parent, so each directory is
            // empty by the time it is deleted; Files.walk does not follow links, so links are
            // removed but their targets are not.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** Returns {package, resDir} for each AAR that has resources. */
    static List<String[]> unpackAars() throws IOException {
        Path aars = target.resolve("aars");
        Path classes = target.resolve("aar-classes");
        Files.createDirectories(classes);
        List<String[]> libs = new ArrayList<>();
        // With no aars directory the result is empty, but aar-classes still exists for the later
        // copy and classpath.
        if (!Files.isDirectory(aars)) return libs;
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Name order fixes the processing order; since Files.write overwrites, a class present
            // in two AARs ends up as the copy from the later name.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resOut = target.resolve("aar-res").resolve(name);
            // A done marker skips the AAR completely, and its classes are not unpacked again; they
            // stay in aar-classes from the earlier run, because that directory is never cleared. A
            // two-line marker restores {package, resDir}. An empty marker splits to one element,
            // so that library is left out.
            if (Files.exists(resOut.resolve("done"))) {
                String[] saved = Files.readString(resOut.resolve("done")).split("\n");
                if (saved.length == 2) libs.add(saved);
                continue;
            }
            String pkg = null;
            boolean hasRes = false;
            Map<String, byte[]> res = new LinkedHashMap<>();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any jar under libs/ are unpacked into the same aar-classes
                    // tree.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unzipJar(in, classes); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package is the first package="..." found by regex in the manifest
                        // text.
                        String m = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (mm.find()) pkg = mm.group(1);
                    } else if (n.startsWith("res/") && n.split("/").length == 3) {
                        Matcher v = Pattern.compile("-v(\\d+)").matcher(n.split("/")[1]);
                        // Folders whose -vNN qualifier is 30 or more are dropped, e.g. values-v31
                        // or values-night-v30, while values-v21 is kept.
                        if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                        res.put(n, z.getInputStream(e).readAllBytes());
                    }
                }
            }
            // Macros are collected from every XML file of this AAR before any file is written, so
            // a reference can be resolved from a definition in another file; for a duplicate name,
            // the later definition wins.
            Map<String, String> macros = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> e : res.entrySet()) {
                if (!e.getKey().endsWith(".xml")) continue;
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(e.getValue(), "UTF-8"));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
            for (Map.Entry<String, byte[]> e : res.entrySet()) {
                String n = e.getKey();
                hasRes = true;
                Path dest = resOut.resolve(n);
                Files.createDirectories(dest.getParent());
                byte[] data = e.getValue();
                // Only XML is rewritten; the folder name, the second path segment, decides the
                // layout-only rule in rewrite.
                if (n.endsWith(".xml")) data = rewrite(n.split("/")[1], new String(data, "UTF-8"), macros).getBytes("UTF-8");
                Files.write(dest, data);
            }
            // Makes sure the directory exists, so the done marker can be written even when there
            // are no resources.
            Files.createDirectories(resOut);
            if (hasRes && pkg != null && Files.isDirectory(resOut.resolve("res"))) {
                libs.add(new String[]{pkg, resOut.resolve("res").toString()});
                // The marker is written last, so an AAR whose run was interrupted is unpacked
                // again in full next time.
                Files.writeString(resOut.resolve("done"), pkg + "\n" + resOut.resolve("res"));
            } else Files.writeString(resOut.resolve("done"), "");
        }
        return libs;
    }

    static void unzipJar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            // && binds tighter than ||: an entry is skipped if it is a directory, or if it is none
            // of a .class file, a META-INF/services/ file or a .kotlin_module file.
            if (e.isDirectory() || !e.getName().endsWith(".class") && !e.getName().startsWith("META-INF/services/")
                    && !e.getName().endsWith(".kotlin_module")) continue;
            Path p = dest.resolve(e.getName());
            Files.createDirectories(p.getParent());
            byte[] data = zin.readAllBytes();
            // ISO-8859-1 maps each byte to one char, so this substring test searches the raw
            // bytes; only classes that contain the text pay for the rewrite.
            if (e.getName().endsWith(".class") && new String(data, "ISO-8859-1").contains("android/support/"))
                data = jetify(data);
            Files.write(p, data);
        }
    }

    /** Old support-library names that a library built before AndroidX (SmartRefresh's kernel) still uses. */
    static final String[][] SUPPORT = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /** Rewrites the support-library names in a class file's constant pool to their AndroidX names. */
    static byte[] jetify(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        // The magic number, then the minor and major version, are copied unchanged.
        w.writeInt(r.readInt());
        w.writeShort(r.readUnsignedShort());
        w.writeShort(r.readUnsignedShort());
        // Pool entries are numbered from 1 to count-1, so the loop starts at 1.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same u2-length modified UTF-8 as a
                    // CONSTANT_Utf8 entry, so the length prefix is recomputed after the
                    // replacement.
                    String s = r.readUTF();
                    // Table order matters: the ViewPager entry comes before the v4/view/ prefix,
                    // so android/support/v4/view/ViewPager becomes
                    // androidx/viewpager/widget/ViewPager and not androidx/core/view/ViewPager.
                    for (String[] m : SUPPORT) s = s.replace(m[0], m[1]);
                    w.writeUTF(s);
                    break;
                case 3: case 4: w.writeInt(r.readInt()); break;
                // A long or double takes two pool slots, so the index skips the next one.
                case 5: case 6: w.writeLong(r.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries each hold a single u2
                // index.
                case 7: case 8: case 16: case 19: case 20: w.writeShort(r.readUnsignedShort()); break;
                // A MethodHandle is a u1 reference kind followed by a u2 index.
                case 15: w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); break;
                default: w.writeInt(r.readInt()); // 9, 10, 11, 12, 17, 18: two u2
            }
        }
        // Everything after the pool is copied unchanged; other entries refer to the pool only by
        // index, so changing string lengths breaks no reference.
        r.transferTo(w);
        w.flush();
        return bytes.toByteArray();
    }

    /** The rewrites aapt v1 needs to read newer library resources. */
    static String rewrite(String folder, String xml, Map<String, String> macros) {
        // <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // The format is removed from redeclared android: attributes; the next line handles the
        // same attribute with the two XML attributes in the other order.
        xml = xml.replaceAll("<attr name=\"android:([A-Za-z]+)\" format=\"[^\"]*\"", "<attr name=\"android:$1\"");
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"android:([A-Za-z]+)\"", "<attr name=\"android:$1\"");
        // An lStar declaration is renamed to android_lStar with a float format, and every
        // android:lStar="..." attribute is removed.
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        // A dimen whose value ends in %, e.g. <dimen name="a">50%</dimen>, becomes an item of
        // format fraction.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // In layouts, @id/ references become @+id/, so each id is declared where it is used.
        if (folder.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
        // Macro definitions are removed here; their values were already collected in unpackAars.
        xml = xml.replaceAll("\\s*<macro name=\"[^\"]+\">[^<]*</macro>", "");
        if (xml.contains("@macro/")) {
            // Three passes resolve a macro whose value names another macro, up to three levels;
            // only references directly followed by " or < are replaced, i.e. a whole attribute or
            // element value.
            for (int i = 0; i < 3; i++)
                for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
        }
        return xml;
    }

    static void runAapt(List<String[]> libs, String frameworkRes) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path assets = base.resolve("src/main/assets");
        // -m creates package directories under the -J output for the R sources, and -F writes the
        // compiled resources into app-res.apk.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(), "-F", target.resolve("app-res.apk").toString(),
                "--custom-package", "com.garnenix.us.maga"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The app's res directory comes first, followed by one -S per library; --auto-add-overlay
        // lets library resources that the app does not define be added.
        cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString());
        // The list starts with three fixed packages; each library package is appended once,
        // through seen, so aapt writes an R class for each of them.
        StringBuilder extra = new StringBuilder("unnamed:com.mobile.auth:com.hiapk.base");
        Set<String> seen = new HashSet<>();
        for (String[] lib : libs) {
            cmd.add("-S"); cmd.add(lib[1]);
            if (seen.add(lib[0])) extra.append(':').append(lib[0]);
        }
        cmd.add("--extra-packages"); cmd.add(extra.toString());
        // The exact command is saved before it runs, so a failure can be rerun by hand.
        Files.write(target.resolve("aapt-cmd.txt"), cmd);
        // inheritIO sends aapt's output to this process's console; a nonzero exit throws, which
        // stops the rest of main.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new RuntimeException("aapt failed: " + rc);
        System.out.println("[prep] aapt made R for com.garnenix.us.maga and " + seen.size() + " libraries");
    }
}
