#!/usr/bin/env bash
# errors.sh [LIST]: compile the tree staged with LIST (default left-out.txt) with kotlinc and then
# javac, going on past errors, and write target/errors-kotlin.txt and target/errors-java.txt
# (one "path:line: message" a line, paths under src/main/java) plus a count by file.
# A developer's aid: the build itself is `mvn test`.
set -uo pipefail
cd "$(dirname "$0")/.."
LIST=${1:-left-out.txt}
export MAVEN_OPTS=${MAVEN_OPTS:--Xmx4g -Xss8m}
mvn -B -o -q generate-sources -Dleft.out="$LIST" >target/errors-prep.log 2>&1 || { tail -20 target/errors-prep.log; exit 1; }
mvn -B -o kotlin:compile@compile -Dleft.out="$LIST" >target/errors-kotlin.log 2>&1
grep -E '^\[ERROR\] file:|^e: ' target/errors-kotlin.log | sed -E 's#^(\[ERROR\] |e: )file://##; s#'"$PWD"'/target/staged-java/#src/main/java/#' > target/errors-kotlin.txt
mvn -B -o build-helper:add-source@add-r-sources compiler:compile@java-compile -Dleft.out="$LIST" >target/errors-java.log 2>&1
grep -E '^\[ERROR\] /' target/errors-java.log | sed -E 's#^\[ERROR\] ##; s#'"$PWD"'/target/staged-java/#src/main/java/#' > target/errors-java.txt
for k in kotlin java; do
  echo "$k: $(wc -l < target/errors-$k.txt) errors in $(cut -d: -f1 target/errors-$k.txt | sort -u | wc -l) files (target/errors-$k.txt)"
done
