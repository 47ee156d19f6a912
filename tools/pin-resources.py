#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource defined under src/main/res whose name the
committed R.java files (library, modules/contacts, modules/dialer) hold is pinned to the committed id,
so that aapt2 gives the resources the ids those R classes were compiled with.
Run it after adding resources: python3 tools/pin-resources.py"""
import glob, os, re

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
JAVA = "src/main/java/com/briledor/android"
committed = {}
for f in (f"{JAVA}/library/R.java", f"{JAVA}/modules/contacts/R.java", f"{JAVA}/modules/dialer/R.java"):
    for m in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", open(f).read(), re.S):
        if m.group(1) != "styleable":
            for name, value in re.findall(r"(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", m.group(2)):
                committed[(m.group(1), name)] = int(value, 0)

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "plurals": "plurals",
              "array": "array", "string-array": "array", "integer-array": "array", "bool": "bool",
              "integer": "integer", "attr": "attr", "drawable": "drawable", "fraction": "fraction"}
defined = set()
xml_names = {}
for path in glob.glob("src/main/res/*/*"):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
    if folder == "values":
        if path.endswith("public.xml"):
            continue
        for tag, name in re.findall(r"<([\w-]+)\s[^>]*?\bname=\"([\w.:]+)\"", text):
            if tag in VALUE_TAGS and not name.startswith("android:"):
                defined.add((VALUE_TAGS[tag], name.replace(".", "_")))
                xml_names[(VALUE_TAGS[tag], name.replace(".", "_"))] = name
        for typ, name in re.findall(r"<item\s[^>]*?type=\"(\w+)\"[^>]*?name=\"(\w+)\"", text) + \
                [(t, n) for n, t in re.findall(r"<item\s[^>]*?name=\"(\w+)\"[^>]*?type=\"(\w+)\"", text)]:
            defined.add((typ, name))
    else:
        defined.add((folder, os.path.basename(path).split(".")[0]))
    defined.update(("id", n) for n in re.findall(r"@\+id/(\w+)", text))

names = {}
for (typ, name) in defined:
    if (typ, name) in committed:
        names[(typ, name)] = committed[(typ, name)]
with open("src/main/res/values/public.xml", "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/pin-resources.py: the ids of the committed R classes. -->\n<resources>\n')
    for (typ, name), value in sorted(names.items(), key=lambda kv: kv[1]):
        xml_name = xml_names.get((typ, name), name)  # R flattens the dots of style names
        out.write(f'    <public type="{typ}" name="{xml_name}" id="0x{value:08x}" />\n')
    out.write("</resources>\n")
print(f"{len(names)} resources pinned")
