#!/usr/bin/env bash
# Starts and stops the stand-ins for what the app talks to and cannot reach here: its backend HTTP
# API, its MQTT broker and its devices over MQTT.
#   - broker: Debian's mosquitto with a generated config (127.0.0.1 only, no anonymous users,
#     a password file the backend adds each user's credentials to);
#   - backend and devices: stubs/backend/server.py (see its header).
#
#   stubs/standins.sh start            start both in the background, wait until they answer
#   stubs/standins.sh stop             stop them
#   stubs/standins.sh run CMD [ARG...] start, run CMD, stop, exit with CMD's status
#
# Settings (environment): STUB_HTTP_PORT (18080), STUB_MQTT_PORT (18830),
# STUB_RUN_DIR (/tmp/yuelianjia-standins-<http port>: config, logs, pids, uploads).
# Instances on different ports and run dirs can run side by side.
set -u

HTTP_PORT=${STUB_HTTP_PORT:-18080}
MQTT_PORT=${STUB_MQTT_PORT:-18830}
RUN_DIR=${STUB_RUN_DIR:-/tmp/yuelianjia-standins-$HTTP_PORT}
HERE=$(cd "$(dirname "$0")" && pwd)
PYTHON=/usr/bin/python3   # Debian's python, which has python3-paho-mqtt
MOSQUITTO=$(command -v mosquitto || echo /usr/sbin/mosquitto)   # /usr/sbin is not on every PATH

alive() { [ -f "$RUN_DIR/$1.pid" ] && kill -0 "$(cat "$RUN_DIR/$1.pid")" 2>/dev/null; }

wait_for() {  # wait_for <process> <what> <command...>: retry the command while our process runs
    local name=$1 what=$2
    shift 2
    for _ in $(seq 100); do
        alive "$name" || break
        "$@" 2>/dev/null && return 0
        sleep 0.2
    done
    echo "standins: $what did not come up; see $RUN_DIR/$name.log" >&2
    return 1
}

stop() {
    for name in server mosquitto; do
        if alive "$name"; then
            pid=$(cat "$RUN_DIR/$name.pid")
            kill "$pid" 2>/dev/null
            for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
            kill -9 "$pid" 2>/dev/null
        fi
        rm -f "$RUN_DIR/$name.pid"
    done
    rm -f "$RUN_DIR/server.ready"
}

start() {
    if alive server || alive mosquitto; then
        echo "standins: already running from $RUN_DIR (stop them first)" >&2
        return 1
    fi
    [ -x "$MOSQUITTO" ] || { echo "standins: mosquitto is not installed" >&2; return 1; }
    mkdir -p "$RUN_DIR"
    rm -f "$RUN_DIR/server.ready"
    : > "$RUN_DIR/passwd"
    : > "$RUN_DIR/mosquitto.log"
    {
        echo "per_listener_settings false"
        echo "listener $MQTT_PORT 127.0.0.1"
        echo "allow_anonymous false"
        echo "password_file $RUN_DIR/passwd"
        echo "persistence false"
        echo "log_dest file $RUN_DIR/mosquitto.log"
        # As root, mosquitto would switch to the "mosquitto" user, who may not read the run dir.
        [ "$(id -u)" = 0 ] && echo "user root"
    } > "$RUN_DIR/mosquitto.conf"
    "$MOSQUITTO" -c "$RUN_DIR/mosquitto.conf" >> "$RUN_DIR/mosquitto.log" 2>&1 &  # appends, like log_dest
    echo $! > "$RUN_DIR/mosquitto.pid"
    # Our own process must say it is running (another one could hold the port)
    wait_for mosquitto "mosquitto on port $MQTT_PORT" grep -q "mosquitto version .* running" "$RUN_DIR/mosquitto.log" \
        || { tail -n 5 "$RUN_DIR/mosquitto.log" >&2; stop; return 1; }

    "$PYTHON" -u "$HERE/backend/server.py" --http-port "$HTTP_PORT" --mqtt-port "$MQTT_PORT" \
        --run-dir "$RUN_DIR" --passwd-file "$RUN_DIR/passwd" --mosquitto-pid "$(cat "$RUN_DIR/mosquitto.pid")" \
        > "$RUN_DIR/server.log" 2>&1 &
    echo $! > "$RUN_DIR/server.pid"
    # server.py writes server.ready once its devices are on the broker and its HTTP port is bound
    wait_for server "the backend on port $HTTP_PORT" test -e "$RUN_DIR/server.ready" \
        || { tail -n 20 "$RUN_DIR/server.log" >&2; stop; return 1; }

    echo "backend API:  http://127.0.0.1:$HTTP_PORT/ruipoint/main/"
    echo "test control: http://127.0.0.1:$HTTP_PORT/stub/{sms?phone=,captcha?phone=,state,device?id=}"
    echo "MQTT broker:  tcp://127.0.0.1:$MQTT_PORT"
    echo "run dir:      $RUN_DIR (mosquitto.log, server.log: SMS codes are printed there)"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    run)
        shift
        [ $# -gt 0 ] || { echo "usage: $0 run COMMAND [ARG...]" >&2; exit 2; }
        start || exit 1
        trap 'stop; exit 130' INT TERM
        "$@"
        status=$?
        stop
        exit $status ;;
    *) echo "usage: $0 start | stop | run COMMAND [ARG...]" >&2; exit 2 ;;
esac
