#!/usr/bin/env python3
"""converge.py [BASE]: find the largest part of src/main/java that compiles and write it to left-out.txt.
Starts from BASE (default tools/left-out-split.txt: only the pieces left out), compiles with kotlinc and
javac, adds every file that has an error to the list, and repeats until both compile. A developer's aid
for bringing files into the build after work lands; the build itself only reads left-out.txt."""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
base = sys.argv[1] if len(sys.argv) > 1 else "tools/left-out-split.txt"
left = [l.strip() for l in open(base, encoding="utf-8") if l.strip() and not l.startswith("#")]
tmp = "target/converge-list.txt"
staged = os.path.join(root, "target/staged-java/")
env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx6g -Xss8m"))


def run(goal, again=True):
    subprocess.run(["python3", "tools/stage-sources.py", "src/main/java", tmp, "target/staged-java"], check=True)
    # no class of an earlier round may stand in for a file left out now (as tools/android-prep.sh does)
    subprocess.run("rm -rf target/classes && cp -al target/aar-classes target/classes", shell=True, check=True)
    p = subprocess.run(["mvn", "-B", "-o", "build-helper:add-source@add-r-sources", goal, "-Dleft.out=" + tmp],
                       capture_output=True, text=True, env=env)
    bad = set()
    for line in p.stdout.splitlines():
        m = re.match(r"^(?:\[ERROR\] |e: )(?:File being compiled: )?(?:file://)?" + re.escape(staged) + r"([^:\[]+\.(?:kt|java))", line)
        if m:
            bad.add(m.group(1))
        m = re.search(r"IR lowering failed at: (\S+\.kt)", line)  # a compiler crash names the file alone
        if m:
            for dp, _, fns in os.walk(staged):
                if m.group(1) in fns:
                    bad.add(os.path.relpath(os.path.join(dp, m.group(1)), staged))
    if p.returncode and not bad:
        head = [l for l in p.stdout.splitlines() if "ERROR" in l and not l.strip().startswith(("at ", "[ERROR] \tat"))]
        print("build failed with no file to blame:\n" + "\n".join(head[:30]), flush=True)
        if again:
            return run(goal, False)
        sys.exit(1)
    return bad


subprocess.run(["mvn", "-B", "-o", "-q", "generate-sources"], check=True, env=env)
if os.path.exists("target/converge-first-java.txt"):
    os.remove("target/converge-first-java.txt")
for rnd in range(1, 100):
    os.makedirs("target", exist_ok=True)
    open(tmp, "w").write("\n".join(left) + "\n")
    bad = run("kotlin:compile@compile")
    kind = "kotlin"
    if not bad:
        bad = run("compiler:compile@java-compile")
        kind = "java"
    print(f"round {rnd}: {len(bad)} {kind} files with errors", flush=True)
    # the first javac round holds the root causes (every Kotlin file it can have was compiled): keep its list
    if kind == "java" and bad and not os.path.exists("target/converge-first-java.txt"):
        open("target/converge-first-java.txt", "w").write("\n".join(sorted(bad)) + "\n")
    if not bad:
        break
    left += sorted(bad)
head = [l for l in open("left-out.txt", encoding="utf-8") if l.startswith("#")]
with open("left-out.txt", "w", encoding="utf-8") as f:
    f.writelines(head)
    f.write("\n".join(sorted(set(left))) + "\n")
print(f"left-out.txt: {len(set(left))} entries")
