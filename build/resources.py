#!/usr/bin/env python3
"""Build step: unpacks the AARs and links the app's resources with Debian's aapt (aapt1).

Unpacks each AAR that Maven copied to target/aar-files (Maven puts no AAR on a class path): its
classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes). Copies each unpacked AAR's res/ into target/lib-res with the few rewrites aapt1 needs, makes the
app's R (com.calrelor.rewards, plus com.calrelor.nre), the resource APKs for Robolectric (the default
build and the debuggable test build), one R class
per library package from its R.txt with the final ids, and Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.calrelor.rewards"
EXTRA_PACKAGES = ["com.calrelor.nre"]
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
# "true" (Maven property testBuild) hands Robolectric the test build's APK instead of the default one
TEST_BUILD = len(sys.argv) > 2 and sys.argv[2] == "true"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
# framework attributes newer than Debian's framework-res.apk (API 29)
NEW_ATTRS = "lStar"
TOO_NEW = re.compile(r"-v(3[1-9]|[4-9]\d)\b")


def unpack_aars():
    main = set(os.listdir(os.path.join(T, "aar-files", "main")))
    for kind in ("main", "test"):
        folder = os.path.join(T, "aar-files", kind)
        for name in sorted(os.listdir(folder)):
            if kind == "test" and name in main:
                continue
            dst = os.path.join(T, "aars", name[:-4])
            if os.path.isdir(dst):
                continue
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                z.extractall(dst)
            classes = os.path.join(T, "classes" if kind == "main" else "test-classes")
            for jar in glob.glob(os.path.join(dst, "classes.jar")) + glob.glob(os.path.join(dst, "libs", "*.jar")):
                with zipfile.ZipFile(jar) as z:
                    # Kotlin finds top-level functions through META-INF/*.kotlin_module
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                           or n.endswith(".kotlin_module")])
            if kind == "test":
                open(os.path.join(dst, ".test"), "w").close()


def aars():
    for d in sorted(glob.glob(os.path.join(T, "aars", "*"))):
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isfile(m) or os.path.exists(os.path.join(d, ".test")):
            continue
        pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read()).group(1)
        yield d, pkg


def rewrite_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'<item\s+name="android:(%s)">[^<]*</item>' % NEW_ATTRS, "", text)
    text = re.sub(r'<attr\s+name="android:(%s)"[^>]*/>' % NEW_ATTRS, "", text)
    return text


def rewrite(text, macros, is_values):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'\s+android:(%s)="[^"]*"' % NEW_ATTRS, "", text)
    text = re.sub(r'<item\s+[^>]*@android:color/system_[^>]*/>', "", text)
    if is_values:
        return rewrite_values(text, macros)
    return text.replace('"@id/', '"@+id/')


def copy_library_res(src, dst, macros):
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        if TOO_NEW.search(rel):
            continue
        for f in files:
            s = os.path.join(dirpath, f)
            d = os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                open(d, "w", encoding="utf-8").write(
                    rewrite(text, macros, rel.split(os.sep)[0].startswith("values")))
            else:
                shutil.copyfile(s, d)


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            for name, value in re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>',
                                          open(f, encoding="utf-8").read()):
                macros[name] = value.strip()
    return macros


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for dirpath, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(dirpath, f)))
    return t


def write_library_r(symbols, libs):
    by_package = {}
    for d, pkg in libs:
        rtxt = os.path.join(d, "R.txt")
        if pkg == APP_PACKAGE or not os.path.isfile(rtxt):
            continue
        entries = by_package.setdefault(pkg, {})
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) == 4:
                entries[(parts[1], parts[2])] = parts[0]
    out = os.path.join(T, "generated-sources", "r")
    for pkg, entries in by_package.items():
        types = {}
        for (rtype, name), jtype in sorted(entries.items()):
            value = symbols.get((rtype, name))
            if value is None:
                value = "{ }" if jtype == "int[]" else "0"
            types.setdefault(rtype, []).append(
                "    public static %s %s = %s;" % (jtype, name, value))
        body = ["package %s;" % pkg, "", "public final class R {"]
        for rtype, fields in sorted(types.items()):
            body.append("  public static final class %s {" % rtype)
            body.extend(fields)
            body.append("  }")
        body.append("}")
        path = os.path.join(out, pkg.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write("\n".join(body) + "\n")


def main():
    unpack_aars()
    libs = list(aars())
    apk = os.path.join(T, "resources.ap_")
    test_apk = os.path.join(T, "resources-test.ap_")
    inputs = [MANIFEST, RES, ASSETS, os.path.abspath(__file__)] + [d for d, _ in libs]
    if all(os.path.isfile(a) and os.path.getmtime(a) > newest(inputs) for a in (apk, test_apk)):
        write_test_config(apk, test_apk)
        return
    lib_res_root = os.path.join(T, "lib-res")
    shutil.rmtree(lib_res_root, ignore_errors=True)
    src_res = [(os.path.join(d, "res"), os.path.basename(d)) for d, _ in libs
               if os.path.isdir(os.path.join(d, "res"))]
    macros = collect_macros([r for r, _ in src_res])
    lib_res = []
    for res, name in src_res:
        dst = os.path.join(lib_res_root, name)
        copy_library_res(res, dst, macros)
        if os.path.isdir(dst):
            lib_res.append(dst)
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(T, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(EXTRA_PACKAGES),
           "--output-text-symbols", symbols_dir]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for r in lib_res:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    if subprocess.run(cmd).returncode != 0:
        if os.path.exists(apk):
            os.remove(apk)
        sys.exit("aapt failed")
    # The test build: the same resources, its manifest marked debuggable as a debug build type does.
    test_cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "--debug-mode",
                "-M", MANIFEST, "-I", FRAMEWORK, "-F", test_apk] + cmd[cmd.index("--output-text-symbols") + 2:]
    if subprocess.run(test_cmd).returncode != 0:
        if os.path.exists(test_apk):
            os.remove(test_apk)
        sys.exit("aapt failed (test build)")
    symbols = {}
    for line in open(os.path.join(symbols_dir, "R.txt"), encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = parts[3].strip()
    write_library_r(symbols, libs)
    write_test_config(apk, test_apk)


def write_test_config(apk, test_apk):
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % (test_apk if TEST_BUILD else apk))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
        # read by the tests that run on the test build (src/test/java/start/TestBuildRunner.kt)
        f.write("test_build_resource_apk=%s\n" % test_apk)


if __name__ == "__main__":
    main()
