#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml.

The app reads resources both as R.x.y and as literal numbers in com.cyvitia.resources.* and
com.cyvitia.whitelabelcore.*Ids. This pins every resource that src/main/res holds to the number
those classes give it, so the literals and the resource table agree. ids.xml declares each view id
that the layouts, menus or the code (R.id.x) use. Run it after adding resources.
"""
import glob
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "src/main/java/com/cyvitia")
RES = os.path.join(ROOT, "src/main/res")
TYPES = {0x02: "drawable", 0x03: "layout", 0x04: "anim", 0x06: "array", 0x09: "id", 0x0a: "dimen",
         0x0c: "string", 0x0d: "style", 0x0e: "menu"}


def numbers():
    pins = {}
    files = glob.glob(os.path.join(JAVA, "resources/*.java")) + glob.glob(os.path.join(JAVA, "whitelabelcore/*Ids.java"))
    for path in files:
        for name, value in re.findall(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{9,10})\s*;", open(path).read()):
            v = int(value, 0)
            kind = TYPES.get((v >> 16) & 0xff)
            if kind is None or (v >> 24) != 0x7f:
                continue
            old = pins.setdefault((kind, name), v)
            if old != v:
                sys.exit("%s %s: %x and %x disagree" % (kind, name, old, v))
    return pins


def held():
    have, ids = set(), set()
    for folder, kind in (("layout", "layout"), ("menu", "menu"), ("anim", "anim")):
        for path in glob.glob(os.path.join(RES, folder, "*.xml")):
            have.add((kind, os.path.splitext(os.path.basename(path))[0]))
    for path in glob.glob(os.path.join(RES, "drawable*", "*")):
        have.add(("drawable", os.path.basename(path).split(".")[0]))
    for path in glob.glob(os.path.join(RES, "*", "*.xml")):
        text = open(path).read()
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if os.path.basename(path) in ("public.xml", "ids.xml"):
            continue
        for tag, name in re.findall(r'<(string|string-array|array|integer-array|dimen|style)\s+name="([\w.]+)"', text):
            kind = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            have.add((kind, name.replace(".", "_")))
    for path in glob.glob(os.path.join(ROOT, "src/main/java/**/*.java"), recursive=True):
        ids.update(re.findall(r'(?<![.\w])R\.id\.(\w+)', open(path).read()))
    have.update(("id", name) for name in ids)
    return have, ids


def main():
    pins = numbers()
    have, ids = held()
    styles = {}
    for path in glob.glob(os.path.join(RES, "values*", "*.xml")):
        for name in re.findall(r'<style\s+name="([\w.]+)"', open(path).read()):
            styles[name.replace(".", "_")] = name
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Written by tools/pin_resources.py -->", "<resources>"]
    for (kind, name) in sorted(have):
        if (kind, name) in pins:
            real = styles.get(name, name) if kind == "style" else name
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, pins[(kind, name)]))
    lines.append("</resources>")
    open(os.path.join(RES, "values/public.xml"), "w").write("\n".join(lines) + "\n")
    out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Written by tools/pin_resources.py -->", "<resources>"]
    out += ['    <item type="id" name="%s"/>' % name for name in sorted(ids)]
    out.append("</resources>")
    open(os.path.join(RES, "values/ids.xml"), "w").write("\n".join(out) + "\n")


main()
