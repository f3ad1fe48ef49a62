#!/usr/bin/env bash
# Starts the servers the tests use (scripts/services.sh), runs the tests, and stops the servers.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d parse/node_modules ] || npm ci --prefix parse --no-audit --no-fund
bash scripts/services.sh start
trap 'bash scripts/services.sh stop' EXIT
mvn -B test
