#!/bin/sh
# Starts the route server replacement (stubs/stubs/rdmserver) alone and prints its base URL.
# Usage: stubs/rdmserver.sh [PORT [DATA_DIR [OUT_DIR]]]   (8083, stubs/rdmserver-data, target/rdmserver-out)
set -e
cd "$(dirname "$0")/.."
mkdir -p target
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/rdmserver.cp > target/rdmserver.log 2>&1 || { cat target/rdmserver.log; exit 1; }
javac --release 8 -d target/rdmserver -cp "$(cat target/rdmserver.cp)" stubs/stubs/rdmserver/RdmServer.java
exec java -cp "target/rdmserver:$(cat target/rdmserver.cp)" stubs.rdmserver.RdmServer \
    "${1:-8083}" "${2:-stubs/rdmserver-data}" "${3:-target/rdmserver-out}"
