/*
 * Turns the app's and its AARs' resources into a compiled resource APK and R classes, then
 * renumbers two resource types in the output. main drives the whole run: two unpack calls fill the
 * shared resDirs and packages lists, and aapt is built from those lists. After aapt finishes,
 * swapApk passes resources.arsc to swapTable and binary XML to swapXml, and swapJava rewrites the
 * generated sources. Every rewrite ends in swapId, so the table, the XML and the R classes all get
 * the same mapping. The swaps must run exactly once on fresh aapt output, because a second pass
 * would undo the first.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven at generate-sources (java tools/AndroidResources.java <project dir> <framework-res.apk>).
 *
 * 1. Unpacks each AAR that maven-dependency-plugin copied to target/aar/main (compile scope) and
 *    target/aar/test (test scope): its classes.jar goes into target/classes, or target/test-aar-classes
 *    (on the tests' class path only).
 * 2. Runs Debian's aapt over src/main/res, src/main/assets and each AAR's res/, giving each library
 *    its own R class (--extra-packages), into target/generated-sources/r and target/resources.ap_.
 * 3. Exchanges resource types 1 and 4 of package 0x7f. The app's code names animations as
 *    0x7f01xxxx and attributes as 0x7f04xxxx, while aapt insists on attr being type 1; so
 *    res/values/public.xml pins the attributes at 0x7f01xxxx and the animations at 0x7f04xxxx, and
 *    this step swaps the two types everywhere: resources.arsc, every binary XML in the resource
 *    APK and the generated R.java files.
 */
