#!/usr/bin/env bash
# Source step for Maven, run by exec-maven-plugin in generate-sources from ${project.basedir}.
# Builds target/build-src, the one source root that kotlinc and javac compile: a link to every
# .java and .kt file of src/main/java and of stubs/ (the stand-ins), except the files on the pom's
# left-out list (property build.leftout, a path a line, relative to the project).
# Usage: sources.sh "<left-out paths>"
set -euo pipefail
out=target/build-src
rm -rf "$out"
mkdir -p "$out"
declare -A left=()
for p in ${1:-}; do left[$p]=1; done
n=0
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    [ -n "${left[$f]:-}" ] && continue
    rel=${f#"$root"/}
    mkdir -p "$out/$(dirname "$rel")"
    ln -s "$PWD/$f" "$out/$rel"
    n=$((n + 1))
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | sort)
done
echo "sources.sh: $n source files in the build, ${#left[@]} left out"
