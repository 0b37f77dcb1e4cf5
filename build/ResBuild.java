/*
 * Prepares Android resources for a JVM build. AAR archives are unpacked so their classes land in
 * the class output folders and their res folders become aapt overlays. The app's res is copied and
 * given a generated public.xml that pins ids read from the committed R.java. aapt then runs once
 * over the app res plus overlays, and the R.txt it writes is compared against R.java. The R.java
 * map is read once and shared by writePublic and check. writePublic must run before aapt, which
 * reads the pinned file from app-res, and check must run after, since it reads aapt's R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AndroidX AARs (classes into target/classes, res into
 * overlays for aapt), pins the committed R.java's ids in a generated public.xml, compiles the resources with Debian's
 * aapt into target/resources.ap_ (the apk Robolectric loads) plus the libraries' R classes, and fails when a pinned
 * resource's id differs from R.java.
 * Args: project dir, build dir, framework-res.apk.
 */
public class ResBuild {
    /**
     * Resource types whose ids must match R.java. writePublic emits public entries only for these
     * types and check compares only these, so an attr or string id may move without failing the
     * build.
     */
    static final Set<String> PINNED = Set.of("color", "drawable", "id", "layout", "mipmap", "style");

    public static void main(String[] args) throws Exception {
        // Arguments are positional: project dir, build dir, framework apk. Fewer than three throws
        // ArrayIndexOutOfBoundsException before any work is done.
        Path base = Paths.get(args[0]), build = Paths.get(args[1]), framework = Paths.get(args[2]);
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        List<Path> overlays = new ArrayList<>();
        // A TreeSet keeps library packages sorted and unique, so the --extra-packages value is the
        // same on every run even when several AARs share a package.
        Set<String> packages = new TreeSet<>();
        // list returns sorted entries, and an empty list when the folder is absent. A build with
        // no aars folder simply has no overlays, and the sort fixes the overlay order passed to
        // aapt.
        for (Path aar : list(build.resolve("aars"))) {
            // Only a trailing .aar is stripped, e.g. core-1.0.aar becomes core-1.0, which names
            // its own folder under aar-res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = build.resolve("aar-res").resolve(name);
            // An AAR becomes an overlay only when it carried res files. A library with symbols but
            // no res can still add its package inside unpackAar.
            if (unpackAar(aar, classes, res, packages)) overlays.add(res.resolve("res"));
        }
        for (Path aar : list(build.resolve("test-aars"))) {
            // Test AARs contribute classes only: a null res dir skips resource extraction and a
            // null package set skips package collection.
            unpackAar(aar, testClasses, null, null);
        }

        Path appRes = build.resolve("app-res");
        // app-res is rebuilt from scratch on each run, so a stale zz_public.xml or a deleted
        // resource does not reach aapt.
        deleteTree(appRes);
        copyTree(base.resolve("src/main/res"), appRes);
        // R.java is parsed as text into type, then name, then id. These ids are written into
        // public.xml and are also the expected values in check.
        Map<String, Map<String, Integer>> r = readRJava(base.resolve("src/main/java/com/app/t1zhaohuo/R.java"));
        writePublic(appRes, overlays, r);

        Path gen = build.resolve("generated-sources/aapt");
        // Clearing the generated folder drops R classes left by libraries that are no longer
        // present.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites existing output, -m creates package folders under -J, --auto-add-overlay
        // lets overlays add resources the app res lacks, and --non-constant-id emits R fields that
        // are not compile-time constants.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", appRes.toString()));
        // Each overlay gets its own -S flag, in the sorted order built above.
        for (Path o : overlays) { cmd.add("-S"); cmd.add(o.toString()); }
        // -I links against the framework apk, and --extra-packages writes an R class for each
        // library package into the same generated folder. -F writes the packaged resources, and
        // --output-text-symbols writes R.txt into the build dir, where check reads it.
        cmd.addAll(List.of("-I", framework.toString(), "-J", gen.toString(),
                "--extra-packages", String.join(":", packages),
                "-F", build.resolve("resources.ap_").toString(), "--output-text-symbols", build.toString()));
        // inheritIO sends aapt's output to this process's console. A nonzero exit stops the build
        // through fail.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) fail("aapt failed");
        // The committed R.java stays the app's R class.
        Files.deleteIfExists(gen.resolve("com/app/t1zhaohuo/R.java"));
        // R.txt lists the ids aapt finally assigned, so comparing it with R.java shows whether
        // every pin in public.xml took effect.
        check(build.resolve("R.txt"), r);
    }

