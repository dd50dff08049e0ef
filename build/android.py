#!/usr/bin/env python3
"""Run by Maven in generate-sources, from the project root, with the build directory as argument.
Unpacks the classes of the AARs in <target>/aar/main into <target>/classes (aar/test into
test-classes), links the app's and libraries' resources with Debian's aapt into resources.ap_,
compiles the libraries' R classes, and writes Robolectric's test_config.properties."""
import glob, io, os, re, shutil, subprocess, sys, zipfile

T = os.path.abspath(sys.argv[1])
RES, GEN = f"{T}/aar-res", f"{T}/gen"
shutil.rmtree(RES, True)
shutil.rmtree(GEN, True)
os.makedirs(GEN)
pkgs, res_dirs = [], ["src/main/res"]
for kind, out in (("main", "classes"), ("test", "test-classes")):
    for aar in sorted(glob.glob(f"{T}/aar/{kind}/*.aar")):
        z = zipfile.ZipFile(aar)
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", n):
                zipfile.ZipFile(io.BytesIO(z.read(n))).extractall(f"{T}/{out}")
        if kind == "test":
            continue
        if "R.txt" in names and z.read("R.txt").strip():
            pkg = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml"))[1].decode()
            pkgs += [pkg] if pkg not in pkgs else []
        name = os.path.basename(aar)[:-4]
        files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        for n in files:
            if name.startswith("core-splashscreen") and n.startswith("res/values-v31/"):
                continue  # API 31 attributes: unknown to aapt's API 29 framework
            data = z.read(n)
            if n.startswith("res/values"):
                data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
                data = re.sub(rb'\n\s*<attr name="android:lStar"\s*/>', b"", data)
            path = f"{RES}/{name}/{n}"
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, "wb").write(data)
        if files:
            res_dirs.append(f"{RES}/{name}/res")

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
       "-I", "/usr/share/android-framework-res/framework-res.apk", "--extra-packages", ":".join(pkgs),
       "-J", GEN, "-F", f"{T}/resources.ap_"]
for d in res_dirs:
    cmd += ["-S", d]
subprocess.run(cmd, check=True)
os.remove(f"{GEN}/com/obroro/app/R.java")  # the app's R is src/main/java/com/obroro/app/R.java
subprocess.run(["javac", "--release", "17", "-nowarn", "-d", f"{T}/classes",
                *glob.glob(f"{GEN}/**/R.java", recursive=True)], check=True)
os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
    f.write(f"android_resource_apk={T}/resources.ap_\n"
            f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
            "android_custom_package=com.obroro.app\n")