public class AndroidResources {

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] the framework APK given to aapt as -I;
        // neither is checked, so a missing argument ends the run with an index exception.
        Path project = Path.of(args[0]);
        String framework = args[1];
        Path target = project.resolve("target");
        Path unpacked = target.resolve("aar-unpacked");
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // The test pass skips any file name that is already in aar/main, so an AAR present in both
        // scopes is unpacked only once, into target/classes; test AARs still add their res/ and
        // package to the shared lists.
        unpack(target.resolve("aar/main"), unpacked, target.resolve("classes"), resDirs, packages, List.of());
        unpack(target.resolve("aar/test"), unpacked, target.resolve("test-aar-classes"), resDirs, packages,
                listNames(target.resolve("aar/main")));

        // Clearing the output keeps R.java files from an earlier run out of the walk below, which
        // would otherwise swap them back.
        deleteTree(gen);
        Files.createDirectories(gen);
        // With several -S directories aapt takes the first match, so the app's own res comes
        // before any library res; --auto-add-overlay lets the later directories add resources the
        // app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-I", framework, "-J", gen.toString(), "-F", apk.toString()));
        // --extra-packages wants a colon-separated list; each package gets an R class with the
        // same ids as the app's.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before anything is swapped; inheritIO puts aapt's
        // messages in the build log.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        swapApk(apk);
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path java : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                swapJava(java);
            }
        }
    }

    // ---- AARs ----

    static List<String> listNames(Path dir) throws IOException {
        // A missing directory, for example when no test AARs were copied, counts as empty.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString()).toList();
        }
    }

    static void unpack(Path aarDir, Path unpacked, Path classes, List<String> resDirs, List<String> packages,
                       List<String> skip) throws IOException {
        for (String name : listNames(aarDir)) {
            if (!name.endsWith(".aar") || skip.contains(name)) {
                continue;
            }
            // Drops the ".aar" suffix, so lib.aar unpacks into aar-unpacked/lib.
            Path out = unpacked.resolve(name.substring(0, name.length() - 4));
            // Clearing first stops files that a newer copy of the AAR no longer has from
            // lingering.
            deleteTree(out);
            unzip(Files.newInputStream(aarDir.resolve(name)), out, false);
            Path jar = out.resolve("classes.jar");
            if (Files.exists(jar)) {
                // All jars unpack into one classes directory, so a later jar overwrites a
                // same-named class from an earlier one.
                unzip(Files.newInputStream(jar), classes, true);
            }
            Path libs = out.resolve("libs");
            if (Files.isDirectory(libs)) {
                for (String lib : listNames(libs)) {
                    if (lib.endsWith(".jar")) {
                        unzip(Files.newInputStream(libs.resolve(lib)), classes, true);
                    }
                }
            }
            Path res = out.resolve("res");
            // Only a res tree with at least one regular file is used; its package comes from the
            // first package="..." in the AAR manifest, and repeated packages are added once.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(InputStream in, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                // META-INF is skipped only for jars, keeping jar manifests and signature files out
                // of the class output, while the AAR itself unpacks in full.
                if (entry.isDirectory() || (classesOnly && name.startsWith("META-INF/"))) {
                    continue;
                }
                Path file = out.resolve(name).normalize();
                // An entry whose normalized path leads outside the target directory, such as
                // "../x", is dropped.
                if (!file.startsWith(out)) {
                    continue;
                }
                Files.createDirectories(file.getParent());
                Files.write(file, zip.readAllBytes());
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts every child path before its parent, so each directory is already
            // empty when it is deleted.
            for (Path p : files.sorted((a, b) -> b.compareTo(a)).toList()) {
                Files.delete(p);
            }
        }
    }

    // ---- exchange of types 1 and 4 ----

    static int swapId(int id) {
        // Ids are laid out as 0xPPTTEEEE; only package 0x7f with type 1 or 4 changes: 0x7f010005
        // has type 1, 5 - 1 = 4, the mask clears the type byte, giving 0x7f040005.
        int type = (id >>> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (type == 1 || type == 4)) {
            return (id & 0xff00ffff) | ((5 - type) << 16);
        }
        return id;
    }

    static void swapJava(Path java) throws IOException {
        String text = Files.readString(java);
        // Matches literals whose type byte is 01 or 04 and swaps that digit, so 0x7f040012 becomes
        // 0x7f010012 and 0x7f020003 stays.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        }
        m.appendTail(sb);
        Files.writeString(java, sb.toString());
    }

    static void swapApk(Path apk) throws IOException {
        // Every entry is read into memory before the same APK is rewritten; the LinkedHashMap
        // keeps the original entry order.
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry entry : zip.stream().toList()) {
                try (InputStream in = zip.getInputStream(entry)) {
                    entries.put(entry, in.readAllBytes());
                }
            }
        }
        // The new archive goes to a side file and replaces the APK only after it has been fully
        // written.
        File tmp = new File(apk + ".tmp");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp.toPath()))) {
            for (Map.Entry<ZipEntry, byte[]> e : entries.entrySet()) {
                String name = e.getKey().getName();
                byte[] data = e.getValue();
                if (name.equals("resources.arsc")) {
                    swapTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                } else if (name.endsWith(".xml") && data.length > 8 && data[0] == 3 && data[1] == 0) {
                    swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                }
                ZipEntry entry = new ZipEntry(name);
                // An entry stored uncompressed in the input stays stored, and ZipOutputStream
                // needs its size and CRC before the data, taken here from the swapped bytes.
                if (e.getKey().getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(data.length);
                    entry.setCompressedSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp.toPath(), apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** Res_value at position p: size(2) res0(1) dataType(1) data(4). */
    static void swapValue(ByteBuffer b, int p) {
        // Types 0x01, 0x02, 0x07 and 0x08 are reference, attribute and their dynamic forms; any
        // other value, such as a plain integer that looks like 0x7f01xxxx, is left unchanged.
        int dataType = b.get(p + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(p + 4, swapId(b.getInt(p + 4)));
        }
    }

    static void swapInt(ByteBuffer b, int p) {
        b.putInt(p, swapId(b.getInt(p)));
    }

    static void swapTable(ByteBuffer b) {
        // Walks the table's top-level chunks by their sizes and changes only package chunks
        // (0x0200) whose id is 0x7f.
        int headerSize = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        int p = headerSize;
        while (p < end) {
            int type = b.getShort(p) & 0xffff;
            int size = b.getInt(p + 4);
            if (type == 0x0200 && b.getInt(p + 8) == 0x7f) {
                swapPackage(b, p);
            }
            p += size;
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff;
        int size = b.getInt(pkg + 4);
        // The package header holds its id at +8 and a 256-byte name at +12, then the offset of the
        // type-name pool relative to the package start.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // type names: entry 0 (type 1) and entry 3 (type 4) exchange places
        int poolHeader = b.getShort(typeStrings + 2) & 0xffff;
        int offsets = typeStrings + poolHeader;
        // Type id n is named by pool string n-1, so swapping the first and fourth string offsets
        // makes the names follow the swapped ids; this assumes the pool holds at least four types.
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 12));
        b.putInt(offsets + 12, first);

        int p = pkg + headerSize;
        int end = pkg + size;
        while (p < end) {
            int type = b.getShort(p) & 0xffff;
            int chunkHeader = b.getShort(p + 2) & 0xffff;
            int chunkSize = b.getInt(p + 4);
            // Type-spec (0x0202) and type (0x0201) chunks both keep their type id in the byte at
            // +8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(p + 8) & 0xff;
                if (id == 1 || id == 4) {
                    b.put(p + 8, (byte) (5 - id));
                }
            }
            if (type == 0x0201) {
                int entryCount = b.getInt(p + 12);
                int entriesStart = p + b.getInt(p + 16);
                for (int i = 0; i < entryCount; i++) {
                    // The entry offset array follows the chunk header, and an offset of -1 means
                    // the entry has no value in this configuration.
                    int offset = b.getInt(p + chunkHeader + 4 * i);
                    if (offset == -1) {
                        continue;
                    }
                    int e = entriesStart + offset;
                    int entrySize = b.getShort(e) & 0xffff;
                    int flags = b.getShort(e + 2) & 0xffff;
                    // Flag 0x0001 marks a map entry: parent id at +8, item count at +12, and items
                    // of 12 bytes (name id, then Res_value) after the entry header; a plain entry
                    // has one Res_value right after its header.
                    if ((flags & 0x0001) != 0) {
                        swapInt(b, e + 8); // parent
                        int count = b.getInt(e + 12);
                        int m = e + entrySize;
                        for (int j = 0; j < count; j++, m += 12) {
                            swapInt(b, m);
                            swapValue(b, m + 4);
                        }
                    } else {
                        swapValue(b, e + entrySize);
                    }
                }
            }
            p += chunkSize;
        }
    }

    static void swapXml(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        // Capping at the buffer's capacity keeps a size field larger than the data from leading
        // the loop past the end.
        int end = Math.min(b.getInt(4), b.capacity());
        int p = headerSize;
        while (p < end) {
            int type = b.getShort(p) & 0xffff;
            int chunkHeader = b.getShort(p + 2) & 0xffff;
            int size = b.getInt(p + 4);
            // The resource map (0x0180) is an array of attribute ids that follows the string pool,
            // and every id in it is swapped.
            if (type == 0x0180) {
                for (int q = p + chunkHeader; q < p + size; q += 4) {
                    swapInt(b, q);
                }
            } else if (type == 0x0102) {
                int ext = p + chunkHeader;
                int attributeStart = b.getShort(ext + 8) & 0xffff;
                int attributeSize = b.getShort(ext + 10) & 0xffff;
                int attributeCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attributeCount; i++) {
                    swapValue(b, ext + attributeStart + i * attributeSize + 12);
                }
            } else if (type == 0x0104) {
                swapValue(b, p + chunkHeader + 4);
            }
            p += size;
        }
    }
}