    /** Extracts classes.jar and libs/*.jar into classesDir, and res/ (fixed for aapt1) into resDir/res. */
    static boolean unpackAar(Path aar, Path classesDir, Path resDir, Set<String> packages) throws IOException {
        // hasRes records that at least one res file was written. hasSymbols records a non-empty
        // R.txt. Either flag lets the manifest package be added once the loop ends.
        boolean hasRes = false, hasSymbols = false;
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            // Entries come in archive order and the manifest may appear anywhere, so the decision
            // to add the package waits until after the loop.
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Jars under libs/ are unpacked into the same classes folder as classes.jar.
                // Files.write truncates an existing file, so a later entry with the same path
                // replaces an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e), classesDir);
                } else if (n.startsWith("res/") && resDir != null) {
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only values XML passes through the rewrite below, decoded and re-encoded as
                    // UTF-8. All other res files are copied byte for byte.
                    if (n.startsWith("res/values") && n.endsWith(".xml")) data = fixValues(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    // The entry path keeps its res/ prefix, so files land under resDir/res, the
                    // folder main registers as an overlay.
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                    hasRes = true;
                } else if (n.equals("R.txt")) {
                    hasSymbols = zip.getInputStream(e).readAllBytes().length > 0;
                } else if (n.equals("AndroidManifest.xml")) {
                    // This is a regex over the raw manifest text, not an XML parse, and only the
                    // first package attribute found is used.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        if (packages != null && pkg != null && (hasRes || hasSymbols)) packages.add(pkg);
        return hasRes;
    }

    /** aapt1 reads neither &lt;id name=".."/&gt; nor android: attrs redeclared with a format. */
    static String fixValues(String xml) {
        // Example: <id name="foo"/> becomes <item type="id" name="foo"/>, a form writePublic's
        // item pattern also records as an id.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Covers format written before name, for android: attrs only. The app's own attrs keep
        // their format.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // Covers format written after name, e.g. <attr name="android:gravity" format="flags">
        // loses its format attribute.
        return xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
    }

    /**
     * Copies each file entry of a nested jar into dir, leaving out entries whose names start with
     * META-INF. On a ZipInputStream, readAllBytes stops at the end of the current entry, so each
     * write receives exactly one file.
     */
    static void unpackJar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.write(out, jar.readAllBytes());
        }
    }

    /**
     * A line-based scan. Each nested class header sets the current type, and each int field after
     * it is stored under that type. Fields before any header and int[] arrays never match, and
     * neither do hex-written values, since the pattern wants decimal digits. A class name that
     * repeats merges into the same map.
     */
    static Map<String, Map<String, Integer>> readRJava(Path rJava) throws IOException {
        Map<String, Map<String, Integer>> r = new HashMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        Map<String, Integer> current = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { current = r.computeIfAbsent(m.group(1), k -> new HashMap<>()); continue; }
            m = field.matcher(line);
            if (m.find() && current != null) current.put(m.group(1), Integer.parseInt(m.group(2)));
        }
        return r;
    }

    /** Writes values/zz_public.xml: every pinned resource that res/ or a library defines, at R.java's id. */
    static void writePublic(Path res, List<Path> overlays, Map<String, Map<String, Integer>> r) throws IOException {
        // Maps each type to the resource names found in app res and overlay folders. Sorted maps
        // keep the generated file stable between runs.
        Map<String, Set<String>> defined = new TreeMap<>();
        // Ids introduced with @+id/ anywhere in an XML file.
        Set<String> layoutIds = new TreeSet<>();
        Pattern valueName = Pattern.compile("<(color|style|item)\\s([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        // App folders come first, then the folders of each overlay. A name defined in several
        // places is recorded once.
        List<Path> dirs = new ArrayList<>(list(res));
        for (Path o : overlays) dirs.addAll(list(o));
        for (Path dir : dirs) {
            // Qualifiers are cut off, e.g. drawable-hdpi and drawable-v21 both count as drawable,
            // and values-zh counts as values.
            String type = dir.getFileName().toString().split("-")[0];
            for (Path f : list(dir)) {
                // ISO-8859-1 maps every byte to a character, so image files can be read as text
                // without decoding errors. The patterns match ASCII only.
                String text = Files.readString(f, StandardCharsets.ISO_8859_1);
                if (f.toString().endsWith(".xml")) {
                    Matcher m = plusId.matcher(text);
                    while (m.find()) layoutIds.add(m.group(1));
                }
                // In values files, color and style names come from their tags, and an item takes
                // its type from its type attribute. An item without a type is skipped.
                if (type.equals("values")) {
                    Matcher m = valueName.matcher(text);
                    while (m.find()) {
                        String t = m.group(1);
                        if (t.equals("item")) {
                            Matcher it = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(2));
                            if (!it.find()) continue;
                            t = it.group(1);
                        }
                        Matcher n = nameAttr.matcher(m.group(2));
                        if (n.find()) defined.computeIfAbsent(t, k -> new TreeSet<>()).add(n.group(1));
                    }
                } else {
                    // Other folders define one resource per file, named by the file name up to its
                    // first dot, e.g. btn.9.png and btn.png both give btn.
                    defined.computeIfAbsent(type, k -> new TreeSet<>()).add(f.getFileName().toString().split("\\.")[0]);
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Ids already declared in values fill the set first. An @+id name is declared as an item
        // only if R.java has it and nothing declared it yet, which also makes the loop below write
        // its public entry.
        Set<String> ids = defined.computeIfAbsent("id", k -> new TreeSet<>());
        for (String id : layoutIds) {
            if (r.get("id").containsKey(id) && ids.add(id)) xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        // The TreeMap yields types in name order. Types outside PINNED are skipped.
        for (Map.Entry<String, Set<String>> e : defined.entrySet()) {
            if (!PINNED.contains(e.getKey())) continue;
            Map<String, Integer> known = r.getOrDefault(e.getKey(), Map.of());
            for (String name : e.getValue()) {
                // R.java field names use underscores where resource names have dots, e.g. style
                // Theme.App maps to field Theme_App. Names R.java lacks get no pin, so aapt picks
                // their ids freely.
                Integer id = known.get(name.replace('.', '_'));
                // %08x writes eight hex digits, e.g. 2131230720 becomes 0x7f080000.
                if (id != null) xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", e.getKey(), name, id));
            }
        }
        // Written into the copied app-res, so src/main/res stays unchanged.
        Files.writeString(res.resolve("values/zz_public.xml"), xml.append("</resources>\n"));
    }

    /** Fails the build when aapt gave a pinned resource another id than R.java. */
    static void check(Path rTxt, Map<String, Map<String, Integer>> r) throws IOException {
        List<String> wrong = new ArrayList<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Lines look like "int color primary 0x7f050001". Styleable int[] lines and lines that
            // do not split into four tokens are skipped.
            String[] p = line.split(" ");
            if (p.length != 4 || !p[0].equals("int") || !PINNED.contains(p[1])) continue;
            // Names absent from R.java are not checked.
            Integer want = r.getOrDefault(p[1], Map.of()).get(p[2]);
            // Integer.decode reads the 0x-prefixed value, and the comparison unboxes want.
            // Example: want 2131034113 equals 0x7f050001, so that line passes.
            if (want != null && want != Integer.decode(p[3]).intValue()) wrong.add(p[1] + "/" + p[2] + " " + p[3] + " != " + want);
        }
        // All mismatches are collected before failing, so one run reports every id that moved.
        if (!wrong.isEmpty()) fail("resource ids differ from R.java: " + wrong);
    }

    /**
     * Returns direct children sorted by path. A missing or non-directory path gives an empty list
     * instead of an exception.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /**
     * Files.walk is pre-order, so each directory is created before the files inside it are copied.
     * Files.copy without options throws if the target exists, and main clears app-res first for
     * that reason.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out); else Files.copy(p, out);
            }
        }
    }

    /**
     * Reverse path order puts children before their parents, so each directory is already empty
     * when it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Prints to stderr and exits the JVM with status 1, which the calling build treats as a failed
     * step. Code after a fail call never runs.
     */
    static void fail(String message) {
        System.err.println("ResBuild: " + message);
        System.exit(1);
    }
}
