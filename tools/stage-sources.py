#!/usr/bin/env python3
"""stage-sources.py SRC LIST OUT: mirror SRC into OUT, leaving out every path that LIST names
(one path or folder a line, relative to SRC; '#' starts a comment). Only changed files are
copied and files no longer staged are removed, so javac and kotlinc see an up-to-date tree.
Compiler messages name OUT/...: the file to edit is the same path under SRC."""
import os, shutil, sys

src, lst, out = sys.argv[1:4]
left = set()
for line in open(lst, encoding="utf-8"):
    line = line.split("#", 1)[0].strip().rstrip("/")
    if line:
        left.add(line)


def is_left(rel):
    parts = rel.split("/")
    return any("/".join(parts[:i]) in left for i in range(1, len(parts) + 1))


want = set()
for dp, dns, fns in os.walk(src):
    rd = os.path.relpath(dp, src)
    rd = "" if rd == "." else rd + "/"
    dns[:] = [d for d in dns if not is_left(rd + d)]
    for f in fns:
        rel = rd + f
        if is_left(rel):
            continue
        want.add(rel)
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        st = os.stat(s)
        try:
            dt = os.stat(d)
            if dt.st_size == st.st_size and dt.st_mtime == st.st_mtime:
                continue
        except FileNotFoundError:
            os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
for dp, _, fns in os.walk(out):
    for f in fns:
        rel = os.path.relpath(os.path.join(dp, f), out)
        if rel not in want:
            os.remove(os.path.join(dp, f))
print(f"stage-sources: {len(want)} files staged, {len(left)} entries left out")
