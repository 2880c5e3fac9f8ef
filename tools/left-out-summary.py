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
SDK = {"analytics/AnalyticsSdk.kt"}
old = [f for f in left if f.startswith(OLD)]
dead = [f for f in left if f in DEAD or f in SDK]
built = set()
for d, _, files in os.walk("src/main/java"):
    for n in files:
        rel = os.path.relpath(os.path.join(d, n), "src/main/java")
        if rel not in left and not rel.startswith(tuple(l.rstrip("/") + "/" for l in left)):
            built.add(n.rsplit(".", 1)[0])
twins = [f for f in left if f not in old and f not in dead and os.path.basename(f).rsplit(".", 1)[0] in built]
rest = [f for f in left if f not in old and f not in dead and f not in twins]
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
         f"- {len(dead)} files that nothing calls: bridges whose targets are in no served library, Lumberjack's timer"
         " classes (StopwatchFactory, StopwatchStartInvoker, TimerGetter, TimerUnitValuesInvoker) and an unidentified"
         " mikepenz class (KwbInstanceFactory); and an object that nothing calls, `analytics/AnalyticsSdk.kt`, whose initializer takes a configuration that"
         " the built `app.analytics.config.AnalyticsInitializer` does not.",
         f"- {len(twins)} second copies outside those folders, of older shape, whose classes are built from the copy of"
         " the same name elsewhere (`api/lock/model/` beside `model/lock/data/`, `retrofitAPI/` beside `retrofit_api/`,"
         " ...): " + ", ".join(f"`{f}`" for f in twins) + ".",
         f"- {len(rest)} files that only the older version uses, or that use it (they fail to compile once its copies"
         " stay out), by folder:", ""]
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
print(f"README: {len(left)} left out ({len(old)} old, {len(dead)} unused, {len(twins)} second copies, {len(rest)} older-version users)")
