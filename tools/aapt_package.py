#!/usr/bin/env python3
"""Builds the app's resource apk with Debian's aapt, every resource pinned to the id its R class gives.

The R classes under src/main/java are the source of the ids. This copies src/main/res to
<build>/res, adds values/public.xml for each resource that res defines and an R class names,
and <item type="id"> for each @+id of the layouts that an R class names, then runs
`aapt package` into <build>/resources.ap_, which Robolectric reads.
Usage: tools/aapt_package.py [build folder]
"""
import os, re, shutil, subprocess, sys
from xml.etree import ElementTree

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
MAIN = os.path.join(ROOT, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
VALUE_TAGS = {"string-array": "array", "integer-array": "array", "declare-styleable": None}


def r_ids():
    ids = {}
    for folder, _, names in os.walk(os.path.join(MAIN, "java")):
        if "R.java" not in names:
            continue
        kind = None
        for line in open(os.path.join(folder, "R.java"), encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
                continue
            if kind == "styleable" or "[]" in line:
                continue
            for name, value in re.findall(r"(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", line):
                if name != "int":
                    ids.setdefault((kind, name), int(value, 0))
    return ids


def defined(res):
    found, layout_ids = set(), set()
    for sub in os.listdir(res):
        kind = sub.split("-")[0]
        for name in os.listdir(os.path.join(res, sub)):
            path = os.path.join(res, sub, name)
            if kind != "values":
                found.add((kind, name.split(".")[0]))
                if name.endswith(".xml"):
                    layout_ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
                continue
            for node in ElementTree.parse(path).getroot():
                tag = node.tag
                if tag == "declare-styleable":
                    found.update(("attr", a.get("name")) for a in node if ":" not in a.get("name"))
                    continue
                kind_of = node.get("type") if tag == "item" else VALUE_TAGS.get(tag, tag)
                found.add((kind_of, node.get("name")))
    return found, layout_ids


def main():
    res = os.path.join(BUILD, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(MAIN, "res"), res)
    ids = r_ids()
    found, layout_ids = defined(res)
    extra = sorted(("id", n) for n in layout_ids if ("id", n) in ids and ("id", n) not in found)
    with open(os.path.join(res, "values", "zz_layout_ids.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        out.writelines('  <item type="id" name="%s"/>\n' % n for _, n in extra)
        out.write("</resources>\n")
    with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for kind, name in sorted(found | set(extra)):
            if (kind, name) in ids:
                out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[(kind, name)]))
        out.write("</resources>\n")
    command = ["aapt", "package", "-f", "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-S", res,
               "-I", FRAMEWORK, "-F", os.path.join(BUILD, "resources.ap_")]
    if os.path.isdir(os.path.join(MAIN, "assets")):
        command += ["-A", os.path.join(MAIN, "assets")]
    sys.exit(subprocess.call(command))


if __name__ == "__main__":
    main()
