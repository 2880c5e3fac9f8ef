#!/usr/bin/env python3
"""left-out-summary.py: rewrite the README's section on the files left out of the build from left-out.txt,
grouped by why each stays out."""
import collections, os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
left = [l.strip() for l in open("left-out.txt", encoding="utf-8") if l.strip() and not l.startswith("#")]
OLD = ("com/telmetia/leopard/activities/", "com/telmetia/leopard/fragments/", "com/telmetia/leopard/adapter/",
       "com/telmetia/leopard/view_presenters/wifi_adapter/", "com/telmetia/leopard/utilities/eventbus/")
DEAD = {"app/reflect/StopwatchFactory.java", "app/reflect/StopwatchStartInvoker.java", "app/reflect/TimerGetter.java",
        "app/reflect/TimerUnitValuesInvoker.java", "app/reflect/KwbInstanceFactory.java"}
old = [f for f in left if f.startswith(OLD)]
dead = [f for f in left if f in DEAD]
rest = [f for f in left if f not in old and f not in dead]
groups = collections.Counter()
for f in rest:
    parts = f.split("/")
    depth = 5 if f.startswith("com/telmetia/leopard/") and len(parts) > 5 else 3
    groups["/".join(parts[:min(depth, len(parts) - 1)]) + "/"] += 1
lines = ["<!-- left-out:begin (written by tools/left-out-summary.py) -->",
         f"{len(left)} files of src/main/java are left out today:", "",
         f"- {len(old)} files of the older version of the app (`activities/`, `fragments/`, `adapter/`,"
         " `view_presenters/wifi_adapter/`, `utilities/eventbus/` under com/telmetia/leopard): second copies of screens"
         " whose live copies under `ui/` and `view_model/` are the ones built.",
         f"- {len(dead)} bridges that nothing calls, whose targets are in no served library: Lumberjack's timer classes"
         " (StopwatchFactory, StopwatchStartInvoker, TimerGetter, TimerUnitValuesInvoker) and an unidentified"
         " mikepenz class (KwbInstanceFactory).",
         f"- {len(rest)} files that do not compile yet, or that depend on one that does not (the work goes on:"
         " `tools/errors.sh tools/left-out-split.txt` lists the errors), by folder:", ""]
for g, n in sorted(groups.items()):
    lines.append(f"  - `{g}`: {n}")
lines.append("<!-- left-out:end -->")
t = open("README.md", encoding="utf-8").read()
block = "\n".join(lines)
if "<!-- left-out:begin" in t:
    t = re.sub(r"<!-- left-out:begin.*?<!-- left-out:end -->", lambda m: block, t, flags=re.S)
else:
    t = t.rstrip("\n") + "\n\n" + block + "\n"
open("README.md", "w", encoding="utf-8").write(t)
print(f"README: {len(left)} left out ({len(old)} old, {len(dead)} dead, {len(rest)} not compiling yet)")
