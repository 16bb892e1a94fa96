#!/usr/bin/env bash
# Builds the stubs and the mod, then runs the example under the Mixin agent: example/run.sh [item=count ...]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -Dstyle.color=never -f stubs/pom.xml install -DskipTests
mvn -B -q -Dstyle.color=never compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
stubs=stubs/target/player-remains-stubs-1.0.0.jar
java -javaagent:"$stubs" -Djava.awt.headless=true -Dfabric.configDir=run/config \
    -cp "target/classes:$(cat target/classpath.txt)" example/RemainsExample.java "$@"
