#!/usr/bin/env bash
# Compiles the given Java files (and what they reference, found on the source path) into a
# scratch folder, against the build's class path: a quick check that needs no full Maven run.
# Run `mvn -q -B generate-sources` once first (and again after changing res/).
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(mktemp -d)
javac -proc:none -nowarn -Xmaxerrs 2000 -encoding UTF-8 -d "$out" \
    -cp "$(cat target/classpath.txt):target/aar-classes" \
    -sourcepath src/main/java:stubs/java:target/generated-sources/r "$@" 2>&1
rc=$?
rm -rf "$out"
exit $rc
