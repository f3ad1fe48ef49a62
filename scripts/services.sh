#!/usr/bin/env bash
# Starts (or stops) on loopback what the app talks to: PostgreSQL with parse-server on it (Parse,
# port 1337), the GetX API stand-in (18007) and the profile-site stand-in (18080).
# Usage: bash scripts/services.sh start|stop
set -euo pipefail
cd "$(dirname "$0")/.."
run=target/services
mkdir -p "$run"

wait_port() {
  for _ in $(seq 1 120); do
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
    sleep 0.5
  done
  echo "nothing answers on port $1; see $run/*.log" >&2
  return 1
}

start_bg() { # name, command...
  local name=$1; shift
  nohup "$@" > "$run/$name.log" 2>&1 &
  echo $! > "$run/$name.pid"
}

case "${1:-start}" in
start)
  if ! pg_lsclusters -h | grep -q ' online'; then
    pg_ctlcluster 15 main start
    touch "$run/postgresql.started"
  fi
  su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='booster'\"" | grep -q 1 ||
    su postgres -c "psql -qc \"CREATE ROLE booster LOGIN PASSWORD 'booster'\""
  su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='booster'\"" | grep -q 1 ||
    su postgres -c "createdb -O booster booster"
  start_bg parse node parse/node_modules/parse-server/bin/parse-server \
    --appId instabooster --clientKey instabooster-client --masterKey instabooster-master \
    --databaseURI postgres://booster:booster@127.0.0.1:5432/booster \
    --port 1337 --mountPath /parse --serverURL http://127.0.0.1:1337/parse --logsFolder "$run/parse-logs"
  start_bg getx node stubs/getx-server/server.js
  start_bg profile node stubs/profile-site/server.js
  wait_port 18007 && wait_port 18080 && wait_port 1337
  ;;
stop)
  for pid in "$run"/*.pid; do
    [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null || true
    rm -f "$pid"
  done
  if [ -f "$run/postgresql.started" ]; then
    pg_ctlcluster 15 main stop
    rm -f "$run/postgresql.started"
  fi
  ;;
esac
