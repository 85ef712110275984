#!/usr/bin/env python3
"""The Android part of the Maven build, run at generate-sources with the build directory:
unpacks the AARs (classes into target/classes, res/ to aapt), makes R and the resource
package with Debian's aapt, writes Robolectric's test config, and readies the
kotlin-android-extensions compiler plugin for kotlin-maven-plugin's plain compiler; an AAR still naming
android.support.v7 classes is pointed at their AndroidX names, as Gradle's jetifier does."""
import os, re, struct, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
classes = os.path.join(target, "classes")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
app_res = os.path.join(root, "src/main/res")
os.makedirs(classes, exist_ok=True)


def unpack_aars():
    res_dirs, packages = [], []
    aars = os.path.join(target, "aars")
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(aars, name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            aar.extractall(out)
        libs = os.path.join(out, "libs")
        for jar in ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []):
            if os.path.exists(os.path.join(out, jar)):
                with zipfile.ZipFile(os.path.join(out, jar)) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
                    for n in z.namelist():
                        if n.endswith(".class") and b"android/support/v7/" in z.read(n):
                            with open(os.path.join(classes, n), "wb") as f:
                                f.write(rename_constants(z.read(n), b"android/support/v7/", b"androidx/appcompat/"))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(out, "AndroidManifest.xml")) as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    gen = os.path.join(target, "generated-sources/r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", app_res]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
            "--extra-packages", ":".join(sorted(set(packages))), "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


def write_test_config():
    conf = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_resource_apk=%s\n"
                "android_custom_package=com.evlero.goup\n"
                % (manifest, app_res, os.path.join(target, "resources.ap_")))


def rename_constants(data, old=b"org/jetbrains/kotlin/com/intellij", new=b"com/intellij"):
    """Rewrites a class file's UTF-8 constants from old to new (slashed and dotted forms)."""
    out, pos = [data[:10]], 10
    count = struct.unpack(">H", data[8:10])[0]
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            text = text.replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + sizes[tag]])
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


def ready_plugin():
    src = os.path.join(target, "plugins/kotlin-android-extensions.jar")
    dst = os.path.join(target, "plugins/kotlin-android-extensions-compiler.jar")
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith(".class"):
                data = rename_constants(data)
            zout.writestr(item.filename, data)


res_dirs, packages = unpack_aars()
run_aapt(res_dirs, packages)
write_test_config()
ready_plugin()
