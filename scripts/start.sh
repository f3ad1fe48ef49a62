#!/usr/bin/env bash
# Starts the servers the app talks to, then runs the app under Robolectric from its manifest: the
# Application, then the launcher activity, whose screen is written to target/screens/launcher.png.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -d parse/node_modules ] || npm ci --prefix parse --no-audit --no-fund
bash scripts/services.sh start
trap 'bash scripts/services.sh stop' EXIT
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
cat target/surefire-reports/com.prilanor.instabooster.AppStart-output.txt 2>/dev/null | grep -E '^Started' || true
