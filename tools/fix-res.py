#!/usr/bin/env python3
"""Makes library res/ XML readable by Debian's aapt (API 29 framework): drops android: attributes
the framework lacks (and their styleable and style entries), writes <id name="x"/> in values files as <item type="id">, and drops format=
on <attr name="android:...">.  Usage: fix-res.py <framework-attrs.txt> <file.xml>..."""
import re
import sys

known = set(open(sys.argv[1]).read().split())
for path in sys.argv[2:]:
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                 lambda m: m.group(0) if m.group(1) in known else "", text)
    new = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                 lambda m: m.group(0) if m.group(1) in known else "", new, flags=re.S)
    new = re.sub(r'\s*<attr\s+name="android:([A-Za-z0-9_]+)"[^>]*/>',
                 lambda m: m.group(0) if m.group(1) in known else "", new)
    if "/values" in path:
        new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                 lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
