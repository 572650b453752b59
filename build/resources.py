#!/usr/bin/env python3
"""Prepares the .aar libraries that Maven copied into TARGET/aars and TARGET/test-aars, then
runs Debian's aapt over the app's resources and theirs.

- Each .aar is unpacked into TARGET/aar-unpacked/<its name>.
- Each library's classes.jar (and libs/*.jar) is unpacked into TARGET/aar-classes (test
  libraries: TARGET/test-aar-classes), which the pom puts on the classpaths.
- Each library's res/ is copied to TARGET/aar-res with the rewrites that aapt 1 needs, and the
  ids that library layouts reference before declaring them are declared.
- aapt writes R for the app and for every library package into TARGET/generated-sources/r, and
  the resource package that Robolectric loads to TARGET/resources.ap_.

Usage: resources.py TARGET
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def unpack(aars, out):
    libraries = []
    for aar in aars:
        lib = os.path.join(out, os.path.basename(aar)[:-len(".aar")])
        shutil.rmtree(lib, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(lib)
        libraries.append(lib)
    return libraries


def unpack_classes(libraries, out):
    os.makedirs(out, exist_ok=True)
    for lib in libraries:
        for jar in [os.path.join(lib, "classes.jar")] + sorted(glob.glob(os.path.join(lib, "libs", "*.jar"))):
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(out, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])


def rewrite_values(text):
    # aapt 1 knows <item type="id">, not the short <id> tag.
    text = re.sub(r"<id(\s)", r'<item type="id"\1', text)
    text = text.replace("</id>", "</item>")
    # A re-declared framework attribute may not carry a format for aapt 1.
    return re.sub(r"<attr\b[^>]*>", lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0))
                  if 'name="android:' in m.group(0) else m.group(0), text)


def copy_res(lib, out, ids):
    src = os.path.join(lib, "res")
    shutil.copytree(src, out)
    for path in glob.glob(os.path.join(out, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        ids.update(re.findall(r"@id/([A-Za-z0-9_.]+)", text))
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = rewrite_values(text)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def package_of(lib):
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main(target):
    unpacked = os.path.join(target, "aar-unpacked")
    libraries = unpack(sorted(glob.glob(os.path.join(target, "aars", "*.aar"))), unpacked)
    # Material's resources take precedence over those of the libraries it builds on.
    libraries.sort(key=lambda lib: not os.path.basename(lib).startswith("material"))
    unpack_classes(libraries, os.path.join(target, "aar-classes"))
    unpack_classes(unpack(sorted(glob.glob(os.path.join(target, "test-aars", "*.aar"))), unpacked),
                   os.path.join(target, "test-aar-classes"))

    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    ids, res_dirs, packages = set(), [], []
    for lib in libraries:
        packages.append(package_of(lib))
        if os.path.isdir(os.path.join(lib, "res")):
            out = os.path.join(res_root, os.path.basename(lib))
            copy_res(lib, out, ids)
            res_dirs.append(out)
    ids_dir = os.path.join(res_root, "ids", "values")
    os.makedirs(ids_dir)
    with open(os.path.join(ids_dir, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    r_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "-J", r_dir, "-M", os.path.join(APP, "src/main/AndroidManifest.xml"),
               "-S", os.path.join(APP, "src/main/res"), "-S", os.path.dirname(ids_dir)]
    for d in res_dirs:
        command += ["-S", d]
    if os.path.isdir(os.path.join(APP, "src/main/assets")):
        command += ["-A", os.path.join(APP, "src/main/assets")]
    command += ["--auto-add-overlay", "--extra-packages", ":".join(sorted(set(packages))),
                "-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main(sys.argv[1])
